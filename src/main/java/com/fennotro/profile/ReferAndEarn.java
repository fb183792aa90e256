/*
 * Shows the user's referral code and reward terms and shares an invitation image with text.
 * onCreate requests the referral data with an empty form. onResponse fills in the code, the reward
 * wording and the invite section, and stores the share text and image name in fields.
 * onReferNowClick calls sendInvitation, which loads the image through Picasso, saves it as a PNG
 * through getLocalBitmapUri and opens a share chooser with image and text. Sharing uses whatever
 * textMessage and image hold at click time; both stay empty until a successful response.
 */
package com.fennotro.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.ValueType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class ReferAndEarn extends AppCompatActivity implements ServerResponseListener {
    private TextView tvMessage, tvMessage1, tvMessage2, tvMessage3, tvReferCode, tvReferMessage;
    private LinearLayout invite_layout;
    /**
     * Both are filled only from a status "1" response; a click before that loads the bare
     * REFER_IMAGE_PATH.
     */
    private String textMessage = "", image = "";
    /**
     * Holds the current Picasso target until its callback; each new share replaces it.
     */
    private Target shareTarget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);
        getSupportActionBar().setTitle(R.string.refer_and_earn);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvMessage = findViewById(R.id.tvMessage);
        tvMessage1 = findViewById(R.id.tvMessage1);
        tvMessage2 = findViewById(R.id.tvMessage2);
        tvMessage3 = findViewById(R.id.tvMessage3);
        tvReferCode = findViewById(R.id.tvReferCode);
        tvReferMessage = findViewById(R.id.tvReferMessage);
        invite_layout = findViewById(R.id.invite_layout);

        // The app name fills the placeholder in refer_msg_2.
        tvMessage1.setText(getResources().getString(R.string.refer_msg_2, getResources().getString(R.string.app_name)));

        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_REFER_CODE, new HashMap<String, String>(), this, true);
        request.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onReferNowClick(View view) {
        // An empty link is passed, so after trimming the share text ends at the referral code.
        sendInvitation("");
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if(!isError){
            try{
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                if(status.equals("1")){
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    String refer_code = dataObject.getString("refer_code");
                    // An empty code shows a warning and calls finish. finish only schedules the
                    // close, so the rest of this block still runs and fills the views.
                    if(refer_code.equals("")){
                        Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.refer_code_not_generated_for_your_account));
                        finish();
                    }else{
                        tvReferCode.setText(refer_code);
                    }

                    JSONObject conditionObject = dataObject.getJSONObject("conditions");
                    String max_refer = conditionObject.getString("max_refer");
                    String minimum_amount = conditionObject.getString("minimum_amount");
                    String refer_message = conditionObject.getString("refer_message");
                    String refer_image = conditionObject.getString("refer_image");
                    String cashback_amount = conditionObject.getString("cashback_amount");
                    // When the server omits is_flat_percent, the reward is treated as a flat
                    // amount.
                    String is_flat_percent = ValueType.FLAT.toString();
                    if(conditionObject.has("is_flat_percent")) {
                        is_flat_percent = conditionObject.getString("is_flat_percent");
                    }

                    textMessage = refer_message;
                    image = refer_image;

                    // Unparseable amounts fall back to zero instead of failing the whole response.
                    BigDecimal cashback_amount_bg;
                    try{
                        cashback_amount_bg = new BigDecimal(cashback_amount);
                    }catch(Exception ex){
                        cashback_amount_bg = BigDecimal.ZERO;
                    }
                    // Example: "50.00" strips to 5E+1, and toPlainString prints it as "50", so the
                    // flat text becomes the rupee string, a space, then 50.
                    cashback_amount_bg = cashback_amount_bg.stripTrailingZeros();

                    BigDecimal minimum_amount_bg;
                    try{
                        minimum_amount_bg = new BigDecimal(minimum_amount);
                    }catch(Exception ex){
                        minimum_amount_bg = BigDecimal.ZERO;
                    }
                    minimum_amount_bg = minimum_amount_bg.stripTrailingZeros();

                    // Any is_flat_percent value other than the FLAT text counts as a percentage:
                    // "2.50" then shows as "2.5%".
                    String rupee = is_flat_percent.equals(ValueType.FLAT.toString())
                            ? getResources().getString(R.string.rupee) + " " + cashback_amount_bg.toPlainString()
                            : cashback_amount_bg.toPlainString() + "%";
                    tvMessage.setText(getResources().getString(R.string.refer_msg_1, rupee));

                    tvMessage2.setText(getResources().getString(R.string.refer_msg_3, minimum_amount_bg.toPlainString()));

                    // Flat rewards pass just the number to refer_msg_4; percentages pass the
                    // number plus "%" to refer_msg_7.
                    if(is_flat_percent.equals(ValueType.FLAT.toString())){
                        tvMessage3.setText(getResources().getString(R.string.refer_msg_4, cashback_amount_bg.toPlainString()));
                    }else{
                        tvMessage3.setText(getResources().getString(R.string.refer_msg_7, cashback_amount_bg.toPlainString()+"%"));
                    }


                    String refer_count = dataObject.getString("refer_count");

                    // Parse failures leave a count at 0, so an unreadable max_refer hides the
                    // invite section.
                    int max_refer_int = 0;
                    try{
                        max_refer_int = Integer.parseInt(max_refer);
                    }catch(Exception ex){}

                    int refer_count_int = 0;
                    try{
                        refer_count_int = Integer.parseInt(refer_count);
                    }catch(Exception ex){}

                    // The invite section shows only while fewer referrals are used than allowed:
                    // max "5" with count "3" shows it, and count "5" hides it.
                    if(refer_count_int < max_refer_int){
                        invite_layout.setVisibility(View.VISIBLE);
                    }else{
                        invite_layout.setVisibility(View.GONE);
                    }
                    // The raw max_refer string is shown rather than the parsed number, so an
                    // unparseable value appears exactly as received.
                    tvReferMessage.setText(getResources().getString(R.string.refer_msg_5) + " " + max_refer + " " + getResources().getString(R.string.refer_msg_6));
                }else{
                    // Other statuses show the server message as a warning. Error-flagged responses
                    // and bad JSON leave the screen with its layout defaults.
                    String message = responseObject.getString("message");
                    Global.showToast(this, ToastType.WARNING, message);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    private void sendInvitation(String invitationLink) {
        try{
            String url = URLPaths.REFER_IMAGE_PATH + image;

            // Picasso keeps only a weak reference to a Target, so this instance is also held in
            // a field until the image arrives.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // Builds newline, message, two newlines, "REFERRAL CODE: " plus the code, two
                    // newlines and the link, then trims. With an empty link the result is the
                    // message, a blank line, then the code line.
                    String shareMessage = "\n" + textMessage + "\n\n";
                    shareMessage = shareMessage + "REFERRAL CODE: " + tvReferCode.getText().toString().trim() + "\n\n";
                    shareMessage = shareMessage + invitationLink;
                    shareMessage = shareMessage.trim();

                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // getLocalBitmapUri returns null when the write fails, and the chooser still
                    // opens with that null stream extra.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                    // Lets the receiving app read the content URI it is given.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // A failed image load stops the share; no text-only share is attempted.
                    Global.showToast(ReferAndEarn.this, ToastType.ERROR, getResources().getString(R.string.failed_to_fetch_image));
                }

                @Override
                public void onPrepareLoad(Drawable drawable) { }
            };

            shareTarget = target;
            Picasso.get().load(url).into(target);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    // For sharing solution in Image and Text
    private Uri getLocalBitmapUri(Bitmap bitmap) {
        // Writes the bitmap to a temporary PNG, named from the current millisecond plus
        // createTempFile's random characters, in the app pictures directory. It returns a
        // FileProvider content URI, or null on IOException. The authority passed to getUriForFile
        // must match a provider declared in the app manifest.
        Uri imageUri = null;
        try {
            File storageDirectory = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".png", storageDirectory);
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            imageUri = FileProvider.getUriForFile(this, "in.bongmitra.fileprovider", tempFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUri;
    }
}
