// Backend stand-in: the endpoints of wallet balances, add money and transfers between wallets.
package server;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The wallet balances, add money and transfers between wallets endpoints. */
public class WalletEndpoints {

    static void register(BackendServer server) {
    }
}
