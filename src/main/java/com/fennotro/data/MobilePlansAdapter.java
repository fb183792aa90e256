/*
 * Builds one MobilePlansFragment per pager tab and hands each one the details list of the
 * MobilePlan at the same position as a serialized Bundle argument.
 */
package com.fennotro.data;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennotro.home.MobilePlansFragment;

import java.util.ArrayList;

public class MobilePlansAdapter extends FragmentPagerAdapter {

    private Context context;
    int totalTabs;
    private ArrayList<MobilePlan> plansList;

    public MobilePlansAdapter(FragmentManager fm, Context context, int totalTabs, ArrayList<MobilePlan> plansList) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
        this.plansList = plansList;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        // Only the details list travels, under the key plansList; the headings and the Jio flag
        // are not passed.
        bundle.putSerializable("plansList", plansList.get(position).getDetailsList());

        MobilePlansFragment fragment = new MobilePlansFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // The tab count comes from totalTabs, not from plansList, so a totalTabs above the list
        // size makes getItem throw IndexOutOfBoundsException.
        return totalTabs;
    }
}
