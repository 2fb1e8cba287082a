/*
 * Runs the completion step of several background task families on the handler's thread, chosen by
 * the taskType byte fixed at construction. Each message carries in obj a family-specific record
 * holding the task and its result. A what of 1 delivers the result, a what of 3 ends the task
 * without one in every family except album image, and other codes take no action. Before delivery
 * the task's cancel flag is checked, and a cancelled task gets null. On what 1 and 3, families 4,
 * 5 and 6 mark the task FINISHED and run its one-shot listener, even when delivery throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.bravazo.sharedlibrary.SharedConstants;
import com.bravazo.sharedlibrary.tasks.GalleryBaseAsyncTask;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.HashMap;
import java.util.concurrent.FutureTask;

/**
 * The taskType picks the task family: 0 album image (AlbumImageAsyncTask), 1 background task
 * (BaseAsyncTask), 2 gallery (BackgroundTask2), 4 SMB gallery (AsyncWorker), 5 SMB thumb
 * (ThumbnailLoadTask), 6 thumb (BackgroundTask). Any other value, including 3, gets Handler's default handling.
 */
public class TaskHandler extends Handler {
    /**
     * Fixed per handler, so one instance only ever handles one task family.
     */
    public final byte taskType;

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's Looper and
     * throws if that thread has none.
     */
    public TaskHandler(byte taskType) {
        this.taskType = taskType;
    }

    /**
     * Messages are handled on the given looper's thread.
     */
    public TaskHandler(Looper looper, byte taskType) {
        super(looper);
        this.taskType = taskType;
        if (taskType != 8) {
            Looper.getMainLooper();
        }
    }

    /**
     * Also takes a Handler.Callback, which Handler consults before handleMessage.
     */
    public TaskHandler(Looper looper, Handler.Callback callback, byte taskType) {
        super(looper, callback);
        this.taskType = taskType;
        if (taskType != 10) {
            Looper.getMainLooper();
        }
    }

