// Stand-in for CameraView: told when a picture has been written to a file (null if that failed).
package com.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
