/*
 * Gathers the full address of every server endpoint and image location the app uses into string
 * constants, each built once when the class loads. Each endpoint constant joins the shared API
 * root with its own suffix from the generated build config. Each image constant joins a separate
 * image base with its own suffix. Nothing is computed at request time and no state exists beyond
 * these constants, so callers just read a field. Because every part comes from the build config,
 * pointing the app at another server means changing build settings and rebuilding, not editing
 * this class.
 */
package com.fennotro.data;

import com.fennotro.BuildConfig;

/**
 * Every field here is public, static and final, so each value is read-only after class
 * initialization and shared by all callers in the process.
 */
public class URLPaths {
    /**
     * Must stay above every field that reads it, because Java rejects a simple-name forward
     * reference in a static initializer and moving this line lower breaks compilation. The
     * endpoints below read ROOT_URL rather than BuildConfig.API directly. Changing this one
     * initializer therefore redirects all of them but leaves the image paths alone.
     */
    public static final String ROOT_URL = BuildConfig.API;

    /**
     * Image locations take BuildConfig.IMAGE_PATH as their base, not ROOT_URL, so they can point
     * somewhere other than the API root. The join is plain concatenation and adds no separator. A
     * base ending in a slash plus suffix x gives base/x, while a base without the slash runs the
     * two parts together. Any slash must therefore already be in one of the build values.
     */
    public static final String SERVICE_IMAGE_PATH = BuildConfig.IMAGE_PATH + BuildConfig.SERVICE_IMAGE_PATH;
    public static final String OPERATOR_IMAGE_PATH = BuildConfig.IMAGE_PATH + BuildConfig.OPERATOR_IMAGE_PATH;
    public static final String REFER_IMAGE_PATH = BuildConfig.IMAGE_PATH + BuildConfig.REFER_IMAGE_PATH;
    public static final String BANK_IMAGE_PATH = BuildConfig.IMAGE_PATH + BuildConfig.BANK_IMAGE_PATH;
    /**
     * Built the same way as the image paths around it despite its name, so it shares the image
     * base and not the API root.
     */
    public static final String PLANSHEET_PATH = BuildConfig.IMAGE_PATH + BuildConfig.PLANSHEET_PATH;
    public static final String KYC_IMAGES_PATH = BuildConfig.IMAGE_PATH + BuildConfig.KYC_IMAGES_PATH;
    public static final String LOGIN_ALERT_PATH = BuildConfig.IMAGE_PATH + BuildConfig.LOGIN_ALERT_PATH;
    /**
     * If a build value were null, Java string concatenation would not throw but would embed the
     * text "null" in the result. A missing build value therefore shows up only as a wrong address
     * when the constant is used.
     */
    public static final String OFFER_IMAGE_PATH = BuildConfig.IMAGE_PATH + BuildConfig.OFFER_IMAGE_PATH;

    /**
     * From here on, each endpoint has one shape: ROOT_URL followed by the build-config suffix of
     * the same name. The trailing _URL on some names carries no meaning, because fields with and
     * without it are equally full addresses.
     */
    public static final String LOGIN_URL = ROOT_URL + BuildConfig.LOGIN_URL;
    public static final String VALIDATE_PIN = ROOT_URL + BuildConfig.VALIDATE_PIN;
    public static final String TOKEN_URL = ROOT_URL + BuildConfig.TOKEN_URL;
    public static final String CHECK_MOBILE_NO_URL = ROOT_URL + BuildConfig.CHECK_MOBILE_NO_URL;
    public static final String SET_PASSWORD = ROOT_URL + BuildConfig.SET_PASSWORD;
    public static final String SUPPORT_URL = ROOT_URL + BuildConfig.SUPPORT_URL;
    public static final String CHECK_EMAIL_ID_URL = ROOT_URL + BuildConfig.CHECK_EMAIL_ID_URL;
    public static final String GENERATE_EMAIL_OTP = ROOT_URL + BuildConfig.GENERATE_EMAIL_OTP;

