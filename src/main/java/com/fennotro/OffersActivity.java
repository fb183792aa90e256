/*
 * Fetches the current offers from the server and shows each one as a tappable banner image.
 * onResponse turns the "data" array into OfferBanner items for the inner adapter. A tap is routed
 * by offer type and service type: Add Money opens AddMoneyMenu1, service types "1" and "2" open a
 * recharge screen, and type "3" opens the money transfer or AEPS screen. Offers with other
 * combinations do nothing when tapped.
 */
package com.fennotro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.add_money.AddMoneyMenu1;
import com.fennotro.banking.MoneyTransferAEPS;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.OfferBanner;
import com.fennotro.data.OfferType;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.SelectOperator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffersActivity extends AppCompatActivity implements ServerResponseListener {

    private ListView listView;
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        getSupportActionBar().setTitle(R.string.offers);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView);
        empty_view = findViewById(R.id.empty_view);

        // Posts an empty body; the reply arrives in onResponse.
        new ServerRequest(OffersActivity.this, this, URLPaths.OFFER_DETAILS, new HashMap<>(), this, true).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On a transport error no adapter or empty view is set, so the screen stays blank.
        if (!isError) {
            ArrayList<OfferBanner> list = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                if (status.equals("1")) {
                    JSONArray jsonArray = json.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        String banner = obj.getString("banner");
                        String offer_type = obj.getString("offer_type");
                        String service_id = obj.getString("service_id");
                        String service = obj.getString("service");
                        String service_type = obj.getString("type");

                        // Description and message are not in the reply, so each banner gets empty
                        // strings for them.
                        String description = "";
                        String message = "";

                        OfferBanner offerBanner = new OfferBanner(banner, description, message, service_id, service, service_type, offer_type);
                        list.add(offerBanner);
                    }
                } else {
                    // A non-"1" status shows the server message and leaves the list empty.
                    String message = json.getString("message");
                    Global.showToast(OffersActivity.this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after success, error status or parse failure alike, so an empty list always
            // ends up showing empty_view.
            ListAdapter adapter = new ListAdapter(OffersActivity.this, R.layout.slider_layout_2, list);
            listView.setAdapter(adapter);
            listView.setEmptyView(empty_view);
        }
    }

    private class ListAdapter extends ArrayAdapter<OfferBanner> {

        private Context context;
        private int resource;
        private ArrayList<OfferBanner> list;

        public ListAdapter(Context context, int resource, ArrayList<OfferBanner> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // A fresh row is inflated on every call rather than reusing convertView.
            View view = layoutInflater.inflate(resource, null);

            ImageView imageView = view.findViewById(R.id.imageView);

            final OfferBanner offerBanner = list.get(position);
            // The image URL is OFFER_IMAGE_PATH joined to the item's getIcon value.
            Global.loadImage(context, imageView, URLPaths.OFFER_IMAGE_PATH + offerBanner.getIcon());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offer type is compared with the enum constant names; service type "1" or "2"
                    // means a recharge-style service and "3" a financial one, and any other value
                    // is ignored.
                    if (offerBanner.getOffer_type().equals(OfferType.ADD_MONEY.toString())) {
                        Intent intent = new Intent(context, AddMoneyMenu1.class);
                        startActivity(intent);
                    } else if (offerBanner.getOffer_type().equals(OfferType.SERVICE.toString())) {
                        if (offerBanner.getService_type().equals("1") || offerBanner.getService_type().equals("2")) {
                            // Only name, id and type come from the offer; the remaining
                            // ServiceStatus arguments are fixed values.
                            ServiceStatus serviceStatus = new ServiceStatus(offerBanner.getService_name(), true, offerBanner.getService_id(), "", offerBanner.getService_type(), false, "", "");
                            onServiceClick(serviceStatus);
                        } else if (offerBanner.getService_type().equals("3")) {
                            ServiceStatus serviceStatus = new ServiceStatus(offerBanner.getService_name(), true, offerBanner.getService_id(), "", offerBanner.getService_type(), false, "", "");
                            onFinancialServiceClick(serviceStatus);
                        }
                    }
                }
            });

            // Guarded after the listener is set, so ClickGuard wraps the listener just installed.
            ClickGuard.guard(view);

            return view;
        }

        private void onServiceClick(ServiceStatus serviceStatus) {
            Intent intent;
            // The prepaid service id opens MobilePrepaid; every other id in types "1" and "2"
            // opens SelectOperator with the same ServiceStatus extra.
            if (serviceStatus.getService_id().equals(ServiceType.PREPAID_ID.toString())) {
                intent = new Intent(context, MobilePrepaid.class);
            } else {
                intent = new Intent(context, SelectOperator.class);
            }

            intent.putExtra("ServiceStatus", serviceStatus);
            startActivity(intent);
        }

        private void onFinancialServiceClick(ServiceStatus serviceStatus) {
            // Money transfer and AEPS open the same MoneyTransferAEPS screen and differ only in
            // which boolean extra is set; any other id opens nothing.
            if (serviceStatus.getService_id().equals(ServiceType.MONEY_TRANSFER_ID.toString())) {
                Intent intent = new Intent(context, MoneyTransferAEPS.class);
                intent.putExtra("isDMT", true);
                startActivity(intent);
            } else if (serviceStatus.getService_id().equals(ServiceType.AEPS_ID.toString())) {
                Intent intent = new Intent(context, MoneyTransferAEPS.class);
                intent.putExtra("isAEPS", true);
                startActivity(intent);
            }
        }
    }
}
