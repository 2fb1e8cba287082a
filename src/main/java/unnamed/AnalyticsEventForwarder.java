/*
 * Forwards an analytics event only when its name is in the shared state's allowed set. Before
 * logging, a lookup may swap the name for a mapped one. The client then logs the name under the
 * "events" key with code 2.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;

public final class AnalyticsEventForwarder implements AnalyticsListener {
    public final AnalyticsState eventState;

    public AnalyticsEventForwarder(AnalyticsState analyticsState) {
        this.eventState = analyticsState;
    }

    @Override // unnamed.AnalyticsListener
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        if (((HashSet) this.eventState.allowedEvents).contains(str2)) {
            Bundle bundle2 = new Bundle();
            EventFilter eventFilter = EventNames.filter;
            String strLookupFirstMatch = AppUtils2.lookupFirstMatch(str2, IoUtils.eventNames, IoUtils.eventParams);
            // A null lookup result keeps the incoming name, so unmapped events pass through
            // unchanged.
            if (strLookupFirstMatch != null) {
                str2 = strLookupFirstMatch;
            }
            bundle2.putString("events", str2);
            ((AnalyticsClient) this.eventState.client).logEvent(2, bundle2);
        }
    }
}
