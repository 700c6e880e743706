/*
 * Pager adapter that shows a list of drawable resource ids as banner images, reusing pages through
 * a holder kept in each view's tag. With looping on it reports a huge page count and maps each
 * position back into the list with a modulo, so paging can go on in both directions. Looping is
 * off until setLoopEnabled(true) is called.
 */
package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsalix.travel.ui.R;

import java.util.List;

public class LoopBannerAdapter extends RecyclingPagerAdapter{
	private Context context;
    private List<Integer> images;
    private int realCount;
    private boolean loopEnabled; 
    LayoutInflater inflater;
    
    public LoopBannerAdapter(Context context, List<Integer> imageIdList){
        this.context = context;
        this.images = imageIdList;
        // Refreshed by toRealPosition, so later changes to the list size are seen there.
        this.realCount = images.size();
        this.loopEnabled = false;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
        // An empty list reports 0 even with looping on, so the modulo in toRealPosition is never
        // reached with a zero size.
        return loopEnabled && !images.isEmpty() ? Integer.MAX_VALUE : images.size();
		
	}

    private int toRealPosition(int position) {
        realCount = images.size();
        // With 3 images and looping on, position 7 maps to 7 % 3 = 1; with looping off the
        // position is used as it is.
        return loopEnabled ? position % realCount : position;
    }
    
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		 BannerViewHolder holder;
	        // A new page gets its image view cached in a holder; a recycled page reuses the cached
	        // view and only its image is replaced.
	        if (convertView == null) {
	        	holder = new BannerViewHolder();
	        	convertView = inflater.inflate(R.layout.top_banner, null);
	 			holder.image = (ImageView) convertView.findViewById(R.id.show_image);
	 			convertView.setTag(holder);
	        } else {
	        	holder = (BannerViewHolder) convertView.getTag();
	        }

	        holder.image.setImageResource(images.get(toRealPosition(position)));
	        return convertView;
	}
	public boolean isLoopEnabled() {
        return loopEnabled;
    }
	/**
	 * Returns this so it can be chained after the constructor; getCount changes at once with the
	 * flag.
	 */
	public LoopBannerAdapter setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        return this;
    }
	
    private static class BannerViewHolder {
    	ImageView image;
    }

}
