/*
 * Displays the signed-in retailer's photo, names and a QR code of their details, then saves that
 * panel as a JPEG that can be shared or viewed. onCreate sends a details request keyed by the
 * encrypted mobile number. The callback fills the text views, starts a background photo download
 * and draws the QR code. The share and save buttons set btn_click, then onButtonClick gets storage
 * permission where needed before generateImage snapshots detailsLayout and saveImage writes it.
 * After the write, btn_click decides whether the new URI is shared or opened.
 */
package com.fennotro.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.fennotro.BuildConfig;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetRetailerDetails;
import com.fennotro.data.GetRetailerDetailsListener;
import com.fennotro.data.Global;
import com.fennotro.data.QRCodeHelper;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailerQRView extends AppCompatActivity implements GetRetailerDetailsListener {

    private ImageView civImage;
    private TextView tvRetailerName, tvBusinessName, tvShare, tvSave;
    private LinearLayout buttonLayout, detailsLayout;
    private ImageView ivQRCode;
    /**
     * Holds 0 until a button is pressed, 1 for share and 2 for save; saveImage treats any value
     * other than 1 as open. It is read only after the file is written, so it must be set before
     * generateImage runs, including on the permission-callback path.
     */
    private int btn_click = 0;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * activity's storage request.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1234;
    /**
     * Holds the last panel snapshot from generateImage; generateQR uses a local of the same name,
     * so the QR bitmap is never stored here.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retailer_qrview);

        civImage = findViewById(R.id.civImage);
        tvRetailerName = findViewById(R.id.tvRetailerName);
        tvBusinessName = findViewById(R.id.tvBusinessName);
        ivQRCode = findViewById(R.id.ivQRCode);
        buttonLayout = findViewById(R.id.buttonLayout);
        tvShare = findViewById(R.id.tvShare);
        tvSave = findViewById(R.id.tvSave);
        detailsLayout = findViewById(R.id.detailsLayout);

        // The request body carries only the mobile number, passed through Global.encrypt, so
        // Global.user must already be populated when this activity starts.
        HashMap<String, String> data = new HashMap<>();
        data.put("retailer_mobile_number", Global.encrypt(Global.user.getMobile()));
        GetRetailerDetails getRetailerDetails = new GetRetailerDetails(this, this, URLPaths.GET_RETAILER_DETAILS, data, this, true);
        getRetailerDetails.sendRequest();

        ClickGuard.guard(tvShare, tvSave);

    }

    public void onShareClick(View view){
        btn_click = 1;
        onButtonClick();
    }

    public void onSaveClick(View view){
        btn_click = 2;
        onButtonClick();
    }

    @Override
    public void onRetailerDetailsResponse(String retailerId, String retailerName, String displayId, String businessName, String profileImage) {
        try {
            // The QR payload holds the five values from the response plus the mobile number as
            // stored locally, unencrypted, serialised as one JSON string.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("retailer_id", retailerId);
            jsonObject.put("retailer_name", retailerName);
            jsonObject.put("display_id", displayId);
            jsonObject.put("business_name", businessName);
            jsonObject.put("profile_image", profileImage);
            jsonObject.put("mobile_number", Global.user.getMobile());

            tvRetailerName.setText(retailerName);
            tvBusinessName.setText(businessName);

            // The photo loads off the main thread while the QR code is drawn at once, so the code
            // can appear before the photo; the URL is IMAGE_PATH with the returned file name
            // appended.
            new RetailerQRView.DownloadPhotoImage().execute(BuildConfig.IMAGE_PATH + profileImage);
            generateQR(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private class DownloadPhotoImage extends AsyncTask<String, Void, Bitmap> {
        /**
         * Any failure in opening or decoding the stream is only logged and null is returned, so
         * onPostExecute sets a null bitmap on civImage.
         */
        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap mIcon = null;
            try {
                InputStream in = FirebasePerfUrlConnection.openStream(new URL(url));
                mIcon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon;
        }
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            civImage.setImageBitmap(result);
        }
    }

    /**
     * Builds the code with error correction level Q and a margin of 2 through QRCodeHelper and
     * shows it directly; the bitmap is not kept in the field.
     */
    private void generateQR(String jsonString) {
        Bitmap bitmap = QRCodeHelper.newInstance(RetailerQRView.this)
                .setContent(jsonString)
                .setErrorCorrectionLevel(ErrorCorrectionLevel.Q)
                .setMargin(2)
                .getQRCOde();
        ivQRCode.setImageBitmap(bitmap);
    }

    private void onButtonClick()
    {
        // From Android 10 (Q) saveImage writes through MediaStore, so no storage permission is
        // asked; below that WRITE_EXTERNAL_STORAGE must be granted before the file can be written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            generateImage();
        } else if (ContextCompat.checkSelfPermission(RetailerQRView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request for write and read permission; the outcome
            // returns through onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(RetailerQRView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(RetailerQRView.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(RetailerQRView.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            generateImage();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Only the first result, the write permission, is checked; an empty array, as when
                // the dialog is dismissed, falls through to the denied toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    generateImage();
                } else {
                    Global.showToast(RetailerQRView.this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
            }
        }
    }

    private void generateImage(){
        // The buttons are hidden while the panel is drawn so they stay out of the image, then
        // shown again. The snapshot uses the panel's current laid-out size.
        buttonLayout.setVisibility(View.GONE);
        bitmap = loadBitmapFromView(detailsLayout, detailsLayout.getWidth(), detailsLayout.getHeight());
        buttonLayout.setVisibility(View.VISIBLE);

        // For a displayed name "Tab Stores " this yields "Tab Stores QR Code", and saveImage adds
        // ".jpg".
        String filename = tvRetailerName.getText().toString().trim() + " QR Code";
        saveImage(bitmap, filename);
    }

    private Bitmap loadBitmapFromView(View view, int width, int height) {
        // Bitmap.createBitmap throws for a zero width or height, so the view must already be laid
        // out; the canvas then renders the view and its children into the ARGB_8888 bitmap.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    private void openImage(Uri photoURI) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(photoURI, "image/jpg");
        // The second setFlags replaces the first, so the intent carries only the read-URI grant
        // the viewer needs to open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to view the image, the exception message is shown as an information
            // toast.
            Global.showToast(RetailerQRView.this, ToastType.INFORMATION, e.getMessage());
        }
    }

    private void shareImage(Uri photoURI){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, tvRetailerName.getText().toString().trim() + " QR Code");
        sendIntent.setType("image/jpg");
        sendIntent.putExtra(Intent.EXTRA_TEXT, tvRetailerName.getText().toString().trim() + " QR Code");
        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Subject and text both reuse the file name base; the chooser lets the user pick the
        // target app, which gets read access to the URI through the flag above.
        Intent shareIntent = Intent.createChooser(sendIntent, "Share using");

        startActivity(shareIntent);
    }

    private void saveImage(Bitmap finalBitmap, String image_name) {
        try {
            Uri uri;
            OutputStream fos;
            // On Q and above a Pictures entry is inserted through MediaStore and written via the
            // resolver; a null insert result makes requireNonNull throw, which the catch below
            // absorbs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, image_name + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(Objects.requireNonNull(uri));
            } else {
                // Below Q the JPEG goes straight into the public Pictures directory, replacing any
                // file of the same name. The content URI comes from the FileProvider authority,
                // which must match a provider declared for the app.
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File image = new File(imagesDir, image_name + ".jpg");
                fos = new FileOutputStream(image);
                uri = FileProvider.getUriForFile(RetailerQRView.this, "in.bongmitra.fileprovider", image);
            }

            // Quality 100 is the highest JPEG setting. The stream is closed before the URI is
            // handed on, so the receiving app sees the complete file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Objects.requireNonNull(fos).close();

            if(btn_click == 1){
                shareImage(uri);
            } else {
                openImage(uri);
            }
        } catch (Exception e) {
            // Any failure in writing is only logged, and then neither share nor open takes place.
            e.printStackTrace();
        }
    }
}
