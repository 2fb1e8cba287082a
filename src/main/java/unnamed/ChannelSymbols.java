/*
 * Holds two shared dh7 instances, labelled REMOVED_TASK and CLOSED_EMPTY.
 */
package unnamed;

public abstract class ChannelSymbols {
   public static final dh7 removedTask = new dh7("REMOVED_TASK");
   public static final dh7 closedEmpty = new dh7("CLOSED_EMPTY");
}
