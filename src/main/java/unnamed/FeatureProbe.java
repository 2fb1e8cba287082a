package unnamed;

public abstract class FeatureProbe {
    public static boolean hasMethod;

    // Probes at class load whether the method is present at runtime.
    static {
        boolean success;

        try {
            success = LeanbackHelper.class.getMethod("", (Class<?>[]) null) != null;
        } catch (Exception e) {
            success = false;
        } catch (Throwable e) {
            hasMethod = false;
            throw e;
        }
        hasMethod = success;
    }
}
