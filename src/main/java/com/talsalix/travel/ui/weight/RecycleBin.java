package com.talsalix.travel.ui.weight;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * The RecycleBin facilitates reuse of views across layouts. The RecycleBin has two levels of
 * storage: ActiveViews and ScrapViews. ActiveViews are those views which were onscreen at the
 * start of a layout. At the end of layout, all views in ActiveViews are demoted to ScrapViews.
 * ScrapViews are old views that could potentially be used by the adapter to avoid allocating
 * views unnecessarily.
 */
public class RecycleBin {

    /**
     * Views that were on screen at the start of layout. At the end of layout all views in
     * activeViews are moved to scrapViews.
     */
    private View[] activeViews = new View[0];

    /**
     * Unsorted views that can be used by the adapter as a convert view.
     */
    private SparseArray<View>[] scrapViews;

    /**
     * setViewTypeCount must run before any scrap call; scrapViews and defaultScrap stay null until
     * then.
     */
    private int viewTypeCount;

    /**
     * Parallel to activeViews; -1 marks an emptied slot.
     */
    private int[] activeViewTypes = new int[0];

    private SparseArray<View> defaultScrap;

    /**
     * Set the type count. This determines whether we use #defaultScrap or #scrapViews
     * in your methods. Calling this method with a typeCount of 1 allows you to just store
     * everything in #defaultScrap and ignore the #viewType parameter in your methods.
     *
     * @param typeCount The number of view types, should be >= 1
     */
    public void setViewTypeCount(int typeCount) {
        if (typeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[typeCount];
        for (int i = 0; i < typeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        viewTypeCount = typeCount;
        // The type 0 pile doubles as the default, so a single-type bin uses scrapViews[0].
        defaultScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Return true if we want to cache a particular view type
     */
    protected boolean shouldRecycleViewType(int viewType) {
        // Negative types are never cached, so scrapActiveViews drops those views.
        return viewType >= 0;
    }

    /**
     * @return A view from the ScrapViews collection. These are unordered.
     */
    View getScrapView(int position, int viewType) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultScrap, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * Put a view into the ScrapViews list.
     *
     * @param scrap The view to add
     */
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultScrap.put(position, scrap);
        } else {
            // viewType must lie within 0 to typeCount - 1 here.
            scrapViews[viewType].put(position, scrap);
        }
        // setAccessibilityDelegate exists from API 14; clearing it stops a recycled view from
        // keeping its old delegate.
        if (Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        final SparseArray<View> scrapViews = defaultScrap;
        // Active slot i is stored under scrap key i, so a later request for position i can get the
        // same view back.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (shouldRecycleViewType(whichScrap)) {
                    SparseArray<View> scrap = scrapViews;
                    if (multipleScraps) {
                        scrap = this.scrapViews[whichScrap];
                    }
                    scrap.put(i, victim);
                    if (Build.VERSION.SDK_INT >= 14) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        // Caps every pile at activeViews.length once the moves are done.
        pruneScrapViews();
    }



    /**
     * Makes sure that the size of scrapViews does not exceed the size of activeViews.
     * (This can happen if an adapter does not recycle its views).
     */
    private void pruneScrapViews() {
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = scrapViews[i];
            final int size = scrapPile.size();
            final int extras = size - maxViews;
            // Removes the highest keys first: a pile of 5 with 3 active views loses its last 2
            // entries.
            for (int j = size - 1, k = 0; k < extras ; j--, k++) {
                scrapPile.remove(scrapPile.keyAt(j));
            }
        }
    }

   /**
    * Prefers the view scrapped at the same position, otherwise the one with the highest key. The
    * returned view leaves the pile, and the result is null when the pile is empty.
    */
   static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        final int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                final int fromPosition = scrapViews.keyAt(i);
                final View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }

            // No view for this position; take the last scrap view instead.
            final int index = size - 1;
            final View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
}