    /**
     * The blank-line grouping is only visual. No endpoint field reads another, only ROOT_URL, so
     * their order among themselves does not matter to the code.
     */
    public static final String PINCODE_URL = ROOT_URL + BuildConfig.PINCODE_URL;
    public static final String REGISTER_URL = ROOT_URL + BuildConfig.REGISTER_URL;
    public static final String UPDATE_STATUS = ROOT_URL + BuildConfig.UPDATE_STATUS;

    public static final String FORGOT_PIN = ROOT_URL + BuildConfig.FORGOT_PIN;
    public static final String BALANCE_URL = ROOT_URL + BuildConfig.BALANCE_URL;
    public static final String USER_DATA_URL = ROOT_URL + BuildConfig.USER_DATA_URL;

    public static final String GET_PROFILE = ROOT_URL + BuildConfig.GET_PROFILE;
    public static final String TRANSACTION_HISTORY_URL = ROOT_URL + BuildConfig.TRANSACTION_HISTORY_URL;
    public static final String TRANSACTION_REPORT = ROOT_URL + BuildConfig.TRANSACTION_REPORT;
    public static final String WALLET_SUMMARY_URL = ROOT_URL + BuildConfig.WALLET_SUMMARY_URL;
    public static final String GET_MIN_AMOUNT = ROOT_URL + BuildConfig.GET_MIN_AMOUNT;
    public static final String BANK_DETAILS_LIST = ROOT_URL + BuildConfig.BANK_DETAILS_LIST;
    public static final String FUND_REQUEST_URL = ROOT_URL + BuildConfig.FUND_REQUEST_URL;
    public static final String GET_CUSTOMER_BANKS = ROOT_URL + BuildConfig.GET_CUSTOMER_BANKS;
    public static final String GET_OPERATORS = ROOT_URL + BuildConfig.GET_OPERATORS;
    public static final String GET_ALL_BANKS = ROOT_URL + BuildConfig.GET_ALL_BANKS;
    public static final String ADD_BANK = ROOT_URL + BuildConfig.ADD_BANK;

    public static final String GET_OPERATORS_DETAILS = ROOT_URL + BuildConfig.GET_OPERATORS_DETAILS;
    public static final String GET_CIRCLE = ROOT_URL + BuildConfig.GET_CIRCLE;
    public static final String MOBILE_OPERATOR_CIRCLE_URL = ROOT_URL + BuildConfig.MOBILE_OPERATOR_CIRCLE_URL;
    public static final String BILL_FETCH_URL = ROOT_URL + BuildConfig.BILL_FETCH_URL;
    public static final String GET_RECENT_RECHARGES = ROOT_URL + BuildConfig.GET_RECENT_RECHARGES;
    public static final String CHECK_TXN_ID = ROOT_URL + BuildConfig.CHECK_TXN_ID;

    public static final String DISPUTE_URL = ROOT_URL + BuildConfig.DISPUTE_URL;

    public static final String GET_CUSTOMER_BANKS_DETAILS = ROOT_URL + BuildConfig.GET_CUSTOMER_BANKS_DETAILS;
    public static final String RECHARGE_REQUEST_URL = ROOT_URL + BuildConfig.RECHARGE_REQUEST_URL;
    public static final String GET_MONEY_TRANSFER_BANNERS = ROOT_URL + BuildConfig.GET_MONEY_TRANSFER_BANNERS;
    public static final String DMT_TRANSACTION_HISTORY = ROOT_URL + BuildConfig.DMT_TRANSACTION_HISTORY;
    public static final String DMT_WALLET_SUMMARY = ROOT_URL + BuildConfig.DMT_WALLET_SUMMARY;

    public static final String AEPS_TRANSACTION_HISTORY = ROOT_URL + BuildConfig.AEPS_TRANSACTION_HISTORY;
    public static final String AEPS_WALLET_SUMMARY = ROOT_URL + BuildConfig.AEPS_WALLET_SUMMARY;
    public static final String AEPS_RECHARGE_SETTLEMENT = ROOT_URL + BuildConfig.AEPS_RECHARGE_SETTLEMENT;

