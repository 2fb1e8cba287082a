package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

/**
 * Subclasses supply the item-selection callbacks.
 */
public abstract class SelectableHorizontalScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
   protected SelectableHorizontalScrollView() {
      // A null Context is passed to the HorizontalScrollView constructor.
      super(null);
   }
}
