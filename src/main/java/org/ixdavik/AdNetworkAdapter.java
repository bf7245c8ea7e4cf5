package org.ixdavik;

import android.content.Context;

import java.util.Map;

/**
 * One ad network's adapter: loads an ad with the network's settings from extras, and shows it.
 */
public interface AdNetworkAdapter {

    void release();

    Object getExtra(String extraKey);

    void load(Context context, AdRequest request, Map<String, Object> extras, AdCallback<AdResult> callback);

    void show(AdRequest request, AdCallback<AdResult> callback);
}
