package unnamed;

import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Utils {
	/**
	 * @param parentPath parent folder path
	 * @param path path to check
	 * @return true if {@code path} is a child of the {@code parentPath} folder
	 */
	public static boolean isChildPath(String parentPath, String path) {
		String separator = File.separator;
		// Appending the separator keeps "/a/bc" from counting as a child of "/a/b". A parent that
		// is only the separator always yields false.
		return !separator.equals(parentPath) && path.startsWith(parentPath + separator);
	}

	/**
	 * @param path a plain path or a {@code file:} URI
	 * @return the file for the path
	 */
	public static File toFile(String path) {
		if (path.startsWith("file:")) {
			// A "file:" string is parsed as a URI so its escapes are decoded. URI.create rejects
			// malformed input with IllegalArgumentException.
			return new File(URI.create(path));
		} else {
			return new File(path);
		}
	}

	/**
	 * Builds a name from a prefix and the hash of the file's canonical path.
	 *
	 * @param file file whose canonical path is hashed
	 * @param crashType prefix of the name
	 * @return the prefix, '_' and the base 16 SHA-256 hash of the canonical path,
	 *         or null if SHA-256 is unavailable
	 */
	public static String hashedCacheName(File file, String crashType) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The canonical form makes different spellings of one file hash alike. Resolving it
			// can throw IOException.
			String canonicalPath = file.getCanonicalPath();
			byte[] data = md.digest(canonicalPath.getBytes(StandardCharsets.UTF_8));
			StringBuilder reportFilename = new StringBuilder(crashType);
			reportFilename.append('_');
			for (byte b : data) {
				// Each byte becomes two lowercase hex digits, high nibble first. 32 digest bytes
				// give 64 characters, and a byte of 0x0a gives "0a".
				reportFilename.append(
						Character.forDigit((b >>> 4) & 0xf, 16));
				reportFilename.append(
						Character.forDigit(b & 0xf, 16));
			}
			return reportFilename.toString();
		} catch (NoSuchAlgorithmException e) {
			Guard.logError("SHA-256 is unavailable", e);
		}
		return null;
	}

	public static void setFullscreen(Window window, boolean enable) {
		View decorView = window.getDecorView();
		int currentUiOptions = decorView.getSystemUiVisibility();
		// true clears the three layout flags and false sets them. All other visibility bits are
		// kept.
		int newUiOptions = enable ? (currentUiOptions & ~(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) :
				(currentUiOptions | (View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
		decorView.setSystemUiVisibility(newUiOptions);
	}
}
