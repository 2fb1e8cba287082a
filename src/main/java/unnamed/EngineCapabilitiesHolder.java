/*
 * Builds the CAPABILITIES attribute key named "EngineCapabilities" once, during class
 * initialization. Its type info pairs the Map class with a parameterized Map type keyed by
 * EngineCapabilities and valued by Object. The same initializer registers
 * DefaultCapability.INSTANCE with CoreUtils.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public abstract class EngineCapabilitiesHolder {

    public static final AttributeKey CAPABILITIES;

   static {
       AttributeKeyInfo typeInfo = new AttributeKeyInfo(TypeResolver.classOf(Map.class), getJavaType());
       CAPABILITIES = new AttributeKey( "EngineCapabilities", typeInfo);
       CoreUtils.register(DefaultCapability.INSTANCE);
    }

    // Builds the Map<EngineCapabilities, Object> type, or null if it cannot be resolved
    private static KotlinType getJavaType() {
        try {
            TypeCache keyType = TypeUtils.toTypeCache(TypeResolver.parameterized(EngineCapabilities.class, TypeCache.WILDCARD));
            TypeCache valueType = TypeUtils.toTypeCache(TypeResolver.typeOf(Object.class));
            return new KotlinType(TypeResolver.classOf(Map.class), Arrays.asList(new TypeCache[]{keyType, valueType}),
                    null, 2);
        } catch (Throwable e) {
            // Any Throwable, errors included, yields null, so the key's type info is then built
            // with a null type and class initialization does not fail.
            return null;
        }
    }

}
