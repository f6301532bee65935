// Stand-in for the didihttp network library: a request and its url.
package didihttp;

public class Request {
    private final HttpUrl url;

    public Request(HttpUrl url) {
        this.url = url;
    }

    /** The url. */
    public HttpUrl j() {
        return url;
    }
}
