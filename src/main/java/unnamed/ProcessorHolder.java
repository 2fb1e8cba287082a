/*
 * Pairs a RoomDatabase with an AnalyticsClient that it builds itself from new
 * InsertStatementAdapter and StatementAdapter objects and fixed mode bytes.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ProcessorHolder
{
    public final RoomDatabase database;
    public final AnalyticsClient analyticsClient;
    
    public ProcessorHolder(final RoomDatabase database) {
        this.database = database;
        this.analyticsClient = new AnalyticsClient(new InsertStatementAdapter((byte)5), new StatementAdapter((byte)3), (byte)13);
    }
}
