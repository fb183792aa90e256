/*
 * Lets the user pick one of three languages, saves its code under "language_code" in the private
 * "language_pref" preferences, hands the same code to Global.setLocale, and closes with RESULT_OK
 * so the calling activity can react to the change.
 */
package com.fennotro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.Global;

public class ChooseLanguage extends AppCompatActivity {

    private RadioButton rbEnglish, rbHindi, rbMarathi;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        getSupportActionBar().setTitle(R.string.select_language);

        rbEnglish = findViewById(R.id.rbEnglish);
        rbHindi = findViewById(R.id.rbHindi);
        rbMarathi = findViewById(R.id.rbMarathi);

        btnSave = findViewById(R.id.btnSave);

        // Set Click Listener
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The radio buttons are tested in order: English, then Hindi, then Marathi. If
                // none is checked, the empty string is what gets saved and passed to setLocale.
                String lang = "";
                if (rbEnglish.isChecked()) {
                    lang = "en";
                } else if (rbHindi.isChecked()) {
                    lang = "hi";
                } else if (rbMarathi.isChecked()) {
                    lang = "mr";
                }

                SharedPreferences myPrefs = getSharedPreferences("language_pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("language_code", lang);
                // commit writes synchronously, so the choice is stored before the locale is
                // applied and the activity finishes.
                editor.commit();

                Global.setLocale(ChooseLanguage.this, lang);
                Intent intent = new Intent(ChooseLanguage.this, MainActivity.class);
                // The MainActivity intent only travels back to the caller as result data; this
                // line does not start MainActivity.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
}
