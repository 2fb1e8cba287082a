/*
 * Reads and clears slideshow data stored per scope key in the photo_index_scope table. Both
 * operations go through AnalyticsLogger.performBlocking on the same AppDatabase, and each one
 * blocks until its query finishes.
 */
package unnamed;

import java.util.List;

import com.bravazo.sharedlibrary.database.AppDatabase;

public final class SlideshowScopeDao {
    public final EntityAdapter mapper;
    public final AppDatabase database;

    public SlideshowScopeDao(AppDatabase database) {
        this.database = database;
        this.mapper = new EntityAdapter((byte) 3);
    }

    public final Scope2 getSlideshowForScope(String str) {
        // A null scope key throws NullPointerException before any database work.
        str.getClass();
        // The scope key goes into a PhotoIndexQuery. The two flags passed here are the reverse of
        // those used by the update below.
        return (Scope2) AnalyticsLogger.performBlocking(this.database, true, false, new PhotoIndexQuery(str, (byte) 4));
    }

    public final void clearSlideshowForScopes(List list) {
        // Nulls the four slideshow columns for every row whose scope_key is in the list.
        StringBuilder builder = StringBuilders.builderOf("UPDATE photo_index_scope SET slideshow_identities = NULL, slideshow_order_signature = NULL, slideshow_settings_key = NULL, slideshow_identity_source_signature = NULL WHERE scope_key IN (");
        // Adds one placeholder per list element, so a list of three keys yields three bound
        // parameters.
        IntCompare.appendPlaceholders(list.size(), builder);
        builder.append(")");
        // The list is passed alongside the SQL so its keys can be bound to those placeholders in
        // order.
        AnalyticsLogger.performBlocking(this.database, false, true, new ScopeUpdateQuery(builder.toString(), list, (byte) 0));
    }
}
