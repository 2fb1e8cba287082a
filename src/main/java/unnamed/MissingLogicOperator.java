/*
 * Implements four JSON-logic operators on one class: missing, missing_some, ! and !!. kind chooses
 * between the key-lookup family (0) and the truthiness family (1), and someMode picks the second
 * member of each. For lookups, the data's leaf paths are gathered as dotted strings and subtracted
 * from the requested keys, keeping the requested order. The four shared instances are created once
 * in the static block.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MissingLogicOperator implements OperatorEvaluator {
    public static final MissingLogicOperator MISSING;
    public static final MissingLogicOperator MISSING_SOME;
    public static final MissingLogicOperator NOT;
    public static final MissingLogicOperator DOUBLE_NOT;
    /**
     * 0 selects missing or missing_some; any other value selects ! or !!.
     */
    public final byte kind;
    /**
     * In the lookup family it marks missing_some; in the truthiness family it marks !!, which
     * returns truthiness without negating it.
     */
    public final boolean someMode;

    public MissingLogicOperator(byte b, boolean z) {
        this.kind = b;
        this.someMode = z;
    }

    @Override
    public final Object evaluate(JsonContext jsonContext, JsonOperator jsonOperator, Object obj, String str) throws LogicException {
        return StaticHelpers.evaluateAndWrap(this, jsonContext, jsonOperator, obj, str);
    }

    @Override
    public final Object apply(Object obj, List list) throws LogicException {
        List list2 = list;
        switch (this.kind) {
            case 0:
                // missing_some needs at least two arguments: a Double minimum first and an array
                // second. Anything else throws before the data is examined.
                if (this.someMode && (list2.size() < 2 || !ListView.isArray(list2.get(1)) || !(list2.get(0) instanceof Double))) {
                    throw new LogicException("missing_some expects first argument to be an integer and the second argument to be an array");
                } else if ((obj instanceof Map) || (obj instanceof JsonList)) {
                    DataNode dataNode = new DataNode(obj);
                    List keys;
                    if (this.someMode) {
                        keys = new ListView(list2.get(1));
                    } else {
                        keys = list2;
                    }
                    // Only leaf paths are collected, so a key that names a nested object counts as
                    // missing. With data {a:{x:1}}, the key "a" is reported missing while "a.x" is
                    // found.
                    LinkedHashSet collectKeys = collectKeys(dataNode, "");
                    // Copying the keys into a LinkedHashSet drops duplicates and keeps their
                    // first-seen order in the result.
                    Set linkedHashSet = new LinkedHashSet<>(keys);
                    linkedHashSet.removeAll(collectKeys);
                    // For example, missing_some with minimum 2 and keys [a,b,c], where only a is
                    // present: 3 - 2 = 1 found, 1 < 2, so [b,c] is returned. With a and b present,
                    // 2 < 2 fails and the result is empty.
                    if (!this.someMode || keys.size() - linkedHashSet.size() < ((Double) list2.get(0)).intValue()) {
                        return new ArrayList<>(linkedHashSet);
                    }
                    return Collections.emptyList();
                } else if (!this.someMode) {
                    return list2;
                } else {
                    // missing_some with a non-map value returns the whole key array, unless the
                    // minimum is zero or less, in which case nothing is required.
                    if (((Double) list2.get(0)).intValue() <= 0) {
                        return Collections.emptyList();
                    }
                    return list2.get(1);
                }
            default:
                boolean z = false;
                // With no arguments the operand is treated as falsy, so ! yields true and !!
                // yields false.
                if (!list.isEmpty()) {
                    z = TruthUtils.isTruthy(list2.get(0));
                }
                if (this.someMode) {
                    return Boolean.valueOf(z);
                }
                return Boolean.valueOf(!z);
        }
    }

    @Override
    public final String getOperatorName() {
        switch (this.kind) {
            case 0:
                if (this.someMode) {
                    return "missing_some";
                }
                return "missing";
            default:
                if (this.someMode) {
                    return "!!";
                }
                return "!";
        }
    }

    /** Collects the dotted paths of all leaf values below the given node. */
    public static LinkedHashSet collectKeys(DataNode dataNode, String str) {
        LinkedHashSet linkedHashSet = new LinkedHashSet<>();
        // Recurses into map and list values with the key plus "." as the new prefix. For {a:{b:1},
        // c:2} the result is "a.b" then "c".
        for (Map.Entry entry : (Set<Map.Entry>) dataNode.map.entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof Map) && !(value instanceof JsonList)) {
                linkedHashSet.add(str + entry.getKey());
                continue;
            }
            linkedHashSet.addAll(collectKeys(new DataNode(entry.getValue()), str + entry.getKey() + "."));
        }
        return linkedHashSet;
    }

    static {
        MissingLogicOperator missingLogicOperator = new MissingLogicOperator((byte) 0, false);
        MISSING = missingLogicOperator;
        MissingLogicOperator missingLogicOperator2 = new MissingLogicOperator((byte) 0, true);
        MISSING_SOME = missingLogicOperator2;
        MissingLogicOperator missingLogicOperator3 = new MissingLogicOperator((byte) 1, false);
        NOT = missingLogicOperator3;
        MissingLogicOperator missingLogicOperator4 = new MissingLogicOperator((byte) 1, true);
        DOUBLE_NOT = missingLogicOperator4;
    }
}
