/*
 * A composable lambda that blends two et7 text styles at a fixed fraction and passes the result to
 * ar7.b. invoke may skip all work depending on its second argument and the composer. Otherwise it
 * blends the FilterValue part of both styles field by field, then the sh5 paragraph part, filling
 * null fields with defaults before blending. Float fields go through ura.b, long fields through
 * Lerp.c or ColorUtils2.i, and object fields through Lerp.b. With reverseLayout set, the end
 * state's colour value is applied to the merged style before it is handed on.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TextStyleMerger extends Lambda implements Function2 {
    public final et7 startStyle;
    public final et7 endStyle;
    public final float fraction;
    public final ValueHolder startState;
    public final Function2 easing;
    public final boolean reverseLayout;
    public final ValueHolder endState;

    public TextStyleMerger(et7 startStyle, et7 endStyle, float fraction, iz7 startState, Function2 easing, boolean reverseLayout, iz7 endState) {
        super(2);
        this.startStyle = startStyle;
        this.endStyle = endStyle;
        this.fraction = fraction;
        this.startState = startState;
        this.easing = easing;
        this.reverseLayout = reverseLayout;
        this.endState = endState;
    }

    @Override // unnamed.tt2
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2) obj;
        // Only when the low two bits of the second argument equal 2 (e.g. 6 & 3 == 2, but 7 & 3 ==
        // 3) is composer.B() consulted; if it returns true, S() is called and no style is built.
        if ((((Number) obj2).intValue() & 3) == 2) {
            h01 composer = (h01) composer2;
            if (composer.B()) {
                composer.S();
                return Unit.INSTANCE;
            }
        }
        Object defaultStyle = et7.d;
        et7 startTextStyle = this.startStyle;
        FilterValue filterValue = startTextStyle.a;
        et7 endTextStyle = this.endStyle;
        FilterValue filterValue2 = endTextStyle.a;
        TextForeground textForeground = Lerp.d;
        TextForeground textForeground2 = filterValue.a;
        TextForeground textForeground3 = filterValue2.a;
        // The foreground takes one of three paths: both sides are ShaderForeground, exactly one
        // is, or neither is.
        boolean z = textForeground2 instanceof ShaderForeground;
        float f = this.fraction;
        TextForeground textForeground4 = UnspecifiedStyle.a;
        if (z || (textForeground3 instanceof ShaderForeground)) {
            // Both are shaders: the brushes go through Lerp.b and the b floats through ura.b. The
            // type of the resulting brush then decides between a kv0 built from a TimeSpan and a
            // new ShaderForeground; a null brush keeps UnspecifiedStyle.a.
            if (z && (textForeground3 instanceof ShaderForeground)) {
                ShaderForeground shaderForeground = (ShaderForeground) textForeground2;
                TransformableShaderBrush transformableShaderBrush = shaderForeground.a;
                ShaderForeground shaderForeground2 = (ShaderForeground) textForeground3;
                ag0 brushStyle = (ag0) Lerp.b(f, transformableShaderBrush, shaderForeground2.a);
                float b = ura.b(shaderForeground.b, shaderForeground2.b, f);
                if (brushStyle != null) {
                    if (brushStyle instanceof TimeSpan) {
                        long b2 = j7a.b(b, ((TimeSpan) brushStyle).a);
                        // A result of 16 is not wrapped, so the foreground stays
                        // UnspecifiedStyle.a.
                        if (b2 != 16) {
                            textForeground4 = new kv0(b2);
                        }
                    } else {
                        // A brush of any other type calls h.c() and makes invoke return null
                        // without calling ar7.b.
                        if (!(brushStyle instanceof TransformableShaderBrush)) {
                            h.c();
                            return null;
                        }
                        textForeground4 = new ShaderForeground((TransformableShaderBrush) brushStyle, b);
                    }
                }
            } else {
                // Exactly one side is a shader, so the two foregrounds are passed whole to Lerp.b
                // instead of being blended part by part.
                textForeground4 = (TextForeground) Lerp.b(f, textForeground2, textForeground3);
            }
        } else {
            // Neither side is a shader: the b() values are blended by ColorUtils2.i, and a result
            // of 16 again leaves UnspecifiedStyle.a.
            long i = ColorUtils2.i(f, textForeground2.b(), textForeground3.b());
            if (i != 16) {
                textForeground4 = new kv0(i);
            }
        }
        FontFamilies fontFamilies = (FontFamilies) Lerp.b(f, filterValue.f, filterValue2.f);
        long c = Lerp.c(f, filterValue.b, filterValue2.b);
        zp2 fontWeight = filterValue.c;
        // A missing weight on either side becomes zp2.h before blending. The blended a value is
        // then passed to AbstractParcelCodec.M with 1 and 1000 before a new zp2 is built.
        if (fontWeight == null) {
            fontWeight = zp2.h;
        }
        zp2 fontWeight2 = filterValue2.c;
        zp2 fontWeight3 = new zp2(AbstractParcelCodec.M(ura.c(f, fontWeight.a, (fontWeight2 != null ? fontWeight2 : zp2.h).a), 1, 1000));
        FontStyles fontStyles = (FontStyles) Lerp.b(f, filterValue.d, filterValue2.d);
        tp2 textAlign = (tp2) Lerp.b(f, filterValue.e, filterValue2.e);
        String str = (String) Lerp.b(f, filterValue.g, filterValue2.g);
        long c2 = Lerp.c(f, filterValue.h, filterValue2.h);
        LetterSpacing letterSpacing = filterValue.i;
        // A missing letter spacing counts as 0.0f on that side, e.g. null against 2.0f blends 0.0f
        // with 2.0f.
        float f2 = letterSpacing != null ? letterSpacing.a : 0.0f;
        LetterSpacing letterSpacing2 = filterValue2.i;
        LetterSpacing letterSpacing3 = new LetterSpacing(ura.b(f2, letterSpacing2 != null ? letterSpacing2.a : 0.0f, f));
        // A null shadow offset on either side is replaced by ShadowOffset.c, and its a and b parts
        // are blended separately.
        ShadowOffset shadowOffset = ShadowOffset.c;
        ShadowOffset shadowOffset2 = filterValue.j;
        if (shadowOffset2 == null) {
            shadowOffset2 = shadowOffset;
        }
        ShadowOffset shadowOffset3 = filterValue2.j;
        ShadowOffset shadowOffset4 = new ShadowOffset(ura.b(shadowOffset2.a, (shadowOffset3 != null ? shadowOffset3 : shadowOffset).a, f), ura.b(shadowOffset2.b, (shadowOffset3 != null ? shadowOffset3 : shadowOffset).b, f));
        bc4 localeListCompat = (bc4) Lerp.b(f, filterValue.k, filterValue2.k);
        long i2 = ColorUtils2.i(f, filterValue.l, filterValue2.l);
        hq7 fontSynthesis = (hq7) Lerp.b(f, filterValue.m, filterValue2.m);
        // A null transform becomes a fresh yz6() on that side. Its a, b and c fields are then
        // blended one by one: a by ColorUtils2.i, b as a packed pair, c by ura.b.
        yz6 textGeometricTransform = filterValue.n;
        if (textGeometricTransform == null) {
            textGeometricTransform = new yz6();
        }
        yz6 textGeometricTransform2 = filterValue2.n;
        if (textGeometricTransform2 == null) {
            textGeometricTransform2 = new yz6();
        }
        Object defaultTransform = yz6.d;
        long mergedColor = ColorUtils2.i(f, textGeometricTransform.a, textGeometricTransform2.a);
        long startOffset = textGeometricTransform.b;
        long endOffset = textGeometricTransform2.b;
        // Each offset long is split into two floats, the high 32 bits and the low 32 bits, before
        // blending.
        float offsetX = ura.b(Float.intBitsToFloat((int) (startOffset >> 32)), Float.intBitsToFloat((int) (endOffset >> 32)), f);
        float offsetY = ura.b(Float.intBitsToFloat((int) (startOffset & 0xffffffffL)),
                Float.intBitsToFloat((int) (endOffset & 0xffffffffL)), f);
        // two floats packed into one long: x in the high 32 bits, y in the low 32 bits
        long packedOffset = (long) Float.floatToRawIntBits(offsetX) << 32 | Float.floatToRawIntBits(offsetY) & 0xffffffffL;
        float mergedRadius = ura.b(textGeometricTransform.c, textGeometricTransform2.c, f);
        yz6 textGeometricTransform3 = new yz6(mergedRadius, mergedColor, packedOffset);
        cr5 startPlatformStyle = filterValue.o;
        cr5 endPlatformStyle = filterValue2.o;
        // Both platform styles null keeps the result null. Otherwise a null start becomes cr5.a
        // and the start value is used; the end value is only tested for null.
        if (startPlatformStyle != null || endPlatformStyle != null) {
            if (startPlatformStyle == null) {
                startPlatformStyle = cr5.a;
            }
        } else {
            startPlatformStyle = null;
        }
        // The last argument is built inline by passing both p fields to Lerp.b.
        FilterValue filterValue3 = new FilterValue(textForeground4, c, fontWeight3, fontStyles, textAlign, fontFamilies, str, c2, letterSpacing3, shadowOffset4, localeListCompat, i2, fontSynthesis, textGeometricTransform3, startPlatformStyle, (k02) Lerp.b(f, filterValue.p, filterValue2.p));
        sh5 paragraphStyle = startTextStyle.b;
        sh5 paragraphStyle2 = endTextStyle.b;
        int defaultParagraphValue = th5.b;
        // The int paragraph fields are boxed in aq7, kq7, e64 and df3 so Lerp.b can take objects,
        // then read back through .a.
        int alignment = ((aq7) Lerp.b(f, new aq7(paragraphStyle.a), new aq7(paragraphStyle2.a))).a;
        int direction = ((kq7) Lerp.b(f, new kq7(paragraphStyle.b), new kq7(paragraphStyle2.b))).a;
        long lineHeight = Lerp.c(f, paragraphStyle.c, paragraphStyle2.c);
        vr7 indent = paragraphStyle.d;
        // Null indents default to vr7.c on either side; the first and rest parts are then blended
        // separately by Lerp.c.
        if (indent == null) {
            indent = vr7.c;
        }
        vr7 indent2 = paragraphStyle2.d;
        if (indent2 == null) {
            indent2 = vr7.c;
        }
        Object defaultIndent = vr7.c;
        long firstIndent = Lerp.c(f, indent.a, indent2.a);
        long restIndent = Lerp.c(f, indent.b, indent2.b);
        vr7 indent3 = new vr7(firstIndent, restIndent);
        ar5 flagStyle = paragraphStyle.e;
        ar5 flagStyle2 = paragraphStyle2.e;
        // Flag styles: both null stays null. Otherwise a null side defaults to ar5.b, and a new
        // ar5 is built only when the two flags differ. When they match, the start object, or the
        // default, is reused.
        if (flagStyle == null && flagStyle2 == null) {
            flagStyle = null;
        } else {
            ar5 defaultFlagStyle = ar5.b;
            if (flagStyle == null) {
                flagStyle = defaultFlagStyle;
            }
            boolean startFlag = flagStyle.a;
            boolean endFlag = (flagStyle2 == null ? defaultFlagStyle : flagStyle2).a;
            if (startFlag != endFlag) {
                ((q42) Lerp.b(f, new q42(), new q42())).getClass();
                // Lerp.b chooses between the two boxed flags, and the result is unboxed into a
                // boolean.
                boolean mergedFlag = (Boolean) Lerp.b(f, startFlag, endFlag);
                flagStyle = new ar5(mergedFlag);
            }
        }
        k64 extraStyle = (k64) Lerp.b(f, paragraphStyle.f, paragraphStyle2.f);
        int breakMode = ((e64) Lerp.b(f, new e64(paragraphStyle.g), new e64(paragraphStyle2.g))).a;
        int hyphenation = ((df3) Lerp.b(f, new df3(paragraphStyle.h), new df3(paragraphStyle2.h))).a;
        ss7 motion = (ss7) Lerp.b(f, paragraphStyle.i, paragraphStyle2.i);
        sh5 paragraphStyle3 = new sh5(alignment, direction, lineHeight, indent3, flagStyle, extraStyle, breakMode, hyphenation, motion);
        et7 mergedStyle = new et7(filterValue3, paragraphStyle3);
        // With reverseLayout set, et7.a copies the merged style and is given the end state's
        // ColorValue.a as its first value.
        if (this.reverseLayout) {
            mergedStyle = et7.a(mergedStyle, ((ColorValue) this.endState.getValue()).a, 0L, null, null, 0L, 0L, null, 16777214);
        }
        // ar7.b always receives the start state's colour value, the merged or adjusted style, the
        // easing function, the composer and 0.
        ar7.b(((ColorValue) this.startState.getValue()).a, mergedStyle, this.easing, composer2, 0);
        return Unit.INSTANCE;
    }
}
