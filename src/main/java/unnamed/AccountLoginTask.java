/*
 * Signs in an account on a background thread and then routes the UI from the outcome.
 * doInBackground updates the security provider, sets "graphapi" and clears "invalid_grant". When
 * adding an account, or reauthenticating an existing user, it first swaps "currentUser" for a
 * fresh random id. It then logs in, records the drive type, decides whether explore albums stay on
 * and registers the user's name for in-app purchases. Success returns null; a UserException is
 * kept in error, and any failure restores the earlier "currentUser" and returns Boolean.FALSE.
 * onPostExecute then reads error, currentUser and newUserId to show login or an alert, or to
 * update "userAccounts", save the account and open album selection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.LoginActivity;
import com.bravazo.skyfolio.R;
import com.google.android.gms.security.ProviderInstaller;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.operations.SnapBasicOperations;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import org.json.JSONObject;

public final class AccountLoginTask extends AsyncTask {
    public final Account account;
    public final boolean addAccount;
    public final Activity context;
    /**
     * Set only when doInBackground catches a UserException; onPostExecute checks it before looking
     * at the result.
     */
    public UserException error = null;
    /**
     * Stays empty unless doInBackground generated an id; onPostExecute appends it to
     * "userAccounts" or swaps it in there.
     */
    public String newUserId = "";

    public AccountLoginTask(Activity activity, Account account, boolean addAccount, boolean reauthenticate, boolean isTv) {
        this.context = activity;
        this.account = account;
        this.addAccount = addAccount;
        this.reauthenticate = reauthenticate;
        this.isTv = isTv;
    }

    public final boolean reauthenticate;
    /**
     * The "currentUser" preference as it was before any change, or null if unset; used to restore
     * it on failure and to find the old id when reauthenticating.
     */
    public String currentUser = null;
    public final boolean isTv;

    /**
     * Returns the first of the profile's "mail", "userPrincipalName" and "displayName" fields that
     * is present, using the token from refreshSession for the Graph user-profile request. isNull
     * is true for absent keys and JSON nulls alike, so both fall through to the next field. For
     * {"mail":null,"userPrincipalName":"u1"} it returns "u1". Any exception, including a failed
     * token refresh or request, is logged and yields null.
     */
    public static String fetchUserName(Context context, Account account) {
        try {
            String refreshToken = account.refreshSession(context);
            String value;
            JSONObject json = new JSONObject(ApiRequests.requestGet(
                    refreshToken, "https://graph.microsoft.com/v1.0/me", null));
            String result = null;
            if (json.isNull("mail")) {
                value = null;
            } else {
                value = json.optString("mail");
            }
            result = value;
            if (value == null) {
                if (json.isNull("userPrincipalName")) {
                    value = null;
                } else {
                    value = json.optString("userPrincipalName");
                }
                result = value;
                if (value == null) {
                    if (json.isNull("displayName")) {
                    } else {
                        result = json.optString("displayName");
                        return result;
                    }
                }
            }
            return result;
        } catch (Throwable throwable) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("", throwable);
        }
        return null;
    }

    @Override
    public final Object doInBackground(Object... args) {
        final Activity activity = this.context;
        Account account = this.account;
        try {
            // The provider update is skipped in debug builds, and its failure is only logged, so
            // sign-in continues.
            if (!Constants.debugBuild) {
                try {
                    ProviderInstaller.installIfNeeded(activity.getApplicationContext());
                } catch (Throwable certError) {
                    Object lock = ImageRepository.locationLock;
                    Logger6.error("Unable to update certs", certError);
                }
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Read before the switch below so the failure path can put it back.
            this.currentUser = preferences.getString("currentUser", (String) null);
            SharedPreferences.Editor editor = preferences.edit();
            // These flags are written before login whatever the outcome; the restore path at the
            // end does not undo them.
            editor.putBoolean("graphapi", true);
            editor.remove("invalid_grant");
            editor.apply();
            // && binds tighter than ||, so this runs when adding an account, or when
            // reauthenticating while a current user exists; the same test recurs below and in
            // onPostExecute.
            if (this.addAccount || this.currentUser != null && this.reauthenticate) {
                // The id is the decimal form of a long from a clock-seeded Random, possibly with a
                // minus sign; it becomes "currentUser" and gets a "canShare_" flag keyed by its
                // URI-encoded form.
                this.newUserId = String.valueOf((new Random(System.currentTimeMillis())).nextLong());
                SharedPreferences.Editor userEditor = preferences.edit();
                userEditor.putBoolean("canShare_" + Uri.encode(this.newUserId), true);
                userEditor.putString("currentUser", this.newUserId);
                SDKHelper.applyOrCommit(userEditor);
            }

            SDKHelper.setUserBoolean(activity, "istv", this.isTv);
            // A UserException from login or any later step jumps to the catch at the end, which
            // keeps it for onPostExecute and restores the previous user.
            SnapBasicOperations.login(activity.getBaseContext(), account);

            // The drive type lookup is best effort: failures are logged and sign-in continues.
            // "business" is only ever set to true here, never cleared.
            try {
                ImageRepository repository = ImageRepository.getInstance(activity, account);
                String refreshToken = repository.account.refreshSession(activity);
                String result = ApiRequests.requestGet(refreshToken, "https://graph.microsoft.com/v1.0/me/drive", null);
                String driveType = (new JSONObject(result)).getString("driveType");
                Logger6.info("Robin - onedrive drive type: " + driveType);
                SDKHelper.setUserString(activity, "onedrive_level", driveType);
                if (driveType.equals("business")) {
                    SDKHelper.setUserBoolean(activity, "business", true);
                }
            } catch (Throwable driveError) {
                Object lock = ImageRepository.locationLock;
                Logger6.error("", driveError);
            }

            try {
                // Business accounts turn explore albums off outright; others turn them off only
                // when the album-list query returns an empty list, so a null result leaves the
                // setting as it was.
                if (SDKHelper.getUserBoolean(activity, "business", false)) {
                    SDKHelper.setUserBoolean(activity, "exploreAlbums", false);
                } else {
                    SnapAlbum album = ExploreFolderOps.createAlbumListAlbum(activity);
                    List<SnapImage> images = ImageRepository.getInstance(activity, account).getImages(this.context, album, 0, false, null, true, false, null, null);
                    if (images != null && images.size() == 0) {
                        SDKHelper.setUserBoolean(activity, "exploreAlbums", false);
                    }
                }
            } catch (Throwable exploreError) {
                Object lock = ImageRepository.locationLock;
                Logger6.error("", exploreError);
            }

            // Both branches look up the name and register it for in-app purchases the same way;
            // they differ in when "currentUserName" is written.
            if (this.addAccount || this.currentUser != null && this.reauthenticate) {
                String userName = fetchUserName(activity, account);
                boolean debugBuild = Constants.debugBuild;

                // With no registered user, the name is registered only when known; otherwise the
                // name is saved through IapManager2 and registered again only if
                // isGooglePlayRegistered is true.
                if (!IapManager.hasRegisteredUser(activity)) {
                    Logger6.info("Robin - register google play 1 with " + userName);
                    if (userName != null) {
                        IapManager.registerGooglePlayUser(activity.getApplicationContext(), userName);
                    }
                } else if (userName != null) {
                    IapManager2.saveGooglePlayUser(activity, userName);
                    if (IapManager.isGooglePlayRegistered(activity)) {
                        IapManager.registerGooglePlayUser(activity.getApplicationContext(), userName);
                    }
                }

                // A new or reauthenticated user always gets a "currentUserName", falling back to
                // "user" plus this task's hash code when the lookup returned null.
                SDKHelper.setUserString(activity, "currentUserName", userName == null ? "user" + this.hashCode() : userName);
            } else {
                String userName = fetchUserName(activity, account);
                boolean debugBuild = Constants.debugBuild;

                if (!IapManager.hasRegisteredUser(activity)) {
                    Logger6.info("Robin - register google play with " + userName);
                    if (userName != null) {
                        IapManager.registerGooglePlayUser(activity.getApplicationContext(), userName);
                    }
                } else if (userName != null) {
                    IapManager2.saveGooglePlayUser(activity, userName);
                    if (IapManager.isGooglePlayRegistered(activity)) {
                        IapManager.registerGooglePlayUser(activity.getApplicationContext(), userName);
                    }

                    // In this branch "currentUserName" is updated only when a user was already
                    // registered and the name is known.
                    SDKHelper.setUserString(activity, "currentUserName", userName);
                }
            }
            // null, not Boolean.FALSE, tells onPostExecute that sign-in succeeded.
            return null;
        } catch (UserException userError) {
            this.error = userError;
        } catch (Throwable failure) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("", failure);
        }
        // Restores the previous user after a failed login
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        if (this.currentUser != null) {
            editor.putString("currentUser", this.currentUser);
        } else {
            editor.remove("currentUser");
        }
        SDKHelper.applyOrCommit(editor);
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object result) {
        // AsyncTask runs this on the UI thread after doInBackground, so the fields set there are
        // visible here.
        Activity activity = this.context;
        if (activity instanceof DialogHost) {
            ((DialogHost) activity).dismissDialog();
        }
        boolean addAccount = this.addAccount;
        if (this.error != null) {
            // A login-required error reopens the login screen in the same addAccount mode; any
            // other error shows an alert whose listener can retry.
            if (this.error.getTextResId() == R.string.error_login_required) {
                LoginActivity.startLogin(activity, addAccount);
            } else {
                Constants.showAlert(activity, R.string.error, LocalMediaUtils.getErrorMessage(activity, this.error, activity.getResources().getString(this.error.getTextResId())), new AccountRetryListener(this, (byte) 0));
            }

        } else if (result != Boolean.FALSE) {
            // Reaching here means the result was not Boolean.FALSE, which doInBackground only
            // returns on failure. On a user switch, sync is started with "forceoff"; any failure
            // to start the service is ignored.
            if (this.addAccount || this.reauthenticate && this.currentUser != null) {
                try {
                    Intent syncIntent = new Intent();
                    syncIntent.setClass(activity, SyncService.class);
                    syncIntent.putExtra("forceoff", true);
                    activity.startService(syncIntent);
                } catch (Throwable ignored) {
                    ;
                }
            }

            String userAccounts;
            StringTokenizer tokenizer;
            String token;
            String merged;
            // Appends the new id with the "<&&>" separator: "111" becomes "111<&&>222" for
            // newUserId "222". With no list yet, the id is stored alone.
            if (this.addAccount) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                userAccounts = preferences.getString("userAccounts", (String) null);
                if (userAccounts != null) {
                    userAccounts = userAccounts + "<&&>" + this.newUserId;
                } else {
                    userAccounts = this.newUserId;
                }

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("userAccounts", userAccounts);
                SDKHelper.applyOrCommit(editor);
            } else if (this.reauthenticate && this.currentUser != null) {
                userAccounts = PreferenceManager.getDefaultSharedPreferences(activity).getString("userAccounts", (String) null);
                if (userAccounts != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = preferences.edit();
                    merged = "";
                    // StringTokenizer splits on each of the characters <, & and > separately and
                    // drops empty tokens, which works because the ids are decimal longs. With
                    // currentUser "111", newUserId "333" and list "111<&&>222", the result is
                    // "333<&&>222".
                    tokenizer = new StringTokenizer(userAccounts, "<&&>");

                    // Replaces the current user's id with the new one, keeping the order
                    while (tokenizer.hasMoreElements()) {
                        token = tokenizer.nextToken();
                        if (this.currentUser.equals(token)) {
                            if (merged.equals("")) {
                                merged = this.newUserId;
                            } else {
                                merged = merged + "<&&>" + this.newUserId;
                                continue;
                            }
                        } else if (merged.equals("")) {
                            merged = token;
                        } else {
                            merged = merged + "<&&>" + token;
                        }
                    }
                    editor.putString("userAccounts", merged);
                    SDKHelper.applyOrCommit(editor);
                }
            }

            // Only this account is written, as a one-element list; errors from the write or the
            // repository lookup are logged and the album screen still opens.
            ArrayList<Account> accounts = new ArrayList<>();
            accounts.add(this.account);

            try {
                AppUtils2.writeAccounts(activity, accounts);
                ImageRepository.getInstance(activity, this.account);
            } catch (Throwable saveError) {
                Object lock = ImageRepository.locationLock;
                Logger6.error("Error saving account info to 'ACCOUNTS'", saveError);
            }

            Intent intent = new Intent(activity, SelectAlbumActivity.class);
            intent.setFlags(67108864);
            intent.putExtra("forceRefresh", true);
            activity.startActivity(intent);
        }
    }
}
