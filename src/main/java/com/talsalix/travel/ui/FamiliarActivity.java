/*
 * Shows the signed-in member's frequent contacts in a list and hands a tapped contact back to the
 * activity that opened it. loadContactList sends the member ID to the customer-list endpoint, with
 * a FamiliarRequestCallback bound to this activity. refreshList then renders contactResult, which
 * must already be set when it runs. The list is requested again on creation, restart, new intent
 * and a reload tap, and an inflated placeholder view stands in whenever the list has no rows.
 */
package com.talsalix.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.mine.ContactAddActivity;
import com.umeng.analytics.MobclickAgent;

import app.response.CustomerListResponse;
import app.response.UserSession;
import net.HttpClient;
import net.RequestParams;

/**
 * 常客信息
 */
public class FamiliarActivity extends BaseActivity {

	ListView contactList;
	ContactListAdapter adapter;
	LayoutInflater inflater;
	ImageButton addButton;
	View emptyView;
	TextView emptyTitle;
	ImageView emptyImage;
	LinearLayout reloadLayout;
	
	String pageName=FamiliarActivity.class.getSimpleName();
	
	CustomerListResponse contactResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_contact);

		TextView  titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText("常客信息");

		addButton=(ImageButton)findViewById(R.id.add);
		addButton.setVisibility(View.VISIBLE);
		
		inflater=LayoutInflater.from(this);
		contactList=(ListView)findViewById(R.id.contact_list);
		// Item taps go to onItemClick below.
		contactList.setOnItemClickListener(this);
		contactList.setOnItemClickListener(this);
		
		//add empty view
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		emptyTitle=(TextView)emptyView.findViewById(R.id.title);
		emptyImage=(ImageView)emptyView.findViewById(R.id.empty_img);
		reloadLayout=(LinearLayout)emptyView.findViewById(R.id.reload_ly);
		
		((ViewGroup) contactList.getParent()).addView(emptyView);
		contactList.setEmptyView(emptyView);
		
		loadContactList();
	}
	
	// 重新加载列表数据
	@Override
	protected void onRestart() {
		super.onRestart();
		loadContactList();
	}

	private void loadContactList(){
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().request("User/Customer/V20101GetCustomerList.aspx",params,new FamiliarRequestCallback(this));
	}
	
	final void refreshList(){
		// A non-empty customer list gets a fresh adapter whose items become the response list
		// itself, so row positions match contactResult.customers. An empty or null list instead
		// shows the placeholder image with the server's message.
		if(contactResult.customers!=null&&contactResult.customers.size()>0){
			adapter=new ContactListAdapter(this);
			contactList.setAdapter(adapter);
			adapter.items.clear();
			adapter.items = contactResult.customers;
			adapter.notifyDataSetChanged();
		}else{
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(contactResult.message);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reload_ly:
			loadContactList();
			break;
		case R.id.add:
			
			startActivity(new Intent(this,ContactAddActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// position indexes adapter.items, the same list the rows were drawn from.
		CustomerListResponse.Customer contactTag=adapter.items.get(position);
		
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putSerializable("contact", contactTag);
		intent.putExtras(bundle);
		// RESULT_OK, with the contact serialized under "contact", goes to a caller that started
		// this screen for a result, and then the screen closes.
		setResult(Activity.RESULT_OK, intent);
		this.onBackPressed();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadContactList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired on pageName across onResume and onPause.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
}
