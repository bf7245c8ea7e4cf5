package org.ixdavik;

/**
 * Makes the text of each log line: the configured key, then the message.
 */
public class SourceBuilder {

    private RuntimeConfig config;
    private String configKey = "";
    private boolean built;

    public void bindRuntime(RuntimeConfig config) {
        this.config = config;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void build() {
        built = config != null;
    }

    boolean isBuilt() {
        return built;
    }

    String format(String msg) {
        return configKey + msg;
    }
}
