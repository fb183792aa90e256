/*
 * Collects a mobile number, operator, circle and amount for a prepaid-style payment and passes
 * them to MobilePrepaidConfirm. onCreate requests the operator list and the circles. Typing a
 * valid number can ask the server for that number's operator and circle. Any change of the
 * operator ID fetches operator details, which show or hide the plan, offer and plan-sheet buttons
 * and the remarks. All ServerRequest replies arrive in one onResponse, and the SERVER_RESPONSE
 * tag, set just before each request, decides which parser reads the reply. Picker screens, the
 * contact picker and the confirm screen return through onActivityResult, keyed by request code.
 */
package com.fennotro.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.R;
import com.fennotro.data.Circle;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetBalance;
import com.fennotro.data.GetBalanceListener;
import com.fennotro.data.GetCircle;
import com.fennotro.data.GetCircleListener;
import com.fennotro.data.GetRecentRecharges;
import com.fennotro.data.GetRecentRechargesListener;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ResponseCodes;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.URLPaths;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilePrepaid extends AppCompatActivity implements GetCircleListener, ServerResponseListener, GetBalanceListener, GetRecentRechargesListener {

    /**
     * Read from the "ServiceStatus" intent extra. It supplies the service id sent with every
     * request, the action bar title, and the type that picks the wording of the success dialog.
     */
    private ServiceStatus serviceStatus;
    /**
     * tvOperatorID and tvCircleID hold the chosen IDs as text. Empty or "0" counts as not chosen
     * in every validation below.
     */
    private TextView tvMobileNumber, tvOperatorID, tvOperator, tvCircleID, tvCircle, tvAmount, btnViewPlan, btnROffer, tvPlan, tvWalletBalance, btnPlanSheet;
    private EditText txtMobileNumber, txtOperator, txtCircle, txtAmount;
    private AppCompatButton btnProceed;
    private LinearLayout recentTransactionsLayout, recentLayout;
    /**
     * Tag for the pending ServerRequest, set to one of the three constants below just before each
     * request. onResponse compares the reply against it, so a reply is parsed by whichever request
     * set the tag last.
     */
    private Integer SERVER_RESPONSE = 0;
    /**
     * Each of the three tags has its own value, so compareTo == 0 in onResponse matches exactly
     * one branch.
     */
    private final Integer GET_OPERATORS = 1;
    private final Integer MOBILE_NO_DATA = 2;
    private final Integer GET_OPERATORS_DETAILS = 3;
    /**
     * Filled by parseOperatorJSON with null bitmaps. Each DownloadImageTask later swaps in a copy
     * that carries the downloaded icon, looked up by operator id.
     */
    private ArrayList<Operator> operatorList = new ArrayList<>();
    /**
     * Replaced wholesale by the GetCircle callback and handed to SelectCircle as an extra.
     */
    private ArrayList<Circle> circleList = new ArrayList<>();
    /**
     * Request code that ties the READ_CONTACTS permission prompt to onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 6571;
    /**
     * Plan sheet value from the operator details. The plan sheet button shows only when this is
     * neither empty nor the text "null", and it is passed to PlanSheet as "PlanImage".
     */
    private String plan_sheet = "";
    /**
     * Raw has_promo value from the operator details, forwarded unchanged to the confirm screen.
     */
    private String has_promo = "";
    /**
     * Starts at "1", so number lookups run before any operator details arrive. Operator details
     * then set it from their first parameter object, or to "0" when that object has no
     * operator_check key, which stops further lookups.
     */
    private String operator_check = "1";
    private TextView tvOperatorRemark, tvAmountRemark, tvNumberRemark;
    private View view1, view2, view3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_prepaid);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        tvOperatorID = findViewById(R.id.tvOperatorID);
        tvOperator = findViewById(R.id.tvOperator);
        txtOperator = findViewById(R.id.txtOperator);
        tvCircleID = findViewById(R.id.tvCircleID);
        tvCircle = findViewById(R.id.tvCircle);
        txtCircle = findViewById(R.id.txtCircle);
        tvAmount = findViewById(R.id.tvAmount);
        txtAmount = findViewById(R.id.txtAmount);
        btnViewPlan = findViewById(R.id.btnViewPlan);
        btnROffer = findViewById(R.id.btnROffer);
        tvPlan = findViewById(R.id.tvPlan);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        btnProceed = findViewById(R.id.btnProceed);
        recentTransactionsLayout = findViewById(R.id.recentTransactionsLayout);
        recentLayout = findViewById(R.id.recent_recharge_layout);
        btnPlanSheet = findViewById(R.id.btnPlanSheet);
        tvOperatorRemark = findViewById(R.id.tvOperatorRemark);
        tvAmountRemark = findViewById(R.id.tvAmountRemark);
        tvNumberRemark = findViewById(R.id.tvNumberRemark);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        // Marks the four labels of the inputs that checkInput demands before proceeding.
        Global.markFieldRequired(tvOperator);
        Global.markFieldRequired(tvMobileNumber);
        Global.markFieldRequired(tvCircle);
        Global.markFieldRequired(tvAmount);

        // These stay hidden until operator details turn the buttons on, or until a chosen plan
        // fills tvPlan.
        tvPlan.setVisibility(View.GONE);
        recentTransactionsLayout.setVisibility(View.GONE);
        btnPlanSheet.setVisibility(View.GONE);
        btnViewPlan.setVisibility(View.GONE);
        btnROffer.setVisibility(View.GONE);

        Intent intent = getIntent();
        if(intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceStatus) intent.getSerializableExtra("ServiceStatus");
            getSupportActionBar().setTitle(serviceStatus.getService_name());
        }

        // The tag must be set before execute so the operator list reply reaches parseOperatorJSON.
        SERVER_RESPONSE = GET_OPERATORS;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("service_id", Global.encrypt(serviceStatus.getService_id()));
        ServerRequest serverRequest = new ServerRequest(this, this, URLPaths.GET_OPERATORS, hashMap, this, true);
        serverRequest.execute();

        // Circles come back through their own callback, onResponse(ArrayList), so this request
        // leaves SERVER_RESPONSE alone.
        GetCircle getCircle = new GetCircle(this, this, this);
        getCircle.sendRequest();

        txtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs only for the prepaid service id and while operator_check is "1". Each edit
                // that leaves a number passing validateMobileNumber sends one lookup, so typing
                // can fire several requests.
                if(serviceStatus.getService_id().equals(ServiceType.PREPAID_ID.toString()) && operator_check.equals("1")) {
                    if(txtMobileNumber.getText().toString().trim().length() > 0 && Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("number", Global.encrypt(txtMobileNumber.getText().toString().trim()));
                        hashMap.put("service_type", Global.encrypt(serviceStatus.getService_id()));

                        // Switching the tag here means a still-pending operator list or details
                        // reply would be routed to parseJSON instead.
                        SERVER_RESPONSE = MOBILE_NO_DATA;
                        ServerRequest serverRequest = new ServerRequest(MobilePrepaid.this, MobilePrepaid.this, URLPaths.MOBILE_OPERATOR_CIRCLE_URL, hashMap, MobilePrepaid.this, true);
                        serverRequest.execute();
                    }
                }
            }
        });

        txtOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens SelectOperator with request code 9876. Its result sets tvOperatorID, and
               // that change starts the operator-details fetch.
               MobilePrepaid.this.onOperatorClick();
            }
        });

        txtCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1654 brings the chosen circle id and name back to onActivityResult.
                Intent intent = new Intent(MobilePrepaid.this, SelectCircle.class);
                intent.putExtra("CircleList", circleList);
                startActivityForResult(intent, 1654);
            }
        });

        btnViewPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty number, then exactly 10 characters with a valid
                // format, then operator id, then circle id. Only the first failure is reported.
                // For example, "98765" is non-empty but fails the length check, so the number
                // field gets the error.
                if (txtMobileNumber.getText().toString().trim().equals("")) {
                    txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
                    txtMobileNumber.requestFocus();
                } else {
                    if (txtMobileNumber.getText().toString().trim().length() == 10 && Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
                        if (tvOperatorID.getText().toString().trim().equals("") || tvOperatorID.getText().toString().trim().equals("0")) {
                            Global.showToast(MobilePrepaid.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                        } else {
                            if(tvCircleID.getText().toString().trim().equals("") || tvCircleID.getText().toString().trim().equals("0")) {
                                Global.showToast(MobilePrepaid.this, ToastType.ERROR, getResources().getString(R.string.please_select_circle));
                            } else {
                                // Request code 5477 returns the picked plan's amount and
                                // description, which fill txtAmount and tvPlan.
                                Intent intent = new Intent(MobilePrepaid.this, MobilePlansActivity.class);

                                intent.putExtra("OperatorID", tvOperatorID.getText().toString().trim());
                                intent.putExtra("Operator", txtOperator.getText().toString().trim());
                                intent.putExtra("CircleID", tvCircleID.getText().toString().trim());
                                intent.putExtra("Circle", txtCircle.getText().toString().trim());
                                // The operator icon travels as a byte array made from the bitmap
                                // in operatorList whose id matches the selected one.
                                intent.putExtra("OperatorImage", Global.convertBitmapToByteArray(Global.getOperatorBitmap(operatorList, tvOperatorID.getText().toString())));
                                intent.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());

                                startActivityForResult(intent, 5477);
                            }
                        }
                    } else {
                        txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                        txtMobileNumber.requestFocus();
                    }
                }
            }
        });

        btnROffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as View Plan but without a circle check. PlansActivity reuses
                // request code 5477, so its result fills the amount and plan exactly as a plan
                // choice does.
                if(txtMobileNumber.getText().toString().trim().equals("")) {
                    txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
                    txtMobileNumber.requestFocus();
                } else {
                    if (txtMobileNumber.getText().toString().trim().length() == 10 && Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
                        if (tvOperatorID.getText().toString().trim().equals("") || tvOperatorID.getText().toString().trim().equals("0")) {
                            Global.showToast(MobilePrepaid.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                        } else {
                            Intent intent = new Intent(MobilePrepaid.this, PlansActivity.class);
                            intent.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
                            intent.putExtra("OperatorID", tvOperatorID.getText().toString().trim());
                            intent.putExtra("Operator", txtOperator.getText().toString().trim());
                            intent.putExtra("OperatorImage", Global.convertBitmapToByteArray(Global.getOperatorBitmap(operatorList, tvOperatorID.getText().toString())));
                            startActivityForResult(intent, 5477);
                        }
                    } else {
                        txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                        txtMobileNumber.requestFocus();
                    }
                }
            }
        });

        btnPlanSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a selected operator before PlanSheet opens with the stored plan_sheet
                // value.
                if (tvOperatorID.getText().toString().trim().equals("") || tvOperatorID.getText().toString().trim().equals("0")) {
                    Global.showToast(MobilePrepaid.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                } else {
                    Intent intent = new Intent(MobilePrepaid.this, PlanSheet.class);
                    intent.putExtra("PlanImage", plan_sheet);
                    startActivity(intent);
                }
            }
        });

        ClickGuard.guard(btnProceed, txtOperator, btnViewPlan, btnROffer, btnPlanSheet);

        loadRecentTransactions();

        // Fires whenever the operator ID text changes: from the number lookup, the operator picker
        // or the launch extras. Any value other than "0" fetches that operator's details, which
        // refresh the buttons, remarks, has_promo and operator_check. The reset to "0" after a
        // failed lookup therefore fetches nothing.
        tvOperatorID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!tvOperatorID.getText().toString().trim().equals("0")) {
                    SERVER_RESPONSE = GET_OPERATORS_DETAILS;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("operator_id", Global.encrypt(tvOperatorID.getText().toString().trim()));

                    ServerRequest serverRequest = new ServerRequest(MobilePrepaid.this, MobilePrepaid.this, URLPaths.GET_OPERATORS_DETAILS, hashMap, MobilePrepaid.this, false);
                    serverRequest.execute();
                }
            }
        });

        // Puts the contacts icon in the right-hand drawable slot, which is index 2 in
        // getCompoundDrawables below.
        txtMobileNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_contacts_24, 0);
        txtMobileNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Treats a finger lift whose x lies within the icon's width of the field's
                    // right edge as a tap on the icon. Touches elsewhere return false and reach
                    // the EditText as usual.
                    if (motionEvent.getRawX() >= (txtMobileNumber.getRight() - txtMobileNumber.getCompoundDrawables()[2].getBounds().width())) {
                        // Without READ_CONTACTS both branches ask for it, and the picker opens
                        // later from onRequestPermissionsResult. With the permission granted, the
                        // picker opens at once.
                        if(ContextCompat.checkSelfPermission(MobilePrepaid.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            if(ActivityCompat.shouldShowRequestPermissionRationale(MobilePrepaid.this, Manifest.permission.READ_CONTACTS)) {
                                ActivityCompat.requestPermissions(MobilePrepaid.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                            } else
                                ActivityCompat.requestPermissions(MobilePrepaid.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                        } else
                            openContactsActivity();
                        // Consuming the event keeps the icon tap from also acting as a normal
                        // touch on the field.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back, closing this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the wallet balance also refreshes after
        // coming back from the confirm or plan screens.
        GetBalance getBalance = new GetBalance(this, this, this, false);
        getBalance.sendRequest();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are ignored, so a failed request leaves the form as it was.
        if(!isError) {
            if(SERVER_RESPONSE.compareTo(GET_OPERATORS) == 0) {
                parseOperatorJSON(response);
                Intent intent = getIntent();
                // Launch extras can preselect an operator, but only once the operator list has
                // loaded. Setting the id then triggers the details fetch, which retags
                // SERVER_RESPONSE.
                if (intent.hasExtra("OperatorID") && intent.hasExtra("OperatorName")) {
                    tvOperatorID.setText(intent.getStringExtra("OperatorID"));
                    txtOperator.setText(intent.getStringExtra("OperatorName"));
                }
            } else if(SERVER_RESPONSE.compareTo(MOBILE_NO_DATA) == 0) {
                parseJSON(response);
            } else if(SERVER_RESPONSE.compareTo(GET_OPERATORS_DETAILS) == 0) {
                parseOperatorDetailsJSON(response);
            }
        }
    }

    /**
     * Parses the number lookup reply. On status "1" all four fields are filled only when every
     * value is non-empty and not the text "null"; otherwise the current choices stay. Any other
     * status shows the server message. A malformed reply or a missing key clears the operator and
     * circle to "0" and "".
     */
    private void parseJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                JSONObject data = jsonObject.getJSONObject("data");

                String operator_id = data.getString("operator_id");
                String operator_name = data.getString("operator_name");
                String circle_id = data.getString("circle_id");
                String circle = data.getString("circle_name");

                if (!operator_id.equals("") && !operator_id.equals("null") &&
                        !circle_id.equals("") && !circle_id.equals("null") &&
                        !operator_name.equals("") && !operator_name.equals("null") &&
                        !circle.equals("") && !circle.equals("null")
                ) {
                    // Setting the ID here triggers the tvOperatorID watcher and a details request.
                    tvOperatorID.setText(operator_id);
                    txtOperator.setText(operator_name);
                    tvCircleID.setText(circle_id);
                    txtCircle.setText(circle);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(MobilePrepaid.this, ToastType.WARNING, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            tvOperatorID.setText("0");
            txtOperator.setText("");
            tvCircleID.setText("0");
            txtCircle.setText("");
        }
    }

    private void onOperatorClick() {
        Intent intent = new Intent(this, SelectOperator.class);
        // Request code 9876 returns the chosen operator's id and name to onActivityResult.
        intent.putExtra("OperatorList", operatorList);
        startActivityForResult(intent, 9876);
    }

    private void parseOperatorJSON(String response) {
        // The list is replaced before parsing, so a failed or non-"1" reply leaves it empty rather
        // than stale.
        operatorList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("status").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    String operator_id = data.getString("operator_id");
                    String operator_name = data.getString("operator_name");
                    String image_name = data.getString("icon");
                    Operator operator = new Operator(operator_id, operator_name, image_name, null);
                    // The operator is added with a null bitmap first. Its icon download runs in
                    // parallel and finds the entry again by operator id.
                    operatorList.add(operator);
                    new DownloadImageTask().execute(operator);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(MobilePrepaid.this, ToastType.WARNING, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs RESULT_OK and a non-null data intent, so cancelled pickers change
        // nothing. The codes are 9876 operator, 1654 circle, 5477 plan or offer, 2001 confirm
        // screen, and 1001 contact pick.
        if(requestCode == 9876 && resultCode == RESULT_OK && data != null) {
            String id = data.getStringExtra("OperatorID");
            String name = data.getStringExtra("OperatorName");
            tvOperatorID.setText(id);
            txtOperator.setText(name);
        } else if (requestCode == 1654 && resultCode == RESULT_OK && data != null) {
            String id = data.getStringExtra("CircleID");
            String name = data.getStringExtra("CircleName");
            tvCircleID.setText(id);
            txtCircle.setText(name);
        } else if (requestCode == 5477 && resultCode == RESULT_OK && data != null) {
            String amount = data.getStringExtra("Amount");
            String desc = data.getStringExtra("Description");
            txtAmount.setText(amount);
            tvPlan.setText(desc);
            tvPlan.setVisibility(View.VISIBLE);
        } else if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            String ResponseString = data.getStringExtra("Response");
            String amount = data.getStringExtra("Amount");

            // Only a RECHARGE_REQUEST_SUBMITTED response shows the dialog. Service type "1" uses
            // the recharge wording, "2" the bill payment wording, and anything else the generic
            // payment wording.
            if (ResponseString.equals(ResponseCodes.RECHARGE_REQUEST_SUBMITTED.toString())) {
                String message;
                if(serviceStatus.getType().equals("1"))
                    message = getResources().getString(R.string.recharge_request_submitted);
                else if(serviceStatus.getType().equals("2"))
                    message = getResources().getString(R.string.bill_payment_request_submitted);
                else
                    message = getResources().getString(R.string.payment_request_submitted);
                showDialog(message, amount);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // Reads the number column of the first row of the picked contact and strips
            // separators. A country prefix is removed only when the result is not already 10
            // characters: "+91 90000 00001" becomes "+919000000001" and then "9000000001". A
            // 10-digit number such as "9123456789" keeps its leading 91.
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String number = cursor.getString(column);
                number = PhoneNumberUtils.stripSeparators(number);
                if(number.length() != 10) {
                    if(number.startsWith("+91"))
                        number = number.substring(3);
                    else if(number.startsWith("91"))
                        number = number.substring(2);
                }
                txtMobileNumber.setText(number);
            }
        }
    }

    /**
     * Public and taking a View so it can serve as a click handler. It proceeds only when
     * checkInput, amount included, passes.
     */
    public void onProceedRechargeClick(View v) {
        if(checkInput(true)) {
            Intent intent;
            try {
                intent = new Intent(MobilePrepaid.this, MobilePrepaidConfirm.class);

                intent.putExtra("service_status", serviceStatus);
                intent.putExtra("operator_id", tvOperatorID.getText().toString().trim());
                intent.putExtra("operator_name", txtOperator.getText().toString().trim());
                intent.putExtra("operator_image", Global.convertBitmapToByteArray(Global.getOperatorBitmap(operatorList, tvOperatorID.getText().toString())));
                intent.putExtra("mobile_number", txtMobileNumber.getText().toString().trim());
                intent.putExtra("circle_id", tvCircleID.getText().toString().trim());
                intent.putExtra("circle", txtCircle.getText().toString().trim());
                intent.putExtra("amount", txtAmount.getText().toString().trim());
                // The plan extra is added only when a plan was picked, so the confirm screen sees
                // no "plan" key for a typed amount.
                intent.putExtra("has_promo", has_promo);
                String plan = tvPlan.getText().toString().trim();
                if(!plan.equals(""))
                    intent.putExtra("plan", plan);

                // Request code 2001 brings the submission result back to show the success dialog.
                startActivityForResult(intent, 2001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBalanceResponse(String balance, String errorMsg) {
        tvWalletBalance.setText(balance);
    }

    @Override
    public void onResponse(ArrayList<Circle> circleList) {
        // Replaces the circle list passed to SelectCircle; before this callback arrives that list
        // is empty.
        this.circleList = circleList;
    }

    @Override
    public void onRecentRchResponse(ArrayList<HashMap<String, String>> responseList) {
        loadRecentRecharges(responseList);
    }

    /**
     * Returns false at the first failing check and flags that field. The order is number,
     * operator, circle and, only when isAmount is true, amount. The amount must parse to more than
     * zero: "10.5" passes, while "0", "" or "abc" fail, since a parse failure falls back to 0.
     */
    private Boolean checkInput(Boolean isAmount) {
        Boolean flag = true;

        String number = txtMobileNumber.getText().toString().trim();
        String amount = txtAmount.getText().toString().trim();
        Double amt = 0.00;
        try{
            amt = Double.parseDouble(amount);
        } catch (Exception e) {
            amt = 0.00;
        }

        if (number.equals("")) {
            flag = false;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            txtMobileNumber.requestFocus();
        } else {
            if (number.length() == 10 && Global.validateMobileNumber(number)) {
                if (tvOperatorID.getText().toString().trim().equals("") || tvOperatorID.getText().toString().trim().equals("0")) {
                    flag = false;
                    Global.showToast(MobilePrepaid.this, ToastType.ERROR, getResources().getString(R.string.please_select_operator));
                } else if(tvCircleID.getText().toString().trim().equals("") || tvCircleID.getText().toString().trim().equals("0")) {
                    flag = false;
                    Global.showToast(MobilePrepaid.this, ToastType.ERROR, getResources().getString(R.string.please_select_circle));
                } else {
                    if(isAmount && amt.compareTo(0.00) <= 0) {
                        flag = false;
                        txtAmount.setError(getResources().getString(R.string.please_enter_amount));
                        txtAmount.requestFocus();
                    }
                }
            } else {
                flag = false;
                txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                txtMobileNumber.requestFocus();
            }
        }

        return flag;
    }

    /**
     * Shows the non-cancelable success summary. Its only exit is the OK button, which dismisses
     * the dialog and finishes this activity.
     */
    private void showDialog(String message, String amount) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);

            TextView tvTitle = view.findViewById(R.id.tvTitle);
            ImageView ivOperator = view.findViewById(R.id.ivOperator);
            TextView tvNumber = view.findViewById(R.id.tvNumber);
            TextView tvOperatorCircle = view.findViewById(R.id.tvOperatorCircle);
            // This is the dialog's amount view, a local that shadows the form's tvAmount label
            // field.
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            Button btnOk = view.findViewById(R.id.btnOk);

            tvTitle.setText(message);
            ivOperator.setImageBitmap(Global.getOperatorBitmap(operatorList, tvOperatorID.getText().toString()));
            tvNumber.setText(txtMobileNumber.getText().toString().trim());
            tvOperatorCircle.setText(txtOperator.getText().toString());
            // The amount is prefixed with the rupee string resource, so "199" shows after that
            // symbol.
            tvAmount.setText(MobilePrepaid.this.getResources().getString(R.string.rupee) + amount);

            builder.setView(view);

            AlertDialog dialog = builder.create();
            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            ClickGuard.guard(btnOk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRecentTransactions() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Recent recharges are filtered by the current service id, and the reply arrives in
        // onRecentRchResponse.
        hashMap.put("service_type", Global.encrypt(serviceStatus.getService_id()));

        GetRecentRecharges getRecentRecharges = new GetRecentRecharges(this, this, this, hashMap);
        getRecentRecharges.sendRequest();
    }

    private void loadRecentRecharges(ArrayList<HashMap<String, String>> responseList) {
        // Clears old rows first so repeated replies do not duplicate entries. A divider goes only
        // between rows, never before the first.
        recentLayout.removeAllViews();
        for (int i = 0; i < responseList.size(); i++) {
            if(i > 0) {
                View dividerView = LayoutInflater.from(this).inflate(R.layout.divider, null);
                recentLayout.addView(dividerView);
            }

            View view = LayoutInflater.from(this).inflate(R.layout.recent_recharge_view, null);

            ImageView ivOperator = view.findViewById(R.id.ivOperator);
            TextView tvNumber = view.findViewById(R.id.tvNumber);
            TextView tvRechargeAmount = view.findViewById(R.id.tvRechargeAmount);
            TextView tvRechargeDate = view.findViewById(R.id.tvRechargeDate);
            TextView tvStatus = view.findViewById(R.id.tvStatus);

            HashMap<String, String> map = responseList.get(i);
            final String recharge_id = map.get("recharge_id");
            final String operator_id = map.get("operator_id");
            String operator_image = map.get("operator_image");
            // The row's icon loads from the server image path plus the operator_image name in the
            // row map.
            Global.loadImage(this, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator_image);
            tvNumber.setText(map.get("number"));
            tvRechargeAmount.setText(map.get("amount"));
            tvRechargeDate.setText(map.get("date"));
            final String STATUS = map.get("status");

            // Known statuses get a colour and label. A status matching none of the five keeps the
            // layout's default text.
            if(STATUS.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.green));
                tvStatus.setText(R.string.success);
            } else if(STATUS.equals(TransactionStatus.CONST_FAILED.toString())) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.failed);
            } else if(STATUS.equals(TransactionStatus.CONST_PENDING.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.pending);
            } else if(STATUS.equals(TransactionStatus.CONST_REFUND.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
                tvStatus.setText(R.string.refund);
            } else if(STATUS.equals(TransactionStatus.CONST_REQUEST.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.gray));
                tvStatus.setText(R.string.request);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Failed and request-state rows open TransactionHistory; all other statuses
                    // open TransactionReport, each given the recharge_id.
                    if(STATUS.equals(TransactionStatus.CONST_FAILED.toString()) || STATUS.equals(TransactionStatus.CONST_REQUEST.toString()))
                        intent = new Intent(MobilePrepaid.this, TransactionHistory.class);
                    else
                        intent = new Intent(MobilePrepaid.this, TransactionReport.class);
                    intent.putExtra("recharge_id", recharge_id);
                    startActivity(intent);
                }
            });

            ClickGuard.guard(view);

            recentLayout.addView(view);
        }

        // The section is only ever made visible here, never hidden again, so an empty later reply
        // keeps the header showing.
        if(recentLayout.getChildCount() > 0)
            recentTransactionsLayout.setVisibility(View.VISIBLE);
    }

    private void openContactsActivity() {
        // Picks from phone-number entries, so the returned URI points at a row with a Phone.NUMBER
        // column. Result code 1001 is handled in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        try{
            startActivityForResult(intent,1001);
        }catch (ActivityNotFoundException ex){
            // Devices with no contact picker get an error toast instead of a crash.
            ex.printStackTrace();
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.no_application_found_to_perform_this_action));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // An empty grantResults, as when the prompt is interrupted, is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openContactsActivity();
                else
                    Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                break;
            }
        }
    }

    /**
     * Applies an operator details reply. plan_sheet and the three remarks are optional. has_plan,
     * has_roffer, has_promo and parameters are required, and a missing one throws into the catch.
     * Values assigned before the throw, such as plan_sheet, keep their new content, while the
     * buttons and remarks keep their old visibility.
     */
    private void parseOperatorDetailsJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("status").equals("1")) {
                JSONObject data = jsonObject.getJSONObject("data");
                plan_sheet = (data.has("plan_sheet")) ? data.getString("plan_sheet") : "";
                String operator_remark = "";
                String amount_remark = "";
                String number_remark = "";
                String has_plan = data.getString("has_plan");
                String has_roffer = data.getString("has_roffer");
                has_promo = data.getString("has_promo");

                if(data.has("operator_remark")) {
                    operator_remark = data.getString("operator_remark");
                }

                if(data.has("amount_remark")) {
                    amount_remark = data.getString("amount_remark");
                }

                if(data.has("number_remark")) {
                    number_remark = data.getString("number_remark");
                }

                if(data.has("customer_care")) {
                    String customer_care = data.getString("customer_care");
                }

                // parameters is itself a JSON array encoded as a string. Only its first element is
                // read, because of the break. An empty array leaves operator_check unchanged.
                String parameters = data.getString("parameters");
                JSONArray jsonArray = new JSONArray(parameters);
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    if(obj.has("operator_check")) {
                        operator_check = obj.getString("operator_check");
                    } else {
                        operator_check = "0";
                    }

                    break;
                }

                // Empty text or the text "null" both hide the plan sheet button and the remarks
                // below.
                if(!plan_sheet.equals("") && !plan_sheet.equals("null")) {
                    btnPlanSheet.setVisibility(View.VISIBLE);
                } else {
                    btnPlanSheet.setVisibility(View.GONE);
                }

                if(!operator_remark.equals("") && !operator_remark.equals("null")) {
                    tvOperatorRemark.setText(operator_remark);
                    tvOperatorRemark.setVisibility(View.VISIBLE);
                } else {
                    tvOperatorRemark.setVisibility(View.GONE);
                }

                if(!amount_remark.equals("") && !amount_remark.equals("null")) {
                    tvAmountRemark.setText(amount_remark);
                    tvAmountRemark.setVisibility(View.VISIBLE);
                } else {
                    tvAmountRemark.setVisibility(View.GONE);
                }

                if(!number_remark.equals("") && !number_remark.equals("null")) {
                    tvNumberRemark.setText(number_remark);
                    tvNumberRemark.setVisibility(View.VISIBLE);
                } else {
                    tvNumberRemark.setVisibility(View.GONE);
                }

                // Only the value "1" shows the offer button or the View Plan button; any other
                // value hides it.
                if(has_roffer.equals("1"))
                    btnROffer.setVisibility(View.VISIBLE);
                else
                    btnROffer.setVisibility(View.GONE);

                if(has_plan.equals("1"))
                    btnViewPlan.setVisibility(View.VISIBLE);
                else
                    btnViewPlan.setVisibility(View.GONE);
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(MobilePrepaid.this, ToastType.WARNING, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads one operator icon off the main thread and stores it back into operatorList. The
     * operator field carries the input from doInBackground to onPostExecute, so each operator
     * needs its own task instance.
     */
    private class DownloadImageTask extends AsyncTask<Operator, Void, Bitmap> {
        Operator operator;

        @Override
        protected Bitmap doInBackground(Operator... operators) {
            Bitmap bm = null;
            operator = operators[0];

            // An empty image name yields a null bitmap without a network call. A failed download
            // or decode also yields null.
            if(operator.getImage_name().equals("")) {
                return null;
            } else {
                String path = URLPaths.OPERATOR_IMAGE_PATH + operator.getImage_name();
                try {
                    URL url = new URL(path);
                    bm = BitmapFactory.decodeStream(FirebasePerfUrlConnection.openStream(url));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // The replacement Operator keeps the same id, name and image name and adds the bitmap.
            // It takes the position that getOperatorPosition reports for that id.
            Operator opr = new Operator(operator.getOperator_id(), operator.getOperator_name(), operator.getImage_name(), bitmap);
            operatorList.set(Global.getOperatorPosition(operatorList, operator.getOperator_id()), opr);
        }
    }
}
