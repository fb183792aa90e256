// Backend stand-in: the endpoints of reports.
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fennotro.data.FundRequestStatus;
import com.fennotro.data.RechargeReportType;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.TransactionType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * The reports: lists and sums of what the other jobs record in the state, filtered by the dates
 * ("from_date"/"to_date", yyyy-MM-dd, empty for no bound), numbers, types and pages the screens
 * send, newest first. Records read, each named by its "txn_id" and owned by its "customer_id":
 * "transactions" (recharges and bill payments), "ledger" (wallet lines as WalletEndpoints.move
 * writes them: wallet main/dmt/aeps/matm, transaction_type, credit/debit, wallet_balance after,
 * and the txn_id of the record it belongs to), "fund_requests", "fund_transfers" (a parent's
 * credit or debit of its member "downline_id"), "internal_transfers" (retailer to "to_id"),
 * "aeps_transactions" (AEPS and payouts), "matm_transactions", "qr_collections" and
 * "commission_slabs"; a downline member's account carries its parent's "parent_id".
 */
public class ReportEndpoints {
    /** The entry types that count as sales, as the wallet summaries count them. */
    private static final Integer[] SALES = {TransactionType.RECHARGE, TransactionType.DMT, TransactionType.AEPS,
            TransactionType.PAYOUT, TransactionType.MATM, TransactionType.CASH_DEPOSIT};
    private static final String[] BANKING = {"aeps_transactions", "matm_transactions"};

    static void register(BackendServer server) {
        server.add("RECHARGE_DATA", Auth.TOKEN, ReportEndpoints::recharges);
        server.add("TRANSACTION_HISTORY_URL", Auth.TOKEN, ReportEndpoints::recharges);
        server.add("TRANSACTION_REPORT", Auth.TOKEN, call -> transactionReport(call, false));
        server.add("COLLECTION_TRANSACTION_REPORT", Auth.TOKEN, call -> transactionReport(call, true));
        server.add("WALLET_SUMMARY_URL", Auth.TOKEN, call -> walletSummary(call, call.param("wallet_type").equals("2") ? "dmt" : "main"));
        server.add("AEPS_WALLET_SUMMARY", Auth.TOKEN, call -> walletSummary(call, "aeps"));
        server.add("DMT_WALLET_SUMMARY", Auth.TOKEN, call -> walletSummary(call, "dmt"));
        server.add("MATM_WALLET_SUMMARY", Auth.TOKEN, call -> walletSummary(call, "matm"));
        server.add("EARNINGS_URL", Auth.TOKEN, call -> earnings(call, false));
        server.add("COLLECTION_MY_EARNING_REPORT", Auth.TOKEN, call -> earnings(call, true));
        server.add("COMMISSION_REPORT_URL", Auth.TOKEN, call -> commissionReport(call, false));
        server.add("COLLECTION_COMMISSION_REPORT", Auth.TOKEN, call -> commissionReport(call, true));
        server.add("MY_COMMISSION_URL", Auth.TOKEN, ReportEndpoints::commissionSlabs);
        server.add("AMOUNT_WISE_COMMISSION", Auth.TOKEN, ReportEndpoints::amountWiseCommission);
        server.add("SALES_REPORT", Auth.TOKEN, call -> salesReport(call, "main"));
        server.add("COLLECTION_SALES_REPORT", Auth.TOKEN, call -> salesReport(call, "aeps"));
        server.add("RECHARGE_REPORT", Auth.TOKEN, call -> periodReport(call, false));
        server.add("COLLECTION_REPORT", Auth.TOKEN, call -> periodReport(call, true));
        server.add("OPERATOR_REPORT", Auth.TOKEN, ReportEndpoints::operatorReport);
        server.add("SELF_CREDIT_DEBIT_REPORT", Auth.TOKEN, call -> creditDebit(call, true));
        server.add("MEMBER_CREDIT_DEBIT_REPORT", Auth.TOKEN, call -> creditDebit(call, false));
        server.add("MARK_FUND_PAID", Auth.TOKEN, ReportEndpoints::markFundPaid);
        server.add("NEW_PAYMENT_HISTORY", Auth.TOKEN, ReportEndpoints::walletTopups);
        server.add("MATM_TRANSACTION_HISTORY", Auth.TOKEN, call -> bankingHistory(call, "matm_transactions"));
        server.add("QR_COLLECTION_COUNT", Auth.TOKEN, call -> call.ok().put("count", qrCollections(call).size()));
        server.add("QR_COLLECTION_REPORT", Auth.TOKEN, ReportEndpoints::qrCollectionPage);
        server.add("GET_CHART_DATA", Auth.TOKEN, ReportEndpoints::qrChart);
        server.add("IPT_REPORT", Auth.TOKEN, ReportEndpoints::internalTransfers);
    }

