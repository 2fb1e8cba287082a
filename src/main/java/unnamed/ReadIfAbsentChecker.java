/*
 * Builds an ElementMarker over the descriptor. Its callback is a two-argument FunctionAdapter
 * bound to this object under the name readIfAbsent.
 */
package unnamed;

public final class ReadIfAbsentChecker {

    public final ElementMarker readIfAbsentFunction;
    public boolean readIfAbsentSeen;

    public ReadIfAbsentChecker(SerialDescriptor descriptor) {
        FunctionAdapter adapter = new FunctionAdapter(2, this, ReadIfAbsentChecker.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, (byte) 0);
        readIfAbsentFunction = new ElementMarker(descriptor, adapter);
    }

}
