/*
 * Hands out loggers that defer their LogFactory lookup until first use. Each call forwards to the
 * looked-up logger under the same tag, so a logger can be created before LogFactory can resolve
 * it.
 */
package org.ixdavik;

public class LoggerFactory {

    public static Logger create(String tag) {
        return new DelegatingLogger(tag);
    }

    static class DelegatingLogger implements Logger {

        private final String tag;
        private Logger delegate;

        private DelegatingLogger(String tag) {
            this.tag = tag;
        }

        private void resolveDelegate() {
            // The lookup result is cached once it is non-null. A null result leaves the field
            // unset, so the lookup is repeated on the next call.
            if (delegate == null) delegate = LogFactory.lookup(tag);
        }

        @Override
        public boolean isLoggable() {
            resolveDelegate();
            return delegate.isLoggable();
        }

        @Override
        public void  logDebug(String msg) {
            resolveDelegate();
            delegate.logDebug(msg);
        }

        @Override
        public void logError(String msg, Throwable tr) {
            resolveDelegate();
            delegate.logError(msg, tr);
        }
    }
}
