package unnamed;

/** A postal code found in a typed place (AddressParser.parseAddress): "code,COUNTRY" and that country. */
public final class PostalCodeMatch {
    public final String query;
    public final String country;

    public PostalCodeMatch(String query, String country) {
        this.query = query;
        this.country = country;
    }
}
