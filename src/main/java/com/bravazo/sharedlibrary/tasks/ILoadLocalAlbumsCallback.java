/*
 * Callback that receives the list of local albums once loaded.
 */
package com.bravazo.sharedlibrary.tasks;

import com.bravazo.sharedlibrary.LocalAlbum;

import java.util.List;

public interface ILoadLocalAlbumsCallback {
	public void execute(List<LocalAlbum> localAlbums);
}
