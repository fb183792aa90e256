/*
 * Scans QR codes with the camera and turns the decoded JSON into recipient details for a wallet
 * transfer. onCreate builds a ZXingScannerView limited to QR_CODE with a custom square viewfinder.
 * onResume registers this activity as the result handler and starts the camera, and onPause stops
 * it. handleResult passes the decoded text to parseJSON, which needs six string keys. A code
 * carrying the user's own mobile number or invalid JSON resumes scanning. Otherwise the details
 * are returned as RESULT_OK extras and the activity finishes.
 */
package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailerQRScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler{

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_qrscanner);

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        // The anonymous subclass overrides createViewFinderView so the scanner draws
        // CustomViewFinderView instead of its default frame.
        mScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };

        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        if(mScannerView != null){
            mScannerView.setFormats(formats);
        }

        contentFrame.addView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again before startCamera on every resume so decoded results keep
        // reaching handleResult after the activity returns to the foreground.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping in onPause releases the camera while the activity is not visible, and onResume
        // starts it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        parseJSON(result.getText());
    }

    /**
     * Draws TRADE_MARK_TEXT with PAINT beneath the square framing rectangle.
     */
    private static class CustomViewFinderView extends ViewFinderView {
        public static final String TRADE_MARK_TEXT = "";
        public static final int TRADE_MARK_TEXT_SIZE_SP = 40;
        public final Paint PAINT = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            // Converts 40 sp to pixels with the display metrics, so the size follows the font
            // scale. With a scaled density of 3.0 it becomes 120 px.
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    TRADE_MARK_TEXT_SIZE_SP, getResources().getDisplayMetrics());
            PAINT.setTextSize(textPixelSize);
            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawTradeMark(canvas);
        }

        private void drawTradeMark(Canvas canvas) {
            Rect framingRect = getFramingRect();
            float tradeMarkTop;
            float tradeMarkLeft;
            if (framingRect != null) {
                // drawText takes the text baseline as y, so the baseline sits one text height plus
                // 10 px below the frame. With a frame bottom of 900 and a text size of 120, the
                // baseline is at 1030, left-aligned with the frame.
                tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + 10;
                tradeMarkLeft = framingRect.left;
            } else {
                tradeMarkTop = 10;
                tradeMarkLeft = canvas.getHeight() - PAINT.getTextSize() - 10;
            }
            canvas.drawText(TRADE_MARK_TEXT, tradeMarkLeft, tradeMarkTop, PAINT);
        }
    }

    private void parseJSON(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            String retailer_id = jsonObject.getString("retailer_id");
            String retailer_name = jsonObject.getString("retailer_name");
            String display_id = jsonObject.getString("display_id");
            String business_name = jsonObject.getString("business_name");
            String profile_image = jsonObject.getString("profile_image");
            String mobile_number = jsonObject.getString("mobile_number");

            // A code carrying the user's own mobile number is rejected so they cannot transfer to
            // themselves. resumeCameraPreview lets the next code be scanned.
            if(mobile_number.equals(Global.user.getMobile())){
                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_scan_another_qr_code));
                mScannerView.resumeCameraPreview(this);
            }else{
                // These extra keys match the ones RTToRTTransferPayment reads in onCreate. The
                // intent is handed back as result data rather than started.
                Intent intent = new Intent(this, RTToRTTransfer.class);
                intent.putExtra("RetailerID", retailer_id);
                intent.putExtra("RetailerName", retailer_name);
                intent.putExtra("DisplayID", display_id);
                intent.putExtra("BusinessName", business_name);
                intent.putExtra("ProfileImage", profile_image);
                intent.putExtra("MobileNumber", mobile_number);
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mScannerView.resumeCameraPreview(this);
        }
    }
}
