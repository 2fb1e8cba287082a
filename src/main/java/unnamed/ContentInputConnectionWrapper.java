/*
 * Input-connection delegate that forwards commitContent to its target when one is set, and returns
 * false when the target is null instead of failing.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;

public class ContentInputConnectionWrapper extends InputConnectionDelegate {
    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputConnectionTarget target = this.target;
        if (target != null) {
            return target.commitContent(inputContentInfo, flags, opts);
        }
        return false;
    }

    public ContentInputConnectionWrapper(InputConnectionTarget target, ConnectionHelper helper) {
        super(target, helper);
    }
}
