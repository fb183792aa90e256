/*
 * Takes one photo with the CameraView and returns its file path to the caller. An optional title,
 * message and image resource from the starting intent are shown as guidance. The capture button
 * takes a picture, which is written to a new timestamped JPEG in the app's external Pictures
 * folder. The activity then finishes with RESULT_OK and the path under "file_path", or with
 * RESULT_CANCELED if no file was written. The camera is opened in onResume, closed in onPause and
 * released in onDestroy.
 */
package com.fennotro.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.fennotro.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends AppCompatActivity {

    private TextView tvTitle, tvMessage;
    private CameraView cameraView;
    private FloatingActionButton photoButton;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        cameraView = findViewById(R.id.camera);
        photoButton = findViewById(R.id.photoButton);
        imageView = findViewById(R.id.imageView);

        // Binds the camera to this activity's lifecycle, alongside the explicit open and close
        // calls below.
        cameraView.setLifecycleOwner(this);

        Intent intent = getIntent();
        // All three extras must be present; otherwise the layout defaults stay in place.
        if(intent.hasExtra("Title") && intent.hasExtra("Message") && intent.hasExtra("Photo")) {
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            // Photo is a drawable resource ID, which is passed to setImageResource.
            int photo = intent.getIntExtra("Photo", 0);

            tvTitle.setText(title);
            tvMessage.setText(message);
            imageView.setImageResource(photo);
        }

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture finishes asynchronously in onPictureTaken below.
                cameraView.takePicture();
            }
        });

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull final PictureResult result) {
                super.onPictureTaken(result);
                try {
                    // If the file cannot be created, the error is only logged and the activity
                    // stays open for another shot.
                    result.toFile(createImageFile(), new FileCallback() {
                        @Override
                        public void onFileReady(@Nullable File file) {
                            // A null file means writing failed, so the caller gets RESULT_CANCELED
                            // with no data.
                            if (file == null) {
                                setResult(RESULT_CANCELED);
                                finish();
                                return;
                            }
                            // This intent only carries the result, and its extra holds the
                            // absolute path of the written file.
                            Intent pictureIntent = new Intent(CameraActivity.this, Profile.class);
                            pictureIntent.putExtra("file_path", file.getAbsolutePath());
                            setResult(RESULT_OK, pictureIntent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private File createImageFile() throws IOException {
        // Two shots in the same second still get different names, because createTempFile adds a
        // unique part between the prefix and the ".jpg" suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp;
        // An app-specific external folder, so writing here needs no storage permission.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened each time the activity returns to the foreground.
        cameraView.open();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released while the activity is not visible.
        cameraView.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera's remaining resources once the activity is gone.
        cameraView.destroy();
    }
}
