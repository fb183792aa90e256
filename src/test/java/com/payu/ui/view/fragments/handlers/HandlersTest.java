/*
 * Tests two PayU UI handlers outside their fragments. Each test builds a LinearLayout in a
 * Robolectric ComponentActivity, adds plain views under the ids the handler looks up, then calls
 * bindViews and the handler's observe method. It then drives the view model or the SDK's
 * singletons and checks the views' text and visibility.
 */
package com.payu.ui.view.fragments.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.payu.base.models.InternalConfig;
import com.payu.base.models.OfferInfo;
import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.SelectedOfferInfo;
import com.payu.ui.BaseApiLayer;
import com.payu.ui.R;
import com.payu.ui.SdkUiInitializer;
import com.payu.ui.viewmodel.CardViewModel;
import com.payu.ui.viewmodel.PaymentOptionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Each handler given the views its layout holds. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    /**
     * A fresh activity and layout are built for each test instance, so views added in one test
     * never reach the other.
     */
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    private final LinearLayout layout = new LinearLayout(activity);

    /**
     * The id is set before the view is added, so bindViews can find it by id; returning the view
     * with its own type lets the test keep it for assertions.
     */
    private <T extends View> T add(T view, int id) {
        view.setId(id);
        layout.addView(view);
        return view;
    }

    @Test
    public void mobileNumberFieldIsPrefilledAndFollowsTheViewModel() {
        TextView label = add(new TextView(activity), R.id.tvMobileNumberLabel);
        ProgressBar progress = add(new ProgressBar(activity), R.id.pbMobileNumber);
        EditText number = add(new EditText(activity), R.id.etMobileNumber);
        // The error view is only added to the layout; the test never reads it.
        add(new TextView(activity), R.id.tvMobileNumberError);
        // The phone number given to the API layer on SdkUiInitializer is what the handler prefills
        // into the field.
        SdkUiInitializer.INSTANCE.setApiLayer(new BaseApiLayer(new PayUPaymentParams.Builder().setPhone("9876543210").build()));
        CardViewModel viewModel = new CardViewModel();
        MobileNumberHandler handler = new MobileNumberHandler(viewModel);

        handler.bindViews(layout);
        handler.observeViewModel(activity);
        assertEquals("9876543210", number.getText().toString());
        assertEquals("Mobile Number", label.getText().toString());

        // Typed text reaches the view model; a 5-digit number leaves the progress bar gone, while
        // a full 10-digit number makes it visible.
        number.setText("98765");
        assertEquals("98765", viewModel.getMobileNumber());
        assertEquals(View.GONE, progress.getVisibility());
        number.setText("9123456780");
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void offerBannerShowsTheAppliedOffersAndRemovesTheChosenOne() {
        ConstraintLayout banner = add(new ConstraintLayout(activity, null), R.id.removeOfferToolbar);
        TextView title = add(new TextView(activity), R.id.tvOfferTitle);
        TextView details = add(new TextView(activity), R.id.tvOfferDetails);
        TextView discount = add(new TextView(activity), R.id.tvOfferDisc);
        TextView remove = add(new TextView(activity), R.id.tvRemoveOfferButton);
        List<String> calls = new ArrayList<>();
        OfferBannerHandler handler = new OfferBannerHandler(new OfferBannerHandler.OfferCallbacks() {
            @Override
            public void onOfferRemoved() {
                calls.add("removed");
            }

            @Override
            public void onOfferDetailsClicked() {
                calls.add("details");
            }
        });
        PaymentOptionViewModel viewModel = new PaymentOptionViewModel();
        handler.bindViews(layout);
        handler.observeOffers(activity, viewModel);

        // A LinkedHashMap keeps insertion order, so entry "a" is the first offer and its texts are
        // the ones shown while all offers share one code.
        Map<String, OfferInfo> offers = new LinkedHashMap<>();
        offers.put("a", new OfferInfo("CARD10", "10% off", "On credit cards"));
        offers.put("b", new OfferInfo("CARD10", "10% off", "On debit cards"));
        InternalConfig.INSTANCE.setSelectedOfferInfo(new SelectedOfferInfo(offers, false));
        // Setting the banner flag true makes the handler read the selected offers from
        // InternalConfig; with the single code CARD10 the title is "10% off" and the details link
        // is gone.
        viewModel.getShowOfferBanner().setValue(true);
        assertEquals("10% off", title.getText().toString());
        assertEquals("On credit cards", discount.getText().toString());
        assertEquals(View.GONE, details.getVisibility());

        // A third entry adds the code UPI5, so three entries hold two distinct codes and the title
        // reads "2 offers applied" with the discount line hidden.
        offers.put("c", new OfferInfo("UPI5", "5% off", "On UPI"));
        InternalConfig.INSTANCE.setSelectedOfferInfo(new SelectedOfferInfo(offers, true));
        viewModel.getShowOfferBanner().setValue(true);
        assertEquals("2 offers applied", title.getText().toString());
        assertEquals(View.GONE, discount.getVisibility());
        // The details click must raise onOfferDetailsClicked, and the remove click below must
        // raise onOfferRemoved, in that order.
        details.performClick();

        InternalConfig.INSTANCE.setUserSelectedOfferInfo(InternalConfig.INSTANCE.getSelectedOfferInfo());
        remove.performClick();
        // Removing clears the user-selected offer from InternalConfig, and a false banner flag
        // hides the banner.
        assertNull(InternalConfig.INSTANCE.getUserSelectedOfferInfo());
        viewModel.getShowOfferBanner().setValue(false);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(List.of("details", "removed"), calls);
    }
}