    /** Recharges of the caller or of the member "id": the one of "recharge_id", else those of the dates. */
    static JSONObject recharges(Call call) throws Exception {
        JSONObject account = target(call);
        if (account == null) {
            return call.fail("Member not found");
        }
        String id = call.param("recharge_id");
        JSONArray data = new JSONArray();
        for (JSONObject recharge : records(call, "transactions", "recharge_date", account,
                r -> id.isEmpty() ? inPeriod(call, r.getString("recharge_date")) : r.getString("txn_id").equals(id))) {
            data.put(copy(recharge, "operator_id", "operator_name", "icon", "service", "number", "status", "recharge_amount", "txn_id", "recharge_date",
                    "operator_reference", "circle_id", "circle_name", "api_message", "customer_name", "optional1", "optional2", "optional3", "optional4"));
        }
        return call.ok().put("data", data);
    }

    /** The main (or, for collections, the AEPS) wallet's lines with what each one was for. */
    static JSONObject transactionReport(Call call, boolean collection) throws Exception {
        String id = call.param("recharge_id"), number = call.param("number"), me = call.account.getString("customer_id");
        JSONArray data = new JSONArray();
        for (JSONObject entry : ledger(call, collection ? "aeps" : "main", call.account)) {
            String txnId = entry.getString("txn_id");
            JSONObject recharge = call.state.find("transactions", "txn_id", txnId), aeps = banking(call, txnId);
            JSONObject request = call.state.find("fund_requests", "txn_id", txnId), transfer = call.state.find("fund_transfers", "txn_id", txnId);
            JSONObject internal = call.state.find("internal_transfers", "txn_id", txnId);
            JSONObject sale = recharge != null ? recharge : aeps != null ? aeps : new JSONObject();
            String saleNumber = sale.optString(recharge != null ? "number" : "account_number");
            if (id.isEmpty() ? !inPeriod(call, entry.getString("created_at")) || !saleNumber.contains(number) : !txnId.equals(id)) {
                continue;
            }
            // A move between the caller's own wallets (an AEPS settlement) has no transfer record: its ledger line is the move.
            boolean own = transfer == null && internal == null && entry.getString("transaction_type").equals(TransactionType.FUND_TRANSFER.toString());
            String other = transfer != null ? transfer.getString(transfer.getString("customer_id").equals(me) ? "downline_id" : "customer_id")
                    : internal != null ? internal.getString(internal.getString("customer_id").equals(me) ? "to_id" : "customer_id") : own ? me : null;
            JSONObject moved = transfer != null ? transfer : internal != null ? internal : !own ? null : new JSONObject().put("created_at", entry.getString("created_at"))
                    .put("amount", num(entry.getString("credit_amount")).add(num(entry.getString("debit_amount"))).toPlainString());
            JSONObject row = copy(entry, "credit_amount", "debit_amount", "wallet_balance", "transaction_type", "created_at")
                    .put("id", txnId).put("fund_request_id", request == null ? "" : txnId).put("fund_transfer_id", moved == null ? "" : txnId)
                    .put("recharge_id", recharge == null ? "" : txnId).put("commission", sale.optString("commission", "0.00"))
                    .put("surcharge", sale.optString("surcharge", "0.00")).put("operator_id", sale.optString("operator_id"))
                    .put("number", saleNumber).put("recharge_amount", sale.optString(recharge != null ? "recharge_amount" : "amount"))
                    .put("recharge_date", sale.optString(recharge != null ? "recharge_date" : "txn_date")).put("recharge_status", sale.optString("status"))
                    .put("operator_name", sale.optString("operator_name")).put("icon", sale.optString("icon"))
                    .put("api_message", sale.optString(recharge != null ? "api_message" : "message"))
                    .put("operator_reference", sale.optString(recharge != null ? "operator_reference" : "ref_no"))
                    .put("request_date", field(request, "request_date")).put("request_amount", field(request, "amount"))
                    .put("utr_number", field(request, "utr_number")).put("request_status", field(request, "status"))
                    .put("transfer_date", field(moved, "created_at")).put("transfer_amount", field(moved, "amount"))
                    .put("transfer_status", moved == null ? "" : num(entry.getString("credit_amount")).signum() > 0 ? "1" : "2")
                    .put("downline_id", other == null ? "" : other).put("member_name", other == null ? "" : name(call, other));
            if (collection) {
                row.put("balance", entry.getString("wallet_balance")).put("aeps_id", aeps == null ? "" : txnId).put("account_number", saleNumber)
                        .put("amount", row.getString("recharge_amount")).put("aeps_date", row.getString("recharge_date"))
                        .put("aeps_status", row.getString("recharge_status")).put("message", row.getString("api_message"))
                        .put("ref_no", row.getString("operator_reference"));
            }
            data.put(row);
        }
        return call.ok().put("data", data);
    }

