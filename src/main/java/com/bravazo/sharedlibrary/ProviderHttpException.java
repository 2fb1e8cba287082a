/*
 * Also helps read the failure: parseRetryAfter turns a Retry-After header into a wait in
 * milliseconds. hasErrorCode scans the JSON body's error structures for a code, and isAuthFailure
 * combines such codes with the status.
 */
package com.bravazo.sharedlibrary;

import java.util.TimeZone;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An HTTP failure from a provider API, carrying the status, the response body and the Retry-After value.
 */
public final class ProviderHttpException extends IOException {
	public final int status;
	public final String body;
	public final String retryAfter;
	public final boolean accountAuthentication;

	public ProviderHttpException(int status, String body, String retryAfter) {
		// Takes its arguments in a different order from the four-argument constructor and always
		// sets accountAuthentication to true.
		this(body, status, retryAfter, true);
	}

	public ProviderHttpException(String body, int status, String retryAfter, boolean accountAuthentication) {
		super(status + " " + body);
		this.status = status;
		this.body = body;
		this.retryAfter = retryAfter;
		this.accountAuthentication = accountAuthentication;
	}

	/** Converts a Retry-After value (delta seconds or an HTTP date) into a delay in milliseconds. */
	public static long parseRetryAfter(long nowMs, String retryAfter) {
		if (retryAfter == null)
			return 0L;
		try {
			long seconds = Long.parseLong(retryAfter.trim());
			if (seconds <= 0L)
				return 0L;
			// Guards the multiplication: anything above Long.MAX_VALUE / 1000 seconds is clamped
			// to Long.MAX_VALUE; "120" gives 120000, while "0" or "-5" give 0.
			return seconds > Long.MAX_VALUE / 1000L ? Long.MAX_VALUE : seconds * 1000L;
		}
		catch (NumberFormatException e) {
			try {
				// A non-numeric value is parsed strictly as an RFC 1123 date in GMT; a date
				// already past gives 0, and so does any parse failure.
				SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
				format.setLenient(false);
				Date parsed = format.parse(retryAfter.trim());
				return parsed == null ? 0L : Math.max(0L, parsed.getTime() - nowMs);
			}
			catch (Exception ignored) {
				return 0L;
			}
		}
	}

	/** Looks for the code in the body's "error" object, its "errors" reasons and up to 12 nested inner errors. */
	public final boolean hasErrorCode(String expected) {
		try {
			Object error = new JSONObject(body).opt("error");
			// The counter caps how many inner-error links are followed; past the cap, or at a
			// non-object, the method returns false.
			for (int i = 0; error != null && i < 12; i++) {
				// A plain value such as {"error":"invalid_grant"} is compared directly; numbers
				// compare by their string form.
				if (isScalar(error))
					return expected.equals(String.valueOf(error));
				if (!(error instanceof JSONObject))
					return false;
				JSONObject object = (JSONObject) error;
				Object code = object.opt("code");
				if (isScalar(code) && expected.equals(String.valueOf(code)))
					return true;
				Object errors;
				if (object.has("errors") && (errors = object.opt("errors")) instanceof JSONArray) {
					for (int k = 0; k < ((JSONArray) errors).length(); k++) {
						Object entry = ((JSONArray) errors).opt(k);
						if (entry instanceof JSONObject && ((JSONObject) entry).has("reason") && expected.equals(String.valueOf(((JSONObject) entry).opt("reason"))))
							return true;
					}
				}
				// Both camelCase and lowercase inner-error keys are accepted, camelCase first.
				error = object.has("innerError") ? object.opt("innerError") : object.opt("innererror");
			}
		}
		catch (JSONException ignored) {
		}
		catch (RuntimeException ignored) {
		}
		return false;
	}

	private static boolean isScalar(Object value) {
		return value instanceof String || value instanceof Number || value instanceof Boolean;
	}

	public final boolean isAuthFailure() {
		// Each hasErrorCode call parses the body again. A 401 whose errors array holds reason
		// invalid_client counts; a 500 never does.
		return (status == 400 || status == 401 || status == 403)
			   && (hasErrorCode("invalid_grant") || hasErrorCode("invalid_client") || hasErrorCode("unauthorized_client"));
	}
}
