/*
 * Decides for each class whether its values are skipped when written or read. create asks
 * isExcluded about both directions and returns null when neither applies; otherwise it returns a
 * SkippingTypeAdapter told which directions to skip.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ClassExclusionFactory implements UrlHandlerFactory, Cloneable {
    public static final ClassExclusionFactory DEFAULT = new ClassExclusionFactory();
    public final List serializationExclusions = Collections.EMPTY_LIST;
    public final List deserializationExclusions = serializationExclusions;

    @Override
    public final TypeAdapter create(Gson gson, ResponseInfo type) {
        Class rawType = type.rawType;
        final boolean skipSerialize = isExcluded(rawType, true);
        final boolean skipDeserialize = isExcluded(rawType, false);

        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        return new SkippingTypeAdapter(this, skipDeserialize, skipSerialize, gson, type);
    }

    public final boolean isExcluded(Class clazz, boolean serialization) {
        // Enum classes bypass the anonymous and local test even when reading.
        if (!serialization && !Enum.class.isAssignableFrom(clazz)) {
            // Anonymous and local classes are excluded only when checking for deserialization.
            RecordHelper recordHelper = ReflectionHelpers.recordHelper;
            if (!Modifier.isStatic(clazz.getModifiers()) && (clazz.isAnonymousClass() || clazz.isLocalClass())) {
                return true;
            }
        }
        // Both lists are the same empty list, so the iterator has no element, the throw below is
        // not reached and the method returns false.
        Iterator iterator = (serialization
                ? serializationExclusions
                : deserializationExclusions).iterator();
        if (iterator.hasNext()) {
            throw Failures.fromIterator(iterator);
        }
        return false;
    }

    @Override
    public final Object clone() {
        // Cloneable is implemented, so super.clone gives a shallow copy that shares the same
        // lists; the catch returns null after passing the exception to Errors.wrap.
        try {
            return (ClassExclusionFactory) super.clone();
        } catch (CloneNotSupportedException e) {
            Errors.wrap(e);
            return null;
        }
    }
}
