/*
 * Looks up the DTH customer ID linked to a registered mobile number for a chosen operator.
 * onCreate fetches the operator list for the service_id extra, and parseOperatorJSON shows it in a
 * grid whose adapter remembers the tapped cell. onProceedClick validates the input and sends the
 * chosen operator and number. Both requests report back through onResponse, which uses
 * SERVER_REQUEST to tell the two replies apart. A successful lookup opens a dialog of the returned
 * fields; choosing the customer number hands operator and number back to the calling screen as
 * RESULT_OK and closes this one.
 */
package com.fennotro.home;

import android.annotation.SuppressLint;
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
import androidx.appcompat.widget.AppCompatButton;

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

public class MobileToDTHID extends AppCompatActivity implements ServerResponseListener {

    private GridView gvOperators;
    private EditText txtMobileNumber;
    private Button btnProceed;
    /**
     * Holds whichever of GET_OPERATORS or GET_DATA was sent last, and must be set before each
     * request executes so onResponse parses the reply with the matching handler. It starts at 0,
     * which matches neither, so a reply arriving in that state is ignored.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_OPERATORS = 1;
    private final Integer GET_DATA = 2;
    /**
     * Stays empty when the launching intent carries no service_id extra; the operator request is
     * still sent with it.
     */
    private String service_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_to_dthid);

        getSupportActionBar().setTitle(R.string.mobile_number_to_dth_id);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gvOperators = findViewById(R.id.gvOperators);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnProceed = findViewById(R.id.btnProceed);

        Intent intent = getIntent();
        if(intent.hasExtra("service_id")){
            service_id = intent.getStringExtra("service_id");
        }
        // Set before execute so the reply to this request is routed to parseOperatorJSON.
        SERVER_REQUEST = GET_OPERATORS;

        HashMap<String, String> data = new HashMap<>();
        data.put("service_id", Global.encrypt(service_id));
        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_OPERATORS, data, this, true);
        request.execute();

        ClickGuard.guard(btnProceed);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled as a back press first; the superclass result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Replies flagged as errors are dropped here without any message; only successful replies
        // are parsed.
        if(!isError) {
            if(SERVER_REQUEST.compareTo(GET_OPERATORS) == 0) {
                parseOperatorJSON(response);
            } else if(SERVER_REQUEST.compareTo(GET_DATA) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" counts as success; any other status shows the server's
                    // message as an error toast and no dialog.
                    if (jsonObject.getString("status").equals("1")) {
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        LayoutInflater inflater = LayoutInflater.from(this);
                        @SuppressLint("InflateParams")
                        View dialogView = inflater.inflate(R.layout.mobile_to_dth_id_dialog, null);

                        ImageView ivOperator = dialogView.findViewById(R.id.ivOperator);
                        TextView tvOperator = dialogView.findViewById(R.id.tvOperator);
                        TextView tvCustomerNumber = dialogView.findViewById(R.id.tvCustomerNumber);
                        AppCompatButton btnOk = dialogView.findViewById(R.id.btnOk);
                        AppCompatButton btnProceed = dialogView.findViewById(R.id.btnProceed);
                        LinearLayout billLayout = dialogView.findViewById(R.id.billLayout);

                        // The adapter and its selected index are read when the reply arrives, so
                        // the dialog names whichever operator is highlighted at that moment.
                        OperatorAdapter adapter = (OperatorAdapter) gvOperators.getAdapter();
                        Operator selectedOperator = adapter.getItem(adapter.getSelected_index());
                        tvOperator.setText(selectedOperator.getOperator_name());
                        Global.loadImage(this, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + selectedOperator.getImage_name());

                        billLayout.removeAllViews();
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Every key in the data object becomes a row, except customer_id, which
                        // fills the tappable customer number field instead; rows follow the
                        // object's key iteration order.
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = data.getString(key);

                            if (key.equalsIgnoreCase("customer_id")) {
                                tvCustomerNumber.setText(value);
                            } else {
                                // Turns a snake_case key into a title: "due_date" splits into
                                // "due" and "date", each gets its first letter upper-cased, and
                                // they are joined with a space to give "Due Date"; a key without
                                // underscores, such as "amount", becomes "Amount".
                                String[] words;
                                if (key.contains("_"))
                                    words = key.split("_");
                                else
                                    words = new String[]{key};

                                StringBuilder builder = new StringBuilder();
                                for (String w : words) {
                                    if (builder.length() > 0) {
                                        builder.append(" ");
                                    }
                                    builder.append(w.substring(0, 1).toUpperCase());
                                    builder.append(w.substring(1));
                                }
                                String header = builder.toString();

                                View billDetailsView;
                                LayoutInflater flater = LayoutInflater.from(this);
                                // Values longer than 50 characters get bill_details_view and
                                // shorter ones bill_details_view_1; a 60-character value takes the
                                // first layout.
                                if (value.length() > 50)
                                    billDetailsView = flater.inflate(R.layout.bill_details_view, null);
                                else
                                    billDetailsView = flater.inflate(R.layout.bill_details_view_1, null);
                                TextView tvKey = billDetailsView.findViewById(R.id.tvKey);
                                TextView tvValue = billDetailsView.findViewById(R.id.tvValue);
                                tvKey.setText(header);
                                tvValue.setText(value);
                                billLayout.addView(billDetailsView);
                            }
                        }

                        b.setView(dialogView);
                        // Not cancelable, so the dialog is left only through its OK, customer
                        // number or proceed controls, each of which dismisses it.
                        b.setCancelable(false);
                        AlertDialog dialog = b.create();
                        dialog.show();
                        // OK closes the dialog and this screen without setting a result, so the
                        // caller receives no customer number.
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                        // Tapping the number and pressing proceed behave the same: they return
                        // OperatorID, OperatorName and CustomerNumber to the caller as RESULT_OK
                        // and finish.
                        tvCustomerNumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                String number = tvCustomerNumber.getText().toString().trim();
                                // A blank number or the text "null", which getString yields for a
                                // JSON null, returns nothing; the dialog is already dismissed, so
                                // the user stays on this screen without a result.
                                if(!number.equals("") && !number.equals("null")) {
                                    Intent intent = new Intent(MobileToDTHID.this, Service.class);
                                    intent.putExtra("OperatorID", selectedOperator.getOperator_id());
                                    intent.putExtra("OperatorName", selectedOperator.getOperator_name());
                                    intent.putExtra("CustomerNumber", number);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });

                        btnProceed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                String number = tvCustomerNumber.getText().toString().trim();
                                if(!number.equals("") && !number.equals("null")) {
                                    Intent intent = new Intent(MobileToDTHID.this, Service.class);
                                    intent.putExtra("OperatorID", selectedOperator.getOperator_id());
                                    intent.putExtra("OperatorName", selectedOperator.getOperator_name());
                                    intent.putExtra("CustomerNumber", number);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });

                        ClickGuard.guard(btnOk, new View[]{tvCustomerNumber, btnProceed});
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads operator_id, operator_name and icon from each entry of the data array into Operator
     * objects for the grid.
     */
    private void parseOperatorJSON(String response) {
        ArrayList<Operator> operatorArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("status").equals("1")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);

                    String operator_id = object.getString("operator_id");
                    String operator_name = object.getString("operator_name");
                    String icon = object.getString("icon");

                    Operator operator = new Operator(operator_id, operator_name, icon, null);
                    operatorArrayList.add(operator);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is installed even when status is not "1" or parsing stopped early, leaving
        // an empty or partial grid. Entries parsed before a bad one are kept. With nothing
        // selected in that grid, checkInput reports that no operator is chosen.
        OperatorAdapter adapter = new OperatorAdapter(this, R.layout.operator_view_1, operatorArrayList);
        gvOperators.setAdapter(adapter);
    }

    /**
     * Checks in order: an operator must be selected, then the number must be non-empty, then
     * exactly 10 characters after trimming and accepted by Global.validateMobileNumber. A missing
     * operator only shows a toast; number problems set an error on the field and move focus to it.
     * Returns true only when every check passes.
     */
    private Boolean checkInput(){
        Boolean cancel = false;
        View focusView = null;
        // Stays -1 while the operator reply has not arrived and no adapter exists, so Proceed then
        // reports that no operator is selected.
        Integer selected_index = -1;

        OperatorAdapter adapter = (OperatorAdapter) gvOperators.getAdapter();
        if(adapter != null) {
            selected_index = adapter.getSelected_index();
        }
        if(selected_index < 0) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
            return false;
        } else if (txtMobileNumber.getText().toString().trim().equals("")) {
            cancel = true;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_registered_mobile_number));
            focusView = txtMobileNumber;
        } else if(txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())){
            cancel = true;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_registered_mobile_number));
            focusView = txtMobileNumber;
        }

        if (cancel) {
            focusView.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the lookup only after checkInput passes; the trimmed number and the selected
     * operator's id both go through Global.encrypt.
     */
    public void onProceedClick(View view){
        if(checkInput()) {
            OperatorAdapter adapter = (OperatorAdapter) gvOperators.getAdapter();
            Operator selectedOperator = adapter.getItem(adapter.getSelected_index());

            HashMap<String, String> data = new HashMap<>();
            data.put("operator_id", Global.encrypt(selectedOperator.getOperator_id()));
            data.put("number", Global.encrypt(txtMobileNumber.getText().toString().trim()));

            // Switched before execute so the reply is handled by the dialog branch of onResponse
            // rather than parseOperatorJSON.
            SERVER_REQUEST = GET_DATA;
            ServerRequest request = new ServerRequest(this, this, URLPaths.MOBILE_TO_DTH_ID, data, this, true);
            request.execute();
        }
    }

    /**
     * Grid adapter that draws each operator with its name and image and tracks a single selected
     * position, starting at -1 for none.
     */
    private class OperatorAdapter extends ArrayAdapter<Operator> {
        private Context context;
        private int resource;
        private ArrayList<Operator> operatorList;
        private int selected_index;

        public OperatorAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Operator> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.operatorList = objects;
            selected_index = -1;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // A new cell is inflated on every call and convertView is ignored, so the selection
            // styling below is applied fresh each time.
            convertView = layoutInflater.inflate(resource, null);

            ImageView ivOperatorImage = convertView.findViewById(R.id.operator_image);
            TextView tvOperator = convertView.findViewById(R.id.tvOperator);
            RelativeLayout background_layout = convertView.findViewById(R.id.background_layout);
            LinearLayout triangle_layout = convertView.findViewById(R.id.triangle_layout);

            Operator operator = operatorList.get(position);

            tvOperator.setText(operator.getOperator_name());
            Global.loadImage(context, ivOperatorImage, URLPaths.OPERATOR_IMAGE_PATH + operator.getImage_name());

            // The selected cell gets the colored border and its triangle marker; every other cell
            // gets the gray border with the triangle hidden, so at most one cell looks selected.
            if(selected_index == position) {
                background_layout.setBackground(context.getResources().getDrawable(R.drawable.background_white_color1_border, null));
                triangle_layout.setVisibility(View.VISIBLE);
            } else {
                background_layout.setBackground(context.getResources().getDrawable(R.drawable.background_white_gray_border, null));
                triangle_layout.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recording the tapped position and calling notifyDataSetChanged redraws the
                    // grid, moving the highlight to this cell.
                    selected_index = position;
                    notifyDataSetChanged();
                }
            });
            ClickGuard.guard(convertView);

            return convertView;
        }

        public int getSelected_index() {
            return selected_index;
        }
    }
}
