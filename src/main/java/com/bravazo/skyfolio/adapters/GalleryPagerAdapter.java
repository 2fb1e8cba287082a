package com.bravazo.skyfolio.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;

import unnamed.ImageGridAdapter;
import unnamed.VideoSlideHandler;

/**
 * Serves the gallery's page views (VideoSlideHandler, the slide grid adapter) as ViewPager
 * pages. Each page is built fresh, with no recycled view.
 */
public class GalleryPagerAdapter extends PagerAdapter {
    public ImageGridAdapter gridAdapter = null;
    View mCurrentView = null;
    public GalleryActivity activity;

    public GalleryPagerAdapter(GalleryActivity parent, List<SnapImage> list) {
        activity = parent;
        gridAdapter = new VideoSlideHandler(parent, ImageRepository.INSTANCE, parent.currentAlbum, list, "image");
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
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        activity.getGallery().putPageView(null, position);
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
