/*
 * Turns a click into one of many actions, chosen by the byte kind stored with a target object when
 * the listener is built. onClick casts the target to the type that kind expects and runs that
 * branch. The branches open the login and map screens, forward dialog button messages, change
 * media-route volume and group membership, step a number picker and queue uploads. The nested
 * types give the fields and methods those branches read or call. Kind and target must be paired
 * correctly at construction, because a mismatched pair fails with a ClassCastException only when
 * the view is clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.skyfolio.R;
import com.google.android.gms.maps.model.LatLng;
import com.bravazo.sharedlibrary.InfoMapActivity;
import com.bravazo.skyfolio.AccountsActivity;
import com.bravazo.skyfolio.CalibrateActivity;
import com.bravazo.skyfolio.ContactListActivity;
import com.bravazo.skyfolio.CreateAlbumActivity;
import com.bravazo.skyfolio.DownloadLocationActivity;
import com.bravazo.skyfolio.GeolocationLookupActivity;
import com.bravazo.skyfolio.LoginActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.UploadDataActivity;
import com.bravazo.skyfolio.UploadLocationActivity;
import com.bravazo.skyfolio.UploadPreparing;
import com.bravazo.skyfolio.UploaderActivity;
import com.bravazo.skyfolio.VideoActivity;



import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;

import java.io.FileNotFoundException;
import java.util.Map;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActionClickListener2 implements View.OnClickListener {
    // Selects which action onClick performs on $value.
    public final byte $kind;
    /**
     * The runtime type must match $kind. For kind 18 it is a WeakReference to the overlay, not the
     * overlay itself.
     */
    public final Object $value;

    /**
     * value is the clicked view. Kinds 3, 13, 16, 17 and 21 read it to tell which button was hit,
     * its activated state or its id, or to forward or focus it.
     */
    @Override public final void onClick(android.view.View value) {
        byte kind = $kind;
        Object target = $value;

        switch (kind) {
            // Uses request code 201, the same code as kind 1, so AccountsActivity gets both the
            // add flow and the edit flow through one result path.
            case 0: {
                AccountsActivity accountsActivity = (AccountsActivity) target;
                Intent intent = new Intent();
                intent.setClass(accountsActivity, LoginActivity.class);
                intent.putExtra("add", true);
                accountsActivity.startActivityForResult(intent, 201);
                return;
            }
            case 1: {
                // The target is the list adapter, not the activity, and its context must be an
                // AccountsActivity.
                AccountsActivity accountsActivity = (AccountsActivity) ((SourceListAdapter) target).context;
                Intent intent = new Intent();
                intent.setClass(accountsActivity, LoginActivity.class);
                try {
                    // Passes the first stored account as the "account" extra. If the file is
                    // missing, unreadable or holds an empty list, get(0) or the read throws and is
                    // only logged, and login still starts without the extra.
                    List<?> linkedList = AppUtils2.readAccounts(SDKHelper.openFile(accountsActivity, "ACCOUNTS"));
                    intent.putExtra("account", (Serializable) linkedList.get(0));
                } catch (FileNotFoundException missingFile) {
                    Logger6.warn("Account file ACCOUNTS was not found.");
                } catch (Throwable error) {
                    Logger6.error("Error opening account file 'ACCOUNTS'", error);
                }
                // Runs whatever the file read did, so a failed read still opens a blank login
                // screen.
                accountsActivity.startActivityForResult(intent, 201);
                return;
            }
            case 2:
                ((ClickAction) target).perform();
                return;
            // An alert button click. Only the clicked button's message is copied and sent, and
            // only if a template was set for that button.
            case 3:
                AlertButtonController buttonController = (AlertButtonController) target;
                Message message = null;

                if (value == buttonController.buttonPositive && buttonController.positiveMessage != null) {
                    // Message.obtain(Message) sends a copy, so the stored template is not consumed
                    // and is still there for later clicks.
                    message = Message.obtain(buttonController.positiveMessage);
                } else if (value == buttonController.buttonNegative && buttonController.negativeMessage != null) {
                    message = Message.obtain(buttonController.negativeMessage);
                } else if (value == buttonController.buttonNeutral && buttonController.neutralMessage != null) {
                    message = Message.obtain(buttonController.neutralMessage);
                }

                if (message != null) {
                    message.sendToTarget();
                }

                // Posts what=1 carrying the dialog to the button handler after every click, even
                // when no button message was sent, for example from a view that is none of the
                // three buttons.
                buttonController.buttonHandler.obtainMessage(1, buttonController.dialog).sendToTarget();
                return;
            case 4:
                ((Activity) target).onBackPressed();
                return;
            // Cancels on an outside touch only while the dialog is cancelable and showing.
            case 5:
                DismissibleDialog dismissibleDialog = (DismissibleDialog) target;
                if (dismissibleDialog.cancelable && dismissibleDialog.isShowing()) {
                    // The theme attribute is read only on the first click, and the flag caches the
                    // result. If the theme lacks the attribute, the default is true and the dialog
                    // cancels.
                    if (!dismissibleDialog.canceledOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = dismissibleDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dismissibleDialog.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        // A TypedArray must be recycled after use.
                        obtainStyledAttributes.recycle();
                        dismissibleDialog.canceledOnTouchOutsideSet = true;
                    }
                    if (dismissibleDialog.canceledOnTouchOutside) {
                        dismissibleDialog.cancel();
                    }
                    return;
                }
                return;
            case 6:
                ((CalibrateActivity) target).finish();
                return;
            // Resets the search by clearing the field and filtering with an empty string. Nothing
            // happens before the list has an adapter.
            case 7:
                ContactListActivity contactListActivity = (ContactListActivity) target;
                if (contactListActivity.getContactList().getAdapter() != null) {
                    contactListActivity.searchField.setText("");
                    ((ContactListAdapter) contactListActivity.getContactList().getAdapter()).filter("");
                    return;
                }
                return;
            case 8:
                ((CreateAlbumActivity) target).finish();
                return;
            case 9:
                ((DownloadLocationActivity) target).finish();
                return;
            case 10:
                ((GeolocationLookupActivity) target).lookupLocation();
                return;
            case 11:
                ((ClickState) target).clicked = true;
                return;
            // Only records that the click happened. Whatever reads the flag decides what to do
            // with it.
            case 12:
                ((Dialog) target).dismiss();
                return;
            // Toggles mute for one route row and then schedules a delayed volume message.
            case 13:
                RouteVolumeHolder volumeHolder = (RouteVolumeHolder) target;
                int currentVolume = 0;
                RouteControllerDialog controllerDialog = volumeHolder.controllerDialog;

                // A volume change is already pending, so its delayed message 2 is dropped before
                // this route takes over as volumeRoute.
                if (controllerDialog.volumeRoute != null) {
                    controllerDialog.handler.removeMessages(2);
                }
                controllerDialog.volumeRoute = volumeHolder.route;
                // An activated button means the route is muted now, so the click unmutes it, and
                // the other way round.
                boolean mute = !value.isActivated();
                if (!mute) {
                    // Restores the volume saved for this route id, never below 1. With no saved
                    // value the result is 1; a saved 0 gives max(1, 0) = 1; a saved 7 stays 7.
                    // Muting leaves currentVolume at 0.
                    Integer savedVolume = (Integer) controllerDialog.unmutedVolumes.get(volumeHolder.route.id);
                    if (savedVolume == null) {
                        currentVolume = 1;
                    } else {
                        currentVolume = Math.max(1, savedVolume.intValue());
                    }
                }
                volumeHolder.setMuted(mute);
                volumeHolder.volumeSlider.setProgress(currentVolume);
                volumeHolder.route.requestSetVolume(currentVolume);
                // Re-posts message 2 after 500 ms. Each click cancels the previous pending
                // message, so quick repeated clicks leave only the last one due.
                controllerDialog.handler.sendEmptyMessageDelayed(2, 500);
                return;
            // Transfers the selected group to the single clicked route.
            case 14:
                RouteProgressRow progressRowHolder = (RouteProgressRow) target;
                MediaRouteRoute mediaRouteRoute = progressRowHolder.route;
                if (mediaRouteRoute == null) {
                    // A null route throws here, so the row's views are not swapped.
                    RouteChecks.reportNull("route must not be null");
                } else {
                    // Throws IllegalStateException when no session exists, so getSession below
                    // returns a non-null session.
                    RouteSessionManager.prepare();
                    RouteSession session = RouteSessionManager.getSession();
                    RouteGroupState castRouteState = session.selectedRoute.asGroup();
                    if (castRouteState == null) {
                        Log.w("AxMediaRouter", "Ignoring attempt to transfer for a selected non-group route");
                    } else {
                        // Only the clicked route is checked. Its descriptor id is sent only if the
                        // group reports it transferable.
                        List<MediaRouteRoute> transferredRoutes = Collections.singletonList(mediaRouteRoute);
                        ArrayList transferredClientIds = new ArrayList();
                        for (MediaRouteRoute transferredRoute : transferredRoutes) {
                            if (!castRouteState.isTransferable(transferredRoute)) {
                                Log.w("AxMediaRouter", "Ignoring attempt to update the group with a non-transferable route: " + transferredRoute);
                            } else {
                                transferredClientIds.add(transferredRoute.descriptorId);
                            }
                        }

                        if (transferredClientIds.isEmpty()) {
                            Log.w("AxMediaRouter", "Ignoring attempt to update the group with non-transferable routes");
                        } else if (castRouteState.isDynamicGroup()) {
                            AbstractStateCallback controller = session.controller;
                            if (!(controller instanceof DynamicGroupController)) {
                                // Returns before the views change, so the row keeps its action
                                // view.
                                Preconditions2.fail("There is no currently selected dynamic group route.");
                                return;
                            }
                            ((DynamicGroupController) controller).updateMemberRoutes(transferredClientIds);
                        } else if (castRouteState.isConnected()) {
                            session.refreshRoutes();
                            Log.w("AxMediaRouter", "Ignoring attempt to update routes for a non-available connected route: " + castRouteState);
                        } else {
                            Log.w("AxMediaRouter", "Ignoring attempt to update routes for an unsupported group route:" + castRouteState);
                        }
                    }
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE. The row shows progress even when
                    // the transfer was refused with a warning above.
                    progressRowHolder.actionView.setVisibility(4);
                    progressRowHolder.progressView.setVisibility(0);
                    return;
                }
                return;
            // Adds the clicked route to the selected group or removes it, then updates checkmarks
            // and the group volume row.
            case 15:
                RouteItemHolder itemHolder = (RouteItemHolder) target;
                // selected is the state before the click; nowSelected is the state the row
                // switches to.
                boolean selected = itemHolder.isSelected(itemHolder.route);
                boolean nowSelected = !selected;
                boolean isGroup = itemHolder.route.isGroup();
                RouteRowsAdapter routeAdapter = itemHolder.adapter;
                // The add path refuses a selected non-group route, a non-groupable route and a
                // route already in the group. Only a dynamic group then receives addMemberRoute.
                if (!selected) {
                    MediaRouteRoute addedRoute = itemHolder.route;
                    if (addedRoute == null) {
                        RouteChecks.reportNull("route must not be null");
                        return;
                    }
                    RouteSessionManager.prepare();
                    RouteSession session = RouteSessionManager.getSession();
                    RouteGroupState groupForAdd = session.selectedRoute.asGroup();
                    if (groupForAdd == null) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add a member route to a selected non-group route");
                    } else if (!groupForAdd.isGroupable(addedRoute)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add a non-groupable member route: " + addedRoute);
                    } else if (Collections.unmodifiableList(groupForAdd.memberRoutes).contains(addedRoute)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to add an existing member route: " + addedRoute);
                    } else if (groupForAdd.isDynamicGroup()) {
                        AbstractStateCallback controller = session.controller;
                        if (!(controller instanceof DynamicGroupController)) {
                            Preconditions2.fail("There is no currently selected dynamic group route.");
                            return;
                        }
                        ((DynamicGroupController) controller).addMemberRoute(addedRoute.descriptorId);
                    } else if (groupForAdd.isConnected()) {
                        session.refreshRoutes();
                        Log.w("AxMediaRouter", "Ignoring attempt to add a route to a non-available connected route: " + groupForAdd);
                    } else {
                        Log.w("AxMediaRouter", "Ignoring attempt to add a route to an unsupported group route:" + groupForAdd);
                    }
                } else {
                    MediaRouteRoute removedRoute = itemHolder.route;
                    if (removedRoute == null) {
                        RouteChecks.reportNull("route must not be null");
                        return;
                    }
                    RouteSessionManager.prepare();
                    RouteSession session = RouteSessionManager.getSession();
                    RouteGroupState groupForRemove = session.selectedRoute.asGroup();
                    if (groupForRemove == null) {
                        Log.w("AxMediaRouter", "Ignoring attempt to remove a member route from a selected non-group route");
                    } else if (!groupForRemove.isUnselectable(removedRoute)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to remove a non-unselectable member route: " + removedRoute);
                    } else if (!Collections.unmodifiableList(groupForRemove.memberRoutes).contains(removedRoute)) {
                        Log.w("AxMediaRouter", "Ignoring attempt to remove a non-in-group member route: " + removedRoute);
                    } else if (Collections.unmodifiableList(groupForRemove.memberRoutes).size() <= 1) {
                        Log.w("AxMediaRouter", "Ignoring attempt to remove the last member route.");
                    } else if (groupForRemove.isDynamicGroup()) {
                        AbstractStateCallback controller = session.controller;
                        if (!(controller instanceof DynamicGroupController)) {
                            Preconditions2.fail("There is no currently selected dynamic group route.");
                            return;
                        }
                        ((DynamicGroupController) controller).removeMemberRoute(removedRoute.descriptorId);
                    } else if (groupForRemove.isConnected()) {
                        session.refreshRoutes();
                        Log.w("AxMediaRouter", "Ignoring attempt to update routes for a non-available connected route: " + groupForRemove);
                    } else {
                        Log.w("AxMediaRouter", "Ignoring attempt to remove a route from an unsupported group route:" + groupForRemove);
                    }
                }

                // The row's checkmark follows the click even when the request was refused with a
                // warning. It animates only for a single route, because a group's member rows are
                // animated one by one below.
                itemHolder.setChecked(nowSelected, !isGroup);
                if (isGroup) {
                    List<MediaRouteRoute> selectedRoutes = routeAdapter.dialog.selectedRoute.memberRoutes;
                    List<MediaRouteRoute> memberRoutes = itemHolder.route.memberRoutes;
                    List<MediaRouteRoute> selectedMemberRoutes = Collections.unmodifiableList(selectedRoutes);
                    for (MediaRouteRoute memberRoute : Collections.unmodifiableList(memberRoutes)) {
                        boolean contains = selectedMemberRoutes.contains(memberRoute);
                        // Only members whose current membership differs from the new state are
                        // rechecked. Rows not found by route id, or not selectable rows, are
                        // skipped.
                        if (contains != nowSelected) {
                            RouteVolumeHolder memberHolder = (RouteVolumeHolder) routeAdapter.dialog.volumeHolders.get(memberRoute.id);
                            if (memberHolder instanceof RouteItemHolder) {
                                ((RouteItemHolder) memberHolder).setChecked(nowSelected, true);
                            }
                        }
                    }
                }
                RouteControllerDialog routeDialog = routeAdapter.dialog;
                mediaRouteRoute = itemHolder.route;
                // Predicts the member count after this click from the dialog's current members,
                // counting at least 1.
                List<MediaRouteRoute> list = Collections.unmodifiableList(routeDialog.selectedRoute.memberRoutes);
                int predictedCount = Math.max(1, list.size());
                if (mediaRouteRoute.isGroup()) {
                    // A group route adds or removes one for each of its members whose membership
                    // changes. Example: current members {A}, clicking unselected group {A, B}
                    // gives 1 + 1 = 2.
                    for (MediaRouteRoute clickedMember : Collections.unmodifiableList(mediaRouteRoute.memberRoutes)) {
                        if (list.contains(clickedMember) != nowSelected) {
                            predictedCount += !selected ? 1 : -1;
                        }
                    }
                } else {
                    // A single route changes the count by exactly one. Adding one route to a
                    // one-member group gives 2; removing one from two gives 1.
                    predictedCount += !selected ? 1 : -1;
                }
                // The group volume row is wanted only when enabled and more than one member is
                // selected. It is compared before and after the click.
                boolean hadGroupVolume = !routeDialog.groupVolumeEnabled ? false : Collections.unmodifiableList(routeDialog.selectedRoute.memberRoutes).size() > 1;
                boolean hasGroupVolume = !routeDialog.groupVolumeEnabled ? false : predictedCount >= 2;
                // No change in whether the row is wanted means no resize, and with group volume
                // disabled both values are false.
                if (hadGroupVolume == hasGroupVolume) {
                    return;
                }
                // Only the row at position 0 is checked for the group volume row. If another row
                // type is there, nothing is resized.
                RowViewHolder firstHolder = routeDialog.recyclerView.findHolderAt(0);
                if (firstHolder instanceof GroupVolumeHolder) {
                    GroupVolumeHolder groupVolumeHolder = (GroupVolumeHolder) firstHolder;
                    int volume;
                    if (hasGroupVolume) {
                        volume = groupVolumeHolder.itemHeight;
                    } else {
                        volume = 0;
                    }
                    // Grows the row to its full height when group volume is now needed, or
                    // collapses it to 0 otherwise.
                    routeAdapter.resizeItem(groupVolumeHolder.itemView, volume);
                }
                return;
            // expanded is flipped before the animation runs. The old state picks the animation:
            // collapse when it was expanded, expand otherwise.
            case 16:
                ExpandCollapseButton mediaRouteExpandCollapseButton = (ExpandCollapseButton) target;
                AnimationDrawable collapseDrawable = mediaRouteExpandCollapseButton.collapseAnimation;
                AnimationDrawable expandDrawable = mediaRouteExpandCollapseButton.expandAnimation;
                boolean expanded = mediaRouteExpandCollapseButton.expanded;
                mediaRouteExpandCollapseButton.expanded = !expanded;
                if (expanded) {
                    mediaRouteExpandCollapseButton.setImageDrawable(collapseDrawable);
                    collapseDrawable.start();
                    // The content description names the action the next click will perform, so
                    // after collapsing it reads as expand.
                    mediaRouteExpandCollapseButton.setContentDescription(mediaRouteExpandCollapseButton.expandDescription);
                } else {
                    mediaRouteExpandCollapseButton.setImageDrawable(expandDrawable);
                    expandDrawable.start();
                    mediaRouteExpandCollapseButton.setContentDescription(mediaRouteExpandCollapseButton.collapseDescription);
                }
                // The click is then forwarded to an attached listener with the same view.
                View.OnClickListener onClickListener = mediaRouteExpandCollapseButton.listener;
                if (onClickListener != null) {
                    onClickListener.onClick(value);
                    return;
                }
                return;
            case 17:
                StepPicker numberPicker = (StepPicker) target;
                numberPicker.hideSoftInput();
                numberPicker.inputText.clearFocus();
                // Any view other than R.id.increment steps the value down.
                if (value.getId() == R.id.increment) {
                    numberPicker.changeValueByOne(true);
                    return;
                } else {
                    numberPicker.changeValueByOne(false);
                    return;
                }
            // The overlay is held weakly. If it has been garbage-collected the click does nothing,
            // and an overlay with no map location opens nothing.
            case 18:
                SlideshowOverlay slideshowOverlay = (SlideshowOverlay) ((WeakReference<SlideshowOverlay>) target).get();
                if (slideshowOverlay == null) {
                    return;
                }

                LatLng geo = slideshowOverlay.mapLocation;
                String capturedLabelText = slideshowOverlay.mapLabel;

                Activity currentActivity = slideshowOverlay.activity;
                if (geo != null) {
                    Intent mapIntent = new Intent(currentActivity, InfoMapActivity.class);

                    // Coordinates travel as two double extras read from the LatLng.
                    mapIntent.putExtra("com.bravazo.sharedlibrary.EXTRA_LATITUDE", geo.latitude);
                    mapIntent.putExtra("com.bravazo.sharedlibrary.EXTRA_LONGITUDE", geo.longitude);

                    // The label is only passed when it has visible text
                    if (capturedLabelText != null && !capturedLabelText.trim().isEmpty()) {
                        mapIntent.putExtra("com.bravazo.sharedlibrary.EXTRA_LABEL", capturedLabelText);
                    }

                    currentActivity.startActivity(mapIntent);
                }
                return;
            case 19:
                ((BaseActivity) target).onBackPressed();
                return;
            // Confirms only when the picker's input validates. On invalid input the dialog stays
            // open and nothing is reported.
            case 20:
                ConfirmingPickerDialog pickerDialog = (ConfirmingPickerDialog) target;
                if (pickerDialog.pickerController.picker.validateInput()) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, so the dialog's own listener sees a
                    // positive-button click before it is dismissed.
                    pickerDialog.onClick(pickerDialog, -1);
                    pickerDialog.dismiss();
                    return;
                }
                return;
            case 21:
                // The state is flipped before updateState and refresh run, so both see the new
                // value.
                ToggleTextHelper toggleTextHelper = (ToggleTextHelper) target;
                value.requestFocus();
                toggleTextHelper.toggled = !toggleTextHelper.toggled;
                toggleTextHelper.updateState();
                toggleTextHelper.refresh();
                return;
            case 22:
                Toolbar toolbar = (Toolbar) target;
                // A toolbar with no presenter or no expanded item ignores the click; otherwise
                // the expanded action view collapses.
                toolbar.collapseActionView();
                return;
            case 23:
                ((UploadDataActivity) target).finish();
                return;
            case 24:
                ((UploadLocationActivity) target).finish();
                return;
            // Queues the prepared uploads. A missing adapter only logs a warning, and a null album
            // or an empty upload list does nothing.
            case 25:
                UploadPreparing uploadPreparing = (UploadPreparing) target;
                UploadPreviewAdapter uploadPreviewAdapter = (UploadPreviewAdapter) ((ListView) uploadPreparing.getView().findViewById(com.bravazo.skyfolio.R.id.listview)).getAdapter();
                if (uploadPreviewAdapter == null) {
                    Logger6.warn("UploadPreparingListAdapter is null!!");
                }
                else if (uploadPreparing.albumId != null && uploadPreviewAdapter.uploadUris.size() != 0) {
                    // The chosen destination is applied to the adapter before its upload data is
                    // read for the sync service.
                    uploadPreparing.applyDestination(uploadPreviewAdapter);
                    SyncService.startWithUploads(uploadPreparing.getActivity(), uploadPreviewAdapter.getUploadData());
                    // The shared-stream extra is dropped from the hosting activity's intent once
                    // the uploads are queued.
                    uploadPreparing.getActivity().getIntent().removeExtra("android.intent.extra.STREAM");
                    ((UploaderActivity) uploadPreparing.getActivity()).onUploadQueued();
                }
                return;
            case 26:
                UploaderActivity activity = (UploaderActivity) target;
                // The launcher's input is a MIME type pattern, here any image type.
                ActivityResultLauncher mediaPickerLauncher = activity.mediaPickerLauncher;
                // The request carries the picker's media type.
                mediaPickerLauncher.launch("image/*");
                return;
            // Every kind not matched above is treated as a video screen, including 27 and above
            // and negative bytes. Repeat toggles only while a player exists.
            default:
                VideoActivity videoActivity = (VideoActivity)target;
                if (videoActivity.player != null) {
                    videoActivity.updateRepeatButton(!videoActivity.repeatEnabled);
                }
                return;
        }
    }

    /**
     * kindId must name the branch that matches value's runtime type.
     */
    public ActionClickListener2(Object value, byte kindId) {
        this.$kind = kindId;
        this.$value = value;
    }

    /**
     * Fixes the kind at 18. The overlay is wrapped in a WeakReference, so this listener does not
     * keep it from being garbage-collected.
     */
    public ActionClickListener2(SlideshowOverlay overlay) {
        this.$kind = (byte) 18;
        this.$value = new WeakReference<>(overlay);
    }

    // Kinds 2, 3, 5, 11 to 17, 20 and 21 are library internals (dialog buttons, media-route
    // dialogs, pickers); these small types stand for the parts they touch.

    /** An action run on click (library-internal). */
    public interface ClickAction {
        void perform();
    }

    /** An alert's buttons, their message templates and its handler (library-internal). */
    public static final class AlertButtonController {
        public Button buttonPositive;
        public Button buttonNegative;
        public Button buttonNeutral;
        public Message positiveMessage;
        public Message negativeMessage;
        public Message neutralMessage;
        public Handler buttonHandler;
        /**
         * Sent as the obj of the what=1 message after every button click.
         */
        public DialogInterface dialog;
    }

    /** A dialog that may be cancelled by a touch outside it (library-internal). */
    public abstract static class DismissibleDialog extends Dialog {
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /**
         * True once canceledOnTouchOutside holds the theme's value, so the attribute is read only
         * once.
         */
        public boolean canceledOnTouchOutsideSet;

        public DismissibleDialog(Context context) {
            super(context);
        }
    }

    /** Whether a click happened (library-internal). */
    public static final class ClickState {
        public boolean clicked;
    }

    /** Throws for a value that must not be null (library-internal). */
    public static final class RouteChecks {
        public static void reportNull(String message) {
            // Throws every time it is called, so a caller's code after the call does not run.
            throw new NullPointerException(message);
        }
    }

    /** A media route (library-internal): its ids, members and volume request. */
    public abstract static class MediaRouteRoute {
        public String id;
        public String descriptorId;
        /**
         * Starts empty, and kind 15 reads it when a group route is clicked.
         */
        public List<MediaRouteRoute> memberRoutes = new ArrayList<>();

        public abstract boolean isGroup();

        public abstract void requestSetVolume(int volume);
    }

    /** A selected group route's state (library-internal). */
    public abstract static class RouteGroupState {
        public List<MediaRouteRoute> memberRoutes = new ArrayList<>();

        public abstract boolean isTransferable(MediaRouteRoute route);

        public abstract boolean isGroupable(MediaRouteRoute route);

        public abstract boolean isUnselectable(MediaRouteRoute route);

        public abstract boolean isDynamicGroup();

        public abstract boolean isConnected();
    }

    /** The selected route (library-internal). */
    public interface SelectedRoute {
        RouteGroupState asGroup();
    }

    /** The routing session (library-internal): the selected route and its controller. */
    public abstract static class RouteSession {
        public SelectedRoute selectedRoute;
        public AbstractStateCallback controller;

        public abstract void refreshRoutes();
    }

    /** The one routing session (library-internal). */
    public static final class RouteSessionManager {
        public static RouteSession session;

        public static void prepare() {
            if (session == null) {
                // The only check is for a missing session.
                throw new IllegalStateException("The media router service must only be accessed on the application's main thread.");
            }
        }

        public static RouteSession getSession() {
            return session;
        }
    }

    /** A dynamic group's controller (library-internal). */
    public abstract static class DynamicGroupController extends AbstractStateCallback {
        public abstract void updateMemberRoutes(List descriptorIds);

        public abstract void addMemberRoute(String descriptorId);

        public abstract void removeMemberRoute(String descriptorId);
    }

    /** A row in the route dialog's list (library-internal). */
    public static class RowViewHolder {
        public View itemView;
    }

    /** The group volume row and its full height (library-internal). */
    public static class GroupVolumeHolder extends RowViewHolder {
        /**
         * The height the group volume row is resized to when shown. A height of 0 is used to hide
         * it.
         */
        public int itemHeight;
    }

    /** The route dialog's list (library-internal). */
    public interface RouteRows {
        RowViewHolder findHolderAt(int position);
    }

    /** The route controller dialog (library-internal). */
    public static final class RouteControllerDialog {
        public MediaRouteRoute volumeRoute;
        public Handler handler;
        /**
         * Maps route id to an Integer volume. Kind 13 restores from it when unmuting.
         */
        public final Map unmutedVolumes = new java.util.HashMap();
        /**
         * Maps route id to that route's row holder, used to recheck group members.
         */
        public final Map volumeHolders = new java.util.HashMap();
        public MediaRouteRoute selectedRoute;
        /**
         * While false, no click resizes the group volume row.
         */
        public boolean groupVolumeEnabled;
        /**
         * Only position 0 is ever looked up here.
         */
        public RouteRows recyclerView;
    }

    /** A route row with a volume slider (library-internal). */
    public abstract static class RouteVolumeHolder {
        public RouteControllerDialog controllerDialog;
        public MediaRouteRoute route;
        public SeekBar volumeSlider;

        /**
         * Receives the new mute state before the slider and the route volume change.
         */
        public abstract void setMuted(boolean muted);
    }

    /** The route list's adapter (library-internal). */
    public abstract static class RouteRowsAdapter {
        public RouteControllerDialog dialog;

        public abstract void resizeItem(View view, int height);
    }

    /** A selectable route row (library-internal). */
    public abstract static class RouteItemHolder extends RouteVolumeHolder {
        public RouteRowsAdapter adapter;

        public abstract boolean isSelected(MediaRouteRoute route);

        /**
         * animate is false only for a clicked group row itself.
         */
        public abstract void setChecked(boolean checked, boolean animate);
    }

    /** A route row with an action view and a progress view (library-internal). */
    public static final class RouteProgressRow {
        public MediaRouteRoute route;
        public View actionView;
        public View progressView;
    }

    /** An expand/collapse button with its two animations and descriptions (library-internal). */
    public static class ExpandCollapseButton extends ImageButton {
        public AnimationDrawable expandAnimation;
        public AnimationDrawable collapseAnimation;
        /**
         * The state before a click. Kind 16 flips it, then picks the animation from the old value.
         */
        public boolean expanded;
        public String expandDescription;
        public String collapseDescription;
        /**
         * An optional listener that receives the click after the button toggles.
         */
        public View.OnClickListener listener;

        public ExpandCollapseButton(Context context) {
            super(context);
        }
    }

    /** A number picker's step buttons (library-internal). */
    public abstract static class StepPicker {
        public EditText inputText;

        public abstract void hideSoftInput();

        /**
         * true steps up and false steps down.
         */
        public abstract void changeValueByOne(boolean increment);
    }

    /** Validates a picker's input (library-internal). */
    public interface InputPicker {
        /**
         * Returns false to keep the picker dialog open.
         */
        boolean validateInput();
    }

    /** Holds a picker (library-internal). */
    public static final class PickerController {
        public InputPicker picker;
    }

    /** A picker dialog confirmed only on valid input (library-internal). */
    public abstract static class ConfirmingPickerDialog extends Dialog implements DialogInterface.OnClickListener {
        public PickerController pickerController;

        public ConfirmingPickerDialog(Context context) {
            super(context);
        }
    }

    /** A two-state text toggle (library-internal). */
    public abstract static class ToggleTextHelper {
        public boolean toggled;

        public abstract void updateState();

        public abstract void refresh();
    }
}
