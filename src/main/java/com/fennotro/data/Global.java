/*
 * Holds the app's session state in static fields, along with static helpers used across screens:
 * dialogs and toasts, text styling, input validation, image and URI conversion, and locale and
 * font-scale settings. GetUserData writes the parsed profile into user, and getTopicName turns
 * that user's type into a messaging topic. logout resets the login fields, clears the stored
 * preference files and restarts the process. Credentials are saved encrypted through encrypt,
 * which wraps AesCipher with the build's key. Many helpers catch exceptions and fall back to null,
 * an empty string, false or -1, so callers must check for those values.
 */
package com.fennotro.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fennotro.BuildConfig;
import com.fennotro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Global {

    /**
     * Both start empty and are cleared again by logout; nothing in this class sets them otherwise.
     */
    public static String CUSTOMER_ID = "";
    public static String TOKEN = "";

    /**
     * Starts as an empty User, so the field is not null before the first fetch; GetUserData
     * replaces it after a successful parse.
     */
    public static User user = new User();

    public static ArrayList<NewsPanel> newsPanelList = new ArrayList<>();

    public static final String ENGLISH_LANG_CODE = "en";
    public static final String HINDI_LANG_CODE = "hi";
    public static final String MARATHI_LANG_CODE = "mr";
    /**
     * Word cap enforced by addListeners and addWordCounter.
     */
    public static final int MAX_WORDS = 30;

    public static final int MAX_RETRIES = 0;
    public static final int TIMEOUT = 60 * 1000;
    public static final int DECIMAL_PLACES = 2;

    /**
     * Cleared by logout along with the login fields.
     */
    public static String FIREBASE_TOKEN = "";

    public static String LATITUDE = "";
    public static String LONGITUDE = "";

    /**
     * Reads the top activity of the most recent task and compares its package with a fixed package
     * name. Any failure, such as an empty task list, leaves the result false.
     */
    public static boolean isForeground(Context context) {
        Boolean isForeground = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTask = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo ar = runningTask.get(0);
            String activityName = ar.topActivity.getPackageName();
            isForeground = activityName.equals("in.bongmitra");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForeground;
    }

    /**
     * Picks the sound for a notification title by exact, case-sensitive match; unmatched titles
     * fall back to the success sound.
     */
    public static Uri getSound(Context context, String title) {
        if(title.equals("RECHARGE SUCCESS")) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.success);
        } else if(title.equals("RECHARGE PENDING")) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.pending);
        } else if(title.equals("RECHARGE FAILED")) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.failed);
        } else {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.success);
        }
    }

    /**
     * From API 24 the overload with a mode flag is used in legacy mode; older devices only have
     * the one-argument form.
     */
    public static Spanned getHtmlText(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    public static void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        boolean success = task.isSuccessful();
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, and no reference to it is returned,
     * so callers have no way to close it.
     */
    public static void showSystemDialog(Context ctx){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.system_down_view,null);
        builder.setView(view);

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        // The transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // show can throw when the context's window is gone, for example in a finishing activity;
        // the catch keeps that from crashing the caller.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the data part of AesCipher's result using BuildConfig.KEY; decrypt below uses the
     * same key.
     */
    public static String encrypt(String message) {
        return AesCipher.encrypt(BuildConfig.KEY, message).getData();
    }

    public static String decrypt(String message) {
        return AesCipher.decrypt(BuildConfig.KEY, message).getData();
    }

    /**
     * Every toast is shown with LENGTH_LONG.
     */
    public static void showToast(Context ctx, Integer type, String message) {
        Toast.makeText(ctx,message,Toast.LENGTH_LONG).show();
    }

    /**
     * Clears the in-memory session first, then empties eight preference files. language_pref is
     * not among them, so the chosen language survives a logout. commit writes each file
     * synchronously, which matters because restartApp ends with System.exit and would cut off
     * pending asynchronous writes.
     */
    public static void logout(Context context) {
        Global.CUSTOMER_ID = "";
        Global.TOKEN = "";
        Global.user = new User();
        Global.newsPanelList = new ArrayList<>();
        Global.FIREBASE_TOKEN = "";

        SharedPreferences loginPref = context.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor loginPrefEditor = loginPref.edit();
        loginPrefEditor.clear();
        loginPrefEditor.commit();

        SharedPreferences notifPref = context.getSharedPreferences("notif_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor notifPrefEditor = notifPref.edit();
        notifPrefEditor.clear();
        notifPrefEditor.commit();

        SharedPreferences imagePref = context.getSharedPreferences("image_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor imagePrefEditor = imagePref.edit();
        imagePrefEditor.clear();
        imagePrefEditor.commit();

        SharedPreferences pinPref = context.getSharedPreferences("pin_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor pinPrefEditor = pinPref.edit();
        pinPrefEditor.clear();
        pinPrefEditor.commit();

        SharedPreferences fingerprintPref = context.getSharedPreferences("fingerprint_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor fingerprintPrefEditor = fingerprintPref.edit();
        fingerprintPrefEditor.clear();
        fingerprintPrefEditor.commit();

        SharedPreferences googlePref = context.getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor googlePrefEditor = googlePref.edit();
        googlePrefEditor.clear();
        googlePrefEditor.commit();

        SharedPreferences iftPinPref = context.getSharedPreferences("ift_pin_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor iftPinPrefEditor = iftPinPref.edit();
        iftPinPrefEditor.clear();
        iftPinPrefEditor.commit();

        SharedPreferences loginPinPref = context.getSharedPreferences("login_pin_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor loginPinPrefEditor = loginPinPref.edit();
        loginPinPrefEditor.clear();
        loginPinPrefEditor.commit();

        restartApp(context);
    }

    /**
     * makeRestartActivityTask builds an intent that clears the task and starts the launch
     * activity. System.exit then kills the process, so every static field here starts fresh.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
        context.startActivity(mStartActivity);
        System.exit(0);
    }

    /**
     * Each pair names a substring of the view's current text and its click handler; only the first
     * occurrence of each substring gets a span. An absent substring gives index -1, setSpan
     * throws, and the catch leaves the view's text and movement method untouched.
     */
    public static void makeLinks(TextView tvLink, Pair<String, View.OnClickListener>[] links) {
        try {
            SpannableString ss = new SpannableString(tvLink.getText());
            for (Pair<String, View.OnClickListener> link : links) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View textView) {
                        // Collapses the selection to position 0 so the tapped span is not left
                        // selected before the handler runs.
                        Selection.setSelection((Spannable) ((TextView) textView).getText(), 0);
                        textView.invalidate();
                        link.second.onClick(textView);
                    }
                };

                int startIndexOfLink = tvLink.getText().toString().indexOf(link.first);
                ss.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tvLink.setMovementMethod(LinkMovementMethod.getInstance());
            tvLink.setText(ss, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ten digits, the first being 6 to 9. find accepts a match anywhere in the input, so a longer
     * string that contains such a run also passes.
     */
    public static Boolean validateMobileNumber(String mobileNumber) {
        Boolean valid = true;
        Pattern pattern = Pattern.compile("[6-9][0-9]{9}");
        valid = pattern.matcher(mobileNumber).find();
        return valid;
    }

    /**
     * Shows the success toast before saving. Both values go through encrypt, the encrypted flag
     * marks them as such for readers of login_pref, and is_new is set to true on every save.
     */
    public static void savePreferences(Context context, String logIdEdit, String passwordEdit) {
        showToast(context, ToastType.SUCCESS, context.getResources().getString(R.string.login_successful));

        SharedPreferences sharedPreferences = context.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username", Global.encrypt(logIdEdit));
        editor.putString("password", Global.encrypt(passwordEdit));
        editor.putBoolean("encrypted", true);
        editor.putBoolean("is_new", true);
        editor.commit();
    }

    /**
     * The first two characters must be 01 to 37, followed by five capitals, four digits, a
     * capital, one of 1-9 or A-Z, a z or Z, and one digit or capital. find is used, so surrounding
     * characters are allowed.
     */
    public static Boolean validateGSTNumber(String gstNumber){
        Boolean valid = true;
        Pattern pattern = Pattern.compile("([0][1-9]|[1-2][0-9]|[3][0-7])([A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}[zZ]{1}[0-9A-Z]{1})");
        valid = pattern.matcher(gstNumber).find();
        return  valid;
    }

    /**
     * Shows the cashback dialog, then marks the notification with the given id as shown in
     * notif_pref. The builder uses activity, while inflation and preferences use context.
     */
    public static void showScratchCard(Context context, Activity activity, String title, String cashback, int notification_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = LayoutInflater.from(context).inflate(R.layout.cashback_view, null);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvCashback = view.findViewById(R.id.tvMessage);
        ScratchView scratchView = view.findViewById(R.id.scratch_view);
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {

            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float v) {
                // Once half or more of the coating is scratched, clear reveals the rest.
                if (v >= 0.5) {
                    scratchView.clear();
                }
            }
        });

        tvTitle.setText(title);
        tvCashback.setText(getHtmlText(cashback));

        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        SharedPreferences sharedPreferences = context.getSharedPreferences("notif_pref", Context.MODE_PRIVATE);
        // Nothing is written when notif_pref has no notif entry. Each stored object is copied into
        // a new array, with is_cashback_shown set where the id matches; the save inside the loop
        // writes the array built so far, so the last pass stores every entry.
        if (sharedPreferences.contains("notif")) {
            String notifications = sharedPreferences.getString("notif", "");
            try {
                JSONArray jsonArray1 = new JSONArray(notifications);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(i);
                    if (jsonObject.getInt(JSONKeys.ID) == notification_id) {
                        jsonObject.put(JSONKeys.IS_CASHBACK_SHOWN, true);
                    }
                    jsonArray.put(jsonObject);

                    notifications = jsonArray.toString();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("notif", notifications);
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An exact match on "1" is tested first, then prefixes in the order 3, 4, 5, 6, 2, 7, and the
     * first hit wins. For example "21" becomes WHITE LABEL, while "12" matches none and stays ALL.
     */
    public static String getTopicName(User user) {
        String topicName = "ALL";

        if (user.getType().equals(String.valueOf(1))) {
            topicName = "MASTER ADMIN";
        } else if (user.getType().startsWith(String.valueOf(3))) {
            topicName = "MASTER DISTRIBUTOR";
        } else if (user.getType().startsWith(String.valueOf(4))) {
            topicName = "DISTRIBUTOR";
        } else if (user.getType().startsWith(String.valueOf(5))) {
            topicName = "RETAILER";
        } else if (user.getType().startsWith(String.valueOf(6))) {
            topicName = "CUSTOMER";
        } else if (user.getType().startsWith(String.valueOf(2))) {
            topicName = "WHITE LABEL";
        } else if (user.getType().startsWith(String.valueOf(7))) {
            topicName = "API USER";
        }

        return topicName;
    }

    /**
     * An empty URL sets the gray placeholder directly instead of starting a load. A null URL
     * throws on equals, and the catch leaves the view as it was. DiskCacheStrategy.ALL caches both
     * the source image and the transformed result.
     */
    public static void loadImage(Context context, ImageView imageView, String imageURL) {
        try {
            if (!imageURL.equals("")) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(imageURL).placeholder(R.drawable.gray_background).apply(requestOptions).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.gray_background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * maps to false.
     */
    public static Boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends a red asterisk to the trimmed current text and re-parses the result as HTML.
     * Existing styling is lost in toString, and calling it twice on the same view adds a second
     * asterisk.
     */
    public static void markFieldRequired(TextView textView) {
        String htmlText = textView.getText().toString().trim() + "<font color='#cc0000'>&#42;</font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(htmlText));
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the output; a null bitmap
     * returns null.
     */
    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        byte[] b = null;

        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            b = stream.toByteArray();
        }

        return b;
    }

    /**
     * Linear search that returns the first operator whose id equals operatorID, or null when none
     * matches.
     */
    public static Bitmap getOperatorBitmap(ArrayList<Operator> operators, String operatorID) {
        Bitmap bitmap = null;
        for (int i = 0; i < operators.size(); i++) {
            Operator operator = operators.get(i);
            if (operator.operator_id.equals(operatorID)) {
                bitmap = operator.operator_image;
                break;
            }
        }

        return bitmap;
    }

    /**
     * Same search as getOperatorBitmap, returning image_name, or an empty string when none
     * matches.
     */
    public static String getOperatorImage(ArrayList<Operator> operators, String operatorID) {
        String operator_image = "";
        for (int i = 0; i < operators.size(); i++) {
            Operator operator = operators.get(i);
            if (operator.operator_id.equals(operatorID)) {
                operator_image = operator.image_name;
                break;
            }
        }
        return operator_image;
    }

    /**
     * Returns the index of the first match or -1; this one reads the id through the getter, where
     * the two lookups above read the field directly.
     */
    public static int getOperatorPosition(ArrayList<Operator> operators, String operatorID) {
        for (int i = 0; i < operators.size(); i++) {
            Operator operator = operators.get(i);
            if (operator.getOperator_id().equals(operatorID)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Limits the text to MAX_WORDS words in two ways. Before a change, addWordCounter fixes the
     * length while the text already has 30 or more words and the change replaces nothing, so new
     * characters are rejected but deletions still work. After a change, text over the limit, such
     * as 31 pasted words, is cut to its first 30 words joined by single spaces.
     */
    public static void addListeners(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                addWordCounter(editText, count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String word = editText.getText().toString().trim();
                String[] array = word.split("\\s+");
                if (array.length > Global.MAX_WORDS) {
                    String str = "";
                    for (int i = 0; i < Global.MAX_WORDS; i++) {
                        if (!str.equals("")) {
                            str += " ";
                        }
                        str += array[i];
                    }
                    // setText fires this watcher again; the new text has exactly 30 words, so that
                    // nested pass changes nothing.
                    editText.setText(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * count is the number of characters about to be replaced, so 0 means a pure insertion. At the
     * cap, a LengthFilter set at the current length stops the text from growing. Any other change
     * removes the filter again.
     */
    private static void addWordCounter(EditText editText, int count) {
        int length = countWords(editText.getText().toString());
        if (count == 0 && length >= Global.MAX_WORDS) {
            setCharLimit(editText, editText.getText().length());
        } else {
            removeFilter(editText);
        }
    }

    /**
     * Empty or all-whitespace text counts as 0, because splitting an empty string would still give
     * one element.
     */
    private static int countWords(String text) {
        String trim = text.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length;
    }

    private static void setCharLimit(EditText et, int max) {
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /**
     * An empty filter array replaces every filter on the view, not just the LengthFilter set
     * above.
     */
    private static void removeFilter(EditText et) {
        et.setFilters(new InputFilter[]{});
    }

    /**
     * decodeByteArray returns null for data it cannot decode, and null input also gives null.
     */
    public static Bitmap convertByteArrayToBitmap(byte[] image) {
        Bitmap bitmap = null;

        if (image != null) {
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        }

        return bitmap;
    }

    public static void rateApp(Context context, Activity activity) {
        openPlayStore(context);
    }

    /**
     * A market: URI needs an app that handles it; without one, startActivity throws
     * ActivityNotFoundException, which is caught, and nothing opens.
     */
    private static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.bongmitra")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Five capitals, four digits, then one capital; find also accepts longer strings that contain
     * this run.
     */
    public static Boolean validatePanNumber(String panNumber) {
        Boolean valid = true;
        Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        valid = pattern.matcher(panNumber).find();
        return valid;
    }

    /**
     * Defaults to en when language_pref has no language_code.
     */
    public static String getCurrentLocale(Context context) {
        String lang_code = ENGLISH_LANG_CODE;
        SharedPreferences sharedPreferences = context.getSharedPreferences("language_pref", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("language_code")) {
            lang_code = sharedPreferences.getString("language_code", ENGLISH_LANG_CODE);
        }

        return lang_code;
    }

    /**
     * The code is lowercased before the Locale is built. The configuration is updated twice, once
     * through setLocale and once through the locale field. Failures are only logged, and the
     * caller is not told.
     */
    public static void setLocale(Context context, String lang_code) {
        try {
            Resources res = context.getResources();

            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            Locale  locale = new Locale(lang_code.toLowerCase());
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            conf.locale = new Locale(lang_code.toLowerCase());
            res.updateConfiguration(conf, dm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * content: URIs ask the ContentResolver. Other URIs take the type from the lowercased
     * extension in the URI string. Returns null when neither source knows the type or a call
     * throws.
     */
    public static String getMimeTypeFromUri(Context context, Uri uri) {
        String mimeType = null;
        try {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {

                mimeType = context.getContentResolver().getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().
                        getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mimeType;
    }

    /**
     * Reads the whole stream into memory; any failure, such as a missing file, returns null.
     */
    public static byte[] getByteArrayFromUri(Context context, Uri uri) {
        byte[] file_data = null;
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            file_data = IOUtils.toByteArray(stream);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file_data;
    }

    /**
     * For content: URIs the extension comes from the resolver's MIME type, and otherwise from the
     * URI path. A null scheme throws and yields null.
     */
    public static String getExtensionFromUri(Context context, Uri uri) {
        String extension = null;
        try {
            extension = uri.getScheme().equals(ContentResolver.SCHEME_CONTENT) ?
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri)) :
                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extension;
    }

    /**
     * Pins the font scale to 1.0 and sets scaledDensity equal to density, so sp text ignores the
     * system font-size setting. The passed Configuration is changed in place.
     */
    public static void adjustFontScale(Context context, Configuration configuration) {

        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        context.getResources().updateConfiguration(configuration, metrics);

    }
}
