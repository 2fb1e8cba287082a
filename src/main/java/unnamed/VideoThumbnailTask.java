/*
 * Produces a thumbnail file for a video request that has no thumbnail url. File names that ki7.d0
 * matches against avi, flv or wmv get a placeholder. Otherwise a cached image may be reused, or
 * one frame is decoded with MediaExtractor and MediaCodec from a budgeted data source, scaled, and
 * written. The VideoPosterBudget deadline is checked between steps, and the budget is told of
 * failures other than its own exception. The extractor, codec and data source are released whether
 * decoding yields a frame, yields none, or fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.bravazo.sharedlibrary.VideoPosterBudgetExceededException;
import com.bravazo.sharedlibrary.VideoPosterConfig;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes a thumbnail for a video that has no thumbnail url, either from an already cached image or by decoding
 * a single frame of the video.
 */
public final class VideoThumbnailTask implements Function0 {
   public final MediaRequest $request;
   public final File $file;
   public final boolean $useExistingCache;
   public final d86 $result;
   public final long $timeoutMillis;
   public final Context $context;
   public final VideoPosterBudget $budget;

   public VideoThumbnailTask(MediaRequest $request, File $file, boolean $useExistingCache, d86 $result, long $timeoutMillis, Context $context, VideoPosterBudget $budget) {
      this.$request = $request;
      this.$file = $file;
      this.$useExistingCache = $useExistingCache;
      this.$result = $result;
      this.$timeoutMillis = $timeoutMillis;
      this.$context = $context;
      this.$budget = $budget;
   }

