/*
 * Holds one contact row's views and binds a customer into them. It is also the click listener for
 * the row's delete control. A click drops the row from the adapter's list at once, then posts the
 * delete request, whose reply DeleteContactCallback handles.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;
import android.widget.TextView;

import app.response.CustomerListResponse;
import com.talsalix.travel.ui.R;
import net.HttpClient;
import net.RequestParams;

class ContactViewHolder implements View.OnClickListener {
	TextView nameView;
	TextView idTypeView;
	TextView idNumberView;
	public CustomerListResponse.Customer contact;
	ContactAdapter adapter;
	
	public static ContactViewHolder createHolder(View convertView) {
		ContactViewHolder holder = new  ContactViewHolder ();
		holder.nameView = (TextView)convertView.findViewById(R.id.user_contact_name);
		holder.idTypeView = (TextView)convertView.findViewById(R.id.id_type);
		holder.idNumberView = (TextView)convertView.findViewById(R.id.id_number);
		// The holder is its own listener, so a click acts on whatever contact and adapter the last
		// bind call set.
		convertView.findViewById(R.id.delete_content).setOnClickListener(holder);
		return holder;
	}

	public void bind(CustomerListResponse.Customer contact, ContactAdapter adapter) {
		this.contact = contact;
		this.adapter = adapter;
		nameView.setText(contact.name);
		// Card types 1 to 4 get a label. Any other value clears the label.
		if(contact.cardType == 1){
			idTypeView.setText("身份证:");
		}else if(contact.cardType == 2){
			idTypeView.setText("护照:");
		}else if(contact.cardType == 3){
			idTypeView.setText("台胞证:");
		}else if(contact.cardType == 4){
			idTypeView.setText("回乡证:");
		}else{
			idTypeView.setText("");
		}
		idNumberView.setText(contact.cardNo);
	}
	

	@Override
	public void onClick(View v) {
		// The position is looked up before remove, because indexOf could no longer find the
		// contact afterwards.
		adapter.closeItem(adapter.contacts.indexOf(contact));
		adapter.contacts.remove(contact);
		adapter.notifyDataSetChanged();
		requestDelete(contact.customerId);
		
	}

	private void requestDelete(int customerId) {
		RequestParams params = new RequestParams();
		// The id is sent as a decimal string, so 42 becomes "42".
		params.put("CustomerID", customerId+"");
		HttpClient.getInstance().post("User/Customer/V20101DelCustomer.aspx", params, new DeleteContactCallback(this));
	}

}
