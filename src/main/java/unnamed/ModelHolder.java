/*
 * Binding that only holds the ModelSource passed in at construction.
 */
package unnamed;

public final class ModelHolder implements ModelBinding {
    public final ModelSource source;

    public ModelHolder(ModelSource source) {
        this.source = source;
    }
}
