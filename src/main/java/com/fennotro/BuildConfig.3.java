package com.fennotro;

public final class BuildConfig {
    public static final java.lang.String GET_CHART_DATA;
    public static final java.lang.String GET_CIRCLE;
    public static final java.lang.String GET_CUSTOMER_BANKS;
    public static final java.lang.String GET_CUSTOMER_BANKS_DETAILS;
    public static final java.lang.String GET_FUND_TRANSFER_STATUS;
    public static final java.lang.String GET_ISSUE_LIST;
    public static final java.lang.String GET_MEMBER_COMMISSION_TYPE;
    public static final java.lang.String GET_MIN_AMOUNT;
    public static final java.lang.String GET_MONEY_TRANSFER_BANNERS;
    public static final java.lang.String GET_OPERATORS;
    public static final java.lang.String GET_OPERATORS_DETAILS;
    public static final java.lang.String GET_PACKAGES;
    public static final java.lang.String GET_PAY_U_MONEY_PARAMS;
    public static final java.lang.String GET_PREPAID_PLANS;
    public static final java.lang.String GET_PROFILE;
    public static final java.lang.String GET_PROMOCODES;
    public static final java.lang.String GET_RECENT_RECHARGES;
    public static final java.lang.String GET_REFER_CODE;
    public static final java.lang.String GET_REGISTER_STATUS;
    public static final java.lang.String GET_RETAILER_DETAILS;
    public static final java.lang.String GET_REWARDS;
    public static final java.lang.String GET_SCRATCH_CARDS;
    public static final java.lang.String GET_STATES;
    public static final java.lang.String GET_VIP_NUMBERS;
    public static final java.lang.String HEAVY_REFRESH;
    public static final java.lang.String IMAGE_PATH;
    public static final java.lang.String IPT_REPORT;
    public static final java.lang.String ISERVU_AEPS_INITIATE;

