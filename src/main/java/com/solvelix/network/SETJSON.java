/*
 * Turns server response text into public static state that screens read once a request finishes.
 * JSONResolve checks the request status and id, then parses the body with org.json into strings,
 * lists, maps and HTML fragments. JSONResolveNew maps the body with one shared Gson instance into
 * the bean field chosen by the id. JSONResolveTest re-issues a request through
 * AppUtility.NETWORKJudge while the body is empty. A later response that maps to the same field
 * overwrites it, so callers read a field right after the call for their id. Failures send the
 * stack trace and URL to UpdateErrorInfo.PostErrorInfo.
 */
package com.solvelix.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dodola.model.SelfileDisReaply;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvelix.bean.AllCollects;
import com.solvelix.bean.AllowlLogin;
import com.solvelix.bean.Arraycontent;
import com.solvelix.bean.BarBrief;
import com.solvelix.bean.BaseBean;
import com.solvelix.bean.CanSelfAndShareInfo;
import com.solvelix.bean.ChatBothInfo;
import com.solvelix.bean.ChatUserAccount;
import com.solvelix.bean.ChatUserListInfo;
import com.solvelix.bean.CircleoffriendUnReadPic;
import com.solvelix.bean.Circleoffriends;
import com.solvelix.bean.CircleoffriendsPost;
import com.solvelix.bean.CircleoffriendsReplyContent;
import com.solvelix.bean.CircleoffriendsReplyList;
import com.solvelix.bean.CollectTieBarItems;
import com.solvelix.bean.CollectionItem;
import com.solvelix.bean.CouponPurchase;
import com.solvelix.bean.CricleoffriendsContent;
import com.solvelix.bean.Dianping;
import com.solvelix.bean.DoFav;
import com.solvelix.bean.DoUpdate;
import com.solvelix.bean.FollowInfo;
import com.solvelix.bean.FollowOpertionData;
import com.solvelix.bean.FortuneTrading;
import com.solvelix.bean.GetAllHospitalQuotedPriceList;
import com.solvelix.bean.GetCouponTickets;
import com.solvelix.bean.GetHospitalCoupon;
import com.solvelix.bean.GetOrderList;
import com.solvelix.bean.GroupStatus;
import com.solvelix.bean.HOF;
import com.solvelix.bean.HomePageInit;
import com.solvelix.bean.HospitalContent62;
import com.solvelix.bean.HospitalCouponInit;
import com.solvelix.bean.HospitalEcaluate;
import com.solvelix.bean.HospitalEnvironmentInfo;
import com.solvelix.bean.HospitalInfo;
import com.solvelix.bean.HospitalList62;
import com.solvelix.bean.HospitalMember;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.IniRedBonus;
import com.solvelix.bean.MailPrize;
import com.solvelix.bean.MyLocation;
import com.solvelix.bean.MyPreferentials;
import com.solvelix.bean.MyQAItem;
import com.solvelix.bean.NearUsers;
import com.solvelix.bean.NewFriends;
import com.solvelix.bean.NewHomePage;
import com.solvelix.bean.NoCanReadUsers;
import com.solvelix.bean.OrderInfo;
import com.solvelix.bean.Organ;
import com.solvelix.bean.OrganContent;
import com.solvelix.bean.PartDataInfo;
import com.solvelix.bean.PaySign;
import com.solvelix.bean.PersonOrServerOrders;
import com.solvelix.bean.PostGaiLou;
import com.solvelix.bean.PostThreadResult;
import com.solvelix.bean.PraiseList;
import com.solvelix.bean.PublicServiceInit;
import com.solvelix.bean.QAContent;
import com.solvelix.bean.QAContentStatus;
import com.solvelix.bean.QAItem;
import com.solvelix.bean.QATitleItem;
import com.solvelix.bean.QuotePriceList;
import com.solvelix.bean.RedBonusResult;
import com.solvelix.bean.RefreshWord;
import com.solvelix.bean.Replies;
import com.solvelix.bean.ReplyItem;
import com.solvelix.bean.SearchTag;
import com.solvelix.bean.SecondLevelPrice;
import com.solvelix.bean.Selfie;
import com.solvelix.bean.SelfieContent;
import com.solvelix.bean.ServerServiced;
import com.solvelix.bean.ServerShow;
import com.solvelix.bean.ServiceMain;
import com.solvelix.bean.ServiceOrderContent;
import com.solvelix.bean.SetUpInfo;
import com.solvelix.bean.ShareObj;
import com.solvelix.bean.SlideShow;
import com.solvelix.bean.StartCities;
import com.solvelix.bean.TheBillLists;
import com.solvelix.bean.TheCanDel;
import com.solvelix.bean.TheContacts;
import com.solvelix.bean.TheHospitalPYs;
import com.solvelix.bean.TheHospitals;
import com.solvelix.bean.TheMessage;
import com.solvelix.bean.ThePraise;
import com.solvelix.bean.ThePriceComputer;
import com.solvelix.bean.ThePrize;
import com.solvelix.bean.TheScore;
import com.solvelix.bean.TheServerCommentList;
import com.solvelix.bean.TheUnReadNum;
import com.solvelix.bean.TheUserInfo;
import com.solvelix.bean.TheWeather;
import com.solvelix.bean.Thread_fav;
import com.solvelix.bean.TieBarItem;
import com.solvelix.bean.TieBarPrivilege;
import com.solvelix.bean.TieBarUserInfo;
import com.solvelix.bean.TieBarUserInfoPostContent;
import com.solvelix.bean.TiebaList;
import com.solvelix.bean.Tour;
import com.solvelix.bean.TurnHospitalPrizeList;
import com.solvelix.bean.UnReadMsgCount;
import com.solvelix.bean.UpdateShareImage;
import com.solvelix.bean.UserCenterInfo;
import com.solvelix.bean.UserDetails;
import com.solvelix.bean.UserInfo;
import com.solvelix.bean.UserSearch;
import com.solvelix.bean.UserStatus;
import com.solvelix.bean.WebData_formal;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.EnDecrypt;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.UpdateErrorInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static. The parsers write the fields below and screens read them afterwards.
 * Nothing resets a field between requests, so a field holds whatever the most recent matching
 * response put there.
 */
public class SETJSON<T> {

	/**
	 * Written by ids 3 and 7. After a failed status, id 3 leaves an empty PartDataInfo here, while
	 * id 7 keeps the previous value.
	 */
	public static PartDataInfo<OrderInfo> NewsData;
	public static String StrNickName;
	public static QAContent TheQAContent;
	/**
	 * Pagination flag shared by ids 11, 12, 14/181/182 and 15, which set it true only when
	 * has_next is the text "1". JSONResolveNew sets it for id 16 from the item count instead.
	 */
	public static boolean has_next;
	/**
	 * Holds the question text for id 8, but id 12 stores its "num" count here, so its meaning
	 * depends on which id ran last.
	 */
	public static String Question;
	public static String QuestionTime;
	public static String BestReply;
	public static String BestReplyer;
	public static String BestReplyTime;
	public static String OtherReply;
	/**
	 * UpdateVersion, StrMsg, Updatedescription and UpdatUrl are filled together by id 30 from
	 * data.is_update, msg, data.description and data.url.
	 */
	public static String UpdateVersion;
	/**
	 * The server's msg text. Several ids set it to "" before parsing, so after a failed parse it
	 * is empty rather than left over from an earlier response.
	 */
	public static String StrMsg;
	public static String Updatedescription;
	public static String UpdatUrl;
	/**
	 * True only when the response's errno, read as text, equals "0". Each status-reading id
	 * overwrites it, so it reflects only the last such response.
	 */
	public static boolean IsSaveOK;
	public static String strdoctor_elite;
	public static String support;
	public static String huilv;
	public static List<String> listurl;
	/**
	 * listpic, listDown, listTitle and listType are parallel lists: index i in each describes the
	 * same banner entry. Id 1 fills all four; id 10 refills the first three and leaves listType as
	 * it was.
	 */
	public static List<String> listpic;
	public static List<String> listDown;
	public static List<String> listTitle;
	/**
	 * home_Update_key and home_Update_velue are parallel lists filled by id 2: the value at index
	 * i belongs to the key at index i.
	 */
	public static List<String> home_Update_key;
	public static List<String> home_Update_velue;
	/**
	 * Reused by ids 11 and 12 with different map keys: id, addtime, shake_id, is_get, userid,
	 * devtype and title for 11; id, question and url for 12.
	 */
	public static ArrayList<HashMap<String, String>> songsList;
	/**
	 * Created once and refilled in place by id 102, after a clear. Anything holding this reference
	 * sees the new content without being handed a new list.
	 */
	public static List<CollectionItem> ListCollection = new ArrayList<CollectionItem>();
	/**
	 * Same in-place pattern for id 16 in JSONResolveNew, which clears and refills this list from
	 * the favourite threads.
	 */
	public static List<CollectionItem> ListCollectionTieba = new ArrayList<CollectionItem>();
	public static List<ThePrize> Listtp;
	public static ThePrize tp;
	public static List<String> listType;
	/**
	 * can_save, IS_LZ, isHide, IS_JJ, show_post_all and ReplyCan_del are true only when the server
	 * sends the text "2" for the matching key. Any other value, or a missing key, gives false.
	 */
	public static boolean can_save;
	public static boolean IS_LZ;
	public static int PostCount;
	public static boolean ReplyCan_del;
	public static boolean isHide;
	public static boolean IS_JJ;
	/**
	 * Image URLs of every type-2 content item across all posts of an id 14/181/182 response, in
	 * post order. The list is recreated only when post_list has at least one post.
	 */
	public static ArrayList<String> listimages;
	public static List<TieBarItem> listtiebar;
	public static List<ReplyItem> listreplys;
	public static CollectTieBarItems items;
	public static int REPLY_count;
	public static boolean show_post_all;
	public static TieBarUserInfo tbui;
	/**
	 * Quick-reply texts from id 14/181/182, each prefixed with its 1-based position.
	 */
	public static String[] listquickpost;
	/**
	 * Starts as "0" and is overwritten by ids 107, 108 and 110 from data.can_num.
	 */
	public static String CanRockNum = "0";
	public static String is_tel;
	/**
	 * One map per post for id 14/181/182. Post fields are stored as strings; post_content and
	 * reply hold lists of string maps.
	 */
	public static ArrayList<HashMap<String, Object>> TieBa = new ArrayList<HashMap<String, Object>>();
	public static TheUserInfo theuserinfo;
	public static String zhicheng;
	public static String fav_num = "";
	public static String ask_num = "";
	public static String username = "";
	public static String contentTitle;
	public static String contentUsername;
	public static String contentintroduce;
	public static String contentaddress;
	public static String contentlogo;
	public static String contentcatids;
	public static String contentTime;
	public static String contentis_fav = "";
	public static String contentId;
	public static String content;
	/**
	 * Maps an item title to its "on" value. It is cleared at the start of every id 100 response,
	 * and only items that carry an "on" key are stored.
	 */
	public static Map<String, String> MyAttentionmap = new HashMap<String, String>();
	/**
	 * Rating count parsed by ids 5 and 6 and reset to 0 at the start of id 6. Id 6 compares it
	 * with 5 to decide whether to add a load-more link.
	 */
	public static int DianpingNumber = 0;
	public static String is_fav;
	public static String DianpingId;
	/**
	 * HTML list-item fragment built by ids 5 and 6 from the dianping array. It is reset to ""
	 * before each build, so an absent array leaves it empty.
	 */
	public static String Dianping;
	public static String Expert;
	/**
	 * HTML slide fragment built by id 6 from the pic array, one swiper-slide item per picture.
	 */
	public static String HospitalPic;
	public static String Doctor;
	/**
	 * Raw doctor array from id 6. It is an empty JSONArray when the key is missing, never null
	 * after id 6 runs.
	 */
	public static JSONArray DDoctor;
	public static String TIEBATITLE;
	public static String ID;
	/**
	 * Share count read from share.num by ids 5 and 6.
	 */
	public static int ShareCount = 0;
	/**
	 * Share data overwritten by ids 5, 6, 8, 107, 108 and 14/181/182 here, and by ids 232, 259 and
	 * 267 in JSONResolveNew. It describes whichever of those responses parsed most recently.
	 */
	public static ShareObj shareobj;
	public static SetUpInfo setupinfo;
	/**
	 * Replies of id 15, one map per reply with keys reply_id, content, type, user_id, time,
	 * nickname, is_office, is_op, level and level_name.
	 */
	public static ArrayList<HashMap<String, String>> Reply;

