package unnamed;

import android.content.SharedPreferences;

import androidx.work.impl.WorkDatabase;

import com.bravazo.sharedlibrary.RevenueCatPaywallActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import kotlin.jvm.functions.Function1;

/**
 * One function type whose behavior is picked by $arity; receiver is cast to a different type in
 * each case, so it must match the arity it was built with. Arity 12 or any unlisted value runs the
 * default case.
 */
public final class WorkSpecQueryFunction implements Function1 {
    public final byte $arity;
    public final Object receiver;

    public WorkSpecQueryFunction(Object receiver, byte i) {
        this.$arity = i;
        this.receiver = receiver;
    }

    // Adds the value to the read set of the current scope, creating the set on first use.
    private Object recordRead(Object value) {
        QueueHolder queueHolder = (QueueHolder) this.receiver;
        synchronized (queueHolder.lock) {
            ScopeMap state = queueHolder.state;
            Object scope = state.currentScope;
            // A current scope is required; without one this throws before anything is recorded.
            Objects.requireNonNull(scope);
            int token = state.currentToken;
            ReadSet reads = state.currentReads;
            // A new set is made and registered in scopeToReads under the scope only when none is
            // current.
            if (reads == null) {
                reads = new ReadSet();
                state.currentReads = reads;
                state.scopeToReads.put(scope, reads);
            }
            state.recordRead(value, token, scope, reads);
        }
        return UnitResult.INSTANCE;
    }

