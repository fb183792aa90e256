// Backend stand-in: the endpoints of DMT, AEPS, payout, e-KYC and NSDL PAN.
package server;

import com.fennotro.data.TransactionType;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * The banking endpoints. DMT remitters and their beneficiaries live in "dmt_remitters", OTPs that
 * confirm a DMT step or the Aadhaar e-KYC in "otps", transfers in "dmt_transactions", AEPS
 * transactions and payouts in "aeps_transactions", PAN applications in "pan_applications". The
 * banks' side is played by "aadhaar_accounts" (customers reached through AEPS) and "bank_accounts"
 * (accounts that a verification finds). Money moves between the account's wallets (with their
 * ledger lines, through WalletEndpoints.move) and those accounts; the charges and texts come from
 * "banking".
 */
public class BankingEndpoints {
    /** Path prefix of the PAN application pages the stand-in serves in place of the NSDL form. */
    static final String PAN_FORM = "/nsdl-pan/";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        server.add("PAY2NEW_DMT_REMITTER_PROFILE", Auth.TOKEN, BankingEndpoints::remitterProfile);
        server.add("PAY2NEW_DMT_REMITTER_REGISTRATION", Auth.TOKEN, BankingEndpoints::registerRemitter);
        server.add("PAY2NEW_DMT_OTP_VERIFICATION", Auth.TOKEN, BankingEndpoints::verifyDmtOtp);
        server.add("PAY2NEW_DMT_BANK_LIST", Auth.TOKEN, BankingEndpoints::dmtBanks);
        server.add("PAY2NEW_DMT_BENEFICIARY_REGISTRATION", Auth.TOKEN, BankingEndpoints::addDmtBeneficiary);
        server.add("PAY2NEW_DMT_DELETE_BENEFICIARY", Auth.TOKEN, BankingEndpoints::deleteDmtBeneficiary);
        server.add("PAY2NEW_AC_VERIFICATION_CHARGES", Auth.TOKEN, BankingEndpoints::verificationCharges);
        server.add("PAY2NEW_DMT_ACCOUNT_VALIDATION", Auth.TOKEN, BankingEndpoints::validateDmtAccount);
        server.add("PAY2NEW_CALCULATE_DMT_CHARGES", Auth.TOKEN, BankingEndpoints::dmtCharges);
        server.add("PAY2NEW_DMT_TRANSFER", Auth.TOKEN, BankingEndpoints::dmtTransfer);
        server.add("DMT_TRANSACTION_HISTORY", Auth.TOKEN, BankingEndpoints::dmtHistory);

        server.add("GET_MONEY_TRANSFER_BANNERS", Auth.TOKEN, BankingEndpoints::aepsBalance);
        server.add("PAY2NEW_INSTANTPAY_BANKS", Auth.TOKEN, BankingEndpoints::aepsBanks);
        server.add("PAY2NEW_AEPS_LOGIN_INSTRUCTIONS", Auth.TOKEN, BankingEndpoints::aepsLoginInstructions);
        server.add("PAY2NEW_AEPS_LOGIN", Auth.TOKEN, BankingEndpoints::aepsLogin);
        server.add("PAY2NEW_INSTANTPAY_AEPS", Auth.TOKEN, BankingEndpoints::aeps);
        server.add("ISERVU_AEPS_INITIATE", Auth.TOKEN, BankingEndpoints::iservuAepsInitiate);
        server.add("AEPS_TRANSACTION_HISTORY", Auth.TOKEN, BankingEndpoints::aepsHistory);

        server.add("OPERATOR_REMARK", Auth.TOKEN, BankingEndpoints::operatorRemarks);
        server.add("PAY2NEW_AEPS_BENEFICIARIES", Auth.TOKEN, call -> beneficiaries(call, "aeps_beneficiaries"));
        server.add("PAY2NEW_AEPS_ADD_BENEFICIARY", Auth.TOKEN, BankingEndpoints::addAepsBeneficiary);
        server.add("PAY2NEW_AEPS_SETTLEMENT", Auth.TOKEN, call -> payout(call, "aeps_beneficiaries", "P2FAEPSSET"));
        server.add("ISERVU_PAYOUT_BENEFICIARIES", Auth.TOKEN, call -> beneficiaries(call, "payout_beneficiaries"));
        server.add("ISERVU_BANK_LIST", Auth.TOKEN, BankingEndpoints::iservuBanks);
        server.add("ISERVU_PAYOUT_ACCOUNT_VERIFICATION", Auth.TOKEN, BankingEndpoints::verifyPayoutAccount);
        server.add("ISERVU_PAYOUT_ADD_BENEFICIARY", Auth.TOKEN, BankingEndpoints::addPayoutBeneficiary);
        server.add("ISERVU_PAYOUT_TERMS", Auth.TOKEN, BankingEndpoints::payoutTerms);
        server.add("ISERVU_PAYOUT_SETTLEMENT", Auth.TOKEN, call -> payout(call, "payout_beneficiaries", "AEPSSET"));

