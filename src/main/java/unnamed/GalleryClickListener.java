/*
 * Handles taps on the gallery viewer's controls; one listener class serves several controls, and
 * the kind byte picks the action. Kinds 0 to 2 send share, copy and delete through the activity's
 * menu handler. Kinds 3 and 4 step the slideshow pager back or forward with wrap-around, pausing
 * video, cancelling the advance and rescheduling it in overlay mode 0. Kind 5 lays a zoomable
 * WebView of the current image over the page, and any other kind opens the image context popup.
 * Every action works on state held by the GalleryActivity: its pager, buttons and current album.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;

public final class GalleryClickListener implements View.OnClickListener {

    public final GalleryActivity activity;
    /**
     * Values 0 to 5 have fixed actions; any other value opens the popup menu.
     */
    public final byte kind;

    public GalleryClickListener(GalleryActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Reusing the menu handler means a button tap and the matching popup item take the
                // same path.
                activity.handleMenuItem(R.id.menu_share);
                return;

            case 1:
                activity.handleMenuItem(R.id.menu_copy);
                return;

            case 2:
                activity.handleMenuItem(R.id.menu_delete);
                return;

            case 3: { // prev
                // Stops a playing video before the pager moves away from it.
                activity.pauseVideo();

                int currentPosition = activity.slideshowPager.getSelectedItemPosition();
                int nextPosition = currentPosition - 1;
                // Wraps from the first item to the last: at position 0 with 5 items, the target
                // becomes 4.
                if (nextPosition < 0)
                    nextPosition = activity.slideshowPager.getCount() - 1;

                // The pending advance is cancelled before moving; it is scheduled again at the end
                // only when the overlay mode is 0.
                activity.cancelAdvance();
                activity.slideshowPager.setSelection(nextPosition);

                // Read after setSelection, so the favorite state, the captions and the buttons all
                // reflect the newly selected item.
                SnapImage image = (SnapImage) activity.slideshowPager.getSelectedItem();
                activity.updateFavorite();
                activity.updateCaptions();

                String type = (String) image.get("type");
                // The edit button is hidden in both branches; a video also hides its play button.
                if (!"video".equals(type))
                    activity.editButton.setVisibility(View.GONE);
                else {
                    activity.playButton.setVisibility(View.GONE);
                    activity.editButton.setVisibility(View.GONE);
                }

                if (activity.getOverlayMode() == 0)
                    activity.scheduleAdvance();
                return;
            }

            case 4: { // next
                activity.pauseVideo();

                int currentPosition = activity.slideshowPager.getSelectedItemPosition();
                int nextPosition = currentPosition + 1;
                // Wraps from the last item back to the first: at position 4 of 5 items, 5 equals
                // the count and becomes 0.
                if (nextPosition == activity.slideshowPager.getCount())
                    nextPosition = 0;

                activity.cancelAdvance();
                activity.slideshowPager.setSelection(nextPosition);

                SnapImage image = (SnapImage) activity.slideshowPager.getSelectedItem();
                activity.updateFavorite();
                activity.updateCaptions();

                String type = (String) image.get("type");
                if (!"video".equals(type))
                    activity.editButton.setVisibility(View.GONE);
                else {
                    activity.playButton.setVisibility(View.GONE);
                    activity.editButton.setVisibility(View.GONE);
                }

                // As in the previous-step case, the advance resumes only in overlay mode 0.
                if (activity.getOverlayMode() == 0)
                    activity.scheduleAdvance();
                return;
            }

            case 5: {
                // Toggles only when the overlay is visible, so the overlay ends up hidden before
                // the zoom view is added.
                if (activity.overlayVisible)
                    activity.toggleOverlay();

                SnapImage image = (SnapImage) activity.slideshowPager.getSelectedItem();
                // The selected page view must be a FrameLayout, or this cast throws.
                ViewGroup layout = (FrameLayout) activity.slideshowPager.getSelectedView();
                // Does nothing when no item is selected or the pager has no selected view.
                if (image != null && layout != null) {

                    Context context = activity.getApplicationContext();
                    WebView webView = new WebView(context);
                    webView.setId(999990);

                    int sdkVersion = SDKHelper.version;
                    webView.setBackgroundColor(Color.BLACK);

                    webView.setWebChromeClient(new GalleryChromeClient(activity));

                    // Zoom is enabled with built-in controls and a wide viewport, and the page
                    // starts at 160 percent scale.
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.setInitialScale(160);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setBlockNetworkImage(false);
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.requestFocus(View.FOCUS_DOWN);

                    String albumPath = (String) activity.currentAlbum.m_data.get("");
                    String id = (String) image.get("");
                    // Resolves the image's local file path through ImageRepository, using the
                    // album data and the image data.
                    String path =
                            ImageRepository.getFilePath(activity, albumPath, id, "image", image);

                    String data =
                            "<html><body bgcolor=\"#000000\"><img border=\"0\" src=\""
                                    + Uri.fromFile(new File(path)).toString()
                                    + "\"/></body></html>";
                    webView.loadDataWithBaseURL("file://", data, "text/html", "utf-8", null);

                    // A FrameLayout stacks later children on top, so the WebView covers the
                    // existing page content.
                    layout.addView(webView);

                    LinearLayout buttonLayout = new LinearLayout(activity);
                    buttonLayout.setOrientation(LinearLayout.VERTICAL);
                    buttonLayout.setId(999991);

                    // -2 is WRAP_CONTENT; the gravity anchors the button column to the bottom-left
                    // corner.
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(-2, -2, Gravity.LEFT | Gravity.BOTTOM);
                    buttonLayout.setLayoutParams(params);
                    layout.addView(buttonLayout);

                    Button closeButton = new Button(activity);
                    closeButton.setText(R.string.alert_dialog_ok);
                    buttonLayout.addView(closeButton);

                    // -1 is MATCH_PARENT, so the button fills the column's width.
                    LinearLayout.LayoutParams param =
                            new LinearLayout.LayoutParams(-1, -2);
                    closeButton.setLayoutParams(param);
                    closeButton.setOnClickListener(
                            new ActionClickListener(activity, webView, (byte) 2));
                }
                return;
            }

            default: {
                Context context = activity;
                // The popup is anchored to the edit button, and its item clicks go to a
                // GalleryMenuListener that wraps this listener.
                PopupMenu popup = new PopupMenu(context, activity.editButton);

                popup.inflate(R.menu.imagecontextmenu);
                popup.setOnMenuItemClickListener(new GalleryMenuListener(this));

                Menu menu = popup.getMenu();
                SharedPreferences prefs =
                        PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());

                MenuItem slideshow = menu.findItem(R.id.menu_slideshow);
                MenuItem delete = menu.findItem(R.id.menu_delete);
                MenuItem owner = menu.findItem(R.id.menu_owner);
                MenuItem share = menu.findItem(R.id.menu_share);
                MenuItem download = menu.findItem(R.id.menu_download);
                MenuItem move = menu.findItem(R.id.menu_move);

                // The read-only preference hides delete and move; slideshow visibility is then
                // left as the menu resource defines it.
                if (prefs.getBoolean("readonly", false)) {
                    delete.setVisible(false);
                    move.setVisible(false);
                } else {
                    boolean isAndroidBuild = Constants.isAndroidBuild;
                    // Slideshow is shown only when neither clause holds. On an Android build that
                    // needs API 25 or higher, not limited, and not a television. Otherwise it
                    // needs SDKHelper.version 5 or higher and, unless limited, not a television.
                    // For example, an Android build on API 24 makes the first clause true and
                    // hides the item.
                    boolean hasSlideshow = !(((!isAndroidBuild || Build.VERSION.SDK_INT < 25 || Constants.isLimited)
                            && (isAndroidBuild || SDKHelper.version < 5))
                            || (!Constants.isLimited
                            && activity.getResources().getInteger(R.integer.isTelevision) == 1));
                    slideshow.setVisible(hasSlideshow);
                }

                int sdkVersion = SDKHelper.version;

                if (MultiModeHelper.isTvOrTablet(activity)) {
                    download.setVisible(false);
                    share.setVisible(false);
                    owner.setVisible(false);
                }

                // These album types lose delete and move whatever the read-only preference says.
                if (ExploreFolderOps.isSpecialAlbum(activity.currentAlbum)
                        || activity.currentAlbum.isVirtualAlbum()
                        || activity.currentAlbum.isShared()
                        || activity.currentAlbum.isFavorites()
                        || activity.currentAlbum.isSearch()) {
                    delete.setVisible(false);
                    move.setVisible(false);
                }
                // An album with a remoteId keeps delete but loses move.
                if (activity.currentAlbum.m_data.get("remoteId") != null) {
                    move.setVisible(false);
                }

                SnapImage image = (SnapImage) activity.slideshowPager.getSelectedItem();
                // Owner is hidden when nothing is selected or the image has no owner value.
                if (image == null || image.get("owner") == null)
                    owner.setVisible(false);

                // The flag item is hidden in every case.
                menu.findItem(R.id.menu_flag).setVisible(false);
                popup.show();
                return;
            }
        }
    }
}
