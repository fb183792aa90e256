/*
 * Shows DTH operators with their customer-care numbers and places a phone call when a row is
 * tapped. onCreate shows the shimmer and sends one request with no parameters. onResponse stores
 * each entry of "data" as a string map and binds the maps with ListAdapter. Tapping a row stores
 * its number in the adapter's CustomerCare field, then calls at once if CALL_PHONE is granted, or
 * asks for the permission. The permission result arrives at the activity, which forwards it to the
 * adapter, and the adapter dials the stored number if the permission was granted.
 */
package com.fennotro.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DTHCustomerCare extends AppCompatActivity implements ServerResponseListener {

    /**
     * Hidden until a non-error response arrives; its adapter also receives the forwarded
     * permission results.
     */
    private ListView listView;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthcustomer_care);
        getSupportActionBar().setTitle(R.string.customer_care);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView);
        shimmer_layout = findViewById(R.id.shimmer_layout);
        empty_view = findViewById(R.id.empty_view);

        // Loading state, reversed by onResponse.
        listView.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        // The endpoint takes no parameters, so an empty map is sent.
        HashMap<String, String> map = new HashMap<>();
        ServerRequest request = new ServerRequest(DTHCustomerCare.this, this, URLPaths.DTH_CUSTOMER_CARE, map, this, false);
        request.execute();
    }

    /**
     * The Up arrow behaves like Back.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listView.getAdapter() instanceof ListAdapter) {
            ((ListAdapter) listView.getAdapter()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResponse(String result, boolean isError) {
        if(!isError){
            listView.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            // Each row is a map keyed by operator_id, operator_name, care_number and
            // operator_image. The JSON key icon is renamed to operator_image here, and getView
            // reads the same four keys.
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.getString("status").equals("1")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject json = jsonArray.getJSONObject(i);
                        // All four keys are required. A missing one throws, is caught below, and
                        // leaves only the rows added before it.
                        String operator_id = json.getString("operator_id");
                        String operator_name = json.getString("operator_name");
                        String customer_care = json.getString("care_number");
                        String operator_image = json.getString("icon");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("operator_id", operator_id);
                        map.put("operator_name", operator_name);
                        map.put("care_number", customer_care);
                        map.put("operator_image", operator_image);
                        list.add(map);
                    }
                }else{
                    String message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.WARNING, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Built in every non-error case, so a failed status or a failed parse gives zero rows
            // and shows empty_view.
            ListAdapter adapter = new ListAdapter(DTHCustomerCare.this, R.layout.customer_care_view, list);
            listView.setAdapter(adapter);
            listView.setEmptyView(empty_view);
        }
    }

    /**
     * Also serves as the permission callback, so it holds the number waiting to be called in
     * CustomerCare. That field is shared by all rows and holds the number of the row tapped last.
     */
    private class ListAdapter extends ArrayAdapter<HashMap<String, String>> implements ActivityCompat.OnRequestPermissionsResultCallback {
        String CustomerCare;
        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
         * other code falls through the switch and does nothing.
         */
        private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6479;
        private Context context;
        private int resource;
        private ArrayList<HashMap<String, String>> list;

        public ListAdapter(Context context, int resource, ArrayList<HashMap<String, String>> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call, ignoring convertView.
            convertView = inflater.inflate(resource, null);

            ImageView ivOperator, ivCall;
            TextView tvOperatorName, tvCustomerCare;
            ivOperator = convertView.findViewById(R.id.ivOperator);
            ivCall = convertView.findViewById(R.id.ivCall);
            tvOperatorName = convertView.findViewById(R.id.tvOperatorName);
            tvCustomerCare = convertView.findViewById(R.id.tvCustomerCare);

            HashMap<String, String> map = list.get(position);
            String operator_id = map.get("operator_id");
            String operator_name = map.get("operator_name");
            String customer_care = map.get("care_number");
            String operator_image = map.get("operator_image");

            // The stored icon name is appended to OPERATOR_IMAGE_PATH to form the image URL.
            Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator_image);
            tvOperatorName.setText(operator_name);
            tvCustomerCare.setText(customer_care);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is read from the row's text view, trimmed, and stored before the
                    // permission check. The grant arrives later through
                    // onRequestPermissionsResult, which carries no row information.
                    CustomerCare = tvCustomerCare.getText().toString().trim();
                    phoneCall(MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            });

            ClickGuard.guard(convertView);

            return convertView;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callPhone(CustomerCare);
                    } else {
                        Global.showToast(context, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                    }
            }
        }

        /**
         * If CALL_PHONE is already granted, dials at once. Otherwise it requests the permission
         * with REQUEST_CODE, and the call happens later, only from onRequestPermissionsResult.
         */
        private void phoneCall(int REQUEST_CODE){
            if (ActivityCompat.checkSelfPermission(DTHCustomerCare.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(DTHCustomerCare.this,Manifest.permission.CALL_PHONE)){
                    ActivityCompat.requestPermissions(DTHCustomerCare.this,new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                }else{
                    ActivityCompat.requestPermissions(DTHCustomerCare.this,new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                }
            }else{
                callPhone(CustomerCare);
            }
        }

        /**
         * ACTION_CALL places the call directly instead of opening the dialer, which is why
         * CALL_PHONE is checked first. The number is prefixed with "tel:" to form the URI, so
         * 12345 becomes tel:12345.
         */
        private void callPhone(String customerCare){
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + customerCare));
            startActivity(callIntent);
        }
    }


}
