/*
 * Shows a paged list of DTH wrong-recharge requests fetched from the server. onCreate hides the
 * list behind a shimmer placeholder and asks for the total record count. onResponse routes each
 * reply by the SERVER_REQUEST marker: the count reply sets total_size and starts the first page
 * load, and each list reply adds rows to listSection. The first page builds the adapter, row
 * binder and infinite-loading helper; later pages are requested through that helper and appended.
 * offset, the number of rows already held, is sent with every list request and ends paging once it
 * reaches total_size.
 */
package com.fennotro.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.FundRequestStatus;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.URLPaths;
import com.fennotro.views.EmptyRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;
import mva2.adapter.ListSection;
import mva2.adapter.MultiViewAdapter;
import mva2.adapter.util.InfiniteLoadingHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTHWrongRechargeList extends AppCompatActivity implements ServerResponseListener {

    /**
     * SERVER_REQUEST records which request was sent last, IR_COUNT or IR_HISTORY, and onResponse
     * uses it to choose the parser. It must therefore be set before each request is executed, and
     * a reply is always read according to the most recent marker.
     */
    private Integer SERVER_REQUEST = 0;
    private Integer IR_COUNT = 1;
    private Integer IR_HISTORY = 2;

    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmerView;
    private EmptyRecyclerView rvHistory;
    private MultiViewAdapter adapter;
    private InfiniteLoadingHelper infiniteLoadingHelper;
    /**
     * offset is the number of rows currently in listSection and is sent as the start of the next
     * page. total_size is the count reported by the server.
     */
    private int offset = 0, total_size = 0;

    /**
     * Holds every loaded row. It is replaced when the first page arrives and appended to for each
     * later page.
     */
    private ListSection<IncorrectRecharge> listSection = new ListSection<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthwrong_recharge_list);

        getSupportActionBar().setTitle(R.string.dth_wrong_recharge);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        empty_view = findViewById(R.id.empty_view);
        shimmerView = findViewById(R.id.shimmerView);

        rvHistory = findViewById(R.id.rvHistory);
        rvHistory.setEmptyView(empty_view);

        // Starts the request chain, because the count reply is what triggers the first page
        // request.
        getCount();
    }

    /**
     * Resets the paging state so the next list reply is treated as a first page, then shows the
     * shimmer and requests the total count with no parameters.
     */
    private void getCount() {
        offset = 0;
        total_size = 0;

        shimmerView.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.GONE);

        // Set before execute so that onResponse parses the reply as the count.
        SERVER_REQUEST = IR_COUNT;
        HashMap<String, String> params = new HashMap<>();
        ServerRequest request = new ServerRequest(DTHWrongRechargeList.this, DTHWrongRechargeList.this, URLPaths.DTH_WRONG_RECHARGE_COUNT, params, DTHWrongRechargeList.this, false);
        request.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * On success, dispatches to the parser matching the last request. On error, the shimmer is
     * hidden and the list is shown. If paging is already set up, the pending page is marked loaded
     * so the loading row is cleared. Otherwise no adapter exists yet, so the empty view is shown
     * instead.
     */
    @Override
    public void onResponse(String result, boolean isError) {
        // The response is only parsed when the request did not fail
        if (!isError) {
            if (SERVER_REQUEST.compareTo(IR_COUNT) == 0){
                parseCountJSON(result);
            } else if (SERVER_REQUEST.compareTo(IR_HISTORY) == 0) {
                parseReportJSON(result);
            }
        } else {
            shimmerView.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            if (infiniteLoadingHelper != null) {
                infiniteLoadingHelper.markCurrentPageLoaded();
            } else {
                empty_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the "count" field as a string and converts it to an integer. A non-JSON reply, a
     * missing field or a non-numeric value such as "abc" all leave count at 0. loadReport runs in
     * every case, so the first page is still requested after a failed count.
     */
    private void parseCountJSON(String result) {
        Integer count = 0;
        try {
            JSONObject responseObj = new JSONObject(result);
            String total_count = responseObj.getString("count");
            try {
                count = Integer.parseInt(total_count);
            } catch (Exception e) {
                count = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        total_size = count;
        loadReport();
    }

    /**
     * Requests the page that starts at the current offset. The offset is turned into a decimal
     * string and passed through Global.encrypt, so offset 20 is sent as the encrypted form of
     * "20".
     */
    private void loadReport() {
        // Switches the marker so that the reply is parsed as list rows.
        SERVER_REQUEST = IR_HISTORY;
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", Global.encrypt(offset + ""));
        ServerRequest request = new ServerRequest(DTHWrongRechargeList.this, DTHWrongRechargeList.this, URLPaths.DTH_WRONG_RECHARGE_LIST, params, DTHWrongRechargeList.this, false);
        request.execute();
    }

    /**
     * Turns a JSON array into IncorrectRecharge rows, one per element. getString throws if any
     * listed key is missing, and the catch then ends the loop. Rows read before the failing
     * element are kept, and the rest of the method still runs with them.
     */
    private void parseReportJSON(String result) {
        List<IncorrectRecharge> incorrectRechargeList = new ArrayList<>();
        try {
            JSONArray responseArray = new JSONArray(result);
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject object = responseArray.getJSONObject(i);
                String id = object.getString("id");
                String operator_id = object.getString("operator_id");
                String operator_image = object.getString("icon");
                String correct_number = object.getString("correct_number");
                String status = object.getString("status");
                String ref_no = object.getString("ref_no");
                String description = object.getString("description");
                String admin_remark = object.getString("admin_remark");
                String date = object.getString("created_at");
                String incorrect_number = object.getString("incorrect_number");

                IncorrectRecharge incorrectRecharge = new IncorrectRecharge(id, operator_id, operator_image, correct_number, status, ref_no, description, admin_remark, date, incorrect_number);
                incorrectRechargeList.add(incorrectRecharge);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // offset is 0 only for the first page after getCount, so the adapter, layout manager,
        // binder, section and paging helper are built once here. Later pages reuse them.
        if (offset == 0) {
            adapter = new MultiViewAdapter();
            rvHistory.setAdapter(adapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvHistory.setHasFixedSize(true);
            rvHistory.setLayoutManager(mLayoutManager);

            // A fresh section is created so that rows from an earlier load are not kept.
            listSection = new ListSection<>();
            listSection.addAll(incorrectRechargeList);

            // The binder must be registered before the section is added, so the adapter can find a
            // binder for IncorrectRecharge items.
            IRBinder irBinder = new IRBinder(this, R.layout.incorrect_recharge_view);
            adapter.registerItemBinders(irBinder);
            adapter.addSection(listSection);

            // The helper shows the item_loading layout at the end of the list and calls
            // onLoadNextPage when it wants another page. addMoreItems decides whether a request is
            // actually sent.
            infiniteLoadingHelper = new InfiniteLoadingHelper(rvHistory, R.layout.item_loading) {
                @Override
                public void onLoadNextPage(int page) {
                    addMoreItems();
                }
            };
            adapter.setInfiniteLoadingHelper(infiniteLoadingHelper);

            // Every kind of data change invalidates the item decorations, so they are recomputed
            // for the new item positions.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    rvHistory.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    rvHistory.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    rvHistory.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    rvHistory.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    rvHistory.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    rvHistory.invalidateItemDecorations();
                }
            });
        } else {
            // Later pages are appended to the existing section. markCurrentPageLoaded clears the
            // pending state so the helper can ask for the next page.
            listSection.addAll(incorrectRechargeList);
            infiniteLoadingHelper.markCurrentPageLoaded();
            adapter.notifyDataSetChanged();
        }

        // offset becomes the row count, so after pages of 10 and 10 rows it is 20, and the next
        // loadReport starts there.
        offset = listSection.size();

        rvHistory.setVisibility(View.VISIBLE);
        shimmerView.setVisibility(View.GONE);

        // Paging ends only on an exact match between held rows and the server count. For example,
        // with total_size 25 and pages of 10, 10 and 5 rows, offset reaches 25 after the third
        // page and all pages are marked loaded.
        if (offset == total_size) {
            infiniteLoadingHelper.markAllPagesLoaded();
        }
    }

    /**
     * Requests another page only while fewer rows are held than the server count. With total_size
     * 0, no further page is ever requested.
     */
    private void addMoreItems() {
        if (listSection.size() < total_size){
            loadReport();
        }
    }

    /**
     * Holds one record's fields as strings, exactly as the server sent them. The binder reads some
     * through getters and some as fields directly.
     */
    private class IncorrectRecharge {
        private String id, operator_id, operator_image, correct_number, status, ref_no, description, admin_remark, created_at, incorrect_number;

        public IncorrectRecharge(String id, String operator_id, String operator_image, String correct_number, String status, String ref_no, String description, String admin_remark, String created_at, String incorrect_number) {
            this.id = id;
            this.operator_id = operator_id;
            this.operator_image = operator_image;
            this.correct_number = correct_number;
            this.status = status;
            this.ref_no = ref_no;
            this.description = description;
            this.admin_remark = admin_remark;
            this.created_at = created_at;
            this.incorrect_number = incorrect_number;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public String getOperator_image() {
            return operator_image;
        }

        public void setOperator_image(String operator_image) {
            this.operator_image = operator_image;
        }

        public String getCorrect_number() {
            return correct_number;
        }

        public void setCorrect_number(String correct_number) {
            this.correct_number = correct_number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRef_no() {
            return ref_no;
        }

        public void setRef_no(String ref_no) {
            this.ref_no = ref_no;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAdmin_remark() {
            return admin_remark;
        }

        public void setAdmin_remark(String admin_remark) {
            this.admin_remark = admin_remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getIncorrect_number() {
            return incorrect_number;
        }

        public void setIncorrect_number(String incorrect_number) {
            this.incorrect_number = incorrect_number;
        }
    }

    /**
     * Creates and fills one row view per IncorrectRecharge using the layout resource passed in.
     * canBindData lets the adapter match this binder to those items.
     */
    private class IRBinder extends ItemBinder<IncorrectRecharge, IRBinder.InRHolder> {
        private Context context;
        private int resource;

        public IRBinder(Context context, int resource) {
            this.context = context;
            this.resource = resource;
        }

        @Override
        public InRHolder createViewHolder(ViewGroup parent) {
            return new IRBinder.InRHolder(inflate(parent, resource));
        }

        @Override
        public void bindViewHolder(InRHolder holder, IncorrectRecharge item) {
            // The operator icon is loaded from the image path prefix joined with the icon name
            // from the record.
            Global.loadImage(context, holder.ivOperator, URLPaths.OPERATOR_IMAGE_PATH + item.getOperator_image());
            holder.tvReferenceNumber.setText(item.ref_no);
            holder.tvWrongNumber.setText(item.incorrect_number);
            holder.tvRightNumber.setText(item.correct_number);
            holder.tvDescription.setText(item.description);
            holder.tvRemark.setText(item.admin_remark);

            // Converts created_at from 24-hour "yyyy-MM-dd HH:mm:ss" into day-first 12-hour form,
            // so a time of 13:05:00 becomes 01:05:00 PM. If parsing fails, the date text is left
            // empty.
            String iDate = "";
            try {
                Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.created_at);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                iDate = outputFormat.format(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvDate.setText(iDate);

            // The status string is compared with the names of the FundRequestStatus values and
            // "0", and each match sets a label and colour. Any other value sets neither, so the
            // view keeps whatever text and colour it already had.
            if (item.getStatus().equals(FundRequestStatus.APPROVED.toString())) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.green));
                holder.tvStatus.setText(R.string.approved);
            } else if (item.getStatus().equals(FundRequestStatus.REJECTED.toString())) {
                holder.tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                holder.tvStatus.setText(R.string.rejected);
            } else if (item.getStatus().equals(FundRequestStatus.PROCESSING.toString())) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                holder.tvStatus.setText(R.string.processing);
            } else if(item.getStatus().equals(FundRequestStatus.FAILED.toString())) {
                holder.tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                holder.tvStatus.setText(R.string.failed);
            } else if (item.getStatus().equals("0")) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.gray));
                holder.tvStatus.setText(R.string.request);
            }
        }

        @Override
        public boolean canBindData(Object item) {
            return item instanceof IncorrectRecharge;
        }

        /**
         * Looks up each child view once when the row is created, so binding only sets values.
         */
        class InRHolder extends ItemViewHolder<IncorrectRecharge> {

            private ImageView ivOperator;
            private TextView tvReferenceNumber, tvStatus, tvWrongNumber, tvRightNumber, tvDescription, tvRemark, tvDate;

            public InRHolder(View itemView) {
                super(itemView);

                ivOperator = itemView.findViewById(R.id.ivOperator);
                tvReferenceNumber = itemView.findViewById(R.id.tvReferenceNumber);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                tvWrongNumber = itemView.findViewById(R.id.tvWrongNumber);
                tvRightNumber = itemView.findViewById(R.id.tvRightNumber);
                tvDescription = itemView.findViewById(R.id.tvDescription);
                tvRemark = itemView.findViewById(R.id.tvRemark);
                tvDate = itemView.findViewById(R.id.tvDate);
            }
        }
    }
}
