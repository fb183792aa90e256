/*
 * ArrayAdapter that turns each Wallet in the list into one inflated row. It shows the date and the
 * balance, and picks a signed, coloured amount from the credit and debit values. Operator,
 * transaction id and recharge number are hidden when absent. A label and icon are chosen by
 * matching the transaction type text against TransactionType names, and each bind paints the
 * border and the icon tint with a new random colour.
 */
package com.fennotro.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotro.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

public class WalletAdapter extends ArrayAdapter<Wallet> {
    Context context;
    int resource;
    /**
     * The same list is given to the superclass, so add or remove calls through the adapter change
     * the list that getView reads.
     */
    ArrayList<Wallet> list;

    public WalletAdapter(@NonNull Context context, int resource, ArrayList<Wallet> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.list = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored; with a null root, the
        // layout parameters of the row's root view are not applied.
        @SuppressLint("ViewHolder") View view = LayoutInflater.from(context).inflate(resource, null);

        View border = view.findViewById(R.id.view);
        ImageView img = view.findViewById(R.id.imageView);
        TextView txtType = view.findViewById(R.id.tvTransactionType);
        TextView txtAmount = view.findViewById(R.id.tvAmount);
        TextView txtDate = view.findViewById(R.id.tvDate);
        TextView txtBalance = view.findViewById(R.id.tvBalance);
        TextView txtNumber = view.findViewById(R.id.tvRechargeNumber);
        TextView txtRemark = view.findViewById(R.id.tvRemark);
        TextView txtOperatorName = view.findViewById(R.id.tvOperatorName);
        TextView txtTxnID = view.findViewById(R.id.tvTxnID);

        // Both start hidden; the recharge number becomes visible again further down only when it
        // is non-null, and the remark is never shown by this method.
        txtNumber.setVisibility(View.GONE);
        txtRemark.setVisibility(View.GONE);

        Wallet w = list.get(position);

        txtDate.setText(w.getTransactionDate());

        // The value is compared with the four-letter text "null", not with a null reference.
        if (w.getOperator_name().equals("null"))
            txtOperatorName.setVisibility(View.GONE);
        else {
            txtOperatorName.setText(w.getOperator_name());
        }

        if (w.getTxn_id().equals("null"))
            txtTxnID.setVisibility(View.GONE);
        else {
            txtTxnID.setText("Txn. ID. " + w.getTxn_id());
        }

        // compareTo returns -1, 0 or 1, so == 1 means strictly positive. Credit 10 gives a green
        // "+ ₹ 10". Credit 0 with debit 50 gives a red "- ₹ 50". When both are 0 the row falls
        // through to a green "+ ₹ 0".
        if (w.getCreditAmount().compareTo(BigDecimal.ZERO) == 1) {
            txtAmount.setTextColor(context.getResources().getColor(R.color.green));
            // toPlainString avoids scientific notation, so a value stored as 1E+3 prints as 1000.
            txtAmount.setText("+ ₹ " + w.getCreditAmount().toPlainString());
        } else if (w.getDebitAmount().compareTo(BigDecimal.ZERO) == 1) {
            txtAmount.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            txtAmount.setText("- ₹ " + w.getDebitAmount().toPlainString());
        } else {
            txtAmount.setTextColor(context.getResources().getColor(R.color.green));
            txtAmount.setText("+ ₹ " + w.getCreditAmount().toPlainString());
        }

        txtBalance.setText("₹ " + w.getBalance().toPlainString());

        if (w.getRechargeNumber() != null) {
            txtNumber.setText(w.getRechargeNumber());
            txtNumber.setVisibility(View.VISIBLE);
        }

        String type = w.getTransactionType();
        // The colour is random on every bind, so the same row can change colour when it is
        // scrolled back into view.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        border.setBackgroundColor(color);
        img.setColorFilter(color);

        // The type must be non-null and must equal the enum constant's toString exactly. When no
        // branch matches, the label and icon keep whatever the layout defines.
        if (type.equals(TransactionType.RECHARGE.toString())) {
            txtType.setText(R.string.recharge);
            img.setImageResource(R.drawable.ic_rupee);
        } else if (type.equals(TransactionType.COMMISSION.toString())) {
            txtType.setText(R.string.commission);
            img.setImageResource(R.drawable.ic_discount);
        } else if (type.equals(TransactionType.FUND_REQUEST.toString())) {
            txtType.setText(R.string.fund_request);
            img.setImageResource(R.drawable.ic_baseline_add_circle_24);
        } else if (type.equals(TransactionType.FUND_TRANSFER.toString())) {
            txtType.setText(R.string.fund_transfer);
            // DMT uses this same icon, so the two rows differ only by their label.
            img.setImageResource(R.drawable.ic_baseline_swap_horizontal_circle_24);
        } else if (type.equals(TransactionType.MANUAL.toString())) {
            txtType.setText(R.string.manual);
            img.setImageResource(R.drawable.ic_baseline_supervised_user_circle_24);
        } else if (type.equals(TransactionType.SURCHARGE.toString())) {
            txtType.setText(R.string.surcharge);
            img.setImageResource(R.drawable.ic_surcharge);
        } else if (type.equals(TransactionType.REFUND.toString())) {
            txtType.setText(R.string.refund);
            img.setImageResource(R.drawable.ic_refund);
        } else if (type.equals(TransactionType.CASHBACK.toString())) {
            txtType.setText(R.string.cashback);
            img.setImageResource(R.drawable.ic_gift);
        } else if (type.equals(TransactionType.REFUND_COMMISSION.toString())) {
            txtType.setText(R.string.refund_commission);
            img.setImageResource(R.drawable.ic_baseline_assignment_return_24);
        } else if (type.equals(TransactionType.REFUND_SURCHARGE.toString())) {
            txtType.setText(R.string.refund_surcharge);
            img.setImageResource(R.drawable.ic_baseline_assignment_returned_24);
        } else if (type.equals(TransactionType.DMT.toString())) {
            txtType.setText(R.string.dmt);
            img.setImageResource(R.drawable.ic_baseline_swap_horizontal_circle_24);
        } else if (type.equals(TransactionType.SERVICE_ACTIVATION.toString())) {
            txtType.setText(R.string.service_activation);
            // ACCOUNT_ACTIVATION shares this icon, as IFT_CHARGES and PG_CHARGES share the charges
            // icon.
            img.setImageResource(R.drawable.ic_baseline_how_to_reg_24);
        } else if (type.equals(TransactionType.AEPS.toString())) {
            txtType.setText(R.string.aeps);
            img.setImageResource(R.drawable.ic_rupee_1);
        } else if (type.equals(TransactionType.PAYOUT.toString())) {
            txtType.setText(R.string.payout);
            img.setImageResource(R.drawable.ic_outline_swap_vertical_circle_24);
        } else if (type.equals(TransactionType.IFT_TRANSFER.toString())) {
            txtType.setText(R.string.internal_payment_transfer);
            img.setImageResource(R.drawable.ic_internal_payment_transfer);
        } else if (type.equals(TransactionType.IFT_CHARGES.toString())) {
            txtType.setText(R.string.internal_payment_transfer_charges);
            img.setImageResource(R.drawable.ic_charges);
        } else if (type.equals(TransactionType.PG_CHARGES.toString())) {
            txtType.setText(R.string.payment_gateway_charges);
            img.setImageResource(R.drawable.ic_charges);
        } else if (type.equals(TransactionType.ROFFER.toString())) {
            txtType.setText(R.string.offer);
            img.setImageResource(R.drawable.ic_offers);
        } else if (type.equals(TransactionType.ACCOUNT_ACTIVATION.toString())) {
            txtType.setText(R.string.account_activation);
            img.setImageResource(R.drawable.ic_baseline_how_to_reg_24);
        } else if (type.equals(TransactionType.MATM.toString())) {
            txtType.setText(R.string.matm);
            img.setImageResource(R.drawable.ic_cash_withdrawal);
        } else if (type.equals(TransactionType.CASH_DEPOSIT.toString())) {
            txtType.setText(R.string.cash_deposit);
            img.setImageResource(R.drawable.deposit_icon);
        }

        return view;
    }
}
