package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

/**
 * Bottom sheet (layout actionsheet) offering to call customer service: the call button reports
 * index 0 to the listener (DialogButtonListener), cancel just closes.
 */
public class CallDialog {

	public static void show(Activity activity, ActionMenuListener listener) {
		Dialog dialog = new Dialog(activity, R.style.ActionSheet);
		View view = LayoutInflater.from(activity).inflate(R.layout.actionsheet, null);
		TextView call = (TextView) view.findViewById(R.id.platform_btn1);
		call.setText("拨打客服电话");
		call.setOnClickListener(new DialogButtonListener(listener, dialog));
		view.findViewById(R.id.platform_btn2).setVisibility(View.GONE);
		view.findViewById(R.id.cancel).setOnClickListener(new ActionSheetDialog.ItemClickListener(dialog, null, -1));
		ActionSheetDialog.showAtBottom(dialog, view);
	}

	public interface ActionMenuListener {
		void onClick(int index);
	}
}
