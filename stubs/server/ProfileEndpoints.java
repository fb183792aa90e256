// Backend stand-in: the endpoints of the profile, KYC and the user's data.
package server;

import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import server.BackendServer.Auth;

/**
 * The profile, KYC, referral, own bank accounts and member registration endpoints. A registered
 * member joins "accounts" with the registering account as its "parent_id"; each one-time password
 * the stand-in sends (by SMS or e-mail) is recorded in "sent_otps". Own bank accounts are the
 * "customer_banks" that WalletEndpoints adds.
 */
public class ProfileEndpoints {
    /** The file parts of UPDATE_PROFILE_URL and the profile keys that name their stored files. */
    private static final String[][] KYC_FILES = {{"aadhar_file", "aadhaar_file"}, {"aadhaar_back_file", "aadhaar_back_file"},
            {"pan_file", "pan_file"}, {"photo_file", "photo_file"}};
    private static final String[] PROFILE_FIELDS = {"first_name", "last_name", "date_of_birth", "address", "village", "pincode",
            "taluka", "district", "state", "aadhaar_number", "pan_number", "business_name", "gst_number", "email"};
    private static final String PENDING = "1", VERIFIED = "2";
    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        server.add("GET_PROFILE", Auth.TOKEN, ProfileEndpoints::getProfile);
        server.add("USER_DATA_URL", Auth.TOKEN, ProfileEndpoints::userData);
        server.add("PINCODE_URL", Auth.OPEN, ProfileEndpoints::pincode);
        server.add("UPDATE_PROFILE_URL", Auth.TOKEN, ProfileEndpoints::updateProfile);
        server.add("P2F_AADHAAR_VERIFICATION_REQUEST", Auth.TOKEN, ProfileEndpoints::aadhaarOtp);
        server.add("P2F_AADHAAR_VALIDATION_REQUEST", Auth.TOKEN, ProfileEndpoints::aadhaarValidation);
        server.add("P2F_PAN_VERIFICATION_REQUEST", Auth.TOKEN, ProfileEndpoints::panVerification);
        server.add("GET_REFER_CODE", Auth.TOKEN, ProfileEndpoints::referCode);
        server.add("GET_CUSTOMER_BANKS_DETAILS", Auth.TOKEN, call -> call.ok().put("data", WalletEndpoints.mine(call, "customer_banks")));
        server.add("CHECK_MOBILE_NO_URL", Auth.OPEN, ProfileEndpoints::checkMobile);
        server.add("CHECK_EMAIL_ID_URL", Auth.OPEN, ProfileEndpoints::checkEmail);
        server.add("EMAIL_OTP_SETTING", Auth.OPEN, ProfileEndpoints::otpSetting);
        server.add("GENERATE_OTP", Auth.OPEN, call -> sendOtp(call, "mobile"));
        server.add("GENERATE_EMAIL_OTP", Auth.OPEN, call -> sendOtp(call, "email"));
        server.add("GET_MEMBER_COMMISSION_TYPE", Auth.TOKEN, ProfileEndpoints::commissionType);
        server.add("GET_PACKAGES", Auth.TOKEN, ProfileEndpoints::packages);
        server.add("REGISTER_URL", Auth.OPEN, ProfileEndpoints::registerMember);
        server.add("MEMBER_REPORT", Auth.TOKEN, ProfileEndpoints::memberReport);
    }

    /** The account's profile with its mobile number. */
    static JSONObject getProfile(Call call) throws Exception {
        JSONObject profile = new JSONObject(call.account.getJSONObject("profile").toString());
        return call.ok().put("data", profile.put("mobile", call.account.getString("mobile")));
    }

    /** What the home screen shows: every service, the ids active for this account, and the news. */
    static JSONObject userData(Call call) throws Exception {
        return call.ok().put("data", new JSONObject()
                .put("services", call.state.list("services"))
                .put("active_services", call.account.getJSONArray("active_services"))
                .put("news", call.state.list("news")));
    }

    static JSONObject pincode(Call call) throws Exception {
        JSONObject place = call.state.find("pincodes", "pincode", call.param("pincode"));
        return place == null ? call.fail("Invalid pincode") : call.ok().put("data", place);
    }

    /**
     * The multipart profile form: its fields replace the profile's, and each uploaded image is
     * stored under a name of its own, which the profile then names; new documents wait for review.
     */
    static JSONObject updateProfile(Call call) throws Exception {
        JSONObject profile = call.account.getJSONObject("profile");
        for (String field : PROFILE_FIELDS) {
            if (call.params.has(field)) {
                profile.put(field, call.param(field));
            }
        }
        JSONObject state = call.state.find("states", "id", call.param("state"));
        profile.put("state_name", state == null ? "" : state.getString("name"));
        for (String[] file : KYC_FILES) {
            if (call.files.containsKey(file[0])) {
                String name = call.account.getString("customer_id") + "_" + file[0] + "_" + System.nanoTime() + ".jpg";
                call.state.files().put(name, call.files.get(file[0]));
                profile.put(file[1], name).put("kyc_status", PENDING);
            }
        }
        return call.ok().put("message", "Profile updated successfully");
    }

    /** Sends an OTP to the mobile number linked with the Aadhaar number and opens a request for it. */
    static JSONObject aadhaarOtp(Call call) throws Exception {
        if (!call.param("aadhaar_number").matches("[2-9][0-9]{11}")) {
            return call.fail("Invalid Aadhaar number");
        }
        String otp = otp(call, call.account.getString("mobile"));
        JSONObject request = new JSONObject().put("order_id", "ORD" + System.nanoTime()).put("request_id", "REQ" + System.nanoTime())
                .put("ref_id", String.valueOf(100000 + RANDOM.nextInt(900000)));
        call.account.put("aadhaar_request", new JSONObject(request.toString()).put("otp", otp).put("aadhaar_number", call.param("aadhaar_number")));
        return call.ok().put("message", "OTP sent to the mobile number linked with Aadhaar").put("data", request);
    }

    static JSONObject aadhaarValidation(Call call) throws Exception {
        JSONObject request = call.account.optJSONObject("aadhaar_request");
        if (request == null || !request.getString("ref_id").equals(call.param("ref_id")) || !request.getString("otp").equals(call.param("otp"))
                || !request.getString("aadhaar_number").equals(call.param("aadhaar_number"))) {
            return call.fail("Invalid OTP");
        }
        call.account.remove("aadhaar_request");
        call.account.getJSONObject("profile").put("aadhaar_number", call.param("aadhaar_number")).put("p2f_ekyc_status", VERIFIED);
        return call.ok().put("message", "Aadhaar verified successfully");
    }

    static JSONObject panVerification(Call call) throws Exception {
        if (!call.param("pan_number").matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return call.fail("Invalid PAN number");
        }
        call.account.getJSONObject("profile").put("pan_number", call.param("pan_number")).put("p2f_pan_status", VERIFIED);
        return call.ok().put("message", "PAN verified successfully");
    }

    /** The account's referral code (its display id), the programme's conditions and how many joined with the code. */
    static JSONObject referCode(Call call) throws Exception {
        String code = call.account.getJSONObject("profile").getString("customer_display_id");
        int count = 0;
        for (int i = 0; i < call.state.list("accounts").length(); i++) {
            count += code.equals(call.state.list("accounts").getJSONObject(i).optString("referred_by")) ? 1 : 0;
        }
        return call.ok().put("data", new JSONObject().put("refer_code", code).put("refer_count", String.valueOf(count))
                .put("conditions", call.state.data().getJSONObject("refer")));
    }

    /** Status "1" for a registered mobile number, "2" for a new one. */
    static JSONObject checkMobile(Call call) throws Exception {
        return call.state.account("mobile", call.param("mobile")) != null ? call.ok().put("message", "This mobile number is already registered")
                : call.fail("This mobile number is not registered").put("status", "2");
    }

    static JSONObject checkEmail(Call call) throws Exception {
        JSONArray accounts = call.state.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getJSONObject("profile").optString("email").equalsIgnoreCase(call.param("email"))) {
                return call.ok().put("message", "This e-mail ID is already registered");
            }
        }
        return call.fail("This e-mail ID is not registered").put("status", "2");
    }

    static JSONObject otpSetting(Call call) throws Exception {
        return call.ok().put("data", call.state.data().getJSONObject("otp_settings"));
    }

    static JSONObject sendOtp(Call call, String to) throws Exception {
        return call.ok().put("message", "OTP sent").put("otp", otp(call, call.param(to)));
    }

    /** How the account pays the members it registers: its own setting, else the stand-in's. */
    static JSONObject commissionType(Call call) throws Exception {
        JSONObject own = call.account.optJSONObject("member_commission");
        return call.ok().put("data", own != null ? own : call.state.data().getJSONObject("member_commission"));
    }

    /** The packages of the given member type. */
    static JSONObject packages(Call call) throws Exception {
        JSONArray packages = new JSONArray();
        JSONArray all = call.state.list("packages");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("customer_type").equals(call.param("type"))) {
                packages.put(all.getJSONObject(i));
            }
        }
        return call.ok().put("data", packages);
    }

    /**
     * Opens an account for a new member (from self-registration, or from a distributor's member
     * registration with its upline_id); its password and PIN are the ones given or new ones, sent by SMS.
     */
    static JSONObject registerMember(Call call) throws Exception {
        if (call.state.account("mobile", call.param("mobile")) != null || checkEmail(call).getString("status").equals("1")) {
            return call.fail("This mobile number or e-mail ID is already registered");
        }
        String id = nextId(call.state.list("accounts"), "customer_id");
        String type = call.param("customer_type");
        JSONObject profile = new JSONObject().put("customer_display_id", (type.equals("4") ? "DT" : type.equals("3") ? "MD" : "RT") + id)
                .put("customer_type", type).put("registration_date", String.format(Locale.US, "%tF", new java.util.Date()))
                .put("aadhaar_file", "").put("aadhaar_back_file", "").put("pan_file", "").put("photo_file", "").put("kyc_status", "")
                .put("gst_number", "").put("business_name", "");
        for (String field : PROFILE_FIELDS) {
            if (call.params.has(field)) {
                profile.put(field, call.param(field));
            }
        }
        JSONObject state = call.state.find("states", "id", call.param("state"));
        profile.put("state_name", state == null ? "" : state.getString("name"));
        String password = call.param("custom_password").isEmpty() ? "Pw@" + (100000 + RANDOM.nextInt(900000)) : call.param("custom_password");
        JSONObject account = new JSONObject().put("customer_id", id).put("mobile", call.param("mobile")).put("password", password)
                .put("pin", call.param("pin").isEmpty() ? String.valueOf(1000 + RANDOM.nextInt(9000)) : call.param("pin"))
                .put("parent_id", call.param("upline_id")).put("package_id", call.param("package_id")).put("referred_by", call.param("refer_code"))
                .put("wallets", new JSONObject().put("main", 0).put("aeps", 0).put("dmt", 0)).put("active_services", new JSONArray())
                .put("profile", profile);
        call.state.list("accounts").put(account);
        return call.ok().put("message", "Registration successful. The login details have been sent to " + call.param("mobile"));
    }

    /** The members whose upline is this account. */
    static JSONObject memberReport(Call call) throws Exception {
        JSONArray members = new JSONArray();
        JSONArray accounts = call.state.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject member = accounts.getJSONObject(i);
            if (member.optString("parent_id").equals(call.account.getString("customer_id"))) {
                JSONObject profile = member.getJSONObject("profile");
                JSONObject pack = call.state.find("packages", "package_id", member.optString("package_id"));
                members.put(new JSONObject().put("customer_id", member.getString("customer_id")).put("mobile", member.getString("mobile"))
                        .put("first_name", profile.getString("first_name")).put("last_name", profile.getString("last_name"))
                        .put("business_name", profile.getString("business_name")).put("customer_display_id", profile.getString("customer_display_id"))
                        .put("package_name", pack == null ? "" : pack.getString("package_name"))
                        .put("wallet_balance", WalletEndpoints.money(member.getJSONObject("wallets").optDouble("main", 0)))
                        .put("aeps_wallet_balance", WalletEndpoints.money(member.getJSONObject("wallets").optDouble("aeps", 0))));
            }
        }
        return call.ok().put("data", members);
    }

    /** A new six-digit one-time password, recorded as sent to the mobile number or e-mail ID. */
    private static String otp(Call call, String to) throws Exception {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        call.state.list("sent_otps").put(new JSONObject().put("to", to).put("otp", otp));
        return otp;
    }

    private static String nextId(JSONArray list, String key) throws Exception {
        long max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.getJSONObject(i).optLong(key));
        }
        return String.valueOf(max + 1);
    }
}
