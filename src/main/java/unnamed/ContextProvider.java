/*
 * Builds one of two values on demand, chosen by the byte kind given at construction: kind 0
 * returns the shared EvictionPolicy instance, and every other kind assembles a combined element
 * from a fresh parent job, a default mode element, the owner's interceptor and a fixed name.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ContextProvider implements Function0 {
    public final byte kind;
    public final ClientEngine owner;

    public ContextProvider(ClientEngine clientEngine, byte kind) {
        this.kind = kind;
        this.owner = clientEngine;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.getConfig();
                DispatcherBase dispatcher = DispatcherProvider.DEFAULT;
                return EvictionPolicy.INSTANCE;
            default:
                ParentJob parentJob = new ParentJob(null);
                ModeKind modeKind = ModeKind.DEFAULT;
                return ParcelWriter.combine(parentJob, new ModeElement(modeKind, (byte) 0)).merge((ua1) this.owner.interceptor.getValue()).merge(new CoroutineNameElement("ktor-android-context"));
        }
    }
}
