/*
 * Checks the reports a distributor sees for their members, and two retailer reports opened
 * straight from their activity classes. Each test logs in through ReportJobsTest.reportsTab and
 * opens a report from the reports grid, or launches it. It then chains the ReportJobsTest helpers:
 * open picks a grid entry, search applies a date range, rows reads the text of each list row, and
 * tapRow opens a row's detail screen. The assertions compare row text, chart data and detail
 * screens with data the backend holds, and one test checks the stored fund_transfers record after
 * a mark-paid click.
 */
package com.fennotro;

import static com.fennotro.ReportJobsTest.open;
import static com.fennotro.ReportJobsTest.reportsTab;
import static com.fennotro.ReportJobsTest.rows;
import static com.fennotro.ReportJobsTest.search;
import static com.fennotro.ReportJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.anychart.AnyChartView;
import com.anychart.charts.Cartesian;
import com.fennotro.reports.InternalPaymentTransferReport;
import com.fennotro.reports.MemberCreditDebitDetails;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.reports.TransactionHistoryDetails;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A distributor's downline reports, and the QR-collection and internal-transfer reports started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class DownlineReportJobsTest {
    /**
     * Gives each test its own Backend.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void memberReportListsTheMembersAndCallsOne() throws Exception {
        // The distributor's member list has one row, and that row names Sita Devi and shows
        // 1500.00.
        Activity members = open(reportsTab("9876500001", "Dist@1234"), R.id.gvMenu, R.string.member_report);
        List<String> rows = rows(members.findViewById(R.id.lvMembers));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Sita Devi") && rows.get(0).contains("1500.00"));

        // CALL_PHONE is granted before the tap. The tap must then start an activity whose data is
        // a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AdapterView<?> list = members.findViewById(R.id.lvMembers);
        Backend.click(Backend.row(list, 0));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:+919876500002", call.getDataString());
    }

    @Test
    public void memberTransactionsProfitAndTopups() throws Exception {
        HomeActivity home = reportsTab("9876500001", "Dist@1234");
        // Member transaction history opens on the first member. It lists nothing until a date
        // range is searched.
        Activity history = tapRow(open(home, R.id.gvMenu, R.string.member_transaction_history).findViewById(R.id.lvMembers), 0);
        assertTrue(rows(history.findViewById(R.id.lvReport)).isEmpty());
        // A November 2026 range brings in exactly one entry.
        search(history, "01/11/2026", "30/11/2026");
        AdapterView<?> list = history.findViewById(R.id.lvReport);
        assertEquals(1, list.getAdapter().getCount());
        TransactionHistoryDetails details = (TransactionHistoryDetails) tapRow(list, 0);
        assertTrue(Backend.screen(details).contains("TXN1005"));
        // When the detail screen is opened from a member's history, its dispute section is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.dispute_layout).getVisibility());

        Activity profit = tapRow(open(home, R.id.gvMenu, R.string.member_profit_report).findViewById(R.id.lvMembers), 0);
        search(profit, "01/11/2026", "30/11/2026");
        List<String> earned = rows(profit.findViewById(R.id.lvReport));
        assertEquals(1, earned.size());
        // The single profit row shows the mobile number and the amount 3.98.
        assertTrue(earned.get(0), earned.get(0).contains("9845678903") && earned.get(0).contains("3.98"));

        Activity topups = tapRow(open(home, R.id.gvMenu, R.string.member_wallet_topup).findViewById(R.id.lvMembers), 0);
        // The fund-request list for the first member has two rows.
        List<String> rows = rows(topups.findViewById(R.id.lvFundRequest));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("\u20b9 300") && rows.get(0).contains("Anil Shah"));
        assertTrue(rows.get(1), rows.get(1).contains("Tx. No. UTR2026110601"));
    }

    @Test
    public void memberCreditDebitOpensAnEntryAndMarksItPaidOnce() throws Exception {
        Activity report = open(reportsTab("9876500001", "Dist@1234"), R.id.gvMenu, R.string.member_credit_debit_report);
        search(report, "01/11/2026", "30/11/2026");
        AdapterView<?> list = report.findViewById(R.id.lvReport);
        assertEquals(1, list.getAdapter().getCount());
        // tapRow returns the screen it opened, cast here to the credit/debit detail screen.
        MemberCreditDebitDetails details = (MemberCreditDebitDetails) tapRow(list, 0);
        assertTrue(Backend.screen(details).containsAll(List.of("Sita Devi", "RT102", "Advance for November")));

        // The app keeps the mark-paid button hidden; its handler is the row's own.
        View markPaid = Backend.row(list, 0).findViewById(R.id.btnMarkPaid);
        // Two clicks check that a fund can only be marked paid once. The first click sets
        // payment_status to "1" and the second is refused with its own toast.
        Backend.click(markPaid);
        assertEquals("Fund marked as paid", ShadowToast.getTextOfLatestToast());
        // The stored record is checked, not only the toast.
        assertEquals("1", Backend.state().find("fund_transfers", "txn_id", "FT902").getString("payment_status"));
        Backend.click(markPaid);
        assertEquals("This fund is already marked as paid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCollectionReportPagesThroughTheCollectionsAndChartsThem() throws Exception {
        reportsTab("9876543210", "Retail@123");
        // Adds nine collections for customer 101, with i running from 10 to 18. Each i is two
        // digits, so each date is valid and each UTR ends in i, for example "6313100000" + 18.
        for (int i = 10; i < 19; i++) {
            Backend.state().list("qr_collections").put(new JSONObject().put("customer_id", "101").put("customerName", "Payer " + i)
                    .put("created_at", "2026-11-" + i + " 10:00:00").put("upi_txn_id", "UPI70" + i).put("utr_number", "6313100000" + i).put("amount", "10.00"));
        }
        // The report is launched after the inserts so that it loads them.
        QRCollectionReport report = Backend.launch(QRCollectionReport.class);
        List<String> shown = Backend.texts(report.findViewById(R.id.rvReport));
        // The first value is the UTR built for i = 18. Anil K V comes from data the backend
        // already held.
        assertTrue(shown.toString(), shown.contains("631310000018") && shown.contains("Anil K V"));

        Cartesian chart = (Cartesian) ((AnyChartView) report.findViewById(R.id.barChart)).getChart();
        // The chart is fed from the same collections, and its first series has 11 points.
        assertEquals(11, chart.getSeries().get(0).getData().size());

        // Tapping the row showing Rahul S opens a detail screen, which must show 780, the shop
        // name and RT101.
        Backend.tap(report.findViewById(R.id.rvReport), "Rahul S");
        assertTrue(Backend.screen(Backend.next()).containsAll(List.of("780", "Ravi Mobile Shop", "RT101")));
    }

    @Test
    public void internalTransferReportNamesTheOtherRetailer() throws Exception {
        reportsTab("9876543210", "Retail@123");
        Activity report = Backend.launch(InternalPaymentTransferReport.class);
        // The internal transfer report has one row. It names the sender with a "Credited by:"
        // label and shows "₹ 150".
        List<String> rows = rows(report.findViewById(R.id.lvTransactionList));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Credited by:") && rows.get(0).contains("Sita Devi") && rows.get(0).contains("\u20b9 150"));
    }
}
