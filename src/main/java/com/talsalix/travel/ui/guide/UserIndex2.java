/*
 * Runs the first step of the startup guide. onCreate attaches SexAdapter and RoleAdapter to two
 * grids and posts Welcome/V1401Startup1.aspx. refreshAdapters then hands the sex and role lists
 * from indexData to the adapters. Each row's view holder binds an Option and, on tap, calls
 * toggleSex or toggleRole, which keep at most one Option selected per list. The next button's
 * state is refreshed after every bind and toggle. Tapping the button sends the chosen ids to
 * Welcome/V1401SaveStartup1.aspx, using selectedSex and selectedRole as recorded by hasSexSelected
 * and hasRoleSelected.
 */
package com.talsalix.travel.ui.guide;

import app.response.OptionsResponse;
import app.response.OptionsResponse.Option;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;

import app.util.AppUtils;
import app.util.Logger;
import app.util.RoleImages;
import app.util.SexImages;

import cn.jpush.android.api.JPushInterface;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Android： 根据下面的逻辑进行接口的调用和处理
 * 
 * 引导界面第一步性别和特征
 * 
 * 1.1调用接口， Welcome/V1401Startup1.aspx 
 * 1.2获取数据以后，填充进性别和特征的gridview
 * 1.3 选择和取消各个特征的类型
 * 1.4点击下一步按钮， 如果什么都没有选择，提示用户；否则，调用接口Welcome/V1401SaveStartup1.aspx 
 * 1.6 如果用户 按返回键，回到这个页面
 * 
 */
public class UserIndex2 extends BaseActivity {

	MyGridView sexGrid;
	MyGridView roleGrid;

	LayoutInflater inflater;

	Bundle extras;
	TextView nextButton;

	SexAdapter sexAdapter;
	RoleAdapter roleAdapter;
	/**
	 * Must be assigned before refreshAdapters runs, which reads its two lists.
	 */
	OptionsResponse indexData;

	/**
	 * Written by hasSexSelected and hasRoleSelected, so these are current only right after one of
	 * those scans.
	 */
	Option selectedSex;
	Option selectedRole;

