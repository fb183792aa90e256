/*
 * Runs a two-stage PAN application screen. On start it fetches the user's data through GetUserData
 * and, in onUserResponse, shows either an onboarding panel or the application form depending on
 * whether the user has an agent id. The form is checked by checkInput, confirmed in a bottom-sheet
 * dialog, then sent with each field passed through Global.encrypt. Both server calls report back
 * to the same onResponse, so SERVER_RESPONSE is set just before each request to tell the replies
 * apart. A successful form reply carries a url that is handed to NSDLPanForm, and this activity
 * then closes.
 */
package com.fennotro.home.nsdl_pan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own listener for both the user-data lookup (onUserResponse) and every ServerRequest
 * it starts (onResponse).
 */
public class NSDLPan extends AppCompatActivity implements ServerResponseListener, GetUserDataListener {

    /**
     * txtPANNumber starts in whatever state the layout gives it and is toggled only by the PAN
     * type picker.
     */
    private TextInputEditText txtFirstName, txtMiddleName, txtLastName, txtEmailID, txtBirthDate, txtMobileNumber, txtPANNumber;
    private AutoCompleteTextView txtPANType, txtGender;
    /**
     * These views hold the code of the chosen dropdown item, such as RCHNEWPAN or Male, while the
     * dropdown itself shows the localized label; the request is built from these codes.
     */
    private TextView tvPANType, tvGender;
    private LinearLayout onboardLayout, nsdlFormLayout;
    /**
     * The request reads only rbEPAN and rbEKYC; when rbPhysical or rbEsign is the one checked, or
     * none is, the else value ("P" or "ESIGN") is sent.
     */
    private RadioButton rbEKYC, rbEsign, rbEPAN, rbPhysical;

