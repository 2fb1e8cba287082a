/*
 * Finds the bidirectional direction at the start and at the end of a text by reading each
 * character's Unicode directionality class and tracking how deeply explicit embeddings and
 * overrides are nested. getEntryDirection scans forward for the first strong character outside any
 * embedding, or else falls back to the embedding that encloses the first non-neutral character.
 * getExitDirection does the same thing backward from the end. Both return -1 for left-to-right, 1
 * for right-to-left and 0 when nothing decides. The shared LTR and RTL instances differ only in
 * their isRtl flag.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {

    public static final String LRM_MARK;
    public static final String RLM_MARK;
    public static final BidiFormatter LTR;
    public static final BidiFormatter RTL;
    public final boolean isRtl;

    static {
        // Unused read; it only makes sure the heuristics class is initialized.
        DirectionHeuristic classHeuristic = DirectionHeuristics.CLASS_DEFAULT;
        // The left-to-right mark U+200E and the right-to-left mark U+200F, each as a one-character
        // string.
        LRM_MARK = Character.toString('\u200e');
        RLM_MARK = Character.toString('\u200f');
        LTR = new BidiFormatter(false);
        RTL = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtl) {
        // Unused read; it only makes sure the heuristics class is initialized.
        DirectionHeuristic instanceHeuristic = DirectionHeuristics.INSTANCE_DEFAULT;
        this.isRtl = isRtl;
    }

    public static int getEntryDirection(SpannableStringBuilder text) {
        BidiState k = new BidiState(text);
        k.position = 0;

        // firstLevel records the embedding depth at the first non-neutral character. While only
        // neutrals at depth 0 have been seen it stays 0, which keeps the loop running.
        int firstLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;

        while (k.position < k.length && firstLevel == 0) {
            SpannableStringBuilder charSequence = k.text;

            k.currentChar = charSequence.charAt(k.position);
            byte directionality;
            // A high surrogate is read as a whole code point, and the position advances by its
            // char count, which is 2 for a valid pair.
            if (Character.isHighSurrogate(k.currentChar)) {
                int codePoint = Character.codePointAt(charSequence, k.position);
                k.position = Character.charCount(codePoint) + k.position;
                directionality = Character.getDirectionality(codePoint);
            } else {
                k.position = k.position + 1;
                char current = k.currentChar;
                // Characters below 1792 are looked up in the table that BidiState precomputes; all
                // others ask Character directly.
                if (current < 1792) {
                    directionality = BidiState.CHAR_DIRECTIONALITIES[current];
                } else {
                    directionality = Character.getDirectionality(current);
                }
            }

            // The cases are java.lang.Character classes: 0 is L, 1 is R, 2 is AL, 9 is boundary
            // neutral, 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO, and 18 is PDF.
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    break;
                // Boundary neutrals are skipped without setting firstLevel.
                case 9:
                    continue;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingDirection = -1;
                    continue;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingDirection = 1;
                    continue;
                case 18:
                    embeddingLevel--;
                    embeddingDirection = 0;
                    continue;
                default:
                    break;
            }
            // Any other character ends the scan only when it sits inside an embedding. At depth 0,
            // firstLevel stays 0 and the loop goes on.
            firstLevel = embeddingLevel;
        }

        if (firstLevel == 0) {
            return 0;
        }
        // If the last opener seen before that character has not been closed by a PDF, its
        // direction is the answer.
        if (embeddingDirection != 0) {
            return embeddingDirection;
        }
        // Otherwise the scan walks back to find the opener at depth firstLevel: a PDF raises the
        // level and a non-matching opener lowers it. Example "LRE RLE PDF x": forward, the levels
        // go 1, 2, 1 and the direction is reset to 0. Backward, the PDF raises the level to 2, the
        // RLE (2≠1) lowers it to 1, and the LRE matches, so the result is -1.
        while (k.position > 0) {
            switch (k.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstLevel == embeddingLevel) {
                        return -1;
                    }
                    break;
                case 16:
                case 17:
                    if (firstLevel == embeddingLevel) {
                        return 1;
                    }
                    break;
                case 18:
                    embeddingLevel++;
                    continue;
                default:
                    continue;
            }
            embeddingLevel--;
        }

        return 0;
    }

    public static int getExitDirection(SpannableStringBuilder text) {
        BidiState k = new BidiState(text);
        // Scans backward from the end. Going in this direction, a PDF opens an embedding level and
        // an opener closes one.
        k.position = k.length;
        int embeddingLevel = 0;
        outer:
        while (true) {
            // Restarting the outer loop records the current level as the last non-empty one.
            int lastNonEmptyLevel = embeddingLevel;
            // Restarting the outer loop keeps the position, so the scan carries on from the same
            // character.
            while (k.position > 0) {
                switch (k.previousDirectionality()) {
                    // A strong character at depth 0 decides at once. Inside an embedding, the
                    // first non-neutral character found triggers a restart, which records the
                    // current depth as lastNonEmptyLevel.
                    case 0:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        break;
                    case 1:
                    case 2:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        break;
                    // Boundary neutrals are ignored.
                    case 9:
                        break;
                    case 14:
                    case 15:
                        // The opener whose depth equals the recorded level gives the answer.
                        // Example "x LRE y PDF": the PDF sets the level to 1, y restarts the loop
                        // with recorded level 1, and the LRE matches, so the result is -1.
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18:
                        embeddingLevel++;
                        break;
                    default:
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        break;
                }
            }
            // Reaching the start of the text without a decision yields 0.
            return 0;
        }
    }
}
