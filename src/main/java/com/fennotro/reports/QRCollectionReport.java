/*
 * Shows a paged list of QR collection records and a column chart of amounts per day. Creation
 * sends two requests: one for the record count and one for the chart data. The count reply stores
 * the total and requests the first page. Each page reply adds its records to one list section and
 * sets offset to the number of records now held. The infinite-scroll helper then uses that offset
 * to fetch the next page until the total is reached. The chart reply is a JSON object of date keys
 * and amount strings, which is turned into data entries and passed to AnyChart.
 */
package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.Column;
import com.anychart.enums.Anchor;
import com.anychart.enums.HoverMode;
import com.anychart.enums.Position;
import com.anychart.enums.TooltipPositionMode;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.GetQRCollection;
import com.fennotro.data.GetQRCollectionCount;
import com.fennotro.data.GetQRCollectionCountListener;
import com.fennotro.data.GetQRCollectionListener;
import com.fennotro.data.Global;
import com.fennotro.data.QRCollection;
import com.fennotro.data.QRCollectionBinder;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.URLPaths;
import com.fennotro.views.EmptyRecyclerView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mva2.adapter.ListSection;
import mva2.adapter.MultiViewAdapter;
import mva2.adapter.util.InfiniteLoadingHelper;
import mva2.extension.decorator.DividerDecoration;

import org.json.JSONObject;

public class QRCollectionReport extends AppCompatActivity implements GetQRCollectionCountListener, ServerResponseListener, GetQRCollectionListener {

    /**
     * List view whose empty view is set to empty_view in onCreate.
     */
    private EmptyRecyclerView rvReport;
    private ShimmerFrameLayout shimmerReportView;
    private MultiViewAdapter adapter;
    private InfiniteLoadingHelper infiniteLoadingHelper;
    private RelativeLayout empty_view;
    private AnyChartView chart;

    /**
     * offset is both the start position sent to the server and the number of records already in
     * listSection. total_size is the record count from the count request and stays 0 until that
     * reply arrives.
     */
    private int offset = 0, total_size = 0;

