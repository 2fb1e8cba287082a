package unnamed;

/**
 * Library copy (a library's formatter registration, R8-merged into DimensionLabels as a static
 * field): no app code reads it; it stays left out of the build.
 */
public abstract class DimensionLabelsLibraryCopy {
    public static final FormatterHolder formatter = new FormatterHolder(new ValueConverter((byte) 8), new LabelConverter((byte) 8), (byte) 9);
}
