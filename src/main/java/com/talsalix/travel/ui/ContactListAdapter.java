/*
 * Swipeable list adapter for saved contacts: it inflates a row layout for each view, attaches a
 * ContactViewHolder to it and fills the holder from the contact at each position.
 * ContactViewHolder reads items and context back from this adapter when a row's delete button is
 * clicked.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseListAdapter;
import app.response.CustomerListResponse;

class ContactListAdapter extends BaseListAdapter {
    /**
     * Starts empty, so getCount is 0 until the list is filled; ContactViewHolder removes entries
     * from it directly.
     */
    List<CustomerListResponse.Customer> items = new ArrayList<CustomerListResponse.Customer>();
    Context context;

    public ContactListAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.user_contact_item, null);
        // fillValues casts this tag back to ContactViewHolder, so every row view must come from
        // generateView.
        view.setTag(ContactViewHolder.createHolder(view));

        return view;
    }

    @Override
    public void fillValues(int position, View view) {
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        holder.showContact(items.get(position), this);
    }
}
