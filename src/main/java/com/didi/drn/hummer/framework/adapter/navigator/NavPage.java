package com.didi.drn.hummer.framework.adapter.navigator;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * A page to open: its URL (drn://, hummer://, http(s) or another scheme) and what it is opened
 * with.
 */
public class NavPage implements Serializable {

    public String id;
    public String url;
    public String sourcePath;
    public boolean animated = true;
    public boolean closeSelf;
    public Map<String, Object> params;

    /** The URL's scheme, or null. */
    public String getScheme() {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
    }

    /** Whether a web URL is marked as a DRN page, by the query parameter drn=1. */
    public boolean isDrnPage() {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        return uri != null && uri.isHierarchical() && "1".equals(uri.getQueryParameter("drn"));
    }
}
