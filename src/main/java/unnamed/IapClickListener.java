/*
 * A click listener whose handler reads IAPActivity.state and takes no other action.
 */
package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.IAPActivity;

public final class IapClickListener implements View.OnClickListener {
    public IapClickListener() {
    }

    @Override
    public final void onClick(View view) {
        int mode = IAPActivity.state;
    }
}
