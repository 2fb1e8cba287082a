package unnamed

// Yields every element of an array of any component type, primitives included.
internal fun iterableValues(value: Any): Sequence<Any?> = sequence {
    // Array.getLength throws IllegalArgumentException when value is not an array.
    val length = java.lang.reflect.Array.getLength(value)
    for (index in 0 until length) {
        yield(java.lang.reflect.Array.get(value, index))
    }
}
