package com.tortebex.easylink.listener;

/**
 * Gets each raw report the terminal sends during a command and returns the reply bytes.
 */
public interface IReportListener {
    /**
     * Called once for every report, so one command may call it several times.
     */
    byte[] onReport(byte[] data);
}
