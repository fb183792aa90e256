// Stand-in for CameraView (a camera, not rebuilt): there is no lens; setFrame hands in what it sees, and takePicture on an open view delivers that JPEG.
package com.otaliastudios.cameraview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.controls.Facing;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean opened;
    private byte[] frame;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is ignored, so the view opens only on open(), while CameraView follows the owner's
     * lifecycle.
     */
    public void setLifecycleOwner(Activity owner) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setFacing(Facing facing) {
    }

    /** What the camera sees now, as JPEG bytes. */
    public void setFrame(byte[] jpeg) {
        frame = jpeg;
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    public void takePicture() {
        if (!opened || frame == null) {
            return;
        }
        PictureResult result = new PictureResult(frame.clone());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(result);
            }
        });
    }
}
