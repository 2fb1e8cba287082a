/*
 * Converts rollout data between JSON, the RolloutEntry value and a built Rollout. fromJson reads
 * five required fields and passes them through create, which caps the parameter value's length,
 * and build copies an entry into a RolloutBuilder. The static codec registers one adapter for both
 * the abstract type and RolloutEntry.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutJson {
    public static final JsonCodec codec;

    /**
     * Casts this to RolloutEntry, so any other subclass fails here; a null variantId or rolloutId
     * is reported and returns null instead of a Rollout.
     */
    public final Rollout build() {
        RolloutBuilder builder = new RolloutBuilder();
        RolloutEntry entry = (RolloutEntry) this;
        String variantId = entry.variantId;
        if (variantId != null) {
            String rolloutId = entry.rolloutId;
            if (rolloutId != null) {
                builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                builder.setParameterKey(entry.parameterKey);
                builder.parameterValue = entry.parameterValue;
                builder.setTemplateVersion(entry.templateVersion);
                return builder.build();
            }
            Errors.report("Null rolloutId");
            return null;
        }
        Errors.report("Null variantId");
        return null;
    }

    public static RolloutEntry fromJson(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        // getString and getLong throw JSONException when a key is missing, so every field is
        // required.
        return create(jSONObject.getString("rolloutId"), jSONObject.getString("parameterKey"), jSONObject.getString("parameterValue"), jSONObject.getString("variantId"), jSONObject.getLong("templateVersion"));
    }

    public static RolloutEntry create(String str, String str2, String str3, String str4, long j) {
        // Parameter values are cut to 256 characters.
        if (str3.length() > 256) {
            str3 = str3.substring(0, 256);
        }
        return new RolloutEntry(str, str2, str3, str4, j);
    }

    static {
        JsonCodecBuilder builder = new JsonCodecBuilder();
        Adapters adapter = Adapters.INSTANCE;
        builder.register(RolloutJson.class, adapter);
        builder.register(RolloutEntry.class, adapter);
        codec = new JsonCodec(builder, (byte) 15);
    }
}
