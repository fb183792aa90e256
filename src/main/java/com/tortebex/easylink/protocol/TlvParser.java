package com.tortebex.easylink.protocol;

import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.model.TLVDataObject;

import java.util.List;

public class TlvParser {
    /**
     * Appends each complete TLV to tlvList and stops silently at the first truncated or malformed
     * item, keeping those parsed before it.
     */
    public static void parseTlvList(DataModel.DataType dataType, byte[] buff, List<TLVDataObject> tlvList) {
        int length = buff.length;
        int tagLength;
        int tagValue, tagValueFistByte;
        int offset = 0;
        int tagOffset = 0;

        while (tagOffset < (length - 1)) {
            if (dataType == DataModel.DataType.TRANSACTION_DATA) {
                // EMV-TLV: if the low five bits of the first TAG byte are all set, the TAG has more bytes, otherwise 1 Byte
                if (length < tagOffset + 2)
                    return;
                // EMV tag size: 1 byte unless the low five bits are all set, then 2, or 3 when the
                // second byte has bit 7 set.
                if ((buff[tagOffset] & 0x1F) != 0x1F)
                    offset = 1;
                else if ((buff[tagOffset + 1] & 0x80) == 0x80)// MSB is 1 ,means more Byte
                    offset = 3;
                else
                    offset = 2;
            } else if (dataType == DataModel.DataType.CONFIGURATION_DATA) {
                // Pax-TLV TAG always 2Byte
                if (length < tagOffset + 3)
                    return;
                // Configuration tags are always 2 bytes.
                offset = 2;
            }

            // Check if the entire shell is exceeded
            if (length <= tagOffset + offset)
                return;
            // Get the Length location
            tagValue = buff[tagOffset + offset];

            // If the first digit of L is not 1, the length is 1 byte
            if ((tagValue & 0x80) != 0x80) {
                // Short form: the length byte itself is the value length, with tagLength counting
                // no extra length bytes.
                tagLength = 0;
            }
            // If the first digit of L is 1, the length is (L&0x7F) byte
            else {
                // Long form: 0x82 0x01 0x00 means two more length bytes giving 256.
                tagLength = tagValue & 0x7F;

                // Check the length of the entire shell based on the length obtained.
                // If the total length has been exceeded, parsing stops
                if (length > (tagOffset + offset + tagLength)) {
                    long valueLength = 0;
                    for (int i = 1; i <= tagLength; i++) {
                        valueLength = (valueLength << 8) | (buff[tagOffset + offset + i] & 0xFF);
                        // Stops once the length exceeds the buffer size, which also keeps the int
                        // cast from overflowing.
                        if (valueLength > length) {
                            return;
                        }
                    }
                    tagValue = (int) valueLength;
                } else {
                    return;
                }
            }

            // Parse TLV
            TLVDataObject tlv = new TLVDataObject();
            byte[] tagByte = new byte[offset];
            System.arraycopy(buff, tagOffset, tagByte, 0, offset);
            tlv.setTag(tagByte);

            if (length < tagOffset + offset + 1 + tagLength + tagValue)
                return;
            if (tagValue != 0) {
                byte[] valueByte = new byte[tagValue];
                System.arraycopy(buff, tagOffset + offset + 1 + tagLength, valueByte, 0, tagValue);
                tlv.setValue(valueByte);
            } else {
                byte[] valueByte = {};
                tlv.setValue(valueByte);
            }

            tlvList.add(tlv);

            // Skips tag, the first length byte, any extra length bytes and the value.
            tagOffset += tagValue + offset + 1 + tagLength;
        }
    }

    /**
     * Output formatted TLV string
     *
     * @return the TLV as a hex string, or an empty string when there is no tag
     */
    public static String formatTlv(TLVDataObject data) {
        // Returns hex of tag, length and value, or an empty string for a null input or missing
        // tag.
        String SetDataTlv = "";
        if (data != null) {
            byte[] tag = data.getTag();
            byte[] value = data.getValue();
            Logger.logWarn("tag:" + Convert.bcdToStr(tag) + ", value:" + Convert.bcdToStr(value));
            if (tag == null || tag.length == 0) {
                return SetDataTlv;
            }
            // Tag, length and value must fit in 1024 bytes or arraycopy throws.
            byte[] temp = new byte[1024];
            System.arraycopy(tag, 0, temp, 0, tag.length);
            int tempLen = tag.length;
            byte[] len;
            if (value == null || value.length == 0) {
                len = new byte[]{0x00};
            } else {
                // The length is the decimal count written as BCD, so 12 value bytes give 0x12, not
                // 0x0C.
                len = Convert.strToBcd(String.valueOf(value.length), Convert.EPaddingPosition.PADDING_LEFT);
            }
            System.arraycopy(len, 0, temp, tempLen, len.length);
            tempLen += len.length;
            if (value != null) {
                System.arraycopy(value, 0, temp, tempLen, value.length);
            }
            tempLen += (value == null ? 0 : value.length);

            byte[] buff = new byte[tempLen];
            System.arraycopy(temp, 0, buff, 0, buff.length);
            SetDataTlv = Convert.bcdToStr(buff);
        }
        return SetDataTlv;
    }
}
