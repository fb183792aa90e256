// Stand-in for CameraView: a taken picture (JPEG bytes).
package com.otaliastudios.cameraview;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureResult {
    private final byte[] jpeg;

    PictureResult(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    public void toFile(File file, FileCallback callback) {
        new Thread(() -> {
            File written = file;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            } catch (IOException e) {
                written = null;
            }
            File result = written;
            new Handler(Looper.getMainLooper()).post(() -> callback.onFileReady(result));
        }).start();
    }
}
