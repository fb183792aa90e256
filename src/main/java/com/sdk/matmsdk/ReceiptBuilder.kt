/*
 * Buffers receipt text in memory with simple styling and writes it to the printer held by
 * PrinterHolder.
 */
package com.sdk.matmsdk

import android.content.Context
import java.io.IOException

/**
 * Builds a receipt line by line with the alignment (0 left, 1 centre, 2 right), size and weight set before each line, and
 * prints it on the connected receipt printer.
 */
class ReceiptBuilder(private val context: Context) {
    private val lines = ArrayList<String>()
    private var align = 0
    private var fontSize = 24
    private var bold = false

    fun clear() {
        lines.clear()
    }

    fun setFormat() {
        resetStyle()
    }

    fun resetStyle() {
        align = 0
        fontSize = 24
        bold = false
    }

    fun setAlignment() {
        align = 0
    }

    fun setTextAlign(align: Int) {
        this.align = align
    }

    fun setFontSize(size: Int) {
        fontSize = size
    }

    fun setBold(bold: Boolean) {
        this.bold = bold
    }

    fun addText(text: String) {
        // Large fonts fit 24 characters per line, others 32.
        val width = if (fontSize > 24) 24 else 32
        lines += text.split("\n").joinToString("\n") { line ->
            val styled = if (bold) line.uppercase() else line
            when (align) {
                // Centres by padding to the middle: "TOTAL" at width 32 pads to 18 characters,
                // giving 13 spaces. Lines as long as the width or longer stay unchanged.
                1 -> styled.padStart((width + styled.length) / 2)
                2 -> styled.padStart(width)
                else -> styled
            }
        }
    }

    fun addLine() {
        lines += "-".repeat(32)
    }

    @Throws(MatmException::class)
    fun print() {
        // With no printer held, nothing is printed and the buffer is kept.
        val printer = PrinterHolder.getPrinter() ?: throw MatmPrinterException()
        try {
            lines.forEach { printer.print(it + "\n") }
        } catch (e: IOException) {
            // The buffer is kept on failure, so a retry prints every line again, including any
            // already printed.
            throw MatmPrintException()
        }
        lines.clear()
    }
}
