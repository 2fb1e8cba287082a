/*
 * A runtime-retained annotation, readable through reflection, that carries a ReferenceType
 * defaulting to Weak.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReferenceStrength {
   ReferenceType references() default ReferenceType.Weak;
}
