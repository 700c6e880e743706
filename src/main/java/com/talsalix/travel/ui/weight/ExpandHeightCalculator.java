/*
 * Runnable that stores in textBottomMargin the gap between the ExpandTextView's height and its
 * inner textView's height; both heights are zero until layout has run.
 */
package com.talsalix.travel.ui.weight;

class ExpandHeightCalculator implements Runnable {
    final ExpandTextView view;

    public void run() {
        view.textBottomMargin = view.getHeight() - view.textView.getHeight();
        
    }

    ExpandHeightCalculator(ExpandTextView view) {
        this.view = view;
    }
}
