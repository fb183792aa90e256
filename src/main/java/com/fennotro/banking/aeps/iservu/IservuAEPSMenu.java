/*
 * Shows a menu of five AEPS services, together with the member's name, photo and AEPS balance.
 * Each tap starts IservuAEPSActivity with the matching service code in the "AEPSService" extra and
 * closes the menu. Every resume sends two requests, one to the banners endpoint and one for user
 * data. The server reply fills the balance, shown rounded to two decimals. The user callback fills
 * the name and id and downloads the KYC photo on a background AsyncTask.
 */
package com.fennotro.banking.aeps.iservu;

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
import com.fennotro.banking.aeps.iservu.data.IservuAEPSService;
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

public class IservuAEPSMenu extends AppCompatActivity implements ServerResponseListener, GetUserDataListener {

    private CardView balanceEnquiryFrame, cashWithdrawalFrame, miniStatementFrame, aadhaarPayFrame, cashDepositFrame;
    private TextView tvMemberName, tvWalletBalance;
    private ImageView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iservu_aepsmenu);

        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        balanceEnquiryFrame = findViewById(R.id.balanceEnquiryFrame);
        cashWithdrawalFrame = findViewById(R.id.cashWithdrawalFrame);
        miniStatementFrame = findViewById(R.id.miniStatementFrame);
        aadhaarPayFrame = findViewById(R.id.aadhaarPayFrame);
        cashDepositFrame = findViewById(R.id.cashDepositFrame);
        tvMemberName = findViewById(R.id.tvMemberName);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        ivPhoto = findViewById(R.id.ivPhoto);

        ClickGuard.guard(balanceEnquiryFrame, cashWithdrawalFrame, miniStatementFrame, aadhaarPayFrame, cashDepositFrame);
    }

    /**
     * Each of the five click handlers differs only in the service code it passes; finish() removes
     * the menu, so backing out of the service screen does not return here.
     */
    public void onBalanceEnquiryClick(View view) {
        Intent intent = new Intent(IservuAEPSMenu.this, IservuAEPSActivity.class);
        intent.putExtra("AEPSService", IservuAEPSService.BALANCE_ENQUIRY);
        startActivity(intent);
        finish();
    }

    public void onCashWithdrawalClick(View view) {
        Intent intent = new Intent(IservuAEPSMenu.this, IservuAEPSActivity.class);
        intent.putExtra("AEPSService", IservuAEPSService.CASH_WITHDRAWAL);
        startActivity(intent);
        finish();
    }

    public void onMiniStatementClick(View view) {
        Intent intent = new Intent(IservuAEPSMenu.this, IservuAEPSActivity.class);
        intent.putExtra("AEPSService", IservuAEPSService.MINI_STATEMENT);
        startActivity(intent);
        finish();
    }

    public void onAadhaarPayClick(View view) {
        Intent intent = new Intent(IservuAEPSMenu.this, IservuAEPSActivity.class);
        intent.putExtra("AEPSService", IservuAEPSService.AADHAAR_PAY);
        startActivity(intent);
        finish();
    }

    public void onCashDepositClick(View view) {
        Intent intent = new Intent(IservuAEPSMenu.this, IservuAEPSActivity.class);
        intent.putExtra("AEPSService", IservuAEPSService.CASH_DEPOSIT);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBanners();
    }

    private void loadBanners() {
        // The reply to this request arrives in onResponse, which reads aeps_balance from its data
        // object.
        new ServerRequest(this, this, URLPaths.GET_MONEY_TRANSFER_BANNERS, new HashMap<String, String>(), this, false).execute();
        // Results come back through onUserResponse.
        new GetUserData(this, this, this, false).sendRequest();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String balance = data.getString("aeps_balance");
                    BigDecimal amount;
                    // A balance that cannot be parsed is shown as 0.00 instead of failing the
                    // whole reply.
                    try {
                        amount = new BigDecimal(balance);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    // HALF_UP at two places turns "12.345" into "12.35" and "1234.5" into
                    // "1234.50"; toPlainString keeps "1E+3" as "1000.00" rather than exponent
                    // form.
                    String rechargeWalletBalance = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
                    tvWalletBalance.setText(rechargeWalletBalance);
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
    public void onUserResponse(Boolean success) {
        if (success) {
            tvMemberName.setText(Global.user.getFname() + " " + Global.user.getLname() + " [" + Global.user.getId() + "]");
            if (!Global.user.getPhoto_file().trim().equals("")) {
                new DownloadPhotoImage().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getPhoto_file());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Downloads and decodes the photo off the main thread and sets it on ivPhoto from
     * onPostExecute on the main thread. A failed download or undecodable data yields null, which
     * leaves the image view empty.
     */
    private class DownloadPhotoImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... url) {
            String photoURL = url[0];
            Bitmap photo = null;
            try {
                InputStream in = FirebasePerfUrlConnection.openStream(new URL(photoURL));
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            ivPhoto.setImageBitmap(result);
        }
    }
}
