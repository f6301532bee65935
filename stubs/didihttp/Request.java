// Stand-in for the didihttp network engine (a fork of OkHttp): a request, handing on to okhttp3.Request.
package didihttp;

public final class Request {
    private final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }

    /** The url. */
    public HttpUrl j() {
        return new HttpUrl(request.url());
    }

    @Override
    public String toString() {
        return request.toString();
    }
}
