/*
 * Serves two paths over one stored object. The animation callbacks drive an ActionBarContextView.
 * withSubtitleFormat turns a format into a cue format when that object, read as a ModeTag,
 * supports it. Both paths read the shared active flag: a cancel sets it so the next end does
 * nothing, and a start clears it.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

import java.util.ArrayList;

public final class ActionModeCallbackHelper implements AnimationCallbacks {
    public static final int[] ALLOWED_TYPES = {8, 13, 11, 2, 0, 1, 7};

    public boolean active;
    public byte closeMode;
    public Object actionBarView;

    /**
     * Linear search over the seven-entry table; a match is added once, e.g. 8 is added, while a
     * second 8 or a 3 is not.
     */
    public static void addAllowedType(int type, ArrayList userBoosts) {
        int i = 0;
        while (true) {
            if (i >= 7) {
                i = -1;
                break;
            }
            if (ALLOWED_TYPES[i] == type) {
                break;
            }
            i++;
        }
        if (i == -1) return;

        Integer typeObj = type;
        if (!userBoosts.contains(typeObj))
            userBoosts.add(typeObj);
    }

    @Override
    public void onAnimationCancel() {
        active = true;
    }

    @Override
    public void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView) actionBarView);
        active = false;
    }

    @Override
    public void onAnimationEnd() {
        if (active) return;
        ActionBarContextView view = (ActionBarContextView) this.actionBarView;

        view.f = null;
        ActionBarContextView.b(view, closeMode);
    }

    public FormatColorInfo withSubtitleFormat(FormatColorInfo sourceFormat) {
        if (active && ((ModeTag) actionBarView).supportsMimeType(sourceFormat)) {
            ConfigBuilder builder = sourceFormat.toBuilder();

            String language = sourceFormat.language;
            builder.mimeType = MimeNormalizer.normalize("application/x-media3-cues");
            builder.cueBehavior = ((ModeTag) actionBarView).getCueBehavior(sourceFormat);
            // The label is the source MIME type plus a space and the language, e.g. "text/vtt en",
            // or the MIME type alone when language is null.
            builder.label = new StringBuilder().append(sourceFormat.mimeType).append(language != null ? " ".concat(language) : "").toString();
            builder.subsampleOffset = Long.MAX_VALUE;
            return new FormatColorInfo(builder);
        } else {
            return sourceFormat;
        }
    }
}
