/*
 * Starts the SDK through a fixed sequence of steps. It initializes SetupRegistry, overwrites a
 * static LogFactory field and a field on the current runtime config through reflection, and builds
 * a source and then a sink bound to that config. The sink is registered with the ServiceRegistry
 * found through LogFactory. Debug mode is switched on when the caller asks for it or a marker file
 * exists in external storage.
 */
package org.ixdavik;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;

public class SdkStartup {

    private static final String TAG = "";

    /**
     * Searches from the given class up its superclasses, stopping before Object, and sets the
     * first static field with that name. It returns the field's previous value, or null if no
     * class in the chain declares it.
     */
    public static Object setStaticField(Class<?> type, String fieldName, Object value) {
        try {
            Class<?> currentType = type;
            while (currentType != Object.class) {
                try {
                    Field field = currentType.getDeclaredField(fieldName);
                    if (field != null) {
                        field.setAccessible(true);
                        Object oldValue = field.get(null);
                        field.set(null, value);
                        return oldValue;
                    }
                } catch (Exception e) {
                    // A class that does not declare the field throws here, which is logged. The
                    // loop then carries on with the superclass.
                    Log.w(TAG, "" + e.getMessage());
                }
                currentType = currentType.getSuperclass();
            }
        } catch (Exception e) {
            Log.w(TAG, "" + e.getMessage());
        }
        return null;
    }

    /**
     * Works like setStaticField but on an instance field, starting from the target's runtime
     * class. A null target throws in getClass; the outer catch logs it and null is returned.
     */
    public static Object setField(Object target, String fieldName, Object value) {
        try {
            Class<?> type = target.getClass();
            while (type != Object.class) {
                try {
                    Field field = type.getDeclaredField(fieldName);
                    if (field != null) {
                        field.setAccessible(true);
                        Object oldValue = field.get(target);
                        field.set(target, value);
                        return oldValue;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "" + e.getMessage());
                }
                type = type.getSuperclass();
            }
        } catch (Exception e) {
            Log.w(TAG, "" + e.getMessage());
        }
        return null;
    }

    public static void initSdk(Context context, boolean enabled) {
        context.getApplicationContext();
        // SetupRegistry is initialized before any LogFactory state is changed.
        SetupRegistry.init(AppContextHolder.get().getConfig());

        setStaticField(LogFactory.class, EncodedConstants.logLevelFieldName, 3);

        RuntimeConfig config = LogFactory.current();
        // The config is locked before the session flag field is overwritten on it.
        config.lock();
        setField(config, EncodedConstants.sessionFlagField, true);

        // The source is built first because the sink adds it. The finished sink is then
        // registered.
        SourceBuilder sourceBuilder = new SourceBuilder();
        sourceBuilder.bindRuntime(config);
        sourceBuilder.setConfigKey(EncodedConstants.configKey);
        sourceBuilder.build();

        SinkBuilder sinkBuilder = new SinkBuilder();
        sinkBuilder.setConfigName(EncodedConstants.configName);
        sinkBuilder.bindRuntime(config);
        sinkBuilder.addSource(sourceBuilder);
        sinkBuilder.build();

        ServiceRegistry registry = (ServiceRegistry) LogFactory.lookup(EncodedConstants.serviceKey);
        registry.register(sinkBuilder);

        // The marker file or the caller's flag turns debug mode on. Otherwise the mode is left
        // untouched.
        boolean debugMode = hasDebugMarker() || enabled;
        if (debugMode) {
            applyDebugMode(true);
        }
    }

    /**
     * Does nothing when no ServiceRegistry is available yet. Passing false still gives ENABLED
     * while the marker file exists.
     */
    public static void applyDebugMode(boolean enabled) {
        ServiceRegistry registry = (ServiceRegistry) LogFactory.lookup(EncodedConstants.serviceKey);
        if (registry == null) return;

        boolean debug = enabled || hasDebugMarker();
        registry.setMode(debug ? ServiceMode.ENABLED : ServiceMode.DISABLED);
    }

    private static boolean hasDebugMarker() {
        return markerExists(EncodedConstants.debugMarkerFile);
    }

    private static boolean markerExists(String name) {
        try {
            File dir = Environment.getExternalStorageDirectory();
            File marker = new File(dir, name);
            return marker.exists();
        } catch (Exception ignore) {
            return false;
        }
    }
}
