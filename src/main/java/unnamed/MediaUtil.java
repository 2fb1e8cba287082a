/*
 * Static helpers for media code: converting duration limits to microseconds, probing an SMB-backed
 * source for a decodable video track, little-endian integer I/O, and deflating and inflating byte
 * arrays. probeVideoTrack opens a MediaExtractor between deadline checks and delegates to
 * selectVideoTrack. parseDurationLimit defers to clampDurationMs, and writeShort and
 * readLittleEndianLong build on writeLittleEndian and readFully.
 */
package unnamed;

import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.bravazo.sharedlibrary.UnsupportedVideoCodecException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

public abstract class MediaUtil {
    /**
     * 1,200,000,000 microseconds is 20 minutes.
     */
    private static final long MAX_DURATION_US = 1_200_000_000L;
    private static final long US_PER_SECOND = 1_000_000L;
    /**
     * Largest minute count that can be multiplied by 60 * US_PER_SECOND without overflowing a
     * long; larger limits become Long.MAX_VALUE instead.
     */
    private static final long MAX_DURATION_LIMIT_MINUTES = Long.MAX_VALUE / (60L * US_PER_SECOND);

    // Converts a limit in minutes to microseconds, kept below the given duration.
    // Returns 0 when the duration is at most MAX_DURATION_US or the limit is not positive.
    public static long clampDurationMs(long video_us, long limit_minutes) {
        if (video_us > MAX_DURATION_US && limit_minutes > 0) {
            long limit_us = (limit_minutes > MAX_DURATION_LIMIT_MINUTES) ? Long.MAX_VALUE : limit_minutes * 60 * US_PER_SECOND;
            // For example, a 30-minute video (1,800,000,000 µs) with a 5-minute limit gives
            // min(300,000,000, 1,799,999,999) = 300,000,000; a limit longer than the video gives
            // video_us - 1.
            long duration = Math.min(limit_us, video_us - 1);
            return (duration >= 0) ? duration : 0;
        } else {
            return 0;
        }
    }

    // Parses a duration in milliseconds and clamps it in microseconds against the limit.
    public static long parseDurationLimit(long limit_minutes, String value) {
        if (value != null) {
            Long parsed = IntParser.parseLongOrNull(value);
            if (parsed != null) {
                long duration_ms = parsed;
                if (duration_ms > 0) {
                    // Milliseconds above Long.MAX_VALUE / 1000 would overflow when multiplied by
                    // 1000, so Long.MAX_VALUE is passed instead.
                    if (duration_ms > Long.MAX_VALUE / 1000) {
                        return MediaUtil.clampDurationMs(Long.MAX_VALUE, limit_minutes);
                    } else {
                        return MediaUtil.clampDurationMs(duration_ms * 1000, limit_minutes);
                    }
                }
            }
        }
        // Reached for null text, text IntParser cannot parse, and values of zero or less.
        return 0;
    }

