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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        account = Backend.account();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void prepaidRechargeWithPromocodeIsSubmittedAndItsOutcomeShowsOnHome() throws Exception {
        HomeActivity home = home();
        MobilePrepaid prepaid = (MobilePrepaid) tap(home.findViewById(R.id.glRecharge), "Prepaid");
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9876543210");
        Backend.settle();
        assertEquals("Airtel Maharashtra", text(prepaid, R.id.txtOperator) + " " + text(prepaid, R.id.txtCircle));
        ((EditText) prepaid.findViewById(R.id.txtAmount)).setText("299");
        Backend.click(prepaid.findViewById(R.id.btnProceed));

        MobilePrepaidConfirm confirm = (MobilePrepaidConfirm) Backend.next();
        Backend.click(confirm.findViewById(R.id.tvApplyPromocode));
        Activity promocodes = Backend.next();
        tap(promocodes.findViewById(R.id.lvPromocode), "SAVE10");
        back(confirm, promocodes);
        assertEquals("SAVE10", text(confirm, R.id.tvPromocode));
        Backend.click(confirm.findViewById(R.id.btnConfirm));
        back(confirm, pin());
        back(prepaid, confirm);
        assertTrue(dialogTexts().contains(prepaid.getString(R.string.recharge_request_submitted)));

        JSONObject recharge = last("transactions");
        assertEquals("11 9876543210 299.00 1 1", recharge.getString("operator_id") + " " + recharge.getString("number") + " "
                + recharge.getString("recharge_amount") + " " + recharge.getString("status") + " " + recharge.getString("promocode_id"));
        assertEquals(5000 - 299 + 29.9 + 5.98, account.getJSONObject("wallets").getDouble("main"), 0.001);

        foreground(home);
        deliverPush();
        assertTrue(dialogTexts().contains("RECHARGE SUCCESS"));
        MobilePrepaid again = (MobilePrepaid) tap(home.findViewById(R.id.glRecharge), "Prepaid");
        assertTrue(Backend.texts(again.findViewById(R.id.recent_recharge_layout)).containsAll(Arrays.asList("9876543210", "299")));
        Activity earning = Backend.launch(com.fennotro.reports.MyEarning.class);
        assertTrue(Backend.texts(earning.findViewById(R.id.lvEarning)).containsAll(Arrays.asList("Tx. ID. " + recharge.getString("txn_id"), "\u20B9 5.98")));
    }

    @Test
    public void prepaidRefusesAShortNumberAPromocodeUnderItsMinimumAndATooLowBalance() throws Exception {
        HomeActivity home = home();
        MobilePrepaid prepaid = (MobilePrepaid) tap(home.findViewById(R.id.glRecharge), "Prepaid");
        EditText number = prepaid.findViewById(R.id.txtMobileNumber);
        Backend.click(prepaid.findViewById(R.id.btnProceed));
        assertEquals(prepaid.getString(R.string.please_enter_mobile_number), number.getError().toString());
        number.setText("98765");
        Backend.click(prepaid.findViewById(R.id.btnProceed));
        assertEquals(prepaid.getString(R.string.please_enter_valid_mobile_number), number.getError().toString());
        assertNull(Backend.next());

        account.getJSONObject("wallets").put("main", 50.0);
        int recorded = Backend.state().list("transactions").length();
        number.setText("9876543210");
        ((EditText) prepaid.findViewById(R.id.txtAmount)).setText("99");
        Backend.settle();
        Backend.click(prepaid.findViewById(R.id.btnProceed));
        MobilePrepaidConfirm confirm = (MobilePrepaidConfirm) Backend.next();
        Backend.click(confirm.findViewById(R.id.tvApplyPromocode));
        tap(Backend.next().findViewById(R.id.lvPromocode), "SAVE10");
        assertEquals("The minimum amount for this promocode is 100", ShadowToast.getTextOfLatestToast());
        Backend.click(confirm.findViewById(R.id.btnConfirm));
        back(confirm, pin());

        assertEquals(recorded, Backend.state().list("transactions").length());
        assertEquals(50.0, account.getJSONObject("wallets").getDouble("main"), 0);
        foreground(home);
        deliverPush();
        assertTrue(dialogTexts().contains("LOW BALANCE"));
    }

    @Test
    public void plansAndOffersFillTheAmount() throws Exception {
        MobilePrepaid prepaid = (MobilePrepaid) tap(home().findViewById(R.id.glRecharge), "Prepaid");
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9876512345");
        Backend.settle();

        Backend.click(prepaid.findViewById(R.id.btnViewPlan));
        Activity plans = Backend.next();
        assertEquals(Arrays.asList("Unlimited", "Data"), Backend.texts(plans.findViewById(R.id.tabLayout)));
        tap(plans.findViewById(R.id.viewPager), "299");
        back(prepaid, plans);
        assertEquals("299", text(prepaid, R.id.txtAmount));

        Backend.click(prepaid.findViewById(R.id.btnROffer));
        Activity offers = Backend.next();
        tap(offers.findViewById(R.id.lvPlans), "179");
        back(prepaid, offers);
        assertEquals("179", text(prepaid, R.id.txtAmount));
        assertTrue(text(prepaid, R.id.tvPlan).startsWith("Special offer"));

        Backend.click(prepaid.findViewById(R.id.btnPlanSheet));
        assertTrue(Backend.next() instanceof PlanSheet);
    }

    @Test
    public void billPaymentIsSubmittedAndItsOutcomeIsNotifiedSpokenAndListed() throws Exception {
        HomeActivity home = home();
        tap(home.findViewById(R.id.glBillPayment), "Postpaid");
        Service service = (Service) Backend.next();
        field(service, 0).setText("9876543210");
        Backend.settle();
        assertEquals("Maharashtra", field(service, 1).getText().toString());
        Backend.click(field(service, 1));
        Activity circles = Backend.next();
        tap(circles.findViewById(R.id.lvCircle), "Delhi NCR");
        back(service, circles);
        assertEquals("Delhi NCR", field(service, 1).getText().toString());

        ServiceConfirm confirm = (ServiceConfirm) tap(service.findViewById(R.id.glButton), service.getString(R.string.view_bill));
        assertEquals("499.00", text(confirm, R.id.txtAmount));
        assertTrue(Backend.texts(confirm.findViewById(R.id.billLayout)).contains("PB-20411"));
        Backend.click(confirm.findViewById(R.id.btnConfirm));
        back(confirm, pin());
        back(service, confirm);
        assertTrue(dialogTexts().contains(service.getString(R.string.bill_payment_request_submitted)));
        JSONObject payment = last("transactions");
        assertEquals("21 9876543210 499.00", payment.getString("operator_id") + " " + payment.getString("number") + " " + payment.getString("recharge_amount"));
        assertEquals(4501.0, account.getJSONObject("wallets").getDouble("main"), 0);
        assertEquals("0.00", Backend.state().find("bills", "bill_number", "PB-20411").getString("amount"));

        deliverPush();
        Notification notification = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("RECHARGE SUCCESS", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().contains("9876543210"));
        shadowOf(home).clickMenuItem(R.id.action_notification);
        assertTrue(Backend.texts(Backend.next().findViewById(R.id.lvNotifications)).contains("RECHARGE SUCCESS"));

        Intent shown = new Intent(home, RechargeResponse.class);
        JSONObject data = last("pushes").getJSONObject("data");
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            shown.putExtra(key, data.getString(key));
        }
        RechargeResponse response = Robolectric.buildActivity(RechargeResponse.class, shown).setup().get();
        assertEquals(response.getString(R.string.success) + " " + payment.getString("txn_id") + " Postpaid",
                text(response, R.id.tvStatus) + " " + text(response, R.id.tvTransactionID) + " " + text(response, R.id.tvService));
    }

    @Test
    public void stateWiseServiceOffersTheStatesOperatorsAndItsBillingUnitPicker() throws Exception {
        Activity states = tap(home().findViewById(R.id.glBillPayment), "Electricity");
        tap(states.findViewById(R.id.lvState), "Maharashtra");
        Service service = (Service) Backend.next();
        assertEquals("MSEDCL", text(service, R.id.txtOperator));
        Backend.click(field(service, 1));
        Activity units = Backend.next();
        tap(units.findViewById(R.id.lvBillingUnit), "Pune Rural");
        back(service, units);
        assertEquals("4637", field(service, 1).getText().toString());
    }

    @Test
    public void dthToolsFindTheCustomerIdFillThePlanAndRefresh() throws Exception {
        Activity operators = tap(home().findViewById(R.id.glRecharge), "DTH");
        Service service = (Service) tap(operators.findViewById(R.id.lvOperators), "Tata Play");
        Activity finder = tap(service.findViewById(R.id.glButton), service.getString(R.string.mobile_number_to_dth_id));
        tap(finder.findViewById(R.id.gvOperators), "Tata Play");
        ((EditText) finder.findViewById(R.id.txtMobileNumber)).setText("9876543210");
        Backend.click(finder.findViewById(R.id.btnProceed));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed));
        back(service, finder);
        assertEquals("1234567890", field(service, 0).getText().toString());

        Activity plans = tap(service.findViewById(R.id.glButton), service.getString(R.string.view_plan));
        tap(plans.findViewById(R.id.lvPlans), "Family Pack");
        back(service, plans);
        assertEquals("299", field(service, 1).getText().toString());

        Activity refresh = tap(service.findViewById(R.id.glButton), service.getString(R.string.heavy_refresh));
        tap(refresh.findViewById(R.id.gvOperators), "Tata Play");
        ((EditText) refresh.findViewById(R.id.txtCustomerNumber)).setText("1234567890");
        Backend.click(refresh.findViewById(R.id.btnProceed));
        assertTrue(dialogTexts().contains("Ravi Kumar"));
    }

    @Test
    public void setTopBoxPackageAndOttPlanPickersFillTheForm() throws Exception {
        HomeActivity home = home();
        Activity operators = tap(home.findViewById(R.id.glRecharge), "DTH");
        Service service = (Service) tap(operators.findViewById(R.id.lvOperators), "Tata Play New Connection");
        Backend.click(field(service, 1));
        Activity boxes = Backend.next();
        tap(boxes.findViewById(R.id.lvSetTopBox), "HD Box");
        back(service, boxes);
        Backend.click(field(service, 2));
        Activity packages = Backend.next();
        tap(packages.findViewById(R.id.lvPackage), "HD Family");
        back(service, packages);
        assertEquals("HD Box HD Family 1899", field(service, 1).getText() + " " + field(service, 2).getText() + " " + field(service, 3).getText());

        tap(home.findViewById(R.id.glRecharge), "OTT");
        Service ott = (Service) Backend.next();
        Backend.click(field(ott, 1));
        Activity ottPlans = Backend.next();
        tap(ottPlans.findViewById(R.id.lvPlan), "YEARLY");
        back(ott, ottPlans);
        assertEquals("YEARLY 1499", field(ott, 1).getText() + " " + field(ott, 2).getText());
    }

    @Test
    public void vipNumberBookedComesBackToTheForm() throws Exception {
        tap(home().findViewById(R.id.glRecharge), "VIP Number");
        Service service = (Service) Backend.next();
        Backend.click(field(service, 0));
        Activity numbers = Backend.next();
        View row = find(numbers.findViewById(R.id.lvVIPNumber), "9999900001");
        while (row.findViewById(R.id.tvBookNow) == null) {
            row = (View) row.getParent();
        }
        Backend.click(row.findViewById(R.id.tvBookNow));
        back(service, numbers);
        assertEquals("9999900001 900", field(service, 0).getText() + " " + field(service, 1).getText());
    }

    @Test
    public void dthWrongRechargeComplaintIsKeptAndListedPageByPage() throws Exception {
        home();
        Intent started = new Intent(RuntimeEnvironment.getApplication(), DTHWrongRecharge.class).putExtra("operator_id", "41").putExtra("number", "1234567890");
        DTHWrongRecharge form = Robolectric.buildActivity(DTHWrongRecharge.class, started).setup().get();
        Backend.settle();
        ((EditText) form.findViewById(R.id.txtRightNumber)).setText("1234567899");
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Paid to a wrong customer id");
        Backend.click(form.findViewById(R.id.btnSubmit));
        assertEquals(form.getString(R.string.submitted), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        DTHWrongRecharge other = Backend.launch(DTHWrongRecharge.class);
        tap(other.findViewById(R.id.gvOperators), "Tata Play");
        ((EditText) other.findViewById(R.id.txtWrongNumber)).setText("1111111111");
        ((EditText) other.findViewById(R.id.txtRightNumber)).setText("2222222222");
        ((EditText) other.findViewById(R.id.txtDescription)).setText("Wrong number");
        Backend.click(other.findViewById(R.id.btnSubmit));
        assertEquals(other.getString(R.string.recharge_of_incorrect_number_not_found), ShadowToast.getTextOfLatestToast());

        JSONArray complaints = Backend.state().list("dth_complaints");
        for (int i = 0; i < 11; i++) {
            complaints.put(new JSONObject(complaints.getJSONObject(0).toString()));
        }
        DTHWrongRechargeList list = Backend.launch(DTHWrongRechargeList.class);
        assertEquals(12, Collections.frequency(Backend.texts(list.findViewById(R.id.rvHistory)), "1234567899"));
    }

    /** The field of the Service form's parameter at the index. */
    private static EditText field(Service service, int index) {
        return ((ViewGroup) service.findViewById(R.id.parametersLayout)).getChildAt(index).findViewById(R.id.txtParameter);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        return Backend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Logs in through the login screen, as a user does, and opens the home screen. */
    private HomeActivity home() throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(account.getString("mobile"));
        ((EditText) login.findViewById(R.id.txtPassword)).setText(account.getString("password"));
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        Backend.click(login.findViewById(R.id.btnLogin));
        return (HomeActivity) Backend.next();
    }

    /** Taps the item under root that shows the text (the nearest clickable around it) and opens what it started. */
    private static Activity tap(View root, String text) throws Exception {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Backend.click(view);
        return Backend.next();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void back(Activity caller, Activity done) throws Exception {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Backend.settle();
    }

    /** The PIN screen the confirm screen opened, with the account's PIN entered. */
    private Activity pin() throws Exception {
        EnterPIN pin = (EnterPIN) Backend.next();
        ((EditText) pin.findViewById(R.id.otp_view)).setText(account.getString("pin"));
        Backend.settle();
        return pin;
    }

    private static JSONObject last(String list) throws Exception {
        JSONArray items = Backend.state().list(list);
        return items.getJSONObject(items.length() - 1);
    }

    /** The system reports the screen as the top task, as it does for the app on show. */
    private static void foreground(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Hands the last push the stand-in recorded to the app's messaging service, as the messaging service would. */
    private static void deliverPush() throws Exception {
        JSONObject push = last("pushes");
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class).putExtra("google.sent_time", push.getLong("sent_time"));
        for (Iterator<String> keys = push.getJSONObject("data").keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.putExtra(key, push.getJSONObject("data").getString(key));
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.settle();
    }
}
