package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * An offline download's response body: the original body's type and length, read through the
 * counting source that releases the download's registration when it is closed.
 */
public final class ProgressBody extends ResponseBody {
    public final ResponseBody body;
    public final BufferedSource input;

    public ProgressBody(ResponseBody body, BufferedSource input) {
        this.body = body;
        this.input = input;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return input;
    }
}
