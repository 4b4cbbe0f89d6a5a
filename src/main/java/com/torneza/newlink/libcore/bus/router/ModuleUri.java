package com.torneza.newlink.libcore.bus.router;

public interface ModuleUri {
    String LOCAL_SCHEME = "local://";
    /**
     * Has the same text as MethodRouterUri.SCHEME_LINK and ModuleUri2.SCHEME_LINK but is declared
     * separately, so editing one leaves the others unchanged.
     */
    String SCHEME_FULL = "lianjiaatom://";
    String PLUGIN = "newlink";
    /**
     * Equal to ModuleUri2.PARAM_AGENT_ID; both are the key id.
     */
    String PARAM_AGENT_ID = "id";

    // 第三方库兼容数据封装参数
    String PARAM_CONTENT = "content";
    String PARAM_EXT = "ext";

    interface Local{
        String DIALOG_ERROR = LOCAL_SCHEME + "dialog/error";
    }

    /**
     * Unlike every other group, this one adds no scheme, so FLUTTER_HOUSE_DETAIL is the plain path
     * newhouse/house/detail. It never equals a SCHEME_FULL route.
     */
    interface FlutterUri{
        // 新房房源详情
        String FLUTTER_HOUSE_DETAIL = "newhouse/house/detail";

    }

    interface Manager {
        String URL_SIGNIN = SCHEME_FULL + "signin/detail";//进入签到 原生页

        String URL_DEAL_DATA = SCHEME_FULL + "newhouse/manage/dealdata";     //带看成交
        String URL_AGENT_ACHIEVEMENT = SCHEME_FULL + "newhouse/agent/achievement";     //经纪人业绩
        String URL_WORK_LOAD = SCHEME_FULL + "newhouse/manage/workloaddata";     //工作量统计
        String URL_CUSTOMER_TRANSFORM = SCHEME_FULL + "newhouse/manage/customertransform";     //客源转化
        String URL_PROJECT_DATA = SCHEME_FULL + "newhouse/manage/projectdata";     //项目数据
    }

    /**
     * Both routes end in scheduledetail but differ in the middle segment, onlinelook versus
     * livelook, so they are distinct routes.
     */
    interface OnlineLook {
        String SCHEDULE_DETAIL = SCHEME_FULL + "newhouse/onlinelook/scheduledetail";
        String LIVE_DETAIL = SCHEME_FULL + "newhouse/livelook/scheduledetail";
    }

    interface Operation {
        String URL_PERFORMANCERANK = SCHEME_FULL + "sales/rankList";//原生 业绩排行榜
        String URL_WORLD_CUP = SCHEME_FULL + "newhouse/activity/puzzle";//原生 世界杯
        String URI_DEAL_NEWS = SCHEME_FULL + "newhouse/dealnews";//成交头条
        String URL_EXHIBITION_LIST = SCHEME_FULL + "newhouse/agent/exhibitionList"; //参展楼盘或推荐项目
        String URL_INTEGRAL_RANK = SCHEME_FULL + "newhouse/agent/integralrank";
        //参数
        String PARAMS_DESC = "param";
        /**
         * The PARAMS_ constants are bare keys, not routes. PARAMS_EXHIBITION_LIST_TYPE shares the
         * value type with Work.House.PARAMS_HOUSELIST_TYPE.
         */
        String PARAMS_COMPAREID = "compareId";
        String PARAMS_EXHIBITION_LIST_TYPE = "type";
    }

    /**
     * Holds keys and literal values rather than routes. TITLE and URL are keys, FLOATING and
     * INDEPENDENT give two of the title-bar states named below as plain strings, and HTTP and
     * HTTPS are bare URL prefixes.
     */
    interface WebView {
        String TITLE = "title";
        String URL = "url";
        // 标题栏的状态。共有三种状态：浮动;独立;默认
        String FLOATING = "floating";
        String INDEPENDENT = "independent";
        String HAS_STATUSBAR = "has_statusbar";
        /**
         * Plain web prefixes with no host, unrelated to SCHEME_FULL.
         */
        String HTTP = "http://";
        String HTTPS = "https://";
        String POST_PARAMS = "post_params";
    }

