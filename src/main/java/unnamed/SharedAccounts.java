/*
 * Holds one Android Account constant, built once at class load from fixed name and type strings.
 */
package unnamed;

import android.accounts.Account;

public abstract class SharedAccounts {
    public static final Account SHARED_ACCOUNT = new Account("shared", "mobstore");
}
