/*
 * Lists the user's disputes from the server and opens the Dispute screen to raise a new one. The
 * list is fetched at start while a shimmer placeholder stands in for it. On a non-error reply the
 * placeholder is swapped for the list, and parseDisputeJSON turns the data array into rows. The
 * floating button starts Dispute for a result with request code 1234, and only a RESULT_OK
 * returned for that code triggers a reload. DisputeAdapter draws each row from the private Dispute
 * holder, which shadows the Dispute activity inside this class.
 */
package com.fennotro.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.DisputeStatus;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisputeSummary extends AppCompatActivity implements ServerResponseListener {

    ListView lvDisputeList;
    FloatingActionButton fabDispute;
    private ShimmerFrameLayout shimmer_layout;
    private RelativeLayout empty_view;
    /**
     * Read from the isDMT extra, defaulting to false, and forwarded unchanged to Dispute.
     */
    private Boolean is_dmt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_summary);

        getSupportActionBar().setTitle(R.string.raise_dispute_summary);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        if (i.hasExtra("isDMT")) {
            is_dmt = i.getBooleanExtra("isDMT", false);
        }

        lvDisputeList = findViewById(R.id.lvDisputeList);
        fabDispute = findViewById(R.id.fabDispute);

        shimmer_layout = findViewById(R.id.shimmer_layout);
        empty_view = findViewById(R.id.empty_view);

        // The list stays hidden behind the shimmer until the first successful reply. After an
        // error reply it stays that way, since onResponse does nothing then.
        lvDisputeList.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        // The first load passes false and the reload after a new dispute passes true;
        // ServerRequest receives the flag unchanged.
        refreshList(false);

        fabDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fully qualified because, inside this class, the name Dispute means the private
                // row holder below.
                Intent intent = new Intent(DisputeSummary.this, com.fennotro.settings.Dispute.class);
                // This extra is always present, so Dispute takes its isDMT branch and never reads
                // isAEPS.
                intent.putExtra("isDMT", is_dmt);
                // 1234 must match the code checked in onActivityResult, or the list won't reload
                // after a new dispute.
                startActivityForResult(intent, 1234);
            }
        });

        ClickGuard.guard(fabDispute);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1234 && resultCode == RESULT_OK) {
            refreshList(true);
        }
    }

    /**
     * Posts an empty body, so no filters or paging values are sent.
     */
    private void refreshList(Boolean isSwipeToRefresh) {
        HashMap<String, String> postData = new HashMap<>();
        new ServerRequest(this, this, URLPaths.DISPUTE_SUMMARY_URL, postData, this, isSwipeToRefresh).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Turns the reply into rows. A status other than "1" shows the server message. A
     * JSONException, such as a missing dispute_id, status, admin_remark or dispute_date, stops the
     * loop and keeps the rows read so far. The adapter and empty view are set in every case, so an
     * empty result shows empty_view.
     */
    private void parseDisputeJSON(String result) {
        ArrayList<Dispute> list = new ArrayList<>();

        try {
            JSONObject mainJson = new JSONObject(result);
            String status = mainJson.getString("status");

            if(status.equals("1")) {
                JSONArray jsonData = mainJson.getJSONArray("data");

                for(int i = 0; jsonData.length() > i; i++) {
                    JSONObject json = jsonData.getJSONObject(i);

                    String DisputeID = json.getString("dispute_id");
                    String Message;
                    // Message comes from comment when present; otherwise it comes from
                    // dispute_message, which must then exist.
                    if (json.has("comment")) {
                        Message = json.getString("comment");
                    } else {
                        Message = json.getString("dispute_message");
                    }
                    String Status = json.getString("status");
                    String Remark = json.getString("admin_remark");
                    String Date = json.getString("dispute_date");
                    String finalDate = "";

                    // Reformats the 24-hour server time into day-first 12-hour form with an AM/PM
                    // marker. For example, hour 14 and minute 05 become 02:05 PM, keeping the same
                    // seconds. If parsing fails, finalDate stays empty and the row shows no date.
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Date);
                        finalDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String TransactionID;
                    // A number field is shown as is. Otherwise txn_id gets a "Tx. ID " prefix, so
                    // a txn_id of 42 shows as "Tx. ID 42".
                    if (json.has("number")) {
                        TransactionID = json.getString("number");
                    } else {
                        TransactionID = "Tx. ID " + json.getString("txn_id");
                    }

                    // Defaults to empty so the adapter can hide the complaint row.
                    String ComplaintNo = "";
                    if (json.has("complaint_no")) {
                        ComplaintNo = json.getString("complaint_no");
                    }

                    list.add(new Dispute(DisputeID, TransactionID, Message, Status, Remark, finalDate, ComplaintNo));
                }
            } else {
                String message = mainJson.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DisputeAdapter adapter = new DisputeAdapter(this, R.layout.list_item_dispute, list);
        lvDisputeList.setAdapter(adapter);
        // ListView shows empty_view in place of the list whenever the adapter has no rows.
        lvDisputeList.setEmptyView(empty_view);
    }

    @Override
    public void onResponse(String result, boolean isError) {
        // The placeholder is swapped before parsing, so an empty or failed parse still shows the
        // list area and its empty view.
        if(!isError) {
            lvDisputeList.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseDisputeJSON(result);
        }
    }

    /**
     * Keeps its own reference to the list it is given and reads rows from it by position.
     */
    private class DisputeAdapter extends ArrayAdapter<Dispute> {
        Context context;
        int resource;
        ArrayList<Dispute> list;

        public DisputeAdapter(Context context, int resource, ArrayList<Dispute> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call, so each row starts from the layout's defaults.
            // That is why the complaint row is only ever hidden and never set back to visible.
            View itemView = inflater.inflate(resource, null);

            TextView tvTransactionID = itemView.findViewById(R.id.tvTransactionID);
            TextView tvStatus = itemView.findViewById(R.id.tvStatus);
            TextView tvDate = itemView.findViewById(R.id.tvDate);
            TextView tvMessage = itemView.findViewById(R.id.tvMessage);
            TextView tvAdminRemark = itemView.findViewById(R.id.tvAdminRemark);
            LinearLayout complaintNumberLayout = itemView.findViewById(R.id.complaintNumberLayout);
            TextView tvComplaintNumber = itemView.findViewById(R.id.tvComplaintNumber);

            final Dispute d = list.get(position);
            tvTransactionID.setText(d.getTransactionID());
            tvDate.setText(d.getDate());
            tvMessage.setText(d.getMessage());
            tvAdminRemark.setText(getResources().getString(R.string.admin_remark) + ": " + d.getRemark());

            tvComplaintNumber.setText(d.getComplaintNo());
            if(d.getComplaintNo().equals("")) {
                complaintNumberLayout.setVisibility(View.GONE);
            }

            // Status is matched case-insensitively against the DisputeStatus names: PROCESSED
            // shows green, while PROCESSING and PENDING show yellow. Any other value leaves
            // tvStatus with the layout's default text and color.
            if(d.getStatus().equalsIgnoreCase(DisputeStatus.PROCESSED.toString())){
                tvStatus.setTextColor(getResources().getColor(R.color.green));
                tvStatus.setText(R.string.processed);
            } else if(d.getStatus().equalsIgnoreCase(DisputeStatus.PROCESSING.toString())){
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.processing);
            } else if(d.getStatus().equalsIgnoreCase(DisputeStatus.PENDING.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.pending);
            }

            return itemView;
        }
    }

    /**
     * Row holder for one dispute. All fields are display strings: Date is already formatted, and
     * ComplaintNo is empty when the reply had none.
     */
    private class Dispute {
        private String ID, TransactionID, Message, Status, Remark, Date, ComplaintNo;

        public Dispute(String ID, String TransactionID, String Message, String Status, String Remark, String Date, String ComplaintNo) {
            this.ID = ID;
            this.TransactionID = TransactionID;
            this.Message = Message;
            this.Status = Status;
            this.Remark = Remark;
            this.Date = Date;
            this.ComplaintNo = ComplaintNo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public void setTransactionID(String TransactionID) {
            this.TransactionID = TransactionID;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getComplaintNo() {
            return ComplaintNo;
        }

        public void setComplaintNo(String ComplaintNo) {
            this.ComplaintNo = ComplaintNo;
        }
    }
}
