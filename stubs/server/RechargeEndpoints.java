// Backend stand-in: the endpoints of services, operators, plans, recharge and bill payment.
package server;

import com.fennotro.data.CommissionType;
import com.fennotro.data.TransactionType;
import com.fennotro.data.ValueType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * Operators (by service and state) with their forms, circles, plans, promocodes, bills and the
 * pickers' lists; a recharge or bill payment debits the main wallet, credits the operator's commission
 * ("commission_slabs"), is kept in "transactions" and its outcome is recorded in "pushes" as the push
 * message the device would get.
 */
public class RechargeEndpoints {
    private static final int PAGE = 10;

    static void register(BackendServer server) {
        server.add("GET_OPERATORS", Auth.TOKEN, RechargeEndpoints::operators);
        server.add("GET_OPERATORS_DETAILS", Auth.TOKEN, RechargeEndpoints::operatorDetails);
        server.add("MOBILE_OPERATOR_CIRCLE_URL", Auth.TOKEN, RechargeEndpoints::operatorCircle);
        server.add("GET_CIRCLE", Auth.TOKEN, call -> call.ok().put("data", call.state.list("circles")));
        server.add("GET_STATES", Auth.OPEN, call -> call.ok().put("data", call.state.list("states")));
        server.add("GET_PREPAID_PLANS", Auth.TOKEN, RechargeEndpoints::prepaidPlans);
        server.add("PLAN_URL", Auth.TOKEN, RechargeEndpoints::rOffers);
        server.add("DTH_BROWSE_PLAN", Auth.TOKEN, RechargeEndpoints::dthPlans);
        server.add("GET_RECENT_RECHARGES", Auth.TOKEN, RechargeEndpoints::recentRecharges);
        server.add("GET_PROMOCODES", Auth.TOKEN, RechargeEndpoints::promocodes);
        server.add("VALIDATE_PROMOCODE", Auth.TOKEN, RechargeEndpoints::validatePromocode);
        server.add("RECHARGE_REQUEST_URL", Auth.TOKEN, RechargeEndpoints::recharge);
        server.add("BILL_FETCH_URL", Auth.TOKEN, RechargeEndpoints::billFetch);
        server.add("GET_BILLING_UNIT", Auth.TOKEN, call -> call.ok().put("data", call.state.list("billing_units")));
        server.add("OTT_PLANS", Auth.TOKEN, call -> call.ok().put("data", where(call.state.list("ott_plans"), "operator_id", call.param("operator_id"))));
        server.add("DTH_SETTOP_BOX", Auth.TOKEN, call -> where(call.state.list("set_top_boxes"), "operator_id", call.param("operator_id")));
        server.add("DTH_BOX_PACKAGES", Auth.TOKEN, call -> where(call.state.list("box_packages"), "box_id", call.param("box_id")));
        server.add("GET_VIP_NUMBERS", Auth.TOKEN, call -> where(call.state.list("vip_numbers"), "sold", ""));
        server.add("HEAVY_REFRESH", Auth.TOKEN, RechargeEndpoints::heavyRefresh);
        server.add("MOBILE_TO_DTH_ID", Auth.TOKEN, RechargeEndpoints::mobileToDthId);
        server.add("DTH_WRONG_RECHARGE", Auth.TOKEN, RechargeEndpoints::wrongRecharge);
        server.add("DTH_WRONG_RECHARGE_COUNT", Auth.TOKEN, call -> call.ok().put("count", String.valueOf(complaints(call).length())));
        server.add("DTH_WRONG_RECHARGE_LIST", Auth.TOKEN, RechargeEndpoints::wrongRechargeList);
    }

    /** The operators of a service (add-money screens send the id encrypted on its own), of one state when state_id is sent. */
    static JSONObject operators(Call call) throws Exception {
        JSONArray operators = where(call.state.list("operators"), "service_id", WalletEndpoints.value(call, "service_id"));
        return call.ok().put("data", call.params.has("state_id") ? where(operators, "state_id", call.param("state_id")) : operators);
    }

