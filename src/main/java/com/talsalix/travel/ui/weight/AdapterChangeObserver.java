package com.talsalix.travel.ui.weight;

import android.database.DataSetObserver;

// Passes data set changes on to the owning adapter.
class AdapterChangeObserver extends DataSetObserver {
    final ForwardingAdapter owner;

    /**
     * Holds the adapter that receives every change reported to this observer.
     */
    AdapterChangeObserver(ForwardingAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onChanged() {
        // Passes the change on so that the owner's own observers refresh as well.
        owner.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        owner.notifyDataSetInvalidated();
    }
}
