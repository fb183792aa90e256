/*
 * Loads the user's rewards once when the screen opens. Each cashback amount is shown in a grid,
 * and the total is shown rounded to two decimals. The whole response is parsed in onResponse, and
 * only status "1" counts as data. Any other status shows the server's message as an error toast.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rewards extends AppCompatActivity implements ServerResponseListener {

    private TextView tvTotalRewards;
    private GridView gvRewards;
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        getSupportActionBar().setTitle(R.string.rewards);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTotalRewards = findViewById(R.id.tvTotalRewards);
        gvRewards = findViewById(R.id.gvRewards);
        empty_view = findViewById(R.id.empty_view);

        HashMap<String, String> params = new HashMap<>();
        // The request carries no parameters, and this activity receives the reply.
        ServerRequest request = new ServerRequest(Rewards.this, Rewards.this, URLPaths.GET_REWARDS, params, Rewards.this, true);
        request.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error responses are ignored, and the grid and total stay empty.
        if(!isError){
            ArrayList<String> list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if(status.equals("1")){
                    JSONObject obj = jsonObject.getJSONObject("data");
                    JSONArray cashbacks = obj.getJSONArray("cashbacks");
                    for(int i = 0; i < cashbacks.length(); i++){
                        JSONObject object = cashbacks.getJSONObject(i);
                        String cashback = object.getString("cashback");
                        BigDecimal amount;
                        // An amount that is not numeric shows as "0". A numeric one is normalised,
                        // so "5.50" becomes "5.5".
                        try {
                            amount = new BigDecimal(cashback);
                        } catch (Exception e){
                            amount = BigDecimal.ZERO;
                        }
                        list.add(amount.stripTrailingZeros().toPlainString());
                    }

                    // Each amount string is bound to the tvAmount view inside the reward_view
                    // layout.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(Rewards.this, R.layout.reward_view, R.id.tvAmount, list);
                    gvRewards.setAdapter(adapter);
                    // The empty view shows when the cashbacks array is empty.
                    gvRewards.setEmptyView(empty_view);

                    JSONArray array = obj.getJSONArray("total");
                    // The total comes from the first element of "total". If that array is empty, a
                    // JSONException is caught below after the grid is already filled, and the
                    // total text is left unchanged.
                    JSONObject object = array.getJSONObject(0);
                    String totalCashback = object.getString("total_cashback");
                    BigDecimal total;
                    try {
                        total = new BigDecimal(totalCashback);
                    } catch (Exception e){
                        total = BigDecimal.ZERO;
                    }
                    // Rounds half up to two places. For example, "12.345" gives "12.35" and "7"
                    // gives "7.00".
                    tvTotalRewards.setText(total.setScale(2, RoundingMode.HALF_UP).toPlainString());
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(Rewards.this, ToastType.ERROR, message);
                }
            } catch (Exception e){
                // Any failure is only logged, and no toast is shown.
                e.printStackTrace();
            }
        }
    }
}
