/*
 * Sends authenticated HTTP calls to the photo service and turns every failure into a UserException
 * carrying a user-facing string resource. request rewrites the URL through serviceUrl and builds
 * headers. It then picks one transport by which argument is set: body, then form, then
 * discardResponse, else a plain read. Failures are mapped by exception type and, for IOExceptions,
 * by keywords in the message, and some auth messages also clear the stored login.
 */
package unnamed;

import com.bravazo.sharedlibrary.AutoUploadFailure;
import com.bravazo.sharedlibrary.AutoUploadFailures;
import com.bravazo.sharedlibrary.ProviderHttpException;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;

public abstract class ApiRequests {

   /**
    * Set when an error message shows the service rejecting ordering by modified or a client query
    * on the SkyDriveCache path; request never resets it.
    */
   public static boolean sharePointErrorSeen;

   /**
    * Despite the name, a non-null body still takes the postString path; only a null body reaches
    * getString.
    */
   public static String requestGet(String token, String url, String body) {
      return request(token, url, body, false, null, false);
   }

   public static String request(String token, String url, String body, boolean useFetch, String form, boolean discardResponse) {
      url = serviceUrl(url);
      try {
         try {
            // Lets the catch clauses below compile; the callees may throw these without declaring them.
            if (false) {
               throw (InterruptedException) null;
            }
            if (false) {
               throw (InterruptedIOException) null;
            }
            if (false) {
               throw (SSLHandshakeException) null;
            }
            if (false) {
               throw (UserException) null;
            }
            HashMap headers = new HashMap<>();
            // The bearer token is left out for URLs that already carry &tempauth=, unless the
            // authenticate_when_tempauth flag is on.
            if (token != null && (!url.contains("&tempauth=") || FeatureFlags.isEnabled("authenticate_when_tempauth"))) {
               headers.put("Authorization", "Bearer ".concat(token));
            }
            headers.put("User-Agent", "com.example.gallery/1.0");

            // Precedence is body over form, and form over discardResponse; useFetch only matters
            // when a body is present.
            if (body != null) {
               if (useFetch) {
                  return HttpSupport.fetchString(url, body, headers);
               }
               OkHttpClient client = HttpSupport.httpClient;
               return CommonUtils.postString(url, body, headers);
            }

            if (form != null) {
               OkHttpClient client = HttpSupport.httpClient;
               return CommonUtils.postForm(url, form, headers);
            }

            if (discardResponse) {
               OkHttpClient client = HttpSupport.httpClient;
               // The response is closed unread and the empty string returned, so callers get no
               // body.
               CommonUtils.execute(4, url, headers).close();
               return "";
            }

            OkHttpClient client = HttpSupport.httpClient;
            return CommonUtils.getString(url, headers);
         } catch (InterruptedException e) {
            throw new UserException(R.string.error_download_failed);
         } catch (InterruptedIOException e) {
            throw new UserException(R.string.error_download_failed);
         } catch (SSLHandshakeException e) {
            throw new UserException(R.string.error_ssl_handshake, e);
         } catch (UserException e) {
            // Already user-facing, so it passes through instead of being wrapped as a download
            // failure.
            throw e;
         } catch (Throwable e) {
            // While auto-upload failure tracking is active, provider HTTP errors skip the message
            // matching below. In that mode a failed refresh-token exchange is reported as expired
            // auth with an AUTHENTICATION failure attached.
            if (AutoUploadFailures.isActive() && e instanceof ProviderHttpException) {
               ProviderHttpException httpException = (ProviderHttpException) e;
               if (form != null && form.contains("grant_type=refresh_token") && httpException.isAuthFailure()) {
                  throw new UserException(R.string.error_auth_expired, new AutoUploadFailure(AutoUploadFailure.Reason.AUTHENTICATION, 0L, httpException));
               }

               throw new UserException(R.string.error_download_failed, httpException);
            }

            Logger6.i("Throwable", e);
            if (e instanceof IOException) {
               String message = e.getMessage();
               if (message != null) {
                  String lowerMessage = message.toLowerCase(Locale.ROOT);
                  // A match on the lowercased message signs the user out and raises a 403
                  // expired-auth error; for example "Invalid_Grant" lowercases to "invalid_grant",
                  // which "invalid_" alone already matches.
                  if (lowerMessage.contains("invalid_grant") || lowerMessage.contains("invalid_") || lowerMessage.contains("invalidauthenticationtoken") || lowerMessage.contains("deleted_client") || lowerMessage.contains("uthorization code") || lowerMessage.contains("unauthenticated")) {
                     Account.clearLogin(Application.instance.getApplicationContext());
                     throw new UserException(403, R.string.error_auth_expired, null);
                  }

                  // These messages only set the flag; control falls through to the 404 check and
                  // the generic error.
                  if (lowerMessage.contains("property modified is not supported for orderby")) {
                     sharePointErrorSeen = true;
                  } else if (url.contains("SkyDriveCache") && lowerMessage.contains("microsoft.sharepoint.client.invalidclientqueryexception")) {
                     sharePointErrorSeen = true;
                  }

                  // Only messages starting with "404 " count as not-found, and a 404 on the albums
                  // folder listing gets its own message.
                  if (lowerMessage.startsWith("404 ")) {
                     if (url.contains("SkyDriveCache/Albums:/children")) {
                        throw new UserException(R.string.error_album_folder_missing);
                     }

                     throw new UserException(R.string.error_api_request);
                  }
               }
            }

            // Everything unmatched, including non-IO errors, ends as a download failure that keeps
            // the original cause.
            throw new UserException(R.string.error_download_failed, e);
         }
      } catch (Throwable thrown) {
         // Every exception, including the UserExceptions built above, propagates unchanged through
         // sneakyThrow, so request declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The photo service's base URL is the "photoServiceUrl" setting (default: the system property
    * photoservice.url, else the service's own hosts); the API and sign-in hosts of a URL are
    * replaced by it, e.g. http://127.0.0.1:8390 for the replacement server in stubs/photoservice.
    */
   public static String serviceUrl(String url) {
      String base = System.getProperty("photoservice.url");
      if (Application.instance != null) {
         base = android.preference.PreferenceManager.getDefaultSharedPreferences(Application.instance.getApplicationContext()).getString("photoServiceUrl", base);
      }
      // When the application instance exists, the preference overrides the system property. With
      // no base set, or a null url, the input is returned as is.
      if (base == null || base.isEmpty() || url == null) {
         return url;
      }
      // Only the first matching host prefix is swapped and the path is kept: with base B, the
      // first host followed by /v1.0/me becomes B/v1.0/me.
      for (String host : new String[] {"https://graph.microsoft.com", "https://login.microsoftonline.com"}) {
         if (url.startsWith(host)) {
            return base + url.substring(host.length());
         }
      }
      return url;
   }

   // Rethrows without the compiler demanding a throws clause.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
