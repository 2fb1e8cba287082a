/*
 * Implements a one-argument function whose behaviour depends on kind. Kind 0 maps a key event to a
 * direction code and tries to move focus through the owner's focus owner. For codes 1 and 2 that
 * fail there, it searches the root view for a view outside the owner and hands it focus with the
 * owner's embedded focus rectangle, then makes a second attempt inside the owner. Kind 1 runs a
 * block on the owner's handler thread, and any other kind builds a jh from the owner.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeyEventFocusHandler extends cz3 implements Function1 {
    /**
     * Picks the branch in invoke: 0 handles key events, 1 schedules a block, and any other value
     * builds a jh.
     */
    public final byte kind;
    public final sd owner;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                KeyEvent keyEvent = ((lx3) obj).a;
                // The key is compared against the kx3 constants in order, and the first match sets
                // the direction code; an unmatched key leaves it null, so invoke returns FALSE.
                long key = nx3.b(keyEvent);
                zm2 focusDirection;
                if (kx3.a(key, kx3.c)) {
                    focusDirection = new zm2(2);
                } else if (kx3.a(key, kx3.d)) {
                    focusDirection = new zm2(1);
                } else if (kx3.a(key, kx3.j)) {
                    // Holding Shift with this key picks 2 instead of 1, so the same key moves
                    // focus both ways.
                    int tabDirection = keyEvent.isShiftPressed() ? 2 : 1;
                    focusDirection = new zm2(tabDirection);
                } else if (kx3.a(key, kx3.h)) {
                    focusDirection = new zm2(4);
                } else if (kx3.a(key, kx3.g)) {
                    focusDirection = new zm2(3);
                } else if (kx3.a(key, kx3.e) || kx3.a(key, kx3.m)) {
                    focusDirection = new zm2(5);
                } else if (kx3.a(key, kx3.f) || kx3.a(key, kx3.n)) {
                    focusDirection = new zm2(6);
                } else if (kx3.a(key, kx3.i) || kx3.a(key, kx3.k) || kx3.a(key, kx3.o)) {
                    focusDirection = new zm2(7);
                } else if (kx3.a(key, kx3.b) || kx3.a(key, kx3.l)) {
                    focusDirection = new zm2(8);
                } else {
                    focusDirection = null;
                }
                if (focusDirection != null) {
                    int direction = focusDirection.a;
                    // Focus is moved only when nx3.c reports 2; any other value falls through to
                    // FALSE and the event is not consumed.
                    if (nx3.c(keyEvent) == 2) {
                        Integer androidDirection = zga.d(direction);
                        v66 embeddedViewFocusRect = this.owner.getEmbeddedViewFocusRect();
                        mn2 focusOwner = this.owner.getFocusOwner();
                        md onFocused = new md(focusDirection, (byte) 1);
                        Boolean moved = ((pn2) focusOwner).e(direction, embeddedViewFocusRect, onFocused);
                        // A null answer counts as success, the same as true, and both consume the
                        // event.
                        if (moved != null ? moved.booleanValue() : true) {
                            return Boolean.TRUE;
                        }
                        // Only codes 1 and 2 get the outside search and retry; other failed
                        // directions return FALSE.
                        if (direction == 1 || direction == 2) {
                            // Look for an Android view outside this owner to hand focus to
                            if (androidDirection != null) {
                                int androidDirectionValue = androidDirection;
                                cn2 focusFinder = (cn2) cn2.f.get();
                                View view = this.owner;
                                search:
                                while (true) {
                                    if (view == null) {
                                        view = null;
                                        break;
                                    }
                                    View rootView = this.owner.getRootView();
                                    view = focusFinder.b(androidDirectionValue, view, (ViewGroup) rootView);
                                    if (view == null) {
                                        continue;
                                    }
                                    if (view.equals(this.owner)) {
                                        break;
                                    }
                                    for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                                        if (parent == this.owner) {
                                            continue search;
                                        }
                                    }
                                    break;
                                }
                                if (op3.e(view, this.owner)) {
                                    view = null;
                                }
                                if (view != null) {
                                    Rect rect;
                                    if (embeddedViewFocusRect != null) {
                                        rect = tg9.c(embeddedViewFocusRect);
                                    } else {
                                        rect = null;
                                    }
                                    // Without a rectangle the handoff cannot be positioned, so h.t
                                    // is called and null is returned instead of a Boolean.
                                    if (rect == null) {
                                        h.t("Invalid rect");
                                        return null;
                                    }
                                    View rootView = this.owner.getRootView();
                                    ViewGroup viewGroup = (ViewGroup) rootView;
                                    // Moves the rectangle from the owner's coordinates into the
                                    // root's, then into the target view's, so the target gets it
                                    // in its own frame.
                                    viewGroup.offsetDescendantRectToMyCoords(this.owner, rect);
                                    viewGroup.offsetRectIntoDescendantCoords(view, rect);
                                    if (zga.c(view, androidDirection, rect)) {
                                        return Boolean.TRUE;
                                    }
                                }
                            }
                            // If pn2.b reports false the event is still consumed. Otherwise a
                            // second attempt runs inside the owner with no rectangle and an md
                            // built with byte 0, and a null result again counts as success.
                            if (!((pn2) this.owner.getFocusOwner()).b(direction, false, false)) {
                                return Boolean.TRUE;
                            }
                            mn2 focusOwner2 = this.owner.getFocusOwner();
                            md onFocused2 = new md(focusDirection, (byte) 0);
                            Boolean movedInside = ((pn2) focusOwner2).e(direction, null, onFocused2);
                            return movedInside != null ? movedInside.booleanValue() : true;
                        }
                        return Boolean.FALSE;
                    }
                }
                return Boolean.FALSE;
            }
            case 1: {
                Function0 block = (Function0) obj;
                Handler handler = this.owner.getHandler();
                // Runs the block inline on the handler's looper and posts it otherwise. On a
                // thread without a looper and with no handler, both sides are null, so the block
                // runs inline. On a looper thread with no handler, the block is not run.
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    block.invoke();
                } else {
                    Handler handler2 = this.owner.getHandler();
                    if (handler2 != null) {
                        handler2.post(new c8(block, (byte) 1));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                bb1 scope = (bb1) obj;
                return new jh(this.owner, this.owner.getTextInputService(), scope);
            }
        }
    }

    public KeyEventFocusHandler(sd owner, byte kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }
}
