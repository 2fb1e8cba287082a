/*
 * Holds two captured objects and a kind byte, and when invoked with one argument runs one of five
 * actions. Kind 0 recovers from a failed in-app purchase login. Kind 1 batches photo_index rows on
 * one prepared statement, kinds 2 and 3 upsert a single record through a TransactionHost DAO, and
 * kind 4 writes a scope through a mapper. Every path returns Unit.
 */
package unnamed;

import android.content.Context;

import com.revenuecat.purchases.PurchasesError;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument function whose behaviour is chosen by kind. first and second are cast differently
 * per case, so callers must supply matching types. WorkManager's preference write R8 had merged in
 * (the former default kind) stands in ConfigLambdaLibraryCopy, out of the build.
 */
public final class ConfigLambda implements Function1 {
    /**
     * Values 0 to 4 select a branch in invoke. Any other value makes invoke return Unit with no
     * effect.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public ConfigLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.first;
                String str = (String) this.second;
                PurchasesError e = (PurchasesError) obj;
                // Logs the RevenueCat error, then restores the billing identity for the captured
                // context and the captured string.
                Logger6.error("IAP identity login failed: " + e);
                IapManager manager = IapManager2.helper;
                IapManager.restoreBillingIdentity(context, str);
                return Unit.INSTANCE;
            case 1:
                CacheDao host = (CacheDao) this.first;
                List list = (List) this.second;
                SqlConnection connection = (SqlConnection) obj;
                RowWriter writer = host.rowWriter;
                // The nullif wrapper stores a bound row_id of 0 as NULL. INSERT OR REPLACE
                // overwrites any existing row that conflicts on a unique key instead of failing.
                RowStatement statement = connection.prepare("INSERT OR REPLACE INTO `photo_index` (`row_id`,`scope_key`,`asset_key`,`metadata_id`,`provider`,`source_type`,`account_key`,`source_key`,`parent_id`,`parent_name`,`remote_container_id`,`photo_id`,`item_type`,`item_json`,`item_path`,`filename`,`display_name`,`description`,`tags_text`,`media_type`,`is_video`,`date_taken`,`sort_date`,`width`,`height`,`orientation`,`item_text`,`metadata_text`,`location_text`,`search_text`,`favorite`,`present`,`generation`,`last_seen_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                // Inserts every non-null row, then closes the statement.
                try {
                    for (Object item : (Iterable) list) {
                        if (item != null) {
                            writer.bindRow(statement, item);
                            statement.step();
                            // reset readies the same prepared statement for the next item's bind
                            // and step, so one statement serves the whole list.
                            statement.reset();
                        }
                    }
                } catch (Throwable th) {
                    // On failure the statement is closed with the caught throwable passed in, and
                    // then that throwable is rethrown. The normal path below closes with null
                    // instead.
                    try {
                        throw th;
                    } finally {
                        AbstractParcelCodec.closeWithSuppression(statement, th);
                    }
                }
                AbstractParcelCodec.closeWithSuppression(statement, null);
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 and 3 differ only in the record type and in which DAO on the host does
                // the upsert. Both use the connection passed to invoke.
                TransactionHost userHost = (TransactionHost) this.first;
                SummaryRecord user = (SummaryRecord) this.second;
                SqlConnection userConnection = (SqlConnection) obj;
                userHost.userDao.upsert(userConnection, user);
                return Unit.INSTANCE;
            case 3:
                TransactionHost folderHost = (TransactionHost) this.first;
                FolderRecord folder = (FolderRecord) this.second;
                SqlConnection folderConnection = (SqlConnection) obj;
                folderHost.folderDao.upsert(folderConnection, folder);
                return Unit.INSTANCE;
            case 4:
                SlideshowScopeDao scopeDao = (SlideshowScopeDao) this.first;
                Scope2 scope = (Scope2) this.second;
                SqlConnection scopeConnection = (SqlConnection) obj;
                // Writes the captured scope through the DAO's mapper on the given connection.
                scopeDao.mapper.write(scopeConnection, scope);
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
