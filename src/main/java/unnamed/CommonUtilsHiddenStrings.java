package unnamed;

import android.util.Base64;

import java.util.Arrays;

/**
 * CommonUtils' decoder of the app's hidden strings, moved here verbatim and left out of the build:
 * nothing calls it, and this project decodes none of the app's hidden strings.
 */
final class CommonUtilsHiddenStrings {

    public static String decryptWithServerKey(String str) {
        byte[] decode = Base64.decode(di7.M0(str, ""), 0);
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        String S = FeatureFlags.getString("api_server");
        byte[] bytes = (di7.E0(S) ? ServerDefaults.defaultApiServer() : S).getBytes(vq0.a);
        bytes.getClass();
        // The key is the API server name, cut or padded to 16 bytes.
        byte[] bArr = Arrays.copyOf(dt.v0(bytes, new byte[]{}), 16);
        for (int i = 0; i < decode.length; i++) {
            decode[i] = (byte) (decode[i] ^ bArr[i % bArr.length]);
        }
        return new String(decode, vq0.a);
    }
}
