/*
 * Drives the contextual action bar shown while rows are selected on the photo search screen.
 * onCreateActionMode adds the items, and onPrepareActionMode recomputes their titles, visibility,
 * enabled state and the count subtitle from the adapter's current selection. onActionItemClicked
 * switches on the same item IDs to toggle select-all or to run slideshow, share, save-locally or
 * delete on the activity's actionable items. All state lives in the shared activity and its
 * adapter. Closing the mode clears the activity's reference to it and turns off adapter selection
 * mode.
 */
package com.bravazo.sharedlibrary;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.bravazo.skyfolio.PhotoSearchHostActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.ListUtils;
import unnamed.Logger6;
import unnamed.PhotoIndexRow;
import unnamed.PhotoSearchActivityPerformSelectedDownload1;
import unnamed.PhotoSearchActivityPerformSelectedShare1;
import unnamed.PhotoSearchActivityStartSelectionModeOnActionItemClicked1;
import unnamed.PhotoSearchActivityStartSelectionModeOnActionItemClickedSelect1;
import unnamed.PhotoSearchActivityUpdateSelectionActionModeAllSelected1;
import unnamed.PhotoSearchAdapter;
import unnamed.BoundEntry;
import unnamed.PreparedPhotoSearchRow;

/**
 * Action-mode callback for the selection mode of the photo search screen.
 */
public final class PhotoSearchActionModeCallback implements ActionMode.Callback {
	/**
	 * Host screen whose adapter, helpers and actionMode field every callback reads or writes.
	 */
	public final PhotoSearchActivity activity;

