package unnamed;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

import kotlinx.coroutines.CancellableContinuation;

/** Resumes the waiting font load with the typeface the font provider returned, or its failure. */
public final class FontFetchCallback extends FontsContractCompat.FontRequestCallback {
    public final CancellableContinuation continuation;
    public final Object request;

    public FontFetchCallback(CancellableContinuation continuation, Object request) {
        this.continuation = continuation;
        this.request = request;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        continuation.resumeWith(typeface);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        continuation.resumeWith(kotlin.ResultKt.createFailure(
                new IllegalStateException("Failed to load " + request + " (reason=" + reason + ")")));
    }
}