    // what == 1 delivers a task result, what == 3 finishes the task without one
    @Override
    public void handleMessage(Message message) {
        switch (this.taskType) {
            case 0: {
                // Album-image record: descriptor is the task and args[0] the decoded bitmap.
                Invocation2 invocation = (Invocation2) message.obj;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            AlbumImageAsyncTask albumImageAsyncTask = invocation.descriptor;
                        }
                    } else {
                        AlbumImageAsyncTask albumImageAsyncTask = invocation.descriptor;
                    }
                } else {
                    AlbumImageAsyncTask albumImageAsyncTask = invocation.descriptor;
                    Object result = invocation.args[0];
                    // The cancelled check also guards both branches below, so a cancelled task
                    // leaves the view untouched.
                    Bitmap bitmap = (Bitmap) (!albumImageAsyncTask.futureTask.isCancelled() ? result : null);
                    FutureTask futureTask = albumImageAsyncTask.futureTask;
                    ImageView imageView = albumImageAsyncTask.imageView;
                    FolderCacheHandle folderCacheHandle = albumImageAsyncTask.folderCache;
                    // With a folder cache, the view is only updated if the cache state still
                    // matches the activity's current MediaStoreHelper state and the session
                    // token's generation is still current; a stale result is dropped without
                    // touching the view.
                    if (folderCacheHandle != null) {
                        if (!futureTask.isCancelled() && imageView != null && folderCacheHandle.getState().equals(MediaStoreHelper.getState(albumImageAsyncTask.activity)) && ImageRepository.isGenerationCurrent(albumImageAsyncTask.sessionToken)) {
                            // A null or recycled bitmap shows the image_unavailable drawable
                            // instead.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(R.drawable.image_unavailable);
                            }
                        }
                    } else {
                        try {
                            if (imageView != null && !futureTask.isCancelled()) {
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    HashMap<String, Object> data = albumImageAsyncTask.album.m_data;
                                    String tag = SharedConstants.LOG_TAG;
                                    // Only non-local items are resized, and only while the
                                    // resize_thumbnails flag is on.
                                    if (!MediaHelper.hasLocalType(data) && FeatureFlags.isEnabled("resize_thumbnails")) {
                                        // Scales to a square of the larger view side, so a 300x200
                                        // view gives 300. An unmeasured view gives 0 and keeps the
                                        // bitmap as is.
                                        int iMax = Math.max(imageView.getWidth(), imageView.getHeight());
                                        if (iMax > 0) {
                                            bitmap = BitmapUtils.scaleToSquare(bitmap, iMax);
                                        }
                                    }
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    imageView.setImageResource(R.drawable.image_unavailable);
                                }
                            }
                        } catch (Throwable th) {
                            Object lock = ImageRepository.locationLock;
                            // Errors while showing the image are logged and swallowed, so the
                            // status below is still set to FINISHED.
                            Logger6.error("", th);
                        }
                    }
                    // Set after either branch, but only for what 1.
                    albumImageAsyncTask.status = GalleryBaseAsyncTask.Status.FINISHED;
                }
                return;
            }
            case 1: {
                // Background-task record holding the task and its result.
                TaskResult invocation = (TaskResult) message.obj;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            // Ending without a result calls the task's onCancelled hook.
                            invocation.task.onCancelled();
                        }
                    } else {
                        BaseAsyncTask backgroundTask = invocation.task;
                    }
                } else {
                    BaseAsyncTask backgroundTask = invocation.task;
                    Object result = invocation.result;
                    // onPostExecute receives null if the future was cancelled.
                    backgroundTask.onPostExecute(!backgroundTask.future.isCancelled() ? result : null);
                    // Set only after onPostExecute returns, so a throwing onPostExecute leaves the
                    // previous status.
                    backgroundTask.status = GalleryBaseAsyncTask.Status.FINISHED;
                }
                return;
            }
            case 2: {
                // Gallery record with the task and its result.
                GalleryTaskResult invocation = (GalleryTaskResult) message.obj;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            BackgroundTask2 task = invocation.task;
                            // Completion without a result still finishes the task.
                            task.onCancelled();
                        }
                    } else {
                        BackgroundTask2 task = invocation.task;
                    }
                } else {
                    BackgroundTask2 task = invocation.task;
                    Object result = invocation.result;
                    // This family asks the task itself whether it is cancelled, and sets no status
                    // here.
                    Object value = task.isCancelled() ? null : result;
                    task.onPostExecute(value);
                }
                return;
            }
            case 4: {
                // Hoisted because both the what 1 and what 3 paths set it.
                GalleryBaseAsyncTask.Status finished = GalleryBaseAsyncTask.Status.FINISHED;
                WorkerResult invocation = (WorkerResult) message.obj;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            // Ending without a result marks the task FINISHED and runs its
                            // listener once.
                            AsyncWorker task = invocation.task;
                            task.status = finished;
                            Runnable listener = task.runnable;
                            // The field is cleared before the listener runs, so a re-entrant or
                            // repeated finish cannot run it again.
                            task.runnable = null;
                            if (listener != null) {
                                listener.run();
                            }
                        }
                    } else {
                        AsyncWorker task = invocation.task;
                    }
                } else {
                    AsyncWorker task = invocation.task;
                    Object result = invocation.result;
                    // The task's cancelled flag replaces the result with null before it reaches
                    // the callback.
                    Object value = task.cancelled ? null : result;
                    try {
                        // A result that is not a Bitmap throws ClassCastException here, yet the
                        // finally block still finishes the task.
                        Bitmap bitmap = (Bitmap) value;
                        task.callback.showResult(bitmap);
                    } finally {
                        // Runs whether or not showResult throws, so the task always ends FINISHED
                        // and a pending listener still runs.
                        task.status = finished;
                        Runnable listener = task.runnable;
                        task.runnable = null;
                        if (listener != null) {
                            listener.run();
                        }
                    }
                }
                return;
            }
            case 5: {
                GalleryBaseAsyncTask.Status finished = GalleryBaseAsyncTask.Status.FINISHED;
                // Same flow as the SMB gallery family, with cancelRequested as the cancel flag and
                // loader as the receiver.
                ThumbnailResult invocation = (ThumbnailResult) message.obj;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            ThumbnailLoadTask task = invocation.task;
                            task.status = finished;
                            // Cleared before running, as in the family above.
                            Runnable listener = task.listener;
                            task.listener = null;
                            if (listener != null) {
                                listener.run();
                            }
                        }
                    } else {
                        ThumbnailLoadTask task = invocation.task;
                    }
                } else {
                    ThumbnailLoadTask task = invocation.task;
                    Object result = invocation.result;
                    // With cancelRequested set, loader.showResult gets null.
                    Object value = task.cancelRequested ? null : result;
                    try {
                        Bitmap bitmap = (Bitmap) value;
                        task.loader.showResult(bitmap);
                    } finally {
                        task.status = finished;
                        Runnable listener = task.listener;
                        task.listener = null;
                        if (listener != null) {
                            listener.run();
                        }
                    }
                }
                return;
            }
            case 6: {
                GalleryBaseAsyncTask.Status finished = GalleryBaseAsyncTask.Status.FINISHED;
                // Thumb record: target is the task and args[0] the result.
                Invocation invocation = (Invocation) message.obj;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            BackgroundTask task = invocation.target;
                            task.status = finished;
                            // The listener is taken and cleared before it runs, so it fires at
                            // most once per task.
                            Runnable listener = task.listener;
                            task.listener = null;
                            if (listener != null) {
                                listener.run();
                            }
                        }
                    } else {
                        BackgroundTask task = invocation.target;
                    }
                } else {
                    BackgroundTask task = invocation.target;
                    // A set cancelled flag sends null to onResult.
                    Object result = invocation.args[0];
                    Object value = task.cancelled ? null : result;
                    try {
                        // Unlike families 4 and 5, the raw result goes to onResult with no Bitmap
                        // cast.
                        task.onResult(value);
                    } finally {
                        task.status = finished;
                        Runnable listener = task.listener;
                        task.listener = null;
                        if (listener != null) {
                            listener.run();
                        }
                    }
                }
                return;
            }
            default:
                super.handleMessage(message);
                return;
        }
    }

}
