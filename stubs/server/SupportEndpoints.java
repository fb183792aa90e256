// Backend stand-in: the endpoints of news, offers, help, support and disputes.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The news, offers, help, support and disputes endpoints. */
public class SupportEndpoints {

    static void register(BackendServer server) {
    }
}
