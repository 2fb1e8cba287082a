/*
 * Gathers static helpers that read typed values from Firebase Remote Config, build and animate
 * small overlay and toggle views, style a search text field, hash JSON arrays into hex signatures
 * and wrap kotlinx coroutine and serialization builders. Remote-config reads go through getConfig,
 * which each typed reader calls per lookup. updateToggleButton, hideWithTag, updateVisibility and
 * createFloatingButton share one view tag, R.id.lineMonitorTag, as a stored on/off flag: writers
 * set it and updateVisibility later turns it into VISIBLE or GONE. JSON hashing runs from
 * computeSignatures into writeJsonArray, which recurses through writeValue and writeInt into two
 * SHA-256 digests that toHexString renders. styleTextField sizes the field for the device class
 * and builds its state-dependent background through createBackgroundDrawable and getThemeColor.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.bravazo.skyfolio.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

/**
 * Static helpers the app's screens share: remote-config reads, toggle and floating-button views,
 * text-field styling, hashing of JSON values and kotlinx-serialization descriptors. (The first
 * commit's Play-services task completion, Room transaction runner, media-route callback hooks,
 * future-waiter compare-and-set helpers and an unused phenotype handler were library internals
 * with no caller in the app.)
 */
public abstract class FeatureFlags3 {

    /**
     * One of four features kept in their own fields so callers can name one directly; the same
     * instance also sits inside allFeatures.
     */
    public static final Feature storeBytesFeature;

    public static final Feature cloudBackupFeature;

    public static final Feature deleteBytesFeature;

    public static final Feature retrieveBytesFeature;

    /**
     * Eleven Play-services Feature entries, each a name with a minimum version; the four named
     * fields are placed inside it, so the array and the fields hold identical objects.
     */
    public static final Feature[] allFeatures;

    static {
        // Assigned first because the array below reads these fields, and a blank final must be
        // definitely assigned before it is read.
        storeBytesFeature = new Feature("blockstore_store_bytes_with_options", 2L);
        cloudBackupFeature = new Feature("blockstore_enable_cloud_backup", 1L);
        deleteBytesFeature = new Feature("blockstore_delete_bytes", 2L);
        retrieveBytesFeature = new Feature("blockstore_retrieve_bytes_with_options", 3L);
        allFeatures =
                new Feature[]{
                        new Feature("auth_blockstore", 3L),
                        new Feature("blockstore_data_transfer", 1L),
                        new Feature("blockstore_notify_app_restore", 1L),
                        storeBytesFeature,
                        new Feature("blockstore_is_end_to_end_encryption_available", 1L),
                        cloudBackupFeature,
                        deleteBytesFeature,
                        retrieveBytesFeature,
                        new Feature("auth_clear_restore_credential", 1L),
                        new Feature("auth_create_restore_credential", 1L),
                        new Feature("auth_get_restore_credential", 1L)
                };
    }

    /**
     * Reads a remote-config value as text and parses it as a base-10 long. An empty string yields
     * 0 instead of an error; other text is trimmed first, so " 42 " gives 42, while "4.2" or "abc"
     * raise IllegalArgumentException carrying the NumberFormatException as its cause.
     */
    public static long getLongValue(String key) {
        FirebaseRemoteConfigValue wrapper = getConfig().getValue(key);
        if (wrapper.asString().isEmpty()) {
            return 0;
        }
        String stringValue = wrapper.asString().trim();
        try {
            return Long.valueOf(stringValue);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(StringBuilders.concat("[Value: ", stringValue, "] cannot be converted to a long."), e);
        }
    }


    /**
     * Called by getLongValue, getBooleanValue and convertBrToNewline on each lookup, so the null
     * check here guards all three.
     */
    public static FirebaseRemoteConfig getConfig() {
        FirebaseRemoteConfig config = FeatureFlags.remoteConfig();
        // Throws NullPointerException if the provider returned null. RemoteConfig.remoteConfig()
        // applies the fetch settings before the first read.
        config.getClass();
        return config;
    }


