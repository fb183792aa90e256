// Backend stand-in: the endpoints of wallet balances, add money and transfers between wallets.
package server;

import com.fennotro.BuildConfig;
import com.fennotro.data.AesCipher;
import com.fennotro.data.TransactionType;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * The wallet endpoints; balances live in the account's "wallets" object ("main", "dmt", "aeps"),
 * and every change of one writes a line to the "ledger" list in the shape the wallet reports read.
 * Add-money orders, fund requests, own banks and transfers are kept in lists of their own.
 */
public class WalletEndpoints {
    static final String PAYU_RESPONSE = "/payu/response";

    static void register(BackendServer server) {
        server.add("BALANCE_URL", Auth.TOKEN, WalletEndpoints::balance);
        server.add("GET_PAY_U_MONEY_PARAMS", Auth.TOKEN, call -> payUParams(call, server.url() + PAYU_RESPONSE));
        server.addCallback(PAYU_RESPONSE, WalletEndpoints::payUResponse);
        server.add("UPI_GATEWAY_ORDER", Auth.TOKEN, call -> upiOrder(call, server.url() + "/upi/pay"));
        server.add("BANK_DETAILS_LIST", Auth.TOKEN, call -> call.ok().put("data", call.state.list("admin_banks")));
        server.add("GET_MIN_AMOUNT", Auth.TOKEN, call -> call.ok().put("data", new JSONObject().put("fund_request_lock", call.state.data().optString("fund_request_lock", "0"))));
        server.add("GET_CUSTOMER_BANKS", Auth.TOKEN, call -> call.ok().put("data", mine(call, "customer_banks")));
        server.add("GET_ALL_BANKS", Auth.TOKEN, call -> call.ok().put("data", call.state.list("banks")));
        server.add("ADD_BANK", Auth.TOKEN, WalletEndpoints::addBank);
        server.add("FUND_REQUEST_URL", Auth.TOKEN, WalletEndpoints::fundRequest);
        server.add("FUND_REQUEST_SUMMARY_URL", Auth.TOKEN, WalletEndpoints::fundRequestSummary);
        server.add("GET_RETAILER_DETAILS", Auth.TOKEN, WalletEndpoints::retailerDetails);
        server.add("RT_TO_RT_TRANSFER", Auth.TOKEN, WalletEndpoints::retailerTransfer);
        server.add("GET_FUND_TRANSFER_STATUS", Auth.TOKEN, call -> call.ok().put("data", call.account.optJSONObject("fund_transfer") == null ? new JSONObject() : call.account.getJSONObject("fund_transfer")));
        server.add("MEMBER_LIST_URL", Auth.TOKEN, call -> members(call, "main"));
        server.add("DMT_MEMBER_LIST", Auth.TOKEN, call -> members(call, "dmt"));
        server.add("FUND_TRANSFER_URL", Auth.TOKEN, call -> fundTransfer(call, "main"));
        server.add("DMT_FUND_TRANSFER", Auth.TOKEN, call -> fundTransfer(call, "dmt"));
        server.add("AEPS_RECHARGE_SETTLEMENT", Auth.TOKEN, WalletEndpoints::settlement);
    }

