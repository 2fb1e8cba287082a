/*
 * Links a RemoteCallbackList to a MultiInstanceInvalidationService: when a registered callback's
 * process dies, its cookie, cast to Integer, is passed to remove on the service's b.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override
    public final void onCallbackDied(IInterface callback, Object object) {
        ((IInvalidationCallback) callback).getClass();
        this.service.b.remove((Integer) object);
    }
}
