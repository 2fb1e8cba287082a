/*
 * Creates one of three service objects, chosen by kind: 0 gives a RecognizerTask, 1 a
 * ModuleDownloadTracker, and any other value a LoggingClient. Each branch casts its argument to
 * that kind's options type. It then takes the application context and the ExecutorProvider from
 * the shared context and passes them to the new object's constructor.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceFactory2 extends AbstractBackend {
    public ServiceFactory2(byte b) {
        this.kind = b;
    }

    @Override
    public final Object create(Object obj) {
        // kind is fixed at construction, so one factory always builds the same type. An argument
        // of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                RecognizerOptions options = (RecognizerOptions) obj;
                Object state = RecognizerTask.sharedState;
                SharedContext shared = SharedContext.getInstance();
                Context context = SharedContext.getInstance().getApplicationContext();
                // Only the delegate receives the options. The task gets the context, the executors
                // and the delegate.
                RecognizerDelegate delegate = new RecognizerDelegate(context, options);
                Context appContext = shared.getApplicationContext();
                ExecutorProvider executors = (ExecutorProvider) shared.get(ExecutorProvider.class);
                return new RecognizerTask(appContext, executors, delegate);
            }
            case 1: {
                ModelOptions modelOptions = (ModelOptions) obj;
                Object instance = ModuleDownloadTracker.sharedInstance;
                SharedContext shared = SharedContext.getInstance();
                Context context = SharedContext.getInstance().getApplicationContext();
                ModelDelegate delegate = new ModelDelegate(context, modelOptions, (byte) 0);
                // The model name is passed to the tracker separately from the delegate.
                String name = modelOptions.name;
                Context appContext = shared.getApplicationContext();
                ExecutorProvider executors = (ExecutorProvider) shared.get(ExecutorProvider.class);
                return new ModuleDownloadTracker(appContext, executors, delegate, name);
            }
            default: {
                LoggingOptions loggingOptions = (LoggingOptions) obj;
                Object state = LoggingClient.sharedState;
                SharedContext shared = SharedContext.getInstance();
                Context context = SharedContext.getInstance().getApplicationContext();
                ArrayList arrayList = new ArrayList();
                IntEntry entry = new IntEntry(0);
                TransportDestination destination = TransportDestination.DEFAULT;
                // The transport hub is initialised with the context before getInstance is used, so
                // it is set up before a factory is requested for the default destination.
                TransportHub.initialize(context);
                TransportHub.getInstance().newFactory(destination);
                TransportDestination.SUPPORTED_ENCODINGS.contains(new EncodingName("json"));
                arrayList.add(entry);
                Context appContext = shared.getApplicationContext();
                ExecutorProvider executors = (ExecutorProvider) shared.get(ExecutorProvider.class);
                // The logging client receives only the application context and the executors.
                return new LoggingClient(appContext, executors);
            }
        }
    }

    public final byte kind;
}
