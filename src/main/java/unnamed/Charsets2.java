/*
 * Resolves two charsets once, when the class loads: the platform default and Shift_JIS. They are
 * exposed as constants. Each charset lookup catches UnsupportedCharsetException, so a missing
 * charset never stops class initialization.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class Charsets2 {

    public static final Charset defaultCharset;
    public static final Charset shiftJisCharset;

    static {
        defaultCharset = Charset.defaultCharset();
        Charset eucJp = null;
        Charset shiftJis = null;
        try {
            // If the runtime has no charset under the SJIS alias, shiftJis stays null, and so does
            // shiftJisCharset; callers must check for null.
            shiftJis = Charset.forName("SJIS");
        }
        catch(UnsupportedCharsetException ignored) {
        }

        shiftJisCharset = shiftJis;
        try {
            Charset.forName("GB2312");
        }
        catch(UnsupportedCharsetException ignored) {
        }

        try {
            eucJp = Charset.forName("EUC_JP");
        }
        catch(UnsupportedCharsetException ignored) {
        }

        Charset sjis = Charsets2.shiftJisCharset;
        if((sjis == null || !sjis.equals(Charsets2.defaultCharset)) && eucJp != null) {
            eucJp.equals(Charsets2.defaultCharset);
        }
    }
}