	public static String TIEBAID;
	public static String TIEBATIME;
	public static String TIEBANUM;
	public static String title;

	public static UpdateShareImage updateshareimage;
	public static UserStatus userstate;
	public static List<QATitleItem> listQATitle;
	public static List<QAContent> listQAcontent;
	public static List<QAItem> listpublicOA;
	public static List<MyQAItem> listMyQAItem;
	public static String AllQACount;
	public static String CaseCount;
	public static TheScore score;
	public static HOF hof;
	public static RedBonusResult readbonusresult;
	public static QAContentStatus qaStatus;
	public static TiebaList tiebalist;
	public static UserCenterInfo usercenterinfo;
	public static TheBillLists thebilllist;
	public static int thread_count;
	public static FollowInfo followInfo;
	public static UserInfo userinfo;
	public static UnReadMsgCount urcount;
	public static TheUnReadNum unreadnum;
	public static Tour tour;
	public static FortuneTrading fortunetrading;
	public static ServerServiced ssed;
	public static PersonOrServerOrders personorserverorders;
	public static UserSearch usersearch;
	public static TieBarPrivilege tieBarPrivilege;
	/**
	 * Shared by the long list of ids in JSONResolveNew that only need BaseBean. A screen must read
	 * it before another of those ids is parsed.
	 */
	public static BaseBean basebean;
	public static TheMessage message;
	public static NewFriends newfriends;
	public static UserDetails userdetails;
	public static PraiseList praliselist;
	public static CircleoffriendsReplyList ccReplylist;
	public static CircleoffriendsReplyContent ccReply;
	public static CircleoffriendsPost ccffpost;
	public static Circleoffriends circleooffriend;
	public static CricleoffriendsContent circleooffriendcontent;
	public static NearUsers nearuser;
	public static ChatBothInfo bothinfo;
	public static ChatUserAccount chatuseraccount;
	public static ChatUserListInfo chatuserlistinfo;
	public static ChatUserListInfo chatblackuserlistinfo;
	public static NoCanReadUsers nocanreaduser;
	public static SelfileDisReaply selfiledisre;
	public static HospitalList62 hospitallist62;
	public static HospitalMember hospitalmember;
	public static HospitalInfo hospitalinfo;
	public static HospitalEcaluate hospitalecaluate;
	public static GetCouponTickets getcoupontickets;
	public static TurnHospitalPrizeList turnhosipitalPrizeList;
	public static TheHospitals thehospitals;
	public static CouponPurchase cp;
	public static MyPreferentials mpreferentials;
	public static QuotePriceList quotepricelist;
	public static TheContacts thecontacts;
	public static SecondLevelPrice secondlp;
	public static IniRedBonus iniredBonus;
	public static TheHospitalPYs thehospitalpys;
	public static RefreshWord rw;
	public static HospitalContent62 hospitalcontent62;
	public static MyLocation mylocation;
	public static HomePageInit homepageinit;
	public static NewHomePage newhomepageinit;
	public static GroupStatus groupbasedata;
	public static GetOrderList orderlist;
	public static HospitalEnvironmentInfo hospitalEnvironmentinfo;
	public static FollowOpertionData followOpertionData;
	public static Organ organ;
	public static TheCanDel thecandel;
	public static TheWeather weather;
	public static OrganContent organcontent;
	public static SearchTag seachtag;
	public static Replies replies;
	public static Selfie theselfie;
	public static PostGaiLou postGaiLou;
	public static GetAllHospitalQuotedPriceList allhospitalquotedpricelist;
	public static CanSelfAndShareInfo canselfandshare;
	public static StartCities startcities;
	public static MailPrize mailprize;
	public static SlideShow slideShow;
	public static List<Dianping> listdianping;
	public static Selfie selfie;
	public static SelfieContent selfieContent;
	public static TheServerCommentList sercommentlist;
	public static ServerShow servershow;
	public static ServiceMain servicemain;
	public static ServiceOrderContent serviceordercontent;
	public static ThePraise thepraise;
	public static PublicServiceInit publicServiceInit;
	public static AllowlLogin allowlogin;
	public static ThePriceComputer thepricecomputer;
	public static DoFav dofav;
	public static PostThreadResult postThreadResult;
	public static BarBrief bar_brief;
	public static AllCollects allcoolects;

	public static GetHospitalCoupon gethospitalcouponinit;
	public static HospitalCouponInit hospitalcouponinit;
	public static CircleoffriendUnReadPic curp;

	public static PaySign paysign;
	public static DoUpdate doUpdate;
	/**
	 * One Gson instance reused by every parse in this class.
	 */
	static Gson gson = new Gson();
	/**
	 * Counts consecutive empty bodies seen by JSONResolveTest. It is static, so every request
	 * passing through that method shares one count.
	 */
	static int counter = 0;

