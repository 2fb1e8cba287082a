/*
 * Builds a tree of nodes over b04 layout nodes; a layout node takes part when its chain answers
 * E.n(8). Each node finds its parent by climbing v() ancestors in l, and its children by a
 * depth-first scan of y() children in c and p. The scan can add fake nodes made by b that carry a
 * tag or a label; fake nodes keep their creator in f and report no children. When b and d.c are
 * both set (m), the node merges: i returns descendants gathered by e, and k folds child configs in
 * through o. a, g and h return v66 results, and v66.e when nothing is found, using m55 values that
 * d and f obtain by scanning the node chain for a matching bu6.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class du6 {
    /**
     * Marks a fake node made by b; such a node reports no children and takes its parent from f.
     */
    public boolean e;
    /**
     * The node that created this fake node; l returns it directly when set.
     */
    public du6 f;
    public final gu4 a;
    /**
     * Together with d.c this decides merging in m. It is also passed on to each child and parent
     * built through gy9.a. In l, when set, it makes the climb look first for an ancestor whose
     * config has c set.
     */
    public final boolean b;
    public final b04 c;
    public final xt6 d;
    /**
     * Taken from c.b at construction; b adds an offset to it to form fake node ids.
     */
    public final int g;

    public du6(gu4 a, boolean b, b04 c, xt6 d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.g = c.b;
    }

    /**
     * Bit 1 turns on i's first argument, but only when the node's b is false; bit 2 turns fake
     * children off. For flags 4 neither bit is set, so the call becomes i(false, true).
     */
    public static List j(int flags, du6 node) {
        boolean includeReplaced = (flags & 1) != 0 && !node.b;
        boolean includeFakeChildren = (flags & 2) == 0;
        return node.i(includeReplaced, includeFakeChildren);
    }

    /**
     * With no parent the result is v66.e. Otherwise the parent's chain is scanned for the first
     * bu6 whose a() holds. When there is none the search repeats one ancestor higher, so the
     * result comes from the nearest ancestor that has one, through Q(coordinator, true).
     */
    public final v66 a(m55 coordinator) {
        du6 parent = l();
        if (parent == null) {
            return v66.e;
        }

        wz2 nodeChain = parent.c.E;
        bu6 cachedNode = null;
        // The label lets the first match leave both the chain loop and the inner delegate walk at
        // once.
        search:
        if ((((gu4) nodeChain.g).getAggregateChildKindSet$ui_release() & 8) != 0) {
            for (gu4 node = (gu4) nodeChain.g; node != null; node = node.getChild$ui_release()) {
                if ((node.getKindSet$ui_release() & 8) != 0) {
                    gu4 child = node;
                    q05 childVector = null;
                    gu4 target = child;

                    while (target != null) {
                        if (target instanceof bu6) {
                            if (((bu6) target).a()) {
                                cachedNode = (bu6) target;
                                break search;
                            }
                        } else if ((target.getKindSet$ui_release() & 8) != 0 && target instanceof ks1) {
                            gu4 aggregateChild = ((ks1) target).b;
                            int count = 0;

                            while (aggregateChild != null) {
                                if ((aggregateChild.getKindSet$ui_release() & 8) != 0) {
                                    count++;
                                    if (count == 1) {
                                        target = aggregateChild;
                                    } else {
                                        if (childVector == null) {
                                            childVector = new q05(new gu4[16]);
                                        }
                                        if (target != null) {
                                            childVector.c(target);
                                            target = null;
                                        }
                                        childVector.c(aggregateChild);
                                    }
                                }
                                aggregateChild = aggregateChild.getChild$ui_release();
                            }

                            // continue resumes the inner walk on the single delegate instead of
                            // taking the next pending entry.
                            if (count == 1) {
                                continue;
                            }
                        }
                        // Every other case moves on through fda.d(childVector).
                        target = fda.d(childVector);
                    }
                }
                // Stops once the aggregate set shows that no node from here on in the chain
                // carries bit 8.
                if ((node.getAggregateChildKindSet$ui_release() & 8) == 0) {
                    break;
                }
            }
        }

        bu6 semanticsNode = cachedNode;
        m55 coordinatorResult = semanticsNode != null
                ? fda.e(semanticsNode, 8)
                : null;

        if (coordinatorResult == null) {
            return parent.a(coordinator);
        }

        return coordinatorResult.Q(coordinator, true);
    }

    /**
     * Builds a fake child of this node. configure fills a fresh config and is also kept in the cu6
     * passed as the new node's a.
     */
    public final du6 b(eg6 tag, Function1 configure) {
        xt6 fakeConfig = new xt6();
        // c and d start false before configure runs, so configure can still set them.
        fakeConfig.c = false;
        fakeConfig.d = false;
        configure.invoke(fakeConfig);

        // A tagged fake node is offset by 1000000000 and an untagged one by 2000000000; with g =
        // 42 their ids are 1000000042 and 2000000042. The int sum wraps negative once g exceeds
        // 147483647 under the larger offset, or 1147483647 under the smaller one.
        int idOffset = (tag != null) ? 1000000000 : 2000000000;
        b04 fakeLayoutNode = new b04(true, g + idOffset);

        du6 fakeNode = new du6(new cu6(configure), false, fakeLayoutNode, fakeConfig);
        fakeNode.e = true;
        // Linking back to this node lets l and d resolve upward without searching the layout tree.
        fakeNode.f = this;
        return fakeNode;
    }

    /**
     * Walks depth-first in child order. A child whose chain has bit 8 becomes a node here, built
     * with this node's b. Any other child passing I() and not l0 is searched through, so only the
     * nearest such descendants are collected. A child failing those checks is skipped with its
     * whole subtree.
     */
    public final void c(b04 parentNode, ArrayList outChildren) {
        q05 children = parentNode.y();
        Object[] items = children.a;
        int size = children.c;

        for (int i = 0; i < size; i++) {
            b04 item = (b04) items[i];
            if (!item.I() || item.l0) continue;

            if (item.E.n(8)) {
                outChildren.add(gy9.a(item, b));
            } else {
                c(item, outChildren);
            }
        }
    }

    /**
     * A fake node has no chain of its own and takes its parent's result. A real node uses the bu6
     * found by f(), and falls back to c.E.d when there is none.
     */
    public final m55 d() {
        if (e) {
            du6 parent = l();
            return parent != null ? parent.d() : null;
        }

        bu6 semanticsNode = f();
        return semanticsNode != null
                ? fda.e(semanticsNode, 8)
                : (hm3) c.E.d;
    }

    /**
     * Only the entries appended by this call are scanned, from previousSize on, so one shared list
     * serves the whole recursion. Merging children go to descendants and are not entered. Other
     * children are entered unless their d.d is set, in which case they appear in neither result.
     */
    public final void e(ArrayList children, ArrayList descendants) {
        int previousSize = children.size();
        p(children, false);
        int newSize = children.size();

        for (int i = previousSize; i < newSize; i++) {
            du6 child = (du6) children.get(i);
            if (child.m()) {
                descendants.add(child);
            } else if (!child.d.d) {
                child.e(children, descendants);
            }
        }
    }

    /**
     * When d.c is set, the first bu6 whose a() and d0() both hold wins; failing that, the first
     * one whose a() holds. The chain and delegate walk is the same as in a. Returns null when no
     * node in the chain has bit 8 or nothing matches.
     */
    public final bu6 f() {
        if (d.c) {
            wz2 nodeChain = c.E;
            if ((((gu4) nodeChain.g).getAggregateChildKindSet$ui_release() & 8) != 0) {
                gu4 node = (gu4) nodeChain.g;
                // Assigned only while still null, so it keeps the first a() match, not the last.
                bu6 lastMatching = null;

                while (node != null) {
                    if ((node.getKindSet$ui_release() & 8) != 0) {
                        gu4 target = node;
                        q05 childVector = null;

                        while (target != null) {
                            if (target instanceof bu6) {
                                bu6 candidate = (bu6) target;
                                if (candidate.a()) {
                                    if (candidate.d0()) {
                                        return candidate;
                                    }
                                    if (lastMatching == null) {
                                        lastMatching = candidate;
                                    }
                                }
                            } else if ((target.getKindSet$ui_release() & 8) != 0 && target instanceof ks1) {
                                gu4 aggregateChild = ((ks1) target).b;
                                int count = 0;

                                while (aggregateChild != null) {
                                    if ((aggregateChild.getKindSet$ui_release() & 8) != 0) {
                                        count++;
                                        if (count == 1) {
                                            target = aggregateChild;
                                        } else {
                                            if (childVector == null) {
                                                childVector = new q05(new gu4[16]);
                                            }
                                            if (target != null) {
                                                childVector.c(target);
                                                target = null;
                                            }
                                            childVector.c(aggregateChild);
                                        }
                                    }
                                    aggregateChild = aggregateChild.getChild$ui_release();
                                }

                                if (count == 1) {
                                    continue;
                                }
                            }
                            target = fda.d(childVector);
                        }
                    }
                    if ((node.getAggregateChildKindSet$ui_release() & 8) == 0) {
                        break;
                    }
                    node = node.getChild$ui_release();
                }

                return lastMatching;
            }
        } else {
            // Without d.c, the first bu6 whose a() holds is returned at once.
            wz2 nodeChain = c.E;
            if ((((gu4) nodeChain.g).getAggregateChildKindSet$ui_release() & 8) != 0) {
                gu4 node = (gu4) nodeChain.g;

                while (node != null) {
                    if ((node.getKindSet$ui_release() & 8) != 0) {
                        gu4 target = node;
                        q05 childVector = null;

                        while (target != null) {
                            if (target instanceof bu6) {
                                if (((bu6) target).a()) {
                                    return (bu6) target;
                                }
                            } else if ((target.getKindSet$ui_release() & 8) != 0 && target instanceof ks1) {
                                gu4 aggregateChild = ((ks1) target).b;
                                int count = 0;

                                while (aggregateChild != null) {
                                    if ((aggregateChild.getKindSet$ui_release() & 8) != 0) {
                                        count++;
                                        if (count == 1) {
                                            target = aggregateChild;
                                        } else {
                                            if (childVector == null) {
                                                childVector = new q05(new gu4[16]);
                                            }
                                            if (target != null) {
                                                childVector.c(target);
                                                target = null;
                                            }
                                            childVector.c(aggregateChild);
                                        }
                                    }
                                    aggregateChild = aggregateChild.getChild$ui_release();
                                }

                                if (count == 1) {
                                    continue;
                                }
                            }
                            target = fda.d(childVector);
                        }
                    }
                    if ((node.getAggregateChildKindSet$ui_release() & 8) == 0) {
                        break;
                    }
                    node = node.getChild$ui_release();
                }
            }
        }

        return null;
    }

    /**
     * Both g and h return v66.e unless d yields a value whose h() holds.
     */
    public final v66 g() {
        m55 coordinator = d();
        m55 validCoordinator = (coordinator != null && coordinator.h()) ? coordinator : null;

        return validCoordinator != null
                ? uoa.c(validCoordinator).Q(validCoordinator, true)
                : v66.e;
    }

    /**
     * Differs from g only in applying uoa.b to the value, where g calls Q on uoa.c's result.
     */
    public final v66 h() {
        m55 coordinator = d();
        m55 validCoordinator = (coordinator != null && coordinator.h()) ? coordinator : null;

        return validCoordinator != null
                ? uoa.b(validCoordinator)
                : v66.e;
    }

    /**
     * When not merging and d.d is set, the result is the shared immutable EmptyList. A merging
     * node ignores includeFakeNodes and returns its merged descendants from e. Any other node
     * returns its direct children from p.
     */
    public final List i(boolean mergeDescendants, boolean includeFakeNodes) {
        if (!mergeDescendants && d.d) {
            return EmptyList.INSTANCE;
        }

        ArrayList children = new ArrayList();
        if (m()) {
            ArrayList descendants = new ArrayList();
            e(children, descendants);
            return descendants;
        }

        return p(children, includeFakeNodes);
    }

    /**
     * For a merging node, the result of d.b() receives the configs of all non-merging descendants
     * through o. Otherwise the node's own d is returned, so changes to it reach the node.
     */
    public final xt6 k() {
        if (m()) {
            xt6 copy = d.b();
            o(new ArrayList(), copy);
            return copy;
        }
        return d;
    }

    /**
     * Climbs v() ancestors. With b set it first looks for an ancestor whose config has c set. If
     * none is found, or b is false, it takes the nearest ancestor whose chain has bit 8. Null
     * means this node has no such ancestor.
     */
    public final du6 l() {
        if (f != null) {
            return f;
        }

        b04 start = c;
        b04 candidate = null;

        if (b) {
            b04 parentNode = start.v();
            while (parentNode != null) {
                xt6 config = parentNode.x();
                if (config != null && config.c) {
                    candidate = parentNode;
                    break;
                }
                parentNode = parentNode.v();
            }
        }

        if (candidate == null) {
            b04 parentNode = start.v();
            while (parentNode != null) {
                if (parentNode.E.n(8)) {
                    candidate = parentNode;
                    break;
                }
                parentNode = parentNode.v();
            }
        }

        return candidate != null
                ? gy9.a(candidate, b)
                : null;
    }

    public final boolean m() {
        return b && d.c;
    }

    /**
     * True only for a real node when j(4, this), that is i(false, true), is empty and no
     * ancestor's config has c set.
     */
    public final boolean n() {
        if (!e && j(4, this).isEmpty()) {
            b04 ancestor = c.v();
            while (ancestor != null) {
                xt6 config = ancestor.x();
                if (config != null && config.c) {
                    break;
                }
                ancestor = ancestor.v();
            }
            // ancestor is null only when the climb ran past the root without a match.
            return ancestor == null;
        }
        return false;
    }

    /**
     * Nothing is merged below a node whose d.d is set. Children are taken without fake nodes. Each
     * non-merging child adds its d to mergedConfig and is then searched in turn, so merging
     * children and everything under them stay out. The order is depth-first: a child's subtree
     * before its next sibling.
     */
    public final void o(ArrayList children, xt6 mergedConfig) {
        if (!d.d) {
            int previousSize = children.size();
            p(children, false);
            int newSize = children.size();

            for (int i = previousSize; i < newSize; i++) {
                du6 child = (du6) children.get(i);
                if (!child.m()) {
                    mergedConfig.d(child.d);
                    child.o(children, mergedConfig);
                }
            }
        }
    }

    /**
     * A fake node returns EmptyList and leaves children unchanged, which ends the loops in e and
     * o. Otherwise real children are appended to the given list, which is also the return value.
     */
    public final List p(ArrayList children, boolean includeFakeNodes) {
        if (e) {
            return EmptyList.INSTANCE;
        }

        c(c, children);

        if (includeFakeNodes) {
            xt6 config = d;

            b05 keyedStorage = config.a;
            Object rawValue = keyedStorage.g(hu6.x);
            eg6 tag = (eg6) (rawValue == null ? null : rawValue);

            // The tag node is appended only when the config has c set and real children exist.
            if (tag != null && config.c && !children.isEmpty()) {
                children.add(b(tag, new m84(tag, (byte) 13)));
            }

            ku6 labelKey = hu6.a;
            // Under the same conditions, the label node is built from mu0.t0 of the stored list
            // and goes first, at index 0. It is skipped when that yields null.
            if (keyedStorage.c(labelKey) && !children.isEmpty() && config.c) {
                Object rawLabels = keyedStorage.g(labelKey);
                List labelList = (List) (rawLabels == null ? null : rawLabels);

                String primaryLabel = labelList != null
                        ? (String) mu0.t0(labelList)
                        : null;

                if (primaryLabel != null) {
                    children.add(0, b(null, new ma(primaryLabel, (byte) 4)));
                }
            }
        }

        return children;
    }
}
