package unnamed;

import android.app.Activity;

/** A part of a screen that follows an upload's progress (the upload queue tab). */
public interface ActivityHost {
    Activity getActivity();
}