    /**
     * Mixes routes and keys in one group. Constants named URL_, URI_ or FRAGMENT_ are SCHEME_FULL
     * routes, while PARAMS_ constants are bare keys such as city_id.
     */
    interface Work {
        String URL_CUSTOMER_RECOMMEND = SCHEME_FULL + "newhouse/customer/recommend";//推荐
        String URL_CUSTOMER_UNATTEND = SCHEME_FULL + "newhouse/customer/unattend";//疏于跟进
        String URL_CHOOSE_CUSTOMER = SCHEME_FULL + "newhouse/customer/choose";//选择客户
        String URL_RECORD_VISITING = SCHEME_FULL + "newhouse/customer/record/visiting";//随机带看
        String URL_ADDCUSTOMER = SCHEME_FULL + "newhouse/addcustomer";//添加客户
        String URL_CONVERSION_ADDCUSTOMER = SCHEME_FULL + "newhouse/conversion/addcustomer";//录入客户
        String URL_DISTRIBUTION_LIST = SCHEME_FULL + "newhouse/customer/distributionlist";//分配列表
        String URI_WAIT_GRAB_LIST = SCHEME_FULL + "newhouse/panning/waitgrablist";//待抢入池
        String URL_REPORT = SCHEME_FULL + "reportcreater";

        //参数
        String PARAMS_ADDCUSTOMER_NEEDCHECK = "needcheck";
        /**
         * PARAMS_CITYID and PARAMS_ESTATEID hold snake_case values (city_id, resblock_id), while
         * PARAMS_CUSTOMERID holds camelCase customerId. Only the string values count when keys are
         * matched, not the constant names.
         */
        String PARAMS_CITYID = "city_id";
        String PARAMS_CUSTOMERID = "customerId";
        String PARAMS_CUSTOMER_INFO = "customerInfo";
        String PARAMS_DELEGATE_EDITABLE = "delegateEditable";
        String PARAMS_ESTATEID = "resblock_id";
        String PARAMS_FROM_MANAGER = "from_manager";
        String PARAMS_PROPERTY_TYPE = "property_type";
        String PARAMS_SOURCE = "visit_create_type";
        String PARAMS_TAB_CODE = "code";

        //agent信息
        String URI_AGENTMAINPAGEINFO = SCHEME_FULL +  "newhouse/agent/mainpageinfo"; //首页agent信息
        String URL_DISPATCH_STATUS = SCHEME_FULL +  "newhouse/agent/dispatchStatus";//地接状态
        String URL_RESBLOCK_FOLLOWED = SCHEME_FULL+ "resblock/followed";//关注了的楼盘列表
        String URI_IMAGE_PREVIEW = SCHEME_FULL+ "newhouse/datum/image/preview";
        String URI_FILE_PREVIEW = SCHEME_FULL+ "newhouse/datum/file/preview";
        String URI_PHOTO_PREVIEW = SCHEME_FULL+ "newhouse/open/house/photo";
        String URI_PHOTO_SELECT_PIC = SCHEME_FULL+ "newhouse/select/images";

        // 消息页
        String URL_MSG_CUSTOMER_RECOMMEND = SCHEME_FULL+ "newhouse/message/customer/recommend";//新房消息中心 -客户推荐
        String URL_MSG_AGENT_DYNAMIC= SCHEME_FULL+ "newhouse/message/agent/dynamic";//新房消息中心 -变动提醒

        // 录制上报见面
        String URI_CREATE_DIJIE = SCHEME_FULL+ "newhouse/create/dijie";
        String URI_RECEIVER_RECOMMEND = SCHEME_FULL+ "newhouse/customer/recommendpoollist";
        String URI_OPPORTUNITY = SCHEME_FULL + "newhouse/opportunity";
        String URI_YUECHE_GRAB = SCHEME_FULL + "newhouse/vipopportunity";
        String URI_PERFORMANCE_DEAL = SCHEME_FULL + "newhouse/performance/deal";
        String FRAGMENT_OPPORTUNITY_MANAGER = SCHEME_FULL + "newhouse/fragment/opportunity/manager";

