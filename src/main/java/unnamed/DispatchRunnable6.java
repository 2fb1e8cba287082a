/*
 * Packs many small callbacks into one Function0. The constructor stores a target object and a kind
 * byte, and invoke switches on the kind to cast the target and run one action. The actions include
 * toggling or clearing state, returning the target or a wrapper around it, a modifier-tree search,
 * an HTTP/2 ping, a dependency flush and a traced dispatch. Apart from what each case writes into
 * its target, invoke keeps no state between calls.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One Function0 whose action is chosen by kind. The target is cast to a different type in each
 * case, so a mismatched pair throws ClassCastException. Any kind above 28 runs the positioned
 * dispatch.
 */
public final class DispatchRunnable6 extends Lambda implements Function0 {
    /**
     * Selects the switch case in invoke. Values 0 to 28 each have their own case; any other value,
     * negative ones included, falls to the positioned dispatch.
     */
    public final byte kind;
    /**
     * Cast to whatever type the chosen case expects. Each case reads or mutates it, and most
     * action cases return Unit.
     */
    public final Object target;

    public DispatchRunnable6(Object obj, byte b) {
        super(0);
        this.kind = b;
        this.target = obj;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        // i has two roles: it is the 0/1 result flag in cases 15 and 28, and the lifecycle loop
        // index in case 24, so it must start at 0.
        byte b = this.kind;
        int i = 0;
        // Only case 28 assigns result. It stays null unless an anchor is found and is ready.
        Result result = null;

        Unit unit = Unit.INSTANCE;

        Object obj = this.target;
        switch (b) {
            case 0:
                ((ActionHolder) obj).action.invoke();
                return Boolean.TRUE;
            case 1:
                FeatureFlags3.dispatch(((DispatchHolder) obj).channel, null);
                return unit;
            case 2:
                ToggleHolder toggleHolder = (ToggleHolder) obj;
                // Flips the stored Boolean. The state must hold a non-null Boolean, because
                // unboxing null throws.
                toggleHolder.state.setValue(!((Boolean) toggleHolder.state.getValue()).booleanValue());
                return unit;
            case 3:
                WorkRunner.run((PendingWork) obj);
                return unit;
            case 4:
                ((ActionModeHolder) obj).actionMode = null;
                return unit;
            case 5:
                // Forwards to the wrapped function and returns its result unchanged.
                return ((Function0) obj).invoke();
            case 6:
                return (Snapshot) ((SnapshotHolder) obj).state.getValue();
            case 7:
                return (AnnotatedText) obj;
            case 8:
                return ((BitmapDecoder) obj).decode(new BitmapFactory.Options());
            case 9:
                ContextMenuState contextMenuState = (ContextMenuState) obj;
                Status status = Status.Idle;
                contextMenuState.status.setValue(status);
                return unit;
            case 10:
                return ((Flow2) obj).collect();
            case 11:
                return new OrientationSpec((Orientation) obj, 0.0f);
            case 12:
                // Returns the element at index 2. The list needs at least three entries, or get
                // throws IndexOutOfBoundsException.
                return (Integer) ((List) obj).get(2);
            case 13:
                return new LazyWrapper((WrappedSource) obj, (byte) 2);
            case 14:
                ((ConfigEvent2) obj).getConfig();
                return unit;
            // Answers whether a ConfigEvent2 matches kind 7. It searches first the provider's own
            // node and its delegates, then, if none is found there, the descendants. The first
            // ConfigEvent2 reached decides the result, and finding none yields false.
            case 15:
                NodeProvider nodeProvider = (NodeProvider) obj;

                ModifierScope scope = ModifierScope.DEFAULT;
                BaseFragment node = nodeProvider.getNode();
                MutableVector stack = null;
                // While node is non-null, this loop walks the node and its kind-1024 delegates
                // through stack. Once node becomes null, the descendant search below runs once and
                // the loop ends at the return.
                while (true) {
                    if (node == null) {
                        if (!nodeProvider.getNode().isAttached()) {
                            Checks.fail("visitChildren called on an unattached node");
                        }
                        // branches is seeded with the first child, or with the node's children via
                        // pushChildren when there is no child link. It is used as a LIFO stack by
                        // removing the last entry.
                        MutableVector branches = new MutableVector(new BaseFragment[16]);
                        BaseFragment firstChild = nodeProvider.getNode().getChild$ui_release();
                        if (firstChild == null) {
                            NodeUtils.pushChildren(branches, nodeProvider.getNode());
                        } else {
                            branches.add(firstChild);
                        }
                        visitBranches:
                        while (true) {
                            int size = branches.size;
                            if (size == 0) {
                                break;
                            }
                            size--;
                            BaseFragment branch = (BaseFragment) branches.removeAt(size);
                            // A subtree whose aggregate kind set lacks bit 1024 holds no matching
                            // node. Only its children are pushed, and the branch itself is
                            // skipped.
                            if ((branch.getAggregateChildKindSet$ui_release() & 1024) == 0) {
                                NodeUtils.pushChildren(branches, branch);
                                continue;
                            }
                            visitChain:
                            while (true) {
                                if (branch == null) {
                                    continue visitBranches;
                                }
                                // The chain is followed through getChild up to the first node
                                // carrying bit 1024. That node and its delegates are searched, and
                                // reaching null resumes with the next branch.
                                if ((branch.getKindSet$ui_release() & 1024) != 0) {
                                    MutableVector nested = null;
                                    while (branch != null) {
                                        if (branch instanceof ConfigEvent2) {
                                            ConfigEvent2 configEvent2 = (ConfigEvent2) branch;
                                            if (configEvent2.getConfig().enabled) {
                                                // With the config enabled, the node's own hasKind
                                                // decides; otherwise ModifierUtils.matchesKind
                                                // decides under the default scope. Either way, the
                                                // search stops here.
                                                i = configEvent2.hasKind(7) ? 1 : 0;
                                            } else {
                                                i = ModifierUtils.matchesKind(configEvent2, 7, scope) ? 1 : 0;
                                            }
                                            break visitChain;
                                        }
                                        // An aggregate with exactly one kind-1024 delegate is
                                        // replaced by that delegate in place. With two or more,
                                        // all of them go onto nested and are searched one by one;
                                        // e.g. with delegates A and B, both are queued and branch
                                        // becomes null before popNode.
                                        if ((branch.getKindSet$ui_release() & 1024) != 0 && branch instanceof AggregateNode) {
                                            BaseFragment delegate = ((AggregateNode) branch).head;
                                            int count = 0;
                                            for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                                if ((delegate.getKindSet$ui_release() & 1024) != 0) {
                                                    if (++count == 1) {
                                                        branch = delegate;
                                                    } else {
                                                        if (nested == null) {
                                                            nested = new MutableVector(new BaseFragment[16]);
                                                        }
                                                        if (branch != null) {
                                                            nested.add(branch);
                                                            branch = null;
                                                        }
                                                        nested.add(delegate);
                                                    }
                                                }
                                            }
                                            // A single delegate continues the inner loop on that
                                            // delegate without touching nested.
                                            if (count == 1) {
                                                continue;
                                            }
                                        }
                                        branch = NodeUtils.popNode(nested);
                                    }
                                    // When the delegate search ends without a ConfigEvent2, the
                                    // children of this branch are not pushed; the walk moves on to
                                    // the remaining branches.
                                    continue visitBranches;
                                }
                                branch = branch.getChild$ui_release();
                            }
                            break;
                        }
                    } else {
                        // Same delegate expansion as in the descendant search, but using stack,
                        // which persists across outer iterations.
                        if (!(node instanceof ConfigEvent2)) {
                            if ((node.getKindSet$ui_release() & 1024) != 0 && node instanceof AggregateNode) {
                                BaseFragment delegate = ((AggregateNode) node).head;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & 1024) != 0) {
                                        if (++count == 1) {
                                            node = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new BaseFragment[16]);
                                            }
                                            if (node != null) {
                                                stack.add(node);
                                                node = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // With no single delegate to follow, the next node comes from
                            // popNode(stack). A null result switches to the descendant search.
                            node = NodeUtils.popNode(stack);
                            continue;
                        }
                        ConfigEvent2 configEvent2 = (ConfigEvent2) node;
                        if (configEvent2.getConfig().enabled) {
                            i = configEvent2.hasKind(7) ? 1 : 0;
                        } else {
                            i = ModifierUtils.matchesKind(configEvent2, 7, scope) ? 1 : 0;
                        }
                    }
                    // i is still 0 if no ConfigEvent2 was found, which gives false.
                    return Boolean.valueOf(i != 0);
                }
            case 16:
                Http2Connection http2Connection = (Http2Connection) obj;
                try {
                    // Sends a ping frame with ack false and payloads 2 and 0. An IOException from
                    // the writer closes the connection with PROTOCOL_ERROR as both error codes and
                    // the exception as the cause.
                    http2Connection.writer.ping(false, 2, 0);
                } catch (IOException e) {
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    http2Connection.close(errorCode, errorCode, e);
                }
                return unit;
            case 17:
                return ImmediateFutures.immediate(((Deferred) obj).getResult());
            case 18:
                // "input_method" is the Context.INPUT_METHOD_SERVICE name, so this returns the
                // InputMethodManager for the view's context.
                Object systemService = ((View) ((TaggedHolder) obj).primary).getContext().getSystemService("input_method");
                return (InputMethodManager) systemService;
            case 19:
                Object systemService2 = ((View) ((DlnaWizardCallback) obj).view).getContext().getSystemService("input_method");
                return (InputMethodManager) systemService2;
            case 20:
                NodeState nodeState = ((LayoutNode) obj).nodeState;
                // The dirty flag is set every time; the owner is flagged only when one exists.
                nodeState.stateHolder.dirty = true;
                NodeOwner nodeOwner = nodeState.owner;
                if (nodeOwner != null) {
                    nodeOwner.invalidated = true;
                    return unit;
                }
                return unit;
            case 21:
                FlowHolder flowHolder = (FlowHolder) obj;
                // The host is stopped only when enabled reads false and a host is present. When
                // enabled is true, nothing happens.
                if (!((Boolean) flowHolder.enabled.getValue()).booleanValue()) {
                    FlowHost flowHost = flowHolder.host;
                    if (flowHost != null) {
                        flowHost.stop();
                    }
                }
                return unit;
            case 22:
                return new SourceWrapper((Source) obj, Alignment.CENTER);
            case 23:
                return new BaseInputConnection(((InputHolder) obj).view, false);
            case 24:
                // Flushes pending dependency work. The dirty flag is cleared first, then attached
                // layout nodes and attached lifecycles are visited with their paired Slot, and
                // each Lifecycle collected in hashSet gets onUpdate.
                DependencyTracker dependencyTracker = (DependencyTracker) obj;

                MutableVector lifecycleValues = dependencyTracker.lifecycleValues;
                MutableVector lifecycles = dependencyTracker.lifecycles;
                MutableVector layoutValues = dependencyTracker.layoutValues;
                dependencyTracker.dirty = false;
                HashSet hashSet = new HashSet();

                MutableVector layoutNodes = dependencyTracker.layoutNodes;
                Object[] nodes = layoutNodes.content;
                int nodeCount = layoutNodes.size;
                // layoutNodes and layoutValues are parallel vectors read at the same index, so
                // layoutValues needs at least as many entries as layoutNodes. Detached nodes are
                // skipped but still cleared below.
                for (int index = 0; index < nodeCount; index++) {
                    LayoutNode layoutNode = (LayoutNode) nodes[index];
                    Slot slot = (Slot) layoutValues.content[index];
                    if (((BaseFragment) layoutNode.coordinator.node).isAttached()) {
                        DependencyTracker.visit((BaseFragment) layoutNode.coordinator.node, slot, hashSet);
                    }
                }
                // Both vectors are cleared after the pass, so each queued entry is visited at most
                // once per flush.
                layoutNodes.clear();
                layoutValues.clear();
                Object[] lifecycleArray = lifecycles.content;
                int lifecycleCount = lifecycles.size;
                while (i < lifecycleCount) {
                    Lifecycle lifecycle = (Lifecycle) lifecycleArray[i];
                    Slot slot2 = (Slot) lifecycleValues.content[i];
                    if (lifecycle.isAttached()) {
                        DependencyTracker.visit(lifecycle, slot2, hashSet);
                    }
                    i++;
                }
                lifecycles.clear();
                lifecycleValues.clear();

                // The HashSet removes duplicates, so a Lifecycle reached from several nodes gets
                // onUpdate only once, in no fixed order.
                for (Lifecycle updated : (HashSet<Lifecycle>) hashSet) {
                    updated.onUpdate();
                }
                return unit;
            case 25:
                return ((ValueHolder) obj).value;
            case 26:
                return ((ComposableBuilder) obj).build();
            case 27:
                Function1 function1 = (Function1) obj;

                // NodeCoordinator.shared is one shared holder. The function writes its fields,
                // then the outline is rebuilt from its shape, size, layoutDirection and density,
                // so those fields must be set before the outline step.
                DrawContextHolder drawContextHolder = NodeCoordinator.shared;
                function1.invoke(drawContextHolder);
                drawContextHolder.outline = drawContextHolder.shape.createOutline_Pq9zytI(drawContextHolder.size, drawContextHolder.layoutDirection, drawContextHolder.density);
                return unit;
            case 28:
                PopupHolder popupHolder = (PopupHolder) obj;

                // Only an anchor that is both found and ready counts.
                Result findAnchor = PopupHolder.findAnchor(popupHolder);
                if (findAnchor != null && findAnchor.isReady()) {
                    result = findAnchor;
                }
                // i is 0 here, so the result is true only when a ready anchor exists and
                // getPopupContentSize_bOM6tXw returns non-null; otherwise it is false.
                boolean z = (result == null || popupHolder.getPopupContentSize_bOM6tXw() == null) ? i != 0 : true;

                return Boolean.valueOf(z);
            default:
                PositionedDispatcher dispatcher = (PositionedDispatcher) obj;
                // pendingDispatch is cleared before dispatching. The try/finally keeps
                // Trace.beginSection and Trace.endSection paired even if dispatchOnPositioned
                // throws.
                dispatcher.pendingDispatch = null;
                Trace.beginSection("OnPositionedDispatch");
                try {
                    dispatcher.dispatchOnPositioned();
                } finally {
                    Trace.endSection();
                }
                return unit;
        }
    }
}
