/*
 * Builds a settings screen with two parts: a vertical list of fixed help, support and policy
 * entries, and a grid of account services whose tiles depend on the signed-in user's type and on
 * two fund-transfer flags. onCreateView inflates the layout, calls loadData, then fills the list.
 * For user types "1" to "4", loadData sends a GetFundTransferStatus request with this fragment as
 * listener, and the grid is built only when getStatus is called back while the fragment is
 * attached. Any other type gets the grid built at once. Every click handler picks its target
 * screen by comparing the tile's display text with string resources.
 */
package com.fennotro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fennotro.BuildConfig;
import com.fennotro.R;
import com.fennotro.WebViewActivity;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetFundTransferStatus;
import com.fennotro.data.GetFundTransferStatusListener;
import com.fennotro.data.Global;
import com.fennotro.data.MenuDataItem;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.settings.AppSettings;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.CustomerBanks;
import com.fennotro.settings.DTHCustomerCare;
import com.fennotro.settings.DisputeSummary;
import com.fennotro.settings.FAQ;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.Help;
import com.fennotro.settings.MobileVerification;
import com.fennotro.settings.MyCommission;
import com.fennotro.settings.Rewards;
import com.fennotro.settings.ScratchCards;
import com.fennotro.settings.Support;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SettingsFragment extends Fragment implements GetFundTransferStatusListener {

    /**
     * Used only as an attachment marker: it is non-null between onAttach and onDetach, and
     * getStatus checks it before touching resources or views.
     */
    private Context mContext;
    private GridLayout glOtherServices;
    private LinearLayout llSettings;
    /**
     * Both flags start false and are overwritten only in getStatus. They decide whether the
     * add-debit-fund tile is shown and are passed as extras to FundTransfer.
     */
    private Boolean is_credit = false;
    private Boolean is_debit = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        glOtherServices = view.findViewById(R.id.glOtherServices);
        llSettings = view.findViewById(R.id.llSettings);

        // Called before the list below is built. For types "1" to "4", the grid stays unbuilt
        // until getStatus is invoked, so the list can appear while the grid is still empty.
        loadData();

        // The order of this list must match the index chain below that picks each row's subtitle:
        // index 0 is help and index 7 is app settings. Reordering or inserting an item means
        // updating both places.
        ArrayList<MenuDataItem> menu1_items = new ArrayList<MenuDataItem>();
        menu1_items.add(new MenuDataItem(R.drawable.ic_outline_live_help_24, getResources().getString(R.string.help)));
        menu1_items.add(new MenuDataItem(R.drawable.ic_outline_call_24, getResources().getString(R.string.support)));
        menu1_items.add(new MenuDataItem(R.drawable.ic_baseline_help_outline_24, getResources().getString(R.string.faq)));
        menu1_items.add(new MenuDataItem(R.drawable.ic_baseline_security_24, getResources().getString(R.string.privacy_policy)));
        menu1_items.add(new MenuDataItem(R.drawable.ic_outline_book_24, getResources().getString(R.string.terms_and_conditions)));
        menu1_items.add(new MenuDataItem(R.drawable.baseline_policy_24, getResources().getString(R.string.refund_and_cancellation_policy)));
        menu1_items.add(new MenuDataItem(R.drawable.ic_outline_rate_review_24, getResources().getString(R.string.rate_app)));
        menu1_items.add(new MenuDataItem(R.drawable.ic_outline_settings_24, getResources().getString(R.string.app_settings)));

        // Clears old rows so that building the view again does not append a second copy of every
        // entry.
        llSettings.removeAllViews();
        for (int i = 0; i < menu1_items.size(); i++) {
            // Inflated with a null parent, so the root's layout_ attributes from settings_view are
            // not applied when the row is added to llSettings.
            View gridItem = LayoutInflater.from(requireContext()).inflate(R.layout.settings_view, null);

            ImageView icon = gridItem.findViewById(R.id.imageView);
            TextView title = gridItem.findViewById(R.id.textView);
            TextView subTitle = gridItem.findViewById(R.id.tvHelp);
            // The subtitle is chosen by position, not by name. For example, i == 3 is the fourth
            // item added, privacy policy, and gets its matching subheading.
            if (i == 0) {
                subTitle.setText(R.string.help_subheading);
            }
            else if (i == 1) {
                subTitle.setText(R.string.support_subheading);
            }
            else if (i == 2) {
                subTitle.setText(R.string.faq_subheading);
            }
            else if (i == 3) {
                subTitle.setText(R.string.privacy_policy_subheading);
            }
            else if (i == 4) {
                subTitle.setText(R.string.terms_and_conditions_subheading);
            }
            else if (i == 5) {
                subTitle.setText(R.string.refund_and_cancellation_subheading);
            }
            else if (i == 6) {
                subTitle.setText(R.string.rate_app_subheading);
            }
            else if (i == 7) {
                subTitle.setText(R.string.app_settings_subheading);
            }

            MenuDataItem menu_item = menu1_items.get(i);

            icon.setImageResource(menu_item.getServiceImageID());
            title.setText(menu_item.getServiceName());

            // The handler captures menu_item for this row and matches it on display text rather
            // than position. If two items ever had the same string, both would open the first
            // matching branch.
            gridItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu_item.getServiceName().equals(getResources().getString(R.string.help))){
                        Intent myIntent = new Intent(requireContext(), Help.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.support))){
                        Intent myIntent = new Intent(requireContext(), Support.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.faq))){
                        Intent myIntent = new Intent(requireContext(), FAQ.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.privacy_policy))){
                        // WebViewActivity receives the page title under "Title" and the address
                        // under "Url". The three policy entries differ only in which string and
                        // which BuildConfig field they pass.
                        Intent myIntent = new Intent(requireContext(), WebViewActivity.class);
                        myIntent.putExtra("Title", getResources().getString(R.string.privacy_policy));
                        myIntent.putExtra("Url", BuildConfig.PRIVACY_POLICY);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.rate_app))){
                        // Rate app opens no activity from here; it delegates to Global.rateApp
                        // with both the context and the activity.
                        Global.rateApp(requireContext(), requireActivity());
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.app_settings))){
                        Intent myIntent = new Intent(requireContext(), AppSettings.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.terms_and_conditions))){
                        Intent myIntent = new Intent(requireContext(), WebViewActivity.class);
                        myIntent.putExtra("Title", getResources().getString(R.string.terms_and_conditions));
                        myIntent.putExtra("Url", BuildConfig.TERMS_AND_CONDITIONS);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.refund_and_cancellation_policy))){
                        Intent myIntent = new Intent(requireContext(), WebViewActivity.class);
                        myIntent.putExtra("Title", getResources().getString(R.string.refund_and_cancellation_policy));
                        myIntent.putExtra("Url", BuildConfig.REFUND_AND_CANCELLATION_POLICY);
                        startActivity(myIntent);
                    }
                }
            });

            ClickGuard.guard(gridItem);

            llSettings.addView(gridItem);
        }

        return view;
    }

    private void loadData() {
        // Type codes are compared as strings. Any value other than "1" to "4" skips the server
        // request, and the grid is then built without the fund tile.
        if (Global.user.getType().equals(String.valueOf(4)) || Global.user.getType().equals(String.valueOf(3)) || Global.user.getType().equals(String.valueOf(2)) || Global.user.getType().equals(String.valueOf(1))) {
            new GetFundTransferStatus(requireContext(), requireActivity(), this).sendRequest();
        }
        else {
            loadServices();
        }
    }

    /**
     * Builds the services grid. It runs either straight from loadData or later from getStatus.
     * Example: type "2" with is_credit true gives 9 tiles with add-debit-fund first. Type "2" with
     * both flags false gives 8 tiles, keeping member registration. Type "5" gives 7 tiles.
     */
    private void loadServices() {
        ArrayList<MenuDataItem> service_items = new ArrayList<MenuDataItem>();
        // The fund tile needs both a type from "1" to "4" and at least one of the flags fetched in
        // getStatus. Because of that, it never appears on the first build for other types.
        if ((Global.user.getType().equals(String.valueOf(4)) || Global.user.getType().equals(String.valueOf(3)) || Global.user.getType().equals(String.valueOf(2)) || Global.user.getType().equals(String.valueOf(1))) && (is_credit || is_debit)) {
            service_items.add(new MenuDataItem(R.drawable.ic_debit_fund, getResources().getString(R.string.add_debit_fund)));
        }
        service_items.add(new MenuDataItem(R.drawable.ic_my_commission, getResources().getString(R.string.my_commission)));
        service_items.add(new MenuDataItem(R.drawable.ic_bank_details, getResources().getString(R.string.bank_details)));
        if (Global.user.getType().equals(String.valueOf(4)) || Global.user.getType().equals(String.valueOf(3)) || Global.user.getType().equals(String.valueOf(2)) || Global.user.getType().equals(String.valueOf(1))) {
            service_items.add(new MenuDataItem(R.drawable.ic_register, getResources().getString(R.string.member_registration)));
        }
        service_items.add(new MenuDataItem(R.drawable.ic_complaint, getResources().getString(R.string.dispute_settlement)));
        service_items.add(new MenuDataItem(R.drawable.ic_customer_care, getResources().getString(R.string.customer_care)));
        service_items.add(new MenuDataItem(R.drawable.ic_add_bank, getResources().getString(R.string.add_bank)));
        service_items.add(new MenuDataItem(R.drawable.ic_gift, getResources().getString(R.string.rewards)));
        service_items.add(new MenuDataItem(R.drawable.scratchcard, getResources().getString(R.string.scratch_cards)));

        // Clears existing tiles so that a repeated getStatus callback replaces the grid instead of
        // adding to it.
        glOtherServices.removeAllViews();
        for (int i = 0; i < service_items.size(); i++) {
            View gridItem = LayoutInflater.from(requireContext()).inflate(R.layout.gridview_item_1, null);

            ImageView icon = gridItem.findViewById(R.id.imageView);
            TextView title = gridItem.findViewById(R.id.textView);

            MenuDataItem menu_item = service_items.get(i);

            icon.setImageResource(menu_item.getServiceImageID());
            title.setText(menu_item.getServiceName());

            gridItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current flag values, not the ones seen when the tile was built.
                    // The is_dmt_wallet flag is always false from this screen.
                    if (menu_item.getServiceName().equals(getResources().getString(R.string.add_debit_fund))){
                        Intent myIntent = new Intent(requireContext(), FundTransfer.class);
                        myIntent.putExtra("is_credit", is_credit);
                        myIntent.putExtra("is_debit", is_debit);
                        myIntent.putExtra("is_dmt_wallet", false);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.my_commission))){
                        Intent myIntent = new Intent(requireContext(), MyCommission.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.bank_details))){
                        Intent myIntent = new Intent(requireContext(), BankDetails.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.member_registration))) {
                        Intent myIntent = new Intent(requireContext(), MobileVerification.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.dispute_settlement))) {
                        Intent myIntent = new Intent(requireContext(), DisputeSummary.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.customer_care))){
                        Intent myIntent = new Intent(requireContext(), DTHCustomerCare.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.add_bank))) {
                        Intent myIntent = new Intent(requireContext(), CustomerBanks.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.rewards))) {
                        Intent myIntent = new Intent(requireContext(), Rewards.class);
                        startActivity(myIntent);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.internal_payment_transfer))) {
                        Intent i = new Intent(requireContext(), RTToRTTransfer.class);
                        startActivity(i);
                    }
                    else if (menu_item.getServiceName().equals(getResources().getString(R.string.scratch_cards))) {
                        Intent myIntent = new Intent(requireContext(), ScratchCards.class);
                        startActivity(myIntent);
                    }
                }
            });

            ClickGuard.guard(gridItem);

            // Every tile gets a column spec with weight 1 and width 0, so the tiles in a row share
            // the grid's width equally. The number of columns comes from the layout, not from this
            // code.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1F);
            layoutParams.width = 0;
            glOtherServices.addView(gridItem, layoutParams);
        }
    }

    /**
     * Only is_credit and is_debit are used; the other seven flags are ignored here. The parameters
     * shadow the fields, which is why the assignments use this.
     */
    @Override
    public void getStatus(Boolean is_credit, Boolean is_debit, Boolean is_settlement, Boolean is_bbps_credit, Boolean is_bbps_debit, Boolean is_vendor_purchase_status, Boolean is_payout_status, Boolean is_payout_bank_status, Boolean is_bbps_bill_details_status) {
        // If the fragment has already been detached when the response arrives, the flags are not
        // stored and the grid is not rebuilt. This avoids calling getResources or requireContext
        // without a host.
        if (mContext != null) {
            this.is_credit = is_credit;
            this.is_debit = is_debit;

            loadServices();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before any callback can use it. It is read only as a null check, never passed to
        // other code.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it here is what makes a late getStatus callback a no-op.
        mContext = null;
    }

    // Random whole number with the given count of digits
    private String getNumber(int count) {
        double num = Math.floor(Math.random()*(Math.pow(10, count-1)*9)) + Math.pow(10, count-1);
        BigDecimal bd = new BigDecimal(num);
        bd = bd.stripTrailingZeros();

        return bd.toPlainString();
    }
}
