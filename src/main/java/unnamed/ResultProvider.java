package unnamed;

/**
 * Single-method source of a ConnectionHolder.
 */
public interface ResultProvider {
  ConnectionHolder apply();
}
