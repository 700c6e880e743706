/*
 * Shows a title and text content in a centered dialog whose close image dismisses it. create()
 * stores the new instance in the static current field. onDetachedFromWindow clears that field only
 * if it still points to this instance. Both show(boolean, String, String) and setContent fall back
 * to this when current is null, then act on current rather than on this.
 */
package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.talsalix.travel.ui.R;

public class TrafficDialog extends Dialog {

	TextView titleView;
   TextView contentView;
   public static TrafficDialog current;
   public static TrafficDialog create(Context context) {
        current = new TrafficDialog(context, R.style.Trdialog_full);
        return current;
    }

   @Override
   public void onDetachedFromWindow() {
       super.onDetachedFromWindow();
       if (current == this) {
           current = null;
       }
   }
   
   /**
    * Captured once in the constructor so show can convert 450 dp without a context: at density
    * 1.5, 450 * 1.5 = 675 px.
    */
   float density;
	public TrafficDialog(Context context, int mytheme) {
		super(context, mytheme);
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialog = inflater.inflate(R.layout.traffic_dialog, null);
		titleView = (TextView) dialog.findViewById(R.id.dialog_title);
		contentView = (TextView) dialog.findViewById(R.id.dialog_tx);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.rush_close);
		imageView.setOnClickListener(new TrafficCloseListener(this));
		density = context.getResources().getDisplayMetrics().density;
		setContentView(dialog);
		
	}
	//是否显示标题
	public void  show(boolean isShowTitle, String title, String content) {
		if (current == null) current = this;
		// A false flag keeps the title's existing visibility; this method never hides it.
		if (isShowTitle) {
			current.titleView.setVisibility(View.VISIBLE);
    		current.titleView.setText(title);
		}
		//内容是否为不空
		if (!AppUtils.isEmptyString(content)) {
			 current.contentView.setText(content);
		}else {
			current.contentView.setText("暂无内容");
		}
		// Gravity and height are applied to current's window on every call, just before it is
		// shown.
		Window window = current.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        
        int height = (int)(450 * density);
        params.height = height;
         window.setAttributes(params);
    	current.show();
	}
	/**
	 * 设置内容并显示
	 * @param content
	 */
	public  void setContent(String content) {
		if (current == null) current = this;
		current.contentView.setText(content);
		// Unlike show(boolean, String, String), this sets neither the window height nor the
		// gravity, and it shows empty content as is.
		current.show();
	}
}
