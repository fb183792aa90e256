/*
 * Shows the signed-in user's profile screen. Name, ID and mobile come from the shared Global.user,
 * and the AEPS and refer rows are shown or hidden from HomeActivity.service_status_list and
 * HomeFragment.userActiveServices. Each row tap opens an activity, a dialog or a browser. On
 * creation it asks GetUserData to refresh the user, and the reply arrives in onUserResponse, which
 * downloads the photo in the background through DownloadPhotoImage into ivPhoto. mContext, set in
 * onAttach and cleared in onDetach, lets that download start only while attached, and Aadhaar or
 * PAN results under request code 1111 trigger another refresh.
 */
package com.fennotro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.BuildConfig;
import com.fennotro.HomeActivity;
import com.fennotro.R;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.KYCStatus;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.profile.AEPSID;
import com.fennotro.profile.AadhaarVerification;
import com.fennotro.profile.ChangePIN;
import com.fennotro.profile.ChangePassword;
import com.fennotro.profile.PanVerification;
import com.fennotro.profile.Profile;
import com.fennotro.profile.ReferAndEarn;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ProfileFragment extends Fragment implements GetUserDataListener, ServerResponseListener {

    /**
     * Holds the attached context from onAttach until onDetach and is null otherwise;
     * onUserResponse checks it so that a server reply arriving after detach starts no photo
     * download.
     */
    private Context mContext;

    private ImageView ivPhoto;
    private TextView tvCustomerName, tvUserID, tvMobileNumber;
    private LinearLayout change_password_layout, change_pin_layout, refer_and_earn_layout, logout_layout, rate_app_layout,
            ekyc_layout, pan_layout, aeps_id_layout, aeps_certificate_layout;
    private FloatingActionButton fabEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        ivPhoto = view.findViewById(R.id.ivPhoto);
        tvCustomerName = view.findViewById(R.id.tvCustomerName);
        tvUserID = view.findViewById(R.id.tvUserID);
        tvMobileNumber = view.findViewById(R.id.tvMobileNumber);
        change_password_layout = view.findViewById(R.id.change_password_layout);
        change_pin_layout = view.findViewById(R.id.change_pin_layout);
        refer_and_earn_layout = view.findViewById(R.id.refer_and_earn_layout);
        logout_layout = view.findViewById(R.id.logout_layout);
        fabEdit = view.findViewById(R.id.fabEdit);
        rate_app_layout = view.findViewById(R.id.rate_app_layout);
        ekyc_layout = view.findViewById(R.id.ekyc_layout);
        aeps_id_layout = view.findViewById(R.id.aeps_id_layout);
        aeps_certificate_layout = view.findViewById(R.id.aeps_certificate_layout);
        pan_layout = view.findViewById(R.id.pan_layout);

        // These read Global.user directly, so it must already be loaded when the view is created;
        // onUserResponse only fetches the photo, so these texts are not redrawn after the refresh
        // requested below.
        tvCustomerName.setText(Global.user.getFname() + " " + Global.user.getLname());
        tvUserID.setText(Global.user.getId());
        tvMobileNumber.setText(Global.user.getMobile());

        // Both AEPS rows show when either AEPS_ID or AEPS_2_ID is both enabled in the service
        // status list and present in the user's active services. For example, AEPS_ID enabled but
        // not active for the user, with AEPS_2_ID enabled and active, still shows both rows;
        // otherwise both are GONE.
        if ((ServiceStatus.getServiceStatus(ServiceType.AEPS_ID, HomeActivity.service_status_list) && HomeFragment
            .userActiveServices.contains(ServiceType.AEPS_ID.toString())) || (ServiceStatus.getServiceStatus(ServiceType.AEPS_2_ID, HomeActivity.service_status_list) && HomeFragment
            .userActiveServices.contains(ServiceType.AEPS_2_ID.toString()))) {
            aeps_id_layout.setVisibility(View.VISIBLE);
            aeps_certificate_layout.setVisibility(View.VISIBLE);
        } else {
            aeps_id_layout.setVisibility(View.GONE);
            aeps_certificate_layout.setVisibility(View.GONE);
        }

        // Requests fresh user data with this fragment as listener, so the outcome comes back
        // through onUserResponse; the last argument is false here and true in the refresh after a
        // verification result.
        new GetUserData(requireContext(), requireActivity(), this, false).sendRequest();

        fabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), Profile.class);
                startActivity(intent);
            }
        });

        change_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), ChangePassword.class);
                startActivity(intent);
            }
        });

        change_pin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), ChangePIN.class);
                startActivity(intent);
            }
        });

        refer_and_earn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), ReferAndEarn.class);
                startActivity(intent);
            }
        });

        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        rate_app_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.rateApp(requireContext(), requireActivity());
            }
        });

        // This row is looked up by the literal service name "Refer & Earn" rather than by a
        // ServiceType value.
        if(ServiceStatus.getServiceStatus("Refer & Earn", HomeActivity.service_status_list)) {
            refer_and_earn_layout.setVisibility(View.VISIBLE);
        } else {
            refer_and_earn_layout.setVisibility(View.GONE);
        }

        ekyc_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A verified Aadhaar only shows a toast; otherwise verification starts under
                // request code 1111 so onActivityResult can refresh the user. The status must be
                // non-null here because equals is called on it.
                if (Global.user.getP2f_ekyc_status().equals(KYCStatus.VERIFIED.toString())) {
                    Global.showToast(requireContext(), ToastType.SUCCESS, getResources().getString(R.string.aadhaar_is_already_verified));
                } else {
                    Intent intent = new Intent(requireContext(), AadhaarVerification.class);
                    startActivityForResult(intent, 1111);
                }
            }
        });

        pan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same request code 1111 as the Aadhaar row, so a successful result from
                // either screen leads to the same user refresh.
                if(Global.user.getP2f_pan_status().equals(KYCStatus.VERIFIED.toString())) {
                    Global.showToast(requireContext(), ToastType.SUCCESS, getResources().getString(R.string.pan_is_already_verified));
                } else {
                    Intent intent = new Intent(requireContext(), PanVerification.class);
                    startActivityForResult(intent, 1111);
                }
            }
        });

        aeps_id_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireContext(), AEPSID.class));
            }
        });

        aeps_certificate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The customer ID is turned into UTF-8 bytes and Base64-encoded with NO_WRAP
                    // so no line breaks enter the URL; for example "123" becomes "MTIz", which is
                    // appended to CERTIFICATE_URL and opened with ACTION_VIEW. Any exception, such
                    // as no app handling the URL, is only printed.
                    String encoded_id = Base64.encodeToString(Global.CUSTOMER_ID.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    String url = BuildConfig.CERTIFICATE_URL + encoded_id;

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public void onUserResponse(Boolean status) {
        // The download runs only on a successful reply while attached, and a blank or
        // whitespace-only photo file name skips it, leaving ivPhoto as it was. The image URL is
        // KYC_IMAGES_PATH followed by the file name.
        if (status) {
            if (mContext != null) {
                if (!Global.user.getPhoto_file().trim().equals("")) {
                    new DownloadPhotoImage().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getPhoto_file());
                }
            }
        }
    }

    /**
     * Asks for confirmation in a bottom sheet that cannot be cancelled by tapping outside, so the
     * user must pick Logout or No.
     */
    private void logout() {
        new BottomSheetMaterialDialog.Builder(requireActivity())
                .setTitle(getResources().getString(R.string.logout))
                .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_logout))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.logout),
                        R.drawable.ic_baseline_power_settings_new_24,
                        new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();

                                // Sends an empty-body request to DELETE_TOKEN_URL with this
                                // fragment as listener, then calls Global.logout right after
                                // execute returns. Because onResponse ignores the reply, the local
                                // logout does not depend on how that request ends.
                                HashMap<String, String> postData = new HashMap<>();
                                ServerRequest request = new ServerRequest(requireContext(), requireActivity(), URLPaths.DELETE_TOKEN_URL, postData, ProfileFragment.this, true);
                                request.execute();

                                Global.logout(requireContext());
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24,
                        new BottomSheetMaterialDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).build().show();
    }

    /**
     * Fetches the photo off the main thread. The stream is opened through
     * FirebasePerfUrlConnection and decoded by BitmapFactory, and any exception leaves the result
     * null.
     */
    private class DownloadPhotoImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            String imageURL = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream in = FirebasePerfUrlConnection.openStream(new URL(imageURL));
                bitmap = BitmapFactory.decodeStream(in);
            } catch(Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap from a failed download or undecodable data clears the image view
            // rather than keeping the old picture.
            ivPhoto.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the context for onUserResponse's attached check.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it here makes any later user reply skip the photo download.
        mContext = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with RESULT_OK refreshes the user, and that refresh passes true
        // as its last argument; a cancelled verification or any other code does nothing.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            new GetUserData(requireContext(), requireActivity(), ProfileFragment.this, true).sendRequest();
        }
    }

    /**
     * Receives the reply to the token deletion sent at logout; nothing is done with it.
     */
    @Override
    public void onResponse(String response, boolean isError) {

    }
}
