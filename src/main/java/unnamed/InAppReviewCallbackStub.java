/*
 * Binder callback stub for the in-app review service. It attaches itself under that callback
 * descriptor and keeps the review manager, a Container tagged "OnRequestInstallCallback", and the
 * given task completion source.
 */
package unnamed;

public final class InAppReviewCallbackStub extends AidlStub {
    public final ReviewManager callback;
    public final Container helper;
    public final TaskCompletionSource session;

    public InAppReviewCallbackStub(ReviewManager data,
                                   TaskCompletionSource  taskCompletionSource) {
        super((byte) 5);
        Container data2 = new Container("OnRequestInstallCallback", (byte) 3);
        this.callback = data;
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.helper = data2;
        this.session = taskCompletionSource;
    }
}
