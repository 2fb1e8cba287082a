package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.operations.ImageRepository;

/** Builds the photo service's video data source for a repository's account. */
public final class RendererFactory {
    private RendererFactory() {
    }

    public static DefaultRenderer create(Context context, ImageRepository repository) {
        return new DefaultRenderer(context, repository);
    }
}
