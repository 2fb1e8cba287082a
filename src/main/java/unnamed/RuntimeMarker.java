package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention marker.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {

}
