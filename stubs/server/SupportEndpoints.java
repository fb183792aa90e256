// Backend stand-in: the endpoints of offers, support contacts, customer care, company banks, disputes, rewards and scratch cards, and the policy pages.
package server;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * The offers, support contacts, customer care, company banks, disputes, rewards and scratch card
 * endpoints, and the policy pages. Disputes are raised against the account's recorded
 * "transactions"; a scratched card credits its commission to the main wallet and counts as a reward.
 */
public class SupportEndpoints {

    static void register(BackendServer server) throws Exception {
        server.add("OFFER_DETAILS", Auth.TOKEN, SupportEndpoints::offers);
        server.add("SUPPORT_URL", Auth.TOKEN, call -> call.ok().put("data", call.state.data().getJSONObject("support")));
        server.add("DTH_CUSTOMER_CARE", Auth.TOKEN, SupportEndpoints::customerCare);
        server.add("ADMIN_BANK_DETAILS_LIST", Auth.TOKEN, call -> call.ok().put("data", call.state.list("admin_banks")));
        server.add("GET_ISSUE_LIST", Auth.TOKEN, call -> call.ok().put("data", call.state.list("dispute_issues")));
        server.add("CHECK_TXN_ID", Auth.TOKEN, SupportEndpoints::checkTransaction);
        server.add("DISPUTE_URL", Auth.TOKEN, SupportEndpoints::raiseDispute);
        server.add("DISPUTE_SUMMARY_URL", Auth.TOKEN, call -> call.ok().put("data", mine(call, "disputes")));
        server.add("GET_SCRATCH_CARDS", Auth.TOKEN, call -> call.ok().put("data", cards(call)));
        server.add("SCRATCH_CARD_ACTION", Auth.TOKEN, SupportEndpoints::scratch);
        server.add("GET_REWARDS", Auth.TOKEN, SupportEndpoints::rewards);
        for (String policy : new String[]{"PRIVACY_POLICY", "TERMS_AND_CONDITIONS", "REFUND_AND_CANCELLATION_POLICY"}) {
            server.addPage(policy, state -> {
                JSONObject page = state.data().getJSONObject("policies").getJSONObject(policy);
                return "<html><body><h1>" + page.getString("title") + "</h1><p>" + page.getString("text") + "</p></body></html>";
            });
        }
    }

    static JSONObject offers(Call call) throws Exception {
        return call.ok().put("data", call.state.list("offers"));
    }

    /** The DTH operators with their customer-care numbers. */
    static JSONObject customerCare(Call call) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray care = call.state.list("customer_care");
        for (int i = 0; i < care.length(); i++) {
            JSONObject operator = call.state.find("operators", "operator_id", care.getJSONObject(i).getString("operator_id"));
            if (operator != null && operator.getString("service_id").equals("4")) {
                list.put(new JSONObject(operator.toString()).put("care_number", care.getJSONObject(i).getString("care_number")));
            }
        }
        return call.ok().put("data", list);
    }

    /** The items of a top-level list that belong to the caller's account. */
    static JSONArray mine(Call call, String name) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray all = call.state.list(name);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("customer_id").equals(call.account.getString("customer_id"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return list;
    }

    static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject checkTransaction(Call call) throws Exception {
        return find(mine(call, "transactions"), "txn_id", call.param("txn_id")) == null ? call.fail("Transaction ID not found") : call.ok();
    }

    /** Records a pending dispute for one of the account's transactions. */
    static JSONObject raiseDispute(Call call) throws Exception {
        JSONObject issue = call.state.find("dispute_issues", "id", call.param("complaint"));
        if (find(mine(call, "transactions"), "txn_id", call.param("txn_id")) == null) {
            return call.fail("Transaction ID not found");
        } else if (issue == null) {
            return call.fail("Please select an issue");
        }
        JSONArray disputes = call.state.list("disputes");
        String complaint = String.format("CMP%05d", disputes.length() + 1);
        disputes.put(new JSONObject()
                .put("dispute_id", String.valueOf(disputes.length() + 1))
                .put("customer_id", call.account.getString("customer_id"))
                .put("txn_id", call.param("txn_id"))
                .put("dispute_type", call.param("dispute_type").isEmpty() ? "1" : call.param("dispute_type"))
                .put("comment", issue.getString("comment"))
                .put("status", "Pending")
                .put("admin_remark", "")
                .put("dispute_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("complaint_no", complaint));
        return call.ok().put("message", "Your dispute has been registered").put("complaint_no", complaint);
    }

    /** The account's cards: "1" active, "2" used, "3" past its expiry and never scratched. */
    static JSONArray cards(Call call) throws Exception {
        JSONArray cards = mine(call, "scratch_cards");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.getString("status").equals("1") && card.getString("expiry_at").compareTo(now) < 0) {
                card.put("status", "3");
            }
        }
        return cards;
    }

    /** Scratching an active card credits its commission to the main wallet. */
    static JSONObject scratch(Call call) throws Exception {
        JSONObject card = find(cards(call), "id", call.param("scratch_id"));
        if (card == null) {
            return call.fail("Scratch card not found");
        } else if (!card.getString("status").equals("1")) {
            return call.fail(card.getString("status").equals("2") ? "This scratch card is already used" : "This scratch card has expired");
        }
        JSONObject wallets = call.account.getJSONObject("wallets");
        wallets.put("main", wallets.getDouble("main") + card.getDouble("commission"));
        card.put("status", "2");
        return call.ok().put("message", "₹ " + WalletEndpoints.money(card.getDouble("commission")) + " added to your wallet");
    }

    /** The cashback of every used card and their total. */
    static JSONObject rewards(Call call) throws Exception {
        JSONArray cards = mine(call, "scratch_cards");
        JSONArray cashbacks = new JSONArray();
        double total = 0;
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("status").equals("2")) {
                cashbacks.put(new JSONObject().put("cashback", cards.getJSONObject(i).getString("commission")));
                total += cards.getJSONObject(i).getDouble("commission");
            }
        }
        return call.ok().put("data", new JSONObject().put("cashbacks", cashbacks)
                .put("total", new JSONArray().put(new JSONObject().put("total_cashback", WalletEndpoints.money(total)))));
    }
}
