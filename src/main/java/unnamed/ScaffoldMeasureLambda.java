/*
 * A two-argument function that either measures a scaffold or recomposes one, chosen by the kind
 * byte each constructor sets. Kind 0 measures the top bar, snackbar, fab, bottom bar and main
 * content slots against the incoming constraints, works out the fab placement and the fab and
 * snackbar offsets, and hands all placeables and offsets to a layout lambda. Kinds 1 and 2 call
 * the scaffold layout again with the stored slots: kind 1 always passes flags from
 * DensityUtils.changedFlags(1), and kind 2 passes 0 but can return early depending on its int
 * argument and the composer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ScaffoldMeasureLambda extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 measures, 1 and 2 recompose. It is fixed by the constructor
     * that ran.
     */
    public final byte kind;
    /**
     * Fab position code; see the placement switch in the measure branch.
     */
    public final byte alignment;
    public final Function2 topBarContent;
    public final ColorSpec contentWrapper;
    public final Function2 snackbarContent;
    public final Function2 fabContent;
    /**
     * Read as an insets object in the measure branch and cast to a state holder in kind 2.
     */
    public final zj8 scaffoldState;
    public final Function2 bottomBarContent;

    /**
     * Builds a kind 1 instance; the alignment int is narrowed to a byte, so only its low eight
     * bits are kept.
     */
    public ScaffoldMeasureLambda(int alignment, Function2 topBarContent, ColorSpec contentWrapper, Function2 snackbarContent, Function2 fabContent, zj8 scaffoldState, Function2 bottomBarContent, int flags) {
        super(2);
        this.kind = (byte) 1;
        this.alignment = (byte) alignment;
        this.topBarContent = topBarContent;
        this.contentWrapper = contentWrapper;
        this.snackbarContent = snackbarContent;
        this.fabContent = fabContent;
        this.scaffoldState = scaffoldState;
        this.bottomBarContent = bottomBarContent;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        zj8 insets = this.scaffoldState;
        switch (kind) {
            case 0: {
                fj7 scope = (fj7) first;
                long constraints = ((p51) second).a;
                int width = p51.h(constraints);
                int height = p51.g(constraints);
                // These derived constraints measure the top bar, bottom bar and main content;
                // snackbar and fab measure with them further offset by the insets.
                long looseConstraints = p51.a(0, 0, 0, 0, 10, constraints);
                // Each slot is subcomposed on its own and every returned measurable is measured;
                // the tallest placeable gives the slot height, or 0 when the slot yields none.
                List topBarMeasurables = scope.t(ScaffoldSlot.TopBar, this.topBarContent);
                ArrayList topBarPlaceables = new ArrayList(topBarMeasurables.size());
                int topBarCount = topBarMeasurables.size();
                for (int i = 0; i < topBarCount; i++) {
                    topBarPlaceables.add(((MeasureContext) topBarMeasurables.get(i)).measure(looseConstraints));
                }
                Object tallestTopBar = null;
                if (topBarPlaceables.isEmpty()) {
                    tallestTopBar = null;
                } else {
                    // A linear scan keeps the first placeable of greatest height, and ties keep
                    // the earlier one because the comparison is strict; for example, heights 40,
                    // 56, 56 select the second.
                    Iterator it = topBarPlaceables.iterator();
                    Object best = it.next();
                    if (!it.hasNext()) {
                        tallestTopBar = best;
                    } else {
                        int bestHeight = ((cq5) best).b;
                        do {
                            Object candidate = it.next();
                            int candidateHeight = ((cq5) candidate).b;
                            if (bestHeight < candidateHeight) {
                                best = candidate;
                                bestHeight = candidateHeight;
                            }
                        } while (it.hasNext());
                        tallestTopBar = best;
                    }
                }
                cq5 topBar = (cq5) tallestTopBar;
                int topBarHeight = topBar != null ? topBar.b : 0;
                List snackbarMeasurables = scope.t(ScaffoldSlot.Snackbar, this.snackbarContent);
                ArrayList snackbarPlaceables = new ArrayList(snackbarMeasurables.size());
                int snackbarCount = snackbarMeasurables.size();
                for (int i = 0; i < snackbarCount; i++) {
                    // Snackbars measure with the loose constraints shrunk by negative offsets from
                    // the insets object: the sum of two direction-dependent values for the first
                    // argument and insets.c(scope) for the second.
                    snackbarPlaceables.add(((MeasureContext) snackbarMeasurables.get(i)).measure(Offsets.offset(-insets.d(scope, scope.getLayoutDirection()) - insets.b(scope, scope.getLayoutDirection()), -insets.c(scope), looseConstraints)));
                }
                Object tallestSnackbar = null;
                if (snackbarPlaceables.isEmpty()) {
                    tallestSnackbar = null;
                } else {
                    Iterator it = snackbarPlaceables.iterator();
                    Object best = it.next();
                    if (!it.hasNext()) {
                        tallestSnackbar = best;
                    } else {
                        int bestHeight = ((cq5) best).b;
                        do {
                            Object candidate = it.next();
                            int candidateHeight = ((cq5) candidate).b;
                            if (bestHeight < candidateHeight) {
                                best = candidate;
                                bestHeight = candidateHeight;
                            }
                        } while (it.hasNext());
                        tallestSnackbar = best;
                    }
                }
                cq5 snackbar = (cq5) tallestSnackbar;
                int snackbarHeight = snackbar != null ? snackbar.b : 0;
                // The widest snackbar, found by the same strict scan on width, sets the snackbar
                // width given to the layout; it need not be the same placeable as the tallest.
                Object widestSnackbar = null;
                if (snackbarPlaceables.isEmpty()) {
                    widestSnackbar = null;
                } else {
                    Iterator it = snackbarPlaceables.iterator();
                    Object best = it.next();
                    if (!it.hasNext()) {
                        widestSnackbar = best;
                    } else {
                        int bestWidth = ((cq5) best).a;
                        do {
                            Object candidate = it.next();
                            int candidateWidth = ((cq5) candidate).a;
                            if (bestWidth < candidateWidth) {
                                best = candidate;
                                bestWidth = candidateWidth;
                            }
                        } while (it.hasNext());
                        widestSnackbar = best;
                    }
                }
                cq5 wideSnackbar = (cq5) widestSnackbar;
                int snackbarWidth = wideSnackbar != null ? wideSnackbar.a : 0;
                List fabMeasurables = scope.t(ScaffoldSlot.Fab, this.fabContent);
                ArrayList fabPlaceables = new ArrayList(fabMeasurables.size());
                int fabCount = fabMeasurables.size();
                for (int i = 0; i < fabCount; i++) {
                    cq5 fab = ((MeasureContext) fabMeasurables.get(i)).measure(Offsets.offset(-insets.d(scope, scope.getLayoutDirection()) - insets.b(scope, scope.getLayoutDirection()), -insets.c(scope), looseConstraints));
                    // A fab measured with zero width or zero height is dropped, so a slot holding
                    // only empty fabs produces no placement.
                    if (fab.b == 0 || fab.a == 0) {
                        fab = null;
                    }
                    if (fab != null) {
                        fabPlaceables.add(fab);
                    }
                }
                byte fabPosition = this.alignment;
                ScaffoldPlacement placement = null;
                // A placement exists only when at least one fab has nonzero size; its x comes from
                // the widest fab and its height from the tallest.
                if (!fabPlaceables.isEmpty()) {
                    Object widestFab = null;
                    if (fabPlaceables.isEmpty()) {
                        widestFab = null;
                    } else {
                        Iterator it = fabPlaceables.iterator();
                        Object best = it.next();
                        if (!it.hasNext()) {
                            widestFab = best;
                        } else {
                            int bestWidth = ((cq5) best).a;
                            do {
                                Object candidate = it.next();
                                int candidateWidth = ((cq5) candidate).a;
                                if (bestWidth < candidateWidth) {
                                    best = candidate;
                                    bestWidth = candidateWidth;
                                }
                            } while (it.hasNext());
                            widestFab = best;
                        }
                    }
                    int fabWidth = ((cq5) widestFab).a;
                    Object tallestFab = null;
                    if (fabPlaceables.isEmpty()) {
                        tallestFab = null;
                    } else {
                        Iterator it = fabPlaceables.iterator();
                        Object best = it.next();
                        if (!it.hasNext()) {
                            tallestFab = best;
                        } else {
                            int bestHeight = ((cq5) best).b;
                            do {
                                Object candidate = it.next();
                                int candidateHeight = ((cq5) candidate).b;
                                if (bestHeight < candidateHeight) {
                                    best = candidate;
                                    bestHeight = candidateHeight;
                                }
                            } while (it.hasNext());
                            tallestFab = best;
                        }
                    }
                    int fabHeight = ((cq5) tallestFab).b;
                    // 0: start edge; 2 and 3: end edge; anything else: centered
                    int fabX = fabPosition;
                    if (fabX == 0) {
                        // Example with m = scope.T(16.0F), width 400 and fab width 56: at the
                        // start edge x is m in left-to-right layouts and 400 - m - 56 otherwise;
                        // the end edge mirrors this, and the centered case gives (400 - 56) / 2 =
                        // 172.
                        fabX = scope.getLayoutDirection() == lz3.Ltr ? scope.T(16.0F) : (width - scope.T(16.0F)) - fabWidth;
                    } else if (fabX == 2 || fabX == 3) {
                        fabX = scope.getLayoutDirection() != lz3.Ltr ? scope.T(16.0F) : (width - scope.T(16.0F)) - fabWidth;
                    } else {
                        fabX = (width - fabWidth) / 2;
                    }
                    placement = new ScaffoldPlacement(fabX, fabHeight, (byte) 1);
                }
                // The bottom bar is wrapped in an aligned-content lambda and a ColorSpec before it
                // is subcomposed and measured with the loose constraints.
                AlignedContentLambda bottomBarLambda = new AlignedContentLambda(this.bottomBarContent, (byte) 2);
                ColorSpec bottomBarWrapper = new ColorSpec(-2146438447, bottomBarLambda, true);
                List bottomBarMeasurables = scope.t(ScaffoldSlot.BottomBar, bottomBarWrapper);
                ArrayList bottomBarPlaceables = new ArrayList(bottomBarMeasurables.size());
                int bottomBarCount = bottomBarMeasurables.size();
                for (int i = 0; i < bottomBarCount; i++) {
                    bottomBarPlaceables.add(((MeasureContext) bottomBarMeasurables.get(i)).measure(looseConstraints));
                }
                Object tallestBottomBar = null;
                if (bottomBarPlaceables.isEmpty()) {
                    tallestBottomBar = null;
                } else {
                    Iterator it = bottomBarPlaceables.iterator();
                    Object best = it.next();
                    if (!it.hasNext()) {
                        tallestBottomBar = best;
                    } else {
                        int bestHeight = ((cq5) best).b;
                        do {
                            Object candidate = it.next();
                            int candidateHeight = ((cq5) candidate).b;
                            if (bestHeight < candidateHeight) {
                                best = candidate;
                                bestHeight = candidateHeight;
                            }
                        } while (it.hasNext());
                        tallestBottomBar = best;
                    }
                }
                cq5 bottomBar = (cq5) tallestBottomBar;
                // Stays null rather than 0 when there is no bottom bar placeable, and the offsets
                // below treat the two cases differently.
                Integer bottomBarHeight = bottomBar != null ? Integer.valueOf(bottomBar.b) : null;
                Integer fabOffset = null;
                if (placement != null) {
                    // With no bottom bar, or with position code 3, the fab offset is m + fab
                    // height + insets.c(scope); otherwise it sits over the bar: fab height 56, bar
                    // 80 and margin m give 56 + 80 + m.
                    if (bottomBarHeight == null || fabPosition == 3) {
                        fabOffset = Integer.valueOf(scope.T(16.0F) + placement.height + insets.c(scope));
                    } else {
                        fabOffset = Integer.valueOf(placement.height + bottomBarHeight.intValue() + scope.T(16.0F));
                    }
                }
                // The snackbar offset adds the snackbar height to the fab offset if there is one,
                // else to the bottom bar height, else to insets.c(scope), and is 0 when no
                // snackbar has height; for example, 48 over a fab offset of 152 gives 200.
                int snackbarOffset = snackbarHeight != 0 ? snackbarHeight + (fabOffset != null ? fabOffset.intValue() : bottomBarHeight != null ? bottomBarHeight.intValue() : insets.c(scope)) : 0;
                // Main content is subcomposed last because its lambda takes the measured top and
                // bottom bar placeables and heights.
                ScaffoldContentLambda contentLambda = new ScaffoldContentLambda(this.scaffoldState, scope, topBarPlaceables, topBarHeight, bottomBarPlaceables, bottomBarHeight, this.contentWrapper);
                ColorSpec mainWrapper = new ColorSpec(-1213360416, contentLambda, true);
                List contentMeasurables = scope.t(ScaffoldSlot.MainContent, mainWrapper);
                ArrayList contentPlaceables = new ArrayList(contentMeasurables.size());
                int contentCount = contentMeasurables.size();
                for (int i = 0; i < contentCount; i++) {
                    contentPlaceables.add(((MeasureContext) contentMeasurables.get(i)).measure(looseConstraints));
                }
                ScaffoldLayoutLambda layout = new ScaffoldLayoutLambda(contentPlaceables, topBarPlaceables, snackbarPlaceables, bottomBarPlaceables, placement, width, snackbarWidth, this.scaffoldState, scope, height, snackbarOffset, bottomBarHeight, fabPlaceables, fabOffset);
                // The measured width and height, every placeable list and each computed offset go
                // into the layout lambda passed to scope.w.
                return scope.w(width, height, h52.a, layout);
            }
            case 1: {
                xz0 composer = (xz0) first;
                ((Number) second).intValue();
                Function2 bottomBar = this.bottomBarContent;
                // Kind 1 calls the scaffold layout again with its stored slots and
                // DensityUtils.changedFlags(1) as flags, whatever int it was given.
                ScaffoldHelper.scaffoldLayout(this.alignment, this.topBarContent, this.contentWrapper, this.snackbarContent, this.fabContent, this.scaffoldState, bottomBar, composer, DensityUtils.changedFlags(1));
                return unit;
            }
            default: {
                xz0 composer = (xz0) first;
                // When the low two bits of the int argument equal 2 and the composer's B() check
                // passes, S() is called and the method returns without calling the layout.
                if ((((Number) second).intValue() & 3) == 2) {
                    h01 composerImpl = (h01) composer;
                    if (composerImpl.B()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Only the state-holder constructor sets kind 2, so this cast holds for any
                // instance reaching this branch.
                ScaffoldStateHolder holder = (ScaffoldStateHolder) insets;
                Function2 bottomBar = this.bottomBarContent;
                ScaffoldHelper.scaffoldLayout(this.alignment, this.topBarContent, this.contentWrapper, this.snackbarContent, this.fabContent, holder, bottomBar, composer, 0);
                return unit;
            }
        }
    }

    /**
     * Builds a kind 2 instance that keeps the holder in the shared state field.
     */
    public ScaffoldMeasureLambda(int alignment, Function2 topBarContent, ColorSpec contentWrapper, Function2 snackbarContent, Function2 fabContent, ScaffoldStateHolder holder, Function2 bottomBarContent) {
        super(2);
        this.kind = (byte) 2;
        this.alignment = (byte) alignment;
        this.topBarContent = topBarContent;
        this.contentWrapper = contentWrapper;
        this.snackbarContent = snackbarContent;
        this.fabContent = fabContent;
        this.scaffoldState = holder;
        this.bottomBarContent = bottomBarContent;
    }

    /**
     * Builds a kind 0 measuring instance; its arguments come in a different order from the other
     * two constructors.
     */
    public ScaffoldMeasureLambda(Function2 topBarContent, Function2 snackbarContent, Function2 fabContent, int alignment, zj8 scaffoldState, Function2 bottomBarContent, ColorSpec contentWrapper) {
        super(2);
        this.kind = (byte) 0;
        this.topBarContent = topBarContent;
        this.snackbarContent = snackbarContent;
        this.fabContent = fabContent;
        this.alignment = (byte) alignment;
        this.scaffoldState = scaffoldState;
        this.bottomBarContent = bottomBarContent;
        this.contentWrapper = contentWrapper;
    }
}
