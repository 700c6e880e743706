/*
 * Placeholder for the project's own com.talsalix.travel.ui.SingleProDetailActivity (detail area), which is not in the
 * build on the lists branch. The list screens only name it in an Intent. Delete this file when the
 * real class joins the build (a duplicate class error says so).
 */
package com.talsalix.travel.ui;

public class SingleProDetailActivity extends BaseActivity {
}
