/*
 * Holds a string together with its length, taken once at construction.
 */
package unnamed;

public class SizedText implements TextToken {
	public final int length;
	public final String text;

	public SizedText(String str) {
		length = str.length();
		text = str;
	}
}
