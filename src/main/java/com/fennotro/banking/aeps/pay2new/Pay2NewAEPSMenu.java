/*
 * Serves as the AEPS menu: it shows the user's name, photo and AEPS balance, and offers four
 * services. Each service opens Pay2NewAEPSActivity with the matching AEPSService extra. onResume
 * sends two requests, a ServerRequest answered in onResponse and a GetUserData call answered in
 * onUserResponse. The user photo is downloaded with a background AsyncTask.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.data.AEPSService;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class Pay2NewAEPSMenu extends AppCompatActivity implements ServerResponseListener, GetUserDataListener {

    private CardView balanceEnquiryFrame;
    private CardView cashWithdrawalFrame;
    private CardView miniStatementFrame;
    private CardView aadhaarPayFrame;
    private ImageView ivPhoto;
    private TextView tvMemberName;
    private TextView tvWalletBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsmenu);

        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        balanceEnquiryFrame = findViewById(R.id.balanceEnquiryFrame);
        cashWithdrawalFrame = findViewById(R.id.cashWithdrawalFrame);
        miniStatementFrame = findViewById(R.id.miniStatementFrame);
        aadhaarPayFrame = findViewById(R.id.aadhaarPayFrame);
        tvMemberName = findViewById(R.id.tvMemberName);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        ivPhoto = findViewById(R.id.ivPhoto);

        // ClickGuard wraps the four service cards.
        ClickGuard.guard(balanceEnquiryFrame, cashWithdrawalFrame, miniStatementFrame, aadhaarPayFrame);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Each service handler finishes this menu after starting the next screen, so going back from
     * the service does not return here.
     */
    public void onBalanceEnquiryClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AEPSService.BALANCE_ENQUIRY);
        startActivity(intent);
        finish();
    }

    public void onCashWithdrawalClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AEPSService.CASH_WITHDRAWAL);
        startActivity(intent);
        finish();
    }

    public void onMiniStatementClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AEPSService.MINI_STATEMENT);
        startActivity(intent);
        finish();
    }

    public void onAadhaarPayClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AEPSService.AADHAAR_PAY);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the balance and user details refresh whenever the
        // user returns to this screen.
        loadBanners();
    }

    private void loadBanners() {
        String URL = URLPaths.GET_MONEY_TRANSFER_BANNERS;
        HashMap<String, String> params = new HashMap<>();
        // The request sends no parameters. The final false flag is the same argument the
        // beneficiaries screen passes as true.
        new ServerRequest(this, Pay2NewAEPSMenu.this, URL, params,this, false).execute();
        // The user-data reply arrives in onUserResponse, separately from onResponse.
        new GetUserData(this, Pay2NewAEPSMenu.this, Pay2NewAEPSMenu.this, false).sendRequest();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String total_balance = dataObj.getString("aeps_balance");
                    // The balance falls back to zero when aeps_balance is not a number.
                    BigDecimal bigDecimal = BigDecimal.ZERO;
                    try {
                        bigDecimal = new BigDecimal(total_balance);
                    } catch (Exception ignored){

                    }
                    // HALF_UP rounding to two places gives a fixed format. For example, "1234.5"
                    // becomes "1234.50", "10.005" becomes "10.01", and an unparseable value
                    // becomes "0.00".
                    bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
                    total_balance = bigDecimal.toPlainString();
                    tvWalletBalance.setText(total_balance);
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserResponse(Boolean isSuccess) {
        if (isSuccess) {
            // The text has the form "First Last [id]", taken from Global.user as refreshed by
            // GetUserData.
            tvMemberName.setText(Global.user.getFname() + " " + Global.user.getLname() + " [" + Global.user.getId() + "]");
            // A blank or whitespace-only photo file name skips the download, so the existing image
            // stays.
            if (!Global.user.getPhoto_file().trim().equals("")) {
                new Pay2NewAEPSMenu.DownloadPhotoImage().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getPhoto_file());
            }
        }
    }

    //region Download User Photo Image
    private class DownloadPhotoImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... param) {
            String URL = param[0];
            Bitmap bitmap = null;
            try {
                InputStream in = FirebasePerfUrlConnection.openStream(new URL(URL));
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the main thread. A null result from a failed download clears the photo view.
            ivPhoto.setImageBitmap(result);
        }
    }
    //endregion
}
