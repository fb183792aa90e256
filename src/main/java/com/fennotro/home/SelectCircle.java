/*
 * Shows a searchable list of circles handed over by the caller and returns the chosen circle's id
 * and name. The list comes from the "CircleList" extra and is filtered by name as the user types.
 * Each filter change builds a new adapter, and tapping a row sets RESULT_OK and closes the screen.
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
import com.fennotro.data.Circle;
import com.fennotro.data.ClickGuard;

import java.util.ArrayList;

public class SelectCircle extends AppCompatActivity {

    ListView lvCircle;
    SearchView txtSearch;
    ArrayList<Circle> circleList = new ArrayList<>();
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_circle);

        getSupportActionBar().setTitle(R.string.select_circle);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvCircle = findViewById(R.id.lvCircle);
        empty_view = findViewById(R.id.empty_view);

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSearch.onActionViewExpanded();
            }
        });

        // Without the "CircleList" extra the list stays empty and no adapter is set until the user
        // types.
        Intent intent = getIntent();
        if(intent.hasExtra("CircleList")) {
            // Unchecked cast: the extra must be an ArrayList of Circle, or a ClassCastException is
            // thrown here.
            circleList = (ArrayList<Circle>) intent.getSerializableExtra("CircleList");
            setupListView(circleList);
        }

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring test on the name only; the id is not searched. Empty
                // text restores the full list.
                if(newText.length() > 0) {
                    ArrayList<Circle> circles = new ArrayList<>();
                    for(int i = 0; i < circleList.size(); i++) {
                        Circle circle = circleList.get(i);
                        if(circle.getCircle_name().toLowerCase().contains(newText.toLowerCase())) {
                            circles.add(circle);
                        }
                    }
                    setupListView(circles);
                } else {
                    setupListView(circleList);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen with no result, so the caller sees a cancel.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A new adapter is made on each call; the empty view shows when the given list has no entries.
     */
    private void setupListView(ArrayList<Circle> circles) {
        CircleAdapter adapter = new CircleAdapter(SelectCircle.this, R.layout.circle_view, circles);
        lvCircle.setAdapter(adapter);
        lvCircle.setEmptyView(empty_view);
    }

    /**
     * Keeps its own reference to the list it was given and reads rows from it by position.
     */
    private class CircleAdapter extends ArrayAdapter<Circle> {

        private Context context;
        private int resource;
        private ArrayList<Circle> circleList;

        public CircleAdapter(Context context, int resource, ArrayList<Circle> circleList) {
            super(context, resource, circleList);
            this.context = context;
            this.resource = resource;
            this.circleList = circleList;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates a fresh row for every position; convertView is not reused.
            View view = inflater.inflate(resource, null);

            TextView tvCircle = view.findViewById(R.id.tvCircle);

            final Circle circle = circleList.get(position);
            tvCircle.setText(circle.getCircle_name());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent only carries the result: "CircleID" and "CircleName" go back to
                    // the caller through setResult, and Service is not started.
                    Intent intent = new Intent(context, Service.class);
                    intent.putExtra("CircleID", circle.getCircle_id());
                    intent.putExtra("CircleName", circle.getCircle_name());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            ClickGuard.guard(view);

            return view;
        }
    }
}