    /**
     * Provider-prefixed endpoints such as these still sit under the same ROOT_URL as the rest, so
     * only their suffixes set them apart.
     */
    public static final String PAY2NEW_AEPS_BENEFICIARIES = ROOT_URL + BuildConfig.PAY2NEW_AEPS_BENEFICIARIES;
    public static final String PAY2NEW_AEPS_DELETE_BENEFICIARY = ROOT_URL + BuildConfig.PAY2NEW_AEPS_DELETE_BENEFICIARY;
    public static final String PAY2NEW_AEPS_ADD_BENEFICIARY = ROOT_URL + BuildConfig.PAY2NEW_AEPS_ADD_BENEFICIARY;
    public static final String PAY2NEW_AEPS_SETTLEMENT = ROOT_URL + BuildConfig.PAY2NEW_AEPS_SETTLEMENT;

    public static final String PAY2NEW_INSTANTPAY_BANKS = ROOT_URL + BuildConfig.PAY2NEW_INSTANTPAY_BANKS;
    public static final String PAY2NEW_INSTANTPAY_AEPS = ROOT_URL + BuildConfig.PAY2NEW_INSTANTPAY_AEPS;

    /**
     * Nothing in this class encodes the order in which these related endpoints are called; any
     * sequence a flow needs is kept entirely by the callers.
     */
    public static final String PAY2NEW_DMT_REMITTER_PROFILE = ROOT_URL + BuildConfig.PAY2NEW_DMT_REMITTER_PROFILE;
    public static final String PAY2NEW_DMT_DELETE_BENEFICIARY = ROOT_URL + BuildConfig.PAY2NEW_DMT_DELETE_BENEFICIARY;
    public static final String PAY2NEW_DMT_REMITTER_REGISTRATION = ROOT_URL + BuildConfig.PAY2NEW_DMT_REMITTER_REGISTRATION;
    public static final String PAY2NEW_DMT_OTP_VERIFICATION = ROOT_URL + BuildConfig.PAY2NEW_DMT_OTP_VERIFICATION;
    public static final String PAY2NEW_DMT_BANK_LIST = ROOT_URL + BuildConfig.PAY2NEW_DMT_BANK_LIST;
    public static final String PAY2NEW_DMT_BENEFICIARY_REGISTRATION = ROOT_URL + BuildConfig.PAY2NEW_DMT_BENEFICIARY_REGISTRATION;
    public static final String PAY2NEW_CALCULATE_DMT_CHARGES = ROOT_URL + BuildConfig.PAY2NEW_CALCULATE_DMT_CHARGES;
    public static final String PAY2NEW_DMT_TRANSFER = ROOT_URL + BuildConfig.PAY2NEW_DMT_TRANSFER;
    public static final String PAY2NEW_AC_VERIFICATION_CHARGES = ROOT_URL + BuildConfig.PAY2NEW_AC_VERIFICATION_CHARGES;
    public static final String PAY2NEW_DMT_ACCOUNT_VALIDATION = ROOT_URL + BuildConfig.PAY2NEW_DMT_ACCOUNT_VALIDATION;

    public static final String GET_BILLING_UNIT = ROOT_URL + BuildConfig.GET_BILLING_UNIT;

    public static final String GET_PREPAID_PLANS = ROOT_URL + BuildConfig.GET_PREPAID_PLANS;
    public static final String PLAN_URL = ROOT_URL + BuildConfig.PLAN_URL;

    public static final String HEAVY_REFRESH = ROOT_URL + BuildConfig.HEAVY_REFRESH;
    public static final String MOBILE_TO_DTH_ID = ROOT_URL + BuildConfig.MOBILE_TO_DTH_ID;

    public static final String DISPUTE_SUMMARY_URL = ROOT_URL + BuildConfig.DISPUTE_SUMMARY_URL;

