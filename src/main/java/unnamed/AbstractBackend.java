/*
 * Base backend whose single cache field holds whatever object the chosen constructor supplies: a
 * ConsentManager, a fresh HashMap, or any other object. getOrCreate treats that field as a HashMap
 * and synchronizes on it, while releaseSession treats it as a ConsentManager and reads its
 * session. Which methods can be used therefore depends on the constructor that was chosen.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.logging.Level;

public abstract class AbstractBackend implements Backend {
    public final Object cache;

    public AbstractBackend(ConsentManager consentManager) {
        Checks.checkNotNull(consentManager);
        this.cache = consentManager;
    }

    public abstract Object create(Object obj);

    /**
     * The map lock covers both the lookup and the insert, so two threads asking for the same
     * missing key cannot both call create. The first caller stores its result, and later callers
     * get that same stored object back.
     */
    public Object getOrCreate(Object obj) {
        synchronized (this.cache) {
            if (!((HashMap) this.cache).containsKey(obj)) {
                Object create = create(obj);
                ((HashMap) this.cache).put(obj, create);
                return create;
            }
            Object obj2 = ((HashMap) this.cache).get(obj);
            return obj2;
        }
    }

    public abstract void initialize(LogEvent logRequest);

    public boolean isLoggable(Level level) {
        return true;
    }

    public void logInternalError(RuntimeException runtimeException, LogEvent logRequest) {
        Log.e("AbstractAndroidBackend", "Internal logging error", runtimeException);
    }

    public void releaseSession() {
        Session2 session2 = ((ConsentManager) this.cache).session;
        ConsentManager.checkInitialized(session2);
        session2.release();
    }

    @Override
    public Logger6 getLogger() {
        throw null;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    @Override
    public CompositeHandler getHandler() {
        throw null;
    }

    @Override
    public Session2 getSession() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    public AbstractBackend() {
        this.cache = new HashMap();
    }

    public AbstractBackend(Object obj) {
        this.cache = obj;
    }
}
