// INTERIM placeholder for the project's own com.talsalix.travel.ui.mine.UserLoginActivity (login area), which is
// still excluded from the build on the detail branch. Delete this file when the login area's branch is merged.
package com.talsalix.travel.ui.mine;

public class UserLoginActivity extends android.app.Activity {
}
