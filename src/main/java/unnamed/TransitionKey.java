/*
 * Value key made of two DrmInitData and a UUID; two keys are equal only when all three parts are
 * equal. All three must be non-null, since equals and hashCode call methods on each of them.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

public final class TransitionKey {
    public final DrmInitData from;
    public final UUID id;
    public final DrmInitData to;

    public TransitionKey(DrmInitData drmInitData, DrmInitData drmInitData2, UUID uuid) {
        this.from = drmInitData;
        this.to = drmInitData2;
        this.id = uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransitionKey) {
            TransitionKey transitionKey = (TransitionKey) obj;
            if (this.from.equals(transitionKey.from) && this.to.equals(transitionKey.to) && this.id.equals(transitionKey.id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each part's hash is folded in from, to, id order with XOR and multiplication by 1000003,
        // so swapping from and to usually gives a different hash.
        return (((((this.from.hashCode() ^ 1000003) * 1000003) ^ this.to.hashCode()) * 1000003) ^ this.id.hashCode()) * 1000003;
    }

    @Override
    public final String toString() {
        DrmInitData drmInitData = this.from;
        return TextUtils.join(" -> ", drmInitData);
    }
}
