package com.fennotro;

/**
 * Each constant is built by a small anonymous helper that fills a byte array and returns it as text.
 */
public final class BuildConfig {
    public static final String RT_TO_RT_TRANSFER = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1982817092;
            byte dec[] = new byte[10];
            dec[0] = (byte) (536944074 >>> 2);
            dec[1] = (byte) (-1702398729 >>> 8);
            dec[2] = (byte) (1406555405 >>> 6);
            dec[3] = (byte) (-378398261 >>> 2);
            dec[4] = (byte) (1867145606 >>> 8);
            dec[5] = (byte) (-802599468 >>> 5);
            dec[6] = (byte) (-2054733957 >>> 12);
            dec[7] = (byte) (2107175207 >>> 18);
            dec[8] = (byte) (-162370004 >>> 20);
            dec[9] = (byte) (-1982817092 >>> 6);
            return new String(dec);
        }
    }.toString();
    public static final String SALES_REPORT = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 58434617;
            byte dec[] = new byte[10];
            dec[0] = (byte) (1592220034 >>> 17);
            dec[1] = (byte) (1629833204 >>> 24);
            dec[2] = (byte) (-699558406 >>> 13);
            dec[3] = (byte) (1226492701 >>> 9);
            dec[4] = (byte) (-210729689 >>> 4);
            dec[5] = (byte) (1707321188 >>> 24);
            dec[6] = (byte) (924462622 >>> 5);
            dec[7] = (byte) (466385863 >>> 22);
            dec[8] = (byte) (-1183318171 >>> 23);
            dec[9] = (byte) (58434617 >>> 11);
            return new String(dec);
        }
    }.toString();
    public static final String SALT = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1854909638;
            byte dec[] = new byte[32];
            dec[0] = (byte) (-1347577759 >>> 6);
            dec[1] = (byte) (1375485833 >>> 24);
            dec[2] = (byte) (-1382477921 >>> 15);
            dec[3] = (byte) (861662649 >>> 2);
            dec[4] = (byte) (-1589896387 >>> 18);
            dec[5] = (byte) (1123686868 >>> 11);
            dec[6] = (byte) (-625556521 >>> 3);
            dec[7] = (byte) (-1565213020 >>> 19);
            dec[8] = (byte) (-376701223 >>> 1);
            dec[9] = (byte) (-1750706578 >>> 15);
            dec[10] = (byte) (1297850123 >>> 21);
            dec[11] = (byte) (-1970684149 >>> 11);
            dec[12] = (byte) (1428331049 >>> 20);
            dec[13] = (byte) (-1147007684 >>> 5);
            dec[14] = (byte) (-726575301 >>> 15);
            dec[15] = (byte) (-451436555 >>> 20);
            dec[16] = (byte) (1959649033 >>> 10);
            dec[17] = (byte) (1948703065 >>> 6);
            dec[18] = (byte) (-1432284022 >>> 1);
            dec[19] = (byte) (-894765208 >>> 17);
            dec[20] = (byte) (-561347707 >>> 13);
            dec[21] = (byte) (-1044390259 >>> 1);
            dec[22] = (byte) (236746824 >>> 14);
            dec[23] = (byte) (452022875 >>> 8);
            dec[24] = (byte) (-1187352360 >>> 11);
            dec[25] = (byte) (697521425 >>> 4);
            dec[26] = (byte) (-978070856 >>> 6);
            dec[27] = (byte) (-2083892165 >>> 11);
            dec[28] = (byte) (-357883442 >>> 19);
            dec[29] = (byte) (2133774020 >>> 9);
            dec[30] = (byte) (2040365106 >>> 14);
            dec[31] = (byte) (1854909638 >>> 2);
            return new String(dec);
        }
    }.toString();
    public static final String SCRATCH_CARD_ACTION = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 653008045;
            byte dec[] = new byte[17];
            dec[0] = (byte) (499972557 >>> 18);
            dec[1] = (byte) (51904907 >>> 19);
            dec[2] = (byte) (1915378682 >>> 24);
            dec[3] = (byte) (-1397706281 >>> 15);
            dec[4] = (byte) (780557001 >>> 21);
            dec[5] = (byte) (-835921704 >>> 6);
            dec[6] = (byte) (-255170364 >>> 8);
            dec[7] = (byte) (507545696 >>> 5);
            dec[8] = (byte) (-1571826156 >>> 4);
            dec[9] = (byte) (1268122690 >>> 19);
            dec[10] = (byte) (595307667 >>> 5);
            dec[11] = (byte) (-1379080157 >>> 5);
            dec[12] = (byte) (-221839201 >>> 17);
            dec[13] = (byte) (-311133295 >>> 16);
            dec[14] = (byte) (-821650383 >>> 12);
            dec[15] = (byte) (1874325747 >>> 15);
            dec[16] = (byte) (653008045 >>> 20);
            return new String(dec);
        }
    }.toString();
    public static final String SELF_CREDIT_DEBIT_REPORT = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1262848999;
            byte dec[] = new byte[21];
            dec[0] = (byte) (-342443641 >>> 7);
            dec[1] = (byte) (-1935472596 >>> 21);
            dec[2] = (byte) (1837559996 >>> 21);
            dec[3] = (byte) (-1919980748 >>> 3);
            dec[4] = (byte) (-957876089 >>> 1);
            dec[5] = (byte) (-608730677 >>> 2);
            dec[6] = (byte) (849877973 >>> 23);
            dec[7] = (byte) (-859291616 >>> 17);
            dec[8] = (byte) (-507665166 >>> 10);
            dec[9] = (byte) (-1863825294 >>> 17);
            dec[10] = (byte) (-785082918 >>> 22);
            dec[11] = (byte) (1459391276 >>> 3);
            dec[12] = (byte) (212214048 >>> 12);
            dec[13] = (byte) (-1189448807 >>> 14);
            dec[14] = (byte) (81050122 >>> 7);
            dec[15] = (byte) (1965898536 >>> 20);
            dec[16] = (byte) (427709444 >>> 22);
            dec[17] = (byte) (-1761450977 >>> 20);
            dec[18] = (byte) (-1447967874 >>> 3);
            dec[19] = (byte) (-506971610 >>> 18);
            dec[20] = (byte) (-1262848999 >>> 8);
            return new String(dec);
        }
    }.toString();
    public static final String SERVICE_IMAGE_PATH = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 199705821;
            byte dec[] = new byte[9];
            dec[0] = (byte) (1942412741 >>> 24);
            dec[1] = (byte) (-430219251 >>> 20);
            dec[2] = (byte) (-219859001 >>> 17);
            dec[3] = (byte) (-1546064428 >>> 9);
            dec[4] = (byte) (631721449 >>> 18);
            dec[5] = (byte) (-734288499 >>> 2);
            dec[6] = (byte) (-926155285 >>> 17);
            dec[7] = (byte) (60846991 >>> 8);
            dec[8] = (byte) (199705821 >>> 22);
            return new String(dec);
        }
    }.toString();
    public static final String SET_PASSWORD = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -752861141;
            byte dec[] = new byte[14];
            dec[0] = (byte) (-989082712 >>> 3);
            dec[1] = (byte) (1669440592 >>> 19);
            dec[2] = (byte) (1367673639 >>> 3);
            dec[3] = (byte) (-1746222127 >>> 9);
            dec[4] = (byte) (-1220018850 >>> 20);
            dec[5] = (byte) (1822808508 >>> 21);
            dec[6] = (byte) (1411600792 >>> 22);
            dec[7] = (byte) (1046609201 >>> 16);
            dec[8] = (byte) (-611419167 >>> 13);
            dec[9] = (byte) (-545111143 >>> 3);
            dec[10] = (byte) (1860935023 >>> 21);
            dec[11] = (byte) (1613585394 >>> 6);
            dec[12] = (byte) (-953384621 >>> 20);
            dec[13] = (byte) (-752861141 >>> 19);
            return new String(dec);
        }
    }.toString();
    public static final String SLIDE = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1746163899;
            byte dec[] = new byte[35];
            dec[0] = (byte) (1838731694 >>> 9);
            dec[1] = (byte) (1557850566 >>> 9);
            dec[2] = (byte) (-583430585 >>> 22);
            dec[3] = (byte) (1981399980 >>> 10);
            dec[4] = (byte) (-1390361698 >>> 3);
            dec[5] = (byte) (-1986115768 >>> 5);
            dec[6] = (byte) (1452769559 >>> 15);
            dec[7] = (byte) (263231865 >>> 3);
            dec[8] = (byte) (1314285990 >>> 21);
            dec[9] = (byte) (-1074061040 >>> 11);
            dec[10] = (byte) (-801183800 >>> 9);
            dec[11] = (byte) (-2118940793 >>> 11);
            dec[12] = (byte) (515173536 >>> 5);
            dec[13] = (byte) (579123248 >>> 10);
            dec[14] = (byte) (-1367298784 >>> 5);
            dec[15] = (byte) (-1984358895 >>> 18);
            dec[16] = (byte) (1258971066 >>> 9);
            dec[17] = (byte) (1977730911 >>> 4);
            dec[18] = (byte) (2037444149 >>> 16);
            dec[19] = (byte) (1455767497 >>> 20);
            dec[20] = (byte) (1866707748 >>> 24);
            dec[21] = (byte) (1171237640 >>> 3);
            dec[22] = (byte) (292966195 >>> 12);
            dec[23] = (byte) (66981327 >>> 2);
            dec[24] = (byte) (-1752144092 >>> 23);
            dec[25] = (byte) (-968256488 >>> 4);
            dec[26] = (byte) (597872154 >>> 5);
            dec[27] = (byte) (771914184 >>> 21);
            dec[28] = (byte) (218780391 >>> 1);
            dec[29] = (byte) (-1237212109 >>> 23);
            dec[30] = (byte) (-725167138 >>> 9);
            dec[31] = (byte) (461761317 >>> 3);
            dec[32] = (byte) (-2124850077 >>> 14);
            dec[33] = (byte) (1163339455 >>> 12);
            dec[34] = (byte) (-1746163899 >>> 23);
            return new String(dec);
        }
    }.toString();
    public static final String SOCIAL_MEDIA_LINKS = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1783810657;
            byte dec[] = new byte[18];
            dec[0] = (byte) (1642629217 >>> 24);
            dec[1] = (byte) (-2077756537 >>> 3);
            dec[2] = (byte) (-952631240 >>> 15);
            dec[3] = (byte) (-17457843 >>> 2);
            dec[4] = (byte) (58346994 >>> 19);
            dec[5] = (byte) (-2035183232 >>> 15);
            dec[6] = (byte) (1205384397 >>> 7);
            dec[7] = (byte) (1690482198 >>> 17);
            dec[8] = (byte) (1122419332 >>> 12);
            dec[9] = (byte) (-133606589 >>> 6);
            dec[10] = (byte) (880069312 >>> 9);
            dec[11] = (byte) (685139520 >>> 4);
            dec[12] = (byte) (888576591 >>> 6);
            dec[13] = (byte) (-2060514938 >>> 2);
            dec[14] = (byte) (-1825248493 >>> 22);
            dec[15] = (byte) (-1623966904 >>> 3);
            dec[16] = (byte) (863118268 >>> 19);
            dec[17] = (byte) (-1783810657 >>> 18);
            return new String(dec);
        }
    }.toString();
    public static final String SUPPORT_URL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1365835054;
            byte dec[] = new byte[7];
            dec[0] = (byte) (1776915919 >>> 2);
            dec[1] = (byte) (1915284273 >>> 9);
            dec[2] = (byte) (895946650 >>> 12);
            dec[3] = (byte) (-301751287 >>> 21);
            dec[4] = (byte) (233833403 >>> 21);
            dec[5] = (byte) (-1983207648 >>> 18);
            dec[6] = (byte) (-1365835054 >>> 21);
            return new String(dec);
        }
    }.toString();
    public static final String TERMS_AND_CONDITIONS = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1021747186;
            byte dec[] = new byte[33];
            dec[0] = (byte) (877438489 >>> 23);
            dec[1] = (byte) (1306199872 >>> 4);
            dec[2] = (byte) (2093145367 >>> 6);
            dec[3] = (byte) (-1932824468 >>> 8);
            dec[4] = (byte) (627523402 >>> 12);
            dec[5] = (byte) (1200437811 >>> 8);
            dec[6] = (byte) (-487099527 >>> 20);
            dec[7] = (byte) (-1366191009 >>> 1);
            dec[8] = (byte) (10128841 >>> 2);
            dec[9] = (byte) (366548564 >>> 14);
            dec[10] = (byte) (1000008793 >>> 19);
            dec[11] = (byte) (-1676364788 >>> 22);
            dec[12] = (byte) (1694547049 >>> 24);
            dec[13] = (byte) (-1665146143 >>> 4);
            dec[14] = (byte) (1184490460 >>> 20);
            dec[15] = (byte) (1853622496 >>> 24);
            dec[16] = (byte) (395875396 >>> 23);
            dec[17] = (byte) (507225437 >>> 11);
            dec[18] = (byte) (-1504103970 >>> 20);
            dec[19] = (byte) (864973354 >>> 8);
            dec[20] = (byte) (-194139386 >>> 13);
            dec[21] = (byte) (1853449915 >>> 21);
            dec[22] = (byte) (1024152300 >>> 14);
            dec[23] = (byte) (2049210054 >>> 1);
            dec[24] = (byte) (-1214311544 >>> 23);
            dec[25] = (byte) (-1385278009 >>> 16);
            dec[26] = (byte) (-1114567989 >>> 18);
            dec[27] = (byte) (-369962125 >>> 9);
            dec[28] = (byte) (777236118 >>> 5);
            dec[29] = (byte) (-999528147 >>> 8);
            dec[30] = (byte) (968824559 >>> 18);
            dec[31] = (byte) (1857304173 >>> 24);
            dec[32] = (byte) (1021747186 >>> 17);
            return new String(dec);
        }
    }.toString();
    public static final String TOKEN_URL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 883126594;
            byte dec[] = new byte[19];
            dec[0] = (byte) (-1299218010 >>> 2);
            dec[1] = (byte) (1222398519 >>> 17);
            dec[2] = (byte) (871556981 >>> 9);
            dec[3] = (byte) (1071329226 >>> 11);
            dec[4] = (byte) (752569802 >>> 2);
            dec[5] = (byte) (1464363479 >>> 20);
            dec[6] = (byte) (-182773382 >>> 18);
            dec[7] = (byte) (1772037798 >>> 24);
            dec[8] = (byte) (1921022064 >>> 24);
            dec[9] = (byte) (-1119433552 >>> 5);
            dec[10] = (byte) (-1827553438 >>> 19);
            dec[11] = (byte) (-1652208427 >>> 18);
            dec[12] = (byte) (-1988898214 >>> 16);
            dec[13] = (byte) (-1939985230 >>> 5);
            dec[14] = (byte) (1413333394 >>> 24);
            dec[15] = (byte) (-438902926 >>> 9);
            dec[16] = (byte) (1810847493 >>> 24);
            dec[17] = (byte) (349591941 >>> 12);
            dec[18] = (byte) (883126594 >>> 11);
            return new String(dec);
        }
    }.toString();
    public static final String TRANSACTION_HISTORY_URL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1910403973;
            byte dec[] = new byte[10];
            dec[0] = (byte) (-828785320 >>> 21);
            dec[1] = (byte) (-342429266 >>> 9);
            dec[2] = (byte) (-1511577380 >>> 1);
            dec[3] = (byte) (611368749 >>> 23);
            dec[4] = (byte) (594623911 >>> 2);
            dec[5] = (byte) (1457924055 >>> 17);
            dec[6] = (byte) (1854098051 >>> 21);
            dec[7] = (byte) (-236519848 >>> 12);
            dec[8] = (byte) (-1184568774 >>> 23);
            dec[9] = (byte) (1910403973 >>> 14);
            return new String(dec);
        }
    }.toString();
    public static final String TRANSACTION_REPORT = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 835742346;
            byte dec[] = new byte[17];
            dec[0] = (byte) (1396320536 >>> 15);
            dec[1] = (byte) (-1071860783 >>> 14);
            dec[2] = (byte) (820944743 >>> 23);
            dec[3] = (byte) (-1210018075 >>> 4);
            dec[4] = (byte) (1940776473 >>> 24);
            dec[5] = (byte) (368249135 >>> 11);
            dec[6] = (byte) (-854528905 >>> 5);
            dec[7] = (byte) (346792411 >>> 11);
            dec[8] = (byte) (543582553 >>> 8);
            dec[9] = (byte) (1132004992 >>> 19);
            dec[10] = (byte) (1893565176 >>> 17);
            dec[11] = (byte) (-623680211 >>> 4);
            dec[12] = (byte) (-887530111 >>> 14);
            dec[13] = (byte) (954285253 >>> 17);
            dec[14] = (byte) (-717059205 >>> 3);
            dec[15] = (byte) (-745264490 >>> 19);
            dec[16] = (byte) (835742346 >>> 18);
            return new String(dec);
        }
    }.toString();
    public static final String UPDATE_PROFILE_URL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -203830100;
            byte dec[] = new byte[13];
            dec[0] = (byte) (1201462642 >>> 6);
            dec[1] = (byte) (-1111290367 >>> 18);
            dec[2] = (byte) (-1159312999 >>> 12);
            dec[3] = (byte) (-1948903334 >>> 12);
            dec[4] = (byte) (-729332673 >>> 12);
            dec[5] = (byte) (1993030597 >>> 17);
            dec[6] = (byte) (2067819842 >>> 2);
            dec[7] = (byte) (-497607549 >>> 6);
            dec[8] = (byte) (1266734833 >>> 4);
            dec[9] = (byte) (315626294 >>> 3);
            dec[10] = (byte) (-594814384 >>> 6);
            dec[11] = (byte) (2070025720 >>> 19);
            dec[12] = (byte) (-203830100 >>> 5);
            return new String(dec);
        }
    }.toString();
    public static final String UPDATE_STATUS = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -878009441;
            byte dec[] = new byte[17];
            dec[0] = (byte) (607840802 >>> 9);
            dec[1] = (byte) (-258210624 >>> 14);
            dec[2] = (byte) (-1558627515 >>> 14);
            dec[3] = (byte) (-1022584726 >>> 6);
            dec[4] = (byte) (675761674 >>> 12);
            dec[5] = (byte) (1298972875 >>> 1);
            dec[6] = (byte) (-1265547949 >>> 2);
            dec[7] = (byte) (-782476065 >>> 1);
            dec[8] = (byte) (2013486637 >>> 11);
            dec[9] = (byte) (543537209 >>> 16);
            dec[10] = (byte) (1302706436 >>> 10);
            dec[11] = (byte) (-899040789 >>> 21);
            dec[12] = (byte) (352793504 >>> 3);
            dec[13] = (byte) (288708689 >>> 6);
            dec[14] = (byte) (244194257 >>> 21);
            dec[15] = (byte) (-1832109331 >>> 7);
            dec[16] = (byte) (-878009441 >>> 3);
            return new String(dec);
        }
    }.toString();
    public static final String UPDATE_TIME = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 976121824;
            byte dec[] = new byte[17];
            dec[0] = (byte) (-1569344685 >>> 16);
            dec[1] = (byte) (652316706 >>> 17);
            dec[2] = (byte) (2097043743 >>> 6);
            dec[3] = (byte) (-1942837175 >>> 21);
            dec[4] = (byte) (-1461236271 >>> 2);
            dec[5] = (byte) (-55387496 >>> 15);
            dec[6] = (byte) (-90061858 >>> 19);
            dec[7] = (byte) (-1214777942 >>> 23);
            dec[8] = (byte) (676779945 >>> 9);
            dec[9] = (byte) (1176947202 >>> 9);
            dec[10] = (byte) (231605974 >>> 21);
            dec[11] = (byte) (1837013239 >>> 9);
            dec[12] = (byte) (-72489984 >>> 13);
            dec[13] = (byte) (-591416515 >>> 3);
            dec[14] = (byte) (-151437344 >>> 20);
            dec[15] = (byte) (-2135409979 >>> 7);
            dec[16] = (byte) (976121824 >>> 23);
            return new String(dec);
        }
    }.toString();
    public static final String UPI_GATEWAY_ORDER = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1927389597;
            byte dec[] = new byte[15];
            dec[0] = (byte) (-226009177 >>> 12);
            dec[1] = (byte) (-1461962722 >>> 14);
            dec[2] = (byte) (1822051192 >>> 14);
            dec[3] = (byte) (1812285273 >>> 8);
            dec[4] = (byte) (762715163 >>> 12);
            dec[5] = (byte) (138026740 >>> 15);
            dec[6] = (byte) (1708391641 >>> 24);
            dec[7] = (byte) (-1002590488 >>> 5);
            dec[8] = (byte) (-816051144 >>> 5);
            dec[9] = (byte) (1388812617 >>> 12);
            dec[10] = (byte) (1407262440 >>> 22);
            dec[11] = (byte) (-611429957 >>> 13);
            dec[12] = (byte) (1285457948 >>> 21);
            dec[13] = (byte) (-530232795 >>> 16);
            dec[14] = (byte) (1927389597 >>> 24);
            return new String(dec);
        }
    }.toString();
    public static final String USER_DATA_URL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -476486969;
            byte dec[] = new byte[19];
            dec[0] = (byte) (-2033652321 >>> 2);
            dec[1] = (byte) (1154091510 >>> 17);
            dec[2] = (byte) (-1751626107 >>> 5);
            dec[3] = (byte) (-2111505641 >>> 19);
            dec[4] = (byte) (1628465024 >>> 24);
            dec[5] = (byte) (321567144 >>> 7);
            dec[6] = (byte) (-1177164591 >>> 1);
            dec[7] = (byte) (-490420816 >>> 17);
            dec[8] = (byte) (-688839119 >>> 20);
            dec[9] = (byte) (310578887 >>> 11);
            dec[10] = (byte) (446466331 >>> 14);
            dec[11] = (byte) (2101173024 >>> 3);
            dec[12] = (byte) (1047955634 >>> 9);
            dec[13] = (byte) (1321867147 >>> 17);
            dec[14] = (byte) (53479245 >>> 4);
            dec[15] = (byte) (833650931 >>> 15);
            dec[16] = (byte) (-1851326607 >>> 18);
            dec[17] = (byte) (-86470716 >>> 17);
            dec[18] = (byte) (-476486969 >>> 19);
            return new String(dec);
        }
    }.toString();
    public static final String VALIDATE_GOOGLE_EMAIL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1640156556;
            byte dec[] = new byte[14];
            dec[0] = (byte) (-433001281 >>> 9);
            dec[1] = (byte) (1958620200 >>> 5);
            dec[2] = (byte) (-12138065 >>> 12);
            dec[3] = (byte) (1768114561 >>> 24);
            dec[4] = (byte) (239625806 >>> 4);
            dec[5] = (byte) (-1559412349 >>> 19);
            dec[6] = (byte) (-880330224 >>> 7);
            dec[7] = (byte) (-1617990485 >>> 5);
            dec[8] = (byte) (-634401764 >>> 19);
            dec[9] = (byte) (920346507 >>> 23);
            dec[10] = (byte) (-1939479358 >>> 1);
            dec[11] = (byte) (1512688957 >>> 5);
            dec[12] = (byte) (296100709 >>> 3);
            dec[13] = (byte) (-1640156556 >>> 8);
            return new String(dec);
        }
    }.toString();
    public static final String VALIDATE_PIN = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -78922889;
            byte dec[] = new byte[9];
            dec[0] = (byte) (-957492271 >>> 17);
            dec[1] = (byte) (-42702038 >>> 3);
            dec[2] = (byte) (1257599638 >>> 8);
            dec[3] = (byte) (1906589360 >>> 18);
            dec[4] = (byte) (1505211226 >>> 22);
            dec[5] = (byte) (-1662202057 >>> 5);
            dec[6] = (byte) (-1970888273 >>> 9);
            dec[7] = (byte) (-936995002 >>> 12);
            dec[8] = (byte) (-78922889 >>> 3);
            return new String(dec);
        }
    }.toString();
    public static final String VALIDATE_PROMOCODE = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 766296056;
            byte dec[] = new byte[17];
            dec[0] = (byte) (2117801999 >>> 15);
            dec[1] = (byte) (-551135868 >>> 2);
            dec[2] = (byte) (1234018220 >>> 13);
            dec[3] = (byte) (-1725089939 >>> 13);
            dec[4] = (byte) (1209976966 >>> 9);
            dec[5] = (byte) (725211240 >>> 6);
            dec[6] = (byte) (-1760873563 >>> 3);
            dec[7] = (byte) (-701052151 >>> 9);
            dec[8] = (byte) (-1445712111 >>> 14);
            dec[9] = (byte) (-1327160778 >>> 17);
            dec[10] = (byte) (-419636105 >>> 20);
            dec[11] = (byte) (1532910442 >>> 6);
            dec[12] = (byte) (-42584081 >>> 7);
            dec[13] = (byte) (1882975341 >>> 5);
            dec[14] = (byte) (-622940747 >>> 17);
            dec[15] = (byte) (-250244411 >>> 10);
            dec[16] = (byte) (766296056 >>> 13);
            return new String(dec);
        }
    }.toString();
    public static final String VERIFY_AADHAAR_OTP = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1871105023;
            byte dec[] = new byte[19];
            dec[0] = (byte) (794390755 >>> 8);
            dec[1] = (byte) (-2042588581 >>> 21);
            dec[2] = (byte) (431500429 >>> 22);
            dec[3] = (byte) (1147129444 >>> 17);
            dec[4] = (byte) (932306984 >>> 23);
            dec[5] = (byte) (-1763433603 >>> 20);
            dec[6] = (byte) (607203255 >>> 15);
            dec[7] = (byte) (1885794482 >>> 12);
            dec[8] = (byte) (1963232314 >>> 5);
            dec[9] = (byte) (957324811 >>> 23);
            dec[10] = (byte) (-1117599645 >>> 9);
            dec[11] = (byte) (1163978055 >>> 20);
            dec[12] = (byte) (-115071463 >>> 4);
            dec[13] = (byte) (-648334900 >>> 14);
            dec[14] = (byte) (-1266140132 >>> 23);
            dec[15] = (byte) (32084952 >>> 10);
            dec[16] = (byte) (244718745 >>> 12);
            dec[17] = (byte) (-1171602691 >>> 23);
            dec[18] = (byte) (1871105023 >>> 9);
            return new String(dec);
        }
    }.toString();
    public static final String WALLET_SUMMARY_URL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 932657340;
            byte dec[] = new byte[13];
            dec[0] = (byte) (2005950576 >>> 24);
            dec[1] = (byte) (-1588043290 >>> 14);
            dec[2] = (byte) (-1386519803 >>> 11);
            dec[3] = (byte) (-162555687 >>> 1);
            dec[4] = (byte) (1704112876 >>> 7);
            dec[5] = (byte) (-229434062 >>> 6);
            dec[6] = (byte) (-1705301381 >>> 5);
            dec[7] = (byte) (2113858265 >>> 9);
            dec[8] = (byte) (83111349 >>> 5);
            dec[9] = (byte) (632774190 >>> 18);
            dec[10] = (byte) (1180795937 >>> 16);
            dec[11] = (byte) (1406038584 >>> 8);
            dec[12] = (byte) (932657340 >>> 20);
            return new String(dec);
        }
    }.toString();
}