    /**
     * Deadline checks bracket the slow setDataSource and track scan. The finally block releases
     * the extractor on every path, including when a check or the selection throws.
     */
    public static VideoDecoderSelection probeVideoTrack(SmbMediaDataSource dataSource, VideoPosterBudget budget) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        VideoDecoderSelection selection;
        try {
            budget.checkDeadline();
            extractor.setDataSource(new MediaSourceAdapter(dataSource));
            selection = selectVideoTrack(extractor);
            budget.checkDeadline();
        } finally {
            extractor.release();
        }
        return selection;
    }

    /**
     * Writes the low numBytes bytes of value, least significant first: 0x1234 with numBytes 2
     * writes 0x34, then 0x12.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int numBytes) throws IOException {
        byte[] buffer = new byte[numBytes];
        for (int i = 0; i < numBytes; i++) {
            buffer[i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
        outputStream.write(buffer);
    }

    /**
     * Only the low 16 bits of value are written.
     */
    public static void writeShort(ByteArrayOutputStream byteArrayOutputStream, int value) throws IOException{
        MediaUtil.writeLittleEndian(byteArrayOutputStream, value, 2);
    }

    /**
     * Reverses writeLittleEndian: bytes 0x34, 0x12 give 0x1234. Masking with 0xFF keeps a byte
     * such as 0xFF from sign-extending into -1 before the shift.
     */
    public static long readLittleEndianLong(InputStream zipStream, int numBytes) throws IOException   {
        byte[] buffer = MediaUtil.readFully(zipStream, numBytes);
        long result = 0;
        for (int i = 0; i < numBytes; i++) {
            // Combine the bytes into a long, shifting each byte to its correct position
            result += ((long)(buffer[i] & 0xFF)) << (8 * i);
        }
        return result;
    }

    /**
     * Loops because read may return fewer bytes than asked. A negative result means the stream
     * ended early; this goes to Preconditions2.fail, and null is returned if that call returns.
     */
    public static byte[] readFully(InputStream inputStream, int numBytes) throws IOException {
        byte[] buffer = new byte[numBytes];
        int bytesRead = 0;
        while (bytesRead < numBytes) {
            int result = inputStream.read(buffer, bytesRead, numBytes - bytesRead);
            if (result < 0) {
                Preconditions2.fail("Not enough bytes to read: " + numBytes);
                return null;
            }
            bytesRead += result;
        }
        return buffer;
    }

    /**
     * Closing the stream in try-with-resources finishes the compressed data before toByteArray
     * reads it, and end() in finally frees the Deflater's native memory.
     */
    public static byte[] deflate(byte[] input) throws IOException{
        Deflater zipEntryDeflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream compressedBytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream zipOutputStream = new DeflaterOutputStream(compressedBytes, zipEntryDeflater)) {
            zipOutputStream.write(input);
        } finally {
            zipEntryDeflater.end();
        }
        return compressedBytes.toByteArray();
    }

    /**
     * Feeds up to compressedEntryBytes from the stream into the Inflater in chunks of at most 2048
     * bytes, and writes the output into an array of uncompressedEntryBytes. The loop stops early
     * if the Inflater finishes or needs a dictionary. Afterwards, reading fewer bytes than
     * expected or an unfinished Inflater throws IllegalStateException; an early end of stream and
     * a DataFormatException also throw it.
     */
    public static byte[] inflate(FileInputStream zipStream, int compressedEntryBytes, int uncompressedEntryBytes) throws IOException {
        Inflater zipEntryInflater = new Inflater();
        try {
            int totalBytesRead = 0;
            int pos = 0;
            byte[] resultBuffer = new byte[uncompressedEntryBytes];
            byte[] buffer = new byte[2048];
            while (!zipEntryInflater.finished() && !zipEntryInflater.needsDictionary() && totalBytesRead < compressedEntryBytes) {
                // Capping the read at the bytes left for this entry keeps the stream positioned
                // right after the entry's compressed data.
                int numberOfBytesRead = zipStream.read(buffer, 0, Math.min(buffer.length, compressedEntryBytes - totalBytesRead));
                if (numberOfBytesRead < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + compressedEntryBytes + " bytes");
                }
                zipEntryInflater.setInput(buffer, 0, numberOfBytesRead);
                try {
                    pos += zipEntryInflater.inflate(resultBuffer, pos, uncompressedEntryBytes - pos);
                } catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
                totalBytesRead += numberOfBytesRead;
            }
            if (totalBytesRead != compressedEntryBytes) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedEntryBytes + " actual=" + totalBytesRead);
            }
            if (!zipEntryInflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
            return resultBuffer;
        } finally {
            zipEntryInflater.end();
        }
    }

    // Returns the first video track whose complete format has a decoder.
    // findDecoderForFormat may throw IllegalArgumentException; the last one is kept as the cause.
    public static VideoDecoderSelection selectVideoTrack(MediaExtractor extractor) throws UnsupportedVideoCodecException {
        IllegalArgumentException lastException = null;
        boolean foundTrack = false;
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        int n = 0;
        for (int nTracks = extractor.getTrackCount(); n < nTracks; ++n) {
            MediaFormat format = extractor.getTrackFormat(n);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // A track without a MIME key counts as non-video instead of failing.
            if (mime == null) mime = "";
            if (!mime.startsWith("video/")) continue;
            foundTrack = true;
            try {
                String decoderName = codecList.findDecoderForFormat(format);
                if (decoderName != null) {
                    return new VideoDecoderSelection(n, format, decoderName);
                }
            }
            catch (IllegalArgumentException e) {
                lastException = e;
            }
        }
        if (!foundTrack) {
            throw new UnsupportedVideoCodecException("No video track found", null);
        } else {
            throw new UnsupportedVideoCodecException("No decoder supports the complete video track format", lastException);
        }
    }

    /**
     * True only when decoderProbablyKeepsPqMetadata is set, sdkInt is 29 through 32 and
     * color-transfer is 6 or 7; a format without that key returns false.
     */
    public static boolean needsHdrTonemap(int sdkInt, boolean decoderProbablyKeepsPqMetadata, MediaFormat format) {
        Integer transfer = format.containsKey("color-transfer") ? Integer.valueOf(format.getInteger("color-transfer")) : null;
        return decoderProbablyKeepsPqMetadata && 29 <= sdkInt && sdkInt < 33 && ((transfer != null && transfer == 7) || (transfer != null && transfer == 6));
    }
}
