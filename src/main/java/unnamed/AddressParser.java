/*
 * Turns a free-form location string into a search plan: an optional postal-code query, a US state
 * code, a country code and an ordered list of query strings to try. Static tables are built once
 * at class load and shared by every method: upper-case ISO country codes, state and territory
 * codes mapped to names, normalized names mapped back to codes, and an ordered list of the state
 * entries. parseAddress cleans the comma-separated parts, tries to read a postal code, and builds
 * a query plan chosen by the number of segments. It then merges both into a ParsedAddress.
 * filterLocations works on geocoder results afterwards, dropping repeated places and ordering the
 * rest by the wanted state and country.
 */
package unnamed;

import com.bravazo.sharedlibrary.weather.Geolocation;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class AddressParser {
   /**
    * Collapses any run of whitespace, so "New   York" becomes "New York" before parts are compared
    * or joined.
    */
   public static final Regex WHITESPACE = new Regex("\\s+");
   /**
    * Digits only, 3 to 10 of them, with an optional hyphenated suffix of 3 or 4 digits: "78701"
    * and "12345-6789" match, "12" does not.
    */
   public static final Regex NUMERIC_POSTAL_CODE = new Regex("^\\d{3,10}(?:-\\d{3,4})?$");
   /**
    * The two lookaheads require at least one letter and one digit, so "TX" or "Paris" are never
    * taken as postal codes while "A1B2" is.
    */
   public static final Regex ALPHANUMERIC_POSTAL_CODE = new Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9-]{3,10}$");
   /**
    * These three patterns allow one optional inner space, so both "K1A 0B1" and "K1A0B1" match the
    * Canadian form.
    */
   public static final Regex CANADIAN_POSTAL_CODE = new Regex("^[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d$");
   public static final Regex UK_POSTAL_CODE = new Regex("^[A-Za-z]{1,2}\\d[A-Za-z\\d]? ?\\d[A-Za-z]{2}$");
   public static final Regex DUTCH_POSTAL_CODE = new Regex("^\\d{4} ?[A-Za-z]{2}$");
   /**
    * Upper-case two-letter ISO codes; normalizeCountry accepts only these, so full country names
    * such as "France" are not recognized.
    */
   public static final Set COUNTRY_CODES;
   /**
    * Insertion-ordered map from two-letter code to display name: the 50 states, DC and five
    * territories.
    */
   public static final LinkedHashMap STATE_NAMES_BY_CODE;
   /**
    * Keys are passed through normalizeText, the same function normalizeState applies to its input,
    * so "new  york" finds "NY".
    */
   public static final LinkedHashMap STATE_CODES_BY_NAME;
   /**
    * State entries ordered by KeyComparator; the one-segment suffix scan in parseAddress walks
    * them in this order and stops at the first hit.
    */
   public static final List SORTED_STATES;

   static {
      String[] isoCountries = Locale.getISOCountries();
      ArrayList upperCodes = new ArrayList(isoCountries.length);
      int count = isoCountries.length;
      int index = 0;

      while(index < count) {
         String isoCountry = isoCountries[index];
         // Upper-casing with Locale.US keeps the codes independent of the device locale, for
         // example under a Turkish default locale.
         String upperCode = isoCountry.toUpperCase(Locale.US);
         upperCodes.add(upperCode);
         ++index;
      }

      COUNTRY_CODES = CollectionUtils.toSet(upperCodes);
      // Several codes here are also ISO country codes (CA, GA, AL, AS and others), which
      // buildStateResult checks for.
      Attribute[] states = new Attribute[]{new Attribute("AL", "Alabama"), new Attribute("AK", "Alaska"), new Attribute("AZ", "Arizona"), new Attribute("AR", "Arkansas"), new Attribute("CA", "California"), new Attribute("CO", "Colorado"), new Attribute("CT", "Connecticut"), new Attribute("DE", "Delaware"), new Attribute("FL", "Florida"), new Attribute("GA", "Georgia"), new Attribute("HI", "Hawaii"), new Attribute("ID", "Idaho"), new Attribute("IL", "Illinois"), new Attribute("IN", "Indiana"), new Attribute("IA", "Iowa"), new Attribute("KS", "Kansas"), new Attribute("KY", "Kentucky"), new Attribute("LA", "Louisiana"), new Attribute("ME", "Maine"), new Attribute("MD", "Maryland"), new Attribute("MA", "Massachusetts"), new Attribute("MI", "Michigan"), new Attribute("MN", "Minnesota"), new Attribute("MS", "Mississippi"), new Attribute("MO", "Missouri"), new Attribute("MT", "Montana"), new Attribute("NE", "Nebraska"), new Attribute("NV", "Nevada"), new Attribute("NH", "New Hampshire"), new Attribute("NJ", "New Jersey"), new Attribute("NM", "New Mexico"), new Attribute("NY", "New York"), new Attribute("NC", "North Carolina"), new Attribute("ND", "North Dakota"), new Attribute("OH", "Ohio"), new Attribute("OK", "Oklahoma"), new Attribute("OR", "Oregon"), new Attribute("PA", "Pennsylvania"), new Attribute("RI", "Rhode Island"), new Attribute("SC", "South Carolina"), new Attribute("SD", "South Dakota"), new Attribute("TN", "Tennessee"), new Attribute("TX", "Texas"), new Attribute("UT", "Utah"), new Attribute("VT", "Vermont"), new Attribute("VA", "Virginia"), new Attribute("WA", "Washington"), new Attribute("WV", "West Virginia"), new Attribute("WI", "Wisconsin"), new Attribute("WY", "Wyoming"), new Attribute("DC", "District of Columbia"), new Attribute("AS", "American Samoa"), new Attribute("GU", "Guam"), new Attribute("MP", "Northern Mariana Islands"), new Attribute("PR", "Puerto Rico"), new Attribute("VI", "U.S. Virgin Islands")};
      LinkedHashMap statesByCode = new LinkedHashMap(MapUtils.mapCapacity(states.length));
      MapUtils.putAll(statesByCode, states);
      STATE_NAMES_BY_CODE = statesByCode;
      Set entries = STATE_NAMES_BY_CODE.entrySet();
      Iterable entryIterable = (Iterable)entries;
      int capacity = MapUtils.mapCapacity(ListUtils.collectionSizeOrDefault(entryIterable, 10));
      // The reverse map gets at least 16 slots, whatever size the entry set gives.
      if (capacity < 16) {
         capacity = 16;
      }

      LinkedHashMap codesByName = new LinkedHashMap(capacity);
      Iterator entryIterator = entryIterable.iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         Object key = entry.getKey();
         String code = (String)key;
         Object value = entry.getValue();
         codesByName.put(normalizeText((String)value), code);
      }

      STATE_CODES_BY_NAME = codesByName;
      entries = STATE_NAMES_BY_CODE.entrySet();
      SORTED_STATES = CollectionUtils.sortedWith((Iterable)entries, new KeyComparator((byte)17));
   }

   /**
    * Returns null when nothing but commas and whitespace is given. The fullwidth comma is turned
    * into an ASCII one first, so text typed with a CJK keyboard splits the same way. Each part is
    * trimmed, inner whitespace is collapsed and empty parts are dropped before rejoining with bare
    * commas: "  Austin ,, TX " becomes "Austin,TX". The postal match and the query plan are then
    * worked out separately from that joined string.
    */
   public static final ParsedAddress parseAddress(String address, String defaultCountry) {
      String normalizedAddress = address.replace('\uff0c', ',');
      Iterable commaSeparatedParts = (Iterable) StringUtils.split(normalizedAddress, new char[]{','}, 0, 6);
      ArrayList cleanedParts = new ArrayList(ListUtils.collectionSizeOrDefault(commaSeparatedParts, 10));

      for (String part : (Iterable<String>) commaSeparatedParts) {
         String trimmedPart = StringUtils.trim(part).toString();
         cleanedParts.add(WHITESPACE.replace(trimmedPart, " "));
      }
      ArrayList nonEmptyParts = new ArrayList<>();

      for (Object cleanedPart : (List) cleanedParts) {
         if (((String) cleanedPart).length() > 0) {
            nonEmptyParts.add(cleanedPart);
         }
      }

      final String joinedString = CollectionUtils.joinToString(nonEmptyParts, ",", null, null, null, 62);
      if (joinedString.length() == 0) {
         return null;
      }
      // Null when defaultCountry is null or not a two-letter ISO code; it is used only when
      // neither the plan nor the postal match yields a country.
      String localeCountry = normalizeCountry(defaultCountry);
      List parts = StringUtils.split(joinedString, new char[]{','}, 0, 6);
      PostalCodeMatch postalMatch;
      postalLabel: {
         // The state test runs before the country test, so "12345, CA" reads CA as California and
         // yields "12345,US", not a Canadian query. "SW1A 1AA, GB" skips the state test and yields
         // "SW1A 1AA,GB".
         if (parts.size() == 2) {
            if (normalizeState((String)parts.get(1)) != null && isPostalCode((String)parts.get(0))) {
               String query = parts.get(0) + ",US";
               postalMatch = new PostalCodeMatch(query, "US");
               break postalLabel;
            }
            String country = normalizeCountry((String)parts.get(1));
            if (country != null && isPostalCode((String)parts.get(0))) {
               String query = parts.get(0) + "," + country;
               postalMatch = new PostalCodeMatch(query, country);
               break postalLabel;
            }
         }

         if (parts.size() == 1) {
            // With no comma, the last space splits a postal code from a trailing state or country:
            // "78701 TX" yields prefix "78701" and query "78701,US".
            int spaceIndex = StringUtils.lastIndexOf(joinedString, ' ', 0, 6);
            if (spaceIndex > 0) {
               String prefix = StringUtils.trim(joinedString.substring(0, spaceIndex)).toString();
               int suffixStart = spaceIndex + 1;
               if (normalizeState(joinedString.substring(suffixStart)) != null && isPostalCode(prefix)) {
                  String query = prefix.concat(",US");
                  postalMatch = new PostalCodeMatch(query, "US");
                  break postalLabel;
               }
               String country = normalizeCountry(joinedString.substring(suffixStart));
               if (country != null && isPostalCode(prefix)) {
                  String query = StringBuilders.concat(prefix, ",", country);
                  postalMatch = new PostalCodeMatch(query, country);
                  break postalLabel;
               }
            }

            // A whole string that is itself a postal code is used only with a known default
            // country: "75008" with "FR" gives "75008,FR"; without one there is no postal match.
            if (localeCountry != null && isPostalCode(joinedString)) {
               String query = StringBuilders.concat(joinedString, ",", localeCountry);
               postalMatch = new PostalCodeMatch(query, localeCountry);
            } else {
               postalMatch = null;
            }
         } else {
            // Two parts that matched neither rule, and any input with three or more parts, produce
            // no postal match.
            postalMatch = null;
         }
      }

      List segments = StringUtils.split(joinedString, new char[]{','}, 0, 6);
      DirectQueryPlan plan;
      planLabel: {
         // The first segment is the street or city, the second the state and the third the
         // country. The state code is kept only when the country reads as US. "Austin, Texas, us"
         // gives "Austin,TX,US" and "Austin". Segments past the third are appended unchanged.
         if (segments.size() >= 3) {
            String streetPart = (String) CollectionUtils.first(segments);
            String countryPart = normalizeCountry((String)segments.get(2));
            String stateCode = normalizeState((String)segments.get(1));
            if (!AppUtils.equalsNullable(countryPart, "US")) {
               stateCode = null;
            }

            List queryParts = CollectionsKt.createListBuilder();
            queryParts.add(streetPart);
            queryParts.add(stateCode == null ? (String)segments.get(1) : stateCode);
            queryParts.add(countryPart == null ? (String)segments.get(2) : countryPart);
            queryParts.addAll((Collection) CollectionUtils.drop((Iterable)segments, 3));
            String fullQuery = CollectionUtils.joinToString(CollectionsKt.build(queryParts), ",", null, null, null, 62);
            List queries = CollectionUtils.toList(CollectionUtils.toMutableSet((Iterable) ListUtils.listOf(new String[]{fullQuery, streetPart})));
            plan = new DirectQueryPlan(stateCode, countryPart, queries);
         } else if (segments.size() == 2) {
            String cityPart = (String)segments.get(0);
            String regionPart = (String)segments.get(1);
            // The region is tried as a state before a country, so "Toronto, CA" is planned as
            // California. An unrecognized region is kept verbatim: "Paris, Ile" gives "Paris,Ile"
            // and "Paris" with no codes.
            String stateName = normalizeState(regionPart);
            if (stateName != null) {
               plan = buildStateResult(cityPart, stateName);
            } else {
               String country = normalizeCountry(regionPart);
               if (country != null) {
                  List queries = CollectionUtils.toList(CollectionUtils.toMutableSet((Iterable) ListUtils.listOf(new String[]{StringBuilders.concatAll(cityPart, ",", country), cityPart})));
                  plan = new DirectQueryPlan(null, country, queries);
               } else {
                  List queries = CollectionUtils.toList(CollectionUtils.toMutableSet((Iterable) ListUtils.listOf(new String[]{StringBuilders.concatAll(cityPart, ",", regionPart), cityPart})));
                  plan = new DirectQueryPlan(null, null, queries);
               }
            }
         } else {
            int lastSpaceIndex = StringUtils.lastIndexOf(joinedString, ' ', 0, 6);
            String stateStr;
            CityStateKey cityState;
            // A trailing token that is a code or a one-word name settles the state directly:
            // "Austin TX" gives city "Austin" and state "TX". Multi-word names such as "New York"
            // fail here and fall to the suffix scan below.
            if (lastSpaceIndex > 0 && (stateStr = normalizeState(joinedString.substring(lastSpaceIndex + 1))) != null) {
               String city = StringUtils.trim(joinedString.substring(0, lastSpaceIndex)).toString();
               cityState = new CityStateKey(city, stateStr);
            } else {
               String normalizedText = normalizeText(joinedString);
               Iterator stateIterator = ((Iterable) SORTED_STATES).iterator();

               // Look for a trailing full state name, e.g. "springfield illinois"
               while(true) {
                  if (!stateIterator.hasNext()) {
                     cityState = null;
                     break;
                  }

                  Map.Entry entry = (Map.Entry)stateIterator.next();
                  Object key = entry.getKey();
                  String code = (String)key;
                  Object value = entry.getValue();
                  // The leading space makes the name match as a whole trailing word, so "Albany
                  // New York" matches " new york" with city "Albany", while a bare "New York" does
                  // not match.
                  String suffix = " ".concat(normalizeText((String)value));
                  if (StringsKt.endsWith(normalizedText, suffix, false)) {
                     String city = StringUtils.trim(joinedString.substring(0, normalizedText.length() - suffix.length())).toString();
                     if (city.length() > 0) {
                        cityState = new CityStateKey(city, code);
                        break;
                     }
                  }
               }
            }

            if (cityState != null) {
               plan = buildStateResult(cityState.city, cityState.stateCode);
            } else {
               // Reached only when no state was found: "Paris FR" gives "Paris,FR" and "Paris"
               // with country FR. Anything else becomes the single query of the whole string.
               int spaceIndex = StringUtils.lastIndexOf(joinedString, ' ', 0, 6);
               if (spaceIndex > 0) {
                  String city = StringUtils.trim(joinedString.substring(0, spaceIndex)).toString();
                  String countryCode = normalizeCountry(joinedString.substring(spaceIndex + 1));
                  if (city.length() > 0 && countryCode != null) {
                     List queries = ListUtils.listOf(new String[]{StringBuilders.concat(city, ",", countryCode), city});
                     plan = new DirectQueryPlan(null, countryCode, queries);
                     break planLabel;
                  }
               }

               List queries = ListUtils.singletonList(joinedString);
               plan = new DirectQueryPlan(null, null, queries);
            }
         }
      }

      // The country is chosen in this order: the plan's country, then the postal match's country,
      // then the default country. For "78701 TX", the plan from "Austin"-style parsing has no city
      // state, but the postal match supplies US.
      String postalQuery = postalMatch != null ? postalMatch.query : null;
      List queries = plan.queries;
      String stateCode = plan.stateCode;
      String countryCode = plan.countryCode;
      String matchedCountry = null;
      if (countryCode == null) {
         if (postalMatch != null) {
            matchedCountry = postalMatch.country;
         }
         if (matchedCountry != null) {
            localeCountry = matchedCountry;
         }
      } else {
         localeCountry = countryCode;
      }

      return new ParsedAddress(postalQuery, stateCode, localeCountry, queries);
   }

   /**
    * Builds the most specific query first, "Toronto,CA,US". When the state code is also an ISO
    * country code, as CA is for Canada, it adds "Toronto,CA" and finally the bare city. The
    * country is reported as US in every case.
    */
   public static final DirectQueryPlan buildStateResult(String city, String stateCode) {
      ArrayList queries = ListUtils.mutableListOf(new String[]{city + "," + stateCode + ",US"});
      if (COUNTRY_CODES.contains(stateCode)) {
         queries.add(city + "," + stateCode);
      }

      queries.add(city);
      return new DirectQueryPlan(stateCode, "US", CollectionUtils.toList(CollectionUtils.toMutableSet(queries)));
   }

   /**
    * Tries the five patterns in order and accepts the first match; an empty string matches none of
    * them.
    */
   public static final boolean isPostalCode(String value) {
      return NUMERIC_POSTAL_CODE.matches(value) || ALPHANUMERIC_POSTAL_CODE.matches(value) || CANADIAN_POSTAL_CODE.matches(value) || UK_POSTAL_CODE.matches(value) || DUTCH_POSTAL_CODE.matches(value);
   }

   public static final String normalizeCountry(String value) {
      if (value == null) {
         return null;
      } else {
         // Trimmed and upper-cased with Locale.US, so " gb " becomes "GB". Only exact two-letter
         // ISO codes pass; anything else yields null.
         value = StringUtils.trim(value).toString();
         Locale locale = Locale.US;
         String upperValue = value.toUpperCase(locale);
         return COUNTRY_CODES.contains(upperValue) ? upperValue : null;
      }
   }

   public static final String normalizeText(String value) {
      // Trims, collapses whitespace and applies CaseConverter with Locale.US. Both the
      // STATE_CODES_BY_NAME keys and every lookup go through this, so any change here affects both
      // sides together.
      String s = StringUtils.trim(value).toString();
      value = WHITESPACE.replace(s, " ");
      Locale locale = Locale.US;
      return CaseConverter.lowercase(locale, value, locale);
   }

   public static final String normalizeState(String value) {
      if (value == null) {
         return null;
      } else {
         // Accepts a code in any case ("ny" becomes "NY") or a full name with any spacing ("New
         // York" becomes "NY"). Codes are checked before names, and the result is null for
         // anything else.
         value = normalizeText(value);
         Locale locale = Locale.US;
         String upperValue = value.toUpperCase(locale);
         if (STATE_NAMES_BY_CODE.containsKey(upperValue)) {
            return upperValue;
         } else {
            return (String) STATE_CODES_BY_NAME.get(value);
         }
      }
   }

   public static final Geolocation[] filterLocations(Geolocation[] locations, String state, String country) {
      String normName = normalizeState(state);
      String countryCode = normalizeCountry(country);
      String stateName;
      String normalizedStateName;
      // The state is resolved to its code and then to its normalized full name, so "tx" and
      // "Texas" both give code "TX" and name "texas" to the sorter.
      if (normName != null && (stateName = (String) STATE_NAMES_BY_CODE.get(normName)) != null) {
         normalizedStateName = normalizeText(stateName);
      } else {
         normalizedStateName = null;
      }

      // Drop duplicates that share country and coordinates
      LinkedHashMap uniqueLocations = new LinkedHashMap();
      for(Geolocation location : locations) {
         String locationCountry = location.getCountry();
         Locale locale = Locale.US;
         String upperCountry = locationCountry.toUpperCase(locale);
         double lat = location.getLat();
         double lon = location.getLon();
         // The key joins the upper-case country, latitude and longitude with "|". putIfAbsent
         // keeps the first location for each key, and LinkedHashMap keeps the order of first
         // appearance before sorting.
         uniqueLocations.putIfAbsent(new StringBuilder(upperCountry).append("|").append(lat).append("|").append(lon).toString(), location);
      }

      Collection values = uniqueLocations.values();
      // Sorting ranks the locations with LocationFilter using the normalized country, the state
      // code and the normalized state name; a null state or country is passed through as null.
      return (Geolocation[]) ((Collection) CollectionUtils.sortedWith((Iterable)values, new LocationFilter(countryCode, normName, normalizedStateName))).toArray(new Geolocation[0]);
   }
}
