/*
 * Callback that receives one loaded local thumbnail as a bitmap.
 */
package com.bravazo.sharedlibrary.tasks;

import android.graphics.Bitmap;

public interface ILoadLocalThumbnailCallback {
	public void execute(Bitmap bitmap);
}
