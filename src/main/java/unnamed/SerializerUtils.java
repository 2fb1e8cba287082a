/*
 * Builds ObjectSerializer instances for types described by TypeKey and TypeProjection.
 * createTypeSerializer is the entry point: it first tries cached codec lookups, then built-in,
 * custom and interface serializers. For generic types, it resolves each type argument recursively
 * through createSerializerList before createSerializer picks a collection, map, pair, triple or
 * array serializer. Nullable types get the result wrapped by FeatureFlags3.nullable.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public abstract class SerializerUtils {
    /**
     * Tests bit 15, value 32768; e.g. 33023 gives true and 255 gives false.
     */
    public static boolean hasHighBit(int i) {
        return (i & 32768) != 0;
    }

    /**
     * Accepts 0, 15, 255 and 33023 on every SDK level. 32768 needs SDK 30 or above, and 32783 is
     * accepted on any SDK except 28 and 29. Anything else is rejected.
     */
    public static boolean isSupportedFlags(int i) {
        if (i == 15 || i == 255 || i == 33023 || i == 0) {
            return true;
        }
        if (i == 32768) {
            return Build.VERSION.SDK_INT >= 30;
        }
        if (i == 32783) {
            int sdk = Build.VERSION.SDK_INT;
            return sdk < 28 || sdk > 29;
        }
        return false;
    }

    /**
     * args holds the argument serializers in declaration order: index 0 for the element or key,
     * index 1 for the value, and index 2 for the third Triple component. args must be at least
     * that long, or get throws. jsonClass is invoked only for array types, to supply the element
     * TypeKey.
     */
    public static final ObjectSerializer createSerializer(TypeKey type, ArrayList args, Function0 jsonClass) {
        ObjectSerializer serializer;
        if (type.equals(TypeResolver.of(Collection.class)) || type.equals(TypeResolver.of(List.class)) || type.equals(TypeResolver.of(List.class)) || type.equals(TypeResolver.of(ArrayList.class))) {
            serializer = new ListSerializer((ObjectSerializer) args.get(0));
        } else if (type.equals(TypeResolver.of(HashSet.class))) {
            // HashSet and the Set/LinkedHashSet group both use SetSerializer, but with different
            // variant bytes, 0 and 1.
            serializer = new SetSerializer((ObjectSerializer) args.get(0), (byte) 0);
        } else if (type.equals(TypeResolver.of(Set.class)) || type.equals(TypeResolver.of(Set.class)) || type.equals(TypeResolver.of(LinkedHashSet.class))) {
            serializer = new SetSerializer((ObjectSerializer) args.get(0), (byte) 1);
        } else if (type.equals(TypeResolver.of(HashMap.class))) {
            serializer = new MapSerializer((ObjectSerializer) args.get(0), (ObjectSerializer) args.get(1));
        } else if (type.equals(TypeResolver.of(Map.class)) || type.equals(TypeResolver.of(Map.class)) || type.equals(TypeResolver.of(LinkedHashMap.class))) {
            serializer = new LinkedHashMapSerializer((ObjectSerializer) args.get(0), (ObjectSerializer) args.get(1));
        } else if (type.equals(TypeResolver.of(Map.Entry.class))) {
            serializer = new PairSerializer((ObjectSerializer) args.get(0), (ObjectSerializer) args.get(1), (byte) 0);
        } else if (type.equals(TypeResolver.of(Attribute.class))) {
            serializer = new PairSerializer((ObjectSerializer) args.get(0), (ObjectSerializer) args.get(1), (byte) 1);
        } else if (type.equals(TypeResolver.of(Triple.class))) {
            serializer = new TripleSerializer((ObjectSerializer) args.get(0), (ObjectSerializer) args.get(1), (ObjectSerializer) args.get(2));
        } else if (ActionBarHelper.getJavaClass(type).isArray()) {
            serializer = new ArraySerializer((TypeKey) jsonClass.invoke(), (ObjectSerializer) args.get(0));
        } else {
            serializer = null;
        }
        // Types outside the built-in list fall back to AnalyticsLogger.serializerFor with the
        // argument serializers as an array; that call may still return null.
        if (serializer == null) {
            ObjectSerializer[] serializers = (ObjectSerializer[]) args.toArray(new ObjectSerializer[0]);
            return AnalyticsLogger.serializerFor(type, Arrays.copyOf(serializers, serializers.length));
        }
        return serializer;
    }

    /**
     * z is passed on to createSerializerList and decides whether an unresolvable argument throws
     * or yields null.
     */
    public static final ObjectSerializer createTypeSerializer(TypeRegistry typeRegistry, TypeProjection type, boolean z) {
        ObjectSerializer newSerializer;
        TypeKey classifierOf = CursorUtil.classifierOf(type);

        boolean markedNullable = type.isMarkedNullable();
        Iterable iterable = (Iterable) type.getArguments();

        ArrayList typeArguments = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
        for (TypeArgument typeArgument : (Iterable<TypeArgument>) iterable) {
            TypeProjection argumentType = typeArgument.type;
            // A null argument type marks a star projection. throwIllegalArgument is called with
            // it, and null is returned if that call comes back.
            if (argumentType != null) {
                typeArguments.add(argumentType);
                continue;
            }
            FtsTokenizer.throwIllegalArgument(argumentType, "Star projections in type arguments are not allowed, but had ");
            return null;
        }
        // The cache is bypassed for an argumentless interface that has a custom serializer in the
        // registry, so the custom serializer found below is used instead.
        if (typeArguments.isEmpty() && ActionBarHelper.getJavaClass(classifierOf).isInterface() && TypeRegistry.findCustom(typeRegistry, classifierOf) != null) {
            newSerializer = null;
        } else if (!typeArguments.isEmpty()) {
            if (!typeRegistry.lenient) {
                Sink2 sink2 = Codecs.primaryCodec;
                // Nullable and non-null types use separate decoders, and a kotlin.Result.Failure
                // counts as a miss. In lenient mode, generic types skip the cache entirely.
                Object created = markedNullable ? Codecs.secondaryDecoder.create(classifierOf, typeArguments) : Codecs.primaryDecoder.create(classifierOf, typeArguments);
                newSerializer = (ObjectSerializer) (created instanceof kotlin.Result.Failure ? null : created);
            } else {
                newSerializer = null;
            }
        } else {
            Sink2 sink2 = Codecs.primaryCodec;
            newSerializer = markedNullable ? Codecs.secondaryCodec.lookup(classifierOf) : Codecs.primaryCodec.lookup(classifierOf);
        }
        if (newSerializer != null) {
            return newSerializer;
        }
        ObjectSerializer serializer;
        if (typeArguments.isEmpty()) {
            // Argumentless lookup order is built-in, then registry custom, then an
            // InterfaceSerializer for interfaces, else null.
            serializer = findBuiltInSerializer(classifierOf);
            if (serializer == null) {
                serializer = TypeRegistry.findCustom(typeRegistry, classifierOf);
                if (serializer == null) {
                    serializer = ActionBarHelper.getJavaClass(classifierOf).isInterface() ? new InterfaceSerializer(classifierOf) : null;
                }
            }
        } else {
            ArrayList serializers = createSerializerList(typeRegistry, typeArguments, z);
            // A null list means some argument could not be resolved in non-throwing mode, and that
            // failure propagates as null.
            if (serializers == null) {
                return null;
            }
            serializer = createSerializer(classifierOf, serializers, new ArgumentFactory(typeArguments, (byte) 0));
            if (serializer == null) {
                // A registry entry for the classifier is invoked with the argument serializers.
                // Without one, interfaces still get an InterfaceSerializer.
                SerializerEntry serializerEntry = (SerializerEntry) ((Map) typeRegistry.customSerializers).get(classifierOf);
                serializer = serializerEntry != null ? (ObjectSerializer) serializerEntry.invoke(serializers) : ActionBarHelper.getJavaClass(classifierOf).isInterface() ? new InterfaceSerializer(classifierOf) : null;
            }
        }
        if (serializer != null) {
            // Only the newly built serializer is wrapped here. The cached path already picked a
            // decoder or codec by markedNullable.
            return markedNullable ? FeatureFlags3.nullable(serializer) : serializer;
        }
        return null;
    }

    public static final ObjectSerializer findBuiltInSerializer(TypeKey type) {
        // Tries AnalyticsLogger.serializerFor first and consults the PrimitiveSerializers map only
        // when that returns null.
        ObjectSerializer serializer = AnalyticsLogger.serializerFor(type);
        if (serializer == null) {
            return (ObjectSerializer) PrimitiveSerializers.serializers.get(type);
        }
        return serializer;
    }

    public static final ArrayList createSerializerList(TypeRegistry typeRegistry, List args, boolean z) {
        // With z true, a missing argument serializer triggers throwUnsupported with its
        // classifier. With z false, the first missing one makes the whole list null. Both modes
        // keep the argument order.
        if (z) {
            Iterable iterable = (Iterable) args;

            ArrayList destination = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
            for (TypeProjection typeProjection : (Iterable<TypeProjection>) iterable) {
                ObjectSerializer createTypeSerializer = createTypeSerializer(typeRegistry, typeProjection, true);
                if (createTypeSerializer == null) {
                    CursorUtil.throwUnsupported(CursorUtil.classifierOf(typeProjection));
                    throw null;
                }
                destination.add(createTypeSerializer);
            }
            return destination;
        }
        Iterable iterable2 = (Iterable) args;

        ArrayList destination2 = new ArrayList(ListUtils.collectionSizeOrDefault(iterable2, 10));
        for (TypeProjection typeProjection2 : (Iterable<TypeProjection>) iterable2) {
            ObjectSerializer createTypeSerializer2 = createTypeSerializer(typeRegistry, typeProjection2, false);
            if (createTypeSerializer2 == null) {
                return null;
            }
            destination2.add(createTypeSerializer2);
        }
        return destination2;
    }
}
