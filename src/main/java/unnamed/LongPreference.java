/*
 * Long-valued preference: parse turns stored text into a Long, setValue stores it in a volatile
 * field, and getDefault supplies the constructor's fallback.
 */
package unnamed;

public final class LongPreference extends BasePreference {
  public final long defaultValue;
  
  public volatile long value;
  
  public LongPreference(String key, PreferenceSource source, long defaultValue) {
    super(key, source);
    this.defaultValue = defaultValue;
  }
  
  @Override
  public final Object parse(String text) {
    // Long.parseLong throws NumberFormatException on empty or non-numeric text; "42" gives 42.
    return Long.valueOf(Long.parseLong(text));
  }
  
  @Override
  public final Object cast(Object obj) {
    return (Long) obj;
  }
  
  @Override
  public final Object getValue() {
    return Long.valueOf(this.value);
  }
  
  @Override
  public final Object getDefault() {
    return Long.valueOf(this.defaultValue);
  }
  
  @Override
  public final void setValue(Object obj) {
    // Throws NullPointerException for null and ClassCastException for a non-Long.
    this.value = ((Long) obj).longValue();
  }
}
