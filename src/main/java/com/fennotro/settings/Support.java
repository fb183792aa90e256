/*
 * Shows the support contacts fetched from the server and turns them into actions: phone numbers
 * place calls, the chat number opens a chat link, and the address opens a map search. onCreate
 * wires the listeners and sends the SUPPORT request, and onResponse passes the reply to parseJSON,
 * which fills the text views. Dialling reads the number back from the text view, so it uses
 * whatever parseJSON last wrote there. Each phone field has its own permission request code, so
 * the code that comes back from the CALL_PHONE prompt tells onRequestPermissionsResult which
 * number to dial.
 */
package com.fennotro.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Support extends AppCompatActivity implements ServerResponseListener {
    TextView tvCustomerSupport1, tvCustomerSupport2, tvSalesSupport1, tvSalesSupport2, tvWhatsAppSupport, tvSupportEmail, tvSalesEmail, tvAddress;
    LinearLayout linear1, linear2;
    /**
     * Four distinct request codes, one per phone field, passed to phoneCall and matched again in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE_1 = 6479;
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE_2 = 6578;
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE_3 = 3678;
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE_4 = 3154;
    /**
     * Tag of the request in flight; parseJSON acts only when it equals SUPPORT.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer SUPPORT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        getSupportActionBar().setTitle(R.string.support);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvCustomerSupport1 = findViewById(R.id.tvCustomerSupport1);
        tvCustomerSupport2 = findViewById(R.id.tvCustomerSupport2);
        tvSalesSupport1 = findViewById(R.id.tvSalesSupport1);
        tvSalesSupport2 = findViewById(R.id.tvSalesSupport2);
        tvWhatsAppSupport = findViewById(R.id.tvWhatsAppSupport);
        tvSupportEmail = findViewById(R.id.tvSupportEmail);
        tvSalesEmail = findViewById(R.id.tvSalesEmail);
        tvAddress = findViewById(R.id.tvAddress);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        // Any "email" extra, whatever its value, hides linear1 and linear2.
        if (getIntent().hasExtra("email")) {
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
        }

        // Only the five number fields are underlined, marking them as tappable; the email fields
        // get no listener.
        tvCustomerSupport1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCustomerSupport2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSalesSupport1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSalesSupport2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWhatsAppSupport.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvCustomerSupport1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A field the server left empty (blank after trimming) does nothing when tapped.
                if (!tvCustomerSupport1.getText().toString().trim().equals("")) {
                    phoneCall(MY_PERMISSIONS_REQUEST_CALL_PHONE_1);
                }
            }
        });

        tvCustomerSupport2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvCustomerSupport2.getText().toString().trim().equals("")) {
                    phoneCall(MY_PERMISSIONS_REQUEST_CALL_PHONE_2);
                }
            }
        });

        tvSalesSupport1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvSalesSupport1.getText().toString().trim().equals("")) {
                    phoneCall(MY_PERMISSIONS_REQUEST_CALL_PHONE_3);
                }
            }
        });

        tvSalesSupport2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvSalesSupport2.getText().toString().trim().equals("")) {
                    phoneCall(MY_PERMISSIONS_REQUEST_CALL_PHONE_4);
                }
            }
        });

        tvWhatsAppSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvWhatsAppSupport.getText().toString().trim().equals("")) {
                    // Builds a chat link from the trimmed number with the fixed prefix 91, then
                    // lets the user pick the app through a chooser.
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=91" + tvWhatsAppSupport.getText().toString().trim()));
                    startActivity(Intent.createChooser(browse, ""));
                }
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvAddress.getText().toString().trim().equals("")) {
                    // A geo URI centred at 0,0 with the address as the search query, aimed at the
                    // maps app package.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + tvAddress.getText().toString().trim());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(Intent.createChooser(mapIntent, ""));
                }
            }
        });

        // The request is sent after the listeners are set; until the reply arrives the fields keep
        // their layout text.
        SERVER_REQUEST = SUPPORT;
        HashMap<String, String> params = new HashMap<String, String>();
        ServerRequest request = new ServerRequest(this, this, URLPaths.SUPPORT_URL, params, this, true);
        request.execute();

        // Passes every tappable view except the two email fields to ClickGuard.guard.
        ClickGuard.guard(tvCustomerSupport1, tvCustomerSupport2, tvSalesSupport1, tvSalesSupport2, tvWhatsAppSupport, tvAddress);
    }

    /**
     * Dials the number tied to the request code, or asks for CALL_PHONE first; in that case the
     * call is placed later from onRequestPermissionsResult.
     */
    private void phoneCall(int MyPermissionsRequestCall) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // Both branches send the same request, so the result arrives through the same callback
            // either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MyPermissionsRequestCall);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MyPermissionsRequestCall);
            }
        } else {
            // The code chooses the field, for example MY_PERMISSIONS_REQUEST_CALL_PHONE_3 dials
            // tvSalesSupport1's text.
            if (MyPermissionsRequestCall == MY_PERMISSIONS_REQUEST_CALL_PHONE_1) {
                callPhone(tvCustomerSupport1.getText().toString().trim());
            } else if (MyPermissionsRequestCall == MY_PERMISSIONS_REQUEST_CALL_PHONE_2) {
                callPhone(tvCustomerSupport2.getText().toString().trim());
            }

            if (MyPermissionsRequestCall == MY_PERMISSIONS_REQUEST_CALL_PHONE_3) {
                callPhone(tvSalesSupport1.getText().toString().trim());
            } else if (MyPermissionsRequestCall == MY_PERMISSIONS_REQUEST_CALL_PHONE_4) {
                callPhone(tvSalesSupport2.getText().toString().trim());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case maps its request code back to its field; an empty grantResults, as when the
        // prompt is cancelled, counts as denied and shows a warning.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE_1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(tvCustomerSupport1.getText().toString().trim());
                } else {
                    Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_CALL_PHONE_2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(tvCustomerSupport2.getText().toString().trim());
                } else {
                    Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_CALL_PHONE_3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(tvSalesSupport1.getText().toString().trim());
                } else {
                    Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_CALL_PHONE_4: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(tvSalesSupport2.getText().toString().trim());
                } else {
                    Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
                return;
            }
        }
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE is needed;
     * the number is prefixed with "tel:+91".
     */
    private void callPhone(String contact) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:+91" + contact));
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void parseJSON(String response) {
        // Replies to any other request tag are ignored.
        if (SERVER_REQUEST.compareTo(SUPPORT) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Only status "1" carries the "data" object; otherwise the server's "message" is
                // shown as an error toast.
                if (status.equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // All six fields must be present; a missing one throws JSONException, and the
                    // fields already set keep their new text.
                    String customer_support = "" + data.getString("customer_support");
                    String sales_support = "" + data.getString("sales_support");
                    String whatsapp_support = data.getString("whatsapp_support");
                    String support_email = data.getString("support_email");
                    String sales_email = data.getString("sales_email");
                    String address = data.getString("address");

                    // A comma splits the value into two numbers, for example "111, 222" gives
                    // "111" and "222"; anything after a second comma is ignored.
                    if(customer_support.contains(",")) {
                        String[] customerSplit = customer_support.split(",", -1);
                        tvCustomerSupport1.setText(customerSplit[0].trim());
                        // A value like "111," keeps its empty second part, so the second field is
                        // left blank.
                        tvCustomerSupport2.setText(customerSplit[1].trim());
                    }
                    else {
                        // Without a comma the second field is left unchanged, so it keeps its
                        // layout text and stays inactive if that is blank.
                        tvCustomerSupport1.setText(customer_support);
                    }

                    // Split in the same way as the customer numbers, including keeping an empty
                    // part after a trailing comma.
                    if(sales_support.contains(",")) {
                        String[] salesSplit = sales_support.split(",", -1);
                        tvSalesSupport1.setText(salesSplit[0].trim());
                        tvSalesSupport2.setText(salesSplit[1].trim());
                    }
                    else {
                        tvSalesSupport1.setText(sales_support);
                    }
                    
                    tvWhatsAppSupport.setText(whatsapp_support);
                    tvSupportEmail.setText(support_email);
                    tvSalesEmail.setText(sales_email);
                    tvAddress.setText(address);
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(String resp, boolean isError) {
        // Error replies are dropped, so the fields keep their layout text.
        if (!isError) {
            parseJSON(resp);
        }
    }
}
