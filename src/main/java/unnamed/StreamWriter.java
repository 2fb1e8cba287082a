/*
 * Declares start, body and end write steps against an AnalyticsState session, each of which may
 * throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface StreamWriter {
    void writeStart(AnalyticsState session) throws IOException;
    void writeBody(AnalyticsState session) throws IOException;
    void writeEnd(AnalyticsState session) throws IOException;
}