    /** One wallet's lines of the dates and "txn_type". */
    static JSONObject walletSummary(Call call, String wallet) throws Exception {
        String type = call.param("txn_type");
        JSONArray data = new JSONArray();
        for (JSONObject entry : ledger(call, wallet, call.account)) {
            if (inPeriod(call, entry.getString("created_at")) && (type.isEmpty() || entry.getString("transaction_type").equals(type))) {
                JSONObject recharge = call.state.find("transactions", "txn_id", entry.getString("txn_id")), aeps = banking(call, entry.getString("txn_id"));
                JSONObject sale = recharge != null ? recharge : aeps != null ? aeps : new JSONObject();
                String number = sale.optString(recharge != null ? "number" : "account_number", "null");
                data.put(copy(entry, "created_at", "credit_amount", "debit_amount", "wallet_balance", "remark", "transaction_type", "txn_id")
                        .put("number", number).put("operator_name", sale.optString("operator_name")));
            }
        }
        return call.ok().put("data", data);
    }

    /** Commission earned by the caller or the member "id" on successful recharges (or AEPS, payouts, mATM) of the dates and number. */
    static JSONObject earnings(Call call, boolean collection) throws Exception {
        JSONObject account = target(call);
        if (account == null) {
            return call.fail("Member not found");
        }
        String date = collection ? "txn_date" : "recharge_date", number = collection ? "account_number" : "number";
        JSONArray data = new JSONArray();
        for (JSONObject sale : sales(call, collection, account, s -> commission(call, s).signum() > 0
                && inPeriod(call, s.getString(date)) && s.getString(number).contains(call.param("number")))) {
            data.put(copy(sale, number, "operator_id", "operator_name", "icon", "txn_id", date)
                    .put(collection ? "amount" : "recharge_amount", sale.getString(collection ? "amount" : "recharge_amount"))
                    .put("service", sale.optString(collection ? "operator_name" : "service")).put("credit_amount", commission(call, sale).toPlainString())
                    .put("debit_amount", "0.00").put("wallet_balance", "").put("transaction_type", TransactionType.COMMISSION.toString())
                    .put("remark", "Commission on " + sale.getString(number)).put("name", name(call, account.getString("customer_id"))));
        }
        return call.ok().put("data", data);
    }

