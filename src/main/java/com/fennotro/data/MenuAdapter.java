/*
 * Feeds a grid-style view where each position pairs a label from one list with an image resource
 * ID from a parallel list, shown in the gridview_item layout.
 */
package com.fennotro.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> list;
    /**
     * Indexed in step with list, so it must hold at least as many entries as list, or getView
     * throws IndexOutOfBoundsException.
     */
    ArrayList<Integer> operatorImages;

    public MenuAdapter(Context context, ArrayList<String> list, ArrayList<Integer> operatorImages) {
        this.context = context;
        this.list = list;
        this.operatorImages = operatorImages;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row ID, so IDs run from 0 to count minus one.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);

        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView = view.findViewById(R.id.textView);

        imageView.setImageResource(operatorImages.get(i));
        textView.setText(list.get(i));
        return view;
    }
}
