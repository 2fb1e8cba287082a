package unnamed;

public final class ComparatorFactory {
}
