/*
 * Provider that builds one kind of object per mode from the stored context: mode 0 asks
 * ContextSingletons, 1 makes a ContextBoundFactory, 2 and 3 each make an ExtractorSourceFactory
 * with a new qn1, 4 makes AudioParams with the default config, and any other mode returns the
 * process-wide BitrateEstimator. Modes 1 to 4 build a new object on every call, while the
 * estimator is created once and then reused.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ServiceFactory implements Provider3 {
    public final byte mode;
    public final Context context;

    public ServiceFactory(Context context, byte b) {
        this.mode = b;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch(this.mode) {
            case 0: {
                return ContextSingletons.obtain(this.context);
            }
            case 1: {
                return new ContextBoundFactory(this.context);
            }
            case 2: {
                qn1 extractors = new qn1();
                return new ExtractorSourceFactory(this.context, extractors);
            }
            case 3: {
                qn1 extractors = new qn1();
                return new ExtractorSourceFactory(this.context, extractors);
            }
            case 4: {
                ModeTag modeTag = new ModeTag((byte) 11);
                AudioConfig2 config = AudioConfig2.DEFAULT;
                return new AudioParams(config, modeTag, this.context);
            }
            default: {
                EstimateTable defaults = BitrateEstimator.defaults;
                BitrateEstimator instance;
                // lazily creates the shared estimator
                synchronized(BitrateEstimator.class) {
                    // Locking on the class means concurrent first calls create only one estimator;
                    // later calls return it whatever context this factory holds.
                    instance = BitrateEstimator.instance;
                    if(instance == null) {
                        Long unset = -9223372036854775807L;
                        // A null context is allowed and passes null on; otherwise the application
                        // context is used.
                        Context applicationContext = this.context == null ? null : this.context.getApplicationContext();
                        HashMap map = new HashMap(8);
                        // Key 0 gets 1000000 and the seven other keys share the value unset; the
                        // map is sized 8 for these entries.
                        map.put(0, 1000000L);
                        map.put(2, unset);
                        map.put(3, unset);
                        map.put(4, unset);
                        map.put(5, unset);
                        map.put(10, unset);
                        map.put(9, unset);
                        map.put(7, unset);
                        instance = new BitrateEstimator(applicationContext, map);
                        BitrateEstimator.instance = instance;
                    }
                }
                return instance;
            }
        }
    }
}
