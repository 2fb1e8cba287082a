/*
 * Adapts lifecycle callbacks to a ConsumerTask. onStart and onStop both end the delegate: they
 * call dispose() when it is Disposable and otherwise FeatureFlags.cancel with a new
 * CancelAction((byte)1). onPause does nothing.
 */
package unnamed;

public final class CallbackAdapter implements LifecycleListener
{
    public final ConsumerTask delegate;
    
    public CallbackAdapter(final ConsumerTask delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final void onStart() {
        if (this.delegate instanceof Disposable) {
            ((Disposable)this.delegate).dispose();
            return;
        }
        FeatureFlags.cancel(this.delegate, new CancelAction((byte)1));
    }
    
    @Override
    public final void onStop() {
        if (this.delegate instanceof Disposable) {
            ((Disposable)this.delegate).dispose();
            return;
        }
        FeatureFlags.cancel(this.delegate, new CancelAction((byte)1));
    }
    
    @Override
    public final void onPause() {
    }
}
