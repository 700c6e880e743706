/*
 * Shows DetailSection entries as rows of a title and a content text, in the order of the public
 * items list. getView inflates a row layout only when no view is recycled and keeps its two text
 * views in a holder set as the view's tag. It then copies the section's title and content into
 * them. Nothing here calls notifyDataSetChanged, so callers who replace items must notify the
 * adapter themselves.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.response.ProductDetailResponse.DetailSection;

import com.talsalix.travel.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ReservationAdapter extends BaseAdapter {

	public List<DetailSection> items = new ArrayList<DetailSection>();

	LayoutInflater inflater;

	public ReservationAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
	}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReservationHolder holder;
		// Caching both TextViews in the tag means findViewById runs once per row view, not on
		// every scroll.
		if (convertView == null) {
			holder = new ReservationHolder();
			convertView = inflater.inflate(R.layout.pro_reservation_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.re_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.re_content);
			convertView.setTag(holder);
		} else {
			holder = (ReservationHolder) convertView.getTag();
		}
		holder.bind(items.get(position));
		return convertView;
	}

	class ReservationHolder {

		TextView titleView;

		TextView contentView;

		public void bind(final DetailSection item) {
			// Both fields are set on every bind, so a recycled row never keeps text from the
			// section it showed before.
			titleView.setText(item.title);
			contentView.setText(item.content);
		}

	}

}
