/*
 * Copies the first three request values, in order, into the response. The shared DEFAULT instance
 * passes 3, 0 and 2 to the base rule.
 */
package unnamed;

public final class Vector3Writer extends BaseRule {
    public static final Vector3Writer DEFAULT = new Vector3Writer(3, 0, 2);

    public Vector3Writer(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public void write(Request2 request, Response3 response, Output output, Context2 context, ReadWriteBuffer buffer) {
        response.setValues(request.getValue(0), request.getValue(1), request.getValue(2));
    }
}
