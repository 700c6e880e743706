/*
 * Reacts to a tap in the folder list by marking that row selected in the fragment's folder adapter
 * at once, then running FolderSelectRunnable 100 ms later to apply the choice.
 */
package com.talsalix.travel.ui.image;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectFragment owner;

    FolderClickListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.folderAdapter.setSelectedPosition(position);

        new Handler().postDelayed(new FolderSelectRunnable(this, position, parent), 100L);
    }
}
