/*
 * Shows a live camera preview beside an optional sample image and instructions, takes one photo
 * and hands its file path back to the calling activity. The photo button triggers takePicture. The
 * CameraListener writes the picture to a new file under the app's pictures directory, then
 * finishes with RESULT_OK and a "file_path" extra, or with RESULT_CANCELED if no file comes back.
 * Two buttons switch between front and back cameras, each hiding itself and showing the other.
 * onResume, onPause and onDestroy open, close and destroy the camera.
 */
package com.fennotro.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.fennotro.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoCameraActivity extends AppCompatActivity {
    private CameraView cameraView;
    private FloatingActionButton photoButton, frontButton, backButton;
    private ImageView imageView;
    private TextView tvTitle, tvMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera);

        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        cameraView = findViewById(R.id.camera);
        photoButton = findViewById(R.id.photoButton);
        imageView = findViewById(R.id.imageView);
        frontButton = findViewById(R.id.frontButton);
        backButton = findViewById(R.id.backButton);

        // The camera is bound to this activity's lifecycle, and the lifecycle methods below also
        // open, close and destroy it directly.
        cameraView.setLifecycleOwner(this);

        Intent intent = getIntent();
        // Title, message and sample image are applied only when all three extras are present; with
        // any one missing, the layout's own content stays. "Photo" is read as a drawable resource
        // id.
        if (intent.hasExtra("Title") && intent.hasExtra("Message") && intent.hasExtra("Photo")) {
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            int imageResourceID = intent.getIntExtra("Photo", 0);

            tvTitle.setText(title);
            tvMessage.setText(message);
            imageView.setImageResource(imageResourceID);
        }

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraView.takePicture();
            }
        });

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // Called once the capture completes; the image is then written to disk
                // asynchronously through toFile.
                super.onPictureTaken(result);

                try {
                    File outputImageFile = createImageFile();
                    result.toFile(outputImageFile, new FileCallback() {
                        @Override
                        public void onFileReady(File file) {
                            // A null file means the write produced nothing, so the caller gets
                            // RESULT_CANCELED with no data.
                            if (file == null) {
                                setResult(RESULT_CANCELED);
                                finish();
                                return;
                            }
                            // The intent serves only as result data; the caller reads the absolute
                            // path from "file_path".
                            Intent intent = new Intent(PhotoCameraActivity.this, Profile.class);
                            intent.putExtra("file_path", file.getAbsolutePath());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // If the output file cannot be created, the error is only logged and the
                    // activity stays open for another attempt.
                    e.printStackTrace();
                }
            }
        });

        frontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible button always offers the other camera: pressing front hides itself
                // and shows back, and the back button does the reverse.
                frontButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                cameraView.setFacing(Facing.FRONT);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frontButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                cameraView.setFacing(Facing.BACK);
            }
        });
    }

    /**
     * Names files "IMG_" plus a timestamp to the second. createTempFile inserts random characters
     * before ".jpg", so two photos in the same second still get distinct files. If
     * getExternalFilesDir returns null, createTempFile falls back to the system temp directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" +timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening on resume and closing on pause releases the camera whenever the screen leaves
        // the foreground.
        cameraView.open();
    }
    @Override
    protected void onPause() {
        super.onPause();
        cameraView.close();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }
}