   /**
    * Acts only on videos that have no thumbnail url; every other request returns Unit.INSTANCE without
    * writing anything. Any throwable, checked or not, escapes unchecked through sneakyThrow.
    */
   @Override
   public final Object invoke() {
      try {
         d86 result = this.$result;
         Context context = this.$context;
         MediaRequest request = this.$request;
         boolean isVideo = request.isVideo;
         long size = request.size;
         String name = request.name;
         if (isVideo && request.thumbnailUrl == null) {
            DebugLog.log("Morgan - dlna video but no thumbnail url");
            String fileName = request.fileName;
            // set once the codec has been started, so cleanup knows it must be stopped
            int codecStarted = 0;
            boolean isAvi = ki7.d0(fileName, "avi", false);
            File file = this.$file;
            // Names matched for these three extensions skip decoding entirely and reach the
            // placeholder write after this block.
            if (!isAvi && !ki7.d0(fileName, "flv", false) && !ki7.d0(fileName, "wmv", false)) {
               boolean useExistingCache = this.$useExistingCache;
               // The cache path is the target path with "-Ti.jpg" turned into ".jpg" by ki7.k0. A
               // decodable cached image is rewritten to the target and the task ends before any
               // data source is opened. A missing or undecodable cache falls through to decoding.
               if (useExistingCache) {
                  String absolutePath = file.getAbsolutePath();
                  String cachedPath = ki7.k0(absolutePath, "-Ti.jpg", ".jpg");
                  File cachedFile = new File(cachedPath);
                  if (cachedFile.exists()) {
                     ThreadPoolExecutor executor = ThumbnailWriter.executor;
                     Bitmap cached = BitmapUtils.decodeFile(cachedFile, false);
                     if (cached != null) {
                        try {
                           BitmapUtils.writeJpeg(cached, file, true);
                           result.a = true;
                        } finally {
                           if (!cached.isRecycled()) {
                              cached.recycle();
                           }
                        }
                        return Unit.INSTANCE;
                     }
                  }
               }
               long startTime = System.currentTimeMillis();
               String duration = request.duration;
               StringBuilder builder = new StringBuilder("Morgan - starting bitmap for ");
               builder.append(name);
               builder.append(" timeout: ");
               builder.append(this.$timeoutMillis);
               StringOutlines.append(builder, " size: ", size, " duration: ");
               DebugLog.log(builder.append(duration).toString());
               VideoPosterConfig config = VideoPosterDefaults.config;
               VideoPosterBudget budget = this.$budget;
               String url = request.url;
               // A null url throws here, before the try blocks, so it is never reported to the
               // budget.
               BudgetedMediaDataSource dataSource = new BudgetedMediaDataSource(Objects.requireNonNull(url), size, budget);
               MediaExtractor extractor = new MediaExtractor();
               MediaCodec codec = null;
               Throwable failure;
               // A break to failed keeps codec for cleanup. A break to failedWithoutCodec lands on
               // the assignment that nulls codec, so cleanup neither stops nor releases it.
               failed: {
                  failedWithoutCodec: {
                     VideoTrack track;
                     MediaFormat format;
                     long seekTimeUs;
                     try {
                        budget.checkDeadline();
                        extractor.setDataSource(dataSource);
                        // A null outcome is reported once the extractor has opened the source.
                        budget.reportOutcome(null);
                        track = VideoFrames.selectVideoTrack(extractor);
                        format = track.format;
                        extractor.selectTrack(track.trackIndex);
                        // The seek target comes from the track's durationUs and the remote frame
                        // index; without durationUs it is 0 and no seek happens.
                        long frameIndex = RemoteSettings.getLong("video_frame_index");
                        if (!format.containsKey("durationUs")) {
                           seekTimeUs = 0L;
                        } else {
                           seekTimeUs = VideoFrames.frameTimeUs(format.getLong("durationUs"), frameIndex);
                        }
                     } catch (Throwable e) {
                        failure = e;
                        break failedWithoutCodec;
                     }
                     if (seekTimeUs > 0L) {
                        try {
                           // Mode 2 is MediaExtractor.SEEK_TO_CLOSEST_SYNC.
                           extractor.seekTo(seekTimeUs, 2);
                        } catch (Throwable e) {
                           failure = e;
                           codecStarted = 0;
                           break failed;
                        }
                     }
                     try {
                        budget.checkDeadline();
                        codec = MediaCodec.createByCodecName(track.codecName);
                        codecStarted = 0;
                     } catch (Throwable e) {
                        failure = e;
                        break failedWithoutCodec;
                     }
                     try {
                        // No surface is given, so decoded frames stay in codec buffers and are
                        // read back as Images.
                        codec.configure(format, null, null, 0);
                     } catch (Throwable e) {
                        failure = e;
                        // The codec exists but was never started: codecStarted is still 0, so
                        // cleanup releases it without calling stop.
                        break failed;
                     }
                     try {
                        codec.start();
                     } catch (Throwable e) {
                        failure = e;
                        codecStarted = 0;
                        break failed;
                     }
                     Bitmap bitmap;
                     decoded: {
                        int outputIndex;
                        Image outputImage;
                        frameFound: {
                           try {
                              MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                              int inputDone = 0;
                              // Feeds samples until the extractor runs dry, polling output with 10
                              // ms timeouts. It leaves at the first output buffer that yields an
                              // Image, or at end of stream. With neither, only the deadline check
                              // ends the loop, by throwing.
                              while (true) {
                                 budget.checkDeadline();
                                 if (inputDone == 0) {
                                    int inputIndex = codec.dequeueInputBuffer(10000L);
                                    if (inputIndex >= 0) {
                                       ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                                       if (inputBuffer == null) {
                                          throw new IOException("Video decoder returned no input buffer");
                                       }
                                       int sampleSize = extractor.readSampleData(inputBuffer, 0);
                                       if (sampleSize < 0) {
                                          // Flag 4 is MediaCodec.BUFFER_FLAG_END_OF_STREAM; the
                                          // empty buffer tells the decoder no more input follows.
                                          codec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                                          inputDone = 1;
                                       } else {
                                          codec.queueInputBuffer(inputIndex, 0, sampleSize,
                                                extractor.getSampleTime(), 0);
                                          extractor.advance();
                                       }
                                    }
                                 }
                                 outputIndex = codec.dequeueOutputBuffer(info, 10000L);
                                 // Negative indices, such as try-again or format-changed, just
                                 // repeat the loop.
                                 if (outputIndex >= 0) {
                                    outputImage = codec.getOutputImage(outputIndex);
                                    if (outputImage != null) {
                                       break frameFound;
                                    }
                                    // A buffer without an Image is returned unrendered. If it
                                    // carries the end-of-stream flag, the loop ends with no frame.
                                    codec.releaseOutputBuffer(outputIndex, false);
                                    if ((info.flags & 4) != 0) {
                                       break;
                                    }
                                 }
                              }
                           } catch (Throwable e) {
                              failure = e;
                              // The codec is running by now, so cleanup must stop it before
                              // release.
                              codecStarted = 1;
                              break failed;
                           }
                           // No frame was found: resources are released here, stop and release
                           // errors are ignored, and the null bitmap means nothing is written.
                           try {
                              codec.stop();
                           } catch (Throwable e) {}
                           try {
                              codec.release();
                           } catch (Throwable e) {}
                           try {
                              extractor.release();
                           } finally {
                              dataSource.close();
                           }
                           bitmap = null;
                           break decoded;
                        }
                        try {
                           // The Image is converted while its buffer is still held, and the
                           // deadline is checked again afterwards.
                           bitmap = ImageConverter.toBitmap(new ImageConverter(context, (byte) 2), outputImage);
                           budget.checkDeadline();
                        } catch (Throwable e) {
                           // On conversion failure the image and buffer are given back, then the
                           // error is rethrown and caught at once so it becomes failure. An error
                           // while closing replaces it instead.
                           try {
                              outputImage.close();
                              codec.releaseOutputBuffer(outputIndex, false);
                              throw e;
                           } catch (Throwable closeFailure) {
                              failure = closeFailure;
                              codecStarted = 1;
                              break failed;
                           }
                        }
                        try {
                           outputImage.close();
                           codec.releaseOutputBuffer(outputIndex, false);
                        } catch (Throwable e) {
                           failure = e;
                           codecStarted = 1;
                           break failed;
                        }
                        try {
                           codec.stop();
                        } catch (Throwable e) {}
                        try {
                           codec.release();
                        } catch (Throwable e) {}
                        try {
                           extractor.release();
                        } finally {
                           dataSource.close();
                        }
                     }
                     Integer width = bitmap != null ? Integer.valueOf(bitmap.getWidth()) : null;
                     Integer height = bitmap != null ? Integer.valueOf(bitmap.getHeight()) : null;
                     long elapsed = System.currentTimeMillis() - startTime;
                     DebugLog.log("Morgan - got bitmap " + width + "x" + height + " for " + name + " in " + elapsed);
                     if (bitmap != null) {
                        ThreadPoolExecutor executor = ThumbnailWriter.executor;
                        Semaphore permits = DecodeLimiter.permits;
                        Bitmap scaled = BitmapUtils.scale(bitmap);
                        // A scaled bitmap that isSingleColor accepts is replaced by the
                        // placeholder; any other result is written as JPEG with the
                        // useExistingCache setting.
                        if (scaled != null && BitmapUtils.isSingleColor(scaled)) {
                           DebugLog.log("Bitmap was single color, writing video icon");
                           BitmapUtils.writePlaceholder(file);
                        } else {
                           BitmapUtils.writeJpeg(scaled, file, useExistingCache);
                        }
                     }
                     return Unit.INSTANCE;
                  }
                  // Reached only through failedWithoutCodec.
                  codec = null;
               }
               try {
                  // The budget's own exceeded exception is not reported back to it. Every other
                  // failure is reported and then rethrown to the outer catch of invoke.
                  if (!(failure instanceof VideoPosterBudgetExceededException)) {
                     budget.reportOutcome(failure);
                  }
                  throw failure;
               } finally {
                  // stop is only attempted on a codec that was started; release runs for any
                  // codec, and its errors are ignored.
                  if (codecStarted != 0 && codec != null) {
                     try {
                        codec.stop();
                     } catch (Throwable e) {}
                  }
                  if (codec != null) {
                     try {
                        codec.release();
                     } catch (Throwable e) {}
                  }
                  // The data source is closed even if releasing the extractor throws.
                  try {
                     extractor.release();
                  } finally {
                     dataSource.close();
                  }
               }
            }
            DebugLog.log("Writing black file for ".concat(fileName));
            ThreadPoolExecutor executor = ThumbnailWriter.executor;
            BitmapUtils.writePlaceholder(file);
         }
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         // sneakyThrow itself throws; the throw here only lets the compiler see that this path
         // ends.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
