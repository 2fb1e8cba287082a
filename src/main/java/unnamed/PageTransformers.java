package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page transformers of the slideshow pager's transition effects (TransitionViewPager). The
 * kind byte selects the effect. position is the page's offset from the centre page: 0 is shown,
 * -1 is one page to the left, 1 one page to the right.
 */
public final class PageTransformers implements ViewPager.PageTransformer {
    public final byte kind;

    public PageTransformers(byte kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        switch (kind) {
            case 0: {
                // Accordion: each page folds toward its outer edge.
                view.setPivotX(position < 0.0f ? 0.0f : width);
                view.setPivotY(0.0f);
                view.setScaleX(position < 0.0f ? 1.0f + position : 1.0f - position);
                return;
            }
            case 1: {
                // Standard with fade: pages slide and fade out as they leave the centre.
                view.setAlpha(Math.abs(position) >= 1.0f ? 0.0f : 1.0f - Math.abs(position));
                return;
            }
            case 2: {
                // Cube seen from inside: each page turns about the edge it shares with the
                // centre page.
                view.setPivotX(position > 0.0f ? 0.0f : width);
                view.setPivotY(height * 0.5f);
                view.setRotationY(-90.0f * position);
                return;
            }
            case 3: {
                // Stack: the incoming page stays in place and is uncovered by the outgoing one.
                view.setTranslationX(position < 0.0f ? 0.0f : -width * position);
                return;
            }
            case 4:
            case 5: {
                // Diagonal: the pages slide vertically as well, down (4) or up (5).
                view.setTranslationY((kind == 4 ? -height : height) * position);
                return;
            }
            case 6:
            case 12: {
                // Slide down (6) or up (12): the pages are held in place horizontally and move
                // vertically only.
                view.setTranslationX(-width * position);
                view.setTranslationY((kind == 6 ? -height : height) * position);
                return;
            }
            case 7: {
                // Standard: the pager's own slide, with no transform left on the page.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                view.setRotation(0.0f);
                view.setRotationX(0.0f);
                view.setRotationY(0.0f);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return;
            }
            case 8:
            case 9: {
                // Rotate down (8, pivot at the bottom) or up (9, pivot at the top), 15 degrees a
                // page.
                view.setPivotX(width * 0.5f);
                view.setPivotY(kind == 8 ? height : 0.0f);
                view.setRotation((kind == 8 ? -15.0f : 15.0f) * position);
                return;
            }
            case 10: {
                // Slide tray: the outgoing page stays in place and darkens while the incoming page
                // slides over it.
                if (position < 0.0f) {
                    view.setTranslationX(-width * position);
                    view.setAlpha(Math.max(0.0f, 1.0f + position));
                } else {
                    view.setTranslationX(0.0f);
                    view.setAlpha(1.0f);
                }
                return;
            }
            case 11: {
                // Stack (new): the outgoing page slides away; the incoming page waits behind it,
                // growing from 3/4 size and fading in.
                if (position <= 0.0f || position >= 1.0f) {
                    view.setAlpha(position < -1.0f || position >= 1.0f ? 0.0f : 1.0f);
                    view.setTranslationX(0.0f);
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                } else {
                    float scale = 0.75f + 0.25f * (1.0f - position);
                    view.setAlpha(1.0f - position);
                    view.setTranslationX(-width * position);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                return;
            }
            case 13: {
                // Zoom in: a page grows from nothing to full size as it reaches the centre.
                float scale = position < 0.0f ? position + 1.0f : Math.abs(1.0f - position);
                view.setPivotX(width * 0.5f);
                view.setPivotY(height * 0.5f);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(position < -1.0f || position > 1.0f ? 0.0f : 1.0f - (scale - 1.0f));
                return;
            }
            case 17: {
                // Clock: the pages are held in place and turn about their centre while they fade.
                view.setTranslationX(-width * position);
                view.setPivotX(width * 0.5f);
                view.setPivotY(height * 0.5f);
                view.setRotation(-90.0f * position);
                view.setAlpha(Math.abs(position) >= 1.0f ? 0.0f : 1.0f - Math.abs(position));
                return;
            }
            case 24: {
                // Pages: the pages are held in place; the incoming page turns in about its left
                // edge like a book page and covers the outgoing one.
                view.setTranslationX(-width * position);
                view.setCameraDistance(20000.0f);
                view.setPivotX(0.0f);
                view.setPivotY(height * 0.5f);
                view.setRotationY(position > 0.0f ? 90.0f * position : 0.0f);
                view.setAlpha(position <= -1.0f || position >= 1.0f ? 0.0f : 1.0f);
                return;
            }
            case 25: {
                // Flip horizontal: the pages are held in place and turn about the vertical axis;
                // only the half facing the viewer is shown.
                view.setTranslationX(-width * position);
                view.setCameraDistance(20000.0f);
                view.setVisibility(position < 0.5f && position > -0.5f ? View.VISIBLE : View.INVISIBLE);
                if (position < -1.0f || position > 1.0f) {
                    view.setAlpha(0.0f);
                } else {
                    view.setAlpha(1.0f);
                    view.setRotationY(180.0f * position);
                }
                return;
            }
            default:
                return;
        }
    }
}
