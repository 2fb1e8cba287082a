package unnamed;

import java.util.List;

/**
 * A place typed for the weather (AddressParser.parseAddress): the postal-code query ("10115,DE")
 * when the text is a postal code, the US state code and the country code it names, and the
 * place-name queries to try from most to least specific.
 */
public final class ParsedAddress {
    public final String postalQuery;
    public final String stateCode;
    public final String countryCode;
    public final List queries;

    public ParsedAddress(String postalQuery, String stateCode, String countryCode, List queries) {
        this.postalQuery = postalQuery;
        this.stateCode = stateCode;
        this.countryCode = countryCode;
        this.queries = queries;
    }
}
