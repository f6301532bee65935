// Stand-in for the didihttp network engine (a fork of OkHttp): a request url, handing on to okhttp3.HttpUrl.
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

    @Override
    public String toString() {
        return url.toString();
    }
}
