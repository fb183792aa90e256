/*
 * Page fragment that lists one category of mobile plans and hands a tapped plan back as the host
 * activity's result. onCreateView reads the list from its arguments and binds it to a ListView
 * through ListViewAdapter, whose rows show amount, description and validity. Tapping a row sets
 * RESULT_OK with the plan's amount and a combined description, then finishes the host activity.
 */
package com.fennotro.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.MobilePlanDetails;

import java.util.ArrayList;

public class MobilePlansFragment extends Fragment {

    private ListView lvPlans;
    private ArrayList<MobilePlanDetails> mobilePlanDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be present and hold a serializable list of MobilePlanDetails under
        // plansList; the cast is unchecked.
        mobilePlanDetails = (ArrayList<MobilePlanDetails>) getArguments().getSerializable("plansList");

        View v = inflater.inflate(R.layout.fragment_mobile_plans, container, false);

        lvPlans = v.findViewById(R.id.lvPlans);

        ListViewAdapter adapter = new ListViewAdapter(requireContext(), R.layout.plan_view_1, mobilePlanDetails);
        lvPlans.setAdapter(adapter);

        return v;
    }

    private class ListViewAdapter extends ArrayAdapter<MobilePlanDetails> {

        Context context;
        int resource;
        ArrayList<MobilePlanDetails> list;

        public ListViewAdapter(Context context, int resource, ArrayList<MobilePlanDetails> list) {
            super(context, resource, list);
            this.context = context;
            this.list = list;
            this.resource = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Each row is inflated fresh, so the click listener below reads this row's own
            // TextViews.
            View view = inflater.inflate(resource, null);

            TextView tvPlanAmount = view.findViewById(R.id.tvPlanAmount);
            TextView tvDescription = view.findViewById(R.id.tvDescription);
            TextView tvValidity = view.findViewById(R.id.tvValidity);

            MobilePlanDetails mobilePlans = list.get(position);
            tvDescription.setText(mobilePlans.getDescription());
            tvPlanAmount.setText(mobilePlans.getRechargeAmount());
            tvValidity.setText("Validity: " + mobilePlans.getValidity());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, Service.class);
                    // Description joins the row's description text, a newline, and the shown
                    // validity with its prefix: "Unlimited calls" and "28 days" give "Unlimited
                    // calls\nValidity: 28 days". Amount is the trimmed amount text as shown.
                    i.putExtra("Description", tvDescription.getText().toString().trim() + "\n" + tvValidity.getText().toString().trim());
                    i.putExtra("Amount", tvPlanAmount.getText().toString().trim());
                    // The result is set on the host activity before finish, so it is delivered
                    // when that activity closes.
                    requireActivity().setResult(Activity.RESULT_OK, i);
                    requireActivity().finish();
                }
            });
            ClickGuard.guard(view);

            return view;
        }
    }
}
