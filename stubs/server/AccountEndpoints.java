// Backend stand-in: login, session token, PIN and the other account endpoints.
package server;

import com.fennotro.data.ResponseCodes;

import java.util.Random;

import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * Login issues customer_id and a token; the PIN and the fingerprint renew the token. The codes and
 * the registration that the account jobs share with member registration are ProfileEndpoints'.
 */
public class AccountEndpoints {
    private static final Random RANDOM = new Random();
    /** What the home screen reads of every profile; a Google sign-up's form leaves some out. */
    private static final String[] PROFILE_FIELDS = {"last_name", "address", "date_of_birth", "pincode", "village", "taluka", "district", "state"};

    static void register(BackendServer server) {
        server.add("LOGIN_URL", Auth.OPEN, AccountEndpoints::login);
        server.add("VALIDATE_GOOGLE_EMAIL", Auth.OPEN, AccountEndpoints::validateGoogleEmail);
        server.add("TOKEN_URL", Auth.TOKEN, AccountEndpoints::token);
        server.add("VALIDATE_PIN", Auth.PASSWORD, AccountEndpoints::validatePin);
        server.add("UPDATE_STATUS", Auth.PASSWORD, AccountEndpoints::updateStatus);
        server.add("GET_REGISTER_STATUS", Auth.OPEN, call -> call.ok()
                .put("self_registration", call.state.data().getJSONObject("registration").getString("self_registration")));
        server.add("REGISTER_GOOGLE_USER", Auth.OPEN, AccountEndpoints::registerGoogleUser);
        server.add("SET_PASSWORD", Auth.OPEN, AccountEndpoints::setPassword);
        server.add("FORGOT_PIN", Auth.PASSWORD, AccountEndpoints::forgotPin);
        server.add("CHANGE_PIN_URL", Auth.TOKEN, AccountEndpoints::changePin);
        server.add("CHANGE_PASSWORD_URL", Auth.TOKEN, AccountEndpoints::changePassword);
        server.add("DELETE_TOKEN_URL", Auth.TOKEN, AccountEndpoints::deleteToken);
    }

    /** A deactivated account answers -5; "auth" 1 asks the app for a second factor of "otp_type" (2: e-mail). */
    static JSONObject login(Call call) throws Exception {
        JSONObject account = call.state.account("mobile", call.param("mobile_number"));
        if (account == null || !account.getString("password").equals(call.param("password"))) {
            return call.fail("Invalid mobile number or password");
        }
        if (account.optBoolean("deactivated")) {
            return Call.status(ResponseCodes.CUSTOMER_DEACTIVE);
        }
        return call.ok().put("data", new JSONObject()
                .put("customer_id", account.getString("customer_id"))
                .put("token", call.state.issueToken(account))
                .put("auth", account.optString("auth", "0"))
                .put("otp_type", account.optString("otp_type", "1"))
                .put("email", account.getJSONObject("profile").optString("email")));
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

    /** A new account as self-registration makes one, logged in at once, with its Google e-mail. */
    static JSONObject registerGoogleUser(Call call) throws Exception {
        JSONObject answer = ProfileEndpoints.registerMember(call);
        if (!answer.getString("status").equals("1")) {
            return answer;
        }
        JSONObject account = call.state.account("mobile", call.param("mobile")).put("google_email", call.param("email"));
        for (String field : PROFILE_FIELDS) {
            account.getJSONObject("profile").put(field, account.getJSONObject("profile").optString(field));
        }
        return call.ok().put("customer_id", account.getString("customer_id"))
                .put("token", call.state.issueToken(account))
                .put("password", account.getString("password"));
    }

    static JSONObject setPassword(Call call) throws Exception {
        JSONObject account = call.state.account("mobile", call.param("mobile_number"));
        if (account == null) {
            return call.fail("This mobile number is not registered");
        }
        account.put("password", call.param("new_password"));
        return call.ok().put("message", "Password changed successfully, please log in with the new password");
    }

    /** A new PIN, sent to the registered mobile number (kept in the account). */
    static JSONObject forgotPin(Call call) throws Exception {
        call.account.put("pin", String.format("%04d", (call.account.getInt("pin") + 1 + RANDOM.nextInt(9999)) % 10000));
        return call.ok().put("message", "A new PIN has been sent to your registered mobile number");
    }

    static JSONObject changePin(Call call) throws Exception {
        if (!call.account.getString("pin").equals(call.param("old_pin"))) {
            return call.fail("Existing PIN is incorrect");
        }
        if (!call.param("new_pin").matches("[0-9]{4}")) {
            return call.fail("PIN must be 4 digits");
        }
        call.account.put("pin", call.param("new_pin"));
        return call.ok().put("message", "PIN changed successfully");
    }

    static JSONObject changePassword(Call call) throws Exception {
        if (!call.account.getString("password").equals(call.param("old_password"))) {
            return call.fail("Existing password is incorrect");
        }
        call.account.put("password", call.param("new_password"));
        return call.ok().put("message", "Password changed successfully, please log in again");
    }

    /** Ends the session: later calls with its token answer -10 (logged out). */
    static JSONObject deleteToken(Call call) throws Exception {
        call.account.remove("token");
        call.account.remove("firebase_token");
        return call.ok().put("message", "Logged out");
    }
}
