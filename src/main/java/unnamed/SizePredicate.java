package unnamed;

/** Tests an image size (e.g. whether it is large enough for a hardware bitmap). */
public interface SizePredicate {
    boolean isLargeSize(ImageSize size);
}
