// Stand-in for the PAX printer's extended-code font sizes.
package com.pax.dal.entity;

public enum EFontTypeExtCode {
    FONT_16_32, FONT_24_48
}
