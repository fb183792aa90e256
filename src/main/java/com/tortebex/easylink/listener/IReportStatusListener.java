package com.tortebex.easylink.listener;

import com.tortebex.easylink.model.AppSelectResponse;
import com.tortebex.easylink.model.TLVDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the terminal's status reports during a transaction.
 */
public interface IReportStatusListener {
    /**
     * Each callback gets the terminal's prompt text along with the values it reports.
     */
    void onReportSearchMode(String prompts, int mode);

    /**
     * detectType and status are passed on as the terminal reports them.
     */
    void onReadCard(String prompts, int detectType, int status);

    /**
     * pinLen and pinStatus are passed on as the terminal reports them.
     */
    void onEnterPin(String prompts, int pinLen, String pinStatus);

    /** appList is null when the card offers none; a null answer or status NO_APP selects none. */
    AppSelectResponse onSelectApp(String prompts, int timeout, List<String> appList);

    /** Returns the transaction TLVs to set on the terminal. */
    ArrayList<TLVDataObject> onSetParamToPinPad(String prompts, ArrayList<TLVDataObject> configTlvs,
                                               ArrayList<TLVDataObject> emvTlvs, int timeout);
}
