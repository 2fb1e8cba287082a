package com.bravazo.skyfolio.exceptions;

import com.bravazo.skyfolio.R;

/** The service refused the sign-in (its error code 1): the user has to sign in again. */
public class InvalidLoginException extends UserException {
	public InvalidLoginException() {
		super(R.string.error_invalidsession);
	}
}
