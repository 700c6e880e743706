package com.talsalix.travel.ui.weight;

import android.view.MotionEvent;
import android.view.View;

import com.talsalix.travel.ui.R;

class PopupTouchListener
    implements android.view.View.OnTouchListener {
    final MultiPricePopup popup;

    public boolean onTouch(View view, MotionEvent motionevent) {
        int i = popup.contentView.findViewById(R.id.title_content).getTop();
        int j = (int)motionevent.getY();
        // A release above the list's top closes the popup. Every touch is consumed.
        if(motionevent.getAction() == MotionEvent.ACTION_UP && j < i)
            popup.dismiss();
        return true;
    }

    PopupTouchListener(MultiPricePopup popup1) {
        popup = popup1;
    }
}
