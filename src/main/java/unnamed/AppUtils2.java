/*
 * Provides static helpers for the app's list rows, map previews and accounts storage. The map
 * preview path runs from showMapPreview through parseGeolocation, parseLatLng and hasMapsApiKey to
 * a SnapshotRequest stored on the frame under R.id.label_map. resetMapPreview and isSameMapPreview
 * use that request's generation counter and the frame's coordinates tag to drop stale snapshots.
 * The accounts file is read by readAccounts, which decrypts the bytes and passes them to
 * parseAccounts, and is written by writeAccounts with encrypted, legacy and atomic plaintext
 * fallbacks; both methods lock the class. The rest are view-icon toggles that create views lazily
 * by id, sorted-array searches, a cursor column lookup, range alignment and thin wrappers over
 * coroutine and OkHttp calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.bravazo.skyfolio.R;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.storage.Account;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import okhttp3.Response;

/**
 * App helpers: accounts file, label icons, maps key and geolocation, null-safe equality, and
 * the coroutine and HTTP helpers the app's code calls on the real Kotlin and OkHttp APIs. (The
 * serialization decoder and Room insert adapter roles, okio's timeout watchdog, the profile
 * installer and the coroutine start internals of the first commit were library internals with no
 * caller in the app.)
 */
public abstract class AppUtils2 {
   /**
    * Zero-length arrays hold no elements to change, so one shared instance can serve any caller
    * that needs an empty result.
    */
   public static final int[] EMPTY_INTS = new int[0];
   public static final long[] EMPTY_LONGS = new long[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];



   /**
    * Binary search over the first size entries of values, which must be sorted ascending. Returns
    * the index of a match, or ~insertionPoint (always negative) when the key is absent. Example:
    * [10, 20, 30] with key 25 gives ~2 = -3, and size 0 gives -1. With duplicates, any matching
    * index may be returned.
    */
   public static final int binarySearchLong(int size, long key, long[] values) {
      // The search is bounded by size rather than values.length, so any slots past size are
      // ignored and may hold anything.
      int high = size - 1;
      int low = 0;
      while (low <= high) {
         // The unsigned shift keeps the midpoint correct even if low + high overflows int.
         int mid = (low + high) >>> 1;
         long midValue = values[mid];
         if (midValue < key) {
            low = mid + 1;
         } else {
            // This branch is reached only when midValue >= key, so the test really means midValue
            // == key.
            if (midValue <= key) {
               return mid;
            }
            high = mid - 1;
         }
      }
      // low is where key would be inserted. Taking the complement keeps "absent, insert at 0" (~0
      // = -1) apart from "found at index 0".
      return ~low;
   }

   /**
    * Runs the same search as binarySearchLong on int values, with parameters in the order values,
    * size, key. It returns a match index or ~insertionPoint.
    */
   public static final int binarySearchInt(int[] values, int size, int key) {
      int high = size - 1;
      int low = 0;
      while (low <= high) {
         int mid = (low + high) >>> 1;
         int midValue = values[mid];
         if (midValue < key) {
            low = mid + 1;
         } else {
            if (midValue <= key) {
               return mid;
            }
            high = mid - 1;
         }
      }
      return ~low;
   }

