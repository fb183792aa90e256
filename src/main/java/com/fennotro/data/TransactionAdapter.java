/*
 * Binds a list of Transaction records to rows of a list view. Each row shows the number, amount,
 * date, operator name and image, and a status colored by its code. Tapping a row opens
 * TransactionHistoryDetails with the whole Transaction and the isReportView flag. The dispute
 * label is hidden, though a handler that opens Dispute is still attached to it.
 */
package com.fennotro.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fennotro.R;
import com.fennotro.reports.TransactionHistoryDetails;
import com.fennotro.settings.Dispute;

import java.util.ArrayList;

public class TransactionAdapter extends ArrayAdapter<Transaction> {

    Context context;
    int resource;
    ArrayList<Transaction> list;
    /**
     * This flag is only forwarded to the details screen as the "isReportView" extra.
     */
    Boolean isReportView;

    public TransactionAdapter(Context context, int resource, ArrayList<Transaction> list, Boolean isReportView) {
        super(context, resource, list);
        this.context = context;
        this.resource = resource;
        this.list = list;
        this.isReportView = isReportView;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        convertView = layoutInflater.inflate(resource,null);

        ImageView ivOperator = convertView.findViewById(R.id.ivOperator);
        TextView tvStatus = convertView.findViewById(R.id.tvStatus);
        TextView tvNumber = convertView.findViewById(R.id.tvNumber);
        TextView tvAmount = convertView.findViewById(R.id.tvAmount);
        TextView tvOperator = convertView.findViewById(R.id.tvOperator);
        TextView tvDate = convertView.findViewById(R.id.tvDate);
        TextView tvTransactionID = convertView.findViewById(R.id.tvTransactionID);
        TextView tvDispute = convertView.findViewById(R.id.tvDispute);
        LinearLayout background = convertView.findViewById(R.id.background);

        // Stripes the rows: positions 0, 2, 4 use color_1_50, and positions 1, 3, 5 use
        // color_2_50.
        if (position % 2 == 0) {
            background.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1_50));
        } else {
            background.setBackgroundColor(ContextCompat.getColor(context, R.color.color_2_50));
        }
        tvDispute.setVisibility(View.GONE);
        final Transaction trans = list.get(position);
        tvNumber.setText(trans.getNumber());
        tvAmount.setText(trans.getAmount());
        tvTransactionID.setText("Tx. ID " + trans.getTransactionID());
        tvDate.setText(trans.getTransactionDateTime());
        tvOperator.setText(trans.getOperator());
        // The URL is plain concatenation of the base path and the stored image name.
        Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + trans.getOperatorImage());
        // Status text is compared with each integer code in string form: a status of "4" matches
        // CONST_REFUND and turns the row blue. If the status matches no code, tvStatus and
        // tvTransactionID keep the layout's defaults.
        if (trans.getStatus().equals(TransactionStatus.CONST_SUCCESS.toString())) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.green));
            tvStatus.setText(R.string.success);
            tvStatus.setBackground(context.getDrawable(R.drawable.green_background));
            tvTransactionID.setTextColor(context.getResources().getColor(R.color.green));
        } else if (trans.getStatus().equals(TransactionStatus.CONST_FAILED.toString())) {
            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.failed);
            tvStatus.setBackground(context.getDrawable(R.drawable.red_background));
            tvTransactionID.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        } else if (trans.getStatus().equals(TransactionStatus.CONST_PENDING.toString())) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
            tvStatus.setText(R.string.pending);
            tvStatus.setBackground(context.getDrawable(R.drawable.yellow_background));
            tvTransactionID.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (trans.getStatus().equals(TransactionStatus.CONST_REFUND.toString())) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.blue));
            tvStatus.setText(R.string.refund);
            tvStatus.setBackground(context.getDrawable(R.drawable.blue_background));
            tvTransactionID.setTextColor(context.getResources().getColor(R.color.blue));
        } else if (trans.getStatus().equals(TransactionStatus.CONST_REQUEST.toString())) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
            tvStatus.setText(R.string.request);
            tvStatus.setBackground(context.getDrawable(R.drawable.gray_background));
            tvTransactionID.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // convertView is a reassigned parameter, so it cannot be captured by the anonymous
        // listener. This final copy can.
        final View finalV = convertView;
        finalV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TransactionHistoryDetails.class);
                // This works because Transaction implements Serializable, which selects the
                // Serializable putExtra overload.
                intent.putExtra("Transaction", trans);
                intent.putExtra("isReportView", isReportView);
                context.startActivity(intent);
            }
        });

        tvDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Dispute.class);
                intent.putExtra("TransactionID", trans.getTransactionID());
                context.startActivity(intent);
            }
        });
        // This runs after both listeners are attached, and it passes the row and the dispute label
        // to ClickGuard.guard.
        ClickGuard.guard(finalV,tvDispute);
        return convertView;
    }
}
