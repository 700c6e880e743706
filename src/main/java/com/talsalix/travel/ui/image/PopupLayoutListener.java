/*
 * Sizes the image grid's items and the folder popup once, from the first layout in which the grid
 * has a width.
 */
package com.talsalix.travel.ui.image;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.talsalix.travel.ui.R;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageSelectFragment owner;

    PopupLayoutListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int height = owner.gridView.getHeight();
        // Stays registered while the width is zero, so the next layout pass tries again.
        if (owner.gridView.getWidth() == 0) {
            return;
        }
        int desireSize = owner.getResources().getDimensionPixelOffset(R.dimen.image_size);
        Log.d("MultiImageSelector", "Desire Size = " + desireSize);
        // At least one column; e.g. width 1080, desired size 300 and spacing 10 give 3 columns and
        // items (1080 - 20) / 3 = 353 px wide.
        int numCount = Math.max(1, owner.gridView.getWidth() / desireSize);
        Log.d("MultiImageSelector", "Grid Size = " + owner.gridView.getWidth());
        Log.d("MultiImageSelector", "num count = " + numCount);
        int columnSpace = owner.getResources().getDimensionPixelOffset(R.dimen.space_size);
        int itemWidth = (owner.gridView.getWidth() - columnSpace * (numCount - 1)) / numCount;
        owner.imageAdapter.setItemSize(itemWidth);

        if (owner.popupWindow != null) {
            // Five eighths of the grid height in integer math, e.g. 800 gives 500.
            owner.popupWindow.setHeight(height * 5 / 8);
        }

        // One-shot once the grid has a width: later layouts change neither the item size nor the popup height.
        owner.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
