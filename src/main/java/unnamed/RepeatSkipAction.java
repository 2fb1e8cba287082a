/*
 * Singleton rule built with (1, 0, 2). Its skipItems calls response.advance once for each count
 * read from request.readCount(0).
 */
package unnamed;

public final class RepeatSkipAction extends BaseRule {
    public static final RepeatSkipAction INSTANCE = new RepeatSkipAction(1, 0, 2);

    @Override
    public final void skipItems(Request2 request, Response3 response, Output output, Context2 context, Config3 config) {
        int i = request.readCount(0);
        // A count of zero or below advances nothing.
        for (int i2 = 0; i2 < i; i2++) {
            response.advance();
        }
    }

    public RepeatSkipAction(int first, int second, int third) {
        super(first, second, third);
    }
}
