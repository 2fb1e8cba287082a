/*
 * Pairs a one-byte kind with three untyped slots whose meaning depends on the kind. In the
 * offset-table form, primary is an int[] of ascending group start offsets and secondary a long[][]
 * with one value array per group. findIndex binary-searches the offsets, and getSampleTime uses
 * the found group plus the position inside it to read a value.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.net.ssl.HttpsURLConnection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaggedHolder {
    public final byte type;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * The boolean is ignored, and all three slots start null.
     */
    public TaggedHolder(byte b, boolean z) {
        this.type = b;
    }

    /**
     * Stores the same fields as the next constructor, but the third argument goes to tertiary and
     * the fourth to secondary.
     */
    public TaggedHolder(byte b, Serializable serializable, Object third, Object second) {
        this.type = b;
        this.tertiary = third;
        this.primary = serializable;
        this.secondary = second;
    }

    public TaggedHolder(byte b, Object first, Object second, Object third) {
        this.type = b;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * The gallery's album catalog (kind 13, SlideshowGalleryPagerAdapter): the albums' start
     * offsets, their per-image identities and their ranges, with the kind given last.
     */
    public TaggedHolder(Object first, Object second, Object third, byte b) {
        this(b, first, second, third);
    }

    /**
     * Returns the last group whose start is at most i. The result is never the final offset's
     * index, and values below offsets[0] give 0. Example: with offsets {0,3,7,10} and i=5, mid 1
     * (3<=5) sets low=1, then mid 2 (7>5) sets high=2, so it returns 1.
     */
    public int findIndex(int i) {
        int[] offsets = (int[]) this.primary;
        int high = offsets.length - 1;
        int low = 0;
        while (true) {
            int next = low + 1;
            if (next >= high) {
                return low;
            }
            // The unsigned shift keeps the midpoint right even if low+high overflows int.
            int mid = (low + high) >>> 1;
            if (offsets[mid] > i) {
                high = mid;
            } else {
                low = mid;
            }
        }
    }

    public int getLastOffset() {
        int[] offsets = (int[]) this.primary;
        return offsets[offsets.length - 1];
    }

    public long getSampleTime(int i) {
        int index = findIndex(i);
        int start = ((int[]) this.primary)[index];
        long[] times = ((long[][]) this.secondary)[index];
        // Continuing the example, start is 3, so offset is 2 and the result is the secondary
        // array's [1][2].
        int offset = i - start;
        // A group without an array, or a position past its end, yields 0.
        if (times == null || offset >= times.length) {
            return 0L;
        }
        return times[offset];
    }

}
