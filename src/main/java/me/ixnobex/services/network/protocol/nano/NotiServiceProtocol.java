/*
 * Defines protobuf-nano messages for a request and response protocol, plus integer constant groups
 * for message kinds, statuses, beacon kinds and types. Each message class holds public or
 * getter-backed fields and resets them in clear(), which its constructor calls. writeTo emits the
 * fields in field-number order, computeSerializedSize reports the matching byte count, and
 * mergeFrom fills the fields tag by tag. Every class named ...Request carries an app or web
 * request header at field 1, and every ...Response carries a response header there, whose parsed
 * status is limited to the Status range. Repeated fields start as a shared zero-length array and
 * grow by copying while parsing.
 */
package me.ixnobex.services.network.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Every nested message follows one pattern. clear() sets the defaults, writeTo and
 * computeSerializedSize must cover the same fields under the same conditions, and mergeFrom maps
 * each wire tag back to a field. A tag is (field number << 3) | wire type. So 10 = (1 << 3) | 2 is
 * field 1 length-delimited, 16 = (2 << 3) | 0 is field 2 varint, 18 is field 2 length-delimited,
 * 24 is field 3 varint, 26 is field 3 length-delimited and 34 is field 4 length-delimited.
 *
 * Each nested message pairs writeTo with computeSerializedSize. Both must visit the same fields,
 * under the same conditions and field numbers, or the computed size will not match the bytes
 * written.
 *
 * Request and response messages for the beacon list, beacon positions, beacon edit and signup
 * calls. In each class, computeSerializedSize must visit the same fields under the same conditions
 * as writeTo, and mergeFrom dispatches on protobuf tags, where tag = (field number << 3) | wire
 * type.
 *
 * The integer constants in the nested interfaces are the values carried on the wire for enum
 * fields, so existing numbers must not change. AppBeacon and SharedEmail store these values as
 * plain ints.
 */
public interface NotiServiceProtocol {
    /**
     * Response whose only content is a status header at field 1. An instance with a null header
     * serializes to zero bytes. Parsing an empty byte array gives such an instance back, with
     * header still null, so callers must null-check header before reading its status.
     */
    final class AppFindBeaconResponse extends MessageNano {
        /**
         * The single zero-length array that emptyArray hands out for this class. It is written at
         * most once while the shared lock is held, and volatile lets threads that skip the lock on
         * the fast path still see a fully stored reference.
         */
        private static volatile AppFindBeaconResponse[] _emptyArray;
        public static AppFindBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Every message class in this file locks on the same InternalNano.LAZY_INIT_LOCK object, so their
                // first calls to emptyArray contend with each other.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppFindBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent. writeTo and computeSerializedSize both skip field 1 while it is null,
         * and mergeFrom creates an AppResponseHeader only when tag 10 actually appears in the
         * input.
         */
        public AppResponseHeader header;  //field 1 message

        /**
         * Delegates to clear() so that a new instance and a cleared instance are
         * indistinguishable. The same pattern holds in every message class here, which means field
         * defaults live only in clear().
         */
        public AppFindBeaconResponse() {
            clear();
        }

        /**
         * Restores the freshly constructed state and returns this for chaining. Setting cachedSize
         * to -1 marks the stored size as unknown, so MessageNano's getCachedSize recomputes it
         * instead of returning a size from before the reset.
         */
        public AppFindBeaconResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emitted as tag 10, a length varint, then the header bytes. AppResponseHeader always
            // writes its status, so even status 0 costs 4 bytes here: tag 10, length 2, tag 8,
            // value 0.
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Kept last and mirrored by super.computeSerializedSize() below. Both methods must
            // call the superclass so that whatever the base class adds is counted exactly as it is
            // written.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // MessageNano.toByteArray sizes its buffer from this count before calling writeTo. A
            // count that disagrees with the bytes actually written therefore makes serialization
            // fail instead of silently truncating the message.
            int size = super.computeSerializedSize();
            if (header != null) {
                // Must use the same null test as writeTo. computeMessageSize adds the tag byte and
                // the length prefix around the header's own size: for status 5 that is 1 + 1 + 2 =
                // 4 bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppFindBeaconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // readTag returns 0 at the end of the buffer, and also at the end of the current
            // length limit when this message is being read as a nested field of another message,
            // so one loop serves both top-level and nested parsing.
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Any tag not listed here goes to WireFormatNano.parseUnknownField. When it returns false, parsing stops
                    // and the partly filled message is returned. Where default sits inside the
                    // switch has no effect on which case matches.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A second tag 10 merges into the header already present instead of replacing
                    // it. A status read from the first copy is replaced only if the second copy
                    // carries its own field 1.
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh message and passes it to MessageNano.mergeFrom together with the bytes.
         */
        public static AppFindBeaconResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // MessageNano.mergeFrom also checks that parsing ended on tag 0. Input that stops on
            // an end-group tag therefore throws InvalidProtocolBufferNanoException through this
            // overload rather than returning a partly filled message.
            return MessageNano.mergeFrom(new AppFindBeaconResponse(), data);
        }

        /**
         * Reads from input until tag 0 or until WireFormatNano.parseUnknownField returns false, as mergeFrom does.
         */
        public static AppFindBeaconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Unlike the byte[] overload, no end-of-input check follows here. The caller decides
            // whether stopping on parseUnknownField's false result is acceptable, and the stream
            // stays positioned after the last tag read.
            return new AppFindBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header, a beacon id that is always sent and an optional timeout. Presence of
     * the timeout is tracked separately from its value, so the default timeout is sent only when
     * explicitly set.
     */
    final class AppFindBeaconRequest extends MessageNano {
        private static volatile AppFindBeaconRequest[] _emptyArray;
        public static AppFindBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppFindBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Optional nested header at field 1, left null by clear(). A request built without
         * assigning it serializes with no field 1 at all.
         */
        public AppRequestHeader header;
        /**
         * Sent as an unsigned varint at field 2 on every writeTo. A negative int still encodes, in
         * 5 bytes, as its 32-bit pattern, and readUInt32 returns the same int on the other side.
         */
        public int beaconId;//field2
        /**
         * Backing value for field 3. It holds the clear() default until set, but it reaches the
         * wire only while bit 0 of bitField0_ is set.
         */
        private int timeout_;
        /**
         * <code>optional int32 timeout = 3;</code>
         *
         * <pre>
         * default 2419200
         * </pre>
         */
        public int getTimeout() {
            // Returns the stored value whether or not it is present. Call hasTimeout first when
            // the distinction between a sent default and an unsent one matters.
            return timeout_;
        }
        /**
         * <code>optional int32 timeout = 3;</code>
         *
         * <pre>
         * default 2419200
         * </pre>
         */
        public AppFindBeaconRequest setTimeout(int value) {
            // Marks field 3 as present before storing the value. Passing the default value
            // explicitly still makes hasTimeout true and puts field 3 on the wire.
            bitField0_ |= 0x00000001;
            timeout_ = value;
            return this;
        }
        /**
         * Presence mask for the optional fields. Only bit 0x1, for timeout, is used in this class,
         * and clear() zeroes the whole mask.
         */
        private int bitField0_;
        public boolean hasTimeout() {
            // Tests the bit with an equality against the mask. For a one-bit mask this gives the
            // same answer as the != 0 form used by other classes here.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 timeout = 3;</code>
         *
         * <pre>
         * default 2419200
         * </pre>
         */
        public AppFindBeaconRequest clearTimeout() {
            // Restores the same default value clear() assigns and drops the presence bit.
            // Afterwards getTimeout returns that default but writeTo leaves field 3 out.
            timeout_ = 2419200;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public AppFindBeaconRequest() {
            clear();
        }

        public AppFindBeaconRequest clear() {
            // Zeroing the mask first means every optional field counts as absent, whatever values
            // are assigned on the following lines.
            bitField0_ = 0;
            header = null;
            beaconId = 0;
            // Same default as clearTimeout(). Both places must change together, or a cleared field
            // and a cleared message would report different timeouts.
            timeout_ = 2419200;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Unconditional, so computeSerializedSize must count field 2 unconditionally too. With
            // beaconId 0 this costs 2 bytes: tag 16 and a single 0 byte.
            output.writeUInt32(2, this.beaconId);

            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Written with writeUInt32 and sized below with computeUInt32Size. With the
                // default value this costs 5 bytes, tag 24 plus a 4-byte varint.
                output.writeUInt32(3, timeout_);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // Counted even for beaconId 0, matching the unconditional write. A value of 300 needs
            // a 2-byte varint, so the field costs 3 bytes.
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.beaconId);

            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Uses the same bit test as writeTo. If either side changed the condition,
                // toByteArray would produce a size mismatch whenever a timeout was set.
                size += CodedOutputByteBufferNano.computeUInt32Size(3, timeout_);
            }

            return size;
        }

