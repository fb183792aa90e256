/*
 * Loads the list of states from the server and shows them in a list that search text filters by a
 * case-insensitive substring of the state name. A tapped state opens SelectOperator with the
 * ServiceStatus, the state id and the changeOperator flag. When the flag is set, the operator
 * screen is started for a result under request code 8888. Its OperatorID and OperatorName are then
 * passed on as this activity's own result before it finishes, so the choice is relayed back to
 * whoever opened this screen. Without the flag, the operator screen is started normally and this
 * screen stays open.
 */
package com.fennotro.home;

import android.app.Activity;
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
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.State;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectState extends AppCompatActivity implements ServerResponseListener {

    SearchView txtSearch;
    ListView lvState;
    private RelativeLayout empty_view;
    ArrayList<State> stateList = new ArrayList<>();
    /**
     * Stays null when no ServiceStatus extra is given; it is still forwarded to the operator
     * screen.
     */
    private ServiceStatus serviceStatus = null;
    /**
     * Read only when a ServiceStatus extra is also present; otherwise it stays false.
     */
    private Boolean changeOperator = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        getSupportActionBar().setTitle(R.string.select_state);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvState = findViewById(R.id.lvState);
        empty_view = findViewById(R.id.empty_view);
        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceStatus) intent.getSerializableExtra("ServiceStatus");
            if (intent.hasExtra("changeOperator")) {
                changeOperator = intent.getBooleanExtra("changeOperator", false);
            }
        }

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtSearch.onActionViewExpanded();
            }
        });

        // The state list request sends no parameters.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_STATES, hashMap, this, true);
        request.execute();

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query shows the full list; otherwise a state is kept when its
                // lowercased name contains the lowercased text.
                if (newText.length() > 0) {
                    ArrayList<State> newStateList = new ArrayList<>();
                    for (int i = 0; i < stateList.size(); i++) {
                        State state = stateList.get(i);
                        if (state.getState_name().toLowerCase().contains(newText.toLowerCase())) {
                            newStateList.add(state);
                        }
                    }
                    setupListView(newStateList);
                } else {
                    setupListView(stateList);
                }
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
     * The parameter hides the field of the same name, so the adapter shows whichever list is
     * passed, full or filtered.
     */
    private void setupListView(ArrayList<State> stateList) {
        StateAdapter adapter = new StateAdapter(SelectState.this, R.layout.state_view, stateList);
        lvState.setAdapter(adapter);
        lvState.setEmptyView(empty_view);
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error responses leave the current list untouched.
        if (!isError) {
            // Reset before parsing so repeated responses do not add duplicate states.
            stateList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Any status other than "1" shows the server message; the list is still set below,
                // so the empty view appears.
                if (status.equals("1")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject temp = data.getJSONObject(i);
                        String id = temp.getString("id");
                        String name = temp.getString("name");
                        State state = new State(id, name);
                        stateList.add(state);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(SelectState.this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupListView(stateList);
        }
    }

    private class StateAdapter extends ArrayAdapter<State> {

        private Context context;
        private int resource;
        private ArrayList<State> stateList;

        public StateAdapter(@NonNull Context context, int resource, @NonNull ArrayList<State> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            stateList = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(resource, null);

            TextView txtState = view.findViewById(R.id.tvState);
            State state = stateList.get(position);
            txtState.setText(state.getState_name());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SelectOperator.class);
                    intent.putExtra("ServiceStatus", serviceStatus);
                    intent.putExtra("StateID", state.getState_id());
                    intent.putExtra("isStateView", true);
                    intent.putExtra("changeOperator", changeOperator);
                    // Only the operator-change path waits for a result; request code 8888 ties the
                    // reply to onActivityResult.
                    if (changeOperator) {
                        startActivityForResult(intent, 8888);
                    } else {
                        startActivity(intent);
                    }
                }
            });
            ClickGuard.guard(view);
            return view;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves this screen open with no result set.
        if (requestCode == 8888) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String OperatorID = data.getStringExtra("OperatorID");
                    String OperatorName = data.getStringExtra("OperatorName");

                    // The intent only carries the chosen operator's extras back through setResult;
                    // Service.class is not started here.
                    Intent newIntent = new Intent(SelectState.this, Service.class);
                    newIntent.putExtra("OperatorID", OperatorID);
                    newIntent.putExtra("OperatorName", OperatorName);
                    setResult(RESULT_OK, newIntent);
                    finish();
                }
            }
        }
    }

}
