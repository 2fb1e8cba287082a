/*
 * Holds one account's OAuth session and renews it against the token endpoint. refreshSession loads
 * the stored credentials. When the access token is missing or expired, it exchanges the refresh
 * token, or the authorization code in m_code if no refresh token is stored, then saves the result.
 * getSession and requireValidToken both go through it. clearLogin wipes the stored credentials and
 * preferences, and also runs when a refresh fails with one of two account-information errors.
 * refreshSession and requireValidToken load and save under the Account.class lock.
 */
package com.bravazo.skyfolio.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.AutoUploadFailures;
import com.bravazo.sharedlibrary.AutoUploadPause;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.exceptions.UserException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.CredentialData;
import unnamed.CredentialFiles;
import unnamed.Logger;
import unnamed.OneDriveCredentialStore;

public final class Account implements Comparable, Serializable {
		private static final long serialVersionUID = -1505440254069994038L;
		/**
		 * Epoch milliseconds; when the response has expires_in, a renewal puts it half the
		 * server-reported lifetime past the renewal time.
		 */
		private long m_sessionExpires = 0;
		private String m_sessionToken = null;
		private String m_refreshToken = null;
		/**
		 * Only the text before the first '&', URL-decoded, is sent, and only when no refresh token
		 * is stored.
		 */
		private String m_code = null;

		public Account(String code) {
			m_code = code;
		}
		
		/**
		 * Deletes the credential file through CredentialFiles and also directly, then clears the
		 * store's session, the user token strings, the ACCOUNTS file and the default preferences;
		 * invalid_grant is set to true instead of being removed.
		 */
		public static void clearLogin(Context context) {
			ExecutorService executor = OneDriveCredentialStore.executor;
			Context applicationContext = context.getApplicationContext();
			File credentialFile = SDKHelper.getUserFileStreamPath(applicationContext, "ONEDRIVE_SESSION_CREDENTIALS");
			CredentialFiles.deleteCredentialFile(applicationContext, credentialFile);
			credentialFile.delete();
			OneDriveCredentialStore.clearSession(applicationContext);

			SDKHelper.setUserString(context, "sessionToken", null);
			SDKHelper.clearSessionExpiry(context);
			SDKHelper.setUserString(context, "refreshToken", null);
			SDKHelper.deleteUserFile(context, "ACCOUNTS");
			final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.remove("sessionToken");
			editor.remove("sessionExpires");
			editor.remove("refreshToken");
			editor.remove("currentUser");
			editor.remove("userAccounts");
			editor.putBoolean("invalid_grant", true);
			editor.apply();
		}
		
