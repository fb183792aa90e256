// Backend stand-in: the endpoints of reports.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The reports endpoints. */
public class ReportEndpoints {

    static void register(BackendServer server) {
    }
}
