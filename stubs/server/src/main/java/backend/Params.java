/* Part of the backend stand-in (see BackendServer): one request's parameters, from its JSON body or query. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Params {
    public final JsonObject json;
    public final byte[] body;
    public final String contentType;

    Params(JsonObject json, byte[] body, String contentType) {
        this.json = json;
        this.body = body;
        this.contentType = contentType;
    }

    public boolean has(String name) {
        JsonElement e = json.get(name);
        return e != null && !e.isJsonNull() && !str(name).isEmpty();
    }

    /** The parameter as text ("" when absent). */
    public String str(String name) {
        JsonElement e = json.get(name);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The parameter as a whole number, or def when absent or not a number. */
    public int num(String name, int def) {
        try {
            return (int) Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double real(String name) {
        try {
            return Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The parameter, required: a refusal names it when it is missing. */
    public String need(String name) {
        if (!has(name)) throw new BackendServer.Refused("10001", "缺少参数 " + name);
        return str(name);
    }
}
