/*
 * Closes the message dialog it was built with whenever its view is clicked.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
	final MessageDialog dialog;

	DismissClickListener3(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
