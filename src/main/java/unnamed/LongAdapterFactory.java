/*
 * Declares no members of its own and only extends FlowProducer under a separate type.
 */
package unnamed;

public interface LongAdapterFactory extends FlowProducer  {
}