        @Override
        public AppFindBeaconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Tag 16 is field 2 as a varint. The value replaces any earlier beaconId, and
                    // no presence bit is involved because beaconId has none.
                    case 16: {
                        this.beaconId = input.readUInt32();
                        break;
                    }
                    // Tag 24 is field 3 as a varint. Setting the presence bit here lets a parsed
                    // request write its timeout back out, even when the parsed value equals the
                    // default.
                    case 24: {
                        timeout_ = input.readUInt32();
                        this.bitField0_ |= 0x00000001;
                        break;
                    }

                }
            }
        }

        /**
         * A fresh instance starts from clear(), so fields absent from data keep their defaults:
         * timeout holds its default with hasTimeout false, and beaconId is 0.
         */
        public static AppFindBeaconRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppFindBeaconRequest(), data);
        }

        public static AppFindBeaconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppFindBeaconRequest().mergeFrom(input);
        }

    }
    /**
     * Header-only response, sized and written exactly like the other header-only responses. Field
     * 1 appears on the wire only when a header object has been assigned.
     */
    final class AppCancelFindBeaconResponse extends MessageNano {
        private static volatile AppCancelFindBeaconResponse[] _emptyArray;
        public static AppCancelFindBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppCancelFindBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Left null until tag 10 is parsed or the caller assigns one. There is no presence bit:
         * null alone means absent.
         */
        public AppResponseHeader header;//field 1 message

        public AppCancelFindBeaconResponse() {
            clear();
        }

        public AppCancelFindBeaconResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // The superclass call comes after the fields so that output stays in field order. Its
            // sizing twin is the super.computeSerializedSize() call at the top of
            // computeSerializedSize.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppCancelFindBeaconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Only tag 10 is recognized. Any other field, for example a bare status sent
                    // at the top level with tag 8, goes to parseUnknownField and is dropped,
                    // because MessageNano keeps no unknown fields.
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        /**
         * Wraps data in a fresh CodedInputByteBufferNano and merges into a new instance. Fields
         * missing from data therefore keep clear()'s values, here a null header.
         */
        public static AppCancelFindBeaconResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppCancelFindBeaconResponse(), data);
        }

        public static AppCancelFindBeaconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppCancelFindBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Request naming a beacon by an unsigned 32-bit id at field 2 after the header. It has no
     * optional scalars, so no presence mask is needed.
     */
    final class AppCancelFindBeaconRequest extends MessageNano {
        private static volatile AppCancelFindBeaconRequest[] _emptyArray;
        public static AppCancelFindBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppCancelFindBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRequestHeader header;//field 1

        /**
         * Plain public field with no presence tracking. Zero is both the cleared value and a value
         * that gets sent.
         */
        public int beaconId;//field2

        public AppCancelFindBeaconRequest() {
            clear();
        }

        /**
         * Resets both fields. beaconId goes back to 0, which is still written by writeTo, so a
         * cleared request serializes to 2 bytes.
         */
        public AppCancelFindBeaconRequest clear() {
            header = null;
            beaconId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Written unconditionally. Making it optional means adding the same condition to
            // computeSerializedSize, or the computed size will be off by the field's bytes.
            output.writeUInt32(2, this.beaconId);

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // Mirrors the unconditional write: 1 tag byte plus the varint length of beaconId,
            // which runs from 1 byte for 0..127 to 5 bytes for negative values.
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.beaconId);

            return size;
        }

        @Override
        public AppCancelFindBeaconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. A length-delimited form of field 2 would arrive as
                    // tag 18 and be skipped as unknown rather than read.
                    case 16: {
                        this.beaconId = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Missing fields stay at clear() values, so bytes that carry only the header parse to a
         * request with beaconId 0.
         */
        public static AppCancelFindBeaconRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppCancelFindBeaconRequest(), data);
        }

        public static AppCancelFindBeaconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppCancelFindBeaconRequest().mergeFrom(input);
        }
    }
    /**
     * Header-only response. An empty payload parses to an instance whose header is null, not to a
     * header holding status 0.
     */
    final class AppUpdateFirebaseTokenResponse extends MessageNano {
        private static volatile AppUpdateFirebaseTokenResponse[] _emptyArray;
        public static AppUpdateFirebaseTokenResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUpdateFirebaseTokenResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only field of the message. The serialized form is empty when it is null and 4 bytes when
         * it holds a status below 128.
         */
        public AppResponseHeader header;

        public AppUpdateFirebaseTokenResponse() {
            clear();
        }

        public AppUpdateFirebaseTokenResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                // Writes tag 10 followed by the header's size and bytes. writeMessage takes that
                // size from the header's cached size, so the header must not change between sizing
                // and writing.
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppUpdateFirebaseTokenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        public static AppUpdateFirebaseTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUpdateFirebaseTokenResponse(), data);
        }

        public static AppUpdateFirebaseTokenResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppUpdateFirebaseTokenResponse().mergeFrom(input);
        }
    }

    /**
     * Request carrying a header and an optional string token at field 2. The token's presence
     * lives in bit 0 of bitField0_, so an empty token set through setToken is still sent.
     */
    final class AppUpdateFirebaseTokenRequest extends MessageNano {
        private static volatile AppUpdateFirebaseTokenRequest[] _emptyArray;
        public static AppUpdateFirebaseTokenRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUpdateFirebaseTokenRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRequestHeader header;
        /**
         * Returns the stored value even when hasToken is false. In that case it is the empty
         * string assigned by clear() or clearToken().
         */
        public String getToken() {
            return token_;
        }
        /**
         * Rejects null, so writeString never sees a null token. The presence bit is set only after
         * the null check passes, and a thrown exception leaves the old token and bit untouched.
         */
        public AppUpdateFirebaseTokenRequest setToken(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            token_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Declared after the token accessors that use it. Its position has no effect: as an
         * instance field it is 0 before clear() runs, and clear() sets it to 0 again.
         */
        private int bitField0_;
        /**
         * Never null after construction. clear(), clearToken(), setToken and mergeFrom all assign
         * a non-null string.
         */
        private String token_;

        public boolean hasToken() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Clears only bit 0 of the mask. No other bits are in use here, so after this call the
         * request has no optional fields set.
         */
        public AppUpdateFirebaseTokenRequest clearToken() {
            token_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public AppUpdateFirebaseTokenRequest() {
            clear();
        }

        /**
         * Resets the mask, header and token together. The token is reset to the empty string, not
         * null, so getToken after clear() is usable without a null check.
         */
        public AppUpdateFirebaseTokenRequest clear() {
            bitField0_ = 0;
            header = null;
            token_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Presence, not emptiness, decides whether the token is written. A set empty string
            // costs 2 bytes, tag 18 and length 0, while an unset token costs none.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(2, token_);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // computeStringSize counts the UTF-8 encoding, not the char count. A 150-byte
                // token needs a 2-byte length varint, so the field costs 1 + 2 + 150 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, token_);
            }

            return size;
        }

        @Override
        public AppUpdateFirebaseTokenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. A repeated token replaces the previous
                    // one, and the presence bit stays set.
                    case 18: {
                        token_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }

                }
            }
        }

        /**
         * A payload without tag 18 leaves hasToken false and getToken returning the empty string.
         */
        public static AppUpdateFirebaseTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUpdateFirebaseTokenRequest(), data);
        }

        public static AppUpdateFirebaseTokenRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppUpdateFirebaseTokenRequest().mergeFrom(input);
        }

    }

    /**
     * Header-only response. An instance whose header is null serializes to zero bytes, and parsing
     * a zero-length array yields such an instance.
     */
    final class AppRegisterYanosikSubscriptionResponse extends MessageNano {
        private static volatile AppRegisterYanosikSubscriptionResponse[] _emptyArray;
        public static AppRegisterYanosikSubscriptionResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterYanosikSubscriptionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null unless assigned or parsed. writeTo and computeSerializedSize both test it before
         * touching field 1.
         */
        public AppResponseHeader header;  //field 1 message

        public AppRegisterYanosikSubscriptionResponse() {
            clear();
        }

        public AppRegisterYanosikSubscriptionResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (header != null) {
                // Uses field number 1 with the message wire type, giving tag 10, which is the only
                // tag this class's mergeFrom reads.
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppRegisterYanosikSubscriptionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        public static AppRegisterYanosikSubscriptionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRegisterYanosikSubscriptionResponse(), data);
        }

        public static AppRegisterYanosikSubscriptionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppRegisterYanosikSubscriptionResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header and six string fields numbered 2 to 7. All six are always written, so
     * an instance straight from clear() still produces six 2-byte empty-string fields, 12 bytes in
     * all.
     */
    final class AppRegisterYanosikSubscriptionRequest extends MessageNano {
        private static volatile AppRegisterYanosikSubscriptionRequest[] _emptyArray;
        public static AppRegisterYanosikSubscriptionRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterYanosikSubscriptionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRequestHeader header;

        /**
         * These strings have no presence tracking and must be non-null when the message is sized
         * or written. writeString and computeStringSize both need a string to encode.
         */
        public String phoneNumber;//field2
        public String secretKey;//field3
        public String name;//field4
        public String street;//field5
        public String city;//field6
        public String zipCode;//field7

        public AppRegisterYanosikSubscriptionRequest() {
            clear();
        }

        /**
         * Sets every string to the empty string rather than null. A freshly built instance can
         * therefore be serialized before any field is assigned.
         */
        public AppRegisterYanosikSubscriptionRequest clear() {
            header = null;
            phoneNumber = "";
            secretKey = "";
            name = "";
            street = "";
            city = "";
            zipCode = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Field order here follows the field numbers, and computeSerializedSize must list the
            // same six fields under the same unconditional rule.
            output.writeString(2, this.phoneNumber);
            output.writeString(3, this.secretKey);
            output.writeString(4, this.name);
            output.writeString(5, this.street);
            output.writeString(6, this.city);
            output.writeString(7, this.zipCode);

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // One entry per write in writeTo. For example, a 9-byte phone number adds 1 tag byte,
            // 1 length byte and 9 data bytes, 11 in all.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.phoneNumber);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.secretKey);
            size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            size += CodedOutputByteBufferNano.computeStringSize(5, this.street);
            size += CodedOutputByteBufferNano.computeStringSize(6, this.city);
            size += CodedOutputByteBufferNano.computeStringSize(7, this.zipCode);

            return size;
        }

        @Override
        public AppRegisterYanosikSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Tags 18, 26, 34, 42, 50 and 58 are fields 2 to 7, length-delimited. They sit
                    // 8 apart because the field number is shifted left by 3, so 58 = (7 << 3) | 2
                    // for zipCode.
                    case 18: {
                        this.phoneNumber = input.readString();
                        break;
                    }
                    case 26:{
                        this.secretKey = input.readString();
                        break;
                    }
                    case 34:{
                        this.name = input.readString();
                        break;
                    }
                    case 42:{
                        this.street = input.readString();
                        break;
                    }
                    case 50:{
                        this.city = input.readString();
                        break;
                    }
                    // Last recognized tag. Any field numbered 8 or higher is skipped by the
                    // default branch, and its bytes are not kept.
                    case 58:{
                        this.zipCode= input.readString();
                        break;
                    }

                }
            }
        }

        /**
         * Missing string fields parse as empty strings, not null, because the fresh instance
         * starts from clear().
         */
        public static AppRegisterYanosikSubscriptionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRegisterYanosikSubscriptionRequest(), data);
        }

        public static AppRegisterYanosikSubscriptionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppRegisterYanosikSubscriptionRequest().mergeFrom(input);
        }

    }

    /**
     * Header-only response, read and written with the same field-1 rules as the other responses.
     */
    final class AppCheckYanosikSubscriptionResponse extends MessageNano {
        private static volatile AppCheckYanosikSubscriptionResponse[] _emptyArray;
        public static AppCheckYanosikSubscriptionResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppCheckYanosikSubscriptionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stays null when the input carries no tag 10. Callers reading the status must handle that
         * case.
         */
        public AppResponseHeader header;

        public AppCheckYanosikSubscriptionResponse() {
            clear();
        }

        public AppCheckYanosikSubscriptionResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (header != null) {
                // Writes field 1 only when present, which keeps the output empty for an instance
                // that was never given a header.
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppCheckYanosikSubscriptionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        public static AppCheckYanosikSubscriptionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppCheckYanosikSubscriptionResponse(), data);
        }

        public static AppCheckYanosikSubscriptionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppCheckYanosikSubscriptionResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header and two always-written strings at fields 2 and 3. It is declared
     * static explicitly, which changes nothing, since member classes of an interface are
     * implicitly static.
     */
    final static class AppCheckYanosikSubscriptionRequest extends MessageNano {
        private static volatile AppCheckYanosikSubscriptionRequest[] _emptyArray;
        public AppRequestHeader header;
        /**
         * Field 2, written on every serialization. It must be non-null at that time.
         */
        public String phoneNumber;
        /**
         * Field 3, always written like phoneNumber. An empty value still costs 2 bytes on the
         * wire.
         */
        public String secretKey;

        public static AppCheckYanosikSubscriptionRequest[] emptyArray() {
            if (_emptyArray == null) {
                // The lock is InternalNano.LAZY_INIT_LOCK, which every message class here shares. The second null
                // check inside the lock means only one array gets stored when two threads pass the
                // first check together.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppCheckYanosikSubscriptionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppCheckYanosikSubscriptionRequest() {
            clear();
        }

        /**
         * Both strings go back to empty, so hasher-free callers can compare them without a null
         * check after clear().
         */
        public AppCheckYanosikSubscriptionRequest clear() {
            header = null;
            phoneNumber = "";
            secretKey = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Both strings are written even when empty. For a 10-character ASCII phone number,
            // field 2 costs 12 bytes: tag 18, length 10, then ten bytes.
            output.writeString(2, phoneNumber);
            output.writeString(3, secretKey);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // Counts each string the same way writeTo writes it, with no condition, so the two
            // methods agree for any non-null values.
            size += CodedOutputByteBufferNano.computeStringSize(2, phoneNumber);
            size += CodedOutputByteBufferNano.computeStringSize(3, secretKey);
            return size;
        }

        @Override
        public AppCheckYanosikSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The loop reads until tag 0, or until WireFormatNano.parseUnknownField returns false. When a string field appears
            // twice, the later value overwrites the earlier one.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 merges into an existing header. Two header fields in the input
                    // combine field by field, with later values winning.
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    case 18:
                        phoneNumber = input.readString();
                        break;
                    case 26:
                        secretKey = input.readString();
                        break;
                    default:
                        // Tags not listed above land here. When WireFormatNano.parseUnknownField returns false, parsing stops
                        // and the fields read so far are kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Bytes carrying only tag 18 yield a request with a null header and an empty secretKey.
         */
        public static AppCheckYanosikSubscriptionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppCheckYanosikSubscriptionRequest(), data);
        }

        public static AppCheckYanosikSubscriptionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            // This reads from the current position of input until tag 0 or until WireFormatNano.parseUnknownField returns
            // false.
            return new AppCheckYanosikSubscriptionRequest().mergeFrom(input);
        }
    }

    /**
     * Header-only response, with the same layout and parsing as the other status-only responses.
     */
    final static class AppAcceptBeaconResponse extends MessageNano {
        private static volatile AppAcceptBeaconResponse[] _emptyArray;
        /**
         * Public and nullable. writeTo and computeSerializedSize test it identically, which keeps
         * their results consistent.
         */
        public AppResponseHeader header;

        public static AppAcceptBeaconResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAcceptBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppAcceptBeaconResponse() {
            clear();
        }

        public AppAcceptBeaconResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppAcceptBeaconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // The tag is read fresh on each pass. A 0 tag means the end of the current buffer
                // or nested length, and ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppAcceptBeaconResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppAcceptBeaconResponse(), data);
        }

        public static AppAcceptBeaconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppAcceptBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Acceptation status change for shared beacon request
     */
    final static class AppAcceptBeaconRequest extends MessageNano {
        /**
         * The single shared zero-length array for this class. It is created lazily under the lock
         * that all these message classes share.
         */
        private static volatile AppAcceptBeaconRequest[] _emptyArray;
        public AppRequestHeader header;
        /**
         * Carried as an unsigned 64-bit varint at field 2. A negative long round-trips unchanged
         * but takes 10 bytes on the wire.
         */
        public long beaconId;
        // change to accepted if true
        public boolean accept;

        public static AppAcceptBeaconRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAcceptBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppAcceptBeaconRequest() {
            clear();
        }

        /**
         * Resets beaconId to 0 and accept to false. Both are still written by writeTo, so a
         * cleared request costs 4 bytes before the header.
         */
        public AppAcceptBeaconRequest clear() {
            header = null;
            beaconId = 0L;
            accept = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // writeUInt64 and computeUInt64Size must stay paired. For beaconId 1000 the varint
            // takes 2 bytes, so the field costs 3.
            output.writeUInt64(2, beaconId);
            // The bool is always written. False costs 2 bytes, tag 24 and 0, and a receiver cannot
            // tell it apart from a message that never set the field.
            output.writeBool(3, accept);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            size += CodedOutputByteBufferNano.computeUInt64Size(2, beaconId);
            // computeBoolSize is always 1 tag byte plus 1 value byte here, since field 3's tag
            // fits in one byte.
            size += CodedOutputByteBufferNano.computeBoolSize(3, accept);
            return size;
        }

        @Override
        public AppAcceptBeaconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    case 16:
                        beaconId = input.readUInt64();
                        break;
                    // Tag 24 = (3 << 3) | 0. readBool treats any nonzero varint as true, so a wire
                    // value of 2 parses as accept = true.
                    case 24:
                        accept = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppAcceptBeaconRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppAcceptBeaconRequest(), data);
        }

        public static AppAcceptBeaconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppAcceptBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * Header-only response. A null header means nothing is written and the serialized message is
     * empty.
     */
    final static class AppShareBeaconResponse extends MessageNano {
        private static volatile AppShareBeaconResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppShareBeaconResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppShareBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppShareBeaconResponse() {
            clear();
        }

        public AppShareBeaconResponse clear() {
            // Resets the header to null, so a reused instance does not carry a header over into
            // the next merge.
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppShareBeaconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppShareBeaconResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppShareBeaconResponse(), data);
        }

        public static AppShareBeaconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppShareBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Share beacon with other user/send share request
     */
    final static class AppShareBeaconRequest extends MessageNano {
        /**
         * Zero-length array for this class, shared by every caller of emptyArray, so it must never
         * be written into.
         */
        private static volatile AppShareBeaconRequest[] _emptyArray;
        public AppRequestHeader header;
        /**
         * Same unsigned 64-bit encoding as in the accept request: field 2, varint, always written.
         */
        public long beaconId;
        /**
         * Field 3, written on every serialization regardless of its value. false and an unset
         * field look the same on the wire.
         */
        public boolean share;
        /**
         * Field 4 string, always written. It must be non-null when writeTo or
         * computeSerializedSize runs.
         */
        public String email;

        public static AppShareBeaconRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppShareBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppShareBeaconRequest() {
            clear();
        }

        /**
         * Returns all three scalars to their zero values and the email to the empty string, which
         * is the state a parse starts from.
         */
        public AppShareBeaconRequest clear() {
            header = null;
            beaconId = 0L;
            share = false;
            email = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            output.writeUInt64(2, beaconId);
            output.writeBool(3, share);
            // Written after the bool to keep field order. An empty email still costs 2 bytes, tag
            // 34 and length 0.
            output.writeString(4, email);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            size += CodedOutputByteBufferNano.computeUInt64Size(2, beaconId);
            size += CodedOutputByteBufferNano.computeBoolSize(3, share);
            // Sized with the same UTF-8 rule writeString uses. An address of 20 ASCII bytes adds
            // 22 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(4, email);
            return size;
        }

        @Override
        public AppShareBeaconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    case 16:
                        beaconId = input.readUInt64();
                        break;
                    case 24:
                        share = input.readBool();
                        break;
                    // Tag 34 = (4 << 3) | 2. There is no field 3 string, so a length-delimited
                    // field 3 (tag 26) would be skipped as unknown.
                    case 34:
                        email = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppShareBeaconRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppShareBeaconRequest(), data);
        }

        public static AppShareBeaconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppShareBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * Header-only response. Parsing and sizing follow the same null-skipping rule for field 1 as
     * the other responses.
     */
    final static class AppUpdateAvatarResponse extends MessageNano {
        private static volatile AppUpdateAvatarResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppUpdateAvatarResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUpdateAvatarResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppUpdateAvatarResponse() {
            clear();
        }

        /**
         * Leaves the header null. A response reused for a second parse should be cleared first, or
         * the old header will be merged into.
         */
        public AppUpdateAvatarResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppUpdateAvatarResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppUpdateAvatarResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUpdateAvatarResponse(), data);
        }

        public static AppUpdateAvatarResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppUpdateAvatarResponse().mergeFrom(input);
        }
    }

    /**
     * Request carrying a header and one always-written string at field 2.
     */
    final static class AppUpdateAvatarRequest extends MessageNano {
        private static volatile AppUpdateAvatarRequest[] _emptyArray;
        public AppRequestHeader header;
        /**
         * Carried as a string at field 2 and always written. computeStringSize counts its UTF-8
         * length, so a 1000-byte value costs 1 + 2 + 1000 bytes.
         */
        public String photo;

        public static AppUpdateAvatarRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUpdateAvatarRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppUpdateAvatarRequest() {
            clear();
        }

        public AppUpdateAvatarRequest clear() {
            header = null;
            photo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Written even when empty. The receiver sees tag 18 with length 0 rather than no
            // field.
            output.writeString(2, photo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, photo);
            return size;
        }

        @Override
        public AppUpdateAvatarRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    // Tag 18 = (2 << 3) | 2. A later occurrence replaces an earlier one, since
                    // photo is a single value.
                    case 18:
                        photo = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppUpdateAvatarRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUpdateAvatarRequest(), data);
        }

        public static AppUpdateAvatarRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppUpdateAvatarRequest().mergeFrom(input);
        }
    }

    /**
     * Web-side header-only response. It nests WebResponseHeader, not AppResponseHeader, though the
     * two encode identically.
     */
    final static class WebRemindPasswordConfirmationResponse extends MessageNano {
        private static volatile WebRemindPasswordConfirmationResponse[] _emptyArray;
        /**
         * Status carrier for the web calls. Null until parsed or assigned, and skipped on write
         * while null.
         */
        public WebResponseHeader header;

        public static WebRemindPasswordConfirmationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebRemindPasswordConfirmationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WebRemindPasswordConfirmationResponse() {
            clear();
        }

        public WebRemindPasswordConfirmationResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public WebRemindPasswordConfirmationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            // Creates the web header type, whose mergeFrom keeps only status
                            // values in the Status range.
                            header = new WebResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static WebRemindPasswordConfirmationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebRemindPasswordConfirmationResponse(), data);
        }

        public static WebRemindPasswordConfirmationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebRemindPasswordConfirmationResponse().mergeFrom(input);
        }
    }

    /**
     * Web request with a web header plus two always-written strings at fields 2 and 3.
     */
    final static class WebRemindPasswordConfirmationRequest extends MessageNano {
        private static volatile WebRemindPasswordConfirmationRequest[] _emptyArray;
        /**
         * Uses the web header, which carries only an email, rather than the app request header
         * with its credentials and version fields.
         */
        public WebRequestHeader header;
        /**
         * Field 2 string, always written. It must be non-null at serialization time.
         */
        public String password;
        /**
         * Field 3 string, written after the password to keep field order.
         */
        public String token;

        public static WebRemindPasswordConfirmationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebRemindPasswordConfirmationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WebRemindPasswordConfirmationRequest() {
            clear();
        }

        public WebRemindPasswordConfirmationRequest clear() {
            header = null;
            password = "";
            token = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Both strings are written unconditionally, and computeSerializedSize adds both
            // without condition, so the two methods always agree.
            output.writeString(2, password);
            output.writeString(3, token);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, password);
            size += CodedOutputByteBufferNano.computeStringSize(3, token);
            return size;
        }

        @Override
        public WebRemindPasswordConfirmationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new WebRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    case 18:
                        password = input.readString();
                        break;
                    // Tag 26 = (3 << 3) | 2. A token sent twice keeps the last value read.
                    case 26:
                        token = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static WebRemindPasswordConfirmationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebRemindPasswordConfirmationRequest(), data);
        }

        public static WebRemindPasswordConfirmationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebRemindPasswordConfirmationRequest().mergeFrom(input);
        }
    }

    /**
     * Header-only response for the reminder call, with the usual null-skipping field 1.
     */
    final static class AppRemindPasswordResponse extends MessageNano {
        private static volatile AppRemindPasswordResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppRemindPasswordResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRemindPasswordResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRemindPasswordResponse() {
            clear();
        }

        /**
         * Resets to a null header and an unknown cached size, the same state the constructor
         * leaves.
         */
        public AppRemindPasswordResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppRemindPasswordResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppRemindPasswordResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRemindPasswordResponse(), data);
        }

        public static AppRemindPasswordResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppRemindPasswordResponse().mergeFrom(input);
        }
    }

    /*
     * Remind password
     */
    final static class AppRemindPasswordRequest extends MessageNano {
        /**
         * Carries nothing beyond the header, so all the request's data is whatever that
         * AppRequestHeader holds.
         */
        private static volatile AppRemindPasswordRequest[] _emptyArray;
        /**
         * The only field. When it is null, writeTo produces no bytes and the request is empty on
         * the wire.
         */
        public AppRequestHeader header;

        public static AppRemindPasswordRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRemindPasswordRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRemindPasswordRequest() {
            clear();
        }

        public AppRemindPasswordRequest clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                // Header bytes follow a length prefix. For a header of 40 bytes the whole request
                // is 1 + 1 + 40 = 42 bytes.
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppRemindPasswordRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppRemindPasswordRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRemindPasswordRequest(), data);
        }

        public static AppRemindPasswordRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppRemindPasswordRequest().mergeFrom(input);
        }
    }

    /**
     * Web header-only response. Its serialized form is empty when the header is null.
     */
    final static class WebEmailConfirmedResponse extends MessageNano {

        private static volatile WebEmailConfirmedResponse[] _emptyArray;

        public static WebEmailConfirmedResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebEmailConfirmedResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        /**
         * Nullable web status header at field 1, created on demand by mergeFrom.
         */
        public WebResponseHeader header;
  
        public WebEmailConfirmedResponse() {
            clear();
        }
      
        public WebEmailConfirmedResponse clear() {
            
            header = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Reads through this.header both here and in computeSerializedSize. Both take the same
            // branch as long as the field is not reassigned between sizing and writing.
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            return size;
        }
  
        @Override
        public WebEmailConfirmedResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The loop returns only on tag 0 or on a false result from WireFormatNano.parseUnknownField. Fields absent from the
            // input keep their current values, since nothing here clears them.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new WebResponseHeader();
                    }
                    input.readMessage(this.header);
                    break;
                }
                // Any other tag goes to WireFormatNano.parseUnknownField. When it returns false, parsing stops and the fields
                // read so far are kept.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static WebEmailConfirmedResponse parseFrom(byte[] b) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebEmailConfirmedResponse(), b);
        }
  
        public static WebEmailConfirmedResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebEmailConfirmedResponse().mergeFrom(input);
        }
    }

    /**
     * Web request with a header, an always-written token string at field 2 and an optional
     * unsigned id at field 3.
     */
    final static class WebEmailConfirmedRequest extends MessageNano {

        private static volatile WebEmailConfirmedRequest[] _emptyArray;

        public static WebEmailConfirmedRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebEmailConfirmedRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public WebRequestHeader header;
        /**
         * Always written, so it must be non-null at serialization. Empty costs 2 bytes.
         */
        public String token;
        /**
         * Optional field 3 backed by bit 0 of bitField0_. Unlike token, it is omitted unless setId
         * or a parsed tag 24 set the bit.
         */
        private int id_;
  
        private int bitField0_;
  
        public int getId() {
            return id_;
        }

        /**
         * Stores the value, then marks it present. setId(0) therefore still sends field 3 with
         * value 0.
         */
        public WebEmailConfirmedRequest setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasId() {
            // Tests the bit with != 0. For a one-bit mask this gives the same answer as comparing
            // against the mask.
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets the value to 0 and drops bit 0. The next writeTo omits field 3 entirely.
         */
        public WebEmailConfirmedRequest clearId() {
            id_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }
  
        public WebEmailConfirmedRequest() {
            clear();
        }
      
        /**
         * Zeroes the mask along with the values, so hasId is false after clear() whatever id_ held
         * before.
         */
        public WebEmailConfirmedRequest clear() {
            bitField0_ = 0;
            header = null;
            token = "";
            id_ = 0;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            output.writeString(2, this.token);
            // The presence bit, not the value, decides the write. An id of 0 set through setId
            // costs 2 bytes, tag 24 and 0.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt32(3, this.id_);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
            // Same condition as in writeTo. Both methods must test the same bit or the computed
            // size will be 2 or more bytes off whenever an id is present.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.id_);
            }
            return size;
        }
  
        @Override
        public WebEmailConfirmedRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new WebRequestHeader();
                    }
                    input.readMessage(this.header);
                    break;
                }
                case 18: {
                    this.token = input.readString();
                    break;
                }
                // Tag 24 = (3 << 3) | 0. Setting the bit here lets a parsed request report hasId
                // and write the id back out.
                case 24: {
                    this.id_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static WebEmailConfirmedRequest parseFrom(byte[] b) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebEmailConfirmedRequest(), b);
        }
  
        public static WebEmailConfirmedRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebEmailConfirmedRequest().mergeFrom(input);
        }
    }

    /**
     * Header-only response with the same null-skipping field 1 as the other responses.
     */
    final static class AppChangePasswordResponse extends MessageNano {

        private static volatile AppChangePasswordResponse[] _emptyArray;

        public static AppChangePasswordResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppChangePasswordResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        /**
         * Nullable status header. The instance serializes to zero bytes while it is null.
         */
        public AppResponseHeader header;
  
        public AppChangePasswordResponse() {
            clear();
        }
      
        public AppChangePasswordResponse clear() {
            
            header = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            return size;
        }
  
        @Override
        public AppChangePasswordResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppResponseHeader();
                    }
                    input.readMessage(this.header);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppChangePasswordResponse parseFrom(byte[] b) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppChangePasswordResponse(), b);
        }
  
        public static AppChangePasswordResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppChangePasswordResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header and one always-written string at field 2.
     */
    final static class AppChangePasswordRequest extends MessageNano {

        private static volatile AppChangePasswordRequest[] _emptyArray;

        public static AppChangePasswordRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppChangePasswordRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public AppRequestHeader header;
        /**
         * Field 2, written unconditionally. It must be non-null when the request is sized or
         * written.
         */
        public String password;
  
        public AppChangePasswordRequest() {
            clear();
        }
      
        public AppChangePasswordRequest clear() {
            
            header = null;
            password = "";
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            // An empty password is still written as tag 18 and length 0, so the receiver always
            // sees field 2.
            output.writeString(2, this.password);
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
            return size;
        }
  
        @Override
        public AppChangePasswordRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppRequestHeader();
                    }
                    input.readMessage(this.header);
                    break;
                }
                // Tag 18 = (2 << 3) | 2. The read value replaces whatever password the instance
                // held before merging.
                case 18: {
                    this.password = input.readString();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppChangePasswordRequest parseFrom(byte[] b) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppChangePasswordRequest(), b);
        }
  
        public static AppChangePasswordRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppChangePasswordRequest().mergeFrom(input);
        }
    }

    /**
     * Header-only response, built on the same field-1 pattern as the other status responses.
     */
    final static class AppDeleteBeaconResponse extends MessageNano {

        private static volatile AppDeleteBeaconResponse[] _emptyArray;

        public static AppDeleteBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppDeleteBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        /**
         * Null until assigned or parsed. Both the write and size paths skip it while null.
         */
        public AppResponseHeader header;
  
        public AppDeleteBeaconResponse() {
            clear();
        }
      
        public AppDeleteBeaconResponse clear() {
            
            header = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            return size;
        }
  
        @Override
        public AppDeleteBeaconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppResponseHeader();
                    }
                    input.readMessage(this.header);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppDeleteBeaconResponse parseFrom(byte[] b) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppDeleteBeaconResponse(), b);
        }
  
        public static AppDeleteBeaconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppDeleteBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header, an always-written mac string at field 2 and an optional unsigned id
     * at field 3.
     */
    final static class AppDeleteBeaconRequest extends MessageNano {

        private static volatile AppDeleteBeaconRequest[] _emptyArray;

        public static AppDeleteBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppDeleteBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public AppRequestHeader header;
        /**
         * Field 2 string, always written. It must be non-null at serialization, and empty still
         * costs 2 bytes.
         */
        public String mac;
        /**
         * Optional field 3, present only while bit 0 of bitField0_ is set.
         */
        private int id_;
  
        private int bitField0_;
  
        public int getId() {
            return id_;
        }

        /**
         * Marks the id present. A request can therefore carry mac, id or both, and writeTo sends
         * whichever were set.
         */
        public AppDeleteBeaconRequest setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Drops the id's presence bit and zeroes it. Only the always-written mac string stays on
         * the wire.
         */
        public AppDeleteBeaconRequest clearId() {
            id_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }
  
        public AppDeleteBeaconRequest() {
            clear();
        }
      
        public AppDeleteBeaconRequest clear() {
            bitField0_ = 0;
            header = null;
            mac = "";
            id_ = 0;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            // Written before the optional id to keep field order. The mac is sent even when empty.
            output.writeString(2, this.mac);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt32(3, this.id_);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, this.mac);
            // Mirrors the id condition in writeTo. An id of 70000 needs a 3-byte varint, so the
            // field costs 4 bytes.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.id_);
            }
            return size;
        }
  
        @Override
        public AppDeleteBeaconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppRequestHeader();
                    }
                    input.readMessage(this.header);
                    break;
                }
                case 18: {
                    this.mac = input.readString();
                    break;
                }
                // Tag 24 = (3 << 3) | 0. Reading it sets the presence bit, so a parsed id survives
                // a later writeTo.
                case 24: {
                    this.id_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppDeleteBeaconRequest parseFrom(byte[] b) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppDeleteBeaconRequest(), b);
        }
  
        public static AppDeleteBeaconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppDeleteBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * Response with a header and an optional unsigned id at field 2, present only after setId or a
     * parsed tag 16.
     */
    final static class AppRegisterBeaconResponse extends MessageNano {

        private static volatile AppRegisterBeaconResponse[] _emptyArray;

        public static AppRegisterBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public AppResponseHeader header;
        /**
         * Optional field 2 backed by bit 0 of bitField0_. It stays 0 and unsent until set.
         */
        private int id_;
  
        private int bitField0_;
  
        public int getId() {
            return id_;
        }

        /**
         * Stores the value and sets the bit. A later clear() or clearId() undoes both.
         */
        public AppRegisterBeaconResponse setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public AppRegisterBeaconResponse clearId() {
            id_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }
  
        public AppRegisterBeaconResponse() {
            clear();
        }
      
        /**
         * Zeroes the mask, header and id together, so the response starts with nothing to send.
         */
        public AppRegisterBeaconResponse clear() {
            bitField0_ = 0;
            header = null;
            id_ = 0;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            // Sent only while the bit is set. Tag 16 = (2 << 3) | 0 is the same tag mergeFrom
            // reads it back with.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt32(2, this.id_);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.id_);
            }
            return size;
        }
  
        @Override
        public AppRegisterBeaconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppResponseHeader();
                    }
                    input.readMessage(this.header);
                    break;
                }
                // Reading field 2 marks it present, so hasId distinguishes a returned 0 from no id
                // at all.
                case 16: {
                    this.id_ = input.readUInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppRegisterBeaconResponse parseFrom(byte[] b) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRegisterBeaconResponse(), b);
        }
  
        public static AppRegisterBeaconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppRegisterBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header, three always-written fields (kind, type, mac) and eight optional
     * fields. Their presence bits run from 0x01 to 0x80 in field-number order, 5 to 12.
     */
    final class AppRegisterBeaconRequest extends MessageNano {
        private static volatile AppRegisterBeaconRequest[] _emptyArray;

        public static AppRegisterBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public AppRequestHeader header;

        /**
         * Written with writeInt32. mergeFrom keeps only 0, 1 or 2 from the wire, so other values
         * can be sent but are not taken back when parsed.
         */
        public int kind;

        /**
         * Accepted on parse only in 0 to 6. An out-of-range value on the wire is consumed and
         * ignored, leaving the previous type.
         */
        public int type;

        /**
         * Field 4 string, always written. It must be non-null at serialization.
         */
        public String mac;

        // optional
        private String uuid_;

        // optional
        private int deviceNumber_;

        // optional
        private int major_;

        // optional
        private int minor_;

        // optional
        private String voucher_;

        // optional
        private int deviceVersion_;

        // optional
        private double longitude_;

        // optional
        private double latitude_;

        /**
         * Returns the empty string from clear() when unset. hasUuid distinguishes that from an
         * empty value that was explicitly set.
         */
        public String getUuid() {
            return uuid_;
        }

        /**
         * Rejects null before touching state, then sets bit 0x01. The string setters for uuid and
         * voucher follow this same order.
         */
        public AppRegisterBeaconRequest setUuid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            uuid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasUuid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public AppRegisterBeaconRequest clearUuid() {
            uuid_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public int getDeviceNumber() {
            return deviceNumber_;
        }

        /**
         * Sets bit 0x02. Field 6 is then written as an unsigned varint, so a negative number costs
         * 5 bytes.
         */
        public AppRegisterBeaconRequest setDeviceNumber(int value) {
            deviceNumber_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasDeviceNumber() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public AppRegisterBeaconRequest clearDeviceNumber() {
            deviceNumber_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        public int getMajor() {
            return major_;
        }

        /**
         * Bit 0x04 belongs to major. Each optional field owns one bit, so the setters never
         * disturb one another's presence.
         */
        public AppRegisterBeaconRequest setMajor(int value) {
            major_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasMajor() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public AppRegisterBeaconRequest clearMajor() {
            major_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        public int getMinor() {
            return minor_;
        }

        /**
         * Bit 0x08, field 8. Like major, it is sent with writeUInt32 and read with readUInt32.
         */
        public AppRegisterBeaconRequest setMinor(int value) {
            minor_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasMinor() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public AppRegisterBeaconRequest clearMinor() {
            minor_ = 0;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        public String getVoucher() {
            return voucher_;
        }

        /**
         * Null is rejected. An empty string is accepted and marks voucher present, which sends tag
         * 74 with length 0.
         */
        public AppRegisterBeaconRequest setVoucher(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            voucher_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasVoucher() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public AppRegisterBeaconRequest clearVoucher() {
            voucher_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        public int getDeviceVersion() {
            return deviceVersion_;
        }

        /**
         * Bit 0x20, field 10 as an unsigned varint.
         */
        public AppRegisterBeaconRequest setDeviceVersion(int value) {
            deviceVersion_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasDeviceVersion() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public AppRegisterBeaconRequest clearDeviceVersion() {
            deviceVersion_ = 0;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        public double getLongitude() {
            return longitude_;
        }

        /**
         * Bit 0x40, field 11. Doubles are written as fixed 8-byte values, so any longitude costs 9
         * bytes with its tag.
         */
        public AppRegisterBeaconRequest setLongitude(double value) {
            longitude_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasLongitude() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public AppRegisterBeaconRequest clearLongitude() {
            // The float literal 0f widens to the double 0.0, matching the value clear() assigns.
            longitude_ = 0f;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        public double getLatitude() {
            return latitude_;
        }

        /**
         * Bit 0x80, field 12, the last optional field, encoded like longitude.
         */
        public AppRegisterBeaconRequest setLatitude(double value) {
            latitude_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }

        public boolean hasLatitude() {
            return (bitField0_ & 0x00000080) != 0;
        }

        public AppRegisterBeaconRequest clearLatitude() {
            latitude_ = 0f;
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        public AppRegisterBeaconRequest() {
            clear();
        }

        /**
         * Resets the mask first, then every value. kind and type go to 0, which are valid values
         * for both and are still written by writeTo.
         */
        public AppRegisterBeaconRequest clear() {
            bitField0_ = 0;
            header = null;
            kind = 0;
            type = 0;
            mac = "";
            uuid_ = "";
            deviceNumber_ = 0;
            major_ = 0;
            minor_ = 0;
            voucher_ = "";
            deviceVersion_ = 0;
            longitude_ = 0f;
            latitude_ = 0f;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // writeInt32 sign-extends negative values, so a negative kind or type would take 10
            // bytes. Sizing must use computeInt32Size for the same reason.
            output.writeInt32(2, kind);
            output.writeInt32(3, type);
            output.writeString(4, mac);
            // From here on each field is guarded by its own bit, in the same order as the bit
            // values. The size method repeats each guard one for one.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(5, uuid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt32(6, deviceNumber_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt32(7, major_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeUInt32(8, minor_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(9, voucher_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeUInt32(10, deviceVersion_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                // Fixed 64-bit encoding: 8 data bytes after the one-byte tag, whatever the
                // coordinate value.
                output.writeDouble(11, longitude_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeDouble(12, latitude_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // kind and type are sized unconditionally, matching their unconditional writes. Each
            // costs 2 bytes for the accepted 0 to 6 values.
            size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            size += CodedOutputByteBufferNano.computeStringSize(4, mac);
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, uuid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, deviceNumber_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, major_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, minor_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, voucher_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, deviceVersion_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                // computeDoubleSize is a constant 9 bytes for field 11, so both coordinates
                // together add 18 bytes when set.
                size += CodedOutputByteBufferNano.computeDoubleSize(11, longitude_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(12, latitude_);
            }
            return size;
        }

        /**
         * Reads tags until tag 0 or until WireFormatNano.parseUnknownField returns false. Either way, fields read so far are
         * kept. On a reused instance, scalars take the last value read and an existing header is
         * merged into rather than replaced. Each tag equals (field number << 3) | wire type. For
         * example, 42 = (5 << 3) | 2 is uuid as a length-delimited string, and 48 = (6 << 3) | 0
         * is deviceNumber as a varint.
         */
        @Override
        public AppRegisterBeaconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // An unrecognized kind is still read, which keeps the stream aligned, and
                        // then dropped. A wire value of 7 leaves kind at its earlier value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                kind = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // The seven accepted values are exactly the Type constants. Adding a type
                        // there needs a matching case here.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                type = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        mac = input.readString();
                        break;
                    }
                    case 42: {
                        uuid_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 48 = (6 << 3) | 0. The other unsigned fields follow at 56, 64 and 80,
                    // for fields 7, 8 and 10.
                    case 48: {
                        deviceNumber_ = input.readUInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 56: {
                        major_ = input.readUInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 64: {
                        minor_ = input.readUInt32();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    // Tag 74 = (9 << 3) | 2, the length-delimited voucher string.
                    case 74: {
                        voucher_ = input.readString();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 80: {
                        deviceVersion_ = input.readUInt32();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    // Tag 89 = (11 << 3) | 1, where wire type 1 means a 64-bit fixed value.
                    // Latitude follows at 97 = (12 << 3) | 1.
                    case 89: {
                        longitude_ = input.readDouble();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    case 97: {
                        latitude_ = input.readDouble();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                }
            }
        }

        /**
         * Optional fields absent from data stay unset, so their has... methods report false after
         * parsing.
         */
        public static AppRegisterBeaconRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRegisterBeaconRequest(), data);
        }

        public static AppRegisterBeaconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppRegisterBeaconRequest().mergeFrom(input);
        }

        /**
         * Sits at the end of the class, but its position has no effect. It is 0 before the
         * constructor runs, and clear() sets it to 0 again.
         */
        private int bitField0_;
    }

    /**
     * Web response with a status header, a list of positions at field 3 and an always-written
     * unsigned id at field 4.
     */
    final class WebGetBeaconPositionsResponse extends MessageNano {
        private static volatile WebGetBeaconPositionsResponse[] _emptyArray;

        public static WebGetBeaconPositionsResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebGetBeaconPositionsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public WebResponseHeader header;

        /**
         * Written last, at field 4, after all the positions, whatever order the fields were
         * assigned in.
         */
        public int id;

        // repeated
        public GpsPosition[] positions;

        public WebGetBeaconPositionsResponse() {
            clear();
        }

        /**
         * Replaces any position array with the shared empty array, so a reused response never
         * appends to old positions on its next parse.
         */
        public WebGetBeaconPositionsResponse clear() {
            header = null;
            id = 0;
            // Starts from the shared zero-length array rather than null. writeTo's null test is
            // only needed when a caller assigns null directly.
            positions = GpsPosition.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Null entries are skipped both here and when sizing. An array with a null hole still
            // serializes consistently; the hole simply disappears from the wire.
            if (positions != null && positions.length > 0) {
                for (int i = 0; i < positions.length; i++) {
                    GpsPosition element = positions[i];
                    if (element != null) {
                        // Each element becomes its own field-3 entry with tag 26, length and
                        // bytes. Three positions mean three separate entries, not one packed
                        // block.
                        output.writeMessage(3, element);
                    }
                }
            }
            output.writeUInt32(4, id);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (positions != null && positions.length > 0) {
                for (int i = 0; i < positions.length; i++) {
                    GpsPosition element = positions[i];
                    if (element != null) {
                        // Sizes exactly the elements writeTo writes. A 22-byte position adds 1 + 1
                        // + 22 = 24 bytes.
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            size += CodedOutputByteBufferNano.computeUInt32Size(4, id);
            return size;
        }

        @Override
        public WebGetBeaconPositionsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    case 26: {
                        // getRepeatedFieldArrayLength looks ahead to count consecutive fields
                        // carrying tag 26, starting with the one just read, then rewinds. Three
                        // positions in a row give 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Existing elements are kept. A second run of positions later in the input
                        // is appended after those already parsed.
                        int i = positions == null ? 0 : positions.length;
                        // Sized for old plus new elements. With 2 existing positions and a run of
                        // 3, the new array has 5 slots.
                        GpsPosition[] newArray = new GpsPosition[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(positions, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag() call, the same call
                        // the loop head uses for the next tag. The last element skips it so the
                        // loop head makes that call instead. Running this loop to the full length
                        // would consume one tag too many.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GpsPosition();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GpsPosition();
                        input.readMessage(newArray[i]);
                        positions = newArray;
                        break;
                    }
                    // Tag 32 = (4 << 3) | 0. It can appear before or after the positions without
                    // affecting their order.
                    case 32: {
                        id = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconPositionsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebGetBeaconPositionsResponse(), data);
        }

        public static WebGetBeaconPositionsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebGetBeaconPositionsResponse().mergeFrom(input);
        }
    }

    /**
     * Web request with a header, two signed 64-bit timestamps at fields 3 and 4, and an unsigned
     * id at field 5. Field 2 is not used.
     */
    final class WebGetBeaconPositionsRequest extends MessageNano {
        private static volatile WebGetBeaconPositionsRequest[] _emptyArray;

        public static WebGetBeaconPositionsRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebGetBeaconPositionsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public WebRequestHeader header;

        /**
         * Sent last, at field 5, though declared first. All three scalars are written on every
         * serialization.
         */
        public int id;

        /**
         * Signed 64-bit varint. A negative value costs 10 bytes, and a non-negative one below 2^35
         * at most 5.
         */
        public long timestampFrom;

        public long timestampTo;

        public WebGetBeaconPositionsRequest() {
            clear();
        }

        /**
         * Zeroes both timestamps and the id. A cleared request still sends all three, costing 6
         * bytes besides any header.
         */
        public WebGetBeaconPositionsRequest clear() {
            header = null;
            id = 0;
            timestampFrom = 0L;
            timestampTo = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // writeInt64 and computeInt64Size must stay paired for both timestamps, or the size
            // counted for a large value will not match what is written.
            output.writeInt64(3, timestampFrom);
            output.writeInt64(4, timestampTo);
            output.writeUInt32(5, id);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestampFrom);
            size += CodedOutputByteBufferNano.computeInt64Size(4, timestampTo);
            size += CodedOutputByteBufferNano.computeUInt32Size(5, id);
            return size;
        }

        @Override
        public WebGetBeaconPositionsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints. A field-2 value, had
                    // one been sent, would land in the default branch and be skipped.
                    case 24: {
                        timestampFrom = input.readInt64();
                        break;
                    }
                    case 32: {
                        timestampTo = input.readInt64();
                        break;
                    }
                    case 40: {
                        id = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconPositionsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebGetBeaconPositionsRequest(), data);
        }

        public static WebGetBeaconPositionsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebGetBeaconPositionsRequest().mergeFrom(input);
        }
    }

    /**
     * Web response with a status header and a repeated list of WebBeacon entries at field 2.
     */
    final class WebGetBeaconListResponse extends MessageNano {
        private static volatile WebGetBeaconListResponse[] _emptyArray;

        public static WebGetBeaconListResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebGetBeaconListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public WebResponseHeader header;

        // repeated
        public WebBeacon[] beacons;

        public WebGetBeaconListResponse() {
            clear();
        }

        /**
         * Resets the beacon list to the shared empty array, so serializing a cleared response
         * writes no field 2 entries.
         */
        public WebGetBeaconListResponse clear() {
            header = null;
            beacons = WebBeacon.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Writes each non-null beacon as a separate field-2 message in array order. Null slots
            // are skipped here and in sizing alike.
            if (beacons != null && beacons.length > 0) {
                for (int i = 0; i < beacons.length; i++) {
                    WebBeacon element = beacons[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (beacons != null && beacons.length > 0) {
                for (int i = 0; i < beacons.length; i++) {
                    WebBeacon element = beacons[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public WebGetBeaconListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    case 18: {
                        // Counts the run of consecutive tag-18 entries starting at the current
                        // one. A beacon list interrupted by another field is read as two runs and
                        // appended twice.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Treats a caller-assigned null like an empty array, so the copy step
                        // below is skipped.
                        int i = beacons == null ? 0 : beacons.length;
                        WebBeacon[] newArray = new WebBeacon[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(beacons, 0, newArray, 0, i);
                        }
                        // The last element does not call readTag(). The outer loop fetches the tag that
                        // follows it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WebBeacon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new WebBeacon();
                        input.readMessage(newArray[i]);
                        beacons = newArray;
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebGetBeaconListResponse(), data);
        }

        public static WebGetBeaconListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebGetBeaconListResponse().mergeFrom(input);
        }
    }

    /**
     * Web request made of the web header alone.
     */
    final class WebGetBeaconListRequest extends MessageNano {
        private static volatile WebGetBeaconListRequest[] _emptyArray;

        public static WebGetBeaconListRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebGetBeaconListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public WebRequestHeader header;

        public WebGetBeaconListRequest() {
            clear();
        }

        public WebGetBeaconListRequest clear() {
            // Nothing but the header to reset. The request serializes to zero bytes while the
            // header stays null.
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public WebGetBeaconListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebGetBeaconListRequest(), data);
        }

        public static WebGetBeaconListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebGetBeaconListRequest().mergeFrom(input);
        }
    }

    /**
     * Response with a header, an always-written mac string at field 2, repeated positions at field
     * 3 and an optional id at field 4.
     */
    final class AppGetBeaconPositionsResponse extends MessageNano {
        private static volatile AppGetBeaconPositionsResponse[] _emptyArray;
        private int bitField0_;
        public AppResponseHeader header;
        /**
         * Optional field 4, present only while bit 1 of bitField0_ is set.
         */
        private int id_;
        /**
         * Always written at field 2. It must be non-null at serialization.
         */
        public String mac;
        public GpsPosition[] positions;

        public static AppGetBeaconPositionsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppGetBeaconPositionsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int getId() {
            return this.id_;
        }

        /**
         * The literal 1 here is the same mask written as 0x00000001 elsewhere, so setId marks
         * field 4 present.
         */
        public AppGetBeaconPositionsResponse setId(int value) {
            this.id_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        public AppGetBeaconPositionsResponse clearId() {
            this.id_ = 0;
            // -2 is ~1 in two's complement, with every bit set except bit 0, so this clears only
            // the id's presence bit.
            this.bitField0_ &= -2;
            return this;
        }

        public AppGetBeaconPositionsResponse() {
            clear();
        }

        /**
         * Resets every field and the mask together. positions returns to the shared empty array,
         * so a reused response does not keep old positions.
         */
        public AppGetBeaconPositionsResponse clear() {
            this.bitField0_ = 0;
            this.header = null;
            this.mac = "";
            this.id_ = 0;
            this.positions = GpsPosition.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            // The mac is written between the header and the positions, keeping field order 1, 2,
            // 3, 4 on the wire.
            output.writeString(2, this.mac);
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    GpsPosition element = this.positions[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(4, this.id_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, this.mac);
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    GpsPosition element = this.positions[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                // Returns early with the optional id added. The result is the same as adding it to
                // size and falling through.
                return size + CodedOutputByteBufferNano.computeUInt32Size(4, this.id_);
            }
            return size;
        }

        @Override
        public AppGetBeaconPositionsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.mac = input.readString();
                        break;
                    case 26:
                        // Counts how many consecutive tag-26 position entries follow, starting
                        // with this one, so the array grows once per run rather than once per
                        // element.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.positions == null ? 0 : this.positions.length;
                        GpsPosition[] newArray = new GpsPosition[(i + length)];
                        if (i != 0) {
                            System.arraycopy(this.positions, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by readTag, which consumes the
                        // next entry's tag 26. The last one is read without it, so the outer loop
                        // fetches the tag after the run.
                        while (i < newArray.length - 1) {
                            newArray[i] = new GpsPosition();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new GpsPosition();
                        input.readMessage(newArray[i]);
                        this.positions = newArray;
                        break;
                    case 32:
                        this.id_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        // Same outcome as the other classes' default branch, written inverted:
                        // true continues with the next tag, false returns what has been read.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppGetBeaconPositionsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppGetBeaconPositionsResponse(), data);
        }

        public static AppGetBeaconPositionsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppGetBeaconPositionsResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header, an always-written mac, two signed timestamps, and an optional id at
     * field 5 tracked by bit 1.
     */
    final class AppGetBeaconPositionsRequest extends MessageNano {
        private static volatile AppGetBeaconPositionsRequest[] _emptyArray;
        private int bitField0_;
        public AppRequestHeader header;
        private int id_;
        /**
         * Field 2 string, written on every serialization. It must be non-null when sized or
         * written.
         */
        public String mac;
        /**
         * Fields 3 and 4, always written as signed 64-bit varints.
         */
        public long timestampFrom;
        public long timestampTo;

        public static AppGetBeaconPositionsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppGetBeaconPositionsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int getId() {
            return this.id_;
        }

        public AppGetBeaconPositionsRequest setId(int value) {
            this.id_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        public AppGetBeaconPositionsRequest clearId() {
            this.id_ = 0;
            // Clears only bit 0 of the mask. -2 has every other bit set.
            this.bitField0_ &= -2;
            return this;
        }

        public AppGetBeaconPositionsRequest() {
            clear();
        }

        /**
         * Zeroes the mask, which makes id absent, and resets the always-written fields to 0 and
         * the empty string.
         */
        public AppGetBeaconPositionsRequest clear() {
            this.bitField0_ = 0;
            this.header = null;
            this.mac = "";
            this.timestampFrom = 0;
            this.timestampTo = 0;
            this.id_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            output.writeString(2, this.mac);
            output.writeInt64(3, this.timestampFrom);
            output.writeInt64(4, this.timestampTo);
            // Sent only while the bit is set. An explicitly set id of 0 still produces tag 40 and
            // a 0 byte.
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(5, this.id_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            // Adds the mac string and both timestamps in one expression, in writeTo's field order.
            // An empty mac with timestamps 0 and 0 gives 2 + 2 + 2 = 6 bytes.
            size = ((size + CodedOutputByteBufferNano.computeStringSize(2, this.mac)) + CodedOutputByteBufferNano.computeInt64Size(3, this.timestampFrom)) + CodedOutputByteBufferNano.computeInt64Size(4, this.timestampTo);
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(5, this.id_);
            }
            return size;
        }

        @Override
        public AppGetBeaconPositionsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        this.mac = input.readString();
                        break;
                    case 24:
                        this.timestampFrom = input.readInt64();
                        break;
                    case 32:
                        this.timestampTo = input.readInt64();
                        break;
                    // Tag 40 = (5 << 3) | 0. Reading it sets the presence bit, so hasId reports
                    // true after parsing.
                    case 40:
                        this.id_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppGetBeaconPositionsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppGetBeaconPositionsRequest(), data);
        }

        public static AppGetBeaconPositionsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppGetBeaconPositionsRequest().mergeFrom(input);
        }
    }

    /**
     * Response with a status header, owned beacons at field 2 and shared beacons at field 3, both
     * repeated.
     */
    final class AppGetBeaconListResponse extends MessageNano {
        private static volatile AppGetBeaconListResponse[] _emptyArray;
        /**
         * Field 2 entries, each an AppBeacon written as its own length-delimited message.
         */
        public AppBeacon[] beacons;
        public AppResponseHeader header;
        /**
         * Field 3 entries. Each wraps a beacon with its owner email and an accepted flag.
         */
        public AppSharedBeacon[] sharedBeacons;

        public static AppGetBeaconListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppGetBeaconListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppGetBeaconListResponse() {
            clear();
        }

        /**
         * Both lists return to their classes' shared empty arrays, so a reused response starts
         * each list empty before merging.
         */
        public AppGetBeaconListResponse clear() {
            this.header = null;
            this.beacons = AppBeacon.emptyArray();
            this.sharedBeacons = AppSharedBeacon.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    AppBeacon element = this.beacons[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.sharedBeacons != null && this.sharedBeacons.length > 0) {
                // Uses its own index i2 so that the two list loops stay independent. Shared
                // beacons always follow owned beacons on the wire.
                for (int i2 = 0; i2 < this.sharedBeacons.length; i2++) {
                    AppSharedBeacon element2 = this.sharedBeacons[i2];
                    if (element2 != null) {
                        output.writeMessage(3, element2);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    AppBeacon element = this.beacons[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // Returns early when there are no shared beacons. Otherwise the loop below walks every
            // index and adds only non-null elements, matching writeTo's skip of nulls.
            if (this.sharedBeacons == null || this.sharedBeacons.length <= 0) {
                return size;
            }
            int i2 = 0;
            while (true) {
                int count = i2;
                if (count >= this.sharedBeacons.length) {
                    return size;
                }
                AppSharedBeacon element2 = this.sharedBeacons[count];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
                }
                // Advances the index by one per pass. The loop ends only through the length check
                // at its top, which returns the final size.
                i2 = count + 1;
            }
        }

        @Override
        public AppGetBeaconListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        // Counts consecutive tag-18 entries from the current one. Owned and shared
                        // beacons have distinct tags, so a mixed sequence splits into separate
                        // runs.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.beacons == null ? 0 : this.beacons.length;
                        AppBeacon[] newArray = new AppBeacon[(i + length)];
                        if (i != 0) {
                            System.arraycopy(this.beacons, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new AppBeacon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new AppBeacon();
                        input.readMessage(newArray[i]);
                        this.beacons = newArray;
                        break;
                    case 26:
                        // Same append logic as for owned beacons, but keyed on tag 26. Appending
                        // keeps any shared beacons already parsed from an earlier run.
                        int length2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i2 = this.sharedBeacons == null ? 0 : this.sharedBeacons.length;
                        AppSharedBeacon[] newArray2 = new AppSharedBeacon[(i2 + length2)];
                        if (i2 != 0) {
                            System.arraycopy(this.sharedBeacons, 0, newArray2, 0, i2);
                        }
                        // Every element except the last consumes the following tag-26 marker. The
                        // final element leaves the next tag for the outer loop.
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new AppSharedBeacon();
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = new AppSharedBeacon();
                        input.readMessage(newArray2[i2]);
                        this.sharedBeacons = newArray2;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppGetBeaconListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppGetBeaconListResponse(), data);
        }

        public static AppGetBeaconListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppGetBeaconListResponse().mergeFrom(input);
        }
    }

    /**
     * Request made of the app request header alone.
     */
    final class AppGetBeaconListRequest extends MessageNano {
        private static volatile AppGetBeaconListRequest[] _emptyArray;
        public AppRequestHeader header;

        public static AppGetBeaconListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppGetBeaconListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppGetBeaconListRequest() {
            clear();
        }

        public AppGetBeaconListRequest clear() {
            this.header = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                // Returns directly with the header's size added. With no header the request is
                // empty and this method returns only the superclass count.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            return size;
        }

        @Override
        public AppGetBeaconListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppGetBeaconListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppGetBeaconListRequest(), data);
        }

        public static AppGetBeaconListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppGetBeaconListRequest().mergeFrom(input);
        }
    }

    /**
     * Response with a status header and, at field 2, the beacon data returned after an edit.
     * Either can be null.
     */
    final class AppEditBeaconResponse extends MessageNano {
        private static volatile AppEditBeaconResponse[] _emptyArray;
        /**
         * Nested beacon data at field 2. Null means absent, and mergeFrom creates it on the first
         * tag 18.
         */
        public AppBeaconData editedBeacon;
        public AppResponseHeader header;

        public static AppEditBeaconResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppEditBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppEditBeaconResponse() {
            clear();
        }

        public AppEditBeaconResponse clear() {
            this.header = null;
            this.editedBeacon = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.editedBeacon != null) {
                // Written after the header, keeping field order. The nested message's own presence
                // bits decide which of its fields appear inside.
                output.writeMessage(2, this.editedBeacon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (this.editedBeacon != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.editedBeacon);
            }
            return size;
        }

        @Override
        public AppEditBeaconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    // Tag 18 = (2 << 3) | 2. A second copy merges into the same AppBeaconData, so
                    // fields set by the first copy survive unless the second repeats them.
                    case 18:
                        if (this.editedBeacon == null) {
                            this.editedBeacon = new AppBeaconData();
                        }
                        input.readMessage(this.editedBeacon);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppEditBeaconResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppEditBeaconResponse(), data);
        }

        public static AppEditBeaconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppEditBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a header and the beacon data to apply at field 2.
     */
    final class AppEditBeaconRequest extends MessageNano {
        private static volatile AppEditBeaconRequest[] _emptyArray;
        /**
         * Null when unassigned, and then writeTo sends no field 2. Only the fields whose presence
         * bits are set inside it are sent.
         */
        public AppBeaconData beacon;
        public AppRequestHeader header;

        public static AppEditBeaconRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppEditBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppEditBeaconRequest() {
            clear();
        }

        public AppEditBeaconRequest clear() {
            this.header = null;
            this.beacon = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.beacon != null) {
                output.writeMessage(2, this.beacon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            // Sized only when non-null, matching the write. The size includes the tag byte and the
            // length prefix around the nested data.
            if (this.beacon != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.beacon);
            }
            return size;
        }

        @Override
        public AppEditBeaconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        if (this.beacon == null) {
                            this.beacon = new AppBeaconData();
                        }
                        input.readMessage(this.beacon);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppEditBeaconRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppEditBeaconRequest(), data);
        }

        public static AppEditBeaconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppEditBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * Header-only response for signup, with the usual nullable field 1.
     */
    final class AppSignupResponse extends MessageNano {
        private static volatile AppSignupResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppSignupResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppSignupResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppSignupResponse() {
            clear();
        }

        public AppSignupResponse clear() {
            this.header = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            return size;
        }

        @Override
        public AppSignupResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppSignupResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppSignupResponse(), data);
        }

        public static AppSignupResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppSignupResponse().mergeFrom(input);
        }
    }

    /**
     * Request made of the app request header alone.
     */
    final class AppSignupRequest extends MessageNano {
        private static volatile AppSignupRequest[] _emptyArray;
        public AppRequestHeader header;

        public static AppSignupRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppSignupRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppSignupRequest() {
            clear();
        }

        public AppSignupRequest clear() {
            this.header = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                // Returns early with the header counted. The result equals adding to size and
                // falling through.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            return size;
        }

        @Override
        public AppSignupRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppSignupRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppSignupRequest(), data);
        }

        public static AppSignupRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppSignupRequest().mergeFrom(input);
        }
    }

    /** Web request header **/
    final class WebRequestHeader extends MessageNano {
        /**
         * Only field of the web request header. It is always written, so it must be non-null and
         * costs at least 2 bytes.
         */
        public String email;
        public WebRequestHeader() {
            clear();
        }
        /**
         * Resets the email to the empty string, which still serializes as tag 10 and length 0.
         */
        public WebRequestHeader clear() {
            email = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, email);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sized unconditionally to match the unconditional write. A 15-byte ASCII email adds
            // 17 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, email);
            return size;
        }
        @Override
        public WebRequestHeader mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        // Any other tag is handed to WireFormatNano.parseUnknownField. A false result stops parsing and returns
                        // the fields read so far, while true moves on to the next tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 = (1 << 3) | 2. The read string replaces any earlier email.
                    case 10: {
                        this.email = input.readString();
                        break;
                    }
                }
            }
        }
        public static WebRequestHeader parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebRequestHeader(), data);
        }
        public static WebRequestHeader parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new WebRequestHeader().mergeFrom(input);
        }
        private static volatile WebRequestHeader[] _emptyArray;
        public static WebRequestHeader[] emptyArray() {
            if (WebRequestHeader._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (WebRequestHeader._emptyArray == null) {
                        WebRequestHeader._emptyArray = new WebRequestHeader[0];
                    }
                }
            }
            return WebRequestHeader._emptyArray;
        }
    }

    /** Web response header **/
    final class WebResponseHeader extends MessageNano {
        /**
         * Written at field 1 every time. Even status 0 costs 2 bytes, so a serialized web response
         * header is never empty.
         */
        public int status;
        public WebResponseHeader() {
            clear();
        }
        public WebResponseHeader clear() {
            status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // writeInt32 is paired with computeInt32Size. A negative status would take 10 bytes on
            // the wire, though parsing would not accept it.
            output.writeInt32(1, status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            return size;
        }
        @Override
        public WebResponseHeader mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        final int value = input.readInt32();
                        // Unknown status values are ignored
                        switch (value) {
                            // The accepted set 0 to 22 is the full range of the Status constants.
                            // A new status constant needs a new case here, or parsed headers will
                            // keep their old status.
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                                status = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }
        public static WebResponseHeader parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebResponseHeader(), data);
        }
        public static WebResponseHeader parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new WebResponseHeader().mergeFrom(input);
        }
        private static volatile WebResponseHeader[] _emptyArray;
        public static WebResponseHeader[] emptyArray() {
            if (WebResponseHeader._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (WebResponseHeader._emptyArray == null) {
                        WebResponseHeader._emptyArray = new WebResponseHeader[0];
                    }
                }
            }
            return WebResponseHeader._emptyArray;
        }
    }

    /** App response header **/
    final class AppResponseHeader extends MessageNano {
        /**
         * Always written at field 1, like the web header's status, so the app response header
         * costs 2 bytes even at status 0.
         */
        public int status;
        public AppResponseHeader() {
            clear();
        }
        public AppResponseHeader clear() {
            // Zero matches the Status value mergeFrom would accept first. A freshly created header
            // reports it until a valid status is parsed.
            status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            return size;
        }
        @Override
        public AppResponseHeader mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        final int value = input.readInt32();
                        // Unknown status values are ignored
                        switch (value) {
                            // Same 0 to 22 range as the web header. A value outside it is read and
                            // dropped, leaving status unchanged, which is 0 for a newly created
                            // header.
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                                status = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }
        public static AppResponseHeader parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppResponseHeader(), data);
        }
        public static AppResponseHeader parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new AppResponseHeader().mergeFrom(input);
        }
        private static volatile AppResponseHeader[] _emptyArray;
        public static AppResponseHeader[] emptyArray() {
            if (AppResponseHeader._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (AppResponseHeader._emptyArray == null) {
                        AppResponseHeader._emptyArray = new AppResponseHeader[0];
                    }
                }
            }
            return AppResponseHeader._emptyArray;
        }
    }

    /** App default request **/
    final class AppDefaultRequest extends MessageNano {
        /**
         * Generic request carrying only the app request header. Its wire form is identical to the
         * other header-only requests.
         */
        public AppRequestHeader header;
        public AppDefaultRequest() {
            clear();
        }
        public AppDefaultRequest clear() {
            header = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }
        @Override
        public AppDefaultRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 merges into an existing header, so two header fields in the input
                    // combine rather than replace one another.
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }
        public static AppDefaultRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppDefaultRequest(), data);
        }
        public static AppDefaultRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new AppDefaultRequest().mergeFrom(input);
        }
        private static volatile AppDefaultRequest[] _emptyArray;
        public static AppDefaultRequest[] emptyArray() {
            if (AppDefaultRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (AppDefaultRequest._emptyArray == null) {
                        AppDefaultRequest._emptyArray = new AppDefaultRequest[0];
                    }
                }
            }
            return AppDefaultRequest._emptyArray;
        }
    }

    /** App default response **/
    final class AppDefaultResponse extends MessageNano {
        /**
         * Generic response carrying only the app response header. It encodes the same bytes as any
         * other header-only response.
         */
        public AppResponseHeader header;
        public AppDefaultResponse() {
            clear();
        }
        public AppDefaultResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }
        @Override
        public AppDefaultResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        // readMessage limits parsing to the nested length, so the header's loop
                        // ends at that boundary without consuming the outer message's later tags.
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }
        public static AppDefaultResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppDefaultResponse(), data);
        }
        public static AppDefaultResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new AppDefaultResponse().mergeFrom(input);
        }
        private static volatile AppDefaultResponse[] _emptyArray;
        public static AppDefaultResponse[] emptyArray() {
            if (AppDefaultResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (AppDefaultResponse._emptyArray == null) {
                        AppDefaultResponse._emptyArray = new AppDefaultResponse[0];
                    }
                }
            }
            return AppDefaultResponse._emptyArray;
        }
    }

    /** App login request **/
    final class AppLoginRequest extends MessageNano {
        /**
         * Request header at field 1, sent only when non-null.
         */
        public AppRequestHeader header;
        /**
         * Optional bool at field 2, present only while bit 0 of bitField0_ is set.
         */
        private boolean rulesAccepted_;
        private int bitField0_;
        public AppLoginRequest() {
            clear();
        }
        public boolean getRulesAccepted() {
            return this.rulesAccepted_;
        }
        public AppLoginRequest setRulesAccepted(final boolean rulesAccepted) {
            // Sets the value and marks it present. setRulesAccepted(false) therefore sends field 2
            // with value 0.
            this.rulesAccepted_ = rulesAccepted;
            this.bitField0_ |= 1;
            return this;
        }
        public boolean hasRulesAccepted() {
            return (this.bitField0_ & 0x1) != 0x0;
        }
        public AppLoginRequest clearRulesAccepted() {
            this.rulesAccepted_ = false;
            // 0xFFFFFFFE is the int with every bit set except bit 0, the same mask as ~1.
            this.bitField0_ &= 0xFFFFFFFE;
            return this;
        }
        /**
         * Clears the presence mask too, so a cleared login request omits field 2 entirely.
         */
        public AppLoginRequest clear() {
            header = null;
            rulesAccepted_ = false;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // The bit, not the value, decides the write. A sent false and an unsent field differ
            // only in this check.
            if ((bitField0_ & 0x1) != 0x0) {
                output.writeBool(2, rulesAccepted_);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if ((bitField0_ & 0x1) != 0x0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, rulesAccepted_);
            }
            return size;
        }
        @Override
        public AppLoginRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. readBool turns any nonzero varint into true, and the
                    // bit records that the field arrived.
                    case 16: {
                        rulesAccepted_ = input.readBool();
                        bitField0_ |= 1;
                        break;
                    }
                }
            }
        }
        public static AppLoginRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppLoginRequest(), data);
        }
        public static AppLoginRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new AppLoginRequest().mergeFrom(input);
        }
        private static volatile AppLoginRequest[] _emptyArray;
        public static AppLoginRequest[] emptyArray() {
            if (AppLoginRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (AppLoginRequest._emptyArray == null) {
                        AppLoginRequest._emptyArray = new AppLoginRequest[0];
                    }
                }
            }
            return AppLoginRequest._emptyArray;
        }
    }

    /* App login response **/
    final class AppLoginResponse extends MessageNano {
        /**
         * Response header at field 1, null until assigned or parsed.
         */
        public AppResponseHeader header;
        /**
         * Optional bool at field 2 with the same presence handling as the login request's flag.
         */
        private boolean emailConfirmed_;
        private int bitField0_;

        public AppLoginResponse() {
            clear();
        }

        public boolean getEmailConfirmed() {
            return this.emailConfirmed_;
        }

        public AppLoginResponse setEmailConfirmed(final boolean emailConfirmed) {
            this.emailConfirmed_ = emailConfirmed;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasEmailConfirmed() {
            return (this.bitField0_ & 0x1) != 0x0;
        }

        public AppLoginResponse clearEmailConfirmed() {
            this.emailConfirmed_ = false;
            this.bitField0_ &= 0xFFFFFFFE;
            return this;
        }

        /**
         * Resets the header, the flag and its presence bit. A cleared response reports
         * hasEmailConfirmed false.
         */
        public AppLoginResponse clear() {
            header = null;
            emailConfirmed_ = false;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            // Sent only when marked present. A receiver can tell a sent false from a missing field
            // by calling hasEmailConfirmed.
            if ((bitField0_ & 0x1) != 0x0) {
                output.writeBool(2, emailConfirmed_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if ((bitField0_ & 0x1) != 0x0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, emailConfirmed_);
            }
            return size;
        }

        @Override
        public AppLoginResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Reading field 2 sets bit 0, so a parsed response remembers whether the
                    // server sent the flag.
                    case 16: {
                        emailConfirmed_ = input.readBool();
                        bitField0_ |= 1;
                        break;
                    }
                }
            }
        }

        public static AppLoginResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppLoginResponse(), data);
        }

        public static AppLoginResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new AppLoginResponse().mergeFrom(input);
        }

        private static volatile AppLoginResponse[] _emptyArray;
        public static AppLoginResponse[] emptyArray() {
            if (AppLoginResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (AppLoginResponse._emptyArray == null) {
                        AppLoginResponse._emptyArray = new AppLoginResponse[0];
                    }
                }
            }
            return AppLoginResponse._emptyArray;
        }
    }

    /** App Yu login request **/
    final class AppYuLoginRequest extends MessageNano {
        /**
         * Request made of the app request header alone. Its wire form matches the other
         * header-only requests.
         */
        public AppRequestHeader header;
        public AppYuLoginRequest() {
            clear();
        }

        public AppYuLoginRequest clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            return size;
        }

        @Override
        public AppYuLoginRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        public static AppYuLoginRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppYuLoginRequest(), data);
        }

        public static AppYuLoginRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new AppYuLoginRequest().mergeFrom(input);
        }

        private static volatile AppYuLoginRequest[] _emptyArray;
        public static AppYuLoginRequest[] emptyArray() {
            if (AppYuLoginRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (AppYuLoginRequest._emptyArray == null) {
                        AppYuLoginRequest._emptyArray = new AppYuLoginRequest[0];
                    }
                }
            }
            return AppYuLoginRequest._emptyArray;
        }
    }

    /** App Yu login response **/
    final class AppYuLoginResponse extends MessageNano {
        /**
         * Response header at field 1, null until assigned or parsed.
         */
        public AppResponseHeader header;
        /**
         * Optional string at field 2 with presence bit 0. It is never null, because clear() and
         * clearPolicyId assign the empty string.
         */
        private String policyId_;
        /**
         * Optional signed 64-bit value at field 3 with presence bit 1.
         */
        private long policyExpire_;
        private int bitField0_;

        public AppYuLoginResponse() {
            clear();
        }

        public String getPolicyId() {
            return policyId_;
        }

        /**
         * Null is rejected before any state changes. Any other string, empty included, becomes
         * present.
         */
        public AppYuLoginResponse setPolicyId(final String policyId) {
            if (policyId == null) {
                throw new NullPointerException();
            }
            this.policyId_ = policyId;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasPolicyId() {
            return (bitField0_ & 0x1) != 0;
        }

        public AppYuLoginResponse clearPolicyId() {
            policyId_ = "";
            bitField0_ &= 0xFFFFFFFE;
            return this;
        }

        public long getPolicyExpire() {
            return policyExpire_;
        }

        /**
         * Sets bit 1, which is independent of policyId's bit 0, so the two optional fields can be
         * set in any combination.
         */
        public AppYuLoginResponse setPolicyExpire(final long policyExpire) {
            this.policyExpire_ = policyExpire;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasPolicyExpire() {
            return (bitField0_ & 2) != 0;
        }

        public AppYuLoginResponse clearPolicyExpire() {
            policyExpire_ = 0L;
            // 0xFFFFFFFD clears bit 1 only, the presence of policyExpire, and leaves policyId's
            // bit 0 alone.
            bitField0_ &= 0xFFFFFFFD;
            return this;
        }

        /**
         * Zeroes the mask along with the values, so neither optional field is sent after clear().
         */
        public AppYuLoginResponse clear() {
            header = null;
            policyId_ = "";
            policyExpire_ = 0L;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if ((bitField0_ & 1) != 0) {
                // Field 2 uses tag 18. An empty policy id that was explicitly set still costs 2
                // bytes.
                output.writeString(2, policyId_);
            }
            if ((bitField0_ & 2) != 0) {
                // The long is written with writeInt64 and sized with computeInt64Size. Changing one without the other
                // makes the computed size disagree with the output.
                output.writeInt64(3, policyExpire_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, policyId_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, policyExpire_);
            }
            return size;
        }

        @Override
        public AppYuLoginResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    // Tag 18 reads the string and sets bit 0. Tag 24 below does the same for field
                    // 3 with bit 1.
                    case 18: {
                        policyId_ = input.readString();
                        bitField0_ |= 1;
                        break;
                    }
                    case 24: {
                        policyExpire_ = input.readInt64();
                        bitField0_ |= 2;
                        break;
                    }
                }
            }
        }

        public static AppYuLoginResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppYuLoginResponse(), data);
        }

        public static AppYuLoginResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new AppYuLoginResponse().mergeFrom(input);
        }

        private static volatile AppYuLoginResponse[] _emptyArray;
        public static AppYuLoginResponse[] emptyArray() {
            if (AppYuLoginResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (AppYuLoginResponse._emptyArray == null) {
                        AppYuLoginResponse._emptyArray = new AppYuLoginResponse[0];
                    }
                }
            }
            return AppYuLoginResponse._emptyArray;
        }
    }

    /**
     * Header nested at field 1 of the app requests. It has five always-written fields (email,
     * password, timestamp, userAgent, appVersion) and two optional enum-valued ints with presence
     * bits 0x1 and 0x2.
     */
    final class AppRequestHeader extends MessageNano {
        public String email;

        /**
         * Field 2, always written. It must be non-null, and empty still costs 2 bytes.
         */
        public String password;

        /**
         * Field 3 as a signed 64-bit varint, always written. The value 0 costs 2 bytes.
         */
        public long timestamp;

        public String userAgent;

        /**
         * Field 5, always written with writeInt32. Unlike appType and authenticationType, any int
         * value is accepted back when parsed.
         */
        public int appVersion;

        /**
         * Optional field 6. clear() sets it to 1, the lowest AppType constant, and it is sent only
         * after setAppType or a valid parsed value.
         */
        private int appType_;

        /**
         * Optional field 7. It defaults to 1, the lowest AuthenticationType constant, and is sent
         * only while bit 0x2 is set.
         */
        private int authenticationType_;

        // Presence bits of the optional fields
        private int bitField0_;

        private static volatile AppRequestHeader[] _emptyArray;

        public static AppRequestHeader[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRequestHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int getAppType() {
            return appType_;
        }

        /**
         * No range check happens here, so any int can be set and sent. mergeFrom on the receiving
         * side keeps only 1 or 2.
         */
        public AppRequestHeader setAppType(int value) {
            appType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasAppType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public AppRequestHeader clearAppType() {
            // Cleared to 1 rather than 0, matching clear(). With the presence bit dropped, that
            // value is not sent.
            appType_ = 1;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public int getAuthenticationType() {
            return authenticationType_;
        }

        /**
         * Like setAppType, this accepts any int. Parsing keeps only 1 to 3.
         */
        public AppRequestHeader setAuthenticationType(int value) {
            authenticationType_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasAuthenticationType() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public AppRequestHeader clearAuthenticationType() {
            authenticationType_ = 1;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        public AppRequestHeader() {
            clear();
        }

        /**
         * Zeroes the presence mask, so appType and authenticationType are absent after clear()
         * even though their values are 1.
         */
        public AppRequestHeader clear() {
            email = "";
            password = "";
            timestamp = 0L;
            userAgent = "";
            appVersion = 0;
            appType_ = 1;
            authenticationType_ = 1;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The five unconditional fields come first, in field order. All five are sized
            // unconditionally in computeSerializedSize.
            output.writeString(1, email);
            output.writeString(2, password);
            output.writeInt64(3, timestamp);
            output.writeString(4, userAgent);
            output.writeInt32(5, appVersion);
            // Optional fields are written only under their own bits. Tags 48 and 56 are what
            // mergeFrom reads them back with.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(6, appType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(7, authenticationType_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, email);
            size += CodedOutputByteBufferNano.computeStringSize(2, password);
            // Sized with computeInt64Size to match writeInt64. A typical positive timestamp below
            // 2^42 fits in 6 bytes of varint.
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            size += CodedOutputByteBufferNano.computeStringSize(4, userAgent);
            size += CodedOutputByteBufferNano.computeInt32Size(5, appVersion);
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, appType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, authenticationType_);
            }
            return size;
        }

        @Override
        public AppRequestHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        email = input.readString();
                        break;
                    }
                    case 18: {
                        password = input.readString();
                        break;
                    }
                    case 24: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 34: {
                        userAgent = input.readString();
                        break;
                    }
                    case 40: {
                        appVersion = input.readInt32();
                        break;
                    }
                    case 48: {
                        // An appType outside 1 and 2 hits the default branch, whose continue jumps
                        // to the next pass of the outer while loop. Both the assignment and the
                        // presence bit are skipped, and the value read is discarded.
                        int value = input.readInt32();
                        switch (value) {
                            default: {
                                continue;
                            }
                            case 1:
                            case 2: {
                                appType_ = value;
                                bitField0_ |= 0x00000001;
                                break;
                            }
                        }
                        break;
                    }
                    case 56: {
                        // Same filtering for authenticationType with the accepted range 1 to 3. A
                        // wire value of 4 is read and discarded, leaving the previous value and
                        // presence bit.
                        int value = input.readInt32();
                        switch (value) {
                            default: {
                                continue;
                            }
                            case 1:
                            case 2:
                            case 3: {
                                authenticationType_ = value;
                                bitField0_ |= 0x00000002;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        /**
         * A fresh header starts with appType and authenticationType at 1 and absent. The parse
         * sets them only when valid values arrive.
         */
        public static AppRequestHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppRequestHeader(), data);
        }

        public static AppRequestHeader parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppRequestHeader().mergeFrom(input);
        }
    }

    /**
     * Position record with four always-written fields (two doubles, gpstime and accuracy) and two
     * optional unsigned 64-bit times with presence bits 0x1 and 0x2.
     */
    final class GpsPosition extends MessageNano {
        /**
         * Field 1 as a fixed 8-byte double, always written.
         */
        public double longitude;

        public double latitude;

        /**
         * Field 3 as an unsigned 64-bit varint, always written. Its size grows with its value: 6
         * bytes for values from 2^35 to just below 2^42.
         */
        public long gpstime;

        /**
         * Field 4 as an unsigned 32-bit varint, always written.
         */
        public int accuracy;

        private long startTime_;

        private long endTime_;

        // Presence bits of the optional fields
        private int bitField0_;

        private static volatile GpsPosition[] _emptyArray;

        public static GpsPosition[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GpsPosition[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long getStartTime() {
            return startTime_;
        }

        /**
         * Sets bit 0x1, so field 5 is written even when the value is 0.
         */
        public GpsPosition setStartTime(long value) {
            startTime_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasStartTime() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public GpsPosition clearStartTime() {
            startTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public long getEndTime() {
            return endTime_;
        }

        /**
         * Bit 0x2, field 6. It is independent of startTime's bit, so either time can be sent
         * alone.
         */
        public GpsPosition setEndTime(long value) {
            endTime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasEndTime() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public GpsPosition clearEndTime() {
            endTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        public GpsPosition() {
            clear();
        }

        /**
         * Resets all six values and the mask. A cleared position still serializes to 22 bytes,
         * because four of its fields are unconditional.
         */
        public GpsPosition clear() {
            longitude = 0D;
            latitude = 0D;
            gpstime = 0L;
            accuracy = 0;
            startTime_ = 0L;
            endTime_ = 0L;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The fixed part of every position costs 9 + 9 + 2 + 2 = 22 bytes when gpstime and
            // accuracy are both below 128.
            output.writeDouble(1, longitude);
            output.writeDouble(2, latitude);
            output.writeUInt64(3, gpstime);
            output.writeUInt32(4, accuracy);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(5, startTime_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(6, endTime_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeDoubleSize(1, longitude);
            size += CodedOutputByteBufferNano.computeDoubleSize(2, latitude);
            size += CodedOutputByteBufferNano.computeUInt64Size(3, gpstime);
            size += CodedOutputByteBufferNano.computeUInt32Size(4, accuracy);
            if ((bitField0_ & 0x00000001) != 0) {
                // Each optional time adds 1 tag byte plus its varint length, only while its bit is
                // set, mirroring writeTo.
                size += CodedOutputByteBufferNano.computeUInt64Size(5, startTime_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, endTime_);
            }
            return size;
        }

        @Override
        public GpsPosition mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 9 = (1 << 3) | 1 and 17 = (2 << 3) | 1. Wire type 1 marks the 8-byte
                    // fixed encoding writeDouble uses, so a double sent as a varint would arrive
                    // as tag 8 and be skipped.
                    case 9: {
                        longitude = input.readDouble();
                        break;
                    }
                    case 17: {
                        latitude = input.readDouble();
                        break;
                    }
                    case 24: {
                        gpstime = input.readUInt64();
                        break;
                    }
                    case 32: {
                        accuracy = input.readUInt32();
                        break;
                    }
                    // Tags 40 and 48 are fields 5 and 6 as varints. Each read sets its presence
                    // bit so the time can be written back out.
                    case 40: {
                        startTime_ = input.readUInt64();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 48: {
                        endTime_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                }
            }
        }

        public static GpsPosition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GpsPosition(), data);
        }

        public static GpsPosition parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GpsPosition().mergeFrom(input);
        }
    }

    /**
     * Beacon data whose six fields are all optional, each tracked by one bit of bitField0_ from
     * 0x01 to 0x20. Only set fields reach the wire, so an instance fresh from clear() serializes
     * to zero bytes.
     */
    final class AppBeaconData extends MessageNano {
        /**
         * Field 1, sent only while bit 0x01 is set. It is never null, since clear() and clearMac
         * assign the empty string.
         */
        private String mac_;

        private String name_;

        private int type_;

        private String photo_;

        private int id_;

        /**
         * Raw bytes at field 6. clear() and clearPhotoBlob set it to the library's shared empty
         * array rather than null.
         */
        private byte[] photoBlob_;

        // Presence bits of the optional fields
        private int bitField0_;

        private static volatile AppBeaconData[] _emptyArray;

        public static AppBeaconData[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppBeaconData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getMac() {
            return mac_;
        }

        /**
         * Rejects null before touching state, then stores the string and sets bit 0x01.
         */
        public AppBeaconData setMac(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            mac_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMac() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public AppBeaconData clearMac() {
            mac_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public String getName() {
            return name_;
        }

        public AppBeaconData setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public AppBeaconData clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        public int getType() {
            return type_;
        }

        /**
         * No range check here, so any int can be set. mergeFrom keeps only values 0 to 6, the Type
         * constants.
         */
        public AppBeaconData setType(int value) {
            type_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasType() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public AppBeaconData clearType() {
            type_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        public String getPhoto() {
            return photo_;
        }

        public AppBeaconData setPhoto(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            photo_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }

        public boolean hasPhoto() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public AppBeaconData clearPhoto() {
            photo_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        public int getId() {
            return id_;
        }

        public AppBeaconData setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public AppBeaconData clearId() {
            id_ = 0;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        public byte[] getPhotoBlob() {
            return photoBlob_;
        }

        /**
         * Stores the caller's array itself, so later changes to that array show up in the next
         * serialization. Null is rejected before any state changes.
         */
        public AppBeaconData setPhotoBlob(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            photoBlob_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasPhotoBlob() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public AppBeaconData clearPhotoBlob() {
            // The shared empty array must not be written into, since clear() hands the same array
            // to every instance.
            photoBlob_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        public AppBeaconData() {
            clear();
        }

        /**
         * Zeroes the mask, so every field counts as unset and the data encodes to nothing until a
         * setter or parse marks fields present.
         */
        public AppBeaconData clear() {
            mac_ = "";
            name_ = "";
            type_ = 0;
            photo_ = "";
            id_ = 0;
            photoBlob_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, mac_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, name_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, type_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeString(4, photo_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeUInt32(5, id_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                // writeBytes prefixes the length. A 2000-byte blob costs 1 tag byte, 2 length
                // bytes and 2000 data bytes.
                output.writeBytes(6, photoBlob_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, mac_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, photo_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, id_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, photoBlob_);
            }
            return size;
        }

        @Override
        public AppBeaconData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        mac_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        name_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        // Values outside 0 to 6 take the default branch, whose continue moves
                        // straight to the next tag, so type_ and its presence bit stay as they
                        // were.
                        int value = input.readInt32();
                        switch (value) {
                            default: {
                                continue;
                            }
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6: {
                                type_ = value;
                                bitField0_ |= 0x00000004;
                                break;
                            }
                        }
                        break;
                    }
                    case 34: {
                        photo_ = input.readString();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 40: {
                        id_ = input.readUInt32();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Tag 50 = (6 << 3) | 2. Reading it sets bit 0x20, so even a zero-length blob
                    // parses as present.
                    case 50: {
                        photoBlob_ = input.readBytes();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                }
            }
        }

        public static AppBeaconData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppBeaconData(), data);
        }

        public static AppBeaconData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppBeaconData().mergeFrom(input);
        }
    }

    /**
     * Beacon summary with an always-written unsigned id at field 1, an optional position at field
     * 6 and an optional battery flag at field 7. Fields 2 to 5 are not used.
     */
    final class WebBeacon extends MessageNano {
        public int id;

        /**
         * Nested position at field 6. Null means absent, and writeTo sends no field 6 while it
         * stays null.
         */
        public GpsPosition lastPosition;

        /**
         * Optional field 7, present only while bit 0 of bitField0_ is set.
         */
        private boolean battery_;

        // Presence bits of the optional fields
        private int bitField0_;

        private static volatile WebBeacon[] _emptyArray;

        public static WebBeacon[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebBeacon[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean getBattery() {
            return battery_;
        }

        /**
         * Marks the flag present. A battery value of false is then sent as tag 56 and 0.
         */
        public WebBeacon setBattery(boolean value) {
            battery_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasBattery() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public WebBeacon clearBattery() {
            battery_ = false;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public WebBeacon() {
            clear();
        }

        /**
         * Resets id to 0, which is still written, and drops the position and battery flag.
         */
        public WebBeacon clear() {
            id = 0;
            lastPosition = null;
            battery_ = false;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Always written. An id of 0 costs 2 bytes and keeps every serialized WebBeacon
            // non-empty.
            output.writeUInt32(1, id);
            if (lastPosition != null) {
                output.writeMessage(6, lastPosition);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBool(7, battery_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, id);
            if (lastPosition != null) {
                // The position's size includes its 22 fixed bytes plus any optional times, and its
                // tag and length add 2 more.
                size += CodedOutputByteBufferNano.computeMessageSize(6, lastPosition);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, battery_);
            }
            return size;
        }

        @Override
        public WebBeacon mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        id = input.readUInt32();
                        break;
                    }
                    // Tag 50 = (6 << 3) | 2 is lastPosition. A repeated occurrence merges into the
                    // same GpsPosition, so fields missing from the second copy keep the first
                    // copy's values.
                    case 50: {
                        if (lastPosition == null) {
                            lastPosition = new GpsPosition();
                        }
                        input.readMessage(lastPosition);
                        break;
                    }
                    case 56: {
                        battery_ = input.readBool();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        }

        public static WebBeacon parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebBeacon(), data);
        }

        public static WebBeacon parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WebBeacon().mergeFrom(input);
        }
    }

    /**
     * Shared-beacon wrapper with a nested AppBeacon at field 1, an always-written owner email at
     * field 2 and an always-written accepted flag at field 3.
     */
    final class AppSharedBeacon extends MessageNano {
        /**
         * Nested AppBeacon at field 1, skipped on write while null and created on the first tag
         * 10.
         */
        public AppBeacon beacon;

        /**
         * Field 2 string, always written. It must be non-null at serialization.
         */
        public String ownerEmail;

        /**
         * Field 3, always written. false and an unset flag are indistinguishable on the wire.
         */
        public boolean accepted;

        private static volatile AppSharedBeacon[] _emptyArray;

        public static AppSharedBeacon[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppSharedBeacon[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppSharedBeacon() {
            clear();
        }

        public AppSharedBeacon clear() {
            beacon = null;
            ownerEmail = "";
            accepted = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (beacon != null) {
                output.writeMessage(1, beacon);
            }
            // Written after the optional nested beacon to keep field order. An empty email still
            // costs 2 bytes.
            output.writeString(2, ownerEmail);
            output.writeBool(3, accepted);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (beacon != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, beacon);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, ownerEmail);
            size += CodedOutputByteBufferNano.computeBoolSize(3, accepted);
            return size;
        }

        @Override
        public AppSharedBeacon mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (beacon == null) {
                            beacon = new AppBeacon();
                        }
                        // Merges into an existing AppBeacon, so its presence bits from an earlier
                        // copy stay set unless the later copy changes them.
                        input.readMessage(beacon);
                        break;
                    }
                    case 18: {
                        ownerEmail = input.readString();
                        break;
                    }
                    case 24: {
                        accepted = input.readBool();
                        break;
                    }
                }
            }
        }

        public static AppSharedBeacon parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppSharedBeacon(), data);
        }

        public static AppSharedBeacon parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppSharedBeacon().mergeFrom(input);
        }
    }

    /**
     * Values accepted for field 7 of AppRequestHeader. Its mergeFrom keeps only 1, 2 and 3, and
     * clear() uses 1.
     */
    interface AuthenticationType {
        int EMAIL = 1;
        int FACEBOOK = 2;
        int GOOGLE = 3;
    }

    /**
     * Matches the values 1 and 2 accepted for field 6 of AppRequestHeader, whose clear() uses 1.
     */
    interface AppType {
        int NOTIONE = 1;
        int YU = 2;
    }

    /**
     * Every request constant is odd and its response is the next even number, from 1 and 2 up to
     * 43 and 44. 0 is the only value without a partner.
     */
    interface MessageType
    {
        int ECHO_MESSAGE = 0;
        int APP_LOGIN_REQUEST = 1;
        int APP_LOGIN_RESPONSE = 2;
        int APP_SIGNUP_REQUEST = 3;
        int APP_SIGNUP_RESPONSE = 4;
        int APP_EDIT_BEACON_REQUEST = 5;
        int APP_EDIT_BEACON_RESPONSE = 6;
        int APP_GET_BEACON_LIST_REQUEST = 7;
        int APP_GET_BEACON_LIST_RESPONSE = 8;
        int APP_GET_BEACON_POSITIONS_REQUEST = 9;
        int APP_GET_BEACON_POSITIONS_RESPONSE = 10;
        int WEB_GET_BEACON_LIST_REQUEST = 11;
        int WEB_GET_BEACON_LIST_RESPONSE = 12;
        int WEB_GET_BEACON_POSITIONS_REQUEST = 13;
        int WEB_GET_BEACON_POSITIONS_RESPONSE = 14;
        int APP_REGISTER_BEACON_REQUEST = 15;
        int APP_REGISTER_BEACON_RESPONSE = 16;
        int APP_DELETE_BEACON_REQUEST = 17;
        int APP_DELETE_BEACON_RESPONSE = 18;
        int APP_CHANGE_PASSWORD_REQUEST = 19;
        int APP_CHANGE_PASSWORD_RESPONSE = 20;
        int WEB_EMAIL_CONFIRMED_REQUEST = 21;
        int WEB_EMAIL_CONFIRMED_RESPONSE = 22;
        int APP_REMIND_PASSWORD_REQUEST = 23;
        int APP_REMIND_PASSWORD_RESPONSE = 24;
        int WEB_REMIND_PASSWORD_CONFIRMATION_REQUEST = 25;
        int WEB_REMIND_PASSWORD_CONFIRMATION_RESPONSE = 26;
        int APP_YU_LOGIN_REQUEST = 27;
        int APP_YU_LOGIN_RESPONSE = 28;
        int APP_UPDATE_AVATAR_REQUEST = 29;
        int APP_UPDATE_AVATAR_RESPONSE = 30;
        int APP_SHARE_BEACON_REQUEST = 31;
        int APP_SHARE_BEACON_RESPONSE = 32;
        int APP_ACCEPT_BEACON_REQUEST = 33;
        int APP_ACCEPT_BEACON_RESPONSE = 34;
        int APP_CHECK_YANOSIK_SUBSCRIPTION_REQUEST = 35;
        int APP_CHECK_YANOSIK_SUBSCRIPTION_RESPONSE = 36;
        int APP_REGISTER_YANOSIK_SUBSCRIPTION_REQUEST = 37;
        int APP_REGISTER_YANOSIK_SUBSCRIPTION_RESPONSE = 38;
        int APP_UPDATE_FIREBASE_TOKEN_REQUEST = 39;
        int APP_UPDATE_FIREBASE_TOKEN_RESPONSE = 40;
        int APP_FIND_BEACON_REQUEST = 41;
        int APP_FIND_BEACON_RESPONSE = 42;
        int APP_CANCEL_FIND_BEACON_REQUEST = 43;
        int APP_CANCEL_FIND_BEACON_RESPONSE = 44;
    }

    /**
     * The numbers 0 to 22 here are exactly the values WebResponseHeader and AppResponseHeader
     * accept when parsing status.
     */
    interface Status
    {
        int SUCCESS = 0;
        int GENERAL_ERROR = 1;
        int INVALID_PASSWORD = 2;
        int MAC_ALREADY_IN_USE = 3;
        int EMAIL_ALREADY_EXIST = 4;
        int EMAIL_NOT_EXIST = 5;
        int MAC_NOT_FOUND = 6;
        int TOO_OLD_APP_VERSION = 7;
        int BEACON_NOT_PAIRED = 8;
        int UUID_NOT_RECOGNIZED = 9;
        int EMAIL_NOT_CONFIRMED = 10;
        int TOKEN_INVALID = 11;
        int TOKEN_EXPIRED = 12;
        int VOUCHER_INVALID = 13;
        int VOUCHER_INUSE = 14;
        int BEACON_ALLREADY_SHARED = 15;
        int BEACON_NOT_SHARED = 16;
        int YANOSIK_SUBSCRIPTION_CODE_INVALID = 17;
        int YANOSIK_SUBSCRIPTION_CODE_INUSE = 18;
        int YANOSIK_SUBSCRIPTION_PHONE_INVALID = 19;
        int RULES_NOT_ACCEPTED = 20;
        int EMAIL_ALREADY_CONFIRMED = 21;
        int TEST_EXECUTED = 22;
    }

    /**
     * The range 0 to 2 is what AppRegisterBeaconRequest and AppBeacon accept for kind while
     * parsing, and 0 is also their cleared default.
     */
    interface Kind
    {
        int WATCH = 0;
        int PHONE_BEACON = 1;
        int PHONE_FAKE = 2;
    }

    /**
     * AppRegisterBeaconRequest, AppBeaconData and AppBeacon each accept exactly 0 to 6 for their
     * type while parsing.
     */
    interface Type
    {
        int GIRL = 0;
        int BOY = 1;
        int PANDA = 2;
        int PET = 3;
        int KEYS = 4;
        int KID = 5;
        int OTHER = 6;
    }

    /**
     * SharedEmail accepts 1 to 3 for its status field and clears it to 1. 0 is not a member, so a
     * parsed 0 leaves the field unchanged.
     */
    interface SharedBeaconAccepted
    {
        int ACCEPTED = 1;
        int REJECTED = 2;
        int NO_ACTION = 3;
    }


    /**
     * Beacon record with fourteen optional scalars tracked by bits 0x1 to 0x2000 of bitField0_,
     * plus an optional GpsPosition, an always-written kind and a repeated list of SharedEmail
     * entries.
     */
    final class AppBeacon extends MessageNano {
        private static volatile AppBeacon[] _emptyArray;

        // bit flags recording which optional fields are set
        private int bitField0_;

        public static AppBeacon[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppBeacon[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 id = 1;
        private int id_;
        public int getId() { return id_; }
        /**
         * Sets bit 0x1. Field 1 is then written as an unsigned varint, so a negative id costs 5
         * bytes.
         */
        public AppBeacon setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }
        public boolean hasId() { return (bitField0_ & 0x00000001) != 0; }
        public AppBeacon clearId() {
            id_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string mac = 2;
        private String mac_;
        public String getMac() { return mac_; }
        /**
         * Sets the presence bit before storing, unlike the id setter above. Within one thread the
         * order makes no difference to the result.
         */
        public AppBeacon setMac(String value) {
            if (value == null) { throw new NullPointerException(); }
            bitField0_ |= 0x00000002;
            mac_ = value;
            return this;
        }
        public boolean hasMac() { return (bitField0_ & 0x00000002) != 0; }
        public AppBeacon clearMac() {
            mac_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional string name = 3;
        private String name_;
        public String getName() { return name_; }
        public AppBeacon setName(String value) {
            if (value == null) { throw new NullPointerException(); }
            bitField0_ |= 0x00000004;
            name_ = value;
            return this;
        }
        public boolean hasName() { return (bitField0_ & 0x00000004) != 0; }
        public AppBeacon clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional Type type = 4;
        private int type_;
        public int getType() { return type_; }
        /**
         * No range check on set. A value outside 0 to 6 is sent, but a parsing AppBeacon would
         * drop it.
         */
        public AppBeacon setType(int value) {
            type_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }
        public boolean hasType() { return (bitField0_ & 0x00000008) != 0; }
        public AppBeacon clearType() {
            type_ = 0;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional string photo = 5;
        private String photo_;
        public String getPhoto() { return photo_; }
        public AppBeacon setPhoto(String value) {
            if (value == null) { throw new NullPointerException(); }
            bitField0_ |= 0x00000010;
            photo_ = value;
            return this;
        }
        public boolean hasPhoto() { return (bitField0_ & 0x00000010) != 0; }
        public AppBeacon clearPhoto() {
            photo_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional GpsPosition last_position = 6;
        public GpsPosition lastPosition;

        // required Kind kind = 7;
        public int kind;

        // optional bool battery = 8;
        private boolean battery_;
        public boolean getBattery() { return battery_; }
        public AppBeacon setBattery(boolean value) {
            battery_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }
        public boolean hasBattery() { return (bitField0_ & 0x00000020) != 0; }
        public AppBeacon clearBattery() {
            battery_ = false;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional int64 validation = 9;
        private long validation_;
        public long getValidation() { return validation_; }
        /**
         * Bit 0x40, field 9, sent with writeUInt64. A value up to 127 takes one varint byte, and a
         * negative one ten.
         */
        public AppBeacon setValidation(long value) {
            validation_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }
        public boolean hasValidation() { return (bitField0_ & 0x00000040) != 0; }
        public AppBeacon clearValidation() {
            validation_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        // optional int32 device_number = 10;
        private int deviceNumber_;
        public int getDeviceNumber() { return deviceNumber_; }
        public AppBeacon setDeviceNumber(int value) {
            deviceNumber_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }
        public boolean hasDeviceNumber() { return (bitField0_ & 0x00000080) != 0; }
        public AppBeacon clearDeviceNumber() {
            deviceNumber_ = 0;
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        // optional bool has_voucher = 11;
        private boolean hasVoucher_;
        public boolean getHasVoucher() { return hasVoucher_; }
        /**
         * The stored field is named hasVoucher_, so its presence test is hasHasVoucher while
         * getHasVoucher returns the flag itself.
         */
        public AppBeacon setHasVoucher(boolean value) {
            hasVoucher_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }
        public boolean hasHasVoucher() { return (bitField0_ & 0x00000100) != 0; }
        public AppBeacon clearHasVoucher() {
            hasVoucher_ = false;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
        }

        // repeated SharedEmail shared_emails = 12;
        public SharedEmail[] sharedEmails;

        // optional int32 firmware_version = 13;
        private int firmwareVersion_;
        public int getFirmwareVersion() { return firmwareVersion_; }
        /**
         * Bit 0x200 belongs to field 13. Bits continue in field order past the repeated field 12,
         * which has no bit.
         */
        public AppBeacon setFirmwareVersion(int value) {
            firmwareVersion_ = value;
            bitField0_ |= 0x00000200;
            return this;
        }
        public boolean hasFirmwareVersion() { return (bitField0_ & 0x00000200) != 0; }
        public AppBeacon clearFirmwareVersion() {
            firmwareVersion_ = 0;
            bitField0_ = (bitField0_ & ~0x00000200);
            return this;
        }

        // optional bool is_wanted = 14;
        private boolean isWanted_;
        public boolean getIsWanted() { return isWanted_; }
        public AppBeacon setIsWanted(boolean value) {
            isWanted_ = value;
            bitField0_ |= 0x00000400;
            return this;
        }
        public boolean hasIsWanted() { return (bitField0_ & 0x00000400) != 0; }
        public AppBeacon clearIsWanted() {
            isWanted_ = false;
            bitField0_ = (bitField0_ & ~0x00000400);
            return this;
        }

        // optional int32 major = 15;
        private int major_;
        public int getMajor() { return major_; }
        /**
         * Bits 0x800 and 0x1000 are major and minor, fields 15 and 16, both sent as unsigned
         * varints.
         */
        public AppBeacon setMajor(int value) {
            major_ = value;
            bitField0_ |= 0x00000800;
            return this;
        }
        public boolean hasMajor() { return (bitField0_ & 0x00000800) != 0; }
        public AppBeacon clearMajor() {
            major_ = 0;
            bitField0_ = (bitField0_ & ~0x00000800);
            return this;
        }

        // optional int32 minor = 16;
        private int minor_;
        public int getMinor() { return minor_; }
        public AppBeacon setMinor(int value) {
            minor_ = value;
            bitField0_ |= 0x00001000;
            return this;
        }
        public boolean hasMinor() { return (bitField0_ & 0x00001000) != 0; }
        public AppBeacon clearMinor() {
            minor_ = 0;
            bitField0_ = (bitField0_ & ~0x00001000);
            return this;
        }

        // optional int32 device_version = 17;
        private int deviceVersion_;
        public int getDeviceVersion() { return deviceVersion_; }
        public AppBeacon setDeviceVersion(int value) {
            deviceVersion_ = value;
            bitField0_ |= 0x00002000;
            return this;
        }
        public boolean hasDeviceVersion() { return (bitField0_ & 0x00002000) != 0; }
        public AppBeacon clearDeviceVersion() {
            deviceVersion_ = 0;
            bitField0_ = (bitField0_ & ~0x00002000);
            return this;
        }


        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt32(1, id_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeString(2, mac_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeString(3, name_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt32(4, type_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeString(5, photo_);
            }
            // Field 6 has no presence bit. It is written whenever the position object exists, and
            // its fields follow its own rules.
            if (lastPosition != null) {
                output.writeMessage(6, lastPosition);
            }
            // kind is written outside any presence check, so field 7 appears on every serialized
            // beacon, costing 2 bytes for values 0 to 2.
            output.writeInt32(7, kind);
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeBool(8, battery_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeUInt64(9, validation_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeUInt32(10, deviceNumber_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.writeBool(11, hasVoucher_);
            }
            // Each non-null SharedEmail becomes its own field-12 entry with tag 98. Writing them
            // in array order lets mergeFrom rebuild the same order.
            if (sharedEmails != null && sharedEmails.length > 0) {
                for (int i = 0; i < sharedEmails.length; i++) {
                    SharedEmail element = sharedEmails[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000200) != 0) {
                output.writeUInt32(13, firmwareVersion_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                output.writeBool(14, isWanted_);
            }
            // Fields 15 to 17 follow the repeated emails, keeping field order on the wire.
            if ((bitField0_ & 0x00000800) != 0) {
                output.writeUInt32(15, major_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                output.writeUInt32(16, minor_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                output.writeUInt32(17, deviceVersion_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, id_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, mac_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, type_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, photo_);
            }

            // Counted only when the position exists, matching the write. The count includes the 2
            // bytes of tag and length around the position.
            if (lastPosition != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, lastPosition);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(7, kind);
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, battery_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(9, validation_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, deviceNumber_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, hasVoucher_);
            }
            // Must skip the same null elements writeTo skips. Each email entry adds 1 tag byte,
            // its length prefix and the entry's own bytes.
            if (sharedEmails != null && sharedEmails.length > 0) {
                for (int i = 0; i < sharedEmails.length; i++) {
                    SharedEmail element = sharedEmails[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, firmwareVersion_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(14, isWanted_);
            }
            if ((bitField0_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, major_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, minor_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                // Field 17's tag is 136, which needs two varint bytes, so this field costs at
                // least 3 bytes when present.
                size += CodedOutputByteBufferNano.computeUInt32Size(17, deviceVersion_);
            }
            return size;
        }

        @Override
        public AppBeacon mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags not handled below go to WireFormatNano.parseUnknownField. When it returns false, parsing stops
                        // and the message built so far is returned.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        id_ = input.readUInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        mac_ = input.readString();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 26: {
                        name_ = input.readString();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 32: {
                        // An out-of-range type is read and dropped without setting the presence
                        // bit. A beacon parsed from such input reports hasType false unless a
                        // valid type arrived earlier.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                type_ = value;
                                bitField0_ |= 0x00000008;
                                break;
                        }
                        break;
                    }
                    case 42: {
                        photo_ = input.readString();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 50: {
                        if (lastPosition == null) {
                            lastPosition = new GpsPosition();
                        }
                        input.readMessage(lastPosition);
                        break;
                    }
                    case 56: {
                        // kind has no presence bit, so only the value filter applies. A wire value
                        // of 3 is read and discarded.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                kind = value;
                                break;
                        }
                        break;
                    }
                    case 64: {
                        battery_ = input.readBool();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    case 72: {
                        validation_ = input.readUInt64();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    case 80: {
                        deviceNumber_ = input.readUInt32();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                    case 88: {
                        hasVoucher_ = input.readBool();
                        bitField0_ |= 0x00000100;
                        break;
                    }
                    case 98: {
                        // Counts the run of consecutive tag-98 fields starting with the current
                        // one. An email entry separated from the run by another field starts a new
                        // run and is appended later.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        // A caller-assigned null counts as zero existing emails, so no copy is
                        // made.
                        int i = sharedEmails == null ? 0 : sharedEmails.length;
                        SharedEmail[] newArray =
                                new SharedEmail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sharedEmails, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by input.readTag(), the same call
                        // that yields tags at 487, to consume the tag of the next element. The
                        // last is read without it, so the outer loop gets the tag after the run.
                        // For example, with 2 existing entries and arrayLength 3, newArray has 5
                        // slots: slots 2 and 3 are filled in the loop and slot 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SharedEmail();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SharedEmail();
                        input.readMessage(newArray[i]);
                        sharedEmails = newArray;
                        break;
                    }
                    case 104: {
                        firmwareVersion_ = input.readUInt32();
                        bitField0_ |= 0x00000200;
                        break;
                    }
                    case 112: {
                        isWanted_ = input.readBool();
                        bitField0_ |= 0x00000400;
                        break;
                    }
                    case 120: {
                        major_ = input.readUInt32();
                        bitField0_ |= 0x00000800;
                        break;
                    }
                    // Field 16 and above need a two-byte tag: 128 = 16 << 3 encodes as the varint
                    // bytes 0x80 0x01, and readTag returns the decoded 128.
                    case 128: {
                        minor_ = input.readUInt32();
                        bitField0_ |= 0x00001000;
                        break;
                    }
                    case 136: {
                        deviceVersion_ = input.readUInt32();
                        bitField0_ |= 0x00002000;
                        break;
                    }
                }
            }
        }

        /**
         * Optional fields missing from data stay unset, kind stays 0, and sharedEmails stays the
         * shared empty array.
         */
        public static AppBeacon parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppBeacon(), data);
        }

        public static AppBeacon parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppBeacon().mergeFrom(input);
        }

        public AppBeacon() {
            clear();
        }

        /**
         * Zeroes the mask first, so every optional field counts as absent, then resets the values
         * to their cleared defaults.
         */
        public AppBeacon clear() {
            bitField0_ = 0;
            id_ = 0;
            mac_ = "";
            name_ = "";
            type_ = 0;
            photo_ = "";
            lastPosition = null;
            kind = 0;
            battery_ = false;
            validation_ = 0L;
            deviceNumber_ = 0;
            hasVoucher_ = false;
            // Shared empty array. mergeFrom's copy step treats it like any zero-length array, so
            // the first run of emails replaces it with a new one.
            sharedEmails = SharedEmail.emptyArray();
            firmwareVersion_ = 0;
            isWanted_ = false;
            major_ = 0;
            minor_ = 0;
            deviceVersion_ = 0;
            cachedSize = -1;
            return this;
        }
    }

    /**
     * Entry pairing an email with an acceptance status from SharedBeaconAccepted. Both fields are
     * always written.
     */
    final class SharedEmail extends MessageNano {
        private static volatile SharedEmail[] _emptyArray;

        // required string email = 1;
        public String email;

        // optional SharedBeaconAccepted shared_beacon_accepted = 2 [default = ACCEPTED];
        public int sharedBeaconAccepted;
        /**
         * Used by AppBeacon's clear() to reset its email list without allocating a new zero-length
         * array each time.
         */
        public static SharedEmail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SharedEmail[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both fields are always written. With the default status 1 and an email of n ASCII bytes,
         * where n is below 128, the entry costs n + 4 bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, email);
            output.writeInt32(2, sharedBeaconAccepted);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, email);
            size += CodedOutputByteBufferNano.computeInt32Size(2, sharedBeaconAccepted);
            return size;
        }

        @Override
        public SharedEmail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        email = input.readString();
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Only 1 to 3 are kept. A wire value of 0 or 4 is read and dropped,
                        // leaving the earlier status, which is 1 for a fresh entry.
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                                sharedBeaconAccepted = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static SharedEmail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedEmail(), data);
        }

        public static SharedEmail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SharedEmail().mergeFrom(input);
        }

        /**
         * Calls clear(), so a new entry already has the default status and an empty email before
         * any parse.
         */
        public SharedEmail() {
            clear();
        }

        public SharedEmail clear() {
            email = "";
            // Defaults to 1, the ACCEPTED constant, so a fresh instance and a parsed one that
            // lacked field 2 both report 1.
            sharedBeaconAccepted = 1;
            cachedSize = -1;
            return this;
        }
    }

}
