package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Library copy R8 had merged into DispatchingTask, which no app code builds: kind 10, a Media3
 * preload source handing its source task to a callback (SourceTask's other user is
 * PreloadingMediaSource, a copy of Media3's PreloadMediaSource). Moved here from
 * DispatchingTask.invoke; this copy stays out of the build.
 */
final class DispatchingTaskLibraryCopy {
    public final Object first;
    public final Object second;
    public final byte kind;

    DispatchingTaskLibraryCopy(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public final Object invoke() {
            switch (kind) {
                case 10: {
                    Function1 callback = (Function1) this.first;
                    CallbackSource source = (CallbackSource) this.second;
                    callback.invoke(new SourceTask(source, (byte) 6));
                    return Unit.INSTANCE;
                }
            }
            return null;
    }
}
