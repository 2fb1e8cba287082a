/*
 * Serves two separate roles through three untyped fields. As a Subtitle, holder is an ascending
 * array of event times read by the three event-time methods, while getCues pairs the cue list in
 * store with start and end times in registry. As an export helper, the activity constructor puts
 * an ExportResolver in holder, and buildImageList and listImages turn albums and images into named
 * ExportEntry paths for that resolver, with getTitle naming each entry. The static helpers use no
 * field.
 */
package unnamed;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import com.bravazo.skyfolio.ExportActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.InterruptedIOException;
import java.lang.reflect.Array;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Each constructor gives store, registry and holder a different meaning, and each method casts
 * them to the types its own constructor set. Calling a method on an instance built by another
 * constructor fails with ClassCastException or NullPointerException. The library copies R8
 * had merged in, which nothing builds or calls, stand in StateHolderLibraryCopy, out of the build.
 */
public class StateHolder implements DialogButtonCallback, Subtitle {
    public Object store;
    public Object registry;
    public Object holder;

    /**
     * Converts an object to a boolean based on whether it's "truthy".
     *
     * @param value the object to evaluate for truthiness.
     * @return true if the object is considered truthy, false otherwise.
     */
    public static boolean isTruthy(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        // NaN is false and either infinity is true; any other number is true exactly when its
        // double value is nonzero, so Integer 0 and -0.0 are false and Long 5 is true.
        if (value instanceof Number) {
            if (value instanceof Double && ((Double) value).isNaN()) {
                return false;
            }
            if (value instanceof Double && ((Double) value).isInfinite()) {
                return true;
            }
            if (value instanceof Float && ((Float) value).isNaN()) {
                return false;
            }
            if (value instanceof Float && ((Float) value).isInfinite()) {
                return true;
            }
            return ((Number) value).doubleValue() != 0.0;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        // Arrays of any element type are judged by length, so new int[0] is false.
        if (value.getClass().isArray()) {
            return Array.getLength(value) > 0;
        }
        // For other object types, assume true
        return true;
    }

    public static SnapAlbum toAlbum(SnapImage imgAlb) {
        // An existing album is returned as is; otherwise a fresh SnapAlbum gets the image's m_data
        // entries, and a null image yields one with nothing copied.
        if (imgAlb instanceof SnapAlbum) return (SnapAlbum) imgAlb;
        SnapAlbum alb = new SnapAlbum(0);
        if (imgAlb != null) alb.m_data.putAll(imgAlb.m_data);
        return alb;
    }

    public static boolean canAuthenticate(Activity activity) {
        // getSystemService can return null when the service is unavailable, and that counts as
        // unable to authenticate.
        BiometricManager biometricManager = activity.getSystemService(BiometricManager.class);
        // Only a result of 0 (BIOMETRIC_SUCCESS) counts as able to authenticate.
        return biometricManager != null && biometricManager.canAuthenticate() == 0;
    }

    public static boolean isFolder(SnapImage albImg) {
        // A null argument fails the instanceof test and then throws NullPointerException at
        // isContainer.
        return (albImg instanceof SnapAlbum) ||
                albImg.isContainer() ||
                "folder".equals(albImg.getAttribute("type")) ||
                "folder".equals(albImg.getAttribute("type"));
    }

    public StateHolder(Object store, Object registry, Object holder) {
        this.store = store;
        this.registry = registry;
        this.holder = holder;
    }

    public StateHolder(ExportActivity activity, ImageRepository operations, ImageLoadTask listener) {
        store = activity;
        this.registry = operations;
        // The resolver built here is what buildImageList and listImages later cast holder to.
        holder = new ExportResolver(new Evaluator(this, (byte) 20), new ListenerAdapter(listener, (byte) 1), (byte) 6);
    }

    public StateHolder() {}

    @Override
    public long getEventTime(int index) {
        long[] pExLocationsUs = (long[]) this.holder;
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < pExLocationsUs.length);
        return pExLocationsUs[index];
    }

