// Backend stand-in: one request to the stand-in, as its endpoint sees it.
package server;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A decrypted request: its JSON parameters, the checked account (null for open endpoints) and the
 * state, with the answers the app's listeners read ("status" "1", or a "message" to show).
 */
public class Call {
    public final State state;
    public final JSONObject params;
    public final JSONObject account;
    /** The file parts of a multipart request, by part name. */
    public final Map<String, byte[]> files;

    Call(State state, JSONObject params, JSONObject account, Map<String, byte[]> files) {
        this.state = state;
        this.params = params;
        this.account = account;
        this.files = files;
    }

    public String param(String name) {
        return params.optString(name);
    }

    /** Status "1", to which the endpoint adds its payload. */
    public JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "1");
    }

    /** Status "0" with the message the app shows. */
    public JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", "0").put("message", message);
    }

    static JSONObject status(Integer code) throws JSONException {
        return new JSONObject().put("status", code.toString()).put("message", "request refused");
    }
}
