/*
 * Shows a list of frequently asked questions. Each question string and its answer lines come from
 * string resources and are wrapped together in a RechargeHelp. The full list is handed to a
 * RechargeAdapter bound to the ListView. Only the fifth answer is formatted, with the app name
 * filled into it.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.RechargeAdapter;
import com.fennotro.data.RechargeHelp;

import java.util.ArrayList;

public class FAQ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        getSupportActionBar().setTitle(R.string.faq);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView faqListView = findViewById(R.id.lvFAQ);

        // Each entry is a question with one or more answer lines
        ArrayList<RechargeHelp> faqList = new ArrayList<>();

        ArrayList<String> listItems;

        // A new list is created for each question instead of clearing the old one, because the
        // previous list has already been passed to a RechargeHelp.
        listItems = new ArrayList<>();
        listItems.add(getResources().getString(R.string.a11));
        listItems.add(getResources().getString(R.string.a12));
        listItems.add(getResources().getString(R.string.a13));
        faqList.add(new RechargeHelp(getResources().getString(R.string.q1), listItems));

        listItems = new ArrayList<>();
        listItems.add(getResources().getString(R.string.a2));
        faqList.add(new RechargeHelp(getResources().getString(R.string.q2), listItems));

        listItems = new ArrayList<>();
        listItems.add(getResources().getString(R.string.a3));
        faqList.add(new RechargeHelp(getResources().getString(R.string.q3), listItems));

        listItems = new ArrayList<>();
        listItems.add(getResources().getString(R.string.a4));
        faqList.add(new RechargeHelp(getResources().getString(R.string.q4), listItems));

        listItems = new ArrayList<>();
        // a5 is a format string, and the app name fills its placeholder.
        listItems.add(getResources().getString(R.string.a5, getResources().getString(R.string.app_name)));
        faqList.add(new RechargeHelp(getResources().getString(R.string.q5), listItems));

        listItems = new ArrayList<>();
        listItems.add(getResources().getString(R.string.a6));
        faqList.add(new RechargeHelp(getResources().getString(R.string.q6), listItems));

        RechargeAdapter faqAdapter = new RechargeAdapter(this,R.layout.list_item_help,faqList);
        faqListView.setAdapter(faqAdapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the back action, which leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
