/*
 * Contract: test whether a PayloadRequest is accepted, take a listener, and turn request bytes
 * into a DlnaWizardCallback.
 */
package unnamed;

import java.io.IOException;

public interface PayloadHandler {
	boolean canHandle(PayloadRequest request);

	void setListener(PayloadListener listener);

	DlnaWizardCallback handle(PayloadRequest request, byte[] data) throws IOException;
}
