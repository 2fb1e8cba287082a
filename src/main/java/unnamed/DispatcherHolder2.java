package unnamed;

public abstract class DispatcherHolder2 {
    public static final TriFunction dispatcher;

    static {
        DispatcherFunction instance = DispatcherFunction.INSTANCE;
        // Checked for an arity of 3 before being exposed as the shared TriFunction.
        AnalyticsLogger.checkArity(3, instance);
        dispatcher = instance;
    }
}
