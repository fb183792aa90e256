// Backend stand-in: the endpoints of profile and KYC.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The profile and KYC endpoints. */
public class ProfileEndpoints {

    static void register(BackendServer server) {
    }
}
