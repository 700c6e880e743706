/*
 * Shows the member's frequent contacts. loadContacts posts the member ID to the customer-list
 * endpoint with a ContactListCallback on every onResume and onNewIntent, and refreshList pushes
 * the parsed contactData into the ContactAdapter or the empty view. Tapping a row passes the
 * Customer, serialized under "contact", to ContactEditActivity. The header's done button,
 * relabelled "添加", opens ContactAddActivity.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import app.response.CustomerListResponse;
import app.response.UserSession;
import net.HttpClient;
import net.RequestParams;

public class ContactListActivity extends BaseActivity {

	String pageName = ContactListActivity.class.getSimpleName();

	ListView listView;
	ContactAdapter adapter;
	LayoutInflater inflater;
	CustomerListResponse contactData;
	TextView addButton;

	View emptyView;
	TextView emptyTitle;
	ImageView emptyImage;
	LinearLayout reloadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_contact);
		((TextView) findViewById(R.id.title)).setText("常客信息");
		addButton = (TextView) findViewById(R.id.done);
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);
		inflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.contact_list);
		adapter = new ContactAdapter(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		emptyTitle = (TextView) emptyView.findViewById(R.id.title);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}

	private void loadContacts() {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post(
				"User/Customer/V20101GetCustomerList.aspx", params,
				new ContactListCallback(this));
	}

	/**
	 * contactData must be set before this runs. A non-empty list replaces the adapter's list, an
	 * empty list only shows the server message as a toast, and a null list shows the empty image
	 * with that message.
	 */
	final void refreshList() {
		if (contactData.customers != null
				&& contactData.customers.size() > 0) {
			adapter.contacts.clear();
			// From here the adapter holds the same list object as contactData.
			adapter.contacts = contactData.customers;
			adapter.notifyDataSetChanged();
		} else if (contactData.customers != null
				&& contactData.customers.size() == 0) {
			showToast(contactData.message);
		} else {
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(contactData.message);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.done:
			startActivity(new Intent(this, ContactAddActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		super.onItemClick(parent, v, position, id);
		// The position indexes the adapter's list directly, since the list has no header views.
		CustomerListResponse.Customer contact = adapter.contacts.get(position);
		Intent contactEditIntent = new Intent(this, ContactEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("contact", contact);
		contactEditIntent.putExtras(bundle);
		startActivity(contactEditIntent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadContacts();
	}

	/**
	 * Reloading on every resume refreshes the list when the user returns from the add or edit
	 * screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		loadContacts();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}