    // Each constant is built at class load from bytes taken out of shifted int values.
    static {
        GET_CHART_DATA = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -1497142014;
                byte[] bs = new byte[] {(byte) (-405224001 >>> 14), (byte) (-1928118085 >>> 21),
                        (byte) (410083729 >>> 22), (byte) (651986179 >>> 14), (byte) (1814497090 >>> 4),
                        (byte) (289730972 >>> 16), (byte) (1626094462 >>> 13), (byte) (2014547592 >>> 5),
                        (byte) (-1497142014 >>> 17)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_CIRCLE = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 485907149;
                byte[] bs = new byte[] {(byte) (-1689458636 >>> 13),
                        (byte) (1019581899 >>> 10),
                        (byte) (1953238569 >>> 24),
                        (byte) (1647657855 >>> 8),
                        (byte) (1324165469 >>> 13),
                        (byte) (-529363812 >>> 16),
                        (byte) (1932633485 >>> 2),
                        (byte) (972123329 >>> 8),
                        (byte) (485907149 >>> 12)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_CUSTOMER_BANKS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -1837894589;
                byte[] bs = new byte[] {(byte) (2100964038 >>> 1), (byte) (-2085958962 >>> 19),
                        (byte) (1699166834 >>> 12), (byte) (-1810989003 >>> 13),
                        (byte) (-945247522 >>> 1), (byte) (-1113884305 >>> 14),
                        (byte) (1791630926 >>> 17), (byte) (1126456460 >>> 6),
                        (byte) (467016214 >>> 3), (byte) (639321693 >>> 20),
                        (byte) (-2017911901 >>> 6), (byte) (1522989967 >>> 22),
                        (byte) (-1837894589 >>> 16)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_CUSTOMER_BANKS_DETAILS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 2027676573;
                byte[] bs = new byte[] {(byte) (-1771889912 >>> 16), (byte) (1909284185 >>> 6),
                        (byte) (-1888270380 >>> 16), (byte) (15237864 >>> 17), (byte) (1683078586 >>> 10),
                        (byte) (270284424 >>> 7), (byte) (680053743 >>> 9), (byte) (-1636656488 >>> 16),
                        (byte) (-1754926459 >>> 1), (byte) (-435136711 >>> 20),
                        (byte) (229863513 >>> 11), (byte) (-1335126681 >>> 16),
                        (byte) (2043242634 >>> 5), (byte) (645647533 >>> 5), (byte) (1558748077 >>> 17),
                        (byte) (974631124 >>> 7), (byte) (808266754 >>> 13),
                        (byte) (134011004 >>> 9), (byte) (2027676573 >>> 3)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_FUND_TRANSFER_STATUS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1746103475;
                byte[] bs = new byte[] {(byte) (-121451412 >>> 9), (byte) (937237416 >>> 14),
                        (byte) (151430722 >>> 18), (byte) (-1907447788 >>> 13), (byte) (-1012775099 >>> 19),
                        (byte) (1746103475 >>> 24)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_ISSUE_LIST = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -1028069704;
                byte[] bs = new byte[] {(byte) (-2030318453 >>> 5), (byte) (-1283959990 >>> 3),
                        (byte) (1181879918 >>> 5), (byte) (1314667326 >>> 14), (byte) (-1726032150 >>> 1),
                        (byte) (379442063 >>> 10), (byte) (1823892453 >>> 21), (byte) (866539791 >>> 2),
                        (byte) (601734900 >>> 10), (byte) (-829187264 >>> 6), (byte) (1226573529 >>> 4),
                        (byte) (623430651 >>> 9), (byte) (-1159969284 >>> 17),
                        (byte) (-1367104152 >>> 21), (byte) (-1028069704 >>> 9)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_MEMBER_COMMISSION_TYPE = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1609848632;
                byte[] bs = new byte[] {(byte) (1155110311 >>> 14), (byte) (1822492402 >>> 24),
                        (byte) (1952755957 >>> 7), (byte) (1947556383 >>> 24), (byte) (-19459024 >>> 4),
                        (byte) (-1377234639 >>> 21), (byte) (-1913204707 >>> 12),
                        (byte) (356521233 >>> 2), (byte) (-590616286 >>> 17), (byte) (-573447521 >>> 18),
                        (byte) (-1425389509 >>> 19), (byte) (-1389215991 >>> 21),
                        (byte) (-2078879875 >>> 12), (byte) (1609848632 >>> 4)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_MIN_AMOUNT = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 423516889;
                byte[] bs = new byte[] {(byte) (832555114 >>> 18), (byte) (1355459343 >>> 17),
                        (byte) (1106146481 >>> 8), (byte) (613233444 >>> 17), (byte) (-1207037205 >>> 1),
                        (byte) (588110998 >>> 13), (byte) (-1727547293 >>> 22),
                        (byte) (1003464008 >>> 2), (byte) (1199779472 >>> 11), (byte) (499385048 >>> 18),
                        (byte) (1801283009 >>> 14), (byte) (-556182893 >>> 14),
                        (byte) (1934976257 >>> 24), (byte) (1314580906 >>> 9), (byte) (-2069410797 >>> 8),
                        (byte) (1867059174 >>> 24), (byte) (-558765951 >>> 15), (byte) (423516889 >>> 6)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_MONEY_TRANSFER_BANNERS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1611892536;
                byte[] bs = new byte[] {(byte) (-945895868 >>> 4), (byte) (-1081549966 >>> 6),
                        (byte) (-1360481998 >>> 17), (byte) (-587668738 >>> 4),
                        (byte) (1241166756 >>> 7), (byte) (-738176211 >>> 3),
                        (byte) (-1871084312 >>> 1), (byte) (-570776969 >>> 7), (byte) (910519701 >>> 8),
                        (byte) (-699995663 >>> 9), (byte) (843370315 >>> 16), (byte) (-758438947 >>> 17),
                        (byte) (910288710 >>> 4), (byte) (-723598525 >>> 9), (byte) (1776726271 >>> 24),
                        (byte) (-1533964927 >>> 5), (byte) (1611892536 >>> 4)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_OPERATORS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -1569432658;
                byte[] bs = new byte[] {(byte) (-1315507462 >>> 12), (byte) (-915032320 >>> 4),
                        (byte) (-617939909 >>> 19), (byte) (2020755897 >>> 16),
                        (byte) (598600767 >>> 5), (byte) (1027262277 >>> 4), (byte) (1196289954 >>> 13),
                        (byte) (288954915 >>> 15), (byte) (743184248 >>> 16), (byte) (-1203741875 >>> 3),
                        (byte) (4471273 >>> 7), (byte) (-1569432658 >>> 16)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_OPERATORS_DETAILS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -1179016104;
                byte[] bs = new byte[] {(byte) (-610548463 >>> 14), (byte) (-204546 >>> 9),
                        (byte) (694548381 >>> 16), (byte) (1318882723 >>> 14), (byte) (1433151761 >>> 13),
                        (byte) (434170249 >>> 9), (byte) (-2055049327 >>> 8), (byte) (-2027744854 >>> 20),
                        (byte) (1360426793 >>> 22), (byte) (1707963436 >>> 24),
                        (byte) (-1920705243 >>> 6), (byte) (107055058 >>> 10),
                        (byte) (-2025416545 >>> 12), (byte) (1399179957 >>> 19),
                        (byte) (-1179016104 >>> 23)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_PACKAGES = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 2016424680;
                byte[] bs = new byte[] {(byte) (-907814405 >>> 6), (byte) (-1473598679 >>> 3),
                        (byte) (954853400 >>> 17), (byte) (1429820458 >>> 6),
                        (byte) (1958887389 >>> 17), (byte) (303445684 >>> 12),
                        (byte) (-1112318580 >>> 11), (byte) (1549889944 >>> 16),
                        (byte) (1731981365 >>> 24), (byte) (2016424680 >>> 7)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_PAY_U_MONEY_PARAMS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -816013119;
                byte[] bs = new byte[] {(byte) (544259150 >>> 16), (byte) (-1008020066 >>> 2),
                        (byte) (-1768001938 >>> 17), (byte) (1919160045 >>> 24),
                        (byte) (1824020792 >>> 6), (byte) (536777517 >>> 3), (byte) (-816013119 >>> 14)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_PREPAID_PLANS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 610759431;
                byte[] bs = new byte[] {(byte) (315456984 >>> 2), (byte) (887280205 >>> 23),
                        (byte) (50697983 >>> 10), (byte) (14015662 >>> 10), (byte) (-713763533 >>> 12),
                        (byte) (1429749167 >>> 15), (byte) (1692612204 >>> 7),
                        (byte) (-1855580986 >>> 12), (byte) (1851678789 >>> 24), (byte) (610759431 >>> 8)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_PROFILE = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 988381994;
                byte[] bs = new byte[] {(byte) (1443912504 >>> 3), (byte) (848696271 >>> 23),
                        (byte) (-1604202414 >>> 10), (byte) (-146910157 >>> 6),
                        (byte) (1474094538 >>> 2), (byte) (397012478 >>> 5), (byte) (-80858326 >>> 7),
                        (byte) (935759983 >>> 12), (byte) (1814155377 >>> 24), (byte) (988381994 >>> 3)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_PROMOCODES = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1083035606;
                byte[] bs = new byte[] {(byte) (79379439 >>> 11), (byte) (-757509195 >>> 14),
                        (byte) (-1964482945 >>> 17), (byte) (674317351 >>> 23),
                        (byte) (-216225291 >>> 14), (byte) (752783414 >>> 17), (byte) (-95921332 >>> 6),
                        (byte) (-231507013 >>> 11), (byte) (837554166 >>> 23),
                        (byte) (1863879677 >>> 24), (byte) (564957711 >>> 13), (byte) (-690139957 >>> 1),
                        (byte) (1083035606 >>> 10)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_RECENT_RECHARGES = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1788709067;
                byte[] bs = new byte[] {(byte) (-1819832953 >>> 5), (byte) (1639693178 >>> 24),
                        (byte) (-2114394439 >>> 9), (byte) (-1636849853 >>> 4),
                        (byte) (-1821585300 >>> 22), (byte) (1589778172 >>> 4),
                        (byte) (-1319349637 >>> 23), (byte) (573748047 >>> 3), (byte) (380435296 >>> 3),
                        (byte) (1709476635 >>> 24), (byte) (-716479297 >>> 18),
                        (byte) (1889216603 >>> 11), (byte) (417987016 >>> 22),
                        (byte) (-894164118 >>> 15), (byte) (-548541379 >>> 5),
                        (byte) (-1560004322 >>> 7), (byte) (-1986064308 >>> 18),
                        (byte) (1788709067 >>> 1)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_REFER_CODE = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -456474700;
                byte[] bs = new byte[] {(byte) (1732810850 >>> 24), (byte) (-357205609 >>> 2),
                        (byte) (-2025767030 >>> 20), (byte) (1270875464 >>> 2), (byte) (1050368353 >>> 6),
                        (byte) (487902320 >>> 9), (byte) (-752089985 >>> 19),
                        (byte) (-372562499 >>> 18), (byte) (-2090374899 >>> 2),
                        (byte) (-1211652021 >>> 23), (byte) (766536849 >>> 5), (byte) (-456474700 >>> 17)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_REGISTER_STATUS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -80044041;
                byte[] bs = new byte[] {(byte) (-1435607641 >>> 13), (byte) (-646561621 >>> 22),
                        (byte) (1470953016 >>> 13), (byte) (-315312567 >>> 21),
                        (byte) (1930658849 >>> 24), (byte) (1915647036 >>> 8),
                        (byte) (-1859925787 >>> 1), (byte) (-1809681725 >>> 1),
                        (byte) (1698593702 >>> 3), (byte) (1295332074 >>> 21),
                        (byte) (-1569779475 >>> 16), (byte) (2108545948 >>> 6), (byte) (458926060 >>> 9),
                        (byte) (-1937148325 >>> 4), (byte) (1855639755 >>> 21),
                        (byte) (-583827437 >>> 22), (byte) (1919759646 >>> 13),
                        (byte) (464913420 >>> 22), (byte) (-80044041 >>> 19)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_RETAILER_DETAILS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1872039158;
                byte[] bs = new byte[] {(byte) (1109978262 >>> 9), (byte) (-276406802 >>> 12),
                        (byte) (-1497818724 >>> 15), (byte) (-632994925 >>> 22),
                        (byte) (-1565078736 >>> 3), (byte) (641377227 >>> 3), (byte) (810711161 >>> 16),
                        (byte) (1872039158 >>> 14)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_REWARDS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 828087930;
                byte[] bs = new byte[] {(byte) (397660879 >>> 1), (byte) (306392872 >>> 11),
                        (byte) (-1771816435 >>> 7), (byte) (667977428 >>> 9), (byte) (-271038063 >>> 14),
                        (byte) (1670908503 >>> 19), (byte) (879057122 >>> 23),
                        (byte) (-1298299195 >>> 1), (byte) (-978273938 >>> 15),
                        (byte) (667706203 >>> 13), (byte) (-1764233589 >>> 17), (byte) (828087930 >>> 11)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_SCRATCH_CARDS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1569660139;
                byte[] bs = new byte[] {(byte) (-1038486874 >>> 14), (byte) (127818111 >>> 6),
                        (byte) (1473997266 >>> 2), (byte) (1905298086 >>> 1),
                        (byte) (-654373626 >>> 22), (byte) (-1189953019 >>> 23),
                        (byte) (-434956369 >>> 20), (byte) (-909009879 >>> 18),
                        (byte) (-2042218391 >>> 12), (byte) (336802866 >>> 7),
                        (byte) (1128087503 >>> 24), (byte) (-502218235 >>> 9), (byte) (1754356870 >>> 6),
                        (byte) (1407815807 >>> 10), (byte) (1569660139 >>> 6)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_STATES = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 463903355;
                byte[] bs = new byte[] {(byte) (118200774 >>> 11), (byte) (-1902786653 >>> 21),
                        (byte) (802652551 >>> 2), (byte) (-1039947855 >>> 11), (byte) (2039940962 >>> 18),
                        (byte) (-654571367 >>> 1), (byte) (1416878680 >>> 6), (byte) (1514321726 >>> 4),
                        (byte) (463903355 >>> 19)};
                return new java.lang.String(bs);
            }
        }).toString();
        GET_VIP_NUMBERS = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 2118898595;
                byte[] bs = new byte[] {(byte) (-1594104905 >>> 3), (byte) (-304565120 >>> 7),
                        (byte) (733991815 >>> 3), (byte) (659468011 >>> 23), (byte) (2004220406 >>> 16),
                        (byte) (1831440354 >>> 24), (byte) (-1010422042 >>> 12),
                        (byte) (839693360 >>> 13), (byte) (1922299995 >>> 24),
                        (byte) (-788978120 >>> 7), (byte) (-39358473 >>> 18), (byte) (980906990 >>> 8),
                        (byte) (2118898595 >>> 3)};
                return new java.lang.String(bs);
            }
        }).toString();
        HEAVY_REFRESH = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1861052466;
                byte[] bs = new byte[] {(byte) (-306961484 >>> 15), (byte) (1128110077 >>> 10),
                        (byte) (1303423671 >>> 15), (byte) (-217649666 >>> 9),
                        (byte) (1959793907 >>> 1), (byte) (407456419 >>> 10), (byte) (1498030313 >>> 22),
                        (byte) (1072704309 >>> 3), (byte) (997940367 >>> 6), (byte) (292083092 >>> 2),
                        (byte) (1103862961 >>> 11), (byte) (1861052466 >>> 8)};
                return new java.lang.String(bs);
            }
        }).toString();
        IMAGE_PATH = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = -668582723;
                byte[] bs = new byte[] {(byte) (131688565 >>> 8), (byte) (984734989 >>> 6),
                        (byte) (-1172138351 >>> 23), (byte) (1879764620 >>> 24),
                        (byte) (1462975270 >>> 20), (byte) (-579570372 >>> 9), (byte) (-2037652447 >>> 14),
                        (byte) (283258852 >>> 8), (byte) (-445025770 >>> 8), (byte) (-1302285533 >>> 23),
                        (byte) (1187345271 >>> 8), (byte) (1545003272 >>> 22), (byte) (-526095197 >>> 5),
                        (byte) (-745819487 >>> 14), (byte) (1127373435 >>> 6), (byte) (-1961470535 >>> 2),
                        (byte) (898927579 >>> 6), (byte) (-1165705626 >>> 23),
                        (byte) (-343568056 >>> 19), (byte) (1310971595 >>> 4), (byte) (-571612411 >>> 13),
                        (byte) (-573172295 >>> 12), (byte) (1179412139 >>> 20),
                        (byte) (-1250708268 >>> 16), (byte) (-668582723 >>> 2)};
                return new java.lang.String(bs);
            }
        }).toString();
        IPT_REPORT = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 930365039;
                byte[] bs = new byte[] {(byte) (-171787938 >>> 7), (byte) (1185848340 >>> 13),
                        (byte) (-223910444 >>> 19), (byte) (1915500832 >>> 24),
                        (byte) (112023235 >>> 1), (byte) (-473862416 >>> 8), (byte) (967566456 >>> 23),
                        (byte) (721786954 >>> 10), (byte) (120874581 >>> 4), (byte) (-297139203 >>> 21),
                        (byte) (-2060712384 >>> 20), (byte) (-1720356300 >>> 22),
                        (byte) (-2118059906 >>> 18), (byte) (-2108817905 >>> 13),
                        (byte) (179193355 >>> 13), (byte) (930365039 >>> 16)};
                return new java.lang.String(bs);
            }
        }).toString();
        ISERVU_AEPS_INITIATE = (new Object() {
            int seed;

            public java.lang.String toString() {
                this.seed = 1716956565;
                byte[] bs = new byte[] {(byte) (-1330953909 >>> 23), (byte) (2080789954 >>> 12),
                        (byte) (-1202472869 >>> 23), (byte) (-826696496 >>> 15),
                        (byte) (-1808033908 >>> 7), (byte) (1629834556 >>> 5), (byte) (70373244 >>> 10),
                        (byte) (-967529987 >>> 20), (byte) (176732500 >>> 7), (byte) (-1885249061 >>> 2),
                        (byte) (1515375365 >>> 9), (byte) (224515970 >>> 10), (byte) (255720636 >>> 2),
                        (byte) (220760558 >>> 21), (byte) (1538268274 >>> 22),
                        (byte) (-1180392215 >>> 18), (byte) (1000055344 >>> 11),
                        (byte) (812234140 >>> 16), (byte) (2126557425 >>> 7),
                        (byte) (-1172792428 >>> 23), (byte) (1716956565 >>> 2)};
                return new java.lang.String(bs);
            }
        }).toString();
    }
}
