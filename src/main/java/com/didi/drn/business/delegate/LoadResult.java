/*
 * Holds how a page load ended for delegates on the legacy callbacks. Status starts false, code 0
 * and message null until set; each setter returns the same object so calls chain.
 */
package com.didi.drn.business.delegate;

/** The older form of {@link DRNLoadResult}, for delegates that implement the legacy callbacks. */
public class LoadResult {
    private boolean status;
    private int code;
    private String message;

    public boolean getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returning this lets a result be built in one expression, for example new
     * LoadResult().setStatus(false).setCode(1).
     */
    public LoadResult setStatus(boolean status) {
        this.status = status;
        return this;
    }

    public LoadResult setCode(int code) {
        this.code = code;
        return this;
    }

    public LoadResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
