/*
 * A task whose dispatch reads the owner's measurement service from field f and asks it for one
 * value, chosen by kind, passing the stored callback to receive the answer. Kinds 0 to 3 call
 * getGmpAppId, getCachedAppInstanceId, generateEventId and getCurrentScreenName; any other kind
 * calls getCurrentScreenClass. deliverNull skips the service and hands null to the callback.
 */
package unnamed;

public final class FirebaseCallTask extends BaseTask {
	public final byte kind;
	public final Callback4 callback;
	public final kl9 owner;
	
	@Override
    public final void dispatch() {
		switch(kind) {
			case 0: {
				MeasurementService measurementService = owner.f;
				// owner.f is read when the task is dispatched, not when it is built, and verify
				// runs on it before every call.
				Checks.verify(measurementService);
				measurementService.getGmpAppId(callback);
				break;
			}
			case 1: {
				MeasurementService measurementService2 = owner.f;
				Checks.verify(measurementService2);
				measurementService2.getCachedAppInstanceId(callback);
				break;
			}
			case 2: {
				MeasurementService measurementService3 = owner.f;
				Checks.verify(measurementService3);
				measurementService3.generateEventId(callback);
				break;
			}
			case 3: {
				MeasurementService measurementService4 = owner.f;
				Checks.verify(measurementService4);
				measurementService4.getCurrentScreenName(callback);
				break;
			}
			default: {
				MeasurementService measurementService5 = owner.f;
				Checks.verify(measurementService5);
				measurementService5.getCurrentScreenClass(callback);
				break;
			}
		}
	}
	
	@Override
    public final void deliverNull() {
		switch(kind) {
			case 0:  callback.onResult(null); return;
			case 1:  callback.onResult(null); return;
			case 2:  callback.onResult(null); return;
			case 3:  callback.onResult(null); return;
			default: callback.onResult(null); return;
		}
	}
    
	/**
	 * The boolean parameter is never read; both constructors pass true to BaseTask and set the
	 * same three fields.
	 */
	public FirebaseCallTask(kl9 appMeasurement, Callback4 callback, byte b, boolean synthetic) {
	    super(appMeasurement, true);

   	    kind = b;
        this.callback = callback;
        owner = appMeasurement;
    }
	
	public FirebaseCallTask(kl9 appMeasurement, Callback4 callback, byte b) {
	    super(appMeasurement, true);

   	    kind = b;
        this.callback = callback;
        this.owner = appMeasurement;
    }
}
