package com.talsalix.travel.ui.image;

import android.view.ViewTreeObserver;

import com.talsalix.travel.ui.R;

/**
 * Records the grid's measured size once and sizes the adapter's items from it. It removes itself
 * after the first layout pass that gives the grid a width.
 */
class ImageGridWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageSelectFragment owner;

    ImageGridWidthListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int width = owner.gridView.getWidth();
        int height = owner.gridView.getHeight();
        if (width == 0) {
            return;
        }

        owner.gridWidth = width;
        owner.gridHeight = height;
        // Fit as many columns of the desired size as the width allows, minus the spacing between them
        int desireSize = owner.getResources().getDimensionPixelOffset(R.dimen.image_size);
        int numCount = Math.max(1, owner.gridWidth / desireSize);
        int columnSpace = owner.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Fits as many columns of image_size as the width allows, then shares out the width left
        // after the gaps. For example, width 720, image_size 200 and space_size 8 give 3 columns
        // and (720 - 16) / 3 = 234.
        int itemWidth = (owner.gridWidth - columnSpace * (numCount - 1)) / numCount;
        owner.imageAdapter.setItemSize(itemWidth);
        // Removing the listener here stops the sizing from running again on every later layout
        // pass.
        owner.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
