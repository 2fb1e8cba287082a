/*
 * Packs one of several deferred UI actions into a Runnable: run switches on the type byte, casts
 * target to the object that action needs and hands it the int value. The three-argument
 * constructor sets any type, and the RequestResult constructor fixes type 6, which reaches the
 * default branch for a cast-application disconnect.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.bravazo.skyfolio.CastNotificationService;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;

public final class DispatchRunnable2 implements Runnable {
    public final byte type;
    public final Object target;
    public final int value;

    public DispatchRunnable2(CastCallbacks callbacks, RequestResult requestResult, int value) {
        this.type = 6;
        this.target = requestResult;
        this.value = value;
    }

    @Override
    public final void run() {
        byte type = this.type;
        int value = this.value;
        Object target = this.target;
        switch (type) {
            case 0:
                ((IntCallback) target).call(value);
                return;
            case 1: {
                FolderDeleteTask holder = (FolderDeleteTask) target;
                ((AlertDialog2) holder.progressDialog).setMessage("Deleting folder " + value + " of " + ((ArrayList) holder.folders).size() + "...");
                return;
            }
            case 2: {
                GalleryActivity activity = (GalleryActivity) ((GalleryPageListener) target).target;
                // The first argument is the offscreen page limit plus value plus 1, so a limit of
                // 2 and value 3 give 6; the second is 1.
                activity.prefetchImages(activity.slideshowPager.getOffscreenPageLimit() + value + 1, 1);
                return;
            }
            case 3: {
                AlertDialog2 dialog = (AlertDialog2) ((DialogTarget) target).dialog;
                // Focus moves to the dialog's focus view before the owner's controller handles the
                // selected item value.
                dialog.focusView.requestFocus();
                dialog.owner.controller.handleMenuSelection(value);
                return;
            }
            case 4: {
                UploadData uploadData = (UploadData) ((TypedHolder3) target).data;
                // Upload data, fragment, view and list may each be absent; progress is stored only
                // when a fragment exists, and the list is redrawn only when its view was found.
                if (uploadData != null) {
                    UploadFragment fragment = uploadData.fragment;
                    if (fragment != null) {
                        uploadData.m_progress = value;
                        View view = fragment.rootView;
                        ListView listView = view != null ? (ListView) view.findViewById(R.id.asset_list) : null;
                        if (listView != null) {
                            ((UploadingAdapter) listView.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
                return;
            }
            case 5:
                ((IntHandler) target).handle(value);
                return;
            default: {
                CastStateListener state = ((RequestResult) target).castStateListener;
                // getClass throws NullPointerException when the listener is null, before anything
                // is logged.
                state.getClass();
                String message = "CastActivity - onApplicationDisconnected: " + value;
                Object lock = ImageRepository.lock;
                DebugLog.log(message);
                ServiceHolder serviceHolder = AppState.notificationService;
                // The notification service is stopped only if one is registered; the controller
                // update with -1 and the refresh from the owner's base context run either way.
                if (serviceHolder != null) {
                    DebugLog.log("CastNotificationService - onApplicationDisconnected");
                    ((CastNotificationService) serviceHolder.service).stopSelf();
                }
                AppState.castController.update(-1);
                AppState.refresh(((AppState) state.owner).getBaseContext());
                return;
            }
        }
    }

    public DispatchRunnable2(Object target, int value, byte type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }
}
