/*
 * Lets the user choose English, Hindi or Marathi, stores the choice as a language code in the
 * "language_pref" preferences, applies it through Global.setLocale and then restarts the app
 * through Global.restartApp.
 */
package com.fennotro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;

public class SelectLanguage extends AppCompatActivity {

    private RadioButton rbEnglish, rbHindi, rbMarathi;
    private Button btnSave;
    /**
     * Code read from preferences; it is only used to pre-check the matching radio button.
     */
    private String current_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        getSupportActionBar().setTitle(R.string.change_language);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rbEnglish = findViewById(R.id.rbEnglish);
        rbHindi = findViewById(R.id.rbHindi);
        rbMarathi = findViewById(R.id.rbMarathi);
        btnSave = findViewById(R.id.btnSave);

        SharedPreferences sharedPreferences = getSharedPreferences("language_pref", Context.MODE_PRIVATE);
        // If nothing has been saved yet, no button is pre-checked; an unknown stored code also
        // leaves all three unchecked.
        if (sharedPreferences.contains("language_code")) {
            current_code = sharedPreferences.getString("language_code", "en");

            if (current_code.equals("en")) {
                rbEnglish.setChecked(true);
            } else if (current_code.equals("hi")) {
                rbHindi.setChecked(true);
            } else if (current_code.equals("mr")) {
                rbMarathi.setChecked(true);
            }
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = "";
                // Maps the checked button to its code, for example rbHindi gives "hi".
                if (rbEnglish.isChecked()) {
                    code = "en";
                } else if (rbHindi.isChecked()) {
                    code = "hi";
                } else if (rbMarathi.isChecked()) {
                    code = "mr";
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("language_code", code);
                // commit() writes synchronously, so the new code is already stored before the app
                // is restarted below.
                editor.commit();
                Global.setLocale(SelectLanguage.this, code);
                Global.showToast(SelectLanguage.this, ToastType.SUCCESS, getResources().getString(R.string.saved_successfully));
                finish();
                Global.restartApp(SelectLanguage.this);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
