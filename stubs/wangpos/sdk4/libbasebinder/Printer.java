// Stand-in for the Wiseasy (WPOS-3) terminal printer: keeps the lines it prints; its status code is the device's state.
package wangpos.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class Printer {
    public enum Font { DEFAULT, MONOSPACE, SANS_SERIF, SERIF }

    public enum Align { LEFT, CENTER, RIGHT }

    /** The device's printer state: 0 ready, 1 parameter error, 138 out of paper, 139 overheated. */
    private static int status;
    private static final List<String> printed = new ArrayList<>();
    private final List<String> cache = new ArrayList<>();

    public Printer(Context context) {
    }

    public static synchronized void setStatus(int code) {
        status = code;
    }

    public static synchronized List<String> getPrinted() {
        return new ArrayList<>(printed);
    }

    public int setPrintType(int type) throws RemoteException {
        return 0;
    }

    public int getPrinterStatus(int[] out) throws RemoteException {
        synchronized (Printer.class) {
            out[0] = status;
        }
        return 0;
    }

    public int printInit() throws RemoteException {
        synchronized (Printer.class) {
            return status == 0 ? 0 : status;
        }
    }

    public int clearPrintDataCache() throws RemoteException {
        cache.clear();
        return 0;
    }

    public int setGrayLevel(int level) throws RemoteException {
        return level >= 0 ? 0 : 1;
    }

    /**
     * This stub ignores size, alignment, bold and italic and keeps only the text, whereas the
     * device prints the text with them.
     */
    public int printString(String text, int size, Align align, boolean bold, boolean italic) throws RemoteException {
        cache.add(text);
        return 0;
    }

    public int printStringExt(String text, int letterSpacing, float lineSpacing, float scale, Font font, int size,
                              Align align, boolean bold, boolean italic, boolean underline) throws RemoteException {
        cache.add(text);
        return 0;
    }

    /** Prints the cached lines and feeds the paper; answers the device's status code. */
    public int printPaper(int feed) throws RemoteException {
        synchronized (Printer.class) {
            if (status == 0) printed.addAll(cache);
            cache.clear();
            return status;
        }
    }

    public int printFinish() throws RemoteException {
        return 0;
    }
}
