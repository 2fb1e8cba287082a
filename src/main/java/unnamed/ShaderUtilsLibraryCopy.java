/*
 * Builds an Android LinearGradient from two packed points, a list of colour values and optional
 * colour stops. createGradient checks the lists and asks countZeroOffsets how many extra slots are
 * needed. It passes that same count to colorsToInts and colorStopsToFloats, so the colour array
 * and the stop array grow together and stay aligned. Below API 26, each interior transparent
 * colour becomes two entries at one position, holding its neighbours' colours at zero alpha.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.os.Build;

import com.bravazo.sharedlibrary.LocalMediaUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library copy (Compose ui-graphics' gradient shader helpers, R8-merged into ShaderUtils): no app
 * code calls them; it stays left out of the build.
 */
public abstract class ShaderUtilsLibraryCopy {
    public static final LinearGradient createGradient(long j, long j2, List list, List list2, int i) {
        validateGradientArgs(list, list2);
        int iCountZeroOffsets = countZeroOffsets(list);
        // Each packed long holds x in its high 32 bits and y in its low 32 bits, both as float bit
        // patterns.
        return new LinearGradient(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)), Float.intBitsToFloat((int) (j2 >> 32)), Float.intBitsToFloat((int) (j2 & 4294967295L)), colorsToInts(iCountZeroOffsets, list), colorStopsToFloats(iCountZeroOffsets, list2, list), TileModeConverter.toTileMode(i));
    }

    /**
     * Counts the extra slots that colorsToInts and colorStopsToFloats allocate. It is always 0 on
     * API 26 and above. Below that, it counts transparent colours between the first and the last.
     */
    public static final int countZeroOffsets(List list) {
        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        }
        int iCheckedSize = ListUtils.checkedSize(list);
        int i = 0;
        // The first and last colours are skipped because a transparent endpoint fills only one
        // slot in colorsToInts.
        for (int i2 = 1; i2 < iCheckedSize - 1; i2++) {
            if (ColorValue.alphaOf(((ColorValue) list.get(i2)).value) == 0.0f) {
                i++;
            }
        }
        return i;
    }

    // Before API 26 each transparent colour is replaced by its neighbours' colours with zero alpha.
    public static final int[] colorsToInts(int i, List list) {
        if (Build.VERSION.SDK_INT >= 26) {
            int size = list.size();
            int[] iArr = new int[size];
            for (int i3 = 0; i3 < size; i3++) {
                iArr[i3] = ColorUtils2.toArgb(((ColorValue) list.get(i3)).value);
            }
            return iArr;
        }
        // Example: red, transparent, blue gives a count of 1 and four ints: red, red at zero
        // alpha, blue at zero alpha, blue.
        int[] iArr2 = new int[list.size() + i];
        int size2 = list.size() - 1;
        int count = list.size();
        int i4 = 0;
        for (int i5 = 0; i5 < count; i5++) {
            long j = ((ColorValue) list.get(i5)).value;
            if (ColorValue.alphaOf(j) == 0.0f) {
                if (i5 == 0) {
                    iArr2[i4] = ColorUtils2.toArgb(ColorValue.withAlpha(0.0f, ((ColorValue) list.get(1)).value));
                    i4++;
                } else if (i5 == size2) {
                    iArr2[i4] = ColorUtils2.toArgb(ColorValue.withAlpha(0.0f, ((ColorValue) list.get(i5 - 1)).value));
                    i4++;
                } else {
                    // An interior transparent colour writes two slots, so i4 advances twice;
                    // countZeroOffsets reserved the extra slot for this.
                    iArr2[i4] = ColorUtils2.toArgb(ColorValue.withAlpha(0.0f, ((ColorValue) list.get(i5 - 1)).value));
                    int i6 = i4 + 1;
                    iArr2[i6] = ColorUtils2.toArgb(ColorValue.withAlpha(0.0f, ((ColorValue) list.get(i5 + 1)).value));
                    i4 = i6 + 1;
                }
            } else {
                iArr2[i4] = ColorUtils2.toArgb(j);
                i4++;
            }
        }
        return iArr2;
    }

    public static final float[] colorStopsToFloats(int i, List list, List list2) {
        // With no extra slots, the stops are copied as they are, or null is returned so
        // LinearGradient spaces the colours evenly.
        if (i == 0) {
            if (list != null) {
                float[] fArr = new float[list.size()];
                Iterator it = list.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    fArr[i2] = ((Number) it.next()).floatValue();
                    i2++;
                }
                return fArr;
            }
            return null;
        }
        float[] fArr2 = new float[list2.size() + i];
        fArr2[0] = list != null ? ((Number) list.get(0)).floatValue() : 0.0f;
        int size = list2.size() - 1;
        int i3 = 1;
        for (int i4 = 1; i4 < size; i4++) {
            long j = ((ColorValue) list2.get(i4)).value;
            // Without stops, interior colour i4 sits at i4/(n-1); for example, the middle of three
            // colours sits at 0.5.
            float fFloatValue = list != null ? ((Number) list.get(i4)).floatValue() : (float) i4 / (list2.size() - 1);
            int i5 = i3 + 1;
            fArr2[i3] = fFloatValue;
            // A transparent colour repeats its position to match its two entries; three colours
            // with a transparent middle give 0, 0.5, 0.5, 1.
            if (ColorValue.alphaOf(j) == 0.0f) {
                i3 = i5 + 1;
                fArr2[i5] = fFloatValue;
            } else {
                i3 = i5;
            }
        }
        // The last slot takes the final stop, or 1 when the stops are omitted.
        fArr2[i3] = list != null ? ((Number) list.get(list2.size() - 1)).floatValue() : 1.0f;
        return fArr2;
    }


    /**
     * Checks that the colours and stops pair up: without stops at least two colours are needed,
     * and with stops both lists must be the same length. Each failure is passed to
     * Preconditions2.report.
     */
    public static final void validateGradientArgs(List list, List list2) {
        if (list2 == null) {
            if (list.size() < 2) {
                Preconditions2.report("colors must have length of at least 2 if colorStops is omitted.");
                return;
            }
        } else if (list.size() != list2.size()) {
            Preconditions2.report("colors and colorStops arguments must have equal length.");
            return;
        }
    }
}