	public PhotoSearchActionModeCallback(PhotoSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * The IDs used here must match the findItem lookups and the switch in onActionItemClicked.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		int filter = PhotoSearchActivity.FILTER_ALL;
		PhotoSearchActivity a = activity;
		a.addMenuItem(menu, 1397050369, "menu_selectall", a.getResourceId("drawable", "ic_select_all"), MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		a.addMenuItem(menu, 1397050370, "menu_slideshow", R.drawable.ic_slideshow, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		a.addMenuItem(menu, 1397050371, "menu_send", R.drawable.ic_menu_send, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// The save-locally item exists only for this activity type, so later code null-checks
		// findItem for its ID.
		if (a instanceof PhotoSearchHostActivity)
			a.addMenuItem(menu, 1397050372, "menu_savelocally", R.drawable.ic_download, 0);
		a.addMenuItem(menu, 1397050373, "menu_delete", a.getResourceId("drawable", "ic_menu_delete"), 0);
		return true;
	}

	/**
	 * Rebuilds menu state from scratch on each call, so it can be re-run through mode.invalidate()
	 * after the selection changes.
	 */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		int filter = PhotoSearchActivity.FILTER_ALL;
		PhotoSearchActivity a = activity;
		PhotoSearchAdapter adapter = a.adapter;
		List selected;
		if (adapter != null) {
			// Keeps only selected rows whose index passes canSelect, so count and the checks below
			// ignore rows that cannot be selected.
			ArrayList entries = adapter.getSelectedRows();
			ArrayList selectable = new ArrayList<>();
			selected = selectable;
			int size = entries.size();
			for (int i = 0; i < size; i++) {
				Object entry = entries.get(i);
				if (a.canSelect(((PreparedPhotoSearchRow) entry).index)) {
					selectable.add(entry);
				}
			}
		} else {
			selected = null;
		}
		// A null adapter yields an empty list, so the later size and isEmpty calls are defined and
		// the count is 0.
		if (selected == null)
			selected = Collections.emptyList();
		int count = selected.size();
		String label;
		if (adapter != null && adapter.areAllSelected(new PhotoSearchActivityUpdateSelectionActionModeAllSelected1(a))) {
			label = "menu_deselectall";
		} else {
			label = "menu_selectall";
		}
		MenuItem selectAllItem = menu.findItem(1397050369);
		if (selectAllItem != null) {
			// If the string resource is missing or resolves to null, the raw key such as
			// "menu_selectall" remains the title.
			Integer resId = a.getResourceId("string", label);
			if (resId != null) {
				String text = a.getString(resId.intValue());
				if (text != null) {
					label = text;
				}
			}
			selectAllItem.setTitle(label);
			// enabled only when at least one photo of the adapter can be selected
			boolean value = false;
			if (adapter != null) {
				ArrayList photos = adapter.getPhotos();
				int size = photos.size();
				for (int i = 0; i < size; i++) {
					if (a.canSelect((PhotoIndexRow) photos.get(i))) {
						value = true;
						break;
					}
				}
			}
			selectAllItem.setEnabled(value);
		}
		// All three checks use the filtered selection, the same rule the click handlers apply to
		// getActionableItems.
		boolean everyMediaType = PhotoSearchActivity.allPhotos(selected);
		boolean canExclude = a.canExcludeSelection(selected);
		boolean canPerformAction = a.canPerformAction(selected);
		MenuItem slideshowItem = menu.findItem(1397050370);
		if (slideshowItem != null) {
			slideshowItem.setEnabled(!selected.isEmpty());
		}
		MenuItem sendItem = menu.findItem(1397050371);
		if (sendItem != null) {
			// With nothing selected the item stays visible, but it is enabled only when
			// everyMediaType holds.
			sendItem.setVisible(selected.isEmpty() || everyMediaType);
			sendItem.setEnabled(everyMediaType);
		}
		MenuItem saveLocallyItem = menu.findItem(1397050372);
		if (saveLocallyItem != null) {
			saveLocallyItem.setVisible(selected.isEmpty() || canExclude);
			saveLocallyItem.setEnabled(canExclude);
		}
		MenuItem deleteItem = menu.findItem(1397050373);
		if (deleteItem != null) {
			// Starts false for an empty selection, so no rows never gives the permanent title. For
			// example, sourceTypes [3,3] give menu_delete_permanently, [3,2] give action_remove,
			// and [1] gives the "menu_delete" resource or action_remove if it is absent.
			boolean allStatusThree = !selected.isEmpty();
			boolean anyStatusTwo = false;
			for (Object row : selected) {
				int status = ((PreparedPhotoSearchRow) row).index.sourceType;
				if (status != 3) {
					allStatusThree = false;
				}
				if (status == 2) {
					anyStatusTwo = true;
				}
			}
			int value;
			if (allStatusThree) {
				value = R.string.menu_delete_permanently;
			} else if (anyStatusTwo) {
				value = R.string.action_remove;
			} else {
				Integer deleteLabel = a.getResourceId("string", "menu_delete");
				value = deleteLabel == null ?
						R.string.action_remove :
						deleteLabel.intValue();
			}
			deleteItem.setTitle(a.getString(value));
			deleteItem.setVisible(selected.isEmpty() || canPerformAction);
			deleteItem.setEnabled(canPerformAction);
		}
		// Falls back from "media_selected_count" to "selected_count" and then to plain text. For
		// example, with count 4 and neither resource, the subtitle is "4 selected".
		Integer countFormat = a.getResourceId("string", "media_selected_count");
		if (countFormat == null) {
			countFormat = a.getResourceId("string", "selected_count");
		}
		String subtitle = null;
		if (countFormat != null) {
			subtitle = a.getString(countFormat.intValue(), Integer.valueOf(count));
		}
		if (subtitle == null) {
			subtitle = count + " selected";
		}
		mode.setSubtitle(subtitle);
		return true;
	}

	/**
	 * Returns true for every known ID even when nothing was done. The mode is finished only when
	 * the action reports success.
	 */
	@Override
	public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
		int filter = PhotoSearchActivity.FILTER_ALL;
		PhotoSearchActivity a = activity;

		List selected;
		switch (item.getItemId()) {
			case 1397050369: {
				PhotoSearchAdapter adapter = a.adapter;
				// Computed before any change, so the click toggles: all selected clears the IDs,
				// otherwise matching rows are added.
				boolean allSelected = adapter != null
						&& adapter.areAllSelected(new PhotoSearchActivityStartSelectionModeOnActionItemClickedSelect1(a));
				adapter = a.adapter;
				if (adapter != null) {
					PhotoSearchActivityStartSelectionModeOnActionItemClicked1 predicate = new PhotoSearchActivityStartSelectionModeOnActionItemClicked1(a);
					AbstractCollection selectedIds = adapter.selectedIds;
					if (!allSelected) {
						ArrayList source = adapter.entries;
						ArrayList dest = new ArrayList<>();
						int size = source.size();
						for (int i = 0; i < size; i++) {
							Object entry = source.get(i);
							if (predicate.invoke(((BoundEntry) entry).index)) {
								dest.add(entry);
							}
						}
						int destSize = dest.size();
						for (int i = 0; i < destSize; i++) {
							// Adds rowIds to the existing selectedIds collection without clearing
							// it first.
							selectedIds.add(((BoundEntry) dest.get(i)).index.rowId);
						}
					} else {
						selectedIds.clear();
					}
					adapter.notifyDataSetChanged();
				}
				// Forces onPrepareActionMode to run again so the select-all title and enabled
				// states follow the new selection.
				mode.invalidate();
				return true;
			}
			case 1397050370: {
				selected = a.getActionableItems();
				// An empty selection does nothing and leaves the mode open.
				PreparedPhotoSearchRow first = (PreparedPhotoSearchRow) ListUtils.firstOrNull(selected);
				if (first != null) {
					PhotoIndexRow primary = first.index;
					// A null index, or a prompt that handleAutoplayPrompt takes over, returns
					// without showing the dialog or finishing the mode.
					if (primary == null || a.handleAutoplayPrompt(selected)) {
						return true;
					}
					a.showMessageDialog(R.string.loadingAlbums);
					boolean hasFolder = false;
					// A single row with itemType "folder" sends the whole selection to
					// startSlideshow instead of the loading task.
					for (Object row : selected) {
						if (AppUtils.areEqual(((PreparedPhotoSearchRow) row).index.itemType, "folder")) {
							hasFolder = true;
							break;
						}
					}
					if (hasFolder) {
						a.startSlideshow(selected);
					} else {
						a.startLoadingTask(selected, primary, true);
					}
					mode.finish();
				}
				return true;
			}
			case 1397050371: {
				selected = a.getActionableItems();
				// The mode stays open when the check fails or runSelection returns false.
				if (PhotoSearchActivity.allPhotos(selected)
						&& a.runSelection(new PhotoSearchActivityPerformSelectedShare1(a), selected)) {
					mode.finish();
				}
				return true;
			}
			case 1397050372: {
				selected = a.getActionableItems();
				if (a.canExcludeSelection(selected)
						&& a.runSelection(new PhotoSearchActivityPerformSelectedDownload1(a), selected)) {
					mode.finish();
				}
				return true;
			}
			case 1397050373: {
				selected = a.getActionableItems();
				boolean handled = false;
				if (a.canPerformAction(selected)) {
					try {
						// Builds two lists in the same order as selected, so position i of the
						// parentAlbum list and of the image list belong to the same row.
						ArrayList entries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selected, 10));
						for (Object row : selected) {
							entries.add(((PreparedPhotoSearchRow) row).parentAlbum);
						}
						ArrayList entriesCopy = new ArrayList<>(entries);
						ArrayList records = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selected, 10));
						for (Object row : selected) {
							records.add(((PreparedPhotoSearchRow) row).image);
						}
						boolean result = a.handleAction(entriesCopy, new ArrayList<>(records));
						if (!result) {
							a.showErrorToast();
						}
						handled = result;
					} catch (Throwable th) {
						Logger6.log(null, th);
						a.showErrorToast();
					}
				}
				if (handled) {
					mode.finish();
				}
				return true;
			}
			// Unknown IDs report the click as not handled.
			default:
				return false;
		}
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		PhotoSearchActivity a = activity;
		// Clears the field only if it still points at this mode, so a newer mode stored on the
		// activity is kept.
		if (a.actionMode == mode) {
			a.actionMode = null;
		}
		PhotoSearchAdapter adapter = a.adapter;
		if (adapter != null) {
			adapter.setSelectionMode(false);
		}
		// Rebuilds the regular options menu now that the action bar is gone.
		a.invalidateOptionsMenu();
	}
}
