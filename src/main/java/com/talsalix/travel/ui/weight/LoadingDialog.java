/*
 * Dialog that plays a frame animation while work is in progress. Only the constructor taking a
 * message applies the custom style and the loading layout; the other two constructors set no
 * content, so the animation step finds no image and returns.
 */
package com.talsalix.travel.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.talsalix.travel.ui.R;

public class LoadingDialog extends Dialog {

    private String message;
    
    public LoadingDialog(Context context) {
        super(context);
    }
    
    public LoadingDialog(Context context, String message) {
		super(context, R.style.CustomProgressDialog);
		this.message = message;
		initView();
	}
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    
	private void initView(){
		setContentView(R.layout.loading_dialog);

	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Looked up on each focus change; without the loading layout this is null and nothing
		// happens.
		final ImageView imageView = (ImageView)this.findViewById(R.id.loadingdialog);
		if (imageView == null) {
			return;
		}
		// The image's background must be an AnimationDrawable or the cast throws. The animation
		// starts here, once the window has focus, and start runs again on every later focus
		// change.
		AnimationDrawable loadingAnimation = (AnimationDrawable)imageView.getBackground();
		loadingAnimation.start();
	}

	public void setMessage(String message) {
		this.message = message;
		}

	@Override
	public void dismiss() {
		// Makes dismiss a no-op when the dialog is not showing, so calling it twice or before show
		// does nothing.
		if (isShowing()) {
			super.dismiss();
		} 
	}
}
