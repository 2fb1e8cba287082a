/*
 * Supplies lazily created defaults: each instance is a zero-argument Kotlin function whose invoke
 * switches on kind and returns the value for that kind. The ten shared FACTORY_ constants cover
 * kinds 0 to 9, the float constructor fixes kind 10, and kinds 11 and above are reachable only
 * through the (int, byte) constructor. Kinds 1, 3, 4, 7 and 10 return existing constants; the
 * others build a new object on each call.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyInstanceFactory extends Lambda implements Function0 {
    public static final LazyInstanceFactory FACTORY_0 = new LazyInstanceFactory(0, (byte) 0);
    public static final LazyInstanceFactory FACTORY_1 = new LazyInstanceFactory(0, (byte) 1);
    public static final LazyInstanceFactory FACTORY_2 = new LazyInstanceFactory(0, (byte) 2);
    public static final LazyInstanceFactory FACTORY_3 = new LazyInstanceFactory(0, (byte) 3);
    public static final LazyInstanceFactory FACTORY_4 = new LazyInstanceFactory(0, (byte) 4);
    public static final LazyInstanceFactory FACTORY_5 = new LazyInstanceFactory(0, (byte) 5);
    public static final LazyInstanceFactory FACTORY_6 = new LazyInstanceFactory(0, (byte) 6);
    public static final LazyInstanceFactory FACTORY_7 = new LazyInstanceFactory(0, (byte) 7);
    public static final LazyInstanceFactory FACTORY_8 = new LazyInstanceFactory(0, (byte) 8);
    public static final LazyInstanceFactory FACTORY_9 = new LazyInstanceFactory(0, (byte) 9);
    /**
     * Selects the branch taken in invoke and is fixed at construction.
     */
    public final byte kind;

    /**
     * f is not stored, so every instance built this way behaves as kind 10.
     */
    public LazyInstanceFactory(float f) {
        super(0);
        this.kind = (byte) 10;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        float f = 0.0f;
        switch (b) {
            case 0:
                return new Bound(0.0f);
            case 1:
                return TextStyleDefaults.DEFAULT;
            case 2:
                return new PackedIntPair(0L);
            case 3:
                return SharedDefaults.EMPTY;
            case 4:
                return Boolean.TRUE;
            case 5:
                OpcodeTask opcodeTask = new OpcodeTask(OpcodeFunction.Opcode18);
                // The task is prepared before it is returned, so callers receive it ready.
                opcodeTask.prepare();
                return opcodeTask;
            case 6:
                return new TextStyleSet(TextStyleTokens.displayLarge, TextStyleTokens.displayMedium, TextStyleTokens.displaySmall, TextStyleTokens.headlineLarge, TextStyleTokens.headlineMedium, TextStyleTokens.headlineSmall, TextStyleTokens.titleLarge, TextStyleTokens.titleMedium, TextStyleTokens.titleSmall, TextStyleTokens.bodyLarge, TextStyleTokens.bodyMedium, TextStyleTokens.bodySmall, TextStyleTokens.labelLarge, TextStyleTokens.labelMedium, TextStyleTokens.labelSmall);
            case 7:
                return unit;
            case 8:
                // Kind 8 returns null unless a window layout component is found; vendor API level
                // 2 or higher picks LayoutBackendV2, level 1 picks LayoutBackendV1 with a
                // class-loader adapter, and anything lower picks DefaultSetup.
                Object backend = null;
                try {
                    ClassLoader classLoader = WindowTrackerHost.class.getClassLoader();
                    LayoutComponentProvider provider = classLoader != null ? new LayoutComponentProvider(classLoader, new CameraUpdate(classLoader, (byte) 16)) : null;
                    if (provider != null) {
                        WindowLayoutComponent component = provider.getLayoutComponent();
                        if (component != null) {
                            CameraUpdate adapter = new CameraUpdate(Objects.requireNonNull(classLoader), (byte) 16);
                            int apiLevel = ExtensionsVersion.vendorApiLevel();
                            if (apiLevel >= 2) {
                                backend = new LayoutBackendV2(component);
                            } else if (apiLevel == 1) {
                                backend = new LayoutBackendV1(component, adapter);
                            } else {
                                backend = new DefaultSetup();
                            }
                        }
                    }
                } catch (Throwable unused) {
                    // Any failure while probing the window extensions leaves backend null.
                    WindowTrackerDefaults defaults = WindowTrackerDefaults.INSTANCE;
                }
                return backend;
            case 9:
                return new DefaultHolder();
            case 10:
                return unit;
            case 11:
                // The constant comparison is false, so kind 11 yields 0.0f.
                return Float.valueOf(0.0f > 0.01f ? 1.0f : f);
            case 12:
                // -3.4028235E38f is -Float.MAX_VALUE.
                return new FloatBounds(-3.4028235E38f, 0.0f, 0.0f);
            case 13:
                return new CellPosition(0, 0);
            case 14:
                return new ItemOffset(0, 0);
            // Kinds 15 to 127 and negative kinds fall through to IndexHolder(0).
            default:
                return new IndexHolder(0);
        }
    }

    /**
     * i is the function arity passed to Lambda; the shared constants all use 0, matching
     * Function0.
     */
    public LazyInstanceFactory(int i, byte b) {
        super(i);
        this.kind = b;
    }
}
