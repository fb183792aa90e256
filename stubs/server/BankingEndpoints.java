// Backend stand-in: the endpoints of DMT, AEPS, mATM and payout.
package server;

/** The DMT, AEPS, mATM and payout endpoints. */
public class BankingEndpoints {

    static void register(BackendServer server) {
    }
}
