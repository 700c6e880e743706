package com.talsalix.travel.ui.image;

import app.response.ImageItem;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Sends a grid tap either to the camera or to image selection. Selections are tagged with the
 * folder at folderIndex.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectFragment owner;
    private final int folderIndex;

    ImageItemClickListener(ImageSelectFragment owner, int folderIndex) {
        this.owner = owner;
        this.folderIndex = folderIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断是否显示摄像头
        if (owner.imageAdapter.hasCamera()) {
            // While the camera tile is shown it sits at position 0, so only later positions map to
            // adapter images.
            if (position == 0) {
                owner.openCamera();
            } else {
                // 正常操作
                ImageItem image = (ImageItem) ((Adapter) parent.getAdapter()).getItem(position);
                owner.selectImageFromGrid(image, folderIndex);
            }
        } else {
            // 正常操作
            ImageItem image = (ImageItem) ((Adapter) parent.getAdapter()).getItem(position);
            owner.selectImageFromGrid(image, folderIndex);
        }
    }
}
