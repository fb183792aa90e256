/*
 * Moves an amount from the settlement balance into another wallet, chosen by the SettlementType
 * extra that also sets the title. The flow validates the amount, asks for confirmation in a
 * bottom-sheet dialog, gets PIN confirmation from EnterPIN, then posts the amount and type to the
 * settlement endpoint and shows the server's message. The amount is read from the field again when
 * the PIN result arrives, so the field's current text is what gets sent.
 */
package com.fennotro.banking.aeps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.EnterPIN;
import com.fennotro.R;
import com.fennotro.banking.aeps.data.SettlementType;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class SettlementTransfer extends AppCompatActivity implements ServerResponseListener
{
    private EditText txtAmount;
    private Button btnTransfer;

    /**
     * Stays 0 when no extra is passed and is sent as the transfer_type value.
     */
    private Integer SETTLEMENT_TYPE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_transfer);
        getSupportActionBar().setTitle(R.string.transfer_to_main_wallet);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtAmount = findViewById(R.id.txtAmount);
        btnTransfer = findViewById(R.id.btnTransfer);

        Intent intent = getIntent();
        if(intent.hasExtra("SettlementType")) {
            SETTLEMENT_TYPE = intent.getIntExtra("SettlementType", 0);
            // Any value other than RECHARGE_WALLET gets the other title.
            if(SETTLEMENT_TYPE.compareTo(SettlementType.RECHARGE_WALLET) == 0)
                getSupportActionBar().setTitle(R.string.transfer_to_main_wallet);
            else
                getSupportActionBar().setTitle(R.string.transfer_to_dmt_wallet);
        }
        ClickGuard.guard(btnTransfer);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Accepts only amounts strictly above zero, since compareTo(...) < 1 means less than or equal.
     * Example: "0", "-3" and "abc" (which falls back to zero) are rejected, while "0.01" passes.
     * BigDecimal keeps the typed decimal exactly.
     */
    private Boolean checkInput(){
        Boolean flag;
        BigDecimal amount;
        try {
            amount = new BigDecimal(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(BigDecimal.ZERO)<1) {
            flag = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        } else
            flag = true;
        return flag;
    }

    public void onTransferClick(View view) {
        if (checkInput()) {
            // The dialog reuses the action bar title, so it names the wallet chosen in onCreate.
            BottomSheetMaterialDialog mDialog = new BottomSheetMaterialDialog.Builder(this)
                    .setTitle(getSupportActionBar().getTitle().toString())
                    .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_transfer))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            dialogInterface.dismiss();
                            Intent intent = new Intent(SettlementTransfer.this, EnterPIN.class);
                            intent.putExtra("isWalletSettlement", true);
                            // This request code must match the one checked in onActivityResult.
                            startActivityForResult(intent, 9874);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    })
                    .build();

            mDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only on this request code, RESULT_OK and a non-null result intent, and then
        // only if its Status extra is true. A cancelled or failed PIN step sends nothing.
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null){
            if(data.getBooleanExtra("Status", false) == true) {
                HashMap<String, String> postData = new HashMap<>();
                postData.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
                postData.put("transfer_type", Global.encrypt(SETTLEMENT_TYPE.toString()));

                String url = URLPaths.AEPS_RECHARGE_SETTLEMENT;

                ServerRequest request = new ServerRequest(this, this, url, postData, this, true);
                request.execute();
            }
        }
    }

    @Override
    public void onResponse(String response, boolean isError)
    {
        // Error responses are not handled here. On status "1" the success message shows and the
        // screen closes; otherwise the message shows as an error and the form stays open for
        // another try. A missing status or message key throws and the exception is only printed.
        if(!isError)
        {
            try
            {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = object.getString("message");

                if(status.equals("1"))
                {
                    Global.showToast(this, ToastType.SUCCESS, message);
                    finish();
                }
                else
                {
                    Global.showToast(this, ToastType.ERROR, message);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
