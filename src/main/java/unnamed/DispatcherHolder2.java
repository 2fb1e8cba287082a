package unnamed;

import kotlin.jvm.functions.Function3;

public abstract class DispatcherHolder2 {
    public static final Function3 dispatcher;

    static {
        DispatcherFunction instance = DispatcherFunction.INSTANCE;
        // Checked for an arity of 3 before being exposed as the shared Function3.
        AnalyticsLogger.checkArity(3, instance);
        dispatcher = instance;
    }
}
