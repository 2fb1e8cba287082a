/*
 * A serialization error carrying the list of missing field names. The two-argument constructor
 * builds its message from that list and the serial name, using singular wording when the list has
 * exactly one entry and plural wording otherwise.
 */
package unnamed;

import java.util.ArrayList;

public final class MissingFieldException extends SerializationException {
    public final ArrayList missingFields;

    public MissingFieldException(ArrayList list, String str, MissingFieldException missingFieldException) {
        super(str, missingFieldException);
        this.missingFields = list;
    }

    public MissingFieldException(String str, ArrayList list) {
        super(list.size() == 1 ? StringBuilders.appendStringsAndBuild(new StringBuilder("Field '"), (String) list.get(0), "' is required for type with serial name '", str, "', but it was missing") : "Fields " + list + " are required for type with serial name '" + str + "', but they were missing", null);
        this.missingFields = list;
    }
}
