/*
 * Queues and ends item animations for item holders. animateMove and animateChange offset the views
 * so they still appear at their old positions, then record MoveInfo or ChangeInfo entries in the
 * pending lists. endAnimation does the reverse for one holder and endAnimations for all: they snap
 * views to zero translation and full alpha, report each entry through dispatchAnimationFinished
 * and empty the lists. isRunning stays true while any pending, batch or in-flight list has an
 * entry. prepareForAnimation must run before a view gets new offsets, because it ends whatever
 * that holder was already doing.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class ItemChangeAnimator extends BaseItemAnimator {
    /**
     * Shared by all instances. It is created lazily from a fresh ValueAnimator, so every view
     * property animator gets the platform's default interpolator.
     */
    public static TimeInterpolator defaultInterpolator;
    public ArrayList pendingAdditions;
    public ArrayList pendingAnimations;
    public ArrayList pendingChanges;
    public ArrayList pendingMoves;
    public ArrayList pendingRemovals;
    public boolean pendingFlag;
    public ArrayList pendingFades;
    public ArrayList pendingTranslations;
    /**
     * Each of these outer lists holds inner lists, one per batch of additions, moves or changes. A
     * batch is dropped once it becomes empty, so that isRunning can turn false.
     */
    public ArrayList addLists;
    public ArrayList moveLists;
    public ArrayList changeLists;
    public ArrayList pendingScales;

    /**
     * Cancels the running view property animation of each holder in the list. The holders
     * themselves stay in the list.
     */
    public static void cancelAll(ArrayList holders) {
        for (int index = holders.size() - 1; index >= 0; index--) {
            ((ItemHolder) holders.get(index)).itemView.animate().cancel();
        }
    }

    /**
     * When newHolder is to be ignored, the target equals the start, so nothing moves. The same
     * holder on both sides becomes a plain move. Otherwise the old view keeps its current
     * translation and alpha, and the new view is shifted back to the old spot and made
     * transparent. Example: moving from left 10 to left 40, with an old translationX of 5, gives
     * the new view translationX -((40-10)-5) = -25.
     */
    @Override
    public final boolean animateChange(ItemHolder oldHolder, ItemHolder newHolder, ItemBounds preInfo, ItemBounds postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toTop;
        int toLeft;
        if (newHolder.shouldIgnore()) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        View oldView = oldHolder.itemView;
        // These values are read before prepareForAnimation, which ends the holder's queued work
        // and can reset translation to 0 or alpha to 1. They are restored right after.
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        prepareForAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        View newView = newHolder.itemView;
        prepareForAnimation(newHolder);
        newView.setTranslationX(-((int) ((toLeft - fromLeft) - translationX)));
        newView.setTranslationY(-((int) ((toTop - fromTop) - translationY)));
        newView.setAlpha(0.0f);
        ArrayList changes = this.pendingChanges;
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromLeft;
        changeInfo.fromY = fromTop;
        changeInfo.toX = toLeft;
        changeInfo.toY = toTop;
        changes.add(changeInfo);
        return true;
    }

    /**
     * Ends every queued and batched animation of one holder. Wherever the holder appears, its view
     * is snapped back and dispatchAnimationFinished is called for that entry. Lists are walked
     * from the end, so removing by index skips nothing. The method finishes with
     * dispatchFinishedWhenDone, because this holder may have been the last thing running.
     */
    @Override
    public final void endAnimation(ItemHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        ArrayList moves = this.pendingMoves;
        for (int index = moves.size() - 1; index >= 0; index--) {
            if (((MoveInfo) moves.get(index)).holder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(holder);
                moves.remove(index);
            }
        }
        removeFromList(this.pendingChanges, holder);
        if (this.pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchAnimationFinished(holder);
        }
        if (this.pendingAdditions.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchAnimationFinished(holder);
        }
        // A change batch that becomes empty is dropped from changeLists.
        for (int listIndex = this.changeLists.size() - 1; listIndex >= 0; listIndex--) {
            ArrayList changes = (ArrayList) this.changeLists.get(listIndex);
            removeFromList(changes, holder);
            if (changes.isEmpty()) {
                this.changeLists.remove(listIndex);
            }
        }
        // In each move batch, only the first entry for the holder is ended; the loop then breaks
        // to the next batch.
        for (int listIndex = this.moveLists.size() - 1; listIndex >= 0; listIndex--) {
            ArrayList moveList = (ArrayList) this.moveLists.get(listIndex);
            int index = moveList.size() - 1;
            while (index >= 0) {
                if (((MoveInfo) moveList.get(index)).holder != holder) {
                    index--;
                    continue;
                }
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(holder);
                moveList.remove(index);
                if (moveList.isEmpty()) {
                    this.moveLists.remove(listIndex);
                }
                break;
            }
        }
        for (int listIndex = this.addLists.size() - 1; listIndex >= 0; listIndex--) {
            ArrayList additions = (ArrayList) this.addLists.get(listIndex);
            if (additions.remove(holder)) {
                view.setAlpha(1.0f);
                dispatchAnimationFinished(holder);
                if (additions.isEmpty()) {
                    this.addLists.remove(listIndex);
                }
            }
        }
        // The in-flight lists only drop the holder here, because its view animation was already
        // cancelled at the top.
        this.pendingTranslations.remove(holder);
        this.pendingAnimations.remove(holder);
        this.pendingScales.remove(holder);
        this.pendingFades.remove(holder);
        dispatchFinishedWhenDone();
    }

    /**
     * Finishes everything at once. First come the pending moves, removals, additions and changes.
     * Then, if anything is still queued, the batched moves, additions and changes follow, and
     * finally the in-flight view animations are cancelled.
     */
    @Override
    public final void endAnimations() {
        ArrayList changes = this.pendingChanges;
        ArrayList changeLists = this.changeLists;
        ArrayList addLists = this.addLists;
        ArrayList moveLists = this.moveLists;
        ArrayList additions = this.pendingAdditions;
        ArrayList removals = this.pendingRemovals;
        ArrayList moves = this.pendingMoves;
        for (int index = moves.size() - 1; index >= 0; index--) {
            MoveInfo moveInfo = (MoveInfo) moves.get(index);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchAnimationFinished(moveInfo.holder);
            moves.remove(index);
        }
        // Removals are reported finished without changing the view's alpha.
        for (int index = removals.size() - 1; index >= 0; index--) {
            dispatchAnimationFinished((ItemHolder) removals.get(index));
            removals.remove(index);
        }
        for (int index = additions.size() - 1; index >= 0; index--) {
            ItemHolder holder = (ItemHolder) additions.get(index);
            holder.itemView.setAlpha(1.0f);
            dispatchAnimationFinished(holder);
            additions.remove(index);
        }
        for (int index = changes.size() - 1; index >= 0; index--) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(index);
            ItemHolder oldHolder = changeInfo.oldHolder;
            if (oldHolder != null) {
                endChangeAnimation(changeInfo, oldHolder);
            }
            ItemHolder newHolder = changeInfo.newHolder;
            if (newHolder != null) {
                endChangeAnimation(changeInfo, newHolder);
            }
        }
        // Change entries are cleared in one step, because endChangeAnimation only nulls their
        // holders and never removes the entries.
        changes.clear();
        // When nothing is left, this return skips the batch loops and the listener step.
        if (!isRunning()) {
            return;
        }
        for (int listIndex = moveLists.size() - 1; listIndex >= 0; listIndex--) {
            ArrayList moveList = (ArrayList) moveLists.get(listIndex);
            for (int index = moveList.size() - 1; index >= 0; index--) {
                MoveInfo moveInfo = (MoveInfo) moveList.get(index);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(moveInfo.holder);
                moveList.remove(index);
                if (moveList.isEmpty()) {
                    // The batch is removed by object only once it is empty, which happens on its
                    // last element, so the outer index stays valid.
                    moveLists.remove(moveList);
                }
            }
        }
        for (int listIndex = addLists.size() - 1; listIndex >= 0; listIndex--) {
            ArrayList addList = (ArrayList) addLists.get(listIndex);
            for (int index = addList.size() - 1; index >= 0; index--) {
                ItemHolder holder = (ItemHolder) addList.get(index);
                holder.itemView.setAlpha(1.0f);
                dispatchAnimationFinished(holder);
                addList.remove(index);
                if (addList.isEmpty()) {
                    addLists.remove(addList);
                }
            }
        }
        for (int listIndex = changeLists.size() - 1; listIndex >= 0; listIndex--) {
            ArrayList changeList = (ArrayList) changeLists.get(listIndex);
            for (int index = changeList.size() - 1; index >= 0; index--) {
                ChangeInfo changeInfo = (ChangeInfo) changeList.get(index);
                ItemHolder oldHolder = changeInfo.oldHolder;
                if (oldHolder != null) {
                    endChangeAnimation(changeInfo, oldHolder);
                }
                ItemHolder newHolder = changeInfo.newHolder;
                if (newHolder != null) {
                    endChangeAnimation(changeInfo, newHolder);
                }
                if (changeList.isEmpty()) {
                    changeLists.remove(changeList);
                }
            }
        }
        cancelAll(this.pendingTranslations);
        cancelAll(this.pendingFades);
        cancelAll(this.pendingAnimations);
        cancelAll(this.pendingScales);
        // With no listeners registered, the list is cleared and the method returns.
        ArrayList listeners = this.finishedListeners;
        if (listeners.size() <= 0) {
            listeners.clear();
            return;
        }
        listeners.get(0).getClass();
        Guard.unsupported();
    }

    /**
     * True while any of the eleven lists has an entry.
     */
    @Override
    public final boolean isRunning() {
        return (this.pendingAdditions.isEmpty() && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingRemovals.isEmpty() && this.pendingFades.isEmpty() && this.pendingTranslations.isEmpty() && this.pendingAnimations.isEmpty() && this.pendingScales.isEmpty() && this.moveLists.isEmpty() && this.addLists.isEmpty() && this.changeLists.isEmpty()) ? false : true;
    }

    /**
     * The start point is the layout position plus the current translation, so a move that was
     * interrupted continues from where the view is drawn. A zero delta reports the holder finished
     * at once and returns false, meaning nothing was queued. Example: fromX 0, translationX 12 and
     * toX 50 give a start of 12, a deltaX of 38 and a view translation of -38.
     */
    public final boolean animateMove(ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The translation is read before prepareForAnimation, which zeroes it if a queued move for
        // this holder gets ended.
        int translationX = fromX + ((int) view.getTranslationX());
        int translationY = fromY + ((int) holder.itemView.getTranslationY());
        prepareForAnimation(holder);
        int deltaX = toX - translationX;
        int deltaY = toY - translationY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ArrayList moves = this.pendingMoves;
        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
        moveInfo.fromX = translationX;
        moveInfo.fromY = translationY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;
        moves.add(moveInfo);
        return true;
    }

    /**
     * Acts only once isRunning is false. With no listeners, the list is cleared and nothing else
     * happens.
     */
    public final void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            ArrayList listeners = this.finishedListeners;
            if (listeners.size() <= 0) {
                listeners.clear();
                return;
            }
            listeners.get(0).getClass();
            Guard.unsupported();
        }
    }

    /**
     * Ends this holder's side of each change entry. An entry is removed once both of its holders
     * are null. Walking backwards keeps the remaining indexes valid.
     */
    public final void removeFromList(ArrayList changes, ItemHolder holder) {
        for (int index = changes.size() - 1; index >= 0; index--) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(index);
            if (endChangeAnimation(changeInfo, holder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                changes.remove(changeInfo);
            }
        }
    }

    /**
     * The new side is checked first, then the old side. The side that matches is set to null, so
     * the same side is not ended twice. In both cases the view is reset to full alpha and zero
     * translation and reported finished. If the holder belongs to neither side, the method returns
     * false and changes nothing.
     */
    public final boolean endChangeAnimation(ChangeInfo changeInfo, ItemHolder holder) {
        View view;
        if (changeInfo.newHolder == holder) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != holder) {
                return false;
            }
            changeInfo.oldHolder = null;
            view = holder.itemView;
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            dispatchAnimationFinished(holder);
            return true;
        }
        view = holder.itemView;
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        dispatchAnimationFinished(holder);
        return true;
    }

    /**
     * Installs the shared interpolator and then ends any animation the holder already has. Callers
     * that need in-progress translation or alpha values must read them before calling this.
     */
    public final void prepareForAnimation(ItemHolder holder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        endAnimation(holder);
    }
}
