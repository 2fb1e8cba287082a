/*
 * Abstract base that only forwards an Android Context and a connection holder to BaseContext.
 */
package unnamed;

import android.content.Context;

public abstract class ContextBase extends BaseContext {
    public ContextBase(Context context, ConnectionHolder connectionHolder) {
        super(context, connectionHolder);
    }
}
