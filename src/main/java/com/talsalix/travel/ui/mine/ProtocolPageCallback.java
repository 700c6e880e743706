/*
 * Shows the fetched user protocol in the activity's WebView: the raw response is logged, wrapped
 * by buildHtml and loaded with the asset folder as base URL, so relative resources resolve against
 * bundled assets, at default font size 15.
 */
package com.talsalix.travel.ui.mine;

import app.util.Logger;
import net.BaseCallback;

class ProtocolPageCallback extends BaseCallback {
    final UserProtocolActivity activity;

    ProtocolPageCallback(UserProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String response) {
        super.onSuccess(code, response);

        Logger.logTagged(activity.tag, response);

        String s = activity.buildHtml(response);
        activity.webView.
                loadDataWithBaseURL("file:///android_asset/", s, "text/html", "utf-8", null);
        activity.webView.getSettings().setDefaultFontSize(15);
    }
}
