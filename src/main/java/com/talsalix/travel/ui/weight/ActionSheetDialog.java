package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

/**
 * Bottom sheet (layout actionsheet) with two choices and a cancel button; newInstance shows it. A
 * tap on a button reports its index (0, 1, or 2 for cancel) to the listener and closes the sheet.
 */
public class ActionSheetDialog extends Dialog {
	private final TextView[] buttons = new TextView[3];
	private OnItemClickListener listener;

	ActionSheetDialog(Activity activity) {
		super(activity, R.style.ActionSheet);
		View view = LayoutInflater.from(activity).inflate(R.layout.actionsheet, null);
		buttons[0] = (TextView) view.findViewById(R.id.platform_btn1);
		buttons[1] = (TextView) view.findViewById(R.id.platform_btn2);
		buttons[2] = (TextView) view.findViewById(R.id.cancel);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(new ItemClickListener(this, this, i));
		}
		showAtBottom(this, view);
	}

	public static ActionSheetDialog newInstance(Activity activity) {
		return new ActionSheetDialog(activity);
	}

	public void setButtons(String first, String second, String cancel) {
		buttons[0].setText(first);
		buttons[1].setText(second);
		buttons[2].setText(cancel);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Shows the dialog with its content along the bottom edge of the screen, full width. */
	static void showAtBottom(Dialog dialog, View content) {
		dialog.setContentView(content);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	/** Reports index to the sheet's listener, if any, and closes the dialog. */
	static class ItemClickListener implements View.OnClickListener {
		private final Dialog dialog;
		private final ActionSheetDialog sheet;
		private final int index;

		ItemClickListener(Dialog dialog, ActionSheetDialog sheet, int index) {
			this.dialog = dialog;
			this.sheet = sheet;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (sheet != null && sheet.listener != null) {
				sheet.listener.onItemClick(index);
			}
			dialog.dismiss();
		}
	}
}
