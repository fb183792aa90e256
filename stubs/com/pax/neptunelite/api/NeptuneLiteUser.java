// Stand-in for the PAX NeptuneLite service of a PAX terminal: one DAL whose printer accepts lines once initialised.
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

public class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private final Printer printer = new Printer();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) throws Exception {
        return () -> printer;
    }

    /** A printer that refuses work until it is initialised. */
    public static class Printer implements IPrinter {
        private boolean ready;

        @Override
        public void init() {
            ready = true;
        }

        @Override
        public void printStr(String str, String charset) throws PrinterDevException {
            check();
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
        public int start() throws PrinterDevException {
            check();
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
