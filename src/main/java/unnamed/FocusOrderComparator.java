/*
 * Orders views for focus traversal so that views joined by next-focus-forward ids stay together in
 * link order. prepareFocusChains must run on the full list before any compare: it records each
 * view's position, links views to forward targets that are in the list, and resolves each chain to
 * a shared head view. compare then sorts chain members by their links and every other view by the
 * position of its head or its own.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Comparator;

public final class FocusOrderComparator implements Comparator {
   public final IndexMap indices;
   public final FontMemoryCache forwardLinks;
   /**
    * Maps each member of a walked chain to the head of its chain.
    */
   public final FontMemoryCache resolvedLinks;
   /**
    * Views that some other view links forward to, so they are never chain starts.
    */
   public final FlowListener placed;

   public FocusOrderComparator(FocusHost host) {
      // Reads of the shared empty defaults, kept for their class initialisation.
      long[] emptyMetadata = MapDefaults.EMPTY_METADATA;
      this.forwardLinks = new FontMemoryCache();
      int initialValue = SetDefaults.INITIAL_VALUE;
      this.placed = new FlowListener();
      this.resolvedLinks = new FontMemoryCache();
      IndexMap defaultPool = PoolDefaults.DEFAULT_POOL;
      this.indices = new IndexMap();
   }

   public final void prepareFocusChains(ArrayList views, ViewGroup group) {
      int size = views.size();

      for(int i = 0; i < size; ++i) {
         this.indices.put(i, (View)views.get(i));
      }

      int index = views.size() - 1;
      if (index >= 0) {
         while(true) {
            int next = index - 1;
            View view = (View)views.get(index);
            int nextFocusForwardId = view.getNextFocusForwardId();
            View target;
            // Ids 0 and -1 mean no link is set; targets found outside the list are dropped below.
            if (nextFocusForwardId != 0 && nextFocusForwardId != -1) {
               target = FocusUtils.findNextFocus(view, group, 2);
            } else {
               target = null;
            }

            if (target != null && this.indices.indexOf(target) >= 0) {
               this.forwardLinks.put(view, target);
               this.placed.add(target);
            }

            if (next < 0) {
               break;
            }

            index = next;
         }
      }

      index = views.size() - 1;
      if (index >= 0) {
         while(true) {
            int next = index - 1;
            View view = (View)views.get(index);
            // Walk only from views that link forward but are no view's target; a pure cycle has no
            // such view and gets no heads.
            if ((View)this.forwardLinks.get(view) != null && !this.placed.contains(view)) {
               // Walk the chain starting here and record its head for every member.
               View head = view;

               for(View current = view; current != null; current = (View)this.forwardLinks.get(current)) {
                  View otherHead = (View)this.resolvedLinks.get(current);
                  // A member already claimed by another head merges the chains: rewalk from the
                  // current head, relabelling with the other head. Example: if A→B is resolved
                  // first, A and B get head A; then C→B stores C, meets B with head A, rewalks C
                  // as A and stops at B.
                  if (otherHead != null) {
                     if (otherHead == head) {
                        break;
                     }

                     current = head;
                     head = otherHead;
                  }

                  this.resolvedLinks.put(current, head);
               }
            }

            if (next < 0) {
               return;
            }

            index = next;
         }
      }
   }

   public final int compare(Object o1, Object o2) {
      View first = (View)o1;
      View second = (View)o2;
      if (first != second) {
         if (first != null) {
            if (second != null) {
               FontMemoryCache heads = this.resolvedLinks;
               View firstHead = (View)heads.get(first);
               View secondHead = (View)heads.get(second);
               // Both in one chain: the head comes first; otherwise first goes before second when
               // first links forward and second is not the head.
               if (firstHead == secondHead && firstHead != null) {
                  if (first == firstHead || second != firstHead && this.forwardLinks.get(first) != null) {
                     return -1;
                  }
               } else {
                  if (firstHead != null) {
                     first = firstHead;
                  }

                  if (secondHead != null) {
                     second = secondHead;
                  }

                  // Two views outside any chain compare equal here, not by position.
                  if (firstHead == null && secondHead == null) {
                     return 0;
                  }

                  IndexMap order = this.indices;
                  // Different chains, or a chain against a lone view, compare by head position;
                  // equal positions return 1.
                  if (order.orderOf(first) < order.orderOf(second)) {
                     return -1;
                  }
               }
            }

            return 1;
         }

         // A null first view sorts before any non-null view.
         return -1;
      } else {
         return 0;
      }
   }
}
