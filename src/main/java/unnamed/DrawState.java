/*
 * Multipurpose holder whose generic fields target, count, data and extra mean different things
 * depending on the constructor and kind byte. As a Paint wrapper it forwards color, alpha, shader,
 * stroke and blend settings to the Paint in target and caches the blend mode in count. As a looper
 * holder it reference-counts a Looper under the lock object in target. Other forms store fields
 * that toMediaInfo, toString or the shape-list methods read back. Each method casts fields to its
 * own form's types, so it fits only that form.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;



import java.util.ArrayList;
import java.util.Collections;

public final class DrawState implements StateHolder {
    public final byte kind;
    public Object target;
    public int count;
    public Object data;
    public Object extra;

    /**
     * Sets target to a ShapeModelBuilder whose four corners, corner sizes and edges are all
     * freshly created. It also allocates the parallel data and extra arrays with room for 10
     * entries; addEntry needs these arrays.
     */
    public void initDefaults() {
        ih6 cornerTreatment = new ih6();
        ih6 cornerTreatment2 = new ih6();
        ih6 cornerTreatment3 = new ih6();
        ih6 cornerTreatment4 = new ih6();
        s0 cornerSize = new s0(0.0f);
        s0 cornerSize2 = new s0(0.0f);
        s0 cornerSize3 = new s0(0.0f);
        s0 cornerSize4 = new s0(0.0f);
        n32 edgeTreatment = new n32((byte) 0);
        n32 edgeTreatment2 = new n32((byte) 0);
        n32 edgeTreatment3 = new n32((byte) 0);
        n32 edgeTreatment4 = new n32((byte) 0);
        ShapeModelBuilder shapeModelBuilder = new ShapeModelBuilder();
        shapeModelBuilder.corner1 = cornerTreatment;
        shapeModelBuilder.corner2 = cornerTreatment2;
        shapeModelBuilder.corner3 = cornerTreatment3;
        shapeModelBuilder.corner4 = cornerTreatment4;
        shapeModelBuilder.cornerSize1 = cornerSize;
        shapeModelBuilder.cornerSize2 = cornerSize2;
        shapeModelBuilder.cornerSize3 = cornerSize3;
        shapeModelBuilder.cornerSize4 = cornerSize4;
        shapeModelBuilder.edge1 = edgeTreatment;
        shapeModelBuilder.edge2 = edgeTreatment2;
        shapeModelBuilder.edge3 = edgeTreatment3;
        shapeModelBuilder.edge4 = edgeTreatment4;
        target = shapeModelBuilder;
        data = new int[10][];
        extra = new ShapeModelBuilder[10];
    }

    /**
     * Stores entry and shape at index count in the parallel arrays and grows both by 10 when they
     * are full: with count 10 and capacity 10, both are copied into arrays of 20. The first entry,
     * or any entry with an empty int array, also replaces target.
     */
    public void addEntry(int[] entry, ShapeModelBuilder shape) {
        if (count == 0 || entry.length == 0) {
            target = shape;
        }
        if (count >= ((int[][]) data).length) {
            final int newSize = count + 10;
            final int[][] data2 = new int[newSize][];
            System.arraycopy(data, 0, data2, 0, count);
            data = data2;
            final ShapeModelBuilder[] bMarginSetting = new ShapeModelBuilder[newSize];
            System.arraycopy(extra, 0, bMarginSetting, 0, count);
            extra = bMarginSetting;
        }
        ((int[][])data)[count] = entry;
        ((ShapeModelBuilder[])extra)[count] = shape;
        ++count;
    }

    /**
     * In the looper-holder form, target is a private lock and count is the number of holders. data
     * starts as the given Looper, which acquireLooper hands out unchanged; only when data is null
     * does acquireLooper start its own HandlerThread, kept in extra.
     */
    public DrawState(final Looper looper) {
        this.kind = 2;
        this.target = new Object();
        this.data = looper;
        this.extra = null;
        this.count = 0;
    }

    public DrawState(String label) {
        super();
        this.kind = 1;
        this.count = -1;
        this.target = label;
    }

    /**
     * count 3 is the initial cached blend mode, so a first setBlendMode(3) leaves the Paint
     * untouched.
     */
    public DrawState(Paint target) {
        this.kind = 0;
        this.target =  target;
        this.count = 3;
    }

    public DrawState(final byte kind) {
        this.kind = kind;
    }

    /**
     * Passes target (a String), count, data (a String) and extra (a MediaMetadataBuilder) as the
     * first four MediaInfo arguments, and -1 or null for all the rest.
     */
    public MediaInfo toMediaInfo() {
        return new MediaInfo((String) target, count, (String) data, (MediaMetadataBuilder) extra, -1, null, null, null, null, null, null, null, -1, null, null, null, null);
    }

    public DrawState(final int sampleOffset, final String mimeType, final ArrayList frames, final ArrayList runs) {
        this.kind = 6;
        this.count = sampleOffset;
        this.extra = mimeType;
        this.target = frames;
        this.data = runs;
    }

    /**
     * data gets an unmodifiable view of the list, or an empty list for null, so it cannot be
     * changed through this holder.
     */
    public DrawState(final int index, final String id, final int count, final ArrayList data, final byte[] extra) {
        this.kind = 4;
        this.target = id;
        this.count = count;
        this.data = ((data == null) ? Collections.EMPTY_LIST : Collections.unmodifiableList(data));
        this.extra = extra;
    }

    public int getFlagsForType() {
        final int count = this.count;
        if (count != 2) {
            if (count != 3) {
                return 0;
            }
            return 512;
        }
        else {
            return 2048;
        }
    }

    /**
     * Codes BUTT as 0, ROUND as 1 and SQUARE as 2, the same codes setStrokeCap2 reads; a null cap
     * also gives 0.
     */
    public int getStrokeCapValue() {
        final Paint.Cap strokeCap = ((Paint)this.target).getStrokeCap();
        int ordinal;
        if (strokeCap == null) {
            ordinal = -1;
        }
        else {
            ordinal = (strokeCap == Paint.Cap.ROUND) ? 2 : ((strokeCap == Paint.Cap.SQUARE) ? 3 : 1);
        }
        if (ordinal == 1) {
            return 0;
        }
        if (ordinal == 2) {
            return 1;
        }
        if (ordinal == 3) {
            return 2;
        }
        return 0;
    }

    /**
     * Looks the join ordinal up in wg.$SwitchMap$android$graphics$Paint$Join and turns looked-up
     * values 1, 2 and 3 into 0, 2 and 1; a null join or any other value gives 0.
     */
    public int getStrokeJoinValue() {
        final Paint.Join strokeJoin = ((Paint)this.target).getStrokeJoin();
        int ordinal;
        if (strokeJoin == null) {
            ordinal = -1;
        }
        else {
            ordinal = wg.$SwitchMap$android$graphics$Paint$Join[strokeJoin.ordinal()];
        }
        if (ordinal == 1) {
            return 0;
        }
        if (ordinal == 2) {
            return 2;
        }
        if (ordinal == 3) {
            return 1;
        }
        return 0;
    }

    /**
     * Drops one holder; ListUtils.checkState is given whether any holder existed. When the count
     * reaches 0 and this holder had started a HandlerThread, the thread is quit and data and extra
     * are cleared, so a later acquireLooper starts a new thread.
     */
    public void releaseLooper() {
        synchronized (this.target) {
            ListUtils.checkState(this.count > 0);
            final int n = this.count - 1;
            this.count = n;
            if (n == 0) {
                final HandlerThread t = (HandlerThread) this.extra;
                if (t != null) {
                    t.quit();
                    this.extra = null;
                    this.data = null;
                }
            }
        }
    }

    /**
     * Hands out the Looper and counts one more holder. When no Looper exists yet, the state check
     * requires no holders and no thread; a HandlerThread is then started and its Looper kept, and
     * getLooper waits until that thread has prepared it.
     */
    public Looper acquireLooper() {
        synchronized (this.target) {
            Looper looper = (Looper) this.data;
            if (looper == null) {
                boolean b = false;
                if (this.count == 0 && extra == null) {
                    b = true;
                }
                ListUtils.checkState(b);
                extra = new HandlerThread("ExoPlayer:Playback", -16);
                ((HandlerThread) extra).start();
                looper = ((HandlerThread)extra).getLooper();
                this.data = looper;
            }
            ++this.count;
            return looper;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 5:
                return String.format("WindowsVersion[%s, %s, %d, %s]", (WindowsMajorVersion) target, (WindowsMinorVersion) data, count, (WindowsEdition) extra);
            default:
                return super.toString();
        }
    }

    public void setColor2(final long n) {
        ((Paint)this.target).setColor(ColorUtils2.toArgb(n));
    }

    /**
     * Scales a fraction to the Paint's 0 to 255 alpha, rounding half to even: 0.5 gives 127.5,
     * which rint turns into 128.
     */
    public void setAlpha2(final float n) {
        ((Paint)this.target).setAlpha((int)(float)Math.rint(255.0f * n));
    }

    public void setColorFilter2(final ColorFilterHolder extra) {
        this.extra = extra;
        ((Paint)this.target).setColorFilter((extra != null) ? extra.filter : null);
    }

    /**
     * The mode cached in count skips repeat calls. On API 29 and later the mode is applied through
     * MediaLocations.applyBlendMode; older versions get a PorterDuffXfermode built from
     * MediaLocations.toPorterDuffMode.
     */
    public void setBlendMode(final int count) {
        if (this.count == count) {
            return;
        }
        this.count = count;
        final Paint paint = (Paint)this.target;
        if (Build.VERSION.SDK_INT >= 29) {
            MediaLocations.applyBlendMode(paint, count);
        }
        else {
            paint.setXfermode(new PorterDuffXfermode(MediaLocations.toPorterDuffMode(count)));
        }
    }

    /**
     * Only -1 through 2 are stored; other values go to Preconditions2.reject and leave count
     * unchanged.
     */
    public void setStreamType(final int count) {
        if (count >= -1 && count <= 2) {
            this.count = count;
            return;
        }
        Preconditions2.reject("invalid stream type");
    }

    public void setShader2(final Shader data) {
        this.data = data;
        ((Paint)this.target).setShader(data);
    }


    public void setStyle2(final int n) {
        ((Paint)this.target).setStyle((Paint.Style)((n == 1) ? Paint.Style.STROKE : Paint.Style.FILL));
    }

    public void setStrokeJoin2(final int n) {
        ((Paint)this.target).setStrokeJoin((Paint.Join)((n == 0) ? Paint.Join.MITER : ((n == 2) ? Paint.Join.BEVEL : ((n == 1) ? Paint.Join.ROUND : Paint.Join.MITER))));
    }

    public void setStrokeCap2(final int n) {
        ((Paint)this.target).setStrokeCap((Paint.Cap)((n == 2) ? Paint.Cap.SQUARE : ((n == 1) ? Paint.Cap.ROUND : ((n == 0) ? Paint.Cap.BUTT : Paint.Cap.BUTT))));
    }

    public void setStrokeWidth2(final float strokeWidth) {
        ((Paint)this.target).setStrokeWidth(strokeWidth);
    }

    public void setFilterBitmap2(final int n) {
        ((Paint)this.target).setFilterBitmap(n != 0);
    }

    public void setLabel(final String data) {
        this.data = data;
    }

    public void setExtra(final MediaMetadataBuilder extra) {
        this.extra = extra;
    }
}
