/*
 * A FrameLayout that hosts a map and forwards lifecycle calls through its MessageBinding delegate.
 * Once delegate.session is set, onPause, onStop and onDestroy send binder transactions to the
 * remote map delegate, and any RemoteException goes to BitmapUtil.handleRemoteException. Before a
 * session exists, getMapAsync2 queues callbacks in pendingCallbacks, and onStop and onDestroy call
 * dropPendingActions instead. onCreate runs creation through runWhenCreated and shows a fallback
 * view when no session results.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

import java.util.ArrayList;

public final class GoogleMapFrameView extends FrameLayout {
    public final MessageBinding delegate;

    public GoogleMapFrameView(Context context, GoogleMapOptions googleMapOptions) {
        super(context);
        this.delegate = new MessageBinding(this, context, googleMapOptions);
        setClickable(true);
    }

    public final void getMapAsync2(Transaction transaction) {
        // Only the main thread may request the map; any other thread reaches Preconditions2.fail.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MessageBinding messageBinding = delegate;
            TaggedHolder taggedHolder = (TaggedHolder) messageBinding.session;
            // With a live session the callback is sent at once; otherwise it waits in
            // pendingCallbacks.
            if (taggedHolder != null) {
                taggedHolder.sendCallback(transaction);
                return;
            }
            ((ArrayList) messageBinding.pendingCallbacks).add(transaction);
            return;
        }
        Preconditions2.fail("getMapAsync() must be called on the main thread");
    }

    public final void onCreate(Bundle bundle) {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        // Relaxes every StrictMode check while creation runs; the finally block restores the
        // caller's policy even if creation throws.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            MessageBinding messageBinding = delegate;
            messageBinding.getClass();
            messageBinding.runWhenCreated(bundle, new CreateAction(messageBinding, bundle));
            // A session still missing after runWhenCreated means creation did not produce a map,
            // so the fallback is shown.
            if (((TaggedHolder) messageBinding.session) == null) {
                MessageBinding.showFallback(this);
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    public final void onPause() {
        TaggedHolder taggedHolder = (TaggedHolder) delegate.session;
        if (taggedHolder != null) {
            try {
                RemoteBinderWrapper remoteBinderWrapper = (MapDelegateProxy) taggedHolder.secondary;
                remoteBinderWrapper.transactVoid(remoteBinderWrapper.obtainParcel(), 6);
            } catch (RemoteException e) {
                BitmapUtil.handleRemoteException(e);
            }
        }
    }

    public final void onStop() {
        MessageBinding messageBinding = delegate;
        TaggedHolder taggedHolder = (TaggedHolder) messageBinding.session;
        if (taggedHolder != null) {
            try {
                RemoteBinderWrapper remoteBinderWrapper = (MapDelegateProxy) taggedHolder.secondary;
                remoteBinderWrapper.transactVoid(remoteBinderWrapper.obtainParcel(), 4);
                return;
            } catch (RemoteException e) {
                BitmapUtil.handleRemoteException(e);
                return;
            }
        }
        // Without a session there is nothing remote to stop, so only pending actions are dropped.
        messageBinding.dropPendingActions(5);
    }

    public final void onDestroy() {
        MessageBinding messageBinding = delegate;
        TaggedHolder taggedHolder = (TaggedHolder) messageBinding.session;
        if (taggedHolder != null) {
            try {
                RemoteBinderWrapper remoteBinderWrapper = (MapDelegateProxy) taggedHolder.secondary;
                remoteBinderWrapper.transactVoid(remoteBinderWrapper.obtainParcel(), 13);
                return;
            } catch (RemoteException e) {
                BitmapUtil.handleRemoteException(e);
                return;
            }
        }
        messageBinding.dropPendingActions(4);
    }
}
