/*
 * Builds ProviderHttpException values from a status code and a reply body, then checks which ones
 * isAuthFailure reports as a refused grant. The error code can sit either as a top-level string or
 * nested inside an error object's innerError.
 */
package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A refused grant is told apart from other failed replies: it wipes the stored sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ProviderHttpExceptionTest {

    @Test
    public void refusedGrantIsAnAuthFailureWhereverTheCodeSits() {
        assertTrue(new ProviderHttpException(400, "{\"error\":\"invalid_grant\",\"error_description\":\"bad code\"}", null).isAuthFailure());
        assertTrue(new ProviderHttpException(401, "{\"error\":{\"code\":\"x\",\"innerError\":{\"code\":\"invalid_client\"}}}", null).isAuthFailure());
        // The same error code under status 500 does not count, so the status takes part in the
        // decision as well as the body.
        assertFalse(new ProviderHttpException(500, "{\"error\":\"invalid_grant\"}", null).isAuthFailure());
        assertFalse(new ProviderHttpException(400, "<html>bad gateway</html>", null).isAuthFailure());
    }
}
