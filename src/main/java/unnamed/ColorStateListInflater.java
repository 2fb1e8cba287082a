/*
 * Parses an XML color selector into a ColorStateList. inflate skips ahead to the first start tag
 * and hands the parser to inflateSelector. inflateSelector reads each direct item child, resolves
 * its base color, applies an optional alpha multiplier and an optional L* lightness shift, and
 * collects the color and its state spec into two parallel arrays that grow as needed. An item
 * whose color is itself a selector resource is inflated recursively through inflate, and only that
 * selector's default color is used. typedValueCache gives each thread one reusable TypedValue for
 * those resource lookups.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.bravazo.skyfolio.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
	/**
	 * Fallback used whenever an item's color attribute is absent or can't be read as a color.
	 */
	private static final int DEFAULT_COLOR = 0xFFFF00FF;

	public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

	/**
	 * The parser must sit before the root element; text and other events before the first start
	 * tag are skipped, and a document with no start tag throws.
	 */
	public static ColorStateList inflate(Resources res,
			XmlResourceParser parser,
			Resources.Theme theme) throws IOException, XmlPullParserException {
		final AttributeSet attrs = Xml.asAttributeSet(parser);

		int type;
		while ((type = parser.next()) != XmlPullParser.START_TAG
				&& type != XmlPullParser.END_DOCUMENT) {
			// Seek parser to start tag.
		}

		if (type != XmlPullParser.START_TAG) {
			throw new XmlPullParserException("No start tag found");
		}

		return inflateSelector(res, parser, attrs, theme);
	}

	/**
	 * The parser must be on a start tag named selector; only items exactly one level below it are
	 * read, and deeper or differently named tags are passed over.
	 */
	public static ColorStateList inflateSelector(Resources r, XmlPullParser parser,
			AttributeSet attrs, Resources.Theme theme)
			throws IOException, XmlPullParserException {
		final String name = parser.getName();
		if (!name.equals("selector")) {
			throw new XmlPullParserException(
					parser.getPositionDescription() + ": invalid color state list tag " + name);
		}

		// The loop ends on the first end tag shallower than this depth, which is the selector's
		// own end tag, or at the end of the document.
		final int innerDepth = parser.getDepth() + 1;

		int[][] stateSpecList = new int[20][];
		int[] colorList = new int[stateSpecList.length];
		int listSize = 0;

		int type;
		int depth;

		while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
				&& ((depth = parser.getDepth()) >= innerDepth
				|| type != XmlPullParser.END_TAG)) {
			if (type == XmlPullParser.START_TAG
					&& depth <= innerDepth
					&& parser.getName().equals("item")) {

				final TypedArray a;
				int baseColor;
				// With a theme, theme attribute references in the item can resolve; without one,
				// only plain resource values are read.
				if (theme != null) {
					a = theme.obtainStyledAttributes(attrs, ColorStateListItemAttrs.attrs, 0, 0);
				} else {
					a = r.obtainAttributes(attrs, ColorStateListItemAttrs.attrs);
				}

				float alpha = 1.0f;

				int resourceId = a.getResourceId(0, -1);
				if (resourceId != -1) {
					TypedValue value = typedValueCache.get();
					if (value == null) {
						value = new TypedValue();
						typedValueCache.set(value);
					}
					// References are resolved, so a color resource reached through an alias still
					// counts as a plain color; anything else is tried as another selector XML, and
					// any failure there falls back to getColor.
					r.getValue(resourceId, value, true);
					if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
							&& value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
						baseColor = a.getColor(0, DEFAULT_COLOR);
					} else {
						try {
							baseColor = inflate(r, r.getXml(resourceId), theme).getDefaultColor();
						} catch (Exception e) {
							baseColor = a.getColor(0, DEFAULT_COLOR);
						}
					}
				} else {
					baseColor = a.getColor(0, DEFAULT_COLOR);
				}

				// Alpha comes from android:alpha, or else from the app's own alpha attribute.
				if (a.hasValue(1)) {
					// The factor multiplies the color's own alpha later: base alpha 255 with
					// factor 0.5 gives (int)(127.5 + 0.5) = 128.
					alpha *= a.getFloat(1, 1.0f);
				} else if (a.hasValue(3)) {
					alpha *= a.getFloat(3, 1.0f);
				}

				float lStar;
				// A default of -1 means no L*; only values from 0 to 100 take effect below.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && a.hasValue(2)) {
					lStar = a.getFloat(2, -1f);
				} else {
					lStar = a.getFloat(4, -1f);
				}

				a.recycle();

				// Parse all unrecognized attributes as state specifiers.
				int j = 0;
				final int numAttrs = attrs.getAttributeCount();
				// Sized for every attribute and trimmed to the j kept; a true attribute stores its
				// id, a false one its negated id, meaning that state must be off.
				int[] stateSpec = new int[numAttrs];
				for (int i = 0; i < numAttrs; ++i) {
					final int stateResId = attrs.getAttributeNameResource(i);
					if (stateResId != android.R.attr.color
							&& stateResId != android.R.attr.alpha
							&& stateResId != R.attr.alpha
							&& stateResId != R.attr.lStar
					) {
						stateSpec[j++] = attrs.getAttributeBooleanValue(i, false)
								? stateResId
								: -stateResId;
					}
				}
				stateSpec = StateSet.trimStateSet(stateSpec, j);

				final boolean hasLStar = lStar >= 0 && lStar <= 100;

				int color = baseColor;

				// When neither alpha nor L* applies, baseColor is stored untouched, alpha
				// included.
				if (alpha != 1f || hasLStar) {
					int alphaMod = ClampUtils.clamp(
							(int) (Color.alpha(baseColor) * alpha + 0.5f), 0, 255);

					// The label lets a hit on the first pass skip the rest of the search and go
					// straight to reapplying alpha.
					shiftLightness:
					if (hasLStar) {
						// need to calculate CAM of the color
						CamColorSpec cam = CamColorSpec.fromInt(baseColor);
						float hue = cam.hue;
						float right = cam.chroma;
						CamViewingConditions viewingConditions = CamViewingConditions.DEFAULT;

						if (right < 1.0
								|| Math.round(lStar) <= 0.0
								|| Math.round(lStar) >= 100.0
						) {
							// Grays (chroma < 1) and an L* close to either end of its range
							// are taken straight from the L* value. Otherwise a color with
							// about the same hue and the wanted L* is searched for.
							color = ColorScience.argbFromLstar(lStar);
						} else {
							// Hue is clamped into 0 to 360 before it is used as the search target.
							float hueDegrees = hue < 0
									? 0f
									: Math.min(360f, hue);

							// The outer loop bisects chroma between left and right, starting from
							// the base color's full chroma; it ends once the interval is under
							// 0.4.
							float left = 0f;
							float mid = right;
							boolean firstPass = true;

							CamColorSpec approximateGamutMappedColor = null;

							while (Math.abs(left - right) >= 0.4f) {
								float minLDelta = 1000f;
								float upperBound = 100f;
								float lowerBound = 0f;
								float minHueDelta = 1000f;

								CamColorSpec bestCam = null;

								// The inner loop bisects J from 0 to 100 at fixed chroma and hue
								// until the candidate's L* matches, narrowing to 0.01; L* rises
								// with J, so a low candidate raises the lower bound.
								while (Math.abs(lowerBound - upperBound) > 0.01f) {
									float midLow =
											(upperBound - lowerBound) / 2f + lowerBound;

									int argb =
											CamColorSpec.fromJch(midLow, mid, hueDegrees)
													.toInt(CamViewingConditions.DEFAULT);

									// L* of the candidate, from the Y row of the sRGB to XYZ matrix
									float red = ColorScience.linearized(Color.red(argb));
									float green = ColorScience.linearized(Color.green(argb));
									float blue = ColorScience.linearized(Color.blue(argb));
									float[] yRow = ColorScience.SRGB_TO_XYZ[1];
									float redPart = red * yRow[0];
									float greenPart = green * yRow[1] + redPart;
									float y = (blue * yRow[2] + greenPart) / 100.0f;
									float lstar;
									// CIE L* from relative luminance: a linear segment below the
									// 0.008856 threshold, a cube-root curve above it.
									if (y <= 0.008856452f) {
										lstar = y * 903.2963f;
									} else {
										lstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
									}

									float delta = Math.abs(lStar - lstar);
									// the hue distance is only checked for candidates close to the wanted L*
									if (delta < 0.2f) {
										CamColorSpec camToCheck = CamColorSpec.fromInt(argb);
										CamColorSpec camToCheckJustChroma =
												CamColorSpec.fromJch(
														camToCheck.j,
														camToCheck.chroma,
														hueDegrees);

										// The hue error is the J*a*b* distance between the
										// candidate and the same J and chroma at the target hue,
										// scaled as 1.41·d^0.63; any candidate within 1.0 is
										// recorded, so the last accepted one of a pass is kept.
										float jDelta = camToCheck.jStar - camToCheckJustChroma.jStar;
										float aDelta = camToCheck.aStar - camToCheckJustChroma.aStar;
										float bDelta = camToCheck.bStar - camToCheckJustChroma.bStar;
										float scaledHueDelta = (float) (Math.pow(
												Math.sqrt(bDelta * bDelta + (aDelta * aDelta + jDelta * jDelta)),
												0.63) * 1.41);

										if (scaledHueDelta <= 1.0f) {
											minHueDelta = scaledHueDelta;
											minLDelta = delta;
											bestCam = camToCheck;
										}
									}

									if (minLDelta == 0f && minHueDelta == 0f) {
										break;
									}

									if (lstar < lStar) {
										lowerBound = midLow;
									} else {
										upperBound = midLow;
									}
								}

								// If full chroma never matched, later passes bisect chroma: a miss
								// lowers right, a hit is saved and raises left. For chroma 40: a
								// miss gives mid 20; a hit there moves left to 20 and mid to 30; a
								// miss there moves right to 30 and mid to 25.
								if (firstPass) {
									if (bestCam != null) {
										color = bestCam.toInt(viewingConditions);
										break shiftLightness;
									}
									mid = (right - left) / 2f + left;
									firstPass = false;
								} else {
									if (bestCam == null) {
										// going out of gamut
										right = mid;
									} else {
										approximateGamutMappedColor = bestCam;
										left = mid;
									}
									mid = (right - left) / 2f + left;
								}
							}

							// If no chroma ever matched within the hue limit, the gray of that L*
							// is used.
							if (approximateGamutMappedColor == null) {
								color = ColorScience.argbFromLstar(lStar);
							} else {
								color =
										approximateGamutMappedColor.toInt(
												viewingConditions);
							}
						}
					}

					// The computed alpha replaces whatever alpha the shifted color carried.
					color = Color.argb(alphaMod, Color.red(color), Color.green(color),
							Color.blue(color));
				}

				if (listSize + 1 > colorList.length) {
					// Capacity becomes 8 while listSize is at most 4, and doubles after that;
					// starting at 20, the first growth is to 40.
					int[] newColorList = new int[listSize <= 4 ? 8 : listSize * 2];
					System.arraycopy(colorList, 0, newColorList, 0, listSize);
					colorList = newColorList;
				}
				colorList[listSize] = color;

				if (listSize + 1 > stateSpecList.length) {
					// newInstance with the int[] component type yields an int[][] of the new
					// length.
					int[][] newStateSpecList = (int[][]) Array.newInstance(stateSpecList.getClass().getComponentType(),
							listSize <= 4
									? 8
									: listSize * 2);
					System.arraycopy(stateSpecList, 0, newStateSpecList, 0, listSize);
					stateSpecList = newStateSpecList;
				}
				stateSpecList[listSize] = stateSpec;
				++listSize;
			}
		}

		// Copies trim both arrays to the item count; a selector with no items yields an empty
		// ColorStateList.
		final int[] colors = new int[listSize];
		final int[][] stateSpecs = new int[listSize][];
		System.arraycopy(colorList, 0, colors, 0, listSize);
		System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

		return new ColorStateList(stateSpecs, colors);
	}
}
