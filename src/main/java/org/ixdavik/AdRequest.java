package org.ixdavik;

/**
 * A caller's ad request, with the callback that hears how it went.
 */
public class AdRequest {

    private final AdCallback<AdResult> callback;

    public AdRequest(AdCallback<AdResult> callback) {
        this.callback = callback;
    }

    public AdCallback<AdResult> getCallback() {
        return callback;
    }
}