    public static final String GET_PROMOCODES = ROOT_URL + BuildConfig.GET_PROMOCODES;
    public static final String VALIDATE_PROMOCODE = ROOT_URL + BuildConfig.VALIDATE_PROMOCODE;
    public static final String GET_FUND_TRANSFER_STATUS = ROOT_URL + BuildConfig.GET_FUND_TRANSFER_STATUS;

    /**
     * Nothing checks that build suffixes differ, so two differently named constants here would
     * resolve to one address if their build values matched.
     */
    public static final String DMT_MEMBER_LIST = ROOT_URL + BuildConfig.DMT_MEMBER_LIST;
    public static final String MEMBER_LIST_URL = ROOT_URL + BuildConfig.MEMBER_LIST_URL;

    public static final String MY_COMMISSION_URL = ROOT_URL + BuildConfig.MY_COMMISSION_URL;
    public static final String ADMIN_BANK_DETAILS_LIST = ROOT_URL + BuildConfig.ADMIN_BANK_DETAILS_LIST;

    public static final String DTH_CUSTOMER_CARE = ROOT_URL + BuildConfig.DTH_CUSTOMER_CARE;
    public static final String GET_REWARDS = ROOT_URL + BuildConfig.GET_REWARDS;
    public static final String FUND_TRANSFER_URL = ROOT_URL + BuildConfig.FUND_TRANSFER_URL;
    public static final String GET_MEMBER_COMMISSION_TYPE = ROOT_URL + BuildConfig.GET_MEMBER_COMMISSION_TYPE;
    public static final String GET_PACKAGES = ROOT_URL + BuildConfig.GET_PACKAGES;

    public static final String DELETE_TOKEN_URL = ROOT_URL + BuildConfig.DELETE_TOKEN_URL;
    public static final String EARNINGS_URL = ROOT_URL + BuildConfig.EARNINGS_URL;

    public static final String COMMISSION_REPORT_URL = ROOT_URL + BuildConfig.COMMISSION_REPORT_URL;
    public static final String FUND_REQUEST_SUMMARY_URL = ROOT_URL + BuildConfig.FUND_REQUEST_SUMMARY_URL;

    public static final String SALES_REPORT = ROOT_URL + BuildConfig.SALES_REPORT;
    public static final String RECHARGE_REPORT = ROOT_URL + BuildConfig.RECHARGE_REPORT;
    public static final String SELF_CREDIT_DEBIT_REPORT = ROOT_URL + BuildConfig.SELF_CREDIT_DEBIT_REPORT;
    public static final String MEMBER_CREDIT_DEBIT_REPORT = ROOT_URL + BuildConfig.MEMBER_CREDIT_DEBIT_REPORT;
    public static final String MEMBER_REPORT = ROOT_URL + BuildConfig.MEMBER_REPORT;
    public static final String NEW_PAYMENT_HISTORY = ROOT_URL + BuildConfig.NEW_PAYMENT_HISTORY;

    public static final String UPDATE_PROFILE_URL = ROOT_URL + BuildConfig.UPDATE_PROFILE_URL;
    public static final String CHANGE_PASSWORD_URL = ROOT_URL + BuildConfig.CHANGE_PASSWORD_URL;
    public static final String CHANGE_PIN_URL = ROOT_URL + BuildConfig.CHANGE_PIN_URL;

    public static final String GET_REFER_CODE = ROOT_URL + BuildConfig.GET_REFER_CODE;
    public static final String UPDATE_TIME = ROOT_URL + BuildConfig.UPDATE_TIME;

    public static final String GET_RETAILER_DETAILS = ROOT_URL + BuildConfig.GET_RETAILER_DETAILS;
    public static final String RT_TO_RT_TRANSFER = ROOT_URL + BuildConfig.RT_TO_RT_TRANSFER;
    public static final String IPT_REPORT = ROOT_URL + BuildConfig.IPT_REPORT;

    public static final String GENERATE_AADHAAR_OTP = ROOT_URL + BuildConfig.GENERATE_AADHAAR_OTP;
    public static final String VERIFY_AADHAAR_OTP = ROOT_URL + BuildConfig.VERIFY_AADHAAR_OTP;

