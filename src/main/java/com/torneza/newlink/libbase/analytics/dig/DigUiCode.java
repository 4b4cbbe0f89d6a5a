/*
 * Collects string constants of three shapes: slash-separated page paths such as
 * home/tour/teaminfo, single tokens such as newhouse_ludaikan or
 * NewHouseCustomerHelperListActivity, and numeric click codes, some of which carry an underscore
 * suffix. The class holds only public static final String fields, with no methods or state, so
 * callers read the fields directly. Values are not unique across fields, so once a value leaves
 * the code, nothing tells which constant it came from. Each field is a constant variable, so other
 * classes take its value when they are built, and changing a value means rebuilding them too.
 */
package com.torneza.newlink.libbase.analytics.dig;

/**
 * The suppression only silences IDE spell-check warnings on the names and literals below and has
 * no effect at run time.
 */
@SuppressWarnings("SpellCheckingInspection")
public class DigUiCode {
    /**
     * These three values share no single shape: two are bare words and one is a two-segment path
     * under the same home/ prefix as the HOME_* paths further down.
     */
    public static final String SERSOR_DEYOU_CUSTOMER_LIST = "newh_customer";
    public static final String SERSOR_DEYOU_CUSTOMER_TRANS = "home/cusConversion";
    public static final String SERSOR_DEYOU_NEWHOUSE_LIST = "newhouse";

    /**
     * Unlike the slash paths, this value is one underscore-joined token, so it nests under no
     * other constant here.
     */
    public static final String APP_PAGES_LINKXINFANGAPP_BANNER_ACTDES_AGENTPOSTER = "app_pages_linkxinfangapp_banner_actdes_agentposter";

    /**
     * CLICK_ and CLICK_AGENT_POSTER_BACK hold the same value 10079, so a report carrying 10079
     * cannot show which of the two constants produced it.
     */
    public static final String CLICK_ = "10079";
    public static final String CLICK_AGENT_POSTER_BACK = "10079";
    public static final String CLICK_AGENT_POSTER_SAVE_SHARE = "10078";

    /**
     * CUST equals HOME_TAB_CUST, and HOME_TAB_HOME and HOME_TAB_MY equal HOME and MY below, so the
     * tab names double as the first segment of the page paths.
     */
    public static final String CUST = "cust";
    public static final String HOME_TAB_HOME = "home";
    public static final String HOME_TAB_MY = "my";
    public static final String HOME_TAB_CUST = "cust";
    public static final String HOME_TAB_NEWH = "newh";
    public static final String HOME_TAB_NEWS = "news";
    // cust
    public static final String CUST_TAB_OWNCUST = "owncust";
    /**
     * The owned and shared-pool tab values are bare words, while the shared-pool page further down
     * is the path cust/sharepool.
     */
    public static final String CUST_TAB_SHAREPOOL = "sharepool";
    //home
    public static final String HOME = "home";
    /**
     * Paths nest by prefix: HOME + "/tour" gives HOME_TOUR, and HOME_TOUR + "/teaminfo" gives
     * HOME_TOUR_TEAMINFO.
     */
    public static final String HOME_CALCULATOR = "home/calculator";
    public static final String HOME_OPPORTUNITY = "home/opportunity";
    public static final String HOME_REGISTER = "home/register";
    public static final String HOME_REGISTER_LIST = "home/register/list";
    public static final String HOME_DEALINFO_MYINFO = "home/dealinfo/myinfo";
    public static final String HOME_MONTHNEW = "home/monthnew";
    public static final String HOME_FEEDBACK = "home/feedback";
    public static final String HOME_DEALMANAGE = "home/dealmanage";
    public static final String HOME_PROJECT_LISTNEW = "home/project/listnew";
    public static final String HOME_PROJECT_LISTALL = "home/project/listall";
    public static final String HOME_TOUR_TEAMINFO = "home/tour/teaminfo";
    public static final String HOME_TOUR_PERF = "home/tour/perf";
    public static final String HOME_TOUR_CUSTALL = "home/tour/custall";
    public static final String HOME_TOUR_CUSTNEW = "home/tour/custnew";
    public static final String HOME_TOUR_VISIT = "home/tour/visit";
    public static final String HOME_TOUR = "home/tour";
    public static final String HOME_ADDR = "home/addr";
    public static final String HOME_ADDR_AGENTINFO = "home/addr/agentinfo";
    public static final String HOME_RANKLIST = "home/ranklist";
    public static final String HOME_DEALINFO = "home/dealinfo";
    public static final String HOME_CUST = "home/cust";
    public static final String HOME_PROJECT = "home/project";
    /**
     * HOME_ADDR_SEARCH and HOME_ADDR_AGENTINFO both extend HOME_ADDR, though they are declared
     * apart from each other.
     */
    public static final String HOME_ADDR_SEARCH = "home/addr/search";
    //my
    public static final String MY = "my";
    /**
     * Each my/ path is MY plus exactly one more segment, and none goes deeper.
     */
    public static final String MY_MYINFO = "my/myinfo";
    public static final String MY_MYPERF = "my/myperf";
    public static final String MY_MYTOUR = "my/mytour";
    public static final String MY_MYFOLLOW = "my/myfollow";
    public static final String MY_CREDITRANK = "my/creditrank";
    public static final String MY_CREDITDETAIL = "my/creditdetail";
    public static final String MY_APP = "my/app";
    public static final String MY_BOOTH = "my/booth";

