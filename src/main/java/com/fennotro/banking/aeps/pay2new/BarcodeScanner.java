/*
 * Scans QR codes with a ZXingScannerView that uses a custom square viewfinder, and reads the uid
 * attribute of the first PrintLetterBarcodeData element from the scanned XML text. On success the
 * uid goes back as the "AadhaarNumber" extra with RESULT_OK and the activity finishes. Any parse
 * failure resumes the camera preview so another code can be scanned. The camera runs only between
 * onResume and onPause.
 */
package com.fennotro.banking.aeps.pay2new;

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

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BarcodeScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        
        // Anonymous subclass whose only change is to supply the custom viewfinder in place of the
        // library default.
        mScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };

        // Restricts decoding to QR codes only, so other barcode types produce no result.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);

        if (mScannerView != null) {
            mScannerView.setFormats(formats);
        }

        contentFrame.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity as the receiver of decoded results each time the screen comes
        // back, before the camera starts.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera whenever the screen leaves the foreground.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String xmlString = rawResult.getText();
        parseXML(xmlString);
    }

    /**
     * Any failure lands in the catch block: malformed XML, or no PrintLetterBarcodeData element,
     * where item(0) returns null and getAttribute throws. In every such case the preview resumes
     * and this activity stays open.
     */
    private void parseXML(String xmlString) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Scanned content is untrusted, so entity references are not expanded
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new InputSource(new StringReader(xmlString)));

            // Merges adjacent text nodes so the tree has one standard form before it is searched.
            document.getDocumentElement().normalize();

            NodeList nodeList = document.getElementsByTagName("PrintLetterBarcodeData");
            Element printLetterBarcodeData = (Element) nodeList.item(0);
            String uid = printLetterBarcodeData.getAttribute("uid");

            Intent it = new Intent(BarcodeScanner.this, Pay2NewAEPSActivity.class);
            it.putExtra("AadhaarNumber", uid);
            setResult(RESULT_OK, it);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            mScannerView.resumeCameraPreview(this);
        }
    }

    /**
     * Viewfinder that is square and draws a line of text with PAINT on every frame.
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
            // Converts 40 sp to pixels using the display metrics, so the text size follows the
            // user's font scale.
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
                // drawText takes the baseline as y, so adding the text size plus 10 px puts the
                // text just under the frame. For example, a frame bottom of 800 with a 105 px text
                // size gives a baseline of 915.
                tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + 10;
                tradeMarkLeft = framingRect.left;
            } else {
                tradeMarkTop = 10;
                tradeMarkLeft =  canvas.getHeight() - PAINT.getTextSize() - 10;
            }
            canvas.drawText(TRADE_MARK_TEXT, tradeMarkLeft, tradeMarkTop, PAINT);
        }
    }
}
