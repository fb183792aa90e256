/*
 * Asks the server to start PIN recovery for the current session and reports the outcome. One
 * button sends a FORGOT_PIN request with no parameters, and the reply comes back through
 * onResponse. On success, the screen closes back to where it was opened from.
 */
package com.fennotro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgotPIN extends AppCompatActivity implements ServerResponseListener {

    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pin);

        btnContinue = findViewById(R.id.btnContinue);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is empty, so the request carries nothing this screen collects.
                HashMap<String, String> params = new HashMap<>();
                ServerRequest request = new ServerRequest(ForgotPIN.this, ForgotPIN.this, URLPaths.FORGOT_PIN, params, ForgotPIN.this, true);
                request.execute();
            }
        });
    }

    @Override
    public void onResponse(String json, boolean isError) {
        // "message" is read before "status", so a reply missing either key throws and is only
        // printed, with no toast. Only status "1" counts as success; it shows the server's message
        // and calls onBackPressed, which finishes this screen.
        if (!isError) {
            try {
                JSONObject response = new JSONObject(json);
                String message = response.getString("message");
                if (response.getString("status").equals("1")) {
                    Global.showToast(this, ToastType.SUCCESS, message);
                    onBackPressed();
                } else {
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
