/*
 * Builds a new helper object on every create() call, choosing the wiring by the type byte given at
 * construction. Values 0 to 10 select fixed combinations of digests, buffers, engines and key
 * generators; any other value yields a MacHolder around an HmacSHA256 Mac, or null when that
 * algorithm is unavailable. Nothing is cached, so two calls never share an instance.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public final class CryptoFactory implements ObjectFactory {
	public final byte type;

	public CryptoFactory(byte type) {
		this.type = type;
	}

	@Override
	public final Object create() {
		switch(type) {
			// Cases 0 and 1 both return a CipherWrapper, told apart by its second argument, 0 or
			// 1, and by the config type it receives.
			case 0:
				Digest blockDigest = new Digest();
				BlockCipherConfig bcConfig = new BlockCipherConfig();
				bcConfig.inputBuffer = new ExposedByteArrayStream((byte) 1);
				bcConfig.outputBuffer = new ExposedByteArrayStream((byte) 1);
				bcConfig.digest = blockDigest;
				bcConfig.blockSize = 16;
				bcConfig.key = new byte[16];
				return new CipherWrapper(bcConfig, (byte) 0);
			case 1:
				Digest digest = new Digest();
				StreamCipherConfig cipherConfig = new StreamCipherConfig();
				FormatterHolder formatter = new FormatterHolder((byte) 15, false);
				cipherConfig.digest = digest;
				cipherConfig.formatter = formatter;
				return new CipherWrapper(cipherConfig, (byte) 1);
			case 2:
				Callback3 aesEngine = new Callback3();
				aesEngine.listener = null;
				CipherBuffer buffer = new CipherBuffer();
				buffer.cipher = aesEngine;
				buffer.buffer = new byte[8];
				buffer.bufferLength = 0;
				buffer.forEncryption = false;
				// Computed from the engine just created, so it is true only if Callback3
				// implements Marker.
				buffer.padded = aesEngine instanceof Marker;
				// KeyFactory2 mode 0 takes the CipherBuffer as its engine, while case 3 uses mode
				// 1 with a DigestState whose fields all start empty.
				KeyFactory2 generator = new KeyFactory2((byte)0);
				generator.engine = buffer;
				return generator;
			case 3:
				DigestState oaepDigestState = new DigestState();
				oaepDigestState.data = null;
				oaepDigestState.count = 0;
				oaepDigestState.offset = 0;
				oaepDigestState.buffer = null;
				KeyFactory2 pbkdf1Generator = new KeyFactory2((byte)1);
				pbkdf1Generator.engine = oaepDigestState;
				return pbkdf1Generator;
			case 4:
				Object mersenne31 = CounterKeystream.MERSENNE_31;
				DataBuffer dataBuffer = new DataBuffer();
				DigestAdapter digestAdapter = new DigestAdapter(dataBuffer);
				CounterKeystream rng = new CounterKeystream(digestAdapter);
				return new KdfCounterGenerator(rng);
			case 5:
				DataBuffer dataBuffer2 = new DataBuffer();
				return new DigestAdapter(dataBuffer2);
			case 6:
				HashEngine eng = new HashEngine();
				eng.state = new int[16];
				// reset() is called only after the state array is assigned; cases 8 and 10 keep
				// the same order.
				eng.reset();
				return new DigestAdapter(eng);
			case 7:
				Digest digest2 = new Digest();
				MacEngine cmac = new MacEngine();
				cmac.adapter = new BlockCipherAdapter(digest2);
				cmac.blockSize = 16;
				// The constant is a 4-byte array, while buffer, lastBlock and state each match the
				// 16-byte block size.
				byte[] const128 = new byte[4];
				ByteUtils.writeIntBigEndian(const128, 135, 0);
				cmac.constant = const128;
				cmac.buffer = new byte[16];
				cmac.lastBlock = new byte[16];
				cmac.state = new byte[16];
				cmac.position = 0;
				return cmac;
			case 8:
				Sha512Digest sha512 = new Sha512Digest();
				sha512.buffer = new byte[8];
				sha512.schedule = new long[80];
				sha512.bufferOffset = 0;
				sha512.reset();
				return sha512;
			case 9:
				// Returns a bare DataBuffer, the same type that cases 4 and 5 wrap in a
				// DigestAdapter.
				return new DataBuffer();
			case 10:
				Digest128 md5 = new Digest128();
				md5.block = new int[16];
				md5.reset();
				return md5;
			default:
				// Reached for every type byte outside 0 to 10, negative values included.
				MacHolder hmac;
				try {
					hmac = new MacHolder();
					hmac.mac = Mac.getInstance("HmacSHA256");
				} catch(NoSuchAlgorithmException e) {
					// Missing HmacSHA256 support shows up only as a null return, not as an
					// exception.
					hmac = null;
				}
				return hmac;
		}
	}
}
