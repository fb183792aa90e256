// Stand-in for the PAX terminal's printer interface.
package com.pax.dal;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    void printStr(String str, String charset) throws PrinterDevException;

    void step(int pixels) throws PrinterDevException;

    void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException;

    int start() throws PrinterDevException;

    void invert(boolean invert) throws PrinterDevException;

    void leftIndent(short indent) throws PrinterDevException;

    void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) throws PrinterDevException;
}
