/*
 * Fetches the signed-in user's profile from the server and turns the reply into a User that
 * becomes the app-wide Global.user. sendRequest hands an empty parameter map and the profile path
 * to ServerRequest, with this object as its ServerResponseListener. The reply comes back through
 * onResponse, which passes only non-error bodies to parseJSON. On status "1" the parsed User
 * replaces Global.user and the listener is told of success; any other status shows the server's
 * message as a toast instead.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserData implements ServerResponseListener {


    /**
     * Passed to ServerRequest and used for the error toast.
     */
    Context ctx;
    /**
     * Called only after a successful parse, and then only with true.
     */
    GetUserDataListener listener;
    /**
     * Forwarded to ServerRequest; what it shows is decided there.
     */
    Boolean showDialog;
    Activity activity;

    public GetUserData(Context ctx, Activity activity, GetUserDataListener listener, Boolean showDialog) {
        this.ctx = ctx;
        this.listener = listener;
        this.showDialog = showDialog;
        this.activity = activity;
    }

    /**
     * The params map is empty, so the request carries no fields of its own; the reply is handled
     * in onResponse.
     */
    public void sendRequest() {
        HashMap<String, String> params = new HashMap<>();

        new ServerRequest(ctx, activity, URLPaths.GET_PROFILE, params, this, showDialog).execute();
    }

    /**
     * Builds a new User rather than updating Global.user, so fields missing from this reply do not
     * carry over from an earlier profile.
     */
    private void parseJSON(String response) {
        try {
            JSONObject jsonObject1 = new JSONObject(response);

            // status is read with getString, so a numeric 1 in the JSON matches as well as the
            // string "1".
            if (jsonObject1.getString("status").equals("1")) {
                JSONObject jsonObject = jsonObject1.getJSONObject("data");

                User user = new User();
                // Required keys use getString, so a missing one throws JSONException and the rest
                // is skipped: Global.user stays unchanged and the listener gets no call.
                user.setId(jsonObject.getString("customer_display_id"));
                user.setType(jsonObject.getString("customer_type"));
                user.setFname(jsonObject.getString("first_name"));
                user.setLname(jsonObject.getString("last_name"));
                user.setAddress(jsonObject.getString("address"));

                // Each date has its own try, so a bad or missing date only leaves that one field
                // unset; the yyyy-MM-dd input is rewritten here as dd/MM/yyyy.
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = format.parse(jsonObject.getString("date_of_birth"));
                    SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                    user.setDob(format1.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = format.parse(jsonObject.getString("registration_date"));
                    // MMM gives a month abbreviation in the device's default locale.
                    SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy");
                    user.setDoj(format1.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                user.setPincode(jsonObject.getString("pincode"));
                user.setCity(jsonObject.getString("village"));
                user.setDist(jsonObject.getString("district"));
                user.setState(jsonObject.getString("state"));
                user.setState_name(jsonObject.getString("state_name"));
                user.setEmail(jsonObject.getString("email"));
                user.setMobile(jsonObject.getString("mobile"));

                // getString returns the text "null" for a JSON null, so this check keeps such
                // values out of the User; keys tested only with has store that text as it is.
                if(jsonObject.has("aadhaar_number") && !jsonObject.getString("aadhaar_number").equals("null")) {
                    user.setAdhar_no(jsonObject.getString("aadhaar_number"));
                }
                if(jsonObject.has("pan_number") && !jsonObject.getString("pan_number").equals("null")) {
                    user.setPan_no(jsonObject.getString("pan_number"));
                }

                user.setTaluka(jsonObject.getString("taluka"));
                user.setBusiness_name(jsonObject.getString("business_name"));
                user.setGst_number(jsonObject.getString("gst_number"));
                user.setAdhar_file(jsonObject.getString("aadhaar_file"));
                user.setPan_file(jsonObject.getString("pan_file"));
                user.setPhoto_file(jsonObject.getString("photo_file"));
                user.setKyc_status(jsonObject.getString("kyc_status"));
                user.setAdhar_file_back(jsonObject.getString("aadhaar_back_file"));
                if(jsonObject.has("ekyc_status") && !jsonObject.getString("ekyc_status").equals("null")) {
                    user.setEkyc_status(jsonObject.getString("ekyc_status"));
                }

                if(jsonObject.has("aadhaar_name")) {
                    user.setAadhaar_name(jsonObject.getString("aadhaar_name"));
                }
                if(jsonObject.has("middle_name") && !jsonObject.getString("middle_name").equals("null")) {
                    user.setMiddle_name(jsonObject.getString("middle_name"));
                }
                if(jsonObject.has("icici_qr")) {
                    user.setIcici_qr(jsonObject.getString("icici_qr"));
                }
                if(jsonObject.has("add_money_kyc_check")) {
                    user.setKyc_alert(jsonObject.getString("add_money_kyc_check"));
                }
                if(jsonObject.has("fk_ekyc") && !jsonObject.getString("fk_ekyc").equals("null")) {
                    user.setFk_ekyc(jsonObject.getString("fk_ekyc"));
                }
                if(jsonObject.has("p2f_ekyc_status")) {
                    user.setP2f_ekyc_status(jsonObject.getString("p2f_ekyc_status"));
                }
                if(jsonObject.has("payout_bank_limit") && !jsonObject.getString("payout_bank_limit").equals("null")) {
                    user.setPayout_bank_limit(jsonObject.getString("payout_bank_limit"));
                }
                if(jsonObject.has("p2f_pan_status")) {
                    user.setP2f_pan_status(jsonObject.getString("p2f_pan_status"));
                }
                if(jsonObject.has("rechpay_agentid")) {
                    user.setRechpay_agentid(jsonObject.getString("rechpay_agentid"));
                }

                // Assigned only after every required field has parsed, so Global.user never holds
                // a half-filled profile from this method.
                Global.user = user;

                listener.onUserResponse(true);


            } else {
                // The listener is not called on this path, so a caller waiting on it gets no
                // callback.
                String message = jsonObject1.getString("message");
                Global.showToast(ctx, ToastType.ERROR ,message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error responses stop here and never reach the listener.
        if (!isError) {
            parseJSON(response);
        }
    }
}
