/*
 * Backs a swipeable contact list with an in-memory list of customers. Rows are inflated fresh in
 * generateView, and each row keeps a ContactViewHolder as its tag. fillValues then binds the
 * customer at that position through the holder and passes this adapter, so the holder can delete
 * the row later.
 */
package com.talsalix.travel.ui.mine;

import adapter.BaseListAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.response.CustomerListResponse;
import com.talsalix.travel.ui.R;

import java.util.ArrayList;
import java.util.List;

class ContactAdapter extends BaseListAdapter {
	
	Context context;
	/**
	 * ContactViewHolder removes entries from this list on delete, and getCount and getItem read it
	 * live, so it must always match what is shown.
	 */
	List<CustomerListResponse.Customer> contacts = new ArrayList<CustomerListResponse.Customer> ();
	public ContactAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}
	@Override
	public View generateView(int position, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.user_contact_item, null);
		ContactViewHolder holder = ContactViewHolder.createHolder(convertView);
		// fillValues casts this tag back to a ContactViewHolder, so every inflated row must get its
		// holder here.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void fillValues(int position, View content) {
		ContactViewHolder holder = (ContactViewHolder) content.getTag();
		holder.bind(contacts.get(position), this);
	}

}
