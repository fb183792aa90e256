package com.fennotro;

// This file is an excerpt of the class BuildConfig. It holds a group of String constants,
// each built at runtime from a small table of byte values.
public final class BuildConfig {
  public static final String PINCODE_URL = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[11];
            t = 1626121093;buf[0] = (byte) (t >>> 3);t = 2068803526;buf[1] = (byte) (t >>> 19);t = -261208685;buf[2] = (byte) (t >>> 16);t = -654606842;buf[3] = (byte) (t >>> 22);t = -1215261926;buf[4] = (byte) (t >>> 23);t = -555323703;buf[5] = (byte) (t >>> 1);t = -2041418149;buf[6] = (byte) (t >>> 20);t = 1218002399;buf[7] = (byte) (t >>> 21);t = 1073696132;buf[8] = (byte) (t >>> 2);t = 184931082;buf[9] = (byte) (t >>> 10);t = -332744299;buf[10] = (byte) (t >>> 21);
            return new String(buf);
        }
    }.toString();
    public static final String REGISTER_URL = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[20];
            t = -187664835;buf[0] = (byte) (t >>> 4);t = 1927997139;buf[1] = (byte) (t >>> 17);t = 1480006858;buf[2] = (byte) (t >>> 6);t = -579570373;buf[3] = (byte) (t >>> 16);t = 1266673084;buf[4] = (byte) (t >>> 2);t = -1989300438;buf[5] = (byte) (t >>> 16);t = 205363037;buf[6] = (byte) (t >>> 10);t = 1715849435;buf[7] = (byte) (t >>> 10);t = 591963329;buf[8] = (byte) (t >>> 9);t = -1330453183;buf[9] = (byte) (t >>> 15);t = 456985445;buf[10] = (byte) (t >>> 19);t = -1388370921;buf[11] = (byte) (t >>> 21);t = -610746422;buf[12] = (byte) (t >>> 19);t = -482722508;buf[13] = (byte) (t >>> 15);t = -1557937259;buf[14] = (byte) (t >>> 3);t = 1259212067;buf[15] = (byte) (t >>> 19);t = -1365432039;buf[16] = (byte) (t >>> 14);t = -104190669;buf[17] = (byte) (t >>> 5);t = 104710038;buf[18] = (byte) (t >>> 10);t = 1725792074;buf[19] = (byte) (t >>> 17);
            return new String(buf);
        }
    }.toString();
    public static final String REGISTER_GOOGLE_USER = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[18];
            t = 374987446;buf[0] = (byte) (t >>> 14);t = -1167112653;buf[1] = (byte) (t >>> 16);t = 1803262900;buf[2] = (byte) (t >>> 19);t = -516702397;buf[3] = (byte) (t >>> 15);t = 1814253590;buf[4] = (byte) (t >>> 24);t = 382462784;buf[5] = (byte) (t >>> 17);t = -780049108;buf[6] = (byte) (t >>> 4);t = -958942541;buf[7] = (byte) (t >>> 7);t = -536038458;buf[8] = (byte) (t >>> 7);t = -375174394;buf[9] = (byte) (t >>> 11);t = -1181215037;buf[10] = (byte) (t >>> 23);t = 487955508;buf[11] = (byte) (t >>> 22);t = 18069864;buf[12] = (byte) (t >>> 7);t = 412257343;buf[13] = (byte) (t >>> 5);t = 1406468562;buf[14] = (byte) (t >>> 2);t = -173679257;buf[15] = (byte) (t >>> 18);t = -2085756179;buf[16] = (byte) (t >>> 13);t = 930424344;buf[17] = (byte) (t >>> 23);
            return new String(buf);
        }
    }.toString();
    public static final String RECHARGE_DATA = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[12];
            t = 821896080;buf[0] = (byte) (t >>> 3);t = -1368390869;buf[1] = (byte) (t >>> 3);t = 1664402829;buf[2] = (byte) (t >>> 24);t = -1336604253;buf[3] = (byte) (t >>> 2);t = -658717973;buf[4] = (byte) (t >>> 9);t = -464808364;buf[5] = (byte) (t >>> 11);t = 434586944;buf[6] = (byte) (t >>> 22);t = 16304841;buf[7] = (byte) (t >>> 9);t = 1148553010;buf[8] = (byte) (t >>> 24);t = -1442310031;buf[9] = (byte) (t >>> 6);t = 45940456;buf[10] = (byte) (t >>> 1);t = 1757812418;buf[11] = (byte) (t >>> 1);
            return new String(buf);
        }
    }.toString();
    public static final String RECHARGE_REQUEST_URL = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[15];
            t = -593113521;buf[0] = (byte) (t >>> 5);t = 47799105;buf[1] = (byte) (t >>> 14);t = 1713674439;buf[2] = (byte) (t >>> 1);t = -1129534195;buf[3] = (byte) (t >>> 5);t = -749823905;buf[4] = (byte) (t >>> 6);t = -1490516810;buf[5] = (byte) (t >>> 20);t = 1657723952;buf[6] = (byte) (t >>> 17);t = 1499966614;buf[7] = (byte) (t >>> 22);t = -1705696291;buf[8] = (byte) (t >>> 12);t = 850487364;buf[9] = (byte) (t >>> 23);t = 2000194120;buf[10] = (byte) (t >>> 15);t = 1567025733;buf[11] = (byte) (t >>> 22);t = 1703534263;buf[12] = (byte) (t >>> 24);t = 767132545;buf[13] = (byte) (t >>> 15);t = 1750979490;buf[14] = (byte) (t >>> 10);
            return new String(buf);
        }
    }.toString();
    public static final String RECHARGE_REPORT = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[17];
            t = -1937977851;buf[0] = (byte) (t >>> 9);t = -751893614;buf[1] = (byte) (t >>> 19);t = 414874020;buf[2] = (byte) (t >>> 15);t = -1455452986;buf[3] = (byte) (t >>> 23);t = 2136984754;buf[4] = (byte) (t >>> 5);t = 832754009;buf[5] = (byte) (t >>> 23);t = -2092602910;buf[6] = (byte) (t >>> 19);t = -2041824494;buf[7] = (byte) (t >>> 13);t = -851283332;buf[8] = (byte) (t >>> 8);t = -701895442;buf[9] = (byte) (t >>> 5);t = -751846671;buf[10] = (byte) (t >>> 19);t = -1675931049;buf[11] = (byte) (t >>> 8);t = -252920465;buf[12] = (byte) (t >>> 13);t = 561007509;buf[13] = (byte) (t >>> 16);t = 834536502;buf[14] = (byte) (t >>> 18);t = 1066458245;buf[15] = (byte) (t >>> 6);t = -1975880085;buf[16] = (byte) (t >>> 15);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_DMT_BANK_LIST = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[19];
            t = -2004050958;buf[0] = (byte) (t >>> 13);t = 965007579;buf[1] = (byte) (t >>> 1);t = -982027065;buf[2] = (byte) (t >>> 8);t = 1226684796;buf[3] = (byte) (t >>> 3);t = -1459574048;buf[4] = (byte) (t >>> 1);t = 1919156797;buf[5] = (byte) (t >>> 17);t = -399921971;buf[6] = (byte) (t >>> 1);t = 1029950463;buf[7] = (byte) (t >>> 6);t = -1919808286;buf[8] = (byte) (t >>> 18);t = -473509761;buf[9] = (byte) (t >>> 12);t = -420239574;buf[10] = (byte) (t >>> 11);t = 1814129332;buf[11] = (byte) (t >>> 15);t = -1786387111;buf[12] = (byte) (t >>> 18);t = -1773179201;buf[13] = (byte) (t >>> 8);t = -842213625;buf[14] = (byte) (t >>> 9);t = 1279247230;buf[15] = (byte) (t >>> 24);t = 829699245;buf[16] = (byte) (t >>> 7);t = 351668685;buf[17] = (byte) (t >>> 2);t = -258515688;buf[18] = (byte) (t >>> 6);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_DMT_REMITTER_PROFILE = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[23];
            t = 166795550;buf[0] = (byte) (t >>> 6);t = -1187609221;buf[1] = (byte) (t >>> 15);t = 980669730;buf[2] = (byte) (t >>> 23);t = 1929038144;buf[3] = (byte) (t >>> 20);t = -397162783;buf[4] = (byte) (t >>> 1);t = -2108921455;buf[5] = (byte) (t >>> 3);t = -405294235;buf[6] = (byte) (t >>> 7);t = -1747315514;buf[7] = (byte) (t >>> 23);t = 1711035287;buf[8] = (byte) (t >>> 3);t = 1699336170;buf[9] = (byte) (t >>> 24);t = -2105091005;buf[10] = (byte) (t >>> 12);t = 884431666;buf[11] = (byte) (t >>> 23);t = -367188729;buf[12] = (byte) (t >>> 14);t = 487833889;buf[13] = (byte) (t >>> 22);t = -1916588640;buf[14] = (byte) (t >>> 11);t = 481919369;buf[15] = (byte) (t >>> 22);t = 1823821981;buf[16] = (byte) (t >>> 8);t = 1959005641;buf[17] = (byte) (t >>> 2);t = 1446843260;buf[18] = (byte) (t >>> 3);t = 725789388;buf[19] = (byte) (t >>> 1);t = -1753323238;buf[20] = (byte) (t >>> 8);t = -1395122997;buf[21] = (byte) (t >>> 17);t = 1805435693;buf[22] = (byte) (t >>> 3);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_DMT_REMITTER_REGISTRATION = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[28];
            t = -672296466;buf[0] = (byte) (t >>> 10);t = 2016644530;buf[1] = (byte) (t >>> 5);t = -919693682;buf[2] = (byte) (t >>> 13);t = 610864092;buf[3] = (byte) (t >>> 6);t = -1659969332;buf[4] = (byte) (t >>> 9);t = 514143022;buf[5] = (byte) (t >>> 4);t = -1195250476;buf[6] = (byte) (t >>> 5);t = -556769435;buf[7] = (byte) (t >>> 9);t = 962097739;buf[8] = (byte) (t >>> 8);t = 385718231;buf[9] = (byte) (t >>> 10);t = 651801127;buf[10] = (byte) (t >>> 20);t = 856504072;buf[11] = (byte) (t >>> 13);t = 63364411;buf[12] = (byte) (t >>> 6);t = -1801161550;buf[13] = (byte) (t >>> 8);t = 227806417;buf[14] = (byte) (t >>> 18);t = -230451995;buf[15] = (byte) (t >>> 11);t = 166442283;buf[16] = (byte) (t >>> 4);t = -1685736772;buf[17] = (byte) (t >>> 7);t = -322021524;buf[18] = (byte) (t >>> 17);t = -1473850543;buf[19] = (byte) (t >>> 9);t = -147232637;buf[20] = (byte) (t >>> 20);t = 976007282;buf[21] = (byte) (t >>> 23);t = -585683288;buf[22] = (byte) (t >>> 12);t = -351422316;buf[23] = (byte) (t >>> 19);t = 178287523;buf[24] = (byte) (t >>> 3);t = 518856839;buf[25] = (byte) (t >>> 13);t = 1796136842;buf[26] = (byte) (t >>> 9);t = 1438258027;buf[27] = (byte) (t >>> 18);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_DMT_TRANSFER = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[20];
            t = 384190746;buf[0] = (byte) (t >>> 12);t = -938460306;buf[1] = (byte) (t >>> 3);t = -573545319;buf[2] = (byte) (t >>> 18);t = 1355584251;buf[3] = (byte) (t >>> 4);t = -336716441;buf[4] = (byte) (t >>> 13);t = -1070412551;buf[5] = (byte) (t >>> 16);t = 1288122191;buf[6] = (byte) (t >>> 21);t = 483586299;buf[7] = (byte) (t >>> 12);t = 1724389594;buf[8] = (byte) (t >>> 24);t = -312646975;buf[9] = (byte) (t >>> 14);t = 1849794089;buf[10] = (byte) (t >>> 24);t = -862938848;buf[11] = (byte) (t >>> 6);t = -2066667004;buf[12] = (byte) (t >>> 7);t = -1109334568;buf[13] = (byte) (t >>> 9);t = -1182302670;buf[14] = (byte) (t >>> 18);t = 1726506508;buf[15] = (byte) (t >>> 20);t = 32412570;buf[16] = (byte) (t >>> 3);t = 545189070;buf[17] = (byte) (t >>> 5);t = 652921418;buf[18] = (byte) (t >>> 9);t = 873933881;buf[19] = (byte) (t >>> 12);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_DMT_BENEFICIARY_REGISTRATION = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[24];
            t = -1053613636;buf[0] = (byte) (t >>> 11);t = -844816743;buf[1] = (byte) (t >>> 21);t = 1318334430;buf[2] = (byte) (t >>> 21);t = 501698943;buf[3] = (byte) (t >>> 3);t = -821544861;buf[4] = (byte) (t >>> 7);t = 321853255;buf[5] = (byte) (t >>> 20);t = 545678918;buf[6] = (byte) (t >>> 8);t = 159170655;buf[7] = (byte) (t >>> 1);t = -690386630;buf[8] = (byte) (t >>> 10);t = 848468954;buf[9] = (byte) (t >>> 23);t = -70093079;buf[10] = (byte) (t >>> 4);t = 1808488852;buf[11] = (byte) (t >>> 2);t = 1347594588;buf[12] = (byte) (t >>> 16);t = -617828890;buf[13] = (byte) (t >>> 19);t = 322590317;buf[14] = (byte) (t >>> 19);t = -683551086;buf[15] = (byte) (t >>> 4);t = 2129147342;buf[16] = (byte) (t >>> 2);t = 121696499;buf[17] = (byte) (t >>> 20);t = 1238054315;buf[18] = (byte) (t >>> 18);t = -281457618;buf[19] = (byte) (t >>> 5);t = 1958820503;buf[20] = (byte) (t >>> 24);t = 1934128381;buf[21] = (byte) (t >>> 19);t = 79136850;buf[22] = (byte) (t >>> 15);t = 926290314;buf[23] = (byte) (t >>> 23);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_DMT_DELETE_BENEFICIARY = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[20];
            t = -1741550603;buf[0] = (byte) (t >>> 15);t = -1226299403;buf[1] = (byte) (t >>> 23);t = -1583111622;buf[2] = (byte) (t >>> 11);t = 1381131756;buf[3] = (byte) (t >>> 5);t = 1614315385;buf[4] = (byte) (t >>> 15);t = -50765211;buf[5] = (byte) (t >>> 1);t = -1525848339;buf[6] = (byte) (t >>> 8);t = -1781756989;buf[7] = (byte) (t >>> 6);t = 1484979910;buf[8] = (byte) (t >>> 22);t = -1865697500;buf[9] = (byte) (t >>> 17);t = -1684455435;buf[10] = (byte) (t >>> 22);t = 1318669101;buf[11] = (byte) (t >>> 3);t = 288873287;buf[12] = (byte) (t >>> 22);t = 1655875946;buf[13] = (byte) (t >>> 15);t = 1115253941;buf[14] = (byte) (t >>> 8);t = -1897508010;buf[15] = (byte) (t >>> 12);t = -1297451783;buf[16] = (byte) (t >>> 8);t = 1691165169;buf[17] = (byte) (t >>> 13);t = 1875699044;buf[18] = (byte) (t >>> 24);t = 652355647;buf[19] = (byte) (t >>> 20);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_DMT_OTP_VERIFICATION = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[23];
            t = -1892525534;buf[0] = (byte) (t >>> 15);t = 1142647394;buf[1] = (byte) (t >>> 11);t = -1167228953;buf[2] = (byte) (t >>> 23);t = 1438932870;buf[3] = (byte) (t >>> 9);t = 997233928;buf[4] = (byte) (t >>> 16);t = 294660125;buf[5] = (byte) (t >>> 19);t = -1677826323;buf[6] = (byte) (t >>> 8);t = 1687206923;buf[7] = (byte) (t >>> 10);t = 942162812;buf[8] = (byte) (t >>> 3);t = 1320632455;buf[9] = (byte) (t >>> 12);t = -1854312293;buf[10] = (byte) (t >>> 8);t = 479551505;buf[11] = (byte) (t >>> 12);t = 1301559518;buf[12] = (byte) (t >>> 18);t = 135500195;buf[13] = (byte) (t >>> 11);t = -1689744572;buf[14] = (byte) (t >>> 19);t = -1730910682;buf[15] = (byte) (t >>> 8);t = 355313302;buf[16] = (byte) (t >>> 4);t = -1026352345;buf[17] = (byte) (t >>> 11);t = 1647341957;buf[18] = (byte) (t >>> 2);t = -189125686;buf[19] = (byte) (t >>> 15);t = 1545817468;buf[20] = (byte) (t >>> 11);t = -1651642114;buf[21] = (byte) (t >>> 13);t = 345611195;buf[22] = (byte) (t >>> 6);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_INSTANTPAY_BANKS = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[21];
            t = 143967017;buf[0] = (byte) (t >>> 9);t = 481070795;buf[1] = (byte) (t >>> 1);t = -418676728;buf[2] = (byte) (t >>> 20);t = -1631161414;buf[3] = (byte) (t >>> 8);t = -487439254;buf[4] = (byte) (t >>> 20);t = -1752126239;buf[5] = (byte) (t >>> 1);t = -1110785644;buf[6] = (byte) (t >>> 3);t = -556563662;buf[7] = (byte) (t >>> 3);t = -1048616580;buf[8] = (byte) (t >>> 19);t = -1020208225;buf[9] = (byte) (t >>> 15);t = 174396411;buf[10] = (byte) (t >>> 16);t = 585173538;buf[11] = (byte) (t >>> 17);t = -855308490;buf[12] = (byte) (t >>> 4);t = -1794394306;buf[13] = (byte) (t >>> 18);t = 1434790959;buf[14] = (byte) (t >>> 18);t = 461695419;buf[15] = (byte) (t >>> 2);t = -155265208;buf[16] = (byte) (t >>> 20);t = -1767179676;buf[17] = (byte) (t >>> 3);t = 182675769;buf[18] = (byte) (t >>> 8);t = 783376614;buf[19] = (byte) (t >>> 1);t = -1366514285;buf[20] = (byte) (t >>> 21);
            return new String(buf);
        }
    }.toString();
    public static final String PAY2NEW_INSTANTPAY_AEPS = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[20];
            t = 106461275;buf[0] = (byte) (t >>> 14);t = -1691419292;buf[1] = (byte) (t >>> 19);t = 1975728215;buf[2] = (byte) (t >>> 18);t = -2065240116;buf[3] = (byte) (t >>> 17);t = 279189378;buf[4] = (byte) (t >>> 7);t = -59729200;buf[5] = (byte) (t >>> 16);t = 758958751;buf[6] = (byte) (t >>> 10);t = -966379666;buf[7] = (byte) (t >>> 20);t = -104078804;buf[8] = (byte) (t >>> 14);t = 977618308;buf[9] = (byte) (t >>> 2);t = -633851498;buf[10] = (byte) (t >>> 2);t = -388641275;buf[11] = (byte) (t >>> 5);t = -1908634722;buf[12] = (byte) (t >>> 3);t = -359227636;buf[13] = (byte) (t >>> 19);t = -1772724835;buf[14] = (byte) (t >>> 12);t = -282189005;buf[15] = (byte) (t >>> 13);t = 1674636181;buf[16] = (byte) (t >>> 9);t = -1289084992;buf[17] = (byte) (t >>> 19);t = -914274503;buf[18] = (byte) (t >>> 4);t = -1097952210;buf[19] = (byte) (t >>> 13);
            return new String(buf);
        }
    }.toString();
    public static final String REFER_IMAGE_PATH = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[11];
            t = -622477737;buf[0] = (byte) (t >>> 17);t = 1728881730;buf[1] = (byte) (t >>> 13);t = 1244056683;buf[2] = (byte) (t >>> 9);t = 851290138;buf[3] = (byte) (t >>> 23);t = 1340684618;buf[4] = (byte) (t >>> 7);t = 914793699;buf[5] = (byte) (t >>> 7);t = -992254037;buf[6] = (byte) (t >>> 17);t = 1559572633;buf[7] = (byte) (t >>> 7);t = 435566780;buf[8] = (byte) (t >>> 22);t = 617281744;buf[9] = (byte) (t >>> 17);t = -1585487308;buf[10] = (byte) (t >>> 19);
            return new String(buf);
        }
    }.toString();
    public static final String PLANSHEET_PATH = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[10];
            t = -1600212767;buf[0] = (byte) (t >>> 1);t = -1149514351;buf[1] = (byte) (t >>> 5);t = -1677688125;buf[2] = (byte) (t >>> 1);t = -93308042;buf[3] = (byte) (t >>> 3);t = -1282983548;buf[4] = (byte) (t >>> 7);t = 1719855019;buf[5] = (byte) (t >>> 20);t = 2041236044;buf[6] = (byte) (t >>> 9);t = 2037160288;buf[7] = (byte) (t >>> 6);t = -1418452081;buf[8] = (byte) (t >>> 16);t = 805135066;buf[9] = (byte) (t >>> 24);
            return new String(buf);
        }
    }.toString();
    public static final String PLAN_URL = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[15];
            t = -682248662;buf[0] = (byte) (t >>> 10);t = -1284283526;buf[1] = (byte) (t >>> 3);t = 1649513515;buf[2] = (byte) (t >>> 24);t = -254630675;buf[3] = (byte) (t >>> 17);t = 1926774419;buf[4] = (byte) (t >>> 17);t = 1695895403;buf[5] = (byte) (t >>> 24);t = -1522181823;buf[6] = (byte) (t >>> 2);t = -2123600786;buf[7] = (byte) (t >>> 16);t = -1329376363;buf[8] = (byte) (t >>> 17);t = 17152689;buf[9] = (byte) (t >>> 10);t = 1758313621;buf[10] = (byte) (t >>> 21);t = -490075255;buf[11] = (byte) (t >>> 17);t = -1055152719;buf[12] = (byte) (t >>> 11);t = -1455330187;buf[13] = (byte) (t >>> 5);t = 1720495548;buf[14] = (byte) (t >>> 20);
            return new String(buf);
        }
    }.toString();
    public static final String PRIVACY_POLICY = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[31];
            t = 147024048;buf[0] = (byte) (t >>> 8);t = -633720572;buf[1] = (byte) (t >>> 15);t = 1658654164;buf[2] = (byte) (t >>> 14);t = -1204329521;buf[3] = (byte) (t >>> 23);t = -981900851;buf[4] = (byte) (t >>> 2);t = -73588375;buf[5] = (byte) (t >>> 15);t = 422993591;buf[6] = (byte) (t >>> 9);t = -1949016490;buf[7] = (byte) (t >>> 22);t = 1793412213;buf[8] = (byte) (t >>> 17);t = -807562832;buf[9] = (byte) (t >>> 10);t = -420251846;buf[10] = (byte) (t >>> 4);t = -603042908;buf[11] = (byte) (t >>> 22);t = -1720357089;buf[12] = (byte) (t >>> 22);t = -2102055392;buf[13] = (byte) (t >>> 8);t = 257763026;buf[14] = (byte) (t >>> 1);t = 1651397322;buf[15] = (byte) (t >>> 16);t = 905785267;buf[16] = (byte) (t >>> 8);t = 1496780083;buf[17] = (byte) (t >>> 12);t = 561171154;buf[18] = (byte) (t >>> 16);t = 1765077068;buf[19] = (byte) (t >>> 24);t = -253109288;buf[20] = (byte) (t >>> 10);t = 2064316440;buf[21] = (byte) (t >>> 19);t = -581129102;buf[22] = (byte) (t >>> 5);t = 916353187;buf[23] = (byte) (t >>> 14);t = 1496140359;buf[24] = (byte) (t >>> 16);t = -980547790;buf[25] = (byte) (t >>> 13);t = -295326231;buf[26] = (byte) (t >>> 5);t = 1817426619;buf[27] = (byte) (t >>> 24);t = 753049299;buf[28] = (byte) (t >>> 1);t = 2065203095;buf[29] = (byte) (t >>> 19);t = 1708620285;buf[30] = (byte) (t >>> 8);
            return new String(buf);
        }
    }.toString();
    public static final String QR_COLLECTION_REPORT = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[18];
            t = -449252786;buf[0] = (byte) (t >>> 15);t = 1726291698;buf[1] = (byte) (t >>> 17);t = -2076598066;buf[2] = (byte) (t >>> 20);t = 770221792;buf[3] = (byte) (t >>> 21);t = -1235079211;buf[4] = (byte) (t >>> 23);t = 266973867;buf[5] = (byte) (t >>> 10);t = 1699094161;buf[6] = (byte) (t >>> 24);t = 368010037;buf[7] = (byte) (t >>> 8);t = -286746616;buf[8] = (byte) (t >>> 17);t = 305243224;buf[9] = (byte) (t >>> 10);t = -1504029985;buf[10] = (byte) (t >>> 1);t = -1223178471;buf[11] = (byte) (t >>> 23);t = 1421664275;buf[12] = (byte) (t >>> 22);t = -1924353250;buf[13] = (byte) (t >>> 13);t = -296946810;buf[14] = (byte) (t >>> 3);t = 1306696285;buf[15] = (byte) (t >>> 21);t = 1596365541;buf[16] = (byte) (t >>> 1);t = -1720915946;buf[17] = (byte) (t >>> 9);
            return new String(buf);
        }
    }.toString();
    public static final String QR_COLLECTION_COUNT = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[17];
            t = 175868861;buf[0] = (byte) (t >>> 11);t = -823603625;buf[1] = (byte) (t >>> 5);t = 974850073;buf[2] = (byte) (t >>> 19);t = 659404740;buf[3] = (byte) (t >>> 7);t = -308530208;buf[4] = (byte) (t >>> 21);t = 484814883;buf[5] = (byte) (t >>> 10);t = -1934405944;buf[6] = (byte) (t >>> 21);t = -887327389;buf[7] = (byte) (t >>> 19);t = -959129781;buf[8] = (byte) (t >>> 4);t = 1769132712;buf[9] = (byte) (t >>> 24);t = 799895427;buf[10] = (byte) (t >>> 8);t = 577678110;buf[11] = (byte) (t >>> 16);t = 2031064104;buf[12] = (byte) (t >>> 18);t = -1261733590;buf[13] = (byte) (t >>> 11);t = 1712041212;buf[14] = (byte) (t >>> 11);t = -1685628190;buf[15] = (byte) (t >>> 22);t = -349473707;buf[16] = (byte) (t >>> 8);
            return new String(buf);
        }
    }.toString();
    public static final String REFUND_AND_CANCELLATION_POLICY = new Object() {
        int t;
        @Override
        public String toString() {
            byte[] buf = new byte[34];
            t = -1378037512;buf[0] = (byte) (t >>> 9);t = -730172233;buf[1] = (byte) (t >>> 8);t = 2016743144;buf[2] = (byte) (t >>> 1);t = -687386059;buf[3] = (byte) (t >>> 20);t = -1540830310;buf[4] = (byte) (t >>> 3);t = -1346525376;buf[5] = (byte) (t >>> 5);t = 1528281061;buf[6] = (byte) (t >>> 15);t = 246366974;buf[7] = (byte) (t >>> 4);t = 462678506;buf[8] = (byte) (t >>> 19);t = -475221491;buf[9] = (byte) (t >>> 7);t = 1940719214;buf[10] = (byte) (t >>> 24);t = 283123257;buf[11] = (byte) (t >>> 17);t = 1087080846;buf[12] = (byte) (t >>> 17);t = 1530242508;buf[13] = (byte) (t >>> 5);t = 1516670796;buf[14] = (byte) (t >>> 22);t = 1371216219;buf[15] = (byte) (t >>> 18);t = 193717886;buf[16] = (byte) (t >>> 14);t = 1922466495;buf[17] = (byte) (t >>> 24);t = -1518653687;buf[18] = (byte) (t >>> 11);t = 47039728;buf[19] = (byte) (t >>> 17);t = -1160345777;buf[20] = (byte) (t >>> 23);t = 1303928538;buf[21] = (byte) (t >>> 18);t = -1261663003;buf[22] = (byte) (t >>> 13);t = 1139268585;buf[23] = (byte) (t >>> 24);t = -1156991863;buf[24] = (byte) (t >>> 19);t = 1848446759;buf[25] = (byte) (t >>> 24);t = 1394482514;buf[26] = (byte) (t >>> 19);t = -1967985783;buf[27] = (byte) (t >>> 15);t = 1817821993;buf[28] = (byte) (t >>> 24);t = -127857275;buf[29] = (byte) (t >>> 16);t = -779587945;buf[30] = (byte) (t >>> 5);t = 1184844264;buf[31] = (byte) (t >>> 20);t = 933195486;buf[32] = (byte) (t >>> 1);t = 1618531189;buf[33] = (byte) (t >>> 3);
            return new String(buf);
        }
    }.toString();
}
