/*
 * Bill payment help menu that builds the help text for a chosen category and hands it to
 * HelpDetails. Each frame's click listener gathers string resources into a list, wraps the list
 * with a title in a RechargeHelp, and sends it as the "Help" extra. HelpDetails reads the first
 * entry as the header, the last as the footer and everything between as steps, so the order in
 * which entries are added here is the order shown.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.RechargeHelp;

import java.util.ArrayList;

public class HelpBillPayment extends AppCompatActivity {
    private FrameLayout electricity_frame, insurance_frame;
    private TextView tvHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_bill_payment);

        getSupportActionBar().setTitle(R.string.bill_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        electricity_frame = findViewById(R.id.electricity_frame);
        insurance_frame = findViewById(R.id.insurance_frame);
        tvHelp = findViewById(R.id.tvHelp);


        electricity_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is built on each click from the current resources. Entry order is
                // header h6, steps h61 to h67, then footer h60 formatted with the app name.
                ArrayList<String> ElectricityList = new ArrayList<>();
                ElectricityList.add(getResources().getString(R.string.h6));
                ElectricityList.add(getResources().getString(R.string.h61));
                ElectricityList.add(getResources().getString(R.string.h62));
                ElectricityList.add(getResources().getString(R.string.h63));
                ElectricityList.add(getResources().getString(R.string.h64));
                ElectricityList.add(getResources().getString(R.string.h65));
                ElectricityList.add(getResources().getString(R.string.h66));
                ElectricityList.add(getResources().getString(R.string.h67));
                ElectricityList.add(getResources().getString(R.string.h60, getResources().getString(R.string.app_name)));

                RechargeHelp help = new RechargeHelp(getResources().getString(R.string.electricity), ElectricityList);
                Intent intent = new Intent(HelpBillPayment.this, HelpDetails.class);
                intent.putExtra("Help", help);
                startActivity(intent);
            }
        });

        insurance_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same layout as the electricity list: header h7, six steps h71
                // to h76, and footer h70 with the app name inserted.
                ArrayList<String> InsuranceList = new ArrayList<>();
                InsuranceList.add(getResources().getString(R.string.h7));
                InsuranceList.add(getResources().getString(R.string.h71));
                InsuranceList.add(getResources().getString(R.string.h72));
                InsuranceList.add(getResources().getString(R.string.h73));
                InsuranceList.add(getResources().getString(R.string.h74));
                InsuranceList.add(getResources().getString(R.string.h75));
                InsuranceList.add(getResources().getString(R.string.h76));
                InsuranceList.add(getResources().getString(R.string.h70, getResources().getString(R.string.app_name)));

                RechargeHelp help = new RechargeHelp(getResources().getString(R.string.insurance), InsuranceList);
                Intent intent = new Intent(HelpBillPayment.this, HelpDetails.class);
                intent.putExtra("Help", help);
                startActivity(intent);
            }
        });

        // The help text below the frames is static and is set once here.
        String str = getResources().getString(R.string.help_str);
        tvHelp.setText(str);
        ClickGuard.guard(electricity_frame, insurance_frame);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
