/*
 * Backs a list or grid with one network image per URL string in items, inflating a row layout once
 * and reusing it through a holder stored in the view's tag. getView binds the URL at each position
 * through the application's shared Volley ImageLoader. getItem returns that URL and getItemId
 * returns the position itself.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CommentIconAdapter extends BaseAdapter {

	public List<String> items = new ArrayList<String>();

	Context context;

	LayoutInflater inflater;

	ImageLoader imageLoader;

	public CommentIconAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = FApplication.getInstance().getImageLoader();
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
		IconHolder holder;
		// With no recycled view the layout is inflated and its image view is cached. A recycled
		// view already carries its holder, so findViewById runs once per view.
		if (convertView == null) {
			holder = new IconHolder();
			convertView = inflater.inflate(R.layout.comment_user_icon, null);
			holder.icon = (NetworkImageView) convertView.findViewById(R.id.show_image);
			convertView.setTag(holder);
		} else {
			holder = (IconHolder) convertView.getTag();
		}
		holder.bind(items.get(position));
		return convertView;
	}

	class IconHolder {

		NetworkImageView icon;

		public void bind(final String imageUrl) {
			// The URL is passed on every bind, so a recycled view shows this row's image rather
			// than the previous one.
			icon.setImageUrl(imageUrl, imageLoader);
		}

	}

}
