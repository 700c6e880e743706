/*
 * Placeholder for the project's own com.talsalix.travel.ui.MainTabActivity (start area), which is
 * not in the build on the lists branch: the tab fragments read fromPage and call setFromPage on it.
 * Delete this file when the real class joins the build (a duplicate class error says so).
 */
package com.talsalix.travel.ui;

import android.support.v4.app.FragmentActivity;

public class MainTabActivity extends FragmentActivity {

	public String fromPage;

	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}
}
