package pricing;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import servers.JsonServer;

/**
 * Stand-in for the website pricing service (a billing service, not to be had here): a small HTTP
 * server on this machine's loopback that answers the paywall's two price requests from a data file
 * (stubs/pricing/prices.json: per country code, the price of each variant or price id in cents; a
 * country it lacks gets "default"). The app reaches it through the "pricingServiceUrl" preference
 * (base URL); start(0) picks a free port (JsonServer).
 *
 *   POST /lemon/pricing-batch  {country_code, variant_ids, discount_percent}
 *        -> {"items": {id: {total_cents, total_formatted, local_estimate_formatted}}}
 *   POST /pricing/pricing      {country_code, priceIds, discount_percent}
 *        -> {"prices": {id: "$2.99"}}
 *
 * and, as the website checkout's address ("checkoutServiceUrl"), opens checkout sessions for a
 * priced id, whose page it doesn't serve (nobody pays here):
 *   POST /lemon/create-checkout            {country_code, variant_id, ...} -> {"checkout_url": ...}
 *   POST /pricing/create-checkout-session  {country_code, price_id, ...}   -> {"url": ...}
 */
public final class PricingServer extends JsonServer {
    private final File prices;

    public PricingServer(File prices) {
        this.prices = prices;
    }

    @Override
    protected Object answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        JSONObject request = new JSONObject(read(exchange.getRequestBody()));
        boolean lemon = path.equals("/lemon/create-checkout");
        if (lemon || path.equals("/pricing/create-checkout-session")) {
            String id = request.getString(lemon ? "variant_id" : "price_id");
            // only what the data file prices can be checked out
            prices(request).getLong(id);
            String session = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/checkout/" + id;
            return new JSONObject().put(lemon ? "checkout_url" : "url", session);
        }
        return answer(path, request);
    }

    private JSONObject answer(String path, JSONObject request) throws IOException, JSONException {
        String currency = data().getString("currency");
        JSONObject table = prices(request);
        int discount = request.optInt("discount_percent");
        boolean batch = path.equals("/lemon/pricing-batch");
        if (!batch && !path.equals("/pricing/pricing"))
            return null;
        JSONArray ids = request.getJSONArray(batch ? "variant_ids" : "priceIds");
        JSONObject result = new JSONObject();
        for (int i = 0; i < ids.length(); i++) {
            String id = ids.getString(i);
            // an id the data file does not price is an error, as the service answers for it
            long cents = Math.round(table.getLong(id) * (100 - discount) / 100.0);
            String formatted = String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
            if (batch) {
                result.put(id, new JSONObject().put("total_cents", cents).put("total_formatted", formatted)
                        .put("local_estimate_formatted", "~" + formatted + " " + currency));
            } else {
                result.put(id, formatted);
            }
        }
        return new JSONObject().put(batch ? "items" : "prices", result);
    }

    private JSONObject data() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(prices.toPath()), StandardCharsets.UTF_8));
    }

    /** The data file's prices for the request's country (else its "default"). */
    private JSONObject prices(JSONObject request) throws IOException, JSONException {
        JSONObject countries = data().getJSONObject("countries");
        JSONObject table = countries.optJSONObject(request.getString("country_code").toUpperCase(Locale.ROOT));
        return table != null ? table : countries.getJSONObject("default");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
