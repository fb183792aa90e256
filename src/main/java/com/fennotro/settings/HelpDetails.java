/*
 * Renders one help topic, passed in as a serializable RechargeHelp under the "Help" extra. The
 * title goes to the action bar, the first list entry to the header and the last to the footer.
 * Each entry in between becomes an inflated help_view row added to steps_layout. All entries are
 * parsed as HTML, using legacy mode on Android N and above and the older single-argument call
 * below that.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fennotro.R;
import com.fennotro.data.RechargeHelp;

import java.util.ArrayList;

public class HelpDetails extends AppCompatActivity {

    private TextView tvHeader, tvFooter;
    private LinearLayout steps_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvHeader = findViewById(R.id.tvHeader);
        tvFooter = findViewById(R.id.tvFooter);
        steps_layout = findViewById(R.id.steps_layout);

        Intent getData = getIntent();
        // Without the extra, the screen stays empty and untitled.
        if (getData.hasExtra("Help")) {
            RechargeHelp help = (RechargeHelp) getData.getSerializableExtra("Help");
            getSupportActionBar().setTitle(help.getTitle());

            ArrayList<String> dataList = help.getDataList();
            // The list must hold at least one entry. With exactly one, the header and footer show
            // the same text and no steps are added.
            String header = dataList.get(0);
            String footer = dataList.get(dataList.size() - 1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvHeader.setText(Html.fromHtml(header, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvHeader.setText(Html.fromHtml(header));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvFooter.setText(Html.fromHtml(footer, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvFooter.setText(Html.fromHtml(footer));
            }

            // The first and last entries are header and footer; the rest are steps
            for (int i = 1;i < dataList.size() - 1;i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.help_view, null);
                TextView tvNews = view.findViewById(R.id.tvNews);
                View view1 = view.findViewById(R.id.view);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvNews.setText(Html.fromHtml(dataList.get(i), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvNews.setText(Html.fromHtml(dataList.get(i)));
                }

                // The background of the row's divider view alternates by index: i = 1 gets
                // color_2, i = 2 gets color_1, and so on.
                if((i % 2) == 0)
                    view1.setBackgroundColor(ContextCompat.getColor(this, R.color.color_1));
                else
                    view1.setBackgroundColor(ContextCompat.getColor(this, R.color.color_2));

                steps_layout.addView(view);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
