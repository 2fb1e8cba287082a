/*
 * Static helpers: blocking HTTP calls through a shared OkHttp client, version parsing,
 * drawable-to-bitmap conversion, stack-trace handling, null-aware number comparisons, theme colour
 * lookup, file-size sums, reading finished Futures, connectivity checks, and background-refresh
 * timing kept in default shared preferences. Every HTTP method goes through call(), which returns
 * the response only for a 2xx status and otherwise reads the body, closes the response and throws
 * ProviderHttpException built from the status, body text and Retry-After header.
 * updateLastBackgroundTime writes the time that shouldRefreshInBackground reads under the same
 * key, so each background transition postpones the next refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import com.bravazo.sharedlibrary.ProviderHttpException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.LockSupport;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class CommonUtils {

   private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
   private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");
   // Request kinds by number: execute(4, ...) deletes, a body sent with kind 1 patches.
   private static final String[] METHODS = {"GET", "PATCH", "POST", "PUT", "DELETE"};

   public static String getString(String url, HashMap<String, String> headers) throws IOException {
      // Kind 0 is GET; try-with-resources closes the response once the body has been read as text.
      try (Response response = execute(0, url, headers)) {
         return response.body().string();
      }
   }

   public static String postString(String url, String body, HashMap<String, String> headers) throws IOException {
      return send(url, headers, "POST", RequestBody.create(body, JSON));
   }

   public static String postForm(String url, String form, HashMap<String, String> headers) throws IOException {
      // The form string is sent unchanged, so the caller must already have URL-encoded it.
      return send(url, headers, "POST", RequestBody.create(form, FORM));
   }

   /**
    * A JSON body sent with the method of kind; the reply as text.
    */
   public static String execute(String url, HashMap<String, String> headers, String body, int kind) throws IOException {
      // A kind outside 0 to 4 throws ArrayIndexOutOfBoundsException before any request is built.
      return send(url, headers, METHODS[kind], RequestBody.create(body, JSON));
   }

   /**
    * A request without a body; the caller closes the response. A reply outside 2xx is thrown as
    * ProviderHttpException ("404 " and the reply's text).
    */
   public static Response execute(int kind, String url, HashMap<String, String> headers) throws IOException {
      // The null body makes the request body-less; OkHttp rejects a null body for POST, PUT and
      // PATCH, so only kinds 0 and 4 work with this overload.
      return call(new Request.Builder().url(url).headers(Headers.of(headers)).method(METHODS[kind], null).build());
   }

   private static String send(String url, HashMap<String, String> headers, String method, RequestBody body) throws IOException {
      try (Response response = call(new Request.Builder().url(url).headers(Headers.of(headers)).method(method, body).build())) {
         return response.body().string();
      }
   }

   private static Response call(Request request) throws IOException {
      // Synchronous: blocks the calling thread until the response headers arrive.
      Response response = HttpSupport.httpClient.newCall(request).execute();
      if (response.isSuccessful()) return response;
      // For a failing status the body text goes into the exception and finally closes the
      // response, so the connection is released although the method exits by throwing.
      try {
         throw new ProviderHttpException(response.code(), response.body().string(), response.header("Retry-After"));
      } finally {
         response.close();
      }
   }

   public static VersionInfo parseVersion(String version) {
      if (version != null && !StringUtils.isBlank(version)) {
         // Needs exactly three dot-separated numbers and an optional dash suffix: '2.10.3-beta'
         // gives 2, 10, 3 and 'beta', '2.10.3' gives an empty suffix, while '2.10' or 'v2.10.3'
         // give null. A part too large for an int makes parseInt throw NumberFormatException.
         Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(version);
         if (matcher.matches()) {
            String majorText = matcher.group(1);
            if (majorText != null) {
               int major = Integer.parseInt(majorText);
               String minorText = matcher.group(2);
               if (minorText != null) {
                  int minor = Integer.parseInt(minorText);
                  String patchText = matcher.group(3);
                  if (patchText != null) {
                     int patch = Integer.parseInt(patchText);
                     String suffix = matcher.group(4) != null ? matcher.group(4) : "";
                     return new VersionInfo(major, minor, patch, Objects.requireNonNull(suffix));
                  }
               }
            }
         }
      }

      return null;
   }

   /**
    * A BitmapDrawable whose bitmap is already ARGB_8888 is returned itself when its size equals
    * the intrinsic size, otherwise as a scaled copy; any other drawable is drawn into a new
    * ARGB_8888 bitmap of its intrinsic size, so one that reports -1 for an intrinsic dimension
    * makes createBitmap throw.
    */
   public static Bitmap drawableToBitmap(Drawable drawable) {
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();

      if (drawable instanceof BitmapDrawable) {
         BitmapDrawable cast = (BitmapDrawable) drawable;
         if (cast.getBitmap() == null) {
            Preconditions2.throwIllegalArgument("bitmap is null");
            return null;
         }

         if (config == null || cast.getBitmap().getConfig() == config) {
            return width != cast.getBitmap().getWidth() || height != cast.getBitmap().getHeight() ? Bitmap.createScaledBitmap(cast.getBitmap(), width, height, true) : cast.getBitmap();
         }
      }

      // The bounds are saved and restored around drawing, so the drawable keeps the caller's
      // bounds.
      Rect bounds = drawable.getBounds();
      final int left = bounds.left;
      final int top = bounds.top;
      final int right = bounds.right;
      final int bottom = bounds.bottom;
      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(new Canvas(bitmap));
      drawable.setBounds(left, top, right, bottom);
      return bitmap;
   }

    /**
     * True for signed bytes -64 to 127, false for -128 to -65, which are 0x80 to 0xBF unsigned,
     * the range UTF-8 uses for continuation bytes.
     */
    public static boolean isNotContinuationByte(byte value) {
        return value > -65;
    }

    /**
     * Drops every frame up to and including the last one whose class name equals className, so the
     * trace starts below that class; if it never appears, lastIndex stays -1 and the trace is kept
     * whole. E.g. matches at indices 0 and 2 of 5 frames leave frames 3 and 4.
     */
    public static void trimStackTrace(RuntimeException exception, String className) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
    }


    public static String stackTraceToString(Throwable throwable) {
        // getClass on the argument throws NullPointerException for null before any work is done.
        throwable.getClass();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String trace = stringWriter.toString();
        trace.getClass();
        return trace;
    }

    /**
     * Tries getFilesDir again after sleeping 100 ms on the calling thread, and hands a second null
     * to throwIllegalState.
     */
    public static File getFilesDirSafe(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            return filesDir;
        }
        SystemClock.sleep(100);
        File retriedFilesDir = context.getFilesDir();
        if (retriedFilesDir != null) {
            return retriedFilesDir;
        }
        Preconditions2.throwIllegalState("getFilesDir returned null twice.");
        return retriedFilesDir;
    }

    public static boolean isZero(Double value) {
        // Null is not zero; -0.0 counts as zero because == compares the unboxed values.
        return value != null && value.doubleValue() == 0.0d;
    }

    public static boolean equalDoubles(Double first, Double second) {
        // Two nulls are equal; NaN never equals NaN here, since the unboxed values are compared
        // with ==.
        return first == null ? second == null : second != null && first.doubleValue() == second.doubleValue();
    }

    public static boolean equalFloat(Float first, float second) {
        return first != null && first.floatValue() == second;
    }

    public static boolean equalsNullable(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int compareInts(int first, int second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    public static int compareLongs(long first, long second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    /**
     * Sizes below 1024 are printed as a count with ' Bytes', e.g. 512 gives '512 Bytes'; larger
     * sizes are divided by 1024, 1024 squared or 1024 cubed depending on their range.
     */
    public static String formatByteSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " Bytes";
        } else if (bytes < 1048576) {
            return String.format("", Arrays.copyOf(new Object[]{Double.valueOf(((double) bytes) / 1024.0d)}, 1));
        } else if (bytes < 1073741824) {
            return String.format("", Arrays.copyOf(new Object[]{Double.valueOf(((double) bytes) / 1048576.0d)}, 1));
        } else {
            return String.format("", Arrays.copyOf(new Object[]{Double.valueOf(((double) bytes) / 1.073741824E9d)}, 1));
        }
    }

    /**
     * Stores the wall-clock time under 'lastBackground' plus scope; apply writes to disk
     * asynchronously.
     */
    public static final void updateLastBackgroundTime(Context context, String scope) {
        scope.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putLong("lastBackground".concat(scope), currentTimeMillis);
        edit.apply();
    }

    /**
     * Case-insensitive substring test on the whole printed trace, causes included, with both sides
     * lower-cased in Locale.ROOT so the device language does not change the result.
     */
    public static boolean stackTraceContains(String text, Throwable throwable) {
        throwable.getClass();
        Locale locale = Locale.ROOT;
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        String trace = stringWriter.toString();
        trace.getClass();
        String lowerTrace = trace.toLowerCase(locale);
        lowerTrace.getClass();
        String lowerText = text.toLowerCase(locale);
        lowerText.getClass();
        return lowerTrace.contains(lowerText);
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue typedValue = resolveAttribute(context, attr);
        // A resource reference is loaded as a colour, any other value is taken from data; an unset
        // attribute gives 0, which as a colour is fully transparent.
        Integer color = typedValue != null ? Integer.valueOf(typedValue.resourceId != 0 ? context.getColor(typedValue.resourceId) : typedValue.data) : null;
        if (color != null) {
            return color.intValue();
        }
        return 0;
    }

    /**
     * Same lookup as getThemeColor, but a missing attribute is reported with the view's class name
     * and the attribute's resource name instead of returning 0.
     */
    public static int getThemeColorOrThrow(View view, int attr) {
        Context context = view.getContext();
        Context themeContext = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        TypedValue typedValue = resolveAttribute(themeContext, attr);
        if (typedValue != null) {
            if (typedValue.resourceId != 0) {
                return context.getColor(typedValue.resourceId);
            }
            return typedValue.data;
        }
        Preconditions2.throwIllegalArgument(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                canonicalName, themeContext.getResources().getResourceName(attr)));
        return 0;
    }

    /**
     * Sums file lengths recursively; an unlistable directory (listFiles null) counts as 0 and
     * entries that are neither file nor directory are skipped.
     */
    public static long directorySize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        long total = 0;
        for (int index = 0; index < files.length; index++) {
            File child;
            try {
                child = files[index];
            } catch (ArrayIndexOutOfBoundsException e) {
                Guard.i(e.getMessage());
                return 0;
            }
            long length;
            if (child.isDirectory()) {
                length = directorySize(child);
            } else if (child.isFile()) {
                length = child.length();
            } else {
                continue;
            }
            total += length;
        }
        return total;
    }

    /**
     * Reads a Future that must already be done without letting an interrupt stop the read:
     * InterruptedException is swallowed and get retried, then the thread's interrupt flag is
     * restored before returning or rethrowing. A future that is not done goes to
     * throwIllegalState.
     */
    public static Object getDone(Future future) throws ExecutionException {
        if (future.isDone()) {
            boolean interrupted = false;
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException unused) {
                    interrupted = true;
                    continue;
                } catch (Throwable error) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw error;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        }
        Preconditions2.throwIllegalState(String.format("Future was expected to be done: %s", future));
        return null;
    }

    public static boolean isNetworkConnected(Activity activity) {
        Object systemService = activity.getApplicationContext().getSystemService("connectivity");
        systemService.getClass();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // The theme's value for attr, or null when the theme does not set it.
    private static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /**
     * Decides whether a background refresh for scope is due, combining remote flags, the selected
     * local tab and two stored timestamps.
     */
    public static final boolean shouldRefreshInBackground(int itemCount, Context context, String scope) {
        scope.getClass();
        String sharedTag = com.bravazo.sharedlibrary.SharedConstants.LOG_TAG;
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 2) {
            return true;
        }
        // False when the master flag is off, when a negative itemCount meets a disabled
        // 'refresh_background_allow' flag, or when the local tab is hidden and itemCount exceeds
        // 'refresh_max_items'.
        if (!FeatureFlags.getBoolean("master_refresh_background_allow") || ((itemCount < 0 && !FeatureFlags.getBoolean("refresh_background_allow")) || (!MediaHelper.isLocalTabVisible(context) && itemCount > FeatureFlags.getLong("refresh_max_items")))) {
            return false;
        }
        // Flag values are seconds turned into milliseconds; tabs 1 and 4 use their own interval
        // flags.
        long interval = FeatureFlags.getLong("refresh_background_default") * 1000L;
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 1) {
            interval = FeatureFlags.getLong("refresh_background_smb") * 1000L;
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 4) {
            interval = FeatureFlags.getLong("refresh_background_dlna") * 1000L;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastRefreshed = defaultSharedPreferences.getLong("lastRefreshed".concat(scope), 0);
        long lastBackground = defaultSharedPreferences.getLong("lastBackground".concat(scope), 0);
        long currentTimeMillis = System.currentTimeMillis();
        // A scope never refreshed is never due; otherwise both the last refresh and the last
        // background time must be more than the interval ago. E.g. with an interval of 300 s, a
        // refresh 400 s ago and a background 200 s ago give false, while both over 300 s ago give
        // true.
        if (lastRefreshed <= 0 || currentTimeMillis - lastRefreshed <= interval || currentTimeMillis - lastBackground <= interval) {
            return false;
        }
        return true;
    }

    public static final String describeJsonToken(byte token) {
        // Codes not listed, including 0 and 3, give 'valid token'.
        return token == 1 ? "quotation mark '\"'" : token == 2 ? "string escape sequence '\\'" : token == 4 ? "comma ','" : token == 5 ? "colon ':'" : token == 6 ? "start of the object '{'" : token == 7 ? "end of the object '}'" : token == 8 ? "start of the array '['" : token == 9 ? "end of the array ']'" : token == 10 ? "end of the input" : token == 127 ? "invalid token" : "valid token";
    }

    /**
     * A null value goes to throwNullPointer with the message name plus ' must not be null'.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            MultiplexListener.throwNullPointer(name.concat(" must not be null"));
        }
    }

}
