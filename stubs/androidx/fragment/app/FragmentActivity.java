// Stand-in for AndroidX Fragment's FragmentActivity: an Activity that hosts fragments, passing them its lifecycle and their activity results.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.moveAllTo(Fragment.CREATED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.moveAllTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Fragments drop to CREATED here; the real activity keeps them started until onStop.
        fragments.moveAllTo(Fragment.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.moveAllTo(Fragment.INITIALIZING);
    }

    /**
     * A fragment's request carries its index in the upper 16 bits, so the result finds it again.
     */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        startActivityForResult(intent, ((fragment.index + 1) << 16) + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fragments.byIndex((requestCode >> 16) - 1);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
