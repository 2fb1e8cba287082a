/*
 * Immutable value holding a token, its expiry timestamp and an int response code in which 0 means
 * unset. Equality and hashing use all three fields, and toString prints codes 1 to 3 by name.
 */
package unnamed;

/** Represents the result of a token fetch call. */
public final class TokenResult {
  public final String token;
  public final long tokenExpirationTimestamp;
  public final int responseCode;

  public TokenResult(String token, long tokenExpirationTimestamp, int responseCode) {
    this.token = token;
    this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    this.responseCode = responseCode;
  }

  public final int getResponseCode() {
    return responseCode;
  }
  public final String getToken() {
    return token;
  }

  public final long getTokenExpirationTimestamp() {
    return tokenExpirationTimestamp;
  }

  /**
   * The expiry is preset to 0, so a builder that never sets it still yields 0.
   */
  public static TokenResultBuilder builder() {
    TokenResultBuilder builder = new TokenResultBuilder();
    builder.setTokenExpirationTimestamp(0L);
    return builder;
  }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof TokenResult)) {
            return false;
        }
        TokenResult tokenResult = (TokenResult) o;
        String str = this.token;
        // Two null tokens count as equal; a null token never equals a non-null one.
        if (str != null ? str.equals(tokenResult.token) : tokenResult.token == null) {
            if (this.tokenExpirationTimestamp != tokenResult.tokenExpirationTimestamp) {
                return false;
            }
            int i = this.responseCode;
            int i2 = tokenResult.responseCode;
            // Code 0 equals only 0. Other codes are compared through IntEnums.equal.
            if (i != 0) {
                z = IntEnums.equal(i, i2);
            } else if (i2 != 0) {
                z = false;
            }
            if (z) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.token;
        // Each field is folded in with xor and multiplied by 1000003. A null token and a response
        // code of 0 each contribute 0.
        int hashCode = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        long j = this.tokenExpirationTimestamp;
        // The long is folded to an int by xoring its two halves; for example, 2^32 + 5 gives 1 ^ 5
        // = 4.
        int i = (int) (j ^ (j >>> 32));
        int i2 = this.responseCode;
        int i3 = 0;
        if (i2 != 0) {
            i3 = IntEnums.hash(i2);
        }
        return (hashCode ^ i) * 1000003 ^ i3;
    }

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("TokenResult{token=");
		sb.append(this.token);
		sb.append(", tokenExpirationTimestamp=");
		sb.append(this.tokenExpirationTimestamp);
		sb.append(", responseCode=");
		int i = this.responseCode;
		// Codes 1, 2 and 3 print as OK, BAD_CONFIG and AUTH_ERROR. Any other code, 0 included,
		// prints "null".
		sb.append(i != 1 ? i != 2 ? i != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK");
		sb.append("}");
		return sb.toString();
	}

}
