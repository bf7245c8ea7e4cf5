package org.ixdavik;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A configuration record with two encodings. read and write use the field ids and type codes
 * through Protocol, while toJson and fromJson use the descriptor names as keys. Primitive fields
 * always carry a value. String and list fields count as present only when non-null.
 */
public class SyncConfig implements StructLike {

    private static final StructDesc DESC = new StructDesc("");

    /**
     * The short id and type byte in each descriptor must agree with the case label and the type
     * check in read. Changing one side alone makes read skip the value that write produced. The
     * JSON form uses the descriptor's name as the key instead.
     */
    public static final FieldDesc POLL_INTERVAL_FIELD =
        new FieldDesc("9F2A6D9716DE4F5F6830C1FB19C3F1C6F7BE05C25A05F9B5CB225693E32FDE17", (byte) 10, (short)1, SecureCipher.getInstance());

    public static final FieldDesc IDLE_TIMEOUT_FIELD =
        new FieldDesc("9F2A6D9716DE4F5F6830C1FB19C3F1C659A18245753EDEED76435A19D5A86593", (byte) 10, (short)2, SecureCipher.getInstance());

    public static final FieldDesc RETRY_DELAY_FIELD =
        new FieldDesc("45615C5544E1ABDCF9026C9CD4D18B193ECAD11056935B16E77522E35BEA68E6", (byte) 10, (short)3, SecureCipher.getInstance());

    public static final FieldDesc SESSION_TIMEOUT_FIELD =
        new FieldDesc("45615C5544E1ABDCF9026C9CD4D18B1922C912075043A30A07E8F8636BE492D1", (byte) 10, (short)4, SecureCipher.getInstance());

    public static final FieldDesc MAX_AGE_FIELD =
        new FieldDesc("0D2BEBEFF19BDC0EA86B10E4F483848A8B18423CD15F2F8DA76346402BEFFFC7", (byte) 10, (short)40, SecureCipher.getInstance());

    public static final FieldDesc USERNAME_FIELD =
        new FieldDesc("F04FFE241542C94F78AE3E3F52B72660", (byte) 11, (short)41, SecureCipher.getInstance());

    public static final FieldDesc ENDPOINT_URL_FIELD =
        new FieldDesc("4D15A83A659FC381A1E0961FCE3BC5D707C35CC337F8D02739A4E297BF203DE5351C9C9C7D02A4AAB04E8684D56A0536", (byte) 11, (short)46, SecureCipher.getInstance());

    // Its name supplies the default value of endpointUrl.
    private static final FieldDesc DEFAULT_ENDPOINT =
        new FieldDesc("958E2CDE7DA3F101C6DE972C154C2478EC3BB053DD1270973BD40A839D34F7AC77D5284D5B364493D13E06C005A1B0D7D76DC16E953AC2C6BD291E6B68FB7280403E84353A88610142C118F23C96A5D1", (byte) 0, (short)46, SecureCipher.getInstance());

    public static final FieldDesc REFRESH_INTERVAL_FIELD =
        new FieldDesc("D31FB1109B52E7973A148FFB803F5ED37F7CC4892EAC485EAAD1EAFC78018A1C", (byte) 10, (short)60, SecureCipher.getInstance());

    public static final FieldDesc PASSWORD_FIELD =
        new FieldDesc("AC8A9CAE31F19710BEC0C6DE09159B3A", (byte) 11, (short)61, SecureCipher.getInstance());

    public static final FieldDesc ENABLED_FIELD =
        new FieldDesc("50CDF04D715EB5A19D15B1CCAB24E496AC720EC4BDF9FC3AA9B079180A37B1DE", (byte) 2, (short)62, SecureCipher.getInstance());

    public static final FieldDesc BACKOFF_FIELD =
        new FieldDesc("C220097DAFA87CE2905A0F071CB517AD328D82AB9C31A293C9E71154D1223FBF", (byte) 10, (short)80, SecureCipher.getInstance());

    public static final FieldDesc TOKEN_FIELD =
        new FieldDesc("7B45D2BE948F302812305EE073585E067BA35A70B08E9BB1CBA77F616C66C4EE", (byte) 11, (short)81, SecureCipher.getInstance());

    public static final FieldDesc VERBOSE_FIELD =
        new FieldDesc("F87E35A358975B136C2596EE11DF819EEA106217380C78A4459FE25CB21D7FE5", (byte) 2, (short)82, SecureCipher.getInstance());

    public static final FieldDesc REGION_FIELD =
        new FieldDesc("B148D07AC2248211F3AC55AB32DE6C3D", (byte) 11, (short)90, SecureCipher.getInstance());

    public static final FieldDesc CACHE_TTL_FIELD =
        new FieldDesc("509FAB5068515AF95B1E7CEA599BCD01C0C302350B4CA269D197B1623C455A78", (byte) 10, (short)91, SecureCipher.getInstance());

    public static final FieldDesc CONNECT_TIMEOUT_FIELD =
        new FieldDesc("9929E6DF9522458E201B399227845C06264CE04CF410F57BD706F5357B18B43E", (byte) 10, (short)100, SecureCipher.getInstance());

    public static final FieldDesc READ_TIMEOUT_FIELD =
        new FieldDesc("BF2548FF2E088D898C7E5EEFCB07E9C94560601E4FA22F718C37D49B39565F35", (byte) 10, (short)110, SecureCipher.getInstance());

    public static final FieldDesc HOST_NAME_FIELD =
        new FieldDesc("3E8D2743ADADF4594EB36DA9D683B7C5322E918449EA76C391A8FAC507D5D553", (byte) 11, (short)111, SecureCipher.getInstance());

    public static final FieldDesc PROXY_HOST_FIELD =
        new FieldDesc("E0B0057E0C17D05E437354CDCE127BA2", (byte) 11, (short)120, SecureCipher.getInstance());

    public static final FieldDesc PROXY_USER_FIELD =
        new FieldDesc("F4BA136CB41B74846D589007D40D240A8E2B1CF9717513C443F5BEDB5982409F", (byte) 11, (short)121, SecureCipher.getInstance());

