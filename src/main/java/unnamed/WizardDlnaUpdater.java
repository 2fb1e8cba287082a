/*
 * When invoked, merges one discovered place into the DLNA list adapter. It acts only while the
 * stored generation matches the activity's current dlnaRequestId and the activity is alive and
 * showing the DLNA page. An existing entry with the same id is replaced by its merged form if a
 * compared field changed, and a new id is appended. The adapter's list is swapped and refreshed
 * only when something changed; that also hides the state text view.
 */
package unnamed;

import android.widget.TextView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;
import com.bravazo.sharedlibrary.databinding.WizardDlnaBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Merges a found DLNA server (a Place) into the source wizard's DLNA list (kind 1); it does nothing
 * once its generation is out of date. (The first commit's kind 0, a Compose runtime scope-pruning
 * callback, was a library internal with no caller in the app.)
 */
public final class WizardDlnaUpdater implements Function1 {
    /**
     * The constructor always sets 1, and the switch sends every value through its default branch.
     */
    public final byte kind;
    /**
     * Holds the request id at creation; invoke drops the result when the activity has since moved
     * to another request.
     */
    public final int generation;
    public final Object owner;
    public final Object target;

    public WizardDlnaUpdater(int generation, WizardActivity owner, DlnaServerAdapter target) {
        this.kind = 1;
        this.generation = generation;
        this.owner = owner;
        this.target = target;
    }

    public final Object invoke(Object value) {
        Object owner = this.owner;
        Object target = this.target;
        int generation = this.generation;
        switch (this.kind) {
            default:
                WizardActivity wizardActivity = (WizardActivity) owner;
                DlnaServerAdapter dlnaServerAdapter = (DlnaServerAdapter) target;
                Place place = (Place) value;
                if (generation == wizardActivity.dlnaRequestId) {
                    WizardStep wizardStep = WizardActivity.callbacks;
                    // The adapter and binding of a closing screen, or of another page, are left
                    // untouched.
                    if (!AppUtils.equalsNullable(wizardActivity.currentPage, "page_dlna") || wizardActivity.isFinishing() || wizardActivity.isDestroyed()) {
                        return Unit.INSTANCE;
                    }
                    List list = dlnaServerAdapter.items;
                    Collection newItems = (Collection) ListUtils.listOfOne(place);
                    list.getClass();
                    Iterable iterable = newItems;
                    // Incoming places are keyed by id in insertion order; a later place with the
                    // same id would overwrite an earlier one.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        linkedHashMap.put(((Place) next).id, next);
                    }
                    Iterable existingItems = list;
                    ArrayList arrayList = new ArrayList(list.size() + linkedHashMap.size());
                    Iterator existingIterator = existingItems.iterator();
                    boolean changed = false;
                    while (existingIterator.hasNext()) {
                        Place existing = (Place) existingIterator.next();
                        // Removing each matched id leaves in the map only ids absent from the
                        // current list, and those are appended afterwards.
                        Place incoming = (Place) linkedHashMap.remove(existing.id);
                        if (incoming != null) {
                            Place merge = existing.merge(incoming);
                            // The merged place replaces the existing one only if one of these
                            // eight fields differs, so a merge that changes nothing keeps the old
                            // object and does not count as a change.
                            if (!AppUtils.equalsNullable(existing.id, merge.id) || !AppUtils.equalsNullable(existing.name, merge.name) || existing.rank != merge.rank || !AppUtils.equalsNullable(existing.type, merge.type) || !AppUtils.equalsNullable(existing.url, merge.url) || !AppUtils.equalsNullable(existing.region, merge.region) || !AppUtils.equalsNullable(existing.country, merge.country) || !AppUtils.equalsNullable(existing.address, merge.address)) {
                                existing = merge;
                                changed = true;
                            }
                        }
                        arrayList.add(existing);
                    }
                    // Example: with the list [A, B], a place C with a new id gives [A, B, C]; B
                    // with a renamed title gives [A, B']; B with nothing changed leaves changed
                    // false.
                    if (!linkedHashMap.isEmpty()) {
                        arrayList.addAll((Collection) CollectionUtils.toList(linkedHashMap.values()));
                        changed = true;
                    }
                    // When nothing changed, list still refers to the adapter's own list, so the
                    // identity check below skips the refresh.
                    if (changed) {
                        list = arrayList;
                    }
                    if (list != dlnaServerAdapter.items) {
                        dlnaServerAdapter.items = list;
                        dlnaServerAdapter.notifyDataSetChanged();
                        WizardDlnaBinding binding = wizardActivity.dlnaBinding;
                        // Visibility 8 is View.GONE and hides the state text after the list
                        // changes; a null binding goes to throwUninitialized instead.
                        if (binding != null) {
                            ((TextView) binding.state).setVisibility(8);
                        } else {
                            AppUtils.throwUninitialized("dlna_binding");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
