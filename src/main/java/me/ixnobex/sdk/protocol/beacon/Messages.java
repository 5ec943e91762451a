/*
 * Holds tables of int codes and a set of message classes that write their fields as protobuf wire
 * bytes and read them back, on the nano runtime. Each constructor calls reset(). writeTo emits
 * fields in field-number order, computeSerializedSize must count the same fields with the same
 * encodings, and mergeFromStream dispatches on each key until readTag returns 0. Container classes
 * hold single instances or arrays of other classes here and write each one as a length-prefixed
 * nested message. That prefix comes from the nested message's cached size, so a size pass has to
 * run after the last change and before writing.
 */
package me.ixnobex.sdk.protocol.beacon;

/**
 * Serves only as a container. Classes and interfaces nested in an interface are implicitly public
 * and static, and its fields are implicitly public static final, so the explicit modifiers below
 * change nothing.
 */
public interface Messages {
    
    /**
     * Plain int codes 0 to 6, not a Java enum, so a field meant to hold one of them accepts any
     * int. None of the message classes below refers to these constants.
     */
    interface Source {
    
        public static final int UNKNOWN         = 0;
        public static final int GPS             = 1;
        public static final int NETWORK         = 2;
        public static final int FUSED           = 3;
        public static final int WIFI            = 4;
        public static final int BLUETOOTH       = 5;
        public static final int CELL            = 6;
    
    }

    
    /**
     * Codes 0 to 2 as plain ints. Nothing here checks a value against them.
     */
    interface ResultCode {
    
        public static final int SUCCESS            = 0;
        public static final int GENERAL_ERROR      = 1;
        public static final int INVALID_ARGUMENT   = 2;
    
    }

    
    /**
     * Two codes, 0 and 1. Like the other tables these are compile-time constants, so code that
     * uses them copies the values in when it is compiled and must be rebuilt if a value here
     * changes.
     */
    interface State {
    
        public static final int STATE_IDLE      = 0;
        public static final int STATE_ACTIVE    = 1;
    
    }

    
    /**
     * Codes run from 1 to 12 and do not include 0. A zero int, which is the reset value of every
     * int field in the messages below, matches none of them.
     */
    interface MessageType {
    
        public static final int TYPE_SCAN       = 1;
        public static final int TYPE_SYNC       = 2;
        public static final int TYPE_REPORT     = 3;
        public static final int TYPE_CONFIG     = 4;
        public static final int TYPE_LOCATION   = 5;
        public static final int TYPE_BEACON     = 6;
        public static final int TYPE_GROUP      = 7;
        public static final int TYPE_LABEL      = 8;
        public static final int TYPE_PROFILE    = 9;
        public static final int TYPE_METADATA   = 10;
        public static final int TYPE_RECORD     = 11;
        public static final int TYPE_BATCH      = 12;
    
    }

    
    /**
     * Four fields are written on every call (name, mac, isConnected, timestamp) and four optional
     * ones only when their bit in bitField0_ is set. A freshly reset instance serializes to 8
     * bytes: the two empty strings, the false bool and the zero timestamp each take a one-byte key
     * plus one byte of value or length.
     */
    public static final class ScanResult extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public String name;
        /**
         * Written on every call with no presence check, like name, so an empty value still costs a
         * key byte and a zero-length byte.
         */
        public String mac;
        public boolean isConnected;
        /**
         * timestamp goes out through writeUInt64, which treats the long as unsigned bits. A
         * negative value still round-trips through readUInt64 but takes the full ten-byte varint.
         */
        public long timestamp;
        /**
         * Private with accessors because its presence is tracked in bitField0_ as bit 0x1.
         * latitude_ uses bit 0x2, frequency 0x4 and rssi 0x8 in the same way.
         */
        private double longitude_;
        private double latitude_;
        private int frequency;
        private int rssi;
    
    
    
        /**
         * One zero-length array shared by every caller of defaultArray. It is volatile so that a
         * thread that reads a non-null reference also sees the finished array created under the
         * lock.
         */
        private static volatile ScanResult[] cachedArray;
    
