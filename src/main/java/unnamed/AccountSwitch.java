package unnamed;

import android.content.SharedPreferences;

/**
 * The accounts list's switch to another account (DispatchRunnable3 kind 1): the account picked,
 * the preferences that hold "currentUser", and the list adapter whose screen starts the album list.
 */
public final class AccountSwitch {
    public final String accountName;
    public final SharedPreferences preferences;
    public final SourceListAdapter adapter;

    public AccountSwitch(String accountName, SharedPreferences preferences, SourceListAdapter adapter) {
        this.accountName = accountName;
        this.preferences = preferences;
        this.adapter = adapter;
    }
}
