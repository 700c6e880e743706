package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;

/**
 * 推荐应用 (from the settings screen): the app_list of user_recommend_app. Nothing in the app says
 * which apps it lists or where they come from, so the list stays empty and says so; back closes.
 */
public class RecommendAppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_recommend_app);
		ListView list = (ListView) findViewById(R.id.app_list);
		list.setEmptyView(findViewById(R.id.empty_tx));
	}
}
