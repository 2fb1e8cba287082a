/*
 * Forwards navigation requests to owner.player. Skip-to-next always reports success, play is
 * refused while a transition is pending, and the current item comes from the player's queue, or
 * null when there is no queue.
 */
package unnamed;

public final class NavigationCallback extends BaseCallback {
    public final PlayerHolder owner;

    public NavigationCallback(PlayerHolder owner, PlayerHolder player) {
        super(player);
        this.owner = owner;
    }

    @Override
    public final boolean onSkipToNext() {
        owner.player.skipNext();
        return true;
    }

    @Override
    public final PlayerService getCurrentItem() {
        Queue queue = owner.player.queue;
        return queue == null ? null : queue.currentItem();
    }

    @Override
    public final boolean onPlay() {
        Player player = owner.player;
        if (player.pendingTransition != null) return false;
        player.startPlayback();
        return true;
    }
}
