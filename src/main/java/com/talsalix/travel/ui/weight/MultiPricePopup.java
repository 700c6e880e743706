/*
 * Popup window that lists products by their default option name, numbered from 1, and can add a
 * line with unit price, quantity and total. The constructor sizes the popup from the screen height
 * and the anchor view's height and installs a touch listener that closes it. show only fills the
 * list and sets the price flag; placing the window on screen goes through PopupWindow's own
 * methods.
 */
package com.talsalix.travel.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

import app.response.Product;
import app.util.AppUtils;
import app.util.Logger;

import java.util.List;

public class MultiPricePopup extends PopupWindow {

	/**
	 * Read by each holder's bind, so it must be set before the adapter draws rows.
	 */
	boolean showPrice;

	Context context;
	LayoutInflater inflater;
	View contentView;
	ListView listView;

	/**
	 * The anchor's height is read here, so the anchor must already be laid out or its height
	 * counts as 0.
	 */
	public MultiPricePopup(Activity context, View parent) {
		super(context);
		Logger.log("-------------", parent.getHeight() + "-------5555555-----------");
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int height = context.getWindowManager().getDefaultDisplay().getHeight();
		float density = context.getResources().getDisplayMetrics().density;
		contentView = inflater.inflate(R.layout.multip_pop, null);
		listView = (ListView) contentView.findViewById(R.id.title_content);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Screen height less one and a half anchor heights plus 10 pixels; a 1920-pixel screen
		// with a 100-pixel anchor gives 1920 - 100 - 50 + 10 = 1780.
		setHeight(height - parent.getHeight() - (parent.getHeight()/2) + (int)(10 ));
		// Focusable so the popup takes touch and key input while open.
		setFocusable(true);
		setAnimationStyle(R.style.ActionSheetAnimation);
		// Semi-transparent black backdrop behind the list.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new PopupTouchListener(this));
	}

	
	public void show(List<Product> items, boolean showPrice){
		// Set before the new adapter is attached so every row drawn sees the current flag.
		this.showPrice = showPrice;
		PriceItemAdapter adapter = new PriceItemAdapter(items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Drops a ".0" ending: 12.0f gives "12", 12.5f stays "12.5"; "1.0E7" is left unchanged because
	 * its part after the dot is "0E7".
	 */
	private String formatNumber(float f) {
		String str = String.valueOf(f);

		String[] splits = str.split("\\.");

		if (splits.length > 1 && splits[1].equals("0")) {
			str = splits[0];
		}
		return str;
	}
	
	class PriceItemAdapter extends BaseAdapter {

		List<Product> items;

		public PriceItemAdapter(List<Product> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int index) {
			return items.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			PriceItemHolder holder;
			if (null == convertView) {
				holder = new PriceItemHolder();
				convertView = inflater.inflate(R.layout.multiple_info_item, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.title_info);
				holder.infoText = (TextView) convertView.findViewById(R.id.info);
				convertView.setTag(holder);
			} else {
				holder = (PriceItemHolder) convertView.getTag();
			}
			holder.bind(index, items.get(index));
			return convertView;

		}

	}

	class PriceItemHolder {
		TextView titleText;
		TextView infoText;

		public void bind(int index, Product item) {
			// Cleared first because a recycled row may still show an earlier product's text.
			titleText.setText("");
			infoText.setText("");

			// Products with no default option or an empty option name leave both lines blank.
			if (null != item.defaultOption && !AppUtils.isEmptyString(item.defaultOption.optionName)) {
				titleText.setText(String.valueOf(index + 1) + "  " + item.defaultOption.optionName);
				if ( showPrice && (item.defaultOption.selectedDateItem != null)) {
					// The price string is parsed with Float.valueOf, so a non-numeric price
					// throws. Price "99.5" and quantity 2 give "99.5元x2份=199元".
					infoText.setText(item.defaultOption.selectedDateItem.price 
							+ "元x" + item.defaultOption.quantity 
							+ "份=" + formatNumber(Float.valueOf(item.defaultOption.selectedDateItem.price) * item.defaultOption.quantity) + "元");
				}
			}
		}
	}

}
