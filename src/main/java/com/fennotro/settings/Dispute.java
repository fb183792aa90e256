/*
 * Lets the user raise a dispute against a transaction through three server calls that share one
 * listener. On start it fetches the issue list and fills a dropdown, and picking an entry writes
 * that issue's id into tvIssueID, which is what gets submitted. Submitting first checks the
 * transaction id with the server, and only when that reply has status "1" does it post the dispute
 * itself. A successful post opens a dialog showing the complaint number, and its OK button returns
 * RESULT_OK to the caller. SERVER_RESPONSE records which request was sent last, and onResponse
 * uses it to tell the replies apart.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dispute extends AppCompatActivity implements ServerResponseListener {

    TextInputEditText txtTransactionID;
    AutoCompleteTextView txtIssue;
    TextView tvIssueID;
    Button btnSubmit;

    /**
     * Tags for the request in flight, which onResponse compares against SERVER_RESPONSE. The start
     * value 0 matches none of the three, so a reply arriving before any tag is set is ignored.
     * Only one tag is held, so each new request replaces the previous one's tag.
     */
    private Integer SERVER_RESPONSE = 0, POST_DISPUTE = 1, CHECK_TXN_ID = 2, GET_ISSUE_LIST = 3;
    /**
     * is_aeps adds dispute_type "2" to both the check request and the post request.
     */
    private Boolean is_aeps = false, is_dmt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute);

        getSupportActionBar().setTitle(R.string.dispute_settlement);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtTransactionID = findViewById(R.id.txtTransactionID);
        txtIssue = findViewById(R.id.txtIssue);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvIssueID = findViewById(R.id.tvIssueID);

        Intent intent = getIntent();
        // A transaction id passed in is fixed: the field is disabled so the user can't change it.
        if(intent.hasExtra("TransactionID")) {
            txtTransactionID.setText(intent.getStringExtra("TransactionID"));
            txtTransactionID.setEnabled(false);
        }
        // The flags exclude each other: when isDMT is present, isAEPS is never read, even if both
        // extras were sent. DisputeSummary always puts isDMT, so launches from there leave is_aeps
        // false.
        if (intent.hasExtra("isDMT")) {
            is_dmt = intent.getBooleanExtra("isDMT", false);
        } else if (intent.hasExtra("isAEPS")) {
            is_aeps = intent.getBooleanExtra("isAEPS", false);
        }

        ClickGuard.guard(btnSubmit);

        // The tag must be set before execute so that onResponse parses the reply as the issue
        // list.
        SERVER_RESPONSE = GET_ISSUE_LIST;
        new ServerRequest(this, this, URLPaths.GET_ISSUE_LIST, new HashMap<>(), this, true).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts the two-step submission. This call sends only the transaction id, plus the dispute
     * type for AEPS, and the dispute itself is posted from onResponse once the id is accepted.
     */
    public void onSubmitClick(View v) {
        if(checkInput()) {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("txn_id", Global.encrypt(txtTransactionID.getText().toString().trim()));
            if (is_aeps) {
                postData.put("dispute_type", Global.encrypt("2"));
            }
            SERVER_RESPONSE = CHECK_TXN_ID;
            new ServerRequest(this, this, URLPaths.CHECK_TXN_ID, postData, this, true).execute();
        }
    }

    /**
     * Checks the fields in order and reports only the first problem. An empty transaction id puts
     * an error on that field; otherwise a missing issue id shows a toast. tvIssueID stays empty
     * until a dropdown entry is picked, so text typed into txtIssue alone doesn't pass.
     */
    private Boolean checkInput() {
        Boolean inputValidate = false;
        if(txtTransactionID.getText().toString().trim().equals("")) {
            txtTransactionID.setError(getResources().getString(R.string.please_enter_transaction_id));
            txtTransactionID.requestFocus();
        } else if(tvIssueID.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR,
                    getResources().getString(R.string.please_select_issue));
        } else {
            inputValidate = true;
        }

        return inputValidate;
    }

    /**
     * Error replies are dropped with no message shown. Parse failures are caught and printed,
     * leaving the screen as it was.
     */
    @Override
    public void onResponse(String result, boolean isError) {
        if(!isError) {
            if (SERVER_RESPONSE.compareTo(POST_DISPUTE) == 0) {
                try {
                    JSONObject json = new JSONObject(result);

                    String status = json.getString("status");
                    String message = json.getString("message");

                    // Only status "1" counts as success, and that reply must carry complaint_no.
                    // Any other status shows the server's message.
                    if(status.equals("1")) {
                        showDisputeDialog(message, json.getString("complaint_no"));
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(CHECK_TXN_ID) == 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    // The id is accepted only on status "1". The post then reads both fields
                    // again, so it sends whatever they hold when this reply arrives.
                    if (status.equals("1")) {
                        HashMap<String, String> postData = new HashMap<>();
                        postData.put("complaint", Global.encrypt(tvIssueID.getText().toString().trim()));
                        postData.put("txn_id", Global.encrypt(txtTransactionID.getText().toString().trim()));
                        if (is_aeps) {
                            postData.put("dispute_type", Global.encrypt("2"));
                        }
                        // Switching the tag here routes the next reply to the POST_DISPUTE branch.
                        SERVER_RESPONSE = POST_DISPUTE;
                        new ServerRequest(this, this, URLPaths.DISPUTE_URL, postData, this, true).execute();
                    } else {
                        String message = json.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(GET_ISSUE_LIST) == 0) {
                parseIssueJSON(result);
            }
        }
    }

    /**
     * Builds the dropdown from data entries that each hold an id and a comment. A status other
     * than "1" shows the message, and a parse error stops the loop. In both cases the adapter is
     * still set with whatever entries were read, possibly none.
     */
    private void parseIssueJSON(String result) {
        ArrayList<Issue> list = new ArrayList<>();

        try {
            JSONObject mainJson = new JSONObject(result);

            String status = mainJson.getString("status");
            if(status.equals("1")) {
                JSONArray jsonData = mainJson.getJSONArray("data");

                for(int i = 0; jsonData.length() > i; i++) {
                    JSONObject json = jsonData.getJSONObject(i);

                    String ID = json.getString("id");
                    String comment = json.getString("comment");

                    list.add(new Issue(ID, comment));
                }
            } else {
                String message = mainJson.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ArrayAdapter shows each Issue through toString, which returns the comment text.
        ArrayAdapter<Issue> arrayAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, list);
        txtIssue.setAdapter(arrayAdapter);
        txtIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtIssue.showDropDown();
            }
        });
        txtIssue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter by position, and only its id goes into
                // tvIssueID, the value that checkInput and the post read.
                Issue i = (Issue) txtIssue.getAdapter().getItem(position);
                tvIssueID.setText(i.getId());
            }
        });
    }

    private void showDisputeDialog(String message, String complainNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be cancelled, so back or an outside tap won't close it. OK is the only
        // way out, and it also finishes the activity.
        builder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dispute_view, null);

        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        TextView tvComplaintNumber = dialogView.findViewById(R.id.tvComplaintNumber);
        AppCompatButton btnOK = dialogView.findViewById(R.id.btnOK);

        tvMessage.setText(message);
        tvComplaintNumber.setText(complainNumber);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        // If showing fails, the error is caught and printed, and the user stays on the form.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                // The intent carries no extras. DisputeSummary reacts only to RESULT_OK for its
                // request code, which makes it reload its list.
                Intent intent = new Intent(Dispute.this, DisputeSummary.class);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ClickGuard.guard(btnOK);
    }

    /**
     * Dropdown entry that pairs the server's issue id with its comment, stored as Name.
     */
    private class Issue {
        private String ID, Name;

        public Issue(String ID, String Name) {
            this.ID = ID;
            this.Name = Name;
        }

        public String getId() {
            return ID;
        }

        public void setId(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public String toString() {
            return Name;
        }
    }
}
