/*
 * Builds the reports screen: a tab host whose first tab holds a grid of general report tiles and
 * whose optional second tab holds a grid of AEPS and payout report tiles. onCreateView inflates
 * the layout, adds the tabs, fills each grid from a title list and an icon list through
 * MenuAdapter, and sets a click listener that maps the tapped tile's title back to an activity to
 * start. Which tiles and tabs appear depends on shared state read once at creation: the user type
 * in Global.user, and the service lists held statically by HomeActivity and HomeFragment. Several
 * tiles open the same activity and tell it apart only by a boolean Intent extra.
 */
package com.fennotro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.fennotro.HomeActivity;
import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSWalletSummary;
import com.fennotro.data.Global;
import com.fennotro.data.MenuAdapter;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.home.DTHWrongRechargeList;
import com.fennotro.reports.AePsPayoutTransactionReport;
import com.fennotro.reports.CommissionReport;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.reports.InternalPaymentTransferReport;
import com.fennotro.reports.MemberCreditDebit;
import com.fennotro.reports.MemberReport;
import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.reports.MyEarning;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.reports.RechargeReport;
import com.fennotro.reports.TodaysSalesReport;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;
import com.fennotro.reports.WalletSummary;

import java.util.ArrayList;

/**
 * Fragment that builds all its content in onCreateView and keeps no report data of its own.
 */
public class ReportsFragment extends Fragment {

