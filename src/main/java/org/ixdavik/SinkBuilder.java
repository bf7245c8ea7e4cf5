package org.ixdavik;

import android.util.Log;

/**
 * Writes log lines to android.util.Log under the logger's name, through its source. It writes
 * only once it and its source are built.
 */
public class SinkBuilder {

    private String configName;
    private RuntimeConfig config;
    private SourceBuilder source;
    private boolean built;

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void bindRuntime(RuntimeConfig config) {
        this.config = config;
    }

    public void addSource(SourceBuilder source) {
        this.source = source;
    }

    public void build() {
        built = config != null && source != null && source.isBuilt();
    }

    void debug(String tag, String msg) {
        if (built) Log.d(tag, source.format(msg));
    }

    void error(String tag, String msg, Throwable tr) {
        if (built) Log.e(tag, source.format(msg), tr);
    }
}