	/**
	 * Serves as both the log tag and the Umeng page name.
	 */
	String tag  = UserIndex2.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_index2);

		sexGrid = (MyGridView) findViewById(R.id.sex_grid);
		roleGrid = (MyGridView) findViewById(R.id.role_grid);
		inflater = LayoutInflater.from(this);
		extras = getIntent().getExtras();


		sexAdapter = new SexAdapter();
		roleAdapter = new RoleAdapter();
		nextButton = (TextView) findViewById(R.id.next_bt);

		sexGrid.setAdapter(sexAdapter);
		roleGrid.setAdapter(roleAdapter);

		requestStartup();
	}

	/*
	 *  调用接口， Welcome/V1401Startup1.aspx 
	 */
	private void requestStartup() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("CityName", AppUtils.getCityName(this));

		HttpClient.getInstance().post("Welcome/V1401Startup1.aspx", params,new StartupCallback(this));

	}


	/**
	 * 1.2获取数据以后，填充进性别和特征的gridview
	 */
	final void refreshAdapters(){
		// The adapter now shares indexData's list object, so later toggles change the Option
		// objects in that same list.
		sexAdapter.items = indexData.sexList;
		sexAdapter.notifyDataSetChanged();

		
		roleAdapter.items = indexData.roleList;
		roleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.next_bt:
			// 点击下一步按钮， 如果什么都没有选择，提示用户；否则，调用接口Welcome/V1401SaveStartup1.aspx 
			if(hasSexSelected() > 0 && hasRoleSelected() > 0) {
				// The && short-circuits, so the role scan runs only when a sex is chosen. Both
				// scans must run before saveSelection, because it reads the fields they set.
				saveSelection();
			} else {
				// The prompt is picked by checking again, sex first: with nothing chosen, only the
				// sex prompt is shown.
				if(hasSexSelected() <= 0) {
					showMessage("请您选择一个性别！");
				} else if(hasRoleSelected() <= 0) {
					showMessage("请您选择一个角色！");
				}
			}
			break;
		}	
	}

	private void updateNextButton() {
		// The button is highlighted once both groups have a choice, as onClick requires.
		if(hasSexSelected() > 0 && hasRoleSelected() > 0) {
			nextButton.setSelected(true);
		} else {
			nextButton.setSelected(false);
		}
	}

	private void saveSelection() {

		RequestParams params = new RequestParams();
		
		// The null checks leave a parameter out rather than appending a null id. onClick calls
		// this only after both scans returned 1.
		if(selectedSex != null)
		params.put("SexID", selectedSex.id + "");
		
		if(selectedRole != null)
		params.put("RoleID", selectedRole.id + "");
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("CityName", AppUtils.getCityName(this));

		HttpClient.getInstance().post("Welcome/V1401SaveStartup1.aspx", params, new SaveStartupCallback(this));

	}

	/**
	 * Walks the list, clearing selectedSex at each unselected Option and returning 1 at the first
	 * selected one. For [A off, B on, C off] it sets B and returns 1 without reaching C. If all
	 * are off it returns 0 with selectedSex null. An empty list returns 0 and leaves the field
	 * unchanged.
	 */
	private int hasSexSelected() {
		for(Option sex:sexAdapter.items) {
			if(sex.selected) {
				selectedSex = sex;
				return 1;
			} else {
				selectedSex = null;
			}
		}
		return 0;
	}
	
	/**
	 * The same scan over the role list, updating selectedRole.
	 */
	private int hasRoleSelected() {
		for(Option role:roleAdapter.items) {
			if(role.selected) {
				selectedRole = role;
				return 1;
			} else {
				selectedRole = null;
			}
		}
		return 0;
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(tag);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(tag);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on this step, so the back key does not leave the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * getView reuses a row's holder through the view tag, so only bind's text, image and selection
	 * work repeats.
	 */
	class SexAdapter extends BaseAdapter {
		public List<Option> items = new ArrayList<Option>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SexViewHolder holder = null;
			if (null == convertView) {
				holder = new SexViewHolder();
				convertView = inflater.inflate(R.layout.index_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
				convertView.setTag(holder);
			} else {
				holder = (SexViewHolder) convertView.getTag();
			}
			holder.bind(convertView, items.get(position));

			return convertView;
		}
	}

	/**
	 * Same structure as SexAdapter, but rows use RoleViewHolder with images from RoleImages.
	 */
	class RoleAdapter extends BaseAdapter {
		public List<Option> items = new ArrayList<Option>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RoleViewHolder holder = null;
			if (null == convertView) {
				holder = new RoleViewHolder();
				convertView = inflater.inflate(R.layout.index_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.checkView = (ImageView) convertView.findViewById(R.id.item_ck);
				convertView.setTag(holder);
			} else {
				holder = (RoleViewHolder) convertView.getTag();
			}
			holder.bind(convertView, items.get(position));
			return convertView;
		}
	}

	/**
	 * 性别 ViewHolder
	 *
	 */
	class SexViewHolder  implements View.OnClickListener{
		View itemView;
		TextView titleView;
		ImageView checkView;
		Option item;

		/**
		 * Runs on every getView, recycled rows included, so item and the click listener always
		 * follow the Option now shown. The next-button refresh keeps the button in step after any
		 * list change.
		 */
		public void bind(View view, Option items) {
			item = items;
			titleView.setText(items.name);
			itemView = view;
			checkView.setImageResource(SexImages.getImageRes(items.id));
			checkView.setSelected(items.selected);
			/**
			 * 1.3 选择和取消各个特征的类型
			 */
			itemView.setOnClickListener(this);
			titleView.setSelected(items.selected);
			updateNextButton();
		}

		@Override
		public void onClick(View v) {
			toggleSex(item);
			return;
		}
	}
	/*
	 * 性别点击效果 
	 */
	private void toggleSex(Option item) {
		// Single choice matched by id: the tapped Option flips and every other one is cleared.
		// With Male on, tapping Female turns Female on and Male off; tapping Male again turns it
		// off and leaves no choice.
		for (Option items : sexAdapter.items) {
			if (items.id == item.id) {
				Logger.d(tag, "====================" + !items.selected);
				items.setSelected(!items.selected);
			} else {
				items.setSelected(false);
			}
		}

		updateNextButton();

		// Redrawing the rows makes the check images follow the new flags.
		sexAdapter.notifyDataSetChanged();
	}

	/**
	 * 角色 ViewHolder
	 */
	class RoleViewHolder implements View.OnClickListener{
		TextView titleView;
		ImageView checkView;
		View itemView;
		Option item;

		public void bind(View view, Option items) {
			this.item = items;
			titleView.setText(items.name);
			itemView = view;
			checkView.setImageResource(RoleImages.getImageRes(items.id));
			checkView.setSelected(items.selected);
			itemView.setOnClickListener(this);
			titleView.setSelected(items.selected);
			updateNextButton();
		}

		@Override
		public void onClick(View v) {
			toggleRole(item);
			return;
		}
	}
	
	/*
	 * 角色点击效果 
	 */
	private void toggleRole(Option item) {
		// The same single-choice toggle as toggleSex, applied to roles.
		for (Option items : roleAdapter.items) {
			if (items.id == item.id) {
				Logger.d(tag, "====================" + !items.selected);
				items.setSelected(!items.selected);
			} else {
				items.setSelected(false);
			}
		}
		updateNextButton();
		roleAdapter.notifyDataSetChanged();
	}
}
