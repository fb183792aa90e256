/*
 * Loads a list of operators for a service, lets the user pick one and type a customer number, then
 * sends both and shows the reply in a dialog. onCreate sends the operator request, and onResponse
 * receives both replies. It tells them apart only by SERVER_REQUEST, which each sender sets just
 * before executing, so a request must never go out before that field is updated. The chosen
 * operator lives in OperatorAdapter's selected_index, which checkInput, onProceedClick and the
 * result dialog all read back. Every request parameter is passed through Global.encrypt before
 * sending.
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeavyRefresh extends AppCompatActivity implements ServerResponseListener {

    private GridView gvOperators;
    private EditText txtCustomerNumber;
    private Button btnProceed;
    /**
     * Tag of the request in flight; onResponse compares it with GET_OPERATORS or GET_DATA to pick
     * a parser. It is set right before each execute, and its starting value 0 matches neither tag.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_OPERATORS = 1;
    private final Integer GET_DATA = 2;
    /**
     * Taken from the launching Intent's service_id extra; when the extra is absent it stays empty
     * and is still sent with the operator request.
     */
    private String service_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heavy_refresh);

        getSupportActionBar().setTitle(R.string.heavy_refresh);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gvOperators = findViewById(R.id.gvOperators);
        txtCustomerNumber = findViewById(R.id.txtCustomerNumber);
        btnProceed = findViewById(R.id.btnProceed);

        Intent intent = getIntent();
        if (intent.hasExtra("service_id")) {
            service_id = intent.getStringExtra("service_id");
        }

        // Set before execute so the reply is routed to parseOperatorJSON.
        SERVER_REQUEST = GET_OPERATORS;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("service_id", Global.encrypt(service_id));
        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_OPERATORS, params, this, true);
        request.execute();

        ClickGuard.guard(btnProceed);
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The Up arrow behaves like the back key and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Dispatches a reply by SERVER_REQUEST; error replies are dropped here with no message. For
     * GET_DATA it builds a dialog with the selected operator, the number, a check or cancel icon,
     * and either the returned data fields (status "1") or the server message.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            if (SERVER_REQUEST.compareTo(GET_OPERATORS) == 0) {
                parseOperatorJSON(response);
            } else if (SERVER_REQUEST.compareTo(GET_DATA) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if status is missing; the catch below then logs it and no
                    // dialog appears.
                    String status = jsonObject.getString("status");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    View custom_lauout = LayoutInflater.from(this).inflate(R.layout.heavy_refresh_dialog, null);

                    ImageView ivOperator = custom_lauout.findViewById(R.id.ivOperator);
                    TextView tvOperator = custom_lauout.findViewById(R.id.tvOperator);
                    TextView tvCustomerNumber = custom_lauout.findViewById(R.id.tvCustomerNumber);
                    ImageView ivStatus = custom_lauout.findViewById(R.id.ivStatus);
                    Button btnOk = custom_lauout.findViewById(R.id.btnOk);
                    LinearLayout billLayout = custom_lauout.findViewById(R.id.billLayout);

                    if (status.equals("1")) {
                        ivStatus.setImageResource(R.drawable.ic_baseline_check_circle_24);
                        ivStatus.setColorFilter(ContextCompat.getColor(this, R.color.green));

                        // Makes sure the bill area holds only the rows added in the loop below.
                        billLayout.removeAllViews();

                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        // Each key of the data object becomes one row, in the order JSONObject
                        // yields its keys, with the value read through getString.
                        Iterator iterator = jsonObject1.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String value = jsonObject1.getString(key);

                            // Turns a snake_case key into a label: "due_date" splits into "due"
                            // and "date" and becomes "Due Date", and "amount" becomes "Amount".
                            // Only the first letter of each part changes, so "bill_NO" gives "Bill
                            // NO". An empty part, as from a doubled or leading underscore, makes
                            // substring throw, and the catch then skips the dialog.
                            String[] splitKey;
                            if (key.contains("_")) {
                                splitKey = key.split("_");
                            } else {
                                splitKey = new String[] { key };
                            }

                            StringBuilder builder1 = new StringBuilder();
                            for (String s : splitKey) {
                                if (builder1.length() > 0) {
                                    builder1.append(" ");
                                }
                                builder1.append(s.substring(0, 1).toUpperCase());
                                builder1.append(s.substring(1));
                            }
                            key = builder1.toString();

                            LayoutInflater inflater = LayoutInflater.from(this);
                            View content_view;
                            // Values over 50 characters use bill_details_view and shorter ones
                            // bill_details_view_1; a 51-character value takes the first, a
                            // 50-character one the second.
                            if (value.length() > 50) {
                                content_view = inflater.inflate(R.layout.bill_details_view, null);
                            } else {
                                content_view = inflater.inflate(R.layout.bill_details_view_1, null);
                            }

                            TextView tvKey = content_view.findViewById(R.id.tvKey);
                            TextView tvValue = content_view.findViewById(R.id.tvValue);

                            tvKey.setText(key);
                            tvValue.setText(value);

                            billLayout.addView(content_view);
                        }
                    } else {
                        ivStatus.setImageResource(R.drawable.ic_baseline_cancel_24);
                        ivStatus.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark));

                        // A failed status shows one row labelled Message, using the same
                        // 50-character layout rule.
                        String message = jsonObject.getString("message");

                        LayoutInflater inflater = LayoutInflater.from(this);
                        View content_view;
                        if (message.length() > 50) {
                            content_view = inflater.inflate(R.layout.bill_details_view, null);
                        } else {
                            content_view = inflater.inflate(R.layout.bill_details_view_1, null);
                        }

                        TextView tvKey = content_view.findViewById(R.id.tvKey);
                        TextView tvValue = content_view.findViewById(R.id.tvValue);

                        tvKey.setText("Message");
                        tvValue.setText(message);

                        billLayout.addView(content_view);

                    }

                    // Shows the input field's trimmed text as it is when the reply arrives.
                    tvCustomerNumber.setText(txtCustomerNumber.getText().toString().trim());

                    // The operator is looked up from the grid's selection at the moment the reply
                    // is handled.
                    OperatorAdapter operatorAdapter = (OperatorAdapter) gvOperators.getAdapter();
                    Operator op = operatorAdapter.getItem(operatorAdapter.getSelected_index());
                    tvOperator.setText(op.getOperator_name());
                    Global.loadImage(this, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + op.getImage_name());

                    builder.setView(custom_lauout);
                    // Not cancelable, so only btnOk closes it. On success btnOk also finishes this
                    // activity; after a failure the screen stays open for another try.
                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            if (status.equals("1")) {
                                finish();
                            }
                        }
                    });
                    ClickGuard.guard(btnOk);

                } catch (Exception e) {
                    // Any JSON or view error is only logged, and no dialog is shown.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the operator list from a status "1" reply whose data array holds operator_id,
     * operator_name and icon for each entry; any other status shows the server message as a
     * warning toast. The adapter is set in every case, so the grid shows whatever entries were
     * parsed before a JSONException, possibly none. Each new adapter starts with no selection
     * (-1).
     */
    private void parseOperatorJSON(String response) {
        ArrayList<Operator> al = new ArrayList<Operator>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String OperatorID = jsonObject1.getString("operator_id");
                    String OperatorName = jsonObject1.getString("operator_name");
                    String ImageName = jsonObject1.getString("icon");

                    Operator op = new Operator(OperatorID, OperatorName, ImageName, null);
                    al.add(op);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.WARNING, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OperatorAdapter adapter = new OperatorAdapter(HeavyRefresh.this, R.layout.operator_view_1, al);
        gvOperators.setAdapter(adapter);
    }

    /**
     * Grid adapter that also holds the single selection: selected_index is -1 until a cell is
     * tapped, and after that it is a position in operatorList.
     */
    private class OperatorAdapter extends ArrayAdapter<Operator> {

        private Context context;
        private int resource;
        private ArrayList<Operator> operatorList;
        private int selected_index = -1;

        public OperatorAdapter(Context context, int resource, ArrayList<Operator> operatorList) {
            super(context, resource, operatorList);
            this.context = context;
            this.resource = resource;
            this.operatorList = operatorList;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh view is inflated on every call, so the click listener below captures this
            // call's position.
            View view = inflater.inflate(resource, null);

            ImageView ivOperator = view.findViewById(R.id.operator_image);
            TextView tvOperator = view.findViewById(R.id.tvOperator);
            RelativeLayout backgroundLayout = view.findViewById(R.id.background_layout);
            LinearLayout triangleLayout = view.findViewById(R.id.triangle_layout);

            Operator operator = operatorList.get(position);
            tvOperator.setText(operator.getOperator_name());
            Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator.getImage_name());

            // The selected cell gets the color1 border and a visible triangle; every other cell
            // gets the gray border with the triangle set to GONE.
            if (selected_index == position) {
                backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.background_white_color1_border, null));
                triangleLayout.setVisibility(View.VISIBLE);
            } else {
                backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.background_white_gray_border, null));
                triangleLayout.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the position and calling notifyDataSetChanged redraws every cell,
                    // which moves the highlight off the previous choice. Tapping the same cell
                    // again keeps it selected.
                    selected_index = position;
                    notifyDataSetChanged();
                }
            });
            ClickGuard.guard(view);

            return view;
        }

        public int getSelected_index() {
            return selected_index;
        }
    }

    /**
     * Checks in a fixed order and reports only the first problem. No operator gives an error
     * toast; this includes the time before the list loads, when the adapter is null. A blank or
     * whitespace-only number puts an error on the field and focuses it. Returns true only when
     * both checks pass.
     */
    private Boolean checkInput() {
        Boolean flag = false;
        int selected_index = -1;

        OperatorAdapter operatorAdapter = (OperatorAdapter) gvOperators.getAdapter();
        if (operatorAdapter != null) {
            selected_index = operatorAdapter.getSelected_index();
        }

        if (selected_index < 0) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
        } else if (txtCustomerNumber.getText().toString().trim().equals("")) {
            txtCustomerNumber.setError(getResources().getString(R.string.please_enter_customer_number));
            txtCustomerNumber.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Takes a View, as layout click handlers do. It sends the selected operator's id and the
     * trimmed number to HEAVY_REFRESH, and switches SERVER_REQUEST to GET_DATA first so the reply
     * builds the result dialog instead of being parsed as operators.
     */
    public void onProceedClick(View view) {
        if (checkInput()) {
            OperatorAdapter operatorAdapter = (OperatorAdapter) gvOperators.getAdapter();
            Operator operator = operatorAdapter.getItem(operatorAdapter.getSelected_index());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("operator_id", Global.encrypt(operator.getOperator_id()));
            params.put("number", Global.encrypt(txtCustomerNumber.getText().toString().trim()));

            SERVER_REQUEST = GET_DATA;

            String url = URLPaths.HEAVY_REFRESH;

            ServerRequest request = new ServerRequest(HeavyRefresh.this, HeavyRefresh.this, url, params, HeavyRefresh.this, true);
            request.execute();
        }
    }
}
