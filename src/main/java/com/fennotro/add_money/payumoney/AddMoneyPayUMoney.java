/*
 * Shows an add-money screen where the user types an amount, checks it against minimum and maximum
 * limits taken from the launching intent, and picks a payment mode before checkout starts.
 * onCreate reads the intent extras and turns the operator id into at most one PayMode entry. It
 * hands that list to an inner adapter, which tracks the highlighted row. The Pay button runs
 * onPayAmountClick, which validates through checkUPIInput and then passes the trimmed amount text
 * and the chosen mode's PaymentModes code to PayUMoneyPayment. The limit strings and the adapter's
 * selected index are the state shared by the validation and the click.
 */
package com.fennotro.add_money.payumoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.add_money.payumoney.data.PayUMoneyPayment;
import com.fennotro.add_money.payumoney.data.PaymentModes;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ToastType;

import java.util.ArrayList;

public class AddMoneyPayUMoney extends AppCompatActivity {

    private EditText txtUPIAmount;
    private Button btnPayAmount;
    private TextView text1, text2;
    private ListView lvPaymentModes;

    /**
     * Limit strings copied from the intent extras; they stay empty when either extra is missing,
     * and checkUPIInput then parses them as 0.0.
     */
    private String MINIMUM_AMOUNT = "", MAXIMUM_AMOUNT = "";
    /**
     * At most one of these flags becomes true, since onCreate matches the operator id in an
     * else-if chain.
     */
    private Boolean netbanking = false, debit_card = false, upi = false, wallet = false, credit_card = false;
    private String upi_msg = "", nb_msg = "", cc_msg = "", dc_msg = "", wallet_msg = "", operator_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_pay_umoney2);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtUPIAmount = findViewById(R.id.txtUPIAmount);
        btnPayAmount = findViewById(R.id.btnPayAmount);
        text1 = findViewById(R.id.text1);
        lvPaymentModes = findViewById(R.id.lvPaymentModes);
        text2 = findViewById(R.id.text2);

        ClickGuard.guard(btnPayAmount);
        // Must run after the views are found, because it writes the limit texts into text1 and
        // text2.
        getMinimumAmount();

        Intent intent = getIntent();
        // Both extras are required; without either one, no flag is set and the list stays empty,
        // so a valid amount ends in the select-payment-mode toast.
        if(intent.hasExtra("operator_id") && intent.hasExtra("operator_remark")) {
            operator_id = intent.getStringExtra("operator_id");
            String operator_remark = intent.getStringExtra("operator_remark");

            // The operator id is compared with each Operator constant's string form; an id
            // matching none leaves every flag false.
            if(operator_id.equals(Operator.PAYUMONEY_UPI_ID.toString())) {
                upi = true;
                upi_msg = operator_remark;
            } else if(operator_id.equals(Operator.PAYUMONEY_CREDIT_CARD_ID.toString())) {
                credit_card = true;
                cc_msg = operator_remark;
            } else if(operator_id.equals(Operator.PAYUMONEY_DEBIT_CARD_ID.toString())) {
                debit_card = true;
                dc_msg = operator_remark;
            } else if(operator_id.equals(Operator.PAYUMONEY_NETBANKING_ID.toString())) {
                netbanking = true;
                nb_msg = operator_remark;
            } else if(operator_id.equals(Operator.PAYUMONEY_WALLET_ID.toString())) {
                wallet = true;
                wallet_msg = operator_remark;
            }
        }

        // Rows are added in a fixed order, but only one flag can be set above, so the list holds
        // zero or one entry.
        ArrayList<PayMode> payModeList = new ArrayList<>();

        if(upi) {
            payModeList.add(new PayMode(PaymentModes.UPI, R.drawable.ic_upi_icon, R.string.upi, upi_msg));
        }

        if(netbanking) {
            payModeList.add(new PayMode(PaymentModes.NETBANKING, R.drawable.ic_baseline_account_balance_24, R.string.netbanking, nb_msg));
        }

        if(credit_card) {
            payModeList.add(new PayMode(PaymentModes.CREDIT_CARD, R.drawable.ic_baseline_credit_card_24, R.string.credit_card, cc_msg));
        }

        if(debit_card) {
            payModeList.add(new PayMode(PaymentModes.DEBIT_CARD, R.drawable.ic_baseline_credit_card_24, R.string.debit_card, dc_msg));
        }

        if(wallet) {
            payModeList.add(new PayMode(PaymentModes.WALLET, R.drawable.ic_baseline_account_balance_wallet_24, R.string.wallet, wallet_msg));
        }

        // The adapter starts with index 0 selected, so a single entry is highlighted without a
        // tap.
        ListAdapter listAdapter = new ListAdapter(AddMoneyPayUMoney.this, R.layout.payment_mode_view, payModeList);
        lvPaymentModes.setAdapter(listAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Reads the selected row only after checkUPIInput passes, which guarantees a non-empty list
     * and a valid index.
     */
    public void onPayAmountClick(View view) {
        if(checkUPIInput()) {
            ListAdapter adapter = (ListAdapter) lvPaymentModes.getAdapter();
            PayMode payMode = adapter.getItem(adapter.getSelected_index());

            // The amount goes on as trimmed text rather than the parsed number, so
            // PayUMoneyPayment receives exactly what was typed, minus surrounding spaces.
            PayUMoneyPayment payUMoneyPayment = new PayUMoneyPayment(AddMoneyPayUMoney.this, AddMoneyPayUMoney.this, txtUPIAmount.getText().toString().trim(), payMode.pay_mode);
            payUMoneyPayment.startPayment();
        }
    }

    private Boolean checkUPIInput() {
        String amount = txtUPIAmount.getText().toString().trim();
        // Text that fails to parse leaves its value at 0.0, so an empty or non-numeric amount
        // fails the first check below.
        Double amt = 0.0, min = 0.0, max = 0.0;
        try {
            amt = Double.parseDouble(amount);
        } catch (Exception ignored) {
        }
        try {
            min = Double.parseDouble(MINIMUM_AMOUNT);
        } catch (Exception ignored) {
        }
        try {
            max = Double.parseDouble(MAXIMUM_AMOUNT);
        } catch (Exception ignored) {
        }

        ListAdapter adapter = (ListAdapter) lvPaymentModes.getAdapter();
        int selected_index = -1;
        // an empty list has no selectable mode
        if(adapter != null && !adapter.isEmpty()) {
            selected_index = adapter.getSelected_index();
        }

        Boolean check;

        // Checks run in order and only the first failure is reported; e.g. amount 50 with limits
        // "100" and "5000" passes the zero check, fails the minimum check and shows inst_1 with
        // "100".
        if (amt.compareTo(0.0) <= 0) {
            check = false;
            txtUPIAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtUPIAmount.requestFocus();
        } else if (amt.compareTo(min) < 0) {
            check = false;
            txtUPIAmount.setError(getResources().getString(R.string.inst_1, MINIMUM_AMOUNT));
            txtUPIAmount.requestFocus();
        } else if (amt.compareTo(max) > 0) {
            check = false;
            txtUPIAmount.setError(getResources().getString(R.string.inst_6, MAXIMUM_AMOUNT));
            txtUPIAmount.requestFocus();
        } else if(selected_index < 0) {
            check = false;
            Global.showToast(AddMoneyPayUMoney.this, ToastType.ERROR, getResources().getString(R.string.please_select_payment_mode));
        } else {
            check = true;
        }

        return check;
    }

    /**
     * Fills the limits only when both extras exist; otherwise the two hint texts keep whatever the
     * layout gave them.
     */
    private void getMinimumAmount() {
        Intent intent = getIntent();
        if (intent.hasExtra("min_amount") && intent.hasExtra("max_amount")) {
            MINIMUM_AMOUNT = intent.getStringExtra("min_amount");
            MAXIMUM_AMOUNT = intent.getStringExtra("max_amount");

            text1.setText(getResources().getString(R.string.inst_1, MINIMUM_AMOUNT));
            text2.setText(getResources().getString(R.string.inst_6, MAXIMUM_AMOUNT));
        }
    }

    /**
     * One selectable row: pay_mode is a PaymentModes code, drawable and title are resource ids,
     * and msg is the operator remark shown under the title.
     */
    private class PayMode {
        int pay_mode, drawable, title;
        String msg;

        public PayMode(int pay_mode, int drawable, int title, String msg) {
            this.pay_mode = pay_mode;
            this.drawable = drawable;
            this.title = title;
            this.msg = msg;
        }
    }

    /**
     * Array adapter that also remembers which row is selected; the selection lives only here and
     * starts at 0.
     */
    private class ListAdapter extends ArrayAdapter<PayMode> {

        private Context context;
        private int resource, selected_index;
        private ArrayList<PayMode> list;

        public ListAdapter(@NonNull Context context, int resource, ArrayList<PayMode> list) {
            super(context, resource, list);
            this.selected_index = 0;
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call instead of reusing convertView, so each redraw
            // rebuilds the highlight and click listener from the current selection.
            convertView = inflater.inflate(resource, null);

            ImageView ivImage = convertView.findViewById(R.id.ivImage);
            TextView tvPaymentMode = convertView.findViewById(R.id.tvPaymentMode);
            RelativeLayout background_layout = convertView.findViewById(R.id.background_layout);
            LinearLayout triangle_layout = convertView.findViewById(R.id.triangle_layout);
            TextView tvMessage = convertView.findViewById(R.id.tvMessage);

            PayMode payMode = list.get(position);

            ivImage.setImageResource(payMode.drawable);
            tvPaymentMode.setText(payMode.title);
            tvMessage.setText(payMode.msg);

            // The selected row gets the colored border and the visible triangle; every other row
            // gets the gray border with the triangle hidden.
            if (selected_index == position) {
                background_layout.setBackground(context.getResources().getDrawable(R.drawable.background_white_color1_border, null));
                triangle_layout.setVisibility(View.VISIBLE);
            } else {
                background_layout.setBackground(context.getResources().getDrawable(R.drawable.background_white_gray_border, null));
                triangle_layout.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the position and calling notifyDataSetChanged makes the list redraw,
                    // which moves the highlight to the tapped row.
                    selected_index = position;
                    notifyDataSetChanged();
                }
            });

            ClickGuard.guard(convertView);
            return convertView;
        }

        public int getSelected_index() {
            return selected_index;
        }
    }

}
