// Backend stand-in: login, session token, PIN and the other account endpoints.
package server;

import com.fennotro.data.ResponseCodes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * Login issues customer_id and a token; the PIN and the fingerprint renew the token. One-time
 * codes go back to the app, which compares them, and are kept under "otps" by mobile number or
 * e-mail (the text message a user would read). Registration adds an account to the state.
 */
public class AccountEndpoints {
    private static final Random RANDOM = new Random();
    private static final String[] PROFILE_FIELDS = {"customer_type", "first_name", "last_name", "address", "date_of_birth",
            "pincode", "village", "taluka", "district", "state", "email", "business_name", "gst_number"};

    static void register(BackendServer server) {
        server.add("LOGIN_URL", Auth.OPEN, AccountEndpoints::login);
        server.add("VALIDATE_GOOGLE_EMAIL", Auth.OPEN, AccountEndpoints::validateGoogleEmail);
        server.add("TOKEN_URL", Auth.TOKEN, AccountEndpoints::token);
        server.add("VALIDATE_PIN", Auth.PASSWORD, AccountEndpoints::validatePin);
        server.add("UPDATE_STATUS", Auth.PASSWORD, AccountEndpoints::updateStatus);
        server.add("GENERATE_OTP", Auth.OPEN, call -> otp(call, call.param("mobile")));
        server.add("GENERATE_EMAIL_OTP", Auth.OPEN, call -> otp(call, call.param("email")));
        server.add("GET_REGISTER_STATUS", Auth.OPEN, call -> call.ok().put("self_registration", settings(call).getString("self_registration")));
        server.add("EMAIL_OTP_SETTING", Auth.OPEN, call -> call.ok().put("data", settings(call)));
        server.add("CHECK_MOBILE_NO_URL", Auth.OPEN, call -> registered(call, call.state.account("mobile", call.param("mobile")), "mobile number"));
        server.add("CHECK_EMAIL_ID_URL", Auth.OPEN, call -> registered(call, byEmail(call, call.param("email")), "e-mail ID"));
        server.add("PINCODE_URL", Auth.OPEN, AccountEndpoints::pincode);
        server.add("REGISTER_URL", Auth.OPEN, AccountEndpoints::register);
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

    /** A new six-digit code for the mobile number or e-mail, kept under "otps". */
    static JSONObject otp(Call call, String to) throws Exception {
        if (to.isEmpty()) {
            return call.fail("Please enter a mobile number or e-mail ID");
        }
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        if (!call.state.data().has("otps")) {
            call.state.data().put("otps", new JSONObject());
        }
        call.state.data().getJSONObject("otps").put(to, otp);
        return call.ok().put("otp", otp).put("message", "OTP sent to " + to);
    }

    /** The registration switches: self_registration, mobile_verification, email_verification. */
    static JSONObject settings(Call call) throws Exception {
        return call.state.data().getJSONObject("registration");
    }

    /** Status 1 when registered, 2 when not, each with its message. */
    static JSONObject registered(Call call, JSONObject account, String what) throws Exception {
        if (account != null) {
            return call.ok().put("message", "This " + what + " is already registered");
        }
        return new JSONObject().put("status", "2").put("message", "This " + what + " is not registered");
    }

    static JSONObject byEmail(Call call, String email) throws Exception {
        JSONArray accounts = call.state.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (!email.isEmpty() && (email.equalsIgnoreCase(account.optString("google_email"))
                    || email.equalsIgnoreCase(account.getJSONObject("profile").optString("email")))) {
                return account;
            }
        }
        return null;
    }

    static JSONObject pincode(Call call) throws Exception {
        JSONObject place = call.state.find("pincodes", "pincode", call.param("pincode"));
        return place == null ? call.fail("Invalid pincode") : call.ok().put("data", place);
    }

    /** A new account from the form; without a chosen password and PIN it gets generated ones. */
    static JSONObject register(Call call) throws Exception {
        JSONObject account = newAccount(call);
        if (account == null) {
            return call.fail("This mobile number or e-mail ID is already registered");
        }
        return call.ok().put("message", "Registration successful. Your password and PIN have been sent to " + account.getString("mobile"));
    }

    /** A new account for a Google sign-in, logged in at once. */
    static JSONObject registerGoogleUser(Call call) throws Exception {
        JSONObject account = newAccount(call);
        if (account == null) {
            return call.fail("This mobile number or e-mail ID is already registered");
        }
        account.put("google_email", call.param("email"));
        return call.ok().put("customer_id", account.getString("customer_id"))
                .put("token", call.state.issueToken(account))
                .put("password", account.getString("password"));
    }

    static JSONObject newAccount(Call call) throws Exception {
        String mobile = call.param("mobile");
        if (mobile.isEmpty() || call.state.account("mobile", mobile) != null || byEmail(call, call.param("email")) != null) {
            return null;
        }
        JSONArray accounts = call.state.list("accounts");
        int last = 0;
        for (int i = 0; i < accounts.length(); i++) {
            last = Math.max(last, accounts.getJSONObject(i).getInt("customer_id"));
        }
        String id = String.valueOf(last + 1);
        JSONObject profile = new JSONObject().put("customer_display_id", "RT" + id)
                .put("registration_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .put("aadhaar_file", "").put("aadhaar_back_file", "").put("pan_file", "").put("photo_file", "")
                .put("kyc_status", "0");
        for (String field : PROFILE_FIELDS) {
            profile.put(field, call.param(field));
        }
        JSONObject state = call.state.find("states", "id", call.param("state"));
        profile.put("state_name", state == null ? "" : state.getString("name"));
        JSONArray services = new JSONArray();
        for (int i = 0; i < call.state.list("services").length(); i++) {
            services.put(call.state.list("services").getJSONObject(i).getString("service_id"));
        }
        JSONObject account = new JSONObject().put("customer_id", id).put("mobile", mobile)
                .put("password", call.param("custom_password").isEmpty() ? String.format("Pass@%04d", RANDOM.nextInt(10000)) : call.param("custom_password"))
                .put("pin", call.param("pin").isEmpty() ? String.format("%04d", RANDOM.nextInt(10000)) : call.param("pin"))
                .put("wallets", new JSONObject().put("main", 0).put("aeps", 0).put("dmt", 0))
                .put("active_services", services).put("profile", profile);
        accounts.put(account);
        return account;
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
