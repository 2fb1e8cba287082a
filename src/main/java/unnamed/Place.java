/*
 * An immutable place record identified by its id: equals and hashCode use only the id, while
 * compareTo orders by name ignoring case, so ordering and equality rest on different fields. merge
 * overlays the set fields of another record onto this one. toLine writes all fields as one
 * tab-separated line. getUrl exposes the url only when it parses as http or https with a host and
 * no user info.
 */
package unnamed;

import java.net.URL;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class Place implements Comparable {

    public final String id;
    public final String name;
    public final int rank;
    public final String type;
    public final String url;
    public final String region;
    public final String country;
    public final String address;

    /**
     * id, name and type must be non-null, or getClass throws NullPointerException. url, region,
     * country and address may be null.
     */
    public Place(int rank, String id, String name, String type, String url, String region, String country, String address) {
        super();
        id.getClass();
        name.getClass();
        type.getClass();

        this.id = id;
        this.name = name;
        this.rank = rank;
        this.type = type;
        this.url = url;
        this.region = region;
        this.country = country;
        this.address = address;
    }

    public final URL getUrl() {
        String url = this.url;
        String trimmed;
        if (url != null) {
            trimmed = StringsKt.trim((CharSequence) url).toString();
        } else {
            trimmed = null;
        }

        // Surrounding whitespace is trimmed first. A blank value, another scheme, a blank host or
        // any user-info part all yield null.
        if (trimmed != null && trimmed.length() != 0) {
            try {
                URL parsed = new URL(trimmed);
                if (StringsKt.equals(parsed.getProtocol(), "http", true) || StringsKt.equals(parsed.getProtocol(), "https", true)) {
                    String host = parsed.getHost();
                    host.getClass();
                    if (!StringsKt.isBlank(host) && parsed.getUserInfo() == null) {
                        return parsed;
                    }
                }
            } catch (Throwable e) {
                // a malformed address counts as no address
            }
        }
        return null;
    }

    /**
     * Null optional fields become empty strings, so the line always has eight tab-separated
     * columns in constructor order, with rank third.
     */
    public final String toLine() {
        String rankText = String.valueOf(rank);
        String urlText = url == null ? "" : url;
        String regionText = region == null ? "" : region;
        String countryText = country == null ? "" : country;
        String addressText = address == null ? "" : address;
        return CollectionsKt.joinToString(
                Arrays.asList(id, name, rankText, type, urlText, regionText, countryText, addressText),
                "\t", "", "", -1, "...", null);
    }

    /**
     * Fields from other win when they are set. A blank name or type, a rank of 0, or a null
     * optional field falls back to this record's value, and the id is always this record's.
     * Example: this rank 3 merged with other rank 0 keeps 3.
     */
    public final Place merge(Place other) {
        String otherName = other.name;
        String mergedName = StringsKt.isBlank(otherName) ? this.name : otherName;
        int otherRank = other.rank;
        int mergedRank = otherRank == 0 ? this.rank : otherRank;
        String otherType = other.type;
        String mergedType = StringsKt.isBlank(otherType) ? this.type : otherType;
        String otherUrl = other.url;
        String mergedUrl = otherUrl == null ? this.url : otherUrl;
        String otherRegion = other.region;
        String mergedRegion = otherRegion == null ? this.region : otherRegion;
        String otherCountry = other.country;
        String mergedCountry = otherCountry == null ? this.country : otherCountry;
        String otherAddress = other.address;
        String mergedAddress = otherAddress == null ? this.address : otherAddress;

        String id = this.id;
        id.getClass();
        mergedName.getClass();
        mergedType.getClass();
        return new Place(mergedRank, id, mergedName, mergedType, mergedUrl, mergedRegion, mergedCountry, mergedAddress);
    }

    @Override
    public final int compareTo(Object o) {
        Place other = (Place) o;
        other.getClass();
        String otherName = other.name;
        String ownName = this.name;
        ownName.getClass();
        otherName.getClass();
        return ownName.compareToIgnoreCase(otherName);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else {
            Class otherClass;
            if (o != null) {
                otherClass = o.getClass();
            } else {
                otherClass = null;
            }

            // Only another Place with an equal id is equal; its name and other fields are not
            // compared.
            if (!Place.class.equals(otherClass)) {
                return false;
            } else {
                o.getClass();
                return AppUtils.valuesEqual(this.id, ((Place) o).id);
            }
        }
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        // Hashes the id alone, matching equals.
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        // Returns the name, so displayed text shows the name while identity stays on the id.
        return this.name;
    }

}
