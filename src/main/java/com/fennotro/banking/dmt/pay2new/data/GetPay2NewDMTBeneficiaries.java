/*
 * Posts the given parameters to url and turns the reply into one listener callback whose shape
 * depends on the status field. Status "1" unpacks the data object into sender details, limit
 * values and a list of Pay2NewDMTBeneficiary records; "3" passes only the status; "4" passes the
 * status and an otpReference taken from data; any other status shows an error toast and makes no
 * callback. Each callback carries the status string, so the listener must branch on it to know
 * which arguments are filled.
 */
package com.fennotro.banking.dmt.pay2new.data;

import android.app.Activity;
import android.content.Context;

import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPay2NewDMTBeneficiaries implements ServerResponseListener {

    private Context context;
    private Activity activity;
    private String url;
    private HashMap<String, String> parameters;
    private GetPay2NewDMTBeneficiariesResponse listener;
    private Boolean showDialog;

    public GetPay2NewDMTBeneficiaries(Context context, Activity activity, String url, HashMap<String, String> parameters, GetPay2NewDMTBeneficiariesResponse listener, Boolean showDialog) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.parameters = parameters;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, url, parameters, this, showDialog).execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = object.getString("message");

                if(status.equals("1")) {
                    // The success toast is shown before data is parsed, so a malformed data block
                    // still shows it but then throws into the JSONException handler and no
                    // callback is made.
                    Global.showToast(context, ToastType.SUCCESS, message);
                    JSONObject data = object.getJSONObject("data");
                    String mobile = data.getString("mobile");
                    String first_name = data.getString("firstName");
                    String last_name = data.getString("lastName");
                    String address = data.getString("address");
                    String city = data.getString("city");
                    String state = data.getString("state");
                    String pincode = data.getString("pincode");
                    String limitConsumed = data.getString("limitConsumed");
                    String limitAvailable = data.getString("limitAvailable");

                    ArrayList<Pay2NewDMTBeneficiary> beneficiaries = new ArrayList<>();
                    JSONArray beneficiary_array = data.getJSONArray("beneficiaries");

                    // Entries keep their array order; for example two entries yield a list of two
                    // beneficiaries, and a missing key in any entry aborts the whole response.
                    for(int i = 0; i < beneficiary_array.length(); i++) {
                        JSONObject object_one = beneficiary_array.getJSONObject(i);
                        String id = object_one.getString("id");
                        String name = object_one.getString("name");
                        String account = object_one.getString("account");
                        String ifsc = object_one.getString("ifsc");
                        String bank = object_one.getString("bank");
                        beneficiaries.add(new Pay2NewDMTBeneficiary(id, name, account, ifsc, bank));
                    }

                    // otpReference is empty on this path; it is only filled for status "4".
                    listener.onBeneficiariesResponse(status, mobile, first_name, last_name, address, city, state, pincode, limitConsumed, limitAvailable, beneficiaries, "");
                } else if(status.equals("3")) {
                    Global.showToast(context, ToastType.INFORMATION, message);
                    // All text fields are empty strings and the list is empty but not null, so the
                    // listener can read them without null checks.
                    listener.onBeneficiariesResponse(status, "", "", "", "", "", "", "", "", "", new ArrayList<>() , "");
                } else if(status.equals("4")) {
                    Global.showToast(context, ToastType.INFORMATION, message);
                    JSONObject data = object.getJSONObject("data");
                    String otpReference = data.getString("otpReference");
                    listener.onBeneficiariesResponse(status, "", "", "", "", "", "", "", "", "", new ArrayList<>(), otpReference);
                } else {
                    Global.showToast(context, ToastType.ERROR, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
