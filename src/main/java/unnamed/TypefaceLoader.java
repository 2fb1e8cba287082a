/*
 * Resolves a typeface for a family, weight, style and synthesis through the owner's font resolver.
 * A TypefaceResult is returned directly; any other result is wrapped in a new TypefaceTracker that
 * is chained to the owner's previous tracker and replaces it. The typeface returned is then the
 * one that tracker currently holds.
 */
package unnamed;

import android.graphics.Typeface;
import kotlin.jvm.functions.Function4;

public final class TypefaceLoader implements Function4 {
    public final TextIntrinsics owner;

    public TypefaceLoader(TextIntrinsics owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object familyArg, Object weightArg, Object styleArg, Object synthesisArg) {
        FontFamilies fontFamily = (FontFamilies) familyArg;
        WeightSpec fontWeight = (WeightSpec) weightArg;
        FontStyles fontStyle = (FontStyles) styleArg;
        SynthesisSpec fontSynthesis = (SynthesisSpec) synthesisArg;
        FontResolver resolver = owner.fontResolver;
        // Style and synthesis go to the resolver as their raw int values.
        int i = fontStyle.value;
        int j = fontSynthesis.value;
        RequestResult2 loadResult = ((FontRequestHost) resolver).resolve(fontFamily, fontWeight, i, j);
        Object typeface;
        if (loadResult instanceof TypefaceResult) {
            typeface = ((TypefaceResult) loadResult).value;
            typeface.getClass();
        } else {
            TypefaceTracker tracker = new TypefaceTracker(loadResult, owner.typefaceTracker);
            owner.typefaceTracker = tracker;
            typeface = tracker.typeface;
            typeface.getClass();
        }
        Typeface typeface1 = (Typeface) typeface;
        return typeface1;
    }
}
