/*
 * Binds three switches to boolean preferences through one helper and opens the language screen on
 * request. Each switch uses its own preferences file and key from PreferencesKeys. It starts from
 * the stored value, and any toggle writes the new value at once and shows a matching toast.
 */
package com.fennotro.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.PreferencesKeys;
import com.fennotro.data.ToastType;

/**
 * The app's own settings: whether a PIN is asked before a recharge or bill payment, at login, and
 * whether login may use the fingerprint; and the language. Each switch writes the preference that
 * the PIN, login and confirm screens read, where a missing preference means "on".
 */
public class AppSettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);

        getSupportActionBar().setTitle(R.string.app_settings);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindSwitch((Switch) findViewById(R.id.switchPIN), PreferencesKeys.PIN_PREF, PreferencesKeys.VALIDATE_PIN, R.string.validate_pin_is_now_on, R.string.validate_pin_is_now_off);
        bindSwitch((Switch) findViewById(R.id.switchLoginPIN), PreferencesKeys.LOGIN_PIN_PREF, PreferencesKeys.LOGIN_PIN, R.string.login_pin_is_now_on, R.string.login_pin_is_now_off);
        bindSwitch((Switch) findViewById(R.id.switchFingerprint), PreferencesKeys.FINGERPRINT_PREF, PreferencesKeys.LOGIN_USING_FINGERPRINT, R.string.login_using_fingerprint_is_now_on, R.string.login_using_fingerprint_is_now_off);
    }

    /**
     * The state is read with a default of true, so a key never written shows as on. setChecked
     * runs before the listener is attached, so the initial state is neither written back nor
     * toasted.
     */
    private void bindSwitch(Switch view, String prefName, final String key, final int onMessage, final int offMessage) {
        final SharedPreferences preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        view.setChecked(preferences.getBoolean(key, true));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the value is stored before the toast appears and
                // before other screens read it.
                preferences.edit().putBoolean(key, isChecked).commit();
                Global.showToast(AppSettings.this, ToastType.SUCCESS, getResources().getString(isChecked ? onMessage : offMessage));
            }
        });
    }

    public void onChangeLanguageClick(View view) {
        startActivity(new Intent(this, SelectLanguage.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
