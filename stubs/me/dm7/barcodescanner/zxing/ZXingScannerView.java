// Stand-in for the me.dm7 ZXing scanner view (no camera): preview frames are handed in with onPreviewFrame and decoded with ZXing core.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;

public class ZXingScannerView extends FrameLayout {
    private List<BarcodeFormat> formats;
    private ResultHandler resultHandler;
    private boolean previewing;

    public ZXingScannerView(Context context) {
        super(context);
        IViewFinder viewFinder = createViewFinderView(context);
        if (viewFinder instanceof View) {
            addView((View) viewFinder);
        }
    }

    protected IViewFinder createViewFinderView(Context context) {
        return new ViewFinderView(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * This stub opens no camera, unlike the library; it only lets onPreviewFrame decode frames
     * again.
     */
    public void startCamera() {
        previewing = true;
    }

    /**
     * This stub releases no camera; it only makes onPreviewFrame ignore frames.
     */
    public void stopCamera() {
        previewing = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        previewing = true;
    }

    /** One camera preview frame; a code found in it goes to the result handler, and the preview pauses until resumed. */
    public void onPreviewFrame(Bitmap frame) {
        ResultHandler handler = resultHandler;
        if (!previewing || handler == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            previewing = false;
            resultHandler = null;
            new Handler(Looper.getMainLooper()).post(() -> handler.handleResult(result));
        } catch (NotFoundException e) {
            // no code in this frame: keep previewing
        }
    }

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
