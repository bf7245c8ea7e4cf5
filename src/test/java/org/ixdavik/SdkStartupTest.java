/*
 * Tests how SdkStartup.initSdk and applyDebugMode decide which Logger output reaches Robolectric's
 * logcat, and tests SdkStartup's reflective field setters. Log lines are read back from ShadowLog
 * by tag and level, and the log is cleared before each test. Some tests delete the external
 * storage folder first, because while it exists debug output stays on whatever flag is passed.
 */
package org.ixdavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The plug-in's logging, set up by SdkStartup and used through LoggerFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupTest {

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    /**
     * Keeps one tag's messages at one level, in the order they were logged.
     */
    private static List<String> lines(String tag, int level) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.type == level).map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void initSdkSendsDebugAndErrorsToLogcat() {
        // This logger is created before initSdk, so its "early" line reaching logcat shows that
        // setup also applies to loggers made earlier.
        Logger early = LoggerFactory.create("Ads");
        SdkStartup.initSdk(RuntimeEnvironment.getApplication(), true);
        Logger logger = LoggerFactory.create("Ads");
        assertTrue(logger.isLoggable());
        logger.logDebug("loaded 2");
        Exception failure = new IllegalStateException("boom");
        logger.logError("failed", failure);
        early.logDebug("early");

        assertEquals(List.of("loaded 2", "early"), lines("Ads", Log.DEBUG));
        assertEquals(List.of("failed"), lines("Ads", Log.ERROR));
        // Entry 1 for the tag is the error, since the order is debug "loaded 2", error "failed",
        // then debug "early".
        assertEquals(failure, ShadowLog.getLogsForTag("Ads").get(1).throwable);
    }

    @Test
    public void secondInitSdkDoesNotDoubleLines() {
        SdkStartup.initSdk(RuntimeEnvironment.getApplication(), true);
        // Two init calls must not add a second output path: one debug call gives exactly one line.
        SdkStartup.initSdk(RuntimeEnvironment.getApplication(), true);
        LoggerFactory.create("Twice").logDebug("once");
        assertEquals(List.of("once"), lines("Twice", Log.DEBUG));
    }

    /**
     * The debug marker's name is a hidden string that reads as empty here, so the marker is the
     * external storage folder itself; these tests remove that folder to have no marker.
     */
    private static void removeDebugMarker() {
        assertTrue(Environment.getExternalStorageDirectory().delete());
    }

    @Test
    public void debugModeOffStopsDebugButNotErrors() {
        removeDebugMarker();
        // initSdk turns debug on and applyDebugMode(false) turns it off again; errors still reach
        // logcat, and a null throwable is accepted.
        SdkStartup.initSdk(RuntimeEnvironment.getApplication(), true);
        SdkStartup.applyDebugMode(false);
        Logger logger = LoggerFactory.create("Quiet");
        assertFalse(logger.isLoggable());
        logger.logDebug("hidden");
        logger.logError("shown", null);
        assertEquals(List.of(), lines("Quiet", Log.DEBUG));
        assertEquals(List.of("shown"), lines("Quiet", Log.ERROR));

        // Switching debug back on makes the same logger loggable again, so the logger checks the
        // mode when asked rather than when created.
        SdkStartup.applyDebugMode(true);
        assertTrue(logger.isLoggable());
    }

    @Test
    public void initSdkWithDebugOffLogsNoDebug() {
        removeDebugMarker();
        SdkStartup.initSdk(RuntimeEnvironment.getApplication(), false);
        assertFalse(LoggerFactory.create("Off").isLoggable());
    }

    /** With the marker there (the storage folder exists), debug output stays on. */
    @Test
    public void debugMarkerKeepsDebugOn() {
        // The folder is left in place here, so debug output stays on although initSdk and
        // applyDebugMode both pass false.
        assertTrue(new File(Environment.getExternalStorageDirectory(), EncodedConstants.debugMarkerFile).exists());
        SdkStartup.initSdk(RuntimeEnvironment.getApplication(), false);
        SdkStartup.applyDebugMode(false);
        assertTrue(LoggerFactory.create("Marker").isLoggable());
    }

    /**
     * count is private to Base, so setField must look past Child's own fields to the superclass.
     */
    static class Base {
        private int count = 1;
        private static String label = "a";
    }

    static class Child extends Base {
    }

    @Test
    public void setFieldsFindTheDeclaringClassAndGiveTheOldValue() {
        Child child = new Child();
        // Each call returns the value before the change, first 1 and then 5; a field found in
        // neither class gives null.
        assertEquals(1, SdkStartup.setField(child, "count", 5));
        assertEquals(5, SdkStartup.setField(child, "count", 6));
        assertNull(SdkStartup.setField(child, "missing", 1));
        // The static label stays "b" for the rest of the run, as the test does not put it back.
        assertEquals("a", SdkStartup.setStaticField(Child.class, "label", "b"));
        assertEquals("b", Base.label);
        assertNull(SdkStartup.setStaticField(Child.class, "missing", 1));
    }
}