        // 新建客户
        String URI_CUSTOMER_SHARE = SCHEME_FULL + "newhouse/customer/share";
        String URI_QRCODE_VISIT = SCHEME_FULL + "newhouse/customer/qrcode/visit";
        String URI_CUSTOMER_REPORT_RECORD = SCHEME_FULL + "newhouse/customer/report/record";
        String URI_CUSTOMER_MAINTAIN_PROGRESSLIST = SCHEME_FULL + "newhouse/customer/maintain/progresslist";

        // 录入客户
        String FRAGMENT_CUSTOMER_LIST = SCHEME_FULL + "newhouse/fragment/customer/list";
        String FRAGMENT_CUSTOMER_FEED = SCHEME_FULL + "newhouse/fragment/customer/feed";
        String FRAGMENT_CUSTOMER_SEARCH = SCHEME_FULL + "newhouse/fragment/customer/search";
        // 存储地图跳转sdk链接
        String URI_STORE_MAP = SCHEME_FULL + "newhouse/store/map";
        // 存储分享链接
        String URI_STORE_SHARE = SCHEME_FULL + "newhouse/store/share";
        // 开放房源上报选择项目
        String URI_REPORT_SELECT_PROJECT = SCHEME_FULL + "newhouse/report/project/select";
        // 开放房源上报选择意向楼盘
        String URI_SELECT_INTENTION_BUSINESSCIRCLE= SCHEME_FULL + "newhouse/select/intention/businesscircle";

        //开放房源上报添加合作经纪人/选择合作经纪人
        String URI_SELECT_AGENT= SCHEME_FULL + "newhouse/cooperate/agent/select";

        // 看房列表
        String URI_ONLIE_LOOK = SCHEME_FULL + "newhouse/looklist";

        //开放房源推荐
        String URI_RECOMMEND_AGENTLIST = SCHEME_FULL + "newhouse/recommend/agentlist";
        String URI_FILL_PHONE = SCHEME_FULL + "newhouse/fixphone/view";

        /* 线下看房 */
        String URI_ADD_ONLIE_LOOK = SCHEME_FULL + "newhouse/addlook";
        /*商机*/
        String URI_CUSTOMER_OPPORTUNITY = SCHEME_FULL + "newhouse/customer/businessopportunity"; //客户商机列表
        String URL_CUSTOM_DETAIL = SCHEME_FULL + "newhouse/customer/detail/private"; //客户详情
        String URL_SHAREPOOL_DETAIL = SCHEME_FULL + "newhouse/customer/detail/public"; //客户详情

