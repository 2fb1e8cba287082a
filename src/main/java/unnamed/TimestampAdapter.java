/*
 * Type adapter that maps java.sql.Timestamp to and from JSON by delegating to a wrapped Date
 * adapter. Reading wraps the Date's millisecond time in a new Timestamp. Writing passes the
 * Timestamp straight through, since Timestamp extends Date.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends k18 {
    public static final ld7 FACTORY = new ld7();
    public final k18 dateAdapter;

    public TimestampAdapter(k18 typeAdapter) {
        this.dateAdapter = typeAdapter;
    }

    @Override
    public final Object b(hv3 jsonReader) throws MalformedURLException, UnknownHostException, zf4 {
        Date date = (Date) this.dateAdapter.b(jsonReader);
        // A null Date from the delegate is returned as null, not wrapped.
        if (date != null) {
            // The Timestamp gets only the Date's millisecond precision.
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void c(uv3 jsonWriter, Object obj) throws IOException {
        this.dateAdapter.c(jsonWriter, (Timestamp) obj);
    }
}
