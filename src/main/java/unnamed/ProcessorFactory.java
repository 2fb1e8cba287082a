/*
 * Stateless factory that picks a processor by config: MultiProcessor only for a FixedConfig whose
 * mode is not 1, and SingleProcessor otherwise. All instances compare equal and share the hash
 * 7437.
 */
package unnamed;

public final class ProcessorFactory implements ProcessorSource {

    @Override
    public final Processor createProcessor(NoOpTarget adaptTarget, Config config) {
        if (!(config instanceof FixedConfig)) {
            return new SingleProcessor(adaptTarget, config);
        }
        // For example, a FixedConfig with mode 2 falls through to MultiProcessor.
        if (((FixedConfig) config).mode == 1) {
            return new SingleProcessor(adaptTarget, config);
        }
        return new MultiProcessor(adaptTarget, config);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProcessorFactory) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 7437;
    }
}