    public static final FieldDesc KEYSTORE_PATH_FIELD =
        new FieldDesc("5E634D6E0D02CAFA594EB742B61EE9AF", (byte) 11, (short)122, SecureCipher.getInstance());

    public static final FieldDesc SYNC_INTERVAL_FIELD =
        new FieldDesc("B48DDC3AD7F3A92B012E9CA12658C325AAA3F435441653CF6525B0FF901AC8B5", (byte) 10, (short)123, SecureCipher.getInstance());

    public static final FieldDesc LOCALE_FIELD =
        new FieldDesc("D32C66B2D90C20FD59BAA89F78B1F6085185083E8459443E6915624FAE691F4E", (byte) 11, (short)124, SecureCipher.getInstance());

    public static final FieldDesc LOCK_TIMEOUT_FIELD =
        new FieldDesc("23C9EED75B59278DFEF32116DA4EC0E9FA745D6C21F059C33B1CF44E7EF66AD3", (byte) 10, (short)130, SecureCipher.getInstance());

    public static final FieldDesc TAG_FIELD =
        new FieldDesc("5AE8845F31956186DE66AAF9E56FD341DC8189AFFF4E20B20CFA2A6AC83BE350", (byte) 11, (short)140, SecureCipher.getInstance());

    public static final FieldDesc LABEL_FIELD =
        new FieldDesc("2B92CD3AA13EFAE264D85E7FB271705B", (byte) 11, (short)141, SecureCipher.getInstance());

    public static final FieldDesc COMPRESSED_FIELD =
        new FieldDesc("04915EF85BECC4C0D90EF6D80DCB7C36F99EDF2AB4C81BE9A70A821447AFA6DE", (byte) 2, (short)142, SecureCipher.getInstance());

    public static final FieldDesc PATH_PREFIX_FIELD =
        new FieldDesc("667FF9D6CA41166D2D7BA685C3689D2F", (byte) 11, (short)150, SecureCipher.getInstance());

    public static final FieldDesc FALLBACK_URL_FIELD =
        new FieldDesc("A516E007455EF85C6CD98B1A3DD3539A68D971B922B97863503CB6BBEA84A670", (byte) 11, (short)160, SecureCipher.getInstance());

    /**
     * Type 15 is read as a list in read. Its elements are written and read as strings, and the
     * list header written by write declares element type 11.
     */
    public static final FieldDesc HOSTS_FIELD =
        new FieldDesc("C92A1696D9B0506E01905EF31899842E6D343A272E529869FE395D6B9CEB2E62", (byte) 15, (short)161, SecureCipher.getInstance());

    public static final FieldDesc TITLE_FIELD =
        new FieldDesc("93C9D7BCE1CA1068CEED71BC1DA27AD0", (byte) 11, (short)170, SecureCipher.getInstance());

    public static final FieldDesc SUBJECT_FIELD =
        new FieldDesc("AB11FE1EBA9BED1A885D7760CDAAEBCC", (byte) 11, (short)180, SecureCipher.getInstance());

    public static final FieldDesc OWNER_FIELD =
        new FieldDesc("861AC4A60CCFC7D6E5F18C9C6CFDD5F3366EE0787C3A371D7BD7D795820B5062", (byte) 11, (short)190, SecureCipher.getInstance());

    public static final FieldDesc GROUP_FIELD =
        new FieldDesc("5C6C0853CF242728090E215BB8674345215E505B3ABE74C0E1BC808DBE1F0FA4", (byte) 11, (short)200, SecureCipher.getInstance());

    public static final FieldDesc NOTE_FIELD =
        new FieldDesc("FD4D3DFEA51350FB84F6EA9E7C789BD5D141A9FE051C601EE818A7F7F87DB738", (byte) 11, (short)210, SecureCipher.getInstance());

    // One flag per primitive field, marking it as explicitly read.
    private boolean[] __isFieldSet = new boolean[15];

    private long pollIntervalMs;
    private long idleTimeoutMs;
    private long retryDelayMs;
    private long sessionTimeoutMs;
    private long maxAgeMs;
    private String username;
    private String endpointUrl;
    private long refreshIntervalMs;
    private String password;
    private boolean enabled;
    private long backoffMs;
    private String token;
    private boolean verbose;
    private String region;
    private long cacheTtlMs;
    private long connectTimeoutMs;
    private long readTimeoutMs;
    private String hostName;
    private String proxyHost;
    private String proxyUser;
    private String keystorePath;
    private long syncIntervalMs;
    private String locale;
    private long lockTimeoutMs;
    private String tag;
    private String label;
    private boolean compressed;
    private String pathPrefix;
    private String fallbackUrl;
    private Vector hosts;
    private String title;
    private String subject;
    private String owner;
    private String group;
    private String note;

