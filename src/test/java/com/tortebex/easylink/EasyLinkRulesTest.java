/*
 * Checks the protocol helpers' byte rules directly, without any connection: TLV parsing and
 * formatting, key and KCV serialization, frame building and parsing, and how ReportStatusHandler
 * turns a status report into a listener call and a reply. hex, tlv and text come from
 * DeviceConnection2Test, so every hex string here is the bytes themselves.
 */
package com.tortebex.easylink;

import static com.tortebex.easylink.DeviceConnection2Test.hex;
import static com.tortebex.easylink.DeviceConnection2Test.text;
import static com.tortebex.easylink.DeviceConnection2Test.tlv;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pax.gl.utils.impl.Convert;
import com.tortebex.easylink.listener.IReportStatusListener;
import com.tortebex.easylink.model.AppSelectResponse;
import com.tortebex.easylink.model.DataModel;
import com.tortebex.easylink.model.KcvInfo;
import com.tortebex.easylink.model.KeyInfo;
import com.tortebex.easylink.model.TLVDataObject;
import com.tortebex.easylink.packet.Frame;
import com.tortebex.easylink.protocol.EasyLinkUtils;
import com.tortebex.easylink.protocol.KeySerializer;
import com.tortebex.easylink.protocol.ReportStatusHandler;
import com.tortebex.easylink.protocol.TlvParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EasyLinkRulesTest {
    @Test
    public void tlvParsingFollowsTagAndLengthRulesAndStopsAtATruncatedItem() {
        List<TLVDataObject> tlvs = new ArrayList<>();
        StringBuilder longValue = new StringBuilder();
        for (int i = 0; i < 128; i++) {
            longValue.append("AB");
        }
        TlvParser.parseTlvList(DataModel.DataType.TRANSACTION_DATA,
                hex("82025C00" + "9F0206000000001500" + "DF81018180" + longValue + "5A084761"), tlvs);
        assertEquals(3, tlvs.size());
        assertEquals("82:5C00 9F02:000000001500", text(tlvs.subList(0, 2)));
        assertEquals("DF8101", Convert.bcdToStr(tlvs.get(2).getTag()));
        assertEquals(128, tlvs.get(2).getValue().length);
        tlvs.clear();
        // Configuration data follows the same tag and length rules.
        TlvParser.parseTlvList(DataModel.DataType.CONFIGURATION_DATA, hex("9F0102ABCD"), tlvs);
        assertEquals("9F01:ABCD", text(tlvs));
    }

    @Test
    public void tlvFormattingWritesTheLengthAsBcd() {
        // Twelve value bytes are written with the length 12 as BCD, not as 0C.
        assertEquals("5F2A120102030405060708090A0B0C", TlvParser.formatTlv(tlv("5F2A", "0102030405060708090A0B0C")));
        TLVDataObject empty = new TLVDataObject();
        empty.setTag(hex("9F1A"));
        // A tag without a value gets length 00; an object without a tag formats to nothing.
        assertEquals("9F1A00", TlvParser.formatTlv(empty));
        assertEquals("", TlvParser.formatTlv(new TLVDataObject()));
    }

    @Test
    public void keysSerializeAsTypeIndexLengthAndValue() {
        // Layout: four single bytes in constructor order, one length byte (08), then the key.
        assertArrayEquals(hex("01020304" + "08" + "1122334455667788"), KeySerializer.serializeKeyInfo(
                new KeyInfo((byte) 1, (byte) 2, (byte) 3, (byte) 4, hex("1122334455667788"))));
        assertArrayEquals(hex("0103AABBCC"), KeySerializer.serializeKcvInfo(new KcvInfo((byte) 1, hex("AABBCC"))));
    }

    @Test
    public void framesCarryTheirCodeAndCheckTheirLength() {
        // A frame is its two code bytes, followed by any data.
        assertArrayEquals(hex("0301"), new Frame((byte) 3, (byte) 1).toBytes());
        assertArrayEquals(hex("030199"), new Frame((byte) 3, (byte) 1, hex("99")).toBytes());
        // A two-byte length 0002, the two payload bytes, then one more byte, 01.
        assertArrayEquals(hex("0002010201"), EasyLinkUtils.buildFrame(hex("0102")));
        Frame frame = new Frame();
        // A 5-byte reply is too short for a sequence number, so it gives -1 and empty data.
        frame.parse(hex("0301000007"));
        assertEquals(-1, frame.getSeqNo());
        assertEquals(0, frame.getDataAfterHeader().length);
        byte[] reply = new byte[75];
        reply[5] = 7;
        reply[74] = 9;
        // The sequence number is read from byte 5, and the data after the header starts at byte
        // 70, so a 75-byte reply yields its last five bytes.
        frame.parse(reply);
        assertEquals(7, frame.getSeqNo());
        assertArrayEquals(hex("0000000009"), frame.getDataAfterHeader());
        // Exactly 70 bytes yields null data, unlike the empty array returned for a 5-byte reply.
        frame.parse(new byte[70]);
        assertNull(frame.getDataAfterHeader());
    }

    @Test
    public void appSelectionSendsNothingBackWithoutAnApp() {
        List<List<String>> offered = new ArrayList<>();
        IReportStatusListener listener = new IReportStatusListener() {
            public void onReportSearchMode(String prompts, int mode) {
            }

            public void onReadCard(String prompts, int detectType, int status) {
            }

            public void onEnterPin(String prompts, int pinLen, String pinStatus) {
            }

            public AppSelectResponse onSelectApp(String prompts, int timeout, List<String> appList) {
                offered.add(appList);
                return new AppSelectResponse("NO_APP", 0);
            }

            public ArrayList<TLVDataObject> onSetParamToPinPad(String prompts, ArrayList<TLVDataObject> configTlvs,
                                                               ArrayList<TLVDataObject> emvTlvs, int timeout) {
                return null;
            }
        };
        String report = "{\"currentStatus\":\"selectApp\",\"jsonData\":{\"timeout\":30,\"appList\":[]}}";
        // An empty app list reaches the listener as null, and the reply is zero bytes.
        assertEquals(0, ReportStatusHandler.handleReport(listener, report.getBytes()).length);
        assertNull(offered.get(0));
        String params = "{\"currentStatus\":\"setParamByClient\",\"jsonData\":{\"configTlv\":\"\",\"emvTlv\":\"\",\"timeout\":30}}";
        // Empty TLV strings, with a listener that returns null, give a reply whose jsonData is
        // empty.
        assertEquals("{\"currentStatus\":\"setParamByClient\",\"jsonData\":{}}", new String(ReportStatusHandler.handleReport(listener, params.getBytes())));
    }
}
