/*
 * Runnable that calls the owner's load and stores what it returns in owner.result. If load throws
 * any Exception, owner.result gets onLoadError's value for the owner's params and that exception
 * instead.
 */
package com.talsalix.travel.ui.weight;

class ValueTaskRunnable implements Runnable {
    final LoadMoreAdapter owner;

    ValueTaskRunnable(LoadMoreAdapter adapter) {
        owner = adapter;
    }

    public void run() {
        try {
            owner.result.set(owner.load());
            return;
        } catch (Exception e) {
            owner.result.set(owner.onLoadError(owner.params, e));
        }
    }
}
