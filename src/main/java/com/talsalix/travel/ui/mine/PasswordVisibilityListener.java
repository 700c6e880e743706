/*
 * Switches all three password fields of the change password screen between plain and masked
 * display together, following the checked state of one compound button: checked shows the text,
 * unchecked masks it.
 */
package com.talsalix.travel.ui.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final UserUpdatePwdActivity activity;

    PasswordVisibilityListener(UserUpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the transformation method changes, so the typed text is kept; the three fields are
        // switched together so they stay in the same mode.
        if (b) {
            // 显示密码
            activity.oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            activity.newPwdInput.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            activity.confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            // 隐藏密码
            activity.oldPwdInput
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.newPwdInput
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmPwdInput
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
