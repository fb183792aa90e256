/*
 * Lets the user report a DTH recharge made to a wrong number. onCreate requests the DTH operator
 * list. The reply is parsed into Operator objects shown in a grid whose adapter tracks one
 * selected cell; that cell can be preselected, with the wrong number locked in, from the launching
 * intent. onSubmitClick validates the form through checkInput and then posts the operator id and
 * the three trimmed fields. Both requests report to the single onResponse, and the SERVER_REQUEST
 * field, set just before each execute, tells it which reply it is handling.
 */
package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTHWrongRecharge extends AppCompatActivity implements ServerResponseListener {

    /**
     * Holds GET_OPERATORS or SUBMIT_DATA for the request sent last, and 0 before any request.
     * onResponse compares it by value with compareTo, so each reply is routed by whichever request
     * was started most recently.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_OPERATORS = 1;
    private final Integer SUBMIT_DATA = 2;

    private GridView gvOperators;
    private EditText txtWrongNumber, txtRightNumber, txtDescription;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthwrong_recharge);

        getSupportActionBar().setTitle(R.string.dth_wrong_recharge);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gvOperators = findViewById(R.id.gvOperators);

        txtWrongNumber = findViewById(R.id.txtWrongNumber);
        txtRightNumber = findViewById(R.id.txtRightNumber);
        txtDescription = findViewById(R.id.txtDescription);

        btnSubmit = findViewById(R.id.btnSubmit);

        // Must be set before execute so that the operator reply is parsed as a list and not read
        // as a submit result.
        SERVER_REQUEST = GET_OPERATORS;

        HashMap<String, String> params = new HashMap<>();
        params.put("service_id", Global.encrypt(String.valueOf(ServiceType.DTH_ID)));

        String url = URLPaths.GET_OPERATORS;

        ServerRequest request = new ServerRequest(this, DTHWrongRecharge.this, url, params, this, true);
        request.execute();

        ClickGuard.guard(btnSubmit);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Runs only if checkInput passes, which ensures an adapter exists and selected_index is at
     * least 0, so getItem below receives a valid position.
     */
    public void onSubmitClick(View v) {
        if(checkInput()) {
            OperatorAdapter operatorAdapter = (OperatorAdapter) gvOperators.getAdapter();
            Operator operator = operatorAdapter.getItem(operatorAdapter.getSelected_index());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("operator_id", Global.encrypt(operator.getOperator_id()));
            params.put("incorrect_number", Global.encrypt(txtWrongNumber.getText().toString().trim()));
            params.put("correct_number", Global.encrypt(txtRightNumber.getText().toString().trim()));
            // Each value is trimmed and passed through Global.encrypt, in the same way as the
            // service id sent in onCreate.
            params.put("description", Global.encrypt(txtDescription.getText().toString().trim()));

            SERVER_REQUEST = SUBMIT_DATA;

            String url = URLPaths.DTH_WRONG_RECHARGE;

            ServerRequest request = new ServerRequest(this, DTHWrongRecharge.this, url, params, this, true);
            request.execute();
        }
    }

    @Override
    public void onResponse(String response, boolean error) {
        // Failed requests are dropped here without any toast.
        if(!error) {
            if (SERVER_REQUEST.compareTo(GET_OPERATORS) == 0) {
                parseOperatorJSON(response);
            } else if(SERVER_REQUEST.compareTo(SUBMIT_DATA) == 0) {
                // The submit reply is compared as plain text, not JSON. "1" shows success and
                // closes the screen, "3" shows the not-found notice, and anything else shows a
                // failure; in both of those cases the form stays open.
                if(response.equals("1")) {
                    Global.showToast(this, ToastType.SUCCESS, getResources().getString(R.string.submitted));
                    finish();
                } else if(response.equals("3")) {
                    Global.showToast(this, ToastType.INFORMATION, getResources().getString(R.string.recharge_of_incorrect_number_not_found));
                } else {
                    Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.failed_to_submit));
                }
            }
        }
    }

    /**
     * Installs a new adapter even for a non-1 status or bad JSON; the grid then shows only the
     * operators read before the error.
     */
    private void parseOperatorJSON(String json) {
        ArrayList<Operator> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.getString("status");

            if(status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject operatorObj = jsonArray.getJSONObject(i);

                    String operator_id = operatorObj.getString("operator_id");
                    String operator_name = operatorObj.getString("operator_name");
                    String image_name = operatorObj.getString("icon");

                    Operator operator = new Operator(operator_id, operator_name, image_name, null);
                    list.add(operator);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The prefill happens here, not in onCreate, so the operator id can be handed to the
        // adapter together with the list. Both extras must be present. The wrong number is then
        // fixed and its field disabled, and the cell with that operator id selects itself when it
        // is first bound.
        Intent intent = getIntent();
        String operator_id = "";
        if(intent.hasExtra("operator_id") && intent.hasExtra("number")) {
            operator_id = intent.getStringExtra("operator_id");
            String number = intent.getStringExtra("number");

            txtWrongNumber.setText(number);
            txtWrongNumber.setEnabled(false);
        }

        OperatorAdapter operatorAdapter = new OperatorAdapter(DTHWrongRecharge.this, R.layout.operator_view_1, list, operator_id);
        gvOperators.setAdapter(operatorAdapter);
    }

    /**
     * Grid adapter with single selection: a tap stores the position and redraws every cell, so
     * only that cell carries the highlighted border and the triangle.
     */
    private class OperatorAdapter extends ArrayAdapter<Operator> {
        private Context context;
        /**
         * selected_index is -1 until a cell is chosen; checkInput treats any negative value as no
         * operator selected.
         */
        private int resource, selected_index = -1;
        private ArrayList<Operator> operatorList;
        /**
         * Consumed by getView, which blanks it once matched so that later redraws do not click the
         * same cell again.
         */
        private String operator_id;

        public OperatorAdapter(Context context, int resource, ArrayList<Operator> operatorList, String operator_id) {
            super(context, resource, operatorList);
            this.context = context;
            this.resource = resource;
            this.operatorList = operatorList;
            this.operator_id = operator_id;
        }

        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new cell is inflated on each call and convertView is not reused, so the background
            // and triangle are always set afresh from selected_index.
            View view = LayoutInflater.from(context).inflate(resource, null);

            ImageView operator_image = view.findViewById(R.id.operator_image);
            TextView tvOperator = view.findViewById(R.id.tvOperator);
            RelativeLayout layout = view.findViewById(R.id.background_layout);
            LinearLayout triangleLayout = view.findViewById(R.id.triangle_layout);

            Operator operator = operatorList.get(position);
            tvOperator.setText(operator.getOperator_name());

            // The icon URL is the operator image path followed by the icon name taken from the
            // reply.
            Global.loadImage(context, operator_image, URLPaths.OPERATOR_IMAGE_PATH + operator.getImage_name());

            if (selected_index == position) {
                layout.setBackground(context.getResources().getDrawable(R.drawable.background_white_color1_border, null));
                triangleLayout.setVisibility(View.VISIBLE);
            } else {
                layout.setBackground(context.getResources().getDrawable(R.drawable.background_white_gray_border, null));
                triangleLayout.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected_index = position;
                    notifyDataSetChanged();
                }
            });

            ClickGuard.guard(view);

            // A cell whose operator matches the passed operator_id clicks itself while binding,
            // which makes it the selected one. This runs only on the first bind of that cell.
            if(operator_id.equals(operator.getOperator_id())) {
                // Cleared before performClick because the click calls notifyDataSetChanged, which
                // binds the cells again; without this the matching cell would click itself on
                // every rebind.
                operator_id = "";
                view.performClick();
            }

            return view;
        }

        public int getSelected_index() {
            return selected_index;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first problem: an operator is chosen, the wrong
     * number is filled, the right number is filled, the two numbers differ after trimming, and the
     * description is filled. Only that first failure gets a toast, or an error and focus on its
     * field.
     */
    private Boolean checkInput() {
        Boolean flag = true;
        OperatorAdapter operatorAdapter = (OperatorAdapter) gvOperators.getAdapter();
        // Before the operator reply arrives the grid has no adapter, which counts as no selection.
        int selectedIndex = (operatorAdapter != null) ? operatorAdapter.getSelected_index() : -1;
        if (selectedIndex < 0) {
            flag = false;
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
        } else if (txtWrongNumber.getText().toString().trim().equals("")) {
            flag = false;
            txtWrongNumber.setError(getResources().getString(R.string.please_enter_wrong_number));
            txtWrongNumber.requestFocus();
        } else if (txtRightNumber.getText().toString().trim().equals("")) {
            flag = false;
            txtRightNumber.setError(getResources().getString(R.string.please_enter_right_number));
            txtRightNumber.requestFocus();
        } else if (txtWrongNumber.getText().toString().trim().equals(txtRightNumber.getText().toString().trim())) {
            flag = false;
            txtRightNumber.setError(getResources().getString(R.string.incorrect_and_correct_number_cannot_be_same));
            txtRightNumber.requestFocus();
        } else if (txtDescription.getText().toString().trim().equals("")) {
            flag = false;
            txtDescription.setError(getResources().getString(R.string.please_enter_description));
            txtDescription.requestFocus();
        }
        return flag;
    }
}