    /** Per account (the caller and its members) with activity in the dates: count, commission, credits and debits. */
    static JSONObject commissionReport(Call call, boolean collection) throws Exception {
        JSONArray data = new JSONArray();
        String date = collection ? "txn_date" : "recharge_date";
        for (JSONObject account : withMembers(call)) {
            int count = 0;
            BigDecimal commission = BigDecimal.ZERO, credit = BigDecimal.ZERO, debit = BigDecimal.ZERO;
            for (JSONObject sale : sales(call, collection, account, s -> inPeriod(call, s.getString(date)))) {
                count++;
                commission = commission.add(commission(call, sale));
            }
            for (JSONObject entry : ledger(call, collection ? "aeps" : "main", account)) {
                if (inPeriod(call, entry.getString("created_at"))) {
                    credit = credit.add(num(entry.getString("credit_amount")));
                    debit = debit.add(num(entry.getString("debit_amount")));
                }
            }
            if (count > 0 || credit.signum() > 0 || debit.signum() > 0) {
                data.put(new JSONObject().put(collection ? "aeps_count" : "recharge_count", String.valueOf(count))
                        .put("commission", commission.toPlainString()).put("total_credit", credit.toPlainString())
                        .put("total_debit", debit.toPlainString()).put("name", account.getJSONObject("profile").getString("customer_display_id")));
            }
        }
        return call.ok().put("data", data);
    }

