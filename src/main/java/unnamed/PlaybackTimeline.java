/*
 * Holds one period's position within a window: id, period id, window index, duration, offset and
 * placeholder flag, set together through setContent. Every ad query reads the shared
 * AdPlaybackInfo.EMPTY instead of per-instance ad data, so only durationUs feeds into any ad
 * answer. Several queries end in fixed results after a group lookup. Equality and hash cover the
 * six fields plus that shared ad state.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackTimeline
{
  public Object id;
  public Object periodId;
  public int windowIndex;
  public long durationUs;
  public long positionInWindowUs;
  public boolean isPlaceholder;
  
  static
  {
    FormatUtils.collectInts(0, 1, 2, 3, 4);
    BuildFlags.keyFor(5);
    BuildFlags.keyFor(6);
  }
  
  public PlaybackTimeline()
  {
    AdPlaybackInfo adPlaybackState = AdPlaybackInfo.EMPTY;
  }
  
  public final int getAdGroupIndexAfterPositionUs(long positionUs)
  {
    AdPlaybackInfo adPlaybackState = AdPlaybackInfo.EMPTY;
    int groupCount = adPlaybackState.groupCount;
    // Starts at the last group. The test below is true whenever reached, so the last group is
    // always looked up first.
    int i = groupCount - 1;
    if (i == groupCount - 1) {
      adPlaybackState.getGroup(i).getClass();
    }
    // A non-negative position stops at once on the last group. A negative position other than
    // Long.MIN_VALUE walks i down to -1. Long.MIN_VALUE skips the loop and keeps i at the last
    // group.
    for (; (i >= 0) && (positionUs != Long.MIN_VALUE); i--)
    {
      adPlaybackState.getGroup(i).getClass();
      if (positionUs >= 0L) {
        break;
      }
    }
    if (i >= 0)
    {
      AdGroupInfo adGroup = adPlaybackState.getGroup(i);
      int count = adGroup.count;
      // A count of -1 returns the group at once. Otherwise the group qualifies only if some ad
      // state is 0 or 1. Example: three groups, position 5000, group 2 with count 2 and states
      // {2,1}, returns 2.
      if (count != -1)
      {
        for (int k = 0; k < count; k++)
        {
          int state = adGroup.states[k];
          if ((state == 0) || (state == 1)) {
            return i;
          }
        }
        return -1;
      }
      return i;
    }
    return -1;
  }
  
  public final long getAdGroupTimeUs(int adGroupIndex, int adIndexInAdGroup)
  {
    AdGroupInfo adGroup = AdPlaybackInfo.EMPTY.getGroup(adGroupIndex);
    // When the group's count is known, the result is the durationsUs entry for that ad. A count of
    // -1 returns -9223372036854775807, one above Long.MIN_VALUE.
    if (adGroup.count != -1) {
      return adGroup.durationsUs[adIndexInAdGroup];
    }
    return -9223372036854775807L;
  }
  
  public final int getAdGroupIndexForPositionUs(long positionUs)
  {
    AdPlaybackInfo adPlaybackState = AdPlaybackInfo.EMPTY;
    long duration = durationUs;
    int groupCount = adPlaybackState.groupCount;
    // A duration of -9223372036854775807 is treated as having no end bound. Any other duration
    // needs positionUs below it, and Long.MIN_VALUE is always rejected.
    if ((positionUs != Long.MIN_VALUE) && ((duration == -9223372036854775807L) || (positionUs < duration)))
    {
      int i;
      for (i = 0; i < groupCount; i++)
      {
        adPlaybackState.getGroup(i).getClass();
        adPlaybackState.getGroup(i).getClass();
        // Only a negative position can stop the scan. Then the first group whose count is -1, or
        // whose next ad to play is below its count, is picked. A non-negative position runs past
        // every group and yields -1.
        if (0L > positionUs)
        {
          AdGroupInfo adGroup = adPlaybackState.getGroup(i);
          int count = adGroup.count;
          if ((count == -1) || (adGroup.nextIndexToPlay(-1) < count)) {
            break;
          }
        }
      }
      if (i < groupCount)
      {
        if (duration != -9223372036854775807L)
        {
          adPlaybackState.getGroup(i).getClass();
          // A known duration below zero turns a found group into -1. Example: position -10,
          // unbounded duration, group 0 with count 2 and next index 1, gives 0.
          if (0L > duration) {
            return -1;
          }
        }
        return i;
      }
      return -1;
    }
    return -1;
  }
  
  public final int getAdCountInAdGroup(int adGroupIndex)
  {
    // Uses the first index to play after -1 as the count.
    return AdPlaybackInfo.EMPTY.getGroup(adGroupIndex).nextIndexToPlay(-1);
  }
  
  public final boolean isAdGroupServerSideInserted(int adGroupIndex)
  {
    AdPlaybackInfo.EMPTY.getGroup(adGroupIndex).getClass();
    // The group is still looked up, so a bad index fails here before the fixed false.
    return false;
  }
  
  public final boolean isAdGroupPlayed(int adGroupIndex)
  {
    AdPlaybackInfo adPlaybackState = AdPlaybackInfo.EMPTY;
    int groupCount = adPlaybackState.groupCount;
    // If the first test holds, the pre-decrement makes the second hold too; the method returns
    // false either way.
    if ((adGroupIndex == groupCount - 1) && (adGroupIndex == --groupCount)) {
      adPlaybackState.getGroup(adGroupIndex).getClass();
    }
    return false;
  }
  
  public final long getFirstAdIndexToPlay(int adGroupIndex)
  {
    AdPlaybackInfo.EMPTY.getGroup(adGroupIndex).getClass();
    return 0L;
  }
  
  public final void setContent(Object id, Object periodId, int windowIndex, long durationUs, long positionInWindowUs, boolean isPlaceholder)
  {
    AdPlaybackInfo adPlaybackState = AdPlaybackInfo.EMPTY;
    this.id = id;
    this.periodId = periodId;
    this.windowIndex = windowIndex;
    this.durationUs = durationUs;
    this.positionInWindowUs = positionInWindowUs;
    this.isPlaceholder = isPlaceholder;
  }
  
  @Override
  public final int hashCode()
  {
    Object idValue = id;
    // 217 is 7 * 31, the seed of the usual 31-multiplier fold. Each long is folded to int by
    // XORing its high and low 32 bits.
    int result = (217 + (idValue == null ? 0 : idValue.hashCode())) * 31;
    Object periodValue = periodId;
    result = ((result + (periodValue != null ? periodValue.hashCode() : 0)) * 31 + windowIndex) * 31;
    long duration = durationUs;
    long position = positionInWindowUs;
    result = (((result + (int)(duration ^ duration >>> 32)) * 31 + (int)(position ^ position >>> 32)) * 31 + (isPlaceholder ? 1 : 0)) * 31;
    return AdPlaybackInfo.EMPTY.hashCode() + result;
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    // Matching requires exactly this class, so subclasses never compare equal.
    if ((other != null) && (PlaybackTimeline.class.equals(other.getClass())))
    {
      PlaybackTimeline timeline = (PlaybackTimeline)other;
      if ((Objects.equals(id, timeline.id)) && (Objects.equals(periodId, timeline.periodId)) && (windowIndex == timeline.windowIndex) && (durationUs == timeline.durationUs) && (positionInWindowUs == timeline.positionInWindowUs) && (isPlaceholder == timeline.isPlaceholder))
      {
        AdPlaybackInfo adPlaybackState = AdPlaybackInfo.EMPTY;
        // The shared ad state is compared with itself, so once the six fields match the result is
        // true.
        if (adPlaybackState.equals(adPlaybackState)) {
          return true;
        }
      }
    }
    return false;
  }
}
