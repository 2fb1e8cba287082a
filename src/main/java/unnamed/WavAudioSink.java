/*
 * Turns the data chunk of a WAV stream into timed samples on a track output. The constructor
 * checks the block size and builds the output format, and c publishes a seek map and that format.
 * Each stream position starts with a, which resets the start time and counters. Calls to b then
 * gather up to a target byte count and emit only whole blocks as samples, carrying partial bytes
 * forward.
 */
package unnamed;

import java.math.RoundingMode;

/**
 * A sink for audio samples in a WAV container.
 */
public final class WavAudioSink implements rh8 {
   public long startTimeUs;
   public int pendingBytes;
   public long writtenFrames;
   public final dd2 output;
   public final zx7 trackOutput;
   public final wavFormatHolder format;
   public final int targetSampleSizeBytes;
   public final lq2 outputFormat;

   public WavAudioSink(dd2 output, zx7 trackOutput, wavFormatHolder format, String rawMimeType, int bitsPerValue) throws pi5 {
      this.output = output;
      this.trackOutput = trackOutput;
      this.format = format;
      int channels = format.a;
      int sampleRate = format.b;
      // For example, 2 channels with format.d 16 expect 4-byte blocks; a header block size other
      // than that throws pi5.
      int expectedBlockSize = format.d * channels / 8;
      int blockSize = format.c;
      if (blockSize != expectedBlockSize) {
         throw pi5.a(null, "Expected block size: " + expectedBlockSize + "; got: " + blockSize);
      }
      int bytesPerSecond = sampleRate * expectedBlockSize;
      int bitrate = bytesPerSecond * 8;
      // The target is a tenth of a second of bytes but never less than one block. At 44100 Hz with
      // 4-byte blocks, that is 176400 bytes per second, a target of 17640, and a bitrate of
      // 1411200.
      targetSampleSizeBytes = Math.max(expectedBlockSize, bytesPerSecond / 10);
      kq2 builder = new kq2();
      builder.n = bt4.n("audio/wav");
      builder.o = bt4.n(rawMimeType);
      builder.i = bitrate;
      builder.j = bitrate;
      builder.p = targetSampleSizeBytes;
      builder.I = channels;
      int channelMask = format.f;
      // A channel mask of 0 is stored as -1; a nonzero mask is shifted left by 2 bits first.
      builder.J = channelMask == 0 ? -1 : channelMask << 2;
      builder.K = sampleRate;
      builder.L = bitsPerValue;
      outputFormat = new lq2(builder);
   }

   /**
    * Must be called before b for each new position, since b derives sample times from startTimeUs
    * and writtenFrames.
    */
   @Override
   public final void a(long startTimeUs) {
      this.startTimeUs = startTimeUs;
      pendingBytes = 0;
      writtenFrames = 0L;
   }

   @Override
   public final boolean b(cd2 input, long bytesLeft) {
      // Appends input until pending bytes reach the target or bytesLeft runs out. A -1 from f ends
      // reading by zeroing bytesLeft.
      while (bytesLeft > 0L) {
         int pendingBytes = this.pendingBytes;
         int targetSampleSizeBytes = this.targetSampleSizeBytes;
         if (pendingBytes >= targetSampleSizeBytes) {
            break;
         }
         int bytesToRead = (int) Math.min(targetSampleSizeBytes - pendingBytes, bytesLeft);
         int bytesAppended = trackOutput.f(input, bytesToRead, true);
         if (bytesAppended == -1) {
            bytesLeft = 0L;
            continue;
         }
         this.pendingBytes += bytesAppended;
         bytesLeft -= (long) bytesAppended;
      }
      wavFormatHolder format = this.format;
      int blockSize = format.c;
      // Only whole blocks are committed. For example, 17642 pending bytes with 4-byte blocks
      // commit 4410 frames (17640 bytes), and the trailing 2 bytes stay pending as the offset.
      int pendingFrames = this.pendingBytes / blockSize;
      if (pendingFrames > 0) {
         long startTimeUs = this.startTimeUs;
         long writtenFrames = this.writtenFrames;
         long sampleRate = format.b;
         String utilMarker = e98.a;
         // Sample time is startTimeUs plus writtenFrames × 1000000 / sampleRate, rounded down;
         // 44100 written frames at 44100 Hz add exactly one second.
         long timeUs = startTimeUs + e98.b0(writtenFrames, 1000000L, sampleRate, RoundingMode.DOWN);
         int size = pendingFrames * blockSize;
         int offset = this.pendingBytes - size;
         trackOutput.a(timeUs, 1, size, offset, null);
         this.writtenFrames += (long) pendingFrames;
         this.pendingBytes = offset;
      }
      // True once this call's input is used up, which also covers the end signalled by -1.
      return bytesLeft <= 0L;
   }

   /**
    * The seek map is built from the format, the data end position and the duration. It goes to the
    * output, and the track output gets the format and the seek map's e value.
    */
   @Override
   public final void c(int dataEndPosition, long durationUs) {
      uh8 seekMap = new uh8(format, 1, dataEndPosition, durationUs);
      output.Q(seekMap);
      lq2 outputFormat = this.outputFormat;
      zx7 trackOutput = this.trackOutput;
      trackOutput.g(outputFormat);
      trackOutput.d(seekMap.e);
   }
}
