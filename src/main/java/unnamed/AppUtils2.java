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
   public static final int[] EMPTY_INTS = new int[0];
   public static final long[] EMPTY_LONGS = new long[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];



   /**
    * Binary search over the first size entries of jArr, which must be sorted ascending. Returns
    * the index of a match, or ~insertionPoint (always negative) when the key is absent. Example:
    * [10, 20, 30] with key 25 gives ~2 = -3, and size 0 gives -1. With duplicates, any matching
    * index may be returned.
    */
   public static final int binarySearchLong(int size, long j, long[] jArr) {
      int i = size - 1;
      int i2 = 0;
      while (i2 <= i) {
         // The unsigned shift keeps the midpoint correct even if i2 + i overflows int.
         int i3 = (i2 + i) >>> 1;
         long j2 = jArr[i3];
         if (j2 < j) {
            i2 = i3 + 1;
         } else {
            if (j2 <= j) {
               return i3;
            }
            i = i3 - 1;
         }
      }
      return ~i2;
   }

   /**
    * Same contract as binarySearchLong, but the parameter order here is array, size, key.
    */
   public static final int binarySearchInt(int[] iArr, int size, int key) {
      int i = size - 1;
      int i2 = 0;
      while (i2 <= i) {
         int i3 = (i2 + i) >>> 1;
         int i4 = iArr[i3];
         if (i4 < key) {
            i2 = i3 + 1;
         } else {
            if (i4 <= key) {
               return i3;
            }
            i = i3 - 1;
         }
      }
      return ~i2;
   }

   /**
    * Only FrameLayouts are handled. The overlay is created once, on first show, and found by id
    * afterwards; hiding never creates it.
    */
   public static void setOverlayIconVisible(View view, boolean z) {
      if (view instanceof FrameLayout) {
         FrameLayout frameLayout = (FrameLayout) view;
         ImageView asyncImageView = (ImageView) frameLayout.findViewById(R.id.label_icon_overlay);
         if (asyncImageView == null && z) {
            asyncImageView = new AppCompatImageView(frameLayout.getContext());
            asyncImageView.setId(R.id.label_icon_overlay);
            asyncImageView.setImageResource(R.drawable.code);
            asyncImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            asyncImageView.setAlpha(0.7f);
            asyncImageView.setClickable(false);
            asyncImageView.setFocusable(false);
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the decorative
            // icon.
            asyncImageView.setImportantForAccessibility(2);
            int iDpToPx = dpToPx(frameLayout.getContext(), 12);
            // 8388691 is Gravity.BOTTOM | Gravity.START, which places the 12 dp icon in the bottom
            // start corner.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iDpToPx, iDpToPx, 8388691);
            layoutParams.setMarginStart(dpToPx(frameLayout.getContext(), 8));
            layoutParams.bottomMargin = dpToPx(frameLayout.getContext(), 8);
            frameLayout.addView(asyncImageView, layoutParams);
         }
         if (asyncImageView != null) {
            asyncImageView.setVisibility(z ? 0 : 8);
            if (z) {
               // Keeps the overlay above children added after it.
               asyncImageView.bringToFront();
            }
         }
      }
   }

   public static void setLeadingIconVisible(TextView textView, boolean z) {
      if (textView == null) {
         return;
      }
      Drawable[] compoundDrawablesRelative = textView.getCompoundDrawablesRelative();
      Drawable drawableMutate = null;
      if (z) {
         Drawable drawable = textView.getContext().getDrawable(R.drawable.code);
         if (drawable != null) {
            // mutate() gives this view its own drawable state, so the bounds and alpha below do
            // not change other users of the same resource.
            Drawable drawableMutate2 = drawable.mutate();
            int iDpToPx = dpToPx(textView.getContext(), 18);
            // Bounds must be set because setCompoundDrawablesRelative, unlike the intrinsic-bounds
            // variant, draws with the drawable's existing bounds.
            drawableMutate2.setBounds(0, 0, iDpToPx, iDpToPx);
            // 178.5 rounds to 179, about 70% of 255.
            drawableMutate2.setAlpha(Math.round(178.5f));
            drawableMutate = drawableMutate2;
         } else {
            drawableMutate = drawable;
         }
      }
      // Only the start slot is replaced; the top, end and bottom drawables are kept.
      textView.setCompoundDrawablesRelative(drawableMutate, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3]);
      textView.setCompoundDrawablePadding(z ? dpToPx(textView.getContext(), 6) : 0);
   }

   /**
    * textView must not be null. Acts only when its parent's parent is a LinearLayout. The chevron
    * is added to that row once and found by id afterwards.
    */
   public static void setTrailingIconVisible(TextView textView, boolean z) {
      ViewParent parent = textView.getParent();
      if (parent instanceof View) {
         View view = (View) parent;
         ViewParent parent2 = view.getParent();
         if (parent2 instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) parent2;
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.main_tab_chevron);
            if (imageView == null && z) {
               // On first show, the text's container gets width 0 and weight 1, so it fills the
               // row next to the fixed 48 dp chevron.
               ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
               if (layoutParams instanceof LinearLayout.LayoutParams) {
                  LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
                  layoutParams2.width = 0;
                  layoutParams2.weight = 1.0f;
                  view.setLayoutParams(layoutParams2);
               }
               ImageView asyncImageView = new AppCompatImageView(linearLayout.getContext());
               asyncImageView.setId(R.id.main_tab_chevron);
               asyncImageView.setImageResource(R.drawable.person_arrow_right);
               asyncImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               asyncImageView.setAlpha(0.7f);
               asyncImageView.setPadding(dpToPx(linearLayout.getContext(), 12), dpToPx(linearLayout.getContext(), 12), dpToPx(linearLayout.getContext(), 12), dpToPx(linearLayout.getContext(), 12));
               asyncImageView.setClickable(false);
               asyncImageView.setFocusable(false);
               asyncImageView.setImportantForAccessibility(2);
               linearLayout.addView(asyncImageView, new LinearLayout.LayoutParams(dpToPx(linearLayout.getContext(), 48), -1));
               imageView = asyncImageView;
            }
            if (imageView != null) {
               // The tint is refreshed on every call so the chevron follows the current text
               // color.
               imageView.setImageTintList(ColorStateList.valueOf(textView.getCurrentTextColor()));
               imageView.setVisibility(z ? 0 : 8);
            }
         }
      }
   }

   /**
    * A key in the manifest meta-data is required, and any failure reading it counts as no key. 128
    * is PackageManager.GET_META_DATA.
    */
   public static final boolean hasMapsApiKey(Context context) {
      if (WebLinkHelper.isAmazonDevice) {
         return false;
      }
      String string = null;
      try {
         BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
         if (bundle != null) {
            string = bundle.getString("com.google.android.geo.API_KEY");
         }
      } catch (Throwable unused) {
      }
      if (string == null || StringUtils.isBlank(string)) {
         return false;
      }
      // Also false when the "local_tab" preference is 4 or the Play services check does not return
      // 0.
      return PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) != 4 && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 12451000) == 0;
   }

   /**
    * Matches the exact name first, then the backtick-wrapped name. Only on API 25 and below does
    * it also try a prefixed match. Returns -1 when nothing matches.
    */
   public static final int findColumnIndex(RowStatement rowStatement, String str) {
      int i;
      int columnCount = rowStatement.getColumnCount();
      int i2 = 0;
      while (true) {
         if (i2 >= columnCount) {
            i = -1;
            break;
         }
         if (str.equals(rowStatement.getColumnName(i2))) {
            i = i2;
            break;
         }
         i2++;
      }
      if (i >= 0) {
         return i;
      }
      String strWrapWith = CaseConverter.wrapWith('`', "`", str);
      int columnCount2 = rowStatement.getColumnCount();
      int i3 = 0;
      while (true) {
         if (i3 >= columnCount2) {
            i3 = -1;
            break;
         }
         if (strWrapWith.equals(rowStatement.getColumnName(i3))) {
            break;
         }
         i3++;
      }
      if (i3 >= 0) {
         return i3;
      }
      // The prefixed fallback is skipped on newer APIs and for an empty name.
      if (Build.VERSION.SDK_INT > 25 || str.length() == 0) {
         return -1;
      }
      int columnCount3 = rowStatement.getColumnCount();
      String strConcat = ".".concat(str);
      String strWrapWith2 = CaseConverter.wrapWith('`', ".", str);
      for (int i4 = 0; i4 < columnCount3; i4++) {
         String columnName = rowStatement.getColumnName(i4);
         if (columnName.length() >= str.length() + 2 && (IntParser.startsWith(columnName, strConcat, false) || (columnName.charAt(0) == '`' && IntParser.startsWith(columnName, strWrapWith2, false)))) {
            return i4;
         }
      }
      return -1;
   }

   /**
    * A builder holding every field of response2; the body, exchange and linked responses are the
    * same objects as in response2.
    */
   public static final Response.Builder toBuilder(Response response2) {
      return response2.newBuilder();
   }

   /**
    * The block as a coroutine with receiver continuation and completion continuation2, not yet
    * started or intercepted.
    */
   public static Continuation createUnintercepted(Continuation continuation, Continuation continuation2, Function2 function2) {
      return IntrinsicsKt.createCoroutineUnintercepted(function2, continuation, continuation2);
   }

   /**
    * Resumes the continuation with the failure and then rethrows it, so this never returns
    * normally. A CoroutineFailure is unwrapped to its cause first.
    */
   public static final void resumeWithException(Continuation continuation, Throwable th) {
      if (th instanceof CoroutineFailure) {
         th = ((CoroutineFailure) th).cause;
      }
      continuation.resumeWith(new kotlin.Result.Failure(th));
      throw sneakyThrow(th);
   }

   /**
    * Unit 1 is dip, and the result is rounded. Example: 12 dp at density 2.625 is 31.5, which
    * rounds to 32 px.
    */
   public static int dpToPx(Context context, int i) {
      return Math.round(TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics()));
   }

   public static boolean equalsNullable(Object obj, Object obj2) {
      if (obj == obj2) {
         return true;
      }
      if (obj != null) {
         return obj.equals(obj2);
      }
      return false;
   }

   /**
    * Returns the last value reachable from i by steps of i3 without passing i2. Example: from 0 to
    * 10 with step 3 gives 9, and from 10 down to 0 with step -3 gives 1. An empty range returns i2
    * unchanged.
    */
   public static final int alignToStep(int i, int i2, int i3) {
      if (i3 > 0) {
         if (i < i2) {
            // Java % keeps the sign of the dividend, so each remainder is shifted into [0, step)
            // before subtracting. Example: -1 % 3 is -1, which becomes 2, so negative bounds still
            // align.
            int i4 = i2 % i3;
            if (i4 < 0) {
               i4 += i3;
            }
            int i5 = i % i3;
            if (i5 < 0) {
               i5 += i3;
            }
            int i6 = (i4 - i5) % i3;
            return i2 - (i6 < 0 ? i6 + i3 : i6);
         }
      } else {
         // A zero step is rejected; the 0 return is only reached if rejectArgument returns.
         if (i3 >= 0) {
            Preconditions2.rejectArgument("Step is zero.");
            return 0;
         }
         if (i > i2) {
            int i7 = -i3;
            int i8 = i % i7;
            if (i8 < 0) {
               i8 += i7;
            }
            int i9 = i2 % i7;
            if (i9 < 0) {
               i9 += i7;
            }
            int i10 = (i8 - i9) % i7;
            return (i10 < 0 ? i10 + i7 : i10) + i2;
         }
      }
      return i2;
   }

   /**
    * With a null request the frame is always reset. Otherwise it is reset only when that request
    * is still the one tagged on the frame, so a stale request cannot clear a rebound frame.
    */
   public static void resetMapPreview(FrameLayout frameLayout, SnapshotRequest snapshotRequest) {
      Object tag = frameLayout.getTag(R.id.label_map);
      SnapshotRequest snapshotRequest2 = tag instanceof SnapshotRequest ? (SnapshotRequest) tag : null;
      if (snapshotRequest == null || snapshotRequest2 == snapshotRequest) {
         if (snapshotRequest2 != null && !snapshotRequest2.isReleased()) {
            snapshotRequest2.cancel();
            // Bumping the generation makes pending results for this request fail isSameMapPreview.
            snapshotRequest2.setGeneration(snapshotRequest2.getGeneration() + 1);
            snapshotRequest2.setView(null);
            snapshotRequest2.getSnapshotter().registerObserver(snapshotRequest2);
            Lifecycle lifecycle = snapshotRequest2.getLifecycle();
            if (lifecycle != null) {
               lifecycle.removeObserver(snapshotRequest2);
            }
            snapshotRequest2.setLifecycle(null);
            frameLayout.removeOnAttachStateChangeListener(snapshotRequest2);
         }
         ImageView imageView = (ImageView) frameLayout.findViewById(R.id.label_map_snapshot);
         if (imageView != null) {
            imageView.setImageDrawable(null);
            // INVISIBLE keeps the image's space, while the frame itself becomes GONE below.
            imageView.setVisibility(4);
         }
         // Clears the coordinate tag as well as the request tag, so both checks in
         // isSameMapPreview fail afterwards.
         frameLayout.setTag(null);
         frameLayout.setTag(R.id.label_map, null);
         frameLayout.setOnClickListener(null);
         frameLayout.setClickable(false);
         frameLayout.setFocusable(false);
         frameLayout.setVisibility(8);
      }
   }


   public static Continuation intercepted(Continuation continuation) {
      Continuation continuationIntercepted;
      ContinuationImpl continuationImpl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
      return (continuationImpl == null || (continuationIntercepted = continuationImpl.intercepted()) == null) ? continuation : continuationIntercepted;
   }

   /**
    * True only while the request is unreleased and its generation still equals j. The frame's
    * plain tag must also still equal str, and the frame must still hold this request under
    * R.id.label_map. Any mismatch means the result belongs to an older binding.
    */
   public static boolean isSameMapPreview(FrameLayout frameLayout, SnapshotRequest snapshotRequest, String str, long j) {
      return (snapshotRequest.isReleased() || snapshotRequest.getGeneration() != j || !AppUtils.equalsNullable(frameLayout.getTag(), str) || frameLayout.getTag(R.id.label_map) != snapshotRequest) ? false : true;
   }

   /**
    * Stores lastUpdateTime for the skip check in installProfile. Write errors are ignored, which
    * only means the next run installs again.
    */
   public static void writeProfileInstallMarker(PackageInfo packageInfo, File file) {
      File file2 = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
      try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file2))) {
         dataOutputStream.writeLong(packageInfo.lastUpdateTime);
      } catch (IOException unused) {
      }
   }

   /**
    * Each non-empty line must contain "::M::" and then "::ST::", and the text between them becomes
    * the Account. A line lacking either marker makes substring throw, which fails the whole parse.
    * The list is sorted by Account's natural ordering.
    */
   public static ArrayList parseAccounts(byte[] bArr) throws IOException {
      ArrayList arrayList = new ArrayList();
      try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bArr), StandardCharsets.UTF_8), 8192)) {
         for (String strReadLine = bufferedReader.readLine(); strReadLine != null; strReadLine = bufferedReader.readLine()) {
            if (!strReadLine.isEmpty()) {
               String strSubstring = strReadLine.substring(strReadLine.indexOf("::M::") + 5, strReadLine.indexOf("::ST::"));
               arrayList.add(new Account(strSubstring));
            }
         }
      }
      Collections.sort(arrayList);
      return arrayList;
   }

   /**
    * Accepts exactly two parts, and commas inside a part become dots, so "48,85" reads as 48.85.
    * The point 0,0 is rejected. So are latitudes outside -90..90 and longitudes outside -180..180.
    * Any failure returns null.
    */
   public static LatLng parseLatLng(List list) {
      if (list.size() == 2) {
         String string = StringUtils.trim((String) list.get(0)).toString();
         String string2 = StringUtils.trim((String) list.get(1)).toString();
         Double dParse = StringsKt.toDoubleOrNull(IntParser.replace(string, ',', '.'));
         Double dParse2 = StringsKt.toDoubleOrNull(IntParser.replace(string2, ',', '.'));
         if (dParse != null && dParse2 != null && (!AppUtils.isZero(dParse) || !AppUtils.isZero(dParse2))) {
            if (RangesKt.rangeTo(-90.0d, 90.0d).contains(dParse) && RangesKt.rangeTo(-180.0d, 180.0d).contains(dParse2)) {
               return new LatLng(dParse, dParse2);
            }
            return null;
         }
         return null;
      }
      return null;
   }

   /**
    * Tries the comma-plus-whitespace split first, then a plain comma split of up to six parts,
    * then decimal-comma pairs. Example: "48.85, 2.35" parses in the first step and "48.85,2.35" in
    * the second. A missing, non-string or blank value gives null.
    */
   public static final LatLng parseGeolocation(HashMap map) {
      List listSplit;
      String str = LocalMediaUtils.imageContentUri;
      MediaHelper.getDisplayName(map);
      Object obj = map.get("geolocation");
      LatLng latLng = null;
      String str2 = obj instanceof String ? (String) obj : null;
      if (str2 != null) {
         String string = StringUtils.trim(str2).toString();
         if (string.length() != 0) {
            LatLng latLngParseLatLng = parseLatLng(new Regex(",\\s+").split(string, 2));
            if (latLngParseLatLng != null) {
               return latLngParseLatLng;
            }
            List listSplit2 = StringUtils.split(string, new String[]{","}, 6);
            LatLng latLngParseLatLng2 = parseLatLng(listSplit2);
            if (latLngParseLatLng2 != null) {
               return latLngParseLatLng2;
            }
            if (listSplit2.size() >= 4) {
               // Retry with the first four parts joined pairwise, for decimal commas
               listSplit = ListUtils.listOf((Object[]) new String[]{listSplit2.get(0) + "," + listSplit2.get(1), listSplit2.get(2) + "," + listSplit2.get(3)});
            } else {
               listSplit = new ArrayList();
            }
            latLng = parseLatLng(listSplit);
         }
      }
      return latLng;
   }

   /**
    * Synchronized on the class, the same lock writeAccounts uses, so a read never interleaves with
    * a write. The given stream is closed here on both success and failure.
    */
   public static synchronized ArrayList readAccounts(FileInputStream fileInputStream) throws IOException {
      Context context = WebLinkHelper.appContext;
      // WebLinkHelper.appContext must be set before accounts are read.
      if (context == null) {
         throw new IllegalStateException("Application context has not been initialized");
      }
      byte[] byteArray;
      try {
         try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] bArr = new byte[4096];
            while (true) {
               int i = fileInputStream.read(bArr);
               if (i == -1) {
                  break;
               }
               byteArrayOutputStream.write(bArr, 0, i);
            }
            byteArray = byteArrayOutputStream.toByteArray();
         }
      } catch (Throwable th) {
         if (fileInputStream != null) {
            try {
               fileInputStream.close();
            } catch (Throwable th2) {
               th.addSuppressed(th2);
            }
         }
         throw th;
      }
      fileInputStream.close();
      File userFileStreamPath = SDKHelper.getUserFileStreamPath(context, "ACCOUNTS");
      ArrayList arrayListParseAccounts = parseAccounts(CredentialFiles.decryptContents(context, userFileStreamPath, byteArray));
      // Records whether at least one account was found.
      BackgroundWorkManager.recordAccountAvailability(context, userFileStreamPath, !arrayListParseAccounts.isEmpty());
      return arrayListParseAccounts;
   }

   public static final void showMapPreview(Activity activity, View view, HashMap hashMap) {
      FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.label_map);
      if (frameLayout == null) {
         return;
      }
      LatLng latLngParseGeolocation = parseGeolocation(hashMap);
      if (latLngParseGeolocation == null || !hasMapsApiKey(activity)) {
         resetMapPreview(frameLayout, null);
         return;
      }
      String str = LocalMediaUtils.imageContentUri;
      Object geoLabel = hashMap.get("geo_label");
      String str2 = geoLabel instanceof String ? (String) geoLabel : null;
      // Formatted with Locale.US so the tag always uses dots and six decimals, whatever the device
      // locale. Example: 48.8566, 2.3522 becomes "48.856600,2.352200". isSameMapPreview compares
      // against this string.
      String str3 = String.format(Locale.US, "%.6f,%.6f", Arrays.copyOf(new Object[]{Double.valueOf(latLngParseGeolocation.latitude), Double.valueOf(latLngParseGeolocation.longitude)}, 2));
      ImageView imageView = (ImageView) frameLayout.findViewById(R.id.label_map_snapshot);
      if (imageView == null) {
         resetMapPreview(frameLayout, null);
         return;
      }
      Object tag = frameLayout.getTag(R.id.label_map);
      SnapshotRequest snapshotRequest = tag instanceof SnapshotRequest ? (SnapshotRequest) tag : null;
      // A missing or released request is replaced. The new one follows the frame's attach state
      // and, when the activity is a LifecycleOwner, its lifecycle.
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
      SnapshotRequest snapshotRequest2 = snapshotRequest;
      // Each call bumps the generation, so snapshot work posted by an earlier call for this frame
      // no longer matches in isSameMapPreview.
      snapshotRequest2.setGeneration(snapshotRequest2.getGeneration() + 1);
      long generation = snapshotRequest2.getGeneration();
      frameLayout.setTag(str3);
      frameLayout.setClickable(true);
      frameLayout.setFocusable(true);
      frameLayout.setOnClickListener(new SettingOrMapClickListener(activity, latLngParseGeolocation, str2, (byte) 1));
      // Without a previous snapshot image, the frame stays hidden until a snapshot arrives instead
      // of showing an empty box.
      if (imageView.getDrawable() == null) {
         imageView.setVisibility(4);
         frameLayout.setVisibility(8);
      } else {
         imageView.setVisibility(0);
         frameLayout.setVisibility(0);
      }
      // Posted so the snapshot is requested after the frame is laid out. The activity is held
      // weakly so the queued runnable does not keep it alive.
      frameLayout.post(new SnapshotRunnable(frameLayout, snapshotRequest2, str3, generation, 0, new WeakReference(activity), latLngParseGeolocation));
   }




   /**
    * Writes one Account per line as UTF-8, in list order. The targets are tried in turn, and the
    * first that succeeds ends the call. First comes the encrypted file, but only if one already
    * exists. Then writeLegacy, then a plaintext AtomicFile.
    */
   public static synchronized void writeAccounts(Context context, ArrayList arrayList) throws IOException {
      File userFileStreamPath = SDKHelper.getUserFileStreamPath(context, "ACCOUNTS");
      StringBuilder sb = new StringBuilder();
      int size = arrayList.size();
      int i = 0;
      while (i < size) {
         Object account = arrayList.get(i);
         i++;
         sb.append((Account) account);
         sb.append('\n');
      }
      String string = sb.toString();
      byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
      if (CredentialFiles.hasEncryptedFile(context, userFileStreamPath) && CredentialFiles.writeEncrypted(context, userFileStreamPath, bytes)) {
         return;
      }
      if (CredentialFiles.writeLegacy(context, userFileStreamPath, bytes)) {
         return;
      }
      // AtomicFile replaces the file only on finishWrite, and failWrite discards the partial
      // write, so a failure leaves the previous contents.
      AtomicFile atomicFile = new AtomicFile(userFileStreamPath);
      FileOutputStream fileOutputStreamStartWrite = null;
      try {
         fileOutputStreamStartWrite = atomicFile.startWrite();
         fileOutputStreamStartWrite.write(bytes);
         atomicFile.finishWrite(fileOutputStreamStartWrite);
      } catch (Throwable th) {
         if (fileOutputStreamStartWrite != null) {
            atomicFile.failWrite(fileOutputStreamStartWrite);
         }
         // Non-IO failures are wrapped so callers only see IOException.
         if (th instanceof IOException) {
            throw (IOException) th;
         }
         throw new IOException("Unable to store plaintext account fallback", th);
      }
      // After a plaintext write, the stale backup is removed before the new backup is written.
      CredentialFiles.removeStaleBackup(context, userFileStreamPath);
      CredentialFiles.writeBackup(context, userFileStreamPath, bytes);
   }


   /**
    * An empty str falls back to the default package name. Returns null when the resource is
    * absent.
    */
   public static String getGoogleAppId(Context context, String str) {
      Checks.requireInitialized(context);
      Resources resources = context.getResources();
      int identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(str) ? context.getPackageName() : str);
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
    * strArr and strArr2 are parallel, and entries past the shorter length are ignored. The first
    * equal key wins, and null matches null. Returns null when nothing matches.
    */
   public static String lookupFirstMatch(String str, String[] strArr, String[] strArr2) {
      int iMin = Math.min(strArr.length, strArr2.length);
      for (int i = 0; i < iMin; i++) {
         String str2 = strArr[i];
         if ((str == null && str2 == null) || (str != null && str.equals(str2))) {
            return strArr2[i];
         }
      }
      return null;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked, so any Throwable escapes. The RuntimeException return type lets
      // callers write throw sneakyThrow(t).
      throw (T) thrown;
   }
}