    //首页
    public static final String CUSTOMER_LIST_ITEM_CALL_CLICK = "10001";
    /**
     * The dialog confirm and cancel codes below reuse OPPORTUNITY_LIST_ITEM_CALL_CLICK's 10004
     * with _1 and _2 added, instead of taking new numbers.
     */
    public static final String CUSTOMER_DETAIL_GOTO_CALL_CLICK = "10002";
    public static final String CUSTOMER_LIST_DIALOG_CALL_CLICK = "10003";
    public static final String OPPORTUNITY_LIST_ITEM_CALL_CLICK = "10004";
    public static final String OPPORTUNITY_LIST_DIALOG_CALL_CLICK_ENSURE = "10004_1";
    public static final String OPPORTUNITY_LIST_DIALOG_CALL_CLICK_CANCLE = "10004_2";
    /**
     * The exhibition codes 10005 to 10007 are consecutive plain numbers with no suffix.
     */
    public static final String EXIHIBITION_IFFO_CLICK = "10005";
    public static final String EXIHIBITION_TAB_CLICK = "10006";
    public static final String EXIHIBITION_RESBLOCK_CLICK = "10007";
    public static final String INTEGRAL_RANK_DETAIL_CLICK = "10011"; // 积分排行榜条目
    public static final String INTEGRAL_RANK_CLICK = "10012"; // 积分排行榜更多

    //荣宝榜
    public static final String HONORLIST_RANK_CLICK = "10014";
    public static final String HONORLIST_AGENT_CLICK = "10015";

    //新房搜索
    public static final String NEW_HOUSE_LIST = "newhouse/project";
    /**
     * These paths start with newhouse, not the newh used by NEWH below, so they do not nest under
     * NEWH.
     */
    public static final String NEW_HOUSE_HOTMAP = "newhouse/project/map";

    // 联系人
    public static final String CUST_CREATE = "cust/create";
    public static final String CUST_DETAIL = "cust/detail";
    public static final String CUST_SHAREPOOL = "cust/sharepool";
    public static final String CUST_DETAIL_UNFOLLOW = "cust/detail/unfollow";
    public static final String CUST_DETAIL_PROGLIST = "cust/detail/proglist";
    public static final String CUST_DETAIL_PROGDETAIL = "cust/detail/progdetail";
    public static final String CUST_DETAIL_PROGMARK = "cust/detail/progmark";
    public static final String CUST_DETAIL_REMARK = "cust/detail/remark";
    public static final String CUST_DETAIL_EDIT = "cust/detail/edit";
    public static final String CUST_DETAIL_INVAILD = "cust/detail/invaild";
    public static final String CUST_SEARCH = "cust/search";

    // 案场报备
    public static final String NEWH_CUSTOMER_REPORT_LIST = "newhouse_baobeijiluye";
    /**
     * Both values are single underscore-joined tokens with a newhouse_ prefix, not slash paths.
     */
    public static final String NEWH_RECORD_VISATIOIN = "newhouse_ludaikan";

    //新房
    public static final String NEWH = "newh";
    /**
     * The detail values extend NEWH_DETAIL (newh/detail) by one segment each.
     */
    public static final String NEWH_DETAIL = "newh/detail";
    public static final String NEWH_DETAIL_ADDR = "newh/detail/addr";
    public static final String NEWH_DETAIL_RULE = "newh/detail/rule";
    public static final String NEWH_DETAIL_MORE = "newh/detail/more";
    public static final String NEWH_DETAIL_PIC = "newh/detail/pic";
    public static final String NEWH_DETAIL_DM = "newh/detail/dm";

