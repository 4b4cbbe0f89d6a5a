/*
 * A serializable record of one business circle: its id, name, full spelling and a position string
 * of two comma-separated numbers, as in the sample.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class BizcircleInfoVo implements Serializable {

    /**
     * id : 100071772040
     * name : 通州其它
     * full_spell : txqt
     * position : 116.658128,39.898131
     */

    public String id;
    public String name;
    public String full_spell;
    public String position;

}
