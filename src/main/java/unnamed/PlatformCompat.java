package unnamed;

import android.app.job.JobInfo;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Comparator;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class PlatformCompat {
    // Wrappers around platform constructors, plus helpers that shut an executor down
    // and wait for it to terminate.

    public static PriorityQueue createPriorityQueue(Comparator comparator) {
        // Create a PriorityQueue with a custom comparator
        return new PriorityQueue(comparator);
    }

    /**
     * The flags in i go straight to the platform constructor.
     */
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int i) {
        // Create a TriggerContentUri object using the provided Uri and flag
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static void onInitialize() {
    }

    public static void onRelease() {
    }

    public static void onReset() {
    }

    public static LocaleList createLocaleList(Locale[] localeArr) {
        // Create a LocaleList using the provided locales array
        return new LocaleList(localeArr);
    }

    public static LocaleSpan createLocaleSpan(LocaleList localeList) {
        // Create a LocaleSpan using the provided LocaleList
        return new LocaleSpan(localeList);
    }

    public static ExifInterface createExifInterface(FileDescriptor fileDescriptor) throws IOException {
        // Create an ExifInterface using the provided FileDescriptor
        return new ExifInterface(fileDescriptor);
    }

    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern() {
        // Create a CryptoInfo.Pattern with zero values for blocks and skip
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static void shutdownAndAwaitTermination(java.util.concurrent.ExecutorService executorServiceA) {
        // Shut down and await termination of the provided ExecutorServiceA,
        // except for ForkJoinPool's common pool on API 24 and above
        if (Build.VERSION.SDK_INT <= 23 || executorServiceA != ForkJoinPool.commonPool()) {
            // An executor that has already terminated returns at once, without calling shutdown.
            boolean terminated = executorServiceA.isTerminated();
            if (terminated) {
                return;
            }
            executorServiceA.shutdown();
            boolean z = false;
            // Waits in one-day slices with no overall limit, returning only once termination is
            // reported.
            while (!terminated) {
                try {
                    terminated = executorServiceA.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!z) {
                        executorServiceA.shutdownNow();
                        z = true;
                    }
                }
            }
            if (z) {
                // Restores the swallowed interrupt status so the caller still sees it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same steps as shutdownAndAwaitTermination, for ExecutorServiceB.
     */
    public static void shutdownAndAwaitTerminationAlt(java.util.concurrent.ExecutorService executorServiceB) {
        // Shut down and await termination of the provided ExecutorServiceB,
        // except for ForkJoinPool's common pool on API 24 and above
        if (Build.VERSION.SDK_INT <= 23 || executorServiceB != ForkJoinPool.commonPool()) {
            boolean terminated = executorServiceB.isTerminated();
            if (terminated) {
                return;
            }
            executorServiceB.shutdown();
            boolean z = false;
            while (!terminated) {
                try {
                    terminated = executorServiceB.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!z) {
                        executorServiceB.shutdownNow();
                        z = true;
                    }
                }
            }
            if (z) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same steps as shutdownAndAwaitTermination, for a plain ExecutorService.
     */
    public static void shutdownAndAwaitExecutor(ExecutorService executorService) {
        // Shut down and await termination of the provided ExecutorService,
        // except for ForkJoinPool's common pool on API 24 and above
        if (Build.VERSION.SDK_INT <= 23 || executorService != ForkJoinPool.commonPool()) {
            boolean terminated = executorService.isTerminated();
            if (terminated) {
                return;
            }
            executorService.shutdown();
            boolean z = false;
            while (!terminated) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!z) {
                        executorService.shutdownNow();
                        z = true;
                    }
                }
            }
            if (z) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same steps and type as shutdownAndAwaitTermination.
     */
    public static void shutdownAndAwaitPool(java.util.concurrent.ExecutorService executorServiceA) {
        // Shut down and await termination of the provided ExecutorServiceA,
        // except for ForkJoinPool's common pool on API 24 and above
        if (Build.VERSION.SDK_INT <= 23 || executorServiceA != ForkJoinPool.commonPool()) {
            boolean terminated = executorServiceA.isTerminated();
            if (terminated) {
                return;
            }
            executorServiceA.shutdown();
            boolean z = false;
            while (!terminated) {
                try {
                    terminated = executorServiceA.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!z) {
                        executorServiceA.shutdownNow();
                        z = true;
                    }
                }
            }
            if (z) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same steps and type as shutdownAndAwaitTermination.
     */
    public static void shutdownAndAwaitService(java.util.concurrent.ExecutorService executorServiceA) {
        // Shut down and await termination of the provided ExecutorServiceA,
        // except for ForkJoinPool's common pool on API 24 and above
        if (Build.VERSION.SDK_INT <= 23 || executorServiceA != ForkJoinPool.commonPool()) {
            boolean terminated = executorServiceA.isTerminated();
            if (terminated) {
                return;
            }
            executorServiceA.shutdown();
            boolean z = false;
            while (!terminated) {
                try {
                    terminated = executorServiceA.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!z) {
                        executorServiceA.shutdownNow();
                        z = true;
                    }
                }
            }
            if (z) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