    public static final String NEWH_DETAIL_FRAMEPIC = "newh/detail/framepic";
    public static final String NEWH_DETAIL_FILE_IMAGE= "newh/detail/material";
    public static final String NEWH_DETAIL_FILE_PREVIEW = "newh/detail/docprev";
    public static final String NEWH_DETAIL_IMAGE_PREVIEW = "newh/detail/picprev";
    /**
     * HOUSE_PROJECT_IMAGE lacks the NEWH_DETAIL_ prefix in its name, yet its value still extends
     * newh/detail.
     */
    public static final String HOUSE_PROJECT_IMAGE = "newh/detail/project_pic";
    //客户报备
    public static final String NEWH_CUST_CBP = "cust/cbp";
    //我的关注
    public static final String NEWH_FOCUS_LIST = "newh/icon/foucsres";
    //推荐客户
    public static final String NEWH_DETAIL_RECOMMEND_RECIEVE_LIST = "cust/recvcustlist";
    /**
     * Although named NEWH_, this value and the next sit under cust/, as does NEWH_CUST_CBP just
     * above, so grouping by first segment must go by value, not by name.
     */
    public static final String NEWH_DETAIL_RECOMMEND_SELECT_AGENT = "cust/detail/recvagents";
    public static final String NEWH_DETAIL_RECOMMEND_CUSTOMER_REAMRK = "cust/detail/recmdreason";
	//VR
	public static final String NEWH_VR_SCHEDULE_LIST = "xinfang_vr/planlist";
	/**
	 * The VR values start with their own first segment, so they nest under none of the tab names.
	 */
	public static final String NEWH_VR_HOUSE_LIST = "xinfang_vr/buildinglist";

    public static final String NEWH_SEARCH = "newh/search";
    // 列表匹配客源在点击直接报备流程
    public static final String NEWH_LIST_MATCH_CUSTOMER = "newh/house/detail/match";
    // 列表匹配客源在点击手动报备流程
    public static final String NEWH_DETAIL_MATCH_CUSTOMER = "newh/house/detail";
    //资讯
    public static final String NEWS = "news";
    /**
     * NEWS_DETAIL_INFO extends NEWS_DETAIL, while the other news/ paths sit one level below NEWS.
     */
    public static final String NEWS_DETAIL = "news/detail";
    public static final String NEWS_DETAIL_INFO = "news/detail/info";//走势图显示
    public static final String NEWS_RESBLOCK = "news/resblock";
    public static final String NEWS_CUST = "news/cust";
    public static final String NEWS_SEARCH = "news/search";

    public static final String CUSTOM_INFO_PAGE = "newhouse/customer/info";
    public static final String CUSTOM_DETAIL_PAGE = "newhouse/customer/detail";
    /**
     * Two newhouse/customer paths, a CamelCase token and plain numeric click codes sit together in
     * this group.
     */
    public static final String DIG_CUSTOM_LIST = "NewHouseCustomerHelperListActivity";
    public static final String CLICK_CUSTOM_DETAIL_FLOAT = "10057";
    public static final String CLICK_CUSTOM_DETAIL_FLOAT_CLOSE = "10058";
    /**
     * The five variants share the base 10045, with suffixes _1 to _5 in step with the names ONE to
     * FIVE.
     */
    public static final String CLICK_CUSTOM_DETAIL_ONE = "10045_1";
    public static final String CLICK_CUSTOM_DETAIL_TWO = "10045_2";
    public static final String CLICK_CUSTOM_DETAIL_THREE = "10045_3";
    public static final String CLICK_CUSTOM_DETAIL_FOUR = "10045_4";
    public static final String CLICK_CUSTOM_DETAIL_FIVE = "10045_5";
    /**
     * The remaining detail codes are not in numeric order: 10053, 10048, 10046, 10047, then 10054
     * to 10056.
     */
    public static final String CLICK_CUSTOM_DETAIL_TRACE = "10053";
    public static final String CLICK_CUSTOM_DETAIL_FEEDBACK = "10048";
    public static final String CLICK_CUSTOM_DETAIL_FOLD_UP = "10046";
    public static final String CLICK_CUSTOM_DETAIL_UNFOLD = "10047";
    public static final String CLICK_CUSTOM_DETAIL_ALERT = "10054";
    public static final String CLICK_CUSTOM_DETAIL_ALERT_CLOSE = "10055";
    public static final String CLICK_CUSTOM_DETAIL_ALERT_GOTO = "10056";


