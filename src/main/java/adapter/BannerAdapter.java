/*
 * Shows one network image page per URL in the public items list, reusing each page view through a
 * holder kept in the view's tag. Callers fill items and then call refresh or refreshItems so the
 * pager rebinds. createView binds the URL at the requested position through the application's
 * shared Volley ImageLoader. The autoPlay flag is only stored and returned here, and the
 * constructor sets it to false.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {

	public List<String> items = new ArrayList<String>();

	Context context;

	LayoutInflater inflater;

	ImageLoader imageLoader;

	public BannerAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		autoPlay = false;
		// Takes the one ImageLoader held by the application object rather than building a loader
		// for each adapter.
		imageLoader = FApplication.getInstance().getImageLoader();
	}

	// Detail screens call these after replacing items.
	public void refresh() { notifyDataSetChanged(); }
	public void refreshItems() { notifyDataSetChanged(); }

	@Override
	public int getCount() {
		return items.size();
	}

	private int getDataPosition(int position) {
		// Maps a pager position to an index in items one to one, so position 3 reads items.get(3).
		return position;
	}

	@Override
	public View createView(final int position, View view, ViewGroup container) {
		BannerHolder holder;
		// A null view means there is no recycled page, so the layout is inflated and its image
		// view is cached in a new holder. Otherwise the holder already stored in the tag is
		// reused.
		if (view == null) {
			holder = new BannerHolder();
			view = inflater.inflate(R.layout.top_banner, null);
			holder.image = (NetworkImageView) view.findViewById(R.id.show_image);
			view.setTag(holder);
		} else {
			holder = (BannerHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}

	private boolean autoPlay;

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public BannerAdapter setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		return this;
	}

	class BannerHolder {

		NetworkImageView image;

		public void bind(final int position) {
			image.setImageUrl(items.get(getDataPosition(position)), imageLoader);

		}

	}

}
