/*
 * Container component creator whose kind decides what create builds. Kind 0 assembles an
 * AppComponent from the Context, the AppInstance key, a MultiModeHelper provider, a deferred
 * PairKeySet and the Executor registered under blockingExecutor. Any other kind hands the same key
 * and requestBuilder to RemoteConfigRegistrar.a.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class RemoteConfigComponentFactory implements ComponentCreator {
    public final byte kind;
    public final QualifiedKey blockingExecutor;

    public RemoteConfigComponentFactory(QualifiedKey executorKey, byte kind) {
        this.kind = kind;
        this.blockingExecutor = executorKey;
    }

    @Override
    public final Object create(RequestBuilder requestBuilder) {
        byte kind = this.kind;
        QualifiedKey executorKey = this.blockingExecutor;
        switch (kind) {
            case 0:
                // Each dependency is looked up from requestBuilder on every call; nothing is
                // cached in this factory.
                return new AppComponent((Context) requestBuilder.get(Context.class), ((AppInstance) requestBuilder.get(AppInstance.class)).getKey(), requestBuilder.getProvider(MultiModeHelper.class), requestBuilder.getDeferred(PairKeySet.class), (Executor) requestBuilder.getQualified(executorKey));
            default:
                return RemoteConfigRegistrar.a(executorKey, requestBuilder);
        }
    }
}
