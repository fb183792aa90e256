// Backend stand-in: login, session token, PIN and the other account endpoints.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** Login issues customer_id and a token; the PIN and the fingerprint renew the token. */
public class AccountEndpoints {

    static void register(BackendServer server) {
        server.add("LOGIN_URL", Auth.OPEN, AccountEndpoints::login);
        server.add("VALIDATE_GOOGLE_EMAIL", Auth.OPEN, AccountEndpoints::validateGoogleEmail);
        server.add("TOKEN_URL", Auth.TOKEN, AccountEndpoints::token);
        server.add("VALIDATE_PIN", Auth.PASSWORD, AccountEndpoints::validatePin);
        server.add("UPDATE_STATUS", Auth.PASSWORD, AccountEndpoints::updateStatus);
    }

    static JSONObject login(Call call) throws Exception {
        JSONObject account = call.state.account("mobile", call.param("mobile_number"));
        if (account == null || !account.getString("password").equals(call.param("password"))) {
            return call.fail("Invalid mobile number or password");
        }
        return call.ok().put("data", new JSONObject()
                .put("customer_id", account.getString("customer_id"))
                .put("token", call.state.issueToken(account)));
    }

    static JSONObject validateGoogleEmail(Call call) throws Exception {
        JSONObject account = call.state.account("google_email", call.param("email"));
        if (account == null) {
            return call.fail("This Google account is not registered");
        }
        return call.ok().put("data", new JSONObject()
                .put("customer_id", account.getString("customer_id"))
                .put("token", call.state.issueToken(account))
                .put("password", account.getString("password")));
    }

    static JSONObject token(Call call) throws Exception {
        call.account.put("firebase_token", call.param("firebase_token"));
        return call.ok();
    }

    static JSONObject validatePin(Call call) throws Exception {
        if (!call.account.getString("pin").equals(call.param("pin"))) {
            return call.fail("Invalid PIN");
        }
        return call.ok().put("token", call.state.issueToken(call.account));
    }

    static JSONObject updateStatus(Call call) throws Exception {
        return call.ok().put("token", call.state.issueToken(call.account));
    }
}
