/*
 * Exposes one shared ActionBarHelper subclass instance, built with byte 13.
 */
package unnamed;

public final class KeyEventHandler extends ActionBarHelper {

    public static final KeyEventHandler instance = new KeyEventHandler((byte) 13);

    public KeyEventHandler(byte b) {
        super(b);
    }
}
