/*
 * Shows a guide page with a full-screen background image and a text button. Tapping the button
 * hands control to the host activity's back handling instead of opening a new screen.
 */
package com.talsalix.travel.ui.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

public class GuideBackFragment extends Fragment implements View.OnClickListener{

	TextView enterButton;
	/**
	 * Captured in onCreateView so onClick can forward the back press; it stays null until the view
	 * has been created.
	 */
	Activity activity;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		View view = inflater.inflate(R.layout.guide_fragment, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_bg);
		Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(),
				R.drawable.we_four);
		imageView.setImageBitmap(bitmap);
		enterButton = (TextView) view.findViewById(R.id.tvInNew);
		enterButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the enter button is registered with this listener, so the check just filters out
		// any other view.
		if(v == enterButton){
			activity.onBackPressed();
		}
	}

}
