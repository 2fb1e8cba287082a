/*
 * Reflective view of a callable function: call it by position or by parameter map, and query its
 * parameters, types, visibility and modality.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ReflectFunction extends KCallable {
   Object call(Object... args);

   Object callBy(Map args);

   List getParameters();

   KTypeRef getReturnType();

   List getTypeParameters();

   KVisibility getVisibility();

   boolean isAbstract();

   boolean isFinal();

   boolean isOpen();
}
