package org.ixdavik;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the Vungle adapter's settings from a load's extras, and reports its cache events.
 */
public class VungleHelper {

    /** The extras key of the network's SyncConfig, as its JSON object or that object's text. */
    public static final String SYNC_CONFIG_KEY = "sync_config";
    /** The extras key of the AdPlacement, as its JSON object or that object's text. */
    public static final String AD_PLACEMENT_KEY = "ad_placement";

    private static final Logger LOG = LogFactory.lookup(StringConstants.LOG_TAG);

    public static SyncConfig parseSyncConfig(Map<String, Object> extras) {
        SyncConfig config = new SyncConfig();
        parse(extras, SYNC_CONFIG_KEY, config);
        return config;
    }

    public static AdPlacement parseAdPlacement(Map<String, Object> extras) {
        AdPlacement placement = new AdPlacement();
        parse(extras, AD_PLACEMENT_KEY, placement);
        return placement;
    }

    private static void parse(Map<String, Object> extras, String key, StructLike record) {
        Object value = extras == null ? null : extras.get(key);
        if (value == null) return;
        try {
            record.fromJson(new JSONObject(value.toString()));
        } catch (Exception e) {
            LOG.logError("cannot read " + key, e);
        }
    }

    public static void onCached(Context context, String source) {
        LOG.logDebug("initialized, cache source " + source);
    }

    public static void cacheAutoAd(Context context) {
        LOG.logDebug("auto-cached ad available");
    }
}