    static JSONObject balance(Call call) throws Exception {
        JSONObject wallets = call.account.getJSONObject("wallets");
        return call.ok()
                .put("wallet_balance", money(wallets.optDouble("main", 0)))
                .put("utilities_balance", money(wallets.optDouble("dmt", 0)))
                .put("aeps_balance", money(wallets.optDouble("aeps", 0)));
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Adds the amount (taken out when negative) to one wallet of the account and writes its ledger line. */
    public static void move(State state, JSONObject account, String wallet, double amount, Integer type, String txnId, String remark) throws JSONException {
        JSONObject wallets = account.getJSONObject("wallets");
        double balance = Math.round((wallets.optDouble(wallet, 0) + amount) * 100) / 100.0;
        wallets.put(wallet, balance);
        state.list("ledger").put(new JSONObject().put("customer_id", account.getString("customer_id")).put("wallet", wallet)
                .put("created_at", now()).put("credit_amount", money(Math.max(amount, 0))).put("debit_amount", money(Math.max(-amount, 0)))
                .put("wallet_balance", money(balance)).put("transaction_type", type.toString()).put("txn_id", txnId)
                .put("remark", remark).put("operator_name", "").put("number", ""));
    }

    /** A parameter as the app sent it, each value encrypted on its own with the app's cipher. */
    static String value(Call call, String name) {
        String sent = call.param(name);
        String plain = sent.isEmpty() ? "" : AesCipher.decrypt(BuildConfig.KEY, sent).getData();
        return plain == null ? sent : plain.trim();
    }

    /** The amount sent, or 0 when it is not a positive number. */
    static double amount(String text) {
        try {
            double amount = Double.parseDouble(text);
            return amount > 0 && !Double.isInfinite(amount) ? amount : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The items of a list that belong to the calling account. */
    static JSONArray mine(Call call, String list) throws JSONException {
        JSONArray all = call.state.list(list), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("customer_id").equals(call.account.getString("customer_id"))) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    static JSONObject first(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Opens a PayU payment for the amount: the checkout parameters, with the success URL the checkout posts its result to. */
    static JSONObject payUParams(Call call, String resultUrl) throws Exception {
        String amount = value(call, "amount");
        if (amount(amount) == 0) {
            return call.fail("Invalid amount");
        }
        JSONObject payu = call.state.data().getJSONObject("payu"), profile = call.account.getJSONObject("profile");
        JSONObject order = order(call, "PU", "payu", amount);
        return call.ok().put("key", payu.getString("key")).put("env", payu.getString("env")).put("txn_id", order.getString("txn_id"))
                .put("success", resultUrl).put("product_info", payu.getString("product_info")).put("salt", payu.getString("salt"))
                .put("hash", payUHash(payu, order.getString("txn_id"), amount, profile.getString("first_name"), profile.getString("email"), ""))
                .put("customer", new JSONObject().put("mobile", call.account.getString("mobile"))
                        .put("first_name", profile.getString("first_name")).put("email", profile.getString("email")));
    }

    /** The checkout's result for a payment: a paid one whose hash and amount match credits the main wallet. */
    static JSONObject payUResponse(Call call) throws Exception {
        JSONObject order = call.state.find("add_money_orders", "txn_id", call.param("txnid"));
        if (order == null || !order.getString("status").equals("pending")) {
            return call.fail("Unknown or closed transaction");
        }
        JSONObject account = call.state.account("customer_id", order.getString("customer_id"));
        JSONObject payu = call.state.data().getJSONObject("payu");
        // PayU's response hash runs in reverse order, from the salt and status back to the key.
        // This stub instead rebuilds the request-hash sequence from the posted amount, firstname,
        // email and udf5, and compares the posted hash against that.
        String hash = payUHash(payu, order.getString("txn_id"), call.param("amount"), call.param("firstname"), call.param("email"), call.param("udf5"));
        if (!hash.equals(call.param("hash")) || amount(call.param("amount")) != amount(order.getString("amount"))) {
            return call.fail("Hash mismatch");
        }
        if (!call.param("status").equals("success")) {
            order.put("status", "failed");
            return call.fail("Payment failed");
        }
        order.put("status", "success");
        move(call.state, account, "main", amount(order.getString("amount")), TransactionType.FUND_REQUEST, order.getString("txn_id"), "Added by PayU");
        return call.ok().put("message", "Wallet credited");
    }

    /** PayU's payment hash: SHA-512 of key|txnid|amount|productinfo|firstname|email|udf1..udf5|||||| and the salt. */
    static String payUHash(JSONObject payu, String txnId, String amount, String firstName, String email, String udf5) throws Exception {
        String sequence = String.join("|", payu.getString("key"), txnId, amount, payu.getString("product_info"), firstName, email, "", "", "", "", udf5)
                + "||||||" + payu.getString("salt");
        byte[] digest = MessageDigest.getInstance("SHA-512").digest(sequence.getBytes(StandardCharsets.UTF_8));
        return String.format("%0128x", new BigInteger(1, digest));
    }

    /** A UPI order: the UPI link for each app the gateway offers, and its payment page for the browser. */
    static JSONObject upiOrder(Call call, String pageUrl) throws Exception {
        String amount = value(call, "amount");
        if (amount(amount) == 0) {
            return call.fail("Invalid amount");
        }
        JSONObject gateway = call.state.data().getJSONObject("upi_gateway");
        String orderId = order(call, "UP", "upi", amount).getString("txn_id");
        String link = "upi://pay?pa=" + gateway.getString("vpa") + "&pn=" + gateway.getString("name") + "&tr=" + orderId + "&am=" + amount + "&cu=INR";
        JSONObject answer = call.ok().put("url", pageUrl + "?order_id=" + orderId);
        JSONArray apps = gateway.getJSONArray("apps");
        if (apps.length() > 0) {
            JSONObject links = new JSONObject();
            for (int i = 0; i < apps.length(); i++) {
                links.put(apps.getString(i), link);
            }
            answer.put("upi_intent", links);
        }
        return answer;
    }

    static JSONObject order(Call call, String prefix, String gateway, String amount) throws JSONException {
        JSONArray orders = call.state.list("add_money_orders");
        JSONObject order = new JSONObject().put("txn_id", prefix + (1001 + orders.length())).put("customer_id", call.account.getString("customer_id"))
                .put("gateway", gateway).put("amount", amount).put("status", "pending").put("created_at", now());
        orders.put(order);
        return order;
    }

    /** Adds one of the retailer's own bank accounts, or changes the one whose id is sent. */
    static JSONObject addBank(Call call) throws Exception {
        JSONObject bank = call.state.find("banks", "id", value(call, "bank_id"));
        if (bank == null) {
            return call.fail("Invalid bank");
        }
        JSONObject record = first(mine(call, "customer_banks"), "id", value(call, "id"));
        if (record == null) {
            record = new JSONObject().put("id", String.valueOf(101 + call.state.list("customer_banks").length())).put("customer_id", call.account.getString("customer_id"));
            call.state.list("customer_banks").put(record);
        }
        record.put("bank_id", bank.getString("id")).put("name", bank.getString("name"));
        for (String field : new String[]{"ac_holder_name", "ac_type", "account_number", "ifsc", "branch", "mobile_number"}) {
            record.put(field, value(call, field));
        }
        return call.ok().put("message", "Bank saved");
    }

    /** Records a fund request (an offline deposit) for the admin to process; below the minimum it is refused. */
    static JSONObject fundRequest(Call call) throws Exception {
        JSONObject from = first(mine(call, "customer_banks"), "bank_id", value(call, "from_bank"));
        JSONObject to = call.state.find("admin_banks", "id", value(call, "to_bank"));
        double amount = amount(value(call, "amount")), minimum = amount(call.state.data().optString("fund_request_lock"));
        if (from == null || to == null) {
            return call.fail("Invalid bank");
        } else if (amount == 0 || amount < minimum) {
            return call.fail("Minimum amount is " + money(minimum));
        } else if (value(call, "utr_number").isEmpty()) {
            return call.fail("Please enter transaction number");
        }
        JSONArray requests = call.state.list("fund_requests");
        requests.put(new JSONObject().put("txn_id", "FR" + (1001 + requests.length())).put("customer_id", call.account.getString("customer_id"))
                .put("utr_number", value(call, "utr_number")).put("amount", money(amount)).put("from_bank", from.getString("name"))
                .put("to_bank", to.getString("name")).put("status", "3").put("request_date", now()).put("process_date", JSONObject.NULL)
                .put("payment_mode", value(call, "payment_mode")).put("payment_date", value(call, "payment_date"))
                .put("remark", value(call, "remark")).put("fund_request_type", value(call, "fund_request_type")));
        return call.ok().put("message", "Fund request sent");
    }

    /** The account's fund requests, newest first, within the dates and with the transaction number sent. */
    static JSONObject fundRequestSummary(Call call) throws Exception {
        JSONArray all = mine(call, "fund_requests"), out = new JSONArray();
        String from = value(call, "from_date"), to = value(call, "to_date"), number = value(call, "txn_id");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject request = all.getJSONObject(i);
            String day = request.getString("request_date").substring(0, 10);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (number.isEmpty() || number.equals(request.getString("utr_number")) || number.equals(request.getString("txn_id")))) {
                out.put(request);
            }
        }
        return call.ok().put("data", out);
    }

    /** The retailer with the mobile number sent. */
    static JSONObject retailerDetails(Call call) throws Exception {
        JSONObject retailer = call.state.account("mobile", value(call, "retailer_mobile_number"));
        if (retailer == null || !retailer.getJSONObject("profile").getString("customer_type").equals("5")) {
            return call.fail("Retailer not found");
        }
        JSONObject profile = retailer.getJSONObject("profile");
        JSONObject data = new JSONObject().put("customer_id", retailer.getString("customer_id"));
        for (String field : new String[]{"first_name", "last_name", "customer_display_id", "business_name", "photo_file"}) {
            data.put(field, profile.getString(field));
        }
        return call.ok().put("message", "Retailer found").put("data", data);
    }

    /** Moves money from the caller's main wallet to another retailer's. */
    static JSONObject retailerTransfer(Call call) throws Exception {
        JSONObject to = call.state.account("customer_id", value(call, "retailer_id"));
        double amount = amount(value(call, "amount"));
        if (to == null || to == call.account || !to.getJSONObject("profile").getString("customer_type").equals("5")) {
            return call.fail("Retailer not found");
        } else if (amount == 0 || amount > call.account.getJSONObject("wallets").optDouble("main", 0)) {
            return call.fail("Insufficient wallet balance");
        }
        JSONArray transfers = call.state.list("internal_transfers");
        String txnId = "IT" + (1001 + transfers.length());
        String remark = value(call, "remark");
        move(call.state, call.account, "main", -amount, TransactionType.IFT_TRANSFER, txnId, remark);
        move(call.state, to, "main", amount, TransactionType.IFT_TRANSFER, txnId, remark);
        transfers.put(new JSONObject().put("txn_id", txnId).put("customer_id", call.account.getString("customer_id"))
                .put("to_id", to.getString("customer_id")).put("amount", money(amount)).put("remark", remark).put("created_at", now()));
        return call.ok().put("message", "Transferred " + money(amount) + " to " + to.getJSONObject("profile").getString("business_name"));
    }

    /** The caller's downline members with the balance of the wallet named and their commission. */
    static JSONObject members(Call call, String wallet) throws Exception {
        JSONArray accounts = call.state.list("accounts"), out = new JSONArray();
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject member = accounts.getJSONObject(i), profile = member.getJSONObject("profile");
            if (member.optString("parent_id").equals(call.account.getString("customer_id"))) {
                JSONObject row = new JSONObject().put("customer_id", member.getString("customer_id")).put("mobile", member.getString("mobile"))
                        .put("wallet_balance", money(member.getJSONObject("wallets").optDouble("main", 0)));
                for (String field : new String[]{"first_name", "last_name", "customer_display_id", "business_name"}) {
                    row.put(field, profile.getString(field));
                }
                JSONObject commission = member.optJSONObject("member_commission");
                for (String field : new String[]{"commission_type", "commission", "is_percent"}) {
                    row.put(field, commission != null ? commission.getString(field) : "");
                }
                out.put(wallet.equals("dmt") ? row.put("money_transfer_wallet_balance", money(member.getJSONObject("wallets").optDouble("dmt", 0))) : row);
            }
        }
        return call.ok().put("data", out);
    }

    /** Credits (status 1) or debits (status 0) a downline member's wallet from or into the caller's own. */
    static JSONObject fundTransfer(Call call, String wallet) throws Exception {
        JSONObject member = call.state.account("customer_id", value(call, "downline_id"));
        JSONObject allowed = call.account.optJSONObject("fund_transfer");
        boolean credit = value(call, "status").equals("1");
        double amount = amount(value(call, "amount"));
        if (member == null || !member.optString("parent_id").equals(call.account.getString("customer_id"))) {
            return call.fail("Member not found");
        } else if (allowed == null || !allowed.optString(credit ? "is_credit" : "is_debit").equals("1")) {
            return call.fail("Fund transfer not allowed");
        }
        JSONObject payer = credit ? call.account : member, payee = credit ? member : call.account;
        if (amount == 0 || amount > payer.getJSONObject("wallets").optDouble(wallet, 0)) {
            return call.fail("Insufficient wallet balance");
        }
        JSONArray transfers = call.state.list("fund_transfers");
        String txnId = "FT" + (1001 + transfers.length());
        move(call.state, payer, wallet, -amount, TransactionType.FUND_TRANSFER, txnId, value(call, "remark"));
        move(call.state, payee, wallet, amount, TransactionType.FUND_TRANSFER, txnId, value(call, "remark"));
        transfers.put(new JSONObject().put("txn_id", txnId).put("customer_id", call.account.getString("customer_id"))
                .put("downline_id", member.getString("customer_id")).put("wallet", wallet).put("amount", money(amount))
                .put("status", credit ? "1" : "0").put("is_advance", value(call, "is_advance")).put("remark", value(call, "remark")).put("created_at", now()));
        return call.ok().put("message", (credit ? "Credited " : "Debited ") + money(amount));
    }

    /** Moves AEPS balance to the main (transfer_type 1) or the DMT (2) wallet. */
    static JSONObject settlement(Call call) throws Exception {
        String type = value(call, "transfer_type");
        String to = type.equals("1") ? "main" : type.equals("2") ? "dmt" : null;
        double amount = amount(value(call, "amount"));
        if (to == null) {
            return call.fail("Invalid transfer type");
        } else if (amount == 0 || amount > call.account.getJSONObject("wallets").optDouble("aeps", 0)) {
            return call.fail("Insufficient AEPS balance");
        }
        String txnId = "ST" + (1001 + call.state.list("ledger").length());
        move(call.state, call.account, "aeps", -amount, TransactionType.FUND_TRANSFER, txnId, "AEPS settlement");
        move(call.state, call.account, to, amount, TransactionType.FUND_TRANSFER, txnId, "AEPS settlement");
        return call.ok().put("message", money(amount) + " moved to the " + (to.equals("main") ? "main" : "DMT") + " wallet");
    }
}
