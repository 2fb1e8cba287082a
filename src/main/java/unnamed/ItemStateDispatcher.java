/*
 * Reports text and hidden-state differences for one node to each change entry held in a pool.
 * dispatchChanges walks the entries in pool order and compares the text under TEXT_KEY and the
 * presence of HIDDEN_KEY. The comparison is between an old bundle and the node's current config.
 * createSession pairs the stored node and layout node with a new Bundle2.
 */
package unnamed;

import java.util.Objects;

public final class ItemStateDispatcher {
    public final SemanticsElement layoutNode;
    public final NodeWrapper node;
    public final SwissTableBase transitions;
    public final RectPool pool;

    public ItemStateDispatcher(SemanticsElement layoutNode, NodeWrapper nodeWrapper, MutableSwissTable transitionWrappers) {
        this.layoutNode = layoutNode;
        this.node = nodeWrapper;
        this.transitions = transitionWrappers;
        this.pool = new RectPool(2);
    }

    public final SemanticsSnapshot createSession() {
        Bundle2 bundle = new Bundle2();
        return new SemanticsSnapshot(this.node, false, this.layoutNode, bundle);
    }

    public final void dispatchChanges(SemanticsElement layoutNode, Bundle2 bundle) {
        RectPool pool = this.pool;
        Object[] items = pool.items;
        int size = pool.size;
        int i = 0;
        while (i < size) {
            ChangeEntry entry = (ChangeEntry) items[i];
            ListenerScope scope = entry.scope;
            PropertyListener propertyListener = entry.listener;
            // The config, id and both texts depend only on the arguments, so every entry sees the
            // same old and new values.
            Bundle2 config = layoutNode.getConfig();
            int id = layoutNode.semanticsId;
            // A null bundle counts as having no old text, so text that appears for the first time
            // reports true.
            AnnotatedText oldAnnotatedText = bundle == null ? null : (AnnotatedText) bundle.map.get(KeyB.TEXT_KEY);
            String oldText = oldAnnotatedText == null ? null : oldAnnotatedText.text;
            AnnotatedText annotatedText = config == null ? null : (AnnotatedText) config.map.get(KeyB.TEXT_KEY);
            String newText = annotatedText == null ? null : annotatedText.text;
            // This compares contents, so an equal but distinct string does not enter the branch.
            if (!Objects.equals(oldText, newText)) {
                // Added text reports true and removed text reports false; text changed to another
                // non-null string reports a value only when the config's role equals ROLE_DEFAULT.
                if (oldText == null) {
                    propertyListener.setBoolean(scope, id, true);
                } else if (newText == null) {
                    propertyListener.setBoolean(scope, id, false);
                } else if (AppUtils.equalsNullable((AndroidContentDataType) PropertyAccess.getValue(config, KeyB.ROLE_KEY), LockScreenState.ROLE_DEFAULT)) {
                    propertyListener.setValue(scope, id, TextValue.of(newText.toString()));
                }
            }
            // Hidden means only that the key is present; the id joins the entry's node set on
            // becoming hidden and leaves it on becoming visible.
            boolean wasHidden = bundle != null && bundle.map.contains(KeyB.HIDDEN_KEY);
            boolean isHidden = config != null && config.map.contains(KeyB.HIDDEN_KEY);
            if (wasHidden != isHidden) {
                NodeSet nodeSet = entry.nodes;
                if (isHidden) {
                    nodeSet.add(id);
                } else {
                    nodeSet.remove(id);
                }
            }
            i++;
        }
    }
}
