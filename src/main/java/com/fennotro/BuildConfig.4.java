package com.fennotro;

public final class BuildConfig {
    public static final String PAY2NEW_CALCULATE_DMT_CHARGES = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1662551955;
            byte[] v = new byte[22];
            v[0] = (byte) (1118974218 >>> 15); v[1] = (byte) (-1044950793 >>> 18); v[2] = (byte) (-1012851373 >>> 19); v[3] = (byte) (-261855760 >>> 5); v[4] = (byte) (59015551 >>> 19); v[5] = (byte) (-1505030845 >>> 21); v[6] = (byte) (-851352013 >>> 8); v[7] = (byte) (-1334643697 >>> 12); v[8] = (byte) (-656238026 >>> 22); v[9] = (byte) (1687412131 >>> 2); v[10] = (byte) (1125096332 >>> 19); v[11] = (byte) (-2073134190 >>> 3); v[12] = (byte) (-1696999997 >>> 14); v[13] = (byte) (-1697993044 >>> 17); v[14] = (byte) (-1907122292 >>> 11); v[15] = (byte) (286462519 >>> 18); v[16] = (byte) (-677301868 >>> 2); v[17] = (byte) (-1669992810 >>> 5); v[18] = (byte) (-1766815628 >>> 15); v[19] = (byte) (-1705557600 >>> 22); v[20] = (byte) (1364038734 >>> 13); v[21] = (byte) (-1662551955 >>> 17);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_AEPS_LOGIN = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -76247998;
            byte[] v = new byte[26];
            v[0] = (byte) (1230530650 >>> 14); v[1] = (byte) (-610587890 >>> 11); v[2] = (byte) (940990318 >>> 23); v[3] = (byte) (-2087596312 >>> 10); v[4] = (byte) (437579964 >>> 2); v[5] = (byte) (-510431075 >>> 8); v[6] = (byte) (311213018 >>> 14); v[7] = (byte) (-1919231569 >>> 18); v[8] = (byte) (-1021015042 >>> 6); v[9] = (byte) (1899009773 >>> 15); v[10] = (byte) (1885699648 >>> 16); v[11] = (byte) (-1205934551 >>> 23); v[12] = (byte) (585582354 >>> 17); v[13] = (byte) (556021549 >>> 12); v[14] = (byte) (-339649199 >>> 6); v[15] = (byte) (-831629330 >>> 21); v[16] = (byte) (-1199165799 >>> 5); v[17] = (byte) (264616962 >>> 10); v[18] = (byte) (-1034570156 >>> 10); v[19] = (byte) (13285199 >>> 17); v[20] = (byte) (-282178668 >>> 13); v[21] = (byte) (715536388 >>> 15); v[22] = (byte) (431454942 >>> 1); v[23] = (byte) (-1126326323 >>> 10); v[24] = (byte) (1763176535 >>> 24); v[25] = (byte) (-76247998 >>> 19);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_AEPS_LOGIN_INSTRUCTIONS = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -535480469;
            byte[] v = new byte[20];
            v[0] = (byte) (1770356019 >>> 18); v[1] = (byte) (643015570 >>> 20); v[2] = (byte) (-1619997523 >>> 16); v[3] = (byte) (-1013362047 >>> 19); v[4] = (byte) (-1889747777 >>> 2); v[5] = (byte) (-708587129 >>> 2); v[6] = (byte) (-1067004958 >>> 9); v[7] = (byte) (-603622077 >>> 22); v[8] = (byte) (146801561 >>> 3); v[9] = (byte) (1225570373 >>> 24); v[10] = (byte) (1426878021 >>> 8); v[11] = (byte) (-1745981762 >>> 13); v[12] = (byte) (-1214453570 >>> 9); v[13] = (byte) (1462238641 >>> 20); v[14] = (byte) (-681832541 >>> 20); v[15] = (byte) (-697463672 >>> 10); v[16] = (byte) (1048003053 >>> 12); v[17] = (byte) (-657304574 >>> 17); v[18] = (byte) (-607534113 >>> 22); v[19] = (byte) (-535480469 >>> 7);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_AEPS_SETTLEMENT = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -853732716;
            byte[] v = new byte[24];
            v[0] = (byte) (245787330 >>> 1); v[1] = (byte) (1499847201 >>> 22); v[2] = (byte) (1304111840 >>> 1); v[3] = (byte) (1938155965 >>> 24); v[4] = (byte) (1274997735 >>> 22); v[5] = (byte) (-1392527261 >>> 7); v[6] = (byte) (946228658 >>> 13); v[7] = (byte) (-1683803353 >>> 7); v[8] = (byte) (-2048484997 >>> 21); v[9] = (byte) (-1322208203 >>> 15); v[10] = (byte) (1606763211 >>> 1); v[11] = (byte) (-1605669371 >>> 5); v[12] = (byte) (-1203704224 >>> 5); v[13] = (byte) (-1229636018 >>> 12); v[14] = (byte) (-644430138 >>> 18); v[15] = (byte) (-982980297 >>> 9); v[16] = (byte) (-146579738 >>> 20); v[17] = (byte) (1476812628 >>> 12); v[18] = (byte) (-1783553541 >>> 18); v[19] = (byte) (-122434358 >>> 1); v[20] = (byte) (1225629743 >>> 13); v[21] = (byte) (1894557669 >>> 13); v[22] = (byte) (-958549396 >>> 17); v[23] = (byte) (-853732716 >>> 14);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_AEPS_BENEFICIARIES = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 9008038;
            byte[] v = new byte[21];
            v[0] = (byte) (-489938833 >>> 13); v[1] = (byte) (721106635 >>> 1); v[2] = (byte) (-1075084712 >>> 11); v[3] = (byte) (-261848164 >>> 3); v[4] = (byte) (1042382377 >>> 11); v[5] = (byte) (527468682 >>> 16); v[6] = (byte) (-1817817311 >>> 13); v[7] = (byte) (-833778892 >>> 3); v[8] = (byte) (-2012593986 >>> 2); v[9] = (byte) (-1089871093 >>> 3); v[10] = (byte) (-405179011 >>> 14); v[11] = (byte) (565725073 >>> 15); v[12] = (byte) (1939847569 >>> 24); v[13] = (byte) (-1098669684 >>> 17); v[14] = (byte) (831233172 >>> 23); v[15] = (byte) (588840030 >>> 19); v[16] = (byte) (-468666451 >>> 7); v[17] = (byte) (-77773993 >>> 14); v[18] = (byte) (-1529037599 >>> 17); v[19] = (byte) (-2116850938 >>> 18); v[20] = (byte) (9008038 >>> 8);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_AEPS_ADD_BENEFICIARY = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -584000098;
            byte[] v = new byte[23];
            v[0] = (byte) (995823124 >>> 11); v[1] = (byte) (-1296392063 >>> 23); v[2] = (byte) (834906303 >>> 18); v[3] = (byte) (-2142791962 >>> 1); v[4] = (byte) (515839968 >>> 7); v[5] = (byte) (-171847613 >>> 18); v[6] = (byte) (563573070 >>> 19); v[7] = (byte) (-1718262575 >>> 22); v[8] = (byte) (1251108326 >>> 5); v[9] = (byte) (-1039638103 >>> 8); v[10] = (byte) (238186335 >>> 15); v[11] = (byte) (-758640768 >>> 17); v[12] = (byte) (-607050735 >>> 4); v[13] = (byte) (-1522770742 >>> 1); v[14] = (byte) (1894823191 >>> 24); v[15] = (byte) (516280158 >>> 10); v[16] = (byte) (-299220669 >>> 8); v[17] = (byte) (-1402279195 >>> 21); v[18] = (byte) (-490228014 >>> 17); v[19] = (byte) (-1847912714 >>> 4); v[20] = (byte) (-1383987376 >>> 4); v[21] = (byte) (-269001804 >>> 6); v[22] = (byte) (-584000098 >>> 22);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_AEPS_DELETE_BENEFICIARY = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -586531981;
            byte[] v = new byte[26];
            v[0] = (byte) (1636171244 >>> 24); v[1] = (byte) (120768181 >>> 15); v[2] = (byte) (1266958451 >>> 19); v[3] = (byte) (1110370212 >>> 9); v[4] = (byte) (1690952446 >>> 4); v[5] = (byte) (1887750323 >>> 24); v[6] = (byte) (-521780736 >>> 13); v[7] = (byte) (-1733053595 >>> 7); v[8] = (byte) (-973618062 >>> 21); v[9] = (byte) (-179100078 >>> 11); v[10] = (byte) (1870202263 >>> 2); v[11] = (byte) (727105851 >>> 12); v[12] = (byte) (1286329251 >>> 21); v[13] = (byte) (1496784617 >>> 1); v[14] = (byte) (1345497141 >>> 15); v[15] = (byte) (-443383028 >>> 9); v[16] = (byte) (-1114351840 >>> 18); v[17] = (byte) (46619704 >>> 6); v[18] = (byte) (569232473 >>> 10); v[19] = (byte) (-680741871 >>> 4); v[20] = (byte) (1384222604 >>> 10); v[21] = (byte) (1667496081 >>> 16); v[22] = (byte) (-952036932 >>> 2); v[23] = (byte) (563538863 >>> 3); v[24] = (byte) (462922558 >>> 22); v[25] = (byte) (-586531981 >>> 22);
            return new String(v);
        }
    }.toString();

    public static final String OFFER_IMAGE_PATH = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1023810621;
            byte[] v = new byte[7];
            v[0] = (byte) (-1856577930 >>> 9); v[1] = (byte) (1494102892 >>> 7); v[2] = (byte) (-965804173 >>> 20); v[3] = (byte) (-320785676 >>> 7); v[4] = (byte) (-1054626587 >>> 1); v[5] = (byte) (229723772 >>> 5); v[6] = (byte) (-1023810621 >>> 20);
            return new String(v);
        }
    }.toString();

    public static final String OFFER_DETAILS = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1409875506;
            byte[] v = new byte[12];
            v[0] = (byte) (862912839 >>> 16); v[1] = (byte) (-1542694515 >>> 6); v[2] = (byte) (-1981703950 >>> 10); v[3] = (byte) (1225483546 >>> 8); v[4] = (byte) (-148754640 >>> 20); v[5] = (byte) (1952256758 >>> 10); v[6] = (byte) (1796269659 >>> 4); v[7] = (byte) (-207253290 >>> 19); v[8] = (byte) (-919549434 >>> 15); v[9] = (byte) (-588434258 >>> 7); v[10] = (byte) (-1463915122 >>> 5); v[11] = (byte) (-1409875506 >>> 2);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_DMT_ACCOUNT_VALIDATION = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -397730882;
            byte[] v = new byte[25];
            v[0] = (byte) (520916462 >>> 13); v[1] = (byte) (246869101 >>> 15); v[2] = (byte) (-964499386 >>> 9); v[3] = (byte) (632526783 >>> 7); v[4] = (byte) (1578993376 >>> 1); v[5] = (byte) (-1492338909 >>> 14); v[6] = (byte) (-1959443795 >>> 19); v[7] = (byte) (1985425294 >>> 8); v[8] = (byte) (1371937377 >>> 12); v[9] = (byte) (701906624 >>> 12); v[10] = (byte) (644744758 >>> 4); v[11] = (byte) (388607421 >>> 2); v[12] = (byte) (1967401507 >>> 24); v[13] = (byte) (1886352242 >>> 3); v[14] = (byte) (1073378370 >>> 8); v[15] = (byte) (-534089035 >>> 3); v[16] = (byte) (813851079 >>> 8); v[17] = (byte) (981996388 >>> 3); v[18] = (byte) (1452634468 >>> 20); v[19] = (byte) (-1621941855 >>> 11); v[20] = (byte) (1187782922 >>> 13); v[21] = (byte) (244076213 >>> 21); v[22] = (byte) (694770115 >>> 16); v[23] = (byte) (1511119827 >>> 6); v[24] = (byte) (-397730882 >>> 6);
            return new String(v);
        }
    }.toString();

    public static final String PAY2NEW_AC_VERIFICATION_CHARGES = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 121546194;
            byte[] v = new byte[32];
            v[0] = (byte) (-199292122 >>> 3); v[1] = (byte) (1973083108 >>> 9); v[2] = (byte) (-1159164508 >>> 17); v[3] = (byte) (1082470292 >>> 8); v[4] = (byte) (-956408954 >>> 3); v[5] = (byte) (-1722853807 >>> 23); v[6] = (byte) (1530077768 >>> 19); v[7] = (byte) (-194629764 >>> 8); v[8] = (byte) (-331977492 >>> 21); v[9] = (byte) (1718273536 >>> 9); v[10] = (byte) (1183363474 >>> 7); v[11] = (byte) (-1800617762 >>> 1); v[12] = (byte) (-1414670356 >>> 19); v[13] = (byte) (1304517232 >>> 21); v[14] = (byte) (534709481 >>> 1); v[15] = (byte) (581756990 >>> 17); v[16] = (byte) (1824753841 >>> 17); v[17] = (byte) (2041709139 >>> 18); v[18] = (byte) (305433385 >>> 15); v[19] = (byte) (-1307728355 >>> 23); v[20] = (byte) (-182996776 >>> 7); v[21] = (byte) (1481405455 >>> 8); v[22] = (byte) (1634429265 >>> 8); v[23] = (byte) (-74926188 >>> 7); v[24] = (byte) (1080938003 >>> 13); v[25] = (byte) (2032990744 >>> 3); v[26] = (byte) (-633803562 >>> 22); v[27] = (byte) (-519707112 >>> 4); v[28] = (byte) (777544615 >>> 21); v[29] = (byte) (634852558 >>> 1); v[30] = (byte) (1197100214 >>> 5); v[31] = (byte) (121546194 >>> 20);
            return new String(v);
        }
    }.toString();

    public static final String P2F_PAN_VERIFICATION_REQUEST = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1998298857;
            byte[] v = new byte[26];
            v[0] = (byte) (441323009 >>> 13); v[1] = (byte) (1664037882 >>> 20); v[2] = (byte) (912485399 >>> 20); v[3] = (byte) (-511397507 >>> 3); v[4] = (byte) (1191744261 >>> 20); v[5] = (byte) (131470178 >>> 12); v[6] = (byte) (272064841 >>> 15); v[7] = (byte) (364533380 >>> 8); v[8] = (byte) (-333919361 >>> 9); v[9] = (byte) (859385453 >>> 15); v[10] = (byte) (-316608744 >>> 21); v[11] = (byte) (323967416 >>> 6); v[12] = (byte) (1761715274 >>> 10); v[13] = (byte) (52377653 >>> 19); v[14] = (byte) (1545909783 >>> 4); v[15] = (byte) (2001296325 >>> 20); v[16] = (byte) (-1260216143 >>> 23); v[17] = (byte) (233214312 >>> 21); v[18] = (byte) (1756833100 >>> 15); v[19] = (byte) (162085076 >>> 15); v[20] = (byte) (976102804 >>> 2); v[21] = (byte) (777803464 >>> 14); v[22] = (byte) (984205522 >>> 23); v[23] = (byte) (2101515055 >>> 3); v[24] = (byte) (426985674 >>> 16); v[25] = (byte) (1998298857 >>> 1);
            return new String(v);
        }
    }.toString();

    public static final String P2F_AADHAAR_VALIDATION_REQUEST = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1960604715;
            byte[] v = new byte[26];
            v[0] = (byte) (1144060353 >>> 2); v[1] = (byte) (1286039471 >>> 22); v[2] = (byte) (-1289957948 >>> 9); v[3] = (byte) (-1726175758 >>> 5); v[4] = (byte) (-166324626 >>> 20); v[5] = (byte) (841545233 >>> 4); v[6] = (byte) (-389440282 >>> 17); v[7] = (byte) (1755284006 >>> 24); v[8] = (byte) (-1315085630 >>> 1); v[9] = (byte) (1684636980 >>> 10); v[10] = (byte) (1133743366 >>> 19); v[11] = (byte) (-222933380 >>> 19); v[12] = (byte) (-1943489948 >>> 21); v[13] = (byte) (728083486 >>> 19); v[14] = (byte) (-969151198 >>> 5); v[15] = (byte) (-644774845 >>> 18); v[16] = (byte) (-863228555 >>> 13); v[17] = (byte) (-1092021207 >>> 17); v[18] = (byte) (1760267438 >>> 5); v[19] = (byte) (357147286 >>> 3); v[20] = (byte) (1127023467 >>> 19); v[21] = (byte) (-964961166 >>> 6); v[22] = (byte) (-17911345 >>> 13); v[23] = (byte) (1532588295 >>> 14); v[24] = (byte) (-1665547787 >>> 15); v[25] = (byte) (1960604715 >>> 24);
            return new String(v);
        }
    }.toString();

    public static final String P2F_AADHAAR_VERIFICATION_REQUEST = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1388302896;
            byte[] v = new byte[30];
            v[0] = (byte) (-549917166 >>> 5); v[1] = (byte) (1882345762 >>> 16); v[2] = (byte) (1723867360 >>> 24); v[3] = (byte) (1785821767 >>> 11); v[4] = (byte) (-1766793804 >>> 15); v[5] = (byte) (1080662139 >>> 6); v[6] = (byte) (1892180940 >>> 17); v[7] = (byte) (1110640269 >>> 4); v[8] = (byte) (1204389295 >>> 10); v[9] = (byte) (-245280279 >>> 16); v[10] = (byte) (549005986 >>> 15); v[11] = (byte) (-863537831 >>> 2); v[12] = (byte) (1595600033 >>> 5); v[13] = (byte) (-152729604 >>> 17); v[14] = (byte) (-1585802421 >>> 3); v[15] = (byte) (-1971913935 >>> 3); v[16] = (byte) (1981432157 >>> 14); v[17] = (byte) (1668363670 >>> 24); v[18] = (byte) (-131615354 >>> 2); v[19] = (byte) (-1213295243 >>> 13); v[20] = (byte) (-380154582 >>> 5); v[21] = (byte) (1190382575 >>> 20); v[22] = (byte) (1848879610 >>> 24); v[23] = (byte) (1377162557 >>> 24); v[24] = (byte) (-146905726 >>> 8); v[25] = (byte) (-596734060 >>> 22); v[26] = (byte) (1107356181 >>> 9); v[27] = (byte) (-1294748227 >>> 23); v[28] = (byte) (1961297237 >>> 17); v[29] = (byte) (-1388302896 >>> 2);
            return new String(v);
        }
    }.toString();

    public static final String NSDL_PAN_ONBOARD_AGENT = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 980729541;
            byte[] v = new byte[25];
            v[0] = (byte) (344747660 >>> 8); v[1] = (byte) (-76651641 >>> 13); v[2] = (byte) (668569779 >>> 10); v[3] = (byte) (1845353247 >>> 6); v[4] = (byte) (1598602986 >>> 10); v[5] = (byte) (-1476205533 >>> 9); v[6] = (byte) (-1740882742 >>> 1); v[7] = (byte) (-1774654356 >>> 5); v[8] = (byte) (-743010693 >>> 12); v[9] = (byte) (768426693 >>> 10); v[10] = (byte) (978215301 >>> 8); v[11] = (byte) (-814122278 >>> 16); v[12] = (byte) (1169540583 >>> 5); v[13] = (byte) (884308415 >>> 2); v[14] = (byte) (1848742983 >>> 24); v[15] = (byte) (-147248757 >>> 2); v[16] = (byte) (1466461993 >>> 8); v[17] = (byte) (410692500 >>> 22); v[18] = (byte) (-1483021180 >>> 9); v[19] = (byte) (-1335564235 >>> 16); v[20] = (byte) (545535250 >>> 23); v[21] = (byte) (-256662722 >>> 3); v[22] = (byte) (-2078173721 >>> 10); v[23] = (byte) (-1346536739 >>> 1); v[24] = (byte) (980729541 >>> 16);
            return new String(v);
        }
    }.toString();

    public static final String NSDL_PAN_URL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1691257144;
            byte[] v = new byte[24];
            v[0] = (byte) (-1361247639 >>> 17); v[1] = (byte) (-253328978 >>> 17); v[2] = (byte) (1565382964 >>> 6); v[3] = (byte) (1743898313 >>> 4); v[4] = (byte) (-484824707 >>> 3); v[5] = (byte) (-568543447 >>> 14); v[6] = (byte) (1196288811 >>> 3); v[7] = (byte) (1312611727 >>> 2); v[8] = (byte) (219239159 >>> 21); v[9] = (byte) (-1254279922 >>> 4); v[10] = (byte) (-1380084195 >>> 4); v[11] = (byte) (41519209 >>> 16); v[12] = (byte) (1392120376 >>> 20); v[13] = (byte) (-2029295640 >>> 8); v[14] = (byte) (1697237814 >>> 24); v[15] = (byte) (767174071 >>> 18); v[16] = (byte) (1556811829 >>> 17); v[17] = (byte) (146651443 >>> 7); v[18] = (byte) (-1203933502 >>> 1); v[19] = (byte) (1956913262 >>> 24); v[20] = (byte) (102914381 >>> 6); v[21] = (byte) (-463122110 >>> 12); v[22] = (byte) (-320522718 >>> 17); v[23] = (byte) (-1691257144 >>> 4);
            return new String(v);
        }
    }.toString();

    public static final String OPERATOR_IMAGE_PATH = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 1467152384;
            byte[] v = new byte[10];
            v[0] = (byte) (1337686847 >>> 11); v[1] = (byte) (2106814673 >>> 8); v[2] = (byte) (-372745885 >>> 6); v[3] = (byte) (1928004049 >>> 24); v[4] = (byte) (-642555431 >>> 8); v[5] = (byte) (-185550317 >>> 7); v[6] = (byte) (1385037371 >>> 13); v[7] = (byte) (2057540970 >>> 11); v[8] = (byte) (217292277 >>> 11); v[9] = (byte) (1467152384 >>> 12);
            return new String(v);
        }
    }.toString();

    public static final String OPERATOR_REMARK = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -849198661;
            byte[] v = new byte[14];
            v[0] = (byte) (179808899 >>> 15); v[1] = (byte) (-1053265670 >>> 8); v[2] = (byte) (1074914906 >>> 4); v[3] = (byte) (1555574474 >>> 22); v[4] = (byte) (1840299076 >>> 15); v[5] = (byte) (-1047467913 >>> 9); v[6] = (byte) (-1895797538 >>> 1); v[7] = (byte) (1079220148 >>> 11); v[8] = (byte) (2052256545 >>> 16); v[9] = (byte) (1702742631 >>> 24); v[10] = (byte) (-2099848210 >>> 9); v[11] = (byte) (-1834210660 >>> 13); v[12] = (byte) (-1190570010 >>> 23); v[13] = (byte) (-849198661 >>> 21);
            return new String(v);
        }
    }.toString();

    public static final String OPERATOR_REPORT = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -708363720;
            byte[] v = new byte[14];
            v[0] = (byte) (1106115563 >>> 13); v[1] = (byte) (-625905553 >>> 8); v[2] = (byte) (1220751131 >>> 11); v[3] = (byte) (1132743112 >>> 2); v[4] = (byte) (1428956762 >>> 13); v[5] = (byte) (746484969 >>> 8); v[6] = (byte) (-1382615359 >>> 12); v[7] = (byte) (-2127674986 >>> 13); v[8] = (byte) (1345491809 >>> 11); v[9] = (byte) (64842132 >>> 2); v[10] = (byte) (470477243 >>> 22); v[11] = (byte) (1556885951 >>> 2); v[12] = (byte) (1928358261 >>> 24); v[13] = (byte) (-708363720 >>> 7);
            return new String(v);
        }
    }.toString();

    public static final String OTT_PLANS = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = 2025428930;
            byte[] v = new byte[8];
            v[0] = (byte) (633284839 >>> 18); v[1] = (byte) (-1043132414 >>> 18); v[2] = (byte) (1953406981 >>> 24); v[3] = (byte) (674156236 >>> 23); v[4] = (byte) (446044 >>> 12); v[5] = (byte) (-1801539392 >>> 7); v[6] = (byte) (1051706231 >>> 3); v[7] = (byte) (2025428930 >>> 15);
            return new String(v);
        }
    }.toString();

}
