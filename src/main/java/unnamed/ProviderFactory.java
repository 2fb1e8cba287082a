/*
 * Serves two roles, depending on which constructor ran. The three-argument form drives get through
 * kind, and the byte-only form drives the create overloads through mode. get asks a component's
 * factory for a value, builds a CacheStore, or works out whether data collection is on by default
 * for a settings key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ProviderFactory implements ValueProvider, ViewModelFactory {
    public byte kind;
    public Object first;
    public Object second;
    public byte mode;

    /**
     * Used for get; mode is left at 0.
     */
    public ProviderFactory(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Used for create; kind, first and second stay at their defaults.
     */
    public ProviderFactory(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Owner owner = (Owner) this.first;
                Component component = (Component) this.second;
                return component.factory.provide(new RequestBuilder(component, owner));
            }
            case 1:
                return new CacheStore((Context) this.first, (String) this.second);
            default:
                Settings settings = (Settings) this.first;
                Context context = (Context) this.second;
                String key = settings.getKey();
                Options options = (Options) settings.components.get(Options.class);
                CollectionConfig config = new CollectionConfig();
                boolean z = true;
                Context context2 = null;
                // On API 24 and above, the context is replaced by the result of CacheCleaner.wrap
                // before preferences and package data are read.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        context2 = CacheCleaner.wrap(context);
                    }
                    context = context2;
                }
                // The preferences file name is a fixed prefix plus the settings key, so each key
                // keeps its own stored flag.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:".concat(key), 0);
                // A stored value wins. Otherwise the manifest metadata is checked, and if neither
                // has the entry the flag stays true.
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    z = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        if (packageManager != null) {
                            // The flag 128 is PackageManager.GET_META_DATA, which is needed for
                            // metaData to be filled in; a missing package leaves the default of
                            // true.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                            if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                                z = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                config.enabled = z;
                return config;
        }
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(CompositeListener compositeListener, xd1 creationExtras) {
        byte b = this.mode;
        switch (b) {
            case 0:
                // Mode 0 converts both arguments and passes them to another create overload; any
                // other mode returns a new sn6.
                return create(ActionBarHelper.u((ClassReferenceImpl) compositeListener), (yy4) creationExtras);
            default:
                return new sn6();
        }
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(Class cls) {
        byte b = this.mode;
        switch (b) {
            case 0:
                return new wr2(true);
            default:
                // Outside mode 0, the class-only call throws UnsupportedOperationException;
                // create(Class, xd1) calls it too, so it fails the same way for those modes.
                throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
    }

    @Override // unnamed.ViewModelFactory
    public final CloseableViewModel create(Class cls, xd1 creationExtras) {
        byte b = this.mode;
        switch (b) {
            case 0:
                return create(cls);
            default:
                create(cls);
                throw null;
        }
    }
}
