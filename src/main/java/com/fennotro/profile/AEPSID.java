/*
 * Shows the signed-in user's ID card and saves it as a JPEG in the shared Pictures folder. On
 * create it asks GetUserData for the user, and when the listener reports success it fills the card
 * from Global.user. Saving draws the roundRectView card into a bitmap. The bitmap is written
 * through MediaStore on Android 10 and later, or as a file in the public Pictures folder after
 * storage permission on older versions. The saved image is then opened in a viewer.
 */
package com.fennotro.profile;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fennotro.R;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

public class AEPSID extends AppCompatActivity implements GetUserDataListener {

    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's storage
     * request.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1234;
    private ImageView ivPhoto;
    private TextView tvName, tvCustomerID, tvEmail, tvPhone, tvJoiningDate, tvAddress;
    private RoundRectView roundRectView;
    /**
     * Last card image drawn; it is set in generateImage and passed on to saveImage.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepsid);

        ivPhoto = findViewById(R.id.ivPhoto);
        tvName = findViewById(R.id.tvName);
        tvCustomerID = findViewById(R.id.tvCustomerID);
        tvEmail = findViewById(R.id.tvEmail);
        tvPhone = findViewById(R.id.tvPhone);
        tvJoiningDate = findViewById(R.id.tvJoiningDate);
        tvAddress = findViewById(R.id.tvAddress);
        roundRectView = findViewById(R.id.roundRectView);

        // The request is sent on every create, and its outcome arrives in onUserResponse.
        GetUserData getUserData = new GetUserData(AEPSID.this, this, AEPSID.this, true);
        getUserData.sendRequest();
    }

    @Override
    public void onUserResponse(Boolean status) {
        // On failure nothing is filled in, so the views keep their layout defaults.
        if (status) {
            // The photo URL is the KYC images path followed by the stored photo file name.
            Global.loadImage(AEPSID.this, ivPhoto, URLPaths.KYC_IMAGES_PATH + Global.user.getPhoto_file());
            tvName.setText(Global.user.getFname() + " " + Global.user.getLname());
            tvCustomerID.setText(Global.user.getId());
            tvEmail.setText(Global.user.getEmail());
            tvPhone.setText(Global.user.getMobile());
            tvJoiningDate.setText(Global.user.getDoj());
            // The address is joined from six parts with comma separators, in a fixed order from
            // street to pincode.
            tvAddress.setText(Global.user.getAddress() + ", " + Global.user.getCity() + ", " + Global.user.getTaluka() + ", " + Global.user.getDist() + ", " + Global.user.getState_name() + ", " + Global.user.getPincode());
        }
    }

    public void onSaveAsImageClick(View view) {
        // From Android 10 the image goes through MediaStore, which needs no storage permission, so
        // it is generated at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            generateImage();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Both branches send the same request, so the rationale check does not change the
                // flow.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else {
                generateImage();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // Only the first result is checked. That is WRITE_EXTERNAL_STORAGE, because it
                // comes first in the requested array.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    generateImage();
                } else {
                    Global.showToast(AEPSID.this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
                break;
        }
    }

    private void generateImage() {
        // The card must already be laid out. A width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        bitmap = loadBitmapFromView(roundRectView, roundRectView.getWidth(), roundRectView.getHeight());
        // The file name is the trimmed customer ID followed by " ID". For example, "1024" gives
        // "1024 ID.jpg".
        saveImage(bitmap, tvCustomerID.getText().toString().trim() + " ID");
    }

    private Bitmap loadBitmapFromView(View view, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Renders the view and its children at their current size onto the bitmap-backed canvas.
        view.draw(c);
        return b;
    }

    private void saveImage(Bitmap b, String name) {
        try {
            Uri imagePath;
            OutputStream fout;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // The new MediaStore row gets a display name, a JPEG MIME type and the Pictures
                // relative path. insert returns its content URI, and requireNonNull turns a failed
                // insert into an exception caught below.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                imagePath = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fout = resolver.openOutputStream(Objects.requireNonNull(imagePath));
            }
            else
            {
                // On older versions the file is written directly into the shared Pictures folder.
                // A FileProvider URI is built so the viewer app can read it, and an existing file
                // with the same name is overwritten.
                String imagesDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();
                File file = new File(imagesDir, name + ".jpg");
                fout = new FileOutputStream(file);
                imagePath = FileProvider.getUriForFile(
                        this,
                        "com.example.fileprovider",
                        file);
            }
            // Quality 100 is the highest JPEG quality. Any failure in this method is only logged,
            // and the image is not opened.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            Objects.requireNonNull(fout).close();
            openImage(imagePath);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void openImage(Uri imagePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(imagePath, "image/jpg");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can view images, an information toast shows the exception message instead.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Global.showToast(this, ToastType.INFORMATION, e.getMessage());
        }
    }

}
