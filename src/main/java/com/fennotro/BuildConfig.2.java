package com.fennotro;

public final class BuildConfig {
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
}
