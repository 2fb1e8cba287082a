package com.bravazo.sharedlibrary.tasks;

/** Base of the thumbnail loading tasks; they run like the other gallery tasks. */
public abstract class ThumbBaseAsyncTask<Params, Progress, Result> extends GalleryBaseAsyncTask<Params, Progress, Result> {
}
