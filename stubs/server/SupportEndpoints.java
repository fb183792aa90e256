// Backend stand-in: the endpoints of news, offers, help, support and disputes.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The news, offers, help and support endpoints. */
public class SupportEndpoints {

    static void register(BackendServer server) {
        server.add("OFFER_DETAILS", Auth.TOKEN, SupportEndpoints::offers);
    }

    static JSONObject offers(Call call) throws Exception {
        return call.ok().put("data", call.state.list("offers"));
    }
}
