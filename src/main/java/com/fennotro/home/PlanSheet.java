/*
 * Shows a zoomable plan-sheet image, loaded with Picasso from PLANSHEET_PATH followed by the
 * PlanImage extra.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.fennotro.R;
import com.fennotro.data.URLPaths;
import com.squareup.picasso.Picasso;

public class PlanSheet extends AppCompatActivity {
    private PhotoView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_sheet);
        imageView = findViewById(R.id.imageView);

        Intent intent = getIntent();
        // Without the PlanImage extra nothing is loaded and the view stays empty.
        if(intent.hasExtra("PlanImage")){
            String PlanImage = intent.getStringExtra("PlanImage");
            String path = URLPaths.PLANSHEET_PATH + PlanImage;
            Picasso.get().load(path).into(imageView);
        }
    }
}
