/*
 * Marker type joining LongAdapterFactory and jl2, adding no members.
 */
package unnamed;

public interface SourceContract extends LongAdapterFactory, jl2
{
}
