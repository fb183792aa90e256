/*
 * Walks the profile and settings screens as a logged-in user and checks what each job shows and
 * what the backend stores afterwards. Each test logs in through MainActivity with a stored account
 * and opens the tab it needs. From there it covers profile editing with KYC images from camera or
 * gallery, Aadhaar and PAN verification, the AEPS ID card and certificate, referral sharing, own
 * bank accounts and member registration. Private helpers at the end bundle the repeated routes:
 * logging in, opening screens, the photo menu and cropper, and a small JPEG fed to camera views
 * and the gallery pick. setUp grants camera and image-reading permissions before every test.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.fennotro.profile.AEPSID;
import com.fennotro.profile.AadhaarVerification;
import com.fennotro.profile.CameraActivity;
import com.fennotro.profile.PanVerification;
import com.fennotro.profile.PhotoCameraActivity;
import com.fennotro.profile.Profile;
import com.fennotro.profile.ReferAndEarn;
import com.fennotro.reports.MemberReport;
import com.fennotro.settings.AddBank;
import com.fennotro.settings.CustomerBanks;
import com.fennotro.settings.EmailVerification;
import com.fennotro.settings.MemberRegistration;
import com.fennotro.settings.MobileVerification;
import com.otaliastudios.cameraview.CameraView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile and settings jobs: profile and KYC images, verification, ID card, referral, own banks, members. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Gives each test its own Backend.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Read in setUp. Provides the login credentials and the values the screens should show.
     */
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        account = Backend.account();
        // Granted up front so that no test stops at a permission prompt when it reaches a camera
        // or the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void profileEditUploadsKycPhotosAndShowsThemAfter() throws Exception {
        HomeActivity home = home(account, R.id.navigation_profile);
        Profile profile = editProfile(home);
        // Names come back upper-case: "Ravindra" typed below is shown later as RAVINDRA.
        assertEquals("RAVI", Backend.text(profile, R.id.txtFirstName));

        Backend.fill(profile, R.id.txtFirstName, "Ravindra");
        // A PIN code fills in the taluka, so 412108 gives MULSHI.
        Backend.fill(profile, R.id.txtPinCode, "412108");
        assertEquals("MULSHI", Backend.text(profile, R.id.txtTaluka));
        Backend.fill(profile, R.id.txtAadharNumber, "234567890123", R.id.txtPANNumber, "ABCDE1234F");

        Backend.tap(profile.findViewById(android.R.id.tabs), profile.getString(R.string.kyc));
        // The KYC tab is index 2 of the tab host.
        assertEquals(2, ((TabHost) profile.findViewById(R.id.tabHost)).getCurrentTab());
        // Aadhaar front from the camera. The camera view is given the JPEG as its frame before the
        // photo button is pressed.
        change(profile, R.id.ivUploadAadhar, R.id.tvTakePhoto);
        CameraActivity camera = (CameraActivity) Backend.next();
        ((CameraView) camera.findViewById(R.id.camera)).setFrame(jpeg());
        Backend.click(camera.findViewById(R.id.photoButton));
        // Back on the profile after the camera, the cropper opens next and is passed back by crop.
        Backend.returnTo(profile, camera);
        crop(profile);

        // PAN image from the gallery. The ACTION_PICK request is answered with the file URI of a
        // temp JPEG.
        change(profile, R.id.ivUploadPAN, R.id.tvSelectImage);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("pan", ".jpg");
        Files.write(picture.toPath(), jpeg());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(profile);

        // The profile photo's dialog goes straight to the selfie camera after Change, with no
        // source menu in between.
        Backend.click(profile.findViewById(R.id.ivUploadPhoto));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvChangeImage));
        PhotoCameraActivity selfie = (PhotoCameraActivity) Backend.next();
        ((CameraView) selfie.findViewById(R.id.camera)).setFrame(jpeg());
        Backend.click(selfie.findViewById(R.id.photoButton));
        Backend.returnTo(profile, selfie);
        crop(profile);

        // One Update saves the typed fields and the three new images together, then closes the
        // screen.
        Backend.click(profile.findViewById(R.id.btnUpdate));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());

        // Reopening the edit screen shows what was saved.
        Profile shown = editProfile(home);
        assertEquals("RAVINDRA", Backend.text(shown, R.id.txtFirstName));
        assertEquals("ABCDE1234F", Backend.text(shown, R.id.txtPANNumber));
        // The seeded images are 48 px wide; Robolectric's MediaStore hands every picked picture over at 100 x 100.
        assertEquals(100, width(shown, R.id.ivUploadAadhar));
        assertEquals(100, width(shown, R.id.ivUploadPAN));
        assertEquals(100, width(shown, R.id.ivUploadPhoto));
        // The back of the Aadhaar card was never replaced, so it keeps its original width.
        assertEquals(48, width(shown, R.id.ivUploadAadharBack));
        // After the upload the stored kyc_status is "1".
        assertEquals("1", Backend.account().getJSONObject("profile").getString("kyc_status"));
    }

    @Test
    public void aadhaarAndPanVerificationShowTheNewStatus() throws Exception {
        HomeActivity home = home(account, R.id.navigation_profile);
        AadhaarVerification aadhaar = aadhaarOtpSent(home);
        // The right code is taken from the last entry in sent_otps.
        Backend.fill(aadhaar, R.id.aadhaar_otp_view, Backend.last("sent_otps").getString("otp"));
        tap(aadhaar, R.string.submit);
        // Back on home, eKYC now only toasts that Aadhaar is verified and opens no screen.
        Backend.returnTo(home, aadhaar);
        Backend.click(home.findViewById(R.id.ekyc_layout));
        assertEquals(home.getString(R.string.aadhaar_is_already_verified), ShadowToast.getTextOfLatestToast());

        Backend.click(home.findViewById(R.id.pan_layout));
        PanVerification pan = (PanVerification) Backend.next();
        // The PAN screen is pre-filled with the account's mobile number.
        assertEquals(account.getString("mobile"), Backend.text(pan, R.id.txtMobileNumber));
        Backend.fill(pan, R.id.txtPANNumber, "ABCDE1234F");
        tap(pan, R.string.proceed);
        Backend.returnTo(home, pan);
        Backend.click(home.findViewById(R.id.pan_layout));
        assertEquals(home.getString(R.string.pan_is_already_verified), ShadowToast.getTextOfLatestToast());
        // The second PAN tap also only toasts, and no screen starts.
        assertNull(Backend.next());
    }

    @Test
    public void aepsIdCardIsSavedAndTheCertificateOpensInTheBrowser() throws Exception {
        HomeActivity home = home(account, R.id.navigation_profile);
        Backend.click(home.findViewById(R.id.aeps_certificate_layout));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The certificate link ends with "101" Base64-encoded without line wrapping.
        assertTrue(browser.getDataString().endsWith(Base64.encodeToString("101".getBytes(), Base64.NO_WRAP)));

        Backend.click(home.findViewById(R.id.aeps_id_layout));
        AEPSID card = (AEPSID) Backend.next();
        assertEquals("Ravi Kumar", Backend.text(card, R.id.tvName));
        // The test expects the first MediaStore insert to get id 1. The output stream is
        // registered for that URI beforehand so the JPEG the card writes is captured.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(card.getContentResolver()).registerOutputStream(saved, image);
        tap(card, R.string.save_as_image);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(saved, viewer.getData());
        // The file is named from the code RT101 plus " ID.jpg".
        assertEquals("RT101 ID.jpg", shadowOf(card.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The saved picture is the card view drawn at its own width.
        assertEquals(card.findViewById(R.id.roundRectView).getWidth(), BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size()).getWidth());
    }

    @Test
    public void referAndEarnSharesTheReferralCode() throws Exception {
        HomeActivity home = home(account, R.id.navigation_profile);
        Backend.click(home.findViewById(R.id.refer_and_earn_layout));
        ReferAndEarn refer = (ReferAndEarn) Backend.next();
        assertEquals("RT101", Backend.text(refer, R.id.tvReferCode));
        tap(refer, R.string.refer_now);
        // The share starts after a delay, so the test waits until an activity has been started
        // before reading it.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("REFERRAL CODE: RT101"));
        // An image stream is attached alongside the text.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void myBankAccountsAreAddedAndEdited() throws Exception {
        HomeActivity home = home(account, R.id.navigation_settings);
        tap(home, R.string.add_bank);
        CustomerBanks banks = (CustomerBanks) Backend.next();
        ListView list = banks.findViewById(R.id.lvBanks);
        // The user has no banks at first.
        assertEquals(0, list.getAdapter().getCount());

        Backend.click(banks.findViewById(R.id.fabAdd));
        AddBank add = (AddBank) Backend.next();
        Backend.fill(add, R.id.txtAccountHolderName, "Ravi Kumar");
        // Typing "HDF" narrows the bank suggestions, and the first one is HDFC Bank.
        choose(add, R.id.txtBank, "HDF");
        // An empty string skips typing and takes the first account type the field offers.
        choose(add, R.id.txtAccountType, "");
        Backend.fill(add, R.id.txtAccountNumber, "50100012345678", R.id.txtIFSCCode, "HDFC0000001", R.id.txtBranch, "Baner",
                R.id.txtMobileNumber, account.getString("mobile"));
        Backend.click(add.findViewById(R.id.btnSave));
        Backend.returnTo(banks, add);
        assertTrue(Backend.texts(list).containsAll(Arrays.asList("HDFC Bank", "50100012345678", "Baner")));

        // The edit button on the first row opens AddBank pre-filled with that bank.
        Backend.click(list.getChildAt(0).findViewById(R.id.btnEdit));
        AddBank edit = (AddBank) Backend.next();
        assertEquals("50100012345678", Backend.text(edit, R.id.txtAccountNumber));
        Backend.fill(edit, R.id.txtBranch, "Aundh");
        Backend.click(edit.findViewById(R.id.btnSave));
        Backend.returnTo(banks, edit);
        assertTrue(Backend.texts(list).contains("Aundh"));
        // Editing replaces the entry rather than adding a second one.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void distributorRegistersAMemberWhoThenAppearsInTheMemberReport() throws Exception {
        // Logs in as customer 201, the distributor who registers the member.
        HomeActivity home = home(Backend.state().account("customer_id", "201"), R.id.navigation_settings);
        registerMobile(home, "9876500301");
        // Filling the right code on the OTP screen moves on to email verification with no further
        // tap.
        Backend.fill(Backend.next(), R.id.otp_view, Backend.last("sent_otps").getString("otp"));
        EmailVerification email = (EmailVerification) Backend.next();
        Backend.fill(email, R.id.txtEmailID, "member@example.com");
        Backend.click(email.findViewById(R.id.btnSend));
        // The email code works the same way and leads to the registration form.
        Backend.fill(Backend.next(), R.id.otp_view, Backend.last("sent_otps").getString("otp"));

        MemberRegistration form = (MemberRegistration) Backend.next();
        // The verified mobile number is carried over into the form.
        assertEquals("9876500301", Backend.text(form, R.id.txtMobileNumber));
        choose(form, R.id.txtAccountType, "Ret");
        Backend.click(form.findViewById(R.id.txtSelectPackage));
        Backend.press("Retailer Premium");
        Backend.fill(form, R.id.txtFirstName, "Asha", R.id.txtLastName, "Jadhav");
        Backend.click(form.findViewById(R.id.txtBirthDate));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 6 is July, stored below as 1994-07-21.
        date.updateDate(1994, 6, 21);
        Backend.click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        Backend.fill(form, R.id.txtAddress, "7 Mill Lane", R.id.txtCity, "Pirangut", R.id.txtPincode, "412108");
        assertEquals("MULSHI", Backend.text(form, R.id.txtTaluka));
        choose(form, R.id.txtState, "MAH");
        Backend.click(form.findViewById(R.id.btnRegister));
        // The success toast carries more text after "Registration successful", so only its start
        // is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration successful"));
        assertTrue(form.isFinishing());

        Backend.tab(home, R.id.navigation_reports);
        MemberReport report = (MemberReport) Backend.open(home, R.id.gvMenu, home.getString(R.string.member_report));
        // The new member appears in the distributor's member report, with the name upper-cased.
        assertTrue(Backend.texts(report.findViewById(R.id.lvMembers)).containsAll(Arrays.asList("ASHA JADHAV", "9876500301")));
        JSONObject member = Backend.state().account("mobile", "9876500301");
        // The new member is linked to the distributor who registered them.
        assertEquals("201", member.getString("parent_id"));
        assertEquals("1994-07-21", member.getJSONObject("profile").getString("date_of_birth"));
    }

    @Test
    public void profileRefusesAMissingRequiredField() throws Exception {
        HomeActivity home = home(account, R.id.navigation_profile);
        Profile profile = editProfile(home);
        // A single space counts as missing, so a blank address is refused.
        Backend.fill(profile, R.id.txtAddress, " ");
        Backend.click(profile.findViewById(R.id.btnUpdate));
        assertEquals(profile.getString(R.string.please_enter_address), ((EditText) profile.findViewById(R.id.txtAddress)).getError().toString());
        // The form switches to tab 1, where the address field is, so the user sees the error.
        assertEquals(1, ((TabHost) profile.findViewById(R.id.tabHost)).getCurrentTab());
        assertFalse(profile.isFinishing());
        // The stored address is unchanged.
        assertEquals(account.getJSONObject("profile").getString("address"), Backend.account().getJSONObject("profile").getString("address"));
    }

    @Test
    public void aadhaarVerificationRefusesAShortOrWrongOtp() throws Exception {
        HomeActivity home = home(account, R.id.navigation_profile);
        AadhaarVerification aadhaar = aadhaarOtpSent(home);
        String otp = Backend.last("sent_otps").getString("otp");
        // Dropping the first digit makes the code one digit too short, which is refused before any
        // check against the backend.
        Backend.fill(aadhaar, R.id.aadhaar_otp_view, otp.substring(1));
        tap(aadhaar, R.string.submit);
        assertEquals(aadhaar.getString(R.string.please_enter_valid_otp), ShadowToast.getTextOfLatestToast());
        // A full-length code that is certain to differ from the real one.
        Backend.fill(aadhaar, R.id.aadhaar_otp_view, otp.equals("999999") ? "111111" : "999999");
        tap(aadhaar, R.string.submit);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(aadhaar.isFinishing());
        // A failed check does not write p2f_ekyc_status.
        assertFalse(Backend.account().getJSONObject("profile").has("p2f_ekyc_status"));
    }

    @Test
    public void memberRegistrationRefusesARegisteredMobileNumber() throws Exception {
        HomeActivity home = home(Backend.state().account("customer_id", "201"), R.id.navigation_settings);
        registerMobile(home, account.getString("mobile"));
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        // The number is refused before any OTP is sent: no screen starts and sent_otps stays
        // empty.
        assertNull(Backend.next());
        assertEquals(0, Backend.state().list("sent_otps").length());
    }

    /** Logs in through the app's own screens and opens the tab of the home screen it reaches. */
    private static HomeActivity home(JSONObject account, int tab) throws Exception {
        // MainActivity comes first, and the screen it starts is the login screen handed to
        // Backend.logIn.
        Backend.launch(MainActivity.class);
        HomeActivity home = (HomeActivity) Backend.logIn(Backend.next(), account.getString("mobile"), account.getString("password"));
        Backend.tab(home, tab);
        return home;
    }

    private static Profile editProfile(HomeActivity home) throws Exception {
        // The edit button on the profile tab opens Profile.
        Backend.click(home.findViewById(R.id.fabEdit));
        return (Profile) Backend.next();
    }

    /** Profile tab → eKYC → an Aadhaar number → Proceed: the stand-in has sent the OTP. */
    private static AadhaarVerification aadhaarOtpSent(HomeActivity home) throws Exception {
        Backend.click(home.findViewById(R.id.ekyc_layout));
        AadhaarVerification aadhaar = (AadhaarVerification) Backend.next();
        Backend.fill(aadhaar, R.id.txtAadhaarNumber, "234567890123");
        Backend.click(aadhaar.findViewById(R.id.btnAadhaarProceed));
        return aadhaar;
    }

    /** Settings tab → Member Registration → the member's mobile number and the terms → Proceed. */
    private static void registerMobile(HomeActivity home, String mobileNumber) throws Exception {
        tap(home, R.string.member_registration);
        MobileVerification mobile = (MobileVerification) Backend.next();
        Backend.fill(mobile, R.id.txtMobileNumber, mobileNumber);
        ((CheckBox) mobile.findViewById(R.id.cbTerms)).setChecked(true);
        Backend.click(mobile.findViewById(R.id.btnSend));
    }

    /** Types the start of a drop-down field's entry, then taps its first suggestion. */
    private static void choose(Activity activity, int id, String typed) throws Exception {
        // With an empty string nothing is typed, and the field offers its full list.
        if (!typed.isEmpty()) {
            Backend.fill(activity, id, typed);
        }
        Backend.pick(activity.findViewById(id), 0);
    }

    /** What the user taps to hit the string on the screen. */
    private static void tap(Activity activity, int string) throws Exception {
        // Searches the whole window from its decor view, so the text may be anywhere on the
        // screen.
        Backend.tap(activity.getWindow().getDecorView(), activity.getString(string));
    }

    /** Taps a shown KYC image, "Change" and then the source (camera or gallery) in the photo menu. */
    private static void change(Activity profile, int image, int source) throws Exception {
        // The image tap opens a preview dialog, and its Change opens a second dialog with the
        // sources. Each lookup takes the latest dialog, so the clicks must come in this order.
        Backend.click(profile.findViewById(image));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvChangeImage));
        Dialog menu = ShadowDialog.getLatestDialog();
        Backend.click(menu.findViewById(source));
    }

    /** The cropper that the profile opens once a picture came in: it hands the picture back. */
    private static void crop(Activity profile) throws Exception {
        Backend.returnTo(profile, Backend.next());
    }

    private static int width(Activity activity, int id) throws Exception {
        ImageView image = activity.findViewById(id);
        // Images load after the screen opens, so the test waits until the view has a drawable. The
        // cast expects a BitmapDrawable.
        Backend.waitFor(() -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    private static byte[] jpeg() throws Exception {
        // A plain RGB image. Only its encoding as JPEG bytes matters here, since the camera views
        // and the gallery pick both need real image data.
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
