/*
 * Help menu screen. Tapping the recharge frame opens HelpRecharge, and tapping the bill payment
 * frame opens HelpBillPayment, each as a new activity on top of this one. Both frames are passed
 * to ClickGuard.guard after their listeners are set.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;

public class Help extends AppCompatActivity {

    private FrameLayout recharge_frame, bill_payment_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        getSupportActionBar().setTitle(R.string.help);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recharge_frame = findViewById(R.id.recharge_frame);
        bill_payment_frame = findViewById(R.id.bill_payment_frame);

        recharge_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Help.this, HelpRecharge.class);
                startActivity(intent);
            }
        });

        bill_payment_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Help.this, HelpBillPayment.class);
                startActivity(intent);
            }
        });

        ClickGuard.guard(recharge_frame, bill_payment_frame);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow closes the screen the same way the back button does, before
        // the default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
