/*
 * Collects an amount for adding money over UPI, checks it against minimum and maximum limits
 * passed in the launching intent, and posts it to the gateway order endpoint. The server reply
 * carries either per-app payment links or only a page URL. Per-app links are offered in a chooser
 * dialog and opened in the chosen installed app, or its store page when the app is absent; a bare
 * URL opens in a custom tab. SERVER_RESPONSE records which request is in flight so onResponse
 * parses only replies to the order call, and the activity finishes once a payment app or page is
 * launched.
 */
package com.fennotro.add_money.upigateway;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class UpiPayment extends AppCompatActivity implements ServerResponseListener
{
    private EditText txtUPIAmount;
    private Button btnPayAmount;
    private TextView text1, text2;

    /**
     * The limits stay as the raw extra strings so the messages show them exactly as received; they
     * are parsed to numbers only in checkUPIInput.
     */
    private String MINIMUM_AMOUNT = "", MAXIMUM_AMOUNT = "";
    /**
     * Tag for the request in flight, compared against UPI_PAYMENT_ORDER in onResponse.
     */
    private Integer SERVER_RESPONSE = 0;
    private final Integer UPI_PAYMENT_ORDER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtUPIAmount = findViewById(R.id.txtUPIAmount);
        btnPayAmount = findViewById(R.id.btnPayAmount);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);

        // Must run after text1 and text2 are bound, since it writes the limit messages into them.
        getMinimumAmount();
        ClickGuard.guard(btnPayAmount);
    }

    /**
     * Click handler wired from the layout; when validation fails nothing is sent and the field
     * shows the error instead.
     */
    public void onPayAmountClick(View v)
    {
        if(checkUPIInput())
        {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("amount", Global.encrypt(txtUPIAmount.getText().toString().trim()));

            // Set before execute so the reply to this request is recognised in onResponse.
            SERVER_RESPONSE = UPI_PAYMENT_ORDER;
            ServerRequest request = new ServerRequest(this, this, URLPaths.UPI_GATEWAY_ORDER, postData, this, true);
            request.execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Returns true only when the amount is above zero and within min and max. The checks run in
     * that order, so only the first failing one sets an error. An unparseable amount or limit
     * falls back to 0.0. Example with min "10" and max "5000": "5" fails the minimum check, "6000"
     * fails the maximum check and "100" passes. "abc" becomes 0.0 and gets the enter-amount error.
     */
    private Boolean checkUPIInput()
    {
        Boolean flag;

        String amount = txtUPIAmount.getText().toString().trim();

        Double a;
        try
        {
            a = Double.parseDouble(amount);
        }
        catch(Exception e)
        {
            a = 0.0;
        }

        Double min;
        try
        {
            min = Double.parseDouble(MINIMUM_AMOUNT);
        }
        catch(Exception e)
        {
            min = 0.0;
        }

        Double max;
        try
        {
            max = Double.parseDouble(MAXIMUM_AMOUNT);
        }
        catch(Exception e)
        {
            max = 0.0;
        }

        if(a.compareTo(0.0) <= 0)
        {
            flag = false;
            txtUPIAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtUPIAmount.requestFocus();
        }
        else if(a.compareTo(min) < 0)
        {
            flag = false;
            txtUPIAmount.setError(getResources().getString(R.string.inst_1, MINIMUM_AMOUNT));
            txtUPIAmount.requestFocus();
        }
        else if(a.compareTo(max) > 0)
        {
            flag = false;
            txtUPIAmount.setError(getResources().getString(R.string.inst_6, MAXIMUM_AMOUNT));
            txtUPIAmount.requestFocus();
        }
        else
        {
            flag = true;
        }

        return flag;
    }

    /**
     * Reads the limits only when both extras are present; otherwise the fields keep their empty
     * defaults and the instruction texts are left as the layout set them.
     */
    private void getMinimumAmount() {
        Intent intent = getIntent();
        if (intent.hasExtra("min_amount") && intent.hasExtra("max_amount")) {
            MINIMUM_AMOUNT = intent.getStringExtra("min_amount");
            MAXIMUM_AMOUNT = intent.getStringExtra("max_amount");

            text1.setText(getResources().getString(R.string.inst_1, MINIMUM_AMOUNT));
            text2.setText(getResources().getString(R.string.inst_6, MAXIMUM_AMOUNT));
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Replies are handled only while the order request is the tagged one.
        if (SERVER_RESPONSE.compareTo(UPI_PAYMENT_ORDER) == 0) {
            try {
                final JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                // Status "1" means the order was created; any other status shows the server's
                // message as an error toast. A missing key throws and the exception is only
                // printed.
                if (status.equals("1")) {

                    String redirectUrl = object.getString("url");

                    String BHIMLink = "", phonePeLink = "", paytmLink = "", gPayLink = "";
                    // The links object is optional. A parse error inside it is printed, and any
                    // links read before the error are kept.
                    if (object.has("upi_intent")) {
                        try {
                            JSONObject upiIntent = object.getJSONObject("upi_intent");

                            if (upiIntent.has("bhim_link")) {
                                BHIMLink = upiIntent.getString("bhim_link");
                            }

                            if (upiIntent.has("phonepe_link")) {
                                phonePeLink = upiIntent.getString("phonepe_link");
                            }

                            if (upiIntent.has("paytm_link")) {
                                paytmLink = upiIntent.getString("paytm_link");
                            }

                            if (upiIntent.has("gpay_link")) {
                                gPayLink = upiIntent.getString("gpay_link");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // No UPI app links: open the payment page in a custom tab
                    if (BHIMLink.equals("") && phonePeLink.equals("") && paytmLink.equals("") && gPayLink.equals("")) {
                        int colorInt = ContextCompat.getColor(this, R.color.color_1);
                        CustomTabColorSchemeParams defaultColors = new CustomTabColorSchemeParams.Builder().setToolbarColor(colorInt).build();
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setDefaultColorSchemeParams(defaultColors).setUrlBarHidingEnabled(true).setShowTitle(true).build();
                        customTabsIntent.launchUrl(this, Uri.parse(redirectUrl));
                        // Finishing right after the launch removes this screen, so going back from
                        // the tab does not return to the amount form.
                        finish();
                        return;
                    }

                    // At least one link is non-empty here; openApp shows only the apps whose links
                    // are usable.
                    openApp(BHIMLink, phonePeLink, paytmLink, gPayLink);
                } else {
                    String message = object.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the chooser from select_app_dialog, where each row is visible only when its link is
     * neither empty nor the literal text "null". A click on a row dismisses the dialog and passes
     * that row's link and package id to throughApp. Any failure while inflating or showing the
     * dialog is printed, and no dialog appears.
     */
    private void openApp(final String BHIMUrl, final String phonePeUrl, final String paytmUrl, final String gPayUrl) {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.select_app_dialog, null);
            LinearLayout bhimLayout = view.findViewById(R.id.bhimLayout);
            LinearLayout phonePeLayout = view.findViewById(R.id.phonepeLayout);
            LinearLayout paytmLayout = view.findViewById(R.id.paytmLayout);
            LinearLayout gPayLayout = view.findViewById(R.id.gpayLayout);

            if (!BHIMUrl.equals("") && !BHIMUrl.equals("null")) {
                bhimLayout.setVisibility(View.VISIBLE);
            } else {
                bhimLayout.setVisibility(View.GONE);
            }

            if (!phonePeUrl.equals("") && !phonePeUrl.equals("null")) {
                phonePeLayout.setVisibility(View.VISIBLE);
            } else {
                phonePeLayout.setVisibility(View.GONE);
            }

            if (!paytmUrl.equals("") && !paytmUrl.equals("null")) {
                paytmLayout.setVisibility(View.VISIBLE);
            } else {
                paytmLayout.setVisibility(View.GONE);
            }

            if (!gPayUrl.equals("") && !gPayUrl.equals("null")) {
                gPayLayout.setVisibility(View.VISIBLE);
            } else {
                gPayLayout.setVisibility(View.GONE);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            // The listeners below capture this final dialog so each one can dismiss it before
            // launching.
            final AlertDialog dialog = builder.create();
            dialog.show();

            bhimLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    throughApp(BHIMUrl, "in.org.npci.upiapp");
                }
            });

            phonePeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    throughApp(phonePeUrl, "com.phonepe.app");
                }
            });

            paytmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    throughApp(paytmUrl, "net.one97.paytm");
                }
            });

            gPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    throughApp(gPayUrl, "com.google.android.apps.nbu.paisa.user");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void throughApp(String url, String packageName) {
        try {
            if (Global.isAppInstalled(this, packageName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(packageName);
                startActivity(intent);
                finish();
            } else {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("market://details?id=" + packageName));
                startActivity(goToMarket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
