package org.ixdavik;

import java.util.ArrayList;
import java.util.List;

/**
 * A named logger and the sinks it writes to. A logger with no sinks or mode of its own takes
 * those of its parent, the root logger; the root's debug output is off until a mode is set.
 * Errors go out whatever the mode.
 */
public class ServiceRegistry implements Logger {

    private final String name;
    private final ServiceRegistry parent;
    private final List<SinkBuilder> sinks = new ArrayList<>();
    private ServiceMode mode;

    ServiceRegistry(String name, ServiceRegistry parent) {
        this.name = name;
        this.parent = parent;
    }

    public synchronized void register(SinkBuilder sink) {
        sinks.add(sink);
    }

    public synchronized void setMode(ServiceMode mode) {
        this.mode = mode;
    }

    synchronized void reset() {
        sinks.clear();
        mode = null;
    }

    private synchronized List<SinkBuilder> sinks() {
        if (sinks.isEmpty() && parent != null) return parent.sinks();
        return new ArrayList<>(sinks);
    }

    private synchronized ServiceMode mode() {
        if (mode == null) return parent != null ? parent.mode() : ServiceMode.DISABLED;
        return mode;
    }

    @Override
    public boolean isLoggable() {
        return mode() == ServiceMode.ENABLED;
    }

    @Override
    public void logDebug(String msg) {
        if (!isLoggable()) return;
        for (SinkBuilder sink : sinks()) sink.debug(name, msg);
    }

    @Override
    public void logError(String msg, Throwable tr) {
        for (SinkBuilder sink : sinks()) sink.error(name, msg, tr);
    }
}
