/*
 * Inflates the reservation layout, binds its ListView to an inner adapter that reads this dialog's
 * reservations field, and fixes the window size. Callers go through create(), which stores the
 * instance in current. They then call showReservations, which swaps in a new list, refreshes the
 * adapter and shows current. onStop clears current only while it still points to this dialog.
 */
package com.talsalix.travel.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.response.ProductDetailResponse.DetailSection;

import com.talsalix.travel.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Centered dialog listing DetailSection rows as title and content. create() keeps the newest
 * instance in the static current field until it stops.
 */
public class ReservationDialog extends Dialog {

   TextView titleView;
   ListView listView;
   LayoutInflater inflater;
   ReservationAdapter adapter;
   public static ReservationDialog current;
	public  ReservationDialog(Context context, int mytheme) {
		super(context, mytheme);
		this.inflater = LayoutInflater.from(context);
		// The view is inflated without a parent, so the root's own layout_ attributes are dropped,
		// and the window parameters set below decide the size.
		View dialog = inflater.inflate(R.layout.reservation_dialog, null);
		this.titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        this.listView = (ListView) dialog.findViewById(R.id.reservation_list);
        
        adapter = new ReservationAdapter();
        listView.setAdapter(adapter);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.rush_close);
        ReservationCloseListener closeListener = new ReservationCloseListener(this);
        closeButton.setOnClickListener(closeListener);
		setContentView(dialog);
		Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
       float density = context.getResources().getDisplayMetrics().density;
       // 450 dp converted to pixels: at density 2.0 this is 450 * 2.0 = 900 px, and the int cast
       // truncates any fraction.
       int height = (int)(450*density);
       	  params.height = height;
          
          window.setAttributes(params);
	}
	
	public static ReservationDialog create(Context context) {
        current = new ReservationDialog(context, R.style.Trdialog_full);
        return current;
    }
	public List<DetailSection> reservations = new ArrayList<DetailSection>();
	
	/**
	 * The title is only ever made visible here, never hidden, so a false flag keeps the visibility
	 * it already had. The list must not be null, because getCount calls size() on it. The list is
	 * stored by reference, so later edits by the caller appear on the next refresh.
	 */
	public void showReservations( boolean showTitiel, String title, List<DetailSection> reservations) {
		if (showTitiel) {
			current.titleView.setVisibility(View.VISIBLE);
    		current.titleView.setText(title);
		}
		this.reservations = reservations;
		// Runs after the field is replaced, so the ListView re-reads the new list's size and rows.
		adapter.notifyDataSetChanged();
    	current.show();
    }
	
	class ReservationHolder{
		TextView titleView;
		TextView contentView;
		
		public void bind(DetailSection section) {
			titleView.setText(section.title);
			contentView.setText(section.content);
		}
		
	}
	
	/**
	 * Reads the outer dialog's reservations field on every call instead of keeping its own copy,
	 * so reassigning that field is enough to change what is listed.
	 */
	class ReservationAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return reservations.size();
		}

		@Override
		public Object getItem(int position) {
			return reservations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReservationHolder holder = null;
			// ListView hands back a previously returned row as convertView. New rows are inflated
			// once and keep their holder in the tag, so the id lookups happen only when a row is
			// created.
			if (convertView == null) {
				holder= new ReservationHolder();
				convertView = inflater.inflate(R.layout.pro_reservation_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.re_title);
				holder.contentView =  (TextView) convertView.findViewById(R.id.re_content);
				convertView.setTag(holder);
			}else{
				holder = (ReservationHolder) convertView.getTag();
			}
			
			holder.bind(reservations.get(position));
			
			return convertView;
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The guard stops an older dialog that is stopping from clearing a newer one that create()
		// stored afterwards.
		if (current == this) {
			current = null;
		}
	}
}
