// Backend stand-in: the endpoints of reports.
package server;

/** The reports endpoints. */
public class ReportEndpoints {

    static void register(BackendServer server) {
    }
}
