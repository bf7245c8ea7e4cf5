/*
 * Holds a record of seven optional fields and converts it both ways: to and from a JSONObject, and
 * to and from a tagged field stream driven by Protocol. The static FieldDesc constants give each
 * field its JSON key, type code and numeric id, and all four conversion methods share them so that
 * reading and writing agree. Presence is tracked in two ways. String fields count as present when
 * non-null, while the two longs and the boolean keep a flag in presenceFlags. Those presence
 * checks decide what is written and what isEqualTo compares.
 */
package org.ixdavik;

import org.json.JSONObject;

public class SessionData
        implements
            StructLike
    {

        /**
         * This descriptor is passed to writeStructBegin in write, while read does not use it.
         */
        private static final StructDesc STRUCT_DESC = new StructDesc("");

        /**
         * The first argument and the cipher instance feed getName(), which supplies the JSON key.
         * The same descriptor is used for reading and writing, so both directions use the same
         * key. The byte is the type code (11 for strings here) and the short is the field id.
         * These must match the case labels and type checks in read.
         */
        public static final FieldDesc NAME_FIELD = 
            new FieldDesc("FA3954765CE139ECA21A79E4A36FAA61", (byte) 11, (short) 1, SecureCipher.getInstance());

        /**
         * String type code 11 under id 2, which must stay paired with case 2 in read.
         */
        public static final FieldDesc DESCRIPTION_FIELD =
            new FieldDesc("2C67FB40E81E43ADA93C286795FA484E", (byte) 11, (short) 2, SecureCipher.getInstance());

        /**
         * Long type code 10 under id 3. Because a long has no null, its presence lives in
         * presenceFlags[0].
         */
        public static final FieldDesc TIMESTAMP_FIELD =
            new FieldDesc("102729A1C0F47880C74237520A9B5A633B396CBE1775DDDABB20BFA3A2E649C9", (byte) 10, (short) 3, SecureCipher.getInstance());

        /**
         * Long type code 10 under id 4, with its presence in presenceFlags[1].
         */
        public static final FieldDesc EXPIRES_FIELD =
            new FieldDesc("102729A1C0F47880C74237520A9B5A635F6B1C0B3D46766684962D44E737DBFE", (byte) 10, (short) 4, SecureCipher.getInstance());

        /**
         * String type code 11 under id 5, matched by case 5 in read.
         */
        public static final FieldDesc URL_FIELD =
            new FieldDesc("846595A54B806AE23F6CFA708CFBF7A81F7C14E45F00491FE383F5E489A034E0", (byte) 11, (short) 5, SecureCipher.getInstance());

        /**
         * String type code 11 under id 6, matched by case 6 in read.
         */
        public static final FieldDesc IMAGE_URL_FIELD =
            new FieldDesc("8CC7843E1F59765BEF958D8361497133BDFB6CE9B56E0A5B906BCE40D02BEE69", (byte) 11, (short) 6, SecureCipher.getInstance());

        /**
         * Boolean type code 2 under id 7, with its presence in presenceFlags[2]. Each descriptor
         * is built during class initialization and receives whatever SecureCipher.getInstance
         * returns, which is null if that construction failed.
         */
        public static final FieldDesc ENABLED_FIELD =
            new FieldDesc("823AD0A064C56F93DE35CCCA8E33AD96487629FE9CC9CB729F0ADA843CAA22E6", (byte) 2, (short) 7, SecureCipher.getInstance());


        /**
         * A string field is present exactly when it is non-null, which is what the has methods and
         * the write checks test.
         */
        private String name;
        private String description;
        /**
         * These primitives default to 0 or false, so the stored value cannot show whether it was
         * ever set. The matching presenceFlags entry shows that.
         */
        private long timestamp;
        private long expiresAt;
        private String url;
        private String imageUrl;
        private boolean enabled;

        /** Set flags for timestamp, expiresAt and enabled, in that order. */
        private boolean[] presenceFlags;

        /**
    	 * Create an empty structure.
    	 */
    	public SessionData() {
    		// All three flags start false, so a new object writes no numeric or boolean fields,
    		// and every string field starts null.
    		presenceFlags = new boolean[3];
    	}

        @Override
        public void fromJson(JSONObject _json)
            throws ProtocolException
        {

            // validate runs before any key is examined.
            validate();

            try {
                // Only keys present in the JSON are copied, and absent keys leave the current
                // value and flag unchanged. So fromJson on an already filled object merges the
                // two: JSON holding only the timestamp key replaces timestamp and keeps the
                // existing name.
                if (_json.has(NAME_FIELD.getName()))
                {
                    name = _json.optString(NAME_FIELD.getName());
                }
                if (_json.has(DESCRIPTION_FIELD.getName()))
                {
                    description = _json.optString(DESCRIPTION_FIELD.getName());
                }

                if (_json.has(TIMESTAMP_FIELD.getName()))
                {
                    // The flag is set along with the value, so toJson, write and isEqualTo treat
                    // the field as present even when the stored number is 0.
                    timestamp = _json.optLong(TIMESTAMP_FIELD.getName());
                    setTimestampSet(true);
                }

                if (_json.has(EXPIRES_FIELD.getName()))
                {
                    expiresAt = _json.optLong(EXPIRES_FIELD.getName());
                    setExpiresAtSet(true);
                }

                if (_json.has(URL_FIELD.getName()))
                {
                    url = _json.optString(URL_FIELD.getName());
                }
                if (_json.has(IMAGE_URL_FIELD.getName()))
                {
                    imageUrl = _json.optString(IMAGE_URL_FIELD.getName());
                }

                if (_json.has(ENABLED_FIELD.getName()))
                {
                    enabled = _json.optBoolean(ENABLED_FIELD.getName());
                    setEnabledSet(true);
                }

            } catch (Exception e) {
                // Any exception from the JSON calls or from getName is wrapped, so callers handle
                // a single exception type.
                throw new ProtocolException(e);
            }
        }

        @Override
        public void read(Protocol _iprot)
            throws ProtocolException
        {

            // Reads one field header after another until a header with type 0 arrives. A field is
            // stored only when both its id and its type match the expected pair. Otherwise the
            // field, like any unknown id, is passed to ProtocolUtil.skip together with its type.
            _iprot.readStructBegin();
            while (true)
            {
                FieldDesc field = _iprot.readFieldBegin();
                // type 0 marks the end of the fields
                if (field.type == 0) {
                    break;
                }
                // Dispatch is by numeric id, so the ids in the descriptors above must stay equal
                // to these labels. For example, a header with id 3 and type 11 reaches case 3,
                // fails the type 10 check and is skipped, which leaves timestamp and its flag as
                // they were.
                switch (field.id)
                {
                    case 1:
                        if (field.type == 11) {
                            this.name = _iprot.readString();
                        } else {
                            ProtocolUtil.skip(_iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 11) {
                            this.description = _iprot.readString();
                        } else {
                            ProtocolUtil.skip(_iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == 10) {
                            this.timestamp = _iprot.readI64();
                            setTimestampSet(true);
                        } else {
                            ProtocolUtil.skip(_iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == 10) {
                            this.expiresAt = _iprot.readI64();
                            setExpiresAtSet(true);
                        } else {
                            ProtocolUtil.skip(_iprot, field.type);
                        }
                        break;
                    case 5:
                        if (field.type == 11) {
                            this.url = _iprot.readString();
                        } else {
                            ProtocolUtil.skip(_iprot, field.type);
                        }
                        break;
                    case 6:
                        if (field.type == 11) {
                            this.imageUrl = _iprot.readString();
                        } else {
                            ProtocolUtil.skip(_iprot, field.type);
                        }
                        break;
                    case 7:
                        if (field.type == 2) {
                            this.enabled = _iprot.readBool();
                            setEnabledSet(true);
                        } else {
                            ProtocolUtil.skip(_iprot, field.type);
                        }
                        break;
                    // Ids outside 1 to 7 go to skip with their type, so the fields after them can
                    // still be read.
                    default:
                        ProtocolUtil.skip(_iprot, field.type);
                        break;
                }
                // Runs after every field, whether it was stored or skipped, and closes the header
                // opened by readFieldBegin.
                _iprot.readFieldEnd();
            }
            _iprot.readStructEnd();

            // Fields absent from the stream keep their earlier values, so read on a reused object
            // merges just as fromJson does.
            validate();
        }

        @Override
        public void toJson(JSONObject _json)
            throws ProtocolException
        {

            // validate runs before anything is put into the JSON.
            validate();

            try {
            // Strings are written only when non-null, and the longs and the boolean only when
            // their flag is set. The output therefore has exactly the keys that fromJson would
            // mark as present again.
            if (this.name != null) {
            	_json.put(NAME_FIELD.getName(), this.name);
            }

            if (this.description != null) {
            	_json.put(DESCRIPTION_FIELD.getName(), this.description);
            }

            if (hasTimestamp()) {
            	_json.put(TIMESTAMP_FIELD.getName(), this.timestamp);
            }

            if (hasExpiresAt()) {
            	_json.put(EXPIRES_FIELD.getName(), this.expiresAt);
            }

            if (this.url != null && hasUrl()) {
            	_json.put(URL_FIELD.getName(), this.url);
            }

            if (this.imageUrl != null && hasImageUrl()) {
            	_json.put(IMAGE_URL_FIELD.getName(), this.imageUrl);
            }

            if (hasEnabled()) {
            	_json.put(ENABLED_FIELD.getName(), this.enabled);
            }

			} catch (Exception e) {
				// Exceptions from put or getName are wrapped in the one exception type this method
				// declares.
				throw new ProtocolException(e);
			}

        }

        @Override
        public void write(Protocol _oprot)
            throws ProtocolException
        {

            // validate runs before the struct is opened.
            validate();

            // Fields follow in id order, 1 to 7, each as a begin, value and end call. A field left
            // out here is simply absent from the stream, and read then leaves that field
            // untouched.
            _oprot.writeStructBegin(STRUCT_DESC);
            if (this.name != null) {
                _oprot.writeFieldBegin(NAME_FIELD);
                _oprot.writeString(this.name);
                _oprot.writeFieldEnd();
            }
            if (this.description != null) {
                _oprot.writeFieldBegin(DESCRIPTION_FIELD);
                _oprot.writeString(this.description);
                _oprot.writeFieldEnd();
            }
            if (hasTimestamp()) {
                _oprot.writeFieldBegin(TIMESTAMP_FIELD);
                _oprot.writeI64(this.timestamp);
                _oprot.writeFieldEnd();
            }
            if (hasExpiresAt()) {
                _oprot.writeFieldBegin(EXPIRES_FIELD);
                _oprot.writeI64(this.expiresAt);
                _oprot.writeFieldEnd();
            }
            if (this.url != null && hasUrl()) {
                _oprot.writeFieldBegin(URL_FIELD);
                _oprot.writeString(this.url);
                _oprot.writeFieldEnd();
            }
            if (this.imageUrl != null && hasImageUrl()) {
                _oprot.writeFieldBegin(IMAGE_URL_FIELD);
                _oprot.writeString(this.imageUrl);
                _oprot.writeFieldEnd();
            }
            if (hasEnabled()) {
                _oprot.writeFieldBegin(ENABLED_FIELD);
                _oprot.writeBool(this.enabled);
                _oprot.writeFieldEnd();
            }
            // The stop marker carries type 0, which is what ends the loop in read.
            // Without it a reader would run past this struct.
            _oprot.writeFieldStop();
            _oprot.writeStructEnd();
        }

        public void validate() {
        }

        @Override
        public boolean equals(Object _that) {
            // A null argument, or one of any other class, compares unequal. Otherwise the work
            // passes to isEqualTo.
            if (_that == null)
                return false;
            if (_that instanceof SessionData)
                return isEqualTo((SessionData) _that);
            return false;
        }

        /**
         * Two records are equal when each field is either absent from both or present in both with
         * equal values. Absent primitives are not compared, so two records whose timestamps are 5
         * and 7, both with the flag false, still count as equal.
         */
        public boolean isEqualTo(SessionData _that) {
            if (_that == null)
                return false;

            boolean this_present_name = this.hasName();
            boolean that_present_name = _that.hasName();
            if (this_present_name || that_present_name) {
                // A field present in only one of the two makes them unequal. Testing both flags
                // first also ensures name is non-null before equals is called on it.
                if (!(this_present_name && that_present_name))
                    return false;
                if (!this.name.equals(_that.name))
                    return false;
            }

            boolean this_present_description = this.hasDescription();
            boolean that_present_description = _that.hasDescription();
            if (this_present_description || that_present_description) {
                if (!(this_present_description && that_present_description))
                    return false;
                if (!this.description.equals(_that.description))
                    return false;
            }

            boolean this_present_timestamp = this.hasTimestamp();
            boolean that_present_timestamp = _that.hasTimestamp();
            if (this_present_timestamp || that_present_timestamp) {
                if (!(this_present_timestamp && that_present_timestamp))
                    return false;
                // Present longs are compared by value with !=.
                if (this.timestamp != _that.timestamp)
                    return false;
            }

            boolean this_present_expiresAt = this.hasExpiresAt();
            boolean that_present_expiresAt = _that.hasExpiresAt();
            if (this_present_expiresAt || that_present_expiresAt) {
                if (!(this_present_expiresAt && that_present_expiresAt))
                    return false;
                if (this.expiresAt != _that.expiresAt)
                    return false;
            }

            boolean this_present_url = this.hasUrl();
            boolean that_present_url = _that.hasUrl();
            if (this_present_url || that_present_url) {
                if (!(this_present_url && that_present_url))
                    return false;
                if (!this.url.equals(_that.url))
                    return false;
            }

            boolean this_present_imageUrl = this.hasImageUrl();
            boolean that_present_imageUrl = _that.hasImageUrl();
            if (this_present_imageUrl || that_present_imageUrl) {
                if (!(this_present_imageUrl && that_present_imageUrl))
                    return false;
                if (!this.imageUrl.equals(_that.imageUrl))
                    return false;
            }

            boolean this_present_enabled = this.hasEnabled();
            boolean that_present_enabled = _that.hasEnabled();
            if (this_present_enabled || that_present_enabled) {
                if (!(this_present_enabled && that_present_enabled))
                    return false;
                // The boolean is compared only when both flags are set, so stored values that
                // differ count for nothing while the field is absent.
                if (this.enabled != _that.enabled)
                    return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Returns the same value for every instance, so records that isEqualTo treats as equal
            // always have equal hash codes, whatever fields are set.
            return 0;
        }

        public String getName() {
        	// Returns null when no name has been read from JSON or from a stream.
        	return this.name;
        }

        public boolean hasName() {
            return this.name != null;
        }

        public String getDescription() {
        	return this.description;
        }

        public boolean hasDescription() {
            return this.description != null;
        }

        /**
         * Reads only the flag. After setTimestampSet(false), toJson, write and isEqualTo all
         * ignore timestamp, while the stored number stays.
         */
        public boolean hasTimestamp() {
        	return this.presenceFlags[0];
        }

        /**
         * Changes presence without touching the value. timestamp itself is assigned only in
         * fromJson and read.
         */
        public void setTimestampSet(boolean value) {
        	this.presenceFlags[0] = value;
        }

        public boolean hasExpiresAt() {
        	return this.presenceFlags[1];
        }

        /**
         * Same rule as setTimestampSet, but for expiresAt and slot 1.
         */
        public void setExpiresAtSet(boolean value) {
        	this.presenceFlags[1] = value;
        }

        public String getUrl() {
        	return this.url;
        }

        public boolean hasUrl() {
            // url counts as present when non-null, the same rule as the other strings.
            return this.url != null;
        }

        public String getImageUrl() {
        	return this.imageUrl;
        }

        public boolean hasImageUrl() {
            return this.imageUrl != null;
        }

        public boolean getEnabled() {
        	// Returns false both when the field was read as false and when it was never set.
        	// hasEnabled tells the two cases apart.
        	return this.enabled;
        }

        public boolean hasEnabled() {
        	return this.presenceFlags[2];
        }

        public void setEnabledSet(boolean value) {
        	// Sets or clears slot 2 without changing enabled. Clearing it drops the field from
        	// toJson and write.
        	this.presenceFlags[2] = value;
        }


    }
