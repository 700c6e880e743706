/*
 * Last guide page, with a background image and two ways out. The enter button records the guide as
 * seen in private preferences and tags the host activity's extras with the init page as origin. It
 * then opens the main tab screen and finishes the guide. The registration row tags the same extras
 * and opens registration, leaving the guide on the back stack. The cast in onCreateView requires
 * the fragment to be hosted by GuideViewPagerActivity.
 */
package com.talsalix.travel.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PageNames;

import com.talsalix.travel.ui.GuideViewPagerActivity;
import com.talsalix.travel.ui.MainTabActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.mine.UserRegisterActivity;

public class GuideFourFragment extends Fragment implements View.OnClickListener{

	/**
	 * Holds the same Bundle object as the host activity's extras field, so the from_page entry
	 * written in onClick also changes the activity's bundle.
	 */
	Bundle extras;
	GuideViewPagerActivity guideActivity;
	/**
	 * PREF_NAME names the private preferences file; PREF_KEY_NEW is set to true only when the user
	 * leaves through the enter button.
	 */
	public static String PREF_NAME = "guide_in";
	public static String PREF_KEY_NEW = "save_new";
	TextView enterButton;
	LinearLayout userRegLayout;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.guide_fragment4, container, false);
		guideActivity = (GuideViewPagerActivity) getActivity();
		extras = guideActivity.extras;
		ImageView imageView = (ImageView) view.findViewById(R.id.img_bg);
		Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(),
				R.drawable.we_four);
		imageView.setImageBitmap(bitmap);
		preferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		enterButton = (TextView) view.findViewById(R.id.tvInNew);
		userRegLayout = (LinearLayout) view.findViewById(R.id.user_reg);
		enterButton.setOnClickListener(this);
		userRegLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if(v == enterButton){
			Intent intent = new Intent(getActivity(), MainTabActivity.class);
			// commit writes synchronously, so the flag is stored before the activity is finished
			// two lines below.
			preferences.edit().putBoolean(PREF_KEY_NEW, true).commit();
			extras.putString("from_page", PageNames.PAGE_INIT);
			intent.putExtras(extras);
			startActivity(intent);
			// Finishing removes the guide, so going back from the main screen does not return
			// here; the registration branch does not finish, so back from registration returns to
			// this page.
			getActivity().finish();
		}else if(v == userRegLayout){
			Intent intent = new Intent(getActivity(), UserRegisterActivity.class);
			extras.putString("from_page", PageNames.PAGE_INIT);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}

}
