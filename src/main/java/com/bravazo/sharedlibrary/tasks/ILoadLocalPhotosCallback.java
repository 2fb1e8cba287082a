/*
 * Callback that receives the list of local photos once loaded.
 */
package com.bravazo.sharedlibrary.tasks;

import com.bravazo.sharedlibrary.LocalPhoto;

import java.util.List;

public interface ILoadLocalPhotosCallback {
	public void execute(List<LocalPhoto> localPhotos);
}
