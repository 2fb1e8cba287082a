/*
 * Describes the JSON object type to kotlinx.serialization as a map from strings to JSON elements.
 * Element descriptors and name lookups go to a map descriptor built from a string serializer and a
 * JSON-element serializer, while serial name, kind, element names, annotations and optionality are
 * answered here with fixed values.
 */
package unnamed;

import java.util.List;
import kotlin.collections.EmptyList;

public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
    public final MapDescriptor delegate;

    public JsonObjectDescriptor() {
        // The delegate's element layout is the one getElementDescriptor and getElementIndex
        // expose.
        this.delegate = MapSerializerFactory.create(StringSerializer.INSTANCE, JsonElementSerializer.INSTANCE).descriptor;
    }

    @Override
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final List getElementAnnotations(int i) {
        // The delegate is still called with i, but its result is discarded in favour of an empty
        // list.
        this.delegate.getElementAnnotations(i);
        return EmptyList.INSTANCE;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.delegate.getElementDescriptor(i);
    }

    @Override
    public final int getElementIndex(String str) {
        // Dereferences str so a null name fails before reaching the delegate.
        str.getClass();
        return this.delegate.getElementIndex(str);
    }

    @Override
    public final String getElementName(int i) {
        // Element names are the index as text; element 1 is named "1".
        return String.valueOf(i);
    }

    @Override
    public final int getElementsCount() {
        // Reports two elements, the key/value pair shape that the MAP kind below describes.
        return 2;
    }

    @Override
    public final ActionBarHelper getKind() {
        return StructureKinds.MAP;
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final boolean isElementOptional(int i) {
        this.delegate.isElementOptional(i);
        // As with annotations, the delegate is consulted with i but every element is reported as
        // required.
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }
}