        server.add("GENERATE_AADHAAR_OTP", Auth.TOKEN, BankingEndpoints::generateAadhaarOtp);
        server.add("VERIFY_AADHAAR_OTP", Auth.TOKEN, BankingEndpoints::verifyAadhaarOtp);
        server.add("NSDL_PAN_ONBOARD_AGENT", Auth.TOKEN, BankingEndpoints::onboardPanAgent);
        server.add("NSDL_PAN_URL", Auth.TOKEN, call -> panUrl(call, server.url() + PAN_FORM));
    }

    // region DMT

    /** "1" with the remitter and its beneficiaries, "3" when no remitter has the number, "4" (OTP) while it is unverified. */
    static JSONObject remitterProfile(Call call) throws Exception {
        JSONObject remitter = call.state.find("dmt_remitters", "mobile", call.param("mobile"));
        if (remitter == null) {
            return status("3", "Remitter not found, please register");
        }
        if (!remitter.optBoolean("verified")) {
            return otp(call, "verify_remitter", remitter.getString("mobile"), "", "Enter the OTP sent to the remitter");
        }
        double consumed = consumed(call, remitter.getString("mobile"));
        JSONArray beneficiaries = new JSONArray();
        JSONArray all = owned(remitter, "beneficiaries");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optBoolean("active")) {
                beneficiaries.put(all.getJSONObject(i));
            }
        }
        JSONObject data = new JSONObject(remitter.toString()).put("beneficiaries", beneficiaries)
                .put("limitConsumed", money(consumed))
                .put("limitAvailable", money(settings(call).getDouble("dmt_monthly_limit") - consumed));
        return message(call, "Remitter found").put("data", data);
    }

    /** What the remitter has sent this month. */
    private static double consumed(Call call, String mobile) throws Exception {
        double consumed = 0;
        JSONArray transactions = call.state.list("dmt_transactions");
        for (int i = 0; i < transactions.length(); i++) {
            JSONObject transaction = transactions.getJSONObject(i);
            if (transaction.getString("optional1").equals(mobile) && transaction.getString("recharge_date").startsWith(now().substring(0, 7))) {
                consumed += transaction.getDouble("recharge_amount");
            }
        }
        return consumed;
    }

    static JSONObject registerRemitter(Call call) throws Exception {
        if (call.state.find("dmt_remitters", "mobile", call.param("mobile")) != null) {
            return call.fail("This remitter is already registered");
        }
        call.state.list("dmt_remitters").put(new JSONObject().put("mobile", call.param("mobile"))
                .put("firstName", call.param("firstName")).put("lastName", call.param("lastName"))
                .put("address", "").put("city", "").put("state", "").put("pincode", call.param("pinCode"))
                .put("verified", false).put("beneficiaries", new JSONArray()));
        return otp(call, "verify_remitter", call.param("mobile"), "", "Enter the OTP sent to the remitter");
    }

    /** Completes the step that the OTP reference was issued for. */
    static JSONObject verifyDmtOtp(Call call) throws Exception {
        JSONObject otp = takeOtp(call, call.param("otpReference"), call.param("otp"));
        JSONObject remitter = otp == null ? null : call.state.find("dmt_remitters", "mobile", otp.getString("mobile"));
        if (remitter == null) {
            return call.fail("Invalid OTP");
        }
        JSONArray beneficiaries = owned(remitter, "beneficiaries");
        String action = otp.getString("action");
        if (action.equals("verify_remitter")) {
            remitter.put("verified", true);
        }
        for (int i = 0; i < beneficiaries.length(); i++) {
            if (beneficiaries.getJSONObject(i).getString("id").equals(otp.getString("beneficiary"))) {
                if (action.equals("add_beneficiary")) {
                    beneficiaries.getJSONObject(i).put("active", true);
                } else {
                    beneficiaries.remove(i);
                }
                break;
            }
        }
        return message(call, "OTP verified");
    }

    static JSONObject dmtBanks(Call call) throws Exception {
        JSONArray banks = call.state.list("banks"), data = new JSONArray();
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            data.put(new JSONObject().put("bankId", bank.getString("id")).put("name", bank.getString("name")).put("ifscGlobal", bank.getString("ifsc")));
        }
        return call.ok().put("data", data);
    }

    static JSONObject addDmtBeneficiary(Call call) throws Exception {
        JSONObject remitter = call.state.find("dmt_remitters", "mobile", call.param("remitterMobile"));
        JSONObject bank = call.state.find("banks", "id", call.param("bankId"));
        if (remitter == null || bank == null) {
            return call.fail(remitter == null ? "Remitter not found" : "Please select the bank");
        }
        String id = nextId(call, "B");
        owned(remitter, "beneficiaries").put(new JSONObject().put("id", id).put("name", call.param("firstName") + " " + call.param("lastName"))
                .put("account", call.param("accountNumber")).put("ifsc", call.param("ifsc")).put("bank", bank.getString("name")).put("active", false));
        return otp(call, "add_beneficiary", remitter.getString("mobile"), id, "Enter the OTP sent to the remitter");
    }

    static JSONObject deleteDmtBeneficiary(Call call) throws Exception {
        JSONObject remitter = call.state.find("dmt_remitters", "mobile", call.param("remitterMobile"));
        if (remitter == null || find(owned(remitter, "beneficiaries"), "id", call.param("beneficiaryId")) == null) {
            return call.fail("Beneficiary not found");
        }
        return otp(call, "delete_beneficiary", remitter.getString("mobile"), call.param("beneficiaryId"), "Enter the OTP to confirm the deletion");
    }

    static JSONObject verificationCharges(Call call) throws Exception {
        return call.ok().put("data", new JSONObject().put("commission_surcharge", money(settings(call).getDouble("verification_charge"))));
    }

    /** Charges the verification fee to the DMT wallet and answers the account holder's name. */
    static JSONObject validateDmtAccount(Call call) throws Exception {
        double charge = settings(call).getDouble("verification_charge");
        if (charge > wallet(call, "dmt")) {
            return call.fail("Insufficient balance in the DMT wallet");
        }
        JSONObject account = bankAccount(call);
        if (account == null) {
            return call.fail("Account not found at the bank");
        }
        credit(call, "dmt", -charge, TransactionType.SURCHARGE, nextId(call, "AV"), "Account verification " + call.param("account_number"));
        return message(call, "Account verified").put("bene_name", account.getString("holder"));
    }

    static JSONObject dmtCharges(Call call) throws Exception {
        double amount = amount(call);
        if (amount <= 0) {
            return call.fail("Please enter the amount");
        }
        return call.ok().put("charges", new JSONObject().put("ccf", money(ccf(call, amount))).put("commission", money(commission(call, amount))));
    }

    /** IMPS settles at once ("1"), NEFT and RTGS stay pending ("3"); the amount, its charge less the commission leave the DMT wallet. */
    static JSONObject dmtTransfer(Call call) throws Exception {
        JSONObject remitter = call.state.find("dmt_remitters", "mobile", call.param("remitterMobile"));
        JSONObject beneficiary = remitter == null ? null : find(owned(remitter, "beneficiaries"), "id", call.param("beneficiaryId"));
        double amount = amount(call), ccf = ccf(call, amount), commission = commission(call, amount);
        if (beneficiary == null || !beneficiary.optBoolean("active")) {
            return call.fail("Beneficiary not found");
        }
        if (amount <= 0) {
            return call.fail("Please enter the amount");
        }
        if (amount + consumed(call, remitter.getString("mobile")) > settings(call).getDouble("dmt_monthly_limit")) {
            return call.fail("The amount is above the remitter's monthly limit");
        }
        if (amount + ccf > wallet(call, "dmt")) {
            return call.fail("Insufficient balance in the DMT wallet");
        }
        String status = call.param("transferMode").equals("IMPS") ? "1" : "3";
        String message = status.equals("1") ? "Transfer successful" : "Transfer accepted, pending with the bank";
        String txnId = nextId(call, "DMT"), reference = digits(12), remark = "Money transfer to " + beneficiary.getString("account");
        credit(call, "dmt", -amount, TransactionType.DMT, txnId, remark);
        credit(call, "dmt", -ccf, TransactionType.SURCHARGE, txnId, remark);
        credit(call, "dmt", commission, TransactionType.COMMISSION, txnId, remark);
        call.state.list("dmt_transactions").put(new JSONObject().put("customer_id", call.account.getString("customer_id"))
                .put("txn_id", txnId).put("recharge_amount", money(amount)).put("charges", money(ccf)).put("commission", money(commission))
                .put("status", status).put("icon", "dmt.png").put("operator_name", "Money Transfer " + call.param("transferMode"))
                .put("optional1", remitter.getString("mobile")).put("optional2", beneficiary.getString("ifsc")).put("optional3", beneficiary.getString("bank"))
                .put("number", beneficiary.getString("account")).put("customer_name", beneficiary.getString("name"))
                .put("operator_reference", reference).put("api_message", message).put("recharge_date", now()));
        return status(status, message).put("txn_id", txnId).put("bank_reference", reference);
    }

    static JSONObject dmtHistory(Call call) throws Exception {
        return history(call, "dmt_transactions", "recharge_date", "");
    }

    // endregion

    // region AEPS

    static JSONObject aepsBalance(Call call) throws Exception {
        return call.ok().put("data", new JSONObject().put("aeps_balance", money(wallet(call, "aeps"))));
    }

    static JSONObject aepsBanks(Call call) throws Exception {
        return call.ok().put("data", call.state.list("aeps_banks"));
    }

    static JSONObject aepsLoginInstructions(Call call) throws Exception {
        return call.ok().put("data", new JSONObject().put("instruction", settings(call).getString("aeps_login_instruction")));
    }

    /** The merchant's own fingerprint: DAILY_LOGIN opens the day's AEPS, TXN_AUTH allows the next cash withdrawal. */
    static JSONObject aepsLogin(Call call) throws Exception {
        if (!call.param("aadhaar_number").equals(call.account.getJSONObject("profile").optString("aadhaar_number"))) {
            return call.fail("The Aadhaar number is not the merchant's");
        }
        if (!isCaptured(call)) {
            return call.fail("Fingerprint not captured, please try again");
        }
        if (call.param("type").equals("TXN_AUTH")) {
            call.account.put("aeps_txn_auth", true);
            return message(call, "Merchant authenticated");
        }
        call.account.put("aeps_login_date", now().substring(0, 10));
        return message(call, "AEPS login successful");
    }

    /** Balance enquiry, mini statement, cash withdrawal and Aadhaar Pay on the customer's account at the chosen bank. */
    static JSONObject aeps(Call call) throws Exception {
        if (!now().startsWith(call.account.optString("aeps_login_date", "-"))) {
            return status("2", "Please complete the AEPS daily login first").put("login_status", "2");
        }
        String code = call.param("operator_code");
        boolean withdrawal = code.equals("AEPSCWD"), payment = code.equals("AEPSPAY");
        JSONObject customer = null;
        JSONArray customers = call.state.list("aadhaar_accounts");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject account = customers.getJSONObject(i);
            if (account.getString("aadhaar").equals(call.param("aadhaar_number")) && account.getString("iin").equals(call.param("bankiin"))) {
                customer = account;
            }
        }
        double amount = amount(call);
        String failure = !isCaptured(call) ? "Fingerprint not captured, please try again"
                : customer == null ? "No account with this Aadhaar number at " + call.param("bank")
                : withdrawal && !call.account.optBoolean("aeps_txn_auth") ? "Merchant authentication is required for a cash withdrawal"
                : (withdrawal || payment) && (amount <= 0 || amount > customer.getDouble("balance")) ? "Insufficient balance in the customer's account" : null;
        if (withdrawal) {
            call.account.remove("aeps_txn_auth");
        }
        String txnId = nextId(call, "AEPS"), reference = digits(12);
        JSONObject transaction = new JSONObject().put("customer_id", call.account.getString("customer_id")).put("txn_id", txnId)
                .put("operator_name", withdrawal ? "AEPS Cash Withdrawal" : payment ? "Aadhaar Pay" : code.equals("MSTMT") ? "AEPS Mini Statement" : "AEPS Balance Enquiry")
                .put("icon", "aeps.png").put("amount", money(withdrawal || payment ? amount : 0)).put("charges", "0")
                .put("sender", call.param("customer_mobile")).put("bank_name", call.param("bank"))
                .put("account_number", "XXXXXXXX" + call.param("aadhaar_number").substring(Math.max(0, call.param("aadhaar_number").length() - 4)))
                .put("bene_name", customer == null ? "" : customer.getString("name")).put("ifsc", "").put("ref_no", reference)
                .put("api_txn_id", reference).put("txn_date", now()).put("status", failure == null ? "1" : "2").put("message", failure == null ? "Transaction successful" : failure);
        call.state.list("aeps_transactions").put(transaction);
        if (failure != null) {
            return status("2", failure).put("txn_id", txnId);
        }
        if (withdrawal || payment) {
            customer.put("balance", customer.getDouble("balance") - amount);
            owned(customer, "statement").put(new JSONObject().put("date", now().substring(0, 10)).put("txnType", "Dr")
                    .put("amount", money(amount)).put("narration", transaction.getString("operator_name")));
            credit(call, "aeps", amount, TransactionType.AEPS, txnId, transaction.getString("operator_name"));
            credit(call, "aeps", withdrawal ? amount * settings(call).getDouble("aeps_commission_percent") / 100 : 0, TransactionType.COMMISSION, txnId, transaction.getString("operator_name"));
        }
        transaction.put("account_balance", money(customer.getDouble("balance")));
        JSONArray statement = owned(customer, "statement"), last = new JSONArray();
        for (int i = Math.max(0, statement.length() - 10); i < statement.length(); i++) {
            last.put(statement.get(i));
        }
        return message(call, "Transaction successful").put("txn_id", txnId).put("bank_reference", reference)
                .put("amount", transaction.getString("amount")).put("account_balance", transaction.getString("account_balance")).put("statement", last);
    }

    /** The credentials the iServeU AEPS app is started with; the request is recorded for its clientRefID. */
    static JSONObject iservuAepsInitiate(Call call) throws Exception {
        JSONObject iservu = settings(call).getJSONObject("iservu"), profile = call.account.getJSONObject("profile");
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        String clientRefId = nextId(call, "ISU"), headerKey = Base64.getEncoder().encodeToString(key);
        call.state.list("iservu_aeps_requests").put(new JSONObject().put("clientRefID", clientRefId).put("customer_id", call.account.getString("customer_id"))
                .put("operator_code", call.param("operator_code")).put("amount", call.param("amount")).put("header_key", headerKey).put("date", now()));
        return call.ok().put("data", new JSONObject().put("clientID", iservu.getString("client_id")).put("clientSecret", iservu.getString("client_secret"))
                .put("API_USER_NAME_VALUE", iservu.getString("api_user_name")).put("userNameFromCoreApp", profile.getString("customer_display_id"))
                .put("clientRefID", clientRefId).put("BRAND_NAME", iservu.getString("brand_name")).put("SHOP_NAME", profile.getString("business_name"))
                .put("location", profile.getString("village")).put("agent", "AG" + call.account.getString("customer_id"))
                .put("header_key", headerKey).put("pass_key", digits(16)));
    }

    static JSONObject aepsHistory(Call call) throws Exception {
        return history(call, "aeps_transactions", "txn_date", "account_number");
    }

    // endregion

    // region Payout to the retailer's own bank

    static JSONObject operatorRemarks(Call call) throws Exception {
        JSONArray remarks = call.state.list("operator_remarks"), data = new JSONArray();
        for (int i = 0; i < remarks.length(); i++) {
            if (remarks.getJSONObject(i).getString("service_id").equals(call.param("service_id"))) {
                data.put(remarks.getJSONObject(i));
            }
        }
        return call.ok().put("data", data);
    }

    static JSONObject beneficiaries(Call call, String key) throws Exception {
        return call.ok().put("data", owned(call.account, key));
    }

    /** A Pay2New payout account is verified when the bank knows it under the given holder. */
    static JSONObject addAepsBeneficiary(Call call) throws Exception {
        JSONObject account = bankAccount(call);
        boolean verified = account != null && account.getString("holder").equalsIgnoreCase(call.param("account_holder_name"));
        owned(call.account, "aeps_beneficiaries").put(new JSONObject().put("id", nextId(call, "PB"))
                .put("account_holder_name", call.param("account_holder_name")).put("account_number", call.param("account_number"))
                .put("ifsc", call.param("ifsc")).put("bank", call.param("bank")).put("is_verified", verified ? "1" : "0"));
        return message(call, verified ? "Beneficiary added" : "Beneficiary added; the account could not be verified");
    }

    static JSONObject iservuBanks(Call call) throws Exception {
        JSONArray banks = call.state.list("banks"), data = new JSONArray();
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            data.put(new JSONObject().put("id", bank.getString("id")).put("name", bank.getString("name")).put("bank_code", bank.getString("ifsc")));
        }
        return call.ok().put("data", data);
    }

    static JSONObject verifyPayoutAccount(Call call) throws Exception {
        JSONObject account = bankAccount(call);
        if (account == null) {
            return call.fail("Account not found at the bank");
        }
        return message(call, "Account verified").put("bene_name", account.getString("holder"));
    }

    /** Approved ("3") when the verified name is the one typed, else pending ("1"); at most payout_bank_limit accounts. */
    static JSONObject addPayoutBeneficiary(Call call) throws Exception {
        JSONArray list = owned(call.account, "payout_beneficiaries");
        if (list.length() >= call.account.getJSONObject("profile").optInt("payout_bank_limit")) {
            return call.fail("You cannot add more bank accounts");
        }
        boolean approved = call.param("verify_account_holder_name").equalsIgnoreCase(call.param("account_holder_name"));
        list.put(new JSONObject().put("id", nextId(call, "IB")).put("account_holder_name", call.param("account_holder_name"))
                .put("account_number", call.param("account_number")).put("ifsc", call.param("ifsc")).put("bank", call.param("bank"))
                .put("mobile", call.param("mobile")).put("status", approved ? "3" : "1"));
        return message(call, approved ? "Beneficiary added" : "Beneficiary added, waiting for approval");
    }

    static JSONObject payoutTerms(Call call) throws Exception {
        JSONObject charges = settings(call).getJSONObject("payout_charges");
        JSONArray commission = new JSONArray();
        for (String mode : new String[]{"IMPS", "NEFT"}) {
            commission.put(new JSONObject().put("operator_name", "Payout " + mode).put("commission_surcharge", money(charges.getDouble(mode)))
                    .put("type", "2").put("is_flat_percent", "2"));
        }
        return call.ok().put("data", new JSONObject().put("terms", new JSONObject().put("terms", settings(call).getString("payout_terms"))).put("commission", commission));
    }

    /** The amount and its charge leave the AEPS wallet for one of the retailer's verified accounts. */
    static JSONObject payout(Call call, String key, String operatorPrefix) throws Exception {
        JSONObject beneficiary = find(owned(call.account, key), "account_number", call.param("account_number"));
        String code = call.param("operator_code"), mode = code.equals(operatorPrefix + "I") ? "IMPS" : code.equals(operatorPrefix + "N") ? "NEFT" : null;
        double amount = amount(call);
        boolean verified = beneficiary != null && (key.equals("aeps_beneficiaries") ? beneficiary.getString("is_verified").equals("1") : beneficiary.getString("status").equals("3"));
        if (!verified) {
            return call.fail("The account is not a verified beneficiary");
        }
        if (mode == null || amount <= 0) {
            return call.fail(mode == null ? "Please select the mode" : "Please enter the amount");
        }
        double charge = settings(call).getJSONObject("payout_charges").getDouble(mode);
        if (amount + charge > wallet(call, "aeps")) {
            return call.fail("Insufficient balance in the AEPS wallet");
        }
        String txnId = nextId(call, "PO"), reference = digits(12);
        credit(call, "aeps", -amount, TransactionType.PAYOUT, txnId, "Payout to " + beneficiary.getString("account_number"));
        credit(call, "aeps", -charge, TransactionType.SURCHARGE, txnId, "Payout to " + beneficiary.getString("account_number"));
        call.state.list("aeps_transactions").put(new JSONObject().put("customer_id", call.account.getString("customer_id")).put("txn_id", txnId)
                .put("operator_name", "Payout " + mode).put("icon", "payout.png").put("amount", money(amount)).put("charges", money(charge))
                .put("sender", call.account.getString("mobile")).put("bank_name", beneficiary.getString("bank"))
                .put("account_number", beneficiary.getString("account_number")).put("bene_name", beneficiary.getString("account_holder_name"))
                .put("ifsc", beneficiary.getString("ifsc")).put("ref_no", reference).put("api_txn_id", digits(10)).put("txn_date", now())
                .put("status", "1").put("message", "Payout successful").put("account_balance", money(wallet(call, "aeps"))));
        return message(call, "Payout successful").put("txn_id", txnId);
    }

    // endregion

    // region e-KYC and NSDL PAN

    static JSONObject generateAadhaarOtp(Call call) throws Exception {
        JSONObject profile = call.account.getJSONObject("profile");
        if (!call.param("aadhaar_number").equals(profile.optString("aadhaar_number")) || !call.param("pan_number").equals(profile.optString("pan_number"))) {
            return call.fail("The Aadhaar or PAN number does not match your profile");
        }
        if (find(WalletEndpoints.mine(call, "customer_banks"), "account_number", call.param("account_number")) == null) {
            return call.fail("Please select one of your bank accounts");
        }
        // This Aadhaar OTP goes to the account's own mobile number and, like every OTP here, only
        // to the log. A real Aadhaar OTP is sent by UIDAI to the mobile number it has on record
        // for the Aadhaar number.
        JSONObject otp = newOtp(call, "ekyc", call.account.getString("mobile"), "");
        otp.put("hash", digits(16)).put("order_id", nextId(call, "EK")).put("request_id", digits(10));
        return message(call, "OTP sent to the mobile linked with Aadhaar").put("order_id", otp.getString("order_id")).put("request_id", otp.getString("request_id"))
                .put("data", new JSONObject().put("otpReferenceID", otp.getString("reference")).put("hash", otp.getString("hash")));
    }

    static JSONObject verifyAadhaarOtp(Call call) throws Exception {
        JSONObject otp = find(call.state.list("otps"), "reference", call.param("otpReferenceID"));
        if (otp == null || !otp.getString("hash").equals(call.param("hash")) || !otp.getString("order_id").equals(call.param("order_id"))
                || takeOtp(call, call.param("otpReferenceID"), call.param("otp")) == null) {
            return call.fail("Invalid OTP");
        }
        call.account.getJSONObject("profile").put("ekyc_status", "2");
        return message(call, "e-KYC completed");
    }

    static JSONObject onboardPanAgent(Call call) throws Exception {
        call.account.getJSONObject("profile").put("rechpay_agentid", "RA" + call.account.getString("customer_id"));
        return message(call, "You are onboarded as a PAN agent");
    }

    /** Records the application, charges its fee to the main wallet and answers the address of its form page. */
    static JSONObject panUrl(Call call, String forms) throws Exception {
        if (call.account.getJSONObject("profile").optString("rechpay_agentid").isEmpty()) {
            return call.fail("Please complete the agent onboarding first");
        }
        if (call.param("app_type").equals("RCHPANCOR") && !call.param("pan_number").matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return call.fail("Please enter a valid PAN number");
        }
        double fee = settings(call).getDouble("pan_fee");
        if (fee > wallet(call, "main")) {
            return call.fail("Insufficient balance");
        }
        String id = nextId(call, "PAN");
        credit(call, "main", -fee, TransactionType.RECHARGE, id, "PAN application");
        JSONObject application = new JSONObject(call.params.toString());
        for (String key : new String[]{"securityToken", "comman_token", "customer_id", "password", "firebase_token"}) {
            application.remove(key);
        }
        call.state.list("pan_applications").put(application.put("id", id).put("customer_id", call.account.getString("customer_id")).put("date", now()));
        return message(call, "Continue the application on the NSDL form").put("url", forms + id);
    }

    /** The page at a PAN application's address: the applicant's details as recorded. */
    static String panForm(State state, String path) throws Exception {
        JSONObject application = state.find("pan_applications", "id", path.substring(PAN_FORM.length()));
        if (application == null) {
            return "<html><body>No such PAN application</body></html>";
        }
        return "<html><body><h3>PAN application " + application.getString("id") + "</h3><p>" + application.optString("first_name") + " "
                + application.optString("last_name") + ", " + application.optString("app_type") + ", " + application.optString("app_mode") + "</p></body></html>";
    }

    // endregion

    private static JSONObject settings(Call call) throws Exception {
        return call.state.data().getJSONObject("banking");
    }

    private static JSONObject status(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static JSONObject message(Call call, String message) throws Exception {
        return call.ok().put("message", message);
    }

    /** An array kept in the object under the key, created empty on first use. */
    private static JSONArray owned(JSONObject owner, String key) throws Exception {
        if (!owner.has(key)) {
            owner.put(key, new JSONArray());
        }
        return owner.getJSONArray(key);
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The bank account that the request's account_number and ifsc name, or null. */
    private static JSONObject bankAccount(Call call) throws Exception {
        JSONObject account = call.state.find("bank_accounts", "account_number", call.param("account_number"));
        return account != null && account.getString("ifsc").equals(call.param("ifsc")) ? account : null;
    }

    /** Status "4": an OTP confirms the step. */
    private static JSONObject otp(Call call, String action, String mobile, String beneficiary, String message) throws Exception {
        return status("4", message).put("data", new JSONObject().put("otpReference", newOtp(call, action, mobile, beneficiary).getString("reference")));
    }

    /** Keeps a new OTP for the step and sends it to the mobile (here, to the stand-in's log). */
    private static JSONObject newOtp(Call call, String action, String mobile, String beneficiary) throws Exception {
        JSONObject otp = new JSONObject().put("reference", nextId(call, "OTP")).put("otp", digits(6)).put("action", action)
                .put("mobile", mobile).put("beneficiary", beneficiary);
        call.state.list("otps").put(otp);
        System.err.println("backend stand-in: OTP " + otp.getString("otp") + " sent to " + mobile);
        return otp;
    }

    /** Removes and returns the OTP of the reference when the code is right, else null. */
    private static JSONObject takeOtp(Call call, String reference, String code) throws Exception {
        JSONArray otps = call.state.list("otps");
        for (int i = 0; i < otps.length(); i++) {
            JSONObject otp = otps.getJSONObject(i);
            if (otp.getString("reference").equals(reference) && otp.getString("otp").equals(code)) {
                otps.remove(i);
                return otp;
            }
        }
        return null;
    }

    /** The caller's records of a list, filtered by the dates, transaction id and (when given) the field the request names. */
    private static JSONObject history(Call call, String list, String dateKey, String filterKey) throws Exception {
        JSONArray all = call.state.list(list), data = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject record = all.getJSONObject(i);
            String date = record.getString(dateKey).substring(0, 10);
            if (record.getString("customer_id").equals(call.account.getString("customer_id"))
                    && (call.param("from_date").isEmpty() || date.compareTo(call.param("from_date")) >= 0)
                    && (call.param("to_date").isEmpty() || date.compareTo(call.param("to_date")) <= 0)
                    && (call.param("transaction_id").isEmpty() || record.getString("txn_id").equals(call.param("transaction_id")))
                    && (filterKey.isEmpty() || call.param(filterKey).isEmpty() || record.getString(filterKey).endsWith(call.param(filterKey).substring(Math.max(0, call.param(filterKey).length() - 4))))) {
                data.put(record);
            }
        }
        return call.ok().put("data", data);
    }

    /** A capture is usable when the RD service returned PID data without an error code. */
    private static boolean isCaptured(Call call) throws Exception {
        // Only the shape of the capture is checked here: PID data is present and errCode is "0".
        // The PID block is never matched against the Aadhaar holder's enrolled fingerprints, as
        // real Aadhaar authentication with UIDAI does, so any capture of that shape passes for any
        // Aadhaar number.
        JSONObject biometric = new JSONObject(call.param("biometricData").isEmpty() ? "{}" : call.param("biometricData"));
        return !biometric.optString("pidData").isEmpty() && biometric.optString("errCode").equals("0");
    }

    private static double wallet(Call call, String name) throws Exception {
        return call.account.getJSONObject("wallets").optDouble(name, 0);
    }

    /** Moves the amount (out when negative) in one of the account's wallets, with its ledger line. */
    private static void credit(Call call, String name, double amount, Integer type, String txnId, String remark) throws Exception {
        if (amount != 0) {
            WalletEndpoints.move(call.state, call.account, name, amount, type, txnId, remark);
        }
    }

    private static double amount(Call call) {
        try {
            return Double.parseDouble(call.param("amount"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The customer fee of a transfer: a percentage with a minimum. */
    private static double ccf(Call call, double amount) throws Exception {
        return Math.max(settings(call).getDouble("dmt_ccf_min"), amount * settings(call).getDouble("dmt_ccf_percent") / 100);
    }

    private static double commission(Call call, double amount) throws Exception {
        return amount * settings(call).getDouble("dmt_commission_percent") / 100;
    }

    private static String nextId(Call call, String prefix) throws Exception {
        int next = call.state.data().optInt("banking_sequence", 1000) + 1;
        call.state.data().put("banking_sequence", next);
        return prefix + next;
    }

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    private static String money(double amount) {
        return WalletEndpoints.money(amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
