package com.fennotro.banking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.HomeActivity;
import com.fennotro.R;
import com.fennotro.add_money.FundRequest;
import com.fennotro.banking.aeps.SettlementTransfer;
import com.fennotro.banking.aeps.data.SettlementType;
import com.fennotro.banking.aeps.iservu.IservuAEPSMenu;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSMenu;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSTransactionHistory;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSWalletSummary;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.fennotro.banking.matm.iservu.IservuMATMMenu;
import com.fennotro.banking.onboarding.EKYC;
import com.fennotro.banking.payout.iservu.IservuPayoutBeneficiaries;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.KYCStatus;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.ui.HomeFragment;

/**
 * The banking hub: with "isDMT" the money-transfer screens, with "isAEPS" the AEPS, payout, mATM
 * and settlement screens. A provider's tile shows only when its service is enabled and active for
 * the user. A service that needs e-KYC ("kyc_check" 1) while the user's e-KYC is not verified
 * first offers the e-KYC activation, and shows its screens once EKYC returns RESULT_OK.
 */
public class MoneyTransferAEPS extends AppCompatActivity implements GetUserDataListener {

    private static final int ACTIVATE_SERVICE = 7001;

    private Boolean isDMT = false, isAEPS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_aeps);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        isDMT = intent.getBooleanExtra("isDMT", false);
        isAEPS = intent.getBooleanExtra("isAEPS", false);
        getSupportActionBar().setTitle(isDMT ? R.string.dmt : R.string.aeps);

        loadServices();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loadServices() {
        Integer mainService = isDMT ? ServiceType.MONEY_TRANSFER_ID : ServiceType.AEPS_ID;
        ServiceStatus service = ServiceStatus.getService(mainService, HomeActivity.service_status_list);
        if (service == null && !isDMT) {
            service = ServiceStatus.getService(ServiceType.AEPS_2_ID, HomeActivity.service_status_list);
        }
        boolean needsActivation = service != null && service.getKyc_check().equals("1")
                && !Global.user.getEkyc_status().equals(KYCStatus.VERIFIED.toString());
        findViewById(R.id.activated_layout).setVisibility(needsActivation ? View.VISIBLE : View.GONE);

        GridLayout glDMT = findViewById(R.id.glDMT), glAEPS = findViewById(R.id.glAEPS), glMATM = findViewById(R.id.glMATM);
        glDMT.removeAllViews();
        glAEPS.removeAllViews();
        glMATM.removeAllViews();
        findViewById(R.id.dmt_layout).setVisibility(isDMT && !needsActivation ? View.VISIBLE : View.GONE);
        findViewById(R.id.aeps_layout).setVisibility(isAEPS && !needsActivation ? View.VISIBLE : View.GONE);
        findViewById(R.id.matm_layout).setVisibility(isAEPS && !needsActivation && isActive(ServiceType.MATM_ID) ? View.VISIBLE : View.GONE);
        if (needsActivation) {
            return;
        }

        if (isDMT) {
            addTile(glDMT, R.drawable.ic_money_transfer, getResources().getString(R.string.money_transfer), new Intent(this, Pay2NewDMTMobileVerification.class));
            addTile(glDMT, R.drawable.ic_transaction_history, getResources().getString(R.string.dmt_transaction_history), new Intent(this, Pay2NewDMTTransactionHistory.class));
            addTile(glDMT, R.drawable.ic_wallet_summary, getResources().getString(R.string.wallet_summary), new Intent(this, Pay2NewAEPSWalletSummary.class).putExtra("isDMT", true));
            addTile(glDMT, R.drawable.ic_add_money, getResources().getString(R.string.fund_request), new Intent(this, FundRequest.class).putExtra("isDMT", true));
        }
        if (isAEPS) {
            addServiceTile(glAEPS, ServiceType.AEPS_2_ID, R.drawable.aeps, new Intent(this, Pay2NewAEPSMenu.class));
            if (isActive(ServiceType.AEPS_2_ID)) {
                addTile(glAEPS, R.drawable.ic_baseline_fingerprint_24, getResources().getString(R.string.aeps_login), new Intent(this, AEPSLogin.class));
            }
            addServiceTile(glAEPS, ServiceType.AEPS_ID, R.drawable.aeps, new Intent(this, IservuAEPSMenu.class));
            addServiceTile(glAEPS, ServiceType.PAYOUT_2_ID, R.drawable.ic_add_bank, new Intent(this, Pay2NewAEPSBeneficiaries.class));
            addServiceTile(glAEPS, ServiceType.PAYOUT_ID, R.drawable.ic_add_bank, new Intent(this, IservuPayoutBeneficiaries.class));
            addTile(glAEPS, R.drawable.ic_baseline_account_balance_wallet_24, getResources().getString(R.string.transfer_to_main_wallet),
                    new Intent(this, SettlementTransfer.class).putExtra("SettlementType", SettlementType.RECHARGE_WALLET));
            addTile(glAEPS, R.drawable.ic_baseline_account_balance_wallet_24, getResources().getString(R.string.transfer_to_dmt_wallet),
                    new Intent(this, SettlementTransfer.class).putExtra("SettlementType", SettlementType.DMT_WALLET));
            addTile(glAEPS, R.drawable.ic_transaction_history, getResources().getString(R.string.aeps_transaction_history), new Intent(this, Pay2NewAEPSTransactionHistory.class));
            addTile(glAEPS, R.drawable.ic_wallet_summary, getResources().getString(R.string.wallet_summary), new Intent(this, Pay2NewAEPSWalletSummary.class));

            addServiceTile(glMATM, ServiceType.MATM_ID, R.drawable.micro_atm_icon, new Intent(this, IservuMATMMenu.class));
            addTile(glMATM, R.drawable.ic_transaction_history, getResources().getString(R.string.matm_transaction), new Intent(this, Pay2NewAEPSTransactionHistory.class).putExtra("isMATM", true));
            addTile(glMATM, R.drawable.ic_wallet_summary, getResources().getString(R.string.wallet_summary), new Intent(this, Pay2NewAEPSWalletSummary.class).putExtra("isMATM", true));
        }
    }

    /**
     * Enabled for everyone and active for this user.
     */
    private boolean isActive(Integer serviceID) {
        return ServiceStatus.getServiceStatus(serviceID, HomeActivity.service_status_list) && HomeFragment.userActiveServices.contains(serviceID.toString());
    }

    private void addServiceTile(GridLayout grid, Integer serviceID, int icon, Intent intent) {
        if (isActive(serviceID)) {
            addTile(grid, icon, ServiceStatus.getService(serviceID, HomeActivity.service_status_list).getService_name(), intent);
        }
    }

    private void addTile(GridLayout grid, int icon, String title, final Intent intent) {
        HomeFragment.addTile(this, grid, title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(intent);
            }
        }).setImageResource(icon);
    }

    public void onActivateClick(View view) {
        Intent intent = new Intent(this, EKYC.class);
        intent.putExtra("isActivateService", true);
        startActivityForResult(intent, ACTIVATE_SERVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The e-KYC changed the profile on the server, so it is loaded again before the screens
        // are shown.
        if (requestCode == ACTIVATE_SERVICE && resultCode == RESULT_OK) {
            new GetUserData(this, this, this, true).sendRequest();
        }
    }

    @Override
    public void onUserResponse(Boolean isSuccessful) {
        loadServices();
    }
}
