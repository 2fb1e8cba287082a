/*
 * Builds a HashSet from WebViewProviderFactoryHolder.DEFAULT.values() once, at class load.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ValueSets {
    public static final HashSet keywords = new HashSet(Arrays.asList(WebViewProviderFactoryHolder.DEFAULT.values()));
}
