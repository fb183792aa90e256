package com.tortebex.easylink.listener;

/**
 * cancelDownload is asked between chunks, so a stop takes effect only at the next chunk.
 */
public interface FileDownloadListener {
    void onDownloadProgress(int current, int total);

    /** Asked between chunks; true stops the download. */
    boolean cancelDownload();
}
