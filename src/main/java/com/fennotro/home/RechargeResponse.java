/*
 * Shows the outcome of a recharge using only intent extras. The operator and service images are
 * loaded by Global.loadImage from the URL paths in URLPaths plus the names passed in. The
 * remaining extras go straight into text views. The status string picks one colour and icon for
 * the label, the band view and the status image. All ten extras must be present, otherwise the
 * layout is left untouched.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.URLPaths;

public class RechargeResponse extends AppCompatActivity {

    private TextView tvOperator, tvNumber, tvAmount, tvTransactionID, tvStatus;
    private ImageView ivStatus, ivOperator;
    /**
     * A plain view whose background is filled with the status colour.
     */
    private View view;
    private ImageView ivServiceImage;
    private TextView tvService, tvOperatorReference, tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_response);

        view = findViewById(R.id.view);
        ivStatus = findViewById(R.id.ivStatus);
        ivOperator = findViewById(R.id.ivOperator);
        tvOperator = findViewById(R.id.tvOperator);
        tvNumber = findViewById(R.id.tvNumber);
        tvAmount = findViewById(R.id.tvAmount);
        tvTransactionID = findViewById(R.id.tvTransactionID);
        tvStatus = findViewById(R.id.tvStatus);
        ivServiceImage = findViewById(R.id.ivServiceImage);
        tvService = findViewById(R.id.tvService);
        tvOperatorReference = findViewById(R.id.tvOperatorReference);
        tvMessage = findViewById(R.id.tvMessage);

        Intent intent = getIntent();

        if (intent.hasExtra("status") && intent.hasExtra("operator_image") && intent.hasExtra("operator") && intent.hasExtra("number") && intent.hasExtra("amount") && intent.hasExtra("txn_id") && intent.hasExtra("service_image") && intent.hasExtra("service") && intent.hasExtra("op_ref") && intent.hasExtra("message")) {
            Global.loadImage(this, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + intent.getStringExtra("operator_image"));
            Global.loadImage(this, ivServiceImage, URLPaths.SERVICE_IMAGE_PATH + intent.getStringExtra("service_image"));
            tvOperator.setText(intent.getStringExtra("operator"));
            tvNumber.setText(intent.getStringExtra("number"));
            tvAmount.setText(intent.getStringExtra("amount"));
            tvTransactionID.setText(intent.getStringExtra("txn_id"));
            tvService.setText(intent.getStringExtra("service"));
            tvOperatorReference.setText(intent.getStringExtra("op_ref"));
            tvMessage.setText(intent.getStringExtra("message"));

            String status = intent.getStringExtra("status");
            // Status is matched against the toString of each TransactionStatus constant. Each
            // branch sets the same five things: the text colour, the label, the band background,
            // the icon tint and the icon image.
            if (status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                int green_color = ContextCompat.getColor(RechargeResponse.this, R.color.green);
                tvStatus.setTextColor(green_color);
                tvStatus.setText(R.string.success);
                view.setBackgroundColor(green_color);
                ivStatus.setColorFilter(green_color);
                ivStatus.setImageResource(R.drawable.ic_check);
            } else if (status.equals(TransactionStatus.CONST_FAILED.toString())) {
                // Failure uses the platform colour holo_red_dark, while the other branches use app
                // colour resources.
                int red_color = ContextCompat.getColor(RechargeResponse.this, android.R.color.holo_red_dark);
                tvStatus.setTextColor(red_color);
                tvStatus.setText(R.string.failed);
                view.setBackgroundColor(red_color);
                ivStatus.setColorFilter(red_color);
                ivStatus.setImageResource(R.drawable.ic_baseline_cancel_24);
            } else if (status.equals(TransactionStatus.CONST_PENDING.toString())) {
                int yellow_color = ContextCompat.getColor(RechargeResponse.this, R.color.yellow);
                tvStatus.setTextColor(yellow_color);
                tvStatus.setText(R.string.pending);
                view.setBackgroundColor(yellow_color);
                ivStatus.setColorFilter(yellow_color);
                ivStatus.setImageResource(R.drawable.ic_baseline_access_time_24);
            } else {
                int gray_color = ContextCompat.getColor(RechargeResponse.this, R.color.gray);
                tvStatus.setTextColor(gray_color);
                tvStatus.setText(R.string.unknown);
                view.setBackgroundColor(gray_color);
                ivStatus.setColorFilter(gray_color);
                ivStatus.setImageResource(R.drawable.ic_baseline_error_24);
            }
        }
    }
}
