/*
 * Applies a chosen folder to the image grid after closing the folder popup: row 0 reloads every
 * image through loader 0, any other row shows that folder's entries directly, and either way the
 * grid scrolls back to its first item.
 */
package com.talsalix.travel.ui.image;

import app.response.NamedEntry;

import android.widget.AdapterView;

import com.talsalix.travel.ui.R;

class FolderSelectRunnable implements Runnable {
    private final int position;
    private final AdapterView parentView;
    final FolderClickListener parentListener;

    FolderSelectRunnable(FolderClickListener parentListener, int position, AdapterView parentView) {
        this.parentListener = parentListener;
        this.position = position;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        parentListener.owner.popupWindow.dismiss();

        // Row 0 is the all-images entry: the grid is refilled by the fragment's loader callbacks,
        // and only this branch can show the camera tile, following showCamera.
        if (position == 0) {
            parentListener.owner.getActivity().getSupportLoaderManager().restartLoader(0, null, parentListener.owner.loaderCallbacks);
            parentListener.owner.folderNameText.setText(R.string.folder_all);
            if (parentListener.owner.showCamera) {
                parentListener.owner.imageAdapter.setShowCamera(true);
            } else {
                parentListener.owner.imageAdapter.setShowCamera(false);
            }
        } else {
            // A null item skips the folder's images and title, but the camera tile is still hidden
            // below.
            NamedEntry folder = (NamedEntry)parentView.getAdapter().getItem(position);
            if (null != folder) {
                parentListener.owner.imageAdapter.setImages(folder.entries);
                parentListener.owner.folderNameText.setText(folder.id);
                // 设定默认选择
                if (parentListener.owner.selectedPaths != null && parentListener.owner.selectedPaths.size() > 0) {
                    parentListener.owner.imageAdapter.setSelectedPaths(parentListener.owner.selectedPaths);
                }
            }
            parentListener.owner.imageAdapter.setShowCamera(false);
        }

        // 滑动到最初始位置
        parentListener.owner.gridView.smoothScrollToPosition(0);
    }
}