    /**
     * Defaults for a new instance. read and fromJson keep these for any field the input leaves
     * out. In milliseconds, 3600000 is one hour, 1800000 is thirty minutes, 300000 is five
     * minutes, 60000 is one minute and 1000 is one second. No set flag is raised here, so defaults
     * and values read from input are distinguishable only by the flags.
     */
    public SyncConfig() 
    {
        retryDelayMs = 1000l;
        enabled = true;
        backoffMs = 3600000l;
        verbose = true;
        cacheTtlMs = 3600000l;
        lockTimeoutMs = 3600000l;
        pollIntervalMs = 1000l;
        idleTimeoutMs = 60000l;
        sessionTimeoutMs = 300000l;
        maxAgeMs = 3600000l;
        connectTimeoutMs = 3600000l;
        readTimeoutMs = 3600000l;
        syncIntervalMs = 3600000l;
        compressed = false;
        // endpointUrl starts non-null, so a new instance reports hasEndpointUrl() as true, and
        // write and toJson emit field 46 for it.
        endpointUrl = DEFAULT_ENDPOINT.getName();
        refreshIntervalMs = 1800000l;
    }
    
    
    /**
     * Copies another instance without running the no-argument constructor, so a string or list
     * field that is null in the source stays null here instead of taking a default. In particular
     * a null endpointUrl is not reset to the DEFAULT_ENDPOINT name. Primitive fields and the set
     * flags are copied as they are.
     */
    public SyncConfig(SyncConfig source)
    {
        
        // Both arrays have 15 slots, so copying source.__isFieldSet.length entries fills this
        // array exactly. The slots keep their order, from index 0 for pollIntervalMs to index 14
        // for compressed.
        System.arraycopy(source.__isFieldSet, 0, this.__isFieldSet, 0, source.__isFieldSet.length);
        
        pollIntervalMs = source.pollIntervalMs;
        idleTimeoutMs = source.idleTimeoutMs;
        retryDelayMs = source.retryDelayMs;
        sessionTimeoutMs = source.sessionTimeoutMs;
        maxAgeMs = source.maxAgeMs;
        
        if (source.hasUsername()) {
            this.username =  source.username;
        }
        
        if (source.hasEndpointUrl()) {
            this.endpointUrl =  source.endpointUrl;
        }
        
        refreshIntervalMs = source.refreshIntervalMs;
        
        if (source.hasPassword()) {
            this.password =  source.password;
        }
        
        enabled = source.enabled;
        backoffMs = source.backoffMs;
        
        if (source.hasToken()) {
            this.token =  source.token;
        }
        
        verbose = source.verbose;
        
        if (source.hasRegion()) {
            this.region =  source.region;
        }
        
        cacheTtlMs = source.cacheTtlMs;
        connectTimeoutMs = source.connectTimeoutMs;
        readTimeoutMs = source.readTimeoutMs;
        
        if (source.hasHostName()) {
            this.hostName =  source.hostName;
        }
        
        if (source.hasProxyHost()) {
            this.proxyHost =  source.proxyHost;
        }
        
        if (source.hasProxyUser()) {
            this.proxyUser =  source.proxyUser;
        }
        
        if (source.hasKeystorePath()) {
            this.keystorePath =  source.keystorePath;
        }
        
        syncIntervalMs = source.syncIntervalMs;
        
        if (source.hasLocale()) {
            this.locale =  source.locale;
        }
        
        lockTimeoutMs = source.lockTimeoutMs;
        
        if (source.hasTag()) {
            this.tag =  source.tag;
        }
        
        if (source.hasLabel()) {
            this.label =  source.label;
        }
        
        compressed = source.compressed;
        
        if (source.hasPathPrefix()) {
            this.pathPrefix =  source.pathPrefix;
        }
        
        if (source.hasFallbackUrl()) {
            this.fallbackUrl =  source.fallbackUrl;
        }
        
        if (source.hasHosts()) {
            // The copy gets its own Vector, so adding or removing hosts on either instance leaves
            // the other unchanged. The String elements themselves are shared. A non-String element
            // in the source raises ClassCastException here.
            Vector dest = new Vector();
            for (Enumeration elements = source.hosts.elements(); elements.hasMoreElements();) {
                dest.addElement((String) elements.nextElement());
            }
            this.hosts =  dest;
        }
        
        if (source.hasTitle()) {
            this.title =  source.title;
        }
        
        if (source.hasSubject()) {
            this.subject =  source.subject;
        }
        
        if (source.hasOwner()) {
            this.owner =  source.owner;
        }
        
        if (source.hasGroup()) {
            this.group =  source.group;
        }
        
        if (source.hasNote()) {
            this.note =  source.note;
        }
    }

    /**
     * Presence means non-null, so an empty string counts as set. The same rule holds for every has
     * method below.
     */
    public boolean hasUsername() 
    {
        return (this.username != null);
    }

    public String getUsername() 
    {
        return this.username;
    }

    public boolean hasEndpointUrl() 
    {
        return (this.endpointUrl != null);
    }

    public String getEndpointUrl() 
    {
        return this.endpointUrl;
    }

    public boolean hasPassword() 
    {
        return (this.password != null);
    }

    public boolean hasToken() 
    {
        return (this.token != null);
    }

    public boolean hasRegion() 
    {
        return (this.region != null);
    }

    public boolean hasHostName() 
    {
        return (this.hostName != null);
    }

    public String getHostName() 
    {
        return this.hostName;
    }

    public boolean hasProxyHost() 
    {
        return (this.proxyHost != null);
    }

    public boolean hasProxyUser() 
    {
        return (this.proxyUser != null);
    }

    public boolean hasKeystorePath() 
    {
        return (this.keystorePath != null);
    }

    public boolean hasLocale() 
    {
        return (this.locale != null);
    }

    public boolean hasTag() 
    {
        return (this.tag != null);
    }

    public boolean hasLabel() 
    {
        return (this.label != null);
    }

    public boolean hasPathPrefix() 
    {
        return (this.pathPrefix != null);
    }

    public String getPathPrefix() 
    {
        return this.pathPrefix;
    }

    public boolean hasFallbackUrl() 
    {
        return (this.fallbackUrl != null);
    }

    public String getFallbackUrl() 
    {
        return this.fallbackUrl;
    }

    public boolean hasHosts() 
    {
        return (this.hosts != null);
    }

    /**
     * Returns the internal Vector itself, not a copy, so changes made through it show up in
     * isEqualTo, write and toJson.
     */
    public Vector getHosts() 
    {
        return this.hosts;
    }

    public boolean hasTitle() 
    {
        return (this.title != null);
    }

    public String getTitle() 
    {
        return this.title;
    }

    public boolean hasSubject() 
    {
        return (this.subject != null);
    }

    public boolean hasOwner() 
    {
        return (this.owner != null);
    }

    public boolean hasGroup() 
    {
        return (this.group != null);
    }

