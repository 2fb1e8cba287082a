/*
 * Loads the javax.servlet LocalStrings resource bundle once, at class initialization.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ResourceBundle;

public abstract class LocalStringsHolder extends OutputStream {
   static {
      ResourceBundle.getBundle("javax.servlet.LocalStrings");
   }
}
