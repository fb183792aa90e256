/*
 * Shows RechargeHelp entries as numbered question-and-answer rows through an ArrayAdapter. getView
 * inflates a new row for each position and puts the one-based position and the title into text
 * views. It then joins the entry's lines with <br> into HTML for the answer text and picks the
 * Html.fromHtml overload that matches the device's API level.
 */
package com.fennotro.data;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.R;

import java.util.ArrayList;

public class RechargeAdapter extends ArrayAdapter<RechargeHelp> {
    Context context;
    int resource;
    ArrayList<RechargeHelp> list;

    public RechargeAdapter(Context context, int resource, ArrayList<RechargeHelp> list) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        this.resource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(resource, null);

        TextView txtQ = view.findViewById(R.id.txtQ);
        TextView txtA = view.findViewById(R.id.txtA);
        TextView tvPosition = view.findViewById(R.id.tvPosition);

        tvPosition.setText(Integer.toString(position + 1));

        RechargeHelp rechargeHelp = list.get(position);
        txtQ.setText(rechargeHelp.getTitle());

        String dataString = "";
        for (String data : rechargeHelp.getDataList()){
            // The separator goes only between lines, so "a" and "b" give "a<br>b"; while the
            // joined text is still empty no break is added, so an empty first line is effectively
            // dropped.
            if (!dataString.equals("")){
                dataString += "<br>";
            }
            dataString += data;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtA.setText(Html.fromHtml(dataString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtA.setText(Html.fromHtml(dataString));
        }

        return view;
    }
}
