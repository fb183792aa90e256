// Stand-in for the card reader of the ISU mATM device: reads the card presented to it and runs a withdrawal or a balance
// enquiry on that card's account, answering the result as JSON under the device's keys; decodes RC and DL card data.
package com.isu.printer_library.vriddhi;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CardReader {
    public enum CARD_TRACK { TRACK1, TRACK2, TRACK3 }

    public static class RCData {
        public String REG_NUM, REG_NAME, REG_UPTO;
    }

    public static class DLData {
        public String NAME, SWD_OF, DOB, DL_NUM, ISS_AUTH, DOI, VALID_TP, VALID_NTP;
    }

    /** A card with its account: number, holder, scheme (VISA, RUPAY, MASTER), expiry YYMM, balance, blocked. */
    public static class Card {
        final String number, holder, scheme, expiry;
        BigDecimal balance;
        final boolean blocked;

        public Card(String number, String holder, String scheme, String expiry, String balance, boolean blocked) {
            this.number = number;
            this.holder = holder;
            this.scheme = scheme;
            this.expiry = expiry;
            this.balance = new BigDecimal(balance);
            this.blocked = blocked;
        }
    }

    private static Card presented;
    private static long sequence;
    private final IAemCardScanner scanner;

    CardReader(IAemCardScanner scanner) {
        this.scanner = scanner;
    }

    /** Holds a card to the reader (null takes it away). */
    public static synchronized void present(Card card) {
        presented = card;
    }

    /**
     * Reads the presented card and runs the transaction: type "1" withdraws amount, any other type enquires the balance.
     * A card that cannot be used answers only RESPONSE_CODE: 4006 no card, 4001 blocked, 4046 expired.
     */
    public String transact(String type, String amount) {
        synchronized (CardReader.class) {
            JsonObject out = new JsonObject();
            Card card = presented;
            String now = new SimpleDateFormat("yyMM", Locale.ROOT).format(new Date());
            String code = card == null ? "4006" : card.blocked ? "4001" : card.expiry.compareTo(now) < 0 ? "4046" : null;
            if (code != null) {
                out.addProperty("flag", "failure");
                out.addProperty("RESPONSE_CODE", code);
                return out.toString();
            }
            boolean cash = "1".equals(type);
            BigDecimal value = cash ? new BigDecimal(amount) : BigDecimal.ZERO;
            boolean funds = card.balance.compareTo(value) >= 0;
            if (funds) card.balance = card.balance.subtract(value);
            sequence++;
            out.addProperty("flag", funds ? "success" : "failure");
            out.addProperty("RESPONSE_CODE", funds ? "00" : "51");
            out.addProperty("TRANSACTION_TYPE", cash ? "cash" : "balance");
            out.addProperty("TRANSACTION_AMOUNT", cash ? value.toPlainString() : "0");
            out.addProperty("AMOUNT", card.balance.toPlainString());
            out.addProperty("RRN_NO", String.format(Locale.ROOT, "%012d", System.currentTimeMillis() % 1000000000L * 1000 + sequence % 1000));
            out.addProperty("TRANSACTION_ID", "MATM" + sequence);
            out.addProperty("MID", "ISU000000000001");
            out.addProperty("TID", "ISU00001");
            out.addProperty("CARD_NUMBER", card.number + "D" + card.expiry);
            out.addProperty("CARD_TYPE", card.scheme);
            out.addProperty("CARD_HOLDERNAME", card.holder);
            out.addProperty("date_time", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date()));
            return out.toString();
        }
    }

    public RCData decodeRCData(String data) {
        String[] f = fields(data, 3);
        RCData rc = new RCData();
        rc.REG_NUM = f[0];
        rc.REG_NAME = f[1];
        rc.REG_UPTO = f[2];
        return rc;
    }

    public DLData decodeDLData(String data) {
        String[] f = fields(data, 8);
        DLData dl = new DLData();
        dl.NAME = f[0];
        dl.SWD_OF = f[1];
        dl.DOB = f[2];
        dl.DL_NUM = f[3];
        dl.ISS_AUTH = f[4];
        dl.DOI = f[5];
        dl.VALID_TP = f[6];
        dl.VALID_NTP = f[7];
        return dl;
    }

    /** The '|'-separated fields of a card's data, padded with empty ones. */
    private static String[] fields(String data, int count) {
        String[] parts = (data == null ? "" : data).split("\\|", -1);
        String[] out = new String[count];
        for (int i = 0; i < count; i++) out[i] = i < parts.length ? parts[i] : "";
        return out;
    }
}
