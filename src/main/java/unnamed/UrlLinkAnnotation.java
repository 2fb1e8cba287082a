/*
 * Link annotation for a URL with optional link options. Equality compares url exactly and compares
 * the options through AppUtils.equalsNullable.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotation {
    public final String url;
    public final QuadKey linkOptions;

    public UrlLinkAnnotation(String url, QuadKey linkOptions) {
        this.url = url;
        this.linkOptions = linkOptions;
    }

    @Override
    public final QuadKey getLinkOptions() {
        return this.linkOptions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UrlLinkAnnotation) {
                UrlLinkAnnotation that = (UrlLinkAnnotation) other;
                if (!this.url.equals(that.url) || !AppUtils.equalsNullable(this.linkOptions, that.linkOptions)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With url hash h and null options the result is (31h + 0) * 31, so h = 1 gives 961.
        // Non-null options put their own hashCode in place of the 0.
        int result = this.url.hashCode() * 31;
        QuadKey linkOptions = this.linkOptions;
        return (result + (linkOptions != null ? linkOptions.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LinkAnnotation.Url(url=");
        return CaseConverter.appendWrapped(sb, this.url, ')');
    }
}
