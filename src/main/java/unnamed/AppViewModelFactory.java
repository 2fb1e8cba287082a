/*
 * Supplies view models through one lazily created shared factory. Each create overload ends in
 * ViewModelInstantiator.instantiate with a Java class. The KClassRef form converts through
 * ClassRefs.javaClassOf first, and the extras argument does not affect the result.
 */
package unnamed;

public class AppViewModelFactory implements ViewModelFactory {

    public static final CreationKey VIEW_MODEL_KEY;
    static AppViewModelFactory _instance;
    public static final AppViewModelFactoryCompanion Companion = new AppViewModelFactoryCompanion();

    @Override
    public <T extends CloseableViewModel> T create(Class<T> modelClass, xd1 extras) {
        return (T) create(modelClass);
    }

    /**
     * The first call creates the instance, and every later call returns that same object from
     * _instance.
     */
    public static final AppViewModelFactory getInstance() {
        if (_instance == null) {
            _instance = new AppViewModelFactory();
        }
        AppViewModelFactory appViewModelFactory = _instance;
        return appViewModelFactory;
    }

    @Override
    public CloseableViewModel create(Class modelClass) {
        return ViewModelInstantiator.instantiate(modelClass);
    }

    @Override
    public <T extends CloseableViewModel> T create(KClassRef modelClass, xd1 extras) {
        return (T) create(ClassRefs.javaClassOf(modelClass), extras);
    }

    static {
        VIEW_MODEL_KEY = ViewModelKeys.KEY;
    }
}
