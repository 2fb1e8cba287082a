/*
 * Builds a GL renderer for video frame effects. The constructor stores its context, GL context
 * holder, font repository and typed holder in four untyped slots with mode 0, and call() casts
 * them back by position. call() creates an EGL context and surface, sharing the context held in
 * the typed holder, and records the new context in that holder's list. It then adjusts the colour
 * profile and wires the context, surface and profile into a GlRenderer.
 */
package unnamed;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.preference.PreferenceManager;
import android.util.Pair;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Library copy: the GL renderer setup of Media3's video frame processing (EGL context with an ES 3
 * to ES 2 fallback, colour profile, effect pipeline) that R8 had merged into DualModeCallable as
 * its mode 0. Nothing in the app builds it; the app's mode stays in DualModeCallable.
 */
public final class DualModeCallableGlCopy implements Callable {
    /**
     * The slots keep the constructor's order: context, GL context holder, font repository, typed
     * holder; call() reads them back in that order.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    /**
     * The only constructor sets 0, so call() builds a renderer; any other mode returns null.
     */
    public final byte mode;

    public DualModeCallableGlCopy(RendererFactory rendererFactory, Context context, ReleasableGlContext releasableGlContext, FontRepository fontRepository, TypedHolder2 typedHolder2) {
        this.mode = 0;
        ColorProfile defaultProfile = ColorProfile.DEFAULT;
        FrameListener defaultListener = FrameListeners.DEFAULT;
        this.primary = context;
        this.secondary = releasableGlContext;
        this.tertiary = fontRepository;
        this.quaternary = typedHolder2;
    }

    @Override
    public final Object call() throws RenderException, GlException {
        byte b = this.mode;
        Object obj = this.quaternary;
        Object obj2 = this.tertiary;
        Object obj3 = this.secondary;
        Object obj4 = this.primary;
        switch (b) {
            case 0:
                Context context = (Context) obj4;
                ColorProfile colorProfile = ColorProfile.DEFAULT;
                ReleasableGlContext releasableGlContext = (ReleasableGlContext) obj3;
                FrameListener defaultListener = FrameListeners.DEFAULT;
                FontRepository fontRepository = (FontRepository) obj2;
                TypedHolder2 typedHolder2 = (TypedHolder2) obj;
                // Every EGL context created below is appended to this list.
                ArrayList arrayList = (ArrayList) typedHolder2.third;
                EGLContext sharedContext = (EGLContext) typedHolder2.second;
                int i = GlRenderer.instanceCount;
                EGLDisplay display = EglUtils.getDisplay();
                boolean hdr = ColorProfile.isHdr(colorProfile);
                int[] configAttributes = hdr ? EglUtils.CONFIG_ATTRIBUTES_HDR : EglUtils.CONFIG_ATTRIBUTES;
                Pair pairCreate = null;
                // Try an OpenGL ES 3 context first and fall back to version 2
                try {
                    // If creating the version 3 context or its surface throws GlException, version
                    // 2 is tried. When the context was made but its surface failed, the list then
                    // holds both contexts. A failure at version 2 propagates out of call().
                    EGLContext glContext = EglUtils.createContext(sharedContext, display, 3, configAttributes);
                    arrayList.add(glContext);
                    pairCreate = Pair.create(glContext, EglUtils.createSurface(glContext, display));
                } catch (GlException unused) {
                    EGLContext glContext = EglUtils.createContext(sharedContext, display, 2, configAttributes);
                    arrayList.add(glContext);
                    pairCreate = Pair.create(glContext, EglUtils.createSurface(glContext, display));
                }
                // The profile gets transfer 1 and no HDR static info, but only replaces the
                // original when the profile is HDR; otherwise the original goes to the pipeline.
                ColorProfileBuilder builder = colorProfile.toBuilder();
                builder.colorTransfer = 1;
                builder.hdrStaticInfo = null;
                ColorProfile adjustedProfile = new ColorProfile(builder.colorSpace, builder.colorRange, builder.colorTransfer, builder.hdrStaticInfo, builder.lumaBitDepth, builder.chromaBitDepth);
                if (hdr) {
                    colorProfile = adjustedProfile;
                }
                // pairCreate is set on both branches above, or an exception has left the method,
                // so it is not null here.
                return new GlRenderer(context, typedHolder2, display, new EffectPipelineManager(context, colorProfile, typedHolder2, releasableGlContext, new ErrorReporter(fontRepository)), releasableGlContext, fontRepository, new GlSurfaceHolder(context, display, (EGLContext) pairCreate.first, (EGLSurface) pairCreate.second, releasableGlContext, fontRepository), null);
            default:
                return null;
        }
    }
}
