/*
 * Shows the update offer and lets the caller turn the same dialog into a progress display. The
 * fields for the progress bar, progress text and buttons are public, so the caller can change them
 * after confirming. showMessage sets the text and shows the dialog. onClick separates the confirm
 * button from the cancel and close buttons.
 */
package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

/**
 * New-version dialog (layout custom_version_dialog): the update message, a cancel and an update
 * button, and a close icon. Update calls the listener's onConfirm() and leaves the dialog open for
 * the caller's download progress (progressBar, progressText); cancel and close call onCancel() and
 * dismiss it.
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {
	/**
	 * Public so the caller can update download progress while the dialog stays open.
	 */
	public ProgressBar progressBar;
	public TextView progressText;
	public View buttonLayout;
	public View buttonDivider;
	public View cancelButton;
	public View closeButton;

	private final TextView messageView;
	private final View confirmButton;
	private DownloadDialogListener listener;

	public DownloadDialog(Activity activity) {
		// Uses the Trdialog_full style for the dialog window.
		super(activity, R.style.Trdialog_full);
		View view = LayoutInflater.from(activity).inflate(R.layout.custom_version_dialog, null);
		messageView = (TextView) view.findViewById(R.id.version_tx);
		progressBar = (ProgressBar) view.findViewById(R.id.version_prog);
		progressText = (TextView) view.findViewById(R.id.version_prog_text);
		buttonLayout = view.findViewById(R.id.bt_layout);
		buttonDivider = view.findViewById(R.id.line);
		cancelButton = view.findViewById(R.id.cancle_tx);
		closeButton = view.findViewById(R.id.dialog_colse);
		confirmButton = view.findViewById(R.id.done_tx);
		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		setContentView(view);
	}

	public static DownloadDialog create(Activity activity) {
		return new DownloadDialog(activity);
	}

	public void setDialogListener(DownloadDialogListener listener) {
		this.listener = listener;
	}

	public void showMessage(Activity activity, String message) {
		messageView.setText(message);
		show();
	}

	@Override
	public void onClick(View v) {
		// The confirm button is recognised by identity. Returning early keeps the dialog showing,
		// so the caller decides when to dismiss it.
		if (v == confirmButton) {
			if (listener != null) {
				listener.onConfirm();
			}
			return;
		}
		// Both cancel and close reach this point; the listener may be null, and the dialog is
		// dismissed either way.
		if (listener != null) {
			listener.onCancel();
		}
		dismiss();
	}

	public interface DownloadDialogListener {
		void onConfirm();

		void onCancel();
	}
}
