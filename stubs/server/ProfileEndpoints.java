// Backend stand-in: the endpoints of profile and KYC.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The profile and KYC endpoints. */
public class ProfileEndpoints {

    static void register(BackendServer server) {
        server.add("GET_PROFILE", Auth.TOKEN, ProfileEndpoints::getProfile);
    }

    /** The account's profile with its mobile number. */
    static JSONObject getProfile(Call call) throws Exception {
        JSONObject profile = new JSONObject(call.account.getJSONObject("profile").toString());
        return call.ok().put("data", profile.put("mobile", call.account.getString("mobile")));
    }
}
