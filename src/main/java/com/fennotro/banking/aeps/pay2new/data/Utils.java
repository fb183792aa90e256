/*
 * Turns the extras returned by a biometric capture intent into device and capture objects, and
 * reports each problem to the user as an error toast. getDeviceInfo parses the device-info extra
 * with SplitXML only when the parsed service info has a "Ready" status. getCaptureResponse parses
 * the captured PID data and copies the device fields from a DeviceInfo into it, normally the
 * DeviceInfo that getDeviceInfo produced.
 */
package com.fennotro.banking.aeps.pay2new.data;

import android.content.Context;
import android.content.Intent;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;

public class Utils {

    /**
     * Returns null when the service info is missing, empty or unparseable, when the status is not
     * "Ready", when the device-info extra is absent, or when any exception is thrown; the catch
     * only prints the trace.
     */
    public DeviceInfo getDeviceInfo(Context context, Intent intent){
        DeviceInfo deviceInfo = null;
        try {
            String DNC = intent.getStringExtra("DNC");
            String DNR = intent.getStringExtra("DNR");

            String PID_DATA_TYPE = intent.getStringExtra(Constants.DeviceINFO_KEY);
            String RD_SERVICE_INFO = intent.getStringExtra(Constants.RD_SERVICE_INFO);

            // These two toasts do not stop the method: the service-info parsing below still runs,
            // so a second toast may follow.
            if(DNC != null){
                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.device_is_not_connected));
            }else if(DNR != null){
                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.device_is_not_registered));
            }

            if(RD_SERVICE_INFO != null && !RD_SERVICE_INFO.isEmpty()){
                RDServiceInfo rdServiceInfo = new SplitXML().splitRDServiceInfo(RD_SERVICE_INFO);
                if(rdServiceInfo != null){

                    // The status check ignores case, so "READY" and "ready" both pass.
                    if(rdServiceInfo.status.equalsIgnoreCase("Ready")) {

                        if(PID_DATA_TYPE != null) {
                            deviceInfo = new SplitXML().splitDeviceInfo(PID_DATA_TYPE);
                        }else{
                            Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.device_info_is_null));
                        }

                    }else{
                        Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.biometric_device_is_not_ready_please_reinitialize_to_continue));
                    }

                }
            }else{
                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.rd_device_info_is_empty));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return  deviceInfo;
    }

    /**
     * The result is non-null whenever the PID data parses, even when the session key, HMAC or data
     * is missing and only the error toast is shown. A non-null result alone therefore does not
     * mean the capture is usable.
     */
    public CaptureResponse getCaptureResponse(Context context, Intent intent, DeviceInfo deviceInfo) {
        CaptureResponse captureResponse = null;
        String PID_DATA = intent.getStringExtra(Constants.PID_DATA);

        if (PID_DATA != null) {
            captureResponse = new SplitXML().splitCaptureResponse(PID_DATA);
            if (captureResponse != null) {
                String sessionKey = captureResponse.getSessionKey();
                String hmac = captureResponse.getHmac();
                String data = captureResponse.getPiddata();
                if(sessionKey != null && hmac != null && data != null) {
                    // A null deviceInfo leaves the capture response without device fields. Each
                    // setter below runs only when the matching device value is non-null.
                    if (deviceInfo != null) {
                        String primaryKeyId = deviceInfo.getDpId();
                        if (primaryKeyId != null) {
                            captureResponse.setDpId(primaryKeyId);
                        }
                        String rdsId = deviceInfo.getRdsId();
                        if (rdsId != null) {
                            captureResponse.setRdsId(rdsId);
                        }
                        String rdsVersion = deviceInfo.getRdsVer();
                        if (rdsVersion != null) {
                            captureResponse.setRdsVer(rdsVersion);
                        }
                        String DC = deviceInfo.getDc();
                        if (DC != null) {
                            captureResponse.setDc(DC);
                        }

                        String MI = deviceInfo.getMi();
                        if (MI != null) {
                            captureResponse.setMi(MI);
                        }
                        String MC = deviceInfo.getMc();
                        if (MC != null) {
                            captureResponse.setMc(MC);
                        }

                        String pidDatatype = deviceInfo.getPidDataType();
                        if (pidDatatype != null) {
                            captureResponse.setPidDatatype(pidDatatype);
                        }

                    }
                }else {
                    // The toast text is the error info carried in the parsed capture response
                    // itself.
                    Global.showToast(context, ToastType.ERROR, captureResponse.getErrInfo());
                }
            } else {
                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.reinitialize_to_continue));
            }
        } else {
            Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.captured_fingerprint_data_is_null));
        }

        return captureResponse;
    }

}
