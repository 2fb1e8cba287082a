/*
 * Statement keeps bound values in a list and sends them only when it runs. A row statement opens
 * its cursor on the first step or getColumnCount and keeps it until reset or close. Other
 * statements run anew on every step. reset drops the cursor but keeps the bindings, so the next
 * step runs the query again with the current values.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A connection to the app database, as the query blocks run through
 * AnalyticsLogger.performBlocking see it: prepare a statement, bind its parameters, step through
 * its rows. It sits on Room 2.6's SupportSQLiteDatabase: a statement that returns rows (SELECT,
 * PRAGMA, WITH) reads through a cursor, any other statement runs once on its first step.
 */
public final class SqlConnection {
    public final SupportSQLiteDatabase db;

    public SqlConnection(SupportSQLiteDatabase db) {
        this.db = db;
    }

    public RowStatement prepare(String sql) {
        return new Statement(db, sql);
    }

    /** The number of rows the last INSERT, UPDATE or DELETE on this connection changed. */
    public int changes() {
        // The changes() query runs inside a non-exclusive transaction that is marked successful
        // before reading. The cursor closes before endTransaction, which runs even if the query
        // throws. No row gives 0.
        db.beginTransactionNonExclusive();
        try (Cursor cursor = db.query("SELECT changes()")) {
            db.setTransactionSuccessful();
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            db.endTransaction();
        }
    }

    static final class Statement implements RowStatement {
        private final SupportSQLiteDatabase db;
        private final String sql;
        private final boolean returnsRows;
        private final ArrayList<Object> args = new ArrayList<>();
        private Cursor cursor;
        private boolean closed;

        Statement(SupportSQLiteDatabase db, String sql) {
            this.db = db;
            this.sql = sql;
            String head = sql.trim();
            // Only the first three letters decide. "  select x" trims and uppercases to "SEL", so
            // it reads rows. "INSERT" gives "INS", and an empty string gives "", so neither does.
            head = head.substring(0, Math.min(3, head.length())).toUpperCase(Locale.ROOT);
            this.returnsRows = head.equals("SEL") || head.equals("PRA") || head.equals("WIT");
        }

        private void bind(int position, Object value) {
            checkNotClosed();
            // Positions are 1-based. Binding position 3 into an empty list pads it to three nulls
            // and sets index 2, so unbound gaps run as NULL. Rebinding a position overwrites it,
            // and position 0 throws IndexOutOfBoundsException.
            while (args.size() < position) {
                args.add(null);
            }
            args.set(position - 1, value);
        }

        /**
         * bindBlob and bindDouble take the value first, while the other binders take the position
         * first.
         */
        @Override public void bindBlob(byte[] data, int position) { bind(position, data); }
        @Override public void bindDouble(double value, int position) { bind(position, value); }
        @Override public void bindLong(int position, long value) { bind(position, value); }
        @Override public void bindNull(int position) { bind(position, null); }
        @Override public void bindText(int position, String value) { bind(position, value); }

        @Override
        public void clearBindings() {
            checkNotClosed();
            // An open cursor keeps the values it was queried with until reset.
            args.clear();
        }

        @Override
        public boolean step() {
            checkNotClosed();
            // Each step runs the statement again with the current bindings and never reports a
            // row.
            if (!returnsRows) {
                db.execSQL(sql, args.toArray());
                return false;
            }
            if (cursor == null) {
                // The query uses the bindings as they stand now, and later binds change nothing
                // until reset.
                cursor = db.query(new SimpleSQLiteQuery(sql, args.toArray()));
            }
            return cursor.moveToNext();
        }

        private Cursor row() {
            checkNotClosed();
            // Column reads work only while a step has left the cursor on a row.
            if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
                throw new IllegalStateException("no row");
            }
            return cursor;
        }

        @Override public byte[] getBlob(int index) { return row().getBlob(index); }
        @Override public double getDouble(int index) { return row().getDouble(index); }
        @Override public long getLong(int index) { return row().getLong(index); }
        @Override public String getText(int index) { return row().getString(index); }
        @Override public boolean isNull(int index) { return row().isNull(index); }

        @Override
        public int getColumnCount() {
            checkNotClosed();
            // This can open the cursor before any step, and the first step then moves to row one
            // of that same cursor.
            if (cursor == null && returnsRows) {
                cursor = db.query(new SimpleSQLiteQuery(sql, args.toArray()));
            }
            return cursor == null ? 0 : cursor.getColumnCount();
        }

        @Override
        public String getColumnName(int index) {
            getColumnCount();
            return cursor.getColumnName(index);
        }

        @Override
        public boolean isDone() {
            // True only after a row statement has stepped past its last row.
            return cursor != null && cursor.isAfterLast();
        }

        @Override
        public void reset() {
            checkNotClosed();
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        @Override
        public void close() {
            // close may be called twice, but every later call that checks closed throws.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            closed = true;
        }

        private void checkNotClosed() {
            if (closed) {
                throw new IllegalStateException("statement is closed");
            }
        }
    }
}