    //意向户型
    public static final String CLICK_HOUSETYPE_LIST = "10066";
    /**
     * This value ends with an underscore and no suffix, the same shape as
     * CLICK_RECOMMEND_SELECT_SAME_GROUP_ELSE, CLICK_HOUSE_DETAIL_NAVIGATION_DIALOG and the last
     * two codes; the class itself never appends anything to it.
     */
    public static final String CLICK_HOUSETYPE_DETAIL = "10067_";
    //分享 转发
    public static final String CLICK_DM_SHARE_TO_WX = "75036";
    /**
     * The share codes 75036 to 75041 use a range apart from the 10xxx codes and run in declaration
     * order, with CLICK_HOUSE_DETAIL_DIRECT_SHARE taking 75035 just before them.
     */
    public static final String CLICK_DM_SHARE_TO_WX_FRIEND = "75037";
    public static final String CLICK_DM_SHARE_TO_QQ = "75038";
    public static final String CLICK_DM_SHARE_TO_QZONE = "75039";
    public static final String CLICK_DM_SHARE_TO_WEIBO = "75040";
    public static final String CLICK_DM_SHARE_TO_COPY_LINK = "75041";
    public static final String CLICK_HOUSE_DETAIL_DIRECT_SHARE = "75035";

    // 案场导览
    public static final String CLICK_HOUSE_PIC_CLICK = "10062"; // 单击大图查看栋号详细图片
    /**
     * The guide codes are declared as 10062 to 10065 first, then 10059 to 10061.
     */
    public static final String CLICK_HOUSE_PIC_ZAN_CLICK = "10063"; // 赞吐槽大图查看栋号详细图片
    public static final String CLICK_HOUSE_PIC_DOWNLOAD_CLICK = "10064"; // 下载查看栋号详细图片
    public static final String CLICK_HOUSE_PIC_SHARE_CLICK = "10065"; // 分享栋号详细图片
    public static final String CLICK_HOUSE_DOC_CLICK = "10059"; // 点击房源信息文档
    public static final String CLICK_HOUSE_DOC_ZAN_CLICK = "10060"; // 点赞房源信息文档
    public static final String CLICK_HOUSE_DOC_TOLINK = "10061"; // 导览-点击遂略图进入大图模式
    // 手机推客思维
    public static final String CLICK_HOUSE_FOCUS_LIST_RANK = "10102"; // 房源推荐个数
    /**
     * 10106_1 and 10106_2 share a base that has no plain 10106 constant beside it, and they are
     * declared in reverse suffix order.
     */
    public static final String CLICK_HOUSE_FOCUS_LIST = "10103"; // 关注
    public static final String CLICK_MATCH_CUSTOMER_LIST_CONTACT = "10106_2"; // 匹配客户，点击联系人
    public static final String CLICK_HOUSE_DETAIL_MATCH_CUSTOMER = "10105"; // 详情页脑袋
    public static final String CLICK_HOUSE_DETAIL_MATCH_CONTACT = "10106_1"; // 点击匹配联系人
    public static final String CLICK_HOUSE_LIST = "10107"; // 匹配客源列表

    // 意向户型
    public static final String CLICK_HOUSE_DETAIL_RECOMMEND_NEWHOSUE = "10089_1";// 新房推荐房源
    /**
     * 10089_1 and 10089_2 split one base by suffix, like the other numbered pairs.
     */
    public static final String CLICK_HOUSE_DETAIL_RECOMMEND_ERSHOU = "10089_2"; // 二手房推荐房源

    // 小区详情
    public static final String CLICK_CUSTOM_LIST_DEMAND = "10039";
    public static final String CLICK_CUSTOM_LIST_INTEHT = "10040";
    /**
     * The house-card codes run 10041_1 to 10041_5 in step with the names ONE to FIVE, just as the
     * detail variants do with 10045.
     */
    public static final String CLICK_CUSTOM_LIST_HOUSE_CARD_ONE = "10041_1"; // 微标房源
    public static final String CLICK_CUSTOM_LIST_HOUSE_CARD_TWO = "10041_2"; // 非微标房源
    public static final String CLICK_CUSTOM_LIST_HOUSE_CARD_THREE = "10041_3"; // 微标新房
    public static final String CLICK_CUSTOM_LIST_HOUSE_CARD_FOUR = "10041_4"; // 非微标新房
    public static final String CLICK_CUSTOM_LIST_HOUSE_CARD_FIVE = "10041_5"; //最爱搜
    public static final String CLICK_CUSTOM_LIST_DEMAND_FLOD_UP = "10042";
    public static final String CLICK_CUSTOM_LIST_DEMAND_UNFLOD = "10043";
    public static final String CLICK_CUSTOM_LIST_FEEDBACK = "10044";
    public static final String CLICK_CUSTOM_LIST_TRACE = "10052";
    //推荐客户流程埋点
    //推荐客户流程主页
    public static final String CLICK_RECOMMEND_SELECT_HISTORY_FIRST = "10090";//跟单推荐 埋点

