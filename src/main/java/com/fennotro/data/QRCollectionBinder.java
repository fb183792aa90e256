/*
 * Draws QRCollection records as rows in a multi-view-type list built on ItemBinder.
 * createViewHolder inflates the supplied layout and looks up its four text views once.
 * bindViewHolder then formats the amount and date of each record and sets a click handler that
 * opens the details screen with the record passed as a Serializable extra. canBindData makes the
 * list use this binder only for QRCollection items.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotro.R;
import com.fennotro.reports.QRCollectionReportDetails;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class QRCollectionBinder extends ItemBinder<QRCollection, QRCollectionBinder.QRCollectionHolder> {
    private Context context;
    private int resource;
    private Activity activity;

    public QRCollectionBinder(Context context, Activity activity, int resource) {
        this.context = context;
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public QRCollectionHolder createViewHolder(ViewGroup parent) {
        return new QRCollectionHolder(inflate(parent, resource));
    }

    @Override
    public void bindViewHolder(QRCollectionHolder vh, QRCollection item) {
        BigDecimal amount;
        try {
            // A null or non-numeric amount makes BigDecimal throw, so the row shows 0 instead.
            // "150.00" is shown as "150", and toPlainString keeps "100.00" as "100" instead of the
            // 1E+2 that stripTrailingZeros produces.
            amount = new BigDecimal(item.getAmount());
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        vh.tvAmount.setText(amount.stripTrailingZeros().toPlainString());
        vh.tvCustomerName.setText(item.getCustomerName());
        String TransactionDate = "";
        try {
            // Parses "yyyy-MM-dd HH:mm:ss" and rewrites it as day-month-year with a 12-hour clock
            // and AM/PM marker; text that does not parse leaves the date blank.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getTransactionDate());
            TransactionDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vh.tvTransactionDate.setText(TransactionDate);
        vh.tvReferenceNo.setText(item.getUpiReferenceNumber());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent = new Intent(context, QRCollectionReportDetails.class);
                // item is captured from this bind call, so each row's listener opens the record
                // that row was last bound to.
                intent.putExtra("QRCollection", item);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof QRCollection;
    }

    class QRCollectionHolder extends ItemViewHolder<QRCollection> {
        TextView tvAmount, tvCustomerName, tvTransactionDate, tvReferenceNo;

        public QRCollectionHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvTransactionDate = itemView.findViewById(R.id.tvTransactionDate);
            tvReferenceNo = itemView.findViewById(R.id.tvReferenceNo);
        }
    }
}
