/*
 * Full-screen themed dialog that shows a promotional banner image with a caption and sends the
 * user to registration when either is tapped. The constructor inflates the layout, wires the click
 * listeners that live in separate classes, and reads screen density. showBanner sizes the window,
 * fills in the banner and shows the dialog. A static instance holds the dialog made by create
 * until that dialog stops.
 */
package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;

import app.response.HomeResponse;

public class BannerDialog extends Dialog {

	Context context;
	ImageLoader imageLoader;
	float density;
	NetworkImageView bannerImage;
	TextView regText;
	/**
	 * Set by create and cleared in onStop, but only while it still points to the stopping dialog.
	 */
	public static BannerDialog instance;
	
	static public BannerDialog create(Context context){
		instance = new BannerDialog(context, R.style.Trdialog_full);
		return instance;
	}
	
	public BannerDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
        // Taken from the application object, so every banner dialog uses the same image loader.
        imageLoader = FApplication.getInstance().getImageLoader();
		
		View view  =  LayoutInflater.from(context).inflate(R.layout.home_banner_dialog, null);
		this.bannerImage = (NetworkImageView)view.findViewById(R.id.reg_img);
		this.regText = (TextView)view.findViewById(R.id.reg_tx);
		this.regText.setOnClickListener(new RegisterTextClickListener(this));
		this.bannerImage.setOnClickListener(new RegisterImageClickListener(this));
		
		TextView closeButton = (TextView)view.findViewById(R.id.dialog_colse);
		closeButton.setOnClickListener(new BannerCloseClickListener(this));
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		// Kept so showBanner can turn its fixed dp sizes into pixels.
		density = dm.density;
	
		this.setContentView(view);
	}
	
	public void showBanner(HomeResponse.Banner banner){
		// Reaches the window and show through the static instance rather than this, so create must
		// have set instance before this is called.
		Window dialogWindow = BannerDialog.instance.getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        dialogWindow.setGravity(Gravity.CENTER);  
        // 300 by 450 dp; with density 2.0 that is 600 by 900 pixels.
        lp.width = (int)(300 * density); 
        lp.height  = (int)(450 * density); 
        dialogWindow.setAttributes(lp);  
        // With a null banner the dialog still opens, showing whatever image and text the layout
        // starts with.
        if(null != banner){
        	bannerImage.setImageUrl(banner.imageUrl, imageLoader);
        	this.regText.setText(banner.desc);
        }
		BannerDialog.instance.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The check keeps an older dialog that stops late from clearing a newer one that create
		// has since stored.
		if (instance == this) {
			instance = null;
		}
	}
}
