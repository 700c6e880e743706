package com.talsalix.travel.ui.weight;

import android.view.View;

/**
 * Toggles the panel. The state moves to ANCHORED or EXPANDED from any other state, and back to
 * COLLAPSED from those two.
 */
class SlidingPanelClickListener implements View.OnClickListener {
    final SlidingUpPanelLayout panel;
    
    SlidingPanelClickListener(SlidingUpPanelLayout panel) {
        this.panel = panel;
    }
    
    @Override
    public void onClick(View v) {
        // Does nothing when the panel is disabled or panel.a() returns false.
        if (!panel.isEnabled() || !panel.a()) return;

        if (panel.z != SlidingUpPanelLayout.c_2.EXPANDED && panel.z != SlidingUpPanelLayout.c_2.ANCHORED) {
            // Goes to ANCHORED when panel.I is below 1, and to EXPANDED otherwise.
            if (panel.I < 1.f) {
                panel.setPanelState(SlidingUpPanelLayout.c_2.ANCHORED);
            } else {
                panel.setPanelState(SlidingUpPanelLayout.c_2.EXPANDED);
            }
        } else {
            panel.setPanelState(SlidingUpPanelLayout.c_2.COLLAPSED);
        }
    }
}
