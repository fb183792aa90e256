/*
 * Lists the add-money services that HomeActivity has already loaded, keeping only enabled ones of
 * type "4", and opens the chosen one. The fund-request service leads to FundRequest, and every
 * other service is passed to AddMoneyPaymentOption1 as an extra. Either choice finishes this
 * screen, and empty_view is shown when no service passes the filter.
 */
package com.fennotro.add_money;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fennotro.HomeActivity;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;

public class AddMoneyMenu1 extends AppCompatActivity {

    private RelativeLayout empty_view;
    private ListView lvPaymentOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_menu1);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvPaymentOptions = findViewById(R.id.lvPaymentOptions);
        empty_view = findViewById(R.id.empty_view);
        lvPaymentOptions.setEmptyView(empty_view);

        ArrayList<ServiceStatus> service_status_list = new ArrayList<>();
        // Reads the static list held by HomeActivity, so it depends on that list being filled
        // before this screen opens; a service needs getStatus() true and a type of exactly "4".
        for (ServiceStatus serviceStatus : HomeActivity.service_status_list) {
            if (serviceStatus.getStatus() && serviceStatus.getType().equals("4")) {
                service_status_list.add(serviceStatus);
            }
        }

        ListAdapter adapter = new ListAdapter(AddMoneyMenu1.this, R.layout.payment_option_view, service_status_list);
        lvPaymentOptions.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds a new row for every position without reusing convertView, binding the name, icon and
     * click handler each time.
     */
    private class ListAdapter extends ArrayAdapter<ServiceStatus> {

        private Context context;
        private int resource;
        private ArrayList<ServiceStatus> list;

        public ListAdapter(Context context, int resource, ArrayList<ServiceStatus> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(resource, null);

            ImageView imageView = view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.textView);

            ServiceStatus serviceStatus = list.get(position);
            textView.setText(serviceStatus.getService_name());
            // The bank-transfer service is matched by display name against the string resource and
            // gets a tinted local icon; every other service loads its image from
            // SERVICE_IMAGE_PATH plus its image name.
            if (serviceStatus.getService_name().equals(getResources().getString(R.string.bank_transfer_request))) {
                imageView.setImageResource(R.drawable.ic_outline_account_balance_24);
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.color_1));
            } else {
                Global.loadImage(context, imageView, URLPaths.SERVICE_IMAGE_PATH + serviceStatus.getImage());
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The service ID is compared as text with the FUND_REQUEST_ID constant's
                    // toString().
                    if (serviceStatus.getService_id().equals(ServiceType.FUND_REQUEST_ID.toString())) {
                        Intent intent = new Intent(context, FundRequest.class);
                        startActivity(intent);
                        finish();
                    } else {
                        openPaymentOption(serviceStatus);
                    }
                }
            });

            return view;
        }

        private void openPaymentOption(ServiceStatus serviceStatus) {
            Intent intent = new Intent(context, AddMoneyPaymentOption1.class);
            // Sent as a Serializable extra, which AddMoneyPaymentOption1 reads back under the same
            // key.
            intent.putExtra("ServiceStatus", serviceStatus);
            startActivity(intent);
            finish();
        }
    }
}
