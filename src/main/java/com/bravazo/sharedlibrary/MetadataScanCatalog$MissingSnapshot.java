/*
 * Message-only IOException that callers tell apart from other IOExceptions by its type.
 */
package com.bravazo.sharedlibrary;

import java.io.IOException;

public final class MetadataScanCatalog$MissingSnapshot extends IOException {
	public MetadataScanCatalog$MissingSnapshot(String name) {
		super(name);
	}

}
