/*
 * Holds three shared m05 presets that differ only in the bytes passed to do6 and co6.
 */
package unnamed;

public abstract class PresetTable {
   public static final m05 presetA = new m05(new do6((byte) 1), new co6((byte) 19), (byte) 9);
   public static final m05 presetB = new m05(new do6((byte) 2), new co6((byte) 20), (byte) 9);
   public static final m05 presetC = new m05(new do6((byte) 3), new co6((byte) 21), (byte) 9);
}
