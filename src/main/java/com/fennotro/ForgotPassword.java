/*
 * Sets a new password for the mobile number passed in the launch intent. The two fields are
 * checked in onSetPasswordClick, and the password is then sent with the number to SET_PASSWORD,
 * with the reply handled in onResponse. After success, any saved login (username/password, or the
 * email/pass pair in the second preferences file) triggers Global.logout; otherwise the screen
 * just finishes.
 */
package com.fennotro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements ServerResponseListener {

    EditText txtNewPassword, txtConfirmPassword;
    Button btnSetPassword;

    /**
     * Stays empty when the launch intent lacks "MobileNumber", and that empty value is still
     * encrypted and sent.
     */
    private String MobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        txtNewPassword = findViewById(R.id.txtNewPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        btnSetPassword = findViewById(R.id.btnSetPassword);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
        }

        ClickGuard.guard(btnSetPassword);
    }

    /**
     * Checks run in order and stop at the first failure: empty new, empty confirm, mismatch, then
     * length under 8, all after trimming. For example, "abc123" in both fields passes the match
     * test but fails on length, since 6 < 8. A mismatch shows only a toast, without moving focus.
     */
    private Boolean checkInput() {

        Boolean valid = false;
        if (txtNewPassword.getText().toString().trim().equals("")) {

            txtNewPassword.setError(getResources().getString(R.string.please_enter_new_password));
            txtNewPassword.requestFocus();

        } else if (txtConfirmPassword.getText().toString().trim().equals("")) {

            txtConfirmPassword.setError(getResources().getString(R.string.please_enter_confirm_password));
            txtConfirmPassword.requestFocus();

        } else if (!txtNewPassword.getText().toString().trim().equals(txtConfirmPassword.getText().toString().trim())) {

            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.new_password_and_confirm_password_do_not_match));

        } else if (txtNewPassword.getText().toString().trim().length() < 8) {

            txtNewPassword.setError(getResources().getString(R.string.new_password_validation));
            txtNewPassword.requestFocus();

        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public void onResponse(String json, boolean isError) {
        if (!isError) {
            try {
                JSONObject response = new JSONObject(json);
                String status = response.getString("status");
                String message = response.getString("message");
                // Any status other than "1" shows the server's message and keeps the screen open
                // for another try.
                if (status.equals("1")) {

                    Global.showToast(this, ToastType.SUCCESS, message);

                    SharedPreferences loginPref = getSharedPreferences("login_pref", MODE_PRIVATE);
                    SharedPreferences googleLoginPref = getSharedPreferences("google_login_pref", MODE_PRIVATE);

                    // Either saved credential set forces Global.logout, so the stored old password
                    // is not reused. When neither set is stored in full, the screen only finishes.
                    if (loginPref.contains("username") && loginPref.contains("password")) {
                        Global.logout(ForgotPassword.this);
                    } else if (googleLoginPref.contains("email") && googleLoginPref.contains("pass")) {
                        Global.logout(ForgotPassword.this);
                    } else {
                        finish();
                    }
                } else {
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onSetPasswordClick(View view) {
        // Both values are trimmed before Global.encrypt, matching the trimmed comparison in
        // checkInput.
        if (checkInput()) {

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", Global.encrypt(MobileNumber));
            params.put("new_password", Global.encrypt(txtNewPassword.getText().toString().trim()));

            ServerRequest request = new ServerRequest(ForgotPassword.this, ForgotPassword.this, URLPaths.SET_PASSWORD, params, ForgotPassword.this, true);
            request.execute();
        }
    }

}
