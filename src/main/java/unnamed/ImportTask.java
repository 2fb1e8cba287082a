/*
 * Runs a photo import in two stages selected by kind. Kind 0 builds a copy of itself with kind 1,
 * hands it to PhotoIndexSync.writeQueue.run and returns that result as a Boolean. Any nonzero kind
 * does the work. It resets stored locations when the locale has changed, then runs an
 * ImportTransaction inside a database transaction and returns its Boolean.
 */
package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;
import kotlin.jvm.functions.Function0;

public final class ImportTask implements Function0 {
   public final byte kind;
   public final AppDatabase database;
   public final Context context;
   public final PhotoIndexRow repository;
   public final Function0 scope;
   public final MetadataScanState settings;
   public final FilterEntry onSuccess;
   public final FilterEntry onFailure;
   public final String name;

   public ImportTask(AppDatabase database, Context context, PhotoIndexRow repository, Function0 scope, MetadataScanState settings, FilterEntry onSuccess, FilterEntry onFailure, String name, byte kind) {
      this.kind = kind;
      this.database = database;
      this.context = context;
      this.repository = repository;
      this.scope = scope;
      this.settings = settings;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
      this.name = name;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return (Boolean)PhotoIndexSync.writeQueue.run(new ImportTask(this.database, this.context, this.repository, this.scope, this.settings, this.onSuccess, this.onFailure, this.name, (byte) 1));
         default:
            AppDatabase database = this.database;
            CacheDao dao = database.cacheDao();
            // This reset runs before runInTransaction is called, so it is not part of the
            // transaction begun below.
            PhotoIndexSync.resetLocationsIfLocaleChanged(this.context, dao);
            ImportTransaction transaction = new ImportTransaction(dao, this.repository, this.scope, this.settings, this.onSuccess, this.onFailure, database, this.name);
            // The transaction body is wrapped in a DispatchingAction of kind 10; the cast throws
            // if the body yields anything other than a Boolean or null.
            return (Boolean)database.runInTransaction(new DispatchingAction(transaction, (byte) 10)::invoke);
      }
   }
}
