/*
 * Produces one of two values, chosen by kind. Kind 0 wraps the stored list. Any other kind starts
 * an asynchronous client call and returns the chained task that maps its response.
 */
package unnamed;

import java.util.ArrayList;

public final class ProviderFactory2 implements Provider3 {
    public final byte kind;
    public final Object source;

    public ProviderFactory2(Object obj, byte b) {
        this.kind = b;
        this.source = obj;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        Object obj = this.source;
        // Kind 0 expects source to be an ArrayList and other kinds a ClientDependencies. A
        // mismatch fails with ClassCastException.
        switch (b) {
            case 0: {
                Object state = Providers.sharedState;
                return new ListWrapper((ArrayList) obj);
            }
            default: {
                ClientDependencies dependencies = (ClientDependencies) obj;
                TaskExecutor executor = (TaskExecutor) dependencies.executorProvider.get();
                ApiClientWrapper wrapper = (ApiClientWrapper) dependencies.apiProvider.get();
                ApiClient client = wrapper.client;
                CallBuilder builder = CallBuilder.builder();
                builder.action = new ClientAction(client);
                builder.features = new FeatureFeedbackRegion[]{ResultHelper.defaultFeature};
                builder.autoResolve = false;
                // The call is built with autoResolve off and the default feature, run with code 0,
                // and wrapped as a pending task.
                PendingTask pending = ApiClientWrapper.wrap(client.execute(0, builder.build()));
                Class<ResponseData> responseClass = ResponseData.class;
                Converter converter = Converter.INSTANCE;
                TransformTask transformTask = new TransformTask(pending, responseClass, converter);
                // The transform task is registered on the pending task, so converting the response
                // to ResponseData happens once the call completes, through the executor callback.
                pending.addListener(transformTask, ResultHelper.callbackFor(executor, transformTask));
                // The mapping step runs on the same executor. A dispatch listener of kind 24 is
                // attached before the task is returned.
                ClosableResource r = TaskChains.transform(transformTask, new ResultMapper(dependencies, (byte) 1), executor);
                r.addListener(new DispatchTask3(r, (byte) 24), executor);
                return r;
            }
        }
    }

}
