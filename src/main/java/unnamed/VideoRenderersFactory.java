package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bravazo.sharedlibrary.SafeOutputSurfaceRenderer;

import java.util.ArrayList;

public final class VideoRenderersFactory extends RendererFactoryBase {
    public ForwardingAudioSink wrappedFactory;

    public VideoRenderersFactory(Context context) {
        super(context);
    }

    @Override
    public final BaseFactory buildAudioSink(Context context) {
        BaseFactory baseFactoryA = super.buildAudioSink(context);
        return this.wrappedFactory = new ForwardingAudioSink((ProcessorFactory2) baseFactoryA);
    }

    @Override
    public final void buildRenderers(Context context, boolean z, Handler handler, VideoEventListener eventListener, ArrayList arrayList) {
        arrayList.add(new SafeOutputSurfaceRenderer(context, z, handler, eventListener, this.rendererConfig));
    }
}
