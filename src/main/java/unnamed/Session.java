package unnamed;

/**
 * Combines Decoder2 and MessageAccessor with store and config getters.
 */
public interface Session extends Decoder2 , MessageAccessor
{
    SerializableAs getStore();
    
    SourceFlow getConfig();
}
