/*
 * Runs one of several click actions chosen by the kind byte fixed at construction. The target and
 * extra fields hold that action's objects untyped, and each branch casts them to the types it
 * needs, so a listener built with the wrong objects for its kind fails with a ClassCastException
 * on click. Most branches build an Intent from the activity held in extra and start it, several
 * with a request code whose result comes back to that activity. Kinds without a case, including 11
 * from the Context and Intent constructor, start the stored Intent from the stored Context.
 */
package unnamed;

import com.bravazo.skyfolio.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.AddCommentActivity;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.CreateAlbumActivity;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.MoveActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SearchActivity;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.UploadDataActivity;
import com.bravazo.skyfolio.UploaderActivity;
import com.bravazo.skyfolio.UploadingActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapComment;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.data.UploadData;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; any value without its own case falls to the default branch,
     * which starts an Intent.
     */
    public final byte kind;
    /**
     * Per kind this is the owning activity, adapter, bottom sheet or Intent that the branch casts
     * it to.
     */
    public final Object extra;
    /**
     * Per kind this is the spinner, preferences, album, button, web view, repository, comment,
     * upload or Context the action works on.
     */
    public final Object target;

    /**
     * Kind 11 has no case, so a click starts extra from target, and a missing handler activity is
     * logged rather than thrown.
     */
    public ActionClickListener(Context target, Intent extra)
    {
        this.kind = 11;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.kind)
        {
            default:
            {
                try
                {
                    ((Context) this.target).startActivity((Intent) this.extra);
                } catch (ActivityNotFoundException e)
                {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                }
                return;
            }
            case 9:
            {
                UploadDataActivity uploadDataActivity = (UploadDataActivity) this.extra;
                Intent uploadAlbumIntent = new Intent(uploadDataActivity, CreateAlbumActivity.class);
                uploadAlbumIntent.putExtra("account", uploadDataActivity.account);
                uploadAlbumIntent.putExtra("refresh", true);
                // Requires the spinner to hold SnapAlbum items; with no selection nothing starts,
                // unlike kind 4, which opens the screen without a base album.
                SnapImage selectedItem = (SnapAlbum) ((Spinner) this.target).getSelectedItem();
                if (selectedItem != null)
                {
                    uploadAlbumIntent.putExtra("basePath", (String) selectedItem.m_data.get("id"));
                    uploadAlbumIntent.putExtra("baseTitle", (String) selectedItem.m_data.get("title"));
                    uploadAlbumIntent.putExtra("remoteId", (String) selectedItem.m_data.get("remoteId"));
                    // The result returns under request code 204, the same code kind 4 uses from
                    // the move screen.
                    uploadDataActivity.startActivityForResult(uploadAlbumIntent, 204);
                    return;
                }
                return;
            }
            case 6:
            {
                SnapAlbum selectedAlbum = (SnapAlbum) this.target;
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_upload", null);
                SelectAlbumActivity selectAlbumActivity = (SelectAlbumActivity) this.extra;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
                SharedPreferences.Editor edit = prefs.edit();
                // The keys get the current user as a suffix so each account keeps its own upload
                // album; user u1 gives UploadGalleryu1, while no user gives UploadGallery.
                String userTag = "";
                String currentUser = prefs.getString("currentUser", null);
                String userSuffix = (currentUser == null) ? userTag : currentUser;
                currentUser = "UploadGallery" + userSuffix;
                String title = "UploadGalleryTitle" + userSuffix;
                String remoteIdTag = "UploadGalleryRemoteId" + userSuffix;
                edit.putString(currentUser, (String) selectedAlbum.m_data.get("id"));
                edit.putString(title, (String) selectedAlbum.m_data.get("title"));
                edit.putString(remoteIdTag, (String) selectedAlbum.m_data.get("remoteId"));
                // apply updates the in-memory preferences at once, before the picker starts, and
                // writes to disk in the background.
                edit.apply();
                Intent pickerIntent = new Intent(selectAlbumActivity, UploaderActivity.class);
                pickerIntent.putExtra("pickPhotos", true);
                selectAlbumActivity.startActivityForResult(pickerIntent, 202);
                return;
            }
            case 5:
            {
                // The scope is saved before the text is checked, so it is kept even when the field
                // is blank and no search runs.
                SharedPreferences.Editor scopeEditor = ((SharedPreferences) this.target).edit();
                final SearchActivity searchActivity = (SearchActivity) this.extra;
                scopeEditor.putInt("searchScope", searchActivity.searchScope);
                SDKHelper.applyOrCommit(scopeEditor);
                EditText editText = (EditText) searchActivity.findViewById(R.id.search_text);
                if (!editText.getText().toString().trim().equals(""))
                {
                    // Builds an album object that stands for the query; setData takes the value
                    // first and the key second.
                    final SnapImage snap4by5Album = new SnapAlbum(0);
                    snap4by5Album.setData(editText.getText().toString(), "tags");
                    snap4by5Album.setData(Boolean.TRUE, "search");
                    snap4by5Album.setData(searchActivity.searchScope, "scope");
                    CharSequence txt = editText.getText();
                    // The id is SEARCH plus the encoded text, so red car becomes SEARCHred%20car.
                    snap4by5Album.setData("SEARCH" + Uri.encode(txt.toString()), "id");
                    Intent intent = new Intent();
                    intent.setClass(searchActivity, ThumbnailActivity.class);
                    intent.putExtra("account", searchActivity.searchOperations.account);
                    intent.putExtra("album", snap4by5Album);
                    searchActivity.startActivityForResult(intent, 202);
                    return;
                }
                return;
            }
            case 8:
            {
                Context baseContext;
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("layout_button", null);
                ThumbnailActivity thumbActivity = (ThumbnailActivity) this.extra;
                PreferenceManager.getDefaultSharedPreferences(thumbActivity.getBaseContext());
                baseContext = thumbActivity.getBaseContext();
                baseContext.getClass();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(baseContext);
                boolean alwaysList;
                // Each tab keeps its own list flag and default: tab 2 reads localAlwaysList
                // (false), 1 reads networkAlwaysList (true), 4 reads dlnaAlwaysList (true), and
                // any other tab reads alwaysList (false).
                int localTab = prefs.getInt("local_tab", 0);
                if (localTab == 2)
                {
                    alwaysList = prefs.getBoolean("localAlwaysList", false);
                } else
                {
                    if (localTab == 1)
                    {
                        alwaysList = prefs.getBoolean("networkAlwaysList", true);
                    } else
                    {
                        if (localTab == 4)
                        {
                            alwaysList = prefs.getBoolean("dlnaAlwaysList", true);
                        } else
                        {
                            alwaysList = prefs.getBoolean("alwaysList", false);
                        }
                    }
                }
                // Stores the opposite of the flag just read, then starts an AlbumRefreshTask for
                // the activity.
                AlbumTabBar.setAlwaysList(thumbActivity.getBaseContext(), !alwaysList);
                new AlbumRefreshTask(thumbActivity, false, false).start();
                ImageView imageView = (ImageButton) this.target;
                // The icon comes from the value before the toggle: when it was false, so list mode
                // is now on, ic_view_list_24dp is shown, otherwise ic_images.
                if (!alwaysList)
                    imageView.setImageResource(R.drawable.ic_view_list_24dp);
                else
                    imageView.setImageResource(R.drawable.ic_images);
                return;
            }
            case 7:
            {
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_upload", null);
                ((ImageButton) this.target).callOnClick();
                ((BottomSheetDialog) this.extra).dismiss();
                return;
            }
            case 4:
            {
                MoveActivity moveActivity = (MoveActivity) this.extra;
                Intent moveAlbumIntent = new Intent(moveActivity, CreateAlbumActivity.class);
                moveAlbumIntent.putExtra("account", moveActivity.account);
                moveAlbumIntent.putExtra("refresh", true);
                // With no selection the intent carries no base path or title, but the screen still
                // opens; the remoteId extra that kind 9 sends is never set here.
                SnapImage selectedItem = (SnapAlbum) ((Spinner) this.target).getSelectedItem();
                if (selectedItem != null)
                {
                    moveAlbumIntent.putExtra("basePath", (String) selectedItem.m_data.get("id"));
                    moveAlbumIntent.putExtra("baseTitle", (String) selectedItem.m_data.get("title"));
                }
                moveActivity.startActivityForResult(moveAlbumIntent, 204);
                return;
            }
            case 2:
            {
                GalleryActivity galleryActivity = (GalleryActivity) this.extra;
                WebView webView = (WebView) this.target;
                ViewGroup parent = (ViewGroup) webView.getParent();
                // When the web view is still attached and the slideshow exists, the view is torn
                // down and the slideshow page shown again; otherwise the whole gallery activity
                // finishes.
                if (parent != null && galleryActivity.slideshowPager != null)
                {
                    // The current page is found by using its pager position as a view id; 0 is
                    // View.VISIBLE.
                    parent.findViewById(galleryActivity.slideshowPager.getCurrentItem()).setVisibility(0);
                    // The web view is detached from its parent before destroy is called, the order
                    // Android expects for WebView.destroy.
                    parent.removeView(webView);
                    webView.destroy();
                    parent.removeView(parent.findViewById(999991));
                } else
                    galleryActivity.finish();
                return;
            }
            case 0:
            {
                AddCommentActivity add = (AddCommentActivity) this.extra;
                final String comment = ((EditText) add.findViewById(R.id.comment_text)).getText().toString();
                // Blank or whitespace-only text shows comment_empty instead;
                // Constants.longMessages picks duration 1 over 0.
                if (comment != null && !comment.trim().equals(""))
                {
                    add.getResources().getString(R.string.adding_comment_title);
                    // The dialog is kept on the activity, so it stays reachable after this
                    // listener returns.
                    add.progressDialog = ProgressDialogs.show(add, add.getResources().getString(R.string.adding_comment));
                    com.bravazo.skyfolio.operations.ImageRepository repository = (com.bravazo.skyfolio.operations.ImageRepository) this.target;
                    // The task receives only the activity and the repository.
                    ActionTask3 task = new ActionTask3((byte) 0);
                    task.activity = add;
                    task.input = repository;
                    task.start();
                    return;
                }
                Constants.showMessage(R.string.comment_empty, Constants.longMessages ? 1 : 0, add);
                return;
            }
            case 1:
            {
                Intent commentActivityIntent = new Intent();
                CommentsAdapter commentsAdapter = (CommentsAdapter) this.extra;
                LifecycleActivity activity = commentsAdapter.activity;
                commentActivityIntent.setClass(activity, ThumbnailActivity.class);
                commentActivityIntent.putExtra("account", commentsAdapter.operationsHelper.account);
                // Builds a contact album for the comment's author from the author's name and user
                // id; startActivity is used, so no result returns.
                SnapImage snapAlbum = new SnapAlbum(0);
                snapAlbum.setData(Boolean.TRUE, "contact");
                SnapComment c = (SnapComment) this.target;
                snapAlbum.setData(c.m_user, "username");
                snapAlbum.setData(c.m_userId, "id");
                commentActivityIntent.putExtra("album", snapAlbum);
                activity.startActivity(commentActivityIntent);
                return;
            }
            case 10:
            {
                final UploadingActivity uploadingActivity = ((UploadingAdapter) this.extra).activity;
                final UploadData uploadData = (UploadData) this.target;
                final SyncBinder binder = uploadingActivity.getSyncBinder();
                binder.getClass();

                // Each change holds the lock of the object it modifies; status -3 is set before
                // the upload leaves the service's list.
                synchronized (uploadData) {
                    uploadData.m_status = -3L;
                }

                synchronized (binder.service.m_uploads) {
                    binder.service.m_uploads.remove(uploadData);
                }

                // Once the upload is removed, the service recomputes its queue and the attached
                // uploading screen, if there is one, reloads its list.
                binder.service.updateUploadQueue();
                UploadingActivity attachedActivity = binder.service.m_uploadingActivity;
                if (attachedActivity != null) {
                    attachedActivity.refreshList();
                }

                return;
            }
        }
    }

    /**
     * Used for every kind without a typed constructor; kindId must be paired with extra and target
     * of the types its branch casts to.
     */
    public ActionClickListener(Object extraValue, Object targetValue, byte kindId)
    {
        this.kind = kindId;
        this.extra = extraValue;
        this.target = targetValue;
    }

    /**
     * Fixes kind 0, which posts a comment through the repository held in target.
     */
    public ActionClickListener(AddCommentActivity extra, com.bravazo.skyfolio.operations.ImageRepository target, String comment)
    {
        this.kind = 0;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Fixes kind 7, which forwards a click to target and dismisses the sheet held in extra.
     */
    public ActionClickListener(ThumbnailActivity activity, ImageButton target, BottomSheetDialog extra)
    {
        this.kind = 7;
        this.target = target;
        this.extra = extra;
    }
}
