// Stand-in for the PAX printer's ASCII font sizes.
package com.pax.dal.entity;

public enum EFontTypeAscii {
    FONT_12_24, FONT_16_32, FONT_24_48
}
