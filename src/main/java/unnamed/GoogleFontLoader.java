/*
 * Rotates ViewPager pages like the faces of a cube turning about the vertical axis. It also
 * carries a byte kind, and toString maps kinds 8, 12, 13 and 17 to fixed labels, falling back to
 * the default Object text for any other value. The kind plays no part in the page transform.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class GoogleFontLoader implements ViewPager.PageTransformer {
    public final byte kind;

    public GoogleFontLoader(byte kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 8:
                return "Start";
            case 12:
                return "AbsoluteArrangement#Left";
            case 13:
                return "Arrangement#SpaceBetween";
            case 17:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }
    }

    @Override public void transformPage(View view, float f) {
        // A large camera distance limits perspective distortion while a page turns through 90
        // degrees.
        view.setCameraDistance(20000.0f);
        // Pages further left than position -1 are hidden.
        if (f < -1.0f) { view.setAlpha(0.0f); return; }
        // The left page, from -1 to 0, pivots on its right edge; at f = -0.5 it rotates 45
        // degrees.
        if (f <= 0.0f) { view.setAlpha(1.0f); view.setPivotX(view.getWidth()); view.setRotationY(Math.abs(f) * 90.0f); return; }
        // The right page, from 0 to 1, pivots on its left edge and rotates the other way, so f =
        // 0.5 gives -45 degrees and both pages meet at the shared edge.
        if (f <= 1.0f) { view.setAlpha(1.0f); view.setPivotX(0.0f); view.setRotationY(Math.abs(f) * -90.0f); return; }
        // Pages beyond position 1 are hidden.
        view.setAlpha(0.0f);
    }
}
