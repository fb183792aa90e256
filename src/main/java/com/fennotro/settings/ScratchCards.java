/*
 * Shows the user's scratch cards in a grid and lets them scratch an active card to claim it.
 * loadList asks the server for the cards, onResponse turns the JSON into one string map per card,
 * and ListAdapter draws those maps. Tapping an active card opens a dialog whose ScratchView, once
 * revealed, posts the card id back to the server. The shared SERVER_REQUEST tag tells onResponse
 * which of the two requests answered, so it must be set before each request is executed.
 */
package com.fennotro.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScratchCards extends AppCompatActivity implements ServerResponseListener {

    private AlertDialog dialog;
    /**
     * Tag of the request now in flight, compared against GET_SCRATCH_CARDS or SCRATCH_CARD_ACTION
     * in onResponse; it starts at 0, which matches neither.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_SCRATCH_CARDS = 1;
    private final Integer SCRATCH_CARD_ACTION = 2;

    /**
     * Grid of cards; empty_view is attached as its empty view, so it shows whenever the adapter
     * has no rows.
     */
    private GridView gvRewards;
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_cards);

        getSupportActionBar().setTitle(R.string.scratch_cards);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gvRewards = findViewById(R.id.gvRewards);
        empty_view = findViewById(R.id.empty_view);

        // The list is fetched once on create; it is fetched again only after a successful scratch
        // action.
        loadList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Handles the action bar's up arrow by acting like the system back press.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Sets the tag before executing so the reply is parsed as a card list; no parameters are sent.
     */
    private void loadList() {
        SERVER_REQUEST = GET_SCRATCH_CARDS;
        HashMap<String, String> params = new HashMap<String, String>();
        ServerRequest request = new ServerRequest(this, this , URLPaths.GET_SCRATCH_CARDS, params, this, true);
        request.execute();
    }

    @Override
    public void onResponse(String resp, boolean isError) {
        // Replies flagged as errors are dropped here without any message or view update.
        if (!isError) {
            if (SERVER_REQUEST.compareTo(GET_SCRATCH_CARDS) == 0) {
                // Starts empty, so a non-"1" status or a parse failure leaves the grid showing
                // empty_view.
                ArrayList<HashMap<String, String>> list = new ArrayList<>();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(resp);
                    String status = jsonObject.getString("status");
                    // Only status "1" carries a "data" array; any other status is reported through
                    // its "message" field.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each card must have all seven fields; a missing one throws, and the
                            // cards already added stay in the list.
                            JSONObject object = jsonArray.getJSONObject(i);
                            String commission = object.getString("commission");
                            String status1 = object.getString("status");
                            String expiry_at = object.getString("expiry_at");
                            String txn_amount = object.getString("txn_amount");
                            String txn_date = object.getString("txn_date");
                            String remark = object.getString("remark");
                            String id = object.getString("id");

                            HashMap<String, String> map = new HashMap<>();
                            map.put("commission", commission);
                            map.put("status", status1);
                            map.put("expiry_at", expiry_at);
                            map.put("txn_amount", txn_amount);
                            map.put("txn_date", txn_date);
                            map.put("remark", remark);
                            map.put("id", id);
                            // Maps use the same keys the adapter and the scratch dialog read, such
                            // as "id", "remark" and "status".
                            list.add(map);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter is set even after a parse failure, replacing any list shown before.
                ListAdapter adapter = new ListAdapter(this, R.layout.scratch_card_view, list);
                gvRewards.setAdapter(adapter);
                gvRewards.setEmptyView(empty_view);
            } else if (SERVER_REQUEST.compareTo(SCRATCH_CARD_ACTION) == 0) {
                try {
                    JSONObject responseObject = new JSONObject(resp);
                    String status = responseObject.getString("status");
                    String message = responseObject.getString("message");
                    // On success the open dialog is closed and the list reloaded, so the scratched
                    // card shows its new status; on failure the dialog stays open.
                    if (status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loadList();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds and shows the dialog for one active card; map is the card's row, used for its remark
     * text and id.
     */
    private void onScratchCardClick(final HashMap<String, String> map) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.cashback_view, null);

        TextView tvTitle = view1.findViewById(R.id.tvTitle);
        TextView tvMessage = view1.findViewById(R.id.tvMessage);
        ScratchView scratchView = view1.findViewById(R.id.scratch_view);

        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                // Hides the scratch layer once revealed, leaving tvTitle and tvMessage visible.
                scratchView.setVisibility(View.GONE);

                // Switches the shared tag so onResponse treats the reply as the scratch action
                // rather than a list.
                SERVER_REQUEST = SCRATCH_CARD_ACTION;
                HashMap<String, String> params = new HashMap<String, String>();
                // The card id is sent through Global.encrypt under the key "scratch_id".
                params.put("scratch_id", Global.encrypt(map.get("id")));
                ServerRequest request = new ServerRequest(ScratchCards.this, ScratchCards.this , URLPaths.SCRATCH_CARD_ACTION, params, ScratchCards.this, true);
                request.execute();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                // Once the reported reveal value reaches 0.5, clear() wipes the rest of the layer
                // so the user need not scratch it all.
                if (percent >= 0.5) {
                    scratchView.clear();
                }
            }
        });

        tvTitle.setText("Scratch this card!!!...");
        tvMessage.setText(map.get("remark"));

        builder.setView(view1);
        // Kept in the field so onResponse can dismiss it after the server confirms the scratch.
        dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Grid adapter over the card maps; it keeps its own reference to the list so getView can read
     * a row by position.
     */
    private class ListAdapter extends ArrayAdapter<HashMap<String, String>> {

        private Context context;
        private int resource;
        private ArrayList<HashMap<String, String>> params;

        public ListAdapter(Context context, int resource, ArrayList<HashMap<String, String>> params) {
            super(context, resource, params);
            this.context = context;
            this.resource = resource;
            this.params = params;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row view is inflated on every call; convertView is not reused.
            View view = inflater.inflate(resource, null);

            final TextView tvMessage = view.findViewById(R.id.tvMessage);
            final ImageView scratchView = view.findViewById(R.id.scratch_view);
            final TextView tvStatus = view.findViewById(R.id.tvStatus);
            final TextView tvExpiry = view.findViewById(R.id.tvExpiry);

            final HashMap<String, String> map = params.get(position);

            tvMessage.setText("Amount earned: ₹" + map.get("commission"));
            tvExpiry.setText("Expiry at " + map.get("expiry_at"));
            
            // Status "1" is active, "2" used and "3" expired; any other value keeps the layout's
            // default text, colours and visibility.
            String status = map.get("status");
            if (status.equals("1")) {
                tvStatus.setText(R.string.active);
                tvStatus.setTextColor(context.getResources().getColor(R.color.blue));
                tvStatus.setBackground(context.getDrawable(R.drawable.blue_background));

                // Only active cards show the scratch image and expiry date; used and expired cards
                // hide both.
                scratchView.setVisibility(View.VISIBLE);
                tvExpiry.setVisibility(View.VISIBLE);
            } else if (status.equals("2")) {
                tvStatus.setText(R.string.used);
                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setBackground(context.getDrawable(R.drawable.green_background));

                scratchView.setVisibility(View.GONE);
                tvExpiry.setVisibility(View.GONE);
            } else if (status.equals("3")) {
                tvStatus.setText(R.string.expired);
                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setBackground(context.getDrawable(R.drawable.red_background));

                scratchView.setVisibility(View.GONE);
                tvExpiry.setVisibility(View.GONE);
            }

            // Only active cards open the scratch dialog; other rows clear their listener so they
            // ignore taps.
            if (status.equals("1")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onScratchCardClick(map);
                    }
                });
            } else {
                view.setOnClickListener(null);
            }

            return view;
        }
    }
}
