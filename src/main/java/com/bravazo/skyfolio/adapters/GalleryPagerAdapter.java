package com.bravazo.skyfolio.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

import unnamed.ImageGridAdapter;
import unnamed.MediaItemList;
import unnamed.VideoSlideHandler;
import unnamed.ZoomImageView;

/**
 * Serves the gallery's page views (VideoSlideHandler, the slide grid adapter) as ViewPager
 * pages. Each page is built fresh, with no recycled view.
 */
public class GalleryPagerAdapter extends PagerAdapter {
    public ImageGridAdapter gridAdapter = null;
    View mCurrentView = null;
    public GalleryActivity activity;
    /** The page views the pager holds now, each with its position (TaskRunnable4 kind 28 rebinds them). */
    public final IdentityHashMap unboundViews = new IdentityHashMap();
    /** The values of the images the pages show, in page order. */
    public MediaItemList items;
    /** Plays the selected page's video as its play button does; AutoPlayRunnable clicks it after a swipe. */
    public View.OnClickListener autoPlayListener;

    public GalleryPagerAdapter(GalleryActivity parent, List<SnapImage> list) {
        activity = parent;
        gridAdapter = new VideoSlideHandler(parent, parent.operationsHelper, parent.currentAlbum, list, "image");
        items = buildItems(list);
        autoPlayListener = (View.OnClickListener) gridAdapter;
    }

    /** One copy of each image's values, in the order of the list. */
    public static MediaItemList buildItems(List images) {
        ArrayList values = new ArrayList(images == null ? 0 : images.size());
        if (images != null) {
            for (Object image : images) {
                values.add(new HashMap(((SnapImage) image).m_data));
            }
        }
        return new MediaItemList(values);
    }

    /** The zoomable picture of a page view (the grid adapter tags each page with it), or null. */
    public static ZoomImageView findZoomImage(View page) {
        Object tag = page == null ? null : page.getTag();
        return tag instanceof ZoomImageView ? (ZoomImageView) tag : null;
    }

    public void setParent(GalleryActivity parent) {
        activity = parent;
        gridAdapter.activity = parent;
    }

    @Override
    public int getCount() {
        return gridAdapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = gridAdapter.getView(position, null, container);
        container.addView(view);
        // The gallery's position-to-view map follows the live pages. destroyItem clears the entry
        // before the view is removed.
        activity.getGallery().putPageView(view, position);
        unboundViews.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        activity.getGallery().putPageView(null, position);
        unboundViews.remove(object);
        View view = (View) object;
        container.removeView(view);
        // The tag is cleared once the page leaves the pager.
        view.setTag(null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Remembers the page the ViewPager marks as current, which getCurrentView returns.
        mCurrentView = (View) object;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    public ImageGridAdapter getListAdapter() {
        return gridAdapter;
    }
}