   /**
    * Only a FrameLayout gets the overlay; other views are left alone. The overlay is found by
    * R.id.label_icon_overlay, so repeated calls reuse one view. It is created only on the first
    * request to show it, so hiding it on a frame that never showed it adds nothing.
    */
   public static void setOverlayIconVisible(View view, boolean visible) {
      if (view instanceof FrameLayout) {
         FrameLayout frameLayout = (FrameLayout) view;
         ImageView overlay = (ImageView) frameLayout.findViewById(R.id.label_icon_overlay);
         if (overlay == null && visible) {
            overlay = new AppCompatImageView(frameLayout.getContext());
            overlay.setId(R.id.label_icon_overlay);
            overlay.setImageResource(R.drawable.code);
            overlay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            overlay.setAlpha(0.7f);
            overlay.setClickable(false);
            overlay.setFocusable(false);
            overlay.setImportantForAccessibility(2);
            // Sizes go through dpToPx, so the 12-unit icon and the 8-unit margins scale with the
            // display metrics.
            int iconSize = dpToPx(frameLayout.getContext(), 12);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize, 8388691);
            layoutParams.setMarginStart(dpToPx(frameLayout.getContext(), 8));
            layoutParams.bottomMargin = dpToPx(frameLayout.getContext(), 8);
            frameLayout.addView(overlay, layoutParams);
         }
         if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
               // bringToFront moves the overlay to the end of the frame's child order, so children
               // added after it cannot draw over it.
               overlay.bringToFront();
            }
         }
      }
   }

   /**
    * A null textView is ignored. The relative drawables array is ordered start, top, end, bottom.
    * Only the start slot is replaced; the other three are passed back unchanged.
    */
   public static void setLeadingIconVisible(TextView textView, boolean visible) {
      if (textView == null) {
         return;
      }
      Drawable[] compoundDrawablesRelative = textView.getCompoundDrawablesRelative();
      Drawable leadingIcon = null;
      if (visible) {
         Drawable drawable = textView.getContext().getDrawable(R.drawable.code);
         if (drawable != null) {
            // mutate gives this drawable its own state, so the bounds and alpha set here do not
            // change other users of the same resource.
            Drawable mutated = drawable.mutate();
            int iconSize = dpToPx(textView.getContext(), 18);
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so the bounds
            // must be set before the drawable is attached.
            mutated.setBounds(0, 0, iconSize, iconSize);
            // 0.7 of the full alpha of 255 is 178.5, which rounds to 179.
            mutated.setAlpha(Math.round(178.5f));
            leadingIcon = mutated;
         } else {
            leadingIcon = drawable;
         }
      }
      textView.setCompoundDrawablesRelative(leadingIcon, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3]);
      // Padding drops to zero when the icon is hidden, so no gap is left where it was.
      textView.setCompoundDrawablePadding(visible ? dpToPx(textView.getContext(), 6) : 0);
   }

   /**
    * The chevron goes into the text's grandparent, beside the text's parent. If the grandparent is
    * not a LinearLayout, nothing happens.
    */
   public static void setTrailingIconVisible(TextView textView, boolean visible) {
      ViewParent parent = textView.getParent();
      if (parent instanceof View) {
         View view = (View) parent;
         ViewParent grandParent = view.getParent();
         if (grandParent instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) grandParent;
            // findViewById searches the whole LinearLayout subtree, so an existing chevron is
            // reused instead of a second one being added.
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.main_tab_chevron);
            if (imageView == null && visible) {
               ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
               if (layoutParams instanceof LinearLayout.LayoutParams) {
                  LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
                  // Width 0 with weight 1 lets the text's parent take all the space left beside
                  // the fixed-width chevron.
                  linearParams.width = 0;
                  linearParams.weight = 1.0f;
                  view.setLayoutParams(linearParams);
               }
               ImageView chevron = new AppCompatImageView(linearLayout.getContext());
               chevron.setId(R.id.main_tab_chevron);
               chevron.setImageResource(R.drawable.person_arrow_right);
               chevron.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               chevron.setAlpha(0.7f);
               chevron.setPadding(dpToPx(linearLayout.getContext(), 12), dpToPx(linearLayout.getContext(), 12), dpToPx(linearLayout.getContext(), 12), dpToPx(linearLayout.getContext(), 12));
               chevron.setClickable(false);
               chevron.setFocusable(false);
               chevron.setImportantForAccessibility(2);
               linearLayout.addView(chevron, new LinearLayout.LayoutParams(dpToPx(linearLayout.getContext(), 48), -1));
               imageView = chevron;
            }
            if (imageView != null) {
               // The tint is refreshed on every call from the text's current color, so an existing
               // chevron follows text color changes.
               imageView.setImageTintList(ColorStateList.valueOf(textView.getCurrentTextColor()));
               imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
         }
      }
   }

   /**
    * Returns true only when every check passes: the WebLinkHelper device flag is clear, the
    * manifest metadata holds a non-blank API key, the "local_tab" preference is not 4, and the
    * Play services availability check returns 0.
    */
   public static final boolean hasMapsApiKey(Context context) {
      if (WebLinkHelper.isAmazonDevice) {
         return false;
      }
      String apiKey = null;
      try {
         // Any failure while reading the application info leaves apiKey null, so the method
         // returns false instead of throwing.
         BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
         if (bundle != null) {
            apiKey = bundle.getString("com.google.android.geo.API_KEY");
         }
      } catch (Throwable unused) {
      }
      if (apiKey == null || StringUtils.isBlank(apiKey)) {
         return false;
      }
      return PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) != 4 && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 12451000) == 0;
   }

   /**
    * Tries three matches in turn and returns the first column found, or -1. The first match is the
    * exact name. The second is the name wrapped with backticks through CaseConverter.wrapWith. The
    * third, only on SDK levels up to 25 and for a non-empty name, is a column name that starts
    * with a dot-prefixed form of name.
    */
   public static final int findColumnIndex(RowStatement rowStatement, String name) {
      int index;
      int columnCount = rowStatement.getColumnCount();
      int column = 0;
      while (true) {
         if (column >= columnCount) {
            index = -1;
            break;
         }
         if (name.equals(rowStatement.getColumnName(column))) {
            index = column;
            break;
         }
         column++;
      }
      if (index >= 0) {
         return index;
      }
      // This point is reached only when no column name equals name exactly.
      String wrappedName = CaseConverter.wrapWith('`', "`", name);
      int wrappedColumnCount = rowStatement.getColumnCount();
      int wrappedIndex = 0;
      while (true) {
         if (wrappedIndex >= wrappedColumnCount) {
            wrappedIndex = -1;
            break;
         }
         if (wrappedName.equals(rowStatement.getColumnName(wrappedIndex))) {
            break;
         }
         wrappedIndex++;
      }
      if (wrappedIndex >= 0) {
         return wrappedIndex;
      }
      // The prefix search runs only when SDK_INT is 25 or lower. On newer levels, or for an empty
      // name, the lookup ends here.
      if (Build.VERSION.SDK_INT > 25 || name.length() == 0) {
         return -1;
      }
      int prefixedColumnCount = rowStatement.getColumnCount();
      String dottedName = ".".concat(name);
      String wrappedDottedName = CaseConverter.wrapWith('`', ".", name);
      for (int prefixedColumn = 0; prefixedColumn < prefixedColumnCount; prefixedColumn++) {
         String columnName = rowStatement.getColumnName(prefixedColumn);
         // The column name must be at least two characters longer than name before the prefix test
         // runs. A column name that starts with a backtick is also compared against the
         // backtick-and-dot form.
         if (columnName.length() >= name.length() + 2 && (IntParser.startsWith(columnName, dottedName, false) || (columnName.charAt(0) == '`' && IntParser.startsWith(columnName, wrappedDottedName, false)))) {
            return prefixedColumn;
         }
      }
      return -1;
   }

   /**
    * A builder holding every field of response; the body, exchange and linked responses are the
    * same objects as in response.
    */
   public static final Response.Builder toBuilder(Response response) {
      return response.newBuilder();
   }

   /**
    * The block as a coroutine with the given receiver and completion, not yet
    * started or intercepted.
    */
   public static Continuation createUnintercepted(Continuation receiver, Continuation completion, Function2 block) {
      return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
   }

   /**
    * A CoroutineFailure is unwrapped to its cause, so both the continuation and the caller see the
    * underlying throwable. After the continuation is resumed with a failed Result, that same
    * throwable is rethrown, so this method never returns normally.
    */
   public static final void resumeWithException(Continuation continuation, Throwable failure) {
      if (failure instanceof CoroutineFailure) {
         failure = ((CoroutineFailure) failure).cause;
      }
      continuation.resumeWith(new kotlin.Result.Failure(failure));
      // sneakyThrow lets a checked exception escape without a throws clause. The throw keyword
      // tells the compiler that this path ends here.
      throw sneakyThrow(failure);
   }

   /**
    * applyDimension scales the value by the display metrics, and the result is rounded to the
    * nearest integer. For example, a factor of 1.5 turns 12 into 18.0, which gives 18.
    */
   public static int dpToPx(Context context, int dp) {
      return Math.round(TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics()));
   }

   /**
    * Identical references, including two nulls, are equal. A null first argument against a
    * non-null second gives false. Otherwise first.equals decides.
    */
   public static boolean equalsNullable(Object first, Object second) {
      if (first == second) {
         return true;
      }
      if (first != null) {
         return first.equals(second);
      }
      return false;
   }

   /**
    * Returns the last value reachable from start by steps of step without passing end. Example: from 0 to
    * 10 with step 3 gives 9, and from 10 down to 0 with step -3 gives 1. An empty range returns end
    * unchanged.
    */
   public static final int alignToStep(int start, int end, int step) {
      if (step > 0) {
         if (start < end) {
            // Java's % keeps the sign of the dividend, so negative remainders are moved into
            // 0..step-1. For example, -7 % 3 is -1, which is adjusted to 2.
            int endMod = end % step;
            if (endMod < 0) {
               endMod += step;
            }
            int startMod = start % step;
            if (startMod < 0) {
               startMod += step;
            }
            // The offset is how far end lies past the last point on the start + k*step grid.
            // Subtracting it from end lands on that point.
            int offset = (endMod - startMod) % step;
            return end - (offset < 0 ? offset + step : offset);
         }
      } else {
         if (step >= 0) {
            // Only a zero step reaches this line. The 0 is returned only if rejectArgument
            // returns.
            Preconditions2.rejectArgument("Step is zero.");
            return 0;
         }
         if (start > end) {
            int stepSize = -step;
            int startModDown = start % stepSize;
            if (startModDown < 0) {
               startModDown += stepSize;
            }
            int endModDown = end % stepSize;
            if (endModDown < 0) {
               endModDown += stepSize;
            }
            // For a descending range, the offset is added to end. This moves up to the nearest
            // grid point from start that does not go below end.
            int offsetDown = (startModDown - endModDown) % stepSize;
            return (offsetDown < 0 ? offsetDown + stepSize : offsetDown) + end;
         }
      }
      return end;
   }

   /**
    * With a null snapshotRequest, whatever request the frame holds is torn down. With a non-null
    * one, the frame is reset only if it still holds that same request, so an older request cannot
    * clear a newer binding.
    */
   public static void resetMapPreview(FrameLayout frameLayout, SnapshotRequest snapshotRequest) {
      Object tag = frameLayout.getTag(R.id.label_map);
      SnapshotRequest current = tag instanceof SnapshotRequest ? (SnapshotRequest) tag : null;
      if (snapshotRequest == null || current == snapshotRequest) {
         if (current != null && !current.isReleased()) {
            current.cancel();
            // Raising the generation makes any snapshot already in flight fail the
            // isSameMapPreview check, so its result is dropped.
            current.setGeneration(current.getGeneration() + 1);
            current.setView(null);
            current.getSnapshotter().registerObserver(current);
            // The request is detached from its lifecycle and from the frame's attach-state
            // listeners, so neither keeps calling it after the reset.
            Lifecycle lifecycle = current.getLifecycle();
            if (lifecycle != null) {
               lifecycle.removeObserver(current);
            }
            current.setLifecycle(null);
            frameLayout.removeOnAttachStateChangeListener(current);
         }
         ImageView imageView = (ImageView) frameLayout.findViewById(R.id.label_map_snapshot);
         if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(4);
         }
         // Clearing the plain tag removes the coordinates string that isSameMapPreview compares
         // against.
         frameLayout.setTag(null);
         frameLayout.setTag(R.id.label_map, null);
         frameLayout.setOnClickListener(null);
         frameLayout.setClickable(false);
         frameLayout.setFocusable(false);
         frameLayout.setVisibility(8);
      }
   }


   /**
    * Only a ContinuationImpl can supply an intercepted continuation. Any other continuation, or
    * one whose intercepted() returns null, is returned as is.
    */
   public static Continuation intercepted(Continuation continuation) {
      Continuation interceptedContinuation;
      ContinuationImpl continuationImpl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
      return (continuationImpl == null || (interceptedContinuation = continuationImpl.intercepted()) == null) ? continuation : interceptedContinuation;
   }

   /**
    * True only while the request is unreleased and its generation is the given one. The frame's
    * plain tag must also still equal coordinates, and the frame must still hold this request under
    * R.id.label_map. Any mismatch means the result belongs to an older binding.
    */
   public static boolean isSameMapPreview(FrameLayout frameLayout, SnapshotRequest snapshotRequest, String coordinates, long generation) {
      return (snapshotRequest.isReleased() || snapshotRequest.getGeneration() != generation || !AppUtils.equalsNullable(frameLayout.getTag(), coordinates) || frameLayout.getTag(R.id.label_map) != snapshotRequest) ? false : true;
   }

   /**
    * Writes lastUpdateTime as an eight-byte big-endian long to a fixed file name in the given
    * directory. An IOException is swallowed, so the caller does not learn whether the marker was
    * written; the stream is closed either way.
    */
   public static void writeProfileInstallMarker(PackageInfo packageInfo, File file) {
      File markerFile = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
      try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(markerFile))) {
         dataOutputStream.writeLong(packageInfo.lastUpdateTime);
      } catch (IOException unused) {
      }
   }

   /**
    * Each non-empty line must hold "::M::" followed later by "::ST::", and the text between them
    * builds an Account. Blank lines are skipped. The list is sorted by Account's natural order, so
    * callers get sorted accounts whatever the file order.
    */
   public static ArrayList parseAccounts(byte[] data) throws IOException {
      ArrayList accounts = new ArrayList();
      try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), StandardCharsets.UTF_8), 8192)) {
         for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
            if (!line.isEmpty()) {
               // Adding 5 skips the five characters of "::M::". For example, "a::M::bob::ST::z"
               // yields "bob".
               accounts.add(new Account(line.substring(line.indexOf("::M::") + 5, line.indexOf("::ST::"))));
            }
         }
      }
      Collections.sort(accounts);
      return accounts;
   }

   /**
    * Accepts exactly two strings; a list of any other size gives null.
    */
   public static LatLng parseLatLng(List list) {
      if (list.size() == 2) {
         String latitudeText = StringUtils.trim((String) list.get(0)).toString();
         String longitudeText = StringUtils.trim((String) list.get(1)).toString();
         // Commas become dots so that decimal-comma text parses; for example, "51,5" becomes 51.5.
         // Text that still cannot be parsed gives null.
         Double latitude = StringsKt.toDoubleOrNull(IntParser.replace(latitudeText, ',', '.'));
         Double longitude = StringsKt.toDoubleOrNull(IntParser.replace(longitudeText, ',', '.'));
         // A pair where isZero holds for both values is rejected. So is any latitude outside
         // -90..90 or longitude outside -180..180, with the bounds themselves allowed.
         if (latitude != null && longitude != null && (!AppUtils.isZero(latitude) || !AppUtils.isZero(longitude))) {
            if (RangesKt.rangeTo(-90.0d, 90.0d).contains(latitude) && RangesKt.rangeTo(-180.0d, 180.0d).contains(longitude)) {
               return new LatLng(latitude, longitude);
            }
            return null;
         }
         return null;
      }
      return null;
   }

   /**
    * Reads only the "geolocation" entry; a missing, non-string or blank value gives null. Three
    * splits are tried in turn, and the first that yields a valid pair is returned.
    */
   public static final LatLng parseGeolocation(HashMap map) {
      List pairedParts;
      String contentUri = LocalMediaUtils.imageContentUri;
      MediaHelper.getDisplayName(map);
      Object geolocation = map.get("geolocation");
      LatLng latLng = null;
      String geolocationText = geolocation instanceof String ? (String) geolocation : null;
      if (geolocationText != null) {
         String trimmed = StringUtils.trim(geolocationText).toString();
         if (trimmed.length() != 0) {
            // Splitting on a comma followed by whitespace, into at most two parts, turns "51,5,
            // -0,12" into "51,5" and "-0,12", even with decimal commas.
            LatLng spacedLocation = parseLatLng(new Regex(",\\s+").split(trimmed, 2));
            if (spacedLocation != null) {
               return spacedLocation;
            }
            // Text with no space after the separator, such as "51.5,-0.12", stays one part above
            // and is split on the commas here.
            List commaParts = StringUtils.split(trimmed, new String[]{","}, 6);
            LatLng commaLocation = parseLatLng(commaParts);
            if (commaLocation != null) {
               return commaLocation;
            }
            // For example, "51,5,-0,12" becomes "51,5" and "-0,12". With fewer than four parts,
            // the empty list makes parseLatLng return null.
            if (commaParts.size() >= 4) {
               // Retry with the first four parts joined pairwise, for decimal commas
               pairedParts = ListUtils.listOf((Object[]) new String[]{commaParts.get(0) + "," + commaParts.get(1), commaParts.get(2) + "," + commaParts.get(3)});
            } else {
               pairedParts = new ArrayList();
            }
            latLng = parseLatLng(pairedParts);
         }
      }
      return latLng;
   }

   /**
    * Synchronized on the class, like writeAccounts, so a read and a write in this process never
    * interleave. The caller's stream is read to the end and closed here. WebLinkHelper.appContext
    * must be set before this is called.
    */
   public static synchronized ArrayList readAccounts(FileInputStream fileInputStream) throws IOException {
      Context context = WebLinkHelper.appContext;
      if (context == null) {
         throw new IllegalStateException("Application context has not been initialized");
      }
      byte[] byteArray;
      try {
         try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            while (true) {
               // Reads in 4096-byte chunks until end of stream, and copies only the count actually
               // read each time.
               int count = fileInputStream.read(buffer);
               if (count == -1) {
                  break;
               }
               byteArrayOutputStream.write(buffer, 0, count);
            }
            byteArray = byteArrayOutputStream.toByteArray();
         }
      } catch (Throwable error) {
         // On a read failure, the stream is closed before the error is rethrown. Any close error
         // is attached as suppressed, so the original failure is what propagates.
         if (fileInputStream != null) {
            try {
               fileInputStream.close();
            } catch (Throwable closeError) {
               error.addSuppressed(closeError);
            }
         }
         throw error;
      }
      fileInputStream.close();
      File userFileStreamPath = SDKHelper.getUserFileStreamPath(context, "ACCOUNTS");
      // The raw bytes are decrypted against the ACCOUNTS file path before parsing. The
      // availability record then notes whether any account was found.
      ArrayList accounts = parseAccounts(CredentialFiles.decryptContents(context, userFileStreamPath, byteArray));
      BackgroundWorkManager.recordAccountAvailability(context, userFileStreamPath, !accounts.isEmpty());
      return accounts;
   }

   /**
    * Binds the preview frame inside view to the geolocation in hashMap. If there is no frame,
    * nothing happens. If there is no location or no maps key, the frame is reset and hidden.
    */
   public static final void showMapPreview(Activity activity, View view, HashMap hashMap) {
      FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.label_map);
      if (frameLayout == null) {
         return;
      }
      LatLng location = parseGeolocation(hashMap);
      if (location == null || !hasMapsApiKey(activity)) {
         resetMapPreview(frameLayout, null);
         return;
      }
      String contentUri = LocalMediaUtils.imageContentUri;
      Object geoLabel = hashMap.get("geo_label");
      String geoLabelText = geoLabel instanceof String ? (String) geoLabel : null;
      // Locale.US keeps a dot as the decimal separator. Six decimals give, for example,
      // "51.500000,-0.120000", the string that isSameMapPreview compares later.
      String coordinates = String.format(Locale.US, "%.6f,%.6f", Arrays.copyOf(new Object[]{Double.valueOf(location.latitude), Double.valueOf(location.longitude)}, 2));
      ImageView imageView = (ImageView) frameLayout.findViewById(R.id.label_map_snapshot);
      if (imageView == null) {
         resetMapPreview(frameLayout, null);
         return;
      }
      Object tag = frameLayout.getTag(R.id.label_map);
      SnapshotRequest snapshotRequest = tag instanceof SnapshotRequest ? (SnapshotRequest) tag : null;
      // An existing unreleased request is reused. Otherwise the frame is reset and a new request
      // is stored under R.id.label_map and registered for attach-state changes. When the activity
      // is a LifecycleOwner, the request is also registered with its lifecycle.
      if (snapshotRequest == null || snapshotRequest.isReleased()) {
         resetMapPreview(frameLayout, null);
         snapshotRequest = new SnapshotRequest(MapSnapshotter.getInstance(activity), frameLayout);
         frameLayout.setTag(R.id.label_map, snapshotRequest);
         frameLayout.addOnAttachStateChangeListener(snapshotRequest);
         if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            snapshotRequest.setLifecycle(lifecycle);
            lifecycle.addObserver(snapshotRequest);
         }
      }
      SnapshotRequest activeRequest = snapshotRequest;
      // Each bind gets a new generation, so a runnable posted by an earlier bind sees a mismatch
      // and its snapshot is discarded.
      activeRequest.setGeneration(activeRequest.getGeneration() + 1);
      long generation = activeRequest.getGeneration();
      frameLayout.setTag(coordinates);
      frameLayout.setClickable(true);
      frameLayout.setFocusable(true);
      frameLayout.setOnClickListener(new SettingOrMapClickListener(activity, location, geoLabelText, (byte) 1));
      // A frame whose image has no drawable yet is hidden rather than shown empty. A frame still
      // holding an earlier image stays visible.
      if (imageView.getDrawable() == null) {
         imageView.setVisibility(4);
         frameLayout.setVisibility(8);
      } else {
         imageView.setVisibility(0);
         frameLayout.setVisibility(0);
      }
      // post runs the snapshot work later on the frame's message queue. The activity is held only
      // through a WeakReference, so the pending task does not keep it reachable.
      frameLayout.post(new SnapshotRunnable(frameLayout, activeRequest, coordinates, generation, 0, new WeakReference(activity), location));
   }




   /**
    * Each Account is written through its string form, one per line, in list order. Storage tries
    * three writers in order: an encrypted write when an encrypted file already exists, then the
    * legacy writer, then a plaintext AtomicFile write. The first one that succeeds ends the
    * method.
    */
   public static synchronized void writeAccounts(Context context, ArrayList accounts) throws IOException {
      File userFileStreamPath = SDKHelper.getUserFileStreamPath(context, "ACCOUNTS");
      StringBuilder builder = new StringBuilder();
      int size = accounts.size();
      int index = 0;
      while (index < size) {
         Object account = accounts.get(index);
         index++;
         builder.append((Account) account);
         builder.append('\n');
      }
      byte[] bytes = builder.toString().getBytes(StandardCharsets.UTF_8);
      if (CredentialFiles.hasEncryptedFile(context, userFileStreamPath) && CredentialFiles.writeEncrypted(context, userFileStreamPath, bytes)) {
         return;
      }
      if (CredentialFiles.writeLegacy(context, userFileStreamPath, bytes)) {
         return;
      }
      AtomicFile atomicFile = new AtomicFile(userFileStreamPath);
      FileOutputStream output = null;
      try {
         output = atomicFile.startWrite();
         output.write(bytes);
         // finishWrite commits the new contents in place of the old. On failure, failWrite
         // discards the partial write and leaves the previous file as it was.
         atomicFile.finishWrite(output);
      } catch (Throwable error) {
         if (output != null) {
            atomicFile.failWrite(output);
         }
         if (error instanceof IOException) {
            throw (IOException) error;
         }
         // Non-IO failures are wrapped, so callers only ever see IOException.
         throw new IOException("Unable to store plaintext account fallback", error);
      }
      // Backup handling runs only after the plaintext fallback succeeds. The old backup is removed
      // before the new one is written.
      CredentialFiles.removeStaleBackup(context, userFileStreamPath);
      CredentialFiles.writeBackup(context, userFileStreamPath, bytes);
   }


   /**
    * An empty packageName falls back to the default package name. Returns null when the resource is
    * absent.
    */
   public static String getGoogleAppId(Context context, String packageName) {
      Checks.requireInitialized(context);
      Resources resources = context.getResources();
      // getIdentifier returns 0 when no such resource exists, which the next check turns into
      // null.
      int identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
      if (identifier == 0) {
         return null;
      }
      try {
         return resources.getString(identifier);
      } catch (Resources.NotFoundException unused) {
         return null;
      }
   }

   /**
    * keys and values are parallel, and entries past the shorter length are ignored. The first
    * equal key wins, and null matches null. Returns null when nothing matches.
    */
   public static String lookupFirstMatch(String key, String[] keys, String[] values) {
      // Only indices present in both arrays are compared, so a longer keys array cannot index past
      // values.
      int count = Math.min(keys.length, values.length);
      for (int index = 0; index < count; index++) {
         String candidate = keys[index];
         if ((key == null && candidate == null) || (key != null && key.equals(candidate))) {
            return values[index];
         }
      }
      return null;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so no checked exception has to be
      // declared. The unchecked cast is erased, so the original throwable is thrown unchanged and
      // the method never returns.
      throw (T) thrown;
   }
}
