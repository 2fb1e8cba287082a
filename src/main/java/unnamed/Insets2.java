package unnamed;

public abstract class Insets2 {
    public static final ResourceKey shadowStyle = new ResourceKey(DefaultFactory.INSTANCE, (byte) 1);
    /**
     * Each large value is exactly double the matching small value.
     */
    public static final StateAlphas largePadding = new StateAlphas(0.16f, 0.24f, 0.08f, 0.24f);
    public static final StateAlphas smallPadding = new StateAlphas(0.08f, 0.12f, 0.04f, 0.12f);

}
