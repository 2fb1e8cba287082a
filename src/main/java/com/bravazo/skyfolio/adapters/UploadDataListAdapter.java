/*
 * Supplies square thumbnail ImageViews for a Gallery, one per UploadData item, building each
 * bitmap from the item's URL. getView chooses a source by the URL's shape: video media get a
 * thumbnail with a video symbol drawn near its center (or the symbol alone), image media get an
 * image thumbnail, and other URIs are decoded through an opened file descriptor at a size scaled
 * to screen density. Decoded bitmaps are kept in a Uri-keyed map of soft references, so later
 * calls reuse them until the runtime reclaims them. The adapter reads the caller's list directly,
 * so changes to that list show up in getCount and getView.
 */
package com.bravazo.skyfolio.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.operations.SnapUploadOperations;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import unnamed.UploadPreviewAdapter;

//----------------------------------------------------------------------------------------------------
// UploadDataListAdapter - HEADER
//----------------------------------------------------------------------------------------------------
public class UploadDataListAdapter extends BaseAdapter {
	private Activity m_parent = null; 
	private List<UploadData> m_data = null;
	private int m_galleryItemBackground = 0;
	/**
	 * A cleared soft reference returns null, which getView treats like a miss and decodes again;
	 * entries are never removed from the map.
	 */
	private HashMap<Uri,SoftReference<Bitmap>> m_bitmaps = new HashMap<Uri,SoftReference<Bitmap>>(); 

    //----------------------------------------------------------------------------------------------------
    // UploadDataListAdapter::UploadDataListAdapter
    //----------------------------------------------------------------------------------------------------
    public UploadDataListAdapter(Activity parent, List<UploadData> items) {
        m_parent = parent;
        m_data = items;

        // Takes the first attribute of the mygallery styleable as the item background resource id,
        // or 0 when it is unset; recycle hands the TypedArray back once the id is read.
        TypedArray a = parent.obtainStyledAttributes(R.styleable.mygallery);
        m_galleryItemBackground = a.getResourceId(0, 0);
        a.recycle();
    }

    //----------------------------------------------------------------------------------------------------
    // UploadDataListAdapter::getCount
    //----------------------------------------------------------------------------------------------------
	@Override
	public int getCount() {
		return m_data.size();
	}

    //----------------------------------------------------------------------------------------------------
    // UploadDataListAdapter::getItem
    //----------------------------------------------------------------------------------------------------
	@Override
	public Object getItem(int position) {
		return m_data.get(position);
	}

    //----------------------------------------------------------------------------------------------------
    // UploadDataListAdapter::getItemId
    //----------------------------------------------------------------------------------------------------
	@Override
	public long getItemId(int position) {
		// Items with equal hash codes get the same id.
		return m_data.get(position).hashCode();
	}

    //----------------------------------------------------------------------------------------------------
    // UploadDataListAdapter::getView
    //----------------------------------------------------------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadData data = m_data.get(position);
		// A recycled view is cast to ImageView below, which holds because this adapter only ever
		// creates ImageViews.
		View view = convertView != null ? convertView : new ImageView(m_parent);
		Uri path = Uri.parse(data.m_url);
		ImageView tview = ((ImageView)view);
		Bitmap bm = null;
		SoftReference<Bitmap> sr = m_bitmaps.get(path);
		if (sr != null)
			bm = sr.get();

		Display display = ((WindowManager)m_parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The edge is 100 scaled by density, for example 240 dpi / 160 gives 1.5, so 150 px; at
        // 160 dpi it stays 100 px.
        int size = (int)(((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT) * 100.0F);
        try {
            if (bm == null){
                try{
                    // For video media the last path segment is read as the media id.
                    if (path.toString().indexOf("/video/media/") != -1){
                        bm = UploadPreviewAdapter.getVideoThumbnail(m_parent.getContentResolver(), Long.valueOf(path.getLastPathSegment())); //media id
                        if (bm != null){
                            //draw film
                            Bitmap resultBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(resultBitmap);

                            Bitmap scaledSymbol = BitmapFactory.decodeResource(m_parent.getResources(), R.drawable.ic_video);


                            // Offsets the 36-pixel symbol so its middle lands at half the width,
                            // for example width 96 gives 30 and a rect from 30 to 66; the same
                            // offset is used for the top edge.
                            int xlate = bm.getWidth() / 2 - 18;
                            c.drawBitmap(bm, 0, 0, null);
                            Rect dest = new Rect(xlate, xlate, 36 + xlate, 36 + xlate);
                            Paint p = new Paint();
                            // A null source rect draws the whole symbol scaled into dest.
                            c.drawBitmap(scaledSymbol, null, dest, p);

                            bm = resultBitmap;
                        }
                        else {
                            //film
                            Bitmap resultBitmap = BitmapFactory.decodeResource(m_parent.getResources(), R.drawable.ic_video);
                            bm = resultBitmap;
                        }
                    }
                    else if (path.toString().startsWith("content:/") &&
                            path.toString().contains("images/media")){
                        bm = UploadPreviewAdapter.getImageThumbnail(m_parent.getContentResolver(), Long.valueOf(path.getLastPathSegment()));
                    }
                    else {
                        // Any other URI is decoded from its file descriptor to fit size by size,
                        // with the resolved file path passed along.
                        String realPath = SnapUploadOperations.getRealPathFromURI(m_parent, path);
                        ParcelFileDescriptor fd = m_parent.getContentResolver().openFileDescriptor(path, "r");
                        try {
                            FileDescriptor descriptor = fd.getFileDescriptor();
                            bm = UploadPreviewAdapter.decodeScaledBitmap(descriptor, size, size, realPath);
                        } finally {
                            try {
                                fd.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch(FileNotFoundException ee){
                    ee.printStackTrace();
                }
                // Only successful decodes are cached, so a failed item is retried on its next
                // getView call.
                if (bm != null) {
                    m_bitmaps.put(path,new SoftReference<Bitmap>(bm));
                    tview.setImageBitmap(bm);
                }
                else
                    tview.setImageBitmap(null);
            } else {
                // A cache hit skips decoding entirely.
                tview.setImageBitmap(bm);
            }
        }
        catch (OutOfMemoryError oome) {
            // If decoding runs out of memory, the view is cleared.
            // Layout and styling below still apply.
            oome.printStackTrace();
            tview.setImageBitmap(null);
        }
        // Layout and styling run on every call, so recycled views are reset to the same square.
        tview.setLayoutParams(new Gallery.LayoutParams(size, size));
        tview.setBackgroundResource(m_galleryItemBackground);
        tview.setBackgroundColor(Color.BLACK);
        tview.setFadingEdgeLength(0);
        tview.setPadding(0,0,0,0);
        // CENTER_CROP fills the square and crops whatever overflows.
        tview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return tview;
	}
};
