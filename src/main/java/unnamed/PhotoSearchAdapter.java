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

/**
 * Flattens several inner adapters, one per photo group, into one list. Each entry remembers which
 * inner adapter owns it and its position there.
 */
public final class PhotoSearchAdapter extends BaseAdapter {
    public final Integer checkId;
    public final Integer checkmarkDrawable;
    public final PhotoSearchActivity activity;
    public final String packageName;
    public final ArrayList entries = new ArrayList();
    public final LinkedHashSet adapters = new LinkedHashSet();
    public final WeakHashMap viewAdapters = new WeakHashMap();
    public boolean selectionMode;
    public boolean option;
    public final LinkedHashSet selectedIds;

    public PhotoSearchAdapter(PhotoSearchActivity photoSearchActivity, EntryGroupSource entryGroupSource, boolean z, int i, boolean z2) {
        Object obj = entryGroupSource.source;
        Class cls2 = entryGroupSource.groupClass;
        Class cls3 = entryGroupSource.sourceClass;
        this.activity = photoSearchActivity;
        this.selectedIds = new LinkedHashSet();
        Class cls4 = entryGroupSource.itemClass;
        String name = cls4.getName();
        // This result, passed through substringBeforeLast once more, becomes the package prefix that
        // resolveResource uses to find the R class.
        String str = StringsKt.substringBeforeLast(name, '.', name);
        this.packageName = StringsKt.substringBeforeLast(str, '.', str);
        // Either lookup may yield null. getView then falls back to the tag field, or shows the
        // check without changing its image.
        this.checkId = resolveResource("id", "check");
        this.checkmarkDrawable = resolveResource("drawable", "ic_checkmark");
        this.option = z2;
        ArrayList arrayList = entryGroupSource.rows;
        // Rows grouped by their group key, in original order
        LinkedHashMap rowsByGroup = new LinkedHashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PreparedPhotoSearchRow preparedPhotoSearchRow = (PreparedPhotoSearchRow) it.next();
            String groupKey = preparedPhotoSearchRow.index.scopeKey;
            Object obj2 = rowsByGroup.get(groupKey);
            if (obj2 == null) {
                List list = new ArrayList();
                rowsByGroup.put(groupKey, list);
                obj2 = list;
            }
            ((List) obj2).add(preparedPhotoSearchRow);
        }
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) rowsByGroup.entrySet()) {
            String key = (String) entry.getKey();
            List rows = (List) entry.getValue();
            // A group whose adapter cannot be built is logged and skipped. Its rows then get no
            // binding and are left out of entries.
            try {
                ArrayList arrayList2 = new ArrayList(ListUtils.sizeOrDefault(rows, 10));
                Iterator it2 = rows.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(((PreparedPhotoSearchRow) it2.next()).image);
                }
                // One adapter per group, created by reflection from either an array or a list of items
                Object newInstance;
                // z picks the constructor taking a typed item array. Otherwise the list
                // constructor is used, and only it receives i.
                if (z) {
                    Object newInstance2 = Array.newInstance(cls4, arrayList2.size());
                    Iterator it3 = arrayList2.iterator();
                    int i3 = 0;
                    while (it3.hasNext()) {
                        Object next = it3.next();
                        int i4 = i3 + 1;
                        // The index going negative means the int count overflowed.
                        if (i3 < 0) {
                            ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        Array.set(newInstance2, i3, next);
                        i3 = i4;
                    }
                    // The group passed in is taken from the first row. Every list in rowsByGroup
                    // holds at least one row, because it is only created when a row is added.
                    newInstance = entryGroupSource.arrayAdapterClass.getConstructor(Activity.class, cls3, cls2, newInstance2.getClass()).newInstance(this.activity, obj, ((PreparedPhotoSearchRow) CollectionUtils.first(rows)).parentAlbum, newInstance2);
                } else {
                    newInstance = entryGroupSource.listAdapterClass.getConstructor(Activity.class, cls3, cls2, List.class, Integer.TYPE).newInstance(this.activity, obj, ((PreparedPhotoSearchRow) CollectionUtils.first(rows)).parentAlbum, arrayList2, Integer.valueOf(i));
                }
                BaseAdapter baseAdapter = (BaseAdapter) newInstance;
                this.adapters.add(baseAdapter);
                int capacity = MapUtils.mapCapacity(ListUtils.sizeOrDefault(rows, 10));
                // The map is never sized below 16.
                if (capacity < 16) {
                    capacity = 16;
                }
                // Photo id -> position inside the group's adapter
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (Object element : CollectionsKt.withIndex(rows)) {
                    IndexedValue indexedValue = (IndexedValue) element;
                    // If two rows in one group share a photo id, the later position replaces the
                    // earlier one, and both rows bind to it.
                    linkedHashMap.put(((PreparedPhotoSearchRow) indexedValue.getValue()).index.rowId, Integer.valueOf(indexedValue.getIndex()));
                }
                hashMap.put(key, new AdapterBinding(baseAdapter, linkedHashMap));
            } catch (Throwable th) {
                Logger6.log(null, th);
            }
        }
        // Entries follow the original row order, not the grouped order. Rows from a skipped group,
        // or with no recorded position, are dropped.
        Iterator it5 = arrayList.iterator();
        while (it5.hasNext()) {
            PreparedPhotoSearchRow preparedPhotoSearchRow2 = (PreparedPhotoSearchRow) it5.next();
            AdapterBinding adapterBinding = (AdapterBinding) hashMap.get(preparedPhotoSearchRow2.index.scopeKey);
            if (adapterBinding != null) {
                Integer num = (Integer) adapterBinding.positions.get(preparedPhotoSearchRow2.index.rowId);
                if (num != null) {
                    this.entries.add(new BoundEntry(preparedPhotoSearchRow2.index, preparedPhotoSearchRow2.parentAlbum, preparedPhotoSearchRow2.image, adapterBinding.adapter, num.intValue()));
                }
            }
        }
    }

    /**
     * False when no entry matches the predicate. Otherwise true only if every matching photo id is
     * selected.
     */
    public final boolean areAllSelected(Function1 predicate) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) predicate.invoke(((BoundEntry) next).index)).booleanValue()) {
                arrayList.add(next);
            }
        }
        if (!arrayList.isEmpty()) {
            if (!arrayList.isEmpty()) {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    if (!this.selectedIds.contains(((BoundEntry) it2.next()).index.rowId)) {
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
     * Adapters without a public no-argument cancel method are logged and passed over, so one
     * failure does not stop the rest.
     */
    public final void cancelAll() {
        Iterator it = this.adapters.iterator();
        while (it.hasNext()) {
            BaseAdapter baseAdapter = (BaseAdapter) it.next();
            Object result;
            try {
                result = baseAdapter.getClass().getMethod("cancel", new Class[0]).invoke(baseAdapter, new Object[0]);
            } catch (Throwable th) {
                result = new kotlin.Result.Failure(th);
            }
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (error != null) {
                Logger6.log(null, error);
            }
        }
        // After clearing, no incoming view maps to an adapter, so getView discards recycled views
        // instead of reusing them.
        this.viewAdapters.clear();
    }

    /**
     * Only rows that got a binding appear here, so this can be shorter than the rows passed in.
     */
    public final ArrayList getRows() {
        ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(this.entries, 10));
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            BoundEntry boundEntry = (BoundEntry) it.next();
            arrayList.add(new PreparedPhotoSearchRow(boundEntry.index, boundEntry.parentAlbum, boundEntry.image));
        }
        return arrayList;
    }

    public final PhotoIndexRow getPhoto(int i) {
        // Returns null for a position outside entries instead of throwing.
        BoundEntry boundEntry = (BoundEntry) CollectionUtils.getOrNull(i, this.entries);
        if (boundEntry != null) {
            return boundEntry.index;
        }
        return null;
    }

    public final ArrayList getPhotos() {
        ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(this.entries, 10));
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            arrayList.add(((BoundEntry) it.next()).index);
        }
        return arrayList;
    }

    public final ArrayList getSelectedRows() {
        ArrayList selected = new ArrayList();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (this.selectedIds.contains(((BoundEntry) next).index.rowId)) {
                selected.add(next);
            }
        }
        ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(selected, 10));
        Iterator it2 = selected.iterator();
        while (it2.hasNext()) {
            BoundEntry boundEntry = (BoundEntry) it2.next();
            arrayList.add(new PreparedPhotoSearchRow(boundEntry.index, boundEntry.parentAlbum, boundEntry.image));
        }
        return arrayList;
    }

    @Override
    public final int getCount() {
        return this.entries.size();
    }

    @Override
    public final Object getItem(int i) {
        // Delegates to the inner adapter at the position it holds for this entry.
        BoundEntry boundEntry = (BoundEntry) this.entries.get(i);
        return boundEntry.adapter.getItem(boundEntry.position);
    }

    @Override
    public final long getItemId(int i) {
        // hasStableIds relies on this being the photo id rather than the list position.
        return ((BoundEntry) this.entries.get(i)).index.rowId;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        BoundEntry boundEntry = (BoundEntry) this.entries.get(i);
        Adapter adapter = boundEntry.adapter;
        Object obj = null;
        // Only recycle views that were created by the same inner adapter
        if (view != null && this.viewAdapters.get(view) != adapter) {
            view = null;
        }
        View view2 = adapter.getView(boundEntry.position, view, viewGroup);
        // The map is weak, so recorded views do not stay alive through it.
        this.viewAdapters.put(view2, adapter);
        PhotoIndexRow photoIndexRow = boundEntry.index;
        ImageView imageView = (ImageView) view2.findViewById(R.id.photo_search_thumbnail);
        if (imageView != null) {
            // The image, visibility and listener are all reset on every bind because views are
            // recycled.
            imageView.setImageResource(R.drawable.ic_checkmark_none);
            imageView.setContentDescription(this.activity.getString(R.string.accessibility_album_select_item));
            // 0 is View.VISIBLE and 8 is View.GONE. The marker shows only outside selection mode,
            // and only for marked photos.
            imageView.setVisibility(!this.selectionMode && photoIndexRow.favorite ? 0 : 8);
            // Not clickable or focusable, so taps reach the row and not the marker.
            imageView.setClickable(false);
            imageView.setFocusable(false);
            imageView.setOnClickListener(null);
            if (imageView.getVisibility() == 0) {
                imageView.bringToFront();
            }
        }
        PhotoIndexRow photoIndexRow2 = boundEntry.index;
        Number number = this.checkId;
        ImageView imageView2 = null;
        ImageView checkView = (ImageView) (number != null ? view2.findViewById(number.intValue()) : null);
        if (checkView == null) {
            // Fall back to the "m_checkBox" field of the tag held by the view's tag
            Object tag = view2.getTag();
            checkView = tag instanceof ImageView ? (ImageView) tag : null;
            if (checkView != null) {
                Object tag2 = checkView.getTag();
                if (tag2 != null) {
                    try {
                        Field declaredField = tag2.getClass().getDeclaredField("m_checkBox");
                        declaredField.setAccessible(true);
                        Object obj2 = declaredField.get(tag2);
                        if (obj2 instanceof ImageView) {
                            imageView2 = (ImageView) obj2;
                        }
                        // obj stays null when the field exists but holds no ImageView.
                        obj = imageView2;
                    } catch (Throwable th) {
                        obj = new kotlin.Result.Failure(th);
                    }
                    checkView = (ImageView) (obj instanceof kotlin.Result.Failure ? null : obj);
                } else {
                    checkView = null;
                }
            }
        }
        if (checkView != null) {
            // The check is visible only in selection mode for a selected id. Every other bind
            // hides it and clears its image, so a recycled view never shows a stale check.
            if (this.selectionMode && this.selectedIds.contains(photoIndexRow2.rowId)) {
                Number number2 = this.checkmarkDrawable;
                if (number2 != null) {
                    checkView.setImageResource(number2.intValue());
                }
                checkView.setVisibility(0);
                checkView.bringToFront();
            } else {
                checkView.setImageDrawable(null);
                checkView.setVisibility(8);
            }
        }
        return view2;
    }

    // Looks up a field of the item class's R class by reflection; 0 counts as missing
    public final Integer resolveResource(String str, String str2) {
        Object obj;
        Integer num = null;
        try {
            // For example, str "id" and str2 "check" read the static int field check of the class
            // packageName + ".R$id".
            obj = Integer.valueOf(Class.forName(this.packageName + ".R$" + str).getField(str2).getInt(null));
        } catch (Throwable th) {
            obj = new kotlin.Result.Failure(th);
        }
        Integer num2 = (Integer) (obj instanceof kotlin.Result.Failure ? null : obj);
        if (num2 != null && num2.intValue() != 0) {
            num = num2;
        }
        return num;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    public final void setSelectionMode(boolean enabled) {
        // Also notifies when already off but selections remain. Leaving selection mode always
        // empties selectedIds.
        if (this.selectionMode != enabled || (!enabled && !this.selectedIds.isEmpty())) {
            this.selectionMode = enabled;
            if (!enabled) {
                this.selectedIds.clear();
            }
            notifyDataSetChanged();
        }
    }
}