    /**
     * Holds every loaded record. It is replaced by a new section when the first page arrives and
     * is appended to for each later page.
     */
    private ListSection<QRCollection> listSection = new ListSection<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcollection_report);
        getSupportActionBar().setTitle(R.string.qr_collection_report);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvReport = findViewById(R.id.rvReport);
        shimmerReportView = findViewById(R.id.shimmerReportView);
        empty_view = findViewById(R.id.empty_view);
        chart = findViewById(R.id.barChart);
        rvReport.setEmptyView(empty_view);
        // The shimmer placeholder stays visible and the list stays hidden until the first page
        // reply swaps them.
        shimmerReportView.setVisibility(View.VISIBLE);
        rvReport.setVisibility(View.GONE);

        // The count reply starts list loading through onCountResponse. The chart reply is handled
        // separately in onResponse.
        new GetQRCollectionCount(this, this, this,false).sendRequest();
        new ServerRequest(this, this, URLPaths.GET_CHART_DATA, new HashMap<>(), this, false).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCountResponse(Integer count) {
        // The total must be stored before the first page is requested, because each page reply
        // compares offset against it to decide when to stop infinite loading.
        total_size = count;
        loadReport();
    }

    private void loadReport() {
        HashMap<String, String> params = new HashMap<>();
        // The offset is sent as a string passed through Global.encrypt. It is 0 for the first page
        // and afterwards the size of listSection.
        params.put("offset", Global.encrypt(String.valueOf(offset)));

        new GetQRCollection(this, this, URLPaths.QR_COLLECTION_REPORT, params, QRCollectionReport.this, false).sendRequest();
    }

    @Override
    public void onQRCollectionResponse(ArrayList<QRCollection> qrCollections) {
        // offset is 0 only before any page has been stored, so this branch builds the adapter,
        // section, binder, loading helper and decorations once. Later pages take the else branch,
        // which relies on those objects already existing.
        if (offset == 0) {
            adapter = new MultiViewAdapter();
            rvReport.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(QRCollectionReport.this);
            rvReport.setHasFixedSize(true);
            rvReport.setLayoutManager(linearLayoutManager);

            listSection = new ListSection<>();
            listSection.addAll(qrCollections);

            QRCollectionBinder qrCollectionBinder = new QRCollectionBinder(QRCollectionReport.this, QRCollectionReport.this, R.layout.qr_collection_view);
            adapter.registerItemBinders(qrCollectionBinder);
            adapter.addSection(listSection);

            // The helper calls onLoadNextPage when the list scrolls to its loading row.
            // addMoreItems requests another page only while fewer than total_size records are
            // held.
            infiniteLoadingHelper = new InfiniteLoadingHelper(rvReport, R.layout.item_loading) {
                @Override
                public void onLoadNextPage(int currentPage) {
                    addMoreItems();
                }
            };
            adapter.setInfiniteLoadingHelper(infiniteLoadingHelper);
            // Every kind of adapter change invalidates the item decorations, so dividers are
            // recomputed after rows are inserted, removed, moved or changed.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    rvReport.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    rvReport.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    rvReport.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    rvReport.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    rvReport.invalidateItemDecorations();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    rvReport.invalidateItemDecorations();
                }
            });
            // The adapter's item decoration must be attached to the list for the divider decorator
            // added to the binder below to be drawn.
            rvReport.addItemDecoration(adapter.getItemDecoration());

            qrCollectionBinder.addDecorator(new DividerDecoration(adapter, QRCollectionReport.this, 1));
        } else {
            // New records are appended after the existing ones, so listSection keeps every page in
            // arrival order.
            listSection.addAll(qrCollections);
            // Clears the helper's loading state so that the next scroll to the end can request
            // another page.
            infiniteLoadingHelper.markCurrentPageLoaded();
            adapter.notifyDataSetChanged();
        }
        // Example: with total_size 25 and a server returning 10 records per page, offset becomes
        // 10, then 20, then 25. At 25 the check below stops further loading.
        offset = listSection.size();

        rvReport.setVisibility(View.VISIBLE);
        shimmerReportView.setVisibility(View.GONE);

        // With total_size 0 and an empty first page, offset 0 equals 0, so loading is stopped
        // immediately.
        if (offset == total_size) {
            infiniteLoadingHelper.markAllPagesLoaded();
        }
    }

    private void addMoreItems() {
        if (listSection.size() < total_size) {
            loadReport();
        }
    }

    /**
     * Builds a single-series column chart. Values on the y axis and in tooltips are shown in
     * rupees with grouped digits, the y axis starts at 0, the tooltip title is the x label, and
     * hovering highlights by x position.
     */
    private void initChart(List<DataEntry> datapoints) {
        Cartesian cartesian = AnyChart.column();
        Column column = cartesian.column(datapoints);
        column.color(getResources().getString(R.string.theme_color));
        column.tooltip().titleFormat("{%X}").position(Position.CENTER_BOTTOM).anchor(Anchor.CENTER_BOTTOM).offsetX(0d).offsetY(5d).format("₹{%Value}{groupsSeparator: }");
        cartesian.animation(false);
        cartesian.credits().enabled(false);
        cartesian.yScale().minimum(0d);
        cartesian.yAxis(0).labels().format("₹{%Value}{groupsSeparator: }");
        cartesian.tooltip().positionMode(TooltipPositionMode.POINT);
        cartesian.interactivity().hoverMode(HoverMode.BY_X);
        chart.setChart(cartesian);
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On an error reply the chart is never built.
        if (!isError) {
            List<DataEntry> dataEntries = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Each key is a date in year-month-day form and each value is an amount string.
                // Columns follow the order in which the keys are iterated.
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String strDate = keys.next();
                    String strAmount = jsonObject.getString(strDate);

                    String date = null;
                    try {
                        // Turns the key into a label of day and short month name. On
                        // ParseException the date stays null and that entry is dropped below.
                        date = new SimpleDateFormat("dd MMM").format(new SimpleDateFormat("yyyy-MM-dd").parse(strDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    BigDecimal amount;
                    try {
                        // A non-numeric amount counts as 0 rather than dropping the day. A value
                        // such as 1500.50 is charted as the double 1500.5.
                        amount = new BigDecimal(strAmount);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    if (date != null) {
                        dataEntries.add(new ValueDataEntry(date, amount.doubleValue()));
                    }
                }
            } catch (Exception e) {
                // A JSON failure ends the loop early, but the entries collected so far are still
                // charted below.
                e.printStackTrace();
            }

            initChart(dataEntries);
        }
    }

}
