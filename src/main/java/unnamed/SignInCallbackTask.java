/*
 * Runs one of two kinds of callback, set by the constructor used and dispatched in execute through
 * the kind byte. Kind 0 forwards a ConnectionOutcome to a ConnectionNotifier's listener. Kind 1
 * applies a SignInReply to a ConnectingState. A successful reply with a resolved account records
 * the account details and advances; an optional sign-in that cannot be resolved is cleared and
 * advances; any other outcome fails the connection.
 */
package unnamed;

import android.util.Log;

public final class SignInCallbackTask extends AbstractTask {
    public final byte kind;
    /**
     * firstTarget and secondTarget are untyped so both kinds can share them; execute casts them
     * for each kind.
     */
    public final Object firstTarget;
    public final Object secondTarget;

   public SignInCallbackTask(ConnectionNotifier notifier, ConnectionState state, ConnectionOutcome outcome) {
      super(state);
      this.kind = (byte)0;
      this.firstTarget = outcome;
      this.secondTarget = notifier;
   }

   public SignInCallbackTask(SignInResultCallback resultCallback, ConnectingState state, ConnectingState target, SignInReply reply)  {
      super(state);
      this.kind = (byte)1;
      this.firstTarget = target;
      this.secondTarget = reply;
   }

   @Override
   public final void execute() {
       byte kind = this.kind;
       Object secondTarget = this.secondTarget;
       Object firstTarget = this.firstTarget;

       switch (kind) {
           case 0:
               ((ConnectionNotifier)secondTarget).listener.onResult((ConnectionOutcome) firstTarget);
               break;

           default:
               ConnectingState callback = (ConnectingState) firstTarget;
               SignInReply resultHolder = (SignInReply) secondTarget;
               // Replies that arrive when the state is not in step 0 are ignored.
               if (callback.isInStep(0)) {
                   ConnectionOutcome resolveResult = resultHolder.connectionResult;
                   if (resolveResult.isSuccessful()) {
                       AccountResolution signInResult = resultHolder.accountResolution;
                       // A successful resolve needs an account resolution, and Checks.checkNotNull
                       // enforces that before its result is read.
                       Checks.checkNotNull(signInResult);
                       ConnectionOutcome accountResult = signInResult.connectionResult;
                       if (!accountResult.isSuccessful()) {
                           String message = String.valueOf(accountResult);
                           Exception exception = new Exception();
                           // A resolve success paired with an account failure is logged as an
                           // unexpected condition, then fails the connection with the account
                           // result.
                           Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(message), exception);
                           callback.fail(accountResult);
                       } else {
                           callback.accountResolved = true;
                           AccountAccessHandle account = signInResult.getAccountAccessor();
                           Checks.checkNotNull(account);
                           callback.accountAccessor = account;
                           callback.saveDefaultAccount = signInResult.saveDefaultAccount;
                           callback.crossClientAuth = signInResult.crossClientAuth;
                           callback.advance();
                       }
                   } else if (callback.signInOptional && !resolveResult.isResolvable()) {
                       callback.clearSignIn();
                       callback.advance();
                   } else {
                       callback.fail(resolveResult);
                   }
               }
               break;
       }
   }
}
