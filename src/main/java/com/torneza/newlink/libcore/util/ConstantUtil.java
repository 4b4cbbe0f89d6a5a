/*
 * Holds shared constants: string keys, request and result codes, mode and type codes grouped in
 * nested interfaces, action and broadcast strings, and image size suffixes, plus hasImagePostfix,
 * which tests whether a URL already carries such a size suffix. Most fields are compile-time
 * constants, which Java copies into every class that reads them. Reading APP_NAME or TYPEFACE, or
 * calling hasImagePostfix, instead initializes this class, which runs LibConfig.getResources()
 * once. If that call throws, the first such use fails with an ExceptionInInitializerError.
 */
package com.torneza.newlink.libcore.util;

import android.graphics.Typeface;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConstantUtil {

    /**
     * A compile-time constant copied into callers, so changing it only takes effect in classes
     * that are recompiled.
     */
    public  static final int PAGE_SIZE = 20;

    /**
     * Resolved once, at class initialization, from R.string.app_name_link; as a static final it
     * keeps that string for the life of the process, even if resources resolve differently later.
     */
    public static final String APP_NAME = LibConfig.getResources().getString(R.string.app_name_link);

    /**
     * Same value as TAKE_PHOTOS (both 0x01), so the two cannot be case labels in one switch,
     * because Java rejects duplicate case constants.
     */
    public static final int NEW_HOUSE_OPEN_DATE_OR_CLOSE_DATE = 0x01;
    /**
     * TAKE_PHOTOS, SELECT_PICS and CROP_PIC are distinct, 1 to 3, so one switch over result codes
     * can tell them apart.
     */
    public static final int TAKE_PHOTOS = 0x01;
    public static final int SELECT_PICS = 0x02;
    public static final int CROP_PIC = 0x03;

    /**
     * Plain string keys. Some values repeat: INFO and NEWHOUSW_DETAIL_INFO_DATA are both "info",
     * so anything stored under one key is read back under the other.
     */
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String URL2 = "url2";
    public static final String FROM_TYPE = "fromType";
    public static final String NAME = "name";
    public static final String DATA = "data";
    public static final String DATA_JSON = "data_json";
    public static final String CONTENT = "content";
    public static final String FROM = "from";
    public static final String TYPE = "type";
    public static final String ALIAS = "alias";
    public static final String RESULT = "result";
    public static final String CONVID = "convid";
    public static final String TAG = "tag";
    public static final String UICODE = "ui_code";

    public static final String MSG_CONTENT="msg_content";
    public static final String MSG_TYPE= "msg_type";
    public static final String JUMP_FIRST_KEY = "jump_first_key";
    public static final String ROLE_ID = "roleId";

    public static final String HTML_URL = "htmlurlstring";
    public static final String NAV_TITLE = "navtitle";
    public static final String TITLE = "titles";
    public static final String ACTION = "action";
    public static final String ACTIVITY_NAME = "activityName";
    public static final String REQUEST_CODE = "requestCode";
    public static final String ISTRANSPOND = "isTranspond";
    public static final String ISFLUTTERKEY = "isFlutter";
    /**
     * The String "1", not the int 1, paired with ISFLUTTERKEY, so comparisons against it need
     * equals rather than ==.
     */
    public static final String ISFLUTTER_YES = "1";
    public static final String INFO = "info";

    //新房专用
    public static final int NEWHOUSE_RESULT_QUERYFILTER_CODE = 9995;
    /**
     * With the code above, the new-house codes 9991, 9992 and 9994 through 10001 are all distinct,
     * so one handler can switch on them; a new code must avoid these values.
     */
    public static final int NEWHOUSE_RESULT_QUERYFILTER_HOUSE_CODE = 9998;
    public static final int NEWHOUSE_RESULT_QUERYFILTER_CUSTOMER_CODE = 9999;

    public static final int NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE = 9997;
    public static final int NEWHOUSE_RESULT_QUERYSTRING_HOUSE_CODE = 10000;
    public static final int NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE = 10001;
    public static final int NEWHOUSE_RESULT_QUERYSTRING_CODE = 9994;

    public static final int NEWHOUSE_RESULT_QUERYSUG_CODE = 9996;

    public static final int NEWHOUSE_RESULT_CODE = 9991;
    public static final int NEWHOUSE_CHECK_RESULT_CODE=9992;
    public static final String NEWHOUSW_DETAIL_INFO_DATA = "info";
    public static final String QUERY = "query";

    /**
     * Declared order differs from numeric order (WAIT_DISPATH is 5, listed second), so callers
     * must use the names, not the position.
     */
    public interface STAR_PRIVATECUSTOMER_LIST_MODE{
        int CHECK_MODE=1;
        int WAIT_DISPATH=5;
        int DETAIL_MODE=2;
        int CHECK_IM_MODE=3;
        int CHANNEL_MODE=4;

    }

    /**
     * Every value here begins with the same prefix as SCHEME below. imShare extends im with
     * "/share", so a prefix test against im also matches imShare; exact matches keep them apart.
     */
    public interface H5_ACTION_URL {
        String close = "lianjiaatom://web/close";
        String index = "lianjiaatom://web/index";
        String saveImg = "lianjiaatom://component/saveimage";
        String im = "lianjiaatom://im";
        String imShare = "lianjiaatom://im/share";
        String shared2Agent = "lianjiaatom://web/sharetoim";
        String shared2Platform = "lianjiaatom://web/share";
        String shareDM = "lianjiaatom://newhouse/dm/local/share";
    }

    private static final String SCHEME = "lianjiaatom://";

    /**
     * Searches anywhere in the URL for a dot, any run of digits, a lowercase x, any run of digits,
     * then a dot. In "p.jpg.327x.jpg" it finds ".327x.", and "a.400x300.png" matches too. Both
     * digit runs may be empty, so "a.x.b" matches, but "a.400X300.png" does not, because X is
     * uppercase. A null URL returns false, and the pattern is compiled again on every call.
     */
    public static boolean hasImagePostfix(String url) {
        if(url == null) {
            return false;
        }
        Pattern pattern=Pattern.compile("\\.[\\d]*x[\\d]*\\.");
        Matcher matcher=pattern.matcher(url);
        return matcher.find();
    }

    public static final String DIG_PROJECT_NAME = "dig_project_name";
    public static final String CITY_INFO = "city_info_code";
    public static final String CITY_INFO_NAME = "city_info_name";
    public static final String CURRENT_CITY = "current_city";

    public static final String ALBUMS = "albums";
    public static final String PAGE_INDEX = "pageIndex";

    public static final String PERFORMANCE_MONTH = "performance_month";
    public static final String PERFORMANCE_YEAR = "performance_year";

    public static final String DEFAULT_ADD_TAG = "+添加";

    public static final String INDEX = "index";
    public static final String SOURCE = "source";

    public static final String CHANCE_TYPE = "chance_type";
    public static final String CHANCE_ID = "chance_id";

    public static final String IS_DERECT_PERFORMANCE = "isDerectPerformance";

    public static final String INVALID_TYPE = "invalid_type";
    public static final String ALLOCATION_ID = "allocation_id";

    public static final String TODAY = "今日";

    public static final String REGIST_ID_KEY = "regist_id_key";

    public static final String PRE_LOADER_ID = "preLoaderId";

    /**
     * 0 stands for all contact kinds, 1 for phone and 2 for phone plus IM on the customer side,
     * and 3 for the agent side, so the four codes never collide.
     */
    public static final int CUSTOMER_CONTACT_PHONE_TYPE = 1;
    public static final int CUSTOMER_CONTACT_PHONE_IM_TYPE = 2;
    public static final int CUSTOMER_CONTACT_ALL_TYPE = 0;

    public static final int AGENT_CONTACT_PHONE_IM_TYPE = 3;

    /**
     * A broadcast is delivered only when the sender's action string equals the receiver's filter
     * exactly, so both sides must use these constants.
     */
    public static final String RECEIVER_ACTION_PREVIEW_UPDATE = "com.torneza.im.preview";

    public static final String RECEIVER_ACTION_IM_LOGOUT = "com.torneza.im.logout";

    public interface PHONE_TYPE {
        int mobile = 1;
        int house = 2;
        int office = 3;
    }

    public static final int ONLINE_LOOK_VISIT_TYPE_VR = 1;
    public static final int ONLINE_LOOK_VISIT_TYPE_LIVE = 2;

    public interface DELEGATION_ID {
        String LINKAPP = "327";
        String CYDETEC = "309";
    }

    public interface Function {
        String VILLA = "107500000004";
        String DISHANG = "107500000016";
    }

    /**
     * Holds three encodings of the same pair: ints 1/2, letters "M"/"F" and strings "1"/"2". MALE
     * "1" is the text form of male 1, but NAN and NV use letters, so converting between forms
     * needs an explicit mapping.
     */
    public interface SEX_TYPE {
        int male = 1;
        int female = 2;

        String NAN = "M";
        String NV = "F";

        String MALE = "1";
        String FEMALE = "2";
    }


    public interface AGENT_WORK_STATUS {
        int ON_WORK = 1;
        int TRANS_WORK = 2;
        int OFF_WORK = 3;
    }

    /**
     * One shared reference to the platform sans-serif Typeface, read at class initialization like
     * APP_NAME.
     */
    public static final Typeface TYPEFACE = Typeface.SANS_SERIF;

    /**
     * Each suffix contains a match for the hasImagePostfix pattern; for example ".327x.jpg"
     * contains ".327x.", so a URL ending in any of them tests true.
     */
    public interface IMAGE_SIZE_POSTFIX {
        String IMG_POSTFIX_NEWHOUSE_LIST = ".327x.jpg";
        String IMG_POSTFIX_HOUSECARD = ".400x.jpg";
        String IMG_FRAME_ALBUM = ".800x.jpg";
        String IMG_POSTFIX_ALBUM_THUMB = ".274x.jpg";
    }

    public interface IErrorCode {
		int error_code = 90001; // 出错
		int error_param = 92001; // 参数错误
		int error_user_agent = 92002; //User_Agent错误
		int error_noUser = 91003; // 用户不存在
		int error_wrong_password = 91002; // 密码错误
        int errorCodeUnLogin = 91001;// 未登陆，会话过期
        int errorCodeTokenExpire = 91004;// token失效
        int errorCodeTokenFail = 39001;// token失败
        int errorCodeApiExpire = 91000;
        int errorCodeNewVersion = 39002;
        int passwordAlreadyExpiredCode = 91008;// 密码已过期
	}

    /**
     * 登录账号类型
     */
    public interface LinkSystemAccount {
        String KE_YUAN_DONG_TAI = "CUSTOMER_MESSAGE";
        String LOU_PAN_DONG_TAI = "NEWH_BUILD_DYNAMIC";
        String NEWH_CUSTOMER_CYDETEC = "NEWH_CUSTOMER_CYDETEC";
        String NEWH_AGENT_STATUS = "NEWH_AGENT_STATUS";
    }


    /**
     * These hold switch names, not switch states; the stored key is the exact literal text, so
     * readers should use these constants rather than retyping the strings.
     */
    public interface SWITCH_VIEW{
        String is_new_im="IS_NEW_IM";
        String is_special_edition="IS_SEPCIAL_EDITION";
    }

    /**
     *  认证状态状态
     */
    public interface AuthState {
        int noAuth = 1;//未认证
        int hasAuth = 2;//已认证
        int audit = 3;//审核中
    }
}