        /**
         * Creates the shared empty array on first use: a check, a lock on the runtime's common
         * LAZY_INIT_LOCK, then a second check, so two threads that both pass the first null test
         * still create only one array. Repeated fields that hold ScanResult get this array from
         * reset. It has length zero, so nothing can be stored in it, and parsing replaces it
         * rather than writing into it.
         */
        public static ScanResult[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ScanResult[0];
                    }
                }
            }
            return cachedArray;
        }
    
        /**
         * Running reset here gives a new instance exactly the state of a reset one: no presence
         * bits, default values and a cachedSize of -1.
         */
        public ScanResult() {
            reset();
        }
    
        
        
        public double getLongitude() {
            return this.longitude_;
        }
        
        // @return this
        public ScanResult setLongitude(double value) {
            // Setting any value, even 0.0, turns on bit 0x1. hasLongitude then reports true and
            // writeTo emits 9 bytes for field 5 (a key byte and eight fixed bytes). The bit
            // decides whether the field is written, not the value.
            this.longitude_ =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        /**
         * Reports only the presence bit, which setLongitude, clearLongitude, reset and reading
         * code 41 change. It says nothing about whether the stored value is nonzero.
         */
        public boolean hasLongitude() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public ScanResult clearLongitude() {
            // Zeroes the value and drops bit 0x1, so the next writeTo and computeSerializedSize
            // both leave field 5 out.
            this.longitude_ = 0;
            this.bitField0_ &= ~0x00000001;
            return this;
        }
        
        
        
        public double getLatitude() {
            return this.latitude_;
        }
        
        // @return this
        public ScanResult setLatitude(double value) {
            this.latitude_ =  value;
            this.bitField0_ |= 0x00000002;
            return this;
        }
        
        public boolean hasLatitude() {
            return (this.bitField0_ & 0x00000002) != 0;
        }
        
        // @return this
        public ScanResult clearLatitude() {
            this.latitude_ = 0;
            this.bitField0_ &= ~0x00000002;
            return this;
        }
        
        
        
        public int getFrequency() {
            return this.frequency;
        }
        
        // @return this
        public ScanResult setFrequency(int value) {
            // Any int is accepted. writeTo encodes it with ZigZag: 2412 becomes 4824, a two-byte
            // varint, so with the key byte field 7 costs 3 bytes.
            this.frequency =  value;
            this.bitField0_ |= 0x00000004;
            return this;
        }
        
        public boolean hasFrequency() {
            return (this.bitField0_ & 0x00000004) != 0;
        }
        
        // @return this
        public ScanResult clearFrequency() {
            this.frequency = 0;
            this.bitField0_ &= ~0x00000004;
            return this;
        }
        
        
        
        public int getRssi() {
            return this.rssi;
        }
        
        // @return this
        public ScanResult setRssi(int value) {
            // ZigZag keeps small negative values short: -60 maps to 2 * 60 - 1 = 119, which fits
            // in one varint byte, so field 8 takes 2 bytes in all.
            this.rssi =  value;
            this.bitField0_ |= 0x00000008;
            return this;
        }
        
        public boolean hasRssi() {
            return (this.bitField0_ & 0x00000008) != 0;
        }
        
        // @return this
        public ScanResult clearRssi() {
            this.rssi = 0;
            this.bitField0_ &= ~0x00000008;
            return this;
        }
    
    
    
        
        /**
         * Restores defaults in place and returns this: empty strings, zero numbers, false, and
         * every presence bit cleared. Merging never clears fields that the new input lacks, so an
         * instance reused for another mergeFrom needs this call first if old values must not carry
         * over.
         */
        public ScanResult reset() {
        
            
            // Clearing the bit word first makes every optional field read as absent afterwards,
            // whatever value is stored below.
            this.bitField0_  = 0;
            
            this.name = "";
            
            this.mac = "";
            
            this.isConnected = false;
            
            this.timestamp = 0L;
            
            this.longitude_ = 0;
            
            this.latitude_ = 0;
            
            this.frequency = 0;
            
            this.rssi = 0;
                // -1 marks the serialized size as not yet computed, so the next getCachedSize or
                // getSerializedSize recomputes it instead of reusing a size from before the reset.
                this.cachedSize = -1;
    
            return this;
        }
    
        /**
         * Fields 1 to 4 are written every time and fields 5 to 8 only when their bits are set, in
         * ascending field number. Each write has a matching term in computeSerializedSize. A
         * parent that nests this message writes its length from that size, so the two methods must
         * list the same fields with the same encodings.
         */
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            output.writeString(1, this.name);
            
            output.writeString(2, this.mac);
            
            // Written even when false, unlike the optional fields below, so the receiver always
            // gets field 3 as 2 bytes.
            output.writeBool(3, this.isConnected);
            
            output.writeUInt64(4, this.timestamp);
            
            // Longitude is written as field 5 with writeDouble, the same double form latitude
            // uses. The parse side reads it under code 41.
            if ((this.bitField0_ & 0x00000001) != 0) {
                output.writeDouble(5, this.longitude_);
            }
            
            if ((this.bitField0_ & 0x00000002) != 0) {
                output.writeDouble(6, this.latitude_);
            }
            
            if ((this.bitField0_ & 0x00000004) != 0) {
                // frequency and rssi use writeSInt32 here, computeSInt32Size in the size count and readSInt32 when reading. All
                // three must change together so that they agree on the encoding.
                output.writeSInt32(7, this.frequency);
            }
            
            if ((this.bitField0_ & 0x00000008) != 0) {
                output.writeSInt32(8, this.rssi);
            }
            // The base MessageNano writer adds no bytes of its own, so the output is exactly the
            // fields above.
            super.writeTo(output);
        }
    
        /**
         * Mirrors writeTo term by term on top of the base class's 0. A fresh instance totals 8.
         * Called through getSerializedSize, the result is also stored in cachedSize, which
         * writeMessage reads when this instance is nested.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.name);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.mac);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(3, this.isConnected);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(4, this.timestamp);
            
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(5, this.longitude_);
            }
            if ((this.bitField0_ & 0x00000002) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(6, this.latitude_);
            }
            if ((this.bitField0_ & 0x00000004) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeSInt32Size(7, this.frequency);
            }
            if ((this.bitField0_ & 0x00000008) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeSInt32Size(8, this.rssi);
            }
            return size;
        }
    
        /**
         * Routes the runtime's generic mergeFrom, used by MessageNano.mergeFrom and by readMessage
         * for nested messages, to the typed mergeFromStream.
         */
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        /**
         * Reads fields into this instance until readTag returns 0 or the default branch stops. Fields
         * that do not appear keep their values; fields that do appear overwrite them. When a field
         * appears twice, the later value wins.
         */
        public ScanResult mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            // Handles one field per pass. Each case consumes exactly that field's value, so the
            // next readTag lands on the following key. When this runs inside readMessage, the
            // input is limited to this message's length, so readTag returns 0 at that boundary as
            // well as at the true end.
            while (true) {
                // Each code packs field number and wire type as field * 8 + type. For example, 10
                // is field 1 with type 2 (length-delimited) and 24 is field 3 with type 0
                // (varint).
                int eventCode = input.readTag();
                switch (eventCode) {
                    // readTag returns 0 at the end of the input or of the current length limit,
                    // which ends the message normally.
                    case 0:
                        /*done*/
                        return this;
                    // Placing default first does not affect matching. Codes with no case go to
                    // WireFormatNano.parseUnknownField: parsing continues when it returns true, and stops and returns this when
                    // it returns false. The branch ends in break or return, so it never falls into
                    // case 10.
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    case 10:
                        // The string is decoded from UTF-8 into a new String and replaces any
                        // earlier value. Strings are never appended.
                        this.name = input.readString();
                        break;
                        
                    case 18:
                        this.mac = input.readString();
                        break;
                        
                    case 24:
                        // isConnected has no presence bit, so after parsing, a false read here
                        // cannot be told apart from the field never appearing.
                        this.isConnected = input.readBool();
                        break;
                        
                    case 32:
                        // 32 = 4 * 8 + 0, a varint. The value replaces timestamp outright.
                        this.timestamp = input.readUInt64();
                        break;
                        
                    // 41 = 5 * 8 + 1. Wire type 1 is a fixed eight-byte value, which is how
                    // writeDouble sends a double. Setting bit 0x1 as well makes the value go out
                    // again if this instance is written.
                    case 41:
                        this.longitude_ = input.readDouble();
                        this.bitField0_ |= 0x00000001;
                        break;
                        
                    // 49 = 6 * 8 + 1: latitude_ as a fixed eight-byte double. Bit 0x2 is set so
                    // that hasLatitude reports it.
                    case 49:
                        this.latitude_ = input.readDouble();
                        this.bitField0_ |= 0x00000002;
                        break;
                        
                    // 56 = 7 * 8 + 0: frequency, read with readSInt32 to match the writeSInt32 writer.
                    case 56:
                        this.frequency = input.readSInt32();
                        this.bitField0_ |= 0x00000004;
                        break;
                        
                    // 64 = 8 * 8 + 0: rssi, decoded from ZigZag by readSInt32, so a wire byte of
                    // 119 gives back -60.
                    case 64:
                        this.rssi = input.readSInt32();
                        this.bitField0_ |= 0x00000008;
                        break;
                        
                    
                }
            }
        }
    
        /**
         * Builds a fresh instance and lets MessageNano.mergeFrom fill it from the whole array.
         * That helper throws InvalidProtocolBufferNanoException when the bytes are not well-formed
         * protobuf data.
         */
        public static ScanResult parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new ScanResult(), data);
        }
    
        /**
         * Reads from the stream's current position until readTag returns 0 or an unknown field
         * stops the loop, then returns the instance without checking how the loop ended.
         */
        public static ScanResult parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new ScanResult().mergeFromStream(input);
        }
    
        
        
        /**
         * Presence bits for the four optional fields, 0x1 to 0x8. Java zeroes it before any
         * constructor code runs, and reset then sets it to 0 explicitly.
         */
        private int bitField0_;
        
        
        
    }
    
    /**
     * Wraps a repeated ScanResult field (1) and a string (2). Each entry is written as a separate
     * field-1 record with its own length prefix, and parsing appends entries in arrival order. A
     * batch of three entries therefore writes three field-1 records and reads back into a
     * three-element array.
     */
    public static final class ScanBatch extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public ScanResult[] scans;
        /**
         * Written on every call, even when empty, so it adds at least 2 bytes (a key and a zero
         * length) to every batch.
         */
        public String userAgent;
    
    
    
        /**
         * Shared empty array of this type, created lazily by defaultArray and published through a
         * volatile field.
         */
        private static volatile ScanBatch[] cachedArray;
    
        public static ScanBatch[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ScanBatch[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public ScanBatch() {
            reset();
        }
    
        
        
        
        
    
    
    
        
        /**
         * Puts the shared empty ScanResult array in scans instead of null, so code that loops over
         * scans after a reset needs no null check. The arrays that parsing assigns later are
         * always new ones.
         */
        public ScanBatch reset() {
        
            
            this.scans = Messages.ScanResult.defaultArray();
            
            this.userAgent = "";
                this.cachedSize = -1;
    
            return this;
        }
    
        /**
         * Null slots are skipped, so an array with gaps writes only its filled entries and reads
         * back shorter. An empty or null scans writes nothing for field 1. userAgent follows the
         * entries whatever order the fields arrived in.
         */
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            if (this.scans != null && this.scans.length > 0) {
                for (int i = 0; i < this.scans.length; i++) {
                    final ScanResult element = this.scans[i];
                    if (element != null) {
                        // writeMessage puts out key 10, then the entry's cached size as a varint,
                        // then the entry's own bytes. The cached size comes from the size pass,
                        // which must run first; MessageNano.toByteArray does this by calling
                        // getSerializedSize before writeTo.
                        output.writeMessage(1, element);
                    }
                }
            }
            
            output.writeString(2, this.userAgent);
            
            super.writeTo(output);
        }
    
        /**
         * computeMessageSize asks each non-null entry for its serialized size, which also
         * refreshes that entry's cachedSize. writeTo then relies on those cached values, so an
         * entry changed after this pass and before writing would get a length prefix that no
         * longer matches its bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            
            
            // message field
            if (this.scans != null && this.scans.length > 0) {
                for (int i = 0; i < this.scans.length; i++) {
                    final ScanResult element = this.scans[i];
                    if (element != null) {
                        // Each entry costs one key byte, a varint length and its own size. An
                        // entry holding only reset values is 8 bytes, so it adds 10.
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            
            
            // primitive string field
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.userAgent);
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        /**
         * Same key loop as ScanResult's. Field 1 entries go through the array-growing branch
         * below, and field 2 through the plain string read.
         */
        public ScanBatch mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        

                    // 10 = 1 * 8 + 2. A run of back-to-back ScanResult entries is handled in one
                    // pass of the outer loop.
                    case 10:
                        {
                            // getRepeatedFieldArrayLength counts how many consecutive fields carry
                            // key 10, starting with the one just read, then moves the input back
                            // to where it was. length is therefore at least 1, and newArray always
                            // has a last slot for the code after the loop.
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // Entries already held, from reset's empty array or an earlier run,
                            // are kept. i is the index where the new ones start.
                            final int i = (this.scans == null)? 
                                0 : this.scans.length;

                            // Example: two entries already held and a run of three gives i = 2 and
                            // an array of 5. Slots 0 and 1 are copied, the loop fills 2 and 3, and
                            // the statements after the loop fill 4.
                            ScanResult[] newArray = 
                                    new ScanResult[i + length];
                            // Skipped when nothing is held yet, which is always the case for the
                            // shared empty array from reset.
                            if (i != 0) {
                                System.arraycopy(this.scans, 0, newArray,
                                        0, i);
                            }

                            // Between elements readTag is called and its result dropped. It is not
                            // called after the last element, so the next code is left for the readTag
                            // at the top of the outer loop.
                            for (int j = i; j < newArray.length - 1; j++) {
                                // A new ScanResult per slot means each entry starts from reset
                                // defaults and shares no state with any other entry.
                                newArray[j] = new ScanResult();
                                input.readMessage(newArray[j]);
                                input.readTag();
                            }
                            newArray[newArray.length - 1] = new ScanResult();
                            input.readMessage(
                                    newArray[newArray.length - 1]);
                            
                            // The new array is assigned only after every read has finished, so the
                            // previous array object is never modified. A caller still holding the
                            // old scans array keeps seeing its old contents.
                            this.scans = newArray;
                        }
                        break;    
                        
                    case 18:
                        // 18 = 2 * 8 + 2. A second occurrence replaces the first.
                        this.userAgent = input.readString();
                        break;
                        
                    
                }
            }
        }
    
        /**
         * Parses a whole byte array into a new batch. Each nested entry is read through
         * readMessage, which limits it to its declared length.
         */
        public static ScanBatch parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new ScanBatch(), data);
        }
    
        /**
         * Stream variant of parseFrom. It returns as soon as the loop ends, with no check on how
         * it ended.
         */
        public static ScanBatch parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new ScanBatch().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * Carries LocationReport entries as field 1, a string as field 2 and Metadata entries as field
     * 3. Each kind grows its own array while parsing, so field 1 and field 3 entries that arrive
     * interleaved still end up in two arrays, each in arrival order. A reset instance writes only
     * field 2: 2 bytes.
     */
    public static final class SyncRequest extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public LocationReport[] beacons;
        /**
         * Written between the two arrays on every call, even when empty.
         */
        public String userAgent;
        /**
         * Holds Metadata entries. reset gives it the shared empty Metadata array.
         */
        public Metadata[] sensors;
    
    
    
        private static volatile SyncRequest[] cachedArray;
    
        public static SyncRequest[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new SyncRequest[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public SyncRequest() {
            reset();
        }
    
        
        
        
        
        
    
    
    
        
        /**
         * Both arrays get their classes' shared empty arrays and the string gets an empty value.
         * There is no bit word here because no field tracks presence.
         */
        public SyncRequest reset() {
        
            
            this.beacons = Messages.LocationReport.defaultArray();
            
            this.userAgent = "";
            
            this.sensors = Messages.Metadata.defaultArray();
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            // Writes field 1 entries first, skipping null slots, then field 2, then field 3. A
            // reader that dispatches by key, like mergeFromStream, does not depend on this order,
            // but computeSerializedSize must count exactly the same entries.
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    final LocationReport element = this.beacons[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            
            output.writeString(2, this.userAgent);
            
            if (this.sensors != null && this.sensors.length > 0) {
                for (int i = 0; i < this.sensors.length; i++) {
                    final Metadata element = this.sensors[i];
                    if (element != null) {
                        // Each Metadata entry is a nested message under key 26, prefixed with its
                        // cached size.
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }
    
        /**
         * Walks the arrays with the same null checks as writeTo. A slot counted here but skipped
         * there, or the reverse, would make the length a parent writes for this message disagree
         * with the bytes that follow.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            
            
            // message field
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    final LocationReport element = this.beacons[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // primitive string field
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.userAgent);
            
            
            
            // message field
            if (this.sensors != null && this.sensors.length > 0) {
                for (int i = 0; i < this.sensors.length; i++) {
                    final Metadata element = this.sensors[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public SyncRequest mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        

                    case 10:
                        {
                            // length, returned by WireFormatNano.getRepeatedFieldArrayLength for code 10, sets how many LocationReport
                            // elements this branch reads.
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // Starting from the current length means a second run of field 1
                            // entries later in the input adds to the first run rather than
                            // replacing it.
                            final int i = (this.beacons == null)? 
                                0 : this.beacons.length;

                            LocationReport[] newArray = 
                                    new LocationReport[i + length];
                            if (i != 0) {
                                System.arraycopy(this.beacons, 0, newArray,
                                        0, i);
                            }

                            // Fills slots i to length - 2 of the new part, calling readTag between
                            // elements. The last slot is filled after the loop without a following
                            // readTag.
                            for (int j = i; j < newArray.length - 1; j++) {
                                newArray[j] = new LocationReport();
                                input.readMessage(newArray[j]);
                                input.readTag();
                            }
                            // The last slot gets its own new LocationReport, so its counters
                            // starts null and is filled only if that entry carries field 11.
                            newArray[newArray.length - 1] = new LocationReport();
                            input.readMessage(
                                    newArray[newArray.length - 1]);
                            
                            // Only now does beacons refer to the longer array. Until this point
                            // the previous array stays intact.
                            this.beacons = newArray;
                        }
                        break;    
                        
                    case 18:
                        // 18 = 2 * 8 + 2: the string field. A later occurrence overwrites an
                        // earlier one.
                        this.userAgent = input.readString();
                        break;
                        
                    // 26 = 3 * 8 + 2: sensors, read the same way as beacons. length, returned by
                    // WireFormatNano.getRepeatedFieldArrayLength for code 26, sets how many Metadata elements this branch reads.
                    case 26:
                        {
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            // The number of Metadata entries already held: 0 after reset, or the
                            // size after an earlier run.
                            final int i = (this.sensors == null)? 
                                0 : this.sensors.length;

                            Metadata[] newArray = 
                                    new Metadata[i + length];
                            if (i != 0) {
                                System.arraycopy(this.sensors, 0, newArray,
                                        0, i);
                            }

                            // Example: no sensors yet and a run of two gives an array of 2. The
                            // loop reads slot 0 and consumes the following key, then the
                            // statements below read slot 1.
                            for (int j = i; j < newArray.length - 1; j++) {
                                newArray[j] = new Metadata();
                                input.readMessage(newArray[j]);
                                input.readTag();
                            }
                            newArray[newArray.length - 1] = new Metadata();
                            input.readMessage(
                                    newArray[newArray.length - 1]);
                            
                            // Replaces the reference only after all reads, as for beacons.
                            this.sensors = newArray;
                        }
                        break;    
                        
                    
                }
            }
        }
    
        /**
         * Parses a whole byte array. Both repeated fields start from their shared empty arrays, so
         * a message without field 1 or field 3 leaves the matching array at length 0, not null.
         */
        public static SyncRequest parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new SyncRequest(), data);
        }
    
        /**
         * Stream variant. It reads until key 0 or until an unknown-field skip reports a stop.
         */
        public static SyncRequest parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new SyncRequest().mergeFromStream(input);
        }
    
        
        
        
        
    }
    /**
     * Always writes fields 1 and 3 to 9, writes field 10 only when bit 0x1 is set, and writes
     * field 11 only when counters is non-null. A reset instance writes 16 bytes: eight
     * always-written fields at 2 bytes each.
     */
    public static final class LocationReport extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public long timestamp;
        
        /**
         * accuracy, altitude and heading go out as unsigned 32-bit varints. 0 to 127 take one
         * byte. A negative value takes five bytes, because its bits are sent as a large unsigned
         * number, and readUInt32 turns it back into the same negative int.
         */
        public int accuracy;
        public int altitude;
        public int heading;
        /**
         * No presence bit, so false is written and read like any other value.
         */
        public boolean moving;
        public long elapsedTime;
        public long uptime;
        /**
         * A string sent as field 9, written even when empty. It is separate from the int provider
         * below.
         */
        public String source;
        /**
         * Private so that its presence can be tracked in bit 0x1. The parser keeps only 0 and 1
         * for it.
         */
        private int provider;
        /**
         * A nested message that stays null until a caller assigns one or field 11 is read. Null
         * means field 11 is left out.
         */
        public Counters counters;
    
    
    
        private static volatile LocationReport[] cachedArray;
    
        public static LocationReport[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new LocationReport[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public LocationReport() {
            reset();
        }
    
        
        
        public int getProvider() {
            return this.provider;
        }
        
        // @return this
        public LocationReport setProvider(int value) {
            // Accepts any int, while the parser keeps only 0 and 1. A value such as 2 set here is
            // written, but a receiver parsing with this class drops it and keeps its own previous
            // provider and presence bit.
            this.provider =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        public boolean hasProvider() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public LocationReport clearProvider() {
            this.provider = 0;
            this.bitField0_ &= ~0x00000001;
            return this;
        }
    
    
    
        
        /**
         * Clears the bit word, zeroes every scalar, empties source and drops the counters object.
         * A reused instance therefore starts with no nested message to merge into.
         */
        public LocationReport reset() {
        
            
            this.bitField0_  = 0;
            
            this.timestamp = 0L;
            
            this.accuracy = 0;
            
            this.altitude = 0;
            
            this.heading = 0;
            
            this.moving = false;
            
            this.elapsedTime = 0L;
            
            this.uptime = 0L;
            
            this.source = "";
            
            this.provider = 0;
            
            
            // Null rather than resetting the old object: the parser merges into an existing
            // Counters, so a kept object would carry counts from earlier input into the next
            // parse.
            this.counters = null;
                this.cachedSize = -1;
    
            return this;
        }
    
        /**
         * Writes field 1, then 3 through 9, then the two conditional fields in number order.
         * writeInt32 for provider takes one byte for 0 or 1 but ten for a negative value.
         */
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            output.writeUInt64(1, this.timestamp);
            
            
            // accuracy, altitude and heading use writeUInt32 / computeUInt32Size / readUInt32, the trio used for plain int fields
            // here. provider uses writeInt32 / computeInt32Size / readInt32.
            output.writeUInt32(3, this.accuracy);
            
            output.writeUInt32(4, this.altitude);
            
            output.writeUInt32(5, this.heading);
            
            output.writeBool(6, this.moving);
            
            output.writeUInt64(7, this.elapsedTime);
            
            output.writeUInt64(8, this.uptime);
            
            output.writeString(9, this.source);
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                output.writeInt32(10, this.provider);
            }
            
            // Written whenever the reference is non-null, even if all four counts are zero. Such a
            // Counters is 8 bytes of body, plus a key byte and a length byte: 10 in all.
            if (this.counters != null) {
                output.writeMessage(11, this.counters);
            }
            
            
            super.writeTo(output);
        }
    
        /**
         * Counts the same fields under the same conditions as writeTo. The counters term asks that
         * object for its size, which refreshes its cachedSize for the write that follows.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.accuracy);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.altitude);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.heading);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(6, this.moving);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(7, this.elapsedTime);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(8, this.uptime);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.source);
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, this.provider);
            }
            
            if (this.counters != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(11, this.counters);
            }
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        /**
         * One key per pass. A key not listed below is skipped by parseUnknownField and stored
         * nowhere, so writeTo on this instance cannot emit it again.
         */
        public LocationReport mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 8 = 1 * 8 + 0: timestamp as an unsigned varint.
                    case 8:
                        this.timestamp = input.readUInt64();
                        break;
                        
                    case 24:
                        // 24 = 3 * 8 + 0. readUInt32 returns the raw 32 bits, so a value written
                        // as a five-byte negative comes back negative.
                        this.accuracy = input.readUInt32();
                        break;
                        
                    case 32:
                        this.altitude = input.readUInt32();
                        break;
                        
                    case 40:
                        this.heading = input.readUInt32();
                        break;
                        
                    case 48:
                        this.moving = input.readBool();
                        break;
                        
                    case 56:
                        this.elapsedTime = input.readUInt64();
                        break;
                        
                    case 64:
                        this.uptime = input.readUInt64();
                        break;
                        
                    case 74:
                        // 74 = 9 * 8 + 2: a length-delimited string decoded from UTF-8.
                        this.source = input.readString();
                        break;
                        
                    // 80 = 10 * 8 + 0. The number is always read first, which consumes the varint
                    // whether or not it is kept.
                    case 80:
                        {
                        // values outside the enum are ignored
                        final int value = input.readInt32();
                        // Example: an input value of 1 sets provider and bit 0x1. An input value
                        // of 3 is read and dropped, leaving provider and hasProvider exactly as
                        // they were.
                        switch (value) {
                            case 0:
                            case 1:
                                this.provider = value;
                                this.bitField0_ |= 0x00000001;
                                break;
                            default:
                                break;
                        }
                        }
                        break;
                        
                    // 90 = 11 * 8 + 2: a nested Counters. An existing object is merged into, so
                    // with two field-11 entries the later entry's values overwrite the earlier
                    // ones field by field.
                    case 90:
                        if (this.counters == null) {
                            this.counters = new Counters();
                        }
                        // readMessage reads the length, limits the input to it, runs the Counters
                        // loop and then lifts the limit. The inner loop therefore stops at the end
                        // of the entry instead of consuming the rest of this message.
                        input.readMessage(this.counters);
                        break;
                        
                    
                }
            }
        }
    
        /**
         * Parses a whole array into a new instance. counters stays null unless field 11 appears.
         */
        public static LocationReport parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new LocationReport(), data);
        }
    
        public static LocationReport parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new LocationReport().mergeFromStream(input);
        }
    
        
        
        /**
         * Only bit 0x1 is used, for provider.
         */
        private int bitField0_;
        
        
    }
    /**
     * Four counters, all passed to the writer on every call: longs in fields 1 and 3 via writeUInt64 / computeUInt64Size /
     * readUInt64, ints in fields 2 and 4 via writeUInt32 / computeUInt32Size / readUInt32.
     */
    public static final class Counters extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public long bytesSent;
        
        /**
         * Every field is written even at zero, so a reset Counters is 8 bytes and never serializes
         * to nothing.
         */
        public int packets;
        
        public long bytesReceived;
        
        public int errors;
        
    
    
    
        /**
         * Shared empty Counters array, created lazily by defaultArray.
         */
        private static volatile Counters[] cachedArray;
    
        public static Counters[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Counters[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Counters() {
            reset();
        }
    
        
        
        
    
    
    
        
        /**
         * Zeroes all four counts. There is no bit word because no field here tracks presence.
         */
        public Counters reset() {
        
            
            this.bytesSent = 0L;
            
            this.packets = 0;
            
            this.bytesReceived = 0L;
            
            this.errors = 0;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            output.writeUInt64(1, this.bytesSent);
            
            
            output.writeUInt32(2, this.packets);
            
            
            output.writeUInt64(3, this.bytesReceived);
            
            
            output.writeUInt32(4, this.errors);
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.bytesSent);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.packets);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(3, this.bytesReceived);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.errors);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        /**
         * Reads keys 8, 16, 24 and 32, which are fields 1 to 4 as varints. Any other key is passed
         * over, so extra fields in the input do not stop the parse.
         */
        public Counters mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    case 8:
                        // A later occurrence overwrites an earlier one. Counts from repeated keys
                        // are not added together.
                        this.bytesSent = input.readUInt64();
                        break;
                        
                    case 16:
                        this.packets = input.readUInt32();
                        break;
                        
                    case 24:
                        this.bytesReceived = input.readUInt64();
                        break;
                        
                    case 32:
                        this.errors = input.readUInt32();
                        break;
                        
                    
                }
            }
        }
    
        /**
         * Parses a whole array into a new Counters. Every field absent from the input stays 0.
         */
        public static Counters parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Counters(), data);
        }
    
        public static Counters parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Counters().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * A string and two ints in fields 1 to 3, all written on every call, so a reset Beacon writes
     * 6 bytes.
     */
    public static final class Beacon extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public String uuid;
        /**
         * minor and major go out as unsigned varints: values under 128 take one byte, values up to
         * 16383 take two, and 65535 takes three.
         */
        public int minor;
        public int major;
    
    
    
        private static volatile Beacon[] cachedArray;
    
        public static Beacon[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Beacon[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Beacon() {
            reset();
        }
    
        
        
    
    
    
        
        /**
         * Empty string and two zeros. There is no bit word, so nothing here can be absent on
         * output.
         */
        public Beacon reset() {
        
            
            this.uuid = "";
            
            this.minor = 0;
            
            this.major = 0;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            output.writeString(1, this.uuid);
            
            
            output.writeUInt32(2, this.minor);
            
            
            output.writeUInt32(3, this.major);
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.uuid);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.minor);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.major);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        /**
         * Keys 10, 16 and 24 map to fields 1 to 3. When Group reads a Beacon it goes through
         * readMessage, which bounds this loop to one entry.
         */
        public Beacon mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    case 10:
                        // 10 = 1 * 8 + 2: uuid, decoded from UTF-8 and replacing any earlier
                        // value.
                        this.uuid = input.readString();
                        break;
                        
                    case 16:
                        this.minor = input.readUInt32();
                        break;
                        
                    case 24:
                        this.major = input.readUInt32();
                        break;
                        
                    
                }
            }
        }
    
        /**
         * Parses a whole array into a new Beacon.
         */
        public static Beacon parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Beacon(), data);
        }
    
        public static Beacon parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Beacon().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * name and visible have presence bits (0x1 and 0x2) and are written only when set. beacons is
     * a repeated Beacon.
     */
    public static final class Group extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        private String name_;
        /**
         * Nested Beacon entries under field 2. Unlike the two fields around it, this has no
         * presence bit; an empty array simply writes nothing.
         */
        public Beacon[] beacons;
        /**
         * Private with bit 0x2, so false and absent can be told apart. setVisible(false) makes
         * hasVisible true and writes field 3 as 2 bytes.
         */
        private boolean visible;
    
    
    
        private static volatile Group[] cachedArray;
    
        public static Group[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Group[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Group() {
            reset();
        }
    
        
        
        public String getName() {
            return this.name_;
        }
        
        // @return this
        public Group setName(String value) {
            // Throws before touching the field or the bit, so a call that fails leaves the
            // previous name and its presence as they were.
            if (value == null) {
                throw new NullPointerException();
            }
            this.name_ =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        public boolean hasName() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public Group clearName() {
            // Restores an empty string and drops bit 0x1. Field 1 is then left out of the output
            // even though the field still holds a String.
            this.name_ = "";
            this.bitField0_ &= ~0x00000001;
            return this;
        }
        
        
        
        public boolean isVisible() {
            return this.visible;
        }
        
        // @return this
        public Group setVisible(boolean value) {
            // Sets bit 0x2 whatever the value, so field 3 is written from now on until
            // clearVisible or reset.
            this.visible =  value;
            this.bitField0_ |= 0x00000002;
            return this;
        }
        
        public boolean hasVisible() {
            return (this.bitField0_ & 0x00000002) != 0;
        }
        
        // @return this
        public Group clearVisible() {
            this.visible = false;
            this.bitField0_ &= ~0x00000002;
            return this;
        }
    
    
    
        
        /**
         * Clears both presence bits and swaps beacons for the shared empty Beacon array.
         */
        public Group reset() {
        
            
            this.bitField0_  = 0;
            
            // Once the bit is clear, this value does not affect output, but getName still returns
            // it, so an empty string is what a caller sees.
            this.name_ = "";
            
            this.beacons = Messages.Beacon.defaultArray();
            
            this.visible = false;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            // Writes name only under bit 0x1, then every non-null Beacon, then visible under bit
            // 0x2. A Group with nothing set and no beacons writes 0 bytes.
            if ((this.bitField0_ & 0x00000001) != 0) {
                output.writeString(1, this.name_);
            }
            
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    final Beacon element = this.beacons[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if ((this.bitField0_ & 0x00000002) != 0) {
                output.writeBool(3, this.visible);
            }
            
            
            super.writeTo(output);
        }
    
        /**
         * Mirrors writeTo's three conditions exactly: bit 0x1, each non-null Beacon, then bit 0x2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            
            
            
            // primitive string field
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.name_);
            }
            
            // message field
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    final Beacon element = this.beacons[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // primitive bool field
            
            if ((this.bitField0_ & 0x00000002) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(3, this.visible);
            }
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Group mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 10 = 1 * 8 + 2: name. Reading it also turns on bit 0x1, so a name read from
                    // input is written back out even when empty.
                    case 10:
                        this.name_ = input.readString();
                        this.bitField0_ |= 0x00000001;
                        break;
                        

                    // 18 = 2 * 8 + 2: Beacon entries appended to beacons.
                    case 18:
                        {
                            // Example: a Group holding one Beacon that then reads a run of two
                            // more gives length 2, i = 1 and a new array of 3.
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            final int i = (this.beacons == null)? 
                                0 : this.beacons.length;

                            Beacon[] newArray = 
                                    new Beacon[i + length];
                            if (i != 0) {
                                System.arraycopy(this.beacons, 0, newArray,
                                        0, i);
                            }

                            for (int j = i; j < newArray.length - 1; j++) {
                                newArray[j] = new Beacon();
                                input.readMessage(newArray[j]);
                                input.readTag();
                            }
                            newArray[newArray.length - 1] = new Beacon();
                            input.readMessage(
                                    newArray[newArray.length - 1]);
                            
                            this.beacons = newArray;
                        }
                        break;    
                        
                    // 24 = 3 * 8 + 0: visible. Bit 0x2 is set whatever the value read.
                    case 24:
                        this.visible = input.readBool();
                        this.bitField0_ |= 0x00000002;
                        break;
                        
                    
                }
            }
        }
    
        public static Group parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Group(), data);
        }
    
        public static Group parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Group().mergeFromStream(input);
        }
    
        
        
        /**
         * Bits 0x1 for name_ and 0x2 for visible.
         */
        private int bitField0_;
        
        
    }
    /**
     * One optional string in field 1, written only after setValue or after reading it from input.
     * An unset Label writes 0 bytes, while setValue with an empty string writes 2.
     */
    public static final class Label extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        private String value;
    
    
    
        private static volatile Label[] cachedArray;
    
        public static Label[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Label[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Label() {
            reset();
        }
    
        
        
        /**
         * Returns an empty string when unset, the same as for an explicitly empty value. hasValue
         * tells the two apart.
         */
        public String getValue() {
            return this.value;
        }
        
        // @return this
        public Label setValue(String value) {
            // Rejects null with a NullPointerException before changing anything, so the field
            // holds a String whenever bit 0x1 is set through this method.
            if (value == null) {
                throw new NullPointerException();
            }
            this.value =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        public boolean hasValue() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public Label clearValue() {
            // Drops the bit, so field 1 disappears from output, and resets the stored value to an
            // empty string.
            this.value = "";
            this.bitField0_ &= ~0x00000001;
            return this;
        }
    
    
    
        
        public Label reset() {
        
            
            this.bitField0_  = 0;
            
            this.value = "";
                this.cachedSize = -1;
    
            return this;
        }
    
        /**
         * Emits field 1 only under bit 0x1. The base writer adds nothing, so an unset Label is an
         * empty message.
         */
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                output.writeString(1, this.value);
            }
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            
            // primitive string field
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.value);
            }
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Label mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 10 = 1 * 8 + 2. Reading sets the bit, so the value is written again on
                    // output.
                    case 10:
                        this.value = input.readString();
                        this.bitField0_ |= 0x00000001;
                        break;
                        
                    
                }
            }
        }
    
        public static Label parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Label(), data);
        }
    
        public static Label parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Label().mergeFromStream(input);
        }
    
        
        
        private int bitField0_;
    }
    /**
     * Repeated Group entries in field 1 and an optional string in field 2. Group entries hold
     * Beacon entries in turn, so one Profile nests three levels, and each parent writes a child's
     * length prefix from the sizes computed in the pass before writing.
     */
    public static final class Profile extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public Group[] groups;
        /**
         * Private with bit 0x1, so presence is tracked apart from the value.
         */
        private String label;
    
    
    
        private static volatile Profile[] cachedArray;
    
        public static Profile[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Profile[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Profile() {
            reset();
        }
    
        
        
        public String getLabel() {
            return this.label;
        }
        
        // @return this
        public Profile setLabel(String value) {
            // Rejects null before changing the field or the bit.
            if (value == null) {
                throw new NullPointerException();
            }
            this.label =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        public boolean hasLabel() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public Profile clearLabel() {
            this.label = "";
            this.bitField0_ &= ~0x00000001;
            return this;
        }
    
    
    
        
        /**
         * Clears bit 0x1, gives groups the shared empty Group array and sets label to an empty
         * string.
         */
        public Profile reset() {
        
            
            this.bitField0_  = 0;
            
            this.groups = Messages.Group.defaultArray();
            
            this.label = "";
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            // Groups first, skipping null slots, then the label only under bit 0x1.
            if (this.groups != null && this.groups.length > 0) {
                for (int i = 0; i < this.groups.length; i++) {
                    final Group element = this.groups[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((this.bitField0_ & 0x00000001) != 0) {
                output.writeString(2, this.label);
            }
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            
            
            // message field
            if (this.groups != null && this.groups.length > 0) {
                for (int i = 0; i < this.groups.length; i++) {
                    final Group element = this.groups[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // primitive string field
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.label);
            }
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Profile mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        

                    // 10 = 1 * 8 + 2: a run of Group entries, appended with the same count, copy
                    // and fill steps as the other repeated message fields.
                    case 10:
                        {
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            final int i = (this.groups == null)? 
                                0 : this.groups.length;

                            Group[] newArray = 
                                    new Group[i + length];
                            if (i != 0) {
                                System.arraycopy(this.groups, 0, newArray,
                                        0, i);
                            }

                            // Each new Group starts from its own reset state, so presence bits
                            // read for one Group never carry into the next.
                            for (int j = i; j < newArray.length - 1; j++) {
                                newArray[j] = new Group();
                                input.readMessage(newArray[j]);
                                input.readTag();
                            }
                            newArray[newArray.length - 1] = new Group();
                            input.readMessage(
                                    newArray[newArray.length - 1]);
                            
                            this.groups = newArray;
                        }
                        break;    
                        
                    // 18 = 2 * 8 + 2: label. Reading it sets bit 0x1.
                    case 18:
                        this.label = input.readString();
                        this.bitField0_ |= 0x00000001;
                        break;
                        
                    
                }
            }
        }
    
        public static Profile parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Profile(), data);
        }
    
        public static Profile parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Profile().mergeFromStream(input);
        }
    
        
        
        private int bitField0_;
        
        
    }
    /**
     * kind in field 1 is always written. tags go out as repeated strings in field 2, each element
     * its own keyed string with no nested message around it.
     */
    public static final class Metadata extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public int kind;
        /**
         * Null slots are skipped by both writeTo and computeSerializedSize, so they vanish on a
         * round trip. Empty strings are kept and cost 2 bytes each.
         */
        public String[] tags;
    
    
    
        private static volatile Metadata[] cachedArray;
    
        public static Metadata[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Metadata[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Metadata() {
            reset();
        }
    
        
        
    
    
    
        
        /**
         * Zeroes kind. No bit word is needed, since neither field tracks presence.
         */
        public Metadata reset() {
        
            
            this.kind = 0;
            
            // An empty tags is the shared WireFormatNano.EMPTY_STRING_ARRAY. Parsing builds a new array, so the
            // shared one is never written to.
            this.tags = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            // kind goes out as an unsigned varint even when 0.
            output.writeUInt32(1, this.kind);
            
            
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    final String element = this.tags[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.kind);
            
            
            // primitive string array field
            if (this.tags != null && this.tags.length > 0) {
                // dataSize sums each string's length prefix and UTF-8 bytes, and elementCount
                // counts only the non-null strings, so the key bytes added below match what
                // writeTo emits. Example: tags a and bc give 2 + 3 = 5 data bytes and 2 elements.
                int dataSize = 0;
                int elementCount = 0;
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        elementCount++;
                        dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Adds one byte per element for the key: 18 = 2 * 8 + 2 is under 128, so it fits
                // in a single varint byte. For example, three non-null tags add 3 here on top of
                // their computeStringSizeNoTag sizes.
                size += 1 * elementCount;
            }
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Metadata mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 8 = 1 * 8 + 0: kind. A later value replaces an earlier one.
                    case 8:
                        this.kind = input.readUInt32();
                        break;
                        

                    // Strings are read directly, with no element object, following the same
                    // count-and-readTag pattern as the message arrays.
                    case 18:
                        {
                            // Counts the run of back-to-back key 18 strings. For three in a row
                            // this is 3, and the array grows by that many.
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            final int i = (this.tags == null)? 
                                0 : this.tags.length;

                            String[] newArray = 
                                    new String[i + length];
                            if (i != 0) {
                                System.arraycopy(this.tags, 0, newArray,
                                        0, i);
                            }

                            // Reads length - 1 strings with readTag between them. The last string
                            // follows the loop.
                            for (int j = i; j < newArray.length - 1; j++) {
                                newArray[j] = input.readString();
                                input.readTag();
                            }
                            // The last string of the run is read without consuming a key after it.
                            newArray[newArray.length - 1] = input.readString();
                            
                            this.tags = newArray;
                        }
                        break;
                        
                    
                }
            }
        }
    
        public static Metadata parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Metadata(), data);
        }
    
        public static Metadata parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Metadata().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * One boolean in field 1, always written, so a Toggle is always 2 bytes on the wire. After
     * parsing, false cannot be told apart from absent.
     */
    public static final class Toggle extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public boolean enabled;
    
    
    
        private static volatile Toggle[] cachedArray;
    
        public static Toggle[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Toggle[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Toggle() {
            reset();
        }
    
        
        
        
    
    
    
        
        /**
         * Sets the single field to false.
         */
        public Toggle reset() {
        
            
            this.enabled = false;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            output.writeBool(1, this.enabled);
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Toggle mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 8 = 1 * 8 + 0. readBool treats any nonzero varint as true.
                    case 8:
                        this.enabled = input.readBool();
                        break;
                        
                    
                }
            }
        }
    
        public static Toggle parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Toggle(), data);
        }
    
        public static Toggle parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Toggle().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * Nine fields, all passed to the writer on every call with no presence bits, so an unset int
     * and 0 look the same. Ints in fields 1 to 6 use writeUInt32 / computeUInt32Size / readUInt32; booleans in fields 7 to 9 use writeBool
     * / computeBoolSize / readBool.
     */
    public static final class Settings extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public int scanInterval;
        /**
         * The six ints are unsigned varints, so each value from 0 to 127 costs 2 bytes with its
         * key. A reset Settings comes to 18 bytes: six ints and three booleans at 2 bytes each.
         */
        public int reportInterval;
        public int maxRetries;
        public int timeout;
        public int batchSize;
        public int retryDelay;
        public boolean allowBluetooth;
        public boolean allowWifi;
        public boolean allowGps;
    
    
    
        private static volatile Settings[] cachedArray;
    
        public static Settings[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Settings[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Settings() {
            reset();
        }
    
        
        
        
    
    
    
        
        /**
         * Zeroes all six ints and sets all three booleans to false. There is no bit word.
         */
        public Settings reset() {
        
            
            this.scanInterval = 0;
            
            this.reportInterval = 0;
            
            this.maxRetries = 0;
            
            this.timeout = 0;
            
            this.batchSize = 0;
            
            this.retryDelay = 0;
            
            this.allowBluetooth = false;
            
            this.allowWifi = false;
            
            this.allowGps = false;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            // Every field number here stays under 16, so each key fits in one byte.
            output.writeUInt32(1, this.scanInterval);
            
            
            output.writeUInt32(2, this.reportInterval);
            
            
            output.writeUInt32(3, this.maxRetries);
            
            
            output.writeUInt32(4, this.timeout);
            
            
            output.writeUInt32(5, this.batchSize);
            
            
            output.writeUInt32(6, this.retryDelay);
            
            
            output.writeBool(7, this.allowBluetooth);
            
            
            output.writeBool(8, this.allowWifi);
            
            
            output.writeBool(9, this.allowGps);
            
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.scanInterval);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(2, this.reportInterval);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.maxRetries);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(4, this.timeout);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.batchSize);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.retryDelay);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(7, this.allowBluetooth);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(8, this.allowWifi);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(9, this.allowGps);
            
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        /**
         * Keys 8 to 48 step by 8 for the six int fields, and 56, 64 and 72 are the booleans.
         * Anything else is skipped.
         */
        public Settings mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    case 8:
                        this.scanInterval = input.readUInt32();
                        break;
                        
                    case 16:
                        this.reportInterval = input.readUInt32();
                        break;
                        
                    case 24:
                        this.maxRetries = input.readUInt32();
                        break;
                        
                    case 32:
                        this.timeout = input.readUInt32();
                        break;
                        
                    case 40:
                        this.batchSize = input.readUInt32();
                        break;
                        
                    case 48:
                        this.retryDelay = input.readUInt32();
                        break;
                        
                    case 56:
                        this.allowBluetooth = input.readBool();
                        break;
                        
                    case 64:
                        this.allowWifi = input.readBool();
                        break;
                        
                    case 72:
                        this.allowGps = input.readBool();
                        break;
                        
                    
                }
            }
        }
    
        public static Settings parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Settings(), data);
        }
    
        public static Settings parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Settings().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * A single string in field 1, written on every call. A reset Identifier writes 2 bytes: a key
     * and a zero length.
     */
    public static final class Identifier extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public String value;
    
    
    
        private static volatile Identifier[] cachedArray;
    
        public static Identifier[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Identifier[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Identifier() {
            reset();
        }
    
        
        
        
    
    
    
        
        /**
         * Empty string. There is no bit word.
         */
        public Identifier reset() {
        
            
            this.value = "";
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            output.writeString(1, this.value);
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.value);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Identifier mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 10 = 1 * 8 + 2. A later occurrence replaces the earlier one.
                    case 10:
                        this.value = input.readString();
                        break;
                        
                    
                }
            }
        }
    
        public static Identifier parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Identifier(), data);
        }
    
        public static Identifier parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Identifier().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * One long written as an unsigned varint in field 1. 0 costs 2 bytes with the key, and a
     * negative value costs 11 (a key and a ten-byte varint).
     */
    public static final class Timestamp extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public long time;
    
    
    
        private static volatile Timestamp[] cachedArray;
    
        public static Timestamp[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Timestamp[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Timestamp() {
            reset();
        }
    
        
        
        
    
    
    
        
        public Timestamp reset() {
        
            
            // Zero, which is still written because there is no presence check.
            this.time = 0L;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            output.writeUInt64(1, this.time);
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(1, this.time);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Timestamp mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 8 = 1 * 8 + 0: time, read with readUInt64 to match the writeUInt64 writer.
                    case 8:
                        this.time = input.readUInt64();
                        break;
                        
                    
                }
            }
        }
    
        public static Timestamp parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Timestamp(), data);
        }
    
        public static Timestamp parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Timestamp().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * Repeated BeaconSighting entries in field 1 followed by a string in field 2. It is parsed by
     * the same run-counting steps as the other repeated message fields, and the string is always
     * written.
     */
    public static final class SightingBatch extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public BeaconSighting[] sightings;
        /**
         * Written on every call after the entries, even when empty.
         */
        public String deviceId;
    
    
    
        private static volatile SightingBatch[] cachedArray;
    
        public static SightingBatch[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new SightingBatch[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public SightingBatch() {
            reset();
        }
    
        
        
        
        
    
    
    
        
        /**
         * Shared empty BeaconSighting array and an empty string.
         */
        public SightingBatch reset() {
        
            
            this.sightings = Messages.BeaconSighting.defaultArray();
            
            this.deviceId = "";
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            // Null slots are skipped. Each entry is length-prefixed from its cached size, set by
            // the size pass that must run first.
            if (this.sightings != null && this.sightings.length > 0) {
                for (int i = 0; i < this.sightings.length; i++) {
                    final BeaconSighting element = this.sightings[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            
            output.writeString(2, this.deviceId);
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            
            
            // message field
            if (this.sightings != null && this.sightings.length > 0) {
                for (int i = 0; i < this.sightings.length; i++) {
                    final BeaconSighting element = this.sightings[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            
            
            // primitive string field
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.deviceId);
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public SightingBatch mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        

                    // 10 = 1 * 8 + 2: a run of BeaconSighting entries appended after any already
                    // held.
                    case 10:
                        {
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            final int i = (this.sightings == null)? 
                                0 : this.sightings.length;

                            BeaconSighting[] newArray = 
                                    new BeaconSighting[i + length];
                            if (i != 0) {
                                System.arraycopy(this.sightings, 0, newArray,
                                        0, i);
                            }

                            // Between elements, readTag is called and its result dropped. The last
                            // element is read after the loop.
                            for (int j = i; j < newArray.length - 1; j++) {
                                newArray[j] = new BeaconSighting();
                                input.readMessage(newArray[j]);
                                input.readTag();
                            }
                            // The last slot gets its own new instance, so its optional fields
                            // start absent.
                            newArray[newArray.length - 1] = new BeaconSighting();
                            input.readMessage(
                                    newArray[newArray.length - 1]);
                            
                            this.sightings = newArray;
                        }
                        break;    
                        
                    case 18:
                        // 18 = 2 * 8 + 2: deviceId, replacing any earlier value.
                        this.deviceId = input.readString();
                        break;
                        
                    
                }
            }
        }
    
        public static SightingBatch parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new SightingBatch(), data);
        }
    
        public static SightingBatch parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new SightingBatch().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * Twelve fields are always written (1 to 12) and six optional ones (13 to 18) are each guarded
     * by a bit from 0x1 to 0x20. Fields 16 to 18 have numbers of 16 or more, so their keys take
     * two bytes: 16 * 8 + 0 = 128 does not fit in one varint byte.
     */
    public static final class BeaconSighting extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public String uuid;
        /**
         * Public with no presence bit, unlike ScanResult's longitude_. Both coordinates go out as
         * fixed eight-byte doubles, 9 bytes each with the key, whatever their value.
         */
        public double longitude;
        public double latitude;
        /**
         * gpstime is an unsigned 64-bit varint, always written.
         */
        public long gpstime;
        /**
         * speed, course and accuracy are unsigned 32-bit varints, always written.
         */
        public int speed;
        public int course;
        public int accuracy;
        public String mac;
        public String userAgent;
        public int rssi;
        public int minor;
        public int major;
        /**
         * The six private fields from here down are the ones with presence bits and the only ones
         * that can be absent on output.
         */
        private long counter;
        private int fixType;
        private boolean enabled;
        private boolean charging;
        private int batteryLevel;
        private boolean active;
    
    
    
        private static volatile BeaconSighting[] cachedArray;
    
        /**
         * Lazily creates the shared empty array under the runtime's common lock. reset of
         * SightingBatch stores the result.
         */
        public static BeaconSighting[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new BeaconSighting[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public BeaconSighting() {
            reset();
        }
    
        
        
        public long getCounter() {
            return this.counter;
        }
        
        // @return this
        public BeaconSighting setCounter(long value) {
            // Any long is accepted. The bit 0x1 set here makes field 13 appear on output.
            this.counter =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        public boolean hasCounter() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public BeaconSighting clearCounter() {
            this.counter = 0L;
            this.bitField0_ &= ~0x00000001;
            return this;
        }
        
        
        
        public int getFixType() {
            return this.fixType;
        }
        
        // @return this
        public BeaconSighting setFixType(int value) {
            // Accepts any int, but the parser keeps only 0 to 6. A value like 9 set here is
            // written, and parsing it back with this class ignores it, leaving hasFixType false on
            // a fresh instance.
            this.fixType =  value;
            this.bitField0_ |= 0x00000002;
            return this;
        }
        
        public boolean hasFixType() {
            return (this.bitField0_ & 0x00000002) != 0;
        }
        
        // @return this
        public BeaconSighting clearFixType() {
            this.fixType = 0;
            this.bitField0_ &= ~0x00000002;
            return this;
        }
        
        
        
        public boolean isEnabled() {
            return this.enabled;
        }
        
        // @return this
        public BeaconSighting setEnabled(boolean value) {
            // Sets bit 0x4, so field 15 is written even for false.
            this.enabled =  value;
            this.bitField0_ |= 0x00000004;
            return this;
        }
        
        public boolean hasEnabled() {
            return (this.bitField0_ & 0x00000004) != 0;
        }
        
        // @return this
        public BeaconSighting clearEnabled() {
            this.enabled = false;
            this.bitField0_ &= ~0x00000004;
            return this;
        }
        
        
        
        public boolean isCharging() {
            return this.charging;
        }
        
        // @return this
        public BeaconSighting setCharging(boolean value) {
            this.charging =  value;
            this.bitField0_ |= 0x00000008;
            return this;
        }
        
        public boolean hasCharging() {
            return (this.bitField0_ & 0x00000008) != 0;
        }
        
        // @return this
        public BeaconSighting clearCharging() {
            this.charging = false;
            this.bitField0_ &= ~0x00000008;
            return this;
        }
        
        
        
        public int getBatteryLevel() {
            return this.batteryLevel;
        }
        
        // @return this
        public BeaconSighting setBatteryLevel(int value) {
            // Written unsigned. Values 0 to 127 take one byte after the two-byte key of field 17
            // (17 * 8 = 136).
            this.batteryLevel =  value;
            this.bitField0_ |= 0x00000010;
            return this;
        }
        
        public boolean hasBatteryLevel() {
            return (this.bitField0_ & 0x00000010) != 0;
        }
        
        // @return this
        public BeaconSighting clearBatteryLevel() {
            this.batteryLevel = 0;
            this.bitField0_ &= ~0x00000010;
            return this;
        }
        
        
        
        public boolean isActive() {
            return this.active;
        }
        
        // @return this
        public BeaconSighting setActive(boolean value) {
            this.active =  value;
            this.bitField0_ |= 0x00000020;
            return this;
        }
        
        public boolean hasActive() {
            return (this.bitField0_ & 0x00000020) != 0;
        }
        
        // @return this
        public BeaconSighting clearActive() {
            this.active = false;
            this.bitField0_ &= ~0x00000020;
            return this;
        }
    
    
    
        
        /**
         * Clears all six presence bits and resets every field, including the private optional
         * ones, so a reused instance starts with nothing set.
         */
        public BeaconSighting reset() {
        
            
            this.bitField0_  = 0;
            
            this.uuid = "";
            
            this.longitude = 0;
            
            this.latitude = 0;
            
            this.gpstime = 0L;
            
            this.speed = 0;
            
            this.course = 0;
            
            this.accuracy = 0;
            
            this.mac = "";
            
            this.userAgent = "";
            
            this.rssi = 0;
            
            this.minor = 0;
            
            this.major = 0;
            
            this.counter = 0L;
            
            this.fixType = 0;
            
            this.enabled = false;
            
            this.charging = false;
            
            this.batteryLevel = 0;
            
            this.active = false;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            // Fields 1 to 12 are written unconditionally, then 13 to 18 by bit, in number order. A
            // reset instance writes 38 bytes: two doubles at 9 each and ten other fields at 2
            // each.
            output.writeString(1, this.uuid);
            
            
            output.writeDouble(2, this.longitude);
            
            
            output.writeDouble(3, this.latitude);
            
            
            output.writeUInt64(4, this.gpstime);
            
            
            output.writeUInt32(5, this.speed);
            
            
            output.writeUInt32(6, this.course);
            
            
            output.writeUInt32(7, this.accuracy);
            
            
            output.writeString(8, this.mac);
            
            
            output.writeString(9, this.userAgent);
            
            
            // rssi uses writeInt32 / computeInt32Size / readInt32, the trio fixType also uses, not the writeUInt32 / computeUInt32Size / readUInt32 used for
            // speed. Writer, size and reader must stay the same trio.
            output.writeInt32(10, this.rssi);
            
            
            output.writeUInt32(11, this.minor);
            
            
            output.writeUInt32(12, this.major);
            
            // Optional fields follow, each behind its own bit, with computeSerializedSize testing
            // the same bits in the same order.
            if ((this.bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(13, this.counter);
            }
            
            if ((this.bitField0_ & 0x00000002) != 0) {
                output.writeInt32(14, this.fixType);
            }
            
            if ((this.bitField0_ & 0x00000004) != 0) {
                output.writeBool(15, this.enabled);
            }
            
            if ((this.bitField0_ & 0x00000008) != 0) {
                output.writeBool(16, this.charging);
            }
            
            if ((this.bitField0_ & 0x00000010) != 0) {
                output.writeUInt32(17, this.batteryLevel);
            }
            
            if ((this.bitField0_ & 0x00000020) != 0) {
                output.writeBool(18, this.active);
            }
            
            
            
            super.writeTo(output);
        }
    
        /**
         * Adds the same twelve unconditional terms and the six bit-guarded ones, matching
         * writeTo's encodings, including the signed Int32 size for rssi and fixType.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.uuid);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(3, this.latitude);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(4, this.gpstime);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.speed);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.course);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(7, this.accuracy);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.mac);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.userAgent);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, this.rssi);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(11, this.minor);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(12, this.major);
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(13, this.counter);
            }
            if ((this.bitField0_ & 0x00000002) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(14, this.fixType);
            }
            if ((this.bitField0_ & 0x00000004) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(15, this.enabled);
            }
            if ((this.bitField0_ & 0x00000008) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(16, this.charging);
            }
            if ((this.bitField0_ & 0x00000010) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(17, this.batteryLevel);
            }
            if ((this.bitField0_ & 0x00000020) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(18, this.active);
            }
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        /**
         * One key per pass. Optional fields set their bit when read, and the always-written ones
         * simply overwrite.
         */
        public BeaconSighting mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    case 10:
                        this.uuid = input.readString();
                        break;
                        
                    // 17 = 2 * 8 + 1: longitude as a fixed eight-byte value. 25 below is latitude
                    // read the same way.
                    case 17:
                        this.longitude = input.readDouble();
                        break;
                        
                    case 25:
                        this.latitude = input.readDouble();
                        break;
                        
                    case 32:
                        this.gpstime = input.readUInt64();
                        break;
                        
                    case 40:
                        this.speed = input.readUInt32();
                        break;
                        
                    case 48:
                        this.course = input.readUInt32();
                        break;
                        
                    case 56:
                        this.accuracy = input.readUInt32();
                        break;
                        
                    case 66:
                        this.mac = input.readString();
                        break;
                        
                    case 74:
                        this.userAgent = input.readString();
                        break;
                        
                    // 80 = 10 * 8 + 0: rssi. readInt32 keeps the low 32 bits of the ten-byte form,
                    // so -60 comes back as -60.
                    case 80:
                        this.rssi = input.readInt32();
                        break;
                        
                    case 88:
                        this.minor = input.readUInt32();
                        break;
                        
                    case 96:
                        this.major = input.readUInt32();
                        break;
                        
                    // 104 = 13 * 8 + 0: counter. Reading it sets bit 0x1.
                    case 104:
                        this.counter = input.readUInt64();
                        this.bitField0_ |= 0x00000001;
                        break;
                        
                    // 112 = 14 * 8 + 0: fixType. Only 0 to 6 is kept; any other number leaves
                    // fixType and bit 0x2 untouched.
                    case 112:
                        {
                        // values outside the enum are ignored
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.fixType = value;
                                this.bitField0_ |= 0x00000002;
                                break;
                            default:
                                break;
                        }
                        }
                        break;
                        
                    case 120:
                        this.enabled = input.readBool();
                        this.bitField0_ |= 0x00000004;
                        break;
                        
                    // 128 = 16 * 8 + 0, the first two-byte key in this message: charging, bit 0x8.
                    case 128:
                        this.charging = input.readBool();
                        this.bitField0_ |= 0x00000008;
                        break;
                        
                    case 136:
                        this.batteryLevel = input.readUInt32();
                        this.bitField0_ |= 0x00000010;
                        break;
                        
                    case 144:
                        this.active = input.readBool();
                        this.bitField0_ |= 0x00000020;
                        break;
                        
                    
                }
            }
        }
    
        public static BeaconSighting parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new BeaconSighting(), data);
        }
    
        public static BeaconSighting parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new BeaconSighting().mergeFromStream(input);
        }
    
        
        
        /**
         * Bits 0x1 to 0x20 for counter, fixType, enabled, charging, batteryLevel and active, in
         * that order.
         */
        private int bitField0_;
    
    }
    /**
     * A status int in field 1 and a long in field 2, both always written. On reading, status
     * changes only when the input holds 0, 1 or 2. It has no presence bit, so a dropped value
     * looks like 0 on a fresh instance.
     */
    public static final class ConfigStatus extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public int status;
        /**
         * Written as an unsigned 64-bit varint even when 0.
         */
        public long interval;
    
    
    
        private static volatile ConfigStatus[] cachedArray;
    
        public static ConfigStatus[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ConfigStatus[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public ConfigStatus() {
            reset();
        }
    
        
        
        
        
    
    
    
        
        /**
         * Zeroes both fields. There is no bit word.
         */
        public ConfigStatus reset() {
        
            
            this.status = 0;
            
            this.interval = 0L;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            // status uses writeInt32 / computeInt32Size / readInt32. interval, a long, uses writeUInt64 / computeUInt64Size / readUInt64.
            output.writeInt32(1, this.status);
            
            
            // A negative interval round-trips but costs a ten-byte varint.
            output.writeUInt64(2, this.interval);
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, this.interval);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public ConfigStatus mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 8 = 1 * 8 + 0. Example: input 2 sets status to 2, while input 7 is consumed
                    // and status keeps whatever it held, 0 after reset.
                    case 8:
                        {
                        // values outside the enum are ignored
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.status = value;
                                break;
                            default:
                                break;
                        }
                        }
                        break;
                        
                    case 16:
                        // 16 = 2 * 8 + 0. A later occurrence replaces the earlier one.
                        this.interval = input.readUInt64();
                        break;
                        
                    
                }
            }
        }
    
        public static ConfigStatus parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new ConfigStatus(), data);
        }
    
        public static ConfigStatus parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new ConfigStatus().mergeFromStream(input);
        }
    
        
        
        
        
    }
    /**
     * A single status int in field 1, written signed on every call. The parser keeps only 0, 1 and
     * 2, using the same filter as ConfigStatus.
     */
    public static final class StatusResponse extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public int status;
    
    
    
        private static volatile StatusResponse[] cachedArray;
    
        public static StatusResponse[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StatusResponse[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public StatusResponse() {
            reset();
        }
    
        
        
        
    
    
    
        
        public StatusResponse reset() {
        
            
            this.status = 0;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            // Written even when 0: 2 bytes. A negative status costs 11.
            output.writeInt32(1, this.status);
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public StatusResponse mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    // 8 = 1 * 8 + 0. A value outside 0 to 2 is consumed and ignored, so status
                    // keeps its previous value.
                    case 8:
                        {
                        // values outside the enum are ignored
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.status = value;
                                break;
                            default:
                                break;
                        }
                        }
                        break;
                        
                    
                }
            }
        }
    
        public static StatusResponse parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new StatusResponse(), data);
        }
    
        public static StatusResponse parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new StatusResponse().mergeFromStream(input);
        }
    
        
        
        
    }
    /**
     * major, minor and patch in fields 1 to 3, all via writeInt32 / computeInt32Size / readInt32. Here major is field 1, while
     * in Beacon minor comes before major.
     */
    public static final class Version extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public int major;
        /**
         * All three are signed int32 on the wire, so a negative part takes ten bytes plus its key.
         * A reset Version writes 6 bytes.
         */
        public int minor;
        public int patch;
    
    
    
        private static volatile Version[] cachedArray;
    
        public static Version[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Version[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Version() {
            reset();
        }
    
        
        
        
    
    
    
        
        /**
         * Zeroes all three parts. There is no bit word.
         */
        public Version reset() {
        
            
            this.major = 0;
            
            this.minor = 0;
            
            this.patch = 0;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            // Written on every call, even at 0.
            output.writeInt32(1, this.major);
            
            
            output.writeInt32(2, this.minor);
            
            
            output.writeInt32(3, this.patch);
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.major);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, this.minor);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, this.patch);
            
            
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Version mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    case 8:
                        // 8 = 1 * 8 + 0: major. 16 is minor and 24 is patch.
                        this.major = input.readInt32();
                        break;
                        
                    case 16:
                        this.minor = input.readInt32();
                        break;
                        
                    case 24:
                        this.patch = input.readInt32();
                        break;
                        
                    
                }
            }
        }
    
        public static Version parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Version(), data);
        }
    
        public static Version parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Version().mergeFromStream(input);
        }
    
        
        
        
        
    }
    /**
     * Shares the coordinate, speed and identity fields of BeaconSighting, with sequence added as
     * field 8 and a Version as field 14. That moves mac, userAgent, rssi, minor and major up by
     * one number. Seven optional fields, 15 to 21, use bits 0x1 to 0x40, and keys for 16 to 21
     * take two bytes.
     */
    public static final class Record extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public String uuid;
        public double longitude;
        public double latitude;
        public long gpstime;
        public int speed;
        public int course;
        public int accuracy;
        /**
         * Field 8, always written as an unsigned long varint.
         */
        public long sequence;
        public String mac;
        public String userAgent;
        public int rssi;
        public int minor;
        public int major;
        /**
         * Null after reset. When non-null it is always written, even with all zeros: a key, a
         * length and 6 bytes of body, 8 in all.
         */
        public Version version;
        private long counter;
        private int fixType;
        private boolean enabled;
        private boolean charging;
        private int batteryLevel;
        private boolean active;
        /**
         * The seventh optional field, bit 0x40, sent as field 21.
         */
        private long beaconCounter;
    
    
    
        private static volatile Record[] cachedArray;
    
        public static Record[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Record[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public Record() {
            reset();
        }
    
        
        
        public long getCounter() {
            return this.counter;
        }
        
        // @return this
        public Record setCounter(long value) {
            // Bit 0x1 makes field 15 appear on output, whatever the value.
            this.counter =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        public boolean hasCounter() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public Record clearCounter() {
            this.counter = 0L;
            this.bitField0_ &= ~0x00000001;
            return this;
        }
        
        
        
        public int getFixType() {
            return this.fixType;
        }
        
        // @return this
        public Record setFixType(int value) {
            this.fixType =  value;
            this.bitField0_ |= 0x00000002;
            return this;
        }
        
        public boolean hasFixType() {
            return (this.bitField0_ & 0x00000002) != 0;
        }
        
        // @return this
        public Record clearFixType() {
            this.fixType = 0;
            this.bitField0_ &= ~0x00000002;
            return this;
        }
        
        
        
        public boolean isEnabled() {
            return this.enabled;
        }
        
        // @return this
        public Record setEnabled(boolean value) {
            this.enabled =  value;
            this.bitField0_ |= 0x00000004;
            return this;
        }
        
        public boolean hasEnabled() {
            return (this.bitField0_ & 0x00000004) != 0;
        }
        
        // @return this
        public Record clearEnabled() {
            this.enabled = false;
            this.bitField0_ &= ~0x00000004;
            return this;
        }
        
        
        
        public boolean isCharging() {
            return this.charging;
        }
        
        // @return this
        public Record setCharging(boolean value) {
            this.charging =  value;
            this.bitField0_ |= 0x00000008;
            return this;
        }
        
        public boolean hasCharging() {
            return (this.bitField0_ & 0x00000008) != 0;
        }
        
        // @return this
        public Record clearCharging() {
            this.charging = false;
            this.bitField0_ &= ~0x00000008;
            return this;
        }
        
        
        
        public int getBatteryLevel() {
            return this.batteryLevel;
        }
        
        // @return this
        public Record setBatteryLevel(int value) {
            this.batteryLevel =  value;
            this.bitField0_ |= 0x00000010;
            return this;
        }
        
        public boolean hasBatteryLevel() {
            return (this.bitField0_ & 0x00000010) != 0;
        }
        
        // @return this
        public Record clearBatteryLevel() {
            this.batteryLevel = 0;
            this.bitField0_ &= ~0x00000010;
            return this;
        }
        
        
        
        public boolean isActive() {
            return this.active;
        }
        
        // @return this
        public Record setActive(boolean value) {
            this.active =  value;
            this.bitField0_ |= 0x00000020;
            return this;
        }
        
        public boolean hasActive() {
            return (this.bitField0_ & 0x00000020) != 0;
        }
        
        // @return this
        public Record clearActive() {
            this.active = false;
            this.bitField0_ &= ~0x00000020;
            return this;
        }
        
        
        
        public long getBeaconCounter() {
            return this.beaconCounter;
        }
        
        // @return this
        public Record setBeaconCounter(long value) {
            // Any long is accepted. Bit 0x40 makes field 21 appear.
            this.beaconCounter =  value;
            this.bitField0_ |= 0x00000040;
            return this;
        }
        
        public boolean hasBeaconCounter() {
            return (this.bitField0_ & 0x00000040) != 0;
        }
        
        // @return this
        public Record clearBeaconCounter() {
            this.beaconCounter = 0L;
            this.bitField0_ &= ~0x00000040;
            return this;
        }
    
    
    
        
        /**
         * Clears the seven bits and resets every field, including dropping the Version object.
         */
        public Record reset() {
        
            
            this.bitField0_  = 0;
            
            this.uuid = "";
            
            this.longitude = 0;
            
            this.latitude = 0;
            
            this.gpstime = 0L;
            
            this.speed = 0;
            
            this.course = 0;
            
            this.accuracy = 0;
            
            this.sequence = 0L;
            
            this.mac = "";
            
            this.userAgent = "";
            
            this.rssi = 0;
            
            this.minor = 0;
            
            this.major = 0;
            
            
            // Null rather than resetting the old Version, because parsing merges into an existing
            // object; a kept one would blend earlier input into the next parse.
            this.version = null;
            
            this.counter = 0L;
            
            this.fixType = 0;
            
            this.enabled = false;
            
            this.charging = false;
            
            this.batteryLevel = 0;
            
            this.active = false;
            
            this.beaconCounter = 0L;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            
            // Fields 1 to 13 go out unconditionally. A reset Record writes 40 bytes: two doubles
            // at 9 each and eleven other fields at 2 each. Version and the optional fields follow.
            output.writeString(1, this.uuid);
            
            
            output.writeDouble(2, this.longitude);
            
            
            output.writeDouble(3, this.latitude);
            
            
            output.writeUInt64(4, this.gpstime);
            
            
            output.writeUInt32(5, this.speed);
            
            
            output.writeUInt32(6, this.course);
            
            
            output.writeUInt32(7, this.accuracy);
            
            
            output.writeUInt64(8, this.sequence);
            
            
            output.writeString(9, this.mac);
            
            
            output.writeString(10, this.userAgent);
            
            
            output.writeInt32(11, this.rssi);
            
            
            output.writeUInt32(12, this.minor);
            
            
            output.writeUInt32(13, this.major);
            
            
            // Written only when the reference is non-null. Its length prefix comes from Version's
            // cached size.
            if (this.version != null) {
                output.writeMessage(14, this.version);
            }
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(15, this.counter);
            }
            
            if ((this.bitField0_ & 0x00000002) != 0) {
                output.writeInt32(16, this.fixType);
            }
            
            if ((this.bitField0_ & 0x00000004) != 0) {
                output.writeBool(17, this.enabled);
            }
            
            if ((this.bitField0_ & 0x00000008) != 0) {
                output.writeBool(18, this.charging);
            }
            
            if ((this.bitField0_ & 0x00000010) != 0) {
                output.writeUInt32(19, this.batteryLevel);
            }
            
            if ((this.bitField0_ & 0x00000020) != 0) {
                output.writeBool(20, this.active);
            }
            
            // 21 * 8 + 0 = 168 needs two key bytes.
            if ((this.bitField0_ & 0x00000040) != 0) {
                output.writeUInt64(21, this.beaconCounter);
            }
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            // Same terms and conditions as writeTo, in the same order. computeMessageSize on
            // version refreshes its cached size for the write.
            int size = super.computeSerializedSize();
    
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.uuid);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(3, this.latitude);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(4, this.gpstime);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(5, this.speed);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(6, this.course);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(7, this.accuracy);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(8, this.sequence);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.mac);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(10, this.userAgent);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(11, this.rssi);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(12, this.minor);
            
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(13, this.major);
            
            if (this.version != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(14, this.version);
            }
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(15, this.counter);
            }
            if ((this.bitField0_ & 0x00000002) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(16, this.fixType);
            }
            if ((this.bitField0_ & 0x00000004) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(17, this.enabled);
            }
            if ((this.bitField0_ & 0x00000008) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(18, this.charging);
            }
            if ((this.bitField0_ & 0x00000010) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(19, this.batteryLevel);
            }
            if ((this.bitField0_ & 0x00000020) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(20, this.active);
            }
            if ((this.bitField0_ & 0x00000040) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(21, this.beaconCounter);
            }
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public Record mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        
                    case 10:
                        this.uuid = input.readString();
                        break;
                        
                    case 17:
                        this.longitude = input.readDouble();
                        break;
                        
                    case 25:
                        this.latitude = input.readDouble();
                        break;
                        
                    case 32:
                        this.gpstime = input.readUInt64();
                        break;
                        
                    case 40:
                        this.speed = input.readUInt32();
                        break;
                        
                    case 48:
                        this.course = input.readUInt32();
                        break;
                        
                    case 56:
                        this.accuracy = input.readUInt32();
                        break;
                        
                    case 64:
                        this.sequence = input.readUInt64();
                        break;
                        
                    case 74:
                        this.mac = input.readString();
                        break;
                        
                    case 82:
                        this.userAgent = input.readString();
                        break;
                        
                    case 88:
                        this.rssi = input.readInt32();
                        break;
                        
                    case 96:
                        this.minor = input.readUInt32();
                        break;
                        
                    case 104:
                        this.major = input.readUInt32();
                        break;
                        
                    // 114 = 14 * 8 + 2: Version. An existing object is merged into, so two version
                    // entries combine and the later values win field by field.
                    case 114:
                        if (this.version == null) {
                            this.version = new Version();
                        }
                        input.readMessage(this.version);
                        break;
                        
                    case 120:
                        this.counter = input.readUInt64();
                        this.bitField0_ |= 0x00000001;
                        break;
                        
                    // 128 = 16 * 8 + 0: fixType with the same 0 to 6 filter as BeaconSighting. The
                    // key differs from BeaconSighting's 112 because the field number does.
                    case 128:
                        {
                        // values outside the enum are ignored
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.fixType = value;
                                this.bitField0_ |= 0x00000002;
                                break;
                            default:
                                break;
                        }
                        }
                        break;
                        
                    case 136:
                        this.enabled = input.readBool();
                        this.bitField0_ |= 0x00000004;
                        break;
                        
                    case 144:
                        this.charging = input.readBool();
                        this.bitField0_ |= 0x00000008;
                        break;
                        
                    case 152:
                        this.batteryLevel = input.readUInt32();
                        this.bitField0_ |= 0x00000010;
                        break;
                        
                    case 160:
                        this.active = input.readBool();
                        this.bitField0_ |= 0x00000020;
                        break;
                        
                    // 168 = 21 * 8 + 0: beaconCounter. Reading it sets bit 0x40.
                    case 168:
                        this.beaconCounter = input.readUInt64();
                        this.bitField0_ |= 0x00000040;
                        break;
                        
                    
                }
            }
        }
    
        public static Record parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new Record(), data);
        }
    
        public static Record parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new Record().mergeFromStream(input);
        }
    
        
        
        /**
         * Bits 0x1 to 0x40 for the seven optional fields, from counter to beaconCounter.
         */
        private int bitField0_;
        
        
    }
    /**
     * Repeated Record entries in field 1 plus an optional baseTime in field 2 behind bit 0x1. A
     * batch with no records and no baseTime writes 0 bytes.
     */
    public static final class RecordBatch extends
            com.google.protobuf.nano.MessageNano {
    
    
    
        // object fields
        public Record[] records;
        /**
         * Signed int64 on the wire: 0 to 127 take one byte and negative values take ten.
         */
        private long baseTime;
    
    
    
        private static volatile RecordBatch[] cachedArray;
    
        public static RecordBatch[] defaultArray() {
            if (cachedArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new RecordBatch[0];
                    }
                }
            }
            return cachedArray;
        }
    
        public RecordBatch() {
            reset();
        }
    
        
        
        public long getBaseTime() {
            return this.baseTime;
        }
        
        // @return this
        public RecordBatch setBaseTime(long value) {
            // Bit 0x1 makes field 2 appear on output, even for 0.
            this.baseTime =  value;
            this.bitField0_ |= 0x00000001;
            return this;
        }
        
        public boolean hasBaseTime() {
            return (this.bitField0_ & 0x00000001) != 0;
        }
        
        // @return this
        public RecordBatch clearBaseTime() {
            this.baseTime = 0L;
            this.bitField0_ &= ~0x00000001;
            return this;
        }
    
    
    
        
        /**
         * Clears bit 0x1, gives records the shared empty Record array and zeroes baseTime.
         */
        public RecordBatch reset() {
        
            
            this.bitField0_  = 0;
            
            this.records = Messages.Record.defaultArray();
            
            this.baseTime = 0L;
                this.cachedSize = -1;
    
            return this;
        }
    
        @Override
        public void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) 
                throws java.io.IOException {
            
            // Non-null records are written first, each length-prefixed from its cached size, then
            // baseTime under its bit.
            if (this.records != null && this.records.length > 0) {
                for (int i = 0; i < this.records.length; i++) {
                    final Record element = this.records[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((this.bitField0_ & 0x00000001) != 0) {
                // baseTime alone uses writeInt64 / computeInt64Size / readInt64 instead of the writeUInt64 / computeUInt64Size / readUInt64 trio used for the other
                // longs. All three must change together.
                output.writeInt64(2, this.baseTime);
            }
            
            
            super.writeTo(output);
        }
    
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
    
            
            
            
            // message field
            if (this.records != null && this.records.length > 0) {
                for (int i = 0; i < this.records.length; i++) {
                    final Record element = this.records[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            
            if ((this.bitField0_ & 0x00000001) != 0) {
                // Uses computeInt64Size to match the writeInt64 writer, not computeUInt64Size.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, this.baseTime);
            }
            
            return size;
        }
    
        @Override
        public com.google.protobuf.nano.MessageNano mergeFrom(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return mergeFromStream(input);
        }
    
        public RecordBatch mergeFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int eventCode = input.readTag();
                switch (eventCode) {
                    case 0:
                        /*done*/
                        return this;
                    default:
                        if (com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, eventCode)) {
                            break;
                        }
                        /*done*/
                        return this;
                        

                    case 10:
                        {
                            // Counts the run of back-to-back key 10 entries, at least 1, and grows
                            // records by that many after copying any entries already held.
                            final int length = 
                                com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            final int i = (this.records == null)? 
                                0 : this.records.length;

                            Record[] newArray = 
                                    new Record[i + length];
                            if (i != 0) {
                                System.arraycopy(this.records, 0, newArray,
                                        0, i);
                            }

                            for (int j = i; j < newArray.length - 1; j++) {
                                newArray[j] = new Record();
                                input.readMessage(newArray[j]);
                                input.readTag();
                            }
                            newArray[newArray.length - 1] = new Record();
                            input.readMessage(
                                    newArray[newArray.length - 1]);
                            
                            this.records = newArray;
                        }
                        break;    
                        
                    // 16 = 2 * 8 + 0, read with readInt64 to match writeInt64.
                    case 16:
                        this.baseTime = input.readInt64();
                        this.bitField0_ |= 0x00000001;
                        break;
                        
                    
                }
            }
        }
    
        /**
         * Parses a whole array into a new batch. records stays the shared empty array if no field
         * 1 appears.
         */
        public static RecordBatch parseFrom(
                final byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                new RecordBatch(), data);
        }
    
        public static RecordBatch parseFromStream(
                final com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new RecordBatch().mergeFromStream(input);
        }
    
        
        
        private int bitField0_;
        
    
    
    }

}
