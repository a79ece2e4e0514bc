/*
 * Builds two fixed lookup tables of place records in memory and keeps each in its own static
 * field, so that a table is built only on a call that finds its field still null. Province entries
 * pair a string id and a name with either a list of City entries or null. City entries are plain
 * id/name pairs. GetAllProvinces fills the province table and GetListCity fills a separate, flat
 * city table; the two share no data and need no call order between them. Both return the cached
 * list itself, not a copy, so a change a caller makes to it is seen by every later caller.
 */
package com.solvelix.utility;

import com.solvelix.bean.City;
import com.solvelix.bean.PROVINCE;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class name and nothing depends on an instance; the
 * two caches live as long as the loaded class.
 */
public class IniProvinceAndCity {
	/**
	 * Cache for the province table. It stays null until GetAllProvinces runs, and the only
	 * assignment is the one inside that method's null check. After the first build it is therefore
	 * never replaced by code in this class.
	 */
	private static List<PROVINCE> listprovince;
	/**
	 * Cache for the flat city table that GetListCity returns. It is independent of listprovince
	 * and of the City lists nested inside provinces, so building one table never builds the other.
	 */
	private static List<City> listcity;
	/**
	 * 获取所有省份和城市 
	 * @return List<PROVINCE> 省份列表 
	 */
	 private static List<PROVINCE> GetAllProvinces() {
		// Null is the only build trigger. The first call runs the whole block below, and later
		// calls go straight to the return. For example, a second call gets the same list of 34
		// provinces without creating a single new object.
		if (listprovince == null) {

			// Provinces are appended in rising id order, so list position and id line up: the
			// entry at index i has id i + 2. For example, index 0 holds "2" and index 33 holds
			// "35".
			listprovince = new ArrayList<PROVINCE>();
			// The first four entries, ids "2" to "5", receive null instead of a city list. Code
			// that walks a province's cities must therefore test for null here rather than expect
			// an empty list.
			listprovince.add(new PROVINCE("2", "北京市", null));
			listprovince.add(new PROVINCE("3", "上海市", null));
			listprovince.add(new PROVINCE("4", "天津市", null));
			listprovince.add(new PROVINCE("5", "重庆市", null));

			
		   // Each province with cities is built the same way: fill a fresh ArrayList of City
		   // entries, then pass it to the PROVINCE constructor. City ids run on without gaps from
		   // one list into the next, from "130" here to "496" in the last list. That makes 367
		   // city ids in all, and no two are the same.
		   List<City> listcityH= new ArrayList<City>();
			listcityH.add(new City("130", "石家庄市"));
			listcityH.add(new City("131", "唐山市"));
			listcityH.add(new City("132", "秦皇岛市"));
			listcityH.add(new City("133", "邯郸市"));
			listcityH.add(new City("134", "邢台市"));
			listcityH.add(new City("135", "保定市"));
			listcityH.add(new City("136", "张家口市"));
			listcityH.add(new City("137", "承德市"));
			listcityH.add(new City("138", "沧州市"));
			listcityH.add(new City("139", "廊坊市"));
			listcityH.add(new City("140", "衡水市"));

			// A province is added only after its city list is complete. Here id "6" receives 11
			// cities, ids "130" through "140".
			listprovince.add(new PROVINCE("6", "河北省", listcityH));

			
			List<City> listcitySX= new ArrayList<City>();
			listcitySX.add(new City("141", "太原市"));
			listcitySX.add(new City("142", "大同市"));
			listcitySX.add(new City("143", "阳泉市"));
			listcitySX.add(new City("144", "长治市"));
			listcitySX.add(new City("145", "晋城市"));
			listcitySX.add(new City("146", "朔州市"));
			listcitySX.add(new City("147", "晋中市"));
			listcitySX.add(new City("148", "运城市"));
			listcitySX.add(new City("149", "忻州市"));
			listcitySX.add(new City("150", "临汾市"));
			listcitySX.add(new City("151", "吕梁市"));

			// Each list continues where the previous one stopped: "141" follows "140", and these
			// 11 entries end at "151".
			listprovince.add(new PROVINCE("7", "山西省", listcitySX));

		
			List<City> listcityEM= new ArrayList<City>();
			listcityEM.add(new City("152", "呼和浩特市"));
			listcityEM.add(new City("153", "包头市"));
			listcityEM.add(new City("154", "乌海市"));
			listcityEM.add(new City("155", "赤峰市"));
			listcityEM.add(new City("156", "通辽市"));
			listcityEM.add(new City("157", "鄂尔多斯市"));
			listcityEM.add(new City("158", "呼伦贝尔市"));
			listcityEM.add(new City("159", "巴彦淖尔市"));
			listcityEM.add(new City("160", "乌兰察布市"));
			listcityEM.add(new City("161", "兴安盟"));
			listcityEM.add(new City("162", "锡林郭勒盟"));
			listcityEM.add(new City("163", "阿拉善盟"));
			// Names are stored exactly as written, with no common suffix. Three of these 12
			// entries, ids "152" to "163", end in 盟 rather than 市, so the name alone gives no
			// reliable hint of the kind of place.
			listprovince.add(new PROVINCE("8", "内蒙古", listcityEM));

		
			List<City> listcityLN= new ArrayList<City>();
			listcityLN.add(new City("164", "沈阳市"));
			listcityLN.add(new City("165", "大连市"));
			listcityLN.add(new City("166", "鞍山市"));
			listcityLN.add(new City("167", "抚顺市"));
			listcityLN.add(new City("168", "本溪市"));
			listcityLN.add(new City("169", "丹东市"));
			listcityLN.add(new City("170", "锦州市"));
			listcityLN.add(new City("171", "营口市"));
			listcityLN.add(new City("172", "阜新市"));
			listcityLN.add(new City("173", "辽阳市"));
			listcityLN.add(new City("174", "盘锦市"));
			listcityLN.add(new City("175", "铁岭市"));
			listcityLN.add(new City("176", "朝阳市"));
			listcityLN.add(new City("177", "葫芦岛市"));

			listprovince.add(new PROVINCE("9", "辽宁省", listcityLN));

		
			List<City> listcityJL= new ArrayList<City>();
			listcityJL.add(new City("178", "长春市"));
			listcityJL.add(new City("179", "吉林市"));
			listcityJL.add(new City("180", "四平市"));
			listcityJL.add(new City("181", "辽源市"));
			listcityJL.add(new City("182", "通化市"));
			listcityJL.add(new City("183", "白山市"));
			listcityJL.add(new City("184", "松原市"));
			listcityJL.add(new City("185", "白城市"));
			listcityJL.add(new City("186", "延边"));
			// List sizes differ from province to province. Id "10" gets 9 entries, "178" to "186",
			// and one of them has no suffix at all.
			listprovince.add(new PROVINCE("10", "吉林省", listcityJL));

			
			List<City> listcityHL= new ArrayList<City>();
			listcityHL.add(new City("187", "哈尔滨市"));
			listcityHL.add(new City("188", "齐齐哈尔市"));
			listcityHL.add(new City("189", "鸡西市"));
			listcityHL.add(new City("190", "鹤岗市"));
			listcityHL.add(new City("191", "双鸭山市"));
			listcityHL.add(new City("192", "大庆市"));
			listcityHL.add(new City("193", "伊春市"));
			listcityHL.add(new City("194", "佳木斯市"));
			listcityHL.add(new City("195", "七台河市"));
			listcityHL.add(new City("196", "牡丹江市"));
			listcityHL.add(new City("197", "黑河市"));
			listcityHL.add(new City("198", "绥化市"));
			listcityHL.add(new City("199", "大兴安岭地区"));

			listprovince.add(new PROVINCE("11", "黑龙江省", listcityHL));

		
			List<City> listcityJS= new ArrayList<City>();
			listcityJS.add(new City("200", "南京市"));
			listcityJS.add(new City("201", "无锡市"));
			listcityJS.add(new City("202", "徐州市"));
			listcityJS.add(new City("203", "常州市"));
			listcityJS.add(new City("204", "苏州市"));
			listcityJS.add(new City("205", "南通市"));
			listcityJS.add(new City("206", "连云港市"));
			listcityJS.add(new City("207", "淮安市"));
			listcityJS.add(new City("208", "盐城市"));
			listcityJS.add(new City("209", "扬州市"));
			listcityJS.add(new City("210", "镇江市"));
			listcityJS.add(new City("211", "泰州市"));
			listcityJS.add(new City("212", "宿迁市"));
			listprovince.add(new PROVINCE("12", "江苏省", listcityJS));

			
			List<City> listcityZJ= new ArrayList<City>();
			listcityZJ.add(new City("213", "杭州市"));
			listcityZJ.add(new City("214", "宁波市"));
			listcityZJ.add(new City("215", "温州市"));
			listcityZJ.add(new City("216", "嘉兴市"));
			listcityZJ.add(new City("217", "湖州市"));
			listcityZJ.add(new City("218", "绍兴市"));
			listcityZJ.add(new City("219", "金华市"));
			listcityZJ.add(new City("220", "衢州市"));
			listcityZJ.add(new City("221", "舟山市"));
			listcityZJ.add(new City("222", "台州市"));
			listcityZJ.add(new City("223", "丽水市"));
			listprovince.add(new PROVINCE("13", "浙江省", listcityZJ));

			
			List<City> listcityAH= new ArrayList<City>();
			listcityAH.add(new City("224", "合肥市"));
			listcityAH.add(new City("225", "芜湖市"));
			listcityAH.add(new City("226", "蚌埠市"));
			listcityAH.add(new City("227", "淮南市"));
			listcityAH.add(new City("228", "马鞍山市"));
			listcityAH.add(new City("229", "淮北市"));
			listcityAH.add(new City("230", "铜陵市"));
			listcityAH.add(new City("231", "安庆市"));
			listcityAH.add(new City("232", "黄山市"));
			listcityAH.add(new City("233", "滁州市"));
			listcityAH.add(new City("234", "阜阳市"));
			listcityAH.add(new City("235", "宿州市"));
			listcityAH.add(new City("236", "巢湖市"));
			listcityAH.add(new City("237", "六安市"));
			listcityAH.add(new City("238", "亳州市"));
			listcityAH.add(new City("239", "池州市"));
			listcityAH.add(new City("240", "宣城市"));
			// Id "14" gets 17 entries, "224" to "240", almost twice the 9 entries that id "15"
			// gets next. Nothing in the class fixes or checks how many cities a province has.
			listprovince.add(new PROVINCE("14", "安徽省",listcityAH));

		
			List<City> listcityFJ= new ArrayList<City>();
			listcityFJ.add(new City("241", "福州市"));
			listcityFJ.add(new City("242", "厦门市"));
			listcityFJ.add(new City("243", "莆田市"));
			listcityFJ.add(new City("244", "三明市"));
			listcityFJ.add(new City("245", "泉州市"));
			listcityFJ.add(new City("246", "漳州市"));
			listcityFJ.add(new City("247", "南平市"));
			listcityFJ.add(new City("248", "龙岩市"));
			listcityFJ.add(new City("249", "宁德市"));
			listprovince.add(new PROVINCE("15", "福建省", listcityFJ));

			
			List<City> listcityJX= new ArrayList<City>();
			listcityJX.add(new City("250", "南昌市"));
			listcityJX.add(new City("251", "景德镇市"));
			listcityJX.add(new City("252", "萍乡市"));
			listcityJX.add(new City("253", "九江市"));
			listcityJX.add(new City("254", "新余市"));
			listcityJX.add(new City("255", "鹰潭市"));
			listcityJX.add(new City("256", "赣州市"));
			listcityJX.add(new City("257", "吉安市"));
			listcityJX.add(new City("258", "宜春市"));
			listcityJX.add(new City("259", "抚州市"));
			listcityJX.add(new City("260", "上饶市"));
			listprovince.add(new PROVINCE("16", "江西省", listcityJX));

			
			List<City> listcitySD= new ArrayList<City>();
			listcitySD.add(new City("261", "济南市"));
			listcitySD.add(new City("262", "青岛市"));
			listcitySD.add(new City("263", "淄博市"));
			listcitySD.add(new City("264", "枣庄市"));
			listcitySD.add(new City("265", "东营市"));
			listcitySD.add(new City("266", "烟台市"));
			listcitySD.add(new City("267", "潍坊市"));
			listcitySD.add(new City("268", "济宁市"));
			listcitySD.add(new City("269", "泰安市"));
			listcitySD.add(new City("270", "威海市"));
			listcitySD.add(new City("271", "日照市"));
			listcitySD.add(new City("272", "莱芜市"));
			listcitySD.add(new City("273", "临沂市"));
			listcitySD.add(new City("274", "德州市"));
			listcitySD.add(new City("275", "聊城市"));
			listcitySD.add(new City("276", "滨州市"));
			listcitySD.add(new City("277", "荷泽市"));
			listprovince.add(new PROVINCE("17", "山东省", listcitySD));

		
			List<City> listcityHEN= new ArrayList<City>();
			listcityHEN.add(new City("278", "郑州市"));
			listcityHEN.add(new City("279", "开封市"));
			listcityHEN.add(new City("280", "洛阳市"));
			listcityHEN.add(new City("281", "平顶山市"));
			listcityHEN.add(new City("282", "安阳市"));
			listcityHEN.add(new City("283", "鹤壁市"));
			listcityHEN.add(new City("284", "新乡市"));
			listcityHEN.add(new City("285", "焦作市"));
			listcityHEN.add(new City("286", "濮阳市"));
			listcityHEN.add(new City("287", "许昌市"));
			listcityHEN.add(new City("288", "漯河市"));
			listcityHEN.add(new City("289", "三门峡市"));
			listcityHEN.add(new City("290", "南阳市"));
			listcityHEN.add(new City("291", "商丘市"));
			listcityHEN.add(new City("292", "信阳市"));
			listcityHEN.add(new City("293", "周口市"));
			listcityHEN.add(new City("294", "驻马店市"));
			// Id "18" also holds 17 entries, "278" to "294". Its city list is the one named
			// listcityHEN; this name only avoids a clash with listcityHB used for the next
			// province.
			listprovince.add(new PROVINCE("18", "河南省", listcityHEN));

			
			List<City> listcityHB= new ArrayList<City>();
			listcityHB.add(new City("295", "武汉市"));
			listcityHB.add(new City("296", "黄石市"));
			listcityHB.add(new City("297", "十堰市"));
			listcityHB.add(new City("298", "宜昌市"));
			listcityHB.add(new City("299", "襄樊市"));
			listcityHB.add(new City("300", "鄂州市"));
			listcityHB.add(new City("301", "荆门市"));
			listcityHB.add(new City("302", "孝感市"));
			listcityHB.add(new City("303", "荆州市"));
			listcityHB.add(new City("304", "黄冈市"));
			listcityHB.add(new City("305", "咸宁市"));
			listcityHB.add(new City("306", "随州市"));
			listcityHB.add(new City("307", "恩施土家族苗族自治州"));
			listcityHB.add(new City("308", "仙桃市"));
			listcityHB.add(new City("309", "潜江市"));
			listcityHB.add(new City("310", "天门市"));
			listcityHB.add(new City("311", "神农架林区"));
			// Id "19" holds 17 entries, "295" to "311". This list mixes 市 entries with an
			// autonomous prefecture and a forest district, all created through the same
			// two-argument City constructor.
			listprovince.add(new PROVINCE("19", "湖北省", listcityHB));

			
			List<City> listcityHUN= new ArrayList<City>();
			listcityHUN.add(new City("312", "长沙市"));
			listcityHUN.add(new City("313", "株洲市"));
			listcityHUN.add(new City("314", "湘潭市"));
			listcityHUN.add(new City("315", "衡阳市"));
			listcityHUN.add(new City("316", "邵阳市"));
			listcityHUN.add(new City("317", "岳阳市"));
			listcityHUN.add(new City("318", "常德市"));
			listcityHUN.add(new City("319", "张家界市"));
			listcityHUN.add(new City("320", "益阳市"));
			listcityHUN.add(new City("321", "郴州市"));
			listcityHUN.add(new City("322", "永州市"));
			listcityHUN.add(new City("323", "怀化市"));
			listcityHUN.add(new City("324", "娄底市"));
			listcityHUN.add(new City("325", "湘西土家族苗族自治州"));
			listprovince.add(new PROVINCE("20", "湖南省", listcityHUN));

			
			List<City> listcityGD= new ArrayList<City>();
			listcityGD.add(new City("326", "广州市"));
			listcityGD.add(new City("327", "韶关市"));
			listcityGD.add(new City("328", "深圳市"));
			listcityGD.add(new City("329", "珠海市"));
			listcityGD.add(new City("330", "汕头市"));
			listcityGD.add(new City("331", "佛山市"));
			listcityGD.add(new City("332", "江门市"));
			listcityGD.add(new City("333", "湛江市"));
			listcityGD.add(new City("334", "茂名市"));
			listcityGD.add(new City("335", "肇庆市"));
			listcityGD.add(new City("336", "惠州市"));
			listcityGD.add(new City("337", "梅州市"));
			listcityGD.add(new City("338", "汕尾市"));
			listcityGD.add(new City("339", "河源市"));
			listcityGD.add(new City("340", "阳江市"));
			listcityGD.add(new City("341", "清远市"));
			listcityGD.add(new City("342", "东莞市"));
			listcityGD.add(new City("343", "中山市"));
			listcityGD.add(new City("344", "潮州市"));
			listcityGD.add(new City("345", "揭阳市"));
			listcityGD.add(new City("346", "云浮市"));
			// Id "21" gets 21 entries, "326" to "346". Ids "23" and "24" below also get 21, the
			// largest lists in the table.
			listprovince.add(new PROVINCE("21", "广东省", listcityGD));

			
			List<City> listcityGX= new ArrayList<City>();
			listcityGX.add(new City("347", "南宁市"));
			listcityGX.add(new City("348", "柳州市"));
			listcityGX.add(new City("349", "桂林市"));
			listcityGX.add(new City("350", "梧州市"));
			listcityGX.add(new City("351", "北海市"));
			listcityGX.add(new City("352", "防城港市"));
			listcityGX.add(new City("353", "钦州市"));
			listcityGX.add(new City("354", "贵港市"));
			listcityGX.add(new City("355", "玉林市"));
			listcityGX.add(new City("356", "百色市"));
			listcityGX.add(new City("357", "贺州市"));
			listcityGX.add(new City("358", "河池市"));
			listcityGX.add(new City("359", "来宾市"));
			listcityGX.add(new City("360", "崇左市"));
			listprovince.add(new PROVINCE("22", "广西", listcityGX));

		
			List<City> listcityHN= new ArrayList<City>();
			listcityHN.add(new City("361", "海口市"));
			listcityHN.add(new City("362", "三亚市"));
			listcityHN.add(new City("363", "五指山市"));
			listcityHN.add(new City("364", "琼海市"));
			listcityHN.add(new City("365", "儋州市"));
			listcityHN.add(new City("366", "文昌市"));
			listcityHN.add(new City("367", "万宁市"));
			listcityHN.add(new City("368", "东方市"));
			listcityHN.add(new City("369", "定安县"));
			listcityHN.add(new City("370", "屯昌县"));
			listcityHN.add(new City("371", "澄迈县"));
			listcityHN.add(new City("372", "临高县"));
			listcityHN.add(new City("373", "白沙黎族自治县"));
			listcityHN.add(new City("374", "昌江黎族自治县"));
			listcityHN.add(new City("375", "乐东黎族自治县"));
			listcityHN.add(new City("376", "陵水黎族自治县"));
			listcityHN.add(new City("377", "保亭黎族苗族自治县"));
			listcityHN.add(new City("378", "琼中黎族苗族自治县"));
			// Island groups and counties go in as ordinary City entries beside the cities. The
			// table does not tell kinds of place apart, only id and name.
			listcityHN.add(new City("379", "西沙群岛"));
			listcityHN.add(new City("380", "南沙群岛"));
			listcityHN.add(new City("381", "中沙群岛的岛礁及其海域"));
			listprovince.add(new PROVINCE("23", "海南省", listcityHN));

		
			List<City> listcitySC= new ArrayList<City>();
			listcitySC.add(new City("382", "成都市"));
			listcitySC.add(new City("383", "自贡市"));
			listcitySC.add(new City("384", "攀枝花市"));
			listcitySC.add(new City("385", "泸州市"));
			listcitySC.add(new City("386", "德阳市"));
			listcitySC.add(new City("387", "绵阳市"));
			listcitySC.add(new City("388", "广元市"));
			listcitySC.add(new City("389", "遂宁市"));
			listcitySC.add(new City("390", "内江市"));
			listcitySC.add(new City("391", "乐山市"));
			listcitySC.add(new City("392", "南充市"));
			listcitySC.add(new City("393", "眉山市"));
			listcitySC.add(new City("394", "宜宾市"));
			listcitySC.add(new City("395", "广安市"));
			listcitySC.add(new City("396", "达州市"));
			listcitySC.add(new City("397", "雅安市"));
			listcitySC.add(new City("398", "巴中市"));
			listcitySC.add(new City("399", "资阳市"));
			listcitySC.add(new City("400", "阿坝州"));
			listcitySC.add(new City("401", "甘孜州"));
			listcitySC.add(new City("402", "凉山州"));
			listprovince.add(new PROVINCE("24", "四川省", listcitySC));

			
			List<City> listcityGZ= new ArrayList<City>();
			listcityGZ.add(new City("403", "贵阳市"));
			listcityGZ.add(new City("404", "六盘水市"));
			listcityGZ.add(new City("405", "遵义市"));
			listcityGZ.add(new City("406", "安顺市"));
			listcityGZ.add(new City("407", "铜仁地区"));
			listcityGZ.add(new City("408", "黔西南州"));
			listcityGZ.add(new City("409", "毕节地区"));
			listcityGZ.add(new City("410", "黔东南州"));
			listcityGZ.add(new City("411", "黔南州"));
			// Id "25" holds 9 entries, "403" to "411", named 地区 and 州 as well as 市.
			listprovince.add(new PROVINCE("25", "贵州省", listcityGZ));


			
			List<City> listcityYN= new ArrayList<City>();
			listcityYN.add(new City("412", "昆明市"));
			listcityYN.add(new City("413", "曲靖市"));
			listcityYN.add(new City("414", "玉溪市"));
			listcityYN.add(new City("415", "保山市"));
			listcityYN.add(new City("416", "昭通市"));
			listcityYN.add(new City("417", "丽江市"));
			listcityYN.add(new City("418", "思茅市"));
			listcityYN.add(new City("419", "临沧市"));
			listcityYN.add(new City("420", "楚雄州"));
			listcityYN.add(new City("421", "红河州"));
			listcityYN.add(new City("422", "文山州"));
			listcityYN.add(new City("423", "西双版纳"));
			listcityYN.add(new City("424", "大理"));
			listcityYN.add(new City("425", "德宏"));
			listcityYN.add(new City("426", "怒江"));
			listcityYN.add(new City("427", "迪庆"));
			listprovince.add(new PROVINCE("26", "云南省", listcityYN));
			
			List<City> listcityZang= new ArrayList<City>();
			listcityZang.add(new City("428", "拉萨市"));
			listcityZang.add(new City("429", "昌都"));
			listcityZang.add(new City("430", "山南"));
			listcityZang.add(new City("431", "日喀则"));
			listcityZang.add(new City("432", "那曲"));
			listcityZang.add(new City("433", "阿里"));
			listcityZang.add(new City("434", "林芝"));
			// Id "27" holds 7 entries, "428" to "434". Most of its names are bare place names
			// without any suffix.
			listprovince.add(new PROVINCE("27", "西藏", listcityZang));

			
			List<City> listcitySHX= new ArrayList<City>();
			listcitySHX.add(new City("435", "西安市"));
			listcitySHX.add(new City("436", "铜川市"));
			listcitySHX.add(new City("437", "宝鸡市"));
			listcitySHX.add(new City("438", "咸阳市"));
			listcitySHX.add(new City("439", "渭南市"));
			listcitySHX.add(new City("440", "延安市"));
			listcitySHX.add(new City("441", "汉中市"));
			listcitySHX.add(new City("442", "榆林市"));
			listcitySHX.add(new City("443", "安康市"));
			listcitySHX.add(new City("444", "商洛市"));
			listprovince.add(new PROVINCE("28", "陕西省", listcitySHX));

		
			List<City> listcityGS= new ArrayList<City>();
			listcityGS.add(new City("445", "兰州市"));
			listcityGS.add(new City("446", "嘉峪关市"));
			listcityGS.add(new City("447", "金昌市"));
			listcityGS.add(new City("448", "白银市"));
			listcityGS.add(new City("449", "天水市"));
			listcityGS.add(new City("450", "武威市"));
			listcityGS.add(new City("451", "张掖市"));
			listcityGS.add(new City("452", "平凉市"));
			listcityGS.add(new City("453", "酒泉市"));
			listcityGS.add(new City("454", "庆阳市"));
			listcityGS.add(new City("455", "定西市"));
			listcityGS.add(new City("456", "陇南市"));
			listcityGS.add(new City("457", "临夏州"));
			listcityGS.add(new City("458", "甘州"));
			// Id "29" holds 14 entries, "445" to "458".
			listprovince.add(new PROVINCE("29", "甘肃省", listcityGS));

			
			List<City> listcityQH= new ArrayList<City>();
			listcityQH.add(new City("459", "西宁市"));
			listcityQH.add(new City("460", "海东地区"));
			listcityQH.add(new City("461", "海州"));
			listcityQH.add(new City("462", "黄南州"));
			listcityQH.add(new City("463", "海南州"));
			listcityQH.add(new City("464", "果洛州"));
			listcityQH.add(new City("465", "玉树州"));
			listcityQH.add(new City("466", "海西州"));
			// Id "30" holds 8 entries, "459" to "466". The city list is built in a local and
			// passed in whole, like every other province.
			listprovince.add(new PROVINCE("30", "青海省", listcityQH));
			
			List<City> listcityNX= new ArrayList<City>();
			listcityNX.add(new City("467", "银川市"));
			listcityNX.add(new City("468", "石嘴山市"));
			listcityNX.add(new City("469", "吴忠市"));
			listcityNX.add(new City("470", "固原市"));
			listcityNX.add(new City("471", "中卫市"));
			// Id "31" has the shortest non-null list, 5 entries, "467" to "471".
			listprovince.add(new PROVINCE("31", "宁夏", listcityNX));

			
			List<City> listcityXJ= new ArrayList<City>();
			listcityXJ.add(new City("472", "乌鲁木齐市"));
			listcityXJ.add(new City("473", "克拉玛依市"));
			listcityXJ.add(new City("474", "吐鲁番地区"));
			listcityXJ.add(new City("475", "哈密地区"));
			listcityXJ.add(new City("476", "昌吉州"));
			listcityXJ.add(new City("477", "博尔州"));
			listcityXJ.add(new City("478", "巴音郭楞州"));
			listcityXJ.add(new City("479", "阿克苏地区"));
			listcityXJ.add(new City("480", "克孜勒苏柯尔克孜自治州"));
			listcityXJ.add(new City("481", "喀什地区"));
			listcityXJ.add(new City("482", "和田地区"));
			listcityXJ.add(new City("483", "伊犁州"));
			listcityXJ.add(new City("484", "塔城地区"));
			listcityXJ.add(new City("485", "阿勒泰地区"));
			listcityXJ.add(new City("486", "石河子市"));
			listcityXJ.add(new City("487", "阿拉尔市"));
			listcityXJ.add(new City("488", "图木舒克市"));
			listcityXJ.add(new City("489", "五家渠市"));
			// Id "32" holds 18 entries, "472" to "489", mixing 市, 地区 and 州 names.
			listprovince.add(new PROVINCE("32", "新疆", listcityXJ));

			
			List<City> listcityTW= new ArrayList<City>();
			listcityTW.add(new City("490", "台北市"));
			listcityTW.add(new City("491", "高雄市"));
			listcityTW.add(new City("492", "基隆市"));
			listcityTW.add(new City("493", "新竹市"));
			listcityTW.add(new City("494", "台中市"));
			listcityTW.add(new City("495", "嘉义市"));
			listcityTW.add(new City("496", "台南市"));
			// Id "33" gets 7 entries ending at "496", the last city id in the province table.
			listprovince.add(new PROVINCE("33", "台湾省", listcityTW));
			
			// Ids "34" and "35" close the table with null lists. The last two positions, indexes
			// 32 and 33, therefore carry no cities, just like the first four.
			listprovince.add(new PROVINCE("34", "香港", null));
			listprovince.add(new PROVINCE("35", "澳门", null));
		} 
		// The cached list is returned directly on every call, with the same City lists nested
		// inside. A caller that edits it alters the table for all later callers, because the null
		// check above never rebuilds a non-null field.
		return listprovince;
	}
	 
