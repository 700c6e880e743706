/*
 * Turns a grid tap into either opening the camera or passing the tapped ImageItem, with the mode
 * fixed at construction, to the fragment's selectImageFromGrid.
 */
package com.talsalix.travel.ui.image;

import app.response.ImageItem;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Sends a grid tap either to the camera or to image selection in the fragment's select mode.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectFragment owner;
    private final int mode;

    ImageItemClickListener(ImageSelectFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断是否显示摄像头
        if (owner.imageAdapter.hasCamera()) {
            // Position 0 means the camera tile only while the adapter reports one; without it,
            // position 0 is an ordinary image and is selected like any other.
            if (position == 0) {
                owner.openCamera();
            } else {
                // 正常操作
                ImageItem image = (ImageItem) ((Adapter) parent.getAdapter()).getItem(position);
                owner.selectImageFromGrid(image, mode);
            }
        } else {
            // 正常操作
            ImageItem image = (ImageItem) ((Adapter) parent.getAdapter()).getItem(position);
            owner.selectImageFromGrid(image, mode);
        }
    }
}
