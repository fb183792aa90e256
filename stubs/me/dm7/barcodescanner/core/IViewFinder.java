// Stand-in for the me.dm7 barcode scanner: the frame drawn over the camera preview.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {
    Rect getFramingRect();
}
