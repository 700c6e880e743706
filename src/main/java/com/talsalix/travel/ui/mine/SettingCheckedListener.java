/*
 * Checked-change listener for UserSettingActivity; its onCheckedChanged takes no action in either
 * state.
 */
package com.talsalix.travel.ui.mine;

import android.widget.CompoundButton;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserSettingActivity activity;

    SettingCheckedListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
