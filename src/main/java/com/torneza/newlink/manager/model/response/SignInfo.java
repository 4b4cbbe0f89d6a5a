package com.torneza.newlink.manager.model.response;

/**
 * Response model whose only field is a url string.
 */
public class SignInfo {

    public String url;
}
