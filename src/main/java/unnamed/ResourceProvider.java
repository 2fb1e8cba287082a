/*
 * Builds one ResourceHandle lazily and caches it in a state cell: the first resolve derives a key
 * and a type by applying fragmentShader to keys from owner, creates and initializes an instance
 * through factory.creator, and queues the new entry on owner.pending. Later calls reuse the cached
 * handle.
 */
package unnamed;

public final class ResourceProvider {
    public final AnimationTransition owner;
    public final ObjectFactory factory;
    public final StateCell cell;

    public ResourceProvider(AnimationTransition frame, ObjectFactory factoryClass, String resourcePath) {
        super();
        this.owner = frame;
        this.factory = factoryClass;
        this.cell = StateFactory.create(null);
    }

    public final ResourceHandle resolve(ValueMapper vertexShader, ValueMapper fragmentShader) {
        ResourceHandle handle = (ResourceHandle) cell.getValue();
        if (handle == null) {
            Object key = fragmentShader.invoke(owner.createKey());
            Object type = fragmentShader.invoke(owner.createKey());
            ResourceInstance instance = (ResourceInstance) factory.creator.invoke(type);
            instance.init();
            ResourceEntry state = new ResourceEntry(owner, key, instance, factory);
            handle = new ResourceHandle(this, state, vertexShader, fragmentShader);
            cell.setValue(handle);
            owner.pending.add(state);
        }
        // Callbacks and version are refreshed on every call, so a cached handle follows the latest
        // arguments.
        handle.onCreate = fragmentShader;
        handle.onBind = vertexShader;
        handle.update(owner.currentVersion());
        return handle;
    }
}
