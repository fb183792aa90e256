// Stand-in for AndroidX AppCompat's AppCompatActivity: a FragmentActivity whose support action bar is the window's framework action bar.
package androidx.appcompat.app;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    /**
     * Null when the theme gives the window no action bar.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(bar);
        }
        return supportActionBar;
    }

    /**
     * Runs when the action bar's up button is pressed; goes to the parent activity named in the
     * manifest, if there is one.
     */
    public boolean onSupportNavigateUp() {
        // AppCompat may rebuild the task stack here; this stub only calls navigateUpTo.
        Intent upIntent = getParentActivityIntent();
        if (upIntent == null) {
            return false;
        }
        navigateUpTo(upIntent);
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
