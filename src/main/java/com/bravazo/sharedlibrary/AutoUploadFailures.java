package com.bravazo.sharedlibrary;

import java.util.function.Function;

/**
 * Classifies the {@link Throwable} an auto-upload attempt failed with into an {@link AutoUploadFailure}.
 */
public abstract class AutoUploadFailures {
	/**
	 * Per-thread flag read by {@link #isActive()}.
	 */
	public static final ThreadLocal<Boolean> activeFlag = new ThreadLocal<>();

	/**
	 * Only an explicit Boolean.TRUE on this thread counts; an unset flag reads as false.
	 */
	public static boolean isActive() {
		return Boolean.TRUE.equals(activeFlag.get());
	}

	/**
	 * Returns the failure found in {@code throwable}'s cause chain, or a
	 * {@link AutoUploadFailure.Reason#TRANSFER_FAILURE} when none is found or the one found has the
	 * reason {@link AutoUploadFailure.Reason#ACCESS_TOKEN}.
	 */
	public static AutoUploadFailure classifyFailure(Throwable throwable, Function byKindFunction) {
		AutoUploadFailure failure = findFailure(throwable, byKindFunction);
		// access-token failures are reported as transfer failures
		if (failure == null || failure.reason == AutoUploadFailure.Reason.ACCESS_TOKEN) {
			// Attaches the original throwable, not the matched failure, with code 0.
			return new AutoUploadFailure(AutoUploadFailure.Reason.TRANSFER_FAILURE, 0, throwable);
		}
		return failure;
	}

	/**
	 * Walks at most 16 levels of {@code throwable}'s cause chain, returning the first
	 * {@link AutoUploadFailure} found and otherwise the first non-{@code null} result of {@code extractor}.
	 */
	public static AutoUploadFailure findFailure(Throwable throwable, Function extractor) {
		int depth = 0;
		while (throwable != null && depth < 16) {
			if (throwable instanceof AutoUploadFailure) {
				return (AutoUploadFailure) throwable;
			}
			// Checked per level, so an extractor match on an outer throwable wins over an
			// AutoUploadFailure deeper in the chain. The cap of 16 inspected throwables also ends
			// cyclic cause chains.
			AutoUploadFailure match = (AutoUploadFailure) extractor.apply(throwable);
			if (match != null) {
				return match;
			}
			throwable = throwable.getCause();
			depth++;
		}
		return null;
	}
}
