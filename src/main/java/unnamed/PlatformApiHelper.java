/*
 * Static entry points onto newer Android platform APIs for accessibility, input, media routing,
 * text layout, surfaces and HDR gainmaps. Most methods forward a single call to the platform
 * object passed in. addVisibleLines reports every text line crossing a rectangle to a
 * CursorAnchorInfo builder, and getRangeForRect picks a word or grapheme segmenter for a layout
 * query. toColorSpace maps two HDR specs to platform color spaces, and setGainmapUniforms loads
 * gainmap parameters into a shader program.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaRoute2Info;
import android.text.GraphemeClusterSegmentFinder;
import android.text.Layout;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Set;

public abstract class PlatformApiHelper {

	/**
	 * Adds bounds for every line from the one at rect.top to the one at rect.bottom; left and
	 * right come from the subscription, top and bottom from its lineLayout. An empty rectangle
	 * adds nothing.
	 */
	public static final void addVisibleLines(CursorAnchorInfo.Builder builder, Subscription subscription, BoundsRect rect) {
		if (rect.isEmpty())
			return;
		float startY = rect.top;
		LineLayout lineLayout = subscription.lineLayout;
		int startLine = lineLayout.getLineForVerticalPosition(startY);
		int endLine = lineLayout.getLineForVerticalPosition(rect.bottom);
		// If the top line came after the bottom line, the loop below would never meet endLine, so
		// this case returns early.
		if (startLine > endLine) {
			return;
		}
		while (true) {
			float start = subscription.getLineLeft(startLine);
			float end = subscription.getLineRight(startLine);
			float top = lineLayout.getLineTop(startLine);
			float bottom = lineLayout.getLineBottom(startLine);
			builder.addVisibleLineBounds(start, top, end, bottom);
			// The check comes after adding bounds so endLine itself is included; a rectangle
			// within one line adds exactly one entry.
			if (startLine == endLine) {
				break;
			}
			++startLine;
		}
	}

	/**
	 * Compares only the first three entries, so the array needs at least three elements.
	 */
	public static boolean isUniform(float[] arr) {
		return arr[0] == arr[1] && arr[1] == arr[2];
	}

	public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
	}

	public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
		return velocityTracker.getAxisVelocity(axis);
	}

	public static void getBoundsInWindow(final AccessibilityNodeInfo accessibilityNodeInfo, final Rect rect) {
		accessibilityNodeInfo.getBoundsInWindow(rect);
	}

	public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
		return accessibilityNodeInfo.getContainerTitle();
	}

	public static Set getDeduplicationIds(MediaRoute2Info mediaRoute2Info) {
		return mediaRoute2Info.getDeduplicationIds();
	}

	/**
	 * Granularity 1 selects word segments built from the wrapper's word boundaries, and any other
	 * value selects grapheme clusters. The lambda lets dispatchingFunction2 decide for each
	 * segment whether it counts as inside the area, and the start and end offsets come from
	 * Layout.getRangeForRect.
	 */
	public static int[] getRangeForRect(TextLayoutWrapper textLayout, RectF rect, int granularity, DispatchingFunction2 dispatchingFunction2) {

		SegmentFinder segmentFinder;
		if (granularity == 1) {
			CharSequence charSequence = textLayout.layout.getText();
			WordBoundaries wordBoundaries = textLayout.getWordBoundaries();
			FormatterHolder formatterHolder = new FormatterHolder(charSequence, wordBoundaries, (byte) 22);
			segmentFinder = new WordSegmentFinderAdapter(formatterHolder);
		} else {
			GraphemeClusterSegmentFinder graphemeClusterSegmentFinder = new GraphemeClusterSegmentFinder(textLayout.layout.getText(), textLayout.textPaint);
			segmentFinder = graphemeClusterSegmentFinder;
		}
		Layout.TextInclusionStrategy textInclusionStrategy = (j, k) -> dispatchingFunction2.invoke(j, k);

		return textLayout.layout.getRangeForRect(rect, segmentFinder, textInclusionStrategy);
	}

	public static float getHandwritingLineMargin(android.view.ViewConfiguration viewConfig) {
		return viewConfig.getScaledHandwritingGestureLineMargin();
	}

	public static float getHandwritingSlop(android.view.ViewConfiguration viewConfig) {
		return viewConfig.getScaledHandwritingSlop();
	}

	public static int getMaxFlingVelocity(android.view.ViewConfiguration viewConfig, int deviceId, int source, int axis) {
		return viewConfig.getScaledMaximumFlingVelocity(deviceId, source, axis);
	}

	public static int getMinFlingVelocity(android.view.ViewConfiguration viewConfig, int deviceId, int source, int axis) {
		return viewConfig.getScaledMinimumFlingVelocity(deviceId, source, axis);
	}

	public static int getRouteType(MediaRoute2Info mediaRoute2Info) {
		return mediaRoute2Info.getType();
	}

	public static boolean isNodeDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
		return accessibilityNodeInfo.isAccessibilityDataSensitive();
	}

	public static boolean isFromAccessibilityTool(AccessibilityManager accessibilityManager) {
		return accessibilityManager.isRequestFromAccessibilityTool();
	}

	/**
	 * Only the BT.2020 HLG and PQ specs have a mapping; any other spec yields null.
	 */
	public static final ColorSpace toColorSpace(ColorSpaceSpec colorSpaceSpec) {
		if (AppUtils.equalsNullable(colorSpaceSpec, ColorSpaceConstants.bt2020Hlg)) {
			return ColorSpace.get(ColorSpace.Named.BT2020_HLG);
		}
		if (AppUtils.equalsNullable(colorSpaceSpec, ColorSpaceConstants.bt2020Pq)) {
			return ColorSpace.get(ColorSpace.Named.BT2020_PQ);
		}
		return null;
	}

	public static void setEventDataSensitive(AccessibilityEvent accessibilityEvent, boolean boolean1) {
		accessibilityEvent.setAccessibilityDataSensitive(boolean1);
	}

	public static void setNodeDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo, boolean boolean1) {
		accessibilityNodeInfo.setAccessibilityDataSensitive(boolean1);
	}

	/**
	 * Each flag is sent as an int 0 or 1; gamma {1,1,1} sets uNoGamma to 1, and uSingleChannel is
	 * 1 only when gamma, ratioMax and ratioMin each have three equal entries.
	 */
	public static void setGainmapUniforms(BlockCipherAdapter c2gl4Program, Gainmap gainmap) throws GlErrorException {
		HashMap uniforms = (HashMap) c2gl4Program.uniforms;
		int isAlpha = gainmap.getGainmapContents().getConfig() == Bitmap.Config.ALPHA_8 ? 1 : 0;
		c2gl4Program.setIntUniform(isAlpha, "uGainmapIsAlpha");
		float[] gamma = gainmap.getGamma();
		int noGamma = gamma[0] == 1.0F && gamma[1] == 1.0F && gamma[2] == 1.0F ? 1 : 0;
		c2gl4Program.setIntUniform(noGamma, "uNoGamma");
		int singleChannel = isUniform(gamma) && isUniform(gainmap.getRatioMax()) && isUniform(gainmap.getRatioMin()) ? 1 : 0;
		c2gl4Program.setIntUniform(singleChannel, "uSingleChannel");
		// The ratios are sent as natural logarithms: a ratio of 1 becomes 0 and a ratio of e
		// becomes 1.
		c2gl4Program.setFloatsUniform("uLogRatioMin", new float[]{(float) Math.log(gainmap.getRatioMin()[0]),
                (float) Math.log(gainmap.getRatioMin()[1]),
                (float) Math.log(gainmap.getRatioMin()[2])});
		c2gl4Program.setFloatsUniform("uLogRatioMax", new float[]{(float) Math.log(gainmap.getRatioMax()[0]),
                (float) Math.log(gainmap.getRatioMax()[1]),
                (float) Math.log(gainmap.getRatioMax()[2])});
		c2gl4Program.setFloatsUniform("uEpsilonSdr", gainmap.getEpsilonSdr());
		c2gl4Program.setFloatsUniform("uEpsilonHdr", gainmap.getEpsilonHdr());
		c2gl4Program.setFloatsUniform("uGainmapGamma", gamma);
		float displayRatioForFullHdr = gainmap.getDisplayRatioForFullHdr();
		// The two display ratios are written straight into TextureConfig entries of the uniforms
		// map, so the program must already hold uDisplayRatioHdr and uDisplayRatioSdr or a
		// NullPointerException follows.
		TextureConfig textureConfig = (TextureConfig) uniforms.get("uDisplayRatioHdr");
		textureConfig.values[0] = displayRatioForFullHdr;
		float minDisplayRatioForHdrTransition = gainmap.getMinDisplayRatioForHdrTransition();
		TextureConfig textureConfig2 = (TextureConfig) uniforms.get("uDisplayRatioSdr");
		textureConfig2.values[0] = minDisplayRatioForHdrTransition;
		// Checked once after all uniform updates, so an error from any of them is reported here.
		EglUtils.checkGlError();
	}

	public static void setLineHeight(TextView textView, int unit, float lineHeight) {
		textView.setLineHeight(unit, lineHeight);
	}

    public static void setDeferredSurfaceLifecycle(SurfaceView mSurfaceView) {
        // The surface is kept while the view stays attached to a window instead of following its
        // visibility.
        mSurfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }

}