		public final String refreshSession(Context context) throws UserException {
			// The lock is class-wide across all instances, so a second caller waits and then loads
			// the tokens the first one saved.
			synchronized (Account.class) {
				boolean refreshTokenWasNull = false;
				try {
					CredentialData credentialData = OneDriveCredentialStore.loadCredentials(context);
					
					m_sessionToken = credentialData.sessionToken;
					m_sessionExpires = credentialData.sessionExpires;
					m_refreshToken = credentialData.refreshToken;
					refreshTokenWasNull = (m_refreshToken == null);
					boolean session_expired = m_sessionToken == null || m_sessionExpires < System.currentTimeMillis();
					String redirectUri = SDKHelper.getUserBoolean(context, "istv", false) ? "https://www.redirect.example/oauth-callback" : "https://redirect.example";
					if (session_expired) {
						// Expiry restarts from now; without expires_in it stays there, so
						// requireValidToken's future-expiry check fails.
						m_sessionExpires = System.currentTimeMillis();
						if (m_refreshToken != null) {
							// On the main thread no request is made: the stored token, possibly
							// null or stale, is returned unsaved.
							if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
								Throwable exception = new Throwable();
								Logger.logError("Unable to get new token since on main thread", exception);
								return m_sessionToken;
							}
							Logger.logInfo("ACCOUNT: Refreshing session with refresh token...");
							String postResponse = ApiRequests.request(null, "https://login.microsoftonline.com/common/oauth2/v2.0/token", null,
									false, "client_id=" + Uri.encode(Constants.CLIENT_ID) + "&client_secret=" + Uri.encode(Constants.CLIENT_SECRET) + "&grant_type=refresh_token&refresh_token=" + Uri.encode(m_refreshToken) + "&redirect_uri=" + Uri.encode(redirectUri), false);
							JSONObject json = new JSONObject(postResponse);
							if (json.has("expires_in")) {
								// E.g. expires_in 3600 adds 3600 * 1000 * 0.5 = 1,800,000 ms; the
								// compound assignment casts the double result back to long.
								m_sessionExpires += json.getLong("expires_in") * 1000 * 0.5;
							}
							m_refreshToken = json.getString("refresh_token");
							m_sessionToken = json.getString("access_token");
							if (!json.has("scope")) {
								throw new UserException(R.string.TXT_Failed_to_get_account_information);
							}
							json.getString("scope");
						} else {
							String msg = "ACCOUNT: Refreshing session without refresh token...";
							Logger.logInfo(msg);

							// A null m_code, or one with no text besides '&', makes the tokenizer
							// throw; the Throwable handler turns that into a connection-problem
							// UserException.
							StringTokenizer tokenazulu = new StringTokenizer(m_code, "&");
							String codeToEncode = Uri.decode(tokenazulu.nextToken());
							String postResponse = ApiRequests.request(null, "https://login.microsoftonline.com/common/oauth2/v2.0/token", null,
									false, "client_id=" + Uri.encode(Constants.CLIENT_ID) + "&client_secret=" + Uri.encode(Constants.CLIENT_SECRET) + "&grant_type=authorization_code&code=" + Uri.encode(codeToEncode) + "&redirect_uri=" + Uri.encode(redirectUri), false);
							JSONObject json = new JSONObject(postResponse);
							if (json.has("expires_in")) {
								m_sessionExpires += json.getLong("expires_in") * 1000 * 0.5;
							}
							m_refreshToken = json.getString("refresh_token");
							m_sessionToken = json.getString("access_token");
							if (!json.has("scope")) {
								throw new UserException(R.string.TXT_Failed_to_get_account_information);
							}
							json.getString("scope");
						}
						// refreshTokenWasNull is true exactly when the code exchange ran.
						OneDriveCredentialStore.saveEncrypted(
								context,
								new CredentialData(m_sessionToken, m_sessionExpires, m_refreshToken),
								refreshTokenWasNull
						);
						if (refreshTokenWasNull) {
							final SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(context);
							AutoUploadPause.clearPauseWhenSignedOut(shared_preferences);
						}
					}
				} catch (UserException e) {
					// This catch comes before the Throwable one, so UserExceptions thrown above
					// are rethrown as they are, after the login is cleared for these two texts.
					if (e.getTextResId() == R.string.TXT_Failed_to_get_onedrive_info || e.getTextResId() == R.string.TXT_Failed_to_get_account_information) {
						Logger.logInfo("Sam - invalid grant, so clearing login...");
						clearLogin(context);
					}
					throw e;
				} catch (JSONException e1) {
					// When that flag is off, the JSON error is only logged and the method returns
					// whatever token the fields hold, unsaved.
					if (AutoUploadFailures.isActive()) {
						throw new UserException(R.string.TXT_There_was_a_problem_connecting, e1);
					}
					Logger.logError("", e1);
				} catch (Throwable e2) {
					Logger.logError("Unable to restore or store OneDrive credentials", e2);
					throw new UserException(R.string.TXT_There_was_a_problem_connecting, e2);
				}
				return m_sessionToken;
			}
		}

		/**
		 * The current session token, refreshed first when it is missing or expired.
		 */
		public final String getSession(Context context) throws UserException {
			return refreshSession(context);
		}

		/**
		 * Forces a renewal by saving the credentials with expiry 0, so refreshSession sees them as
		 * expired, then requires a non-empty token with a future expiry; checked failures escape
		 * through sneakyThrow although no throws clause is declared.
		 */
		public final void requireValidToken(Context context) {
			try {
				// The lock is reentrant, so refreshSession takes it again, and no other refresh
				// runs between the reset and the exchange.
				synchronized (Account.class) {
					try {
						CredentialData credentialData = OneDriveCredentialStore.loadCredentials(context);
						
						OneDriveCredentialStore.saveEncrypted(
								context,
								new CredentialData(credentialData.sessionToken, 0L, credentialData.refreshToken),
								false
						);
					} catch (Exception e) {
						throw e;
					} catch (Throwable e) {
						throw new Exception(e);
					}
					/* Start the refresh. */
					String token = refreshSession(context);
					
					/* Only allow it to continue if valid token. */
					if (token == null || token.isEmpty() || m_sessionExpires <= System.currentTimeMillis())
						throw new IOException("Token refresh did not complete");
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

	@Override
	public final int compareTo(Object other) {
		// Null compares as equal; otherwise the order follows toString, which is the m_code text,
		// with a null code read as "null".
		if (other == null)
			return 0;
		else
			return toString().compareTo(other.toString());
	}
	
	@Override
	public final String toString() {
		// Only m_code appears, e.g. code abc gives ::M::abc::ST::; tokens and expiry are left out.
		StringBuilder sb = new StringBuilder();
		
		sb.append("::M::");
		sb.append(m_code);
		
		sb.append("::ST::");
		
		return sb.toString();
		
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable is thrown unchanged.
		throw (T) thrown;
	}
	
}
