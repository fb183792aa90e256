/*
 * Exercises the settings tab's support features (disputes, help pages, contacts, banks, scratch
 * cards and rewards) plus notifications, offers and news from home, under Robolectric against the
 * Backend rule. setUp logs in once per test with the account's own mobile and password and keeps
 * home for the helpers. settings and settingsRow switch home to the settings tab, then open a tile
 * or list row by its title string and return the started screen. push hands a message straight to
 * the messaging service, and scratch swipes a scratch card.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.fennotro.add_money.AddMoneyMenu1;
import com.fennotro.data.MyFirebaseMessagingService;
import com.fennotro.data.URLPaths;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.SelectOperator;
import com.fennotro.settings.Dispute;
import com.fennotro.settings.DisputeSummary;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Disputes, help and support, rewards and scratch cards, notifications, offers and news. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    /**
     * A new rule per test; the dispute test expects no disputes recorded when it starts.
     */
    @Rule
    public final Backend backend = new Backend();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = Backend.logIn(Backend.account().getString("mobile"), Backend.account().getString("password"));
    }

    @Test
    public void disputeOnARecordedTransactionIsListed() throws Exception {
        DisputeSummary summary = (DisputeSummary) settings(R.string.dispute_settlement);
        // Before any dispute the summary shows the record-not-found text.
        assertTrue(Backend.screen(summary).contains(summary.getString(R.string.record_not_found)));

        Backend.click(summary.findViewById(R.id.fabDispute));
        Dispute dispute = (Dispute) Backend.next();
        // Clicking the issue field opens its choices; choice 0 is the issue the list later shows,
        // Recharge successful but not received.
        Backend.click(dispute.findViewById(R.id.txtIssue));
        Backend.pick(dispute.findViewById(R.id.txtIssue), 0);
        ((EditText) dispute.findViewById(R.id.txtTransactionID)).setText("TX999999");
        // An id with no recorded transaction is refused with a toast and stores no dispute;
        // TX100001 is a recorded one and gets complaint number CMP00001 in a dialog.
        Backend.click(dispute.findViewById(R.id.btnSubmit));
        assertEquals("Transaction ID not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.state().list("disputes").length());

        ((EditText) dispute.findViewById(R.id.txtTransactionID)).setText("TX100001");
        Backend.click(dispute.findViewById(R.id.btnSubmit));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Backend.texts(dialog).contains("CMP00001"));
        Backend.click(dialog.findViewById(R.id.btnOK));
        // After OK the dispute screen finishes back to the summary, which must now list the
        // dispute with its transaction id, a pending status and the chosen issue.
        Backend.returnTo(summary, dispute);
        List<String> shown = Backend.texts(summary.findViewById(R.id.lvDisputeList));
        assertTrue(shown.toString(), shown.contains("Tx. ID TX100001"));
        assertTrue(shown.contains(summary.getString(R.string.pending)));
        assertTrue(shown.contains("Recharge successful but not received"));
    }

    @Test
    public void helpFaqAndPolicies() throws Exception {
        Activity help = settingsRow(R.string.help);
        // Help topics are opened by their text anywhere in the content view; each level starts the
        // next screen of topics.
        Activity recharge = Backend.open(help, android.R.id.content, help.getString(R.string.recharge));
        Activity details = Backend.open(recharge, android.R.id.content, recharge.getString(R.string.prepaid_mobile_recharge));
        List<String> shown = Backend.screen(details);
        assertTrue(shown.toString(), shown.contains(details.getString(R.string.h11)));

        Activity bills = Backend.open(help, android.R.id.content, help.getString(R.string.bill_payment));
        assertTrue(Backend.screen(Backend.open(bills, android.R.id.content, bills.getString(R.string.electricity))).contains(help.getString(R.string.h64)));

        Activity faq = settingsRow(R.string.faq);
        assertTrue(Backend.texts(faq.findViewById(R.id.lvFAQ)).contains(faq.getString(R.string.q1)));

        WebViewActivity policy = (WebViewActivity) settingsRow(R.string.privacy_policy);
        assertEquals(policy.getString(R.string.privacy_policy), policy.getSupportActionBar().getTitle().toString());
        // Only the path and query of the URL the web view loaded are kept and fetched from
        // backend.url, so the page is read from the test backend whatever host the app put in the
        // link.
        URL url = new URL(shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream page = new URL(System.getProperty("backend.url") + url.getFile()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy policy</h1>"));
        }
    }

    @Test
    public void supportContactsCallMailAndWhatsApp() throws Exception {
        // Call permission is granted first, since the call contact must start an intent with the
        // tel: number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity support = settingsRow(R.string.support);
        Backend.click(support.findViewById(R.id.tvCustomerSupport2));
        assertEquals("tel:+919876500002", shadowOf(support).getNextStartedActivity().getDataString());
        Backend.click(support.findViewById(R.id.tvWhatsAppSupport));
        // The chat contact goes through a chooser, so its link is in the chooser's EXTRA_INTENT
        // rather than in the chooser's own data.
        Intent chooser = shadowOf(support).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=919876500004", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        TextView mail = support.findViewById(R.id.tvSupportEmail);
        ((Spanned) mail.getText()).getSpans(0, mail.length(), URLSpan.class)[0].onClick(mail);
        assertEquals("mailto:support@example.com", shadowOf(support).getNextStartedActivity().getDataString());
    }

    @Test
    public void customerCareAndCompanyBanks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity care = settings(R.string.customer_care);
        // tap finds the operator's row by its text in the whole screen, and tapping it dials that
        // operator's care number.
        Backend.tap(care.findViewById(android.R.id.content), "Tata Play");
        assertEquals("tel:18002086633", shadowOf(care).getNextStartedActivity().getDataString());

        Activity banks = settings(R.string.bank_details);
        ListView list = banks.findViewById(R.id.lvBankDetails);
        // Exactly two bank accounts are listed; the account number and the current account type
        // must both be shown.
        assertEquals(2, list.getAdapter().getCount());
        List<String> shown = Backend.texts(list);
        assertTrue(shown.toString(), shown.contains("30112233445") && shown.contains(banks.getString(R.string.current)));
    }

    @Test
    public void scratchingACardCreditsTheWalletAndCountsAsReward() throws Exception {
        // The balance is read first so the credit check compares against it rather than a fixed
        // amount.
        double balance = Backend.account().getJSONObject("wallets").getDouble("main");
        Activity cards = settings(R.string.scratch_cards);
        ViewGroup grid = cards.findViewById(R.id.gvRewards);
        List<String> shown = Backend.texts(grid);
        assertTrue(shown.toString(), shown.contains(cards.getString(R.string.active)) && shown.contains(cards.getString(R.string.expired)));
        // The first card in the grid is the only active one: after it is scratched no card shows
        // as active.
        Backend.click(grid.getChildAt(0));
        scratch(ShadowDialog.getLatestDialog().findViewById(R.id.scratch_view));
        // Scratching reveals 10.00, which is credited to the main wallet.
        assertEquals("₹ 10.00 added to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals(balance + 10, Backend.account().getJSONObject("wallets").getDouble("main"), 0.001);
        assertFalse(Backend.texts(grid).contains(cards.getString(R.string.active)));

        Activity rewards = settings(R.string.rewards);
        // The rewards screen shows its total with two decimals.
        assertEquals("15.00", ((TextView) rewards.findViewById(R.id.tvTotalRewards)).getText().toString());
    }

    @Test
    public void notificationsOffersAndNews() throws Exception {
        push("gcm.notification.title", "OFFER", "gcm.notification.body", "Double cashback today");
        // Data beside a notification block, two pictures handed over back to back, and a picture that can't be fetched.
        push("gcm.notification.title", "FESTIVE OFFER", "gcm.notification.body", "Cashback on every bill", "offer_id", "7");
        // The first two pictures sit under URLPaths.OFFER_IMAGE_PATH; the third points at a file
        // under ROOT_URL that cannot be fetched, and its notification must still be listed.
        push("title", "NEW OFFER", "body", "First picture", "img", URLPaths.OFFER_IMAGE_PATH + "first.png");
        push("title", "MORE OFFERS", "body", "Second picture", "img", URLPaths.OFFER_IMAGE_PATH + "second.png");
        push("title", "LOST PICTURE", "body", "No picture", "img", URLPaths.ROOT_URL + "missing.png");
        // push does not idle the looper, so settling here lets all five deliveries finish before
        // the list is read.
        Backend.settle();
        shadowOf(home).clickMenuItem(R.id.action_notification);
        Activity notifications = Backend.next();
        List<String> shown = Backend.texts(notifications.findViewById(R.id.lvNotifications));
        assertTrue(shown.toString(), shown.contains("OFFER") && shown.contains("Double cashback today"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("FESTIVE OFFER", "Cashback on every bill", "NEW OFFER", "First picture",
                "MORE OFFERS", "Second picture", "LOST PICTURE", "No picture")));

        shadowOf(home).clickMenuItem(R.id.miOffers);
        ViewGroup offers = Backend.next().findViewById(R.id.listView);
        // The first three offers, in order, must start these screens; each click's started intent
        // is taken from the application's queue.
        Class<?>[] opens = {MobilePrepaid.class, SelectOperator.class, AddMoneyMenu1.class};
        for (int i = 0; i < opens.length; i++) {
            Backend.click(offers.getChildAt(i));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
        }

        TextView news = home.findViewById(R.id.tvNews);
        // Home's news line shows the latest news text; clicking it opens the full news list.
        assertEquals("Recharge and bill payment are open all day.", news.getText().toString());
        Backend.click(news);
        assertTrue(Backend.texts(Backend.next().findViewById(R.id.lvNews)).contains("Money transfer now settles within minutes."));
    }

    /** Hands a push made of the key and value pairs to the app's messaging service. */
    private void push(String... extras) {
        // Keys sit at even places in extras with their values after them, so an odd count throws
        // ArrayIndexOutOfBoundsException; unlike deliverPush, nothing is idled here, so callers
        // settle afterwards.
        Intent push = new Intent(home, MyFirebaseMessagingService.class).putExtra("google.sent_time", System.currentTimeMillis());
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    /** Opens a tile of the settings tab's other services. */
    private Activity settings(int title) throws Exception {
        return settings(R.id.glOtherServices, title);
    }

    /** Opens a row of the settings tab's list. */
    private Activity settingsRow(int title) throws Exception {
        return settings(R.id.llSettings, title);
    }

    private Activity settings(int list, int title) throws Exception {
        // Switching tab first makes the call work whichever tab home was left on; the title is
        // resolved from resources and matched against the shown text.
        Backend.tab(home, R.id.navigation_settings);
        return Backend.open(home, list, home.getString(title));
    }

    /** A finger drawn over the card in three strokes. */
    private static void scratch(ScratchView card) throws Exception {
        // Nine ACTION_MOVE events, three rows of three points at 15, 45 and 75 percent of the
        // card's width and height, all stamped with one time; the card must already be laid out,
        // or every point lands at 0,0.
        long now = SystemClock.uptimeMillis();
        for (float y : new float[]{0.15f, 0.45f, 0.75f}) {
            for (float x : new float[]{0.15f, 0.45f, 0.75f}) {
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x * card.getWidth(), y * card.getHeight(), 0));
            }
        }
        // Settling lets the wallet credit and the toast that follow the reveal complete before the
        // test checks them.
        Backend.settle();
    }
}