    /** The operator with its form (the parameters, the buttons it offers and its remarks); one without a form as it is. */
    static JSONObject operatorDetails(Call call) throws Exception {
        JSONObject operator = call.state.find("operators", "operator_id", WalletEndpoints.value(call, "operator_id"));
        JSONObject form = call.state.find("operator_forms", "operator_id", WalletEndpoints.value(call, "operator_id"));
        if (operator == null || form == null) {
            return operator == null ? call.fail("Operator not found") : call.ok().put("data", operator);
        }
        JSONObject data = new JSONObject(form.toString()).put("operator_code", operator.getString("operator_id")).put("status", "1")
                .put("operator_name", operator.getString("operator_name")).put("icon", operator.getString("icon")).put("service_id", operator.getString("service_id"));
        for (String flag : new String[]{"has_plan", "has_roffer", "has_promo", "has_bill"}) {
            data.put(flag, data.optString(flag, "0"));
        }
        return call.ok().put("data", data.put("amount_editable", data.optString("amount_editable", "1")).put("services", data.opt("services") == null ? "" : data.get("services")));
    }

    /** The operator and circle of a mobile number, from the number series of the service. */
    static JSONObject operatorCircle(Call call) throws Exception {
        JSONArray series = where(call.state.list("number_series"), "service_id", call.param("service_type"));
        for (int i = 0; i < series.length(); i++) {
            JSONObject range = series.getJSONObject(i);
            if (call.param("number").startsWith(range.getString("prefix"))) {
                return call.ok().put("data", new JSONObject()
                        .put("operator_id", range.getString("operator_id"))
                        .put("operator_name", call.state.find("operators", "operator_id", range.getString("operator_id")).getString("operator_name"))
                        .put("circle_id", range.getString("circle_id"))
                        .put("circle_name", call.state.find("circles", "id", range.getString("circle_id")).getString("name")));
            }
        }
        return call.fail("Operator not found for this number");
    }

