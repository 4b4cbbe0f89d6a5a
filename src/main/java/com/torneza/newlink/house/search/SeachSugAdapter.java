package com.torneza.newlink.house.search;

/**
 * Suggested keywords of the inner new-house search page, one text row each, like the history rows.
 */
public class SeachSugAdapter extends SearchHistoryAdapter {
}
