/*
 * Adapts a single held object to many callback interfaces, with a byte kind choosing the behaviour
 * in methods that switch on it. Most constructors fix the kind and build or store the target: a
 * fling decay configuration, a Region, a window insets controller, or any object passed in. Each
 * callback casts target to the type it needs, such as a layout manager, a RecyclerView, an
 * activity, a time picker delegate or a people analytics client, so a wrapper can only serve the
 * callbacks that match what it holds. The people methods share one path: every update checks
 * opt-out, is wrapped by buildMessage with the token, time, identity and metadata, and is then
 * handed to the client.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bravazo.skyfolio.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.ExportActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.SettingsSlideshowActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;
import android.util.Log;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback adapter: {@code kind} selects the behaviour and {@code target}
 * holds the object the callbacks act on.
 */
public final class TargetWrapper implements DialogButtonCallback, ChildBoundsCallback, FlingTarget, Cancellable2, PickListener, QrCodeCallback {
    /**
     * Read only by showQrCodeError, onBitmapLoaded, createLoader, onButtonClick and toString; each
     * constructor sets it once.
     */
    public final byte kind;
    /**
     * Untyped; each method casts it to the type that method needs, so a call whose type doesn't
     * match what is held fails with a ClassCastException.
     */
    public Object target;

    /**
     * Kind 19 holds a DecayConfig whose friction is the default and whose coefficient scales with
     * the density base; a base of 2.0 gives 2.0 × 386.0878 × 160 × 0.84 ≈ 103,780.
     */
    public TargetWrapper(DensitySource scaleCurve) {
        this.kind = 19;

        float friction = DecayConfig.DEFAULT_FRICTION;
        DecayConfig config = new DecayConfig(0);
        config.friction = friction;
        float base = scaleCurve.getBase();
        float inflection = DecayConfig.INFLECTION;
        config.coefficient = base * 386.0878f * 160.0f * 0.84f;
        this.target = config;
    }

