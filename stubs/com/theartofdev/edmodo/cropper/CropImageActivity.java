// Stand-in for Android-Image-Cropper's crop screen: the user keeps the whole picture, so it hands back the picture it was given.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.EXTRA_ERROR, new IllegalArgumentException("No picture to crop")));
        } else {
            setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
        }
        finish();
    }
}
