/*
 * Builds a message dialog from a layout holding a title, a message and a close icon, and keeps the
 * newest one in a static field. Callers create it with show(Context), then fill and display it
 * through showWithTitle or showMessage, which both act on that static instance, not on the
 * receiver; onStop clears the field once that dialog stops.
 */
package com.talsalix.travel.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

public class MessageDialog extends Dialog {
	public static MessageDialog instance;
	TextView titleView, messageView;

	/**
	 * Only creates and records the dialog; nothing appears until showWithTitle or showMessage is
	 * called.
	 */
	public static MessageDialog show(Context context) {
		instance = new MessageDialog(context, R.style.Trdialog_full);
		return instance;
	}

	public MessageDialog(Context context, final int theme) {
		super(context, theme);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.custom_dialog, null);
		titleView = (TextView) layout.findViewById(R.id.dialog_title);
		messageView = (TextView) layout.findViewById(R.id.dialog_tx);
		ImageView close = (ImageView) layout.findViewById(R.id.rush_close);
		close.setOnClickListener(new DismissClickListener3(this));
		setContentView(layout);
	}

	public void showWithTitle(boolean isShowTitle, String title, String message) {
		if (isShowTitle) {
			instance.titleView.setVisibility(View.VISIBLE);
			instance.titleView.setText(title);
		}
		instance.messageView.setText(message);
		instance.show();
	}

	public void showMessage(String message) {

		instance.messageView.setText(message);
		instance.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (instance == this) {
			instance = null;
		}
	}
}
