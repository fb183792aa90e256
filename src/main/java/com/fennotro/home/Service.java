/*
 * Drives a service payment screen: it loads the operator list for the service passed in the
 * launching intent, then, once an operator is chosen by picker, intent extras or a mobile-number
 * lookup, fetches that operator's parameter definitions and inflates one input view per parameter
 * into parametersLayout, plus optional action buttons. All ServerRequest calls share one
 * onResponse callback, so each call first sets SERVER_RESPONSE and onResponse dispatches on it.
 * Picker activities return through onActivityResult by request code and write into the parameter
 * view found by backend name or extra-parameter code. Values typed so far are snapshotted before
 * the parameter views are rebuilt and restored afterwards, and Proceed or the bill button copies
 * the views into serviceParameters before handing them to ServiceConfirm.
 */
package com.fennotro.home;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.R;
import com.fennotro.data.Circle;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.DTHBoxPackage;
import com.fennotro.data.GetBalance;
import com.fennotro.data.GetBalanceListener;
import com.fennotro.data.GetCircle;
import com.fennotro.data.GetCircleListener;
import com.fennotro.data.GetRecentRecharges;
import com.fennotro.data.GetRecentRechargesListener;
import com.fennotro.data.Global;
import com.fennotro.data.OTTPlan;
import com.fennotro.data.Operator;
import com.fennotro.data.ResponseCodes;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceExtraParameters;
import com.fennotro.data.ServiceParameters;
import com.fennotro.data.ServiceParametersDetails;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.URLPaths;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for four callbacks: generic server responses, the circle list
 * from GetCircle, the wallet balance from GetBalance and the recent-recharge list from
 * GetRecentRecharges, so each helper is constructed with this as the listener.
 */
public class Service extends AppCompatActivity implements ServerResponseListener, GetCircleListener, GetBalanceListener, GetRecentRechargesListener {

    private TextView txtOperator, tvOperatorID, tvWalletBalance, tvPlan, tvOperator, tvOperatorRemark;
    private LinearLayout parametersLayout, recentTransactionsLayout, recentLayout;
    private AppCompatButton btnProceed;
    /**
     * Starts empty and is replaced by parseOperatorJSON on each operator response; entries begin
     * without a bitmap, and DownloadImageTask swaps each one in place for a copy carrying the
     * downloaded icon.
     */
    private ArrayList<Operator> operatorList = new ArrayList<>();
    /**
     * Filled by parseBoxPackagesJSON after a set-top box is picked, then handed to
     * SelectDTHBoxPackage; until a package response arrives it stays empty.
     */
    private ArrayList<DTHBoxPackage> dthBoxPackageList = new ArrayList<>();
    /**
     * Tag for the single shared onResponse callback: it must be set to one of the constants below
     * just before a ServerRequest is started, because onResponse decides how to parse a reply only
     * from its current value.
     */
    private Integer SERVER_RESPONSE = 0;
    private final Integer GET_OPERATORS = 1, GET_OPERATORS_DETAILS = 2,
            MOBILE_NO_DATA = 3, BILL_FETCH = 4, DTH_BOX_PACKAGES = 5;
    private RelativeLayout walletBalanceLayout;
    private ServiceParameters serviceParameters;
    private GridLayout glButton;
    private ServiceStatus serviceStatus;

    /**
     * Attached to parameter fields whose operator_check is "1" and turns a valid typed number into
     * an operator and circle lookup. It fires after each edit, so each change that leaves a number
     * passing Global.validateMobileNumber sends a fresh request.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String no = s.toString();
            // Empty text is skipped, so clearing the field sends nothing.
            if (no.length() > 0) {
                if (Global.validateMobileNumber(no)) {
                    HashMap<String, String> postData = new HashMap<>();
                    // Both the number and the service ID go through Global.encrypt before posting,
                    // as with the other requests built here.
                    postData.put("number", Global.encrypt(s.toString()));
                    postData.put("service_type", Global.encrypt(serviceStatus.getService_id()));

                    // Tagged before execute so the reply is routed to parseJSON.
                    SERVER_RESPONSE = MOBILE_NO_DATA;
                    ServerRequest request = new ServerRequest(Service.this, Service.this, URLPaths.MOBILE_OPERATOR_CIRCLE_URL, postData, Service.this, true);
                    request.execute();
                }
            }
        }
    };

    /**
     * Snapshot of parameter values taken before the views are rebuilt; getTempParametersValues
     * copies it back by backend name into the next operator's views. It starts empty, so the first
     * build restores nothing.
     */
    private ArrayList<ServiceParametersDetails> tempParamsList = new ArrayList<>();
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * continue into the contact picker.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 6571;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvOperatorID = findViewById(R.id.tvOperatorID);
        txtOperator = findViewById(R.id.txtOperator);
        walletBalanceLayout = findViewById(R.id.walletBalanceLayout);
        btnProceed = findViewById(R.id.btnProceed);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        parametersLayout = findViewById(R.id.parametersLayout);
        glButton = findViewById(R.id.glButton);
        tvPlan = findViewById(R.id.tvPlan);
        tvOperator = findViewById(R.id.tvOperator);
        recentTransactionsLayout = findViewById(R.id.recentTransactionsLayout);
        recentLayout = findViewById(R.id.recent_recharge_layout);
        tvOperatorRemark = findViewById(R.id.tvOperatorRemark);

        Global.markFieldRequired(tvOperator);