    public static final String GET_ISSUE_LIST = ROOT_URL + BuildConfig.GET_ISSUE_LIST;
    public static final String VALIDATE_GOOGLE_EMAIL = ROOT_URL + BuildConfig.VALIDATE_GOOGLE_EMAIL;
    public static final String REGISTER_GOOGLE_USER = ROOT_URL + BuildConfig.REGISTER_GOOGLE_USER;
    public static final String GET_STATES = ROOT_URL + BuildConfig.GET_STATES;
    public static final String MARK_FUND_PAID = ROOT_URL + BuildConfig.MARK_FUND_PAID;
    public static final String OPERATOR_REPORT = ROOT_URL + BuildConfig.OPERATOR_REPORT;

    public static final String DTH_BROWSE_PLAN = ROOT_URL + BuildConfig.DTH_BROWSE_PLAN;

    public static final String QR_COLLECTION_COUNT = ROOT_URL + BuildConfig.QR_COLLECTION_COUNT;
    public static final String GET_CHART_DATA = ROOT_URL + BuildConfig.GET_CHART_DATA;
    public static final String QR_COLLECTION_REPORT = ROOT_URL + BuildConfig.QR_COLLECTION_REPORT;

    public static final String OTT_PLANS = ROOT_URL + BuildConfig.OTT_PLANS;
    public static final String GET_VIP_NUMBERS = ROOT_URL + BuildConfig.GET_VIP_NUMBERS;
    public static final String DTH_BOX_PACKAGES = ROOT_URL + BuildConfig.DTH_BOX_PACKAGES;
    public static final String DTH_SETTOP_BOX = ROOT_URL + BuildConfig.DTH_SETTOP_BOX;
    public static final String DMT_FUND_TRANSFER = ROOT_URL + BuildConfig.DMT_FUND_TRANSFER;
    public static final String DTH_WRONG_RECHARGE = ROOT_URL + BuildConfig.DTH_WRONG_RECHARGE;
    public static final String DTH_WRONG_RECHARGE_COUNT = ROOT_URL + BuildConfig.DTH_WRONG_RECHARGE_COUNT;
    public static final String DTH_WRONG_RECHARGE_LIST = ROOT_URL + BuildConfig.DTH_WRONG_RECHARGE_LIST;
    public static final String EMAIL_OTP_SETTING = ROOT_URL + BuildConfig.EMAIL_OTP_SETTING;
    public static final String AMOUNT_WISE_COMMISSION = ROOT_URL + BuildConfig.AMOUNT_WISE_COMMISSION;
    public static final String GENERATE_OTP = ROOT_URL + BuildConfig.GENERATE_OTP;
    public static final String PAY2NEW_AEPS_LOGIN_INSTRUCTIONS = ROOT_URL + BuildConfig.PAY2NEW_AEPS_LOGIN_INSTRUCTIONS;
    public static final String PAY2NEW_AEPS_LOGIN = ROOT_URL + BuildConfig.PAY2NEW_AEPS_LOGIN;
    public static final String GET_REGISTER_STATUS = ROOT_URL + BuildConfig.GET_REGISTER_STATUS;

    public static final String RECHARGE_DATA = ROOT_URL + BuildConfig.RECHARGE_DATA;
    public static final String OFFER_DETAILS = ROOT_URL + BuildConfig.OFFER_DETAILS;

    /**
     * Same pattern as the other provider-prefixed groups: one shared root, separate suffix.
     */
    public static final String ISERVU_AEPS_INITIATE = ROOT_URL + BuildConfig.ISERVU_AEPS_INITIATE;

