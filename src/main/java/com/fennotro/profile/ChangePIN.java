/*
 * Lets the user change a PIN. onCreate binds the two PIN fields and the button, and
 * onChangePINClick runs checkInput. When every check passes, it posts both encrypted PINs to the
 * change-PIN URL with this activity as the ServerResponseListener. onResponse then reads the
 * reply's status and message: status "1" shows the message and closes the screen, and any other
 * status shows it as an error and keeps the screen open.
 */
package com.fennotro.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePIN extends AppCompatActivity implements ServerResponseListener {
    EditText txtExistingPIN, txtNewPIN;
    Button btnChangePIN;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        txtExistingPIN = findViewById(R.id.txtExistingPIN);
        txtNewPIN = findViewById(R.id.txtNewPIN);
        btnChangePIN = findViewById(R.id.btnChangePIN);
        // The button is handed to ClickGuard.guard before any click can arrive; how clicks are
        // then treated is defined there.
        ClickGuard.guard(btnChangePIN);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back action first so the up arrow acts like the system back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onChangePINClick(View view) {
        if(checkInput()){
            HashMap<String , String> postData = new HashMap<>();
            // Values are trimmed before encryption, as checkInput trimmed them, so what was
            // validated is what gets sent.
            postData.put("old_pin", Global.encrypt(txtExistingPIN.getText().toString().trim()));
            postData.put("new_pin", Global.encrypt(txtNewPIN.getText().toString().trim()));

            ServerRequest request = new ServerRequest(this,this, URLPaths.CHANGE_PIN_URL, postData, this, true);
            request.execute();
        }
    }

    /**
     * Checks stop at the first failure, so only one field shows an error at a time. Trimmed text
     * is compared, so "1234" and " 1234 " count as the same PIN and fail the third check.
     */
    private Boolean checkInput() {
        if(txtExistingPIN.getText().toString().trim().equals("")){
            txtExistingPIN.setError(getResources().getString(R.string.please_enter_existing_PIN));
            txtExistingPIN.requestFocus();
            return false;
        }else if(txtNewPIN.getText().toString().trim().equals("")){
            txtNewPIN.setError(getResources().getString(R.string.please_enter_new_PIN));
            txtNewPIN.requestFocus();
            return false;
        }else if(txtExistingPIN.getText().toString().trim().equals(txtNewPIN.getText().toString().trim())){
            txtNewPIN.setError(getResources().getString(R.string.old_and_new_security_access_pin_cannot_be_same));
            txtNewPIN.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // A request flagged as an error is ignored here, and bad JSON or missing keys are only
        // logged, so the screen stays open.
        if(!isError){
            try{
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");

                String message = responseObject.getString("message");
                if(status.equals("1")){
                    Global.showToast(this, ToastType.SUCCESS, message);
                    finish();
                }else{
                    Global.showToast(this, ToastType.ERROR, message);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