    /** The commission (or surcharge) of each operator. */
    static JSONObject commissionSlabs(Call call) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject slab : filter(call, "commission_slabs", s -> true)) {
            JSONObject operator = call.state.find("operators", "operator_id", slab.getString("operator_id"));
            JSONObject service = call.state.find("services", "service_id", operator.getString("service_id"));
            data.put(copy(slab, "details_id", "operator_id", "type", "is_flat_percent", "commission_surcharge")
                    .put("operator_name", operator.getString("operator_name")).put("icon", operator.getString("icon"))
                    .put("service", service.getString("service_name")));
        }
        return call.ok().put("data", data);
    }

    /** One operator's commission by amount range. */
    static JSONObject amountWiseCommission(Call call) throws Exception {
        JSONObject slab = call.state.find("commission_slabs", "details_id", call.param("details_id"));
        return slab == null ? call.fail("Commission not found") : call.ok().put("data", slab.getJSONArray("amount_wise"));
    }

    /** A wallet over the dates: its balance before and after, and its lines summed by kind. */
    static JSONObject salesReport(Call call, String wallet) throws Exception {
        List<JSONObject> entries = ledger(call, wallet, call.account);
        BigDecimal sales = BigDecimal.ZERO, added = BigDecimal.ZERO, transferred = BigDecimal.ZERO, refunded = BigDecimal.ZERO,
                commission = BigDecimal.ZERO, surcharge = BigDecimal.ZERO;
        BigDecimal closing = num(call.account.getJSONObject("wallets").optString(wallet, "0"));
        if (!entries.isEmpty()) {
            JSONObject first = entries.get(entries.size() - 1);
            closing = num(first.getString("wallet_balance")).subtract(num(first.getString("credit_amount"))).add(num(first.getString("debit_amount")));
        }
        BigDecimal opening = closing;
        for (int i = entries.size() - 1; i >= 0; i--) {
            JSONObject entry = entries.get(i);
            String day = entry.getString("created_at").substring(0, 10), type = entry.getString("transaction_type");
            BigDecimal credit = num(entry.getString("credit_amount")), debit = num(entry.getString("debit_amount"));
            if (!call.param("to_date").isEmpty() && day.compareTo(call.param("to_date")) > 0) {
                break;
            }
            closing = num(entry.getString("wallet_balance"));
            if (!inPeriod(call, day)) {
                opening = closing;
            } else if (is(type, SALES)) {
                sales = sales.add(debit.signum() > 0 ? debit : credit);
            } else if (is(type, TransactionType.FUND_REQUEST, TransactionType.MANUAL)) {
                added = added.add(credit).subtract(debit);
            } else if (is(type, TransactionType.FUND_TRANSFER, TransactionType.IFT_TRANSFER)) {
                transferred = transferred.add(credit).subtract(debit);
            } else if (is(type, TransactionType.REFUND)) {
                refunded = refunded.add(credit);
            } else if (is(type, TransactionType.COMMISSION)) {
                commission = commission.add(credit);
            } else if (is(type, TransactionType.SURCHARGE)) {
                surcharge = surcharge.add(debit);
            }
        }
        return call.ok().put("data", new JSONObject().put("opening_balance", opening.toPlainString()).put("closing_balance", closing.toPlainString())
                .put("total_recharge", sales.toPlainString()).put("add_balance", added.toPlainString()).put("transfer_amt", transferred.toPlainString())
                .put("refund_amt", refunded.toPlainString()).put("commission", commission.toPlainString()).put("surcharge", surcharge.toPlainString()));
    }

    /** Successful recharges (or AEPS, payouts, mATM) today, yesterday, this month and last month, and this month's commission. */
    static JSONObject periodReport(Call call, boolean collection) throws Exception {
        JSONObject data = new JSONObject();
        String[] keys = {"todays_recharge", "yesterdays_recharge", "current_month_recharge", "last_month_recharge"};
        String date = collection ? "txn_date" : "recharge_date";
        BigDecimal commission = BigDecimal.ZERO;
        for (int type = 1; type <= 4; type++) {
            LocalDate[] period = period(type);
            BigDecimal amount = BigDecimal.ZERO;
            int count = 0;
            for (JSONObject sale : sales(call, collection, call.account, s -> within(s.getString(date), period))) {
                amount = amount.add(num(sale.getString(collection ? "amount" : "recharge_amount")));
                commission = type == RechargeReportType.THIS_MONTH ? commission.add(commission(call, sale)) : commission;
                count++;
            }
            data.put(keys[type - 1], new JSONObject().put("amount", amount.toPlainString()).put(collection ? "a_count" : "r_count", String.valueOf(count)));
        }
        return call.ok().put("data", data.put("commission", commission.toPlainString()));
    }

    /** Successful recharges of the "report_type" period, summed by operator. */
    static JSONObject operatorReport(Call call) throws Exception {
        LocalDate[] period = period(Integer.parseInt(call.param("report_type")));
        JSONObject byOperator = new JSONObject();
        JSONArray data = new JSONArray();
        for (JSONObject sale : sales(call, false, call.account, s -> within(s.getString("recharge_date"), period))) {
            JSONObject row = byOperator.optJSONObject(sale.getString("operator_id"));
            if (row == null) {
                row = copy(sale, "operator_name", "icon").put("amount", "0");
                byOperator.put(sale.getString("operator_id"), row);
                data.put(row);
            }
            row.put("amount", num(row.getString("amount")).add(num(sale.getString("recharge_amount"))).toPlainString());
        }
        return call.ok().put("data", data);
    }

    /** Credits and debits between a parent and its members in the dates: received by the caller, or given to its members. */
    static JSONObject creditDebit(Call call, boolean self) throws Exception {
        String me = call.account.getString("customer_id");
        JSONArray data = new JSONArray();
        for (JSONObject transfer : sorted(call, "fund_transfers", "created_at",
                t -> t.getString(self ? "downline_id" : "customer_id").equals(me) && inPeriod(call, t.getString("created_at")))) {
            JSONObject other = call.state.account("customer_id", transfer.getString(self ? "customer_id" : "downline_id"));
            JSONObject row = copy(transfer, "amount", "is_advance").put("transfer_date", transfer.getString("created_at"))
                    .put("fund_transfer_id", transfer.getString("txn_id")).put("payment_status", transfer.optString("payment_status", "0"))
                    .put("status", transfer.getString("status").equals("1") ? "1" : "2").put("narration", transfer.optString("remark"))
                    .put("customer_display_id", other == null ? "ADMIN" : other.getJSONObject("profile").getString("customer_display_id"));
            if (self) {
                row.put("transferer_name", name(call, transfer.getString("customer_id")));
            } else {
                row.put("downline_customer", name(call, transfer.getString("downline_id")))
                        .put("business_name", other.getJSONObject("profile").optString("business_name")).put("mobile", other.getString("mobile"));
            }
            data.put(row);
        }
        return call.ok().put("data", data);
    }

    /** Marks the caller's credit to a member as paid back. */
    static JSONObject markFundPaid(Call call) throws Exception {
        JSONObject transfer = call.state.find("fund_transfers", "txn_id", call.param("fund_transfer_id"));
        if (transfer == null || !transfer.getString("customer_id").equals(call.account.getString("customer_id"))) {
            return call.fail("Fund transfer not found");
        }
        if (transfer.optString("payment_status").equals("1")) {
            return call.fail("This fund is already marked as paid");
        }
        transfer.put("payment_status", "1");
        return call.ok().put("message", "Fund marked as paid");
    }

    /** Money that reached the member "downline_id" in the dates: its approved fund requests and its parent's credits and debits. */
    static JSONObject walletTopups(Call call) throws Exception {
        JSONObject member = call.state.account("customer_id", call.param("downline_id"));
        if (member == null || !member.optString("parent_id").equals(call.account.getString("customer_id"))) {
            return call.fail("Member not found");
        }
        String id = member.getString("customer_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject request : records(call, "fund_requests", "request_date", member,
                r -> r.getString("status").equals(FundRequestStatus.APPROVED.toString()) && inPeriod(call, r.getString("request_date")))) {
            rows.add(topup(call, id, TransactionType.FUND_REQUEST, request.getString("amount"), "0.00", request.getString("request_date"), "", "")
                    .put("fund_request_id", request.getString("txn_id")).put("payment_mode", request.getString("payment_mode"))
                    .put("utr_number", request.getString("utr_number")).put("from_bank", request.getString("from_bank")).put("to_bank", request.getString("to_bank")));
        }
        for (JSONObject transfer : sorted(call, "fund_transfers", "created_at", t -> t.getString("downline_id").equals(id) && inPeriod(call, t.getString("created_at")))) {
            boolean credit = transfer.getString("status").equals("1");
            rows.add(topup(call, id, TransactionType.FUND_TRANSFER, credit ? transfer.getString("amount") : "0.00", credit ? "0.00" : transfer.getString("amount"),
                    transfer.getString("created_at"), transfer.getString("customer_id"), name(call, transfer.getString("customer_id")))
                    .put("fund_transfer_id", transfer.getString("txn_id")).put("remark", transfer.optString("remark")));
        }
        rows.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
        return call.ok().put("data", new JSONArray(rows));
    }

    /** The caller's mATM transactions of the dates, "transaction_id" and "account_number". */
    static JSONObject bankingHistory(Call call, String list) throws Exception {
        String id = call.param("transaction_id");
        return call.ok().put("data", new JSONArray(records(call, list, "txn_date", call.account, t -> inPeriod(call, t.getString("txn_date"))
                && (id.isEmpty() || t.getString("txn_id").equals(id)) && t.getString("account_number").contains(call.param("account_number")))));
    }

    /** Ten QR collections from "offset", with the caller's shop. */
    static JSONObject qrCollectionPage(Call call) throws Exception {
        List<JSONObject> collections = qrCollections(call);
        int offset = Math.min(Integer.parseInt(call.param("offset")), collections.size());
        JSONObject profile = call.account.getJSONObject("profile");
        JSONArray data = new JSONArray();
        for (JSONObject collection : collections.subList(offset, Math.min(offset + 10, collections.size()))) {
            data.put(copy(collection, "customerName", "created_at", "upi_txn_id", "utr_number", "amount")
                    .put("business_name", profile.getString("business_name")).put("customer_display_id", profile.getString("customer_display_id")));
        }
        return call.ok().put("data", data);
    }

    /** The caller's QR collections summed by day (yyyy-MM-dd keys beside the status). */
    static JSONObject qrChart(Call call) throws Exception {
        JSONObject chart = call.ok();
        for (JSONObject collection : qrCollections(call)) {
            String day = collection.getString("created_at").substring(0, 10);
            chart.put(day, num(chart.optString(day, "0")).add(num(collection.getString("amount"))).toPlainString());
        }
        return chart;
    }

    /** Wallet-to-wallet transfers of the dates that the caller sent or received. */
    static JSONObject internalTransfers(Call call) throws Exception {
        String me = call.account.getString("customer_id");
        JSONArray data = new JSONArray();
        for (JSONObject transfer : sorted(call, "internal_transfers", "created_at", t -> (t.getString("customer_id").equals(me)
                || t.getString("to_id").equals(me)) && inPeriod(call, t.getString("created_at")))) {
            data.put(copy(transfer, "txn_id", "amount").put("transfer_date", transfer.getString("created_at")).put("status", "1")
                    .put("transferer_id", transfer.getString("customer_id")).put("transferer", name(call, transfer.getString("customer_id")))
                    .put("downline_id", transfer.getString("to_id")).put("receiver", name(call, transfer.getString("to_id"))));
        }
        return call.ok().put("data", data);
    }

    private static JSONObject topup(Call call, String member, Integer type, String credit, String debit, String date,
                                    String transfererId, String transferer) throws JSONException {
        JSONObject row = new JSONObject().put("credit_amount", credit).put("debit_amount", debit).put("transaction_type", type.toString())
                .put("created_at", date).put("downline_id", member).put("downline_customer", name(call, member))
                .put("transferer_id", transfererId).put("transferer", transferer);
        for (String key : new String[]{"remark", "fund_transfer_id", "fund_request_id", "payment_mode", "utr_number", "upi_txn_id",
                "upi_app_name", "from_bank_id", "from_bank", "to_bank"}) {
            row.put(key, "");
        }
        return row;
    }

    /** An account's successful recharges, or its successful AEPS, payouts and mATM transactions, that pass. */
    private static List<JSONObject> sales(Call call, boolean collection, JSONObject account, Predicate<JSONObject> test) throws Exception {
        List<JSONObject> sales = new ArrayList<>();
        for (String list : collection ? BANKING : new String[]{"transactions"}) {
            sales.addAll(records(call, list, collection ? "txn_date" : "recharge_date", account,
                    s -> s.getString("status").equals(TransactionStatus.CONST_SUCCESS.toString()) && test.test(s)));
        }
        return sales;
    }

    /** The commission a sale earned: its owner's commission lines, else the commission it records. */
    private static BigDecimal commission(Call call, JSONObject sale) throws Exception {
        BigDecimal earned = BigDecimal.ZERO;
        for (JSONObject entry : records(call, "ledger", "created_at", call.state.account("customer_id", sale.getString("customer_id")),
                e -> e.getString("txn_id").equals(sale.getString("txn_id")) && is(e.getString("transaction_type"), TransactionType.COMMISSION))) {
            earned = earned.add(num(entry.getString("credit_amount")));
        }
        return earned.signum() > 0 ? earned : num(sale.optString("commission"));
    }

    /** The AEPS, payout or mATM transaction of the txn_id, or null. */
    private static JSONObject banking(Call call, String txnId) throws JSONException {
        JSONObject found = call.state.find(BANKING[0], "txn_id", txnId);
        return found != null ? found : call.state.find(BANKING[1], "txn_id", txnId);
    }

    private static List<JSONObject> qrCollections(Call call) throws Exception {
        return records(call, "qr_collections", "created_at", call.account, c -> true);
    }

    /** The caller, or the member named by "id" (null when it is not the caller's member). */
    private static JSONObject target(Call call) throws JSONException {
        String id = call.param("id");
        if (id.isEmpty() || id.equals(call.account.getString("customer_id"))) {
            return call.account;
        }
        JSONObject member = call.state.account("customer_id", id);
        return member != null && member.optString("parent_id").equals(call.account.getString("customer_id")) ? member : null;
    }

    /** The caller followed by its downline members. */
    private static List<JSONObject> withMembers(Call call) throws Exception {
        List<JSONObject> accounts = filter(call, "accounts", a -> a.optString("parent_id").equals(call.account.getString("customer_id")));
        accounts.add(0, call.account);
        return accounts;
    }

    /** One account's lines of one wallet, newest first. */
    private static List<JSONObject> ledger(Call call, String wallet, JSONObject account) throws Exception {
        return records(call, "ledger", "created_at", account, e -> e.getString("wallet").equals(wallet));
    }

    /** One account's records of a list that pass, newest first by the date key. */
    private static List<JSONObject> records(Call call, String list, String date, JSONObject account, Predicate<JSONObject> test) throws Exception {
        String id = account.getString("customer_id");
        return sorted(call, list, date, r -> r.optString("customer_id").equals(id) && test.test(r));
    }

    private interface Predicate<T> {
        boolean test(T t) throws Exception;
    }

    private static List<JSONObject> sorted(Call call, String list, String key, Predicate<JSONObject> test) throws Exception {
        List<JSONObject> out = filter(call, list, test);
        out.sort((a, b) -> b.optString(key).compareTo(a.optString(key)));
        return out;
    }

    private static List<JSONObject> filter(Call call, String list, Predicate<JSONObject> test) throws Exception {
        JSONArray array = call.state.list(list);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (test.test(array.getJSONObject(i))) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }

    /** Whether a "yyyy-MM-dd..." date lies within the request's from_date and to_date. */
    private static boolean inPeriod(Call call, String date) {
        String day = date.substring(0, Math.min(10, date.length()));
        return (call.param("from_date").isEmpty() || day.compareTo(call.param("from_date")) >= 0)
                && (call.param("to_date").isEmpty() || day.compareTo(call.param("to_date")) <= 0);
    }

    private static boolean within(String date, LocalDate[] period) {
        String day = date.substring(0, 10);
        return day.compareTo(period[0].toString()) >= 0 && day.compareTo(period[1].toString()) <= 0;
    }

    /** The days of a RechargeReportType: today, yesterday, this month or last month. */
    private static LocalDate[] period(int type) {
        LocalDate today = LocalDate.now(), month = today.withDayOfMonth(1);
        switch (type) {
            case RechargeReportType.YESTERDAY: return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case RechargeReportType.THIS_MONTH: return new LocalDate[]{month, today};
            case RechargeReportType.LAST_MONTH: return new LocalDate[]{month.minusMonths(1), month.minusDays(1)};
            default: return new LocalDate[]{today, today};
        }
    }

    /** An account holder's name; an unknown id (the admin's "1") is the admin. */
    private static String name(Call call, String customerId) throws JSONException {
        JSONObject account = call.state.account("customer_id", customerId);
        if (account == null) {
            return "ADMIN";
        }
        JSONObject profile = account.getJSONObject("profile");
        return profile.getString("first_name") + " " + profile.getString("last_name");
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.optString(key));
        }
        return to;
    }

    private static String field(JSONObject record, String key) {
        return record == null ? "" : record.optString(key);
    }

    private static BigDecimal num(String value) {
        try {
            return new BigDecimal(value);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean is(String type, Integer... types) {
        return Arrays.asList(types).contains(Integer.valueOf(type));
    }
}
