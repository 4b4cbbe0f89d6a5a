/*
 * Holds one identity-verification response: named int codes for verification states,
 * blocked-action types and dialog display flags, plus public fields filled per response, including
 * identifyState, allowShow, the invitee info and the work-type metadata. The ALLOWSHOW and
 * NOTALLOWSHOW constants match the 1 and 0 that the allowShow comment describes. getVerifyMethod
 * is the only logic and turns the face verification method list into one step string.
 */
package com.torneza.newlink.fjh.identification.bean;

import com.torneza.newlink.libcore.ui.identify.FaceConvertUtils;

import java.io.Serializable;
import java.util.List;

public class IdentificationState implements Serializable {

    /**
     * State codes fall in bands: 1 and 2 for ID card or face failures, 21 and 22 while appealing,
     * 31 and 32 for failed appeals, 40 and 42 for manual-check results, and 90000 to 90005 for the
     * quick flow.
     */
    public static final int COMMEN_ERROR = -1;
    public static final int NO_IDENTIFICATION = 0;
    public static final int IDENTIFICATION_IDCARD_FAILED = 1;
    public static final int IDENTIFICATION_FACE_FAILED = 2;
    //通知后台接单人身份证+人脸识别成功，不需要等待审核
    public static final int IDENTIFICATION_SUCCESS_NO_CHECK = 3;
    /**
     * IDEN_SUCCESS has the same value 3 as IDENTIFICATION_SUCCESS_NO_CHECK, so the two cannot both
     * be case labels in one switch, and a check for one also matches the other.
     */
    public static final int IDEN_SUCCESS = 3;
    //套餐三切换时需要审核 用于判断是否释放资源及end接单
    public static final int IDENTIFICATION_ALL_SUCESS = 5;
    //重新进行实名认证 用于判断是否释放资源及end接单
    public static final int IDENTIFICATION_RESTART_IDEN = 6;
    //切换接单套餐时，当前认证状态为身份证或者人脸通过
    public static final int IDENTIFICATION_SWTICH_IDEN = 7;
    public static final int ALLOWSHOW = 1;
    public static final int NOTALLOWSHOW = 0;

    //H5上新房实名认证
    public static final int FROM_HOME = 1;
    public static final int FROM_NEWHOSUE = 2;
    public static final int IDENTIFICATION_APPEALING_IDCARD_FAILED = 21;
    public static final int IDENTIFICATION_APPEALING_FACING_FAILED = 22;
    public static final int IDENTIFICATION_APPEAL_FAILED_BYCARD = 31;
    public static final int IDENTIFICATION_APPEAL_FAILED_BY_FACE = 32;
    public static final int IDENTIFICATION_SUCCESS_CHECK_FAILED = 40;
    public static final int IDENTIFICATION_SUCCESS_CHECK_SUCCESS = 42;
    public static final int IDENTIFICATION_WORK_SECOND = 999999;

    public static final int QUICK_IDENTIFICATION_IDCARD_FAILED = 90000;//身份证OCR失败
    public static final int QUICK_IDENTIFICATION_FACE_FAILED = 90001; //人脸识别失败
    public static final int QUICK_IDENTIFICATION_ID_FACE_SUCCESS = 90002; //人脸OCR成功，等待人审
    public static final int QUICK_IDENTIFICATION_ID_FACE_SUCCESS_CHECK_FAILED = 90003;//人脸OCR失败，人审不通过
    public static final int QUICK_IDENTIFICATION_ID_FACE_ALL_SUCCESS = 90004;//人脸OCR成功，人审通过
    /**
     * 548004 falls in the 5480xx range of the three blocked-action codes below, not in the 9000x
     * range of its neighbours.
     */
    public static final int IDENTIFICATION_SUCCESS_CHECK_FAILED_548004 = 548004;//实名认证通过，人工审核不通过
    public static final int QUICK_IDENTIFICATION_IDCARD_SCALLING = 90005; //身份证OCR处理中

    //被禁止做单动作类型

    public static final int INTECEPTOR_IDENTIFI = 548001;//做单或者开始接单前进行实名认证
    public static final int INTECEPTOR_KNOW = 548002;//做单或者开始接单前进行获取客户携号转网信息
    public static final int INTECEPTOR_SHI_MING = 548003;//开始接单前实名认证
    public int allowShow;//1是可以弹出，0是不可以弹出
    public AgentInfo agentInfo;//被邀请人信息
    public String traceId;
    public String desc;//desc 信息
    public String empId;
    public String title;
    public String url;
    public String buttonUrl;
    public String faceUrl;
    public String protocalUrl;
    public int livingVerificationStatus;
    public String msg;//erro描述
    public int identifyState;//实名认证状态
    public int useSdk;//使用什么sdk 默认为1，过人脸验证，2 = 过刷脸
    public String logId;
    public String grayTest;//0：使用原逻辑调用实名认证，1：对所有用户使用信息自动填充，2：12数值比例随机使用0、1   见业务规则管理后台参数，参数默认为空为0.
    public int cacheDays;//本地缓存过期时间，单位天
    public int fromPage;
    public IdentificationWorkBean work_type;//套餐元信息
    public int upgrade;//是否升级1为升级，0为非升级（即激活），string.equals(1)
    public String upgradeTitle;//升级认证时，提示信息的标题
    public String upgradeText;//升级认证时，提示信息
    // 活体验证文案
    public String protocalText;
    public List<String> faceVerificationMethod;

    public static class AgentInfo {

        public String name;//被邀请人名字
        public String cityName;//被邀请人城市名字
        public String cityId;// 被邀请人城市id
        public String mobile;//被邀请人电话

    }

    /**
     * A null or empty list returns an empty string and never reaches getRealStep; otherwise the
     * whole list goes to FaceConvertUtils.getRealStep and its result is returned unchanged.
     */
    public String getVerifyMethod() {
        if (faceVerificationMethod == null || faceVerificationMethod.isEmpty()) {
            return "";
        }
        return FaceConvertUtils.getRealStep(faceVerificationMethod);
    }
}
