/*
 * Builds the home tab from shared static data and two server answers. At each onCreateView, every
 * enabled service in HomeActivity.service_status_list becomes a tile in the grid of its type, and
 * a card with no tiles is hidden. It then requests the balances and the offer banners, whose
 * answers arrive through onBalanceResponse and onResponse. Those callbacks act only while mContext
 * is set, which lasts from onAttach to onDetach, so an answer that comes after the fragment leaves
 * its activity is ignored.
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

import androidx.fragment.app.Fragment;

import com.fennotro.HomeActivity;
import com.fennotro.NewsList;
import com.fennotro.OffersActivity;
import com.fennotro.R;
import com.fennotro.WebViewActivity;
import com.fennotro.add_money.AddMoneyMenu1;
import com.fennotro.add_money.FundRequest;
import com.fennotro.banking.MoneyTransferAEPS;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetBalance;
import com.fennotro.data.GetBalanceListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.data.URLPaths;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectState;
import com.fennotro.home.nsdl_pan.NSDLPan;
import com.fennotro.profile.ReferAndEarn;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.WalletSummary;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home tab: the wallet balances, a tile for each enabled service of
 * HomeActivity.service_status_list (grouped by service type and opened as the offers screen opens
 * them), the latest news, the offer banners and the wallet entries (add money, wallet summary,
 * transaction history, wallet-to-wallet transfer).
 */
public class HomeFragment extends Fragment implements GetBalanceListener, ServerResponseListener {

    /**
     * Ids of the services active for the user, as HomeActivity loads them.
     */
    public static ArrayList<String> userActiveServices = new ArrayList<>();

    /**
     * Ids of the services whose operators are listed by state, as HomeActivity loads them.
     */
    public static ArrayList<String> stateWiseServices = new ArrayList<>();

    /**
     * Non-null only while attached; the server callbacks test it before touching views or
     * resources.
     */
    private Context mContext;
    private TextView tvWalletBalance, tvDMTWalletBalance;
    private LinearLayout offersLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        tvWalletBalance = view.findViewById(R.id.tvWalletBalance);
        tvDMTWalletBalance = view.findViewById(R.id.tvDMTWalletBalance);
        offersLayout = view.findViewById(R.id.carouselView);

