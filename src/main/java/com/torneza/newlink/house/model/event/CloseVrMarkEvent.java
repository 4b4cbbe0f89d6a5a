package com.torneza.newlink.house.model.event;

import java.io.Serializable;

/**
 * 关闭VR标签事件
 */

public class CloseVrMarkEvent implements Serializable {
}
