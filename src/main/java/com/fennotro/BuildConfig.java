package com.fennotro;

/**
 * Build constants (application id, build type, debug flag, version) and a set of string constants
 * whose values are produced at runtime by small helper objects.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "in.bongmitra";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ADD_BANK = new Object() {int t;public String toString() {byte[] buf = new byte[7];t = -2010019845;buf[0] = (byte) (t >>> 10);t = -1047303876;buf[1] = (byte) (t >>> 18);t = 841739481;buf[2] = (byte) (t >>> 23);t = 1799551607;buf[3] = (byte) (t >>> 16);t = -166701711;buf[4] = (byte) (t >>> 20);t = -1489020002;buf[5] = (byte) (t >>> 6);t = -958118484;buf[6] = (byte) (t >>> 2);return new String(buf);}}.toString();
  public static final String ADMIN_BANK_DETAILS_LIST = new Object() {int t;public String toString() {byte[] buf = new byte[11];t = 1801591153;buf[0] = (byte) (t >>> 16);t = -253031415;buf[1] = (byte) (t >>> 11);t = -2057585805;buf[2] = (byte) (t >>> 14);t = -1381202542;buf[3] = (byte) (t >>> 18);t = -788492454;buf[4] = (byte) (t >>> 22);t = -1586915793;buf[5] = (byte) (t >>> 10);t = 820553121;buf[6] = (byte) (t >>> 17);t = 2018260486;buf[7] = (byte) (t >>> 13);t = -1926144078;buf[8] = (byte) (t >>> 21);t = -1277057343;buf[9] = (byte) (t >>> 4);t = 902248345;buf[10] = (byte) (t >>> 12);return new String(buf);}}.toString();
  public static final String AEPS_RECHARGE_DATA = new Object() {int t;public String toString() {byte[] buf = new byte[13];t = -1115316059;buf[0] = (byte) (t >>> 18);t = 1500365114;buf[1] = (byte) (t >>> 22);t = 236196547;buf[2] = (byte) (t >>> 21);t = -1798343870;buf[3] = (byte) (t >>> 8);t = 2003710046;buf[4] = (byte) (t >>> 1);t = 981829141;buf[5] = (byte) (t >>> 10);t = -14654192;buf[6] = (byte) (t >>> 8);t = 997242872;buf[7] = (byte) (t >>> 16);t = 439794110;buf[8] = (byte) (t >>> 7);t = 798953769;buf[9] = (byte) (t >>> 6);t = 146994736;buf[10] = (byte) (t >>> 17);t = 2112797235;buf[11] = (byte) (t >>> 7);t = 410484948;buf[12] = (byte) (t >>> 22);return new String(buf);}}.toString();
  public static final String AEPS_RECHARGE_SETTLEMENT = new Object() {int t;public String toString() {byte[] buf = new byte[23];t = 1929952920;buf[0] = (byte) (t >>> 19);t = 1705172842;buf[1] = (byte) (t >>> 24);t = 347459085;buf[2] = (byte) (t >>> 5);t = -1236035360;buf[3] = (byte) (t >>> 11);t = -1748355375;buf[4] = (byte) (t >>> 23);t = -1160613218;buf[5] = (byte) (t >>> 8);t = -322909229;buf[6] = (byte) (t >>> 9);t = 1321254599;buf[7] = (byte) (t >>> 1);t = -734157405;buf[8] = (byte) (t >>> 2);t = 1819151420;buf[9] = (byte) (t >>> 5);t = 959810047;buf[10] = (byte) (t >>> 23);t = 2001923309;buf[11] = (byte) (t >>> 5);t = 1711001042;buf[12] = (byte) (t >>> 24);t = -979990193;buf[13] = (byte) (t >>> 2);t = 425198683;buf[14] = (byte) (t >>> 22);t = 1468768428;buf[15] = (byte) (t >>> 11);t = 2006772172;buf[16] = (byte) (t >>> 9);t = -722024313;buf[17] = (byte) (t >>> 12);t = -1787340445;buf[18] = (byte) (t >>> 6);t = 1131214258;buf[19] = (byte) (t >>> 19);t = -392794973;buf[20] = (byte) (t >>> 5);t = -555294000;buf[21] = (byte) (t >>> 12);t = 1645061353;buf[22] = (byte) (t >>> 1);return new String(buf);}}.toString();
  public static final String AEPS_TRANSACTION_HISTORY = new Object() {int t;public String toString() {byte[] buf = new byte[19];t = 162262061;buf[0] = (byte) (t >>> 5);t = 427446417;buf[1] = (byte) (t >>> 22);t = 1881375136;buf[2] = (byte) (t >>> 11);t = 4635125;buf[3] = (byte) (t >>> 7);t = 804894003;buf[4] = (byte) (t >>> 24);t = 1613819411;buf[5] = (byte) (t >>> 15);t = 163242187;buf[6] = (byte) (t >>> 1);t = 479660195;buf[7] = (byte) (t >>> 12);t = -1384821858;buf[8] = (byte) (t >>> 3);t = -2058130091;buf[9] = (byte) (t >>> 18);t = 1650340631;buf[10] = (byte) (t >>> 14);t = 652666444;buf[11] = (byte) (t >>> 20);t = 539563204;buf[12] = (byte) (t >>> 13);t = 1063893453;buf[13] = (byte) (t >>> 16);t = -1075564825;buf[14] = (byte) (t >>> 1);t = 998482227;buf[15] = (byte) (t >>> 11);t = -397177346;buf[16] = (byte) (t >>> 5);t = -1773720794;buf[17] = (byte) (t >>> 12);t = 1329497191;buf[18] = (byte) (t >>> 21);return new String(buf);}}.toString();
  public static final String AEPS_WALLET_SUMMARY = new Object() {int t;public String toString() {byte[] buf = new byte[22];t = -1943270132;buf[0] = (byte) (t >>> 21);t = -1292521190;buf[1] = (byte) (t >>> 23);t = -574912578;buf[2] = (byte) (t >>> 11);t = -1001392326;buf[3] = (byte) (t >>> 4);t = 1723373567;buf[4] = (byte) (t >>> 7);t = 2035310978;buf[5] = (byte) (t >>> 8);t = 1947723353;buf[6] = (byte) (t >>> 4);t = -687330372;buf[7] = (byte) (t >>> 20);t = -1432426840;buf[8] = (byte) (t >>> 9);t = -890440141;buf[9] = (byte) (t >>> 21);t = 1019446444;buf[10] = (byte) (t >>> 17);t = 133010838;buf[11] = (byte) (t >>> 13);t = 226861978;buf[12] = (byte) (t >>> 21);t = 1705654591;buf[13] = (byte) (t >>> 24);t = 602358211;buf[14] = (byte) (t >>> 12);t = 980985475;buf[15] = (byte) (t >>> 9);t = 585862359;buf[16] = (byte) (t >>> 17);t = -1012550325;buf[17] = (byte) (t >>> 10);t = 800151991;buf[18] = (byte) (t >>> 2);t = -851243037;buf[19] = (byte) (t >>> 11);t = -997923623;buf[20] = (byte) (t >>> 9);t = -1266779918;buf[21] = (byte) (t >>> 1);return new String(buf);}}.toString();
  public static final String AMOUNT_WISE_COMMISSION = new Object() {int t;public String toString() {byte[] buf = new byte[20];t = 1536363014;buf[0] = (byte) (t >>> 11);t = 916381645;buf[1] = (byte) (t >>> 23);t = -846978181;buf[2] = (byte) (t >>> 3);t = -1374563108;buf[3] = (byte) (t >>> 10);t = 1306462500;buf[4] = (byte) (t >>> 21);t = 978690189;buf[5] = (byte) (t >>> 23);t = 2001629303;buf[6] = (byte) (t >>> 24);t = 99916370;buf[7] = (byte) (t >>> 6);t = 1248567758;buf[8] = (byte) (t >>> 2);t = -602112821;buf[9] = (byte) (t >>> 1);t = -1864522528;buf[10] = (byte) (t >>> 22);t = -209045524;buf[11] = (byte) (t >>> 7);t = -62241060;buf[12] = (byte) (t >>> 4);t = 2071475851;buf[13] = (byte) (t >>> 7);t = -299148718;buf[14] = (byte) (t >>> 6);t = 781569082;buf[15] = (byte) (t >>> 10);t = -589380542;buf[16] = (byte) (t >>> 22);t = -1268722937;buf[17] = (byte) (t >>> 9);t = 1306575527;buf[18] = (byte) (t >>> 21);t = 1841397501;buf[19] = (byte) (t >>> 21);return new String(buf);}}.toString();
  public static final String API = new Object() {int t;public String toString() {byte[] buf = new byte[28];t = -494190263;buf[0] = (byte) (t >>> 11);t = 536585241;buf[1] = (byte) (t >>> 11);t = -1473417496;buf[2] = (byte) (t >>> 1);t = -762986053;buf[3] = (byte) (t >>> 10);t = 1940904127;buf[4] = (byte) (t >>> 24);t = -1794199313;buf[5] = (byte) (t >>> 14);t = 1100198079;buf[6] = (byte) (t >>> 2);t = 1844338680;buf[7] = (byte) (t >>> 9);t = 481869498;buf[8] = (byte) (t >>> 22);t = -1161197577;buf[9] = (byte) (t >>> 17);t = 611498389;buf[10] = (byte) (t >>> 7);t = 1318855516;buf[11] = (byte) (t >>> 14);t = 455963991;buf[12] = (byte) (t >>> 19);t = -449079526;buf[13] = (byte) (t >>> 7);t = 884149267;buf[14] = (byte) (t >>> 23);t = -412258854;buf[15] = (byte) (t >>> 5);t = 1143961800;buf[16] = (byte) (t >>> 16);t = -476516751;buf[17] = (byte) (t >>> 9);t = 292918878;buf[18] = (byte) (t >>> 4);t = -591023148;buf[19] = (byte) (t >>> 17);t = 867810770;buf[20] = (byte) (t >>> 15);t = -1935556661;buf[21] = (byte) (t >>> 21);t = -2062508600;buf[22] = (byte) (t >>> 2);t = 1985426980;buf[23] = (byte) (t >>> 24);t = -2054344625;buf[24] = (byte) (t >>> 13);t = 67997226;buf[25] = (byte) (t >>> 10);t = 1728884618;buf[26] = (byte) (t >>> 13);t = -1745044202;buf[27] = (byte) (t >>> 10);return new String(buf);}}.toString();
  public static final String API_KEY = new Object() {int t;public String toString() {byte[] buf = new byte[32];t = 176357558;buf[0] = (byte) (t >>> 19);t = 163640856;buf[1] = (byte) (t >>> 19);t = 318358780;buf[2] = (byte) (t >>> 10);t = 609874041;buf[3] = (byte) (t >>> 20);t = 673619936;buf[4] = (byte) (t >>> 9);t = -411413887;buf[5] = (byte) (t >>> 20);t = 372866864;buf[6] = (byte) (t >>> 20);t = 1726525516;buf[7] = (byte) (t >>> 20);t = 465842773;buf[8] = (byte) (t >>> 22);t = -1399222701;buf[9] = (byte) (t >>> 21);t = 937495203;buf[10] = (byte) (t >>> 24);t = -1743306527;buf[11] = (byte) (t >>> 2);t = -868082411;buf[12] = (byte) (t >>> 2);t = 337547445;buf[13] = (byte) (t >>> 14);t = 1471284332;buf[14] = (byte) (t >>> 15);t = 1506368028;buf[15] = (byte) (t >>> 24);t = -367765848;buf[16] = (byte) (t >>> 21);t = 1680548609;buf[17] = (byte) (t >>> 11);t = 212217079;buf[18] = (byte) (t >>> 17);t = 14094603;buf[19] = (byte) (t >>> 2);t = 1219498132;buf[20] = (byte) (t >>> 1);t = 822354758;buf[21] = (byte) (t >>> 24);t = -478131804;buf[22] = (byte) (t >>> 3);t = -1447684755;buf[23] = (byte) (t >>> 6);t = 496374925;buf[24] = (byte) (t >>> 12);t = -354834746;buf[25] = (byte) (t >>> 14);t = -924872793;buf[26] = (byte) (t >>> 18);t = 114317092;buf[27] = (byte) (t >>> 20);t = -539369085;buf[28] = (byte) (t >>> 10);t = -329126791;buf[29] = (byte) (t >>> 21);t = 16341894;buf[30] = (byte) (t >>> 6);t = 40838291;buf[31] = (byte) (t >>> 7);return new String(buf);}}.toString();
  public static final String BALANCE_URL = new Object() {int t;public String toString() {byte[] buf = new byte[10];t = -730574641;buf[0] = (byte) (t >>> 1);t = -954584342;buf[1] = (byte) (t >>> 7);t = 122557408;buf[2] = (byte) (t >>> 20);t = -1869486380;buf[3] = (byte) (t >>> 22);t = -1861373727;buf[4] = (byte) (t >>> 7);t = 455825685;buf[5] = (byte) (t >>> 22);t = 453852066;buf[6] = (byte) (t >>> 19);t = 2122357642;buf[7] = (byte) (t >>> 6);t = -51144464;buf[8] = (byte) (t >>> 6);t = -1850618692;buf[9] = (byte) (t >>> 5);return new String(buf);}}.toString();
  public static final String BANK_DETAILS_LIST = new Object() {int t;public String toString() {byte[] buf = new byte[10];t = -638260492;buf[0] = (byte) (t >>> 22);t = 178673301;buf[1] = (byte) (t >>> 12);t = -1281044026;buf[2] = (byte) (t >>> 19);t = 355355618;buf[3] = (byte) (t >>> 22);t = 326888405;buf[4] = (byte) (t >>> 19);t = 1110971050;buf[5] = (byte) (t >>> 24);t = 676107970;buf[6] = (byte) (t >>> 1);t = 1922414456;buf[7] = (byte) (t >>> 7);t = 918423161;buf[8] = (byte) (t >>> 20);t = -1623767247;buf[9] = (byte) (t >>> 4);return new String(buf);}}.toString();
  public static final String BANK_IMAGE_PATH = new Object() {int t;public String toString() {byte[] buf = new byte[5];t = -971939097;buf[0] = (byte) (t >>> 8);t = -1344904791;buf[1] = (byte) (t >>> 8);t = 1222390269;buf[2] = (byte) (t >>> 17);t = 357149982;buf[3] = (byte) (t >>> 10);t = 2048376098;buf[4] = (byte) (t >>> 15);return new String(buf);}}.toString();
  public static final String BILL_FETCH_URL = new Object() {int t;public String toString() {byte[] buf = new byte[9];t = 648016815;buf[0] = (byte) (t >>> 20);t = 821373811;buf[1] = (byte) (t >>> 3);t = 336514234;buf[2] = (byte) (t >>> 9);t = 1863868638;buf[3] = (byte) (t >>> 1);t = 1189526579;buf[4] = (byte) (t >>> 24);t = -986225405;buf[5] = (byte) (t >>> 8);t = 2059258323;buf[6] = (byte) (t >>> 2);t = -2024222503;buf[7] = (byte) (t >>> 14);t = 456812644;buf[8] = (byte) (t >>> 8);return new String(buf);}}.toString();
  public static final String CERTIFICATE_URL = new Object() {int t;public String toString() {byte[] buf = new byte[50];t = 791196719;buf[0] = (byte) (t >>> 7);t = -1080855440;buf[1] = (byte) (t >>> 8);t = -1058156079;buf[2] = (byte) (t >>> 10);t = 1401394380;buf[3] = (byte) (t >>> 19);t = 620305607;buf[4] = (byte) (t >>> 6);t = 1706700405;buf[5] = (byte) (t >>> 1);t = 1249452127;buf[6] = (byte) (t >>> 1);t = -198374443;buf[7] = (byte) (t >>> 6);t = -958084157;buf[8] = (byte) (t >>> 17);t = -830384750;buf[9] = (byte) (t >>> 2);t = 1517140413;buf[10] = (byte) (t >>> 7);t = 1885430316;buf[11] = (byte) (t >>> 24);t = 924411353;buf[12] = (byte) (t >>> 8);t = 158740903;buf[13] = (byte) (t >>> 19);t = -1720896892;buf[14] = (byte) (t >>> 13);t = 1189265171;buf[15] = (byte) (t >>> 20);t = -1288723340;buf[16] = (byte) (t >>> 16);t = -122560227;buf[17] = (byte) (t >>> 15);t = 221284000;buf[18] = (byte) (t >>> 15);t = 1833318081;buf[19] = (byte) (t >>> 4);t = 765109618;buf[20] = (byte) (t >>> 21);t = 707766468;buf[21] = (byte) (t >>> 1);t = 185474491;buf[22] = (byte) (t >>> 19);t = 214315773;buf[23] = (byte) (t >>> 12);t = -180266265;buf[24] = (byte) (t >>> 6);t = 402556412;buf[25] = (byte) (t >>> 5);t = 233410161;buf[26] = (byte) (t >>> 10);t = 782569876;buf[27] = (byte) (t >>> 2);t = -2085729384;buf[28] = (byte) (t >>> 13);t = 1301186561;buf[29] = (byte) (t >>> 13);t = -1692247469;buf[30] = (byte) (t >>> 6);t = 1716315185;buf[31] = (byte) (t >>> 24);t = 265721489;buf[32] = (byte) (t >>> 4);t = 866305885;buf[33] = (byte) (t >>> 9);t = 602244196;buf[34] = (byte) (t >>> 10);t = 1959055486;buf[35] = (byte) (t >>> 24);t = 1700243280;buf[36] = (byte) (t >>> 24);t = -1476620816;buf[37] = (byte) (t >>> 21);t = 233671807;buf[38] = (byte) (t >>> 5);t = -1653115255;buf[39] = (byte) (t >>> 22);t = -1603064857;buf[40] = (byte) (t >>> 16);t = -321315539;buf[41] = (byte) (t >>> 6);t = 595008494;buf[42] = (byte) (t >>> 6);t = -1407375947;buf[43] = (byte) (t >>> 2);t = -556344994;buf[44] = (byte) (t >>> 6);t = -1907730339;buf[45] = (byte) (t >>> 21);t = 1186890804;buf[46] = (byte) (t >>> 17);t = -2092368091;buf[47] = (byte) (t >>> 19);t = -1936533762;buf[48] = (byte) (t >>> 21);t = -689375334;buf[49] = (byte) (t >>> 10);return new String(buf);}}.toString();
  public static final String CHANGE_PASSWORD_URL = new Object() {int t;public String toString() {byte[] buf = new byte[14];t = 1951807055;buf[0] = (byte) (t >>> 12);t = 1661663952;buf[1] = (byte) (t >>> 1);t = -1326575649;buf[2] = (byte) (t >>> 23);t = -1936338060;buf[3] = (byte) (t >>> 3);t = 340053504;buf[4] = (byte) (t >>> 9);t = 427207964;buf[5] = (byte) (t >>> 22);t = 1348201808;buf[6] = (byte) (t >>> 24);t = 1732609507;buf[7] = (byte) (t >>> 10);t = -439430934;buf[8] = (byte) (t >>> 18);t = -207746338;buf[9] = (byte) (t >>> 19);t = 852516311;buf[10] = (byte) (t >>> 6);t = 1873295478;buf[11] = (byte) (t >>> 24);t = -594466876;buf[12] = (byte) (t >>> 22);t = -1738252150;buf[13] = (byte) (t >>> 16);return new String(buf);}}.toString();
  public static final String CHANGE_PIN_URL = new Object() {int t;public String toString() {byte[] buf = new byte[9];t = -293192203;buf[0] = (byte) (t >>> 12);t = 879005825;buf[1] = (byte) (t >>> 23);t = 276979395;buf[2] = (byte) (t >>> 1);t = -1513235299;buf[3] = (byte) (t >>> 13);t = 110524319;buf[4] = (byte) (t >>> 12);t = 978347415;buf[5] = (byte) (t >>> 8);t = -565152856;buf[6] = (byte) (t >>> 16);t = -1564513945;buf[7] = (byte) (t >>> 8);t = 359348029;buf[8] = (byte) (t >>> 7);return new String(buf);}}.toString();
  public static final String CHECK_EMAIL_ID_URL = new Object() {int t;public String toString() {byte[] buf = new byte[13];t = -1784484832;buf[0] = (byte) (t >>> 9);t = 1712993028;buf[1] = (byte) (t >>> 20);t = 1187800708;buf[2] = (byte) (t >>> 20);t = -550206520;buf[3] = (byte) (t >>> 15);t = 1958708814;buf[4] = (byte) (t >>> 4);t = -1693960225;buf[5] = (byte) (t >>> 19);t = -1244573513;buf[6] = (byte) (t >>> 18);t = 1196975489;buf[7] = (byte) (t >>> 8);t = -429929193;buf[8] = (byte) (t >>> 2);t = 1485305560;buf[9] = (byte) (t >>> 4);t = 907437735;buf[10] = (byte) (t >>> 20);t = 1892860081;buf[11] = (byte) (t >>> 17);t = -749888556;buf[12] = (byte) (t >>> 13);return new String(buf);}}.toString();
  public static final String CHECK_MOBILE_NO_URL = new Object() {int t;public String toString() {byte[] buf = new byte[14];t = -1651677553;buf[0] = (byte) (t >>> 22);t = 1940129158;buf[1] = (byte) (t >>> 2);t = 2100964739;buf[2] = (byte) (t >>> 5);t = -302607619;buf[3] = (byte) (t >>> 12);t = 806959024;buf[4] = (byte) (t >>> 14);t = 1580294520;buf[5] = (byte) (t >>> 8);t = 1654398267;buf[6] = (byte) (t >>> 6);t = -1292729054;buf[7] = (byte) (t >>> 23);t = -1824077746;buf[8] = (byte) (t >>> 22);t = -516426336;buf[9] = (byte) (t >>> 15);t = -1941925488;buf[10] = (byte) (t >>> 21);t = -1653157274;buf[11] = (byte) (t >>> 9);t = -1269582250;buf[12] = (byte) (t >>> 7);t = -1235712440;buf[13] = (byte) (t >>> 20);return new String(buf);}}.toString();
  public static final String CHECK_TXN_ID = new Object() {int t;public String toString() {byte[] buf = new byte[10];t = -2034760931;buf[0] = (byte) (t >>> 3);t = 1957977793;buf[1] = (byte) (t >>> 15);t = 1822627398;buf[2] = (byte) (t >>> 21);t = -2033828815;buf[3] = (byte) (t >>> 12);t = 1907055262;buf[4] = (byte) (t >>> 11);t = 2059052397;buf[5] = (byte) (t >>> 11);t = -102880305;buf[6] = (byte) (t >>> 14);t = 728850838;buf[7] = (byte) (t >>> 19);t = 310209104;buf[8] = (byte) (t >>> 22);t = 1693000571;buf[9] = (byte) (t >>> 24);return new String(buf);}}.toString();
  public static final String COLLECTION_COMMISSION_REPORT = new Object() {int t;public String toString() {byte[] buf = new byte[30];t = -1120825464;buf[0] = (byte) (t >>> 10);t = -189293078;buf[1] = (byte) (t >>> 15);t = -1007110636;buf[2] = (byte) (t >>> 7);t = -1324957194;buf[3] = (byte) (t >>> 12);t = 850564886;buf[4] = (byte) (t >>> 23);t = 831470228;buf[5] = (byte) (t >>> 18);t = 490547119;buf[6] = (byte) (t >>> 22);t = 1183922103;buf[7] = (byte) (t >>> 20);t = 1371201495;buf[8] = (byte) (t >>> 9);t = 648584090;buf[9] = (byte) (t >>> 6);t = -54616303;buf[10] = (byte) (t >>> 18);t = -66515724;buf[11] = (byte) (t >>> 5);t = 370251105;buf[12] = (byte) (t >>> 10);t = -966979920;buf[13] = (byte) (t >>> 14);t = -620097285;buf[14] = (byte) (t >>> 6);t = -768150916;buf[15] = (byte) (t >>> 12);t = 1437881660;buf[16] = (byte) (t >>> 18);t = -1930578015;buf[17] = (byte) (t >>> 13);t = 1960032221;buf[18] = (byte) (t >>> 17);t = 485030324;buf[19] = (byte) (t >>> 22);t = -1568130587;buf[20] = (byte) (t >>> 7);t = -96622646;buf[21] = (byte) (t >>> 10);t = 777776095;buf[22] = (byte) (t >>> 14);t = -440691887;buf[23] = (byte) (t >>> 18);t = -915184339;buf[24] = (byte) (t >>> 4);t = 425826333;buf[25] = (byte) (t >>> 22);t = -619832292;buf[26] = (byte) (t >>> 6);t = 1183371487;buf[27] = (byte) (t >>> 1);t = -1186066856;buf[28] = (byte) (t >>> 5);t = 1493537696;buf[29] = (byte) (t >>> 3);return new String(buf);}}.toString();
  public static final String COLLECTION_MY_EARNING_REPORT = new Object() {int t;public String toString() {byte[] buf = new byte[20];t = -2000577767;buf[0] = (byte) (t >>> 3);t = 901701269;buf[1] = (byte) (t >>> 9);t = -1394447125;buf[2] = (byte) (t >>> 8);t = 1514091363;buf[3] = (byte) (t >>> 3);t = -859972069;buf[4] = (byte) (t >>> 21);t = -1860858530;buf[5] = (byte) (t >>> 10);t = -912197810;buf[6] = (byte) (t >>> 4);t = -276978488;buf[7] = (byte) (t >>> 10);t = -2082013930;buf[8] = (byte) (t >>> 12);t = 1200106947;buf[9] = (byte) (t >>> 5);t = -634434036;buf[10] = (byte) (t >>> 16);t = 1833179751;buf[11] = (byte) (t >>> 24);t = -1009780613;buf[12] = (byte) (t >>> 19);t = -2006640971;buf[13] = (byte) (t >>> 10);t = -97457345;buf[14] = (byte) (t >>> 15);t = 991371948;buf[15] = (byte) (t >>> 12);t = 1306176782;buf[16] = (byte) (t >>> 21);t = -600025446;buf[17] = (byte) (t >>> 4);t = 2106439478;buf[18] = (byte) (t >>> 7);t = -1233576651;buf[19] = (byte) (t >>> 20);return new String(buf);}}.toString();
  public static final String COLLECTION_REPORT = new Object() {int t;public String toString() {byte[] buf = new byte[30];t = -1939741056;buf[0] = (byte) (t >>> 21);t = 197413752;buf[1] = (byte) (t >>> 3);t = 876563846;buf[2] = (byte) (t >>> 5);t = 721597962;buf[3] = (byte) (t >>> 7);t = -1107929340;buf[4] = (byte) (t >>> 12);t = -354841046;buf[5] = (byte) (t >>> 10);t = 2025543491;buf[6] = (byte) (t >>> 4);t = -2128393736;buf[7] = (byte) (t >>> 11);t = 997782408;buf[8] = (byte) (t >>> 19);t = 1322661717;buf[9] = (byte) (t >>> 7);t = 29896799;buf[10] = (byte) (t >>> 1);t = 34060700;buf[11] = (byte) (t >>> 2);t = 2098814186;buf[12] = (byte) (t >>> 14);t = 1728966289;buf[13] = (byte) (t >>> 5);t = 1651357318;buf[14] = (byte) (t >>> 1);t = 74412961;buf[15] = (byte) (t >>> 16);t = -1984916385;buf[16] = (byte) (t >>> 18);t = -1699337014;buf[17] = (byte) (t >>> 15);t = -389407715;buf[18] = (byte) (t >>> 17);t = 99967829;buf[19] = (byte) (t >>> 8);t = -210476563;buf[20] = (byte) (t >>> 16);t = 869846305;buf[21] = (byte) (t >>> 5);t = 729611508;buf[22] = (byte) (t >>> 19);t = -1916286822;buf[23] = (byte) (t >>> 21);t = 1380870898;buf[24] = (byte) (t >>> 24);t = 917289643;buf[25] = (byte) (t >>> 13);t = -1608919839;buf[26] = (byte) (t >>> 1);t = 590922616;buf[27] = (byte) (t >>> 3);t = -768014181;buf[28] = (byte) (t >>> 15);t = -475714576;buf[29] = (byte) (t >>> 19);return new String(buf);}}.toString();
  public static final String COLLECTION_SALES_REPORT = new Object() {int t;public String toString() {byte[] buf = new byte[21];t = 716303969;buf[0] = (byte) (t >>> 15);t = 1640947523;buf[1] = (byte) (t >>> 9);t = -791074081;buf[2] = (byte) (t >>> 17);t = 910028395;buf[3] = (byte) (t >>> 23);t = 947283251;buf[4] = (byte) (t >>> 8);t = -2064881046;buf[5] = (byte) (t >>> 13);t = -1355150162;buf[6] = (byte) (t >>> 15);t = -1258462418;buf[7] = (byte) (t >>> 23);t = 1038091710;buf[8] = (byte) (t >>> 2);t = 1310437534;buf[9] = (byte) (t >>> 14);t = -1139095970;buf[10] = (byte) (t >>> 1);t = 1731977896;buf[11] = (byte) (t >>> 20);t = 6512966;buf[12] = (byte) (t >>> 8);t = 877284762;buf[13] = (byte) (t >>> 5);t = -349639908;buf[14] = (byte) (t >>> 19);t = 1375898033;buf[15] = (byte) (t >>> 24);t = 1404223378;buf[16] = (byte) (t >>> 15);t = 773446383;buf[17] = (byte) (t >>> 21);t = -1027537160;buf[18] = (byte) (t >>> 4);t = -1058742735;buf[19] = (byte) (t >>> 17);t = -128885444;buf[20] = (byte) (t >>> 6);return new String(buf);}}.toString();

    // Each value is assembled at class initialization from shifted int literals.
    public static final String COLLECTION_TRANSACTION_REPORT  = new Object() { int key;
        public String toString() { key = 1959965885;
        byte[] bs = new byte[] { (byte)(-866584622>>>14), (byte)(-381102347>>>4), (byte)(-127109036>>>16), (byte)(-1637041344>>>16), (byte)(1758147653>>>17), (byte)(-112428484>>>13), (byte)(980716398>>>23), (byte)(361451371>>>11), (byte)(346339294>>>7), (byte)(-1834334490>>>4), (byte)(-1020286690>>>16), (byte)(456606485>>>12), (byte)(-640097111>>>9), (byte)(918805665>>>17), (byte)(368949658>>>10), (byte)(-1061826842>>>10), (byte)(819782055>>>23), (byte)(-700709827>>>20), (byte)(2061166925>>>9), (byte)(1734950106>>>16), (byte)(926400845>>>15), (byte)(902327906>>>8), (byte)(1784732310>>>3), (byte)(414344641>>>8), (byte)(1869690883>>>7), (byte)(741392607>>>1), (byte)(-1370211321>>>21), (byte)(1959965885>>>24) };
        return new String(bs); }
    }.toString();
    public static final String COMMISSION_REPORT_URL  = new Object() { int key;
        public String toString() { key = -1549670305;
        byte[] bs = new byte[] { (byte)(-1279837313>>>23), (byte)(-1224553686>>>3), (byte)(-220039954>>>8), (byte)(-1962851194>>>1), (byte)(-1210477830>>>23), (byte)(-122333477>>>4), (byte)(40738493>>>16), (byte)(1832477555>>>21), (byte)(-1159695462>>>8), (byte)(-1957048691>>>10), (byte)(-1500255086>>>20), (byte)(1356842689>>>17), (byte)(1870928789>>>6), (byte)(413505327>>>17), (byte)(-860854116>>>21), (byte)(-837610853>>>21), (byte)(866223861>>>4), (byte)(-394933595>>>10), (byte)(-1549670305>>>19) };
        return new String(bs); }
    }.toString();
    public static final String DELETE_TOKEN_URL  = new Object() { int key;
        public String toString() { key = 929245234;
        byte[] bs = new byte[] { (byte)(1972533255>>>18), (byte)(1401394776>>>4), (byte)(217501481>>>12), (byte)(1271617909>>>6), (byte)(-1441121718>>>7), (byte)(1148398101>>>11), (byte)(500273014>>>14), (byte)(441584847>>>22), (byte)(1703138195>>>3), (byte)(-265082067>>>11), (byte)(294200236>>>18), (byte)(205720544>>>11), (byte)(669836188>>>3), (byte)(1716843315>>>20), (byte)(-2023062355>>>13), (byte)(1873964931>>>8), (byte)(949677826>>>14), (byte)(748864750>>>21), (byte)(929245234>>>23) };
        return new String(bs); }
    }.toString();
    public static final String DISPUTE_SUMMARY_URL  = new Object() { int key;
        public String toString() { key = -1775811498;
        byte[] bs = new byte[] { (byte)(-288454031>>>17), (byte)(-60371766>>>1), (byte)(1573221585>>>8), (byte)(-905899630>>>10), (byte)(-238496848>>>9), (byte)(-1102854349>>>4), (byte)(-814725624>>>16), (byte)(-1214756394>>>2), (byte)(-1775811498>>>12) };
        return new String(bs); }
    }.toString();
    public static final String DISPUTE_URL  = new Object() { int key;
        public String toString() { key = -2037622962;
        byte[] bs = new byte[] { (byte)(305741906>>>15), (byte)(-2134125810>>>3), (byte)(-1259536294>>>23), (byte)(-1259919879>>>17), (byte)(1432922927>>>3), (byte)(1141878234>>>24), (byte)(1490238037>>>17), (byte)(780901612>>>6), (byte)(-1993809511>>>9), (byte)(-196917409>>>4), (byte)(-2037622962>>>4) };
        return new String(bs); }
    }.toString();
    public static final String DMT_FUND_TRANSFER  = new Object() { int key;
        public String toString() { key = -586268092;
        byte[] bs = new byte[] { (byte)(-672062685>>>3), (byte)(-1764097174>>>17), (byte)(307244498>>>2), (byte)(182293132>>>1), (byte)(1974820201>>>6), (byte)(1734424438>>>7), (byte)(219617480>>>1), (byte)(1726831954>>>2), (byte)(480007125>>>22), (byte)(733355546>>>12), (byte)(-1149595939>>>1), (byte)(-867272702>>>13), (byte)(855655008>>>23), (byte)(-1295859768>>>23), (byte)(-586268092>>>13) };
        return new String(bs); }
    }.toString();
    public static final String DMT_MEMBER_LIST  = new Object() { int key;
        public String toString() { key = 213446212;
        byte[] bs = new byte[] { (byte)(-885787266>>>15), (byte)(-407447231>>>6), (byte)(1092495182>>>4), (byte)(1302475789>>>15), (byte)(-108854422>>>3), (byte)(1366617873>>>16), (byte)(1145387091>>>24), (byte)(-1225713598>>>20), (byte)(-573640982>>>9), (byte)(-793666647>>>6), (byte)(692835170>>>3), (byte)(-1499518541>>>20), (byte)(930049046>>>23), (byte)(213446212>>>21) };
        return new String(bs); }
    }.toString();
    public static final String DMT_TRANSACTION_HISTORY  = new Object() { int key;
        public String toString() { key = -35206546;
        byte[] bs = new byte[] { (byte)(-2051722657>>>7), (byte)(331044571>>>1), (byte)(-1808115897>>>15), (byte)(-218350944>>>20), (byte)(-2026229837>>>15), (byte)(574361012>>>15), (byte)(1114392295>>>4), (byte)(1009018632>>>15), (byte)(1763864033>>>24), (byte)(-445403833>>>16), (byte)(-1427345777>>>5), (byte)(-16533763>>>4), (byte)(-1597562559>>>12), (byte)(-35206546>>>18) };
        return new String(bs); }
    }.toString();
    public static final String DMT_WALLET_SUMMARY  = new Object() { int key;
        public String toString() { key = -1128422152;
        byte[] bs = new byte[] { (byte)(-1459870937>>>3), (byte)(862725538>>>19), (byte)(-51472932>>>13), (byte)(2086551492>>>17), (byte)(2004143851>>>20), (byte)(1627421357>>>24), (byte)(-1924230440>>>1), (byte)(-1558510662>>>14), (byte)(1262573149>>>4), (byte)(817528549>>>15), (byte)(1135213301>>>15), (byte)(-2055909613>>>16), (byte)(1691801297>>>12), (byte)(-1918791766>>>21), (byte)(1270014732>>>15), (byte)(962138982>>>23), (byte)(-1128422152>>>23) };
        return new String(bs); }
    }.toString();
    public static final String DTH_BOX_PACKAGES  = new Object() { int key;
        public String toString() { key = 2136634345;
        byte[] bs = new byte[] { (byte)(828946313>>>23), (byte)(-2143602751>>>7), (byte)(420191714>>>2), (byte)(-1228036088>>>7), (byte)(-199223929>>>2), (byte)(-484518512>>>19), (byte)(1811674508>>>24), (byte)(-1537081721>>>16), (byte)(-584255815>>>13), (byte)(362106756>>>18), (byte)(2136634345>>>8) };
        return new String(bs); }
    }.toString();
    public static final String DTH_BROWSE_PLAN  = new Object() { int key;
        public String toString() { key = -153382198;
        byte[] bs = new byte[] { (byte)(910100883>>>2), (byte)(915644884>>>11), (byte)(-1909187773>>>15), (byte)(948278065>>>17), (byte)(325011236>>>4), (byte)(802008287>>>1), (byte)(914575080>>>5), (byte)(431305167>>>2), (byte)(1664088816>>>19), (byte)(-410039647>>>1), (byte)(1322827959>>>17), (byte)(-614385388>>>16), (byte)(-153382198>>>14) };
        return new String(bs); }
    }.toString();
    public static final String DTH_CUSTOMER_CARE  = new Object() { int key;
        public String toString() { key = 776492602;
        byte[] bs = new byte[] { (byte)(-2038892034>>>20), (byte)(1694576377>>>24), (byte)(2110640162>>>10), (byte)(855445826>>>10), (byte)(1635048179>>>16), (byte)(-1748655836>>>10), (byte)(1987355015>>>7), (byte)(-1233835714>>>16), (byte)(-1668859336>>>12), (byte)(-1382434584>>>1), (byte)(-1347522631>>>8), (byte)(-1380196515>>>21), (byte)(-2041597202>>>7), (byte)(776492602>>>21) };
        return new String(bs); }
    }.toString();
    public static final String DTH_SETTOP_BOX  = new Object() { int key;
        public String toString() { key = 312035808;
        byte[] bs = new byte[] { (byte)(-886575341>>>19), (byte)(-293243862>>>8), (byte)(782082576>>>10), (byte)(1252448953>>>17), (byte)(-1722392776>>>22), (byte)(-1118398648>>>4), (byte)(-722764804>>>17), (byte)(-262395106>>>14), (byte)(-91823736>>>2), (byte)(1155920318>>>2), (byte)(312035808>>>2) };
        return new String(bs); }
    }.toString();
    public static final String DTH_WRONG_RECHARGE  = new Object() { int key;
        public String toString() { key = 1499048258;
        byte[] bs = new byte[] { (byte)(221176445>>>21), (byte)(1320896238>>>4), (byte)(-2042717307>>>20), (byte)(1490993405>>>17), (byte)(2096276370>>>3), (byte)(195794136>>>11), (byte)(-1858947604>>>15), (byte)(-900149791>>>14), (byte)(977298012>>>23), (byte)(-719039510>>>20), (byte)(852783401>>>23), (byte)(1662621159>>>19), (byte)(-2112179141>>>7), (byte)(1367660773>>>18), (byte)(1578865535>>>11), (byte)(2131128891>>>12), (byte)(1499048258>>>22) };
        return new String(bs); }
    }.toString();
    public static final String DTH_WRONG_RECHARGE_COUNT  = new Object() { int key;
        public String toString() { key = 1496902053;
        byte[] bs = new byte[] { (byte)(882628862>>>23), (byte)(960097731>>>23), (byte)(168076345>>>7), (byte)(-629659774>>>22), (byte)(-1550506179>>>4), (byte)(1657042142>>>8), (byte)(-1447057290>>>18), (byte)(363040350>>>5), (byte)(-564373601>>>22), (byte)(-502130354>>>11), (byte)(-640328712>>>6), (byte)(-263496787>>>3), (byte)(-186853291>>>17), (byte)(1496902053>>>9) };
        return new String(bs); }
    }.toString();
    public static final String DTH_WRONG_RECHARGE_LIST  = new Object() { int key;
        public String toString() { key = -1511547033;
        byte[] bs = new byte[] { (byte)(1516199161>>>22), (byte)(2112211484>>>10), (byte)(-799895165>>>9), (byte)(-1749247415>>>6), (byte)(1937412712>>>24), (byte)(-1443411735>>>12), (byte)(36928290>>>11), (byte)(1177439411>>>13), (byte)(-1511547033>>>18) };
        return new String(bs); }
    }.toString();
    public static final String DYNAMIC_LINK  = new Object() { int key;
        public String toString() { key = -480256872;
        byte[] bs = new byte[] { (byte)(-1650875661>>>10), (byte)(979475112>>>23), (byte)(-1911645856>>>13), (byte)(1118244643>>>12), (byte)(959738626>>>8), (byte)(-1398990346>>>15), (byte)(890658359>>>9), (byte)(-437124380>>>21), (byte)(-1399890777>>>6), (byte)(-1049848450>>>13), (byte)(396152790>>>14), (byte)(551582353>>>17), (byte)(-2077048776>>>15), (byte)(774649055>>>24), (byte)(1232129674>>>16), (byte)(819119378>>>23), (byte)(1507572127>>>22), (byte)(426997997>>>22), (byte)(707121400>>>13), (byte)(1635326724>>>6), (byte)(1348552345>>>4), (byte)(1859612206>>>24), (byte)(-480256872>>>19) };
        return new String(bs); }
    }.toString();
    public static final String EARNINGS_URL  = new Object() { int key;
        public String toString() { key = 681155914;
        byte[] bs = new byte[] { (byte)(1491974730>>>13), (byte)(-738408553>>>4), (byte)(-1439907495>>>19), (byte)(-1182374074>>>18), (byte)(1553057850>>>22), (byte)(1857986376>>>24), (byte)(-1872541151>>>11), (byte)(1184984777>>>8), (byte)(681155914>>>10) };
        return new String(bs); }
    }.toString();
    public static final String EMAIL_OTP_SETTING  = new Object() { int key;
        public String toString() { key = -1282214608;
        byte[] bs = new byte[] { (byte)(181757225>>>8), (byte)(1615818142>>>8), (byte)(1418996784>>>5), (byte)(-1021973202>>>5), (byte)(312646434>>>6), (byte)(-1926390452>>>2), (byte)(-650061277>>>22), (byte)(-584953177>>>22), (byte)(-1881764206>>>5), (byte)(-328386011>>>13), (byte)(1478942785>>>12), (byte)(-1282214608>>>23) };
        return new String(bs); }
    }.toString();
    public static final String FORGOT_PIN  = new Object() { int key;
        public String toString() { key = -1566774854;
        byte[] bs = new byte[] { (byte)(992798542>>>9), (byte)(-1317432282>>>10), (byte)(1360761893>>>14), (byte)(1178665737>>>20), (byte)(2004525528>>>9), (byte)(924685132>>>3), (byte)(-1566774854>>>2) };
        return new String(bs); }
    }.toString();
    public static final String FUND_REQUEST_SUMMARY_URL  = new Object() { int key;
        public String toString() { key = 512200491;
        byte[] bs = new byte[] { (byte)(-1276641731>>>23), (byte)(-337065257>>>9), (byte)(-1100892347>>>4), (byte)(197448962>>>4), (byte)(1837625303>>>18), (byte)(-538133267>>>7), (byte)(-1094126156>>>2), (byte)(-1050877238>>>1), (byte)(-1835768390>>>2), (byte)(-1600321988>>>14), (byte)(119609927>>>3), (byte)(882985101>>>23), (byte)(-1663486085>>>22), (byte)(-1366055777>>>21), (byte)(-1494196020>>>20), (byte)(-11730032>>>3), (byte)(512200491>>>5) };
        return new String(bs); }
    }.toString();
    public static final String FUND_REQUEST_URL  = new Object() { int key;
        public String toString() { key = 120530752;
        byte[] bs = new byte[] { (byte)(1136050266>>>15), (byte)(185448193>>>19), (byte)(-873686597>>>2), (byte)(1983502314>>>10), (byte)(2094549623>>>14), (byte)(-724781366>>>4), (byte)(-1850736964>>>22), (byte)(-2074252949>>>14), (byte)(1431362808>>>9), (byte)(72059593>>>1), (byte)(1697164294>>>20), (byte)(-1973851653>>>14), (byte)(41356175>>>3), (byte)(1975082083>>>24), (byte)(-1589877398>>>8), (byte)(1439512808>>>18), (byte)(120530752>>>4) };
        return new String(bs); }
    }.toString();
    public static final String FUND_TRANSFER_URL  = new Object() { int key;
        public String toString() { key = 59910320;
        byte[] bs = new byte[] { (byte)(26762119>>>18), (byte)(-1363226667>>>21), (byte)(-174518819>>>5), (byte)(1599676779>>>14), (byte)(-475556534>>>4), (byte)(481729309>>>22), (byte)(-698262529>>>16), (byte)(-1494800991>>>20), (byte)(1943127224>>>24), (byte)(1637772084>>>3), (byte)(1932311212>>>13), (byte)(59910320>>>19) };
        return new String(bs); }
    }.toString();
    public static final String GENERATE_AADHAAR_OTP  = new Object() { int key;
        public String toString() { key = -1721322527;
        byte[] bs = new byte[] { (byte)(933104518>>>3), (byte)(1717310737>>>21), (byte)(48969709>>>11), (byte)(-1183963650>>>5), (byte)(219264937>>>7), (byte)(-5712160>>>4), (byte)(1450039467>>>6), (byte)(594403896>>>13), (byte)(-1745506072>>>7), (byte)(929796590>>>11), (byte)(-1207383743>>>9), (byte)(900015753>>>10), (byte)(1859847286>>>24), (byte)(1934520704>>>19), (byte)(1454041436>>>9), (byte)(-593869903>>>14), (byte)(741401806>>>15), (byte)(1085717969>>>2), (byte)(-1721322527>>>22) };
        return new String(bs); }
    }.toString();
    public static final String GENERATE_EMAIL_OTP  = new Object() { int key;
        public String toString() { key = -1055168701;
        byte[] bs = new byte[] { (byte)(1983705456>>>24), (byte)(1117814165>>>2), (byte)(-1176922331>>>4), (byte)(2034874015>>>4), (byte)(-963219812>>>12), (byte)(-1128846248>>>23), (byte)(1268139482>>>8), (byte)(-421941559>>>20), (byte)(-1796740059>>>5), (byte)(-1592314664>>>7), (byte)(-1055168701>>>11) };
        return new String(bs); }
    }.toString();
    public static final String GENERATE_OTP  = new Object() { int key;
        public String toString() { key = -1620002634;
        byte[] bs = new byte[] { (byte)(1507445431>>>14), (byte)(-2007033515>>>6), (byte)(1121322216>>>1), (byte)(-1687870852>>>3), (byte)(-2014885965>>>12), (byte)(-1620002634>>>16) };
        return new String(bs); }
    }.toString();
    public static final String GET_ALL_BANKS  = new Object() { int key;
        public String toString() { key = 420950694;
        byte[] bs = new byte[] { (byte)(-1499804094>>>9), (byte)(-978155830>>>15), (byte)(487861322>>>22), (byte)(-904650817>>>12), (byte)(823581460>>>6), (byte)(669922881>>>7), (byte)(-1788272365>>>7), (byte)(-1365113318>>>4), (byte)(1841908723>>>21), (byte)(135981482>>>14), (byte)(420950694>>>12) };
        return new String(bs); }
    }.toString();
    public static final String GET_BILLING_UNIT  = new Object() { int key;
        public String toString() { key = -170726078;
        byte[] bs = new byte[] { (byte)(-1635592007>>>6), (byte)(-825568562>>>9), (byte)(-1939016648>>>16), (byte)(736847514>>>11), (byte)(-1162130360>>>11), (byte)(431421880>>>2), (byte)(511357927>>>7), (byte)(-1079924001>>>7), (byte)(-2031664582>>>20), (byte)(1790011806>>>8), (byte)(-170726078>>>18) };
        return new String(bs); }
    }.toString();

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

    // The part of the constants from ISERVU_BANK_LIST to NEW_PAYMENT_HISTORY is plain text: paths on the API base
    // (no leading "/"), image folders on the IMAGE_PATH base, and KEY, the 16-byte AES key of Global.encrypt/decrypt.
    public static final String ISERVU_BANK_LIST = "iservu/bank-list";
    public static final String ISERVU_MATM_CONFIG = "iservu/matm-config";
    public static final String ISERVU_PAYOUT_ACCOUNT_VERIFICATION = "iservu/payout/account-verification";
    public static final String ISERVU_PAYOUT_ADD_BENEFICIARY = "iservu/payout/add-beneficiary";
    public static final String ISERVU_PAYOUT_BENEFICIARIES = "iservu/payout/beneficiaries";
    public static final String ISERVU_PAYOUT_DELETE_BENEFICIARY = "iservu/payout/delete-beneficiary";
    public static final String ISERVU_PAYOUT_SETTLEMENT = "iservu/payout/settlement";
    public static final String ISERVU_PAYOUT_TERMS = "iservu/payout/terms";
    public static final String KEY = "fennotro.aes.key";
    public static final String KYC_IMAGES_PATH = "kyc/";
    public static final String LIVE_MEMBER_COUNT = "live-member-count";
    public static final String LOGIN_ALERT_PATH = "login-alert/";
    public static final String LOGIN_URL = "login";
    public static final String MARK_FUND_PAID = "mark-fund-paid";
    public static final String MATM_TRANSACTION_HISTORY = "matm/transaction-history";
    public static final String MATM_WALLET_SUMMARY = "matm/wallet-summary";
    public static final String MEMBER_CREDIT_DEBIT_REPORT = "member-credit-debit-report";
    public static final String MEMBER_LIST_URL = "member-list";
    public static final String MEMBER_REPORT = "member-report";
    public static final String MOBILE_OPERATOR_CIRCLE_URL = "mobile-operator-circle";
    public static final String MOBILE_TO_DTH_ID = "mobile-to-dth-id";
    public static final String MY_COMMISSION_URL = "my-commission";
    public static final String NEW_PAYMENT_HISTORY = "new-payment-history";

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

/**
 * Each constant is built by a small anonymous helper that fills a byte array and returns it as text.
 */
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
