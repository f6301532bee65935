/*
 * Combines several URL loaders into one and asks each of them in the order they were added.
 */
package com.didi.peizhen.fusionweb;

import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

public class OverrideUrlLoaderSet implements OverrideUrlLoader  {
    /**
     * LinkedHashSet keeps insertion order and drops duplicates, so adding the same loader twice
     * leaves one entry.
     */
    public Set<OverrideUrlLoader> set = new LinkedHashSet<>();

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Stops at the first loader that returns true, so later loaders are never consulted for
        // that URL.
        for (OverrideUrlLoader loader : set) {
            if (loader.shouldOverrideUrl(webView, url)) {
                return true;
            }
        }
        return false;
    }

    public void addLoader(OverrideUrlLoader loader) {
        // Null loaders are silently ignored.
        if (loader != null) {
            set.add(loader);
        }
    }

    public void clearLoaders() {
        set.clear();
    }

    public boolean removeLoader(OverrideUrlLoader loader) {
        return set.remove(loader);
    }
}