    @Override
    public List getCues(final long timeUs) {
        List<WebvttCueInfo> pExCues = (List<WebvttCueInfo>) this.store;
        List<Cue> acceptableCues = new ArrayList<>();
        List<WebvttCueInfo> unCuedPEx = new ArrayList<>();
        for (int i = 0; i < pExCues.size(); i++){
            long[] pExTimestamps = ((long[]) this.registry);
            // registry holds two times per cue, start at 2i and end at 2i+1, with the end
            // exclusive: a cue spanning 3000 to 5000 is active at 3000 but not at 5000.
            if ((pExTimestamps[i*2] <= timeUs) && (timeUs < pExTimestamps[i*2+1])) {
                WebvttCueInfo pEx = pExCues.get(i);
                // Cues with no line set are put aside so they can be given stacked line numbers
                // below.
                if (pEx.cue.line == Cue.DIMEN_UNSET) {
                    unCuedPEx.add(pEx);
                } else {
                    acceptableCues.add(pEx.cue);
                }
            }
        }
        // Sorted by start time, they then get lines -1, -2 and so on with line type number, which
        // counts up from the bottom: unset cues starting at 100, 50 and 200 get lines -2, -1 and
        // -3.
        Collections.sort(unCuedPEx, (left, right) -> Long.compare(left.startTimeUs, right.startTimeUs));
        for (int i = 0; i< unCuedPEx.size(); i++) {
            Cue.Builder builder = unCuedPEx.get(i).cue.buildUpon();
            builder.setLine(-1 - i, 1);
            acceptableCues.add(builder.build());
        }
        return acceptableCues;
    }

    @Override
    public int getNextEventTimeIndex(final long timeUs) {
        long[] pExLocationsUs = (long[]) this.holder;
        // Finds the first time strictly after timeUs: with times 0, 1000, 2000, timeUs 1000 gives
        // 2, and timeUs 2000 gives 3, past the end, so -1 is returned.
        final int idx = Util.binarySearchCeil(pExLocationsUs, timeUs, false, false);
        if (idx < pExLocationsUs.length)
            return idx;
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.holder).length;
    }

    public ArrayList buildImageList(SnapAlbum res, ArrayList albums, ArrayList images) throws UserException, InterruptedIOException {
        ArrayList allpairs = new ArrayList<>();
        for (int i = 0; i < images.size(); i += 1) {
            SnapAlbum alb = res;
            // Images pair with albums by index; a null or shorter albums list falls back to res
            // for the remaining images.
            if (albums != null && i < albums.size()) alb = (SnapAlbum) albums.get(i);
            allpairs.add(new ExportEntry(alb, (SnapImage) images.get(i), getTitle(alb)));
        }
        ExportResolver state = (ExportResolver) this.holder;
        Evaluator info = (Evaluator) state.handler;
        ArrayList resolved = new ArrayList<>();
        for (int i = 0; i < allpairs.size(); i++) {
            ExportEntry pair = (ExportEntry) allpairs.get(i);
            state.checkCancelled();
            Object item = pair.image;
            if (item != null) {
                SnapImage image = (SnapImage) item;
                // the "go up" entry is not exported
                if ("folderup".equals(image.getAttribute("id"))) {
                    continue;
                }
                String path = ExportResolver.sanitizeName(pair.name);
                if (isFolder(image)) {
                    // A folder gets its own sanitized title appended, so album title A and folder
                    // title F give sanitizeName(A) + "/" + sanitizeName(F); plain images keep only
                    // the album part.
                    path = new StringBuilder().append(path).append("/")
                            .append(ExportResolver.sanitizeName(((StateHolder) info.owner).getTitle(image))).toString();
                }
                resolved.add(new ExportEntry(pair.folder, item, path));
            }
        }
        return state.resolve(resolved);
    }

    public ArrayList listImages(SnapAlbum alb) throws UserException, InterruptedIOException {
        ExportResolver state = (ExportResolver) this.holder;
        String name = getTitle(alb);
        // The album itself is both folder and item of the single entry, named by its sanitized
        // title.
        return state.resolve(Collections.singletonList(new ExportEntry(alb, alb, ExportResolver.sanitizeName(name))));
    }

    public String getTitle(SnapImage img) {
        Object title = img == null ? null : img.getAttribute("title");
        // Empty strings count as missing: title, then name, then the localized export_title
        // string, which a null img reaches directly.
        if (title == null || title.toString().isEmpty())
            title = img == null ? null : img.getAttribute("name");
        return (title == null || title.toString().isEmpty()) ? ((Activity) this.store).getString(R.string.export_title) : title.toString();
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response button) {
        // Dialog and button are ignored; holder must be the ArrayList handed to ExportTaskFactory
        // along with the repository and a null second argument.
        ExportActivity.start((Activity) this.store, new ExportTaskFactory((ImageRepository) this.registry, null, (ArrayList) this.holder));
    }

}
