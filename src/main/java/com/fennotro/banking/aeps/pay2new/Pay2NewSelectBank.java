/*
 * Lets the user pick a bank from a list passed in by the caller and returns the choice as an
 * activity result. onCreate reads the bankList extra and shows it, and each change to the search
 * text rebuilds the list through setupListView from the full bankList. The inner BankAdapter draws
 * one row per bank; tapping a row puts that bank in the result intent under the key Bank, sets
 * RESULT_OK and closes the screen.
 */
package com.fennotro.banking.aeps.pay2new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.data.InstantPayBank;
import com.fennotro.data.ClickGuard;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class Pay2NewSelectBank extends AppCompatActivity {

    SearchView txtSearch;
    ListView lvBank;
    private RelativeLayout empty_view;

    /**
     * The complete, unfiltered list; the search filter always starts from this list, so clearing
     * the query restores every bank.
     */
    ArrayList<InstantPayBank> bankList;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_select_bank);

        bankList = new ArrayList<>();

        getSupportActionBar().setTitle(R.string.select_bank);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvBank = findViewById(R.id.lvBank);
        empty_view = findViewById(R.id.empty_view);

        // Tapping anywhere on the search view expands it for typing, not only tapping its icon.
        txtSearch.setOnClickListener(v -> txtSearch.onActionViewExpanded());

        Intent intent = getIntent();
        // Without a BankList extra the list stays empty and nothing is shown until typing, which
        // then matches nothing.
        if (intent.hasExtra("BankList")) {
            bankList = (ArrayList<InstantPayBank>) intent.getSerializableExtra("BankList");
            setupListView(bankList);
        }

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Keeps banks whose name contains the query, ignoring case, so "sbi" matches "SBI
                // Bank"; an empty query shows the whole list again.
                if (newText.length() > 0) {
                    ArrayList<InstantPayBank> bank = new ArrayList<>();
                    for (int i = 0; i < bankList.size(); i++) {
                        InstantPayBank bank1 = bankList.get(i);
                        if ((bank1.getBank_name().toLowerCase()).contains(newText.toLowerCase())) {
                            bank.add(bank1);
                        }
                    }
                    setupListView(bank);
                } else {
                    setupListView(bankList);
                }
                // Returning false leaves any further handling of the query to the SearchView.
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds a fresh adapter for each list passed in, and sets empty_view to show whenever that
     * list has no items.
     */
    private void setupListView(ArrayList<InstantPayBank> bankList) {
        BankAdapter bankAdapter = new BankAdapter(this, R.layout.circle_view, bankList);
        lvBank.setAdapter(bankAdapter);
        lvBank.setEmptyView(empty_view);
    }

    private class BankAdapter extends ArrayAdapter<InstantPayBank> {

        private Context context;
        private int resource;
        private ArrayList<InstantPayBank> bankList;

        public BankAdapter(@NonNull Context context, int resource, @NonNull ArrayList<InstantPayBank> bankList) {
            super(context, resource, bankList);
            this.context = context;
            this.resource = resource;
            this.bankList = bankList;
        }

        @NonNull
        @NotNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull @NotNull ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored, so rows are
            // never recycled.
            View listItem = LayoutInflater.from(context).inflate(resource, null);
            TextView tvCircle = listItem.findViewById(R.id.tvCircle);

            InstantPayBank bank = bankList.get(position);
            tvCircle.setText(bank.getBank_name());

            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is only the result data: setResult hands it back to whichever
                    // activity started this one, and finish closes this screen.
                    Intent intent1 = new Intent(Pay2NewSelectBank.this, Pay2NewAEPSActivity.class);
                    intent1.putExtra("Bank", bank);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
            });

            ClickGuard.guard(listItem);

            return listItem;
        }
    }
}
