package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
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
import com.fennotro.home.PlanSheet;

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
import org.robolectric.shadows.ShadowToast;

/** Mobile prepaid recharge, its plans, and the push that brings the recharge's outcome. */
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

        JSONObject recharge = last("recharges");
        assertEquals("11 9876543210 299.00 1 1", recharge.getString("operator_id") + " " + recharge.getString("number") + " "
                + recharge.getString("amount") + " " + recharge.getString("status") + " " + recharge.getString("promocode_id"));
        assertEquals(5000 - 299 + 29.9, account.getJSONObject("wallets").getDouble("main"), 0.001);

        foreground(home);
        deliverPush();
        assertTrue(dialogTexts().contains("RECHARGE SUCCESS"));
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

        assertEquals(1, Backend.state().list("recharges").length());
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
