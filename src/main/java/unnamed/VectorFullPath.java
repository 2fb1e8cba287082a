/*
 * A path element of a vector drawable. It can be copied from another PathBase or filled in by
 * inflating XML attributes for the name, path data and fill rule.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public final class VectorFullPath extends PathBase
{
	public VectorFullPath(final PathBase pathBase) {
		super(pathBase);
	}

	public VectorFullPath() {
	}

	public final void inflate(final Resources resources, final XmlPullParser xmlPullParser, final AttributeSet set, final Resources.Theme theme) {
		// Without android:pathData the whole inflate is skipped, and all fields keep their current
		// values.
		if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") != null) {
			final TypedArray typedArray = DataConverter.obtainStyledAttributes(resources, theme, set, AttributeTables.CLIP_PATH_ATTRS);
			String string = typedArray.getString(0);
			// Attributes that are absent leave the existing value in place, for example one copied
			// in through the PathBase constructor.
			if (string != null) {
				this.pathName = string;
			}
			string = typedArray.getString(1);
			if (string != null) {
				nodes = PathParser.parse(string);
			}
			// The fill rule is read only when fillType is present, and it defaults to 0 either
			// way.
			fillRule = (DataConverter.hasAttribute(xmlPullParser, "fillType") ? typedArray.getInt(2, 0) : 0);
			// Must come after the last read from typedArray.
			typedArray.recycle();
		}
	}
}
