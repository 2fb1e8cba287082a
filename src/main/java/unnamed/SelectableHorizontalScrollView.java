/*
 * Abstract horizontal scroll view that also receives adapter item-selection callbacks. It only
 * passes the context and attributes to the superclass and leaves those callbacks to subclasses.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SelectableHorizontalScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
   protected SelectableHorizontalScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
