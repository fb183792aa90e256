// Backend stand-in: the endpoints of wallet balances, add money and transfers between wallets.
package server;

import java.util.Locale;

import org.json.JSONObject;

import server.BackendServer.Auth;

/** The wallet endpoints; balances live in the account's "wallets" object. */
public class WalletEndpoints {

    static void register(BackendServer server) {
        server.add("BALANCE_URL", Auth.TOKEN, WalletEndpoints::balance);
    }

    static JSONObject balance(Call call) throws Exception {
        JSONObject wallets = call.account.getJSONObject("wallets");
        return call.ok()
                .put("wallet_balance", money(wallets.optDouble("main", 0)))
                .put("utilities_balance", money(wallets.optDouble("dmt", 0)));
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
