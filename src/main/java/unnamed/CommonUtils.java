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
      try (Response response = execute(0, url, headers)) {
         return response.body().string();
      }
   }

   public static String postString(String url, String body, HashMap<String, String> headers) throws IOException {
      return send(url, headers, "POST", RequestBody.create(body, JSON));
   }

   public static String postForm(String url, String form, HashMap<String, String> headers) throws IOException {
      return send(url, headers, "POST", RequestBody.create(form, FORM));
   }

   /**
    * A JSON body sent with the method of kind; the reply as text.
    */
   public static String execute(String url, HashMap<String, String> headers, String body, int kind) throws IOException {
      return send(url, headers, METHODS[kind], RequestBody.create(body, JSON));
   }

   /**
    * A request without a body; the caller closes the response. A reply outside 2xx is thrown as
    * ProviderHttpException ("404 " and the reply's text).
    */
   public static Response execute(int kind, String url, HashMap<String, String> headers) throws IOException {
      return call(new Request.Builder().url(url).headers(Headers.of(headers)).method(METHODS[kind], null).build());
   }

   private static String send(String url, HashMap<String, String> headers, String method, RequestBody body) throws IOException {
      try (Response response = call(new Request.Builder().url(url).headers(Headers.of(headers)).method(method, body).build())) {
         return response.body().string();
      }
   }

   private static Response call(Request request) throws IOException {
      Response response = HttpSupport.httpClient.newCall(request).execute();
      if (response.isSuccessful()) return response;
      try {
         throw new ProviderHttpException(response.code(), response.body().string(), response.header("Retry-After"));
      } finally {
         response.close();
      }
   }

   /**
    * Needs all three numeric parts: "1.2" gives null, and "2.10.3-beta" gives 2, 10, 3, "beta". A
    * missing suffix becomes "". A part too large for int makes parseInt throw
    * NumberFormatException. Null or blank input gives null.
    */
   public static VersionInfo parseVersion(String version) {
      if (version != null && !StringUtils.isBlank(version)) {
         Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(version);
         if (matcher.matches()) {
            String group1 = matcher.group(1);
            if (group1 != null) {
               int major = Integer.parseInt(group1);
               String group2 = matcher.group(2);
               if (group2 != null) {
                  int minor = Integer.parseInt(group2);
                  String group3 = matcher.group(3);
                  if (group3 != null) {
                     int patch = Integer.parseInt(group3);
                     String group4 = matcher.group(4) != null ? matcher.group(4) : "";
                     return new VersionInfo(major, minor, patch, Objects.requireNonNull(group4));
                  }
               }
            }
         }
      }

      return null;
   }

   public static Bitmap drawableToBitmap(Drawable drawable) {
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();

      // An ARGB_8888 bitmap is returned as the same instance when its size matches the intrinsic
      // size. Otherwise a scaled copy is returned.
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

      // The caller's bounds are saved and restored, so drawing at intrinsic size leaves the
      // drawable's layout unchanged.
      Rect bounds = drawable.getBounds();
      final int left = bounds.left;
      final int top = bounds.top;
      final int right = bounds.right;
      final int bottom = bounds.bottom;
      // Drawables without an intrinsic size report -1, so createBitmap throws here.
      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(new Canvas(bitmap));
      drawable.setBounds(left, top, right, bottom);
      return bitmap;
   }

    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    public static void trimStackTrace(RuntimeException runtimeException, String str) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        int i3 = i + 1;
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i3, length));
    }


    public static String stackTraceToString(Throwable th) {
        th.getClass();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        String stringWriter2 = stringWriter.toString();
        stringWriter2.getClass();
        return stringWriter2;
    }

    public static File getFilesDirSafe(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            return filesDir;
        }
        SystemClock.sleep(100);
        File filesDir2 = context.getFilesDir();
        if (filesDir2 != null) {
            return filesDir2;
        }
        Preconditions2.throwIllegalState("getFilesDir returned null twice.");
        return filesDir2;
    }

    public static boolean isZero(Double d) {
        return d != null && d.doubleValue() == 0.0d;
    }

    public static boolean equalDoubles(Double d, Double d2) {
        return d == null ? d2 == null : d2 != null && d.doubleValue() == d2.doubleValue();
    }

    public static boolean equalFloat(Float f, float f2) {
        return f != null && f.floatValue() == f2;
    }

    public static boolean equalsNullable(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static int compareInts(int i, int i2) {
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    public static int compareLongs(long j, long j2) {
        return j < j2 ? -1 : j == j2 ? 0 : 1;
    }

    public static String formatByteSize(long j) {
        if (j < 1024) {
            return j + " Bytes";
        } else if (j < 1048576) {
            return String.format("", Arrays.copyOf(new Object[]{Double.valueOf(((double) j) / 1024.0d)}, 1));
        } else if (j < 1073741824) {
            return String.format("", Arrays.copyOf(new Object[]{Double.valueOf(((double) j) / 1048576.0d)}, 1));
        } else {
            return String.format("", Arrays.copyOf(new Object[]{Double.valueOf(((double) j) / 1.073741824E9d)}, 1));
        }
    }

    public static final void updateLastBackgroundTime(Context context, String str) {
        str.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putLong("lastBackground".concat(str), currentTimeMillis);
        edit.apply();
    }

    public static boolean stackTraceContains(String str, Throwable th) {
        th.getClass();
        Locale locale = Locale.ROOT;
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        String stringWriter2 = stringWriter.toString();
        stringWriter2.getClass();
        String lowerCase = stringWriter2.toLowerCase(locale);
        lowerCase.getClass();
        String lowerCase2 = str.toLowerCase(locale);
        lowerCase2.getClass();
        return lowerCase.contains(lowerCase2);
    }

    public static int getThemeColor(Context context, int i) {
        TypedValue H = resolveAttribute(context, i);
        Integer valueOf = H != null ? Integer.valueOf(H.resourceId != 0 ? context.getColor(H.resourceId) : H.data) : null;
        if (valueOf != null) {
            return valueOf.intValue();
        }
        return 0;
    }

    public static int getThemeColorOrThrow(View view, int i) {
        Context context = view.getContext();
        Context context2 = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        TypedValue H = resolveAttribute(context2, i);
        if (H != null) {
            if (H.resourceId != 0) {
                return context.getColor(H.resourceId);
            }
            return H.data;
        }
        Preconditions2.throwIllegalArgument(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                canonicalName, context2.getResources().getResourceName(i)));
        return 0;
    }

    public static long directorySize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        long j = 0;
        for (int index = 0; index < files.length; index++) {
            File file2;
            try {
                file2 = files[index];
            } catch (ArrayIndexOutOfBoundsException e) {
                Guard.i(e.getMessage());
                return 0;
            }
            long length;
            if (file2.isDirectory()) {
                length = directorySize(file2);
            } else if (file2.isFile()) {
                length = file2.length();
            } else {
                continue;
            }
            j += length;
        }
        return j;
    }

    public static Object getDone(Future future) throws ExecutionException {
        if (future.isDone()) {
            boolean z = false;
            while (true) {
                Object obj;
                try {
                    obj = future.get();
                } catch (InterruptedException unused) {
                    z = true;
                    continue;
                } catch (Throwable th) {
                    if (z) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
                if (z) {
                    Thread.currentThread().interrupt();
                }
                return obj;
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

    public static final boolean shouldRefreshInBackground(int i, Context context, String str) {
        str.getClass();
        String sharedTag = com.bravazo.sharedlibrary.SharedConstants.LOG_TAG;
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 2) {
            return true;
        }
        if (!FeatureFlags.getBoolean("master_refresh_background_allow") || ((i < 0 && !FeatureFlags.getBoolean("refresh_background_allow")) || (!MediaHelper.isLocalTabVisible(context) && i > FeatureFlags.getLong("refresh_max_items")))) {
            return false;
        }
        long A = FeatureFlags.getLong("refresh_background_default") * 1000L;
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 1) {
            A = FeatureFlags.getLong("refresh_background_smb") * 1000L;
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 4) {
            A = FeatureFlags.getLong("refresh_background_dlna") * 1000L;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long j = defaultSharedPreferences.getLong("lastRefreshed".concat(str), 0);
        long j2 = defaultSharedPreferences.getLong("lastBackground".concat(str), 0);
        long currentTimeMillis = System.currentTimeMillis();
        if (j <= 0 || currentTimeMillis - j <= A || currentTimeMillis - j2 <= A) {
            return false;
        }
        return true;
    }

    public static final String describeJsonToken(byte b) {
        return b == 1 ? "quotation mark '\"'" : b == 2 ? "string escape sequence '\\'" : b == 4 ? "comma ','" : b == 5 ? "colon ':'" : b == 6 ? "start of the object '{'" : b == 7 ? "end of the object '}'" : b == 8 ? "start of the array '['" : b == 9 ? "end of the array ']'" : b == 10 ? "end of the input" : b == 127 ? "invalid token" : "valid token";
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            MultiplexListener.throwNullPointer(str.concat(" must not be null"));
        }
    }

}
