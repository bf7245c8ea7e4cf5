package org.ixdavik;

/**
 * The default logging setup: the root logger writes errors to logcat, its debug output off.
 */
public class SetupRegistry {

    public static void init(RuntimeConfig config) {
        config.lock();

        SourceBuilder source = new SourceBuilder();
        source.bindRuntime(config);
        source.build();

        SinkBuilder sink = new SinkBuilder();
        sink.bindRuntime(config);
        sink.addSource(source);
        sink.build();

        ServiceRegistry root = config.logger(EncodedConstants.serviceKey);
        root.register(sink);
        root.setMode(ServiceMode.DISABLED);
    }
}
