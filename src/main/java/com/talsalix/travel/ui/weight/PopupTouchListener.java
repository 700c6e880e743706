/*
 * Touch handler on MultiPricePopup's content view that closes the popup when a touch ends above
 * the price list.
 */
package com.talsalix.travel.ui.weight;

import android.view.MotionEvent;
import android.view.View;

import com.talsalix.travel.ui.R;

class PopupTouchListener
    implements android.view.View.OnTouchListener {
    final MultiPricePopup popup;

    public boolean onTouch(View view, MotionEvent event) {
        int listTop = popup.contentView.findViewById(R.id.title_content).getTop();
        // Touch y is taken relative to the touched content view and compared with the list's top
        // position.
        int touchY = (int)event.getY();
        // A release above the list's top closes the popup. Every touch is consumed.
        if(event.getAction() == MotionEvent.ACTION_UP && touchY < listTop)
            popup.dismiss();
        return true;
    }

    PopupTouchListener(MultiPricePopup popup) {
        this.popup = popup;
    }
}
