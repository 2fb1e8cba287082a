package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;

import java.util.Objects;

public abstract class AppStateUtil {
    /**
     * Emits a node with the default layout policy, the current local values and the given modifier.
     */
    public static final void applyState(Composer2 composer, UiModifier modifier) {
        LayoutPolicy policy = LayoutPolicy.DEFAULT;
        int keyHash = DataUtils.hashCodeOf(composer);
        UiModifier materialized = ModifierSupport.materialize(composer, modifier);
        LocalValueMap locals = ((NodeComposer) composer).currentLocals();
        UiNode.Companion.getClass();
        NodeConstructor constructor = UiNodeOps.constructor;
        NodeComposer nodeComposer = (NodeComposer) composer;
        // A new node is created only while inserting. Otherwise the node already at this position
        // is reused.
        nodeComposer.startReusableNode();
        if (nodeComposer.inserting) {
            nodeComposer.createNode(constructor);
        } else {
            nodeComposer.useNode();
        }
        StateUtils.updateValue(composer, UiNodeOps.setMeasurePolicy, policy);
        StateUtils.updateValue(composer, UiNodeOps.setLocals, locals);
        StateUtils.updateValue(composer, UiNodeOps.setModifier, materialized);
        NodeUpdate keyHashUpdate = UiNodeOps.setKeyHash;
        // The key hash is reapplied only on insert or when the remembered value differs, which
        // skips redundant updates.
        if (nodeComposer.inserting || !AppUtils.equalsNullable(nodeComposer.rememberedValue(), keyHash)) {
            FormatUtils.applyKeyHash(keyHash, nodeComposer, keyHash, keyHashUpdate);
        }
        // Closes the node opened by startReusableNode, so both calls must stay paired.
        nodeComposer.end(true);
    }

    /**
     * Returns the current account user
     */
    public static String getCurrentUser(Context context) {
        // Throws NullPointerException on a null context before preferences are read.
        context.getClass();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when no user has been stored.
        return sharedPreferences.getString("currentUser", null);
    }

    /**
     * Creates and returns a local or network-based session
     */
    public static LocalMediaContext createSession(int type, Context context, String user) {
        context.getClass();
        LocalMediaContext ctx = null;
        if (context instanceof LocalMediaContext) {
            ctx = (LocalMediaContext) context;
        }
        if (ctx != null) {
            ctx.checkPermissions();
        }
        Context localContext;
        // Falls back to the application context when the context is not a LocalMediaContext or has
        // no base context.
        if (ctx == null || (localContext = ctx.getBaseContext()) == null) {
            localContext = context.getApplicationContext();
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(localContext);

        String uri = LocalMediaUtils.imageContentUri;
        // Type 1 means network, 4 means DLNA and 2 means storage. Any other type gives null.
        String user2 = type == 1
                ? "active_network"
                : type == 4 ? "active_dlna" : type == 2 ? "active_storage" : null;

        SysInfoCache idHandler = new SysInfoCache(
                Objects.requireNonNull(sharedPreferences),
                user, user2, ctx != null ? ctx.state : null
        );
        idHandler.checkAccountUnchanged();

        boolean isStorage = type == 2;
        // only storage sessions can be local, either by the selected tab or by the hosting view
        boolean localSelected = isStorage
                && (ctx != null && ctx.localTabSelected
                || context instanceof LocalViewHost && AlbumViewUtils.isLocalDeviceView(context));

        return new LocalMediaContext(
                Objects.requireNonNull(localContext),
                idHandler,
                isStorage ? MediaStoreHelper.getPermissions(localContext) : null,
                localSelected
        );
    }

    /**
     * Whether the context is a LocalMediaContext with its local tab selected
     */
    public static boolean isReadOnly(Context context) {
        context.getClass();
        LocalMediaContext ctx = null;
        if (context instanceof LocalMediaContext) {
            ctx = (LocalMediaContext) context;
        }
        return ctx != null && ctx.localTabSelected;
    }

    /**
     * Runs the permission check when the context is a LocalMediaContext
     */
    public static void flushDeferred(Context context) {
        context.getClass();
        LocalMediaContext ctx = null;
        if (context instanceof LocalMediaContext) {
            ctx = (LocalMediaContext) context;
        }
        if (ctx != null) {
            ctx.checkPermissions();
        }
    }
}
