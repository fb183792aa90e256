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
        System.out.println("SCREEN " + screen);
    }
}
