/*
 * An ImageView that fetches its picture by URL through an ImageLoader and starts the request only
 * once layout has given it a size. setImageUrl and onLayout both go through loadImageIfNecessary,
 * which keeps at most one ImageContainer, and detaching from the window cancels it.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NetworkImageView extends ImageView
{
    int defaultImageResId;
    int errorImageResId;
    private ImageLoader.ImageContainer imageContainer;
    private ImageLoader imageLoader;
    private String url;

    public NetworkImageView(Context context)
    {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private void loadImageIfNecessary(boolean fromLayout)
    {
        int width = getWidth();
        int height = getHeight();
        // both dimensions wrap_content
        boolean wrapContent = (getLayoutParams() != null) && (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) && (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT);
        // A view with zero size that does not use wrap_content on both axes cannot be sized yet,
        // so this returns and the call after the next layout pass tries again.
        if ((width == 0) && (height == 0) && !wrapContent)
            return;
        // An empty or null URL cancels any pending request and clears the image.
        if (TextUtils.isEmpty(this.url))
        {
            if (this.imageContainer != null)
            {
                this.imageContainer.cancelRequest();
                this.imageContainer = null;
            }
            setImageBitmap(null);
            return;
        }
        if ((this.imageContainer != null) && (this.imageContainer.getRequestUrl() != null))
        {
            // A request for the same URL is left running, so repeated layout passes do not restart
            // it. A different URL cancels the old request and blanks the view first.
            if (this.imageContainer.getRequestUrl().equals(this.url))
                return;
            this.imageContainer.cancelRequest();
            setImageBitmap(null);
        }
        // This uses imageLoader, which setImageUrl stores together with the url.
        this.imageContainer = this.imageLoader.get(this.url, new ImageResponseListener(this, fromLayout));
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Nulling the container makes the next layout after reattaching issue a fresh request
        // instead of taking the same-URL shortcut.
        if (this.imageContainer != null)
        {
            this.imageContainer.cancelRequest();
            setImageBitmap(null);
            this.imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // This runs after the superclass has placed the view, so getWidth and getHeight are
        // current.
        loadImageIfNecessary(true);
    }

    public void setDefaultImageResId(int resId)
    {
        this.defaultImageResId = resId;
    }

    public void setErrorImageResId(int resId)
    {
        this.errorImageResId = resId;
    }

    public void setImageUrl(String url, ImageLoader imageLoader)
    {
        this.url = url;
        this.imageLoader = imageLoader;
        loadImageIfNecessary(false);
    }
}
