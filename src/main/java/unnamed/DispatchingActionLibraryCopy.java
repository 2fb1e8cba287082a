package unnamed;

/**
 * Library copy R8 had merged into DispatchingAction, which no app code builds: kind 13, Compose
 * runtime-saveable's SaveableHolder value provider ("Value should be initialized"). Moved here from
 * DispatchingAction.invoke; this copy stays out of the build.
 */
final class DispatchingActionLibraryCopy {
    public final Object target;
    public final byte kind;

    DispatchingActionLibraryCopy(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final Object invoke() {
        switch (kind) {
                case 13:
                    SaveableHolder saveable = (SaveableHolder) this.target;
                    Mapper mapper = saveable.mapper;
                    Object held = saveable.value;

                    // An unset value goes to Checks.error; null is returned only if that call
                    // returns.
                    if (held == null) {
                        Checks.error("Value should be initialized");
                        return null;
                    }

                    return mapper.visit(saveable, held);


        }
        return null;
    }
}
