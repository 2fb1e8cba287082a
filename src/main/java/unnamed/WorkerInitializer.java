/*
 * Bundles three jobs into one Function0, chosen by kind. Kind 0 runs a MultiTaskRunnable2 for the
 * given name through the work database and then schedules the context's work specs. Kind 1 returns
 * a cached GeneratedDescriptor, or builds one from the names of the enum values. Any other kind
 * builds a serial descriptor with no type parameters, whose elements come from an
 * OfferingsErrorHandler.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 for three jobs, picked by kind. Kind 0 needs a WorkSpecContext target, and every
 * other kind needs an ArgumentHolder.
 */
public final class WorkerInitializer implements Function0 {
    public final byte kind;
    public final String name;
    public final Object target;

    /**
     * Fixes kind to 1, the enum-descriptor job.
     */
    public WorkerInitializer(ArgumentHolder argumentHolder, String str) {
        this.kind = 1;
        this.target = argumentHolder;
        this.name = str;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                WorkSpecContext workSpecContext = (WorkSpecContext) this.target;
                WorkDatabase workDatabase = workSpecContext.database;
                workDatabase.getClass();
                String str = this.name;
                MultiTaskRunnable2 multiTaskRunnable2 = new MultiTaskRunnable2(workDatabase, str, workSpecContext, (byte) 0);
                // The database task is passed in before scheduling, so scheduleAll runs after the
                // work has been handed to the database.
                workDatabase.o(new DatabaseTask(multiTaskRunnable2, (byte) 7));
                WorkSchedulers.scheduleAll(workSpecContext.scheduler, workDatabase, workSpecContext.workSpecIds);
                return Unit.INSTANCE;
            case 1:
                ArgumentHolder argumentHolder = (ArgumentHolder) this.target;
                String str2 = this.name;
                // A payload that is already set is returned as is, and the enum values are not
                // read.
                GeneratedDescriptor generatedDescriptor = (GeneratedDescriptor) argumentHolder.payload;
                // Each enum constant becomes one element, named by name() and passed false. For an
                // enum with constants A and B, the descriptor is built with size 2 and elements
                // "A" and "B" in declaration order.
                if (generatedDescriptor == null) {
                    Enum[] enumArr = (Enum[]) argumentHolder.values;
                    generatedDescriptor = new GeneratedDescriptor(str2, enumArr.length);
                    for (Enum r1 : enumArr) {
                        generatedDescriptor.addElement(r1.name(), false);
                    }
                }
                return generatedDescriptor;
            // The builder callback wraps the holder, so the descriptor's contents are taken from
            // argumentHolder2 when the descriptor is built.
            default:
                ArgumentHolder argumentHolder2 = (ArgumentHolder) this.target;
                return FeatureFlags3.createSerialDescriptor(this.name, SerializerDefaults.EMPTY, new SerialDescriptor[0], new OfferingsErrorHandler(argumentHolder2, (byte) 2));
        }
    }

    /**
     * Allows any kind. The type of obj must match the kind: WorkSpecContext for kind 0,
     * ArgumentHolder otherwise.
     */
    public WorkerInitializer(byte b, Object obj, String str) {
        this.kind = b;
        this.name = str;
        this.target = obj;
    }
}
