/*
 * Stream wrapper whose close depends on a mode byte fixed at construction: mode 0 only flushes and
 * leaves the wrapped stream open, while other modes close it directly. Writes in every mode reach
 * the wrapped stream, with arrays going in one call instead of FilterOutputStream's per-byte loop.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ModeOutputStream extends FilterOutputStream {
	public final byte mode;

	@Override
	public final void write(byte[] bytes, int offset, int length) throws IOException {
		switch (this.mode) {
			case 0: {
				out.write(bytes, offset, length);
				return;
			}
			default: {
				out.write(bytes, offset, length);
				return;
			}
		}
	}

	@Override
	public void write(int b) throws IOException {
		switch (this.mode) {
			case 1: {
				out.write(b);
				return;
			}
			default: {
				super.write(b);
				return;
			}
		}
	}

	public ModeOutputStream(OutputStream out, byte mode) {
		super(out);
		this.mode = mode;
	}

	@Override
	public final void close() throws IOException {
		switch (this.mode) {
			case 0: {
				flush();
				return;
			}
			default: {
				out.close();
				return;
			}
		}
	}
}
