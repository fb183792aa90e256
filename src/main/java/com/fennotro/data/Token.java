/*
 * Fetches the Firebase Cloud Messaging token, stores it in Global.FIREBASE_TOKEN, and posts an
 * encrypted copy to URLPaths.TOKEN_URL through ServerRequest, with this object as the response
 * listener. When the reply arrives, onResponse uses the two constructor flags and a stored
 * login-PIN preference to decide whether to open HomeActivity or EnterPIN. getToken must run
 * first, because it sets ctx and activity, and onResponse reads both.
 */
package com.fennotro.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class Token implements ServerResponseListener {

    Context ctx;
    Activity activity;
    /**
     * isNotification is checked before isNewLogin. When it is true, isNewLogin is ignored.
     */
    Boolean isNewLogin, isNotification;

    public Token(Boolean isNewLogin, Boolean isNotification) {
        this.isNewLogin = isNewLogin;
        this.isNotification = isNotification;
    }

    public void getToken(Context context, Activity activity) {
        // These are saved for the later asynchronous onResponse callback, which receives no
        // context of its own.
        ctx = context;
        this.activity = activity;
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // The complete listener runs for failed tasks as well as successful
                            // ones. If the token cannot be fetched, the user goes straight to
                            // HomeActivity and nothing is sent to the server.
                            if (!task.isSuccessful()) {
                                Intent intent = new Intent(context, HomeActivity.class);
                                context.startActivity(intent);
                                activity.finish();
                            } else {
                                Global.FIREBASE_TOKEN = task.getResult();
                                HashMap<String, String> params = new HashMap<String, String>();
                                // Only the encrypted form is sent. The plain token stays in
                                // Global.FIREBASE_TOKEN.
                                params.put("firebase_token", Global.encrypt(Global.FIREBASE_TOKEN));
                                ServerRequest request = new ServerRequest(context, activity, URLPaths.TOKEN_URL, params, Token.this, false);
                                request.execute();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // This only logs the exception. Navigation after a failure is handled
                            // by the complete listener above.
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, boolean error) {
        try {
            // On a transport error, mainObject stays null. The || below short-circuits, so
            // getString is never called on null, and the error is treated like status "1":
            // navigation still goes ahead.
            JSONObject mainObject = error ? null : new JSONObject(response);
            if (error || mainObject.getString("status").equals("1")) {
                if(isNotification) {
                    Intent intent = new Intent(ctx, HomeActivity.class);
                    // The flag is forwarded so HomeActivity receives it as the "IsNotification"
                    // extra.
                    intent.putExtra("IsNotification", isNotification);
                    ctx.startActivity(intent);
                    activity.finish();
                } else {
                    if (isNewLogin) {
                        Intent intent = new Intent(ctx, HomeActivity.class);
                        ctx.startActivity(intent);
                        activity.finish();
                    } else {
                        SharedPreferences sharedPreferences = ctx.getSharedPreferences("login_pin_pref", Context.MODE_PRIVATE);
                        // Only an explicitly stored false skips the PIN screen. A missing key
                        // sends the user to EnterPIN, the same as true.
                        if (sharedPreferences.contains("login_pin")) {
                            Boolean isPinEnabled = sharedPreferences.getBoolean("login_pin", false);
                            if (isPinEnabled) {
                                Intent intent = new Intent(ctx, EnterPIN.class);
                                intent.putExtra("isLogin", true);
                                // The EnterPIN branches do not call finish, so the current
                                // activity stays on the back stack.
                                ctx.startActivity(intent);
                            } else {
                                Intent intent = new Intent(ctx, HomeActivity.class);
                                ctx.startActivity(intent);
                                activity.finish();
                            }
                        } else {
                            Intent intent = new Intent(ctx, EnterPIN.class);
                            intent.putExtra("isLogin", true);
                            ctx.startActivity(intent);
                        }
                    }
                }
            } else {
                // Any status other than "1" keeps the user on this screen and shows the server's
                // message as an error toast.
                String message = mainObject.getString("message");
                Global.showToast(ctx, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