    public boolean hasNote() 
    {
        return (this.note != null);
    }


    
    /**
     * Only SyncConfig instances, including subclasses, can be equal; everything else, null
     * included, gives false.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other == null) {
           return false;
        }
        
        if (other instanceof SyncConfig) {
            return isEqualTo((SyncConfig)other);
        }
        return false;
    }
    
    /**
     * Returns false at the first differing field. Set flags are not compared, so a primitive read
     * from input equals the same value left as a default. Two string fields match when both are
     * null or both hold equal text. One null and one non-null never match.
     */
    public boolean isEqualTo(SyncConfig other)
    {
        if (other == null) {
            return false;
        }
        
        if (!(this.pollIntervalMs == other.pollIntervalMs)) {
            return false;
        }
        
        if (!(this.idleTimeoutMs == other.idleTimeoutMs)) {
            return false;
        }
        
        if (!(this.retryDelayMs == other.retryDelayMs)) {
            return false;
        }
        
        if (!(this.sessionTimeoutMs == other.sessionTimeoutMs)) {
            return false;
        }
        
        if (!(this.maxAgeMs == other.maxAgeMs)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasUsername();
            boolean otherIsSet = other.hasUsername();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.username.equals(other.username))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasEndpointUrl();
            boolean otherIsSet = other.hasEndpointUrl();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.endpointUrl.equals(other.endpointUrl))) {
                    return false;
                }
            }
        }
        
        if (!(this.refreshIntervalMs == other.refreshIntervalMs)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasPassword();
            boolean otherIsSet = other.hasPassword();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.password.equals(other.password))) {
                    return false;
                }
            }
        }
        
        if (!(this.enabled == other.enabled)) {
            return false;
        }
        
        if (!(this.backoffMs == other.backoffMs)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasToken();
            boolean otherIsSet = other.hasToken();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.token.equals(other.token))) {
                    return false;
                }
            }
        }
        
        if (!(this.verbose == other.verbose)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasRegion();
            boolean otherIsSet = other.hasRegion();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.region.equals(other.region))) {
                    return false;
                }
            }
        }
        
        if (!(this.cacheTtlMs == other.cacheTtlMs)) {
            return false;
        }
        
        if (!(this.connectTimeoutMs == other.connectTimeoutMs)) {
            return false;
        }
        
        if (!(this.readTimeoutMs == other.readTimeoutMs)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasHostName();
            boolean otherIsSet = other.hasHostName();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.hostName.equals(other.hostName))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasProxyHost();
            boolean otherIsSet = other.hasProxyHost();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.proxyHost.equals(other.proxyHost))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasProxyUser();
            boolean otherIsSet = other.hasProxyUser();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.proxyUser.equals(other.proxyUser))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasKeystorePath();
            boolean otherIsSet = other.hasKeystorePath();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.keystorePath.equals(other.keystorePath))) {
                    return false;
                }
            }
        }
        
        if (!(this.syncIntervalMs == other.syncIntervalMs)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasLocale();
            boolean otherIsSet = other.hasLocale();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.locale.equals(other.locale))) {
                    return false;
                }
            }
        }
        
        if (!(this.lockTimeoutMs == other.lockTimeoutMs)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasTag();
            boolean otherIsSet = other.hasTag();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.tag.equals(other.tag))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasLabel();
            boolean otherIsSet = other.hasLabel();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.label.equals(other.label))) {
                    return false;
                }
            }
        }
        
        if (!(this.compressed == other.compressed)) {
            return false;
        }
        
        {
            boolean thisIsSet = this.hasPathPrefix();
            boolean otherIsSet = other.hasPathPrefix();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.pathPrefix.equals(other.pathPrefix))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasFallbackUrl();
            boolean otherIsSet = other.hasFallbackUrl();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.fallbackUrl.equals(other.fallbackUrl))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasHosts();
            boolean otherIsSet = other.hasHosts();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                // Vector.equals compares elements pairwise in order, so the same hosts in a
                // different order are unequal.
                if (!(this.hosts.equals(other.hosts))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasTitle();
            boolean otherIsSet = other.hasTitle();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.title.equals(other.title))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasSubject();
            boolean otherIsSet = other.hasSubject();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.subject.equals(other.subject))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasOwner();
            boolean otherIsSet = other.hasOwner();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.owner.equals(other.owner))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasGroup();
            boolean otherIsSet = other.hasGroup();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.group.equals(other.group))) {
                    return false;
                }
            }
        }
        
        {
            boolean thisIsSet = this.hasNote();
            boolean otherIsSet = other.hasNote();
            if (thisIsSet || otherIsSet) {
                if (!thisIsSet || !otherIsSet) {
                    return false;
                }
                    
                if (!(this.note.equals(other.note))) {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * The hash is the constant 0 for every instance, so equal instances always share a hash code.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }



    public long getPollIntervalMs() 
    {
        return this.pollIntervalMs;
    }

    public long getIdleTimeoutMs() 
    {
        return this.idleTimeoutMs;
    }

    public long getRetryDelayMs() 
    {
        return this.retryDelayMs;
    }

    public long getSessionTimeoutMs() 
    {
        return this.sessionTimeoutMs;
    }

    /**
     * The flags are written only by read, fromJson and these setters. The has methods, isEqualTo,
     * write and toJson never consult them. Slot numbers follow the primitive fields in id order,
     * from 0 here to 14 for compressed.
     */
    public void setPollIntervalMsSetFlag(boolean flag)
    {
        this.__isFieldSet[0] = flag;
    }

    public void setIdleTimeoutMsSetFlag(boolean flag)
    {
        this.__isFieldSet[1] = flag;
    }

    public void setRetryDelayMsSetFlag(boolean flag)
    {
        this.__isFieldSet[2] = flag;
    }

    public void setSessionTimeoutMsSetFlag(boolean flag)
    {
        this.__isFieldSet[3] = flag;
    }

    public void setMaxAgeMsSetFlag(boolean flag)
    {
        this.__isFieldSet[4] = flag;
    }

    public void setRefreshIntervalMsSetFlag(boolean flag)
    {
        this.__isFieldSet[5] = flag;
    }

    public void setEnabledSetFlag(boolean flag)
    {
        this.__isFieldSet[6] = flag;
    }

    public void setBackoffMsSetFlag(boolean flag)
    {
        this.__isFieldSet[7] = flag;
    }

    public void setVerboseSetFlag(boolean flag)
    {
        this.__isFieldSet[8] = flag;
    }

    public void setCacheTtlMsSetFlag(boolean flag)
    {
        this.__isFieldSet[9] = flag;
    }

    public void setConnectTimeoutMsSetFlag(boolean flag)
    {
        this.__isFieldSet[10] = flag;
    }

    public void setReadTimeoutMsSetFlag(boolean flag)
    {
        this.__isFieldSet[11] = flag;
    }

    public void setSyncIntervalMsSetFlag(boolean flag)
    {
        this.__isFieldSet[12] = flag;
    }

    public void setLockTimeoutMsSetFlag(boolean flag)
    {
        this.__isFieldSet[13] = flag;
    }

    public void setCompressedSetFlag(boolean flag)
    {
        this.__isFieldSet[14] = flag;
    }

        
    public void validate()
    {
    }
    
    @Override
    public void read(Protocol _iprot) throws ProtocolException
    {
        _iprot.readStructBegin();

        while (true)
        {
            FieldDesc _field = _iprot.readFieldBegin();
            // A field type of 0 is the end marker that writeFieldStop produces, so the loop stops
            // there and readStructEnd follows. Every other field header is closed with
            // readFieldEnd, including skipped ones.
            if (_field.type == 0) { 
                break;
            }
            // Fields are dispatched by numeric id, not by name. An unknown id, or a known id
            // arriving with an unexpected type code, is passed to ProtocolUtil.skip, which
            // consumes its value so the next readFieldBegin starts at a field header. Fields
            // missing from the input keep their current values, which for a new instance are the
            // constructor defaults. If an id appears twice, the later value overwrites the earlier
            // one.
            switch (_field.id)
            {
                case 1:
                    if (_field.type == 10) {
                        this.pollIntervalMs = _iprot.readI64();
                        // Only the primitive fields raise a set flag. String and list fields show
                        // presence by being non-null, which is what the has methods test.
                        setPollIntervalMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 2:
                    if (_field.type == 10) {
                        this.idleTimeoutMs = _iprot.readI64();
                        setIdleTimeoutMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 3:
                    if (_field.type == 10) {
                        this.retryDelayMs = _iprot.readI64();
                        setRetryDelayMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 4:
                    if (_field.type == 10) {
                        this.sessionTimeoutMs = _iprot.readI64();
                        setSessionTimeoutMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 40:
                    if (_field.type == 10) {
                        this.maxAgeMs = _iprot.readI64();
                        setMaxAgeMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 41:
                    if (_field.type == 11) {
                        this.username = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 46:
                    if (_field.type == 11) {
                        this.endpointUrl = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 60:
                    if (_field.type == 10) {
                        this.refreshIntervalMs = _iprot.readI64();
                        setRefreshIntervalMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 61:
                    if (_field.type == 11) {
                        this.password = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 62:
                    if (_field.type == 2) {
                        this.enabled = _iprot.readBool();
                        setEnabledSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 80:
                    if (_field.type == 10) {
                        this.backoffMs = _iprot.readI64();
                        setBackoffMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 81:
                    if (_field.type == 11) {
                        this.token = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 82:
                    if (_field.type == 2) {
                        this.verbose = _iprot.readBool();
                        setVerboseSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 90:
                    if (_field.type == 11) {
                        this.region = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 91:
                    if (_field.type == 10) {
                        this.cacheTtlMs = _iprot.readI64();
                        setCacheTtlMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 100:
                    if (_field.type == 10) {
                        this.connectTimeoutMs = _iprot.readI64();
                        setConnectTimeoutMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 110:
                    if (_field.type == 10) {
                        this.readTimeoutMs = _iprot.readI64();
                        setReadTimeoutMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 111:
                    if (_field.type == 11) {
                        this.hostName = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 120:
                    if (_field.type == 11) {
                        this.proxyHost = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 121:
                    if (_field.type == 11) {
                        this.proxyUser = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 122:
                    if (_field.type == 11) {
                        this.keystorePath = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 123:
                    if (_field.type == 10) {
                        this.syncIntervalMs = _iprot.readI64();
                        setSyncIntervalMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 124:
                    if (_field.type == 11) {
                        this.locale = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 130:
                    if (_field.type == 10) {
                        this.lockTimeoutMs = _iprot.readI64();
                        setLockTimeoutMsSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 140:
                    if (_field.type == 11) {
                        this.tag = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 141:
                    if (_field.type == 11) {
                        this.label = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 142:
                    if (_field.type == 2) {
                        this.compressed = _iprot.readBool();
                        setCompressedSetFlag(true);
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 150:
                    if (_field.type == 11) {
                        this.pathPrefix = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 160:
                    if (_field.type == 11) {
                        this.fallbackUrl = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 161:
                    if (_field.type == 15) {
                        ListHeader listHeader = _iprot.readListBegin();
                        // Each list read replaces the hosts Vector instead of appending to it, so
                        // a repeated field 161 keeps only the last list. The header size becomes
                        // the initial capacity, and a negative size makes the Vector constructor
                        // throw IllegalArgumentException.
                        this.hosts = new Vector(listHeader.size);
                        for (int i = 0; i < listHeader.size; i++) {
                            this.hosts.addElement(_iprot.readString());
                        }
                        // Closes the list opened by readListBegin before readFieldEnd closes the
                        // field.
                        _iprot.readListEnd();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 170:
                    if (_field.type == 11) {
                        this.title = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 180:
                    if (_field.type == 11) {
                        this.subject = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 190:
                    if (_field.type == 11) {
                        this.owner = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 200:
                    if (_field.type == 11) {
                        this.group = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 210:
                    if (_field.type == 11) {
                        this.note = _iprot.readString();
                    } else { 
                        ProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(_iprot, _field.type);
                }
            // Called for every field, whether it was read, skipped or unknown, so each
            // readFieldBegin is matched.
            _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();

        
        validate();
    }

    @Override
    public void write(Protocol _oprot) throws ProtocolException
    {
        
        validate();

        // Primitive fields are always written, even when they still hold the constructor defaults.
        // String and list fields are written only when non-null. Fields go out in ascending id
        // order, the same order as the case labels in read.
        _oprot.writeStructBegin(DESC);

        _oprot.writeFieldBegin(POLL_INTERVAL_FIELD);
        _oprot.writeI64(this.pollIntervalMs);
        _oprot.writeFieldEnd();
        
        _oprot.writeFieldBegin(IDLE_TIMEOUT_FIELD);
        _oprot.writeI64(this.idleTimeoutMs);
        _oprot.writeFieldEnd();
        
        _oprot.writeFieldBegin(RETRY_DELAY_FIELD);
        _oprot.writeI64(this.retryDelayMs);
        _oprot.writeFieldEnd();
        
        _oprot.writeFieldBegin(SESSION_TIMEOUT_FIELD);
        _oprot.writeI64(this.sessionTimeoutMs);
        _oprot.writeFieldEnd();
        
        _oprot.writeFieldBegin(MAX_AGE_FIELD);
        _oprot.writeI64(this.maxAgeMs);
        _oprot.writeFieldEnd();
        
        if (null != this.username) {
            _oprot.writeFieldBegin(USERNAME_FIELD);
            _oprot.writeString(this.username);
            _oprot.writeFieldEnd();
        }
        // When endpointUrl is null, nothing is written for it. An instance that reads the output
        // keeps its own value, which for a new instance is the DEFAULT_ENDPOINT name.
        if (null != this.endpointUrl) {
            _oprot.writeFieldBegin(ENDPOINT_URL_FIELD);
            _oprot.writeString(this.endpointUrl);
            _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldBegin(REFRESH_INTERVAL_FIELD);
        _oprot.writeI64(this.refreshIntervalMs);
        _oprot.writeFieldEnd();
        
        if (null != this.password) {
            _oprot.writeFieldBegin(PASSWORD_FIELD);
            _oprot.writeString(this.password);
            _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldBegin(ENABLED_FIELD);
        _oprot.writeBool(this.enabled);
        _oprot.writeFieldEnd();
        
        _oprot.writeFieldBegin(BACKOFF_FIELD);
        _oprot.writeI64(this.backoffMs);
        _oprot.writeFieldEnd();
        
        if (null != this.token) {
            _oprot.writeFieldBegin(TOKEN_FIELD);
            _oprot.writeString(this.token);
            _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldBegin(VERBOSE_FIELD);
        _oprot.writeBool(this.verbose);
        _oprot.writeFieldEnd();
        
        if (null != this.region) {
            _oprot.writeFieldBegin(REGION_FIELD);
            _oprot.writeString(this.region);
            _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldBegin(CACHE_TTL_FIELD);
        _oprot.writeI64(this.cacheTtlMs);
        _oprot.writeFieldEnd();
        
        _oprot.writeFieldBegin(CONNECT_TIMEOUT_FIELD);
        _oprot.writeI64(this.connectTimeoutMs);
        _oprot.writeFieldEnd();
        
        _oprot.writeFieldBegin(READ_TIMEOUT_FIELD);
        _oprot.writeI64(this.readTimeoutMs);
        _oprot.writeFieldEnd();
        
        if (null != this.hostName) {
            _oprot.writeFieldBegin(HOST_NAME_FIELD);
            _oprot.writeString(this.hostName);
            _oprot.writeFieldEnd();
        }
        if (null != this.proxyHost) {
            _oprot.writeFieldBegin(PROXY_HOST_FIELD);
            _oprot.writeString(this.proxyHost);
            _oprot.writeFieldEnd();
        }
        if (null != this.proxyUser) {
            _oprot.writeFieldBegin(PROXY_USER_FIELD);
            _oprot.writeString(this.proxyUser);
            _oprot.writeFieldEnd();
        }
        if (null != this.keystorePath) {
            _oprot.writeFieldBegin(KEYSTORE_PATH_FIELD);
            _oprot.writeString(this.keystorePath);
            _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldBegin(SYNC_INTERVAL_FIELD);
        _oprot.writeI64(this.syncIntervalMs);
        _oprot.writeFieldEnd();
        
        if (null != this.locale) {
            _oprot.writeFieldBegin(LOCALE_FIELD);
            _oprot.writeString(this.locale);
            _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldBegin(LOCK_TIMEOUT_FIELD);
        _oprot.writeI64(this.lockTimeoutMs);
        _oprot.writeFieldEnd();
        
        if (null != this.tag) {
            _oprot.writeFieldBegin(TAG_FIELD);
            _oprot.writeString(this.tag);
            _oprot.writeFieldEnd();
        }
        if (null != this.label) {
            _oprot.writeFieldBegin(LABEL_FIELD);
            _oprot.writeString(this.label);
            _oprot.writeFieldEnd();
        }
        
        _oprot.writeFieldBegin(COMPRESSED_FIELD);
        _oprot.writeBool(this.compressed);
        _oprot.writeFieldEnd();
        
        if (null != this.pathPrefix) {
            _oprot.writeFieldBegin(PATH_PREFIX_FIELD);
            _oprot.writeString(this.pathPrefix);
            _oprot.writeFieldEnd();
        }
        if (null != this.fallbackUrl) {
            _oprot.writeFieldBegin(FALLBACK_URL_FIELD);
            _oprot.writeString(this.fallbackUrl);
            _oprot.writeFieldEnd();
        }
        if (null != this.hosts) {
            _oprot.writeFieldBegin(HOSTS_FIELD);
            // The header declares element type 11 and the current size, and each element is then
            // written with writeString, matching the readString loop in read. Each element is cast
            // to String, so a non-String element throws ClassCastException after the header has
            // already been written.
            _oprot.writeListBegin(new ListHeader((byte) 11, this.hosts.size()));
            for (Enumeration elements = this.hosts.elements(); elements.hasMoreElements();)
            {
                _oprot.writeString(((String)elements.nextElement()));
            }
            _oprot.writeListEnd();
            _oprot.writeFieldEnd();
        }
        if (null != this.title) {
            _oprot.writeFieldBegin(TITLE_FIELD);
            _oprot.writeString(this.title);
            _oprot.writeFieldEnd();
        }
        if (null != this.subject) {
            _oprot.writeFieldBegin(SUBJECT_FIELD);
            _oprot.writeString(this.subject);
            _oprot.writeFieldEnd();
        }
        if (null != this.owner) {
            _oprot.writeFieldBegin(OWNER_FIELD);
            _oprot.writeString(this.owner);
            _oprot.writeFieldEnd();
        }
        if (null != this.group) {
            _oprot.writeFieldBegin(GROUP_FIELD);
            _oprot.writeString(this.group);
            _oprot.writeFieldEnd();
        }
        if (null != this.note) {
            _oprot.writeFieldBegin(NOTE_FIELD);
            _oprot.writeString(this.note);
            _oprot.writeFieldEnd();
        }
        
        // This end marker is what read recognises as field type 0.
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
    }

    /**
     * Writes into the caller's JSONObject, keyed by descriptor name, and replaces any existing
     * entries with the same keys. Primitive fields are always put, boxed as Long or Boolean.
     * Strings and hosts are put only when non-null.
     */
    @Override
    public void toJson(JSONObject _json) throws ProtocolException
    {
        
        validate();
        try {
            
            _json.put(POLL_INTERVAL_FIELD.getName(), pollIntervalMs);

            _json.put(IDLE_TIMEOUT_FIELD.getName(), idleTimeoutMs);

            _json.put(RETRY_DELAY_FIELD.getName(), retryDelayMs);

            _json.put(SESSION_TIMEOUT_FIELD.getName(), sessionTimeoutMs);

            _json.put(MAX_AGE_FIELD.getName(), maxAgeMs);

            if (null != this.username) {
                _json.put(USERNAME_FIELD.getName(), username);
            }

            if (null != this.endpointUrl) {
                _json.put(ENDPOINT_URL_FIELD.getName(), endpointUrl);
            }

            _json.put(REFRESH_INTERVAL_FIELD.getName(), refreshIntervalMs);

            if (null != this.password) {
                _json.put(PASSWORD_FIELD.getName(), password);
            }

            _json.put(ENABLED_FIELD.getName(), enabled);

            _json.put(BACKOFF_FIELD.getName(), backoffMs);

            if (null != this.token) {
                _json.put(TOKEN_FIELD.getName(), token);
            }

            _json.put(VERBOSE_FIELD.getName(), verbose);

            if (null != this.region) {
                _json.put(REGION_FIELD.getName(), region);
            }

            _json.put(CACHE_TTL_FIELD.getName(), cacheTtlMs);

            _json.put(CONNECT_TIMEOUT_FIELD.getName(), connectTimeoutMs);

            _json.put(READ_TIMEOUT_FIELD.getName(), readTimeoutMs);

            if (null != this.hostName) {
                _json.put(HOST_NAME_FIELD.getName(), hostName);
            }

            if (null != this.proxyHost) {
                _json.put(PROXY_HOST_FIELD.getName(), proxyHost);
            }

            if (null != this.proxyUser) {
                _json.put(PROXY_USER_FIELD.getName(), proxyUser);
            }

            if (null != this.keystorePath) {
                _json.put(KEYSTORE_PATH_FIELD.getName(), keystorePath);
            }

            _json.put(SYNC_INTERVAL_FIELD.getName(), syncIntervalMs);

            if (null != this.locale) {
                _json.put(LOCALE_FIELD.getName(), locale);
            }

            _json.put(LOCK_TIMEOUT_FIELD.getName(), lockTimeoutMs);

            if (null != this.tag) {
                _json.put(TAG_FIELD.getName(), tag);
            }

            if (null != this.label) {
                _json.put(LABEL_FIELD.getName(), label);
            }

            _json.put(COMPRESSED_FIELD.getName(), compressed);

            if (null != this.pathPrefix) {
                _json.put(PATH_PREFIX_FIELD.getName(), pathPrefix);
            }

            if (null != this.fallbackUrl) {
                _json.put(FALLBACK_URL_FIELD.getName(), fallbackUrl);
            }

            if (null != this.hosts) {
                // The array keeps the Vector's order. Elements are cast to String, as in write.
                JSONArray array = new JSONArray();
                for (Enumeration elements = this.hosts.elements(); elements.hasMoreElements();)
                {
                    array.put(((String)elements.nextElement()));
                }
                _json.put(HOSTS_FIELD.getName(), array);
            }

            if (null != this.title) {
                _json.put(TITLE_FIELD.getName(), title);
            }

            if (null != this.subject) {
                _json.put(SUBJECT_FIELD.getName(), subject);
            }

            if (null != this.owner) {
                _json.put(OWNER_FIELD.getName(), owner);
            }

            if (null != this.group) {
                _json.put(GROUP_FIELD.getName(), group);
            }

            if (null != this.note) {
                _json.put(NOTE_FIELD.getName(), note);
            }

        }
        catch (Exception ex) {
            // Any failure from org.json or the casts is rethrown as ProtocolException. Keys put
            // before the failure stay in _json.
            throw new ProtocolException(ex);
        }
    }

    /**
     * Only keys present in _json are applied, and absent keys leave current values untouched, so
     * this can layer values onto an existing instance. has() is the presence test, so a key
     * holding a JSON null still counts as present.
     */
    @Override
    public void fromJson(JSONObject _json) throws ProtocolException
    {
        
        validate();
        try {
            
            if (_json.has(POLL_INTERVAL_FIELD.getName())) {
                // optLong returns 0 when the value cannot be read as a number. A value in the
                // wrong form therefore becomes 0, and the set flag is still raised.
                this.pollIntervalMs = _json.optLong(POLL_INTERVAL_FIELD.getName());
                setPollIntervalMsSetFlag(true);
            }

            if (_json.has(IDLE_TIMEOUT_FIELD.getName())) {
                this.idleTimeoutMs = _json.optLong(IDLE_TIMEOUT_FIELD.getName());
                setIdleTimeoutMsSetFlag(true);
            }

            if (_json.has(RETRY_DELAY_FIELD.getName())) {
                this.retryDelayMs = _json.optLong(RETRY_DELAY_FIELD.getName());
                setRetryDelayMsSetFlag(true);
            }

            if (_json.has(SESSION_TIMEOUT_FIELD.getName())) {
                this.sessionTimeoutMs = _json.optLong(SESSION_TIMEOUT_FIELD.getName());
                setSessionTimeoutMsSetFlag(true);
            }

            if (_json.has(MAX_AGE_FIELD.getName())) {
                this.maxAgeMs = _json.optLong(MAX_AGE_FIELD.getName());
                setMaxAgeMsSetFlag(true);
            }

            if (_json.has(USERNAME_FIELD.getName())) {
                // optString always returns a string for a present key, so username becomes
                // non-null whenever the key exists, even if its value was not text.
                this.username = _json.optString(USERNAME_FIELD.getName());
            }

            if (_json.has(ENDPOINT_URL_FIELD.getName())) {
                this.endpointUrl = _json.optString(ENDPOINT_URL_FIELD.getName());
            }

            if (_json.has(REFRESH_INTERVAL_FIELD.getName())) {
                this.refreshIntervalMs = _json.optLong(REFRESH_INTERVAL_FIELD.getName());
                setRefreshIntervalMsSetFlag(true);
            }

            if (_json.has(PASSWORD_FIELD.getName())) {
                this.password = _json.optString(PASSWORD_FIELD.getName());
            }

            if (_json.has(ENABLED_FIELD.getName())) {
                // optBoolean returns false when the value cannot be read as a boolean, and the set
                // flag is still raised.
                this.enabled = _json.optBoolean(ENABLED_FIELD.getName());
                setEnabledSetFlag(true);
            }

            if (_json.has(BACKOFF_FIELD.getName())) {
                this.backoffMs = _json.optLong(BACKOFF_FIELD.getName());
                setBackoffMsSetFlag(true);
            }

            if (_json.has(TOKEN_FIELD.getName())) {
                this.token = _json.optString(TOKEN_FIELD.getName());
            }

            if (_json.has(VERBOSE_FIELD.getName())) {
                this.verbose = _json.optBoolean(VERBOSE_FIELD.getName());
                setVerboseSetFlag(true);
            }

            if (_json.has(REGION_FIELD.getName())) {
                this.region = _json.optString(REGION_FIELD.getName());
            }

            if (_json.has(CACHE_TTL_FIELD.getName())) {
                this.cacheTtlMs = _json.optLong(CACHE_TTL_FIELD.getName());
                setCacheTtlMsSetFlag(true);
            }

            if (_json.has(CONNECT_TIMEOUT_FIELD.getName())) {
                this.connectTimeoutMs = _json.optLong(CONNECT_TIMEOUT_FIELD.getName());
                setConnectTimeoutMsSetFlag(true);
            }

            if (_json.has(READ_TIMEOUT_FIELD.getName())) {
                this.readTimeoutMs = _json.optLong(READ_TIMEOUT_FIELD.getName());
                setReadTimeoutMsSetFlag(true);
            }

            if (_json.has(HOST_NAME_FIELD.getName())) {
                this.hostName = _json.optString(HOST_NAME_FIELD.getName());
            }

            if (_json.has(PROXY_HOST_FIELD.getName())) {
                this.proxyHost = _json.optString(PROXY_HOST_FIELD.getName());
            }

            if (_json.has(PROXY_USER_FIELD.getName())) {
                this.proxyUser = _json.optString(PROXY_USER_FIELD.getName());
            }

            if (_json.has(KEYSTORE_PATH_FIELD.getName())) {
                this.keystorePath = _json.optString(KEYSTORE_PATH_FIELD.getName());
            }

            if (_json.has(SYNC_INTERVAL_FIELD.getName())) {
                this.syncIntervalMs = _json.optLong(SYNC_INTERVAL_FIELD.getName());
                setSyncIntervalMsSetFlag(true);
            }

            if (_json.has(LOCALE_FIELD.getName())) {
                this.locale = _json.optString(LOCALE_FIELD.getName());
            }

            if (_json.has(LOCK_TIMEOUT_FIELD.getName())) {
                this.lockTimeoutMs = _json.optLong(LOCK_TIMEOUT_FIELD.getName());
                setLockTimeoutMsSetFlag(true);
            }

            if (_json.has(TAG_FIELD.getName())) {
                this.tag = _json.optString(TAG_FIELD.getName());
            }

            if (_json.has(LABEL_FIELD.getName())) {
                this.label = _json.optString(LABEL_FIELD.getName());
            }

            if (_json.has(COMPRESSED_FIELD.getName())) {
                this.compressed = _json.optBoolean(COMPRESSED_FIELD.getName());
                setCompressedSetFlag(true);
            }

            if (_json.has(PATH_PREFIX_FIELD.getName())) {
                this.pathPrefix = _json.optString(PATH_PREFIX_FIELD.getName());
            }

            if (_json.has(FALLBACK_URL_FIELD.getName())) {
                this.fallbackUrl = _json.optString(FALLBACK_URL_FIELD.getName());
            }

            if (_json.has(HOSTS_FIELD.getName())) {
                // optJSONArray returns null when the value is not an array. The length() call then
                // throws NullPointerException, which the catch below wraps as ProtocolException.
                // Array elements that are not strings are converted by optString.
                JSONArray array = _json.optJSONArray(HOSTS_FIELD.getName());
                this.hosts = new Vector(array.length());
                for (int i = 0; i < array.length(); i++) {
                    this.hosts.addElement(array.optString(i));
                }
            }

            if (_json.has(TITLE_FIELD.getName())) {
                this.title = _json.optString(TITLE_FIELD.getName());
            }

            if (_json.has(SUBJECT_FIELD.getName())) {
                this.subject = _json.optString(SUBJECT_FIELD.getName());
            }

            if (_json.has(OWNER_FIELD.getName())) {
                this.owner = _json.optString(OWNER_FIELD.getName());
            }

            if (_json.has(GROUP_FIELD.getName())) {
                this.group = _json.optString(GROUP_FIELD.getName());
            }

            if (_json.has(NOTE_FIELD.getName())) {
                this.note = _json.optString(NOTE_FIELD.getName());
            }

        }
        catch (Exception ex) {
            // Nothing is rolled back on failure. Fields assigned before the exception keep their
            // new values, and the error is rethrown as ProtocolException.
            throw new ProtocolException(ex);
        }
    }
    
}
