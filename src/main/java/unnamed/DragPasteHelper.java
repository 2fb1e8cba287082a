/*
 * Routes drops and clipboard pastes on a ContentView to the receiver that TagRegistry holds for
 * it, only below API 31. Both methods return false when they do not act on the event.
 * scrollableModifier separately builds a scroll chain inside a composition and reuses a remembered
 * ScrollModifierImpl when shared state is present.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.DragEvent;

public abstract class DragPasteHelper {
    public static boolean handleDrop(ContentView contentView, DragEvent dragEvent) {
        Object obj;
        int sdkInt = Build.VERSION.SDK_INT;
        // Drops are handled only on API 24 to 30 and only when the drag carries no local state,
        // which is what Android reports to a drag begun outside the current activity.
        if (sdkInt < 31 && sdkInt >= 24 && dragEvent.getLocalState() == null) {
            Object receiver = TagRegistry.getReceiver(contentView);
            if (receiver != null) {
                Context context = contentView.getContext();
                // Unwraps ContextWrapper layers until an Activity appears; reaching a context that
                // is not a ContextWrapper ends the search with no activity.
                while (true) {
                    if (!(context instanceof ContextWrapper)) {
                        obj = null;
                        break;
                    }
                    if (context instanceof Activity) {
                        obj = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (obj == null) {
                    Log.i("ReceiveContent", "Can't handle drop: no activity: view=" + contentView);
                    return false;
                } else if (dragEvent.getAction() == 1) {
                    return false;
                } else if (dragEvent.getAction() != 3) {
                    return false;
                } else {
                    return DropDispatcher.dispatchDrop(dragEvent, contentView, (Activity) obj);
                }
            }
        }
        return false;
    }

    public static boolean handlePaste(ContentView contentView, int i) {
        ClipContentBuilder clipContentBuilder;
        int flags;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 31) {
            return false;
        }
        Object receiver = TagRegistry.getReceiver(contentView);
        // 16908322: android.R.id.paste, 16908337: android.R.id.pasteAsPlainText
        if (receiver != null && (i == 16908322 || i == 16908337)) {
            ClipboardManager clipboardManager = (ClipboardManager) contentView.getContext().getSystemService("clipboard");
            ClipData primaryClip = clipboardManager == null ? null : clipboardManager.getPrimaryClip();
            // A missing or empty clip skips the build but still returns true, so the menu action
            // counts as handled even when nothing is pasted.
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                if (sdkInt >= 31) {
                    clipContentBuilder = new ClipBuilder31(primaryClip, 1);
                } else {
                    ClipBuilderLegacy clipBuilderLegacy = new ClipBuilderLegacy();
                    clipBuilderLegacy.clip = primaryClip;
                    clipBuilderLegacy.flags = 1;
                    clipContentBuilder = clipBuilderLegacy;
                }
                // Plain paste sends flags 0 and paste as plain text sends 1, which lets the
                // receiver tell the two menu items apart.
                if (i == 16908322) {
                    flags = 0;
                } else {
                    flags = 1;
                }
                clipContentBuilder.setFlags(flags);
                TagRegistry.applyContent(contentView, clipContentBuilder.build());
            }
            return true;
        }
        return false;
    }

    public static final CoroutineDispatcher scrollableModifier(CoroutineDispatcher receiver, InteractionSource interactionSource, Orientation orientation, boolean reverseScrolling, FlingBehavior flingBehavior, OverscrollEffect overscrollEffect, ScrollConfig scrollConfig, Composer2 composer, int i) {
        ScrollConfig config;
        boolean areEqual;
        ScrollModifierFactory scrollModifierFactory;
        boolean z;
        int i2 = i;
        // When bit 64 of i is set, scrollConfig is treated as not supplied and null is passed on
        // instead.
        if ((i2 & 64) != 0) {
            config = null;
        } else {
            config = scrollConfig;
        }
        ResourceKey contextLocal = ComposeLocals.contextLocal;
        Context context = (Context) ((Composer) composer).consume(contextLocal);
        SharedState sharedKt = (SharedState) ((Composer) composer).consume(SharedHolder.shared);
        // The remembered ScrollModifierImpl is rebuilt only when context or shared state changed
        // or the slot is still empty. Each branch opens its own fixed group key, which keeps the
        // slot layout stable when switching between them.
        if (sharedKt != null) {
            ((Composer) composer).startReplaceableGroup(1586021609);
            areEqual = ((Composer) composer).changed(context) | ((Composer) composer).changed(sharedKt);
            Object remembered = ((Composer) composer).rememberedValue();
            if (areEqual || remembered == EmptySlots.Empty) {
                remembered = new ScrollModifierImpl(context, sharedKt);
                ((Composer) composer).updateRememberedValue(remembered);
            }
            scrollModifierFactory = (ScrollModifierImpl) remembered;
            ((Composer) composer).endReplaceableGroup(false);
        } else {
            ((Composer) composer).startReplaceableGroup(1586120933);
            ((Composer) composer).endReplaceableGroup(false);
            scrollModifierFactory = ModeKind.DEFAULT_FACTORY;
        }
        // Vertical adds ioDispatcher and any other orientation adds mainDispatcher, ahead of the
        // factory's element.
        CoroutineDispatcher and = receiver.then(orientation == Orientation.Vertical ? CoroutineDispatchers.ioDispatcher : CoroutineDispatchers.mainDispatcher).then(scrollModifierFactory.create());
        // The flag is false only for non-vertical scrolling in a right-to-left layout: Rtl with
        // Horizontal gives false, Rtl with Vertical gives true.
        if (((LayoutDirection) ((Composer) composer).consume(DirectionLocals.layoutDirectionLocal)) == LayoutDirection.Rtl && orientation != Orientation.Vertical) {
            z = false;
        } else {
            z = true;
        }
        return androidx.compose.foundation.gestures.a.a(and, interactionSource, orientation, scrollModifierFactory, reverseScrolling, z, flingBehavior, overscrollEffect, config);
    }
}
