// Stand-in for CameraView: which camera is used.
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
