/*
 * Task that forwards one call to the MeasurementService read from service, choosing the call by
 * the kind its constructor sets. Kind 0 clears a conditional user property with a Bundle, kind 1
 * reads conditional user properties into a Callback4, and kind 2 sets the current screen from a
 * ScreenActivityInfo plus the inherited timestamp. The payload field holds whichever of those
 * objects the constructor took, and execute casts it back according to kind.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ConditionalUserPropertyTask extends BaseTask {
    public final byte kind;
    public final Object payload;
    public final String eventName;
    public final String origin;
    public final kl9 service;

    /**
     * Builds a kind-1 task; if it fails, onFailure hands the callback a null result.
     */
    public ConditionalUserPropertyTask(kl9 appMeasurement, String str, String str2, Callback4 callback) {
        super(appMeasurement, true);
        this.kind = 1;
        this.eventName = str;
        this.origin = str2;
        this.payload = callback;
        Objects.requireNonNull(appMeasurement);
        this.service = appMeasurement;
    }

    @Override
    public final void execute() {
        // The MeasurementService is read at run time and passed to Checks.ensureNotNull before
        // use, so each execution sees the value current at that moment.
        switch (this.kind) {
            case 0:
                MeasurementService measurementService = this.service.f;
                Checks.ensureNotNull(measurementService);
                measurementService.clearConditionalUserProperty(this.eventName, this.origin, (Bundle) this.payload);
                return;
            case 1:
                MeasurementService measurementService2 = this.service.f;
                Checks.ensureNotNull(measurementService2);
                measurementService2.getConditionalUserProperties(this.eventName, this.origin, (Callback4) this.payload);
                return;
            default:
                MeasurementService measurementService3 = this.service.f;
                Checks.ensureNotNull(measurementService3);
                measurementService3.setCurrentScreenByScionActivityInfo((ScreenActivityInfo) this.payload, this.eventName, this.origin, this.timestamp);
                return;
        }
    }

    @Override
    public void onFailure() {
        // Only kind 1 reacts to failure, so its Callback4 still receives an answer (null); kinds 0
        // and 2 do nothing.
        switch (this.kind) {
            case 1:
                ((Callback4) this.payload).onResult(null);
                return;
            default:
                return;
        }
    }

    /**
     * Builds a kind-0 task whose Bundle payload goes to clearConditionalUserProperty.
     */
    public ConditionalUserPropertyTask(kl9 appMeasurement, String str, String str2, Bundle bundle) {
        super(appMeasurement, true);
        this.kind = 0;
        this.eventName = str;
        this.origin = str2;
        this.payload = bundle;
        Objects.requireNonNull(appMeasurement);
        this.service = appMeasurement;
    }

    /**
     * Builds a kind-2 task; here the ScreenActivityInfo comes before the two strings, unlike in
     * the other constructors.
     */
    public ConditionalUserPropertyTask(kl9 appMeasurement, ScreenActivityInfo activityInfo, String str, String str2) {
        super(appMeasurement, true);
        this.kind = 2;
        this.payload = activityInfo;
        this.eventName = str;
        this.origin = str2;
        Objects.requireNonNull(appMeasurement);
        this.service = appMeasurement;
    }
}
