package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * desc 请求名片接口所传参数 <br/>
 */
public class NewHouseCardRequest implements Serializable {

    private static final long serialVersionUID = 5328136555001771797L;

    /*  1佣金对客，2置业顾问分享，3邀约入住，4分销共享，5杭州分销人，6普通分销，7普通邀约 8装修套餐宣传页 9装修套餐二维码
     */
    public String fromType;

    /**
     * 是否需要写入仓库
     */
    public Integer needStoreTel;

    /**
     * 如果 fromType = 8/9 需要本参数，项目名
     */
    public String projectName;

    /**
     * 如果 fromType = 5/6 需要本参数，会话 id
     */
    public String convId;

    /**
     * 如果 fromType = 5/6 需要本参数，会话类型
     */
    public String convType;
}
