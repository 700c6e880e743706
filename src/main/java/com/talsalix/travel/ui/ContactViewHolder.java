/*
 * Holds the views of one contact row and deletes that contact when the row's delete button is
 * clicked. createHolder binds the views once for each inflated row. showContact must then run
 * before any click, since onClick and DeleteContactCallback use the contact and adapter it stores.
 * A delete removes the row locally first and then sends the request to the server.
 */
package com.talsalix.travel.ui;

import android.view.View;
import android.widget.TextView;

import app.response.CustomerListResponse;
import net.HttpClient;
import net.RequestParams;

class ContactViewHolder implements View.OnClickListener {
    public CustomerListResponse.Customer contact;
    ContactListAdapter adapter;
    TextView nameView;
    TextView typeView;
    TextView numberView;

    public static ContactViewHolder createHolder(View view) {

        ContactViewHolder holder = new ContactViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.user_contact_name);
	    holder.typeView = (TextView) view.findViewById(R.id.id_type);
        holder.numberView = (TextView) view.findViewById(R.id.id_number);
        view.findViewById(R.id.delete_content).setOnClickListener(holder);
        return holder;
    }

    public void showContact(CustomerListResponse.Customer contact, ContactListAdapter adapter) {
	    this.contact = contact;
	    this.adapter = adapter;

	    nameView.setText(contact.name);
	    // Only card types 1 to 4 set the label; any other value clears the text the view
	    // already shows.
	    if(contact.cardType == 1) {
		    typeView.setText("身份证:");
	    } else if(contact.cardType == 2) {
		    typeView.setText("护照:");
	    } else if(contact.cardType == 3) {
		    typeView.setText("台胞证:");
	    } else if(contact.cardType == 4) {
		    typeView.setText("回乡证:");
	    } else {
		    typeView.setText("");
	    }
        numberView.setText(contact.cardNo);
    }

    @Override
    public void onClick(final View view) {

        // The index is looked up while the contact is still in items; after remove, indexOf would
        // return -1.
        adapter.closeItem(adapter.items.indexOf(contact));
        adapter.items.remove(contact);
        adapter.notifyDataSetChanged();

        // The server call runs after the row is gone; DeleteContactCallback only shows a toast on
        // failure and does not put the row back.
        deleteCustomer(contact.customerId);
    }

    private void deleteCustomer(int customerId) {
        RequestParams params = new RequestParams();
        params.put("CustomerID", String.valueOf(customerId));
        HttpClient.getInstance().post("User/Customer/V20101DelCustomer.aspx", params, new DeleteContactCallback(this));
    }
}
