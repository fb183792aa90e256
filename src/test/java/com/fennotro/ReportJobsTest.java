/*
 * Drives each report on the home screen's reports tab through Robolectric, logged in as the seeded
 * retailer, and checks the rows, totals and detail screens each report builds from the backend's
 * recorded history. Most tests start from reportsTab, then the private open finds a grid entry by
 * its translated title, taps it and returns the activity it started through Backend.next. rows
 * flattens every list row into one space-joined string so assertions can match substrings, and
 * search types the from and to dates and taps Search. Several reports show nothing until a search,
 * so the order of typing, tapping and reading matters in each test.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSTransactionHistoryDetails;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.fennotro.reports.FundRequestDetails;
import com.fennotro.reports.MyEarningDetails;
import com.fennotro.reports.TodaysSale;
import com.fennotro.reports.TodaysSalesReport;
import com.fennotro.reports.TransactionHistoryDetails;
import com.fennotro.reports.WalletSummaryDetails;
import com.fennotro.settings.Dispute;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reports tab's reports, run by the seeded retailer over the history the stand-in holds (mostly November 2026). */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void transactionHistoryOpensARechargeToShareOrDispute() throws Exception {
        // reportsTab switches tabs after login so that gvMenu is the reports grid when it is
        // looked up.
        HomeActivity home = reportsTab("9876543210", "Retail@123");
        // The retailer's grid must not offer the member report at all; Backend.texts gathers every
        // visible string under the grid.
        assertFalse(Backend.texts(home.findViewById(R.id.gvMenu)).contains(home.getString(R.string.member_report)));
        // The entry is matched by its translated title rather than a position, so reordering the
        // grid does not break the test.
        Activity history = open(home, R.id.gvMenu, R.string.transaction_history);
        List<String> rows = rows(history.findViewById(R.id.lvReport));
        // Six history rows are expected without any search. The first holds the postpaid recharge
        // with its transaction id.
        assertEquals(6, rows.size());
        // Passing the row text as the message makes a failure show what the row actually holds.
        assertTrue(rows.get(0), rows.get(0).contains("Airtel Postpaid") && rows.get(0).contains("Tx. ID TXN1004"));

        // tapRow clicks the row view itself, because this list's rows handle their own click
        // instead of the list's item listener.
        TransactionHistoryDetails details = (TransactionHistoryDetails) tapRow(history.findViewById(R.id.lvReport), 0);
        assertTrue(Backend.screen(details).containsAll(List.of("9834567892", "Meena Joshi", "AIRB77120", details.getString(R.string.success))));
        Backend.click(details.findViewById(R.id.share_layout));
        // The share action wraps its intent in a chooser, so the text is read from the inner
        // intent stored under EXTRA_INTENT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Tx. ID TXN1004"));
        Backend.click(details.findViewById(R.id.dispute_layout));
        // getNextStartedActivity consumes the queue of started intents, so after the share has
        // been taken this returns the dispute screen's intent.
        Intent dispute = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Dispute.class.getName(), dispute.getComponent().getClassName());
        // The dispute screen receives the transaction id under the "TransactionID" extra, without
        // the "Tx. ID" prefix shown in the row.
        assertEquals("TXN1004", dispute.getStringExtra("TransactionID"));
    }

    @Test
    public void transactionReportListsTheWalletEntriesOfTheDatesAndNumber() throws Exception {
        // Plain logIn stays on the home tab, whose recharge grid is needed before the reports tab.
        HomeActivity home = Backend.logIn("9876543210", "Retail@123");
        Activity prepaid = Backend.open(home, R.id.glRecharge, "Prepaid");
        // Tapping that number in the prepaid screen's recent recharges opens a report with its two
        // entries. The second shows the debited amount marked DR.
        List<String> recharge = rows(Backend.open(prepaid, R.id.recent_recharge_layout, "9812345670").findViewById(R.id.lvReport));
        assertEquals(2, recharge.size());
        assertTrue(recharge.get(1), recharge.get(1).contains("Airtel") && recharge.get(1).contains("-293.02 DR"));

        Backend.tab(home, R.id.navigation_reports);
        Activity report = open(home, R.id.gvMenu, R.string.transaction_report);
        // Before any search the transaction report lists nothing and shows its empty view instead.
        assertTrue(rows(report.findViewById(R.id.lvReport)).isEmpty());
        assertEquals(View.VISIBLE, report.findViewById(R.id.empty_view).getVisibility());

        // A whole-month range fills ten rows, the first a debit against another number.
        search(report, "01/11/2026", "30/11/2026");
        List<String> rows = rows(report.findViewById(R.id.lvReport));
        assertEquals(10, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("9834567892") && rows.get(0).contains("-420.48 DR"));
        ((TextView) report.findViewById(R.id.txtNumber)).setText("9812345670");
        // With the number typed, the same search narrows to that number's two entries, the same
        // count the recent-recharge screen showed above.
        Backend.click(report.findViewById(R.id.btnSearch));
        assertEquals(2, rows(report.findViewById(R.id.lvReport)).size());
    }

    @Test
    public void walletSummaryFiltersByTypeAndOpensAnEntry() throws Exception {
        Activity summary = open(reportsTab("9876543210", "Retail@123"), R.id.gvMenu, R.string.wallet_summary);
        // Unlike the transaction report, the wallet summary fills its ten rows without a search.
        assertEquals(10, rows(summary.findViewById(R.id.lvWalletSummary)).size());
        // The header joins the rupee string, the amount and a bracketed figure. The same 1408.48
        // and 19.48 show again in the sales report grid further down.
        assertEquals(summary.getString(R.string.rupee) + " 1408.48 (4)", Backend.text(summary, R.id.tvTotalTransactions));
        assertEquals(summary.getString(R.string.rupee) + " 19.48", Backend.text(summary, R.id.tvTotalCommission));

        Spinner type = summary.findViewById(R.id.spTxnType);
        // Position 2 of the type spinner must be the commission entry, which the next line checks
        // by its label. A reordered spinner fails here first.
        type.setSelection(2);
        assertEquals(summary.getString(R.string.commission), type.getSelectedItem().toString());
        // Changing the spinner alone does not filter; only Search applies the chosen type, leaving
        // two entries.
        Backend.click(summary.findViewById(R.id.btnSearch));
        AdapterView<?> list = summary.findViewById(R.id.lvWalletSummary);
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick with a null view goes to the list's OnItemClickListener, unlike tapRow,
        // which clicks the row view.
        list.performItemClick(null, 0, 0);
        // Backend.next returns the activity the item click started, cast to the detail screen that
        // must open.
        WalletSummaryDetails details = (WalletSummaryDetails) Backend.next();
        assertTrue(Backend.screen(details).contains("Commission on 1122334455"));
    }

    @Test
    public void aepsTabShowsTheAepsWalletAndItsTransactionReport() throws Exception {
        HomeActivity home = reportsTab("9876543210", "Retail@123");
        // gvMenu1 is the tab's second grid, holding the AEPS reports under the same titles as the
        // first grid.
        Activity summary = open(home, R.id.gvMenu1, R.string.wallet_summary);
        // The AEPS wallet summary, unlike the main one, stays empty until a date range is
        // searched.
        assertTrue(rows(summary.findViewById(R.id.lvWalletSummary)).isEmpty());
        search(summary, "01/11/2026", "30/11/2026");
        assertEquals(3, rows(summary.findViewById(R.id.lvWalletSummary)).size());
        // The three searched entries give the bracketed 3 and the 1750 total in the header.
        assertEquals(summary.getString(R.string.rupee) + " 1750 (3)", Backend.text(summary, R.id.tvTotalTransactions));

        Activity report = open(home, R.id.gvMenu1, R.string.transaction_report);
        search(report, "01/11/2026", "30/11/2026");
        List<String> rows = rows(report.findViewById(R.id.lvReport));
        assertEquals(3, rows.size());
        // The first AEPS report row carries the account number that the transaction was made
        // against.
        assertTrue(rows.get(0), rows.get(0).contains("50100123456789"));
    }

    @Test
    public void aepsHistoryOpensATransactionWithItsReceiptAndDispute() throws Exception {
        Activity history = open(reportsTab("9876543210", "Retail@123"), R.id.gvMenu1, R.string.transaction_history);
        // AEPS history lists its three transactions in lvTransactionList without a search.
        List<String> rows = rows(history.findViewById(R.id.lvTransactionList));
        assertEquals(3, rows.size());
        ((TextView) history.findViewById(R.id.txtAdhaarNo)).setText("8765");
        // Searching with digits typed in txtAdhaarNo keeps one of the three transactions.
        Backend.click(history.findViewById(R.id.btnSearch));
        AdapterView<?> list = history.findViewById(R.id.lvTransactionList);
        assertEquals(1, list.getAdapter().getCount());

        // This list's rows handle their own click as well, so tapRow is used rather than
        // performItemClick.
        Pay2NewAEPSTransactionHistoryDetails details = (Pay2NewAEPSTransactionHistoryDetails) tapRow(list, 0);
        assertTrue(Backend.screen(details).containsAll(List.of("Prakash Rao", "HDFC Bank", "631611998877")));
        // Backend.tap is given the content root and a translated label; it is expected to open the
        // receipt screen for the same reference number.
        Backend.tap(details.findViewById(android.R.id.content), details.getString(R.string.view_receipt));
        Pay2NewDMTReceipt receipt = (Pay2NewDMTReceipt) Backend.next();
        assertTrue(Backend.screen(receipt).contains("631611998877"));
        // The dispute is started from the same detail screen. Its intent is read without building
        // the screen and must carry isAEPS set to true.
        Backend.tap(details.findViewById(android.R.id.content), details.getString(R.string.raise_dispute));
        Intent dispute = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(dispute.getBooleanExtra("isAEPS", false));
    }

    @Test
    public void earningsAndCommissionReports() throws Exception {
        HomeActivity home = reportsTab("9876543210", "Retail@123");
        Activity earning = open(home, R.id.gvMenu, R.string.my_earning);
        AdapterView<?> list = earning.findViewById(R.id.lvEarning);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        MyEarningDetails details = (MyEarningDetails) Backend.next();
        assertTrue(Backend.screen(details).containsAll(List.of("Tata Play", "\u20B9 13.50")));

        Activity commission = open(home, R.id.gvMenu, R.string.commission_report);
        // Opening the commission report with no dates already toasts record_not_found, before any
        // search.
        assertEquals(home.getString(R.string.record_not_found), ShadowToast.getTextOfLatestToast());
        search(commission, "01/11/2026", "30/11/2026");
        // The commission report shows one summary block under R.id.linear rather than a list, so
        // its texts are read directly.
        List<String> row = Backend.texts(commission.findViewById(R.id.linear));
        assertTrue(row.toString(), row.containsAll(List.of("RT101", "3", home.getString(R.string.rupee) + " 19.48")));
    }

    @Test
    public void myCommissionShowsEachServiceAndItsAmountSlabs() throws Exception {
        HomeActivity home = reportsTab("9876543210", "Retail@123");
        Backend.tab(home, R.id.navigation_settings);
        // My commission is reached from the settings tab's other-services grid, not from the
        // reports grid.
        Activity commission = Backend.open(home, R.id.glOtherServices, home.getString(R.string.my_commission));
        ViewGroup chips = commission.findViewById(R.id.chip_group);
        // The chips must name the three services in exactly this order.
        assertEquals(List.of("Prepaid", "Postpaid", "DTH"), Backend.texts(chips));
        AdapterView<?> list = commission.findViewById(R.id.lvCommission);
        View airtel = Backend.row(list, 0);
        // The first row shows its flat rate of 2 %.
        assertTrue(Backend.texts(airtel).contains("2 %"));

        // The first row has amount slabs, so its info icon opens a dialog listing a range and its
        // rate.
        Backend.click(airtel.findViewById(R.id.ivShowCommission));
        Dialog slabs = ShadowDialog.getLatestDialog();
        assertTrue(Backend.texts(slabs.getWindow().getDecorView()).containsAll(List.of("10 - 499", "2.50%")));
        // The second row has no slabs, so the same icon shows a toast instead of a dialog.
        Backend.click(Backend.row(list, 1).findViewById(R.id.ivShowCommission));
        assertEquals(commission.getString(R.string.no_amount_wise_commission_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void salesReportsSumTheWalletAndTheRechargesOfEachPeriod() throws Exception {
        HomeActivity home = reportsTab("9876543210", "Retail@123");
        // Opened without a window: its grid sizes the cells after every layout pass, which lays it out again without end here.
        open(home, R.id.gvMenu, R.string.todays_sales_report, false);
        Activity sales = Robolectric.buildActivity(TodaysSalesReport.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().get();
        // Backend.settle lets the screen's pending work run before the dates are typed.
        Backend.settle();
        search(sales, "01/11/2026", "30/11/2026");
        List<String> grid = Backend.texts(sales.findViewById(R.id.grid_layout));
        // The grid shows the wallet and sales figures for the month, among them the wallet
        // summary's 1408.48 and 19.48.
        assertTrue(grid.toString(), grid.containsAll(List.of("500.00", "5000.00", "1408.48", "650.00", "239.00", "19.48")));

        // A recharge the recharge job records today shows in today's and this month's figures.
        Backend.state().list("transactions").put(new JSONObject().put("recharge_id", "2001").put("txn_id", "TXN2001").put("customer_id", "101")
                .put("operator_id", "12").put("operator_name", "Jio").put("icon", "jio.png").put("number", "9800000001").put("recharge_amount", "149.00").put("commission", "2.98").put("status", "1")
                .put("recharge_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        // The recharge report is opened after the new transaction, dated now, was added to the
        // backend's list, so today's figures count only that recharge.
        Activity report = open(home, R.id.gvMenu, R.string.recharge_report);
        assertEquals("149.00", Backend.text(report, R.id.tvTodaysRechargeAmount));
        assertEquals("1", Backend.text(report, R.id.tvTodaysTotalRecharge));
        assertEquals("2.98", Backend.text(report, R.id.tvCommissionEarned));
        // Tapping today's label opens TodaysSale, which lists one row per operator.
        Backend.click(report.findViewById(R.id.tvTodaysRechargeLabel));
        TodaysSale today = (TodaysSale) Backend.next();
        List<String> operators = rows(today.findViewById(R.id.listView));
        assertEquals(1, operators.size());
        assertTrue(operators.get(0), operators.get(0).contains("Jio") && operators.get(0).contains("149.00"));
    }

    @Test
    public void fundRequestsAndOwnCreditDebit() throws Exception {
        HomeActivity home = reportsTab("9876543210", "Retail@123");
        // The payment history lists four fund requests without a search.
        Activity requests = open(home, R.id.gvMenu, R.string.payment_history);
        assertEquals(4, rows(requests.findViewById(R.id.lvFundRequest)).size());
        ((TextView) requests.findViewById(R.id.txtTransactionNumber)).setText("UTR2026112801");
        // Empty dates leave the typed transaction number as the only filter, which keeps one
        // request.
        search(requests, "", "");
        AdapterView<?> list = requests.findViewById(R.id.lvFundRequest);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        FundRequestDetails details = (FundRequestDetails) Backend.next();
        assertTrue(Backend.screen(details).containsAll(List.of("\u20b9 750", details.getString(R.string.rejected), "UTR not found")));

        Activity credits = open(home, R.id.gvMenu, R.string.credit_debit_report);
        // Over the month, the retailer's credit and debit report holds one credit made by ADMIN.
        search(credits, "01/11/2026", "30/11/2026");
        List<String> rows = rows(credits.findViewById(R.id.lvReport));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("ADMIN") && rows.get(0).contains(home.getString(R.string.credit)));
    }

    /** Logs in and opens the home screen's reports tab. */
    static HomeActivity reportsTab(String mobile, String password) throws Exception {
        HomeActivity home = Backend.logIn(mobile, password);
        Backend.tab(home, R.id.navigation_reports);
        return home;
    }

    /** Taps the grid's entry with the title and opens the screen it starts. */
    static Activity open(Activity home, int grid, int title) throws Exception {
        // The public form always builds and returns the started screen.
        return open(home, grid, title, true);
    }

    /**
     * With next false, the tap only starts the intent and returns null, leaving the caller to
     * build the activity itself.
     */
    private static Activity open(Activity home, int grid, int title, boolean next) throws Exception {
        AdapterView<?> menu = home.findViewById(grid);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // List.contains needs a cell text equal to the whole title, not a substring; the first
            // matching cell wins.
            if (Backend.texts(Backend.row(menu, i)).contains(home.getString(title))) {
                menu.performItemClick(null, i, i);
                return next ? Backend.next() : null;
            }
        }
        // Reaching here means no cell showed the title, and the error names the missing entry.
        throw new AssertionError("no entry " + home.getString(title));
    }

    /** Each row of the list as the texts it shows, joined. */
    static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        // A list without an adapter gives an empty result instead of failing, which is what an
        // empty report shows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Joining with single spaces lets one contains check match across neighbouring texts,
            // such as "Tx. ID TXN1004".
            rows.add(String.join(" ", Backend.texts(Backend.row(list, i))));
        }
        return rows;
    }

    /** Taps a row whose view handles its own click, and opens the screen it starts. */
    static Activity tapRow(AdapterView<?> list, int position) throws Exception {
        // Only the row view's own click is triggered; the list's item listener is not called.
        Backend.click(Backend.row(list, position));
        return Backend.next();
    }

    /** Types the dates (dd/MM/yyyy, "" for none) and taps Search. */
    static void search(Activity report, String from, String to) throws Exception {
        // Backend.fill takes id and text pairs, so both dates go in one call before Search is
        // tapped.
        Backend.fill(report, R.id.txtFromDate, from, R.id.txtToDate, to);
        Backend.click(report.findViewById(R.id.btnSearch));
    }
}
