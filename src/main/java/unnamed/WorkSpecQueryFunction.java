/*
 * One Function1 whose constructor byte picks which of twelve numbered actions, or a default,
 * invoke runs. Each action casts the stored receiver and the argument to the types it needs, so a
 * mismatched receiver throws ClassCastException. The largest, kind 9, builds SQL over the workspec
 * table from a WorkQuerySpec, takes a SqliteQuery from the shared pool or creates one, and binds
 * the arguments through ArgBinder. A kind-3 instance with that query as receiver is then the
 * binder that copies the typed slots into a RowStatement, and each returned row becomes a
 * WorkStatus whose next run time comes from ScheduleMath. Kind 8 passes a value to the ScopeMap's
 * recordRead under a lock.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.activity.OnBackPressedCallback;

import com.bravazo.sharedlibrary.RevenueCatPaywallActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.KSerializer;

public final class WorkSpecQueryFunction implements Function1 {
    public final byte $arity;
    public final Object receiver;

    /**
     * $arity selects the case in invoke; values 0 to 11 pick a numbered case, and any other value
     * runs the default descriptor writer.
     */
    public WorkSpecQueryFunction(Object receiver, byte i) {
        this.$arity = i;
        this.receiver = receiver;
    }

    // Adds the value to the read set of the current scope, creating the set on first use.
    private Object recordRead(Object value) {
        QueueHolder queueHolder = (QueueHolder) this.receiver;
        // Holding queueHolder.lock over the whole step keeps the current scope, token and read set
        // consistent with each other while the read is added.
        synchronized (queueHolder.lock) {
            ScopeMap state = queueHolder.state;
            Object scope = state.currentScope;
            // With no current scope this throws NullPointerException before anything is recorded.
            Objects.requireNonNull(scope);
            int token = state.currentToken;
            ReadSet reads = state.currentReads;
            // The first read in a scope creates its set and registers it both as current and in
            // scopeToReads under that scope; later reads in the scope reuse it.
            if (reads == null) {
                reads = new ReadSet();
                state.currentReads = reads;
                state.scopeToReads.put(scope, reads);
            }
            state.recordRead(value, token, scope, reads);
        }
        return Unit.INSTANCE;
    }

    // Builds the SQL for the work query, runs it and maps every row to a status object.
    private Object queryWorkStatuses(Object source) {
        WorkQuerySpec query = (WorkQuerySpec) this.receiver;
        WorkSpecDaoSource database = (WorkSpecDaoSource) source;
        Object ft = WorkRecord.LOG_TAG;
        WorkSpecDao workSpecDao = database.workSpecDao();
        // nameSeparator starts as " AND" because the tag clause, unlike the others, does not
        // advance separator; it takes separator's value only when no tag clause was written.
        String nameSeparator = " AND";
        ArrayList names = (ArrayList) query.names;
        ArrayList tags = (ArrayList) query.tags;
        ArrayList ids = (ArrayList) query.ids;
        ArrayList args = new ArrayList<>();
        // For an all-empty spec no clause is added, and the SQL is "SELECT * FROM workspec;" with
        // no arguments.
        StringBuilder sb = new StringBuilder("SELECT * FROM workspec");
        String separator = " WHERE";
        ArrayList states = (ArrayList) query.states;
        // States are bound as enum ordinals from StateConverter, so ENQUEUED is 0 and RUNNING is
        // 1.
        if (!states.isEmpty()) {
            ArrayList stateValues = new ArrayList<>(ListUtils.sizeOr(states, 10));
            int size = states.size();
            int i = 0;
            while (i < size) {
                Object item = states.get(i);
                i++;
                stateValues.add(Integer.valueOf(StateConverter.toInt((WorkSpecHost) item)));
            }
            // The state clause, when present, is always first, so it writes WHERE directly.
            sb.append(" WHERE state IN (");
            // Each clause adds to args exactly the count it passes to appendPlaceholders, right
            // after writing that clause, which keeps argument positions aligned with the SQL text.
            IntCompare.appendPlaceholders(stateValues.size(), sb);
            sb.append(")");
            args.addAll(stateValues);
            separator = " AND";
        }
        if (!ids.isEmpty()) {
            ArrayList idValues = new ArrayList<>(ListUtils.sizeOr(ids, 10));
            int size = ids.size();
            int i = 0;
            while (i < size) {
                Object item = ids.get(i);
                i++;
                // Ids are bound in their UUID string form.
                idValues.add(((UUID) item).toString());
            }
            sb.append(separator.concat(" id IN ("));
            IntCompare.appendPlaceholders(ids.size(), sb);
            sb.append(")");
            args.addAll(idValues);
            separator = " AND";
        }
        if (!tags.isEmpty()) {
            // Tag and name filters match through subqueries on worktag and workname by
            // work_spec_id.
            sb.append(separator.concat(" id IN (SELECT work_spec_id FROM worktag WHERE tag IN ("));
            IntCompare.appendPlaceholders(tags.size(), sb);
            sb.append("))");
            args.addAll(tags);
        } else {
            nameSeparator = separator;
        }
        if (!names.isEmpty()) {
            // With only tags ["t"] and names ["n"], the tag clause opens with WHERE and the name
            // clause with AND, giving two bound strings.
            sb.append(nameSeparator.concat(" id IN (SELECT work_spec_id FROM workname WHERE name IN ("));
            IntCompare.appendPlaceholders(names.size(), sb);
            sb.append("))");
            args.addAll(names);
        }
        String sql = sb.append(";").toString();
        Object[] argArray = args.toArray(new Object[0]);
        TreeMap pool = SqliteQuery.queryPool;
        int length;
        if (argArray != null) {
            length = argArray.length;
        } else {
            length = 0;
        }
        TreeMap pooledQueries = SqliteQuery.queryPool;
        SqliteQuery sqliteQuery;
        acquire: {
            // Reuse a pooled query with enough argument slots when one is available.
            synchronized (pooledQueries) {
                // ceilingEntry picks the pooled query with the smallest key of at least length;
                // removing it under the pool's lock means no other caller can take the same
                // instance.
                Map.Entry entry = pooledQueries.ceilingEntry(length);
                if (entry != null) {
                    pooledQueries.remove(entry.getKey());
                    sqliteQuery = (SqliteQuery) entry.getValue();
                    sqliteQuery.sql = sql;
                    sqliteQuery.argCount = length;
                    break acquire;
                }
            }
            // With no fit, a new query gets slots 1 to length.
            sqliteQuery = new SqliteQuery(length);
            sqliteQuery.sql = sql;
            sqliteQuery.argCount = length;
        }
        // ArgBinder copies each argument into its 1-based slot by type before the binder reads
        // them.
        ArgBinder.bindArgs(new QueryProgram(sqliteQuery), argArray);
        String sqlText = sqliteQuery.sql;
        if (sqlText == null) {
            Preconditions2.failRequiredValue("Required value was null.");
            sqlText = null;
        }
        // A kind-3 instance with this SqliteQuery as receiver becomes the binder, so invoking it
        // with a RowStatement binds slots 1 to argCount.
        WorkSpecQueryFunction binder = new WorkSpecQueryFunction(sqliteQuery, (byte) 3);
        BoundQuery boundQuery = new BoundQuery(sqlText, binder);
        // The query runs with runOnDatabase's readOnly flag true and its inTransaction flag false.
        List rows = (List) workSpecDao.runOnDatabase(true, false, new DaoQueryCall(sqlText, boundQuery, workSpecDao, (byte) 3));
        ArrayList statuses;
        // A null row list yields null, not an empty list.
        if (rows != null) {
            statuses = new ArrayList<>(ListUtils.sizeOr(rows, 10));
            for (WorkInfoRow row : (Iterable<WorkInfoRow>) rows) {
                List progress = row.progress;
                WorkSpecHost state = row.state;
                // Only the first progress entry is reported; an empty list gives WorkData.EMPTY.
                WorkData progressData = !((Collection) progress).isEmpty() ? (WorkData) progress.get(0) : WorkData.EMPTY;
                // UUID.fromString throws IllegalArgumentException for an id that is not a valid
                // UUID string.
                UUID id = UUID.fromString(row.id);
                // Copying tags into a HashSet drops duplicates.
                HashSet tagSet = new HashSet<>((Collection) row.tags);
                WorkData output = row.output;
                int runAttemptCount = row.runAttemptCount;
                int generation = row.generation;
                WorkConstraints constraints = row.constraints;
                long initialDelay = row.initialDelay;
                long interval = row.intervalDuration;
                PeriodInfo periodInfo;
                // An interval of 0 marks one-time work, which gets no PeriodInfo.
                if (interval != 0L) {
                    periodInfo = new PeriodInfo(interval, row.flexDuration);
                } else {
                    periodInfo = null;
                }
                WorkSpecHost enqueued = WorkSpecHost.ENQUEUED;
                long nextRunTime;
                // Only enqueued work gets a computed next run time, and every other state reports
                // Long.MAX_VALUE; any earlier attempt makes enqueued work count as backed off.
                if (state == enqueued) {
                    String tag = WorkRecord.TAG;
                    boolean backedOff = state == enqueued && runAttemptCount > 0;
                    nextRunTime = ScheduleMath.nextRunTime(backedOff, runAttemptCount, row.backoffPolicy, row.backoffDelayDuration, row.lastEnqueueTime, row.periodCount, interval != 0L, initialDelay, row.flexDuration, interval, row.nextScheduleTimeOverride);
                } else {
                    nextRunTime = Long.MAX_VALUE;
                }
                statuses.add(new WorkStatus(id, state, tagSet, output, progressData, runAttemptCount, generation, constraints, initialDelay, periodInfo, nextRunTime, row.stopReason));
            }
        } else {
            statuses = null;
        }
        return statuses;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.$arity) {
            case 0: {
                // The callback argument is only type-checked by its cast; the paywall is dismissed
                // whatever it holds.
                RevenueCatPaywallActivity revenueCatPaywallActivity = (RevenueCatPaywallActivity) this.receiver;
                OnBackPressedCallback result = (OnBackPressedCallback) p0;
                revenueCatPaywallActivity.dismissPaywall();
                return Unit.INSTANCE;
            }
            case 1: {
                ConnectionSlot connectionHolder = (ConnectionSlot) this.receiver;
                DatabaseWrapper it = (DatabaseWrapper) p0;
                // Stores the database passed in as the holder's connection, replacing any earlier
                // one.
                connectionHolder.connection = it;
                return Unit.INSTANCE;
            }
            case 2: {
                // The receiver is another instance of this class; the statement is wrapped in a
                // kind-0 RowStatementAdapter and forwarded to it.
                WorkSpecQueryFunction binder = (WorkSpecQueryFunction) this.receiver;
                RowStatement statement = (RowStatement) p0;
                binder.invoke(new RowStatementAdapter(statement, (byte) 0));
                return Unit.INSTANCE;
            }
            case 3: {
                SqliteQuery sqliteQuery = (SqliteQuery) this.receiver;
                RowStatement statement = (RowStatement) p0;
                int length = sqliteQuery.argCount;
                // Argument slots are 1-based; the bind type selects which array holds the value.
                if (1 <= length) {
                    int index = 1;
                    while (true) {
                        // An argCount of 0 skips the loop. Type 1 binds null, 2 a long, 3 a
                        // double, 4 text and 5 a blob, and an unset slot (type 0) is skipped; for
                        // example, states [ENQUEUED, RUNNING] bind longs 0 and 1 at slots 1 and 2.
                        // bindTypes needs at least argCount + 1 entries, which new
                        // SqliteQuery(length) gives.
                        int type = sqliteQuery.bindTypes[index];
                        if (type == 1) {
                            statement.bindNull(index);
                        } else if (type == 2) {
                            statement.bindLong(index, sqliteQuery.longArgs[index]);
                        } else if (type == 3) {
                            // bindDouble takes the value first and the index second, unlike
                            // bindLong.
                            statement.bindDouble(sqliteQuery.doubleArgs[index], index);
                        } else if (type == 4) {
                            String text = sqliteQuery.stringArgs[index];
                            if (text == null) {
                                // A missing text or blob stops binding: the failure is reported,
                                // null is returned instead of Unit, and later slots stay unbound.
                                Preconditions2.failNullValueQuietly("Required value was null.");
                                return null;
                            }
                            statement.bindText(index, text);
                        } else if (type == 5) {
                            byte[] blob = sqliteQuery.blobArgs[index];
                            if (blob == null) {
                                Preconditions2.failNullValueQuietly("Required value was null.");
                                return null;
                            }
                            statement.bindBlob(blob, index);
                        }
                        if (index == length) {
                            break;
                        }
                        index++;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ItemPredicate predicate = ((PredicateHolder) this.receiver).predicate;
                // With no predicate every item matches; otherwise the predicate's answer is
                // returned as a Boolean.
                return predicate != null ? predicate.matches(p0) : true;
            }
            case 5: {
                VlcSettingsActivity vlcSettingsActivity = (VlcSettingsActivity) this.receiver;
                // The Boolean argument is stored as a preference before the activity reapplies its
                // state.
                vlcSettingsActivity.setPreference("allowVLC", (Boolean) p0);
                vlcSettingsActivity.applyVlcState();
                return Unit.INSTANCE;
            }
            case 6: {
                // The receiver maps the request to a result. The result's state is folded into the
                // shared ChangeState.state under ChangeState.lock, so concurrent folds are not
                // lost, and the result itself is returned. ChangeState.state must be set before
                // the first call.
                ChangeResult result = (ChangeResult) ((Function1) this.receiver).invoke((ChangeRequest) p0);
                synchronized (ChangeState.lock) {
                    ChangeState.state = ChangeState.state.reduce(result.getState());
                }
                return result;
            }
            case 7: {
                FlowListener listener = (FlowListener) this.receiver;
                if (p0 instanceof StatefulValue) {
                    ((StatefulValue) p0).setState(4);
                }
                listener.onValue(p0);
                return Unit.INSTANCE;
            }
            case 8:
                return recordRead(p0);
            case 9:
                return queryWorkStatuses(p0);
            case 10: {
                SharedPreferences prefs = (SharedPreferences) this.receiver;
                // Stores the license code and removes the older "reported_support_code" key in one
                // edit; apply writes asynchronously.
                prefs.edit().putString("reported_support_code_license", (String) p0).remove("reported_support_code").apply();
                return Unit.INSTANCE;
            }
            case 11: {
                Ref.ObjectRef holder = (Ref.ObjectRef) this.receiver;
                kotlinx.serialization.json.JsonElement ot = (kotlinx.serialization.json.JsonElement) p0;
                // A null element passes the cast; a non-null value of another type throws
                // ClassCastException.
                holder.element = ot;
                return Unit.INSTANCE;
            }
            default: {
                DescriptorHolder holder = (DescriptorHolder) this.receiver;
                SchemaWriter writer = (SchemaWriter) p0;
                // Writes the three descriptors in first, second, third order; a null serializer
                // throws NullPointerException.
                writer.writeField("first", holder.first.getDescriptor());
                writer.writeField("second", holder.second.getDescriptor());
                writer.writeField("third", holder.third.getDescriptor());
                return Unit.INSTANCE;
            }
        }
    }

    // Kinds 1 to 4, 6 to 9 and the default are library internals (the database's raw-query
    // binding and connection holder, the work manager's status query, snapshot read tracking,
    // state folding and a serializer's descriptor); these small types stand for what they touch.

    /** Where a read is recorded (library-internal): the current scope, its token and reads. */
    public abstract static class ScopeMap {
        public Object currentScope;
        public int currentToken;
        public ReadSet currentReads;
        public final Map scopeToReads = new java.util.HashMap();

        /**
         * Called by kind 8 with the holder's lock held and reads already non-null.
         */
        public abstract void recordRead(Object value, int token, Object scope, ReadSet reads);
    }

    /** The values one scope read (library-internal). */
    public static final class ReadSet extends HashSet {
    }

    /** A lock and the read state it guards (library-internal). */
    public static final class QueueHolder {
        public final Object lock = new Object();
        /**
         * Must be set before kind 8 runs, or the first field read throws NullPointerException.
         */
        public ScopeMap state;
    }

    /** A work status query (library-internal): states, ids, tags and unique names to match. */
    public static final class WorkQuerySpec {
        /**
         * Each list starts empty, and an empty list adds no clause to the query.
         */
        public ArrayList states = new ArrayList();
        public ArrayList ids = new ArrayList();
        public ArrayList tags = new ArrayList();
        public ArrayList names = new ArrayList();
    }

    /** Work states in their stored order (library-internal). */
    public enum WorkSpecHost {
        /**
         * Declaration order is what gets stored: ENQUEUED is 0 through CANCELLED at 5, so
         * reordering the constants changes what every stored and queried state means.
         */
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
    }

    /** Stores a work state as its int code (library-internal). */
    public static final class StateConverter {
        public static int toInt(WorkSpecHost state) {
            return state.ordinal();
        }
    }

    /** The work log tags (library-internal). */
    public static final class WorkRecord {
        public static final String TAG = "WM-WorkSpec";
        public static final Object LOG_TAG = TAG;
    }

    /** A pooled raw query with its typed argument slots, 1-based (library-internal). */
    public static final class SqliteQuery {
        /**
         * Pool of reusable queries keyed by an int; callers take entries out under the map's own
         * monitor.
         */
        public static final TreeMap queryPool = new TreeMap();
        public String sql;
        public int argCount;
        public final int[] bindTypes;
        public final long[] longArgs;
        public final double[] doubleArgs;
        public final String[] stringArgs;
        public final byte[][] blobArgs;

        public SqliteQuery(int capacity) {
            // One extra slot leaves index 0 unused, so argument i lives at index i, from 1 to
            // capacity.
            int slots = capacity + 1;
            bindTypes = new int[slots];
            longArgs = new long[slots];
            doubleArgs = new double[slots];
            stringArgs = new String[slots];
            blobArgs = new byte[slots][];
        }
    }

    /** Binds values into a query's slots (library-internal). */
    public static final class QueryProgram {
        public final SqliteQuery query;

        public QueryProgram(SqliteQuery query) {
            this.query = query;
        }
    }

    /** Binds an argument array into a query program by type (library-internal). */
    public static final class ArgBinder {
        public static void bindArgs(QueryProgram program, Object[] args) {
            // A null array binds nothing; an array longer than the query's capacity throws
            // ArrayIndexOutOfBoundsException.
            if (args == null) {
                return;
            }
            SqliteQuery query = program.query;
            for (int i = 0; i < args.length; i++) {
                int index = i + 1;
                Object arg = args[i];
                if (arg == null) {
                    query.bindTypes[index] = 1;
                } else if (arg instanceof byte[]) {
                    query.bindTypes[index] = 5;
                    query.blobArgs[index] = (byte[]) arg;
                } else if (arg instanceof Float || arg instanceof Double) {
                    query.bindTypes[index] = 3;
                    query.doubleArgs[index] = ((Number) arg).doubleValue();
                } else if (arg instanceof Number) {
                    query.bindTypes[index] = 2;
                    query.longArgs[index] = ((Number) arg).longValue();
                } else if (arg instanceof Boolean) {
                    query.bindTypes[index] = 2;
                    query.longArgs[index] = ((Boolean) arg) ? 1L : 0L;
                } else {
                    query.bindTypes[index] = 4;
                    query.stringArgs[index] = arg.toString();
                }
            }
        }
    }

    /** A query's SQL with the function that binds its arguments (library-internal). */
    public static final class BoundQuery {
        public final String sql;
        public final Function1 binder;

        public BoundQuery(String sql, Function1 binder) {
            this.sql = sql;
            this.binder = binder;
        }
    }

    /** The work database (library-internal): its work spec DAO. */
    public interface WorkSpecDaoSource {
        WorkSpecDao workSpecDao();
    }

    /** The work spec DAO (library-internal): runs a call on its database. */
    public abstract static class WorkSpecDao {
        public abstract Object runOnDatabase(boolean readOnly, boolean inTransaction, Function1 call);
    }

    /** Runs a bound query through a DAO (library-internal). */
    public static final class DaoQueryCall implements Function1 {
        public final String sql;
        public final BoundQuery query;
        public final WorkSpecDao dao;
        public final byte kind;

        public DaoQueryCall(String sql, BoundQuery query, WorkSpecDao dao, byte kind) {
            this.sql = sql;
            this.query = query;
            this.dao = dao;
            this.kind = kind;
        }

        @Override
        public Object invoke(Object connection) {
            throw new UnsupportedOperationException("work status rows are read by the work manager's own DAO");
        }
    }

    /** Work input, output or progress data (library-internal). */
    public static final class WorkData {
        public static final WorkData EMPTY = new WorkData();
    }

    /** Work constraints (library-internal). */
    public static final class WorkConstraints {
    }

    /** A periodic work's interval and flex (library-internal). */
    public static final class PeriodInfo {
        public final long intervalMs;
        public final long flexMs;

        public PeriodInfo(long intervalMs, long flexMs) {
            this.intervalMs = intervalMs;
            this.flexMs = flexMs;
        }
    }

    /** One work row as the status query reads it (library-internal). */
    public static final class WorkInfoRow {
        public String id;
        public WorkSpecHost state;
        public List progress;
        public List tags;
        public WorkData output;
        public int runAttemptCount;
        public int generation;
        public WorkConstraints constraints;
        public long initialDelay;
        public long intervalDuration;
        public long flexDuration;
        public int backoffPolicy;
        public long backoffDelayDuration;
        public long lastEnqueueTime;
        public int periodCount;
        public long nextScheduleTimeOverride;
        public int stopReason;
    }

    /** When enqueued work runs next (library-internal). */
    public static final class ScheduleMath {
        public static long nextRunTime(boolean backedOff, int runAttemptCount, int backoffPolicy, long backoffDelay,
                long lastEnqueueTime, int periodCount, boolean periodic, long initialDelay, long flexDuration,
                long interval, long nextScheduleTimeOverride) {
            // An override wins only for periodic work and only when it is not Long.MAX_VALUE;
            // after that, backoff beats both the periodic and the one-time rules.
            if (nextScheduleTimeOverride != Long.MAX_VALUE && periodic) {
                return nextScheduleTimeOverride;
            }
            if (backedOff) {
                // Policy 1 is linear, otherwise exponential; the delay is capped at five hours.
                long delay = backoffPolicy == 1 ? backoffDelay * runAttemptCount
                        : (long) Math.scalb((float) backoffDelay, runAttemptCount - 1);
                // With a 30000 ms delay and 3 attempts, linear gives 90000 and exponential gives
                // 30000 × 2² = 120000, computed in float; both lie under the cap.
                return lastEnqueueTime + Math.min(18000000L, delay);
            }
            if (periodic) {
                // Take interval 3600000, flex 900000, the first period and no initial delay: start
                // is lastEnqueueTime and the flex shift adds 2700000. Later periods start one
                // interval after lastEnqueueTime with no shift.
                long start = periodCount == 0 ? lastEnqueueTime + initialDelay : lastEnqueueTime + interval;
                return flexDuration != interval && periodCount == 0 ? start + (interval - flexDuration) : start;
            }
            // One-time work with lastEnqueueTime -1 has no run time and reports Long.MAX_VALUE.
            return lastEnqueueTime == -1L ? Long.MAX_VALUE : lastEnqueueTime + initialDelay;
        }
    }

    /** A work's status as the query reports it (library-internal). */
    public static final class WorkStatus {
        public final UUID id;
        public final WorkSpecHost state;
        public final HashSet tags;
        public final WorkData output;
        public final WorkData progress;
        public final int runAttemptCount;
        public final int generation;
        public final WorkConstraints constraints;
        public final long initialDelay;
        /**
         * periodInfo is null for one-time work, and nextRunTime is Long.MAX_VALUE for any state
         * but ENQUEUED.
         */
        public final PeriodInfo periodInfo;
        public final long nextRunTime;
        public final int stopReason;

        public WorkStatus(UUID id, WorkSpecHost state, HashSet tags, WorkData output, WorkData progress, int runAttemptCount,
                int generation, WorkConstraints constraints, long initialDelay, PeriodInfo periodInfo, long nextRunTime, int stopReason) {
            this.id = id;
            this.state = state;
            this.tags = tags;
            this.output = output;
            this.progress = progress;
            this.runAttemptCount = runAttemptCount;
            this.generation = generation;
            this.constraints = constraints;
            this.initialDelay = initialDelay;
            this.periodInfo = periodInfo;
            this.nextRunTime = nextRunTime;
            this.stopReason = stopReason;
        }
    }

    /** Holds the open connection (library-internal). */
    public static final class ConnectionSlot {
        public Object connection;
    }

    /** An open database connection (library-internal). */
    public interface DatabaseWrapper {
    }

    /** A row statement seen through the binding interface (library-internal). */
    public static final class RowStatementAdapter {
        public final RowStatement statement;
        public final byte kind;

        public RowStatementAdapter(RowStatement statement, byte kind) {
            this.statement = statement;
            this.kind = kind;
        }
    }

    /** Tests an item (library-internal). */
    public interface ItemPredicate {
        boolean matches(Object item);
    }

    /** Holds an optional predicate (library-internal). */
    public static final class PredicateHolder {
        public ItemPredicate predicate;
    }

    /** A change asked for (library-internal). */
    public interface ChangeRequest {
    }

    /** A folded state (library-internal). */
    public interface FoldedState {
        FoldedState reduce(Object change);
    }

    /** A change's result and the state it carries (library-internal). */
    public interface ChangeResult {
        Object getState();
    }

    /** The state all change results fold into, under lock (library-internal). */
    public static final class ChangeState {
        public static final Object lock = new Object();
        /**
         * Null until assigned elsewhere; kind 6 calls reduce on it directly.
         */
        public static FoldedState state;
    }

    /** A value a listener is given (library-internal). */
    public interface FlowListener {
        void onValue(Object value);
    }

    /** A value that carries a state code (library-internal). */
    public interface StatefulValue {
        void setState(int state);
    }

    /** The serializers of a triple's three parts (library-internal). */
    public static final class DescriptorHolder {
        public KSerializer first;
        public KSerializer second;
        public KSerializer third;
    }

    /** Writes a descriptor's fields (library-internal). */
    public interface SchemaWriter {
        void writeField(String name, Object descriptor);
    }
}