    private void releaseBitmap(Bitmap bitmap) {
    }


    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) target).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        // The usable end edge is the width less the right padding; a 1080-wide layout with 24
        // padding ends at 1056.
        RecyclerView.LayoutManager layout = (RecyclerView.LayoutManager) this.target;
        return layout.getWidth() - layout.getPaddingRight();
    }

    @Override
    public View getViewAt(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    @Override
    public int getRightMargin(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Gives the child's outer right edge including decoration and margin: right 500,
        // decoration 8 and margin 16 give 524.
        return view.getRight() + ((RecyclerView.LayoutManager) this.target).getRightDecorationWidth(view) + layoutParams.rightMargin;
    }

    @Override
    public int getLeftMargin(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Mirrors getRightMargin on the left, subtracting decoration and margin from the child's
        // left edge.
        return view.getLeft() - ((RecyclerView.LayoutManager) this.target).getLeftDecorationWidth(view) - layoutParams.leftMargin;
    }

    @Override
    public boolean offer(float delta) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int velocityX = 0;
        int velocityY = 0;
        if (!recyclerView.getLayoutManager().canScrollVertically()) {
            if (recyclerView.getLayoutManager().canScrollHorizontally()) {
                velocityY = (int) delta;
            }
            velocityX = velocityY;
            velocityY = 0;
        } else {
            velocityX = 0;
            velocityY = (int) delta;
        }
        if (velocityY == 0 && velocityX == 0) {
            return false;
        }
        // Any running scroll is stopped before the new fling starts.
        recyclerView.stopScroll();
        return recyclerView.fling(velocityX, velocityY);
    }

    @Override
    public void stopFling() {
        // Performs the same stop sequence as offer (stopScroll stops the fling and any smooth
        // scroll), but without starting anything new.
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.stopScroll();
    }

    @Override
    public float current() {
        RecyclerView recyclerView = (RecyclerView) this.target;
        float scrollFactor;
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        if (recyclerView.getLayoutManager().canScrollVertically()) {
            scrollFactor = ViewConfigurationCompat.getScaledVerticalScrollFactor(configuration, recyclerView.getContext());
        } else {
            if (!recyclerView.getLayoutManager().canScrollHorizontally()) {
                return 0.0f;
            }
            scrollFactor = ViewConfigurationCompat.getScaledHorizontalScrollFactor(configuration, recyclerView.getContext());
        }
        return -scrollFactor;
    }

    @Override
    public void showQrCodeError() {
        // Kind 16 holds a QrCodeView and hides it (GONE); any other kind logs the error and hides
        // the held LinearLayout.
        switch (this.kind) {
            case 16:
                ((QrCodeView) this.target).setVisibility(8);
                return;
            default:
                Logger.log("Unable to generate qr code");
                ((LinearLayout) this.target).setVisibility(8);
                return;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Kind 16 ignores the bitmap; any other kind makes the held LinearLayout visible.
        switch (this.kind) {
            case 16:
                return;
            default:
                ((LinearLayout) this.target).setVisibility(0);
                return;
        }
    }

    /**
     * The index is not used; the held object is returned for every index.
     */
    public ItemSource get(int index) {
        return (ItemSource) this.target;
    }

    @Override
    public boolean isCancelled() {
        InstantUploadTask instantUploadTask = (InstantUploadTask) this.target;
        return instantUploadTask.generation != instantUploadTask.service.cancelGeneration || ((InstantUploadTask) this.target).service.isCancelled();
    }

    /**
     * The frame argument is cast but not used; the wrapper itself is passed to its callback.
     */
    public void onFrame(FrameData frameData) {
        PlaybackPeriod period = (PlaybackPeriod) frameData;
        PeriodWrapper wrapper = (PeriodWrapper) this.target;
        PeriodCallback listener = wrapper.callback;
        listener.onFrame(wrapper);
    }

    public Object createLoader(Object multiFactory) {
        // Kind 2 builds a MediaStoreLoader on the held Context; any other kind wraps this object
        // in a SessionImpl. The argument is not used.
        switch (this.kind) {
            case 2:
                return new MediaStoreLoader((Context) this.target, (byte) 1);
            default:
                return new SessionImpl(this);
        }
    }

    public void onDetach() {
    }

    public Object createDataSource(Uri uri) {
        // The held object must be the ContentResolver the fetcher will read the URI through.
        return new ContentUriFetcher((byte) 1, uri, (ContentResolver) this.target);
    }

    @Override
    public void setDisplayMode(int displayMode) {
        PhotoSearchActivity photoSearchActivity = (PhotoSearchActivity) this.target;
        // The mode is stored as the search filter before the search is refreshed with the argument
        // 2.
        photoSearchActivity.filter = displayMode;
        PhotoSearchActivity.refreshSearch(photoSearchActivity, 2);
    }

    public void onReset() {
    }

    public void query(EditorValue value, long position, boolean isStart, SelectionMode mode) {
        SelectionController controller = (SelectionController) this.target;
        // The updated selection comes back as a packed range; a collapsed range, such as start 5
        // and end 5, drags the cursor handle, and any other range drags the selection handle.
        controller.setDraggingHandle(TextRanges.isCollapsed(controller.updateSelection(value, position, isStart, false, mode, false)) ? DragHandle.Cursor : DragHandle.Selection);
    }

    public void attachListener(PlaybackPeriod period) {
        PeriodWrapper wrapper = (PeriodWrapper) this.target;
        // Marked prepared before the callback runs, so the callback already sees the period as
        // prepared.
        wrapper.prepared = true;
        PeriodCallback binder = wrapper.callback;
        binder.attachListener(wrapper);
    }

    public void onValueChange(Object numberPicker, int oldVal, int newVal) {
        SpinnerTimeDelegate delegate = (SpinnerTimeDelegate) this.target;
        delegate.updateInputState();
        // In 12-hour mode, a move from 11 to 12 or from 12 to 11 in either direction flips AM and
        // PM; 10 to 11 does not. Input state is updated first, and the change is announced last.
        if (!delegate.is24Hour && ((oldVal == 11 && newVal == 12) || (oldVal == 12 && newVal == 11))) {
            delegate.isAm = !delegate.isAm;
            delegate.updateAmPmControl();
        }
        delegate.onTimeChanged();
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response action) {
        switch (this.kind) {
            case 0:
                // Kind 0 holds a DispatchRunnable4 whose first item is the activity; it finishes
                // with result code 0 (RESULT_CANCELED).
                Activity holder = (Activity) ((DispatchRunnable4) this.target).first;
                holder.setResult(0);
                holder.finish();
                return;
            case 12:
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                // Kind 12 logs the event with no parameters before connecting.
                AnalyticsLogger.logEvent("connect_write", null);
                ((WizardActivity) this.target).connect();
                return;
            case 15:
                // Kind 15 opens the overlay permission screen for this app's own package; if that
                // throws, the error is logged and shown in a message.
                Context context = (SettingsSlideshowActivity) this.target;
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                } catch (Throwable th) {
                    Logger.logError("", th);
                    Constants.showMessage(context, R.string.export_title, R.string.error_sharing, null);
                }
                return;
            case 17:
                ((SlideshowGalleryPagerAdapter) this.target).activity.finish();
                return;
            default:
                // The default kind holds a ThumbnailMenuClickListener. Below API 29, export first
                // requires the storage write permission and asks for it with request code 3
                // instead of exporting; from API 29 on, export starts at once.
                ThumbnailActivity thumbnailActivity = ((ThumbnailMenuClickListener) this.target).activity;
                if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(thumbnailActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(thumbnailActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                } else {
                    Object accountSession = thumbnailActivity._section;
                    SnapImage image = thumbnailActivity._album;
                    int mode = ExportActivity.mode;
                    // Wrap the image's data in an album so it can be exported
                    SnapAlbum album = new SnapAlbum(0);
                    // Every entry of the image's data map is copied into the new album's map.
                    album.m_data.putAll(image.m_data);
                    ExportActivity.start(thumbnailActivity, new AlbumExportFactory(album, (ImageRepository) accountSession));
                }
                return;
        }
    }

    public Response handle(Object sessionContext, Map map) {
        String peerHost = (String) map.get("ssl.peer.host");
        Integer port = (Integer) map.get("ssl.peer.port");
        throw null;
    }

    public void sendEvent(String distinctId) {
        // The distinct id is stored under the identity's lock, so it can't interleave with
        // buildMessage's read.
        synchronized (((PeopleClient) this.target).identity) {
            ((PeopleClient) this.target).identity.setPeopleDistinctId(distinctId);
        }
        PeopleClient client = (PeopleClient) this.target;
        MessageDispatcher dispatcher = client.messages;
        AnonymousPeopleMessage peopleMessage = new AnonymousPeopleMessage(distinctId, client.token);
        // The anonymous update goes to the worker in a Message with what set to 4, run directly
        // through runMessage.
        Message message = Message.obtain();
        message.what = 4;
        message.obj = peopleMessage;
        dispatcher.worker.runMessage(message);
    }

    public void incrementProperty(String name, double amount) {
        PeopleClient client = (PeopleClient) this.target;
        // Opted-out clients send nothing; otherwise the amount is sent under the name as an "$add"
        // operation.
        if (client.isOptedOut()) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(name, amount);
        if (!client.isOptedOut()) {
            try {
                JSONObject jSONObject = new JSONObject(hashMap);
                client.recordPeopleMessage(buildMessage(jSONObject, "$add"));
            } catch (JSONException e) {
                Log.e("MixpanelAPI.API", "Exception incrementing properties", e);
            }
        }
    }

    public void setPeopleProperties(JSONObject jSONObject) {
        PeopleClient client = (PeopleClient) this.target;
        if (client.isOptedOut()) {
            return;
        }
        try {
            // The message starts as a copy of the device info; given properties overwrite it, and
            // extras are applied last and overwrite both. Device info {a:1}, input {a:2,b:3} and
            // extras {b:4} give {a:2,b:4}.
            JSONObject merged = new JSONObject(client.deviceInfo);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                merged.put(next, jSONObject.get(next));
            }
            MessageDispatcher.appendExtras(merged, client.extras);
            client.recordPeopleMessage(buildMessage(merged, "$set"));
        } catch (JSONException e) {
            Log.e("MixpanelAPI.API", "Exception setting people properties", e);
        }
    }

    public void setProperty(String name, String value) {
        if (((PeopleClient) this.target).isOptedOut()) {
            return;
        }
        try {
            // Wraps the single pair and goes through setPeopleProperties, which runs the opt-out
            // check again.
            setPeopleProperties(new JSONObject().put(name, value));
        } catch (JSONException e) {
            Log.e("MixpanelAPI.API", "set", e);
        }
    }

    public JSONObject buildMessage(Object payload, String operation) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        IdentityStore identity = ((PeopleClient) this.target).identity;
        String distinctId = null;
        // Identities are loaded at most once, on first use, under the store's lock; a null stored
        // id leaves distinctId null.
        synchronized (identity) {
            if (!identity.identitiesLoaded) {
                identity.readIdentities();
            }
            String storedId = identity.peopleDistinctId;
            if (storedId != null) {
                distinctId = storedId;
            }
        }
        PeopleClient client = (PeopleClient) this.target;
        String stringId = client.getDeviceId();
        // The payload is keyed by the operation name, such as "$set" or "$add", and sent with the
        // token and the current time in milliseconds.
        jSONObject.put(operation, payload);
        jSONObject.put("$token", client.token);
        jSONObject.put("$time", System.currentTimeMillis());
        jSONObject.put("$had_persisted_distinct_id", client.identity.hadPersistedDistinctId());
        // Device id, distinct id and user id are added only when known; a known distinct id is
        // sent as both "$distinct_id" and "$user_id".
        if (stringId != null) {
            jSONObject.put("$device_id", stringId);
        }
        if (distinctId != null) {
            jSONObject.put("$distinct_id", distinctId);
            jSONObject.put("$user_id", distinctId);
        }
        jSONObject.put("$mp_metadata", client.sessionMetadata.getMetadata(false));
        return jSONObject;
    }

    @Override
    public String toString() {
        // Kinds 11 and 21 hold a fragment and add it to the text; every other kind uses the
        // default text.
        switch (this.kind) {
            case 11:
                return super.toString() + "{fragment=" + ((Fragment) this.target) + "}";
            case 21:
                return super.toString() + "{fragment=" + ((Fragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public TargetWrapper(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 13 holds a new, empty Region.
     */
    public TargetWrapper() {
        this.kind = 13;
        this.target = new Region();
    }

    /**
     * Leaves target null, so only methods that don't read target can be used until it is assigned.
     */
    public TargetWrapper(byte kind) {
        this.kind = kind;
    }

    public TargetWrapper(Object byteBufferPool, Object filterMode, Object graphicsConfig) {
        // Kind 20 keeps only the filter mode; the pool and graphics config arguments are not
        // stored.
        this.kind = 20;
        this.target = filterMode;
    }

    public TargetWrapper(View view) {
        this.kind = 18;
        // From API 30 on, a ModernInsetsController bound to the view is used. Earlier versions get
        // a LegacyInsetsController.
        // WindowInsetsControllerCompat picks the platform controller or the legacy one itself.
        this.target = ViewCompat.getWindowInsetsController(view);
    }

    // Kinds 19 and 20, and the loader, fetcher, selection, picker, media-period and people
    // methods, are library internals; these small types stand for the parts they touch.

    /** The screen density a fling decay is scaled by (library-internal). */
    public interface DensitySource {
        /**
         * Used as the multiplier in the kind 19 decay coefficient.
         */
        float getBase();
    }

    /** A fling decay's friction and coefficient (library-internal). */
    public static final class DecayConfig {
        /**
         * Copied into each config built by the kind 19 constructor.
         */
        public static final float DEFAULT_FRICTION = 0.015f;
        public static final float INFLECTION = 0.35f;
        public float friction;
        public float coefficient;

        /**
         * The argument is not used; both fields start at 0 until set.
         */
        public DecayConfig(int unused) {
        }
    }

    /** An item source (library-internal). */
    public interface ItemSource {
    }

    /** A frame's data (library-internal). */
    public interface FrameData {
    }

    /** A media period (library-internal). */
    public interface PlaybackPeriod extends FrameData {
    }

    /** Told when a period is prepared or has a frame (library-internal). */
    public interface PeriodCallback {
        void attachListener(Object period);

        void onFrame(Object period);
    }

    /** A media period with its callback (library-internal). */
    public static final class PeriodWrapper {
        public boolean prepared;
        public PeriodCallback callback;
    }

    /** Loads media-store items for a context (library-internal). */
    public static final class MediaStoreLoader {
        public final Context context;
        public final byte kind;

        public MediaStoreLoader(Context context, byte kind) {
            this.context = context;
            this.kind = kind;
        }
    }

    /** A loader session around its factory (library-internal). */
    public static final class SessionImpl {
        public final TargetWrapper factory;

        public SessionImpl(TargetWrapper factory) {
            this.factory = factory;
        }
    }

    /** Fetches a content URI through a resolver (library-internal). */
    public static final class ContentUriFetcher {
        public final byte kind;
        public final Uri uri;
        public final ContentResolver resolver;

        public ContentUriFetcher(byte kind, Uri uri, ContentResolver resolver) {
            this.kind = kind;
            this.uri = uri;
            this.resolver = resolver;
        }
    }

    /** An editor's text value (library-internal). */
    public interface EditorValue {
    }

    /** How a selection grows (library-internal). */
    public interface SelectionMode {
    }

    /** Which handle is dragged (library-internal). */
    public enum DragHandle {
        Cursor, Selection
    }

    /** Tests a packed text range (library-internal): collapsed when start equals end. */
    public static final class TextRanges {
        public static boolean isCollapsed(long range) {
            // The high 32 bits are the start and the low 32 bits the end, so (5L << 32) | 5 is
            // collapsed and (5L << 32) | 9 is not.
            return (int) (range >> 32) == (int) range;
        }
    }

    /** A text selection controller (library-internal). */
    public interface SelectionController {
        /**
         * Returns the updated selection packed as a start and end range, as read by
         * TextRanges.isCollapsed.
         */
        long updateSelection(EditorValue value, long position, boolean isStart, boolean adjust, SelectionMode mode, boolean touch);

        void setDraggingHandle(DragHandle handle);
    }

    /** A time picker's spinner state (library-internal). */
    public abstract static class SpinnerTimeDelegate {
        public boolean is24Hour;
        public boolean isAm;

        public abstract void updateInputState();

        public abstract void updateAmPmControl();

        public abstract void onTimeChanged();
    }

    /** A people analytics client's stored identity (library-internal). */
    public abstract static class IdentityStore {
        public boolean identitiesLoaded;
        public String peopleDistinctId;

        public abstract void setPeopleDistinctId(String id);

        public abstract void readIdentities();

        public abstract boolean hadPersistedDistinctId();
    }

    /** Runs a message on its worker (library-internal). */
    public interface MessageWorker {
        void runMessage(Message message);
    }

    /** Sends people messages (library-internal). */
    public static final class MessageDispatcher {
        public MessageWorker worker;

        /** Copies every extra into the properties. */
        public static void appendExtras(JSONObject properties, Map extras) throws JSONException {
            // Null extras change nothing; keys are turned into strings, and an extra whose key is
            // already present overwrites it.
            if (extras == null) {
                return;
            }
            for (Object key : extras.keySet()) {
                properties.put(String.valueOf(key), extras.get(key));
            }
        }
    }

    /** An anonymous people update (library-internal). */
    public static final class AnonymousPeopleMessage {
        public final String distinctId;
        public final String token;

        public AnonymousPeopleMessage(String distinctId, String token) {
            this.distinctId = distinctId;
            this.token = token;
        }
    }

    /** Session metadata attached to people messages (library-internal). */
    public interface SessionMetadata {
        JSONObject getMetadata(boolean isEvent);
    }

    /** A people analytics client (library-internal). */
    public abstract static class PeopleClient {
        public IdentityStore identity;
        public MessageDispatcher messages;
        public String token;
        /**
         * The base copied into every "$set" message before the given properties.
         */
        public Map deviceInfo;
        /**
         * Applied last to "$set" messages, so these values overwrite both the device info and the
         * given properties.
         */
        public Map extras;
        public SessionMetadata sessionMetadata;

        public abstract boolean isOptedOut();

        public abstract void recordPeopleMessage(JSONObject message);

        public abstract String getDeviceId();
    }
}
