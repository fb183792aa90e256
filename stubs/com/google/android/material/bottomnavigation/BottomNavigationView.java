// Stand-in for Material Components' BottomNavigationView: a row of its menu's items (from the layout's menu attribute or inflateMenu); a tapped item is selected when the listener accepts it.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends FrameLayout {

    private final Menu menu;
    private final LinearLayout itemViews;
    private OnNavigationItemSelectedListener listener;
    private int selectedItemId = NO_ID;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menu = new PopupMenu(context, this).getMenu();
        itemViews = new LinearLayout(context);
        addView(itemViews, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only a plain menu attribute in the layout is read, and styles, themes and attributes
        // such as item colours are ignored.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                inflateMenu(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    public void inflateMenu(int resId) {
        // There is no item limit here, while the real view throws IllegalArgumentException once
        // the menu has more than five items.
        new MenuInflater(getContext()).inflate(resId, menu);
        itemViews.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            itemViews.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (menu.size() > 0) {
            markSelected(menu.getItem(0).getItemId());
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * Selects the item as a tap on it does.
     */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null && (listener == null || listener.onNavigationItemSelected(item))) {
            markSelected(itemId);
        }
    }

    private void markSelected(int itemId) {
        selectedItemId = itemId;
        for (int i = 0; i < menu.size(); i++) {
            boolean selected = menu.getItem(i).getItemId() == itemId;
            menu.getItem(i).setCheckable(true).setChecked(selected);
            itemViews.getChildAt(i).setSelected(selected);
        }
    }

    public interface OnNavigationItemSelectedListener {

        boolean onNavigationItemSelected(MenuItem item);
    }
}
