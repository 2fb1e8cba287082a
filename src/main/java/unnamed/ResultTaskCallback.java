/*
 * A task whose run step dispatches on a byte kind. Kind 0 invokes a stored callback, kind 1 passes
 * this task to a function, and any other kind finishes a screen only if it asks to be finished.
 * The start, success and failure hooks do nothing.
 */
package unnamed;

public final class ResultTaskCallback extends ResultTask {
	public final byte $kind;
	public final Object $value;

	public ResultTaskCallback(CallbackData callbackData) {
		// This constructor passes false to the superclass, while the general constructor passes
		// true.
		super(false);
		this.$kind = (byte) 0;
		this.$value = callbackData;
	}

	@Override
	public void onStart() {
	}

	@Override
	public final void run() {
		switch ($kind) {
			case 0:
				((CallbackData) $value).callback.invoke();
				break;
			case 1:
				((TaskCallbackFunction) $value).invoke(this);
				break;
			default:
				// Any kind other than 0 or 1 expects a ClosableScreen.
				ClosableScreen screen = (ClosableScreen) $value;
				if (screen.shouldFinish()) {
					screen.finish();
				}
				break;
		}
	}

	@Override
	public void onSuccess(TaskOutcome outcome) {
	}

	@Override
	public void onFailure(TaskOutcome outcome) {
	}

	private final void release() {
	}

	private final void handleResult(TaskOutcome outcome) {
	}

	private final void handleError(TaskOutcome outcome) {
	}

	public ResultTaskCallback(Object value, byte kind) {
		super(true);
		this.$kind = kind;
		this.$value = value;
	}

}
