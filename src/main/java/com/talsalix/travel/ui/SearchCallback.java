/*
 * Handles the search catalog reply. The parsed response becomes the activity's data source, status
 * 0 shows the catalogs, and status 1 sets a fallback catalog and shows the server message.
 */
package com.talsalix.travel.ui;

import app.response.SearchResponse;
import net.BaseCallback;

class SearchCallback extends BaseCallback {
    final SearchActivity activity;

    SearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.dataSource = SearchResponse.parse(content);
        if (activity.dataSource != null && activity.dataSource.status == 0) {
            activity.showCatalogs();
        } else if (activity.dataSource != null && activity.dataSource.status == 1) {
            // The fallback has id 0 and the name 全部 (all), so selectedCatalog has a value even
            // when no catalogs came back. Failures do nothing beyond the base class.
            activity.selectedCatalog = new SearchResponse.Catalog();
            activity.selectedCatalog.id = 0;
            activity.selectedCatalog.name = "全部";
            activity.showToast(activity.dataSource.message);
        }
    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
