/*
 * Defers one database query until call runs. Types 0 and 1 run queryEntries, while type 2 and any
 * other value run queryValues, each passing the three strings in constructor order. Every branch
 * first prepares the store and checks its database before querying.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable<Object> {
  public final byte queryType;
  public final String arg1;
  public final String arg2;
  public final String arg3;
  public final QueryHost store;

  public QueryCallable(QueryHost store, String arg1, String arg2, String arg3, byte queryType) {
    this.queryType = queryType;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
    this.store = store;
  }

  @Override
  public final Object call() {
    // The byte is widened to int with its sign kept, so a negative type such as -1 reaches the
    // default branch.
    int q = this.queryType;
    String third = this.arg3;
    String second = this.arg2;
    String first = this.arg1;
    QueryHost host = this.store;
    switch (q) {
      case 0:
        DataStore dataStore = host.dataStore;
        // prepare is called before the database field is read, and checkInitialized then runs on
        // that database before any query is made.
        dataStore.prepare();
        Database database = dataStore.database;
        DataStore.checkInitialized(database);
        return database.queryEntries(first, second, third);
      case 1:
        DataStore dataStore2 = host.dataStore;
        dataStore2.prepare();
        Database db2 = dataStore2.database;
        DataStore.checkInitialized(db2);
        return db2.queryEntries(first, second, third);
      case 2:
        DataStore dataStore3 = host.dataStore;
        dataStore3.prepare();
        Database db3 = dataStore3.database;
        DataStore.checkInitialized(db3);
        return db3.queryValues(first, second, third);
      // This branch covers every type other than 0, 1 and 2, and it runs the same queryValues call
      // as type 2.
      default:
        DataStore dataStore4 = host.dataStore;
        dataStore4.prepare();
        Database db4 = dataStore4.database;
        DataStore.checkInitialized(db4);
        return db4.queryValues(first, second, third);
    }
  }
}
