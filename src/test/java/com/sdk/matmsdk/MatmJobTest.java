package com.sdk.matmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.activity.compose.ComposeHost;

import com.fennotro.Backend;
import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.MainActivity;
import com.fennotro.R;
import com.fennotro.banking.matm.iservu.IservuMATMActivity;
import com.fennotro.banking.matm.iservu.IservuMATMMenu;
import com.fennotro.data.Global;
import com.isu.printer_library.vriddhi.CardReader;
import com.mukesh.OtpView;
import com.sdk.matmsdk.ui.MatmActivity;
import com.sdk.matmsdk.utils.constants.MatmSdkConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MatmJobTest {
    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Backend.start();
        Backend.allowLocation();
        JSONObject account = Backend.account();
        Global.savePreferences(RuntimeEnvironment.getApplication(), account.getString("mobile"), account.getString("password"));
        Activity screen = Backend.launch(MainActivity.class);
        while (screen != null && !(screen instanceof EnterPIN)) {
            System.out.println("SCREEN " + screen.getClass().getSimpleName());
            screen = Backend.next();
        }
        System.out.println("SCREEN " + screen);
        ((OtpView) screen.findViewById(R.id.otp_view)).setText(account.getString("pin"));
        Backend.settle();
        screen = Backend.next();
        System.out.println("SCREEN " + screen + " " + texts(screen.getWindow().getDecorView()));
        click(screen, "AEPS");
        screen = Backend.next();
        System.out.println("SCREEN " + screen + " " + texts(screen.getWindow().getDecorView()));
        click(screen, "Micro ATM");
        Activity menu = Backend.next();
        CardReader.present(new CardReader.Card("6521123412341234", "RAVI KUMAR", "RUPAY", "3012", "2500.00", false));
        click(menu, "Cash Withdrawal");
        Activity form = Backend.next();
        ((EditText) form.findViewById(R.id.txtMobileNumber)).setText("9123456780");
        ((EditText) form.findViewById(R.id.txtAmount)).setText("500");
        ((RadioButton) form.findViewById(R.id.rbMorefun)).setChecked(true);
        form.findViewById(R.id.btnProceed).performClick();
        Backend.settle();
        MatmActivity matm = (MatmActivity) Backend.next();
        for (int i = 0; i < 10; i++) Backend.settle();
        ComposeHost host = ComposeHost.of(matm);
        System.out.println("TEXTS " + host.texts() + " finishing=" + form.isFinishing());
        String rrn = MatmSdkConstants.INSTANCE.getMatmTransactionResponse().getRrnNo();
        assertTrue(host.click("View Receipt"));
        Backend.settle();
        System.out.println("RECEIPT " + host.texts() + " rrn=" + rrn);
        assertTrue(host.click("Close"));
        Backend.settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.BLUETOOTH_CONNECT);
        assertTrue(host.click("Download"));
        Backend.settle();
        File[] pdfs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF").listFiles();
        System.out.println("PDF " + java.util.Arrays.toString(pdfs) + " next=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("AEM Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        assertTrue(host.click("Print"));
        Backend.settle();
        System.out.println("PICKER " + host.texts());
        assertTrue(host.click("AEM Printer"));
        for (int i = 0; i < 5; i++) Backend.settle();
        System.out.println("PRINTED " + PrinterHolder.getPrinter().getPrinted());
    }

    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() != android.view.View.VISIBLE) return out;
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** Clicks the first shown view with the text that is, or sits in, a clickable view. */
    private static void click(Activity activity, String text) throws Exception {
        for (android.view.View view : find(activity.getWindow().getDecorView(), text, new java.util.ArrayList<>())) {
            for (Object v = view; v instanceof android.view.View; v = ((android.view.View) v).getParent()) {
                if (((android.view.View) v).isClickable()) {
                    ((android.view.View) v).performClick();
                    Backend.settle();
                    return;
                }
            }
        }
        throw new AssertionError("nothing to click: " + text);
    }

    private static java.util.List<android.view.View> find(android.view.View view, String text, java.util.List<android.view.View> out) {
        if (view.getVisibility() != android.view.View.VISIBLE) return out;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), text, out);
        }
        return out;
    }
}
