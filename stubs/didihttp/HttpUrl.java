// Stand-in for the didihttp network library: a url, handing on to OkHttp's HttpUrl.
package didihttp;

public final class HttpUrl {
    private final okhttp3.HttpUrl url;

    public HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** The host. */
    public String p() {
        return url.host();
    }

    /** The whole url. */
    public String q() {
        return url.toString();
    }
}
