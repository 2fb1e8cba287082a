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
    }

    /** The one-second 64x48 H.264 sample video, copied to file. */
    public static File sampleVideo(File file) throws Exception {
        try (InputStream in = DeviceDecoders.class.getResourceAsStream("/video/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Runs the main looper in 50 ms steps (the player's clock) until done, for up to 30 s of it. */
    public static boolean playUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}
