/*
 * Pairs one untyped target with one boolean flag, and lets each constructor decide what the target
 * is and what the flag means. Each method casts the target to the type it needs, so a method works
 * only on a holder built for it. The flag can gate forwarding of hook, scroll and fling calls,
 * mark the first item in visit, seal the key array, hold the charging state or mark a pending
 * request. appendKey must come before takeSnapshot, which can run only once. acquire, release and
 * remainingTime share the instance lock to manage one request record.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceCategory
import android.preference.PreferenceGroup
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.SparseBooleanArray
import androidx.core.text.TextDirectionHeuristicsCompat
import androidx.media3.common.FlagSet
import com.revenuecat.purchases.Purchases
import java.util.ArrayList
import java.util.Collections
import java.util.IdentityHashMap

class FlagHolder() :
  ForwardingHooks,
  TimedHooks,
  IndexVisitor,
  NestedScrollHandler,
  LogEventFactory {

  /**
   * Its runtime type is set by the constructor used; a cast in a method built for another type
   * throws ClassCastException.
   */
  @JvmField var target: Any? = null
  @JvmField var enabled: Boolean = false

  constructor(
    type: Byte,
  ) : this() {
    // Type 7 leaves the target null and the flag false; any value not listed gets the
    // SparseBooleanArray used by appendKey and takeSnapshot.
    when (type.toInt()) {
      4 -> {
        enabled = true
        target = Collections.singletonList<Any?>(null)
      }

      6 -> {
        // The set compares elements by reference, not by equals.
        target = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        enabled = true
      }

      7 -> {}
      10 -> {
        target =
          Handler(Looper.getMainLooper(), MainThreadCallback(1.toByte()))
      }

      11 -> {
        target = ArrayList<Any?>()
        enabled = false
      }

      else -> {
        target = SparseBooleanArray()
      }
    }
  }

  /**
   * Hook callbacks reach the HookReceiver target only while the flag is true; otherwise they are
   * dropped.
   */
  override fun onStarted() {
    if (enabled) {
      (target as HookReceiver).onStarted()
    }
  }

  override fun onReceived(source: HookSource) {
    if (enabled) {
      (target as HookReceiver).onReceived(source)
    }
  }

  override fun postScroll(source: Int, consumed: Long, available: Long): Long {
    if (enabled) {
      val logic = target as ScrollLogic
      // The available amount is turned into a delta, given a direction, dispatched, given a
      // direction again and turned back into an offset; while a scroll is already running, 0 is
      // returned.
      if (!logic.scrollState.isScrolling()) {
        return logic.toOffset(
          logic.applyDirection(
            logic.scrollState.dispatchDelta(
              logic.applyDirection(logic.toDelta(available))
            )
          )
        )
      }
    }
    return 0L
  }

  @Synchronized
  override fun onProgress(source: HookSource, position: Long) {
    if (enabled) {
      (target as HookReceiver).onProgress(source, position)
    }
  }

  override suspend fun preFling(available: Long): VelocityValue {
    return VelocityValue(0L)
  }

  /**
   * Builds a comma-separated list of indices; the flag marks the first item so no separator leads,
   * e.g. indices 3 then 5 give "3, 5".
   */
  override fun visit(node: IndexedNode, index: Int) {
    val builder = target as StringBuilder
    if (enabled) {
      enabled = false
    } else {
      builder.append(", ")
    }
    builder.append(index)
  }

  /**
   * Appends the provided value to the [SparseBooleanArray] at this holder. Fails an assertion if
   * done after [takeSnapshot] has been called.
   */
  fun appendKey(key: Int) {
    // check throws IllegalStateException once takeSnapshot has sealed the array.
    check(!enabled)
    val array = target as SparseBooleanArray
    array.append(key, true)
  }

  /** Creates a snapshot of the [SparseBooleanArray] referenced by this holder. */
  fun takeSnapshot(): FlagSet {
    check(!enabled)
    // Sealing makes any later appendKey or second takeSnapshot throw.
    enabled = true
    val array = target as SparseBooleanArray
    val builder = FlagSet.Builder()
    // SparseBooleanArray keeps its keys sorted, so keys are added in ascending order.
    for (i in 0 until array.size()) builder.add(array.keyAt(i))
    return builder.build()
  }

  fun buildList(): ListSnapshot {
    return ListSnapshot(target as ArrayList<*>, enabled)
  }

  fun isEnabled(): Boolean {
    return enabled
  }

  constructor(value: Any?, flag: Boolean) : this() {
    enabled = flag
    target = value
  }

  @Synchronized
  fun release(record: RequestRecord) {
    // Clears the pending flag only when the given record is the very instance held, so a stale
    // record has no effect.
    if (target as RequestRecord? === record) {
      enabled = false
    }
  }

  fun getLevel(): Float? {
    return target as Float?
  }

  fun getBatteryBucket(): Int {
    // The flag holds the charging state here: 1 when not charging or the level is unknown, 2 below
    // 0.99 (e.g. 0.5), 3 at 0.99 and above (e.g. 1.0).
    if (!enabled || target as Float? == null) {
      return 1
    } else {
      return if ((target as Float) < 0.99) 2 else 3
    }
  }

  /**
   * Scans the first [ch] characters for the first strong direction: true when it is right to left,
   * false when it is left to right, and [isEnabled] when none is found.
   */
  fun isRtl(
    charSeq: SpannableStringBuilder,
    ch: Int,
  ): Boolean {
    // ch must lie between 0 and the text length.
    if (ch < 0 || charSeq.length - ch < 0) {
      throw IllegalArgumentException()
    } else if (target as DirectionAlgorithm? == null) {
      return isEnabled()
    } else {
      // 2 means undecided, 1 left to right, 0 right to left; the loop stops at the first decided
      // state.
      var dirsStatus = 2
      var chCtr = 0
      while (chCtr < ch && dirsStatus == 2) {
        val dirCode =
          Character.getDirectionality(
            charSeq[chCtr]
          )
        TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR
        // 0 is the value of Character.DIRECTIONALITY_LEFT_TO_RIGHT.
        if (dirCode == 0.toByte()) {
          dirsStatus = 1
        } else if (dirCode ==
          Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
          dirCode == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        ) {
          dirsStatus = 0
          chCtr++
          continue
        } else {
          when (dirCode) {
            Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
            Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE ->
              dirsStatus = 1

            Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
            Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE ->
              dirsStatus = 0

            else -> dirsStatus = 2
          }
        }
        chCtr++
      }
      // For "abc" the result is false; for text of digits only the state stays 2 and the flag is
      // returned.
      if (dirsStatus != 0) {
        return if (dirsStatus == 1) false else isEnabled()
      } else {
        return true
      }
    }
  }

  fun removePreferences(
    category: String,
    preference: String,
  ) {
    val activity: PreferenceActivity = target as PreferenceActivity
    val prefCategory: PreferenceGroup? =
      activity.findPreference(category)
        as PreferenceCategory?
    val prefPreference: Preference? = activity.findPreference(preference)
    // Nothing is removed unless both the category and the preference are found.
    if (prefCategory != null && prefPreference != null) {
      prefCategory.removePreference(prefPreference)
    }
  }

  @Synchronized
  fun remainingTime(
    provider: Purchases,
    eventType: String,
    now: Long,
  ): Long {
    val existing = target as RequestRecord?
    if (existing == null) {
      return 0L
    }
    // Owner is compared by reference and tag by string equality; any mismatch gives 0.
    if (
      existing.owner !== provider || existing.tag as String != eventType
    ) {
      return 0L
    }
    // Time left in a 30000 window from the record's time; e.g. 29500 elapsed leaves 500. While
    // pending the result is raised to 1000, even when the window is over.
    val elapsed: Long = 30000 - (now - existing.time)
    return if (enabled && elapsed < 1000L) 1000L
    else if (elapsed >= 0L) elapsed
    else 0L
  }

  companion object {
    @JvmStatic
    fun readBatteryState(context: Context): FlagHolder {
      var charging = false
      var batteryLevel: Float? = null
      try {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver returns the sticky battery intent without registering anything.
        val batteryStatus =
          context.registerReceiver(
            null as BroadcastReceiver?,
            filter
          )
        if (batteryStatus != null) {
          val status: Int
          status =
            batteryStatus.getIntExtra(
              BatteryManager.EXTRA_STATUS,
              -1
            )

          // Both charging and full count as charging.
          val isCharging =
            status != -1 &&
              (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL)
          charging = isCharging

          val level =
            batteryStatus.getIntExtra(
              BatteryManager.EXTRA_LEVEL,
              -1
            )
          val scale =
            batteryStatus.getIntExtra(
              BatteryManager.EXTRA_SCALE,
              -1
            )
          if (level != -1 && scale != -1) {
            // For example, level 45 and scale 100 give 0.45.
            batteryLevel = level.toFloat() / scale
          }
        }
      } catch (ex: IllegalStateException) {
        Log.e("FirebaseCrashlytics", "An error occurred getting battery state.", ex)
      }

      // The flag carries the charging state and the target carries the level, as getBatteryBucket
      // expects.
      val battery = FlagHolder(batteryLevel, charging)
      return battery
    }
  }

  fun setPreferenceEnabled(
    preferenceName: String,
    enabled: Boolean,
  ) {
    val pref =
      (target as PreferenceActivity).findPreference(preferenceName)
    // A preference not found is ignored.
    if (pref != null) {
      pref.setEnabled(enabled)
    }
  }

  /**
   * The auto upload options follow the auto upload switch; the Wi-Fi rule of instant uploads also
   * needs instant upload on.
   */
  fun updateUploadPreferences(
    autoUpload: Boolean,
    instantUpload: Boolean,
  ) {
    setPreferenceEnabled("autouploadInstantly", autoUpload)
    setPreferenceEnabled("autouploadvideos", autoUpload)
    setPreferenceEnabled("uploadLocation", autoUpload)
    // Instant upload over Wi-Fi needs both switches; e.g. auto on and instant off disables it.
    setPreferenceEnabled("instantuploadWIFI", autoUpload && instantUpload)
  }

  /** Sets this flag to true. */
  fun enable() {
    enabled = true
  }

  override suspend fun postFling(consumed: Long, available: Long): VelocityValue {
    val remaining: Long
    if (!enabled) {
      remaining = 0L
    } else {
      val logic = target as ScrollLogic
      // The result is the velocity left after the fling consumes its part; when disabled, zero.
      remaining = VelocityValue.subtract(available, logic.fling(available).packed)
    }
    return VelocityValue(remaining)
  }

  @Synchronized
  fun acquire(
    provider: Purchases,
    eventType: String,
    now: Long,
  ): RequestRecord? {
    // A new record replaces the old one when none exists, owner or event type differs, or the old
    // one is released and 30000 or more have passed. Otherwise null is returned, e.g. a released
    // same request after 10000.
    val existing = target as RequestRecord?
    if (
      existing == null ||
        existing.owner !== provider ||
        existing.tag as String != eventType ||
        (!enabled && now - existing.time >= 30000)
    ) {
      val item = RequestRecord()
      item.owner = provider
      item.tag = eventType
      item.time = now
      target = item
      // A pending record is never replaced for the same owner and type until release clears the
      // flag.
      enabled = true
      return item
    }
    return null
  }

  constructor(frameID: FrameRecord, isStatic: Int) : this() {
    target = frameID
    // Any nonzero value counts as true.
    enabled = isStatic != 0
  }

  /**
   * Like updateUploadPreferences, but it also toggles "autouploadprivacy".
   */
  fun setPreferences(isOn: Boolean, allow: Boolean) {
    setPreferenceEnabled("uploadLocation", isOn)
    setPreferenceEnabled("autouploadvideos", isOn)
    setPreferenceEnabled("autouploadprivacy", isOn)
    setPreferenceEnabled("autouploadInstantly", isOn)
    setPreferenceEnabled(
      "instantuploadWIFI",
      (isOn && allow),
    )
  }

  @Synchronized
  override fun onStopped() {
    if (enabled) {
      (target as HookReceiver).onStopped()
    }
  }

  /**
   * Consumes nothing before the child scrolls.
   */
  override fun preScroll(source: Int, available: Long): Long { return 0L }

  constructor(enabled: Boolean, options: RecognizerOptions) : this() {
    this.enabled = enabled
    this.target = options
  }

  constructor(value: Any?) : this() {
    target = value
  }

  constructor(algorithm: DirectionAlgorithm, flag: Boolean) : this(algorithm as Any?) {
    enabled = flag
  }

  override fun createEvent(): LogEvent {
    val isWriteEnabled = enabled
    val textObj = target as RecognizerOptions
    val builder = LogEventBuilder(13.toByte())
    builder.clientType =
      if (isWriteEnabled) {
        // The flag chooses the thick or thin client type; the options are wrapped into the event.
        ClientType.TYPE_THICK
      } else {
        ClientType.TYPE_THIN
      }
    val wrapper = OptionsHolder(10.toByte())
    wrapper.value = textObj
    builder.options = OptionsRecord(wrapper)
    return LogEvent(builder, 0)
  }

  constructor(builder: StringBuilder) : this() {
    target = builder
    // Starts true so the first visit writes no leading separator.
    enabled = true
  }

}
