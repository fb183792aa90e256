/*
 * Shows a confirmation screen after the mobile number is verified and, on Next, carries the mobile
 * number and referral code forward to CustomerEmailVerification, closing itself.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.ClickGuard;

public class MobileNumberVerified extends AppCompatActivity {

    private Button btnNext;

    private String MobileNumber = "";
    private String refer_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_verified);
        // ClickGuard wraps the Next button, and the field is assigned in the same expression.
        ClickGuard.guard(btnNext = findViewById(R.id.btnNext));

        Intent intent = getIntent();
        // Both extras are required; if either is missing, empty strings are passed on to the next
        // screen.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            refer_code = intent.getStringExtra("ReferCode");
        }
    }

    public void onNextClick(View view) {
        Intent intent = new Intent(MobileNumberVerified.this, CustomerEmailVerification.class);
        intent.putExtra("MobileNumber", MobileNumber);
        intent.putExtra("ReferCode", refer_code);
        startActivity(intent);
        // finish keeps this screen out of the back stack once the user moves on.
        finish();
    }

}
