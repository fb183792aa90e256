/*
 * Shows a searchable list of DTH box packages handed over by the caller and returns the chosen
 * package's details. The list comes from the "PackageList" extra. Typing filters it by package
 * name, and each change rebuilds the adapter. Tapping a row sends back name, amount, key and
 * description with RESULT_OK and closes the screen.
 */
package com.fennotro.home;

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
import com.fennotro.data.ClickGuard;
import com.fennotro.data.DTHBoxPackage;

import java.util.ArrayList;

public class SelectDTHBoxPackage extends AppCompatActivity {

    ListView lvPackage;
    SearchView txtSearch;
    ArrayList<DTHBoxPackage> packageList = new ArrayList<>();
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_dthbox_package);

        getSupportActionBar().setTitle(R.string.select_package);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvPackage = findViewById(R.id.lvPackage);
        empty_view = findViewById(R.id.empty_view);

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSearch.onActionViewExpanded();
            }
        });

        // Without the "PackageList" extra the list stays empty and no adapter is set until the
        // user types.
        Intent intent = getIntent();
        if(intent.hasExtra("PackageList")) {
            // Unchecked cast: the extra must be an ArrayList of DTHBoxPackage, or a
            // ClassCastException is thrown.
            packageList = (ArrayList<DTHBoxPackage>) intent.getSerializableExtra("PackageList");
            setupListView(packageList);
        }

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring test on the name only; description and amount are not
                // searched. Clearing the text shows the whole list again.
                if(newText.length() > 0) {
                    ArrayList<DTHBoxPackage> packages = new ArrayList<>();
                    for(int i = 0; i < packageList.size(); i++) {
                        DTHBoxPackage dthBoxPackage = packageList.get(i);
                        if(dthBoxPackage.getName().toLowerCase().contains(newText.toLowerCase())) {
                            packages.add(dthBoxPackage);
                        }
                    }
                    setupListView(packages);
                } else {
                    setupListView(packageList);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen with no result set.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The parameter shadows the field, so this shows whatever list is passed, full or filtered,
     * through a new adapter.
     */
    private void setupListView(ArrayList<DTHBoxPackage> packageList) {
        ListAdapter adapter = new ListAdapter(SelectDTHBoxPackage.this, R.layout.dth_box_package_view, packageList);
        lvPackage.setAdapter(adapter);
        lvPackage.setEmptyView(empty_view);
    }

    /**
     * Keeps its own reference to the list it was built with and reads rows from it by position.
     */
    private class ListAdapter extends ArrayAdapter<DTHBoxPackage> {

        private Context context;
        private int resource;
        private ArrayList<DTHBoxPackage> list;

        public ListAdapter(Context context, int resource, ArrayList<DTHBoxPackage> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh row is inflated for every position; convertView is never reused.
            View view = inflater.inflate(resource, null);

            TextView name = view.findViewById(R.id.tvName);
            TextView description = view.findViewById(R.id.tvDescription);
            TextView amount = view.findViewById(R.id.tvAmount);

            final DTHBoxPackage dthBoxPackage = list.get(position);
            name.setText(dthBoxPackage.getName());
            description.setText(dthBoxPackage.getDescription());
            // Name, description and amount are shown in the row; the key is not displayed but is
            // returned on tap.
            amount.setText(dthBoxPackage.getAmount());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Service.class only addresses the result intent; the four extras go back to
                    // the caller through setResult, and nothing is started.
                    Intent intent = new Intent(context, Service.class);
                    intent.putExtra("Name", dthBoxPackage.getName());
                    intent.putExtra("Amount", dthBoxPackage.getAmount());
                    intent.putExtra("Key", dthBoxPackage.getKey());
                    intent.putExtra("Description", dthBoxPackage.getDescription());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            ClickGuard.guard(view);

            return view;
        }
    }
}
