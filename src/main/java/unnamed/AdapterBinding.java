package unnamed;

import android.widget.BaseAdapter;

import java.util.Map;

/** The adapter drawing one group of search rows, with each photo's position in it. */
public final class AdapterBinding {
    public final BaseAdapter adapter;
    public final Map positions;

    public AdapterBinding(BaseAdapter adapter, Map positions) {
        this.adapter = adapter;
        this.positions = positions;
    }
}
