/*
 * Loads a list of QR collection entries. sendRequest posts the stored url and params via
 * ServerRequest, and onResponse either short-circuits or hands the text to parseJSON. Each array
 * element becomes a QRCollection with the customer name shortened. The listener receives the whole
 * list in one call, even when parsing fails.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQRCollection implements ServerResponseListener {
    private Context context;

    private Activity activity;
    private String url;
    private HashMap<String, String> params;
    private GetQRCollectionListener listener;
    private Boolean showDialog;

    public GetQRCollection(Context context, Activity activity, String url, HashMap<String, String> params, GetQRCollectionListener listener, Boolean showDialog) {
        this.context = context;

        this.activity = activity;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    public void sendRequest() {
        new ServerRequest(context, activity, url, params, this, showDialog).execute();
    }

    @Override
    public void onResponse(String response, boolean error) {
        if (!error) {
            // A reply of exactly "1" is treated as no data and delivers an empty list without any
            // JSON parsing.
            if (response.equals("1"))
                listener.onQRCollectionResponse(new ArrayList<>());
            else
                parseJSON(response);
        }
    }

    private void parseJSON(String response) {
        ArrayList<QRCollection> qrCollections = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            String name, date_time, upi_txn_id, utr_number, bank_ref_no, customer_id, amount;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                name = object.getString("customerName");
                date_time = object.getString("created_at");
                upi_txn_id = object.getString("upi_txn_id");
                utr_number = object.getString("utr_number");
                // bank_ref_no is filled from the business_name key, not from a reference field.
                bank_ref_no = object.getString("business_name");
                customer_id = object.getString("customer_display_id");
                amount = object.getString("amount");

                // Keep the first word of the name and shorten the rest to initials
                String[] names = name.split(" ");
                name = "";
                // For example, "Alpha Beta  Gamma" splits into Alpha, Beta, an empty string and
                // Gamma; the empty piece is skipped, which gives "Alpha B G".
                for (int j = 0; j < names.length; j++) {
                    if (j == 0)
                        name += names[0];
                    else if (!names[j].isEmpty())
                        name = name + " " + names[j].substring(0, 1);
                }
                qrCollections.add(new QRCollection(name, date_time, upi_txn_id, utr_number, bank_ref_no, customer_id, amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception stops the loop, but entries parsed before it are still delivered here.
        listener.onQRCollectionResponse(qrCollections);
    }

}
