/*
 * Abstract option source whose subclasses supply their content as raw bytes.
 */
package unnamed;

public abstract class ByteSource2 extends OptionsSource {

  public abstract byte[] getBytes();
}
