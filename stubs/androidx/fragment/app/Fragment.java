// Stand-in for AndroidX Fragment's Fragment: a piece of an activity's screen that its FragmentManager attaches, inflates into a container and takes through the host's lifecycle.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    /**
     * Only three states: unlike AndroidX, this stub has no started state, so onStart and onStop
     * are never called and a fragment goes straight from created to resumed.
     */
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int RESUMED = 2;

    int state = INITIALIZING;
    int index = -1;
    FragmentActivity host;
    ViewGroup container;
    private View view;
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public View getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Steps this fragment up or down to the given state, calling its lifecycle methods in order.
     */
    void moveTo(int target) {
        if (state < CREATED && target >= CREATED) {
            onAttach(host);
            // Every lifecycle call here gets a null saved state, where AndroidX passes the saved
            // Bundle when it restores a fragment.
            onCreate(null);
            view = onCreateView(host.getLayoutInflater(), container, null);
            if (view != null) {
                if (container != null) {
                    container.addView(view);
                }
                onViewCreated(view, null);
            }
        }
        if (state < RESUMED && target >= RESUMED) {
            onResume();
        }
        if (state >= RESUMED && target < RESUMED) {
            onPause();
        }
        if (state >= CREATED && target < CREATED) {
            if (view != null) {
                onDestroyView();
                if (container != null) {
                    container.removeView(view);
                }
                view = null;
            }
            onDestroy();
            onDetach();
            host = null;
        }
        state = target;
    }
}
