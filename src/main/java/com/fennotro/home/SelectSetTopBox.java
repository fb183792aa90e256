/*
 * Shows the set-top boxes for the operator given in the "OperatorID" extra and returns the one the
 * user picks. The operator id is passed through Global.encrypt and sent to the server, and the
 * bare JSON array in the reply is parsed into SetTopBox holders kept in setTopBoxList. Search text
 * filters that list by a case-insensitive substring of the name, and each filter pass builds a new
 * adapter. A tapped row puts its name and id into a result intent and finishes.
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
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectSetTopBox extends AppCompatActivity implements ServerResponseListener {

    SearchView txtSearch;
    ListView lvSetTopBox;
    /**
     * Full, unfiltered list; each successful response replaces it, and the search filter reads
     * from it.
     */
    ArrayList<SetTopBox> setTopBoxList = new ArrayList<>();
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_set_top_box);
        getSupportActionBar().setTitle(R.string.select_settop_box);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvSetTopBox = findViewById(R.id.lvSetTopBox);
        empty_view = findViewById(R.id.empty_view);

        // Tapping anywhere on the search view expands it for typing.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtSearch.onActionViewExpanded();
            }
        });

        Intent intent = getIntent();
        // Without the extra no request is made, so the list only gets an adapter once the user
        // types in the search box.
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("operator_id", Global.encrypt(intent.getStringExtra("OperatorID")));
            ServerRequest request = new ServerRequest(this, this, URLPaths.DTH_SETTOP_BOX, hashMap, this, true);
            request.execute();
        }

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query restores the full list; otherwise both sides are lowercased, so
                // "hd" matches a name containing "HD".
                if (newText.length() > 0) {
                    ArrayList<SetTopBox> settopboxList = new ArrayList<>();
                    for (int i = 0; i < setTopBoxList.size(); i++) {
                        SetTopBox setTopBox = setTopBoxList.get(i);
                        if (setTopBox.name.toLowerCase().contains(newText.toLowerCase())) {
                            settopboxList.add(setTopBox);
                        }
                    }
                    setupListView(settopboxList);
                } else {
                    setupListView(setTopBoxList);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error responses are ignored, so any earlier list stays on screen.
        if (!isError) {
            // A new list per response keeps repeated replies from adding duplicates.
            setTopBoxList = new ArrayList<>();
            try {
                // This endpoint's reply is parsed as a plain array with no status wrapper; entries
                // parsed before an exception are still shown.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    String description = jsonObject.getString("description");
                    SetTopBox setTopBox = new SetTopBox(id, name, description);
                    setTopBoxList.add(setTopBox);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupListView(setTopBoxList);
        }
    }

    /**
     * Each call replaces the adapter rather than filtering it; the empty view shows when the given
     * list, for example a filter with no match, has no entries.
     */
    private void setupListView(ArrayList<SetTopBox> list) {
        SetTopBoxAdapter adapter = new SetTopBoxAdapter(this, R.layout.set_top_box_view, list);
        lvSetTopBox.setAdapter(adapter);
        lvSetTopBox.setEmptyView(empty_view);
    }

    private class SetTopBoxAdapter extends ArrayAdapter<SetTopBox> {

        private Context context;
        private int resource;
        private ArrayList<SetTopBox> list;

        public SetTopBoxAdapter(@NonNull Context context, int resource, @NonNull ArrayList<SetTopBox> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            list = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(resource, null);

            TextView txtState = view.findViewById(R.id.tvName);
            TextView tvDescription = view.findViewById(R.id.tvDescription);

            SetTopBox setTopBox = list.get(position);
            txtState.setText(setTopBox.name);
            tvDescription.setText(setTopBox.description);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent only carries result extras for the caller through setResult; it
                    // is not started here.
                    Intent intent = new Intent(context, Service.class);
                    intent.putExtra("Name", setTopBox.name);
                    intent.putExtra("BoxID", setTopBox.id);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            });
            ClickGuard.guard(view);
            return view;
        }
    }

    /**
     * Plain holder; the enclosing activity reads its private fields directly, which Java allows
     * inside the same outer class.
     */
    private class SetTopBox {
        private String id;
        private String name;
        private String description;

        public SetTopBox(String id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }
    }
}
