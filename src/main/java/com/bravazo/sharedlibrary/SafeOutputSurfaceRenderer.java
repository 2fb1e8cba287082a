/*
 * Video renderer that decides per codec whether Media3 must avoid switching the output surface of
 * a running MediaCodec, and reports failed switches as typed exceptions.
 * codecNeedsSetOutputSurfaceWorkaround checks workarounds learned for this build and codec, first
 * in memory and then in default shared preferences, then device model lists, and otherwise defers
 * to the base class. It stores the codec name so setOutputSurfaceV23 can build a matching key when
 * a switch fails.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Surface;

import java.util.HashSet;
import java.util.Set;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import kotlin.text.StringsKt;

import java.util.Collections;
import unnamed.Logger6;
import unnamed.MediaFileUtils;
import unnamed.StringBuilders;

public final class SafeOutputSurfaceRenderer extends MediaCodecVideoRenderer {

    public final Context appContext;
    public String lastCodecName;

    public SafeOutputSurfaceRenderer(Context context, boolean enableDecoderFallback, Handler handler, VideoRendererEventListener eventListener,
                                     MediaCodecAdapter.Factory codecAdapterFactory, MediaCodecSelector codecSelector) {
        // Passes 5000 ms as the allowed joining time and 50 as the dropped-frame count between
        // reports to MediaCodecVideoRenderer.
        super(context, codecAdapterFactory, codecSelector, 5000, enableDecoderFallback, handler, eventListener, 50);
        this.appContext = context;
    }

    @Override
    public final boolean codecNeedsSetOutputSurfaceWorkaround(String codecName) {
        codecName.getClass();
        // Kept for setOutputSurfaceV23, which only has the adapter and needs the name for its
        // exceptions.
        this.lastCodecName = codecName;
        Set set = VideoPlaybackHelper.knownKeys;
        Context context = this.appContext;
        // Workarounds are remembered per device build and codec name.
        String workaroundKey = StringBuilders.concat3(Build.FINGERPRINT, "\u001f", codecName);
        Object keyLock = VideoPlaybackHelper.keyLock;
        boolean learned = false;
        boolean stored = false;
        HashSet activeKeys;
        // The in-memory set is checked under keyLock first, so preferences are read only on a
        // miss.
        synchronized (keyLock) {
            activeKeys = VideoPlaybackHelper.activeKeys;
            if (activeKeys.contains(workaroundKey)) {
                learned = true;
            }
        }
        if (!learned) {
            try {
                // A hit in the stored set is copied into memory so later calls skip preferences; a
                // read failure is logged and counts as not learned.
                Set<String> stringSet = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("learned_output_surface_workarounds", Collections.emptySet());
                stored = stringSet != null ? stringSet.contains(workaroundKey) : false;
                if (stored) {
                    synchronized (keyLock) {
                        activeKeys.add(workaroundKey);
                    }
                }
            } catch (Throwable th) {
                Logger6.logError(null, th);
                stored = false;
            }
            learned = stored;
        }
        if (!learned) {
            set = VideoPlaybackHelper.knownKeys;
            String model = Build.MODEL;
            model.getClass();
            // Codecs whose name starts with OMX.google never take the model-list path; any other
            // codec is forced onto the workaround when the model is in knownKeys or
            // legacyDeviceModels.
            if (StringsKt.startsWith(codecName, "OMX.google", false) || !set.contains(model)) {
                if (StringsKt.startsWith(codecName, "OMX.google", false) || !MediaFileUtils.legacyDeviceModels.contains(model)) {
                    return super.codecNeedsSetOutputSurfaceWorkaround(codecName);
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public final void setOutputSurfaceV23(MediaCodecAdapter codec, Surface surface) {
        codec.getClass();
        String codecName = "";
        try {
            codec.setOutputSurface(surface);
        } catch (IllegalArgumentException argumentError) {
            String lastName = this.lastCodecName;
            if (lastName != null) {
                codecName = lastName;
            }
            Set set = VideoPlaybackHelper.knownKeys;
            // IllegalArgumentException becomes OutputSurfaceSwitchException carrying a key built
            // like the one looked up above; with no stored name the key ends with the separator.
            throw new ExoUtils.Companion.OutputSurfaceSwitchException(codecName, StringBuilders.concat3(Build.FINGERPRINT, "\u001f", codecName), argumentError);
        } catch (IllegalStateException stateError) {
            String lastName = this.lastCodecName;
            if (lastName != null) {
                codecName = lastName;
            }
            // IllegalStateException is reported as transient and carries no key.
            throw new ExoUtils.Companion.TransientOutputSurfaceStateException(StringBuilders.surround("MediaCodec.setOutputSurface found ", codecName, " in a transient invalid state"), stateError);
        }
    }

    /**
     * Always false; codecInfo must still be non-null.
     */
    public final boolean shouldUsePlaceholderSurface(MediaCodecInfo codecInfo) {
        codecInfo.getClass();
        return false;
    }
}
