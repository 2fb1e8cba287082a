/*
 * Bundles several unrelated roles into one class, and the kind byte fixed at construction decides
 * what first and second hold and which methods apply. The roles are a WAVE RIFF handler that fills
 * a WaveInfoDirectory, a two-tier bitmap memory cache, a hashed-key cache backed by pooled
 * digests, a position-tracking binary reader, a bucketed registry of decoder entries, dialog and
 * choice callbacks that write preferences, and a window-insets listener. Each method casts first
 * and second to the types its own kind stores, so calling it on an instance of another kind fails
 * with a ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SettingsDownloadActivity;
import com.bravazo.skyfolio.TVLoginActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.functions.Function0;

import androidx.core.util.Pools;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.drew.imaging.riff.RiffHandler;
import com.drew.lang.ByteArrayReader;
import com.drew.lang.RandomAccessReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import java.io.DataInputStream;

// Shared holder whose kind selects the role an instance plays and what first/second contain.
public class AnalyticsState implements DialogButtonCallback, BitmapMemoryCache, DecodeListener, RiffHandler, ChoiceListener, OnApplyWindowInsetsListener
{
  /**
   * Role selector, set once; onButtonClick and toString branch on it, and each other method
   * assumes one particular value.
   */
  public final byte kind;
  public Object first;
  public Object second;
  
  /**
   * Kinds 2, 9 and 10 get fresh containers here; any other kind leaves first and second null.
   */
  public AnalyticsState(byte kind)
  {
    this.kind = kind;
    switch (kind)
    {
    case 2: 
      this.first = new StateHolder();
      this.second = new StateHolder();
      return;
    case 9: 
      this.first = new ArrayList<>();
      this.second = new HashMap<>();
      return;
    case 10: 
      {
        // Kind 10: first maps each DigestKey to its hex string, capped at 1000 entries; second
        // pools up to 10 DigestHolder objects for computeKey to reuse.
        this.first = new android.util.LruCache<>(1000);
        this.second = new Pools.SynchronizedPool<DigestHolder>(10);
        return;
      }
    default: 
      return;
    }
  }
  
  /**
   * Kind 4 binary reader: the DataInputStream in second reads through the tracker in first, whose
   * position skipAlignment uses.
   */
  public AnalyticsState(ByteArrayInputStream input)
  {
    this.kind = (byte) 4;
    PositionTrackingStream tracked = new PositionTrackingStream(input);
    this.first = tracked;
    this.second = new DataInputStream(tracked);
  }
  
  public AnalyticsState(Object first, Object second, byte kind)
  {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }
  
  /**
   * Kind 6: switches the billing identity. first logs in (user id, then a callback given the
   * customer info or the error); second restores the previous identity. A failed log-in, or one
   * that stillWanted no longer wants, restores previousUser; onFailed hears of a failure. done is
   * told (switched, customer info, error) in every case.
   */
  public final void changeUser(String previousUser, String targetUser, kotlin.jvm.functions.Function1 stillWanted,
                               Function0 onFailed, kotlin.jvm.functions.Function3 done)
  {
    final kotlin.jvm.functions.Function1 restore = (kotlin.jvm.functions.Function1) this.second;
    ((kotlin.jvm.functions.Function2) this.first).invoke(targetUser, (kotlin.jvm.functions.Function2) (info, error) -> {
      if (info == null || error != null) {
        restore.invoke(previousUser);
        onFailed.invoke();
        done.invoke(Boolean.FALSE, null, error);
      } else if (!Boolean.TRUE.equals(stillWanted.invoke(targetUser))) {
        restore.invoke(previousUser);
        done.invoke(Boolean.FALSE, info, null);
      } else {
        done.invoke(Boolean.TRUE, info, null);
      }
      return kotlin.Unit.INSTANCE;
    });
  }
  
  // The flag only tells this overload apart; note the swapped order of the values.
  public AnalyticsState(byte kind, Object second, Object first, boolean marker)
  {
    this.kind = kind;
    this.second = second;
    this.first = first;
  }
  
  /**
   * Kind 21 WAVE handler: registers a new WaveInfoDirectory with the given Metadata and keeps it
   * in first. second holds the current LIST identifier and starts empty, so INFO chunks are
   * refused until shouldAcceptList sees INFO.
   */
  public AnalyticsState(Metadata reader)
  {
    this.kind = (byte) 21;
    this.second = "";
    WaveInfoDirectory directory = new WaveInfoDirectory();
    this.first = directory;
    reader.addDirectory(directory);
  }
  
  /**
   * Kind 7 two-tier cache: second is the strong LRU, built with this instance passed in; first
   * takes bitmaps too large for the LRU.
   */
  public AnalyticsState(int maxSize, WeakBitmapCache weakCache)
  {
    this.kind = (byte) 7;
    this.first = weakCache;
    this.second = new BitmapLruCache(maxSize, this);
  }
  
  /**
   * Kind 22 keeps the lower and upper bounds only for toString.
   */
  public AnalyticsState(WindowInsetsAnimation.Bounds bounds)
  {
    this.kind = (byte) 22;
    this.first = bounds.getLowerBound();
    this.second = bounds.getUpperBound();
  }
  
  /**
   * Kind 20 insets listener: second is the group whose children receive insets; first is a scratch
   * Rect reused on every call.
   */
  public AnalyticsState(ViewGroup group)
  {
    this.kind = (byte) 20;
    this.second = group;
    this.first = new Rect();
  }
  
  public static StateFlags createDefaultState()
  {
    StateFlags flags = new StateFlags();
    flags.enabled = true;
    return flags;
  }
  
  /**
   * Kind 10: returns the hex digest for a key, computing it on a miss. The lock is released while
   * computeKey runs, so hashing does not block other lookups; two threads missing on one key both
   * compute, and the later put wins. The put also runs on a hit.
   */
  public String cachedKey(DigestKey cacheKey)
  {
    String value;
    synchronized ((android.util.LruCache) this.first)
    {
      value = (String) ((android.util.LruCache) this.first).get(cacheKey);
    }
    if (value == null) {
      value = computeKey(cacheKey);
    }
    synchronized ((android.util.LruCache) this.first)
    {
      ((android.util.LruCache) this.first).put(cacheKey, value);
      return value;
    }
  }
  
  /**
   * Kind 4: reads one byte, throwing EOFException at end of stream; the unsigned value is narrowed
   * back to a signed byte.
   */
  public byte readByte()
    throws IOException
  {
    return (byte) ((DataInputStream) this.second).readUnsignedByte();
  }
  
  /**
   * The writer sees this instance at start, body and end, in that order.
   */
  public void write(StreamWriter writer)
    throws IOException
  {
    writer.writeStart(this);
    writer.writeBody(this);
    writer.writeEnd(this);
  }
  
  @Override
  public void onButtonClick(AlertDialog2 dialog, Response action)
  {
    // Kind 11 switches the connection to read-only and advances the wizard; kind 16 leaves the TV
    // login screen; every other kind opens the URL string in first.
    switch (this.kind)
    {
    case 11: 
      {
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        AnalyticsLogger.logEvent("connect_read", null);
        SharedPreferences.Editor editor = ((ComputerLoginStep) this.second).prefs.edit();
        editor.putBoolean("force_read_only", true);
        editor.putBoolean("readonly", true);
        editor.apply();
        ((WizardActivity) this.first).advance();
        return;
      }
    case 16: 
      {
        TVLoginActivity activity = (TVLoginActivity) this.second;
        // The event is logged only while the introDialog preference is true or not yet stored.
        if (((SharedPreferences) this.first).getBoolean("introDialog", true))
        {
          FirebaseAnalytics analytics = AnalyticsHolder.analytics;
          AnalyticsLogger.logEvent("login_tv_back_yes", null);
        }
        // The poll task is cancelled before finish so no further polls run for this activity; a
        // null task is skipped.
        TimerTask pollTask = activity.pollTask;
        if (pollTask != null) {
          pollTask.cancel();
        }
        activity.finish();
        return;
      }
    default: 
      try
      {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String) this.first));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when the starting context is not an
        // activity.
        intent.setFlags(268435456);
        ((AppState) this.second).startActivity(intent);
      }
      catch (Throwable e)
      {
        Object lock = ImageRepository.locationLock;
        // Any failure, such as no app able to handle the URL, is logged instead of propagating to
        // the dialog.
        Logger6.log("", e);
      }
      return;
    }
  }
  
  @Override
  public void onObtainBounds()
  {
    // Raises the stream's mark limit to its full buffer length, under the stream's own lock so
    // buffer and limit are read together.
    MarkableBufferedStream stream = (MarkableBufferedStream) this.first;
    synchronized (stream)
    {
      stream.markLimit = stream.buffer.length;
    }
  }
  
  @Override
  public void set(MemoryKey memoryKey, Bitmap bitmap, Map extras)
  {
    // Kind 7: a bitmap that fits the LRU's max size goes there. A larger one, say 12 MB against an
    // 8 MB max, is removed from the LRU so no older copy stays, then handed to the weak cache in
    // first.
    int size = BitmapSizes.allocationSize(bitmap);
    BitmapLruCache cache = (BitmapLruCache) this.second;
    if (size <= cache.maxSize())
    {
      cache.put(memoryKey, new BitmapWithMetadata(bitmap, extras, size));
      return;
    }
    cache.remove(memoryKey);
    ((WeakBitmapCache) this.first).put(memoryKey, bitmap, extras, size);
  }
  
  @Override
  public void trimMemory(int level)
  {
    BitmapLruCache cache = (BitmapLruCache) this.second;
    if (level >= 40)
    {
      cache.trimToSize(-1);
      return;
    }
    if ((10 <= level) && (level < 20)) {
      cache.trimToSize(cache.size() / 2);
    }
  }
  
  /**
   * Kind 4: skips forward to the next aligned position. With bytes equal to 3 and position 5, (3 +
   * 5) & ~3 is 8, so three bytes are read and dropped; at position 8 the result is 0 and nothing
   * is skipped. Alignment ONE returns at once.
   */
  public void skipAlignment(PduAlignment alignment)
    throws IOException
  {
    if (alignment != PduAlignment.ONE)
    {
      byte bytes = alignment.bytes;
      long position = ((PositionTrackingStream) this.first).position;
      long remaining = (bytes + position & ~bytes) - position;
      while (true)
      {
        long next = remaining - 1L;
        if (remaining <= 0L) {
          return;
        }
        // Each skipped byte is read one at a time; end of stream ends the loop with EOFException.
        readByte();
        remaining = next;
      }
    }
  }
  
  @Override
  public void onDecodeComplete(BitmapRecycler recycler, Bitmap bitmap)
  {
    // If the wrapped stream recorded an IOException, any decoded bitmap goes back to the recycler
    // before the exception is rethrown unchecked, so the bitmap is not lost with the error.
    try
    {
      IOException exception = ((ErrorCapturingStream) this.second).exception;
      if (exception != null)
      {
        if (bitmap != null) {
          recycler.put(bitmap);
        }
        throw exception;
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  public void addError(String message)
  {
    ((WaveInfoDirectory) this.first).addError(message);
  }
  
  @Override
  public void onChoiceSelected(int frequency)
  {
    SharedPreferences.Editor editor = ((SharedPreferences) this.first).edit();
    editor.putInt("downloadFrequency", frequency);
    SDKHelper.applyOrCommit(editor);
    if (frequency >= 4)
    {
      SettingsDownloadActivity activity = (SettingsDownloadActivity) this.second;
      BackgroundWorkManager.scheduleBackgroundWork(activity, BackgroundWorkManager.loadSyncState(activity));
    }
  }
  
  @Override
  public void processChunk(String fourCc, byte[] payload)
  {
    Directory directory = (WaveInfoDirectory) this.first;
    try
    {
      if (false) {
        throw (IOException) null;
      }
      // fmt chunk, little-endian: format at offset 0, channels at 2, sample rate at 4, byte rate
      // at 8, block align at 12.
      if (fourCc.equals("fmt "))
      {
        RandomAccessReader reader = new ByteArrayReader(payload, 0);
        reader.setMotorolaByteOrder(false);
        short format = reader.getInt16(0);
        short channels = reader.getInt16(2);
        int sampleRate = reader.getInt32(4);
        int byteRate = reader.getInt32(8);
        short blockAlign = reader.getInt16(12);
        // Only format 1 reads the two bytes at offset 14; other formats take their name from
        // formatNames, or Unknown when absent.
        if (format != 1)
        {
          HashMap formats = WaveInfoDirectory.formatNames;
          if (formats.containsKey((int) format)) {
            directory.setString(1, (String) formats.get((int) format));
          } else {
            directory.setString(1, "Unknown");
          }
        }
        else
        {
          directory.setInt(6, reader.getInt16(14));
          directory.setString(1, (String) WaveInfoDirectory.formatNames.get((int) format));
        }
        directory.setInt(2, channels);
        directory.setInt(3, sampleRate);
        directory.setInt(4, byteRate);
        directory.setInt(5, blockAlign);
      }
      else if (fourCc.equals("data"))
      {
        try
        {
          if (directory.containsTag(4))
          {
            // Duration is payload length over byte rate, shown as HH:MM:SS. E.g. 882000 bytes at
            // 176400 bytes per second is 5.0 seconds: hours 0, minutes 0, seconds rounded to 5,
            // giving 00:00:05. Without tag 4 no duration is written.
            double seconds = payload.length / directory.getDouble(4);
            int total = (int) seconds;
            int hours = total / (int) Math.pow(60.0D, 2.0D);
            Integer hoursValue = hours;
            int minutes = total / (int) Math.pow(60.0D, 1.0D) - hours * 60;
            directory.setString(16, String.format("%1$02d:%2$02d:%3$02d", hoursValue, Integer.valueOf(minutes),
                Integer.valueOf((int) Math.round(seconds / Math.pow(60.0D, 0.0D) - minutes * 60 - hours * 3600))));
          }
        }
        catch (MetadataException e)
        {
          directory.addError("Error calculating duration: bytes per second not found");
        }
      }
      else
      {
        // Any other chunk is stored only when its id is a known INFO tag, under that tag's number.
        HashMap tags = WaveInfoDirectory.infoTags;
        if (tags.containsKey(fourCc)) {
          // The last payload byte, the terminator, is dropped. An empty payload gives an empty
          // string.
          directory.setString((Integer) tags.get(fourCc), new String(payload).substring(0, Math.max(0, payload.length - 1)));
        }
      }
    }
    catch (IOException e)
    {
      directory.addError(e.getMessage());
    }
  }
  
  @Override
  public MemoryValue get(MemoryKey memoryKey)
  {
    BitmapWithMetadata entry = (BitmapWithMetadata) ((BitmapLruCache) this.second).get(memoryKey);
    if (entry != null) {
      return new MemoryValue(entry.bitmap, entry.metadata);
    }
    return null;
  }
  
  @Override
  public boolean shouldAcceptList(String identifier)
  {
    if (identifier.equals("INFO"))
    {
      this.second = "INFO";
      return true;
    }
    this.second = "";
    return false;
  }
  
  
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
  {
    ViewGroup group = (ViewGroup) this.second;
    WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
    if (applied.isConsumed()) {
      return applied;
    }
    Rect rect = (Rect) this.first;
    rect.left = applied.getSystemWindowInsetLeft();
    rect.top = applied.getSystemWindowInsetTop();
    rect.right = applied.getSystemWindowInsetRight();
    rect.bottom = applied.getSystemWindowInsetBottom();
    int childCount = group.getChildCount();
    int i = 0;
    while (i < childCount)
    {
      WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(group.getChildAt(i), applied);
      rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
      rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
      rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
      rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
      i++;
    }
    return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
  }
  
  
  @Override
  public boolean shouldAcceptChunk(String fourCc)
  {
    return fourCc.equals("fmt ") || ((String) this.second).equals("INFO") && WaveInfoDirectory.infoTags.containsKey(fourCc) || fourCc.equals("data");
  }
  
  @Override
  public boolean shouldAcceptRiffIdentifier(String identifier)
  {
    return identifier.equals("WAVE");
  }
  
  /**
   * Kind 10: hashes the key with a pooled digest, making a holder when the pool is empty and
   * always releasing it. Each byte becomes two digits, high nibble first: 0xA7 yields digits[10]
   * then digits[7]. The shared buffer is filled under its lock, and the whole buffer becomes the
   * result, so its length is fixed by HexChars.buffer.
   */
  public String computeKey(DigestKey cacheKey)
  {
    DigestHolder holder = (DigestHolder) ((Pools.SynchronizedPool) this.second).acquire();
    if (holder == null) {
      holder = new DigestHolder();
    }
    String value;
    try
    {
      cacheKey.writeTo(holder.digest);
      byte[] hash = holder.digest.digest();
      char[] buffer = HexChars.buffer;
      synchronized (buffer)
      {
        for (int i = 0; i < hash.length; i++)
        {
          byte octet = hash[i];
          int index = i * 2;
          char[] digits = HexChars.digits;
          buffer[index] = digits[(octet & 0xFF) >>> 4];
          buffer[index + 1] = digits[octet & 0xF];
        }
        value = new String(buffer);
      }
    }
    finally
    {
      ((Pools.SynchronizedPool) this.second).release(holder);
    }
    return value;
  }
  
  @Override
  public String toString()
  {
    // Only kind 22 prints its bounds; other kinds use the default form.
    if (this.kind != 22) {
      return super.toString();
    }
    return "Bounds{lower=" + this.first + " upper=" + this.second + "}";
  }
  
  /**
   * skipBytes may skip fewer bytes than asked near end of stream; a short skip becomes
   * EOFException.
   */
  public void skipFully(int count)
    throws IOException
  {
    if (count != ((DataInputStream) this.second).skipBytes(count)) {
      throw new EOFException();
    }
  }
  
  /**
   * Kind 9: records the bucket name once in the ordered list in first and returns its entry list
   * from second, creating an empty one on first use. Synchronized on this instance together with
   * findMatching.
   */
  public synchronized List getOrCreateList(String bucket)
  {
    if (!((ArrayList) this.first).contains(bucket)) {
      ((ArrayList) this.first).add(bucket);
    }
    List list = (List) ((HashMap) this.second).get(bucket);
    if (list == null)
    {
      list = new ArrayList<>();
      ((HashMap) this.second).put(bucket, list);
    }
    return list;
  }
  
  /**
   * Walks buckets in insertion order and collects the second type of each entry whose first type
   * accepts dataClass and whose second type is assignable to resourceClass. Duplicates are kept,
   * and buckets without a list are skipped.
   */
  public synchronized ArrayList findMatching(Class dataClass, Class resourceClass)
  {
    ArrayList matches = new ArrayList<>();
    ArrayList buckets = (ArrayList) this.first;
    int size = buckets.size();
    int i = 0;
    while (i < size)
    {
      Object bucket = buckets.get(i);
      i++;
      String name = (String) bucket;
      List entries = (List) ((HashMap) this.second).get(name);
      if (entries == null) {
        continue;
      }
      for (DecoderEntry entry : (List<DecoderEntry>) entries)
      {
        if ((entry.firstType.isAssignableFrom(dataClass)) && (resourceClass.isAssignableFrom(entry.secondType))) {
          matches.add(entry.secondType);
        }
      }
    }
    return matches;
  }
  
  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
