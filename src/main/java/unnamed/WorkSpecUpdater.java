/*
 * Replaces a stored work spec with an updated copy of a replacement and refreshes its tags. The
 * copy keeps the existing spec's state, attempt count, enqueue time, period count and override
 * fields, and raises the generation by one. It is then prepared with the schedulers and written.
 * Next a statement runs on the tag store for the id and the new tags are added. When enqueueNew is
 * false, the id's long value is also set to -1 and a further statement runs on the progress store.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.Set;

public final class WorkSpecUpdater implements Runnable {
    public WorkSpecUpdater(WorkDatabase workDatabase, WorkRecord spec, WorkRecord replacement, List schedulers, String workSpecId, Set tags, boolean enqueueNew) {
        this.workDatabase = workDatabase;
        this.workSpec = spec;
        this.replacement = replacement;
        this.schedulers = schedulers;
        this.workSpecId = workSpecId;
        this.tags = tags;
        this.enqueueNew = enqueueNew;
    }

    @Override
    public final void run() {
        WorkDatabase database = this.workDatabase;
        Storage storage = database.x();
        LogHost tagStore = database.y();
        WorkRecord spec = this.workSpec;
        WorkSpecHost state = spec.state;
        int attemptCount = spec.attemptCount;
        long enqueueTime = spec.enqueueTime;
        // The generation always goes up by one; for example a stored generation of 3 gives 4.
        int generation = spec.generation + 1;
        int periodCount = spec.periodCount;
        long overrideTime = spec.overrideTime;
        int overrideGeneration = spec.overrideGeneration;
        WorkRecord replacement = this.replacement;
        WorkRecord updated = WorkRecord.copy(replacement, (String) null, state, (String) null, (String) null, attemptCount, enqueueTime, periodCount, generation, overrideTime, overrideGeneration, 29613053);
        // When the replacement's overrideGeneration is 1, its override time is taken and the
        // copied overrideGeneration is raised by one, for example from 2 to 3.
        if (replacement.overrideGeneration == 1) {
            updated.overrideTime = replacement.overrideTime;
            ++updated.overrideGeneration;
        }

        WorkRecord prepared = SpecPreparer.prepare(this.schedulers, updated);
        storage.getClass();
        // The spec is written before the tag statements run, each through AnalyticsLogger.perform
        // with the same flags.
        AnalyticsLogger.perform(storage.database, false, true, new SpecUpdateBlock(storage, prepared, (byte) 1));
        tagStore.getClass();
        String workSpecId = this.workSpecId;
        AnalyticsLogger.perform(tagStore.database, false, true, new IdStatementBlock(workSpecId, (byte) 16));
        // The new tags are added right after the statement on the tag store for the same id.
        TypeRegistry.addTags(tagStore, workSpecId, this.tags);
        boolean enqueueNew = this.enqueueNew;
        // These two writes happen only when enqueueNew is false.
        if (!enqueueNew) {
            storage.setLongValue(-1L, workSpecId);
            ProgressStore progressStore = database.w();
            progressStore.getClass();
            AnalyticsLogger.perform(progressStore.database, false, true, new IdStatementBlock(workSpecId, (byte) 5));
        }
    }

    public final boolean enqueueNew;
    public final WorkDatabase workDatabase;
    public final WorkRecord workSpec;
    public final WorkRecord replacement;
    public final List schedulers;
    public final String workSpecId;
    public final Set tags;
}
