/*
 * Extends LayoutParamsBase with four boolean and two int fields. Each constructor only delegates
 * to the parent, so these fields start as false and 0 until callers set them.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends LayoutParamsBase {
    public boolean isCentered;
    public boolean isDecorated;
    public boolean isFixed;
    public int anchorId;
    public int gravityIndex;
    public boolean isVisible;

    public FlexLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public FlexLayoutParams(ViewGroup.LayoutParams that) {
        super(that);
    }

    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }
}
