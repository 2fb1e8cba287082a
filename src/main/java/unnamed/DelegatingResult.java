/*
 * Wraps a ResultSource as a ResultBase, keeping it in source.
 */
package unnamed;

public final class DelegatingResult extends ResultBase {

  public final ResultSource source;
  
  public DelegatingResult(ResultSource source) {
    this.source = source;
  }
}
