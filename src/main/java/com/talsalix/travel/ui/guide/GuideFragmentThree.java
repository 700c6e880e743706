/*
 * Shows the third guide page by inflating guide_fragment3 and filling its img_bg image view with
 * the we_three drawable.
 */
package com.talsalix.travel.ui.guide;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsalix.travel.ui.R;

public class GuideFragmentThree extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View root = inflater.inflate(R.layout.guide_fragment3, container, false);
        ImageView imageView = (ImageView) root.findViewById(R.id.img_bg);
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached, and the bitmap is decoded with default options.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.we_three));
        return root;
    }
}