    public static final String CLICK_RECOMMEND_SELECT_HISTORY_SECOND = "10091";//曾经推荐

    public static final String CLICK_RECOMMEND_SELECT_RECOMMEND_SECOND = "10092";//大家荐

    /**
     * The first three codes add _1 to _3 to 10093, and CLICK_RECOMMEND_SELECT_SAME_GROUP_ELSE
     * equals each of them with its last digit removed, for example 10093_1 becomes 10093_.
     */
    public static final String CLICK_RECOMMEND_SELECT_SAME_GROUP_FIRST = "10093_1";//生态圈 埋点
    public static final String CLICK_RECOMMEND_SELECT_SAME_GROUP_SECOND = "10093_2";
    public static final String CLICK_RECOMMEND_SELECT_SAME_GROUP_THIRD = "10093_3";
    public static final String CLICK_RECOMMEND_SELECT_SAME_GROUP_ELSE = "10093_";

    public static final String CLICK_RECOMMEND_SELECT_SAME_GROUP_ALL = "10094";//查看全部

    //推荐客户流程添加理由
    public static final String CLICK_RECOMMEND_SELECT_AGENT_REMARK_SUBMIT = "10095";//添加理由页面 提交按钮

    //推荐客户添加经纪人
    public static final String CLICK_RECOMMEND_SELECT_AGENT_ADD_PRIVATE = "10097";//私密录入添加

    /**
     * 10097 and 10098 are also the values of CLICK_HOUSE_DETAIL_CREATE_DM and
     * CLICK_HOUSE_DETAIL_SHARE_DM further down, so the values alone cannot tell the two pairs
     * apart.
     */
    public static final String CLICK_RECOMMEND_SELECT_AGENT_RECEIVER_CUSTOMER = "10098";//选择接待客户

    /**
     * The three filter codes are declared as _2, _3, _1; the order has no effect, since each field
     * stands alone.
     */
    public static final String CLICK_ONLY_COOPERATIVE_HOUSE = "10030_2"; // 仅显示合作楼盘
    public static final String CLICK_NO_COOPERATIVE_HOUSE = "10030_3"; // 不显示合作楼盘
    public static final String CLICK_ALL_COOPERATIVE_HOUSE = "10030_1"; // 全部楼盘
    /**
     * The contrast codes follow ONE to FIVE with 10031_1 to 10031_5, and the call confirm and
     * cancel codes extend 10035 with _1 and _2, like the opportunity dialog codes near the top.
     */
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_ONE = "10031_1"; // 对比热销楼盘
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_TWO = "10031_2"; // 对比区域房价
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_THREE = "10031_3"; // 对比楼盘
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_FOUR = "10031_4"; // 对比分享
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_FIVE = "10031_5"; // 对比报备
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_FOLD_UP = "10033"; // 收起
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_UNFLOD = "10034"; // 展开
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_CALL = "10035"; // 详情页对比版块，点击联系人
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_CALL_SURE = "10035_1"; // 确定拨打
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_CALL_CANCEL = "10035_2"; // 取消
    public static final String CLICK_HOUSE_DETAIL_CONTRAST_FEEDBACK = "10036"; // 反馈

    /**
     * These repeat the recommend-agent values 10097 and 10098 above.
     */
    public static final String CLICK_HOUSE_DETAIL_CREATE_DM = "10097"; // 生成营销代码
    public static final String CLICK_HOUSE_DETAIL_SHARE_DM = "10098"; // 转发营销代码
    public static final String CLICK_HOUSE_DETAIL_NAVIGATION = "10068"; // 详情页跳转高德
    /**
     * This value ends with an underscore, like CLICK_HOUSETYPE_DETAIL, and the class pairs it with
     * no suffix.
     */
    public static final String CLICK_HOUSE_DETAIL_NAVIGATION_DIALOG = "10069_"; // 详情页跳转高德确认取消
    public static final String CLICK_HOUSE_DETAIL_NAVIGATION_INFO = "10071"; //详情页 周边配套
    public static final String CLICK_HOUSE_DETAIL_NAVIGATION_INFO_SALE_HOUSE = "10072"; //详情页 周边配套 跳转在售房源

    /**
     * 10095_ starts with the digits of CLICK_RECOMMEND_SELECT_AGENT_REMARK_SUBMIT (10095), but the
     * trailing underscore makes the two strings unequal; 10096_ on the next line ends with an
     * underscore too.
     */
    public static final String CLICK_HOUSE_DETAIL_VR = "10095_";
    public static final String CLICK_HOUSE_DETAIL_FRAME_VR = "10096_";
}