	 /**
	  * 获取韩国城市列表 
	  * @return List<City> 城市列表 
	  */
	 public static List<City> GetListCity() {
		 // Same lazy pattern as the province table but with its own field. Calling this method
		 // never touches listprovince, and the order in which the two methods are first called
		 // does not matter.
		 if (listcity == null) {
			 listcity = new ArrayList<City>();
			 // Ids here are four-digit strings, "5001" to "5016". They lie outside the "130" to
			 // "496" range used by the province cities, so an id taken from one table cannot equal
			 // an id in the other.
			 listcity.add(new City("5001", "首尔"));
			 listcity.add(new City("5002", "釜山"));
			 listcity.add(new City("5003", "大邱"));
			 listcity.add(new City("5004", "仁川"));
			 listcity.add(new City("5005", "光州"));
			 listcity.add(new City("5006", "大田"));
			 listcity.add(new City("5007", "蔚山"));
			 listcity.add(new City("5008", "京畿道"));
			 listcity.add(new City("5009", "江原道"));
			 listcity.add(new City("5010", "忠清北道"));
			 listcity.add(new City("5011", "忠清南道"));
			 listcity.add(new City("5012", "全罗北道"));
			 listcity.add(new City("5013", "全罗南道"));
			 listcity.add(new City("5014", "庆尚北道"));
			 listcity.add(new City("5015", "庆尚南道"));
			 // The sixteenth and last entry. Unlike the province table, this list is flat, and
			 // none of its entries carry a nested list that could be null.
			 listcity.add(new City("5016", "济州道"));
		 }
		 // Returns the cached list itself rather than a copy. It is built once, on the first call
		 // that finds the field null, and any change a caller makes to it is what every later
		 // caller receives.
		 return listcity;
	}
}
