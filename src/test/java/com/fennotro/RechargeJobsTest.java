/*
 * Drives the app's recharge and bill payment screens end to end under Robolectric against the
 * Backend rule, whose recorded state (transactions, pushes, bills, complaints, the account and its
 * wallets) each test reads back to see what a submission changed. Each test logs in and walks from
 * a home tile through forms and pickers. Backend helpers click, open list rows by their text and
 * hand a picker's result back to the screen that asked for it. Outcomes arrive as pushes:
 * deliverPush gives the newest recorded push to the messaging service, and foreground decides
 * whether home counts as the screen on show.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fennotro.data.MyFirebaseMessagingService;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.DTHWrongRecharge;
import com.fennotro.home.DTHWrongRechargeList;
import com.fennotro.home.PlanSheet;
import com.fennotro.home.RechargeResponse;
import com.fennotro.home.Service;
import com.fennotro.home.ServiceConfirm;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Recharge and bill payment from the home screen, the tools of their forms, and the push that brings the outcome. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for every test; the balance checks
     * assume each test starts from a main wallet of 5000, whatever ran before.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void prepaidRechargeWithPromocodeIsSubmittedAndItsOutcomeShowsOnHome() throws Exception {
        HomeActivity home = Backend.logIn();
        MobilePrepaid prepaid = (MobilePrepaid) Backend.open(home, R.id.glRecharge, "Prepaid");
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9876543210");
        // Typing the number starts an operator lookup, and the operator and circle are read only
        // after pending work has settled, so the check below has to come after this line.
        Backend.settle();
        assertEquals("Airtel Maharashtra", Backend.text(prepaid, R.id.txtOperator) + " " + Backend.text(prepaid, R.id.txtCircle));
        ((EditText) prepaid.findViewById(R.id.txtAmount)).setText("299");
        Backend.click(prepaid.findViewById(R.id.btnProceed));

        // Proceed starts the confirm screen and next returns the activity it started; the cast
        // fails if the form refused to move on.
        MobilePrepaidConfirm confirm = (MobilePrepaidConfirm) Backend.next();
        Backend.click(confirm.findViewById(R.id.tvApplyPromocode));
        Activity promocodes = Backend.next();
        // Opens the promocode row whose text is SAVE10; returnTo then hands the picker's result
        // back to the confirm screen, which shows the code.
        Backend.open(promocodes, R.id.lvPromocode, "SAVE10");
        Backend.returnTo(confirm, promocodes);
        assertEquals("SAVE10", Backend.text(confirm, R.id.tvPromocode));
        Backend.click(confirm.findViewById(R.id.btnConfirm));
        // The PIN has to be entered before anything is sent; the confirm screen then finishes back
        // to the prepaid form, where the submitted dialog appears.
        Backend.enterPin(confirm);
        Backend.returnTo(prepaid, confirm);
        assertTrue(Backend.dialog().contains(prepaid.getString(R.string.recharge_request_submitted)));

        JSONObject recharge = Backend.last("transactions");
        // Amounts are stored as strings with two decimals, so the 299 typed in the form is
        // recorded as 299.00; the last two values are the status and the promocode id recorded for
        // SAVE10.
        assertEquals("11 9876543210 299.00 1 1", recharge.getString("operator_id") + " " + recharge.getString("number") + " "
                + recharge.getString("recharge_amount") + " " + recharge.getString("status") + " " + recharge.getString("promocode_id"));
        // Worked balance: 5000 - 299 = 4701, plus 29.9 (ten percent of 299) and 5.98 (two percent
        // of 299, the earning MyEarning lists for this transaction at the end) gives 4735.88.
        assertEquals(5000 - 299 + 29.9 + 5.98, Backend.account().getJSONObject("wallets").getDouble("main"), 0.001);

        // With home reported as the top task, the pushes below show as dialogs on it; the bill
        // payment test skips this and gets a system notification instead.
        foreground(home);
        // A cashback on an earlier success comes as a scratch card; this recharge's success, with none, as a dialog.
        JSONObject success = Backend.last("pushes");
        // deliverPush always sends the newest entry in pushes, so a hand-made push is appended
        // first, with the real success's sent time and a commission of 5; it must open a scratch
        // card.
        Backend.state().list("pushes").put(new JSONObject().put("sent_time", success.getLong("sent_time"))
                .put("data", new JSONObject().put("title", "RECHARGE SUCCESS").put("body", "Cashback on your last recharge").put("commission", "5")));
        deliverPush();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.scratch_view) != null);
        // Appending the real success push again makes it the newest, so the next delivery replays
        // it; with no commission it gives a plain dialog and no scratch view.
        Backend.state().list("pushes").put(success);
        deliverPush();
        assertTrue(Backend.dialog().contains("RECHARGE SUCCESS"));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.scratch_view));
        // Reopening the form checks that the successful recharge now appears among its recent
        // recharges with its number and amount.
        MobilePrepaid again = (MobilePrepaid) Backend.open(home, R.id.glRecharge, "Prepaid");
        assertTrue(Backend.texts(again.findViewById(R.id.recent_recharge_layout)).containsAll(Arrays.asList("9876543210", "299")));
        Activity earning = Backend.launch(com.fennotro.reports.MyEarning.class);
        assertTrue(Backend.texts(earning.findViewById(R.id.lvEarning)).containsAll(Arrays.asList("Tx. ID. " + recharge.getString("txn_id"), "\u20B9 5.98")));
    }

    @Test
    public void prepaidRefusesAShortNumberAPromocodeUnderItsMinimumAndATooLowBalance() throws Exception {
        HomeActivity home = Backend.logIn();
        MobilePrepaid prepaid = (MobilePrepaid) Backend.open(home, R.id.glRecharge, "Prepaid");
        EditText number = prepaid.findViewById(R.id.txtMobileNumber);
        // Proceed with an empty number sets one field error and a five-digit number another;
        // neither starts a screen, so next is null.
        Backend.click(prepaid.findViewById(R.id.btnProceed));
        assertEquals(prepaid.getString(R.string.please_enter_mobile_number), number.getError().toString());
        number.setText("98765");
        Backend.click(prepaid.findViewById(R.id.btnProceed));
        assertEquals(prepaid.getString(R.string.please_enter_valid_mobile_number), number.getError().toString());
        assertNull(Backend.next());

        // The main balance is cut to 50 so a 99 recharge cannot be paid, and the transaction count
        // is taken now to show later that none was added.
        Backend.account().getJSONObject("wallets").put("main", 50.0);
        int recorded = Backend.state().list("transactions").length();
        number.setText("9876543210");
        ((EditText) prepaid.findViewById(R.id.txtAmount)).setText("99");
        Backend.settle();
        Backend.click(prepaid.findViewById(R.id.btnProceed));
        MobilePrepaidConfirm confirm = (MobilePrepaidConfirm) Backend.next();
        Backend.click(confirm.findViewById(R.id.tvApplyPromocode));
        Backend.open(Backend.next(), R.id.lvPromocode, "SAVE10");
        // 99 is under the promocode's minimum of 100, so the picker refuses it with a toast and
        // the confirm screen goes on without a promocode.
        assertEquals("The minimum amount for this promocode is 100", ShadowToast.getTextOfLatestToast());
        Backend.click(confirm.findViewById(R.id.btnConfirm));
        Backend.enterPin(confirm);

        // Refused for funds: no transaction is recorded, the 50 is untouched, and the outcome
        // comes back as a LOW BALANCE push, shown as a dialog because home is on top.
        assertEquals(recorded, Backend.state().list("transactions").length());
        assertEquals(50.0, Backend.account().getJSONObject("wallets").getDouble("main"), 0);
        foreground(home);
        deliverPush();
        assertTrue(Backend.dialog().contains("LOW BALANCE"));
    }

    @Test
    public void plansAndOffersFillTheAmount() throws Exception {
        MobilePrepaid prepaid = (MobilePrepaid) Backend.open(Backend.logIn(), R.id.glRecharge, "Prepaid");
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9876512345");
        // Settling lets the lookup for this number finish before the plan tools are opened.
        Backend.settle();

        Backend.click(prepaid.findViewById(R.id.btnViewPlan));
        Activity plans = Backend.next();
        // The plans screen shows one tab per plan category, here Unlimited then Data; picking the
        // row whose text is 299 fills the amount.
        assertEquals(Arrays.asList("Unlimited", "Data"), Backend.texts(plans.findViewById(R.id.tabLayout)));
        Backend.open(plans, R.id.viewPager, "299");
        Backend.returnTo(prepaid, plans);
        assertEquals("299", Backend.text(prepaid, R.id.txtAmount));

        Backend.click(prepaid.findViewById(R.id.btnROffer));
        Activity offers = Backend.next();
        // An offer picked from the special-offers list replaces the 299 with 179 and writes its
        // description, starting Special offer, into the plan text.
        Backend.open(offers, R.id.lvPlans, "179");
        Backend.returnTo(prepaid, offers);
        assertEquals("179", Backend.text(prepaid, R.id.txtAmount));
        assertTrue(Backend.text(prepaid, R.id.tvPlan).startsWith("Special offer"));

        Backend.click(prepaid.findViewById(R.id.btnPlanSheet));
        // The plan sheet button opens PlanSheet as a screen of its own.
        assertTrue(Backend.next() instanceof PlanSheet);
    }

    @Test
    public void billPaymentIsSubmittedAndItsOutcomeIsNotifiedSpokenAndListed() throws Exception {
        HomeActivity home = Backend.logIn();
        Backend.open(home, R.id.glBillPayment, "Postpaid");
        // The Service form is built from the operator's parameters; for Postpaid, field 0 is the
        // number and field 1 the circle.
        Service service = (Service) Backend.next();
        field(service, 0).setText("9876543210");
        Backend.settle();
        // After the lookup settles, the circle field shows the circle found for the number;
        // clicking it opens the circle picker, whose choice replaces it.
        assertEquals("Maharashtra", field(service, 1).getText().toString());
        Backend.click(field(service, 1));
        Activity circles = Backend.next();
        Backend.open(circles, R.id.lvCircle, "Delhi NCR");
        Backend.returnTo(service, circles);
        assertEquals("Delhi NCR", field(service, 1).getText().toString());

        // View bill is a button in the form's button grid, found by its label; it opens
        // ServiceConfirm with the bill's amount and bill number.
        ServiceConfirm confirm = (ServiceConfirm) Backend.open(service, R.id.glButton, service.getString(R.string.view_bill));
        assertEquals("499.00", Backend.text(confirm, R.id.txtAmount));
        assertTrue(Backend.texts(confirm.findViewById(R.id.billLayout)).contains("PB-20411"));
        Backend.click(confirm.findViewById(R.id.btnConfirm));
        Backend.enterPin(confirm);
        Backend.returnTo(service, confirm);
        assertTrue(Backend.dialog().contains(service.getString(R.string.bill_payment_request_submitted)));
        JSONObject payment = Backend.last("transactions");
        assertEquals("21 9876543210 499.00", payment.getString("operator_id") + " " + payment.getString("number") + " " + payment.getString("recharge_amount"));
        // Worked balance: 5000 - 499 = 4501 exactly, so unlike the prepaid recharge nothing is
        // credited back on this bill payment.
        assertEquals(4501.0, Backend.account().getJSONObject("wallets").getDouble("main"), 0);
        // The paid bill's stored amount drops to 0.00.
        assertEquals("0.00", Backend.state().find("bills", "bill_number", "PB-20411").getString("amount"));

        // Home is not reported as the top task here, so the success push becomes a system
        // notification, is read aloud with the number through text to speech, and is kept in the
        // notifications list.
        deliverPush();
        Notification notification = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("RECHARGE SUCCESS", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().contains("9876543210"));
        shadowOf(home).clickMenuItem(R.id.action_notification);
        assertTrue(Backend.texts(Backend.next().findViewById(R.id.lvNotifications)).contains("RECHARGE SUCCESS"));

        // Builds the response screen from the push's data, each value copied as a string; it must
        // show Success, the transaction id and the service name.
        Intent shown = new Intent(home, RechargeResponse.class);
        JSONObject data = Backend.last("pushes").getJSONObject("data");
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            shown.putExtra(key, data.getString(key));
        }
        RechargeResponse response = Robolectric.buildActivity(RechargeResponse.class, shown).setup().get();
        assertEquals(response.getString(R.string.success) + " " + payment.getString("txn_id") + " Postpaid",
                Backend.text(response, R.id.tvStatus) + " " + Backend.text(response, R.id.tvTransactionID) + " " + Backend.text(response, R.id.tvService));
    }

    @Test
    public void stateWiseServiceOffersTheStatesOperatorsAndItsBillingUnitPicker() throws Exception {
        // Electricity first asks for a state; picking Maharashtra opens the Service form with that
        // state's operator already set.
        Activity states = Backend.open(Backend.logIn(), R.id.glBillPayment, "Electricity");
        Backend.open(states, R.id.lvState, "Maharashtra");
        Service service = (Service) Backend.next();
        assertEquals("MSEDCL", Backend.text(service, R.id.txtOperator));
        Backend.click(field(service, 1));
        Activity units = Backend.next();
        Backend.open(units, R.id.lvBillingUnit, "Pune Rural");
        Backend.returnTo(service, units);
        // The billing unit picker shows unit names but fills the field with the unit's code, 4637
        // for Pune Rural.
        assertEquals("4637", field(service, 1).getText().toString());
    }

    @Test
    public void dthToolsFindTheCustomerIdFillThePlanAndRefresh() throws Exception {
        // DTH opens an operator list; the form for the chosen operator offers tool buttons in its
        // button grid, each opened by its label.
        Activity operators = Backend.open(Backend.logIn(), R.id.glRecharge, "DTH");
        Service service = (Service) Backend.open(operators, R.id.lvOperators, "Tata Play");
        Activity finder = Backend.open(service, R.id.glButton, service.getString(R.string.mobile_number_to_dth_id));
        // The finder needs an operator chosen in its grid and the mobile number; Proceed shows a
        // dialog, and that dialog's own Proceed sends the found id back to field 0.
        Backend.open(finder, R.id.gvOperators, "Tata Play");
        ((EditText) finder.findViewById(R.id.txtMobileNumber)).setText("9876543210");
        Backend.click(finder.findViewById(R.id.btnProceed));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed));
        Backend.returnTo(service, finder);
        assertEquals("1234567890", field(service, 0).getText().toString());

        // Picking Family Pack fills field 1, the amount, with 299.
        Activity plans = Backend.open(service, R.id.glButton, service.getString(R.string.view_plan));
        Backend.open(plans, R.id.lvPlans, "Family Pack");
        Backend.returnTo(service, plans);
        assertEquals("299", field(service, 1).getText().toString());

        // Heavy refresh looks up the customer number for the chosen operator; the result dialog
        // names the customer found for it.
        Activity refresh = Backend.open(service, R.id.glButton, service.getString(R.string.heavy_refresh));
        Backend.open(refresh, R.id.gvOperators, "Tata Play");
        ((EditText) refresh.findViewById(R.id.txtCustomerNumber)).setText("1234567890");
        Backend.click(refresh.findViewById(R.id.btnProceed));
        assertTrue(Backend.dialog().contains("Ravi Kumar"));
    }

    @Test
    public void setTopBoxPackageAndOttPlanPickersFillTheForm() throws Exception {
        HomeActivity home = Backend.logIn();
        Activity operators = Backend.open(home, R.id.glRecharge, "DTH");
        // The new connection form has more fields: set-top box at 1, package at 2 and price at 3,
        // which is not picked but filled with the package, 1899 for HD Family.
        Service service = (Service) Backend.open(operators, R.id.lvOperators, "Tata Play New Connection");
        Backend.click(field(service, 1));
        Activity boxes = Backend.next();
        Backend.open(boxes, R.id.lvSetTopBox, "HD Box");
        Backend.returnTo(service, boxes);
        Backend.click(field(service, 2));
        Activity packages = Backend.next();
        Backend.open(packages, R.id.lvPackage, "HD Family");
        Backend.returnTo(service, packages);
        assertEquals("HD Box HD Family 1899", field(service, 1).getText() + " " + field(service, 2).getText() + " " + field(service, 3).getText());

        // OTT starts its Service form directly; the plan picker fills the plan name into field 1
        // and its price, 1499 for YEARLY, into field 2.
        Backend.open(home, R.id.glRecharge, "OTT");
        Service ott = (Service) Backend.next();
        Backend.click(field(ott, 1));
        Activity ottPlans = Backend.next();
        Backend.open(ottPlans, R.id.lvPlan, "YEARLY");
        Backend.returnTo(ott, ottPlans);
        assertEquals("YEARLY 1499", field(ott, 1).getText() + " " + field(ott, 2).getText());
    }

    @Test
    public void vipNumberBookedComesBackToTheForm() throws Exception {
        Backend.open(Backend.logIn(), R.id.glRecharge, "VIP Number");
        Service service = (Service) Backend.next();
        Backend.click(field(service, 0));
        Activity numbers = Backend.next();
        // find returns the view showing the number inside its row; the loop climbs parents until
        // one contains the Book Now control, and that view is taken as the whole row.
        View row = Backend.find(numbers.findViewById(R.id.lvVIPNumber), "9999900001");
        while (row.findViewById(R.id.tvBookNow) == null) {
            row = (View) row.getParent();
        }
        // The row shows its discount, 11% OFF; booking returns the number to field 0 and its
        // price, 900, to field 1.
        assertTrue(Backend.texts(row).contains("11% OFF"));
        Backend.click(row.findViewById(R.id.tvBookNow));
        Backend.returnTo(service, numbers);
        assertEquals("9999900001 900", field(service, 0).getText() + " " + field(service, 1).getText());
    }

    @Test
    public void dthWrongRechargeComplaintIsKeptAndListedPageByPage() throws Exception {
        Backend.logIn();
        // Unlike the second form below, this one never fills the wrong number field, so the number
        // complained about must come from this extra, with the operator id.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), DTHWrongRecharge.class).putExtra("operator_id", "41").putExtra("number", "1234567890");
        DTHWrongRecharge form = Robolectric.buildActivity(DTHWrongRecharge.class, started).setup().get();
        // Settling lets the form's startup work finish before fields are filled and the operator
        // grid is clicked.
        Backend.settle();
        Backend.fill(form, R.id.txtRightNumber, "1234567899", R.id.txtDescription, "Paid to a wrong customer id");
        // With the New Connection operator chosen, the backend finds no recharge of that number
        // and a toast refuses it; with Tata Play it is found, submitted, and the form finishes.
        Backend.open(form, R.id.gvOperators, "Tata Play New Connection");
        Backend.click(form.findViewById(R.id.btnSubmit));
        assertEquals(form.getString(R.string.recharge_of_incorrect_number_not_found), ShadowToast.getTextOfLatestToast());
        Backend.open(form, R.id.gvOperators, "Tata Play");
        Backend.click(form.findViewById(R.id.btnSubmit));
        assertEquals(form.getString(R.string.submitted), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // A second form, started without extras, names a number that was never recharged and is
        // refused the same way, so only one complaint is stored.
        DTHWrongRecharge other = Backend.launch(DTHWrongRecharge.class);
        Backend.open(other, R.id.gvOperators, "Tata Play");
        Backend.fill(other, R.id.txtWrongNumber, "1111111111", R.id.txtRightNumber, "2222222222", R.id.txtDescription, "Wrong number");
        Backend.click(other.findViewById(R.id.btnSubmit));
        assertEquals(other.getString(R.string.recharge_of_incorrect_number_not_found), ShadowToast.getTextOfLatestToast());

        // Copying that one complaint eleven times gives twelve with right number 1234567899; a
        // list that stopped after its first page would fail the count.
        JSONArray complaints = Backend.state().list("dth_complaints");
        for (int i = 0; i < 11; i++) {
            complaints.put(new JSONObject(complaints.getJSONObject(0).toString()));
        }
        DTHWrongRechargeList list = Backend.launch(DTHWrongRechargeList.class);
        assertEquals(12, Collections.frequency(Backend.texts(list.findViewById(R.id.rvHistory)), "1234567899"));
    }

    /** The field of the Service form's parameter at the index. */
    private static EditText field(Service service, int index) {
        // The form lays out one row per operator parameter in parametersLayout, in order, and
        // txtParameter is the row's input; an index past the last row gives a null row and a
        // NullPointerException.
        return ((ViewGroup) service.findViewById(R.id.parametersLayout)).getChildAt(index).findViewById(R.id.txtParameter);
    }

    /** The system reports the screen as the top task, as it does for the app on show. */
    private static void foreground(Activity activity) {
        // ActivityManager now answers running-task queries with this single task, whose top
        // activity is the given screen, until setTasks is called again.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Hands the last push the stand-in recorded to the app's messaging service, as the messaging service would. */
    private static void deliverPush() throws Exception {
        JSONObject push = Backend.last("pushes");
        // The sent time goes in google.sent_time and each data entry in as a string extra,
        // getString turning numbers into text; startCommand then hands the intent to the created
        // service.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class).putExtra("google.sent_time", push.getLong("sent_time"));
        for (Iterator<String> keys = push.getJSONObject("data").keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.putExtra(key, push.getJSONObject("data").getString(key));
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Two seconds of main-looper time let delayed posts made while handling the push run, and
        // settle lets the rest finish before callers check dialogs or notifications.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.settle();
    }
}
