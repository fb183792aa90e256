package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.profile.CameraActivity;
import com.fennotro.profile.PhotoCameraActivity;
import com.fennotro.profile.Profile;
import com.fennotro.views.CustomBottomNavigationView;
import com.otaliastudios.cameraview.CameraView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile and settings jobs: profile and KYC images, verification, ID card, referral, own banks, members. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        account = Backend.account();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void profileEditUploadsKycPhotosAndShowsThemAfter() throws Exception {
        HomeActivity home = home(account);
        tab(home, R.id.navigation_profile);
        Backend.click(home.findViewById(R.id.fabEdit));
        Profile profile = (Profile) Backend.next();
        assertEquals("RAVI", text(profile, R.id.txtFirstName));

        type(profile, R.id.txtFirstName, "Ravindra");
        type(profile, R.id.txtPinCode, "412108");
        assertEquals("MULSHI", text(profile, R.id.txtTaluka));
        type(profile, R.id.txtAadharNumber, "234567890123");
        type(profile, R.id.txtPANNumber, "ABCDE1234F");

        change(profile, R.id.ivUploadAadhar, R.id.tvTakePhoto);
        CameraActivity camera = (CameraActivity) Backend.next();
        ((CameraView) camera.findViewById(R.id.camera)).setFrame(jpeg());
        Backend.click(camera.findViewById(R.id.photoButton));
        returned(profile, camera);
        crop(profile);

        change(profile, R.id.ivUploadPAN, R.id.tvSelectImage);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("pan", ".jpg");
        Files.write(picture.toPath(), jpeg());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(profile);

        Backend.click(profile.findViewById(R.id.ivUploadPhoto));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvChangeImage));
        PhotoCameraActivity selfie = (PhotoCameraActivity) Backend.next();
        ((CameraView) selfie.findViewById(R.id.camera)).setFrame(jpeg());
        Backend.click(selfie.findViewById(R.id.photoButton));
        returned(profile, selfie);
        crop(profile);

        Backend.click(profile.findViewById(R.id.btnUpdate));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());

        Backend.click(home.findViewById(R.id.fabEdit));
        Profile shown = (Profile) Backend.next();
        assertEquals("RAVINDRA", text(shown, R.id.txtFirstName));
        assertEquals("ABCDE1234F", text(shown, R.id.txtPANNumber));
        // The seeded images are 48 px wide; Robolectric's MediaStore hands every picked picture over at 100 x 100.
        assertEquals(100, width(shown, R.id.ivUploadAadhar));
        assertEquals(100, width(shown, R.id.ivUploadPAN));
        assertEquals(100, width(shown, R.id.ivUploadPhoto));
        assertEquals(48, width(shown, R.id.ivUploadAadharBack));
        assertEquals("1", Backend.account().getJSONObject("profile").getString("kyc_status"));
    }

    /** Logs in through the app's own screens and returns the home screen it opens. */
    private static HomeActivity home(JSONObject account) throws Exception {
        Backend.launch(MainActivity.class);
        Activity login = Backend.next();
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(account.getString("mobile"));
        ((EditText) login.findViewById(R.id.txtPassword)).setText(account.getString("password"));
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        Backend.click(login.findViewById(R.id.btnLogin));
        return (HomeActivity) Backend.next();
    }

    private static void tab(HomeActivity home, int item) throws Exception {
        ((CustomBottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(item);
        Backend.settle();
    }

    private static void type(Activity activity, int id, String text) throws Exception {
        ((EditText) activity.findViewById(id)).setText(text);
        Backend.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a shown KYC image, "Change" and then the source (camera or gallery) in the photo menu. */
    private static void change(Activity profile, int image, int source) throws Exception {
        Backend.click(profile.findViewById(image));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvChangeImage));
        Dialog menu = ShadowDialog.getLatestDialog();
        Backend.click(menu.findViewById(source));
    }

    /** Hands the result of the activity, once it has finished, back to the screen that started it. */
    private static void returned(Activity caller, Activity finished) throws Exception {
        waitFor(finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Backend.settle();
    }

    /** The cropper that the profile opens once a picture came in: it hands the picture back. */
    private static void crop(Activity profile) throws Exception {
        returned(profile, Backend.next());
    }

    private static int width(Activity activity, int id) throws Exception {
        ImageView image = activity.findViewById(id);
        waitFor(() -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Backend.settle();
        }
    }

    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
