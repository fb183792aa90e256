/*
 * Handles a status report sent as JSON: it reads currentStatus, prompts and a nested jsonData
 * object, calls the matching IReportStatusListener callback, and for two statuses builds a JSON
 * reply. searchMode, readCardStatus and enterPin only notify the listener. selectApp and
 * setParamByClient turn the listener's answer into a ReportResponse serialized with fastjson, and
 * every other path returns an empty array.
 */
package com.tortebex.easylink.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.listener.IReportStatusListener;
import com.tortebex.easylink.model.AppSelectResponse;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.model.ProcessParamResponse;
import com.tortebex.easylink.model.ReportResponse;
import com.tortebex.easylink.model.TLVDataObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportStatusHandler {
    public static byte[] handleReport(IReportStatusListener listener, byte[] jsonBuffer) {
        // The bytes are decoded with the platform default charset before parsing.
        JSONObject resultJson = JSONObject.parseObject(new String(jsonBuffer));
        String currentStatus = resultJson.getString("currentStatus");
        String prompts = resultJson.getString("prompts");
        String jsonData = resultJson.getString("jsonData");
        // jsonData is parsed a second time into its own object, and the case branches read their
        // fields from it.
        JSONObject jsonDataJo = JSONObject.parseObject(jsonData);

        switch (currentStatus) {
            case "searchMode":
                // getIntValue yields 0 when a key is missing, so an absent field reaches the
                // listener as 0.
                int searchMode = jsonDataJo.getIntValue("curSearchMode");
                listener.onReportSearchMode(prompts, searchMode);
                Logger.logWarn(("callback onReportSearchMode"));
                break;

            case "readCardStatus":
                int detectType = jsonDataJo.getIntValue("detectType");
                int status = jsonDataJo.getIntValue("status");
                listener.onReadCard(prompts, detectType, status);
                Logger.logWarn(("callback onReadCard"));
                break;

            case "enterPin":
                JSONObject jo = JSONObject.parseObject(jsonData);
                int pinLen = jo.getIntValue("pinLen");
                String pinStatus = jo.getString("pinStatus");
                listener.onEnterPin(prompts, pinLen, pinStatus);
                break;

            case "selectApp":
                AppSelectResponse response = null;
                int timeout = jsonDataJo.getIntValue("timeout");
                JSONArray jsonArray = jsonDataJo.getJSONArray("appList");

                Logger.logDebug("selectApp timeout:" + timeout);
                Logger.logDebug("selectApp jsonArray:" + jsonArray);
                if (jsonArray != null) {
                    List<String> appLists = new ArrayList<>();
                    // Each appList element must be a JSON object; only its appLabel is kept, in
                    // list order.
                    for (Iterator iter = jsonArray.iterator(); iter.hasNext(); ) {
                        JSONObject element = (JSONObject) iter.next();
                        String appLabel = element.getString("appLabel");
                        appLists.add(appLabel);
                    }
                    // An empty list is passed to the listener as null, the same as a missing
                    // appList, so onSelectApp sees one form for no applications.
                    if (appLists.isEmpty()) {
                        response = listener.onSelectApp(prompts, timeout, null);
                    } else {
                        response = listener.onSelectApp(prompts, timeout, appLists);
                    }
                    Logger.logWarn("callback onSelectApp,appLists.size()=" + appLists.size());
                } else {
                    response = listener.onSelectApp(prompts, timeout, null);
                    Logger.logWarn("callback onSelectApp,appList==null");
                }

                // A null answer or a status of NO_APP sends no reply body. Otherwise the answer is
                // wrapped with the incoming status name and serialized with enums written through
                // toString.
                if (response == null || "NO_APP".equals(response.getStatus())) {
                    Logger.logWarn("return report select app byte 0");
                    return new byte[0];
                } else {
                    ReportResponse<AppSelectResponse> reportResponse = new ReportResponse<>();
                    reportResponse.setCurrentStatus(currentStatus);
                    reportResponse.setJsonData(response);
                    String selectAppRsp = JSON.toJSONString(reportResponse, SerializerFeature.WriteEnumUsingToString);
                    Logger.logDebug("report Response:" + selectAppRsp);
                    Logger.logWarn("return report select app rsp");
                    return selectAppRsp.getBytes();
                }

            case "setParamByClient":
                JSONObject jsonData1 = JSONObject.parseObject(jsonData);
                String configTlv = jsonData1.getString("configTlv");
                String emvTlv = jsonData1.getString("emvTlv");
                int paramTimeout = jsonData1.getIntValue("timeout");

                Logger.logWarn("configTlv:" + configTlv + ",\n emvTlv:" + emvTlv);

                ArrayList<TLVDataObject> setDataToPos = new ArrayList<>();
                ArrayList<TLVDataObject> setDataFromPos = new ArrayList<>();
                // Both TLV fields arrive as hex text and are converted to bytes first. configTlv
                // is parsed with fixed two-byte tags into setDataToPos, while emvTlv is parsed
                // with EMV tag rules into setDataFromPos.
                TlvParser.parseTlvList(DataModel.DataType.CONFIGURATION_DATA, Convert.strToBcd(configTlv, Convert.EPaddingPosition.PADDING_LEFT), setDataToPos);
                TlvParser.parseTlvList(DataModel.DataType.TRANSACTION_DATA, Convert.strToBcd(emvTlv, Convert.EPaddingPosition.PADDING_LEFT), setDataFromPos);
                // The listener's returned list replaces the EMV list and becomes the reply
                // content.
                setDataFromPos = listener.onSetParamToPinPad(prompts, setDataToPos, setDataFromPos, paramTimeout);
                Logger.logInfo("setDataTOPOS.size=" + (setDataFromPos == null ? 0 : setDataFromPos.size()));

                ProcessParamResponse paramResponse = new ProcessParamResponse();
                StringBuffer setDataTlv = new StringBuffer("");
                // Each returned TLV is formatted as hex tag, length and value, and the pieces are
                // joined into one configTlv string. A null or empty result leaves configTlv unset,
                // and the reply is still sent.
                if (setDataFromPos != null && setDataFromPos.size() > 0) {
                    for (TLVDataObject tlvObj : setDataFromPos) {
                        setDataTlv.append(TlvParser.formatTlv(tlvObj));
                    }
                    paramResponse.setConfigTlv(setDataTlv.toString());
                }
                ReportResponse<ProcessParamResponse> reportResponse = new ReportResponse<ProcessParamResponse>();
                reportResponse.setCurrentStatus("setParamByClient");
                reportResponse.setJsonData(paramResponse);

                String setParamRsp = JSON.toJSONString(reportResponse, SerializerFeature.WriteEnumUsingToString);
                Logger.logInfo("setParamRsp" + setParamRsp);
                return setParamRsp.getBytes();

            default:
                break;
        }
        // Statuses that only notify the listener, and unknown statuses, answer with an empty
        // array.
        Logger.logWarn("return report byte 0");
        return new byte[0];
    }
}
