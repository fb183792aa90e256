/*
 * Drives the PAX DAL printer through thin wrappers for init, font, spacing, indent, inversion,
 * text, paper feed and print start. initPrinter must run first because it fetches the printer that
 * every other call uses. Each wrapper catches only PrinterDevException and prints its stack trace,
 * so device errors never reach the caller but other exceptions do.
 */
package com.sdk.matmsdk

import android.content.Context
import android.util.Log
import com.pax.dal.IPrinter
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode
import com.pax.dal.exceptions.PrinterDevException

/**
 * Holds one printer for the process; every call below does nothing until initPrinter has set a
 * printer.
 */
object PrinterHelper {
    /**
     * Stays null until initPrinter runs; each call to initPrinter replaces it.
     */
    private var printer: IPrinter? = null

    fun initPrinter(context: Context) {
        try {
            // If getDal2 returns null, printer becomes null and init is skipped.
            printer = DalProvider.getDal2(context)?.printer
            printer?.init()
            Log.e("TAG", "init: ")
        }catch (e: PrinterDevException) {
            e.printStackTrace()
            Log.e("TAG", "init: ")
        }
    }

    fun printText(text: String) {
        try {
            printer?.printStr(text, null)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun feedPaper(lines: Int) {
        try {
            printer?.step(lines)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun resetSpacing() {
        try {
            // Set letter spacing and line spacing to 0 to remove spacing
            printer?.spaceSet(0, 0)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun startPrint() {
        try {
            printer?.start()
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

        fun disableInvert() {
        try {
            printer?.invert(false)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }


    fun setLeftIndent(pixels: Short) {
        try {
            printer?.leftIndent(pixels)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }
    /**
     * Sets the ASCII font and the extended-code font together in one call.
     */
    fun setFont(asciiFont: EFontTypeAscii, chineseFont: EFontTypeExtCode) {
        try {
            printer?.fontSet(asciiFont, chineseFont)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

}
