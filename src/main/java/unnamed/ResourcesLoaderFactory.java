/*
 * Holds Android Resources for two roles. It builds a MultiModelLoader from the Resources and the
 * Uri-to-InputStream loader that the session config builds. It also wraps an existing
 * ResourceHolder in a ResourceTransform.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourcesLoaderFactory implements LoaderTransformer, Factory {
    public final Resources resources;

    public ResourcesLoaderFactory(Resources resources) {
        this.resources = resources;
    }

    @Override // LoaderTransformer
    public final ModelLoader buildLoader(SessionConfig sessionConfig) {
        return new MultiModelLoader(this.resources, sessionConfig.build(Uri.class, InputStream.class));
    }

    @Override // Factory
    public final ResourceHolder transform(ResourceHolder resourceHolder, FileSource fileSource) {
        // A null holder returns null, so callers get null back rather than a wrapper around
        // nothing.
        if (resourceHolder == null) {
            return null;
        }
        return new ResourceTransform(this.resources, resourceHolder);
    }
}