    // Builds the SQL for the work query, runs it and maps every row to a status object.
    private Object queryWorkStatuses(Object p0) {
        ScriptContext query = (ScriptContext) this.receiver;
        WorkDatabase database = (WorkDatabase) p0;
        BitmapUtil ft = WorkRecord.LOG_TAG;
        WorkSpecDao workSpecDao = database.t();
        // The name clause uses " AND" when a tag clause precedes it, otherwise the running
        // separator.
        String nameSeparator = " AND";
        ArrayList names = (ArrayList) query.names;
        ArrayList tags = (ArrayList) query.tags;
        ArrayList ids = (ArrayList) query.ids;
        ArrayList args = new ArrayList<>();
        StringBuilder sb = new StringBuilder("SELECT * FROM workspec");
        // The separator is " WHERE" until the first clause is written, then " AND". The tag clause
        // does not update it, which is why the name clause has its own separator.
        String separator = " WHERE";
        ArrayList states = (ArrayList) query.states;
        if (!states.isEmpty()) {
            ArrayList stateValues = new ArrayList<>(ListUtils.sizeOr(states, 10));
            int size = states.size();
            int i = 0;
            while (i < size) {
                Object item = states.get(i);
                i++;
                stateValues.add(Integer.valueOf(StateConverter.toInt((WorkSpecHost) item)));
            }
            sb.append(" WHERE state IN (");
            SqlPlaceholders.appendPlaceholders(stateValues.size(), sb);
            sb.append(")");
            // Arguments are appended in clause order (states, ids, tags, names), so they line up
            // with the placeholders by position.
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
                idValues.add(((UUID) item).toString());
            }
            sb.append(separator.concat(" id IN ("));
            SqlPlaceholders.appendPlaceholders(ids.size(), sb);
            sb.append(")");
            args.addAll(idValues);
            separator = " AND";
        }
        if (!tags.isEmpty()) {
            sb.append(separator.concat(" id IN (SELECT work_spec_id FROM worktag WHERE tag IN ("));
            SqlPlaceholders.appendPlaceholders(tags.size(), sb);
            sb.append("))");
            args.addAll(tags);
        } else {
            // With no tag clause, names follow whatever came before: WHERE if nothing did, AND
            // otherwise.
            nameSeparator = separator;
        }
        if (!names.isEmpty()) {
            sb.append(nameSeparator.concat(" id IN (SELECT work_spec_id FROM workname WHERE name IN ("));
            SqlPlaceholders.appendPlaceholders(names.size(), sb);
            sb.append("))");
            args.addAll(names);
        }
        // Example: one state, one tag "a" and one name "n" give "... WHERE state IN (1
        // placeholder) AND id IN (... tag IN (1)) AND id IN (... name IN (1));" with args [state
        // int, "a", "n"]. With every filter empty the query is "SELECT * FROM workspec;" with no
        // args.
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
                // This picks the pooled query with the smallest key not below length. Removing it
                // under the pool lock gives this caller sole use of it.
                Map.Entry entry = pooledQueries.ceilingEntry(length);
                if (entry != null) {
                    pooledQueries.remove(entry.getKey());
                    sqliteQuery = (SqliteQuery) entry.getValue();
                    sqliteQuery.sql = sql;
                    sqliteQuery.argCount = length;
                    break acquire;
                }
            }
            // This is reached only when no pooled key is at least length. The new query is sized
            // to exactly length.
            sqliteQuery = new SqliteQuery(length);
            sqliteQuery.sql = sql;
            sqliteQuery.argCount = length;
        }
        // Values are bound into sqliteQuery before its SQL is read and before the arity 3 binder
        // replays them onto a statement.
        ArgBinder.bindArgs(new QueryProgram(sqliteQuery), argArray);
        String sqlText = sqliteQuery.sql;
        if (sqlText == null) {
            Preconditions2.failRequiredValue("Required value was null.");
            sqlText = null;
        }
        WorkSpecQueryFunction binder = new WorkSpecQueryFunction(sqliteQuery, (byte) 3);
        BoundQuery boundQuery = new BoundQuery(sqlText, binder);
        List rows = (List) AnalyticsLogger.runOnDatabase(workSpecDao.db, true, false, new DaoQueryCall(sqlText, boundQuery, workSpecDao, (byte) 3));
        ArrayList statuses;
        if (rows != null) {
            statuses = new ArrayList<>(ListUtils.sizeOr(rows, 10));
            for (WorkInfoRow row : (Iterable<WorkInfoRow>) rows) {
                List progress = row.progress;
                WorkSpecHost state = row.state;
                // Only the first progress entry is used; with none, WorkData.EMPTY is used.
                WorkData progressData = !((Collection) progress).isEmpty() ? (WorkData) progress.get(0) : WorkData.EMPTY;
                UUID id = UUID.fromString(row.id);
                HashSet tagSet = new HashSet<>((Collection) row.tags);
                WorkData output = row.output;
                int runAttemptCount = row.runAttemptCount;
                int generation = row.generation;
                WorkConstraints constraints = row.constraints;
                long initialDelay = row.initialDelay;
                long interval = row.intervalDuration;
                PeriodInfo periodInfo;
                // A zero interval marks one-time work: there is no PeriodInfo, and the periodic
                // flag passed to nextRunTime is false.
                if (interval != 0L) {
                    periodInfo = new PeriodInfo(interval, row.flexDuration);
                } else {
                    periodInfo = null;
                }
                WorkSpecHost enqueued = WorkSpecHost.ENQUEUED;
                long nextRunTime;
                // Only enqueued work gets a computed next run time; every other state reports
                // Long.MAX_VALUE.
                if (state == enqueued) {
                    String tag = WorkRecord.TAG;
                    // Backoff applies once at least one attempt has run.
                    boolean backedOff = state == enqueued && runAttemptCount > 0;
                    nextRunTime = ScheduleMath.nextRunTime(backedOff, runAttemptCount, row.backoffPolicy, row.backoffDelayDuration, row.lastEnqueueTime, row.periodCount, interval != 0L, initialDelay, row.flexDuration, interval, row.nextScheduleTimeOverride);
                } else {
                    nextRunTime = Long.MAX_VALUE;
                }
                statuses.add(new WorkStatus(id, state, tagSet, output, progressData, runAttemptCount, generation, constraints, initialDelay, periodInfo, nextRunTime, row.stopReason));
            }
        } else {
            // A null result from the database call yields null, not an empty list.
            statuses = null;
        }
        return statuses;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.$arity) {
            case 0: {
                RevenueCatPaywallActivity revenueCatPaywallActivity = (RevenueCatPaywallActivity) this.receiver;
                ResultTask result = (ResultTask) p0;
                int stateFlags = RevenueCatPaywallActivity.stateFlags;
                revenueCatPaywallActivity.dismissPaywall();
                return UnitResult.INSTANCE;
            }
            case 1: {
                ConnectionHolder connectionHolder = (ConnectionHolder) this.receiver;
                DatabaseWrapper it = (DatabaseWrapper) p0;
                connectionHolder.connection = it;
                return UnitResult.INSTANCE;
            }
            case 2: {
                WorkSpecQueryFunction binder = (WorkSpecQueryFunction) this.receiver;
                RowStatement statement = (RowStatement) p0;
                // This adapts the row statement and hands it to the wrapped binder function.
                binder.invoke(new StatementAdapter(statement, (byte) 0));
                return UnitResult.INSTANCE;
            }
            case 3: {
                SqliteQuery sqliteQuery = (SqliteQuery) this.receiver;
                RowStatement statement = (RowStatement) p0;
                int length = sqliteQuery.argCount;
                // Argument slots are 1-based; the bind type selects which array holds the value.
                if (1 <= length) {
                    int index = 1;
                    while (true) {
                        // Type codes are 1 null, 2 long, 3 double, 4 text and 5 blob. Any other
                        // code leaves the slot unbound. Slots run from 1 through argCount
                        // inclusive.
                        int type = sqliteQuery.bindTypes[index];
                        if (type == 1) {
                            statement.bindNull(index);
                        } else if (type == 2) {
                            statement.bindLong(index, sqliteQuery.longArgs[index]);
                        } else if (type == 3) {
                            // bindDouble and bindBlob take the value first and the index second,
                            // unlike bindLong and bindText.
                            statement.bindDouble(sqliteQuery.doubleArgs[index], index);
                        } else if (type == 4) {
                            String text = sqliteQuery.stringArgs[index];
                            if (text == null) {
                                // A null text or blob stops binding and returns null, leaving
                                // later slots unbound.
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
                return UnitResult.INSTANCE;
            }
            case 4: {
                ItemPredicate predicate = ((PredicateHolder) this.receiver).predicate;
                // With no predicate, every item matches.
                return predicate != null ? predicate.matches(p0) : true;
            }
            case 5: {
                VlcSettingsActivity vlcSettingsActivity = (VlcSettingsActivity) this.receiver;
                vlcSettingsActivity.setPreference("allowVLC", (Boolean) p0);
                vlcSettingsActivity.applyVlcState();
                return UnitResult.INSTANCE;
            }
            case 6: {
                ChangeResult result = (ChangeResult) ((Function1) this.receiver).invoke((ChangeRequest) p0);
                // The reduce runs under VATHelper.lock so concurrent results are folded in one at
                // a time.
                synchronized (VATHelper.lock) {
                    VATHelper.state = VATHelper.state.reduce(result.getState());
                }
                return result;
            }
            case 7: {
                FlowListener listener = (FlowListener) this.receiver;
                // Values that carry state are set to state 4 before the listener sees them.
                if (p0 instanceof StatefulValue) {
                    ((StatefulValue) p0).setState(4);
                }
                listener.onValue(p0);
                return UnitResult.INSTANCE;
            }
            case 8:
                return recordRead(p0);
            case 9:
                return queryWorkStatuses(p0);
            case 10: {
                SharedPreferences prefs = (SharedPreferences) this.receiver;
                // The new key is written and the old one removed in one edit; apply persists it
                // asynchronously.
                prefs.edit().putString("reported_support_code_license", (String) p0).remove("reported_support_code").apply();
                return UnitResult.INSTANCE;
            }
            case 11: {
                BitmapHolder holder = (BitmapHolder) this.receiver;
                SerializableAs ot = (SerializableAs) p0;
                holder.value = ot;
                return UnitResult.INSTANCE;
            }
            default: {
                DescriptorHolder holder = (DescriptorHolder) this.receiver;
                SchemaWriter writer = (SchemaWriter) p0;
                writer.writeField("first", holder.first.getDescriptor());
                writer.writeField("second", holder.second.getDescriptor());
                writer.writeField("third", holder.third.getDescriptor());
                return UnitResult.INSTANCE;
            }
        }
    }
}