    /**
     * Records which request is in flight so onResponse can choose the parser; it stays 0 until the
     * first request, and a reply seen while it is 0 is ignored.
     */
    private Integer SERVER_RESPONSE = 0;
    private final Integer NSDL_PAN_ONBOARD_REQUEST = 1;
    private final Integer NSDL_PAN_VERIFICATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlpan);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Without this extra the action bar keeps its default title; the title is reused later as
        // the confirmation dialog's heading.
        if(intent.hasExtra("ServiceStatus")) {
            ServiceStatus serviceStatus = (ServiceStatus) intent.getSerializableExtra("ServiceStatus");
            getSupportActionBar().setTitle(serviceStatus.getService_name());
        }

        txtPANType = findViewById(R.id.txtPANType);
        txtGender = findViewById(R.id.txtGender);
        txtFirstName = findViewById(R.id.txtFirstName);
        txtMiddleName = findViewById(R.id.txtMiddleName);
        txtLastName = findViewById(R.id.txtLastName);
        rbEKYC = findViewById(R.id.rbEKYC);
        rbEsign = findViewById(R.id.rbEsign);
        rbEPAN = findViewById(R.id.rbEPAN);
        rbPhysical = findViewById(R.id.rbPhysical);
        tvPANType = findViewById(R.id.tvPANType);
        tvGender = findViewById(R.id.tvGender);
        txtEmailID = findViewById(R.id.txtEmailID);
        txtBirthDate = findViewById(R.id.txtBirthDate);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        onboardLayout = findViewById(R.id.onboardLayout);
        nsdlFormLayout = findViewById(R.id.nsdlFormLayout);
        txtPANNumber = findViewById(R.id.txtPANNumber);

        // The form stays hidden until onUserResponse confirms the user has an agent id.
        nsdlFormLayout.setVisibility(View.GONE);
        // The reply comes back through onUserResponse, which then reads Global.user.
        new GetUserData(this, this, this, false).sendRequest();

        ArrayList<AdapterObject> panTypeList = new ArrayList<>();
        // The first value is the code sent to the server; the second is the label shown, because
        // AdapterObject.toString returns it.
        panTypeList.add(new AdapterObject("RCHNEWPAN", getResources().getString(R.string.new_pan)));
        panTypeList.add(new AdapterObject("RCHPANCOR", getResources().getString(R.string.correction)));

        ArrayAdapter<AdapterObject> panTypeAdapter = new ArrayAdapter<AdapterObject>(NSDLPan.this, R.layout.list_item, R.id.txt, panTypeList);
        txtPANType.setAdapter(panTypeAdapter);
        txtPANType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code goes into tvPANType, which is later read for app_type; the dropdown
                // text only shows the label.
                String selectedPANType = panTypeList.get(position).id;
                tvPANType.setText(selectedPANType);

                // The PAN number field is shown only for a correction. For a new PAN it is hidden,
                // but its text is still sent as pan_number, which is empty unless something was
                // typed while it was visible.
                if(selectedPANType.equals("RCHPANCOR"))
                    txtPANNumber.setVisibility(View.VISIBLE);
                else
                    txtPANNumber.setVisibility(View.GONE);
            }
        });

        ArrayList<AdapterObject> genderList = new ArrayList<>();
        genderList.add(new AdapterObject("Male", getResources().getString(R.string.male)));
        genderList.add(new AdapterObject("Female", getResources().getString(R.string.female)));
        genderList.add(new AdapterObject("Other", getResources().getString(R.string.other)));

        ArrayAdapter<AdapterObject> genderAdapter = new ArrayAdapter<AdapterObject>(NSDLPan.this, R.layout.list_item, R.id.txt, genderList);
        txtGender.setAdapter(genderAdapter);
        txtGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the PAN type: the hidden tvGender keeps the code, which is later
                // sent as gender.
                tvGender.setText(genderList.get(position).id);
            }
        });

        // The birth date is chosen through a date picker rather than typed, so its text is always
        // in dd/MM/yyyy form.
        txtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthDateClick();
            }
        });
        ClickGuard.guard(txtBirthDate);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Triggers the normal back behaviour, so the up arrow leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onUserResponse(Boolean status) {
        // A failed lookup changes neither panel, so the form stays hidden from onCreate.
        if(status) {
            // The agent id counts as missing when it is empty or the literal text "null"; only a
            // real value unlocks the form.
            if (!Global.user.getRechpay_agentid().equals("") && !Global.user.getRechpay_agentid().equals("null")) {
                onboardLayout.setVisibility(View.GONE);
                nsdlFormLayout.setVisibility(View.VISIBLE);
            } else {
                onboardLayout.setVisibility(View.VISIBLE);
                nsdlFormLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Onboarding sends only the encrypted location held in Global. Its reply is only shown as a
     * toast and the user data is not fetched again, so the form stays hidden until the screen is
     * reopened.
     */
    public void onOnboardProceedClick(View view) {
        HashMap<String, String> request = new HashMap<>();
        request.put("latitude", Global.encrypt(Global.LATITUDE));
        request.put("longitude", Global.encrypt(Global.LONGITUDE));

        // This must be set before execute, because onResponse uses it to recognise the reply.
        SERVER_RESPONSE = NSDL_PAN_ONBOARD_REQUEST;
        new ServerRequest(NSDLPan.this, NSDLPan.this, URLPaths.NSDL_PAN_ONBOARD_AGENT, request, NSDLPan.this, true).execute();
    }

    public void onStartClick(View view) {
        // The confirmation dialog appears only after every check passes; tapping No just dismisses
        // it and sends nothing.
        if(checkInput()) {
            new BottomSheetMaterialDialog.Builder(NSDLPan.this)
                    .setTitle(getSupportActionBar().getTitle().toString())
                    .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_proceed))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();

                            HashMap<String, String> request = new HashMap<>();
                            // The codes come from the hidden text views, not from the labels the
                            // user sees.
                            request.put("app_type", Global.encrypt(tvPANType.getText().toString().trim()));
                            request.put("pan_number", Global.encrypt(txtPANNumber.getText().toString().trim()));
                            request.put("first_name", Global.encrypt(txtFirstName.getText().toString().trim()));
                            request.put("middle_name", Global.encrypt(txtMiddleName.getText().toString().trim()));
                            request.put("last_name", Global.encrypt(txtLastName.getText().toString().trim()));
                            request.put("gender", Global.encrypt(tvGender.getText().toString().trim()));
                            request.put("dob", Global.encrypt(txtBirthDate.getText().toString().trim()));

                            String panType;
                            // Sends "E" for an e-PAN; anything else is sent as "P".
                            if(rbEPAN.isChecked())
                                panType = "E";
                            else
                                panType = "P";

                            request.put("pan_type", Global.encrypt(panType));
                            request.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));
                            request.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

                            String appMode;
                            // Sends "EKYC" only when that radio button is checked; otherwise
                            // "ESIGN".
                            if(rbEKYC.isChecked())
                                appMode = "EKYC";
                            else
                                appMode = "ESIGN";

                            request.put("app_mode", Global.encrypt(appMode));

                            // Marks the form submission so onResponse takes the branch that reads
                            // the url.
                            SERVER_RESPONSE = NSDL_PAN_VERIFICATION;
                            new ServerRequest(NSDLPan.this, NSDLPan.this, URLPaths.NSDL_PAN_URL, request, NSDLPan.this, true).execute();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    })
                    .build().show();
        }
    }

    /**
     * Error replies are dropped without a message. Both branches expect JSON with status and
     * message, where "1" means success. A missing key or bad JSON throws, and the exception is
     * only printed, so the user sees nothing.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if(!isError) {
            if(SERVER_RESPONSE.compareTo(NSDL_PAN_ONBOARD_REQUEST) == 0) {
                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");
                    String message = main.getString("message");

                    if(status.equals("1"))
                        Global.showToast(NSDLPan.this, ToastType.SUCCESS, message);
                    else
                        Global.showToast(NSDLPan.this, ToastType.ERROR, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(SERVER_RESPONSE.compareTo(NSDL_PAN_VERIFICATION) == 0) {
                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");
                    String message = main.getString("message");

                    if(status.equals("1")) {
                        // On success a url is required; if it is absent the exception path is
                        // taken and the screen stays open.
                        String url = main.getString("url");

                        Intent intent = new Intent(NSDLPan.this, NSDLPanForm.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        // Finishing here means going back from NSDLPanForm does not return to this
                        // form.
                        finish();
                    } else
                        Global.showToast(NSDLPan.this, ToastType.ERROR, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, so only one message shows at a
     * time. Text fields get an inline error and focus, while dropdowns and the date get a toast.
     * The middle name and PAN number are not checked.
     */
    private Boolean checkInput() {
        // This checks the shown label, not tvPANType; the two are set together only when an item
        // is picked from the list.
        if(txtPANType.getText().toString().trim().equals("")) {
            Global.showToast(NSDLPan.this, ToastType.WARNING, getResources().getString(R.string.please_select_pan_type));
            return false;
        } else if(txtFirstName.getText().toString().trim().equals("")) {
            txtFirstName.setError(getResources().getString(R.string.please_enter_first_name));
            txtFirstName.requestFocus();
            return false;
        } else if(txtLastName.getText().toString().trim().equals("")) {
            txtLastName.setError(getResources().getString(R.string.please_enter_last_name));
            txtLastName.requestFocus();
            return false;
        } else if(txtGender.getText().toString().trim().equals("")) {
            Global.showToast(NSDLPan.this, ToastType.WARNING, getResources().getString(R.string.please_select_gender));
            return false;
        } else if(txtEmailID.getText().toString().trim().equals("")) {
            txtEmailID.setError(getResources().getString(R.string.please_enter_email));
            txtEmailID.requestFocus();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(txtEmailID.getText().toString().trim()).matches()) {
            txtEmailID.setError(getResources().getString(R.string.please_enter_valid_email_id));
            txtEmailID.requestFocus();
            return false;
        } else if(txtBirthDate.getText().toString().trim().equals("")) {
            Global.showToast(NSDLPan.this, ToastType.ERROR, getResources().getString(R.string.please_enter_birth_date));
            return false;
        } else if(txtMobileNumber.getText().toString().trim().equals("")) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            txtMobileNumber.requestFocus();
            return false;
        } else if(!txtMobileNumber.getText().toString().trim().equals("") && txtMobileNumber.getText().toString().trim().length() != 10) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            txtMobileNumber.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Opens the picker on the date already entered, or on today when the field is empty.
     */
    private void onBirthDateClick() {
        Calendar calendar = Calendar.getInstance();

        if(!txtBirthDate.getText().toString().trim().equals("")) {
            Date date;
            try {
                // If the field's text cannot be parsed, the picker falls back to today instead of
                // failing.
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, which is the same convention DatePickerDialog uses, so
        // the value is passed on unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(NSDLPan.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                Date date;
                try {
                    // The month is shifted back to one-based, and the parse-and-format step
                    // zero-pads the result: day 5, month index 2, year 1990 gives "5/3/1990",
                    // which is stored as "05/03/1990".
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                String birthDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtBirthDate.setText(birthDate);
            }
        }, year, month, day);
        // Future dates cannot be picked, so a birth date is never later than today.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Pairs a server code with a display label. ArrayAdapter shows each item through toString, so
     * the label appears in the dropdown while id stays hidden.
     */
    private class AdapterObject {

        private String id;
        private String name;

        public AdapterObject(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
