/*
 * Shows the fetched Q&A content the same way as the protocol page but without logging: buildHtml
 * wraps the response, which is loaded into the WebView with bundled assets as the base URL and
 * default font size 15.
 */
package com.talsalix.travel.ui.mine;

import net.BaseCallback;

class QaPageCallback extends BaseCallback {
    final UserQaActivity activity;

    QaPageCallback(UserQaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String response) {
        super.onSuccess(code, response);

        String s = activity.buildHtml(response);
        activity.webView.
                loadDataWithBaseURL("file:///android_asset/", s, "text/html", "utf-8", null);
        activity.webView.getSettings().setDefaultFontSize(15);
    }
}
