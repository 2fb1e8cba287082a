package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

/**
 * The pages of the slideshow settings preview (kind 1): the samples in turn, as many pages as the
 * preview's slide counter can reach (it wraps before 999).
 */
public final class PreviewPagerAdapter extends PagerAdapter {
    public final SlideshowOverlayPreviewView preview;
    public final byte kind;

    public PreviewPagerAdapter(SlideshowOverlayPreviewView preview, byte kind) {
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return 999;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PreviewElement[] samples = SlideshowOverlayPreviewView.SAMPLES;
        PreviewPage page = new PreviewPage(container.getContext(), samples[position % samples.length]);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pager's hand-drawn transitions find their pages by position.
        preview.viewPager.putPageView(page, position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
