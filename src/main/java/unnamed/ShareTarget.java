/*
 * Value holder for a share destination and title; describe() prints both, writing "null" for any
 * value that is null.
 */
package unnamed;

public final class ShareTarget extends BaseHandler {
    public final String destination;
    public final String title;

    public ShareTarget(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public final String describe() {
        return "destination=" + this.destination + ", title=" + this.title;
    }
}
