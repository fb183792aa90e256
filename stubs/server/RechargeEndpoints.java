// Backend stand-in: the endpoints of services, operators, plans, recharge and bill payment.
package server;

/** The services, operators, plans, recharge and bill payment endpoints. */
public class RechargeEndpoints {

    static void register(BackendServer server) {
    }
}