    /** The plans of the operator and circle, grouped by category. */
    static JSONObject prepaidPlans(Call call) throws Exception {
        JSONArray plans = where(call.state.list("plans"), "operator_id", call.param("operator"), "circle_id", call.param("circle"));
        JSONObject data = new JSONObject();
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            if (!data.has(plan.getString("category"))) {
                data.put(plan.getString("category"), new JSONArray());
            }
            data.getJSONArray(plan.getString("category")).put(new JSONObject()
                    .put("rs", plan.getString("amount")).put("desc", plan.getString("description")).put("validity", plan.getString("validity")));
        }
        return plans.length() == 0 ? call.fail("No plans found for this operator and circle") : call.ok().put("data", data);
    }

    /** The operator's special offers for one number. */
    static JSONObject rOffers(Call call) throws Exception {
        JSONArray offers = where(call.state.list("roffers"), "operator_id", call.param("operator"), "number", call.param("number"));
        return offers.length() == 0 ? call.fail("No offers for this number") : call.ok().put("data", offers);
    }

    static JSONObject dthPlans(Call call) throws Exception {
        JSONArray plans = where(call.state.list("dth_plans"), "operator_id", call.param("operator_id"));
        return plans.length() == 0 ? call.fail("No plans found for this operator") : call.ok().put("data", new JSONObject().put("Plan", plans));
    }

    /** The account's last five recharges of the service, newest first. */
    static JSONObject recentRecharges(Call call) throws Exception {
        JSONArray mine = where(call.state.list("transactions"), "customer_id", call.account.getString("customer_id"), "service_id", call.param("service_type"));
        JSONArray data = new JSONArray();
        for (int i = mine.length() - 1; i >= 0 && data.length() < 5; i--) {
            data.put(new JSONObject(mine.getJSONObject(i).toString()).put("recharge_id", mine.getJSONObject(i).getString("txn_id")));
        }
        return call.ok().put("data", data);
    }

    static JSONObject promocodes(Call call) throws Exception {
        JSONArray promocodes = call.state.list("promocodes"), data = new JSONArray();
        for (int i = 0; i < promocodes.length(); i++) {
            JSONObject promocode = new JSONObject(promocodes.getJSONObject(i).toString());
            JSONArray operators = new JSONArray();
            for (int j = 0; j < promocode.getJSONArray("operators").length(); j++) {
                JSONObject operator = call.state.find("operators", "operator_id", promocode.getJSONArray("operators").getString(j));
                operators.put(new JSONObject().put("operator_id", operator.getString("operator_id"))
                        .put("operator_name", operator.getString("operator_name")).put("icon", operator.getString("icon")));
            }
            data.put(promocode.put("operators", operators));
        }
        return call.ok().put("data", data);
    }

    static JSONObject validatePromocode(Call call) throws Exception {
        String error = promocodeError(call, call.param("promocode_id"));
        return error != null ? call.fail(error) : call.ok().put("message", "Promocode applied");
    }

    /** Why the promocode can't be used for this amount and operator, or null when it can. */
    private static String promocodeError(Call call, String id) throws JSONException {
        JSONObject promocode = call.state.find("promocodes", "promocode_id", id);
        if (promocode == null) {
            return "Invalid promocode";
        }
        JSONArray mine = where(call.state.list("transactions"), "customer_id", call.account.getString("customer_id"));
        int used = where(mine, "promocode_id", id).length(), times = promocode.optInt("number_of_times");
        if (!promocode.getJSONArray("operators").toString().contains("\"" + call.param("operator_id") + "\"")) {
            return "This promocode is not valid for this operator";
        } else if (WalletEndpoints.amount(call.param("amount")) < promocode.optDouble("min_amount", 0)) {
            return "The minimum amount for this promocode is " + promocode.getString("min_amount");
        } else if (promocode.optString("is_for_first_recharge").equals("1") && mine.length() > 0) {
            return "This promocode is only for the first recharge";
        } else if (times > 0 && used >= times) {
            return "This promocode can be used " + times + " times only";
        }
        return null;
    }

    /**
     * A recharge or bill payment: the main wallet is debited (the commission and the promocode's cashback credited),
     * the transaction is kept, a bill paid is lowered and a VIP number booked is sold. Its outcome
     * goes to the device as a push message; a balance too low is refused with a LOW BALANCE push.
     */
    static JSONObject recharge(Call call) throws Exception {
        JSONObject operator = call.state.find("operators", "operator_id", call.param("operator_id"));
        double amount = WalletEndpoints.amount(call.param("amount"));
        if (operator == null || !operator.getString("service_id").equals(call.param("service_type")) || amount == 0) {
            return call.fail("Invalid operator or amount");
        }
        String number = call.param("number"), promocode = call.param("promocode_id");
        double balance = call.account.getJSONObject("wallets").optDouble("main");
        if (balance < amount) {
            push(call, new JSONObject().put("title", "LOW BALANCE").put("body", "Your wallet balance of " + WalletEndpoints.money(balance)
                    + " is too low for " + WalletEndpoints.money(amount) + " to " + number + "."));
            return call.fail("Insufficient wallet balance");
        }
        String error = promocode.isEmpty() ? null : promocodeError(call, promocode);
        if (error != null) {
            return call.fail(error);
        }

        JSONArray transactions = call.state.list("transactions");
        String id = "RC" + (1000 + transactions.length()), reference = "OP" + (10000 + transactions.length());
        JSONObject service = call.state.find("services", "service_id", operator.getString("service_id"));
        JSONObject circle = call.state.find("circles", "id", call.param("circle"));
        double commission = commission(call, operator.getString("operator_id"), amount);
        transactions.put(new JSONObject().put("txn_id", id).put("customer_id", call.account.getString("customer_id"))
                .put("service", service.getString("service_name")).put("service_id", service.getString("service_id"))
                .put("operator_id", operator.getString("operator_id")).put("operator_name", operator.getString("operator_name"))
                .put("icon", operator.getString("icon")).put("number", number).put("recharge_amount", WalletEndpoints.money(amount))
                .put("status", "1").put("recharge_date", WalletEndpoints.now()).put("operator_reference", reference)
                .put("circle_id", call.param("circle")).put("circle_name", circle == null ? "" : circle.getString("name"))
                .put("api_message", "Recharge successful").put("promocode_id", promocode).put("commission", WalletEndpoints.money(commission))
                .put("optional1", call.param("optional1")).put("optional2", call.param("optional2")));
        WalletEndpoints.move(call.state, call.account, "main", -amount, TransactionType.RECHARGE, id, operator.getString("operator_name") + " " + number);
        if (commission > 0) {
            WalletEndpoints.move(call.state, call.account, "main", commission, TransactionType.COMMISSION, id, "Commission on " + number);
        }
        if (!promocode.isEmpty()) {
            JSONObject offer = call.state.find("promocodes", "promocode_id", promocode);
            double cashback = offer.getString("cashback_type").equals(ValueType.PERCENT.toString()) ? amount * offer.getDouble("cashback") / 100 : offer.getDouble("cashback");
            WalletEndpoints.move(call.state, call.account, "main", cashback, TransactionType.CASHBACK, id, "Cashback of " + offer.getString("promocode"));
        }

        JSONObject bill = first(call.state.list("bills"), "operator_id", operator.getString("operator_id"), "number", number);
        if (bill != null) {
            bill.put("amount", WalletEndpoints.money(Math.max(0, bill.getDouble("amount") - amount)));
        }
        JSONArray vipFields = where(call.state.find("operator_forms", "operator_id", operator.getString("operator_id")).getJSONArray("parameters"), "extra_parameter", "3");
        for (int i = 0; i < vipFields.length(); i++) {
            JSONObject vip = call.state.find("vip_numbers", "number", call.param(vipFields.getJSONObject(i).getString("backendName")));
            if (vip != null) {
                vip.put("sold", "1");
            }
        }
        push(call, new JSONObject().put("title", "RECHARGE SUCCESS").put("status", "1").put("txn_id", id).put("op_ref", reference)
                .put("operator", operator.getString("operator_name")).put("operator_image", operator.getString("icon")).put("number", number)
                .put("amount", WalletEndpoints.money(amount)).put("service", service.getString("service_name"))
                .put("service_image", service.getString("image")).put("message", "Recharge successful"));
        return call.ok().put("message", "Recharge request submitted").put("recharge_id", id);
    }

    /** The commission on the amount by the operator's slab, or its amount range's that holds the amount (as My Commission shows them). */
    private static double commission(Call call, String operatorId, double amount) throws JSONException {
        JSONObject slab = call.state.find("commission_slabs", "operator_id", operatorId);
        JSONArray ranges = slab == null ? new JSONArray() : slab.getJSONArray("amount_wise");
        for (int i = 0; i < ranges.length(); i++) {
            if (amount >= ranges.getJSONObject(i).getDouble("from_amount") && amount <= ranges.getJSONObject(i).getDouble("to_amount")) {
                slab = ranges.getJSONObject(i);
            }
        }
        if (slab == null || !slab.getString("type").equals(CommissionType.COMMISSION.toString())) {
            return 0;
        }
        double value = slab.getDouble("commission_surcharge");
        return slab.getString("is_flat_percent").equals(ValueType.PERCENT.toString()) ? Math.round(amount * value) / 100.0 : value;
    }

    /** The bill due for the number, without the keys it is found by. */
    static JSONObject billFetch(Call call) throws Exception {
        JSONObject bill = first(call.state.list("bills"), "operator_id", call.param("operator_id"), "number", call.param("number"));
        if (bill == null || bill.getDouble("amount") <= 0) {
            return call.fail("No bill is due for this number");
        }
        JSONObject shown = new JSONObject(bill.toString());
        shown.remove("operator_id");
        shown.remove("number");
        shown.remove("registered_mobile");
        return call.ok().put("bill", shown);
    }

    static JSONObject heavyRefresh(Call call) throws Exception {
        JSONObject customer = first(call.state.list("bills"), "operator_id", call.param("operator_id"), "number", call.param("number"));
        if (customer == null) {
            return call.fail("Customer ID not found for this operator");
        }
        customer.put("last_refresh", WalletEndpoints.now());
        return call.ok().put("data", new JSONObject().put("customer_name", customer.getString("customer_name"))
                .put("plan", customer.optString("plan")).put("refreshed_at", customer.getString("last_refresh")));
    }

    /** The DTH customer id registered with a mobile number. */
    static JSONObject mobileToDthId(Call call) throws Exception {
        JSONObject customer = first(call.state.list("bills"), "operator_id", call.param("operator_id"), "registered_mobile", call.param("number"));
        if (customer == null) {
            return call.fail("No customer ID is registered with this mobile number");
        }
        return call.ok().put("data", new JSONObject().put("customer_id", customer.getString("number"))
                .put("customer_name", customer.getString("customer_name")).put("plan", customer.optString("plan")));
    }

    /** A complaint about a DTH recharge to a wrong number: "1" when kept, "3" when no such recharge was made. */
    static String wrongRecharge(Call call) throws Exception {
        JSONObject recharge = first(call.state.list("transactions"), "customer_id", call.account.getString("customer_id"), "service_id", "4",
                "operator_id", call.param("operator_id"), "number", call.param("incorrect_number"));
        if (recharge == null) {
            return "3";
        }
        JSONArray complaints = call.state.list("dth_complaints");
        complaints.put(new JSONObject().put("id", String.valueOf(complaints.length() + 1)).put("customer_id", call.account.getString("customer_id"))
                .put("operator_id", recharge.getString("operator_id")).put("icon", recharge.getString("icon")).put("ref_no", recharge.getString("operator_reference"))
                .put("incorrect_number", call.param("incorrect_number")).put("correct_number", call.param("correct_number"))
                .put("description", call.param("description")).put("status", "0").put("admin_remark", "").put("created_at", WalletEndpoints.now()));
        return "1";
    }

    /** One page of the account's complaints, newest first, from the offset sent. */
    static JSONArray wrongRechargeList(Call call) throws Exception {
        JSONArray complaints = complaints(call), page = new JSONArray();
        for (int i = complaints.length() - 1 - call.params.optInt("offset"); i >= 0 && page.length() < PAGE; i--) {
            page.put(complaints.get(i));
        }
        return page;
    }

    private static JSONArray complaints(Call call) throws JSONException {
        return where(call.state.list("dth_complaints"), "customer_id", call.account.getString("customer_id"));
    }

    /** Records the push message that the messaging service hands to the device that sent the request. */
    private static void push(Call call, JSONObject data) throws JSONException {
        call.state.list("pushes").put(new JSONObject().put("to", call.param("firebase_token")).put("sent_time", System.currentTimeMillis()).put("data", data));
    }

    /** The items whose keys hold the values, given as key, value, key, value, ... */
    static JSONArray where(JSONArray items, String... keyValues) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            boolean match = true;
            for (int k = 0; k < keyValues.length; k += 2) {
                match &= items.getJSONObject(i).optString(keyValues[k]).equals(keyValues[k + 1]);
            }
            if (match) {
                found.put(items.get(i));
            }
        }
        return found;
    }

    private static JSONObject first(JSONArray items, String... keyValues) throws JSONException {
        return where(items, keyValues).optJSONObject(0);
    }
}
