/*
 * Holds string constants that are each resolved once, when this class initializes, in declaration
 * order. Every field is built by a FieldDesc with identical byte and short arguments and the
 * shared RemoteStringConfig singleton, and only the first argument differs between them. Other
 * classes read these values as reflective field names, registry keys, crypto algorithm names,
 * error messages and a file name.
 */
package org.ixdavik;

public class EncodedConstants {

    /**
     * SdkStartup uses these two values as names of fields it overwrites by reflection: a static
     * field on LogFactory and an instance field on the runtime config.
     */
    public static final String logLevelFieldName = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String sessionFlagField = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    /**
     * These values are the keys SdkStartup hands to the source and sink builders.
     */
    public static final String configKey = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String configName = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    /**
     * This is the file name that SdkStartup looks for in external storage to force debug mode on.
     */
    public static final String debugMarkerFile = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    /**
     * Used as the lookup key for the ServiceRegistry through LogFactory.lookup.
     */
    public static final String serviceKey = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String secondaryKey = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    /**
     * These two values configure the key spec and the Cipher instance in AesDecryptor.
     */
    public static final String keyAlgorithm = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String cipherTransformation = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    /**
     * These are the messages AesDecryptor throws when the key length or IV length is rejected.
     */
    public static final String invalidKeyLengthMessage = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String invalidIvLengthMessage = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String pendingKey = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String extraKey = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
    public static final String trailingKey = new FieldDesc("", (byte) 11, (short) 0, RemoteStringConfig.getInstance()).resolve();
}
