package com.bravazo.skyfolio;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * The device's part of video playback: Robolectric's device has no media codecs, so an H.264
 * video decoder is registered as a device has one (ShadowMediaCodecList lists it, ShadowMediaCodec
 * runs it, passing each sample through). Also the sample video (src/test/resources/video).
 */
public final class DeviceDecoders {
    public static final String AVC_DECODER = "OMX.google.h264.decoder";

    private DeviceDecoders() {
    }

    public static void register() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62;
        MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false)
                .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                .build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(AVC_DECODER).setCapabilities(capabilities).build());
        ShadowMediaCodec.addDecoder(AVC_DECODER, new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
        // media3 keeps the decoders it found once per process: a player left preparing by an earlier
        // test may have looked after that test's decoders were gone, and kept "none".
        androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
    }

    /** The one-second 64x48 H.264 sample video, copied to file. */
    public static File sampleVideo(File file) throws Exception {
        try (InputStream in = DeviceDecoders.class.getResourceAsStream("/video/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Runs the main looper until done, its clock (the player's) moving as real time does, so that
     * the player's own timeouts (first frame, stall) count the time that playback really had;
     * gives up after a minute.
     */
    public static boolean playUntil(BooleanSupplier done) throws InterruptedException {
        long last = System.currentTimeMillis();
        for (long end = last + 60_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, java.util.concurrent.TimeUnit.MILLISECONDS);
            last = now;
        }
        return done.getAsBoolean();
    }
}