        // Everything that depends on an operator stays hidden until getOperatorDetails and its
        // response rebuild it.
        glButton.setVisibility(View.GONE);
        walletBalanceLayout.setVisibility(View.GONE);
        btnProceed.setVisibility(View.GONE);
        tvPlan.setVisibility(View.GONE);
        recentTransactionsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Callers must supply this extra, since the title and the operator request below read the
        // service name and service ID from it.
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceStatus) intent.getSerializableExtra("ServiceStatus");

            getSupportActionBar().setTitle(serviceStatus.getService_name());
        }

        // First request of the screen: tagged GET_OPERATORS so onResponse parses the list and then
        // checks the intent for a preselected operator.
        SERVER_RESPONSE = GET_OPERATORS;
        HashMap<String, String> postData = new HashMap<>();
        postData.put("service_id", Global.encrypt(serviceStatus.getService_id()));

        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_OPERATORS, postData, this, true);
        request.execute();

        // Tapping the operator text goes through onOperatorClick, which opens SelectOperator
        // unless the service type keeps the operator fixed.
        txtOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOperatorClick();
            }
        });

        ClickGuard.guard(btnProceed);

        // Requested right after the operator list; the reply comes through onRecentRchResponse, a
        // separate callback, so it is not routed by SERVER_RESPONSE.
        loadRecentTransactions();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the shown balance is refreshed when returning from
        // ServiceConfirm or any picker; the value arrives in onBalanceResponse.
        new GetBalance(this, this, this, false).sendRequest();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if(!isError) {
            if (SERVER_RESPONSE.compareTo(GET_OPERATORS) == 0) {
                parseOperatorJSON(response);

                Intent intent = getIntent();
                // A caller may preselect an operator by passing both OperatorID and OperatorName;
                // the operator list is parsed first so operatorList exists before details are
                // requested.
                if (intent.hasExtra("OperatorID") && intent.hasExtra("OperatorName")) {
                    tvOperatorID.setText(intent.getStringExtra("OperatorID"));
                    txtOperator.setText(intent.getStringExtra("OperatorName"));

                    getOperatorDetails();
                }
            } else if (SERVER_RESPONSE.compareTo(GET_OPERATORS_DETAILS) == 0) {
                parseOperatorDetailsJSON(response);
            } else if (SERVER_RESPONSE.compareTo(MOBILE_NO_DATA) == 0) {
                parseJSON(response);
            } else if (SERVER_RESPONSE.compareTo(BILL_FETCH) == 0) {
                parseBillFetchJSON(response);
            } else if (SERVER_RESPONSE.compareTo(DTH_BOX_PACKAGES) == 0) {
                parseBoxPackagesJSON(response);
            }
        }
    }

    /**
     * Expects a bare JSON array of objects with package_name, amount, description and package_key.
     * The list is reset first, so a parse that fails part way leaves only the packages read before
     * the error.
     */
    private void parseBoxPackagesJSON(String response) {
        dthBoxPackageList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String package_name = object.getString("package_name");
                String amount = object.getString("amount");
                String description = object.getString("description");
                String package_key = object.getString("package_key");

                DTHBoxPackage dthBoxPackage = new DTHBoxPackage(package_name, description, amount, package_key);
                dthBoxPackageList.add(dthBoxPackage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the number lookup reply. On status "1" it sets the operator, fills the circle
     * parameter (extra_parameter "1") with name and ID, snapshots the entries and reloads operator
     * details; on another status it toasts the message, and on that or malformed JSON it resets
     * the circle to empty text and ID "0", which checkInput treats as unselected.
     */
    private void parseJSON(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String statusCode = object.getString("status");
            if (statusCode.equals("1")) {
                JSONObject data = object.getJSONObject("data");

                String operator_id = data.getString("operator_id"), operator_name = data.getString("operator_name"),
                        circle_id = data.getString("circle_id"), circle_name = data.getString("circle_name");
                tvOperatorID.setText(operator_id);
                txtOperator.setText(operator_name);

                // The circle view may not exist yet, for example before serviceParameters is
                // loaded, so failures here are caught on their own and do not stop the operator
                // reload below.
                try {
                    int index = getExtraParamIndex("1");
                    if (index > -1) {
                        View view = parametersLayout.getChildAt(index);

                        EditText etParameter = view.findViewById(R.id.txtParameter);
                        etParameter.setText(circle_name);

                        TextView tvCircleID = view.findViewById(R.id.tvParameterID);
                        tvCircleID.setText(circle_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The snapshot must come before getOperatorDetails, which removes all parameter
                // views; the number just typed and the circle just set are then restored by
                // getTempParametersValues once the new views exist.
                setTempParametersValues();

                getOperatorDetails();
            } else {
                String message = object.getString("message");
                Global.showToast(this, ToastType.WARNING, message);

                try {
                    int index = getExtraParamIndex("1");
                    if (index > -1) {
                        View view = parametersLayout.getChildAt(index);

                        EditText etParameter = view.findViewById(R.id.txtParameter);
                        etParameter.setText("");

                        TextView tvCircleID = view.findViewById(R.id.tvParameterID);
                        tvCircleID.setText("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Malformed replies clear the circle the same way a failed lookup does.
            e.printStackTrace();

            try {
                int index = getExtraParamIndex("1");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText("");

                    TextView tvCircleID = view.findViewById(R.id.tvParameterID);
                    tvCircleID.setText("0");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Service type "5" leaves the operator fixed, so no picker opens for it.
     */
    private void onOperatorClick() {
        if(!serviceStatus.getType().equals("5")) {
            // Snapshot taken before leaving, because choosing an operator leads to
            // getOperatorDetails, which rebuilds the views.
            setTempParametersValues();

            Intent intent = new Intent(this, SelectOperator.class);
            // The list is passed with whatever icons have finished downloading at this moment.
            intent.putExtra("OperatorList", operatorList);
            startActivityForResult(intent, 9876);
        }
    }

    /**
     * Expects status "1" with a data array of operator_id, operator_name and icon; each operator
     * starts with a null bitmap and gets its own background icon download. Other statuses show the
     * server message as an error toast.
     */
    private void parseOperatorJSON(String response) {
        operatorList = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(response);
            String statusCode = object.getString("status");
            if (statusCode.equals("1")) {
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);

                    String operatorID = data.getString("operator_id"), operatorName = data.getString("operator_name"),
                            image_name = data.getString("icon");

                    Operator operator = new Operator(operatorID, operatorName, image_name, null);
                    operatorList.add(operator);

                    new DownloadImageTask().execute(operator);
                }
            } else {
                String message = object.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Operator picker: set the selection and rebuild the parameters; the snapshot was already
        // taken in onOperatorClick before the picker opened.
        if (requestCode == 9876 && resultCode == RESULT_OK && intent != null) {
            String operatorID = intent.getStringExtra("OperatorID"), operatorName = intent.getStringExtra("OperatorName");
            tvOperatorID.setText(operatorID);
            txtOperator.setText(operatorName);

            getOperatorDetails();
        } else if (requestCode == 1654 && resultCode == RESULT_OK && intent != null) {
            String circleID = intent.getStringExtra("CircleID"), circleName = intent.getStringExtra("CircleName");

            try {
                int index = getExtraParamIndex("1");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(circleName);

                    TextView tvCircleID = view.findViewById(R.id.tvParameterID);
                    tvCircleID.setText(circleID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 5477 && resultCode == RESULT_OK && intent != null) {
            // Both plan buttons (view plan and R offer) return here under 5477; the amount field
            // is filled and the plan description shown in tvPlan, which is later forwarded to
            // ServiceConfirm.
            String planAmount = intent.getStringExtra("Amount"), planDescription = intent.getStringExtra("Description");

            try {
                int index = getBackendIndex("amount");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(planAmount);


                    tvPlan.setText(planDescription);
                    tvPlan.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2001 && resultCode == RESULT_OK && intent != null) {
            // ServiceConfirm reports its outcome in the Response extra; only
            // RECHARGE_REQUEST_SUBMITTED triggers the summary dialog, other codes leave the screen
            // as it is.
            String responseCode = intent.getStringExtra("Response");

            if (responseCode.equals(ResponseCodes.RECHARGE_REQUEST_SUBMITTED.toString())) {
                int title;
                // Dialog title by service type: "1" uses the recharge text, "2" the bill payment
                // text, and any other type the generic payment text.
                if (serviceStatus.getType().equals("1")) {
                    title = R.string.recharge_request_submitted;
                } else if (serviceStatus.getType().equals("2")) {
                    title = R.string.bill_payment_request_submitted;
                } else {
                    title = R.string.payment_request_submitted;
                }

                showDialog(getResources().getString(title), intent.getStringExtra("Amount"));
            }
        } else if (requestCode == 9999 && resultCode == RESULT_OK && intent != null) {
            // Billing unit picker: the unit ID serves as both displayed text and key, so the
            // select validation finds a non-empty ID.
            String unitID = intent.getStringExtra("UnitID");

            try {
                int index = getExtraParamIndex("2");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(unitID);

                    TextView tvCircleID = view.findViewById(R.id.tvParameterID);
                    tvCircleID.setText(unitID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 6666 && resultCode == RESULT_OK && intent != null) {
            // Number-to-ID lookup returns an operator plus a customer number; the number is placed
            // in the "number" field and then snapshotted so it survives the operator reload that
            // follows.
            String operatorID = intent.getStringExtra("OperatorID"), operatorName = intent.getStringExtra("OperatorName"), customerNumber = intent.getStringExtra("CustomerNumber");
            tvOperatorID.setText(operatorID);
            txtOperator.setText(operatorName);

            try {
                int index = getBackendIndex("number");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(customerNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setTempParametersValues();

            getOperatorDetails();
        } else if (requestCode == 1001 && resultCode == RESULT_OK && intent != null) {
            // Contact picker returns a phone data URI; the NUMBER column of its first row is read,
            // and an empty or null cursor leaves the field unchanged.
            Uri uri = intent.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // Separators such as spaces and dashes are removed before the prefix check, so the
                // length test sees only dialable characters.
                number = PhoneNumberUtils.stripSeparators(number);

                // Drop the country code so only the 10-digit number remains
                int len = number.length();
                // Prefixes are stripped only when the length is not already 10: "+91" followed by
                // ten digits is 13 characters and loses three, "91" followed by ten digits is 12
                // and loses two, and other lengths without those prefixes pass through unchanged.
                if(len != 10) {
                    if (number.startsWith("+91")) {
                        number = number.substring(3);
                    } else if (number.startsWith("91")) {
                        number = number.substring(2);
                    }
                }

                // The number field may be absent for this operator, in which case the picked
                // number is discarded.
                EditText etParameter = null;
                int index = getBackendIndex("number");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    etParameter = view.findViewById(R.id.txtParameter);
                }

                if (etParameter != null) {
                    etParameter.setText(number);
                }
            }
        } else if (requestCode == 1111 && resultCode == RESULT_OK && intent != null) {
            // OTT plan picker: the plan ID goes to the ID view, the plan code to the visible text,
            // and a duration remark is shown; the amount field is filled and made visible even if
            // addViews had hidden it as non-editable.
            OTTPlan plan = (OTTPlan) intent.getSerializableExtra("Plan");

            try {
                int index = getExtraParamIndex("6");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    TextView tvParameterID = view.findViewById(R.id.tvParameterID), tvRemark = view.findViewById(R.id.tvParameterRemark);
                    tvParameterID.setText(plan.getPlan_id());
                    etParameter.setText(plan.getPlanCode());
                    tvRemark.setText(getResources().getString(R.string.duration) + ": " + plan.getDuration() + " [" + plan.getDuration_in_days() + " " + getResources().getString(R.string.days) + "]");
                    tvRemark.setVisibility(View.VISIBLE);
                }

                int amountIndex = getBackendIndex("amount");
                if (amountIndex > -1) {
                    View view = parametersLayout.getChildAt(amountIndex);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(plan.getAmount());
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 8888 && resultCode == RESULT_OK && intent != null) {
            // VIP number picker fills the extra-parameter "3" field, using the number as both text
            // and key, and fills and unhides the amount.
            String number = intent.getStringExtra("Number"), amount = intent.getStringExtra("Amount");

            try {
                int index = getExtraParamIndex("3");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(number);

                    TextView tvParameterID = view.findViewById(R.id.tvParameterID);
                    tvParameterID.setText(number);
                }

                int amountIndex = getBackendIndex("amount");
                if (amountIndex > -1) {
                    View view = parametersLayout.getChildAt(amountIndex);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(amount);
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 7777 && resultCode == RESULT_OK && intent != null) {
            // Set-top box picker: the Name extra is shown and used as the key, while BoxID is sent
            // to fetch that box's packages into dthBoxPackageList.
            String box_id = intent.getStringExtra("Name"), boxID = intent.getStringExtra("BoxID");

            try {
                int index = getExtraParamIndex("4");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(box_id);

                    TextView tvParameterID = view.findViewById(R.id.tvParameterID);
                    tvParameterID.setText(box_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tagged so the reply goes to parseBoxPackagesJSON.
            SERVER_RESPONSE = DTH_BOX_PACKAGES;
            HashMap<String, String> postData = new HashMap<>();
            postData.put("box_id", Global.encrypt(boxID));

            ServerRequest request = new ServerRequest(this, this, URLPaths.DTH_BOX_PACKAGES, postData, this, true);
            request.execute();
        } else if (requestCode == 5555 && resultCode == RESULT_OK && intent != null) {
            // DTH package picker: the package name is both key and text, the remark shows the
            // package key and description, and the package amount fills and unhides the amount
            // field.
            String packageName = intent.getStringExtra("Name"), amount = intent.getStringExtra("Amount"), key = intent.getStringExtra("Key"), description = intent.getStringExtra("Description");

            try {
                int index = getExtraParamIndex("5");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);

                    TextView tvPackageName = view.findViewById(R.id.tvParameterID), tvRemark = view.findViewById(R.id.tvParameterRemark);
                    tvPackageName.setText(packageName);

                    etParameter.setText(packageName);

                    tvRemark.setText("Key: " + key + "\n" + description);
                    tvRemark.setVisibility(View.VISIBLE);
                }

                int amountIndex = getBackendIndex("amount");
                if (amountIndex > -1) {
                    View view = parametersLayout.getChildAt(amountIndex);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(amount);
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears every operator-dependent view before requesting details, so the old form does not
     * stay beside a new operator; parseOperatorDetailsJSON rebuilds it on success. The operator ID
     * is read from tvOperatorID, so callers set that first.
     */
    private void getOperatorDetails() {
        glButton.setVisibility(View.GONE);
        walletBalanceLayout.setVisibility(View.GONE);
        btnProceed.setVisibility(View.GONE);
        tvPlan.setVisibility(View.GONE);

        parametersLayout.removeAllViews();
        glButton.removeAllViews();
        tvPlan.setText("");

        // Tag set before execute so onResponse routes the reply to parseOperatorDetailsJSON.
        SERVER_RESPONSE = GET_OPERATORS_DETAILS;
        HashMap<String, String> postData = new HashMap<>();
        postData.put("operator_id", Global.encrypt(tvOperatorID.getText().toString().trim()));

        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_OPERATORS_DETAILS, postData, this, true);
        request.execute();
    }

    /**
     * Proceed handler: validates with the amount required, copies the views into serviceParameters
     * and opens ServiceConfirm under request code 2001, whose result may show the submitted
     * dialog.
     */
    public void onProceedRechargeClick(View v) {
        if(checkInput(true)) {
            try {
                Intent intent = new Intent(this, ServiceConfirm.class);
                intent.putExtra("service_status", serviceStatus);
                intent.putExtra("operator_id", tvOperatorID.getText().toString().trim());
                intent.putExtra("operator_name", txtOperator.getText().toString().trim());
                // The operator icon is sent as bytes from the bitmap in operatorList, which is
                // whatever DownloadImageTask has stored by now.
                intent.putExtra("operator_image", Global.convertBitmapToByteArray(Global.getOperatorBitmap(operatorList, tvOperatorID.getText().toString())));
                setParametersValues();
                intent.putExtra("service_parameters", serviceParameters);

                // Plan text is attached only when the operator offers plans or R offers and a plan
                // was actually picked.
                if (serviceParameters.getHas_plan().equals("1") || serviceParameters.getHas_roffer().equals("1")) {
                    String plan = tvPlan.getText().toString().trim();
                    if (!plan.equals("")) {
                        intent.putExtra("plan", plan);
                    }
                }

                startActivityForResult(intent, 2001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each view's current text into the matching parameter entry. Select fields are stored
     * as a JSON object holding the ID-view key and the visible value, such as {"key":"<circle
     * id>","value":"<circle name>"}; showDialog and the bill request parse that form back.
     */
    private void setParametersValues() {
        try {
            ArrayList<ServiceParametersDetails> detailsArrayList = serviceParameters.getParamsList();
            for(int i = 0; i < detailsArrayList.size(); i++) {
                ServiceParametersDetails paramsDetails = detailsArrayList.get(i);

                // Child i belongs to parameter i because addViews inflates one view per entry in
                // list order.
                View view = parametersLayout.getChildAt(i);

                EditText etParameter = view.findViewById(R.id.txtParameter);
                String newValue = "";

                if (paramsDetails.getField().equals("select")) {
                    TextView tvKey = view.findViewById(R.id.tvParameterID);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", tvKey.getText().toString().trim());
                    jsonObject.put("value", etParameter.getText().toString().trim());

                    newValue = jsonObject.toString();
                } else {
                    newValue = etParameter.getText().toString().trim();
                }

                paramsDetails.setValue(newValue);
                detailsArrayList.set(i, paramsDetails);
                serviceParameters.setParamsList(detailsArrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBalanceResponse(String balance, String holdAmount) {
        tvWalletBalance.setText(balance);
    }

    /**
     * Parses operator details: required keys are read with getString and throw into the catch when
     * missing, optional ones default to "". The parameters value is itself a JSON array string of
     * field definitions, where maxlength, is_number, extra_parameter and operator_check default to
     * "0" and value to null, meaning no prefill.
     */
    private void parseOperatorDetailsJSON(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String statusCode = object.getString("status");
            if (statusCode.equals("1")) {
                JSONObject data = object.getJSONObject("data");
                String operatorID = data.getString("operator_id"), operatorName = data.getString("operator_name"),
                        operatorCode = data.getString("operator_code"), serviceID = data.getString("service_id"),
                        iconName = data.getString("icon"), hasPlan = data.getString("has_plan"),
                        hasROffer = data.getString("has_roffer"), hasPromo = data.getString("has_promo"),
                        hasBill = data.getString("has_bill"), status = data.getString("status"),
                        parameters = data.getString("parameters"), services = data.getString("services"),
                        amountEditable = data.getString("amount_editable"),
                        planSheet = data.has("plan_sheet") ? data.getString("plan_sheet") : "",
                        operatorremark = data.has("operator_remark") ? data.getString("operator_remark") : "",
                        amountRemark = data.has("amount_remark") ? data.getString("amount_remark") : "",
                        numberRemark = data.has("number_remark") ? data.getString("number_remark") : "",
                        customer_care = data.has("customer_care") ? data.getString("customer_care") : "",
                        charges = data.has("charges") ? data.getString("charges") : "";

                ArrayList<ServiceParametersDetails> detailsArrayList = new ArrayList<>();

                JSONArray jsonArray = new JSONArray(parameters);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String paramName = jsonObject.getString("paramName"),
                            backendName = jsonObject.getString("backendName"),
                            field = jsonObject.getString("field"),
                            required = jsonObject.getString("required"),
                            maxlength = jsonObject.has("maxlength") ? jsonObject.getString("maxlength") : "0",
                            isNumber = jsonObject.has("is_number") ? jsonObject.getString("is_number") : "0",
                            extraParameter = jsonObject.has("extra_parameter") ? jsonObject.getString("extra_parameter") : "0",
                            operatorCheck = jsonObject.has("operator_check") ? jsonObject.getString("operator_check") : "0",
                            billFetch = jsonObject.has("bill_fetch") ? jsonObject.getString("bill_fetch") : "",
                            billPay = jsonObject.has("bill_pay") ? jsonObject.getString("bill_pay") : "",
                            capital = jsonObject.has("capital") ? jsonObject.getString("capital") : "",
                            data1 = jsonObject.has("data") ? jsonObject.getString("data") : "",
                            value = jsonObject.has("value") ? jsonObject.getString("value") : null;

                    ServiceParametersDetails params = new ServiceParametersDetails(paramName, backendName,
                            field, required, maxlength, isNumber, extraParameter, operatorCheck, billFetch,
                            billPay, capital, data1, value);

                    detailsArrayList.add(params);
                }

                // The two empty strings are passed for constructor slots this reply does not
                // supply.
                serviceParameters = new ServiceParameters(operatorID, operatorName, operatorCode, serviceID,
                        iconName, hasPlan, hasROffer, hasPromo, hasBill, status, detailsArrayList, services,
                        amountEditable, planSheet, operatorremark, amountRemark, numberRemark, customer_care,
                        "", "", charges);

                // A fetchable bill with a non-editable amount hides Proceed, so payment goes
                // through the bill button and parseBillFetchJSON instead.
                if (hasBill.equals("1") && serviceParameters.getAmount_editable().equals("0")) {
                    btnProceed.setVisibility(View.GONE);
                } else {
                    btnProceed.setVisibility(View.VISIBLE);
                }

                // Views are built only after serviceParameters is assigned, since addViews and the
                // listeners it installs read it.
                addViews();

                // The server may send the literal text "null", so both that and "" hide the
                // remark.
                if (!serviceParameters.getOperator_remark().equals("") && !serviceParameters.getOperator_remark().equals("null")) {
                    tvOperatorRemark.setText(serviceParameters.getOperator_remark());
                    tvOperatorRemark.setVisibility(View.VISIBLE);
                } else {
                    tvOperatorRemark.setText("");
                    tvOperatorRemark.setVisibility(View.GONE);
                }
            } else {
                String message = object.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one view per parameter in list order, configuring label, filters, input type and
     * tap behaviour from each definition, then adds the optional action buttons, restores the
     * snapshot and applies Number/Amount extras. The index-based lookups elsewhere rely on this
     * one-to-one, same-order layout.
     */
    private void addViews() {
        ArrayList<ServiceParametersDetails> detailsArrayList = serviceParameters.getParamsList();
        for (int i = 0; i < detailsArrayList.size(); i++) {
            ServiceParametersDetails params = detailsArrayList.get(i);
            String field = params.getField();

            // "select" and "date" get their own layouts; any other field type, including "hidden",
            // uses the plain text layout.
            int layout = R.layout.service_parameter_view;
            if (field.equals("select")) {
                layout = R.layout.service_parameter_select_view;
            } else if (field.equals("date")) {
                layout = R.layout.service_parameter_date_view;
            }

            View parameterView = LayoutInflater.from(this).inflate(layout, null);

            TextView tvParameter = parameterView.findViewById(R.id.tvParameter);
            EditText txtParameter = parameterView.findViewById(R.id.txtParameter);
            ImageView ivParameter = parameterView.findViewById(R.id.ivParameter);
            TextView tvRemark = parameterView.findViewById(R.id.tvParameterRemark);
            TextInputLayout textInputLayout = parameterView.findViewById(R.id.inputLayout);

            tvParameter.setText(params.getParamName());

            if (params.getBackendName().equals("amount")) {
                ivParameter.setImageResource(R.drawable.ic_baseline_currency_rupee_24);

                if (!serviceParameters.getAmount_remark().equals("") && !serviceParameters.getAmount_remark().equals("null")) {
                    tvRemark.setText(serviceParameters.getAmount_remark());
                    tvRemark.setVisibility(View.VISIBLE);
                }
            } else if (params.getBackendName().equals("number")) {
                if (!serviceParameters.getNumber_remark().equals("") && !serviceParameters.getNumber_remark().equals("null")) {
                    tvRemark.setText(serviceParameters.getNumber_remark());
                    tvRemark.setVisibility(View.VISIBLE);
                }
            } else if (params.getBackendName().equals("latitude")) {
                // Location fields are prefilled from the coordinates held in Global.
                txtParameter.setText(Global.LATITUDE);
            } else if (params.getBackendName().equals("longitude")) {
                txtParameter.setText(Global.LONGITUDE);
            }

            if (params.getRequired().equals("1")) {
                Global.markFieldRequired(tvParameter);
            }

            // Length and uppercase filters are collected and applied together, because setFilters
            // replaces the whole filter set.
            ArrayList<InputFilter> inputFilterArrayList = new ArrayList<>();

            // A missing or non-numeric maxlength becomes 0, meaning no length limit; "10", for
            // example, limits input to ten characters.
            int len = 0;
            try {
                len = Integer.parseInt(params.getMaxlength());
            } catch (Exception e) {
                len = 0;
            }

            if (len > 0) {
                InputFilter filter = new InputFilter.LengthFilter(len);
                inputFilterArrayList.add(filter);
            }

            if (params.getCapital().equals("1")) {
                InputFilter filter = new InputFilter.AllCaps();
                inputFilterArrayList.add(filter);
            }

            if (inputFilterArrayList.size() > 0) {
                InputFilter[] filters = inputFilterArrayList.toArray(new InputFilter[inputFilterArrayList.size()]);
                txtParameter.setFilters(filters);
            }

            // Numeric fields get the number keyboard; other fields keep the layout's input type.
            if (params.getIs_number().equals("1")) {
                txtParameter.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Select fields are not typed into; a tap picks a source by extra_parameter: "1" asks
            // GetCircle, "2" opens SelectBillingUnit, "3" SelectVIPNumber, "4" SelectSetTopBox,
            // "5" SelectDTHBoxPackage and "6" SelectOTTPlan, each returning through
            // onActivityResult under its own request code. Any other code builds a popup from the
            // field's data JSON.
            if (field.equals("select")) {
                txtParameter.setHint("Select " + params.getParamName());
                txtParameter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (params.getExtra_parameter().equals("1")) {
                            new GetCircle(Service.this, Service.this, Service.this).sendRequest();
                        } else if (params.getExtra_parameter().equals("2")) {
                            Intent intent = new Intent(Service.this, SelectBillingUnit.class);
                            startActivityForResult(intent, 9999);
                        } else if (params.getExtra_parameter().equals("6")) {
                            // The OTT plan and set-top box pickers take the operator ID, so they
                            // require one other than empty or "0".
                            if (!tvOperatorID.getText().toString().trim().equals("") && !tvOperatorID.getText().toString().trim().equals("0")) {
                                Intent intent = new Intent(Service.this, SelectOTTPlan.class);
                                intent.putExtra("OperatorID", tvOperatorID.getText().toString().trim());
                                startActivityForResult(intent, 1111);
                            } else {
                                Global.showToast(Service.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                            }
                        } else if (params.getExtra_parameter().equals("3")) {
                            Intent intent = new Intent(Service.this, SelectVIPNumber.class);
                            startActivityForResult(intent, 8888);
                        } else if (params.getExtra_parameter().equals("4")) {
                            if (!tvOperatorID.getText().toString().trim().equals("") && !tvOperatorID.getText().toString().trim().equals("0")) {
                                Intent intent = new Intent(Service.this, SelectSetTopBox.class);
                                intent.putExtra("OperatorID", tvOperatorID.getText().toString().trim());
                                startActivityForResult(intent, 7777);
                            } else {
                                Global.showToast(Service.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                            }
                        } else if (params.getExtra_parameter().equals("5")) {
                            Intent intent = new Intent(Service.this, SelectDTHBoxPackage.class);
                            intent.putExtra("PackageList", dthBoxPackageList);
                            startActivityForResult(intent, 5555);
                        } else {
                            // The data string is a JSON array of objects with name and value;
                            // values become menu titles, and a pick stores name as the key. An
                            // unparseable string leaves an empty menu.
                            try {
                                if (params.getData().length() > 0) {
                                    PopupMenu popupMenu = new PopupMenu(Service.this, txtParameter);

                                    JSONArray jsonArray = new JSONArray();
                                    try {
                                        String data = params.getData();
                                        jsonArray = new JSONArray(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                                        popupMenu.getMenu().add(j, j, j, jsonObject.getString("value"));
                                    }

                                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            try {
                                                // The chosen title is matched back to its entry by
                                                // value, so when two entries share a value the first
                                                // one's name is used.
                                                TextView tvParameterID = parameterView.findViewById(R.id.tvParameterID);

                                                String selectedValue = item.getTitle().toString();

                                                JSONArray jsonArray = new JSONArray();
                                                try {
                                                    String data = params.getData();
                                                    jsonArray = new JSONArray(data);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                                    if (selectedValue.equals(jsonObject.getString("value"))) {
                                                        tvParameterID.setText(jsonObject.getString("name"));
                                                        txtParameter.setText(jsonObject.getString("value"));
                                                        break;
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Returning false leaves the click to the popup's
                                            // default handling.
                                            return false;
                                        }
                                    });

                                    popupMenu.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                ClickGuard.guard(txtParameter);
            } else if (field.equals("date")) {
                txtParameter.setHint("Enter " + params.getParamName());

                // Date fields open the picker; onBirthDateClick targets the first date parameter,
                // whichever date field was tapped.
                txtParameter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBirthDateClick();
                    }
                });
            } else if (field.equals("hidden")) {
                txtParameter.setHint("Enter " + params.getParamName());
                // Hidden fields stay in the layout so the index pairing holds and their values are
                // still collected.
                parameterView.setVisibility(View.GONE);
            } else {
                txtParameter.setHint("Enter " + params.getParamName());
            }

            // Fields flagged operator_check trigger the operator lookup as the user types.
            if (params.getOperator_check().equals("1")) {
                txtParameter.addTextChangedListener(textWatcher);
            }

            // Non-editable amounts are disabled and hidden; picker results that set an amount
            // unhide the view again.
            if (params.getBackendName().equals("amount") && serviceParameters.getAmount_editable().equals("0")) {
                txtParameter.setEnabled(false);
                parameterView.setVisibility(View.GONE);
            }

            // Prepaid and postpaid number fields get a contacts icon at the end of the field.
            if (serviceParameters.getService_id().equals(String.valueOf(ServiceType.PREPAID_ID)) || serviceParameters.getService_id().equals(String.valueOf(ServiceType.POSTPAID_ID))) {
                if (params.getBackendName().equals("number")) {
                    txtParameter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_contacts_24, 0);

                    // A tap on the contacts icon at the end of the field opens the contact picker
                    txtParameter.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Index 2 of getCompoundDrawables is the right drawable; a release
                                // whose x lies within that drawable's width of the field's right
                                // edge counts as a tap on the icon.
                                if (event.getRawX() >= (txtParameter.getRight() - txtParameter.getCompoundDrawables()[2].getBounds().width())) {
                                    // Without READ_CONTACTS the permission is requested, and the
                                    // picker opens from onRequestPermissionsResult once granted.
                                    if (ContextCompat.checkSelfPermission(Service.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                        if(ActivityCompat.shouldShowRequestPermissionRationale(Service.this, Manifest.permission.READ_CONTACTS)) {
                                            ActivityCompat.requestPermissions(Service.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                                        } else {
                                            ActivityCompat.requestPermissions(Service.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                                        }
                                    } else {
                                        openContactsActivity();
                                    }
                                    // Consuming the event keeps the icon tap from also acting as a
                                    // tap in the text; touches elsewhere return false and reach
                                    // the field normally.
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                }
            }

            // For service type "5" the optional5 field holds a quantity: its remark shows the unit
            // price from charges, and each edit recomputes the amount through setAmount.
            if (serviceStatus.getType().equals("5")) {
                if (params.getBackendName().equals("optional5")) {
                    tvRemark.setText(getResources().getString(R.string.price) + ": " + getResources().getString(R.string.rupee) + serviceParameters.getCharges());
                    tvRemark.setVisibility(View.VISIBLE);

                    txtParameter.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            setAmount();
                        }
                    });
                }
            }

            // A server-supplied value prefills the field; null means the field starts with the
            // layout's text.
            if (params.getValue() != null) {
                txtParameter.setText(params.getValue());
            }

            // Views are appended in list order, which the index-based lookups depend on.
            parametersLayout.addView(parameterView);
        }

        // The balance panel appears only when at least one parameter view exists.
        if (parametersLayout.getChildCount() > 0) {
            walletBalanceLayout.setVisibility(View.VISIBLE);
        }

        // Each action button is inflated into glButton with width 0 and column weight 1, so the
        // buttons share the row width equally.
        if (serviceParameters.getHas_plan().equals("1")) {
            View btnPlan = LayoutInflater.from(this).inflate(R.layout.service_button_view, null);

            TextView tvPlan = btnPlan.findViewById(R.id.button);
            tvPlan.setText(R.string.view_plan);

            tvPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText etParameter = null;
                    int index = getBackendIndex("number");
                    if (index > -1) {
                        View view = parametersLayout.getChildAt(index);

                        etParameter = view.findViewById(R.id.txtParameter);
                    }

                    if (etParameter != null) {
                        // Fallback circle ID sent when the operator has no circle parameter.
                        String circleID = "25";

                        int extraIndex = getExtraParamIndex("1");
                        if (extraIndex > -1) {
                            View view = parametersLayout.getChildAt(extraIndex);

                            TextView tvParameterID = view.findViewById(R.id.tvParameterID);
                            EditText etParameter1 = view.findViewById(R.id.txtParameter);

                            circleID = tvParameterID.getText().toString().trim();
                            String circleName = etParameter1.getText().toString().trim();
                        }

                        // Checks run in order: operator chosen, number entered, for prepaid a
                        // ten-digit valid mobile number, then a circle other than "" or "0"; the
                        // first failure shows its error and nothing is opened.
                        if (!tvOperatorID.getText().toString().trim().equals("") && !tvOperatorID.getText().toString().trim().equals("0")) {
                            if (etParameter.getText().toString().trim().equals("")) {
                                etParameter.setError(serviceParameters.getService_id().equals(String.valueOf(ServiceType.PREPAID_ID)) ? getResources().getString(R.string.please_enter_mobile_number) : etParameter.getHint().toString());
                                etParameter.requestFocus();
                            } else if ((serviceParameters.getService_id().equals(String.valueOf(ServiceType.PREPAID_ID)) && (etParameter.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(etParameter.getText().toString().trim())))) {
                                etParameter.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                                etParameter.requestFocus();
                            } else if (circleID.equals("") || circleID.equals("0")) {
                                Global.showToast(Service.this, ToastType.ERROR, getResources().getString(R.string.please_select_circle));
                            } else {
                                // DTH services open DTHPlansActivity and others
                                // MobilePlansActivity; both return under 5477.
                                Intent intent = new Intent(Service.this, serviceStatus.getService_id().equals(ServiceType.DTH_ID.toString()) ? DTHPlansActivity.class : MobilePlansActivity.class);
                                intent.putExtra("OperatorID", tvOperatorID.getText().toString().trim());
                                intent.putExtra("CircleID", circleID);
                                intent.putExtra("MobileNumber", etParameter.getText().toString().trim());

                                startActivityForResult(intent, 5477);
                            }
                        } else {
                            Global.showToast(Service.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                        }
                    }
                }
            });

            ClickGuard.guard(tvPlan);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            layoutParams.width = 0;

            glButton.addView(btnPlan, layoutParams);
        }

        // R offer follows the same checks as the plan button, but requires a ten-digit valid
        // number for any service and needs no circle.
        if (serviceParameters.getHas_roffer().equals("1")) {
            View btnPlan = LayoutInflater.from(this).inflate(R.layout.service_button_view_1, null);

            TextView tvPlan = btnPlan.findViewById(R.id.button);
            tvPlan.setText("R Offer");

            tvPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText etParameter = null;
                    int index = getBackendIndex("number");
                    if (index > -1) {
                        View view = parametersLayout.getChildAt(index);

                        etParameter = view.findViewById(R.id.txtParameter);
                    }

                    if (etParameter != null) {
                        if (!tvOperatorID.getText().toString().trim().equals("") && !tvOperatorID.getText().toString().trim().equals("0")) {
                            if (etParameter.getText().toString().trim().equals("")) {
                                etParameter.setError(getResources().getString(R.string.please_enter_mobile_number));
                                etParameter.requestFocus();
                            } else if (etParameter.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(etParameter.getText().toString().trim())) {
                                etParameter.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                                etParameter.requestFocus();
                            } else {
                                Intent intent = new Intent(Service.this, PlansActivity.class);
                                intent.putExtra("MobileNumber", etParameter.getText().toString().trim());
                                intent.putExtra("OperatorID", tvOperatorID.getText().toString().trim());

                                startActivityForResult(intent, 5477);
                            }
                        } else {
                            Global.showToast(Service.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                        }
                    }
                }
            });

            ClickGuard.guard(tvPlan);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            layoutParams.width = 0;

            glButton.addView(btnPlan, layoutParams);
        }

        // The bill button reads customer info for DTH and view bill otherwise; both send the same
        // fetch request.
        if (serviceParameters.getHas_bill().equals("1")) {
            View btnBill = LayoutInflater.from(this).inflate(R.layout.service_button_view_2, null);

            TextView tvBill = btnBill.findViewById(R.id.button);

            if (serviceStatus.getService_id().equals(ServiceType.DTH_ID.toString())) {
                tvBill.setText(R.string.customer_info);
            } else {
                tvBill.setText(R.string.view_bill);
            }

            tvBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation runs with isProceed false, so a zero or empty amount is accepted
                    // at this step.
                    if (checkInput(false)) {
                        try {
                            // Values are copied into serviceParameters first; the post data is
                            // built from them, and parseBillFetchJSON forwards the same object to
                            // ServiceConfirm.
                            setParametersValues();

                            HashMap<String, String> postData = new HashMap<>();
                            postData.put("service_type", Global.encrypt(serviceStatus.getService_id()));
                            postData.put("operator_id", Global.encrypt(tvOperatorID.getText().toString().trim()));

                            ArrayList<ServiceParametersDetails> detailsArrayList = serviceParameters.getParamsList();
                            for (int i = 0; i < detailsArrayList.size(); i++) {
                                ServiceParametersDetails paramsDetails = detailsArrayList.get(i);
                                // The amount is left out of the fetch; select fields send only
                                // their key, date fields are converted by
                                // ServiceExtraParameters.getDate with the field's bill_fetch
                                // setting, and the rest send their text.
                                if (!paramsDetails.getBackendName().equals("amount")) {
                                    if (paramsDetails.getField().equals("select")) {
                                        String value = paramsDetails.getValue();
                                        JSONObject jsonObject = new JSONObject(value);
                                        postData.put(paramsDetails.getBackendName(), Global.encrypt(jsonObject.getString("key")));
                                    } else if (paramsDetails.getField().equals("date")) {
                                        String date = ServiceExtraParameters.getDate(paramsDetails.getBill_fetch(), paramsDetails.getValue());
                                        postData.put(paramsDetails.getBackendName(), Global.encrypt(date));
                                    } else {
                                        postData.put(paramsDetails.getBackendName(), Global.encrypt(paramsDetails.getValue()));
                                    }
                                }
                            }

                            // Tagged so the reply is routed to parseBillFetchJSON.
                            SERVER_RESPONSE = BILL_FETCH;
                            ServerRequest request = new ServerRequest(Service.this, Service.this, URLPaths.BILL_FETCH_URL, postData, Service.this, true);
                            request.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            ClickGuard.guard(tvBill);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            layoutParams.width = 0;

            glButton.addView(btnBill, layoutParams);
        }

        // The services string holds optional JSON flags; "heavyRefresh" and "mobileToDTHID" set to
        // "1" each add a button, and an unparseable string adds neither.
        if (!serviceParameters.getServices().equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(serviceParameters.getServices());
                if (jsonObject.has("heavyRefresh") && jsonObject.getString("heavyRefresh").equals("1")) {
                    View btnHeavyRefresh = LayoutInflater.from(this).inflate(R.layout.service_button_view, null);

                    TextView tvHeavyRefresh = btnHeavyRefresh.findViewById(R.id.button);
                    tvHeavyRefresh.setText(R.string.heavy_refresh);

                    tvHeavyRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Service.this, HeavyRefresh.class);
                            intent.putExtra("service_id", serviceStatus.getService_id());
                            startActivity(intent);
                        }
                    });

                    ClickGuard.guard(tvHeavyRefresh);

                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    layoutParams.width = 0;

                    glButton.addView(btnHeavyRefresh, layoutParams);
                }

                if (jsonObject.has("mobileToDTHID") && jsonObject.getString("mobileToDTHID").equals("1")) {
                    View btnMobileToDTHID = LayoutInflater.from(this).inflate(R.layout.service_button_view_1, null);

                    TextView tvMobileToDTHID = btnMobileToDTHID.findViewById(R.id.button);
                    tvMobileToDTHID.setText(R.string.mobile_number_to_dth_id);

                    tvMobileToDTHID.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Service.this, MobileToDTHID.class);
                            intent.putExtra("service_id", serviceStatus.getService_id());
                            // The result returns under 6666 with operator ID, operator name and
                            // customer number.
                            startActivityForResult(intent, 6666);
                        }
                    });

                    ClickGuard.guard(tvMobileToDTHID);

                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    layoutParams.width = 0;

                    glButton.addView(btnMobileToDTHID, layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A plan sheet value other than "" or "null" adds a button that passes it to PlanSheet as
        // PlanImage.
        if (!serviceParameters.getPlan_sheet().equals("") && !serviceParameters.getPlan_sheet().equals("null")) {
            View btnPlanSheet = LayoutInflater.from(this).inflate(R.layout.service_button_view_3, null);

            TextView tvPlanSheet = btnPlanSheet.findViewById(R.id.button);
            tvPlanSheet.setText(R.string.plan_sheet);

            tvPlanSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Service.this, PlanSheet.class);
                    intent.putExtra("PlanImage", serviceParameters.getPlan_sheet());
                    startActivity(intent);
                }
            });

            ClickGuard.guard(tvPlanSheet);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            layoutParams.width = 0;

            glButton.addView(btnPlanSheet, layoutParams);
        }

        // glButton stays hidden when no button was added.
        if (glButton.getChildCount() > 0) {
            glButton.setVisibility(View.VISIBLE);
        }

        // The restore runs after all views exist, so snapshotted values land in the new fields.
        getTempParametersValues();

        Intent intent = getIntent();
        // Callers passing both Number and Amount get the VIP number field and the amount filled
        // and locked against editing.
        if (intent.hasExtra("Number") && intent.hasExtra("Amount")) {
            String number = intent.getStringExtra("Number"), amount = intent.getStringExtra("Amount");

            try {
                int index = getExtraParamIndex("3");
                if (index > -1) {
                    View view = parametersLayout.getChildAt(index);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(number);

                    TextView tvParameterID = view.findViewById(R.id.tvParameterID);
                    tvParameterID.setText(number);

                    etParameter.setEnabled(false);
                }

                int amountIndex = getBackendIndex("amount");
                if (amountIndex > -1) {
                    View view = parametersLayout.getChildAt(amountIndex);

                    EditText etParameter = view.findViewById(R.id.txtParameter);
                    etParameter.setText(amount);
                    view.setVisibility(View.VISIBLE);

                    etParameter.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Computes the amount as quantity times unit charge: the optional5 text and charges are parsed
     * as BigDecimal, anything unparseable counting as zero. Quantity "3" with charges "49.50", for
     * example, gives 148.50, shown as "148.5" once trailing zeros are stripped.
     */
    private void setAmount() {
        BigDecimal qty = BigDecimal.ZERO;

        int index = getBackendIndex("optional5");
        if (index > -1) {
            View view = parametersLayout.getChildAt(index);

            EditText etParameter = view.findViewById(R.id.txtParameter);
            try {
                qty = new BigDecimal(etParameter.getText().toString().trim());
            } catch (Exception e) {
                qty = BigDecimal.ZERO;
            }
        }

        BigDecimal price;
        try {
            price = new BigDecimal(serviceParameters.getCharges());
        } catch (Exception e) {
            price = BigDecimal.ZERO;
        }

        BigDecimal amount = qty.multiply(price);

        int amountIndex = getBackendIndex("amount");
        if (amountIndex > -1) {
            View view = parametersLayout.getChildAt(amountIndex);

            EditText etParameter = view.findViewById(R.id.txtParameter);
            etParameter.setText(amount.stripTrailingZeros().toPlainString());
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(ArrayList<Circle> circleList) {
        Intent intent = new Intent(this, SelectCircle.class);
        intent.putExtra("CircleList", circleList);
        startActivityForResult(intent, 1654);
    }

    @Override
    public void onRecentRchResponse(ArrayList<HashMap<String, String>> list) {
        loadRecentRecharges(list);
    }

    /**
     * Loads one operator icon off the main thread and swaps it into operatorList when done; the
     * operator is kept in a field so onPostExecute can rebuild it.
     */
    private class DownloadImageTask extends AsyncTask<Operator, Void, Bitmap> {
        Operator operator;

        @Override
        protected Bitmap doInBackground(Operator... operators) {
            operator = operators[0];

            // Operators with an empty icon name skip the download and end with a null bitmap, as
            // do failed downloads.
            if (!operator.getImage_name().equals("")) {
                String path = URLPaths.OPERATOR_IMAGE_PATH + operator.getImage_name();

                try {
                    InputStream stream;
                    URL url = new URL(path);
                    stream = FirebasePerfUrlConnection.openStream(url);
                    // The URL is OPERATOR_IMAGE_PATH followed by the icon name, opened through
                    // FirebasePerfUrlConnection.openStream.
                    return BitmapFactory.decodeStream(stream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            Operator enOp = new Operator(operator.getOperator_id(), operator.getOperator_name(), operator.getImage_name(), bitmap);
            // The entry is found again by operator ID in the current list and replaced with a copy
            // holding the bitmap, since the parse loop created operators without one.
            operatorList.set(Global.getOperatorPosition(operatorList, operator.getOperator_id()), enOp);
        }
    }

    /**
     * Returns the position of the first parameter with the given extra_parameter code, or -1 when
     * none matches; that position is also the child index in parametersLayout.
     */
    private int getExtraParamIndex(String extra_parameter) {
        ArrayList<ServiceParametersDetails> transactionList = serviceParameters.getParamsList();
        for (int i = 0; i < transactionList.size(); i++) {
            ServiceParametersDetails paramsDetails = transactionList.get(i);

            if (paramsDetails.getExtra_parameter().equals(extra_parameter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search by backendName, so with duplicate backend names only the first is found.
     */
    private int getBackendIndex(String backendName) {
        ArrayList<ServiceParametersDetails> transactionList = serviceParameters.getParamsList();
        for (int i = 0; i < transactionList.size(); i++) {
            ServiceParametersDetails paramsDetails = transactionList.get(i);

            if (paramsDetails.getBackendName().equals(backendName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns false with one message for the first problem found. An empty or "0" operator ID
     * fails at once; otherwise only required parameters are checked: selects need an ID other than
     * "" or "0", dates and other fields need text, and the amount needs a positive number only
     * when isProceed is true.
     */
    private Boolean checkInput(Boolean isProceed) {
        Boolean isValid = true;

        if (!tvOperatorID.getText().toString().trim().equals("") && !tvOperatorID.getText().toString().trim().equals("0")) {
            ArrayList<ServiceParametersDetails> detailsArrayList = serviceParameters.getParamsList();
            for(int i = 0; i < detailsArrayList.size(); i++) {
                ServiceParametersDetails params = detailsArrayList.get(i);

                if (params.getRequired().equals("1")) {
                    View view = parametersLayout.getChildAt(i);

                    String field = params.getField();
                    if (field.equals("select")) {
                        TextView tvParameterID = view.findViewById(R.id.tvParameterID);
                        if (tvParameterID.getText().toString().trim().equals("") || tvParameterID.getText().toString().trim().equals("0")) {
                            Global.showToast(Service.this, ToastType.ERROR, "Please select " + params.getParamName() + ".");
                            isValid = false;
                            break;
                        }
                    } else if (field.equals("date")) {
                        EditText txtParameter = view.findViewById(R.id.txtParameter);
                        if (txtParameter.getText().toString().trim().equals("")) {
                            Global.showToast(Service.this, ToastType.ERROR, "Please enter " + params.getParamName() + ".");
                            isValid = false;
                            break;
                        }
                    } else {
                        EditText txtParameter = view.findViewById(R.id.txtParameter);
                        if(params.getBackendName().equals("amount")) {
                            // Unparseable amounts count as 0.0, so text such as "abc" fails the
                            // positive check on Proceed.
                            Double amount = 0.0;
                            try {
                                amount = Double.parseDouble(txtParameter.getText().toString().trim());
                            } catch (Exception e) {
                                amount = 0.0;
                            }

                            if (isProceed && amount.compareTo(0.0) <= 0) {
                                txtParameter.setError("Please enter " + params.getParamName() + ".");
                                txtParameter.requestFocus();

                                isValid = false;
                                break;
                            }
                        } else {
                            if (txtParameter.getText().toString().trim().equals("")) {
                                txtParameter.setError("Please enter " + params.getParamName() + ".");
                                txtParameter.requestFocus();

                                isValid = false;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Builds a non-cancelable summary dialog. Parameters other than the amount and hidden ones are
     * listed one per line; select values are stored as JSON, so only their visible value is shown.
     * Any exception while building leaves no dialog.
     */
    private void showDialog(String title, String amount) {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setCancelable(false);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            ImageView ivOperator = view.findViewById(R.id.ivOperator);
            TextView tvNumber = view.findViewById(R.id.tvNumber);
            TextView tvOpCircle = view.findViewById(R.id.tvOperatorCircle);
            TextView tvAmount = view.findViewById(R.id.tvAmount);

            Button btnOk = view.findViewById(R.id.btnOk);

            tvTitle.setText(title);
            ivOperator.setImageBitmap(Global.getOperatorBitmap(operatorList, tvOperatorID.getText().toString()));

            String param = "";

            ArrayList<ServiceParametersDetails> detailsArrayList = serviceParameters.getParamsList();
            for (int i = 0; i < detailsArrayList.size(); i++) {
                ServiceParametersDetails params = detailsArrayList.get(i);

                if (!params.getBackendName().equals("amount") && !params.getField().equals("hidden")) {
                    if (!param.equals("")) {
                        param += "\n";
                    }

                    if (params.getField().equals("select")) {
                        String value = params.getValue();
                        JSONObject jsonObject = new JSONObject(value);

                        param += jsonObject.getString("value");
                    } else {
                        param += params.getValue();
                    }
                }
            }
            tvNumber.setText(param);
            tvOpCircle.setText(txtOperator.getText().toString().trim());
            tvAmount.setText(getResources().getString(R.string.rupee) + amount);

            alertDialog.setView(view);

            AlertDialog dialog = alertDialog.create();
            // The window background is made transparent so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // OK dismisses the dialog and closes this screen.
                    finish();
                }
            });

            ClickGuard.guard(btnOk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker for the first "date" parameter, starting from the date already in the
     * field when it parses as dd/MM/yyyy, today otherwise, with today as the latest selectable
     * date.
     */
    private void onBirthDateClick() {
        EditText txtBirthDate = null;

        int index = getFieldIndex();
        if (index > -1) {
            View view = parametersLayout.getChildAt(index);

            txtBirthDate = view.findViewById(R.id.txtParameter);
        }

        if (txtBirthDate != null) {
            Calendar calendar = Calendar.getInstance();

            if (!txtBirthDate.getText().toString().trim().equals("")) {
                Date date;
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                calendar.setTime(date);
            }

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            EditText finalTxtBirthDate = txtBirthDate;
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    Date date;
                    try {
                        // DatePicker months count from zero, hence i1 + 1: a pick of day 5 and
                        // month index 2 in year Y becomes "5/3/Y" and reformats to "05/03/Y".
                        date = new SimpleDateFormat("dd/MM/yyyy").parse(i2 + "/" + (i1 + 1) + "/" + i);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date = new Date();
                    }
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String selectedDate = sdf.format(date);

                    finalTxtBirthDate.setText(selectedDate);
                }
            }, year, month, day);

            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            datePickerDialog.show();
        }
    }

    /**
     * First parameter whose field is "date", or -1 when none.
     */
    private int getFieldIndex() {
        ArrayList<ServiceParametersDetails> transactionList = serviceParameters.getParamsList();
        for (int i = 0; i < transactionList.size(); i++) {
            ServiceParametersDetails paramsDetails = transactionList.get(i);

            if (paramsDetails.getField().equals("date")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A bill fetch with status "1" opens ServiceConfirm as Proceed does, adding the bill object as
     * a JSON string; the parameters were already copied into serviceParameters by the bill button.
     * Other statuses show the server message.
     */
    private void parseBillFetchJSON(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String statusCode = object.getString("status");
            if (statusCode.equals("1")) {
                JSONObject data = object.getJSONObject("bill");
                Intent intent = new Intent(this, ServiceConfirm.class);
                intent.putExtra("service_status", serviceStatus);
                intent.putExtra("operator_id", tvOperatorID.getText().toString().trim());
                intent.putExtra("operator_name", txtOperator.getText().toString().trim());
                intent.putExtra("operator_image", Global.convertBitmapToByteArray(Global.getOperatorBitmap(operatorList, tvOperatorID.getText().toString())));
                intent.putExtra("service_parameters", serviceParameters);

                if (serviceParameters.getHas_plan().equals("1") || serviceParameters.getHas_roffer().equals("1")) {
                    String plan = tvPlan.getText().toString().trim();
                    if (!plan.equals("")) {
                        intent.putExtra("plan", plan);
                    }
                }

                intent.putExtra("bill", data.toString());
                startActivityForResult(intent, 2001);
            } else {
                String message = object.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for recent recharges of this service type; the reply arrives in onRecentRchResponse.
     */
    private void loadRecentTransactions() {
        HashMap<String, String> data = new HashMap<>();
        data.put("service_type", Global.encrypt(serviceStatus.getService_id()));
        new GetRecentRecharges(this, this, this, data).sendRequest();
    }

    /**
     * Rebuilds the recent list from scratch with a divider before each entry after the first; each
     * row shows icon, number, amount, date and a colored status label, and the section becomes
     * visible only when at least one row was added.
     */
    private void loadRecentRecharges(ArrayList<HashMap<String, String>> list) {
        recentLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                View dividerView = LayoutInflater.from(this).inflate(R.layout.divider, null);
                recentLayout.addView(dividerView);
            }

            View recentView = LayoutInflater.from(this).inflate(R.layout.recent_recharge_view, null);
            ImageView ivOperator = recentView.findViewById(R.id.ivOperator);
            TextView tvNumber = recentView.findViewById(R.id.tvNumber);
            TextView tvAmount = recentView.findViewById(R.id.tvRechargeAmount);
            TextView tvDate = recentView.findViewById(R.id.tvRechargeDate);
            TextView tvStatus = recentView.findViewById(R.id.tvStatus);

            HashMap<String, String> requestData = list.get(i);
            String transaction_id = requestData.get("recharge_id");
            String operator_id = requestData.get("operator_id");
            String operator_image = requestData.get("operator_image");
            Global.loadImage(this, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator_image);
            tvNumber.setText(requestData.get("number"));
            tvAmount.setText(requestData.get("amount"));
            tvDate.setText(requestData.get("date"));

            String txtStatus = requestData.get("status");
            // Status strings are compared with the TransactionStatus constants; an unmatched
            // status leaves the label as the layout defines it.
            if (txtStatus.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.green));
                tvStatus.setText(R.string.success);
            } else if (txtStatus.equals(TransactionStatus.CONST_FAILED.toString())) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.failed);
            } else if (txtStatus.equals(TransactionStatus.CONST_PENDING.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.pending);
            } else if (txtStatus.equals(TransactionStatus.CONST_REFUND.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
                tvStatus.setText(R.string.refund);
            } else if (txtStatus.equals(TransactionStatus.CONST_REQUEST.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.gray));
                tvStatus.setText(R.string.request);
            }

            recentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Failed and request-state entries open TransactionHistory, the rest
                    // TransactionReport, each given the recharge_id.
                    if (txtStatus.equals(TransactionStatus.CONST_FAILED.toString()) || txtStatus.equals(TransactionStatus.CONST_REQUEST.toString())) {
                        intent = new Intent(Service.this, TransactionHistory.class);
                    } else {
                        intent = new Intent(Service.this, TransactionReport.class);
                    }
                    intent.putExtra("recharge_id", transaction_id);
                    startActivity(intent);
                }
            });

            ClickGuard.guard(recentView);
            recentLayout.addView(recentView);
        }

        if (recentLayout.getChildCount() > 0) {
            recentTransactionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the current view texts into the parameter entries, select fields as key/value JSON
     * like setParametersValues, and keeps the resulting list as tempParamsList. When no parameters
     * are loaded yet the catch skips it and the previous snapshot stays.
     */
    private void setTempParametersValues() {
        try {
            ArrayList<ServiceParametersDetails> detailsArrayList = serviceParameters.getParamsList();
            for(int i = 0; i < detailsArrayList.size(); i++) {
                ServiceParametersDetails paramsDetails = detailsArrayList.get(i);

                View view = parametersLayout.getChildAt(i);

                EditText etParameter = view.findViewById(R.id.txtParameter);
                String newValue = "";

                if (paramsDetails.getField().equals("select")) {
                    TextView tvKey = view.findViewById(R.id.tvParameterID);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", tvKey.getText().toString().trim());
                    jsonObject.put("value", etParameter.getText().toString().trim());

                    newValue = jsonObject.toString();
                } else {
                    newValue = etParameter.getText().toString().trim();
                }

                paramsDetails.setValue(newValue);
                detailsArrayList.set(i, paramsDetails);
            }

            tempParamsList = detailsArrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each snapshot entry, finds the first new parameter with the same backend name and writes
     * the saved text, plus the key for selects, into its view; entries whose backend name the new
     * operator lacks are dropped. A select whose saved value is not JSON ends the remaining
     * restores through the catch.
     */
    private void getTempParametersValues() {
        try {
            for (int i = 0; i < tempParamsList.size(); i++) {
                ServiceParametersDetails paramsDetails1 = tempParamsList.get(i);

                ArrayList<ServiceParametersDetails> detailsArrayList = serviceParameters.getParamsList();
                for (int j = 0; j < detailsArrayList.size(); j++) {
                    ServiceParametersDetails paramsDetails = detailsArrayList.get(j);

                    if (paramsDetails1.getBackendName().equals(paramsDetails.getBackendName())) {
                        View view = parametersLayout.getChildAt(j);

                        EditText etParameter = view.findViewById(R.id.txtParameter);
                        // Detach the operator lookup while restoring so it is not triggered again
                        if (paramsDetails.getBackendName().equals("number")) {
                            etParameter.removeTextChangedListener(textWatcher);
                        }

                        String newValue = paramsDetails1.getValue();
                        if (paramsDetails.getField().equals("select")) {
                            TextView tvKey = view.findViewById(R.id.tvParameterID);

                            JSONObject jsonObject = new JSONObject(newValue);

                            tvKey.setText(jsonObject.getString("key"));
                            etParameter.setText(jsonObject.getString("value"));
                        } else {
                            etParameter.setText(newValue);
                        }

                        // The watcher is attached again only when the new definition asks for the
                        // operator lookup.
                        if (paramsDetails.getBackendName().equals("number") && paramsDetails.getOperator_check().equals("1")) {
                            etParameter.addTextChangedListener(textWatcher);
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openContactsActivity();
            } else {
                Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
            }
        }
    }

    /**
     * Asks for an app that can pick a phone contact; the result returns under 1001, and when no
     * app handles the intent an error toast is shown instead.
     */
    private void openContactsActivity() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        try {
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Global.showToast(Service.this, ToastType.ERROR, getResources().getString(R.string.no_application_found_to_perform_this_action));
        }
    }
}
