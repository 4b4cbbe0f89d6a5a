/*
 * Maps identity document types to fixed numeric codes and display names, with lookups in both
 * directions. Each lookup scans the five constants in declaration order and falls back to SFZ when
 * nothing matches, so getMsg(9) returns SFZ's name. The setters change the shared constants, which
 * also changes what later lookups match.
 */
package com.torneza.newlink.fjh.register.model;

/**
 * 证件类型
 */
public enum CardType {
    SFZ(1,"身份证"),
    HZ(2,"护照"),
    JGZ(3,"军官证"),
    TW(4,"台湾居民往来大陆通行证"),
    GA(5,"港澳居民往来大陆通行证");


    private int code;
    private  String message;

    CardType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    //根据类型编码返回类型名称，未匹配时返回身份证的名称。
    public static String getMsg(int code) {
        String message = SFZ.message;

        for (CardType c : CardType.values()) {
            if (c.getCode() == code) {
                message = c.getMessage();
                break;
            }
        }
        return message;
    }

    //根据类型名称返回类型编码，未匹配时返回身份证的编码。
    public static int getCode(String msg) {
        int code = SFZ.code;

        for (CardType c : CardType.values()) {
            // equals is called on the constant's name, so a null msg matches nothing and yields 1.
            if (c.getMessage().equals(msg)) {
                code = c.getCode();
                break;
            }
        }
        return code;
    }

}
