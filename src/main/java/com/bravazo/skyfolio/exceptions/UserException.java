/*
 * Carries a user-facing string resource id, plus an optional numeric code and cause, for callers
 * to display; the many getters all return that one id.
 */
package com.bravazo.skyfolio.exceptions;

import com.bravazo.skyfolio.R;

public class UserException extends Exception {
	private int	m_text;
	/**
	 * Stays -1 unless the three-argument constructor sets it.
	 */
	private int m_code = -1;
	public String m_message = null;
	
	public final int getCode() {
		return m_code;
	}
	/**
	 * Gives 0 for the two connection-problem ids and the stored id for every other.
	 */
	public final int getSafeTextResId() {
		switch(m_text) {
			case R.string.TXT_There_was_a_problem_connecting:
			case R.string.TXT_We_could_not_contact_the_OneDriveAPI:
				return 0;
			default:
				return m_text;
		}
	}
	public final int getTextResId() {
		return m_text;
	}
	// The names callers use for the message's string resource id.
	public final int getResourceId() {
		return m_text;
	}
	public final int getResourceText() {
		return m_text;
	}
	public final int getResource() {
		return m_text;
	}
	public final int getDetail() {
		return m_text;
	}
	public final int getUserMessage() {
		return m_text;
	}
	public UserException(int text) {
		super();
		m_text = text;
	}
	public UserException(int text, Throwable e) {
		super(e);
		m_text = text;
	}
	public UserException(int code, int text, Throwable e) {
		super(e);
		m_text = text;
		m_code = code;
	}
}
