/*
 * Builds an Android Bundle from one of two wrapped sources, chosen by the type byte. Type 0 copies
 * a map of key to list into parcelable array lists. Any other type fills a ColorHistogram from its
 * flows and nested bundle sources, then passes its attributes to AnalyticsLogger.fromAttributes
 * for the result.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleHolder implements BundleSource {

    public final Object data;
    /**
     * 0 selects the ParcelableSource path; every other value treats data as a ColorHistogram.
     */
    public final byte type;


    public BundleHolder(Object source, byte type) {
        this.type = type;
        data = source;
    }


    /**
     * Converts this source's data into a Bundle instance.
     *
     * @return Bundle object corresponding to this source
     */
    @Override
    public final Bundle toBundle() {
        switch (type) {
            case 0 -> {
                Map values = ((ParcelableSource) data).getValues();
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                    String key = (String) entry.getKey();
                    List source = (List) entry.getValue();
                    // An ArrayList value is passed as is; any other List is first copied into a
                    // new ArrayList.
                    bundle.putParcelableArrayList(key, source instanceof ArrayList ? (ArrayList) source : new ArrayList(source));
                }
                return bundle;
            }
            default -> {
                ColorHistogram hist = (ColorHistogram) data;

                // Each flow's current value is put into hist under its key, iterating the result
                // of MapUtils.snapshot rather than the live flows map.
                for (Map.Entry entry : (Set<Map.Entry>) MapUtils.snapshot((LinkedHashMap) hist.flows).entrySet()) {
                    String key = (String) entry.getKey();
                    FlowValue value = (FlowValue) entry.getValue();
                    hist.put(value.getValue(), key);
                }

                for (Map.Entry entry : (Set<Map.Entry>) MapUtils.snapshot((LinkedHashMap) hist.bundles).entrySet()) {
                    String key = (String) entry.getKey();
                    BundleSource value = (BundleSource) entry.getValue();
                    // Nested sources recurse through toBundle, so a nested BundleHolder of either
                    // type is converted the same way.
                    hist.put(value.toBundle(), key);
                }

                LinkedHashMap attributes = (LinkedHashMap) hist.attributes;
                Attribute[] pairs;
                // An empty attribute map yields a zero-length array; otherwise entries become
                // Attribute pairs in LinkedHashMap iteration order.
                if (attributes.isEmpty()) {
                    pairs = new Attribute[0];
                } else {
                    ArrayList list = new ArrayList<>(attributes.size());
                    for (Map.Entry entry : (Set<Map.Entry>) attributes.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        list.add(new Attribute(key, value));
                    }
                    pairs = (Attribute[]) list.toArray(new Attribute[0]);
                }

                return AnalyticsLogger.fromAttributes(Arrays.copyOf(pairs, pairs.length));
            }
        }

    }



}