    /**
     * Sets the button's on/off state, icon, white tint and spoken description, and stores the
     * state under R.id.lineMonitorTag so the next call can tell whether this is a transition. A
     * null button is ignored.
     */
    public static void updateToggleButton(ImageButton button, boolean active, boolean animate) {
        if (button == null) {
            return;
        }

        // A missing tag or a non-Boolean value reads as off, so the first call after creation
        // treats the button as previously inactive.
        boolean previousActive = Boolean.TRUE.equals(button.getTag(R.id.lineMonitorTag));
        button.setTag(R.id.lineMonitorTag, active);
        button.setActivated(active);
        button.setImageResource(active ? R.drawable.ic_headphones : R.drawable.ic_headphones_off);
        button.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
        button.setContentDescription(button.getContext().getString(active ? R.string.line_out_on_desc : R.string.line_out_off_desc));

        // The pop runs only on an off-to-on change with animate set; calling again with active
        // true finds the tag already true and takes the reset branch, so repeated refreshes don't
        // replay the effect.
        if (animate && active && !previousActive) {
            // Cancelling first stops an earlier pop from still driving the scale while this one
            // starts at 68 percent and overshoots past full size before settling at 1.0 within 300
            // ms.
            button.animate().cancel();
            button.setScaleX(0.68f);
            button.setScaleY(0.68f);
            button.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator(2.4f)).start();
            // CONFIRM exists from API 30 (R); older releases get the generic VIRTUAL_KEY tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                button.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            else
                button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        } else {
            // Cancels any running pop and snaps back to full size, so turning off mid-animation
            // can't leave the button shrunk.
            button.animate().cancel();
            button.setScaleX(1.0f);
            button.setScaleY(1.0f);
        }
    }

    /**
     * Applies the flag stored under R.id.lineMonitorTag: true shows the image, false or no tag
     * hides it with GONE so it takes no layout space. Pairs with hideWithTag, which records the
     * flag while keeping the view hidden.
     */
    public static void updateVisibility(ImageView image) {
        if (image == null) {
            return;
        }
        boolean desiredVisible = Boolean.TRUE.equals(image.getTag(R.id.lineMonitorTag));
        image.setVisibility(desiredVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Places a 112 dp headphones image centered over the container, fading and growing it in over
     * 180 ms with an overshoot, then hands it to FadeOutRunnable as the end action. A null
     * container is ignored.
     */
    public static void addAnimatedIcon(FrameLayout container) {
        if (container == null) {
            return;
        }

        // Removing an earlier overlay with the same id keeps repeated calls from stacking images;
        // its animation is cancelled first, and since end actions run only when an animation ends
        // normally, its pending FadeOutRunnable is skipped.
        View existing = container.findViewById(R.id.turboModeOverlayId);
        if (existing != null) {
            existing.animate().cancel();
            container.removeView(existing);
        }

        AppCompatImageView newImage = new AppCompatImageView(container.getContext());
        newImage.setId(R.id.turboModeOverlayId);
        newImage.setImageResource(R.drawable.ic_headphones);
        newImage.setContentDescription(container.getContext().getString(R.string.turbo_mode_enabled_desc));
        // Not clickable or focusable, so touches and focus pass through to the views beneath it.
        newImage.setClickable(false);
        newImage.setFocusable(false);
        // The 12 dp elevation draws it above siblings with lower elevation in the same
        // FrameLayout.
        newImage.setElevation(dpToPx(container.getContext(), 12));

        int overlaySize = dpToPx(container.getContext(), 112);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(overlaySize, overlaySize, Gravity.CENTER);
        container.addView(newImage, params);

        // Starting values are set after addView and before animate, so the first frame drawn is
        // transparent at 35 percent scale.
        newImage.setAlpha(0f);
        newImage.setScaleX(0.35f);
        newImage.setScaleY(0.35f);
        newImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(180).setInterpolator(new OvershootInterpolator(2.4f)).withEndAction(new FadeOutRunnable(newImage, container, (byte) 0)).start();
    }

    /**
     * Throws NullPointerException on a null key before any config read; the raw text then goes to
     * IntParser.replace together with "<br>" and "\n".
     */
    public static String convertBrToNewline(String brTagKey) {
        brTagKey.getClass();
        String rawValue = getConfig().getValue(brTagKey).asString();
        return IntParser.replace(rawValue, "<br>", "\n");
    }

    /**
     * Resolves one theme attribute to a color; when the theme doesn't define attr, fallback comes
     * back. The TypedArray is recycled in finally so it returns to the pool even when getColor
     * throws, as it does for an attribute that resolves to a non-color value.
     */
    public static int getThemeColor(BaseActivity activity, int attr, int fallback) {
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{attr});
        typedArray.getClass();
        try {
            return typedArray.getColor(0, fallback);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Title-cases a single character for the given locale; a null locale throws before any work.
     */
    public static String capitalizeChar(char ch, Locale locale) {
        locale.getClass();
        String input = String.valueOf(ch);
        input.getClass();
        String uppercase = input.toUpperCase(locale);
        uppercase.getClass();
        // When uppercasing expands the character, as 'ß' becomes "SS", the first char is kept and
        // the rest lowered, giving "Ss"; the one listed character instead returns its expanded
        // uppercase form unchanged.
        if (uppercase.length() > 1) {
            if (ch == 'ŉ') {
                return uppercase;
            } else {
                char first = uppercase.charAt(0);
                String rest = uppercase.substring(1);
                String lowered = rest.toLowerCase(Locale.ROOT);
                lowered.getClass();
                return first + lowered;
            }
        } else {
            String inputLower = String.valueOf(ch);
            inputLower.getClass();
            String loweredInput = inputLower.toUpperCase(Locale.ROOT);
            loweredInput.getClass();
            // The locale form wins when it differs from the root-locale form, as Turkish 'i' gives
            // 'İ' rather than 'I'; otherwise Character.toTitleCase is used, so 'ǆ' yields the
            // titlecase 'ǅ' rather than the uppercase 'Ǆ'.
            if (!uppercase.equals(loweredInput)) {
                return uppercase;
            } else {
                return String.valueOf(Character.toTitleCase(ch));
            }
        }
    }

    /**
     * Renders bytes as lowercase hex, two chars per byte with the high nibble first: byte -1 gives
     * "ff" and byte 10 gives "0a". A 32-byte SHA-256 digest becomes 64 chars; an empty array gives
     * "".
     */
    public static String toHexString(byte[] data) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask undoes sign extension; without it -1 would stay negative and index outside
            // the table.
            int value = b & 0xFF;
            sb.append(hex[value >>> 0x04]);
            sb.append(hex[value & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Feeds one array into two digests at once. valueHasher receives the full contents of each
     * element; keyHasher receives, per element, 'I' followed by only the "id" when the element is
     * an object with a non-null id, otherwise 'I', 'X' and the whole element. Editing a non-id
     * field of an object that has an id changes the value hash but not the key hash, while
     * reordering elements changes both.
     */
    public static void writeJsonArray(MessageDigest valueHasher, MessageDigest keyHasher, JSONArray jsonArray) {
        valueHasher.update((byte) '[');
        keyHasher.update((byte) '[');
        // The count goes in big-endian before the elements, so three elements add 00 00 00 03.
        writeInt(valueHasher, jsonArray.length());
        writeInt(keyHasher, jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.opt(i);
            writeValue(valueHasher, value);
            // Example: {"id":7,"name":"a"} feeds keyHasher 'I', 'N', 00 00 00 01, '7'. An id of
            // JSONObject.NULL fails isNull and takes the other branch, whose 'X' matches no type
            // tag, so an element without an id can't hash like one with an id.
            if (value instanceof JSONObject jsonObject && jsonObject.has("id") && !jsonObject.isNull("id")) {
                Object id = jsonObject.opt("id");
                keyHasher.update((byte) 'I');
                writeValue(keyHasher, id);
            } else {
                keyHasher.update((byte) 'I');
                keyHasher.update((byte) 'X');
                writeValue(keyHasher, value);
            }
        }
        valueHasher.update((byte) ']');
        keyHasher.update((byte) ']');

    }

    /**
     * Writes v as four bytes, most significant first: 300 becomes 00 00 01 2C and -1 becomes FF FF
     * FF FF. Each byte cast keeps only the low 8 bits of its shift.
     */
    public static void writeInt(MessageDigest valueHasher, int v) {
        valueHasher.update((byte) (v >>> 24));
        valueHasher.update((byte) (v >>> 16));
        valueHasher.update((byte) (v >>> 8));
        valueHasher.update((byte) v);
    }

    /**
     * Serializes a JSON value into the digest in a self-delimiting form: a one-byte type tag, then
     * either nested content or the value's text. Null and JSONObject.NULL write only '0'; objects
     * write '{', each key length-prefixed and followed by its recursive value, then '}'; arrays
     * write '[', the count, the elements and ']'.
     */
    public static void writeValue(MessageDigest sink, Object value) {
        if (value == null || value == JSONObject.NULL) {
            sink.update((byte) '0');
            return;
        } else if (value instanceof JSONObject jsonObject) {
            sink.update((byte) '{');
            // Collect keys so we can sort (deterministic serialization)
            ArrayList<String> keys = new ArrayList<>();
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Sorting by String.compareTo makes {"a":1,"b":2} and {"b":2,"a":1} hash the same
            // whatever order JSONObject iterates its keys in.
            Collections.sort(keys);
            for (String key : keys) {
                byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
                // The length prefix stops a key from blurring into the value that follows it, so
                // key "ab" can't be confused with key "a" whose value bytes begin with 'b'.
                writeInt(sink, keyBytes.length);
                sink.update(keyBytes);
                writeValue(sink, jsonObject.opt(key));
            }
            sink.update((byte) '}');
        } else if (value instanceof JSONArray jsonArray) {
            sink.update((byte) '[');
            writeInt(sink, jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                writeValue(sink, jsonArray.opt(i));
            }
            sink.update((byte) ']');
        } else if (value instanceof Boolean) {
            sink.update((byte) 'B');
        } else if (value instanceof Number) {
            sink.update((byte) 'N');
        } else {
            sink.update((byte) 'S');
        }

        // Leaf values follow their type tag as length-prefixed UTF-8 text
        if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
            // The text comes from String.valueOf, so numbers hash by their printed form: 1 gives
            // "1" and 1.0 gives "1.0", so they differ; true writes 'B', 00 00 00 04, "true". Other
            // non-JSON objects land on 'S' with their toString text.
            byte[] bytes = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            writeInt(sink, bytes.length);
            sink.update(bytes);
        }
    }

    public static final CoroutineScope withDispatcherContext(CoroutineContext context) {
        // A new Job is added only when the context holds none, so a job already present is kept.
        if (context.get(Job.Key) == null) {
            context = context.plus(JobKt.Job(null));
        }
        // The job in the returned scope is the one isActive and cancelScopeJob look up.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * Checks only the first count entries, so nulls beyond count pass; a count larger than the
     * array length raises ArrayIndexOutOfBoundsException. On the first null it calls
     * MultiplexListener.throwNullPointer with the index in the message, such as "at index 2".
     */
    public static void checkNoNulls(int count, Object[] array) {
        for (int i = 0; i < count; i++) {
            if (array[i] == null) {
                MultiplexListener.throwNullPointer("at index " + i);
                break;
            }
        }
    }

    /**
     * Both serializers are null-checked before the pair serializer is built, so a null fails here
     * rather than later during encoding.
     */
    public static final KSerializer createPairSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        keySerializer.getClass();
        valueSerializer.getClass();
        return BuiltinSerializersKt.PairSerializer(keySerializer, valueSerializer);
    }

    /**
     * The message is formatted only on failure, so a passing check costs nothing; a template whose
     * specifiers don't fit messageArgs surfaces as an IllegalFormatException from String.format
     * instead of the intended message.
     */
    public static void checkArgument(boolean condition, String template, Object... messageArgs) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(template, messageArgs));
        }
    }

    public static final SerialDescriptor createUniqueSerial(String providedName, PrimitiveKind kind) {
        // kotlinx.serialization refuses a blank name, or one already used by a built-in serializer.
        return SerialDescriptorsKt.PrimitiveSerialDescriptor(providedName, kind);
    }

    /**
     * Builds a rounded-rectangle background whose colors come from the theme. The fill starts from
     * colorBackground (dark gray fallback) mixed with textColorPrimary by 8 percent when focused
     * or 4 percent otherwise, then with shared_accent by 6 or 3 percent. With a black background
     * and white text, the focused mix gives about 20 per channel (255 times 0.08, truncated)
     * before the accent step.
     */
    public static MaterialShapeDrawable createBackgroundDrawable(BaseActivity activity, boolean focused, float cornerRadius) {
        int bgBase = getThemeColor(activity, android.R.attr.colorBackground, Color.rgb(0x12, 0x14, 0x16));
        int textOnBg = getThemeColor(activity, android.R.attr.textColorPrimary, 0xFFFFFFFF);
        int surfaceMix = ColorUtils.blendARGB(bgBase, textOnBg, focused ? 0.08f : 0.04f);
        int accent = activity.getColor(R.color.shared_accent);
        int fillColor = ColorUtils.blendARGB(surfaceMix, accent, focused ? 0.06f : 0.03f);

        int strokeColor;
        if (!focused) {
            // The unfocused border is the text color at alpha 46 of 255, about 18 percent.
            strokeColor = ColorUtils.setAlphaComponent(textOnBg, 46);
        } else {
            boolean isAmazon = WebLinkHelper.isAmazonBuild;
            // The focused border is nearly opaque at alpha 230: the text color on devices
            // MultiModeHelper.isTvOrTablet reports, the accent color elsewhere.
            if (MultiModeHelper.isTvOrTablet(activity)) {
                strokeColor = ColorUtils.setAlphaComponent(textOnBg, 230);
            } else {
                strokeColor = ColorUtils.setAlphaComponent(accent, 230);
            }
        }

        // All four corners share one radius and the edges are plain, so the shape is a uniform
        // rounded rectangle.
        RoundedCornerTreatment topLeft = new RoundedCornerTreatment();
        RoundedCornerTreatment topRight = new RoundedCornerTreatment();
        RoundedCornerTreatment bottomLeft = new RoundedCornerTreatment();
        RoundedCornerTreatment bottomRight = new RoundedCornerTreatment();
        EdgeTreatment top = new EdgeTreatment();
        EdgeTreatment right = new EdgeTreatment();
        EdgeTreatment bottom = new EdgeTreatment();
        EdgeTreatment left = new EdgeTreatment();
        AbsoluteCornerSize topLeftSize = new AbsoluteCornerSize(cornerRadius);
        AbsoluteCornerSize topRightSize = new AbsoluteCornerSize(cornerRadius);
        AbsoluteCornerSize bottomLeftSize = new AbsoluteCornerSize(cornerRadius);
        AbsoluteCornerSize bottomRightSize = new AbsoluteCornerSize(cornerRadius);
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        builder.setTopLeftCorner(topLeft);
        builder.setTopRightCorner(topRight);
        builder.setBottomLeftCorner(bottomLeft);
        builder.setBottomRightCorner(bottomRight);
        builder.setTopLeftCornerSize(topLeftSize);
        builder.setTopRightCornerSize(topRightSize);
        builder.setBottomLeftCornerSize(bottomLeftSize);
        builder.setBottomRightCornerSize(bottomRightSize);
        builder.setTopEdge(top);
        builder.setRightEdge(right);
        builder.setBottomEdge(bottom);
        builder.setLeftEdge(left);
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(builder.build());
        drawable.setFillColor(ColorStateList.valueOf(fillColor));

        // The stroke is 2 dp focused and 1 dp otherwise, converted with density: at density 3 that
        // is 6 px versus 3 px.
        float density = activity.getResources().getDisplayMetrics().density;
        float strokeWidth = focused ? density * 2f : density * 1f;
        drawable.setStrokeWidth(strokeWidth);
        ColorStateList strokeTint = ColorStateList.valueOf(strokeColor);
        drawable.setStrokeColor(strokeTint);
        return drawable;
    }

    /**
     * Sizes and styles a search field: container row, EditText, optional clear button, and a
     * background that changes with focus. One of three size tiers is chosen: devices isTvOrTablet
     * reports, other devices whose smallest width is at least 600 dp, and the rest. Pixel values
     * come from FieldDimensions.toPixels and are truncated to int.
     */
    public static void styleTextField(BaseActivity baseActivity, ViewGroup container, EditText editText, ImageButton clearButton, boolean outerMargin) {
        editText.getClass();
        boolean isAmazon = WebLinkHelper.isAmazonBuild;
        boolean isTvOrTablet = MultiModeHelper.isTvOrTablet(baseActivity);
        // The 600 dp test only runs when isTvOrTablet is false, so a device it reports never lands
        // in the middle tier.
        boolean isTablet = !isTvOrTablet && baseActivity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        FieldDimensions fieldDimensions;
        if (isTvOrTablet) {
            fieldDimensions = new FieldDimensions(56, 32, 8, 12, 12, 16, 18.0f);
        } else if (isTablet) {
            fieldDimensions = new FieldDimensions(52, 20, 6, 10, 10, 14, 17.0f);
        } else {
            fieldDimensions = new FieldDimensions(48, 12, 4, 8, 8, 12, 16.0f);
        }

        byte fieldHeightDp = fieldDimensions.height;
        float textSizeSp = fieldDimensions.textSizeSp;
        int fieldHeightPx = (int) FieldDimensions.toPixels(baseActivity, fieldHeightDp);
        byte horizontalMarginDp = fieldDimensions.horizontalMarginDp;
        int horizontalMarginPx = (int) FieldDimensions.toPixels(baseActivity, horizontalMarginDp);
        byte verticalMarginDp = fieldDimensions.verticalMarginDp;
        int verticalMarginPx = (int) FieldDimensions.toPixels(baseActivity, verticalMarginDp);
        byte containerPaddingDp = fieldDimensions.containerPaddingDp;
        int containerPaddingPx = (int) FieldDimensions.toPixels(baseActivity, containerPaddingDp);
        byte textPaddingDp = fieldDimensions.textPaddingDp;
        int textPaddingPx = (int) FieldDimensions.toPixels(baseActivity, textPaddingDp);
        byte iconPaddingDp = fieldDimensions.iconPaddingDp;
        int iconPaddingPx = (int) FieldDimensions.toPixels(baseActivity, iconPaddingDp);
        int buttonPaddingPx = (int) FieldDimensions.toPixels(baseActivity, 12.0f);
        // Fields 56 dp or taller get 14 dp corners and shorter ones 12 dp; the radius stays in
        // float pixels for the shape.
        float cornerRadius = FieldDimensions.toPixels(baseActivity, fieldHeightDp >= 56 ? 14.0f : 12.0f);
        int textColor = getThemeColor(baseActivity, android.R.attr.textColorPrimary, 0xFFFFFFFF);
        // The hint and the search icon use the text color at alpha 163 of 255, about 64 percent.
        int hintColor = ColorUtils.setAlphaComponent(textColor, 163);

        container.setMinimumHeight(fieldHeightPx);
        // Lets the container take on the EditText's focused and pressed states, which the
        // state-list background set at the end depends on.
        container.setAddStatesFromChildren(true);
        if (container instanceof LinearLayout)
            ((LinearLayout) container).setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(containerPaddingPx, 0, containerPaddingPx, 0);

        // With outerMargin, start, end, top and bottom margins are all set; otherwise only the
        // bottom margin, leaving the others as they were. Either branch does nothing when the
        // container's layout params are absent or not margin params.
        if (outerMargin) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = null;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (marginLayoutParams != null) {
                marginLayoutParams.setMarginStart(horizontalMarginPx);
                marginLayoutParams.setMarginEnd(horizontalMarginPx);
                marginLayoutParams.topMargin = verticalMarginPx;
                marginLayoutParams.bottomMargin = verticalMarginPx;
                container.setLayoutParams(marginLayoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = null;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = verticalMarginPx;
                container.setLayoutParams(marginLayoutParams);
            }
        }

        // Removes the EditText's own background so only the container's shape shows; its height is
        // then forced to the field height, so its layout params must already exist or this throws
        // NullPointerException.
        editText.setBackground(null);
        editText.setMinimumHeight(fieldHeightPx);
        ViewGroup.LayoutParams editTextParams = editText.getLayoutParams();
        editTextParams.height = fieldHeightPx;
        editText.setLayoutParams(editTextParams);
        editText.setPadding(textPaddingPx, 0, textPaddingPx, 0);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        editText.setCompoundDrawablePadding(iconPaddingPx);
        editText.setIncludeFontPadding(false);

        Drawable drawable = ListUtils.getDrawable(baseActivity, R.drawable.ic_search);
        if (drawable != null) {
            // mutate gives this icon its own state, so tinting it doesn't change other users of
            // the same drawable.
            Drawable currentDrawable = drawable.mutate();
            currentDrawable.getClass();
            currentDrawable.setTint(hintColor);
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(currentDrawable, null, null, null);
        }

        // The clear button is optional; when present it becomes a square matching the field height
        // with 12 dp inner padding, and its layout params must already exist.
        if (clearButton != null) {
            clearButton.setMinimumWidth(fieldHeightPx);
            clearButton.setMinimumHeight(fieldHeightPx);
            ViewGroup.LayoutParams clearButtonParams = clearButton.getLayoutParams();
            clearButtonParams.width = fieldHeightPx;
            clearButtonParams.height = fieldHeightPx;
            clearButton.setLayoutParams(clearButtonParams);
            clearButton.setContentDescription(baseActivity.getString(R.string.clear_search_desc));
            clearButton.setBackground(baseActivity.getDrawable(R.drawable.ic_clear_search_bg));
            clearButton.setImageTintList(ColorStateList.valueOf(textColor));
            clearButton.setAlpha(0.82f);
            clearButton.setPadding(buttonPaddingPx, buttonPaddingPx, buttonPaddingPx, buttonPaddingPx);
        }

        // A StateListDrawable picks the first entry whose states match, so the empty-state default
        // must come last; focused and pressed both get the focused look.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createBackgroundDrawable(baseActivity, true, cornerRadius));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createBackgroundDrawable(baseActivity, true, cornerRadius));
        stateListDrawable.addState(new int[0], createBackgroundDrawable(baseActivity, false, cornerRadius));
        container.setBackground(stateListDrawable);
    }

    /**
     * Records visible under the shared tag but hides the image now regardless; a later
     * updateVisibility call applies the recorded value. A null image is ignored.
     */
    public static void hideWithTag(ImageView image, boolean visible) {
        if (image == null) {
            return;
        }
        image.setTag(R.id.lineMonitorTag, visible);
        image.setVisibility(View.GONE);
    }

    /**
     * Reads a remote-config value as a boolean. Empty text gives false; otherwise the trimmed text
     * is tested against BooleanPatterns.truePattern first, then falsePattern, using full matches.
     * Text matching neither goes to Preconditions2.fail with the value in the message, and false
     * is returned if that call comes back.
     */
    public static boolean getBooleanValue(String key) {
        FirebaseRemoteConfigValue wrapper = getConfig().getValue(key);
        if (wrapper.asString().isEmpty()) {
            return false;
        }
        String value = wrapper.asString().trim();
        if (BooleanPatterns.truePattern.matcher(value).matches()) {
            return true;
        }
        if (BooleanPatterns.falsePattern.matcher(value).matches()) {
            return false;
        }
        Preconditions2.fail(StringBuilders.concat("[Value: ", value, "] cannot be converted to a boolean."));
        return false;
    }

    /**
     * Produces two hex SHA-256 signatures of the array, one over full contents and one over
     * element ids. A null array, or any Throwable while hashing, yields a MediaSignature with both
     * hashes null, so a null hash stands for both no input and a failure.
     */
    public static MediaSignature computeSignatures(JSONArray array) {
        if (array == null) {
            return new MediaSignature(null, null);
        }
        try {
            // Two digest instances are needed because each keeps its own running state; digest()
            // then finishes and resets each one.
            MessageDigest view = MessageDigest.getInstance("SHA-256");
            MessageDigest pairValue = MessageDigest.getInstance("SHA-256");
            writeJsonArray(view, pairValue, array);

            String viewHash = toHexString(view.digest());
            String pairValueHash = toHexString(pairValue.digest());

            return new MediaSignature(viewHash, pairValueHash);
        } catch (Throwable ignore) {
            return new MediaSignature(null, null);
        }
    }

    public static final SerialDescriptor buildSerialDescriptor(String serialName, SerialDescriptor[] typeParameters, Function1 builder) {
        builder.getClass();
        // Blank serial names are refused; the element count reflects the elements builder added.
        return SerialDescriptorsKt.buildClassSerialDescriptor(serialName, typeParameters, builder);
    }

    public static final SerialDescriptor buildDescriptor(String serialName, SerialKind kind, SerialDescriptor[] typeParameters, Function1 builder) {
        // Blank names and StructureKind.CLASS (which has its own builder) are refused.
        return SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, typeParameters, builder);
    }

    /**
     * Same as buildDescriptor but with a builder that adds nothing, so the descriptor has no
     * elements of its own.
     */
    public static SerialDescriptor buildSimpleDescriptor(String serialName, SerialKind kind, SerialDescriptor[] typeParameters) {
        return SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, typeParameters, descriptorBuilder -> Unit.INSTANCE);
    }

    /**
     * Compares two chars, optionally ignoring case. With ignoreCase, both are uppercased and
     * compared, then lowercased from those uppercase forms, which catches pairs whose uppercase
     * forms differ: the Kelvin sign U+212A uppercases to itself while 'k' gives 'K', yet both
     * lowercase to 'k' and match.
     */
    public static final boolean charEquals(char ch, char other, boolean ignoreCase) {
        if (ch == other) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char upper1 = Character.toUpperCase(ch);
            char upper2 = Character.toUpperCase(other);
            return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2);
        }
    }

    public static final KSerializer nullableSerializer(KSerializer serializer) {
        serializer.getClass();
        return BuiltinSerializersKt.getNullable(serializer);
    }

    /**
     * A scope without a Job counts as active, so this returns true for a scope built from a plain
     * context; otherwise the job's own isActive decides.
     */
    public static final boolean isActive(CoroutineScope scope) {
        Job job = scope.getCoroutineContext().get(Job.Key);
        return job != null ? job.isActive() : true;
    }

    /**
     * Union of two Java tests: Character.isWhitespace rejects no-break spaces such as U+00A0,
     * which isSpaceChar accepts, so tab, newline and no-break spaces all return true.
     */
    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    // True unless the device is an Amazon device on API 25 or a listed model
    public static boolean isBlockedDevice() {
        return !(("Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) || MediaFileUtils.legacyDeviceModels.contains(Build.MODEL));
    }

    /**
     * Cancels the scope's Job with cause, which also cancels its children; a scope without a Job
     * is passed to Dispatcher3.throwIllegalStateValue with a message instead.
     */
    public static final void cancelScopeJob(CoroutineScope scope, CancellationException cause) {
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        } else {
            Dispatcher3.throwIllegalStateValue(scope, "Scope cannot be cancelled because it does not have a job: ");
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the result is rounded, so 12 dp at density 2.625
     * (31.5 px) becomes 32.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Accepts radix 2 through 36 inclusive; 1 or 37 throw IllegalArgumentException whose message
     * prints the range as 2..36.
     */
    public static void checkRadix(int radix) {
        if (2 <= radix && radix < 37) {
            return;
        }
        throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
    }

    public static final Object executeWithContext(Function2 block, Continuation continuation) {
        // Runs block in a child scope of the caller's context and waits for its children.
        return CoroutineScopeKt.coroutineScope(block, continuation);
    }

    /**
     * Returns a Handler on looper whose messages are asynchronous, so sync barriers don't hold
     * them back. API 28 and later use the public factory; earlier releases reach the hidden
     * three-argument constructor by reflection with async set to true.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        try {
            Constructor<Handler> constructor =
                    Handler.class.getDeclaredConstructor(
                            Looper.class, Handler.Callback.class, boolean.class);
            return constructor.newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // When the constructor can't be found or invoked, this logs and falls through to a
            // plain synchronous Handler at the end.
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor is unwrapped: runtime exceptions and
            // errors are rethrown as they are, and a checked cause goes to
            // Dispatcher3.wrapRuntime, with null returned if that call comes back.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                Dispatcher3.wrapRuntime(cause);
                return null;
            }
        }
        return new Handler(looper);
    }

    /**
     * Builds a headphones image sizeDp square, pinned to the bottom-end corner of a FrameLayout
     * parent with 10 dp side margins and an 8 dp bottom margin, drawn at 70 percent opacity and
     * not clickable or focusable. It starts GONE with the shared tag set to false, so
     * updateVisibility keeps it hidden until a caller stores true.
     */
    public static AppCompatImageView createFloatingButton(Context context, int sizeDp) {
        AppCompatImageView view = new AppCompatImageView(context);
        Context ctx = view.getContext();

        int buttonSizePx = dpToPx(ctx, sizeDp);
        int marginXPx = dpToPx(ctx, 10);
        int marginYPx = dpToPx(ctx, 8);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(buttonSizePx, buttonSizePx, Gravity.BOTTOM | Gravity.END);
        layoutParams.setMargins(marginXPx, 0, marginXPx, marginYPx);
        view.setLayoutParams(layoutParams);

        view.setId(R.id.turboFloatingButtonId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(R.drawable.ic_headphones);
        view.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
        view.setContentDescription(ctx.getString(R.string.turbo_mode_enabled_desc));
        view.setClickable(false);
        view.setFocusable(false);
        view.setAlpha(0.7f);

        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTag(R.id.lineMonitorTag, false);
        view.setVisibility(View.GONE);

        return view;
    }
}
