// Backend stand-in: the endpoints of the profile, KYC and the user's data.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The profile, KYC and user-data endpoints. */
public class ProfileEndpoints {

    static void register(BackendServer server) {
        server.add("GET_PROFILE", Auth.TOKEN, ProfileEndpoints::getProfile);
        server.add("USER_DATA_URL", Auth.TOKEN, ProfileEndpoints::userData);
    }

    /** The account's profile with its mobile number. */
    static JSONObject getProfile(Call call) throws Exception {
        JSONObject profile = new JSONObject(call.account.getJSONObject("profile").toString());
        return call.ok().put("data", profile.put("mobile", call.account.getString("mobile")));
    }

    /** What the home screen shows: every service, the ids active for this account, and the news. */
    static JSONObject userData(Call call) throws Exception {
        return call.ok().put("data", new JSONObject()
                .put("services", call.state.list("services"))
                .put("active_services", call.account.getJSONArray("active_services"))
                .put("news", call.state.list("news")));
    }
}
