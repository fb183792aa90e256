/*
 * Shows a money summary for a date range, with the signed-in user's name, ID, mobile number and
 * photo. onCreate sets both date fields to today, fills the header from Global.user, asks
 * GetUserData for a refresh and runs a first search. The date fields hold dd/MM/yyyy text edited
 * through DatePickerDialog. search converts the dates to yyyy-MM-dd and posts them to one of two
 * report URLs. The reply goes through onResponse to parseJSON, which builds eight title and value
 * pairs. loadData then inflates these into the GridLayout and sizes them once the layout is
 * measured.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Listens to two callbacks: onUserResponse for the user refresh and onResponse for the report
 * request.
 */
public class TodaysSalesReport extends AppCompatActivity implements GetUserDataListener, ServerResponseListener {

    EditText txtFromDate, txtToDate;
    Button btnSearch;
    GridLayout grid_layout;
    TextView tvCustomerName, tvUserID, tvMobileNumber;
    ImageView ivPhoto;
    /**
     * Chosen from the launching intent. When true, search posts to the collection report URL
     * instead of the sales report URL.
     */
    private Boolean isCollectionReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_sales_report);

        getSupportActionBar().setTitle(R.string.todays_sales_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvUserID = findViewById(R.id.tvUserID);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        grid_layout = findViewById(R.id.grid_layout);
        ivPhoto = findViewById(R.id.ivPhoto);

        Intent intent = getIntent();
        // The default false keeps the plain sales report when the extra is missing or not a
        // boolean.
        if(intent.hasExtra("isCollectionReport")) {
            isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // Both fields start at today's date, so the first search covers a single day. The text
        // uses the device's default locale.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // Reads Global.user directly, so it must already be set when this activity starts.
        tvCustomerName.setText(Global.user.getFname() + " " + Global.user.getLname());
        tvUserID.setText(Global.user.getId());
        tvMobileNumber.setText(Global.user.getMobile());

        // The refreshed user comes back through onUserResponse, which may start the photo
        // download.
        GetUserData getUserData = new GetUserData(this, this, this, false);
        getUserData.sendRequest();

        ClickGuard.guard(txtFromDate, new View[]{txtToDate, btnSearch});

        // Runs without any user action, so the report for today loads on open.
        search();
    }

    /**
     * Opens a date picker preset to the date in txtFromDate. It falls back to today when the field
     * is blank or cannot be parsed.
     */
    public void onFromDateClick(View view) {
        Calendar currentdate = Calendar.getInstance();
        if (!txtFromDate.getText().toString().trim().equals("")) {
            Date d;
            try {
                d = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                // Unparsable text falls back to today instead of leaving the picker without a
                // start date.
                d = new Date();
            }
            currentdate.setTime(d);
        }

        int mYear = currentdate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed on
        // unchanged.
        int mMonth = currentdate.get(Calendar.MONTH);
        int mDay = currentdate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date fromDate;
                try {
                    // The picker gives a zero-based month, so 1 is added. Day 5 with month index 2
                    // gives "5/3/" plus the year, which is reformatted below as "05/03/" plus the
                    // year.
                    fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    fromDate = new Date();
                }

                String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(fromDate);
                txtFromDate.setText(selectedDate);
            }
        }, mYear, mMonth, mDay);
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same flow as onFromDateClick, but it reads and writes txtToDate.
     */
    public void onToDateClick(View view) {
        Calendar currentdate = Calendar.getInstance();
        if (!txtToDate.getText().toString().trim().equals("")) {
            Date d;
            try {
                d = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
            currentdate.setTime(d);
        }

        int mYear = currentdate.get(Calendar.YEAR);
        int mMonth = currentdate.get(Calendar.MONTH);
        int mDay = currentdate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date toDate;
                try {
                    // The same month adjustment as for the from date: the picker's zero-based
                    // month is raised by 1.
                    toDate = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    toDate = new Date();
                }

                String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(toDate);
                txtToDate.setText(selectedDate);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onSearchClick(View view) {
        // Repeats the request with whatever the date fields now hold.
        search();
    }

    /**
     * Builds the date parameters and sends the report request. Nothing here checks that the from
     * date comes before the to date.
     */
    private void search() {
        HashMap<String, String> params = new HashMap<>();
        // Stays empty when the field is blank or fails to parse, and the empty string is still
        // sent.
        String fromDate = "";
        if(!txtFromDate.getText().toString().trim().equals("")) {
            Date fDate;
            try {
                fDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                // Locale.US keeps the digits ASCII whatever the device locale is. For example,
                // "05/03/" plus a year becomes that year followed by "-03-05".
                fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String toDate = "";
        if(!txtToDate.getText().toString().trim().equals("")) {
            Date tDate;
            try {
                tDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both keys are always present, holding encrypted text even when a date is empty.
        params.put("from_date", Global.encrypt(fromDate));
        params.put("to_date", Global.encrypt(toDate));

        String url;
        if (isCollectionReport) {
            url = URLPaths.COLLECTION_SALES_REPORT;
        } else {
            url = URLPaths.SALES_REPORT;
        }
        // The reply lands in onResponse, which passes successful bodies to parseJSON.
        ServerRequest request = new ServerRequest(this, this, url, params, this, true);
        request.execute();
    }

    private void loadData(ArrayList<HashMap<String, String>> sales_report) {
        // Clears earlier items so a repeated search replaces the grid instead of adding to it.
        grid_layout.removeAllViews();
        // Add one report item per entry to the GridLayout
        for (HashMap<String,String> data : sales_report) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent. addView below gives the item the grid's default layout
            // params.
            View item = inflater.inflate(R.layout.sales_report_view, null);

            // Fill in the item's title and amount
            TextView tvTitle = item.findViewById(R.id.tvTitle);
            TextView tvAmount = item.findViewById(R.id.tvAmount);
            tvTitle.setText(data.get("title").toString()); // Add title into TextView
            tvAmount.setText(data.get("value").toString()); // Add amount into TextView

            // These params are not attached to the item; sizing is done in the layout listener below
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;

            // Items are added in list order, and the grid places them using its own column count.
            grid_layout.addView(item);
        }

        ViewTreeObserver observer = grid_layout.getViewTreeObserver();
        // Runs after the grid is laid out, when its real width and height are known, and then sets
        // each item's size.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int parentWidth = grid_layout.getWidth();
                int parentHeight = grid_layout.getHeight();
                int columnCount = grid_layout.getColumnCount();
                int rowCount = grid_layout.getRowCount();

                // Integer division, so each column gets an equal share. A 720-pixel grid with 2
                // columns gives 360 per cell.
                int childWidth = (int) (parentWidth / columnCount);
                int childHeight = (int) (parentHeight / rowCount);

                for (int i = 0; i < rowCount; i++) {
                    for (int j = 0; j < columnCount; j++) {
                        // Row-major order: in a 2-column grid, row 1, column 0 is child 2.
                        int index = i * columnCount + j;
                        View childView = grid_layout.getChildAt(index);

                        GridLayout.LayoutParams params = (GridLayout.LayoutParams) childView.getLayoutParams();
                        // 10 is removed so that the 5-pixel margins on each side bring a cell back
                        // to its share. With a 360 share, the width is 350, plus 5 and 5.
                        params.width = childWidth - 10;
                        params.height = childHeight - 10;
                        params.setMargins(5, 5, 5, 5);

                        grid_layout.getChildAt(index).setLayoutParams(params);
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Failed requests are ignored, and the grid keeps its previous items.
        if (!isError) {
            parseJSON(response);
        }
    }

    /**
     * Turns the response into display rows. A missing required key throws, and the catch at the
     * end then leaves the grid unchanged.
     */
    private void parseJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String responseStatus = jsonObject.getString("status");
            // Only the status string "1" counts as success. Otherwise the server's message is
            // shown as a warning toast.
            if (responseStatus.equals("1")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");

                String openingBalance = jsonData.getString("opening_balance");
                String closingBalance = jsonData.getString("closing_balance");
                String rechargeVal = jsonData.getString("total_recharge");
                String addBalance;
                // add_balance is the only optional field. If it is absent, the value "0.00" is
                // used instead.
                if(jsonData.has("add_balance")) {
                    addBalance = jsonData.getString("add_balance");
                } else {
                    addBalance = "0.00";
                }
                String balanceTransfer = jsonData.getString("transfer_amt");
                String refund_amt = jsonData.getString("refund_amt");
                String commission = jsonData.getString("commission");
                String surcharge = jsonData.getString("surcharge");

                BigDecimal opening_balance;
                try {
                    // Each amount is parsed on its own, so one non-numeric value shows as zero
                    // without dropping the rest of the report.
                    opening_balance = new BigDecimal(openingBalance);
                } catch (Exception e) {
                    opening_balance = BigDecimal.ZERO;
                }

                BigDecimal closing_balance;
                try {
                    closing_balance = new BigDecimal(closingBalance);
                } catch (Exception e) {
                    closing_balance = BigDecimal.ZERO;
                }

                BigDecimal total_recharge;
                try {
                    total_recharge = new BigDecimal(rechargeVal);
                } catch (Exception e) {
                    total_recharge = BigDecimal.ZERO;
                }

                BigDecimal add_balance;
                try {
                    add_balance = new BigDecimal(addBalance);
                } catch (Exception e) {
                    add_balance = BigDecimal.ZERO;
                }

                BigDecimal fund_transfer;
                try {
                    fund_transfer = new BigDecimal(balanceTransfer);
                } catch (Exception e) {
                    fund_transfer = BigDecimal.ZERO;
                }

                BigDecimal refund;
                try {
                    refund = new BigDecimal(refund_amt);
                } catch (Exception e) {
                    refund = BigDecimal.ZERO;
                }

                BigDecimal comm;
                try {
                    comm = new BigDecimal(commission);
                } catch (Exception e) {
                    comm = BigDecimal.ZERO;
                }

                BigDecimal surchargeAmount;
                try {
                    surchargeAmount = new BigDecimal(surcharge);
                } catch (Exception e) {
                    surchargeAmount = BigDecimal.ZERO;
                }

                // The order of the entries below is the order of the grid items: opening balance,
                // closing balance, add balance, balance transfer, total recharge, refund,
                // commission, surcharge.
                ArrayList<HashMap<String, String>> list = new ArrayList<>();

                HashMap<String, String> hm5 = new HashMap<>();
                hm5.put("title", getResources().getString(R.string.opening_balance));
                // Every value is rounded HALF_UP to two places, so "100.005" shows as 100.01 and
                // "-3.2" as -3.20. toPlainString writes "1E+3" as 1000.00, not in exponent form.
                opening_balance = opening_balance.setScale(2, RoundingMode.HALF_UP);
                hm5.put("value", opening_balance.toPlainString());
                list.add(hm5);

                HashMap<String, String> hm = new HashMap<>();
                hm.put("title", getResources().getString(R.string.closing_balance));
                closing_balance = closing_balance.setScale(2, RoundingMode.HALF_UP);
                hm.put("value", closing_balance.toPlainString());
                list.add(hm);

                HashMap<String, String> hm4 = new HashMap<>();
                hm4.put("title", getResources().getString(R.string.add_balance));
                add_balance = add_balance.setScale(2, RoundingMode.HALF_UP);
                hm4.put("value", add_balance.toPlainString());
                list.add(hm4);

                HashMap<String, String> hm6 = new HashMap<>();
                hm6.put("title", getResources().getString(R.string.balance_transfer));
                fund_transfer = fund_transfer.setScale(2, RoundingMode.HALF_UP);
                hm6.put("value", fund_transfer.toPlainString());
                list.add(hm6);

                HashMap<String, String> hm2 = new HashMap<>();
                hm2.put("title", getResources().getString(R.string.total_recharge));
                total_recharge = total_recharge.setScale(2, RoundingMode.HALF_UP);
                hm2.put("value", total_recharge.toPlainString());
                list.add(hm2);

                HashMap<String, String> hm3 = new HashMap<>();
                hm3.put("title", getResources().getString(R.string.add_old_refund));
                refund = refund.setScale(2, RoundingMode.HALF_UP);
                hm3.put("value", refund.toPlainString());
                list.add(hm3);

                HashMap<String, String> hm7 = new HashMap<>();
                hm7.put("title", getResources().getString(R.string.commission));
                comm = comm.setScale(2, RoundingMode.HALF_UP);
                hm7.put("value", comm.toPlainString());
                list.add(hm7);

                HashMap<String, String> hm8 = new HashMap<>();
                hm8.put("title", getResources().getString(R.string.surcharge));
                surchargeAmount = surchargeAmount.setScale(2, RoundingMode.HALF_UP);
                hm8.put("value", surchargeAmount.toPlainString());
                list.add(hm8);

                // Called only on success with all eight entries, so the grid always holds that
                // many items after a good response.
                loadData(list);
            } else {
                String message = jsonObject.getString("message");
                // A failed status leaves the current grid in place.
                Global.showToast(this, ToastType.WARNING, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserResponse(Boolean isSuccess) {
        // The photo download starts only after a successful refresh and only when the photo file
        // name is not blank.
        if (isSuccess) {
            if(!Global.user.getPhoto_file().trim().equals("")) {
                // The photo URL is the KYC image base path followed by the user's file name.
                new TodaysSalesReport.DownloadPhotoImage().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getPhoto_file());
            }
        }
    }

    /**
     * AsyncTask runs doInBackground off the main thread and onPostExecute on it, so only
     * onPostExecute touches ivPhoto.
     */
    private class DownloadPhotoImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... url) {
            String stringUrl = url[0];
            Bitmap bitmap = null;
            InputStream inputStream;
            try {
                // Opens the stream through Firebase Performance's URL wrapper. Any failure in
                // opening or decoding is caught and leaves the bitmap null.
                inputStream = FirebasePerfUrlConnection.openStream(new URL(stringUrl));
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result clears the image view rather than keeping an old photo.
            ivPhoto.setImageBitmap(result);
        }
    }
}
