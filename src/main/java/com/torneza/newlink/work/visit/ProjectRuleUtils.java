/*
 * Builds the project rule page URL for a project id by formatting it into a test or a release
 * string resource, chosen from the configured link base.
 */
package com.torneza.newlink.work.visit;

import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.config.UriConfig;

public class ProjectRuleUtils {

    // Uses the test rule page only when the link base is not https
    public static String getProjectRule(String projectId) {
        String testUrl = UIUtils.getString(R.string.record_project_rule_url_test, projectId);
        String realUrl = UIUtils.getString(R.string.record_project_rule_url_release, projectId);
        return !isHttps() ? testUrl : realUrl;
    }

    private static boolean isHttps() {
        String linkUriBase = UriConfig.getLinkUriBase();
        // A null or empty base counts as https, so the release URL is used.
        if (TextUtils.isEmpty(linkUriBase)) {
            return true;
        }
        return linkUriBase.contains("https:");
    }
}
