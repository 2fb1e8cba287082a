/*
 * Puts text on the system clipboard and carries per-range styling with it when the text has styled
 * ranges. copyAnnotatedText reads the text's ranges. For each range it writes the style's set
 * attributes into a fresh Parcel as a tag byte followed by the value, Base64-encodes the
 * marshalled bytes and attaches them as an Annotation span over that range. The clip is plain-text
 * ClipData holding either the original content or the span-bearing SpannableString, so a reader
 * that ignores spans still gets the characters.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;

import java.util.Collection;
import java.util.List;

public final class ClipboardHelper implements ClipboardController {
    public final ClipboardManager clipboardManager;

    public ClipboardHelper(Context context) {
        // The "clipboard" string is the platform's clipboard service name; the result is cast, so
        // a Context returning some other type would fail here with ClassCastException.
        Object systemService = context.getSystemService("clipboard");
        this.clipboardManager = (ClipboardManager) systemService;
    }

    public final void copyAnnotatedText(AnnotatedText text) {
        List annotations = text.ranges;
        // A null range list is treated as empty, so the text is copied without any spans.
        if (annotations == null) {
            annotations = EmptyListHolder.empty;
        }
        CharSequence str = text.content;
        // Only text with at least one range is wrapped in a SpannableString; otherwise the
        // original CharSequence goes to the clipboard unchanged.
        if (!annotations.isEmpty()) {
            str = new SpannableString(str);
            Callback3 runtimeContext = new Callback3();
            runtimeContext.parcel = Parcel.obtain();
            if (annotations == null) {
                annotations = EmptyListHolder.empty;
            }
            int size = ((Collection) annotations).size();
            for (int i = 0; i < size; i++) {
                AnnotatedRange range = (AnnotatedRange) annotations.get(i);
                FilterValue style = (FilterValue) range.item;
                int start = range.start;
                int end = range.end;
                // Each range recycles the previous Parcel and starts from a newly obtained one, so
                // bytes written for an earlier range never end up in the next range's payload.
                Parcel previousParcel = (Parcel) runtimeContext.parcel;
                previousParcel.recycle();
                runtimeContext.parcel = Parcel.obtain();
                TextForeground textForeground = style.foreground;
                long background = style.background;
                long spacing = style.spacing;
                long fontSize = style.fontSize;
                // Each attribute is written only when set: unspecified colors and sizes and null
                // objects are skipped. The tag byte before each value, 1 to 12 in a fixed order,
                // tells a reader which field follows. For example, a style with only a foreground
                // color and a background yields tag 1, the color, tag 10, the color.
                if (!ColorEquality.equal(textForeground.color(), ColorValue.unspecified)) {
                    runtimeContext.encodeByte((byte) 1);
                    runtimeContext.encodeColor(style.foreground.color());
                }
                if (!FloatUtils.equal(fontSize, FloatUtils.unspecified)) {
                    runtimeContext.encodeByte((byte) 2);
                    runtimeContext.encodeUnit(fontSize);
                }
                WeightValue fontWeight = style.fontWeight;
                if (fontWeight != null) {
                    runtimeContext.encodeByte((byte) 3);
                    // Weight is written as a raw int directly on the Parcel rather than through an
                    // encode helper, so a reader must read tag 3 as a plain int.
                    int weight = fontWeight.value;
                    ((Parcel) runtimeContext.parcel).writeInt(weight);
                }
                FontStyles fontStyles = style.fontStyle;
                if (fontStyles != null) {
                    int styleValue = fontStyles.value;
                    runtimeContext.encodeByte((byte) 4);
                    // Style value 1 maps to byte 1; 0 and any other value, such as 5, map to byte
                    // 0.
                    byte styleCode = styleValue == 0 ? (byte) 0 : (styleValue == 1 ? (byte) 1 : (byte) 0);
                    runtimeContext.encodeByte(styleCode);
                }
                AlignmentValue textAlign = style.alignment;
                if (textAlign != null) {
                    int alignValue = textAlign.value;
                    runtimeContext.encodeByte((byte) 5);
                    // Alignment maps 0 to 0, 65535 to 1, 1 to 2 and 2 to 3; any other value, such
                    // as 3, falls back to 0.
                    byte alignCode = alignValue == 0 ? (byte) 0 : (alignValue == 65535 ? (byte) 1 : alignValue == 1 ? (byte) 2 : alignValue == 2 ? (byte) 3 : (byte) 0);
                    runtimeContext.encodeByte(alignCode);
                }
                String featureSettings = style.featureSettings;
                if (featureSettings != null) {
                    runtimeContext.encodeByte((byte) 6);
                    ((Parcel) runtimeContext.parcel).writeString(featureSettings);
                }
                if (!FloatUtils.equal(spacing, FloatUtils.unspecified)) {
                    runtimeContext.encodeByte((byte) 7);
                    runtimeContext.encodeUnit(spacing);
                }
                LetterSpacing letterSpacing = style.letterSpacing;
                if (letterSpacing != null) {
                    float letterSpacingValue = letterSpacing.value;
                    runtimeContext.encodeByte((byte) 8);
                    runtimeContext.encodeFloat(letterSpacingValue);
                }
                ShadowOffset shadowOffset = style.shadowOffset;
                if (shadowOffset != null) {
                    runtimeContext.encodeByte((byte) 9);
                    float offsetX = shadowOffset.x;
                    runtimeContext.encodeFloat(offsetX);
                    float offsetY = shadowOffset.y;
                    runtimeContext.encodeFloat(offsetY);
                }
                if (!ColorEquality.equal(background, ColorValue.unspecified)) {
                    runtimeContext.encodeByte((byte) 10);
                    runtimeContext.encodeColor(background);
                }
                FontSynthesisValue fontSynthesis = style.fontSynthesis;
                if (fontSynthesis != null) {
                    runtimeContext.encodeByte((byte) 11);
                    int synthesisValue = fontSynthesis.value;
                    ((Parcel) runtimeContext.parcel).writeInt(synthesisValue);
                }
                ShadowSpec shadowSpec = style.shadowSpec;
                if (shadowSpec != null) {
                    runtimeContext.encodeByte((byte) 12);
                    runtimeContext.encodeColor(shadowSpec.color);
                    long packedOffset = shadowSpec.offset;
                    // The offset packs two floats into one long: the high 32 bits hold the x bits
                    // and the low 32 bits hold the y bits, so each half is reinterpreted with
                    // Float.intBitsToFloat.
                    float shadowX = Float.intBitsToFloat((int) (packedOffset >> 32));
                    runtimeContext.encodeFloat(shadowX);
                    float shadowY = Float.intBitsToFloat((int) (packedOffset & 4294967295L));
                    runtimeContext.encodeFloat(shadowY);
                    // A reader must take tag 12 as color, x, y, then blur radius, in that order.
                    float blurRadius = shadowSpec.blurRadius;
                    runtimeContext.encodeFloat(blurRadius);
                }
                Parcel currentParcel = (Parcel) runtimeContext.parcel;
                byte[] bytes = currentParcel.marshall();
                // Flag 0 is Base64.DEFAULT, so the encoded string may contain line breaks.
                String encoded = Base64.encodeToString(bytes, 0);
                // The span is set with flags 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                // inserted at either edge of the range does not extend it; the fixed key lets a
                // reader find these annotations among other spans.
                Annotation span = new Annotation("androidx.compose.text.SpanStyle", encoded);
                ((SpannableString) str).setSpan(span, start, end, 33);
            }
        }
        // The label is "plain text", but the content may be the SpannableString, so the styled
        // ranges travel with the characters.
        ClipData clipData = ClipData.newPlainText("plain text", str);
        this.clipboardManager.setPrimaryClip(clipData);
    }
}
