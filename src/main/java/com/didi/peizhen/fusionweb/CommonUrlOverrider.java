/*
 * Sends tel:, sms: and mailto: links from a WebView to the system as Intents, started through the
 * WebView's context. It returns true only when one of these activities was launched. A failure to
 * start one is caught and logged, and the method returns false, just as it does for any other
 * scheme.
 */
package com.didi.peizhen.fusionweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.didi.peizhen.base.log.CoreLog;

public class CommonUrlOverrider implements OverrideUrlLoader {

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        try {
            // The prefix checks are case-sensitive, so "TEL:123" matches none of the branches and
            // the method returns false.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                webView.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("sms:")) {
                final Uri smsToUri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                webView.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                webView.getContext().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // The exception itself is not logged.
            CoreLog.debug2("CommonUrlOverrider", "CommonUrlOverrider startActivity error");
        }
        return false;
    }

}