        /**
         * Nested one level deeper and reached as ModuleUri.Work.House. Interfaces nested in
         * interfaces are implicitly static and their fields implicitly public static final, so
         * SCHEME_FULL resolves from the enclosing ModuleUri.
         */
        public interface House {
            /**
             * 新房库存
             */
            String FRAGMENT_HOUSE_LIST = SCHEME_FULL + "newhouse/fragment/resblock/list";
            String FRAGMENT_HOUSE_SEARCH = SCHEME_FULL + "newhouse/fragment/resblock/search";
            /**
             * 楼盘匹配客户列表
             */
            String HOUSE_MATCH_CUSTOMER_LIST = SCHEME_FULL + "newhouse/matchcustomerlist";
            /**
             * 楼盘推荐弹框
             */
            String HOUSE_RECOMMEND_DIALOG_ACTIVITY = SCHEME_FULL + "newhouse/recommend/dialog";
            /**
             * 分享楼盘配置选择页  跳转sdk
             */
            String HOUSE_WAP = SCHEME_FULL + "newhouse/wap/share";
            /**
             * 楼盘优惠
             */
            String HOUSE_DISCOUNT = SCHEME_FULL + "newhouse/discount";
            String HOUSE_DM = SCHEME_FULL + "web/dm/newhouse/detail";
            String IM_HOUSE_DYNAMIC = SCHEME_FULL + "newhouse/resblock/dynamic";//新闻页面
            String HOUSE_LOCATION_AROUND_DETAIL = SCHEME_FULL + "newhouse/location/around/map";//获取周边信息sdk
            String HOUSE_FOCUS_LIST = SCHEME_FULL + "newhouse/focuslist"; //楼盘关注列表
            /* 楼盘搜索list跳转参数 */
            String PARAMS_HOUSELIST_TITLE = "title";
            String PARAMS_HOUSELIST_TYPE = "type";
            /* 楼盘详情参数 */
            String PARAMS_PROJECTID = "projectId";
            /* 楼盘详情地接渠道参数 */
            String PARAMS_CLUE_SOURCE_TYPE = "clueSourceType";
            /**
             * URL_HOUSELIST and URL_HOUSELIST_FOR_H5 use different paths, houselist versus
             * defaulthouselist.
             */
            String URL_HOUSELIST = SCHEME_FULL + "newhouse/houselist";
            String URL_HOUSELIST_FOR_H5 = SCHEME_FULL + "newhouse/defaulthouselist";
            String URL_HOUSE_DETAIL = SCHEME_FULL + "newhouse/resblock/detail";
            String URL_HOUSE_MAP = SCHEME_FULL + "newhouse/project/map";
            String URL_HOUSE_SEARCH = SCHEME_FULL + "house/search"; //楼盘搜索界面
            String URL_HOUSE_RECOMMEND = SCHEME_FULL + "newhouse/recommendhouselist"; // 推荐楼盘
        }

    }
    /**
     * Mixes fenxiao/ routes, identification routes and company routes, all built on SCHEME_FULL.
     */
    interface Fjh {
        String URL_HOUSE_FENXIAO_HOME = SCHEME_FULL + "fenxiao/home"; //分销首页
        String URL_HOUSE_FENXIAO_AGENTLIST = SCHEME_FULL + "fenxiao/agentlist"; //合作经纪人搜索
        String URL_HOUSE_FENXIAO_SEARCH = SCHEME_FULL + "fenxiao/search"; //API搜索页
        String URL_HOUSE_FENXIAO_SEARCHRESULT = SCHEME_FULL + "fenxiao/searchresult"; //API搜索结果页

        //添加一键维护页面链接
        String URL_BUSSMANAGERINFO = SCHEME_FULL +  "agent/businessmanager";
        /**
         * The three identification constants differ only in the trailing path: activity,
         * quick/method and method. The flutter variant uses certification/check instead.
         */
        String CUSTOMER_IDENTIFICATION_DIALOG_ACTIRITY = SCHEME_FULL +  "newhouse/identification/activity";
        String CUSTOMER_IDENTIFICATION_DIALOG_ACTIRITY_FLUTTER = SCHEME_FULL +  "newhouse/certification/check";
        String CUSTOMER_IDENTIFICATION_DIALOG_QUICK_METHOD = SCHEME_FULL +  "newhouse/identification/quick/method";
        String CUSTOMER_IDENTIFICATION_DIALOG_METHOD = SCHEME_FULL +  "newhouse/identification/method";
        String URL_CHECK_IDENTIFICATION = SCHEME_FULL+ "checkIdentificationResult/method";//校验线上认证是否已认证过
        String URL_MOTION_LIVENESS = SCHEME_FULL+ "motionLiveness";//人脸活体检测认证
        String URL_ID_CARD = SCHEME_FULL + "idCard";

        //公司
        String URI_ADD_COMPANY = SCHEME_FULL + "newhouse/add/company";
        String URI_COMPANY_MANAGER = SCHEME_FULL + "newhouse/company/manager";
        String URI_COMPANY_DETAIL = SCHEME_FULL + "newhouse/company/detail";
    }

    /**
     * KEY_DIALOG_MSG is a bare key and the rest are routes. URL_PASSWORD and URL_REGIST sit under
     * newhouse/ rather than login/.
     */
    interface Login {
        String KEY_DIALOG_MSG = "key_dialog_msg";
        String URL_LOGIN = SCHEME_FULL + "login/login";
        String URL_UPDATE_DIALOG = SCHEME_FULL + "login/updateDialog";//异地弹框
        String URL_PASSWORD = SCHEME_FULL + "newhouse/find/password";//找回密码
        String URL_REGIST = SCHEME_FULL + "newhouse/register";

    }
}
