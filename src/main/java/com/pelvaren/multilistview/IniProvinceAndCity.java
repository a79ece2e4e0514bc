/*
 * Builds a two-level region catalogue from literals: a list of PROVINCE entries, each with a
 * string id, a display name and either its own list of City entries or null. GetAllProvinces is
 * the only entry point. It rebuilds the whole catalogue on every call, stores the new list in a
 * static field and returns that same reference. Its boolean argument only decides whether two
 * entries with ids "5000" and "6000" head the list. Every entry from id "2" onward is built the
 * same way in both modes, so the result holds 36 entries when the flag is false and 34 when it is
 * true.
 */
package com.pelvaren.multilistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder with no instance state, so callers use GetAllProvinces directly and nothing needs
 * constructing or initialising first.
 */
public class IniProvinceAndCity {

	/**
	 * Holds the list built by the most recent call and is reassigned at the start of every call. A
	 * caller that kept an earlier result still has the old list object, because each call creates
	 * a new ArrayList instead of clearing this one. Nothing else in the shown class reads the
	 * field.
	 */
	private static List<PROVINCE> listprovince;

	/**
	 * Returns the catalogue in insertion order. When hasOtherControry is false, the "5000" entry
	 * (with 16 cities) and the "6000" entry (with null cities) come first. That shifts every later
	 * index by two, so 北京市 sits at index 2 with false and at index 0 with true. Code that stores a
	 * position instead of an id must call with the same flag each time, or the positions point at
	 * different entries.
	 */
	public static List<PROVINCE> GetAllProvinces(boolean hasOtherControry) {
		// 初始化所有的省份
		listprovince = new ArrayList<PROVINCE>();

		// //初始化所有的城市
		List<City> listcity = new ArrayList<City>();
		// The cities for the "5000" entry use ids 5001 to 5016, 16 in all, and their names carry
		// two scripts in one string. The list is built whatever the flag is, but it only reaches
		// the result on the false branch below.
		listcity.add(new City("5001", "首尔 서울특별시"));
		listcity.add(new City("5002", "釜山 부산광역시"));
		listcity.add(new City("5003", "大邱 대구광역시"));
		listcity.add(new City("5004", "仁川 인천광역시"));
		listcity.add(new City("5005", "光州 광주광역시"));
		listcity.add(new City("5006", "大田 대전광역시"));
		listcity.add(new City("5007", "蔚山 울산광역시"));
		listcity.add(new City("5008", "京畿道 경기"));
		listcity.add(new City("5009", "江原道 강원"));
		listcity.add(new City("5010", "忠清北道 충북"));
		listcity.add(new City("5011", "忠清南道 충남"));
		listcity.add(new City("5012", "全罗北道 전북"));
		listcity.add(new City("5013", "全罗南道 전남"));
		listcity.add(new City("5014", "庆尚北道 경북"));
		listcity.add(new City("5015", "庆尚南道 경남"));
		listcity.add(new City("5016", "济州道 제주"));
		// The test is inverted: passing false includes the two extra head entries, and passing
		// true leaves them out. For example, GetAllProvinces(true).get(0) has id "2", while
		// GetAllProvinces(false).get(0) has id "5000".
		if (!hasOtherControry) {
			listprovince.add(new PROVINCE("5000", "韩国 한국", listcity));
			// This entry is given null rather than an empty list for its cities, so code that
			// walks the cities of a selected entry has to check for null here. The same holds for
			// ids "2" to "5", "34" and "35".
			listprovince.add(new PROVINCE("6000", "海外 기타", null));
		}
		// Ids "2" to "5" are four entries added with null city lists. Province ids run
		// consecutively from "2" to "35", while the head entries use the separate "5000" and
		// "6000" range. Because ids are strings, comparing them as text orders "10" before "2".
		listprovince.add(new PROVINCE("2", "北京市", null));
		listprovince.add(new PROVINCE("3", "上海市", null));
		listprovince.add(new PROVINCE("4", "天津市", null));
		listprovince.add(new PROVINCE("5", "重庆市", null));

		// //初始化所有的城市

		List<City> listcity6 = new ArrayList<City>();
		// City ids start at 130 and rise by one across all provinces in insertion order, ending at
		// 496. Each province's first id is the previous province's last id plus one. For example,
		// 河北省 takes 130 to 140 (11 cities), so 山西省 starts at 141. Inserting a city in the middle
		// means renumbering every later id or breaking the unbroken run.
		listcity6.add(new City("130", "石家庄市"));
		listcity6.add(new City("131", "唐山市"));
		listcity6.add(new City("132", "秦皇岛市"));
		listcity6.add(new City("133", "邯郸市"));
		listcity6.add(new City("134", "邢台市"));
		listcity6.add(new City("135", "保定市"));
		listcity6.add(new City("136", "张家口市"));
		listcity6.add(new City("137", "承德市"));
		listcity6.add(new City("138", "沧州市"));
		listcity6.add(new City("139", "廊坊市"));
		listcity6.add(new City("140", "衡水市"));
		// Each province receives its own freshly built list variable, so within this method no
		// City list is shared between two PROVINCE entries.
		listprovince.add(new PROVINCE("6", "河北省", listcity6));

		List<City> listcity7 = new ArrayList<City>();
		listcity7.add(new City("141", "太原市"));
		listcity7.add(new City("142", "大同市"));
		listcity7.add(new City("143", "阳泉市"));
		listcity7.add(new City("144", "长治市"));
		listcity7.add(new City("145", "晋城市"));
		listcity7.add(new City("146", "朔州市"));
		listcity7.add(new City("147", "晋中市"));
		listcity7.add(new City("148", "运城市"));
		listcity7.add(new City("149", "忻州市"));
		listcity7.add(new City("150", "临汾市"));
		listcity7.add(new City("151", "吕梁市"));
		// 山西省 holds ids 141 to 151, 11 cities, and the next block continues at 152.
		listprovince.add(new PROVINCE("7", "山西省", listcity7));

		List<City> listcity8 = new ArrayList<City>();
		listcity8.add(new City("152", "呼和浩特市"));
		listcity8.add(new City("153", "包头市"));
		listcity8.add(new City("154", "乌海市"));
		listcity8.add(new City("155", "赤峰市"));
		listcity8.add(new City("156", "通辽市"));
		listcity8.add(new City("157", "鄂尔多斯市"));
		listcity8.add(new City("158", "呼伦贝尔市"));
		listcity8.add(new City("159", "巴彦淖尔市"));
		listcity8.add(new City("160", "乌兰察布市"));
		listcity8.add(new City("161", "兴安盟"));
		listcity8.add(new City("162", "锡林郭勒盟"));
		listcity8.add(new City("163", "阿拉善盟"));
		listprovince.add(new PROVINCE("8", "内蒙古", listcity8));

		List<City> listcity9 = new ArrayList<City>();
		listcity9.add(new City("164", "沈阳市"));
		listcity9.add(new City("165", "大连市"));
		listcity9.add(new City("166", "鞍山市"));
		listcity9.add(new City("167", "抚顺市"));
		listcity9.add(new City("168", "本溪市"));
		listcity9.add(new City("169", "丹东市"));
		listcity9.add(new City("170", "锦州市"));
		listcity9.add(new City("171", "营口市"));
		listcity9.add(new City("172", "阜新市"));
		listcity9.add(new City("173", "辽阳市"));
		listcity9.add(new City("174", "盘锦市"));
		listcity9.add(new City("175", "铁岭市"));
		listcity9.add(new City("176", "朝阳市"));
		listcity9.add(new City("177", "葫芦岛市"));
		// 辽宁省 spans 164 to 177, which is 14 cities; 吉林省 below resumes at 178.
		listprovince.add(new PROVINCE("9", "辽宁省", listcity9));

		List<City> listcity10 = new ArrayList<City>();
		listcity10.add(new City("178", "长春市"));
		listcity10.add(new City("179", "吉林市"));
		listcity10.add(new City("180", "四平市"));
		listcity10.add(new City("181", "辽源市"));
		listcity10.add(new City("182", "通化市"));
		listcity10.add(new City("183", "白山市"));
		listcity10.add(new City("184", "松原市"));
		listcity10.add(new City("185", "白城市"));
		listcity10.add(new City("186", "延边"));
		listprovince.add(new PROVINCE("10", "吉林省", listcity10));

		List<City> listcity11 = new ArrayList<City>();
		listcity11.add(new City("187", "哈尔滨市"));
		listcity11.add(new City("188", "齐齐哈尔市"));
		listcity11.add(new City("189", "鸡西市"));
		listcity11.add(new City("190", "鹤岗市"));
		listcity11.add(new City("191", "双鸭山市"));
		listcity11.add(new City("192", "大庆市"));
		listcity11.add(new City("193", "伊春市"));
		listcity11.add(new City("194", "佳木斯市"));
		listcity11.add(new City("195", "七台河市"));
		listcity11.add(new City("196", "牡丹江市"));
		listcity11.add(new City("197", "黑河市"));
		listcity11.add(new City("198", "绥化市"));
		listcity11.add(new City("199", "大兴安岭地区"));
		listprovince.add(new PROVINCE("11", "黑龙江省", listcity11));

		List<City> listcity12 = new ArrayList<City>();
		listcity12.add(new City("200", "南京市"));
		listcity12.add(new City("201", "无锡市"));
		listcity12.add(new City("202", "徐州市"));
		listcity12.add(new City("203", "常州市"));
		listcity12.add(new City("204", "苏州市"));
		listcity12.add(new City("205", "南通市"));
		listcity12.add(new City("206", "连云港市"));
		listcity12.add(new City("207", "淮安市"));
		listcity12.add(new City("208", "盐城市"));
		listcity12.add(new City("209", "扬州市"));
		listcity12.add(new City("210", "镇江市"));
		listcity12.add(new City("211", "泰州市"));
		listcity12.add(new City("212", "宿迁市"));
		// 江苏省 holds 13 cities, ids 200 to 212, continuing directly from 黑龙江省, which ends at 199.
		listprovince.add(new PROVINCE("12", "江苏省", listcity12));

		List<City> listcity13 = new ArrayList<City>();
		listcity13.add(new City("213", "杭州市"));
		listcity13.add(new City("214", "宁波市"));
		listcity13.add(new City("215", "温州市"));
		listcity13.add(new City("216", "嘉兴市"));
		listcity13.add(new City("217", "湖州市"));
		listcity13.add(new City("218", "绍兴市"));
		listcity13.add(new City("219", "金华市"));
		listcity13.add(new City("220", "衢州市"));
		listcity13.add(new City("221", "舟山市"));
		listcity13.add(new City("222", "台州市"));
		listcity13.add(new City("223", "丽水市"));
		listprovince.add(new PROVINCE("13", "浙江省", listcity13));

		List<City> listcity14 = new ArrayList<City>();
		listcity14.add(new City("224", "合肥市"));
		listcity14.add(new City("225", "芜湖市"));
		listcity14.add(new City("226", "蚌埠市"));
		listcity14.add(new City("227", "淮南市"));
		listcity14.add(new City("228", "马鞍山市"));
		listcity14.add(new City("229", "淮北市"));
		listcity14.add(new City("230", "铜陵市"));
		listcity14.add(new City("231", "安庆市"));
		listcity14.add(new City("232", "黄山市"));
		listcity14.add(new City("233", "滁州市"));
		listcity14.add(new City("234", "阜阳市"));
		listcity14.add(new City("235", "宿州市"));
		listcity14.add(new City("236", "巢湖市"));
		listcity14.add(new City("237", "六安市"));
		listcity14.add(new City("238", "亳州市"));
		listcity14.add(new City("239", "池州市"));
		listcity14.add(new City("240", "宣城市"));
		// 安徽省 is one of the longer lists, with 17 cities from 224 to 240.
		listprovince.add(new PROVINCE("14", "安徽省", listcity14));

		List<City> listcity15 = new ArrayList<City>();
		listcity15.add(new City("241", "福州市"));
		listcity15.add(new City("242", "厦门市"));
		listcity15.add(new City("243", "莆田市"));
		listcity15.add(new City("244", "三明市"));
		listcity15.add(new City("245", "泉州市"));
		listcity15.add(new City("246", "漳州市"));
		listcity15.add(new City("247", "南平市"));
		listcity15.add(new City("248", "龙岩市"));
		listcity15.add(new City("249", "宁德市"));
		listprovince.add(new PROVINCE("15", "福建省", listcity15));

		List<City> listcity16 = new ArrayList<City>();
		listcity16.add(new City("250", "南昌市"));
		listcity16.add(new City("251", "景德镇市"));
		listcity16.add(new City("252", "萍乡市"));
		listcity16.add(new City("253", "九江市"));
		listcity16.add(new City("254", "新余市"));
		listcity16.add(new City("255", "鹰潭市"));
		listcity16.add(new City("256", "赣州市"));
		listcity16.add(new City("257", "吉安市"));
		listcity16.add(new City("258", "宜春市"));
		listcity16.add(new City("259", "抚州市"));
		listcity16.add(new City("260", "上饶市"));
		listprovince.add(new PROVINCE("16", "江西省", listcity16));

		List<City> listcity17 = new ArrayList<City>();
		listcity17.add(new City("261", "济南市"));
		listcity17.add(new City("262", "青岛市"));
		listcity17.add(new City("263", "淄博市"));
		listcity17.add(new City("264", "枣庄市"));
		listcity17.add(new City("265", "东营市"));
		listcity17.add(new City("266", "烟台市"));
		listcity17.add(new City("267", "潍坊市"));
		listcity17.add(new City("268", "济宁市"));
		listcity17.add(new City("269", "泰安市"));
		listcity17.add(new City("270", "威海市"));
		listcity17.add(new City("271", "日照市"));
		listcity17.add(new City("272", "莱芜市"));
		listcity17.add(new City("273", "临沂市"));
		listcity17.add(new City("274", "德州市"));
		listcity17.add(new City("275", "聊城市"));
		listcity17.add(new City("276", "滨州市"));
		listcity17.add(new City("277", "荷泽市"));
		// 山东省 also has 17 cities, 261 to 277; 河南省 then runs 278 to 294.
		listprovince.add(new PROVINCE("17", "山东省", listcity17));

		List<City> listcity18 = new ArrayList<City>();
		listcity18.add(new City("278", "郑州市"));
		listcity18.add(new City("279", "开封市"));
		listcity18.add(new City("280", "洛阳市"));
		listcity18.add(new City("281", "平顶山市"));
		listcity18.add(new City("282", "安阳市"));
		listcity18.add(new City("283", "鹤壁市"));
		listcity18.add(new City("284", "新乡市"));
		listcity18.add(new City("285", "焦作市"));
		listcity18.add(new City("286", "濮阳市"));
		listcity18.add(new City("287", "许昌市"));
		listcity18.add(new City("288", "漯河市"));
		listcity18.add(new City("289", "三门峡市"));
		listcity18.add(new City("290", "南阳市"));
		listcity18.add(new City("291", "商丘市"));
		listcity18.add(new City("292", "信阳市"));
		listcity18.add(new City("293", "周口市"));
		listcity18.add(new City("294", "驻马店市"));
		listprovince.add(new PROVINCE("18", "河南省", listcity18));

		List<City> listcity19 = new ArrayList<City>();
		listcity19.add(new City("295", "武汉市"));
		listcity19.add(new City("296", "黄石市"));
		listcity19.add(new City("297", "十堰市"));
		listcity19.add(new City("298", "宜昌市"));
		listcity19.add(new City("299", "襄樊市"));
		listcity19.add(new City("300", "鄂州市"));
		listcity19.add(new City("301", "荆门市"));
		listcity19.add(new City("302", "孝感市"));
		listcity19.add(new City("303", "荆州市"));
		listcity19.add(new City("304", "黄冈市"));
		listcity19.add(new City("305", "咸宁市"));
		listcity19.add(new City("306", "随州市"));
		listcity19.add(new City("307", "恩施土家族苗族自治州"));
		listcity19.add(new City("308", "仙桃市"));
		listcity19.add(new City("309", "潜江市"));
		listcity19.add(new City("310", "天门市"));
		listcity19.add(new City("311", "神农架林区"));
		// 湖北省 holds 17 entries, 295 to 311. The last five are named differently from the 市 entries
		// but are stored as ordinary City items in the same list.
		listprovince.add(new PROVINCE("19", "湖北省", listcity19));

		List<City> listcity20 = new ArrayList<City>();
		listcity20.add(new City("312", "长沙市"));
		listcity20.add(new City("313", "株洲市"));
		listcity20.add(new City("314", "湘潭市"));
		listcity20.add(new City("315", "衡阳市"));
		listcity20.add(new City("316", "邵阳市"));
		listcity20.add(new City("317", "岳阳市"));
		listcity20.add(new City("318", "常德市"));
		listcity20.add(new City("319", "张家界市"));
		listcity20.add(new City("320", "益阳市"));
		listcity20.add(new City("321", "郴州市"));
		listcity20.add(new City("322", "永州市"));
		listcity20.add(new City("323", "怀化市"));
		listcity20.add(new City("324", "娄底市"));
		listcity20.add(new City("325", "湘西土家族苗族自治州"));
		listprovince.add(new PROVINCE("20", "湖南省", listcity20));

		List<City> listcity21 = new ArrayList<City>();
		listcity21.add(new City("326", "广州市"));
		listcity21.add(new City("327", "韶关市"));
		listcity21.add(new City("328", "深圳市"));
		listcity21.add(new City("329", "珠海市"));
		listcity21.add(new City("330", "汕头市"));
		listcity21.add(new City("331", "佛山市"));
		listcity21.add(new City("332", "江门市"));
		listcity21.add(new City("333", "湛江市"));
		listcity21.add(new City("334", "茂名市"));
		listcity21.add(new City("335", "肇庆市"));
		listcity21.add(new City("336", "惠州市"));
		listcity21.add(new City("337", "梅州市"));
		listcity21.add(new City("338", "汕尾市"));
		listcity21.add(new City("339", "河源市"));
		listcity21.add(new City("340", "阳江市"));
		listcity21.add(new City("341", "清远市"));
		listcity21.add(new City("342", "东莞市"));
		listcity21.add(new City("343", "中山市"));
		listcity21.add(new City("344", "潮州市"));
		listcity21.add(new City("345", "揭阳市"));
		listcity21.add(new City("346", "云浮市"));
		// 广东省 has the longest list in the method, 21 entries, ids 326 to 346.
		listprovince.add(new PROVINCE("21", "广东省", listcity21));

		List<City> listcity22 = new ArrayList<City>();
		listcity22.add(new City("347", "南宁市"));
		listcity22.add(new City("348", "柳州市"));
		listcity22.add(new City("349", "桂林市"));
		listcity22.add(new City("350", "梧州市"));
		listcity22.add(new City("351", "北海市"));
		listcity22.add(new City("352", "防城港市"));
		listcity22.add(new City("353", "钦州市"));
		listcity22.add(new City("354", "贵港市"));
		listcity22.add(new City("355", "玉林市"));
		listcity22.add(new City("356", "百色市"));
		listcity22.add(new City("357", "贺州市"));
		listcity22.add(new City("358", "河池市"));
		listcity22.add(new City("359", "来宾市"));
		listcity22.add(new City("360", "崇左市"));
		listprovince.add(new PROVINCE("22", "广西", listcity22));

		List<City> listcity23 = new ArrayList<City>();
		listcity23.add(new City("361", "海口市"));
		listcity23.add(new City("362", "三亚市"));
		listcity23.add(new City("363", "五指山市"));
		listcity23.add(new City("364", "琼海市"));
		listcity23.add(new City("365", "儋州市"));
		listcity23.add(new City("366", "文昌市"));
		listcity23.add(new City("367", "万宁市"));
		listcity23.add(new City("368", "东方市"));
		listcity23.add(new City("369", "定安县"));
		listcity23.add(new City("370", "屯昌县"));
		listcity23.add(new City("371", "澄迈县"));
		listcity23.add(new City("372", "临高县"));
		listcity23.add(new City("373", "白沙黎族自治县"));
		listcity23.add(new City("374", "昌江黎族自治县"));
		listcity23.add(new City("375", "乐东黎族自治县"));
		listcity23.add(new City("376", "陵水黎族自治县"));
		listcity23.add(new City("377", "保亭黎族苗族自治县"));
		listcity23.add(new City("378", "琼中黎族苗族自治县"));

		// These three entries are added to the same list as the 18 above, so 海南省 ends up with 21
		// cities, ids 361 to 381. The blank line only separates them visually; they stay ahead of
		// the PROVINCE constructor call on the next statement.
		listcity23.add(new City("379", "西沙群岛"));
		listcity23.add(new City("380", "南沙群岛"));
		listcity23.add(new City("381", "中沙群岛的岛礁及其海域"));

		// 海南省 is built only after all 21 of its cities, including the three separated ones, have
		// been added.
		listprovince.add(new PROVINCE("23", "海南省", listcity23));

		List<City> listcity24 = new ArrayList<City>();
		listcity24.add(new City("382", "成都市"));
		listcity24.add(new City("383", "自贡市"));
		listcity24.add(new City("384", "攀枝花市"));
		listcity24.add(new City("385", "泸州市"));
		listcity24.add(new City("386", "德阳市"));
		listcity24.add(new City("387", "绵阳市"));
		listcity24.add(new City("388", "广元市"));
		listcity24.add(new City("389", "遂宁市"));
		listcity24.add(new City("390", "内江市"));
		listcity24.add(new City("391", "乐山市"));
		listcity24.add(new City("392", "南充市"));
		listcity24.add(new City("393", "眉山市"));
		listcity24.add(new City("394", "宜宾市"));
		listcity24.add(new City("395", "广安市"));
		listcity24.add(new City("396", "达州市"));
		listcity24.add(new City("397", "雅安市"));
		listcity24.add(new City("398", "巴中市"));
		listcity24.add(new City("399", "资阳市"));
		listcity24.add(new City("400", "阿坝州"));
		listcity24.add(new City("401", "甘孜州"));
		listcity24.add(new City("402", "凉山州"));
		// 四川省 holds 21 cities, 382 to 402. The last three use the short 州 form of their names,
		// unlike the 市 entries above them.
		listprovince.add(new PROVINCE("24", "四川省", listcity24));

		List<City> listcity25 = new ArrayList<City>();
		listcity25.add(new City("403", "贵阳市"));
		listcity25.add(new City("404", "六盘水市"));
		listcity25.add(new City("405", "遵义市"));
		listcity25.add(new City("406", "安顺市"));
		listcity25.add(new City("407", "铜仁地区"));
		listcity25.add(new City("408", "黔西南州"));
		listcity25.add(new City("409", "毕节地区"));
		listcity25.add(new City("410", "黔东南州"));
		listcity25.add(new City("411", "黔南州"));
		listprovince.add(new PROVINCE("25", "贵州省", listcity25));

		List<City> listcity26 = new ArrayList<City>();
		listcity26.add(new City("412", "昆明市"));
		listcity26.add(new City("413", "曲靖市"));
		listcity26.add(new City("414", "玉溪市"));
		listcity26.add(new City("415", "保山市"));
		listcity26.add(new City("416", "昭通市"));
		listcity26.add(new City("417", "丽江市"));
		listcity26.add(new City("418", "思茅市"));
		listcity26.add(new City("419", "临沧市"));
		listcity26.add(new City("420", "楚雄州"));
		listcity26.add(new City("421", "红河州"));
		listcity26.add(new City("422", "文山州"));
		listcity26.add(new City("423", "西双版纳"));
		listcity26.add(new City("424", "大理"));
		listcity26.add(new City("425", "德宏"));
		listcity26.add(new City("426", "怒江"));
		listcity26.add(new City("427", "迪庆"));
		// 云南省 has 16 entries, 412 to 427. Several names have no 市 or 州 suffix, so code that parses
		// the suffix of a name cannot rely on one being present.
		listprovince.add(new PROVINCE("26", "云南省", listcity26));

		List<City> listcity27 = new ArrayList<City>();
		listcity27.add(new City("428", "拉萨市"));
		listcity27.add(new City("429", "昌都"));
		listcity27.add(new City("430", "山南"));
		listcity27.add(new City("431", "日喀则"));
		listcity27.add(new City("432", "那曲"));
		listcity27.add(new City("433", "阿里"));
		listcity27.add(new City("434", "林芝"));
		// 西藏 holds only 7 cities, 428 to 434, the shortest list apart from 宁夏.
		listprovince.add(new PROVINCE("27", "西藏", listcity27));

		List<City> listcity28 = new ArrayList<City>();
		listcity28.add(new City("435", "西安市"));
		listcity28.add(new City("436", "铜川市"));
		listcity28.add(new City("437", "宝鸡市"));
		listcity28.add(new City("438", "咸阳市"));
		listcity28.add(new City("439", "渭南市"));
		listcity28.add(new City("440", "延安市"));
		listcity28.add(new City("441", "汉中市"));
		listcity28.add(new City("442", "榆林市"));
		listcity28.add(new City("443", "安康市"));
		listcity28.add(new City("444", "商洛市"));
		listprovince.add(new PROVINCE("28", "陕西省", listcity28));

		List<City> listcity29 = new ArrayList<City>();
		listcity29.add(new City("445", "兰州市"));
		listcity29.add(new City("446", "嘉峪关市"));
		listcity29.add(new City("447", "金昌市"));
		listcity29.add(new City("448", "白银市"));
		listcity29.add(new City("449", "天水市"));
		listcity29.add(new City("450", "武威市"));
		listcity29.add(new City("451", "张掖市"));
		listcity29.add(new City("452", "平凉市"));
		listcity29.add(new City("453", "酒泉市"));
		listcity29.add(new City("454", "庆阳市"));
		listcity29.add(new City("455", "定西市"));
		listcity29.add(new City("456", "陇南市"));
		listcity29.add(new City("457", "临夏州"));
		listcity29.add(new City("458", "甘州"));
		listprovince.add(new PROVINCE("29", "甘肃省", listcity29));

		List<City> listcity30 = new ArrayList<City>();
		listcity30.add(new City("459", "西宁市"));
		listcity30.add(new City("460", "海东地区"));
		listcity30.add(new City("461", "海州"));
		listcity30.add(new City("462", "黄南州"));
		listcity30.add(new City("463", "海南州"));
		listcity30.add(new City("464", "果洛州"));
		listcity30.add(new City("465", "玉树州"));
		listcity30.add(new City("466", "海西州"));
		listprovince.add(new PROVINCE("30", "青海省", listcity30));

		List<City> listcity31 = new ArrayList<City>();
		listcity31.add(new City("467", "银川市"));
		listcity31.add(new City("468", "石嘴山市"));
		listcity31.add(new City("469", "吴忠市"));
		listcity31.add(new City("470", "固原市"));
		listcity31.add(new City("471", "中卫市"));
		// 宁夏 is the smallest non-null list, with 5 cities, ids 467 to 471.
		listprovince.add(new PROVINCE("31", "宁夏", listcity31));

		List<City> listcity32 = new ArrayList<City>();
		listcity32.add(new City("472", "乌鲁木齐市"));
		listcity32.add(new City("473", "克拉玛依市"));
		listcity32.add(new City("474", "吐鲁番地区"));
		listcity32.add(new City("475", "哈密地区"));
		listcity32.add(new City("476", "昌吉州"));
		listcity32.add(new City("477", "博尔州"));
		listcity32.add(new City("478", "巴音郭楞州"));
		listcity32.add(new City("479", "阿克苏地区"));
		listcity32.add(new City("480", "克孜勒苏柯尔克孜自治州"));
		listcity32.add(new City("481", "喀什地区"));
		listcity32.add(new City("482", "和田地区"));
		listcity32.add(new City("483", "伊犁州"));
		listcity32.add(new City("484", "塔城地区"));
		listcity32.add(new City("485", "阿勒泰地区"));
		listcity32.add(new City("486", "石河子市"));
		listcity32.add(new City("487", "阿拉尔市"));
		listcity32.add(new City("488", "图木舒克市"));
		listcity32.add(new City("489", "五家渠市"));
		// 新疆 has 18 entries, 472 to 489, mixing 市, 地区 and 州 names in one list.
		listprovince.add(new PROVINCE("32", "新疆", listcity32));

		List<City> listcity33 = new ArrayList<City>();
		listcity33.add(new City("490", "台北市"));
		listcity33.add(new City("491", "高雄市"));
		listcity33.add(new City("492", "基隆市"));
		listcity33.add(new City("493", "新竹市"));
		listcity33.add(new City("494", "台中市"));
		listcity33.add(new City("495", "嘉义市"));
		listcity33.add(new City("496", "台南市"));
		// 台湾省 closes the numbered run of cities with ids 490 to 496; no City id in this method is
		// above 496 except the 5001 to 5016 group.
		listprovince.add(new PROVINCE("33", "台湾省", listcity33));

		// The last two entries, ids "34" and "35", are given null city lists like ids "2" to "5".
		// That makes seven null-city entries when the flag is false ("6000" included) and six when
		// it is true.
		listprovince.add(new PROVINCE("34", "香港", null));
		listprovince.add(new PROVINCE("35", "澳门", null));

		// Returns the same object now held in the static field, so changes a caller makes to it
		// stay visible through the field until the next call replaces the field with a newly built
		// list.
		return listprovince;
	}

}
