// Stand-in for the PAX NeptuneLite service of a PAX terminal: one DAL whose printer keeps the lines it prints.
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

import java.util.ArrayList;
import java.util.List;

public class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private final Printer printer = new Printer();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) throws Exception {
        return () -> printer;
    }

    /** A printer that queues text between init and start, and keeps each printed page's lines. */
    public static class Printer implements IPrinter {
        private final List<String> queued = new ArrayList<>();
        private final List<String> printed = new ArrayList<>();
        private boolean ready;

        public synchronized List<String> getPrinted() {
            return new ArrayList<>(printed);
        }

        @Override
        public synchronized void init() {
            queued.clear();
            ready = true;
        }

        @Override
        public synchronized void printStr(String str, String charset) throws PrinterDevException {
            check();
            queued.add(str);
        }

        @Override
        public void step(int pixels) throws PrinterDevException {
            check();
        }

        @Override
        public void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException {
            check();
        }

        @Override
        public synchronized int start() throws PrinterDevException {
            check();
            printed.addAll(queued);
            queued.clear();
            return 0;
        }

        @Override
        public void invert(boolean invert) throws PrinterDevException {
            check();
        }

        @Override
        public void leftIndent(short indent) throws PrinterDevException {
            check();
        }

        @Override
        public void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) throws PrinterDevException {
            check();
        }

        private void check() throws PrinterDevException {
            if (!ready) throw new PrinterDevException("printer not initialised");
        }
    }
}