    public static final String ISERVU_PAYOUT_BENEFICIARIES = ROOT_URL + BuildConfig.ISERVU_PAYOUT_BENEFICIARIES;
    public static final String ISERVU_PAYOUT_DELETE_BENEFICIARY = ROOT_URL + BuildConfig.ISERVU_PAYOUT_DELETE_BENEFICIARY;
    public static final String ISERVU_BANK_LIST = ROOT_URL + BuildConfig.ISERVU_BANK_LIST;
    public static final String ISERVU_PAYOUT_ADD_BENEFICIARY = ROOT_URL + BuildConfig.ISERVU_PAYOUT_ADD_BENEFICIARY;
    public static final String ISERVU_PAYOUT_SETTLEMENT = ROOT_URL + BuildConfig.ISERVU_PAYOUT_SETTLEMENT;
    public static final String ISERVU_MATM_CONFIG = ROOT_URL + BuildConfig.ISERVU_MATM_CONFIG;

    /**
     * Each wallet summary and transaction history variant is its own constant, so changing one
     * build suffix affects only callers of that constant.
     */
    public static final String MATM_TRANSACTION_HISTORY = ROOT_URL + BuildConfig.MATM_TRANSACTION_HISTORY;
    public static final String MATM_WALLET_SUMMARY = ROOT_URL + BuildConfig.MATM_WALLET_SUMMARY;
    public static final String UPI_GATEWAY_ORDER = ROOT_URL + BuildConfig.UPI_GATEWAY_ORDER;
    public static final String AEPS_RECHARGE_DATA = ROOT_URL + BuildConfig.AEPS_RECHARGE_DATA;
    public static final String OPERATOR_REMARK = ROOT_URL + BuildConfig.OPERATOR_REMARK;
    public static final String LIVE_MEMBER_COUNT = ROOT_URL + BuildConfig.LIVE_MEMBER_COUNT;
    public static final String P2F_AADHAAR_VERIFICATION_REQUEST = ROOT_URL + BuildConfig.P2F_AADHAAR_VERIFICATION_REQUEST;
    public static final String P2F_AADHAAR_VALIDATION_REQUEST = ROOT_URL + BuildConfig.P2F_AADHAAR_VALIDATION_REQUEST;

    public static final String SOCIAL_MEDIA_LINKS = ROOT_URL + BuildConfig.SOCIAL_MEDIA_LINKS;

    public static final String COLLECTION_MY_EARNING_REPORT = ROOT_URL + BuildConfig.COLLECTION_MY_EARNING_REPORT;
    public static final String COLLECTION_COMMISSION_REPORT = ROOT_URL + BuildConfig.COLLECTION_COMMISSION_REPORT;
    public static final String COLLECTION_SALES_REPORT = ROOT_URL + BuildConfig.COLLECTION_SALES_REPORT;
    public static final String COLLECTION_REPORT = ROOT_URL + BuildConfig.COLLECTION_REPORT;

    public static final String GET_PAY_U_MONEY_PARAMS = ROOT_URL + BuildConfig.GET_PAY_U_MONEY_PARAMS;
    public static final String COLLECTION_TRANSACTION_REPORT = ROOT_URL + BuildConfig.COLLECTION_TRANSACTION_REPORT;

    public static final String GET_SCRATCH_CARDS = ROOT_URL + BuildConfig.GET_SCRATCH_CARDS;
    public static final String SCRATCH_CARD_ACTION = ROOT_URL + BuildConfig.SCRATCH_CARD_ACTION;

    public static final String P2F_PAN_VERIFICATION_REQUEST = ROOT_URL + BuildConfig.P2F_PAN_VERIFICATION_REQUEST;
    public static final String ISERVU_PAYOUT_ACCOUNT_VERIFICATION = ROOT_URL + BuildConfig.ISERVU_PAYOUT_ACCOUNT_VERIFICATION;
    public static final String ISERVU_PAYOUT_TERMS = ROOT_URL + BuildConfig.ISERVU_PAYOUT_TERMS;

    public static final String NSDL_PAN_ONBOARD_AGENT = ROOT_URL + BuildConfig.NSDL_PAN_ONBOARD_AGENT;
    /**
     * Adding an endpoint takes two steps: define the matching field in the build config, then add
     * a line here that joins it to ROOT_URL. Without the build field, this class does not compile.
     */
    public static final String NSDL_PAN_URL = ROOT_URL + BuildConfig.NSDL_PAN_URL;
}
