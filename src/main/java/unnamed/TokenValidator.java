/*
 * Decides whether an auth token needs refreshing. It does when the token is empty, or when it
 * expires within an hour of now, counted in seconds.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TokenValidator {
  /**
   * Matches a whole input that is "A" followed by exactly 38 word characters or hyphens.
   */
  public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
  public static TokenValidator instance;

  /**
   * The helper argument is ignored.
   */
  public TokenValidator(MultiModeHelper rawHelper) {}

  public final boolean needsRefresh(AuthToken token) {
    var value     = token.token;
    var empty     = TextUtils.isEmpty(value);
    var issuedAt  = token.issuedAt;
    var expiresIn = token.expiresIn;
    var now       = System.currentTimeMillis() / 1000L;
    var bufferSec = 3600L;
    // For example, issuedAt 1000 and expiresIn 3600 give 4600; with now at 1200, 4600 is less than
    // 4800, so a refresh is needed.
    return empty || (issuedAt + expiresIn < now + bufferSec);
  }
}
