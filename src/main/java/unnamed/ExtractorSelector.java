/*
 * Builds the ordered list of media extractors to try for a URI, putting the sniffed formats first.
 * resolve asks MimeTypeSniffer for one category from the first Content-Type header value and
 * another from the URI. It adds the extractors for those categories in that order, then walks
 * extractorOrder for the rest, skipping both. addExtractorsFor turns one category number into
 * zero, one or two extractor instances, several of which share this instance's modeTag and
 * extractorDefaults.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExtractorSelector implements UriResolver {
    /**
     * Fallback order of the 21 categories tried after the sniffed ones. resolve loops over exactly
     * 21 entries, so a change in length must be matched there. Category 13 is absent here and has
     * no case in the switch either.
     */
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    /**
     * Static factories shared by every instance: the primary one serves category 4 and the
     * secondary one serves category 15.
     */
    public static final DlnaWizardCallback primaryFactory = new DlnaWizardCallback(new ExtractorFactory((byte) 28));
    public static final DlnaWizardCallback secondaryFactory = new DlnaWizardCallback(new ExtractorFactory((byte) 29));
    /**
     * Filled lazily the first time category 11 is requested, then reused by later requests.
     */
    public r96 extractorDefaults;
    /**
     * Each flag becomes the first argument of an Extractor16, stored as 1 when set and 0
     * otherwise. This flag is used for category 14 and secondModeEnabled for category 20.
     */
    public boolean firstModeEnabled;
    public boolean secondModeEnabled;
    /**
     * One tag object is passed to the extractors of categories 6, 8, 11 and 16, so all of them
     * receive the same instance.
     */
    public ModeTag modeTag = new ModeTag((byte) 20);

    /**
     * Appends the extractors for one category to list. Unknown categories, including 13, add
     * nothing, and category 8 adds two.
     */
    public final void addExtractorsFor(int category, ArrayList list) {
        switch (category) {
            case 0:
                list.add(new Extractor1());
                return;
            case 1:
                list.add(new Extractor2());
                return;
            case 2:
                list.add(new Extractor3(0));
                return;
            case 3:
                list.add(new Extractor4());
                return;
            case 4:
                DlnaWizardCallback dlnaWizardCallback = primaryFactory;
                Object[] args = {0};
                // The factory may return null; in that case a directly built Extractor5 takes its
                // place, so category 4 always contributes one extractor.
                MediaExtractor2 mediaExtractor2 = dlnaWizardCallback.createExtractor(args);
                if (mediaExtractor2 != null) {
                    list.add(mediaExtractor2);
                    return;
                } else {
                    list.add(new Extractor5());
                    return;
                }
            case 5:
                list.add(new Extractor6());
                return;
            case 6:
                Object flags = Extractor7.DEFAULTS;
                ModeTag modeTag = this.modeTag;
                list.add(new Extractor7(modeTag, 0));
                return;
            case 7:
                list.add(new Extractor8(0));
                return;
            case 8:
                Object flags2 = Extractor9.OPTIONS;
                ModeTag modeTag2 = this.modeTag;
                IndexedListView indexedListView = ek3.b;
                r96 emptyDefaults = r96.e;
                list.add(new Extractor9(modeTag2, 704, null, emptyDefaults));
                ModeTag modeTag3 = this.modeTag;
                list.add(new Extractor10(modeTag3, 160));
                return;
            case 9:
                list.add(new Extractor11());
                return;
            case 10:
                list.add(new Extractor12());
                return;
            case 11:
                // Resolved once and then stored, so a value already set on extractorDefaults is
                // kept and passed to Extractor13.
                if (this.extractorDefaults == null) {
                    IndexedListView indexedListView2 = ek3.b;
                    this.extractorDefaults = r96.e;
                }
                ModeTag modeTag4 = this.modeTag;
                TimestampMapper timestampMapper = new TimestampMapper(0L);
                r96 currentDefaults = this.extractorDefaults;
                list.add(new Extractor14(1, 0, modeTag4, timestampMapper, new Extractor13(0, currentDefaults)));
                return;
            case 12:
                Extractor15 extractor15 = new Extractor15();
                extractor15.startOffset = 0;
                extractor15.durationUs = -1;
                extractor15.stateFlags = -1;
                extractor15.lastTimestamp = -1;
                list.add(extractor15);
                return;
            case 14:
                list.add(new Extractor16(this.firstModeEnabled ? 1 : 0, (byte) 1));
                return;
            case 15:
                // Unlike category 4, a null from this factory leaves category 15 with no
                // extractor.
                MediaExtractor2 createExtractor = secondaryFactory.createExtractor();
                if (createExtractor != null) {
                    list.add(createExtractor);
                    return;
                }
                return;
            case 16:
                list.add(new Extractor17(0, this.modeTag));
                return;
            case 17:
                list.add(new BmpOrPngExtractor((byte) 1));
                return;
            case 18:
                list.add(new Extractor18((byte) 1));
                return;
            case 19:
                list.add(new BmpOrPngExtractor((byte) 0));
                return;
            case 20:
                list.add(new Extractor16(this.secondModeEnabled ? 1 : 0, (byte) 0));
                return;
            case 21:
                list.add(new Extractor18((byte) 0));
                return;
            default:
                return;
        }
    }

    @Override
    public final synchronized MediaExtractor2[] resolve(Uri uri, Map map) {
        int[] order = extractorOrder;
        ArrayList extractors = new ArrayList(21);
        List contentTypes = (List) map.get("Content-Type");
        String contentType = null;
        // Only the first Content-Type value is used. A missing or empty header leaves contentType
        // null for the sniffer.
        if (!(contentTypes == null || contentTypes.isEmpty())) {
            contentType = (String) contentTypes.get(0);
        }
        int fromMimeType = MimeTypeSniffer.fromMimeType(contentType);
        if (fromMimeType != -1) {
            addExtractorsFor(fromMimeType, extractors);
        }
        int fromUri = MimeTypeSniffer.fromUri(uri);
        // Skipped when the URI gives the same category as the header. For example, if both give 8,
        // Extractor9 and Extractor10 are added only once.
        if (!(fromUri == -1 || fromUri == fromMimeType)) {
            addExtractorsFor(fromUri, extractors);
        }
        // remaining categories in the fixed order, skipping the ones already added
        for (int i = 0; i < 21; i++) {
            int category = order[i];
            // With header category -1 and URI category 3, the list starts with the extractors for
            // 3 and continues with 5, 4, 12, 8, 10 and so on, never repeating 3.
            if (!(category == fromMimeType || category == fromUri)) {
                addExtractorsFor(category, extractors);
            }
        }
        // Passing an empty array lets toArray allocate a MediaExtractor2 array of the right size.
        return (MediaExtractor2[]) extractors.toArray(new MediaExtractor2[0]);
    }
}
