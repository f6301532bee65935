// Stand-in for the Hummer JS engine: a page to open: its url, id and params.
package com.didi.hummer.adapter.navigator;

import android.net.Uri;

import java.io.Serializable;
import java.util.Map;

public class NavPage implements Serializable {
    public String id;
    public String url;
    public String sourcePath;
    public boolean animated = true;
    public boolean closeSelf;
    public Map<String, Object> params;

    /** The page name: the last path segment of the url, without query. */
    public String b() {
        if (url == null) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The url's scheme, or null. */
    public String d() {
        return url == null ? null : Uri.parse(url).getScheme();
    }

    @Override
    public String toString() {
        return "NavPage{id=" + id + ", url=" + url + ", params=" + params + "}";
    }
}
