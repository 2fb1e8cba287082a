/*
 * Merges photo rows from several groups into one list adapter. The constructor groups rows by
 * scope key, builds one inner BaseAdapter per group through reflection and records each row's
 * position inside its group's adapter. It then stores one BoundEntry per row in the original row
 * order, so getItem and getView simply delegate to the right inner adapter and position. Selection
 * lives in selectionMode and selectedIds, and getView draws a favorite marker and a checkmark over
 * each delegated view from that state. Check view and checkmark resource ids are looked up by
 * reflection in the R class of the item class's package.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravazo.sharedlibrary.PhotoSearchActivity;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import com.bravazo.skyfolio.R;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PhotoSearchAdapter extends BaseAdapter {
    /**
     * Resolved id of the check view, or null when the R class or field is missing or zero. In that
     * case getView relies on the tag fallback.
     */
    public final Integer checkId;
    /**
     * Resolved checkmark drawable, or null; getView then shows the check view without changing its
     * image.
     */
    public final Integer checkmarkDrawable;
    public final PhotoSearchActivity activity;
    public final String packageName;
    /**
     * One BoundEntry per row that got a binding, in original row order; list positions of this
     * adapter index into it.
     */
    public final ArrayList entries = new ArrayList();
    /**
     * Every inner adapter that was created, kept so cancelAll can reach each one.
     */
    public final LinkedHashSet adapters = new LinkedHashSet();
    /**
     * Maps each view returned by getView to the inner adapter that built it; weak keys let
     * discarded views be collected.
     */
    public final WeakHashMap viewAdapters = new WeakHashMap();
    public boolean selectionMode;
    public boolean option;
    /**
     * Row ids of selected photos. setSelectionMode clears them when selection mode is switched
     * off.
     */
    public final LinkedHashSet selectedIds;

    public PhotoSearchAdapter(PhotoSearchActivity photoSearchActivity, EntryGroupSource entryGroupSource, boolean useArrayAdapter, int thumbnailSize, boolean option) {
        Object source = entryGroupSource.source;
        Class groupClass = entryGroupSource.groupClass;
        Class sourceClass = entryGroupSource.sourceClass;
        this.activity = photoSearchActivity;
        this.selectedIds = new LinkedHashSet();
        Class itemClass = entryGroupSource.itemClass;
        String name = itemClass.getName();
        // This result, passed through substringBeforeLast once more, becomes the package prefix that
        // resolveResource uses to find the R class.
        String itemPackage = StringsKt.substringBeforeLast(name, '.', name);
        // For an item class a.b.c.Item the first cut gives a.b.c and this one gives a.b. A name
        // with no dot is kept whole, because the fallback argument is the input itself.
        this.packageName = StringsKt.substringBeforeLast(itemPackage, '.', itemPackage);
        // Must follow the packageName assignment, since resolveResource builds the R class name
        // from it.
        this.checkId = resolveResource("id", "check");
        this.checkmarkDrawable = resolveResource("drawable", "ic_checkmark");
        this.option = option;
        ArrayList allRows = entryGroupSource.rows;
        // Rows grouped by their group key, in original order
        LinkedHashMap rowsByGroup = new LinkedHashMap();
        Iterator rowIterator = allRows.iterator();
        while (rowIterator.hasNext()) {
            PreparedPhotoSearchRow preparedPhotoSearchRow = (PreparedPhotoSearchRow) rowIterator.next();
            String groupKey = preparedPhotoSearchRow.index.scopeKey;
            // LinkedHashMap keeps groups in the order their first row appears, which is also the
            // order inner adapters are created. A list is made only when a row arrives, so no
            // group list is ever empty.
            Object groupRows = rowsByGroup.get(groupKey);
            if (groupRows == null) {
                List list = new ArrayList();
                rowsByGroup.put(groupKey, list);
                groupRows = list;
            }
            ((List) groupRows).add(preparedPhotoSearchRow);
        }
        HashMap bindingsByGroup = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) rowsByGroup.entrySet()) {
            String key = (String) entry.getKey();
            List rows = (List) entry.getValue();
            // A failure for one group, such as a missing constructor or a result that is not a
            // BaseAdapter, is logged and leaves that group without a binding. The final pass then
            // skips that group's rows while other groups still load.
            try {
                ArrayList images = new ArrayList(ListUtils.sizeOrDefault(rows, 10));
                Iterator groupRowIterator = rows.iterator();
                while (groupRowIterator.hasNext()) {
                    images.add(((PreparedPhotoSearchRow) groupRowIterator.next()).image);
                }
                // One adapter per group, created by reflection from either an array or a list of items
                Object adapter;
                // useArrayAdapter picks the constructor taking a typed item array. Otherwise the list
                // constructor is used, and only it receives thumbnailSize.
                if (useArrayAdapter) {
                    // The array is typed with itemClass so that itemArray.getClass() matches the
                    // array parameter of the reflected constructor.
                    Object itemArray = Array.newInstance(itemClass, images.size());
                    Iterator imageIterator = images.iterator();
                    int index = 0;
                    while (imageIterator.hasNext()) {
                        Object image = imageIterator.next();
                        int nextIndex = index + 1;
                        // This check only trips if the counter wraps past Integer.MAX_VALUE.
                        if (index < 0) {
                            ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        Array.set(itemArray, index, image);
                        index = nextIndex;
                    }
                    // The group argument is the first row's parentAlbum; rows cannot be empty here
                    // because of how groups were built.
                    adapter = entryGroupSource.arrayAdapterClass.getConstructor(Activity.class, sourceClass, groupClass, itemArray.getClass()).newInstance(this.activity, source, ((PreparedPhotoSearchRow) CollectionUtils.first(rows)).parentAlbum, itemArray);
                } else {
                    adapter = entryGroupSource.listAdapterClass.getConstructor(Activity.class, sourceClass, groupClass, List.class, Integer.TYPE).newInstance(this.activity, source, ((PreparedPhotoSearchRow) CollectionUtils.first(rows)).parentAlbum, images, Integer.valueOf(thumbnailSize));
                }
                BaseAdapter baseAdapter = (BaseAdapter) adapter;
                this.adapters.add(baseAdapter);
                int capacity = MapUtils.mapCapacity(ListUtils.sizeOrDefault(rows, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                // Photo id -> position inside the group's adapter
                LinkedHashMap positionsById = new LinkedHashMap(capacity);
                // Positions follow the order of rows, matching the order images were handed to the
                // adapter. If a row id repeats within a group, its later position replaces the
                // earlier one.
                for (Object element : CollectionsKt.withIndex(rows)) {
                    IndexedValue indexedValue = (IndexedValue) element;
                    positionsById.put(((PreparedPhotoSearchRow) indexedValue.getValue()).index.rowId, Integer.valueOf(indexedValue.getIndex()));
                }
                bindingsByGroup.put(key, new AdapterBinding(baseAdapter, positionsById));
            } catch (Throwable error) {
                Logger6.log(null, error);
            }
        }
        // This pass walks allRows again rather than the groups, so entries keep the caller's order
        // even when groups interleave. For example, rows A1, B1, A2 map to adapter A position 0,
        // adapter B position 0, then adapter A position 1.
        Iterator orderedRowIterator = allRows.iterator();
        while (orderedRowIterator.hasNext()) {
            PreparedPhotoSearchRow orderedRow = (PreparedPhotoSearchRow) orderedRowIterator.next();
            AdapterBinding adapterBinding = (AdapterBinding) bindingsByGroup.get(orderedRow.index.scopeKey);
            if (adapterBinding != null) {
                Integer position = (Integer) adapterBinding.positions.get(orderedRow.index.rowId);
                if (position != null) {
                    this.entries.add(new BoundEntry(orderedRow.index, orderedRow.parentAlbum, orderedRow.image, adapterBinding.adapter, position.intValue()));
                }
            }
        }
    }

    /**
     * Returns false when the predicate matches no entry, and otherwise true only if every matching
     * entry's row id is in selectedIds. For example, two matches with only one selected give
     * false.
     */
    public final boolean areAllSelected(Function1 predicate) {
        ArrayList matching = new ArrayList();
        Iterator matchingIterator = this.entries.iterator();
        while (matchingIterator.hasNext()) {
            Object entry = matchingIterator.next();
            if (((Boolean) predicate.invoke(((BoundEntry) entry).index)).booleanValue()) {
                matching.add(entry);
            }
        }
        if (!matching.isEmpty()) {
            if (!matching.isEmpty()) {
                Iterator selectionIterator = matching.iterator();
                while (selectionIterator.hasNext()) {
                    if (!this.selectedIds.contains(((BoundEntry) selectionIterator.next()).index.rowId)) {
                        return false;
                    }
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Invokes a public no-argument cancel method on each inner adapter by reflection. An adapter
     * lacking that method, or a cancel that throws, is logged and the loop moves on to the next
     * adapter.
     */
    public final void cancelAll() {
        Iterator adapterIterator = this.adapters.iterator();
        while (adapterIterator.hasNext()) {
            BaseAdapter baseAdapter = (BaseAdapter) adapterIterator.next();
            Object result;
            try {
                result = baseAdapter.getClass().getMethod("cancel", new Class[0]).invoke(baseAdapter, new Object[0]);
            } catch (Throwable error) {
                result = new kotlin.Result.Failure(error);
            }
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (error != null) {
                Logger6.log(null, error);
            }
        }
        // Clearing the map makes every later convertView lookup miss, so getView will not recycle
        // views produced before the cancel.
        this.viewAdapters.clear();
    }

    /**
     * Rebuilds rows from entries, so rows dropped during construction are absent and the order is
     * the display order.
     */
    public final ArrayList getRows() {
        ArrayList rows = new ArrayList(ListUtils.sizeOrDefault(this.entries, 10));
        Iterator entryIterator = this.entries.iterator();
        while (entryIterator.hasNext()) {
            BoundEntry boundEntry = (BoundEntry) entryIterator.next();
            rows.add(new PreparedPhotoSearchRow(boundEntry.index, boundEntry.parentAlbum, boundEntry.image));
        }
        return rows;
    }

    public final PhotoIndexRow getPhoto(int position) {
        BoundEntry boundEntry = (BoundEntry) CollectionUtils.getOrNull(position, this.entries);
        if (boundEntry != null) {
            return boundEntry.index;
        }
        return null;
    }

    public final ArrayList getPhotos() {
        ArrayList rows = new ArrayList(ListUtils.sizeOrDefault(this.entries, 10));
        Iterator entryIterator = this.entries.iterator();
        while (entryIterator.hasNext()) {
            rows.add(((BoundEntry) entryIterator.next()).index);
        }
        return rows;
    }

    /**
     * Returns selected rows in display order, not the order they were selected; ids in selectedIds
     * with no matching entry are ignored.
     */
    public final ArrayList getSelectedRows() {
        ArrayList selected = new ArrayList();
        Iterator entryIterator = this.entries.iterator();
        while (entryIterator.hasNext()) {
            Object entry = entryIterator.next();
            if (this.selectedIds.contains(((BoundEntry) entry).index.rowId)) {
                selected.add(entry);
            }
        }
        ArrayList rows = new ArrayList(ListUtils.sizeOrDefault(selected, 10));
        Iterator selectedIterator = selected.iterator();
        while (selectedIterator.hasNext()) {
            BoundEntry boundEntry = (BoundEntry) selectedIterator.next();
            rows.add(new PreparedPhotoSearchRow(boundEntry.index, boundEntry.parentAlbum, boundEntry.image));
        }
        return rows;
    }

    @Override
    public final int getCount() {
        return this.entries.size();
    }

    @Override
    public final Object getItem(int position) {
        // Delegates to the inner adapter at the row's position within its group.
        BoundEntry boundEntry = (BoundEntry) this.entries.get(position);
        return boundEntry.adapter.getItem(boundEntry.position);
    }

    @Override
    public final long getItemId(int position) {
        // Using the row id as item id, together with hasStableIds returning true, ties ids to
        // photos rather than to list positions.
        return ((BoundEntry) this.entries.get(position)).index.rowId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        BoundEntry boundEntry = (BoundEntry) this.entries.get(position);
        Adapter adapter = boundEntry.adapter;
        Object checkBoxResult = null;
        // Only recycle views that were created by the same inner adapter
        if (convertView != null && this.viewAdapters.get(convertView) != adapter) {
            // A view from another inner adapter may have a different layout, so it is dropped and
            // the inner adapter creates a fresh one.
            convertView = null;
        }
        View itemView = adapter.getView(boundEntry.position, convertView, viewGroup);
        // Recorded after every call so the next recycle check knows which inner adapter built this
        // view.
        this.viewAdapters.put(itemView, adapter);
        PhotoIndexRow photoIndexRow = boundEntry.index;
        // The thumbnail slot is reused as a marker. It is reset to the empty checkmark image and
        // the select-item description on every bind, so recycled views carry no stale state.
        ImageView imageView = (ImageView) itemView.findViewById(R.id.photo_search_thumbnail);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_checkmark_none);
            imageView.setContentDescription(this.activity.getString(R.string.accessibility_album_select_item));
            // The marker shows only outside selection mode, and only for marked photos.
            imageView.setVisibility(!this.selectionMode && photoIndexRow.favorite ? View.VISIBLE : View.GONE);
            // Non-clickable, non-focusable and without a listener, the marker leaves touches to
            // the list row.
            imageView.setClickable(false);
            imageView.setFocusable(false);
            imageView.setOnClickListener(null);
            // bringToFront keeps the visible marker drawn above its sibling views.
            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.bringToFront();
            }
        }
        PhotoIndexRow boundPhoto = boundEntry.index;
        Number checkViewId = this.checkId;
        ImageView checkBox = null;
        // The check view is found by checkId first; only when that yields nothing does the
        // fallback below run.
        ImageView checkView = (ImageView) (checkViewId != null ? itemView.findViewById(checkViewId.intValue()) : null);
        if (checkView == null) {
            // Fall back to the "m_checkBox" field of the tag held by the view's tag
            Object tag = itemView.getTag();
            checkView = tag instanceof ImageView ? (ImageView) tag : null;
            if (checkView != null) {
                Object holder = checkView.getTag();
                if (holder != null) {
                    try {
                        // getDeclaredField sees fields declared on the holder's own class, and
                        // setAccessible allows reading a private one. A missing field or a failed
                        // read turns into a Failure and leaves checkView null.
                        Field declaredField = holder.getClass().getDeclaredField("m_checkBox");
                        declaredField.setAccessible(true);
                        Object fieldValue = declaredField.get(holder);
                        if (fieldValue instanceof ImageView) {
                            checkBox = (ImageView) fieldValue;
                        }
                        // checkBoxResult stays null when the field exists but holds no ImageView.
                        checkBoxResult = checkBox;
                    } catch (Throwable error) {
                        checkBoxResult = new kotlin.Result.Failure(error);
                    }
                    checkView = (ImageView) (checkBoxResult instanceof kotlin.Result.Failure ? null : checkBoxResult);
                } else {
                    checkView = null;
                }
            }
        }
        if (checkView != null) {
            // The checkmark shows only while selection mode is on and the row is selected.
            // Otherwise the image is cleared and the view hidden, which also resets recycled
            // views.
            if (this.selectionMode && this.selectedIds.contains(boundPhoto.rowId)) {
                Number checkmark = this.checkmarkDrawable;
                // Without a resolved drawable the view is still shown, keeping whatever image it
                // already had.
                if (checkmark != null) {
                    checkView.setImageResource(checkmark.intValue());
                }
                checkView.setVisibility(View.VISIBLE);
                checkView.bringToFront();
            } else {
                checkView.setImageDrawable(null);
                checkView.setVisibility(View.GONE);
            }
        }
        return itemView;
    }

    // Looks up a field of the item class's R class by reflection; 0 counts as missing
    public final Integer resolveResource(String type, String name) {
        Object result;
        Integer resource = null;
        try {
            // For example, type "id" and name "check" read the static int field check of the class
            // packageName + ".R$id".
            result = Integer.valueOf(Class.forName(this.packageName + ".R$" + type).getField(name).getInt(null));
        } catch (Throwable error) {
            result = new kotlin.Result.Failure(error);
        }
        // Any failure, whether for the class, the field or the int read, ends as null here.
        Integer fieldValue = (Integer) (result instanceof kotlin.Result.Failure ? null : result);
        if (fieldValue != null && fieldValue.intValue() != 0) {
            resource = fieldValue;
        }
        return resource;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    /**
     * Refreshes only on a real change: turning the mode on or off, or switching off while ids are
     * still selected, which clears them. For example, setSelectionMode(false) while already off
     * with two ids selected clears both and notifies, while setSelectionMode(true) while on does
     * nothing.
     */
    public final void setSelectionMode(boolean enabled) {
        if (this.selectionMode != enabled || (!enabled && !this.selectedIds.isEmpty())) {
            this.selectionMode = enabled;
            if (!enabled) {
                this.selectedIds.clear();
            }
            notifyDataSetChanged();
        }
    }
}
