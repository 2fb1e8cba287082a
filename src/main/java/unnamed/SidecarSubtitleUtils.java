package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bravazo.sharedlibrary.SharedStrings;
import com.bravazo.sharedlibrary.SidecarSubtitles$Entry;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SidecarSubtitleUtils {
    public static void putSidecarSubtitles(HashMap map, SubtitleStore entry, String name) {
        ArrayList<SidecarSubtitles$Entry> sidecars = entry.findEntries(name);
        // The key is added only when entries exist, so a missing key means no sidecars.
        if (sidecars.size() > 0) {
            map.put("sidecarSubtitles", sidecars);
        }
    }

    public static List getSidecarSubtitles(Map map) {
        Object v = map.get("sidecarSubtitles");
        // A missing or non-List value gives a new empty list, never null.
        return v instanceof List ? (List)v : new ArrayList();
    }

    public static SubtitleStore parseSidecars(JSONArray arr) throws JSONException {
        // Only items with local_type 1 count. Videos register their name as a path, and subtitle
        // files become entries carrying the whole item JSON as extra.
        SubtitleStore store = new SubtitleStore((byte) 1);

        for(int i = 0; i < arr.length(); ++i) {
            JSONObject o = arr.getJSONObject(i);
            String sharedValue = SharedStrings.defaultValue;
            if (o.optInt("local_type") == 1) {
                String name = o.optString("name");
                if ("video".equals(o.optString("type"))) {
                    store.addPath(name);
                } else if (isSubtitleFile(name)) {
                    store.addEntry(name, o.optString("path"), null, o.toString());
                }
            }
        }

        return store;
    }

    public static boolean isSidecar(JSONObject o) {
        String sharedValue = SharedStrings.defaultValue;
        return o.optInt("local_type") == 1 && isSubtitleFile(o.optString("name"));
    }

    /** Kept for its callers; SidecarSubtitles holds the check. */
    public static boolean isSubtitleFile(String name) {
        return com.bravazo.sharedlibrary.SidecarSubtitles.isSubtitleFile(name);
    }

    public static MediaSourceBase wrapWithSubtitles(MediaSourceBase main, List sidecars, TypedHolder3 host) {
        // With no sidecars the main source is returned as is.
        if (sidecars.isEmpty()) {
            return main;
        } else {
            List<MediaSourceBase> all = new ArrayList();
            all.add(main);
            Iterator entries = sidecars.iterator();

            while(entries.hasNext()) {
                SidecarSubtitles$Entry s = (SidecarSubtitles$Entry)entries.next();

                try {
                    SourceFactory sourceFactory;
                    // Entries with extra JSON open through an SmbConnections data source built
                    // from that JSON. Others open through AccountLoader.
                    if (s.extra != null) {
                        Context appContext = ((VideoActivity)host.delegate).getApplicationContext();
                        JSONObject extraJson = new JSONObject(s.extra);
                        String sharedValue = SharedStrings.defaultValue;
                        HashMap extraMap = MediaHelper.jsonToMap(extraJson);
                        Semaphore connectionSemaphore = ConnectionGate.semaphore;
                        sourceFactory = SmbConnections.createDataSource(appContext, extraMap);
                    } else {
                        sourceFactory = new AccountLoader(host, (byte)2);
                    }

                    String url = TypedHolder3.getContentUrl(s);
                    // An empty content URL skips this sidecar.
                    if (url.isEmpty()) {
                        continue;
                    }

                    // MIME type follows the name: .srt means SubRip, and anything else is treated
                    // as WebVTT.
                    String mime = s.name.toLowerCase(Locale.ROOT).endsWith(".srt") ? "application/x-subrip" : "text/vtt";
                    ConfigBuilder sfb = new ConfigBuilder();
                    sfb.sampleMimeType = MimeTypeUtils.normalize(mime);
                    sfb.label = s.name;
                    sfb.id = s.id;
                    // Without a language, selectionFlags is set to 1 and the language is left
                    // unset.
                    if (s.language != null && !s.language.isEmpty()) {
                        sfb.language = s.language;
                    } else {
                        sfb.selectionFlags = 1;
                    }

                    FormatColorInfo f = new FormatColorInfo(sfb);
                    ModeTag dsf = new ModeTag((byte) 20);
                    SearchResultUpdater smsf = new SearchResultUpdater(dsf, f, (byte)13);
                    TaggedDispatcher rfApf = new TaggedDispatcher(smsf, (byte)5);
                    PlatformHelper byf = new PlatformHelper((byte) 20);
                    MediaEntry sub = MediaEntry.fromUri(Uri.parse(url));
                    // Throws so the catch below drops this sidecar.
                    if (sub.playbackInfo == null) {
                        throw new IllegalStateException();
                    }

                    SessionManager fac = SessionManagers.UNSUPPORTED;
                    ProgressiveSource esm = new ProgressiveSource(sub, sourceFactory, rfApf, fac, byf, 1048576, true, null);
                    all.add(esm);
                } catch (Exception error) {
                    continue;
                }
            }

            // If every sidecar was dropped, main is returned unwrapped rather than merged.
            return all.size() == 1 ? main : new MergedSource((MediaSourceBase[])all.toArray(new MediaSourceBase[0]));
        }
    }

    /**
     * Runs reachedBounds while the layout is extended one item at a time past its visible items in
     * the given direction. Returns the first non-null result, or null.
     */
    public static final Object visitBeyondBounds(ConfigEvent2 holder, int direction, ValueFunction reachedBounds) {
        if (!holder.getNode().isAttached()) {
            // The node must be attached before its ancestors are visited.
            StateChecks.illegalState("visitAncestors called on an unattached node");
        }

        BaseFragment node = holder.getNode().getParent$ui_release();
        UiLayoutNode layoutNode = NodeUtils.requireLayoutNode(holder);
        BaseFragment ancestorNode;

        // walks up the tree for the nearest ancestor node of kind 0x400
        search:
        while (true) {
            if (layoutNode == null) {
                ancestorNode = null;
                break;
            }
            // Layout nodes with no 0x400 kind in their aggregate set are skipped whole.
            if ((((BaseFragment) layoutNode.nodes.head).getAggregateChildKindSet$ui_release() & 0x400) != 0) {
                for (; node != null; node = node.getParent$ui_release()) {
                    if ((node.getKindSet$ui_release() & 0x400) != 0) {
                        ancestorNode = node;
                        ItemVector stack = null;
                        while (ancestorNode != null) {
                            if (ancestorNode instanceof ConfigEvent2) {
                                break search;
                            }
                            // descends into delegates, keeping extra matches on a stack
                            if ((ancestorNode.getKindSet$ui_release() & 0x400) != 0 && ancestorNode instanceof AggregateNode) {
                                BaseFragment child = ((AggregateNode) ancestorNode).firstDelegate;
                                int matchCount = 0;
                                for (; child != null; child = child.getChild$ui_release()) {
                                    if ((child.getKindSet$ui_release() & 0x400) != 0) {
                                        if (++matchCount == 1) {
                                            ancestorNode = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new ItemVector(new BaseFragment[16]);
                                            }
                                            if (ancestorNode != null) {
                                                stack.add(ancestorNode);
                                                ancestorNode = null;
                                            }
                                            stack.add(child);
                                        }
                                    }
                                }
                                if (matchCount == 1) {
                                    continue;
                                }
                            }
                            ancestorNode = NodeUtils.popNode(stack);
                        }
                    }
                }
            }
            layoutNode = layoutNode.getParentNode();
            if (layoutNode != null) {
                NodeChainHolder nodes = layoutNode.nodes;
                if (nodes != null) {
                    // The search resumes from the tail of the parent layout node's chain.
                    node = (TailNode) nodes.tail;
                    continue;
                }
            }
            node = null;
        }

        ConfigEvent2 ancestor = (ConfigEvent2) ancestorNode;
        if (ancestor != null) {
            LocalKey key = BeyondBoundsLocals.MODIFIER_LOCAL;
            // If the nearest matching ancestor has the same handler, null is returned so only that
            // ancestor handles the request.
            if (AppUtils.equalsNullable((BeyondBoundsHandler) ancestor.currentValueOf(key), (BeyondBoundsHandler) holder.currentValueOf(key))) {
                return null;
            }
        }

        BeyondBoundsHandler handler = (BeyondBoundsHandler) holder.currentValueOf(BeyondBoundsLocals.MODIFIER_LOCAL);
        // Without a handler nothing is laid out and null is returned.
        if (handler == null) {
            return null;
        }

        int layoutDirection;
        switch (direction) {
            case 3:
            case 4:
            case 5:
            case 6:
                layoutDirection = direction;
                break;
            // directions 1 and 2 are swapped for the layout
            case 1:
                layoutDirection = 2;
                break;
            case 2:
                layoutDirection = 1;
                break;
            default:
                Preconditions2.reportError("Unsupported direction for beyond bounds layout");
                return null;
        }

        PendingRequestQueue pendingQueue = handler.pendingQueue;
        ListLayoutState state = handler.state;
        if (state.itemCount() > 0 && state.hasVisibleItems()) {
            // Starts at the last placed item going forward and at the first placed item otherwise.
            int start = handler.isForward(layoutDirection) ? state.lastPlacedIndex() : state.firstPlacedIndex();
            BitmapHolder current = new BitmapHolder();
            ItemVector intervals = pendingQueue.intervals;
            IndexInterval interval = new IndexInterval(start, start);
            intervals.add(interval);
            current.element = interval;
            Object result = null;
            // grows the interval by one item per pass until the block returns a value
            while (result == null && handler.hasMoreContent((IndexInterval) current.element, layoutDirection)) {
                IndexInterval last = (IndexInterval) current.element;
                int newStart = last.start;
                int newEnd = last.end;
                if (handler.isForward(layoutDirection)) {
                    newEnd++;
                } else {
                    newStart--;
                }
                IndexInterval next = new IndexInterval(newStart, newEnd);
                intervals.add(next);
                // The grown interval replaces the previous one, so the queue holds one interval
                // per call.
                intervals.remove((IndexInterval) current.element);
                current.element = next;
                state.remeasure();
                result = reachedBounds.invoke(new BoundsScope(handler, current, layoutDirection));
            }
            // After the loop the interval is removed and state remeasured, so the extra items are
            // no longer requested.
            intervals.remove((IndexInterval) current.element);
            state.remeasure();
            return result;
        }
        // With no items or none visible, the block runs once on the empty scope.
        return reachedBounds.invoke(BeyondBoundsHandler.EMPTY_SCOPE);
    }
}
