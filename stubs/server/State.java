// Backend stand-in: its in-memory state, seeded from backend.json.
package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's data: the seed file's JSON object, changed in place by the endpoints. Top-level
 * lists ("accounts", "services", "operators", ...) are read with list() and find().
 */
public class State {
    private final JSONObject data;
    private final Map<String, byte[]> files = new HashMap<>();

    State(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    /** The whole state, for settings and objects that are not lists. */
    public JSONObject data() {
        return data;
    }

    /** Files uploaded to the stand-in, by the name it stored them under; served under the image paths. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** A top-level list, created empty when the seed has none. */
    public JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The first object of a top-level list whose key holds the value, or null. */
    public JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray array = list(list);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    public JSONObject account(String key, String value) throws JSONException {
        return find("accounts", key, value);
    }

    /** Issues a new session token; the one before it is stale from now on. */
    public String issueToken(JSONObject account) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        account.put("token", token);
        account.put("token_used", System.currentTimeMillis());
        return token;
    }

    /** A token is fresh while it is the last one issued and has been used within session_minutes. */
    boolean isTokenFresh(JSONObject account, String token) throws JSONException {
        long now = System.currentTimeMillis();
        if (token.isEmpty() || !token.equals(account.optString("token"))
                || now - account.optLong("token_used") > data.optLong("session_minutes", 30) * 60000) {
            return false;
        }
        account.put("token_used", now);
        return true;
    }
}
