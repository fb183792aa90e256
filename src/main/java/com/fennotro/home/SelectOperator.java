/*
 * Lets the user pick an operator from a searchable grid, then either returns the choice to the
 * caller or moves on to the next screen. The list either arrives ready-made in the OperatorList
 * extra or, when a ServiceStatus extra is given instead, comes from the operators endpoint, whose
 * reply parseOperatorJSON turns into Operator objects. Every change to the shown list goes through
 * setupListView, which rebuilds OperatorAdapter and picks a layout from the longest name found by
 * getMaxLength. The values of isStateView, changeOperator and serviceStatus, set in onCreate,
 * decide in the row click handler where the chosen operator goes.
 */
package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOperator extends AppCompatActivity implements ServerResponseListener {

    private GridView lvOperators;
    private RelativeLayout empty_view;
    private ArrayList<Operator> operator_list;
    private OperatorAdapter adapter;
    private SearchView txtSearch;
    /**
     * Stays null when the list came from the OperatorList extra. A null value makes a row click
     * return a result instead of starting another activity.
     */
    private ServiceStatus serviceStatus = null;
    /**
     * Length of the longest operator name. Above 20, the grid switches to one column.
     */
    private int maxLength = 0;
    private CardView cvWrongRecharge;
    /**
     * Read only when the isStateView, StateID and changeOperator extras are all present; otherwise
     * both stay false.
     */
    private Boolean isStateView = false, changeOperator = false;
    /**
     * Filled from the Number and Amount extras when both are present.
     */
    private String number = "", amount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        getSupportActionBar().setTitle(R.string.select_operator);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvOperators = findViewById(R.id.lvOperators);
        empty_view = findViewById(R.id.empty_view);
        txtSearch = findViewById(R.id.txtSearch);
        cvWrongRecharge = findViewById(R.id.cvWrongRecharge);
        cvWrongRecharge.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A supplied list is shown at once, and no server request is made.
        if(intent.hasExtra("OperatorList")){
            operator_list = (ArrayList<Operator>) intent.getSerializableExtra("OperatorList");
            maxLength = getMaxLength(operator_list);
            setupListView(operator_list);
        }
        else if(intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceStatus) intent.getSerializableExtra("ServiceStatus");
            // An empty list is bound before the request is sent, so the grid has an adapter and an
            // empty view until the reply is parsed.
            operator_list = new ArrayList<>();
            setupListView(operator_list);
            HashMap<String, String> params = new HashMap<>();
            params.put("service_id", Global.encrypt(serviceStatus.getService_id()));
            if(intent.hasExtra("isStateView") && intent.hasExtra("StateID") && intent.hasExtra("changeOperator")) {
                isStateView = intent.getBooleanExtra("isStateView", false);
                changeOperator = intent.getBooleanExtra("changeOperator", false);
                // The state filter is added only in state view mode; changeOperator on its own
                // does not change the request.
                if (isStateView) {
                    String state_id = intent.getStringExtra("StateID");
                    params.put("state_id", Global.encrypt(state_id));
                }
            }
            ServerRequest request = new ServerRequest(this, this, URLPaths.GET_OPERATORS, params, this, true);
            request.execute();
            if(intent.hasExtra("Number") && intent.hasExtra("Amount")){
                number = intent.getStringExtra("Number");
                amount = intent.getStringExtra("Amount");
            }
        }

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtSearch.onActionViewExpanded();
            }
        });

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering is a case-insensitive substring match of the text against each name in
                // operator_list, so "tel" matches "Airtel". Clearing the text restores the full
                // list. Every change builds a new adapter.
                if (newText.length() > 0) {
                    ArrayList<Operator> temp_list = new ArrayList<>();
                    for (int i = 0; i < operator_list.size(); i++) {
                        Operator c = operator_list.get(i);
                        if (c.getOperator_name().toLowerCase().contains(newText.toLowerCase())) {
                            temp_list.add(c);
                        }
                    }
                    setupListView(temp_list);
                } else {
                    setupListView(operator_list);
                }
                // Returning false leaves the default SearchView handling in place.
                return false;
            }
        });
    }

    /**
     * The layout is chosen from maxLength, not from the operators passed in, so a filtered list
     * keeps the layout of the full one. Names longer than 20 characters force one column and the
     * provider_view row layout. This method never sets the column count back.
     */
    private void setupListView(ArrayList<Operator> operators) {
        int layout = R.layout.operator_view;
        if(maxLength > 20){
            lvOperators.setNumColumns(1);
            layout = R.layout.provider_view;
        }

        adapter = new OperatorAdapter(this, layout, operators);
        lvOperators.setAdapter(adapter);
        lvOperators.setEmptyView(empty_view);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            parseOperatorJSON(response);
        }
    }

    /**
     * operator_list is replaced before parsing so that search works on the server's list. A
     * JSONException is only printed; it leaves whatever was parsed so far in operator_list, while
     * the grid keeps its earlier adapter.
     */
    private void parseOperatorJSON(String response) {
        try {
            operator_list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonCircle = data.getJSONObject(i);
                    String operator_id = jsonCircle.getString("operator_id");
                    String operator_name = jsonCircle.getString("operator_name");
                    String image_name = jsonCircle.getString("icon");
                    Operator operator = new Operator(operator_id, operator_name, image_name, null);

                    operator_list.add(operator);
                }

                maxLength = getMaxLength(operator_list);
                setupListView(operator_list);

                // With exactly one operator, the row is built off-screen and clicked, running the
                // same handler a tap would. This activity then finishes, so the user never has to
                // choose.
                if(lvOperators.getAdapter().getCount() == 1 ) {
                    lvOperators.getAdapter().getView(0, null, null).performClick();
                    finish();
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class OperatorAdapter extends ArrayAdapter<Operator> {
        private Context context;
        private int resource;
        private ArrayList<Operator> operatorList;

        public OperatorAdapter(Context context, int resource, ArrayList<Operator> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.operatorList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated for every position, and convertView is not reused.
            View view = inflater.inflate(resource, null);

            ImageView operator_image = view.findViewById(R.id.operator_image);
            TextView tvOperator = view.findViewById(R.id.tvOperator);

            Operator operator = operatorList.get(position);

            tvOperator.setText(operator.getOperator_name());
            Global.loadImage(context, operator_image, URLPaths.OPERATOR_IMAGE_PATH + operator.getImage_name());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // SelectState is the next screen only when both state view mode and
                    // change-operator mode are on; otherwise the next screen is Service.
                    if(isStateView && changeOperator){
                        intent = new Intent(SelectOperator.this, SelectState.class);
                    }
                    else{
                        intent = new Intent(SelectOperator.this, Service.class);
                    }
                    intent.putExtra("OperatorID", operator.getOperator_id());
                    intent.putExtra("OperatorName", operator.getOperator_name());
                    intent.putExtra("ServiceStatus", serviceStatus);
                    // In change-operator mode, or when no ServiceStatus was given, the choice goes
                    // back to the caller through setResult and this screen closes. Otherwise the
                    // next screen is started on top of this one.
                    if(changeOperator || serviceStatus == null){
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else{
                        startActivity(intent);
                    }
                }
            });

            ClickGuard.guard(view);

            return view;
        }
    }

    /**
     * Returns 0 for an empty list. For the names "Alpha" and "Long Operator Name Example" it
     * returns 26, which is over 20 and selects the single-column layout.
     */
    private int getMaxLength(ArrayList<Operator> operator_list) {
        int max_length = 0;
        for (int i = 0; i < operator_list.size(); i++) {
            Operator operator = operator_list.get(i);
            if (operator.getOperator_name().length() > max_length) {
                max_length = operator.getOperator_name().length();
            }
        }
        return max_length;
    }

    /**
     * A public method taking a View matches the signature Android requires for a handler named in
     * a layout's onClick attribute. It opens the wrong-recharge screen without extras.
     */
    public void onWrongRechargeClick(View view) {
        Intent intent = new Intent(this, DTHWrongRecharge.class);
        startActivity(intent);
    }
}
