package unnamed;

/**
 * Initializing Flags always initializes ConstantHolder as well.
 */
public abstract class Flags {
  public static final int DEFAULT;

  static {
    DEFAULT = 0;
    // Reading the field makes sure ConstantHolder is initialized first.
    int unused = ConstantHolder.VALUE;
  }
}
