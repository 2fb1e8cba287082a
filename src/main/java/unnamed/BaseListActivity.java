package unnamed;

import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Base of the list-picking screens (slideshow albums); the subclass sets its own layout, whose
 * list (@android:id/list) becomes listView and reports item clicks to the screen when it listens
 * for them.
 */
public abstract class BaseListActivity extends BaseActivity {
    public ListView listView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.listView = findViewById(android.R.id.list);
        if (this.listView != null && this instanceof AdapterView.OnItemClickListener) {
            this.listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        }
    }
}
