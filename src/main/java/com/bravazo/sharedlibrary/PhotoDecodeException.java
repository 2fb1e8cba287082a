package com.bravazo.sharedlibrary;

import java.io.IOException;

/**
 * Thrown when an image decoder returns no bitmap.
 */
public final class PhotoDecodeException extends IOException {
	/**
	 * Fixed message with no cause attached.
	 */
	public PhotoDecodeException() {
		super("Image decoder returned no bitmap");
	}
}
