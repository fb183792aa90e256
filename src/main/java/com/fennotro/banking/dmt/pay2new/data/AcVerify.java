/*
 * Looks up the holder name of a bank account in two network steps: sendRequest first asks GetIP
 * for the device address, then onIPResponse adds that address (passed through Global.encrypt) to
 * the caller's parameter map and posts the map to url, and onResponse parses the reply. Only a
 * status of "1" reaches the listener, with the bene_name value; any other status shows the server
 * message as an error toast.
 */
package com.fennotro.banking.dmt.pay2new.data;

import android.app.Activity;
import android.content.Context;

import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;

import java.util.HashMap;

import org.json.JSONObject;

public class AcVerify implements ServerResponseListener, GetIPListener {

    private Context context;
    private Activity activity;
    private String url;
    private HashMap<String, String> parameters;
    private AcVerifyResponse listener;
    private Boolean showDialog;

    public AcVerify(Context context, Activity activity, String url, HashMap<String, String> parameters, AcVerifyResponse listener, Boolean showDialog) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.parameters = parameters;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    public void sendRequest() {
        new GetIP(context, activity, this).sendRequest();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error responses are dropped here, so neither the listener nor a toast is triggered.
        if (!isError) parseAccountVerificationJSON(response);
    }

    @Override
    public void onIPResponse(String IP) {
        // This writes into the map the caller passed in, so the "ip" key is added to, or replaces
        // one in, the caller's own map.
        parameters.put("ip", Global.encrypt(IP));
        new ServerRequest(context, activity, url, parameters, this, true).execute();
    }

    private void parseAccountVerificationJSON(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            // Both keys must exist; a missing one throws before status is tested, and the catch
            // below only logs it.
            String message = object.getString("message");

            if(status.equals("1")) {
                String beneName = object.getString("bene_name");
                listener.onAcVerifyResponse(beneName);
            } else {
                Global.showToast(context, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
