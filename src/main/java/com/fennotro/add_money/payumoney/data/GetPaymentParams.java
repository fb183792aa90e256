/*
 * Fetches payment setup values from the server and hands them to a GetPaymentParamsListener.
 * sendRequest starts a ServerRequest with this object as its response listener. onResponse parses
 * the JSON reply and either forwards the values or shows the server's message as an error toast.
 */
package com.fennotro.add_money.payumoney.data;

import android.app.Activity;
import android.content.Context;

import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;

import java.util.HashMap;

import org.json.JSONObject;

public class GetPaymentParams implements ServerResponseListener {

    private Context context;
    private Activity activity;
    private String url;
    private HashMap<String, String> params;
    private GetPaymentParamsListener listener;
    private Boolean showDialog;

    public GetPaymentParams(Context context, Activity activity, String url, HashMap<String, String> params, GetPaymentParamsListener listener, Boolean showDialog) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    public void sendRequest() {
        ServerRequest request = new ServerRequest(context, activity, url, params, this, showDialog);
        request.execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");

                // Only status "1" counts as success; any other value reads the message field and
                // shows it as the error toast.
                if (status.equals("1")) {
                    String key = jsonObject.getString("key");
                    // Only the exact value "test" selects the test environment; any other env
                    // string, such as "live", yields true.
                    Boolean isProduction = !jsonObject.getString("env").equals("test");
                    String txnid = jsonObject.getString("txn_id");
                    String surl = jsonObject.getString("success");
                    String furl = jsonObject.getString("success");
                    String hash = jsonObject.getString("hash");

                    JSONObject customer = jsonObject.getJSONObject("customer");
                    String phone = customer.getString("mobile");
                    String firstName = customer.getString("first_name");
                    String email = customer.getString("email");
                    String productInfo = jsonObject.getString("product_info");
                    String salt = jsonObject.getString("salt");

                    listener.onPaymentParamsListener(key, isProduction, txnid, surl, furl, hash, phone, firstName, email, productInfo, salt);
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(context, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
