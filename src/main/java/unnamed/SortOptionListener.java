package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * The sort spinner of the thumbnail sort dialog. An option whose enabled flag is off has a fixed
 * direction, so the direction radios are disabled while it is chosen.
 */
public final class SortOptionListener implements AdapterView.OnItemSelectedListener {
    public final RadioGroup radios;
    public final List<Option> items;
    public final RadioButton descending;
    public final RadioButton ascending;

    public SortOptionListener(RadioGroup radios, List<Option> items, RadioButton descending, RadioButton ascending) {
        this.radios = radios;
        this.items = items;
        this.descending = descending;
        this.ascending = ascending;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean enabled = items.get(position).enabled;
        radios.setEnabled(enabled);
        descending.setEnabled(enabled);
        ascending.setEnabled(enabled);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
