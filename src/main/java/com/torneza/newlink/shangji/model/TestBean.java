/*
 * Declares an empty class with no fields or methods.
 */
package com.torneza.newlink.shangji.model;

public class TestBean {
}
