/*
 * Shows four recharge help categories and, when one is tapped, opens HelpDetails with that
 * category's title and its answer lines. Each click listener builds a fresh list of eight string
 * resources, the last formatted with the app name. It wraps the list with a title in a
 * RechargeHelp and sends it under the extra key "Help". The frames share no state beyond the
 * activity, and once all listeners are attached every frame is passed to ClickGuard.guard. The
 * action bar's up arrow goes back.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.RechargeHelp;

import java.util.ArrayList;

public class HelpRecharge extends AppCompatActivity {

    /**
     * Each frame is one tappable category; all four are assigned in onCreate and only used there.
     */
    private FrameLayout prepaid_frame, postpaid_frame, dth_frame, landline_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_recharge);

        // Assumes the theme supplies an action bar: getSupportActionBar returns null otherwise,
        // and these three calls would throw.
        getSupportActionBar().setTitle(R.string.recharge);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        prepaid_frame = findViewById(R.id.prepaid_frame);
        postpaid_frame = findViewById(R.id.postpaid_frame);
        dth_frame = findViewById(R.id.dth_frame);
        landline_frame = findViewById(R.id.landline_frame);

        prepaid_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is rebuilt on every tap, so the strings are read from resources at
                // click time.
                ArrayList<String> ans = new ArrayList<>();

                // Order is kept by the list: the seven plain entries come first, and the entry
                // formatted with the app name always comes last.
                ans.add(getResources().getString(R.string.h1));
                ans.add(getResources().getString(R.string.h11));
                ans.add(getResources().getString(R.string.h12));
                ans.add(getResources().getString(R.string.h13));
                ans.add(getResources().getString(R.string.h14));
                ans.add(getResources().getString(R.string.h15));
                ans.add(getResources().getString(R.string.h16));
                // getString with an argument formats h10, inserting the app name into it.
                ans.add(getResources().getString(R.string.h10, getResources().getString(R.string.app_name)));

                RechargeHelp help = new RechargeHelp(getResources().getString(R.string.prepaid_mobile_recharge), ans);

                Intent intent = new Intent(HelpRecharge.this, HelpDetails.class);
                // putExtra accepts a RechargeHelp only if it is Parcelable or Serializable; all
                // four listeners use the same "Help" key.
                intent.putExtra("Help", help);
                startActivity(intent);
            }
        });

        // Same steps as the prepaid listener, using the h4 group of strings and the postpaid
        // title.
        postpaid_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> ans = new ArrayList<>();

                ans.add(getResources().getString(R.string.h4));
                ans.add(getResources().getString(R.string.h41));
                ans.add(getResources().getString(R.string.h42));
                ans.add(getResources().getString(R.string.h43));
                ans.add(getResources().getString(R.string.h44));
                ans.add(getResources().getString(R.string.h45));
                ans.add(getResources().getString(R.string.h46));
                ans.add(getResources().getString(R.string.h40, getResources().getString(R.string.app_name)));

                RechargeHelp help = new RechargeHelp(getResources().getString(R.string.postpaid_mobile_recharge), ans);

                Intent intent = new Intent(HelpRecharge.this, HelpDetails.class);
                intent.putExtra("Help", help);
                startActivity(intent);
            }
        });

        // Same steps again, with the h2 group and the DTH title.
        dth_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> ans = new ArrayList<>();

                ans.add(getResources().getString(R.string.h2));
                ans.add(getResources().getString(R.string.h21));
                ans.add(getResources().getString(R.string.h22));
                ans.add(getResources().getString(R.string.h23));
                ans.add(getResources().getString(R.string.h24));
                ans.add(getResources().getString(R.string.h25));
                ans.add(getResources().getString(R.string.h26));
                ans.add(getResources().getString(R.string.h20, getResources().getString(R.string.app_name)));

                RechargeHelp help = new RechargeHelp(getResources().getString(R.string.dth_recharge), ans);

                Intent intent = new Intent(HelpRecharge.this, HelpDetails.class);
                intent.putExtra("Help", help);
                startActivity(intent);
            }
        });

        // Same steps again, with the h5 group and the landline bill title.
        landline_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> ans = new ArrayList<>();

                ans.add(getResources().getString(R.string.h5));
                ans.add(getResources().getString(R.string.h51));
                ans.add(getResources().getString(R.string.h52));
                ans.add(getResources().getString(R.string.h53));
                ans.add(getResources().getString(R.string.h54));
                ans.add(getResources().getString(R.string.h55));
                ans.add(getResources().getString(R.string.h56));
                ans.add(getResources().getString(R.string.h50, getResources().getString(R.string.app_name)));

                RechargeHelp help = new RechargeHelp(getResources().getString(R.string.landline_bill), ans);

                Intent intent = new Intent(HelpRecharge.this, HelpDetails.class);
                intent.putExtra("Help", help);
                startActivity(intent);
            }
        });

        // Called only after every listener is set, and covers all four frames.
        ClickGuard.guard(prepaid_frame, postpaid_frame, dth_frame, landline_frame);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the up arrow like back, then returns whatever the superclass reports.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
