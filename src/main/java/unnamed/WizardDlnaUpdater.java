package unnamed;

import android.widget.TextView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Two callbacks in one object, chosen by kind: 0 prunes stale entries of a DlnaBinding, 1 merges a
 * Place into the wizard's DLNA list. Both do nothing once their generation is out of date.
 */
public final class WizardDlnaUpdater implements Function1 {
    public final byte kind;
    public final int generation;
    public final Object owner;
    public final Object target;

    public WizardDlnaUpdater(int generation, WizardActivity owner, DlnaServerAdapter target) {
        this.kind = 1;
        this.generation = generation;
        this.owner = owner;
        this.target = target;
    }

    public WizardDlnaUpdater(DlnaBinding owner, int generation, IntList target) {
        this.kind = 0;
        this.owner = owner;
        this.generation = generation;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        int removed;
        Object owner = this.owner;
        Object target = this.target;
        int generation = this.generation;
        switch (this.kind) {
            case 0:
                DlnaBinding dlnaBinding = (DlnaBinding) owner;
                IntList intList = (IntList) target;
                ActionContext actionContext = (ActionContext) obj;
                // Skip unless the binding still has this token, still observes the same list, and
                // the context is a DlnaContext.
                if (dlnaBinding.token != generation || !AppUtils.equalsNullable(intList, dlnaBinding.observed) || !(actionContext instanceof DlnaContext)) {
                    return UnitValue.INSTANCE;
                }
                long[] metadata = intList.metadata;
                // Words 0 through length - 2 are scanned; with fewer than two words nothing is.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // Scan each group of eight slots for occupied entries
                        if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                            // This is 1 only when group equals lastGroup, so that word is scanned
                            // for 7 slots and the others for 8.
                            int partialGroup = ((group - lastGroup) ^ -1) >>> 31;
                            int slotCount = 8 - partialGroup;
                            for (int slot = 0; slot < slotCount; slot++) {
                                long currentWord = word;
                                // A low byte under 128 marks a used slot; word shifts one byte per
                                // slot.
                                if ((word & 255) < 128) {
                                    int index = (group << 3) + slot;
                                    Object key = intList.keys[index];
                                    // Entries stored under a different generation are stale and
                                    // get removed.
                                    if (intList.values[index] != generation) {
                                        removed = 1;
                                    } else {
                                        removed = 0;
                                    }
                                    if (removed != 0) {
                                        DlnaContext dlnaContext = (DlnaContext) actionContext;
                                        DlnaRegistry dlnaRegistry = dlnaContext.registry;
                                        MapOps.remove(dlnaRegistry, key, dlnaBinding);
                                        if (key instanceof DlnaDevice) {
                                            DlnaDevice dlnaDevice = (DlnaDevice) key;
                                            // The device leaves the index only when the registry
                                            // no longer contains it.
                                            if (!dlnaRegistry.contains(dlnaDevice)) {
                                                MapOps.removeValue(dlnaContext.deviceIndex, dlnaDevice);
                                            }
                                            DlnaRegistry bindingRegistry = dlnaBinding.registry;
                                            if (bindingRegistry != null) {
                                                bindingRegistry.removeKey(key);
                                            }
                                        }
                                    }
                                    if (removed != 0) {
                                        intList.removeValueAt(index);
                                    }
                                }
                                word = currentWord >> 8;
                            }
                            // The shorter last group ends the scan.
                            if (slotCount != 8) {
                                return UnitValue.INSTANCE;
                            }
                        }
                        if (group == lastGroup) {
                            return UnitValue.INSTANCE;
                        }
                        group++;
                    }
                }
                return UnitValue.INSTANCE;
            default:
                WizardActivity wizardActivity = (WizardActivity) owner;
                DlnaServerAdapter dlnaServerAdapter = (DlnaServerAdapter) target;
                Place place = (Place) obj;
                // Results for an older request, or arriving after the user left the DLNA page or
                // while the activity closes, are dropped.
                if (generation == wizardActivity.dlnaRequestId) {
                    WizardStep wizardStep = WizardActivity.callbacks;
                    if (!AppUtils.equalsNullable(wizardActivity.currentPage, "page_dlna") || wizardActivity.isFinishing() || wizardActivity.isDestroyed()) {
                        return UnitValue.INSTANCE;
                    }
                    List list = dlnaServerAdapter.items;
                    Collection newItems = (Collection) ListUtils.listOfOne(place);
                    list.getClass();
                    Iterable iterable = (Iterable) newItems;
                    // New places keyed by id, so an existing place with the same id is merged
                    // instead of duplicated.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        linkedHashMap.put(((Place) next).id, next);
                    }
                    Iterable existingItems = list;
                    ArrayList arrayList = new ArrayList(list.size() + linkedHashMap.size());
                    Iterator it2 = existingItems.iterator();
                    boolean z = false;
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        Place place2 = (Place) next2;
                        Place place3 = (Place) linkedHashMap.remove(place2.id);
                        if (place3 != null) {
                            Place merge = place2.merge(place3);
                            // The merged copy replaces the old place only when one of these fields
                            // differs.
                            if (!AppUtils.equalsNullable(place2.id, merge.id) || !AppUtils.equalsNullable(place2.name, merge.name) || place2.rank != merge.rank || !AppUtils.equalsNullable(place2.type, merge.type) || !AppUtils.equalsNullable(place2.url, merge.url) || !AppUtils.equalsNullable(place2.region, merge.region) || !AppUtils.equalsNullable(place2.country, merge.country) || !AppUtils.equalsNullable(place2.address, merge.address)) {
                                place2 = merge;
                                z = true;
                            }
                        }
                        arrayList.add(place2);
                    }
                    // Places with unseen ids are appended after the existing ones, in insertion
                    // order.
                    if (!linkedHashMap.isEmpty()) {
                        arrayList.addAll((Collection) CollectionUtils.toList(linkedHashMap.values()));
                        z = true;
                    }
                    if (z) {
                        list = arrayList;
                    }
                    // The adapter is refreshed only when the list actually changed; the binding's
                    // state view is then set to GONE.
                    if (list != dlnaServerAdapter.items) {
                        dlnaServerAdapter.items = list;
                        dlnaServerAdapter.notifyDataSetChanged();
                        SysInfoCache sysInfoCache = wizardActivity.dlnaBinding;
                        if (sysInfoCache != null) {
                            ((TextView) sysInfoCache.state).setVisibility(8);
                        } else {
                            // A missing dlna_binding at this point throws.
                            AppUtils.throwUninitialized("dlna_binding");
                            throw null;
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                return UnitValue.INSTANCE;
        }
    }
}
