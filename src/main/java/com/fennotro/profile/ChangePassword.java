/*
 * Lets the user change the account password. onChangePasswordClick runs checkInput over the
 * existing, new and confirm fields. If every check passes, it posts the trimmed, encrypted old and
 * new passwords to the change-password URL. onResponse handles the reply: status "1" shows the
 * server message, closes the screen and calls Global.logout, while any other status only shows the
 * message as an error.
 */
package com.fennotro.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements ServerResponseListener {
    TextInputEditText txtExistingPassword, txtNewPassword, txtConfirmPassword;
    Button btnChangePassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        txtExistingPassword = findViewById(R.id.txtExistingPassword);
        txtNewPassword = findViewById(R.id.txtNewPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        btnChangePassword = findViewById(R.id.btnChangePassword);
        // The button is passed to ClickGuard.guard right after binding, as on the PIN screen.
        ClickGuard.guard(btnChangePassword);
    }

    public void onChangePasswordClick(View view) {
        if(checkInput()){
            HashMap<String , String> postData = new HashMap<>();
            postData.put("old_password", Global.encrypt(txtExistingPassword.getText().toString().trim()));
            // The confirm field is only compared locally and is never sent.
            postData.put("new_password", Global.encrypt(txtNewPassword.getText().toString().trim()));

            ServerRequest request = new ServerRequest(this,this, URLPaths.CHANGE_PASSWORD_URL, postData, this, true);
            request.execute();
        }
    }

    /**
     * Checks run in this order and stop at the first failure: each empty field (existing, new,
     * confirm), then new against confirm, then new against existing, then length. Empty-field and
     * length failures mark the field, while the two comparison failures show a toast instead.
     * Example: existing "oldpass1" with new and confirm both "abc1234" passes both comparisons and
     * fails on length, since 7 < 8.
     */
    private Boolean checkInput() {
        if(txtExistingPassword.getText().toString().trim().equals("")){
            txtExistingPassword.setError(getResources().getString(R.string.please_enter_existing_password));
            txtExistingPassword.requestFocus();
            return false;
        }else if(txtNewPassword.getText().toString().trim().equals("")){
            txtNewPassword.setError(getResources().getString(R.string.please_enter_new_password));
            txtNewPassword.requestFocus();
            return false;
        }else if(txtConfirmPassword.getText().toString().trim().equals("")){
            txtConfirmPassword.setError(getResources().getString(R.string.please_enter_confirm_password));
            txtConfirmPassword.requestFocus();
            return false;
        }else if(!txtNewPassword.getText().toString().trim().equals(txtConfirmPassword.getText().toString().trim())){
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.new_password_and_confirm_password_do_not_match));
            return false;
        }else if(txtNewPassword.getText().toString().trim().equals(txtExistingPassword.getText().toString().trim())){
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.same_password));
            return false;
        }else if (txtNewPassword.getText().toString().trim().length() < 8) {
            txtNewPassword.setError(getResources().getString(R.string.new_password_validation));
            txtNewPassword.requestFocus();
            return false;
        } else{
            return true;
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if(!isError){
            try{
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");

                String message = responseObject.getString("message");
                if(status.equals("1")){
                    Global.showToast(this, ToastType.SUCCESS, message);
                    finish();
                    // Global.logout runs on every successful change, right after finish closes
                    // this screen.
                    Global.logout(this);
                }else{
                    Global.showToast(this, ToastType.ERROR, message);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
