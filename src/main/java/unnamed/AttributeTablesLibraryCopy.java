package unnamed;

/**
 * Moved verbatim from AttributeTables: kotlinx.coroutines' debug string of a continuation
 * (DebugStrings.toDebugString); no app code calls it. Left out of the build.
 */
public abstract class AttributeTablesLibraryCopy {
    /**
     * DispatchedStep uses its own toString. Others get "toString@hex", or "className@hex" if their
     * toString throws.
     */
    public static final String describe(SuspendedStep continuation) {
        if((continuation instanceof DispatchedStep)) {
            return ((DispatchedStep)continuation).toString();
        }

        Object description;
        try {
            description = continuation + "@" + AttributeTables.identityHexString(continuation);
        }
        catch(Throwable error) {
            description = new kotlin.Result.Failure(error);
        }

        if(SuccessResult2.exceptionOf(((Object)description)) != null) {
            StringBuilder builder = new StringBuilder(continuation.getClass().getName());
            description = builder.append('@').append(AttributeTables.identityHexString(continuation)).toString();
        }

        return ((String)description);
    }
}