    /**
     * Holds the host context between onAttach and onDetach and is null outside that window.
     */
    private Context mContext;
    /**
     * gvMenu is the general report grid in the first tab; gvMenu1 is the AEPS and payout grid in
     * the second tab.
     */
    private GridView gvMenu, gvMenu1;
    private TabHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_reports, container, false);

        gvMenu = view.findViewById(R.id.gvMenu);
        host = view.findViewById(R.id.tabHost);
        gvMenu1 = view.findViewById(R.id.gvMenu1);

        // Must run before any addTab, because a TabHost found with findViewById has not yet looked
        // up its tab widget and content frame.
        host.setup();

        // The same string serves as the tab tag and its visible label; the content is the tab1
        // child of the layout.
        TabHost.TabSpec spec = host.newTabSpec(getResources().getString(R.string.recharge_and_dmt));
        spec.setContent(R.id.tab1);
        spec.setIndicator(getResources().getString(R.string.recharge_and_dmt));
        host.addTab(spec);

        // The second tab is added when either AEPS service is enabled in
        // HomeActivity.service_status_list and the user also has that service's id, in string
        // form, in HomeFragment.userActiveServices; both checks must pass for the same service.
        if((ServiceStatus.getServiceStatus(ServiceType.AEPS_ID, HomeActivity.service_status_list) && HomeFragment.userActiveServices.contains(ServiceType.AEPS_ID.toString())) || (ServiceStatus.getServiceStatus(ServiceType.AEPS_2_ID, HomeActivity.service_status_list) && HomeFragment.userActiveServices.contains(ServiceType.AEPS_2_ID.toString()))) {
            TabHost.TabSpec spec1 = host.newTabSpec(getResources().getString(R.string.aeps_and_payout));
            spec1.setContent(R.id.tab2);
            spec1.setIndicator(getResources().getString(R.string.aeps_and_payout));
            host.addTab(spec1);

            gvMenu1.setVisibility(View.VISIBLE);
        } else {
            // Without the second tab the AEPS grid is hidden, though its adapter and listener are
            // still set below.
            gvMenu1.setVisibility(View.GONE);
        }

        // Order here decides tile order in the grid; the click handler matches on title text, so
        // reordering moves tiles without breaking routing.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.transaction_history));
        titles.add(getResources().getString(R.string.wallet_summary));
        titles.add(getResources().getString(R.string.my_earning));
        titles.add(getResources().getString(R.string.commission_report));
        titles.add(getResources().getString(R.string.payment_history));
        titles.add(getResources().getString(R.string.todays_sales_report));
        titles.add(getResources().getString(R.string.recharge_report));
        titles.add(getResources().getString(R.string.transaction_report));
        titles.add(getResources().getString(R.string.credit_debit_report));

        // User types 1 to 4 have members below them
        if (Global.user.getType().equals(String.valueOf(4)) || Global.user.getType().equals(String.valueOf(3)) || Global.user.getType().equals(String.valueOf(2)) || Global.user.getType().equals(String.valueOf(1))) {
            // These five member tiles come after the nine base ones, so users of types "1" to "4"
            // get 14 tiles (member tiles at positions 9 to 13) and every other type gets 9.
            titles.add(getResources().getString(R.string.member_credit_debit_report));
            titles.add(getResources().getString(R.string.member_report));
            titles.add(getResources().getString(R.string.member_transaction_history));
            titles.add(getResources().getString(R.string.member_profit_report));
            titles.add(getResources().getString(R.string.member_wallet_topup));
        }

        // Icons are listed in the same order as titles so that each index pairs a title with its
        // icon.
        final ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.ic_transaction_history);
        icons.add(R.drawable.ic_wallet_summary);
        icons.add(R.drawable.ic_earning);
        icons.add(R.drawable.ic_commission);
        icons.add(R.drawable.ic_payment_history);
        icons.add(R.drawable.ic_sale);
        icons.add(R.drawable.ic_postpaid);
        icons.add(R.drawable.ic_transaction_report);
        icons.add(R.drawable.ic_debit_fund);

        // Same user-type test as for the titles, so the icon list gains five entries exactly when
        // the title list does and both stay the same length; changing one test without the other
        // puts them out of step.
        if (Global.user.getType().equals(String.valueOf(4)) || Global.user.getType().equals(String.valueOf(3)) || Global.user.getType().equals(String.valueOf(2)) || Global.user.getType().equals(String.valueOf(1))) {
            icons.add(R.drawable.ic_credit_debit);
            icons.add(R.drawable.ic_contact);
            icons.add(R.drawable.ic_records_search);
            icons.add(R.drawable.ic_member_profit);
            icons.add(R.drawable.ic_wallet_summary);
        }

        MenuAdapter menuAdapter = new MenuAdapter(requireContext(), titles, icons);
        gvMenu.setAdapter(menuAdapter);

        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing uses the tile's title rather than its position, because the position of
                // a member tile depends on the user type; a title that matches no branch does
                // nothing.
                String title = titles.get(position);
                if(title.equals(getResources().getString(R.string.transaction_history))) {
                    Intent intent = new Intent(requireContext(), TransactionHistory.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.wallet_summary))) {
                    Intent intent = new Intent(requireContext(), WalletSummary.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.my_earning))) {
                    Intent intent = new Intent(requireContext(), MyEarning.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.commission_report))) {
                    Intent intent = new Intent(requireContext(), CommissionReport.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.payment_history))) {
                    Intent intent = new Intent(requireContext(), FundRequestSummary.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.todays_sales_report))) {
                    Intent intent = new Intent(requireContext(), TodaysSalesReport.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.member_credit_debit_report))) {
                    // Member credit/debit report for users below the current one; the self version
                    // further down opens the same activity with isSelfReport.
                    Intent intent = new Intent(requireContext(), MemberCreditDebit.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.member_report))) {
                    Intent intent = new Intent(requireContext(), MemberReport.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.member_transaction_history))) {
                    Intent intent = new Intent(requireContext(), MemberTransactionHistory.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.member_profit_report))) {
                    // Profit report reuses the member history screen. Example: for a type "2"
                    // user, position 12 is member_profit_report, which lands here and starts
                    // MemberTransactionHistory with isProfitReport true.
                    Intent intent = new Intent(requireContext(), MemberTransactionHistory.class);
                    intent.putExtra("isProfitReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.recharge_report))) {
                    Intent intent = new Intent(requireContext(), RechargeReport.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.transaction_report))) {
                    Intent intent = new Intent(requireContext(), TransactionReport.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.member_wallet_topup))) {
                    Intent intent = new Intent(requireContext(), MemberTransactionHistory.class);
                    // Wallet top-up is a third mode of the same member history screen, chosen by
                    // its own boolean extra.
                    intent.putExtra("isWalletTopupReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.my_downline))) {
                    Intent intent = new Intent(requireContext(), MemberTransactionHistory.class);
                    intent.putExtra("isMyDownlineReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.internal_payment_transfer_report)) || title.equals(getResources().getString(R.string.internal_transfer_report))) {
                    Intent intent = new Intent(requireContext(), InternalPaymentTransferReport.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.qr_collection_report))) {
                    Intent intent = new Intent(requireContext(), QRCollectionReport.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.credit_debit_report)) || title.equals(getResources().getString(R.string.fund_received))) {
                    // Credit/debit tile for the user's own account: same activity as the member
                    // report, switched to self mode by isSelfReport.
                    Intent intent = new Intent(requireContext(), MemberCreditDebit.class);
                    intent.putExtra("isSelfReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.dth_wrong_recharge))) {
                    Intent intent = new Intent(requireContext(), DTHWrongRechargeList.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.cms_report))) {
                    Intent intent = new Intent(requireContext(), TransactionHistory.class);
                    intent.putExtra("isCMS", true);
                    startActivity(intent);
                }
            }
        });

        // The second grid has a fixed seven tiles that do not depend on user type.
        final ArrayList<String> titles1 = new ArrayList<>();
        titles1.add(getResources().getString(R.string.transaction_history));
        titles1.add(getResources().getString(R.string.wallet_summary));
        titles1.add(getResources().getString(R.string.my_earning));
        titles1.add(getResources().getString(R.string.commission_report));
        titles1.add(getResources().getString(R.string.todays_sales_report));
        titles1.add(getResources().getString(R.string.collection_report));
        titles1.add(getResources().getString(R.string.transaction_report));

        // Seven icons in the same order as titles1.
        final ArrayList<Integer> icons1 = new ArrayList<>();
        icons1.add(R.drawable.ic_transaction_history);
        icons1.add(R.drawable.ic_wallet_summary);
        icons1.add(R.drawable.ic_earning);
        icons1.add(R.drawable.ic_commission);
        icons1.add(R.drawable.ic_sale);
        icons1.add(R.drawable.ic_outline_description_24);
        icons1.add(R.drawable.ic_transaction_report);

        // Built whether or not the second tab was added, so gvMenu1 always has an adapter.
        MenuAdapter menuAdapter1 = new MenuAdapter(requireContext(), titles1, icons1);
        gvMenu1.setAdapter(menuAdapter1);

        gvMenu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Several titles here are the same strings as in the first grid but lead to
                // AEPS-specific screens or to the same screens in collection mode, so this
                // listener must stay separate from the first.
                String title = titles1.get(position);
                if(title.equals(getResources().getString(R.string.transaction_history))) {
                    // Unlike the first grid, history and wallet summary open dedicated AEPS
                    // activities instead of the general ones.
                    Intent intent = new Intent(requireContext(), Pay2NewAEPSTransactionHistory.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.wallet_summary))) {
                    Intent intent = new Intent(requireContext(), Pay2NewAEPSWalletSummary.class);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.my_earning))) {
                    // The remaining tiles reuse the general report activities and switch them to
                    // collection data with isCollectionReport.
                    Intent intent = new Intent(requireContext(), MyEarning.class);
                    intent.putExtra("isCollectionReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.commission_report))) {
                    Intent intent = new Intent(requireContext(), CommissionReport.class);
                    intent.putExtra("isCollectionReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.todays_sales_report))) {
                    Intent intent = new Intent(requireContext(), TodaysSalesReport.class);
                    intent.putExtra("isCollectionReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.collection_report))) {
                    // Example: position 5 in titles1 is collection_report, which starts
                    // RechargeReport with isCollectionReport true rather than as the plain
                    // recharge report.
                    Intent intent = new Intent(requireContext(), RechargeReport.class);
                    intent.putExtra("isCollectionReport", true);
                    startActivity(intent);
                }
                else if(title.equals(getResources().getString(R.string.transaction_report))) {
                    // Transaction report here opens the AEPS payout report, not the general
                    // TransactionReport of the first grid.
                    Intent intent = new Intent(requireContext(), AePsPayoutTransactionReport.class);
                    intent.putExtra("isCollectionReport", true);
                    startActivity(intent);
                }
            }
        });
        // Both grids and their listeners are ready before the view is returned, so no tile can be
        // tapped before routing is set.
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context the fragment was attached to, keeping it until onDetach.
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no reference to its former host.
        this.mContext = null;
    }
}
