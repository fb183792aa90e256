// Backend stand-in: the mATM endpoints: the app's configuration call, and the mATM SDK's own server (its screen
// configuration and its authentication test), reached through the same backend.url setting.
package server;

import android.util.Base64;

import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import server.BackendServer.Auth;

/** The SDK's credentials and screens live in the state's "matm" object. */
public class MatmEndpoints {

    static void register(BackendServer server) {
        server.add("ISERVU_MATM_CONFIG", Auth.TOKEN, MatmEndpoints::config);
        server.addJson("/matm/fetchData", MatmEndpoints::screens);
        server.addJson("/auth_test", MatmEndpoints::authTest);
    }

    /** The SDK's credentials for the retailer, the key its secrets are sealed with, and a fresh client reference. */
    static JSONObject config(Call call) throws Exception {
        JSONObject matm = call.state.data().getJSONObject("matm");
        JSONObject profile = call.account.getJSONObject("profile");
        return call.ok().put("data", new JSONObject()
                .put("customer", call.account.getString("mobile"))
                .put("loginID", profile.getString("customer_display_id"))
                .put("clientID", matm.getString("client_id"))
                .put("clientSecret", matm.getString("client_secret"))
                .put("apiUserName", matm.getString("api_user_name"))
                .put("shop_name", profile.getString("business_name"))
                .put("brand_name", matm.getString("brand_name"))
                .put("ClientRefID", "MATM" + System.currentTimeMillis())
                .put("header_key", matm.getString("header_key"))
                .put("pass_key", matm.getString("pass_key")));
    }

    /** The result screen's configuration for a retailer the server knows by login id; none for any other. */
    static JSONObject screens(State state, Headers headers, JSONObject body) throws Exception {
        JSONArray accounts = state.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getJSONObject("profile").optString("customer_display_id").equals(body.optString("adminName"))) {
                JSONObject column = state.data().getJSONObject("matm").getJSONObject("ui");
                return new JSONObject().put("data", new JSONObject().put("version", "1")
                        .put("ui_json", new JSONObject().put("matmUi", new JSONObject().put("column", column))));
            }
        }
        return new JSONObject().put("message", "Unknown admin");
    }

    /**
     * Passes when client_id holds the client id and secret sealed with the header key (Base64 of IV and AES/CBC), and
     * client_secret and apiusername are the pass key and the API user.
     */
    static JSONObject authTest(State state, Headers headers, JSONObject body) throws Exception {
        JSONObject matm = state.data().getJSONObject("matm");
        JSONObject sealed;
        try {
            byte[] data = Base64.decode(String.valueOf(headers.getFirst("client_id")), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(matm.getString("header_key"), Base64.NO_WRAP), "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            sealed = new JSONObject(new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8));
        } catch (Exception e) {
            sealed = new JSONObject();
        }
        if (!sealed.optString("client_id").equals(matm.getString("client_id"))
                || !sealed.optString("client_secret").equals(matm.getString("client_secret"))
                || !matm.getString("pass_key").equals(headers.getFirst("client_secret"))
                || !matm.getString("api_user_name").equals(headers.getFirst("apiusername"))) {
            return new JSONObject().put("status", "0").put("statusDesc", "401").put("message", "Invalid client credentials");
        }
        return new JSONObject().put("status", "1").put("statusDesc", "200").put("message", "Authenticated")
                .put("payload", new JSONObject()
                        .put("responseMessage", "Authenticated")
                        .put("activityId", sealed.optString("epoch"))
                        .put("deviceId", headers.getFirst("apiusername")));
    }
}
