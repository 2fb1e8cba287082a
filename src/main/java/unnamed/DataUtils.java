/*
 * Static helpers: two read a ComposerState through a Composer2 argument, two handle strings.
 * getOrCreateState keeps one ChildContext per slot, creating it only on first use.
 */
package unnamed;

public abstract class DataUtils {
    /**
     * XORs the two halves of keyHash; 0x0000000100000002 gives 1 ^ 2 = 3.
     */
    public static final int hashCodeOf(Composer2 composer) {
        long key = ((ComposerState) composer).keyHash;
        return (int) (key ^ (key >>> 32));
    }

    public static final ChildContext getOrCreateState(Composer2 composer) {
        ((ComposerState) composer).startGroup(206, Logger3.GROUP_KEY);
        if (((ComposerState) composer).inserting) {
            Output.verify(((ComposerState) composer).writer);
        }
        // The slot is read before any update; a missing holder is created and stored with
        // updateValue so later calls reuse it.
        Object cached = ((ComposerState) composer).nextSlot();
        ContextHolder holder;
        if (cached instanceof ContextHolder) {
            holder = (ContextHolder) cached;
        } else {
            holder = null;
        }

        if (holder == null) {
            ContextHolder newHolder = new ContextHolder(new ChildContext((ComposerState) composer, ((ComposerState) composer).keyHash, ((ComposerState) composer).recomposeFlag, ((ComposerState) composer).markersEnabled, ((ComposerState) composer).composition.observers));
            ((ComposerState) composer).updateValue(newHolder);
            holder = newHolder;
        }

        ChildContext state = holder.context;
        LocalScopeMap scope = ((ComposerState) composer).currentScope();
        // The scope is refreshed on every call, including reuse; endGroup must close the group
        // opened above.
        state.scopeState.setValue(scope);
        ((ComposerState) composer).endGroup(false);
        return state;
    }

    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * The last byte is never written and stays 0, so "ab" gives {'a', 'b', 0}.
     */
    public static byte[] toNullTerminatedBytes(String s) {
        byte[] data = new byte[s.length() + 1];
        System.arraycopy(s.getBytes(CharsetConstants.US_ASCII), 0, data, 0, s.length());
        return data;
    }
}
