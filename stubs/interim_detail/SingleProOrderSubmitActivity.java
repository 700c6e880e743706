// INTERIM placeholder for the project's own com.talsalix.travel.ui.SingleProOrderSubmitActivity (order area), which is still
// excluded from the build on the detail branch. Delete this file when the order area's branch is merged.
package com.talsalix.travel.ui;

public class SingleProOrderSubmitActivity extends android.app.Activity {
}
