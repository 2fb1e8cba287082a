/*
 * Wraps a MediaCodec.CryptoInfo with one reusable Pattern; updatePattern sets the pattern's two
 * block counts and applies it to the CryptoInfo again.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    public CryptoInfoHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
        this.pattern = PlatformCompat.createCryptoPattern();
    }

    public final void updatePattern(int i, int i2) {
        MediaCodec.CryptoInfo.Pattern pattern = this.pattern;
        pattern.set(i, i2);
        this.cryptoInfo.setPattern(pattern);
    }
}
