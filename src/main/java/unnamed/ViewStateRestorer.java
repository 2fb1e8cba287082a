/*
 * Activity lifecycle callbacks that apply the status bar style on create and on resume. While the
 * beta theme is enabled, they also save the scroll and focus state of AbsListViews across activity
 * recreation. On save, each list view that has an id stores its own instance state, plus a focus
 * flag, in a bundle under "appThemeViewState", along with the id of the focused view. On create,
 * the list views whose ids appear in that bundle are handed to a ViewLayoutListener, which runs on
 * the next global layout.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class ViewStateRestorer implements Application.ActivityLifecycleCallbacks {
   @Override
   public final void onActivityCreated(Activity activity, Bundle savedState) {
      activity.getClass();
      ThemeManager.applyStatusBarStyle(activity);
      // Runs only when the theme flag is on and the activity is being recreated; a first launch
      // passes a null savedState.
      if(ThemeManager.isBetaThemeEnabled() && savedState != null) {
         Bundle viewState = savedState.getBundle("appThemeViewState");
         if(viewState != null) {
            View decorView = activity.getWindow().getDecorView();
            decorView.getClass();
            List listViews;
            // The decor view itself counts if it is an AbsListView; otherwise ListViewFinder
            // results are collected from each direct child, and any other view yields an empty
            // list.
            if(decorView instanceof AbsListView) {
               listViews = ListUtils.of(decorView);
            } else if(decorView instanceof ViewGroup) {
               ViewGroup group = (ViewGroup)decorView;
               IntRange indices = RangesKt.until(0, group.getChildCount());
               ArrayList found = new ArrayList<>();
               Iterator iterator = indices.iterator();
               while(true) {
                  IntIterator indexIterator = (IntIterator)iterator;
                  if(!indexIterator.hasNext()) {
                     break;
                  }
                  View child = group.getChildAt(indexIterator.nextInt());
                  child.getClass();
                  CollectionsKt.addAll(found, (Iterable)ListViewFinder.find(child));
               }
               listViews = found;
            } else {
               listViews = EmptyList.INSTANCE;
            }

            ArrayList saved = new ArrayList<>();
            // Keeps only views whose id string is a key in the saved bundle; for example, a list
            // with id 42 is kept only if key "42" was stored.
            for(Object item : listViews) {
               if(viewState.containsKey(String.valueOf(((AbsListView)item).getId()))) {
                  saved.add(item);
               }
            }

            ArrayList targets = new ArrayList<>(saved);
            ViewLayoutListener listener = new ViewLayoutListener(targets, decorView, viewState);
            // Restoring is deferred to a global layout pass, when the views have been laid out;
            // the listener receives the targets, the decor view and the bundle.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
         }
      }
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      activity.getClass();
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      activity.getClass();
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      // The style is reapplied on every resume as well as on create.
      activity.getClass();
      ThemeManager.applyStatusBarStyle(activity);
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      activity.getClass();
      outState.getClass();
      if(ThemeManager.isBetaThemeEnabled()) {
         Bundle viewState = new Bundle();
         View decorView = activity.getWindow().getDecorView();
         decorView.getClass();
         boolean isListView = decorView instanceof AbsListView;
         int index = 0;
         List listViews;
         if(isListView) {
            // Collects list views the same way as onActivityCreated, so the saved keys line up
            // with the views found on restore.
            listViews = ListUtils.of(decorView);
         } else if(decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)decorView;
            IntRange indices = RangesKt.until(0, group.getChildCount());
            ArrayList found = new ArrayList<>();
            Iterator iterator = indices.iterator();
            while(true) {
               IntIterator indexIterator = (IntIterator)iterator;
               if(!indexIterator.hasNext()) {
                  break;
               }
               View child = group.getChildAt(indexIterator.nextInt());
               child.getClass();
               CollectionsKt.addAll(found, (Iterable)ListViewFinder.find(child));
            }
            listViews = found;
         } else {
            listViews = EmptyList.INSTANCE;
         }

         ArrayList withIds = new ArrayList<>();
         for(Object item : listViews) {
            // -1 is View.NO_ID; a view without an id is skipped because its state could not be
            // matched up on restore.
            if(((AbsListView)item).getId() != -1) {
               withIds.add(item);
            }
         }

         int size = withIds.size();
         while(index < size) {
            Object item = withIds.get(index);
            index++;
            AbsListView view = (AbsListView)item;
            // A list's own saved state goes under its id string, and its focus flag goes under a
            // key built from the id and "focus:".
            viewState.putParcelable(String.valueOf(view.getId()), view.onSaveInstanceState());
            viewState.putBoolean(CaseConverter.concat(view.getId(), "focus:"), view.hasFocus());
         }

         View focused = activity.getCurrentFocus();
         if(focused != null) {
            // A focused view without an id is not recorded, so "focusedView" is absent from the
            // bundle.
            if(focused.getId() == -1) {
               focused = null;
            }
            if(focused != null) {
               viewState.putInt("focusedView", focused.getId());
            }
         }

         // This key must match the one read back in onActivityCreated.
         outState.putBundle("appThemeViewState", viewState);
      }
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      activity.getClass();
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      activity.getClass();
   }
}
