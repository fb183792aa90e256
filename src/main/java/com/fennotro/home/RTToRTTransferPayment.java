/*
 * Collects an amount and a remark for a wallet-to-wallet transfer to another retailer and posts it
 * to the server. The recipient's details arrive as intent extras. onCreate fills the recipient
 * card, starts a background photo download and requests the wallet balance. onBalanceResponse
 * writes that balance into tvWalletBalance, and checkInput later reads it back as the upper limit
 * for the amount. onTransferClick validates the input, then transfer encrypts each field and sends
 * it. onResponse shows the server's message and, when status is "1", returns RESULT_OK and closes
 * the screen.
 */
package com.fennotro.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.BuildConfig;
import com.fennotro.R;
import com.fennotro.data.GetBalance;
import com.fennotro.data.GetBalanceListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class RTToRTTransferPayment extends AppCompatActivity implements GetBalanceListener, ServerResponseListener {

    private ImageView ivPhoto;
    private TextView tvBusinessName, tvRetailerName, tvDisplayID, tvMobileNumber, tvWalletBalance;
    private TextInputEditText txtAmount, txtRemark;
    /**
     * Set only when all six extras are present; it is the recipient sent as retailer_id in
     * transfer.
     */
    private String retailer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtto_rttransfer_payment);
        getSupportActionBar().setTitle(R.string.wallet_to_wallet_transfer);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ivPhoto = findViewById(R.id.ivPhoto);
        tvBusinessName = findViewById(R.id.tvBusinessName);
        tvRetailerName = findViewById(R.id.tvRetailerName);
        tvDisplayID = findViewById(R.id.tvDisplayID);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        txtAmount = findViewById(R.id.txtAmount);
        txtRemark = findViewById(R.id.txtRemark);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);

        Intent intent = getIntent();
        // All six extras must exist together, otherwise the card stays as the layout defines it
        // and no photo is fetched, though the balance request below still runs.
        if(intent.hasExtra("RetailerID") && intent.hasExtra("RetailerName") && intent.hasExtra("DisplayID") && intent.hasExtra("BusinessName") && intent.hasExtra("ProfileImage") && intent.hasExtra("MobileNumber")) {
            retailer_id = intent.getStringExtra("RetailerID");
            tvBusinessName.setText(intent.getStringExtra("BusinessName"));
            tvDisplayID.setText(intent.getStringExtra("DisplayID"));
            tvBusinessName.setText(intent.getStringExtra("BusinessName"));
            tvMobileNumber.setText(intent.getStringExtra("MobileNumber"));
            tvRetailerName.setText(intent.getStringExtra("RetailerName"));

            // The photo URL is BuildConfig.IMAGE_PATH followed directly by the ProfileImage value,
            // fetched off the main thread by DownloadPhotoImage.
            new DownloadPhotoImage().execute(BuildConfig.IMAGE_PATH + intent.getStringExtra("ProfileImage"));
        }

        new GetBalance(this, this, this, false).sendRequest();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar Up arrow behaves like Back and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A transfer is sent only when checkInput returns true; otherwise checkInput has already shown
     * the reason.
     */
    public void onTransferClick(View view){
        if(checkInput())
            transfer();
    }

    private void transfer() {
        HashMap<String, String> request = new HashMap<>();
        // Each value is trimmed and then encrypted on its own with Global.encrypt before it goes
        // into the request map under its key.
        request.put("retailer_id", Global.encrypt(retailer_id));
        request.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
        request.put("remark", Global.encrypt(txtRemark.getText().toString().trim()));
        new ServerRequest(this, this, URLPaths.RT_TO_RT_TRANSFER, request, this,true).execute();
    }

    @Override
    public void onBalanceResponse(String wallet1, String wallet2) {
        // Only the first wallet value is shown, and this displayed text is what checkInput parses
        // as the balance limit.
        tvWalletBalance.setText(wallet1);
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // When isError is set nothing happens here. A status other than "1" shows the message but
        // keeps the screen open for edits. Missing keys or invalid JSON end in the catch without
        // any toast.
        if(!isError){
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.INFORMATION, message);
                if(status.equals("1")){
                    // The result intent reaches the screen that started this one through its
                    // activity result.
                    setResult(RESULT_OK, new Intent(this, RTToRTTransfer.class));
                    finish();
                }
            }catch (Exception e){ e.printStackTrace(); }
        }
    }

    /**
     * Checks run in order and only the first failure is reported. Input "abc" parses to zero and
     * gives the amount error. Amount 500 against a balance of 250.00 gives the low-balance toast.
     * Amount 100 with a blank remark gives the remark error. BigDecimal comparison treats 100 and
     * 100.00 as equal, so that amount passes.
     */
    private Boolean checkInput(){
        Boolean result = true;

        BigDecimal amount;
        try{
            amount = new BigDecimal(txtAmount.getText().toString().trim());
        }catch (Exception e){
            amount = BigDecimal.ZERO;
        }

        BigDecimal balance;
        try{
            // If the balance text is not a number, for example before onBalanceResponse has set
            // it, the balance becomes zero and every positive amount fails as low balance.
            balance = new BigDecimal(tvWalletBalance.getText().toString().trim());
        }catch (Exception e){
            balance = BigDecimal.ZERO;
        }

        if(amount.compareTo(BigDecimal.ZERO)<=0){
            result = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        }else if(amount.compareTo(balance) == 1){
            result = false;
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.low_wallet_balance));
        }else if(txtRemark.getText().toString().trim().equals("")){
            result = false;
            txtRemark.setError(getResources().getString(R.string.please_enter_remark));
            txtRemark.requestFocus();
        }

        return result;
    }

    /**
     * Any failure while opening or decoding the stream is printed and yields null, and
     * setImageBitmap(null) then leaves ivPhoto with no image.
     */
    private class DownloadPhotoImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... param) {
            String photoURL = param[0];
            Bitmap photoImage = null;
            try {
                InputStream inputStream = FirebasePerfUrlConnection.openStream(new URL(photoURL));
                photoImage = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoImage;
        }

        @Override
        protected void onPostExecute(Bitmap logo) {
            super.onPostExecute(logo);
            ivPhoto.setImageBitmap(logo);
        }
    }
}