        // grids, types and cards are parallel arrays: index i pairs a grid, its service type and
        // the card holding it, so all three must keep the same length and order.
        GridLayout[] grids = {view.findViewById(R.id.glRecharge), view.findViewById(R.id.glBillPayment), view.findViewById(R.id.glFinancialServices),
                view.findViewById(R.id.glShopping), view.findViewById(R.id.glOtherServices)};
        String[] types = {ServiceType.RECHARGE, ServiceType.BILL_PAYMENT, ServiceType.DMT_AEPS, ServiceType.SHOPPING, ServiceType.OTHERS};
        int[] cards = {R.id.cvRecharge, R.id.cvBillPayment, R.id.cvFinancialServices, R.id.cvShopping, R.id.cvOtherServices};
        for (int i = 0; i < grids.length; i++) {
            for (ServiceStatus serviceStatus : HomeActivity.service_status_list) {
                // Disabled services are skipped, and a service whose type matches none of the five
                // types never shows.
                if (serviceStatus.getStatus() && serviceStatus.getType().equals(types[i])) {
                    addTile(grids[i], serviceStatus);
                }
            }
            // For example, with no enabled SHOPPING service, glShopping stays empty and cvShopping
            // is set to GONE.
            view.findViewById(cards[i]).setVisibility(grids[i].getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }

        TextView tvNews = view.findViewById(R.id.tvNews);
        // Only the first news item is shown; a tap opens the whole list, even when it is empty.
        if (!Global.newsPanelList.isEmpty()) {
            tvNews.setText(Global.getHtmlText(Global.newsPanelList.get(0).getNews()));
        }
        tvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), NewsList.class);
                intent.putExtra("NewsList", Global.newsPanelList);
                startActivity(intent);
            }
        });

        setEntry(view, R.id.add_money_layout, AddMoneyMenu1.class);
        setEntry(view, R.id.recharge_wallet_layout, WalletSummary.class);
        setEntry(view, R.id.transaction_history_layout, TransactionHistory.class);
        setEntry(view, R.id.wallet_to_wallet_transfer_layout, RTToRTTransfer.class);

        // Both requests start without waiting for each other, so the balances and the banners can
        // arrive in either order.
        new GetBalance(requireContext(), requireActivity(), this, false).sendRequest();
        new ServerRequest(requireContext(), requireActivity(), URLPaths.OFFER_DETAILS, new HashMap<String, String>(), this, false).execute();
        return view;
    }

    /**
     * Used for the fixed wallet entries, which open a screen with no extras.
     */
    private void setEntry(View view, int id, final Class<?> screen) {
        View entry = view.findViewById(id);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireContext(), screen));
            }
        });
        ClickGuard.guard(entry);
    }

    /**
     * The icon comes from the server's service image path plus the service's image name.
     */
    private void addTile(GridLayout grid, final ServiceStatus serviceStatus) {
        ImageView icon = addTile(requireContext(), grid, serviceStatus.getService_name(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onServiceClick(serviceStatus);
            }
        });
        Global.loadImage(requireContext(), icon, URLPaths.SERVICE_IMAGE_PATH + serviceStatus.getImage());
    }

    /**
     * Adds a titled tile to a grid, where the tiles share the width equally; returns its icon.
     */
    public static ImageView addTile(Context context, GridLayout grid, String title, View.OnClickListener listener) {
        // Inflated without a parent because the layout params are set below before the view is
        // added.
        View gridItem = LayoutInflater.from(context).inflate(R.layout.gridview_item_1, null);
        ((TextView) gridItem.findViewById(R.id.textView)).setText(title);
        gridItem.setOnClickListener(listener);
        ClickGuard.guard(gridItem);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        // A column weight of 1 with width 0 makes the grid give every tile in a row the same share
        // of the width, whatever its title length.
        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1F);
        layoutParams.width = 0;
        grid.addView(gridItem, layoutParams);
        return gridItem.findViewById(R.id.imageView);
    }

    /**
     * Recharge and bill-payment services open their form (the prepaid one directly, the others
     * through the operator list, for state-wise ones after the state list); DMT and the AEPS
     * services open the banking hub; a service with a link opens it.
     */
    private void onServiceClick(ServiceStatus serviceStatus) {
        // The checks run in order and the first match wins. A recharge or bill-payment service
        // opens its form even when it also has a link, and the fund-request id is tested before
        // the payment-collection type. A service matching nothing and without a link does nothing.
        String type = serviceStatus.getType();
        String id = serviceStatus.getService_id();
        Intent intent = null;
        if (type.equals(ServiceType.RECHARGE) || type.equals(ServiceType.BILL_PAYMENT)) {
            intent = new Intent(requireContext(), id.equals(ServiceType.PREPAID_ID.toString()) ? MobilePrepaid.class
                    : stateWiseServices.contains(id) ? SelectState.class : SelectOperator.class);
            intent.putExtra("ServiceStatus", serviceStatus);
        } else if (type.equals(ServiceType.DMT_AEPS)) {
            intent = new Intent(requireContext(), MoneyTransferAEPS.class);
            // Only the money-transfer id sets "isDMT"; every other DMT_AEPS service sets "isAEPS".
            intent.putExtra(id.equals(ServiceType.MONEY_TRANSFER_ID.toString()) ? "isDMT" : "isAEPS", true);
        } else if (id.equals(ServiceType.FUND_REQUEST_ID.toString())) {
            intent = new Intent(requireContext(), FundRequest.class);
        } else if (type.equals(ServiceType.PAYMENT_COLLECTION)) {
            intent = new Intent(requireContext(), AddMoneyMenu1.class);
        } else if (id.equals(ServiceType.NSDL_PAN_ID.toString())) {
            intent = new Intent(requireContext(), NSDLPan.class);
            intent.putExtra("ServiceStatus", serviceStatus);
        } else if (serviceStatus.getService_name().equals(ServiceType.REFER_AND_EARN)) {
            intent = new Intent(requireContext(), ReferAndEarn.class);
        } else if (serviceStatus.getLink() != null && !serviceStatus.getLink().equals("")) {
            intent = new Intent(requireContext(), WebViewActivity.class);
            intent.putExtra("Title", serviceStatus.getService_name());
            intent.putExtra("Url", serviceStatus.getLink());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBalanceResponse(String balance, String second) {
        // getResources needs the fragment to be attached, so a late answer is dropped.
        if (mContext != null) {
            tvWalletBalance.setText(getResources().getString(R.string.rupee) + " " + balance);
            tvDMTWalletBalance.setText(getResources().getString(R.string.rupee) + " " + second);
        }
    }

    /**
     * The offer banners; a tap opens the offers list.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        // Each banner is appended to offersLayout; the request is made once per onCreateView, into
        // that view's fresh layout.
        if (!isError && mContext != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Inflated against offersLayout for its layout params but not attached, as
                        // addView adds it below.
                        View item = LayoutInflater.from(mContext).inflate(R.layout.slider_layout, offersLayout, false);
                        Global.loadImage(mContext, (ImageView) item.findViewById(R.id.slider_image), URLPaths.OFFER_IMAGE_PATH + jsonArray.getJSONObject(i).getString("banner"));
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, OffersActivity.class));
                            }
                        });
                        offersLayout.addView(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