	/**
	 * Does nothing unless request.isOpStatus() is true. It then tests the id against a chain of
	 * separate if statements, so every block whose id matches runs, in order. Inner blocks rethrow
	 * into the outer catch, which reports with code 20000 and does not rethrow. A parse error
	 * therefore does not reach the caller, and fields written before the failure keep their new
	 * values. The context must be an Activity, because the error path casts it.
	 */
	public static void JSONResolve(Context con, HttpRequestInfo request)
			throws Exception {

		if (request.isOpStatus()) {
			try {
				// "".endsWith(x) is true only when x is empty, so after trim this rejects empty
				// and whitespace-only bodies. A null body fails on trim with NullPointerException
				// instead. Both end in the outer catch.
				if ("".endsWith(((String) request.getoData()).trim())) {
					throw new JSONException("接收空数据");
				}

				// On a successful status, stores the server-given id followed by
				// EnDecrypt.EncryptDeviceID of it under the key "UniquelyIdentifies" through
				// AppUtility.SaveJson. A failed status stores nothing.
				if (request.getId() == 0) {

					WebData_formal<PartDataInfo<OrderInfo>> oWebData = AppUtility
							.JsonToObject((String) request.getoData());
					if (oWebData.getStatusBool()) {
						String OnlyOneNum = oWebData.getData().getId();
						String EnD = EnDecrypt.EncryptDeviceID(OnlyOneNum);
						String Identifies = OnlyOneNum + EnD;
						AppUtility.SaveJson(Identifies, con,
								"UniquelyIdentifies");
					}

				}

				// Update check: optString gives "" for a missing is_update, description or url.
				// getJSONObject("data") and getString("msg") throw when their keys are missing.
				if (request.getId() == 30) {
					try {
						JSONObject demoJson = new JSONObject(
								(String) request.getoData());
						JSONObject data = demoJson.getJSONObject("data");
						String version = data.optString("is_update");
						String description = data.optString("description");
						if (description != null)
							description = description.replace("\\n", "\n");
						String url = data.optString("url");
						UpdateVersion = version;
						StrMsg = demoJson.getString("msg");
						Updatedescription = description;
						UpdatUrl = url;
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}

				// Banner list: the four lists are rebuilt only when the status is true. A false
				// status keeps their previous content.
				if (request.getId() == 1) {
					WebData_formal<PartDataInfo<OrderInfo>> oWebData = AppUtility
							.JsonToObject((String) request.getoData());
					if (oWebData.getStatusBool()) {
						LinkedList<Arraycontent> home_Advertisement_list = oWebData
								.getData().getlists();
						listpic = new ArrayList<String>();
						listDown = new ArrayList<String>();
						listTitle = new ArrayList<String>();
						listType = new ArrayList<String>();
						// Each pass appends to all four lists, so they always end up the same size
						// and aligned by index.
						for (int i = 0; i < home_Advertisement_list.size(); i++) {
							String type = home_Advertisement_list.get(i)
									.getLink_type();
							String title = home_Advertisement_list.get(i)
									.getAlt();
							String Imgurl = home_Advertisement_list.get(i)
									.getImageurl();
							String downurl = home_Advertisement_list.get(i)
									.getUrl();
							listType.add(type);
							listpic.add(Imgurl);
							listTitle.add(title);
							listDown.add(downurl);
						}

					}

				}

				// Copies every key of data.lists and its value as text. getString turns non-string
				// values into text; for example, a numeric 3 becomes "3".
				if (request.getId() == 2) {
					try {

						JSONObject demoJson = new JSONObject(
								(String) request.getoData());

						JSONObject data = demoJson.getJSONObject("data");
						JSONObject lists = data.getJSONObject("lists");
						if (lists == null) {
							lists = new JSONObject();
						}
						@SuppressWarnings("unchecked")
						Iterator<String> keys = lists.keys();
						// The key and value lists are recreated before the loop, so a failure
						// inside it leaves them partly filled.
						home_Update_key = new ArrayList<String>();
						home_Update_velue = new ArrayList<String>();
						while (keys.hasNext()) {
							String key = keys.next();
							String o = (String) lists.getString(key);
							Log.v("aaa", o);
							home_Update_key.add(key);
							home_Update_velue.add(o);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// News list: a successful status stores the parsed data. Otherwise an empty
				// PartDataInfo is stored, so readers never see null after this id.
				if (request.getId() == 3) {

					WebData_formal<PartDataInfo<OrderInfo>> oWebData = AppUtility
							.JsonToObject((String) request.getoData());
					if (oWebData.getStatusBool()) {
						NewsData = new PartDataInfo<OrderInfo>();
						// The fresh instance on the line above is replaced at once by the parsed
						// data.
						NewsData = oWebData.getData();
					}
					else
						NewsData = new PartDataInfo<OrderInfo>();

				}
				// Article or doctor page: fills the content fields, the share object, the rating
				// count and the Dianping fragment.
				if (request.getId() == 5) {
					try {
						// Reset to null so that, when the response has no zhicheng, the field
						// stays null and readers can tell the two layouts apart.
						zhicheng = null;

						JSONObject demoJson = new JSONObject(
								(String) request.getoData());
						JSONObject data = demoJson.getJSONObject("data");
						DianpingNumber = StringUtils.toInt(data
								.getString("dianping_num"));
						JSONObject lists = data.getJSONObject("lists");
						JSONObject jsonshare = data.getJSONObject("share");
						ShareCount = StringUtils.toInt(jsonshare
								.getString("num"));
						// 分享开始
						shareobj = new ShareObj();
						// These share reads use optString, so missing keys become "". Id 6 reads
						// the same keys with getString and fails when any is absent.
						shareobj.description = jsonshare.optString("description");
						shareobj.share_id = jsonshare.optString("share_id");
						shareobj.thumb = jsonshare.optString("thumb");
						shareobj.title = jsonshare.optString("title");
						shareobj.url = jsonshare.optString("url");
						contentis_fav = data.optString("is_fav");
						contentTitle = lists.optString("title");
						DianpingId = data.optString("dianping_id");

						String aaa = lists.optString("zhicheng");
						// optString gives "" for both a missing and an empty zhicheng, and both
						// take the first branch: username, updatetime and content. Otherwise
						// content and zhicheng are set, contentTime is cleared, and
						// contentUsername keeps its earlier value.
						if (aaa.equals("")) {

							contentUsername = "";
							contentTime = "";
							content = "";
							contentUsername = lists.optString("username");
							contentTime = lists.optString("updatetime");
							content = lists.optString("content");
						} else {
							content = "";
							zhicheng = "";
							content = lists.optString("content");
							zhicheng = lists.optString("zhicheng");
							contentTime = "";

						}

						// A missing dianping array becomes an empty one, so the loop runs zero
						// times and Dianping stays "".
						JSONArray dianping = data.optJSONArray("dianping");
						if (dianping == null)
							dianping = new JSONArray();
						Dianping = "";
						if (dianping != null)
							for (int i = 0; i < dianping.length(); i++) {
								JSONObject dianpingobj = dianping
										.getJSONObject(i);
								// Each rating becomes one list item with both fields HTML-encoded.
								// For example, content "a<b" with addtime "today" gives <li>a&lt;b
								// <span>today</span></li>.
								Dianping += "<li>"
										+ TextUtils.htmlEncode(dianpingobj.getString("content"))
										+ " <span>"
										+ TextUtils.htmlEncode(dianpingobj.getString("addtime"))
										+ "</span></li>";// 解析点赞的内容
							}
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

				}
				// Hospital page: fills the company fields, share data, the Expert, HospitalPic,
				// Dianping and strdoctor_elite fragments, and finally is_fav.
				if (request.getId() == 6) {
					// 诊所获得点赞接口
					DianpingNumber = 0;
					try {
						String strDPNumber;
						JSONObject demoJson = new JSONObject(
								(String) request.getoData());
						JSONObject data = demoJson.getJSONObject("data");
						JSONObject jsonshare = data.getJSONObject("share");
						// 点赞个数
						DianpingNumber = StringUtils.toInt(data
								.getString("dianping_num"));
						ShareCount = StringUtils.toInt(jsonshare
								.getString("num"));

						// 分享开始
						shareobj = new ShareObj();
						shareobj.description = jsonshare
								.getString("description");
						shareobj.share_id = jsonshare.getString("share_id");
						shareobj.thumb = jsonshare.getString("thumb");
						shareobj.title = jsonshare.getString("title");
						shareobj.url = jsonshare.getString("url");
						// 分享结束

						JSONObject lists = data.getJSONObject("lists");

						// These four values are cast straight from get, so each must be a JSON
						// string. A number here throws ClassCastException, which ends in the outer
						// catch.
						contentTitle = (String) lists.get("companyname");
						contentaddress = (String) lists.get("address");
						contentintroduce = (String) lists.get("introduce");
						contentlogo = (String) lists.get("logo");
						contentcatids = lists.getString("catids");
						DianpingId = data.getString("dianping_id");// 获取评论ID
						// dianping_num is read a second time as raw text. The count is recomputed
						// only when that text is non-empty; otherwise the value from the earlier
						// read stays.
						strDPNumber = data.getString("dianping_num");// 储存评论次数字符串
						// 判断点赞星数字符串是否为空，存在的话将String转化为int，并赋值给DianpingNumber全局变量
						if (strDPNumber != null && !strDPNumber.equals("")) {
							DianpingNumber = StringUtils.toInt(strDPNumber);
						}

						JSONArray Doctor = data.optJSONArray("doctor");
						if (Doctor == null)
							Doctor = new JSONArray();
						// The raw array is kept alongside the generated markup.
						DDoctor = Doctor;
						Expert = "";
						if (Doctor != null && Doctor.length() > 0)
							for (int i = 0; i < Doctor.length(); i++) {
								JSONObject docobj = Doctor.getJSONObject(i);
								// One item per doctor: a linked thumbnail, then the title in em
								// followed by zhicheng, the catids and the description, all
								// HTML-encoded. getString throws on any missing key and leaves
								// Expert partly built.
								Expert += "<li><a href='"
										+ TextUtils.htmlEncode(docobj.getString("url"))
										+ "' class='pic'><img src='"
										+ TextUtils.htmlEncode(docobj.getString("thumb"))
										+ "' alt='' /></a><a href='"
										+ TextUtils.htmlEncode(docobj.getString("url"))
										+ "'><h3"
										+ "><em>"
										+ TextUtils.htmlEncode(docobj.getString("title"))
										+ "</em>"
										+ TextUtils.htmlEncode(docobj.getString("zhicheng"))
										+ "</h3>" + "<p><span>擅长项目："
										+ "</span>" + TextUtils.htmlEncode(docobj.getString("catids"))
										+ "</p>"
										+ "<p class='clear'><span>简介："
										+ "</span>"
										+ TextUtils.htmlEncode(docobj.getString("description"))
										+ "</p></a></li>";
							}
						JSONArray Pic = data.optJSONArray("pic");
						if (Pic == null)
							Pic = new JSONArray();
						HospitalPic = "";
						if (Pic != null && Pic.length() > 0)
							for (int i = 0; i < Pic.length(); i++) {
								JSONObject picobj = Pic.getJSONObject(i);
								// One swiper slide per picture: the encoded thumb as the image and
								// the encoded title in a span.
								HospitalPic += "<li class='swiper-slide'><img src='"
										+ TextUtils.htmlEncode(picobj.getString("thumb"))
										+ "' alt='' /><span>"
										+ TextUtils.htmlEncode(picobj.getString("title"))
										+ "</span></li>";
							}
						JSONArray dianping = data.optJSONArray("dianping");
						if (dianping == null)
							dianping = new JSONArray();
						Dianping = "";
						if (dianping != null && dianping.length() > 0) {
							for (int i = 0; i < dianping.length(); i++) {
								JSONObject dianpingobj = dianping
										.getJSONObject(i);
								// Each rating starts with a star span whose class ends in the
								// level. For example, level 4 gives class "star star4", followed
								// by the encoded content and addtime.
								Dianping += "<span class=\"star star"
										+ TextUtils.htmlEncode(dianpingobj.getString("level"))
										+ "\"><i></i></span></li>"
										+ "<li>"
										+ TextUtils.htmlEncode(dianpingobj.getString("content"))
										+ " <span>"
										+ TextUtils.htmlEncode(dianpingobj.getString("addtime"))
										+ "</span></li>";// 解析点赞的内容
							}
							// 判断点赞次数，大于5，显示点击加载更多
							if (DianpingNumber > 5) {
								// Runs only when the array is non-empty and the count is above 5,
								// so 6 ratings add the link and 5 do not. The link carries the
								// encoded DianpingId, a page size of 10, and the query text from
								// AppUtility.NTEPARAMETER(con).
								String strdianpingurl = "https://service.example/"
										+ "?m=app&c=dianping&a=get_data&id="
										+ TextUtils.htmlEncode(DianpingId) + "&pagesize=10&"
										+ AppUtility.NTEPARAMETER(con);
								String strmore = "<a href='"
										+ strdianpingurl
										+ "'>"
										+ "<h3 align='center'><em>"
										+ "点击加载更多..."
										+ "</em></h3></a>";
								Dianping = Dianping + strmore;
							}
						}

						JSONArray elite = data.optJSONArray("doctor_elite");
						if (elite == null)
							elite = new JSONArray();
						// Elite doctors become consecutive links, each followed by two
						// non-breaking spaces. is_fav is read after this with getString, so a
						// missing key fails only after every fragment above is written.
						strdoctor_elite = "";
						if (elite.length() > 0 && elite != null)
							for (int i = 0; i < elite.length(); i++) {
								JSONObject elitoeobj = elite
										.getJSONObject(i);
								strdoctor_elite += "<a href='"
										+ TextUtils.htmlEncode(elitoeobj.getString("url")) + "'>"
										+ TextUtils.htmlEncode(elitoeobj.getString("title"))
										+ "&nbsp;&nbsp;</a>";
							}
						// 是否收藏
						contentis_fav = data.getString("is_fav");
						Log.v("aaa", contentis_fav);
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}

				// Same as id 3 on success, but with no else branch: a false status keeps the
				// previous NewsData.
				if (request.getId() == 7) {

					WebData_formal<PartDataInfo<OrderInfo>> oWebData = AppUtility
							.JsonToObject((String) request.getoData());

					if (oWebData.getStatusBool()) {
						NewsData = new PartDataInfo<OrderInfo>();
						NewsData = oWebData.getData();
					}

				}
				// 医院提问
				if (request.getId() == 8) {
					// Question page: sets Question and QuestionTime, then the share object, then
					// sorts the answers into a best reply and other replies.
					try {

						JSONObject demoJson = new JSONObject(
								(String) request.getoData());

						// optJSONObject returns null when data is missing, and the next line then
						// throws NullPointerException. The outer catch handles it.
						JSONObject data = demoJson.optJSONObject("data");
						JSONObject lists = data.optJSONObject("lists");

						Question = lists.optString("question");
						QuestionTime = lists.optString("updatetime");

						JSONArray answer = data.optJSONArray("answer");
						if (answer == null)
							answer = new JSONArray();
						contentis_fav = data.optString("is_fav");
						// 分享开始
						JSONObject jsonshare = data.getJSONObject("share");
						shareobj = new ShareObj();
						shareobj.description = jsonshare
								.getString("description");
						shareobj.share_id = jsonshare.getString("share_id");
						shareobj.thumb = jsonshare.getString("thumb");
						shareobj.title = jsonshare.getString("title");
						shareobj.url = jsonshare.getString("url");
						// 分享结束

						for (int i = 0; i < answer.length(); i++) {
							JSONObject obj = answer.optJSONObject(i);
							String time = obj.optString("updatetime");
							String content = obj.optString("content");
							String name = obj.optString("username");
							String best = obj.optString("best");

							// An answer with a non-empty best value fills the three best-reply
							// fields, and a later best answer overwrites an earlier one. These
							// fields are not cleared first, so when no answer is marked best they
							// keep values from an earlier question.
							if (!"".equals(best)) {
								BestReply = content;
								BestReplyer = name;
								BestReplyTime = time;
							} else {

								// OtherReply is assigned, not appended. After the loop it holds
								// the encoded markup of the last non-best answer only.
								OtherReply = "<li><div>"
										+ TextUtils.htmlEncode(content)
										+ "</div><p><a href=\"\">"
										+ TextUtils.htmlEncode(name)
										+ "</a> | <time>"
										+ TextUtils.htmlEncode(time)
										+ "</time></p></li>";
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

				}

				// Rate data: huilv takes data.data and support takes data.support, and both keys
				// must exist.
				if (request.getId() == 9) {
					try {

						JSONObject demoJson = new JSONObject(
								(String) request.getoData());
						JSONObject data = demoJson.getJSONObject("data");
						huilv = data.getString("data");
						support = data.getString("support");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}

				// The three banner lists are recreated before parsing, so a failure leaves them
				// partly filled. listType is not touched, so it may no longer match them in
				// length.
				if (request.getId() == 10) {
					try {

						listpic = new ArrayList<String>();
						listDown = new ArrayList<String>();
						listTitle = new ArrayList<String>();
						JSONObject demoJson = new JSONObject(
								(String) request.getoData());
						JSONObject data = demoJson.getJSONObject("data");

						JSONArray UpdateAdvertisement = data
								.optJSONArray("lists");
						if (UpdateAdvertisement == null)
							UpdateAdvertisement = new JSONArray();
						for (int i = 0; i < UpdateAdvertisement.length(); i++) {
							JSONObject obj = UpdateAdvertisement
									.getJSONObject(i);
							// Every item needs imageurl, alt and linkurl. getString throws on the
							// first missing key.
							String ImageView = obj.getString("imageurl");
							String title = obj.getString("alt");
							String url = obj.getString("linkurl");
							listpic.add(ImageView);
							listDown.add(url);
							listTitle.add(title);

						}

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Shake records: songsList is recreated, then gets one map per list entry. Missing
				// keys become "" through optString.
				if (request.getId() == 11) {
					try {
						songsList = new ArrayList<HashMap<String, String>>();
						JSONObject demoJson = new JSONObject(
								(String) request.getoData());
						JSONObject data = demoJson.getJSONObject("data");
						JSONArray lists = data.optJSONArray("lists");

						// True only for the text "1"; a missing key or any other value gives
						// false.
						has_next = "1".equals(data.optString("has_next"));
						if (lists == null)
							lists = new JSONArray();
						for (int i = 0; i < lists.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							JSONObject aa = lists.optJSONObject(i);

							String rockingId = aa.optString("id");
							String rockingaddtime = aa.optString("addtime");
							String rockingshake_id = aa.optString("shake_id");
							String rockingis_get = aa.optString("is_get");
							String rockinguserid = aa.optString("userid");
							String rockingdevtype = aa.optString("devtype");
							String rockingtitle = aa.optString("title");

							map.put("id", rockingId);
							map.put("addtime", rockingaddtime);
							map.put("shake_id", rockingshake_id);
							map.put("is_get", rockingis_get);
							map.put("userid", rockinguserid);
							map.put("devtype", rockingdevtype);
							map.put("title", rockingtitle);

							songsList.add(map);

						}

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Question list: songsList is recreated with id, question and url maps, and every
				// item must have qid, question and url.
				if (request.getId() == 12) {
					try {
						songsList = new ArrayList<HashMap<String, String>>();
						JSONObject demoJson = new JSONObject(
								(String) request.getoData());
						JSONObject data = demoJson.getJSONObject("data");
						has_next = "1".equals(data.optString("has_next"));
						Question = "";
						// Question receives the total "num" here, not question text.
						Question = data.getString("num");
						JSONArray lists = data.optJSONArray("qa_list");

						if (lists == null)
							lists = new JSONArray();
						for (int i = 0; i < lists.length(); i++) {
							JSONObject aa = lists.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							String questionId = aa.getString("qid");
							String question = aa.getString("question");
							String questionurl = aa.getString("url");

							map.put("id", questionId);
							map.put("question", question);
							map.put("url", questionurl);

							songsList.add(map);

						}

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Followed-hospital list: MyAttentionmap is cleared before parsing, so a failure
				// leaves it empty or partly filled.
				if (request.getId() == 100) { // 我关注的医院列表
					MyAttentionmap.clear();
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						JSONObject JsonData = demoJson.getJSONObject("data");
						JSONArray Jsonitem = JsonData.optJSONArray("item");
						if (Jsonitem == null)
							Jsonitem = new JSONArray();
						for (int i = 0; i < Jsonitem.length(); i++) {
							JSONObject JsonItem = Jsonitem.getJSONObject(i);
							// Items without an "on" key are skipped. Two items with the same title
							// keep the later item's value.
							if (JsonItem.has("on")) {
								MyAttentionmap.put(
										JsonItem.getString("title"),
										JsonItem.getString("on"));
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

					Log.v("", "");
				}

				// Status-only response: StrMsg is cleared first, then IsSaveOK and StrMsg are set
				// from errno and msg.
				if (request.getId() == 101) {
					SETJSON.StrMsg = "";
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						// getString turns a numeric errno into text, so both 0 and "0" give true,
						// while 1 or "1" give false.
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

					Log.v("", "");
				}
				// Favourites list: ListCollection is cleared in place before parsing, and ID is
				// set to "" and left that way.
				if (request.getId() == 102) { // 收藏列表
					SETJSON.StrMsg = "";
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);

					ListCollection.clear();
					try {
						ID = "";
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");
						// getJSONObject throws when data is missing, after IsSaveOK and StrMsg are
						// already set.
						JSONObject jsondata = demoJson.getJSONObject("data");
						JSONArray Jsonitem = jsondata.optJSONArray("lists");
						if (Jsonitem == null)
							Jsonitem = new JSONArray();
						for (int i = 0; i < Jsonitem.length(); i++) {
							CollectionItem ci = new CollectionItem();
							JSONObject JsonItem = Jsonitem.getJSONObject(i);

							ci.id = JsonItem.getString("id");
							ci.title = JsonItem.getString("title");
							ci.type = JsonItem.getString("type");
							ci.url = JsonItem.getString("url");
							// 收藏ID号
							if (JsonItem.optString("tid") != null) {
								// optString never returns null, so tid is always assigned. It
								// becomes "" when the item has no tid.
								ci.tid = JsonItem.optString("tid");
							}
							ListCollection.add(ci);

						}
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

					Log.v("", "");
				}

				// Favourite toggle: contentis_fav takes data.id, so it becomes "" when the id key
				// is absent.
				if (request.getId() == 105) {
					SETJSON.StrMsg = "";
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						JSONObject jsondata = demoJson.getJSONObject("data");
						if (jsondata != null) {
							contentis_fav = jsondata.optString("id");
						} else {
							contentis_fav = "";
						}

						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

					Log.v("", "");
				}
				// Same as id 105, but the id comes from data.fav_id.
				if (request.getId() == 183) {
					SETJSON.StrMsg = "";
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						JSONObject jsondata = demoJson.getJSONObject("data");

						if (jsondata != null) {
							contentis_fav = jsondata.optString("fav_id");
						} else {
							contentis_fav = "0";
						}
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

					Log.v("", "");
				}

				// Single prize: fills tp from data.lists, ID, is_tel and CanRockNum from data, and
				// then the share object.
				if (request.getId() == 107) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();

						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.optString("msg");

						// tp is replaced before its fields are read, so a failure leaves a partly
						// filled prize.
						tp = new ThePrize();
						JSONObject jsondata = demoJson.getJSONObject("data");
						ID = jsondata.getString("id");

						JSONObject jsontp = jsondata.getJSONObject("lists");

						tp.addtime = jsontp.optString("addtime");
						tp.content = jsontp.optString("content");
						tp.id = jsontp.optString("id");
						is_tel = jsondata.optString("is_tel");
						tp.name = jsontp.optString("name");
						tp.number = jsontp.optString("number");
						tp.rand = jsontp.optString("rand");
						tp.thumb = jsontp.optString("thumb");
						tp.width = jsontp.optString("width");
						tp.height = jsontp.optString("height");
						CanRockNum = jsondata.optString("can_num");
						// 分享
						JSONObject jsonshare = jsondata.getJSONObject("share");
						shareobj = new ShareObj();
						shareobj.description = jsonshare
								.getString("description");
						shareobj.share_id = jsonshare.getString("share_id");
						shareobj.thumb = jsonshare.getString("thumb");
						shareobj.title = jsonshare.getString("title");
						shareobj.url = jsonshare.getString("url");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

				}
				// Prize list: Listtp is recreated before parsing. Every item needs all seven keys
				// read with getString, or the list stops partly filled.
				if (request.getId() == 108) {

					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					Listtp = new ArrayList<ThePrize>();
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();

						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

						JSONObject jsondata = demoJson.getJSONObject("data");

						// can_num and is_tel are read with getString here, unlike id 107, so both
						// keys must be present.
						CanRockNum = jsondata.getString("can_num");
						is_tel = jsondata.getString("is_tel");
						JSONArray Jsonlists = jsondata.optJSONArray("lists");

						if (Jsonlists == null)
							Jsonlists = new JSONArray();
						for (int i = 0; i < Jsonlists.length(); i++) {
							JSONObject JsonItem = Jsonlists.getJSONObject(i);
							ThePrize thetp = new ThePrize();
							thetp.addtime = JsonItem.getString("addtime");
							thetp.content = JsonItem.getString("content");
							thetp.id = JsonItem.getString("id");
							thetp.name = JsonItem.getString("name");
							thetp.number = JsonItem.getString("number");
							thetp.thumb = JsonItem.getString("thumb");
							thetp.rand = JsonItem.getString("rand");
							Listtp.add(thetp);
						}

						JSONObject jsonshare = jsondata.getJSONObject("share");
						// 分享
						shareobj = new ShareObj();
						shareobj.description = jsonshare
								.getString("description");
						shareobj.share_id = jsonshare.getString("share_id");
						shareobj.thumb = jsonshare.getString("thumb");
						shareobj.title = jsonshare.getString("title");
						shareobj.url = jsonshare.getString("url");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Listtp is replaced with an empty list, and then only the status fields are read
				// from the response.
				if (request.getId() == 109) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					Listtp = new ArrayList<ThePrize>();
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();

						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Reads the status fields and updates CanRockNum from data.can_num.
				if (request.getId() == 110) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();

						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");
						JSONObject jsondata = demoJson.getJSONObject("data");

						CanRockNum = jsondata.getString("can_num");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

				}

				// 这里是通用的获取用户信息的接口
				if (request.getId() == 111) {
					try {
						String s = (String) request.getoData();
						userstate = null;

						userstate = gson.fromJson(
								(String) request.getoData(),
								UserStatus.class);
						Log.v("", "");

					} catch (Exception e) {

						throw e;
					}

				}
				// Status-only response.
				if (request.getId() == 112) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();

						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Public Q&A page: sets AllQACount from data.num, then rebuilds listQATitle and
				// listpublicOA.
				if (request.getId() == 113) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

						JSONObject jsondata = demoJson.getJSONObject("data");
						AllQACount = jsondata.getString("num");

						listQATitle = new ArrayList<QATitleItem>();
						JSONArray JsonArrayQATitle = jsondata
								.optJSONArray("item");
						if (JsonArrayQATitle == null)
							JsonArrayQATitle = new JSONArray();
						for (int i = 0; i < JsonArrayQATitle.length(); i++) {
							JSONObject JsonItem = JsonArrayQATitle
									.getJSONObject(i);
							QATitleItem thetp = new QATitleItem();
							thetp.current = JsonItem.getString("current");
							thetp.id = JsonItem.getString("id");
							thetp.title = JsonItem.getString("title");
							thetp.url = JsonItem.getString("url");
							listQATitle.add(thetp);
						}

						listpublicOA = new ArrayList<QAItem>();
						JSONArray JsonArrayQAItem = jsondata
								.optJSONArray("qa_list");
						if (JsonArrayQAItem == null)
							JsonArrayQAItem = new JSONArray();
						for (int i = 0; i < JsonArrayQAItem.length(); i++) {
							JSONObject JsonItem = JsonArrayQAItem
									.getJSONObject(i);
							QAItem thetp = new QAItem();
							thetp.answer = JsonItem.getString("answer");
							thetp.answer_number = JsonItem
									.getString("answer_number");
							thetp.answerer_avatar = JsonItem
									.getString("answerer_avatar");
							thetp.answerer_name = JsonItem
									.getString("answerer_name");
							thetp.answerer_unit = JsonItem
									.getString("answerer_unit");
							String doctorid = JsonItem.optString("doctorid");
							String hospitalid = JsonItem.optString("hospitalid");
							// optString gives "" for missing ids. doctorid and hospitalid are
							// copied only when non-empty; otherwise those fields keep QAItem's
							// defaults.
							if (!doctorid.equals("")) {
								thetp.doctorid = JsonItem
										.getString("doctorid");
							}
							if (!hospitalid.equals("")) {
								thetp.hospitalid = JsonItem
										.getString("hospitalid");
							}
							thetp.question = JsonItem.getString("question");
							thetp.qid = JsonItem.getString("qid");
							thetp.question_time = JsonItem
									.getString("question_time");
							thetp.url = JsonItem.getString("url");
							listpublicOA.add(thetp);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}

				
				// Q&A content for ids 118 and 121: listQAcontent is recreated before the loop, and
				// only content is required in each item.
				if (request.getId() == 118 || request.getId() == 121) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

						JSONObject jsondata = demoJson.getJSONObject("data");
						JSONArray JsonArrayQAContent = jsondata
								.optJSONArray("qa_content");
						if (JsonArrayQAContent == null)
							JsonArrayQAContent = new JSONArray();
						listQAcontent = new ArrayList<QAContent>();
						for (int i = 0; i < JsonArrayQAContent.length(); i++) {
							JSONObject JsonItem = JsonArrayQAContent
									.getJSONObject(i);
							QAContent thetp = new QAContent();
							thetp.answerer_type = JsonItem
									.optString("answerer_type");
							thetp.content_type = JsonItem
									.optString("content_type");
							thetp.thumb = JsonItem.optString("thumb");
							thetp.width = JsonItem.optString("width");
							thetp.height = JsonItem.optString("height");
							thetp.content = JsonItem.getString("content");
							thetp.time = JsonItem.optString("time");
							thetp.user_avatar = JsonItem
									.optString("user_avatar");
							// bigimg takes the same content value as content.
							thetp.bigimg = JsonItem.getString("content");
							thetp.user_name = JsonItem.optString("user_name");
							listQAcontent.add(thetp);

						}
						// qaStatus is replaced with a fresh QAContentStatus that holds nothing
						// from this response.
						qaStatus = new QAContentStatus();
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Profile: nickname and avatar are required. The phone number comes from phone
				// when it is present and not JSON null.
				if (request.getId() == 115) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

						JSONObject jsondata = demoJson.getJSONObject("data");

						userinfo = new UserInfo();
						userinfo.nickname = jsondata.getString("nickname");
						userinfo.avatar = jsondata.getString("avatar");
						/* 为何两个数据源 */
						if (!jsondata.isNull("phone")) {
							userinfo.mobilephone = jsondata.getString("phone");
						} else {
							userinfo.mobilephone = jsondata
									.getString("mobilephone");
							userinfo.sex_name = jsondata.getString("sex_name");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Status-only responses for ids 116, 21, 22 and 18.
				if (request.getId() == 116 || request.getId() == 21
						|| request.getId() == 22 || request.getId() == 18) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Avatar upload: copies data.url into three holders. IsSaveOK is not updated by
				// this id.
				if (request.getId() == 117) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						StrMsg = demoJson.getString("msg");
						JSONObject jsondata = demoJson.getJSONObject("data");
						// Holders that were never filled are created here, so the three
						// assignments below always have an object to write to.
						if (userinfo == null)
							userinfo = new UserInfo();
						if (userstate == null)
							userstate = new UserStatus();
						if (theuserinfo == null)
							theuserinfo = new TheUserInfo();
						userstate.getData().avatar = jsondata.getString("url");
						userinfo.avatar = jsondata.getString("url");
						theuserinfo.getData().setAvatar(
								jsondata.getString("url"));

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Status-only response.
				if (request.getId() == 119) {

					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}

				}

				// My questions: listMyQAItem is recreated, and every item needs all nine keys read
				// below.
				if (request.getId() == 120) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

						JSONObject jsondata = demoJson.getJSONObject("data");
						JSONArray JsonArrayQAContent = jsondata
								.optJSONArray("lists");
						if (JsonArrayQAContent == null)
							JsonArrayQAContent = new JSONArray();
						listMyQAItem = new ArrayList<MyQAItem>();
						for (int i = 0; i < JsonArrayQAContent.length(); i++) {
							JSONObject JsonItem = JsonArrayQAContent
									.getJSONObject(i);
							MyQAItem thetp = new MyQAItem();
							thetp.addtime = JsonItem.getString("addtime");
							thetp.cat_name = JsonItem.getString("cat_name");
							thetp.catid = JsonItem.getString("catid");
							thetp.content = JsonItem.getString("content");
							thetp.is_read = JsonItem.getString("is_read");
							thetp.qid = JsonItem.getString("qid");
							thetp.question = JsonItem.getString("question");
							// The item's status comes from its own errno key.
							thetp.status = JsonItem.getString("errno");
							thetp.url = JsonItem.getString("url");
							listMyQAItem.add(thetp);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Status-only response.
				if (request.getId() == 122) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Another id-122 block parses the body again and reads errno without storing it.
				// getString still throws when errno is missing.
				if (request.getId() == 122) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						demoJson.getString("errno");
					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Rating list: listdianping is set to null first, and a new list is created only
				// once data has been read. A failure before that point leaves it null.
				if (request.getId() == 130) {
					listdianping = null;
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						// errno is read but not stored. getString still throws when it is missing.
						String JsonData = demoJson.getString("errno");

						JSONObject jsondata = demoJson.getJSONObject("data");
						JSONArray JsonArrayQAContent = jsondata
								.optJSONArray("lists");
						if (JsonArrayQAContent == null)
							JsonArrayQAContent = new JSONArray();
						listdianping = new ArrayList<Dianping>();
						if (JsonArrayQAContent != null)
							for (int i = 0; i < JsonArrayQAContent.length(); i++) {
								JSONObject JsonItem = JsonArrayQAContent
										.optJSONObject(i);
								Dianping thetp = new Dianping();
								thetp.addtime = JsonItem.optString("addtime");
								thetp.id = JsonItem.optString("id");
								thetp.level = JsonItem.optString("level");
								thetp.content = JsonItem.optString("content");
								listdianping.add(thetp);
							}

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}

				// 关注和取消关注user->attention

				if (request.getId() == 136 || request.getId() == 134) {
					// Follow and unfollow for ids 136 and 134: status only here. JSONResolveNew
					// maps id 134 separately into postGaiLou.
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// Id 133 has two blocks. This one fills listtiebar from data.thread_list, and
				// getJSONArray throws when that array is missing.
				if (request.getId() == 133) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

						JSONObject jsondata = demoJson.getJSONObject("data");

						JSONArray JsonArrayQAContent = jsondata
								.getJSONArray("thread_list");
						listtiebar = new ArrayList<TieBarItem>();

						for (int i = 0; i < JsonArrayQAContent.length(); i++) {
							String strtemp = JsonArrayQAContent
									.getJSONObject(i).toString();
							// Each element is turned back into text and mapped by Gson, so
							// TieBarItem's field names decide which keys are kept.
							TieBarItem items = gson.fromJson(strtemp,
									TieBarItem.class);
							listtiebar.add(items);
						}

						Log.v("US", "");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// The second id-133 block parses the body again and fills listreplys from
				// data.reply. It runs even when the first block failed inside its own try, because
				// that failure is rethrown to the outer catch, which ends both.
				if (request.getId() == 133) {
					String strHtml = (String) request.getoData();
					JSONTokener jsonParser = new JSONTokener(strHtml);
					try {
						JSONObject demoJson = (JSONObject) jsonParser
								.nextValue();
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");
						StrMsg = demoJson.getString("msg");

						JSONObject jsondata = demoJson.getJSONObject("data");

						JSONArray JsonArrayQAContent = jsondata
								.getJSONArray("reply");

						listreplys = new ArrayList<ReplyItem>();

						for (int i = 0; i < JsonArrayQAContent.length(); i++) {
							String strtemp = JsonArrayQAContent
									.getJSONObject(i).toString();
							ReplyItem items = gson.fromJson(strtemp,
									ReplyItem.class);
							listreplys.add(items);
						}

						Log.v("US", "");

					} catch (JSONException e) {
						e.printStackTrace();
						throw e;
					}
				}
				// 帖子浏览
				if (request.getId() == 14 || request.getId() == 181
						|| request.getId() == 182) {
					// Thread view for ids 14, 181 and 182: reads flags and paging, then builds
					// TieBa with one map per post. After that come the quick replies and the
					// thread head.
					try {

						JSONObject demoJson = new JSONObject(
								(String) request.getoData());

						StrMsg = demoJson.getString("msg");
						String JsonData = demoJson.getString("errno");
						IsSaveOK = JsonData.equals("0");

						JSONObject data = demoJson.optJSONObject("data");
						JSONObject jsonobjectprivilege = data
								.optJSONObject("privilege");
						if (jsonobjectprivilege != null) {
							tieBarPrivilege = gson.fromJson(
									jsonobjectprivilege.toString(),
									TieBarPrivilege.class);
						}

						// Each of these flags is true only for the text "2".
						can_save = "2".equals(data.optString("can_save"));
						IS_JJ = "2".equals(data.optString("is_elite"));
						is_fav = data.optString("is_fav");
						// An empty is_fav is stored as null, so readers test for null rather than
						// "".
						if ("".equals(is_fav)) {
							is_fav = null;
						}

						has_next = "1".equals(data.optString("has_next"));
						// PostCount changes only when post_count is non-empty; otherwise the
						// previous count stays.
						if (!"".equals(data.optString("post_count")))
							PostCount = StringUtils.toInt(data
									.optString("post_count"));

						IS_LZ = "2".equals(data.optString("is_hide_input"));
						show_post_all = "2".equals(data
								.optString("show_post_all"));

						// TieBa is replaced with a new list, so the reference from an earlier
						// response is not changed.
						TieBa = new ArrayList<HashMap<String, Object>>();
						TieBa.clear();
						JSONArray post_list = data.optJSONArray("post_list");
						// A missing post_list returns from the whole method. TieBa is left empty,
						// and title, the thread-head fields, listimages, shareobj and
						// listquickpost keep their earlier values.
						if (post_list == null) {
							return;
						}
						title = data.optString("title");

						JSONObject thread_head = data
								.optJSONObject("thread_head");
						// First of two thread_head reads. It sets TIEBATITLE, StrNickName and
						// Doctor before the posts are walked.
						if (thread_head != null) {
							TIEBATITLE = thread_head.optString("title");
							StrNickName = thread_head.optString("nickname");
							Doctor = thread_head.optString("doctor");
						}
						
						//多个用户循环
						for (int i = 0; i < post_list.length(); i++) {
							// Per-post containers: ThreadArray collects the post's content items,
							// and ReplyArray collects its inline replies.
							HashMap<String, Object> mapthread = new HashMap<String, Object>();
							ArrayList<HashMap<String, String>> ThreadArray = new ArrayList<HashMap<String, String>>();
							ArrayList<HashMap<String, String>> ReplyArray = new ArrayList<HashMap<String, String>>();
							JSONObject post_list_obj = (JSONObject) post_list
									.get(i);
							String TIEBA_POST_ID = post_list_obj
									.optString("post_id");
							String TIEBA_USER_ID = post_list_obj
									.optString("user_id");
							// 楼层
							String bar_floor = post_list_obj
									.optString("bar_floor");
							String level = post_list_obj.optString("level");
							String level_name = post_list_obj
									.optString("level_name");
							String certificate_desp = post_list_obj
									.optString("certificate_desp");
							String now_experience = post_list_obj
									.optString("now_experience");
							String next_experience = post_list_obj
									.optString("next_experience");
							// 用户身份类型
							String user_type = post_list_obj
									.optString("user_type");
							// 用户中心的链接
							String url = post_list_obj.optString("url");

							String TIEBA_USER_NAME = post_list_obj
									.optString("nickname");
							String TIEBA_USER_AVATAR = post_list_obj
									.optString("avatar");
							String TIEBA_USER_ISLANDLORD = post_list_obj
									.optString("is_op");
							String TIEBA_USER_Official = post_list_obj
									.optString("certificate_name");// 官方
							String TIEBA_POST_LIST_TIME = post_list_obj
									.optString("time");
							String Stris_login = post_list_obj
									.optString("is_login");// 是否登录
							JSONArray POST_CONTENT = post_list_obj
									.optJSONArray("post_content");// 每个用户的内容
							// Share info and the image list are read once per response, on the
							// first post.
							if (i == 0) {
								// 分享信息只需要获取一次
								contentis_fav = data.optString("is_fav");// 收藏ID
								// share_info is optional. shareobj is replaced only when it is
								// present, while listimages is always recreated on the first post.
								JSONObject jsonshare = data
										.optJSONObject("share_info");
								// 分享多图用
								listimages = new ArrayList<String>();
								if (jsonshare != null) {
									shareobj = new ShareObj();
									shareobj.description = jsonshare
											.optString("description");
									shareobj.share_id = jsonshare
											.optString("share_id");
									shareobj.thumb = jsonshare.optString("thumb");
									shareobj.title = jsonshare.optString("title");
									shareobj.url = jsonshare.optString("url");
								}
							}
							if (POST_CONTENT != null) {
								//此处是每个用户循环的内容，具体说就是帖子和回帖
								for (int j = 0; j < POST_CONTENT.length(); j++) {

									HashMap<String, String> map = new HashMap<String, String>();
									JSONObject POST_CONTENT_OBJ = POST_CONTENT
											.optJSONObject(j);
									String TIEBA_CONTENT = POST_CONTENT_OBJ
											.optString("content");// 返回内容
									if (TIEBA_CONTENT == null) {
										TIEBA_CONTENT = "";
									}
									String TIEBA_TYPE = POST_CONTENT_OBJ
											.optString("type");// 文本文字或图片类型
																// ，type为1的时候是文本，type为2的时候是图片

									map.put("content", TIEBA_CONTENT);
									map.put("type", TIEBA_TYPE);
									// Type "2" is an image. optString never returns null, so the
									// width and height check always passes, and every image URL is
									// added to listimages in the order it appears.
									if (TIEBA_TYPE.equals("2")) {
										String height = POST_CONTENT_OBJ
												.optString("height");
										String width = POST_CONTENT_OBJ
												.optString("width");
										if (height != null && width != null) {
											map.put("height", height);
											map.put("width", width);
										    listimages.add(TIEBA_CONTENT);
										}
									}
									// Type "4" is a video entry. It also carries width, height,
									// video_type and the video address.
									if (TIEBA_TYPE.equals("4")) {
										String height = POST_CONTENT_OBJ
												.optString("height");
										String width = POST_CONTENT_OBJ
												.optString("width");
										String video = POST_CONTENT_OBJ
												.optString("video");
										String video_type = POST_CONTENT_OBJ
												.optString("video_type");
										map.put("height", height);
										map.put("width", width);
										map.put("video_type", video_type);
										map.put("video", video);
									}
									ThreadArray.add(map);
								}
							} else {
								//此处是每个用户循环的内容，具体说就是帖子和回帖
								HashMap<String, String> map = new HashMap<String, String>();
								// A post without post_content gets one empty text item, so every
								// post map has at least one content entry.
								String TIEBA_TYPE = "1";
								String TIEBA_CONTENT = "";
								map.put("content", TIEBA_CONTENT);
								map.put("type", TIEBA_TYPE);
								ThreadArray.add(map);
							}

							JSONObject REPLY = post_list_obj.optJSONObject("reply");
							if (REPLY != null) {
								//多个回帖循环
								JSONArray REPLYList = REPLY.optJSONArray("list");
								if (REPLYList == null)
									REPLYList = new JSONArray();

								// The "num" key exists in the post map only when the post has a
								// reply object, and it takes remain_num from it.
								String REPLYNum = REPLY.optString("remain_num");
								mapthread.put("num", REPLYNum);
								for (int j = 0; j < REPLYList.length(); j++) {
									HashMap<String, String> map = new HashMap<String, String>();
									// Each reply element is cast to JSONObject, so a non-object
									// element throws ClassCastException into the outer catch.
									JSONObject REPLYListOBJ = (JSONObject) REPLYList
											.opt(j);
									String REPLYreply_id = REPLYListOBJ
											.optString("reply_id");
									String REPLYcontent = REPLYListOBJ
											.optString("content");
									if (REPLYcontent == null) {
										REPLYcontent = "";
									}
									String REPLYtype = REPLYListOBJ.optString("type");
									String REPLYuser_id = REPLYListOBJ
											.optString("user_id");
									String REPLYtime = REPLYListOBJ.optString("time");
									String REPLYnickname = REPLYListOBJ
											.optString("nickname");
									String REPLYis_op = REPLYListOBJ
											.optString("is_op");
									String is_office = REPLYListOBJ
											.optString("certificate_name");
									String REPLYis_level = REPLYListOBJ
											.optString("level");
									map.put("reply_id", REPLYreply_id);
									map.put("content", REPLYcontent);
									map.put("type", REPLYtype);
									map.put("user_id", REPLYuser_id);
									map.put("time", REPLYtime);
									map.put("nickname", REPLYnickname);
									map.put("is_op", REPLYis_op);
									map.put("is_office", is_office);
									map.put("level", REPLYis_level);
									ReplyArray.add(map);
								}
							}

							// 这里是用户的内容，包括用户所有内容和信息
							mapthread.put("post_id", TIEBA_POST_ID);
							mapthread.put("user_id", TIEBA_USER_ID);
							mapthread.put("bar_floor", bar_floor);
							mapthread.put("url", url);
							mapthread.put("user_type", user_type);
							mapthread.put("nickname", TIEBA_USER_NAME);
							mapthread.put("time", TIEBA_POST_LIST_TIME);
							mapthread.put("is_login", Stris_login);// 是否登录
							mapthread.put("is_office", TIEBA_USER_Official);// 官方
							mapthread.put("avatar", TIEBA_USER_AVATAR);
							mapthread.put("level", level);
							mapthread.put("level_name", level_name);
							mapthread.put("certificate_desp", certificate_desp);
							mapthread.put("now_experience", now_experience);
							mapthread.put("next_experience", next_experience);
							mapthread.put("is_op", TIEBA_USER_ISLANDLORD);// 是否楼主
							mapthread.put("post_content", ThreadArray);// 楼主内容
							mapthread.put("reply", ReplyArray);// 回帖记录
							TieBa.add(mapthread);

						}
						
						// 快捷回复
						JSONArray quickpost_list = data
								.optJSONArray("quick_post");
						if (quickpost_list != null) {
							// Quick replies are numbered from 1; for example, ["ok","thanks"]
							// becomes "1.ok" and "2.thanks".
							listquickpost = new String[quickpost_list.length()];
							for (int i = 0; i < quickpost_list.length(); i++) {
								listquickpost[i] = (i + 1)
										+ "."
										+ quickpost_list.getString(i);
							}
						}
						// Second thread_head read: sets TIEBAID, TIEBATIME and TIEBANUM, and
						// TIEBATITLE again.
						JSONObject thread_head1 = data
								.optJSONObject("thread_head");
						if (thread_head1 != null) {
							TIEBAID = thread_head1.optString("thread_id");
							TIEBATITLE = thread_head1.optString("title");
							TIEBATIME = thread_head1.optString("time");
							TIEBANUM = thread_head1.optString("info_num");
						}

					} catch (Exception e) {
						throw e;
					}
				}
				// Single floor with its replies: the status flags, the poster info in tbui, and
				// the Reply list.
				if (request.getId() == 15) {
					try {
						JSONObject demoJson = new JSONObject(
								(String) request.getoData());

						// opt returns the raw value, so errno and msg must be JSON strings for
						// these casts. A missing errno leaves status null, and the comparison
						// below then throws.
						String status = (String) demoJson.opt("errno");
						StrMsg = (String) demoJson.opt("msg");
						JSONObject data = demoJson.optJSONObject("data");
						isHide = "2".equals(data.optString("is_hide_input"));
						ReplyCan_del = "2".equals(data.optString("can_del"));

						IsSaveOK = status.equals("0");

						JSONArray reply = data.optJSONArray("reply");
						if (reply == null)
							reply = new JSONArray();
						has_next = "1".equals(data.optString("has_next"));

						String IsLogin = data.optString("is_login");
						REPLY_count = data.optInt("reply_count");

						// The application-wide login flag changes only when the reply array is
						// present, and it is true when is_login is "2".
						if (data.optJSONArray("reply") != null)
							MyApplication.applicationContext.islogin = IsLogin
									.equals("2");

						data.optString("is_fav");
						tbui = new TieBarUserInfo();
						tbui.avatar = data.optString("avatar");
						ReplyCan_del = "2".equals(data.optString("can_del"));
						tbui.certificate_desp = data
								.optString("certificate_desp");
						tbui.certificate_name = data
								.optString("certificate_name");
						tbui.level = data.optString("level");
						tbui.level_name = data.optString("level_name");
						tbui.next_experience = data.optString("next_experience");
						tbui.nickname = data.optString("nickname");
						tbui.now_experience = data.optString("now_experience");
						tbui.user_id = data.optString("user_id");
						tbui.user_type = data.optString("user_type");
						// Each post_content element becomes a TieBarUserInfoPostContent with type,
						// content, width and height. Missing keys become "".
						if (data.optJSONArray("post_content") != null) {// 用户内容
							List<TieBarUserInfoPostContent> map = null;
							map = new ArrayList<TieBarUserInfoPostContent>();
							for (int j = 0; j < data
									.optJSONArray("post_content").length(); j++) {
								TieBarUserInfoPostContent map1 = new TieBarUserInfoPostContent();
								map1.setType(data
										.getJSONArray("post_content")
										.getJSONObject(j).optString("type"));
								map1.setContent(data
										.getJSONArray("post_content")
										.getJSONObject(j).optString("content"));
								map1.setWidth(data.getJSONArray("post_content")
										.getJSONObject(j).optString("width"));
								map1.setHeight(data.getJSONArray("post_content")
										.getJSONObject(j).optString("height"));
								map.add(map1);
							}
							tbui.post_content = map;
						}
						tbui.time = data.optString("time");
						tbui.is_op = data.optString("is_op");
						tbui.bar_floor = data.optString("bar_floor");

						// Reply is recreated before the loop, so a failure inside the loop leaves
						// it partly filled.
						Reply = new ArrayList<HashMap<String, String>>();
						Reply.clear();

						for (int i = 0; i < reply.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							JSONObject replyOBJ = (JSONObject) reply.optJSONObject(i);
							String ID = replyOBJ.optString("reply_id");
							String content = replyOBJ.optString("content");
							String type = replyOBJ.optString("type");
							String user_id = replyOBJ.optString("user_id");
							String time = replyOBJ.optString("time");
							String nickname = replyOBJ.optString("nickname");
							String Is_op = replyOBJ.optString("is_op");
							String level = replyOBJ.optString("level");
							String levelname = replyOBJ.optString("level_name");
							String Is_office = replyOBJ
									.optString("certificate_name");
							map.put("reply_id", ID);
							map.put("content", content);
							map.put("type", type);
							map.put("user_id", user_id);
							map.put("time", time);
							map.put("nickname", nickname);
							map.put("is_office", Is_office);
							map.put("is_op", Is_op);
							map.put("level", level);
							map.put("level_name", levelname);
							Reply.add(map);
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}

			} catch (Exception e) {

				// Catches every failure from the blocks above and sends the full stack trace plus
				// the URL with code 20000. Nothing is rethrown.
				StringWriter stackWriter = new StringWriter();
				e.printStackTrace(new PrintWriter(stackWriter, true));
				String stackTrace = stackWriter.toString();

				// The context is cast to Activity here. Any other Context type throws
				// ClassCastException from this catch, and that exception does reach the caller.
				UpdateErrorInfo uei = new UpdateErrorInfo((Activity) con, null);
				uei.PostErrorInfo("20000", stackTrace + " URL:"
						+ request.getUrl());

			}
		}
	}

	// 通过model类来解析json数据
	/*
	 * json解析出错，抛出 WebDataException
	 */
	public static <M> M JSONResolveNew(Context context, JSONObject json,
			Class<M> classOfM, String strURL) throws WebDataException {
		// Maps a JSONObject to classOfM with the shared Gson instance and returns the result. A
		// null json fails on toString and is reported with code 10201, then thrown as
		// WebDataException 22. A JsonSyntaxException is reported with 10101 and thrown as 4. Any
		// other Exception is reported with 20000 and thrown as 100. The context must be an
		// Activity for the reporting path.
		String strJson = json.toString().trim();
		try {
			if ("".equals(strJson)) {
				throw new WebDataException(2);
			} else
				return gson.fromJson(strJson, classOfM);// 解析json

		} catch (NullPointerException NPEx) {
			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("10201", Log.getStackTraceString(NPEx) + " URL:" + strURL);

			throw new WebDataException(22);
		} catch (JsonSyntaxException JSException) {
			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("10101", Log.getStackTraceString(JSException) + " URL:"
					+ strURL);

			throw new WebDataException(4);
		} catch (Exception Ex) {
			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("20000", Log.getStackTraceString(Ex) + " URL:" + strURL);

			throw new WebDataException(100);
		}

	}

	/**
	 * Maps the body into the static field chosen by the id. It reports and throws WebDataException
	 * with the same codes as the JSONObject overload: 22 for NullPointerException, 4 for
	 * JsonSyntaxException, and 100 otherwise. A field keeps its previous object when mapping
	 * throws, except basebean for id 123.
	 */
	public static void JSONResolveNew(Context context, HttpRequestInfo request)
			throws WebDataException {

		try {
			// Rejects empty and whitespace-only bodies. A null body throws NullPointerException on
			// trim instead and is handled by the first catch.
			if ("".equals(((String) request.getoData()).trim())) {
				throw new WebDataException(2);
			}

			// Favourite threads: ListCollectionTieba is cleared in place and refilled with one
			// CollectionItem per thread_fav entry.
			if (request.getId() == 16) {
				ListCollectionTieba.clear();
				items = gson.fromJson((String) request.getoData(),
						CollectTieBarItems.class);
				// has_next is false when count is below 10 and true otherwise; for example, "7"
				// gives false and "10" gives true.
				if (StringUtils.toInt(items.data.count) < 10)
					has_next = false;
				else
					has_next = true;
				for (int i = 0; i < items.data.thread_fav.size(); i++) {
					CollectionItem ci = new CollectionItem();
					Thread_fav thread_fav = items.data.thread_fav.get(i);
					ci.id = thread_fav.thread_id;
					ci.title = thread_fav.title;
					ci.type = "";
					// The item URL is the thread_content endpoint with the thread's id appended.
					// type stays "".
					ci.url = "https://service.example/"
							+ "index.php?m=app&c=bar&a=thread_content&thread_id="
							+ thread_fav.thread_id;
					ListCollectionTieba.add(ci);
				}
			}

			if (request.getId() == 17) {
				String s = (String) request.getoData();
				usercenterinfo = gson.fromJson(
						(String) request.getoData(), UserCenterInfo.class);
			}
			if (request.getId() == 20) {
				String s = (String) request.getoData();
				message = gson.fromJson((String) request.getoData(),
						TheMessage.class);

			}if (request.getId() == 155) {
				String s = (String) request.getoData();
				thepricecomputer = gson.fromJson((String) request.getoData(),
						ThePriceComputer.class);

			}
			// Ids 16, 17, 20 and 155 are tested in separate if statements above. From here on a
			// single else-if chain picks at most one branch.
			if (request.getId() == 25) {
				String s = (String) request.getoData();
				replies = gson.fromJson((String) request.getoData(),
						Replies.class);

			} else if (request.getId() == 151) {
				followInfo = gson.fromJson((String) request.getoData(),
						FollowInfo.class);
			} else if (request.getId() == 156 || request.getId() == 161
					|| request.getId() == 163 || request.getId() == 167
					|| request.getId() == 168 || request.getId() == 169
					|| request.getId() == 173 || request.getId() == 177
					|| request.getId() == 176 || request.getId() == 178
					|| request.getId() == 185 || request.getId() == 187
					|| request.getId() == 188 || request.getId() == 191
					|| request.getId() == 196 || request.getId() == 200
					|| request.getId() == 202 || request.getId() == 201
					|| request.getId() == 200 || request.getId() == 203
					|| request.getId() == 204 || request.getId() == 207
					|| request.getId() == 217 || request.getId() == 219
					|| request.getId() == 218 || request.getId() == 220
					|| request.getId() == 221 || request.getId() == 223
					|| request.getId() == 211 || request.getId() == 229
					|| request.getId() == 222 || request.getId() == 123
					|| request.getId() == 169|| request.getId() == 132|| request.getId() == 233|| request.getId() == 202
					|| request.getId() == 238|| request.getId() == 240
					|| request.getId() == 248|| request.getId() == 249|| request.getId() == 246
					|| request.getId() == 253|| request.getId() == 254|| request.getId() == 255
					|| request.getId() == 257|| request.getId() == 261|| request.getId() == 262|| request.getId() == 264|| request.getId() == 233|| request.getId() == 268|| request.getId() == 269|| request.getId() == 283|| request.getId() == 270
					|| request.getId() == 285|| request.getId() == 290) {
				// Every id listed above maps into the shared basebean, so its contents belong to
				// whichever of these ids parsed last.
				basebean = gson.fromJson((String)request.getoData(), BaseBean.class);
			}
			else if (request.getId() == 137) {
				postThreadResult=gson.fromJson((String)request.getoData(), PostThreadResult.class);
			}
			else if (request.getId() == 273) {
				allhospitalquotedpricelist=gson.fromJson((String)request.getoData(), GetAllHospitalQuotedPriceList.class);
			}
			else if (request.getId() == 265 || request.getId() == 260) {
				groupbasedata=gson.fromJson((String)request.getoData(), GroupStatus.class);
				}
			else if (request.getId() == 152 || request.getId() == 153) {
				followOpertionData=gson.fromJson((String)request.getoData(), FollowOpertionData.class);
				}
			else if (request.getId() == 235) {
				thepraise=gson.fromJson((String)request.getoData(),ThePraise .class);
				}
			else if (request.getId() == 157) {
				thehospitals=gson.fromJson((String)request.getoData(), TheHospitals.class);
				}
			else if (request.getId() == 159) {
				thehospitalpys=gson.fromJson((String)request.getoData(), TheHospitalPYs.class);
				// Besides mapping the body, saves the raw text under the key "ALLHOSPITAL" through
				// AppUtility.SaveJson.
				AppUtility.SaveJson((String)request.getoData(), context, "ALLHOSPITAL");
				}
			else if (request.getId() == 158) {
				hospitalEnvironmentinfo=gson.fromJson((String)request.getoData(), HospitalEnvironmentInfo.class);
				}else if (request.getId() == 160) {
					hospitalinfo=gson.fromJson((String)request.getoData(), HospitalInfo.class);
				} else if (request.getId() == 162) {
					hospitalecaluate=gson.fromJson((String)request.getoData(), HospitalEcaluate.class);
				}else if (request.getId() == 164) {
					turnhosipitalPrizeList=gson.fromJson((String)request.getoData(), TurnHospitalPrizeList.class);
				} else if (request.getId() == 166){
					urcount=gson.fromJson((String)request.getoData(), UnReadMsgCount.class);
				}else if (request.getId() == 166){
					urcount=gson.fromJson((String)request.getoData(), UnReadMsgCount.class);
				} else if (request.getId() == 170) {
					rw=gson.fromJson((String)request.getoData(), RefreshWord.class);
				} else if(request.getId() == 171){
					homepageinit=gson.fromJson((String)request.getoData(), HomePageInit.class);
				}
				else if(request.getId() == 284){
					newhomepageinit=gson.fromJson((String)request.getoData(), NewHomePage.class);
				}
				else if(request.getId() == 172){
					weather=gson.fromJson((String)request.getoData(), TheWeather.class);
				}
				else if(request.getId() == 174){
					organ=gson.fromJson((String)request.getoData(), Organ.class);
				}
				else if(request.getId() == 175){
					organcontent=gson.fromJson((String)request.getoData(), OrganContent.class);
				}
				else if(request.getId() == 134){
					postGaiLou=gson.fromJson((String)request.getoData(), PostGaiLou.class);
				}
				else if(request.getId() == 179){
					seachtag=gson.fromJson((String)request.getoData(), SearchTag.class);
				}
				else if(request.getId() == 184){
					tour=gson.fromJson((String)request.getoData(), Tour.class);
				}
				else if(request.getId() == 186){
					startcities=gson.fromJson((String)request.getoData(), StartCities.class);
				}
				else if(request.getId() == 189){
					mailprize=gson.fromJson((String)request.getoData(), MailPrize.class);
				}
				else if(request.getId() == 190){
					slideShow=gson.fromJson((String)request.getoData(), SlideShow.class);
				}
				else if(request.getId() == 192){
					score=gson.fromJson((String)request.getoData(), TheScore.class);
				}
				else if(request.getId() == 193){
					selfie=gson.fromJson((String)request.getoData(), Selfie.class);
				}
				else if(request.getId() == 194){
					selfieContent=gson.fromJson((String)request.getoData(), SelfieContent.class);
				}
				else if(request.getId() == 195){
					selfiledisre=gson.fromJson((String)request.getoData(), SelfileDisReaply.class);
				}
				else if(request.getId() == 197){
					canselfandshare=gson.fromJson((String)request.getoData(), CanSelfAndShareInfo.class);
				}
				else if(request.getId() == 198){
					theselfie=gson.fromJson((String)request.getoData(), Selfie.class);
				}
				else if(request.getId() == 199){
					updateshareimage=gson.fromJson((String)request.getoData(), UpdateShareImage.class);
				}
				else if(request.getId() == 205){
					serviceordercontent=gson.fromJson((String)request.getoData(), ServiceOrderContent.class);
				}
				else if(request.getId() == 206){
					publicServiceInit=gson.fromJson((String)request.getoData(), PublicServiceInit.class);
				}
				else if(request.getId() == 208){
					servicemain=gson.fromJson((String)request.getoData(), ServiceMain.class);
				}
				else if(request.getId() == 209){
					servershow=gson.fromJson((String)request.getoData(), ServerShow.class);
				}
				else if(request.getId() == 210){
					sercommentlist=gson.fromJson((String)request.getoData(), TheServerCommentList.class);
				}
				else if(request.getId() == 213||request.getId() == 228){
					paysign=gson.fromJson((String)request.getoData(), PaySign.class);
				}
				else if(request.getId() == 214){
					orderlist=gson.fromJson((String)request.getoData(), GetOrderList.class);
				}
				else if(request.getId() == 215){
					ssed=gson.fromJson((String)request.getoData(), ServerServiced.class);
				}
				else if(request.getId() == 216){
					personorserverorders=gson.fromJson((String)request.getoData(), PersonOrServerOrders.class);
				}
				else if(request.getId() == 224){
					chatuseraccount=gson.fromJson((String)request.getoData(), ChatUserAccount.class);
				}
				else if(request.getId() == 225){
					bothinfo=gson.fromJson((String)request.getoData(), ChatBothInfo.class);
				}
				else if(request.getId() == 226){
					chatuserlistinfo=gson.fromJson((String)request.getoData(), ChatUserListInfo.class);
				}
				else if(request.getId() == 227){
					chatblackuserlistinfo=gson.fromJson((String)request.getoData(), ChatUserListInfo.class);
				}
				else if(request.getId() == 111){
					userstate=gson.fromJson((String)request.getoData(), UserStatus.class);
				}
				else if(request.getId() == 230){
					theuserinfo=gson.fromJson((String)request.getoData(), TheUserInfo.class);
				}
				else if(request.getId() == 231){
					circleooffriend=gson.fromJson((String)request.getoData(), Circleoffriends.class);
				}
				else if(request.getId() == 232){
					circleooffriendcontent=gson.fromJson((String)request.getoData(), CricleoffriendsContent.class);
					// The share info and privilege from this response replace shareobj and
					// tieBarPrivilege only when present. getData() must be non-null here, or the
					// NullPointerException path is taken.
					if (circleooffriendcontent.getData().getShare_info()!= null) {
						shareobj = circleooffriendcontent.getData().getShare_info();
					}
					if (circleooffriendcontent.getData().getPrivilege() != null) {
						tieBarPrivilege = circleooffriendcontent.getData().getPrivilege();
					}
				}
				else if(request.getId() == 236){
					praliselist=gson.fromJson((String)request.getoData(), PraiseList.class);
				}
				else if(request.getId() == 237){
					ccReplylist=gson.fromJson((String)request.getoData(), CircleoffriendsReplyList.class);
				}
				else if(request.getId() == 239){
					ccReply=gson.fromJson((String)request.getoData(), CircleoffriendsReplyContent.class);
				}
				else if(request.getId() == 241){
					thebilllist=gson.fromJson((String)request.getoData(), TheBillLists.class);
				}
				else if(request.getId() == 242){
					fortunetrading=gson.fromJson((String)request.getoData(), FortuneTrading.class);
				}
				else if(request.getId() == 243){
					usersearch=gson.fromJson((String)request.getoData(), UserSearch.class);
				}
				else if(request.getId() == 244){
					thecontacts=gson.fromJson((String)request.getoData(), TheContacts.class);
				}
				else if(request.getId() == 245){
					newfriends=gson.fromJson((String)request.getoData(), NewFriends.class);
				}
				else if(request.getId() == 247){
					userdetails=gson.fromJson((String)request.getoData(), UserDetails.class);
				}
				else if(request.getId() == 250){
					setupinfo=gson.fromJson((String)request.getoData(), SetUpInfo.class);
				}
				else if(request.getId() == 234){
					ccffpost=gson.fromJson((String)request.getoData(), CircleoffriendsPost.class);
				}
				else if(request.getId() == 251){
					nearuser=gson.fromJson((String)request.getoData(), NearUsers.class);
				}
				else if(request.getId() == 252){
					nocanreaduser=gson.fromJson((String)request.getoData(), NoCanReadUsers.class);
				}
				else if(request.getId() == 256){
					unreadnum=gson.fromJson((String)request.getoData(), TheUnReadNum.class);
				}
				else if(request.getId() == 258){
					hospitallist62=gson.fromJson((String)request.getoData(), HospitalList62.class);
				}
				else if(request.getId() == 259){
					hospitalcontent62=gson.fromJson((String)request.getoData(), HospitalContent62.class);
					// Hospital content replaces shareobj only when the response carries share
					// info.
					if (hospitalcontent62.getData().getShare_info() != null) {
						shareobj = hospitalcontent62.getData().getShare_info();
					}
				}
				else if(request.getId() == 263){
					hospitalmember=gson.fromJson((String)request.getoData(), HospitalMember.class);
				}
				else if(request.getId() == 266){
					secondlp=gson.fromJson((String)request.getoData(), SecondLevelPrice.class);
				}
				else if(request.getId() == 267){
					quotepricelist=gson.fromJson((String)request.getoData(), QuotePriceList.class);
					// The quote-price list replaces shareobj only when its data has share info.
					if (quotepricelist.getData().getShare_info()!= null) {
						shareobj = quotepricelist.getData().getShare_info();
					}
				}
				else if(request.getId() == 271){
					cp=gson.fromJson((String)request.getoData(), CouponPurchase.class);
				}
				else if(request.getId() == 274){
					mpreferentials=gson.fromJson((String)request.getoData(), MyPreferentials.class);
				}
				else if(request.getId() == 275){
					mylocation=gson.fromJson((String)request.getoData(), MyLocation.class);
				}
				else if(request.getId() == 276){
					allowlogin=gson.fromJson((String)request.getoData(), AllowlLogin.class);
				}
				else if(request.getId() == 277){
					thecandel=gson.fromJson((String)request.getoData(), TheCanDel.class);
				}
				else if(request.getId() == 279){
					iniredBonus=gson.fromJson((String)request.getoData(), IniRedBonus.class);
				}
				else if(request.getId() == 278){
					readbonusresult=gson.fromJson((String)request.getoData(), RedBonusResult.class);
				}
				else if(request.getId() == 281){
					allcoolects=gson.fromJson((String)request.getoData(), AllCollects.class);
				}
				else if(request.getId() == 280){
					dofav=gson.fromJson((String)request.getoData(), DoFav.class);
				}
				else if(request.getId() == 282){
					hof=gson.fromJson((String)request.getoData(), HOF.class);
				}
				else if(request.getId() == 286){
					curp=gson.fromJson((String)request.getoData(), CircleoffriendUnReadPic.class);
				}
				else if(request.getId() == 287){
					hospitalcouponinit=gson.fromJson((String)request.getoData(), HospitalCouponInit.class);
				}
				else if(request.getId() == 288){
					gethospitalcouponinit=gson.fromJson((String)request.getoData(), GetHospitalCoupon.class);
				}
				else if(request.getId() == 289){
					getcoupontickets=gson.fromJson((String)request.getoData(), GetCouponTickets.class);
				}
				else if(request.getId() == 180||request.getId() == 13||request.getId() == 19){
					tiebalist=gson.fromJson((String)request.getoData(), TiebaList.class);
				} 
				else if(request.getId() == 291){
					doUpdate=gson.fromJson((String)request.getoData(), DoUpdate.class);
				} 

		} catch (NullPointerException NPEx) {

			// A NullPointerException, such as a null body or a null getData() in a mapped bean, is
			// reported with code 10201 and thrown as WebDataException 22.
			StringWriter stackWriter = new StringWriter();
			NPEx.printStackTrace(new PrintWriter(stackWriter, true));
			String stackTrace = stackWriter.toString();

			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("10201", stackTrace + " URL:" + request.getUrl());

			throw new WebDataException(22);

		} catch (JsonSyntaxException JSException) {
			StringWriter stackWriter = new StringWriter();
			JSException.printStackTrace(new PrintWriter(stackWriter, true));
			String stackTrace = stackWriter.toString();

			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("10101", stackTrace + " URL:" + request.getUrl());
			// For id 123 only, a syntax error clears basebean, so readers do not act on an earlier
			// response. Other ids keep their previous object, because fromJson throws before the
			// assignment.
			if(request.getId() == 123){
				basebean = null;
			}
			throw new WebDataException(4);
		} catch (Exception Ex) {

			StringWriter stackWriter = new StringWriter();
			Ex.printStackTrace(new PrintWriter(stackWriter, true));
			String stackTrace = stackWriter.toString();

			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("20000", stackTrace + " URL:" + request.getUrl());

			throw new WebDataException(100);
		}

	}

	/**
	 * Mapping entry point that re-issues a request while the body is empty. Only id 281 is mapped,
	 * into allcoolects. The error codes match JSONResolveNew.
	 */
	public static void JSONResolveTest(Context context,HttpRequestInfo request,HandlerCustom LoadDataHandler)
			throws WebDataException {

		try {
			// 模拟数据为空
			if(counter<2)
				request.setoData("");
			// While counter is below 2 the body is replaced with "". Trace from counter 0: the
			// first call sets counter to 1 and re-requests through NETWORKJudge; the second sets
			// it to 2 and re-requests. The third call keeps the real body.
			if ("".equals(((String) request.getoData()).trim())) {
				//如果字符串为空，就再次请求一次
				counter = counter + 1;
				AppUtility.NETWORKJudge(request, request.getUrl(), request.getId(),
						LoadDataHandler, context, false, true, null);
			} else {
				// A non-empty body resets the shared counter to 0, so the next request again
				// starts with two re-requests.
				counter = 0;
				if(request.getId() == 281){
					allcoolects=gson.fromJson((String)request.getoData(), AllCollects.class);
				}
			}
		} catch (NullPointerException NPEx) {

			StringWriter stackWriter = new StringWriter();
			NPEx.printStackTrace(new PrintWriter(stackWriter, true));
			String stackTrace = stackWriter.toString();

			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("10201", stackTrace + " URL:" + request.getUrl());

			throw new WebDataException(22);

		} catch (JsonSyntaxException JSException) {
			StringWriter stackWriter = new StringWriter();
			JSException.printStackTrace(new PrintWriter(stackWriter, true));
			String stackTrace = stackWriter.toString();

			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("10101", stackTrace + " URL:" + request.getUrl());

			throw new WebDataException(4);
		} catch (Exception Ex) {

			StringWriter stackWriter = new StringWriter();
			Ex.printStackTrace(new PrintWriter(stackWriter, true));
			String stackTrace = stackWriter.toString();

			UpdateErrorInfo uei = new UpdateErrorInfo((Activity) context, null);
			uei.PostErrorInfo("20000", stackTrace + " URL:" + request.getUrl());

			throw new WebDataException(100);
		}
	}
}
