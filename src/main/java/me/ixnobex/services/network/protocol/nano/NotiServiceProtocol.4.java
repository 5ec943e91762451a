package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

public interface NotiServiceProtocol {

    /**
     * Message for registering a beacon. Fields header, kind, type and mac are public with no
     * has-bit; the eight private fields below are optional and each tracks its presence in one bit
     * of bitField0_.
     */
    final class AppRegisterBeaconRequest extends j {
        private static volatile AppRegisterBeaconRequest[] _emptyArray;

        /**
         * Returns one shared zero-length array. Double-checked locking: the unlocked null test
         * avoids taking the lock after the first call, and the field is volatile so another thread
         * never sees a half-published array.
         */
        public static AppRegisterBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public AppRequestHeader header;

        public int kind;

        public int type;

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
         * Never null. setUuid rejects null and clear()/clearUuid store "". hasUuid, not an empty
         * check, tells whether the field was set.
         */
        public String getUuid() {
            return uuid_;
        }

        /**
         * Setting any value, even "", raises bit 0x01, so writeTo emits field 5 even when it holds
         * the default.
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

        /**
         * Drops bit 0x01 as well as the value, so writeTo omits field 5 afterwards.
         */
        public AppRegisterBeaconRequest clearUuid() {
            uuid_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public int getDeviceNumber() {
            return deviceNumber_;
        }

        /**
         * Bit 0x02. Setting 0 still counts as present and is written as field 6.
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
         * Same null rule as setUuid; bit 0x10 marks field 9 as present.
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
         * Bit 0x40 maps to field 11, written as a double.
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
            longitude_ = 0f;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        public double getLatitude() {
            return latitude_;
        }

        /**
         * Bit 0x80 maps to field 12.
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

        /**
         * All initial values come from clear(), so a new instance and a cleared one are identical.
         */
        public AppRegisterBeaconRequest() {
            clear();
        }

        /**
         * Zeroing bitField0_ marks every optional field absent. The values reset here must match
         * the ones the clearX methods use.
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

        /**
         * kind, type and mac are written on every call, even when 0 or "". Header is written only
         * when non-null, and the optional fields only when their has-bit is set. Fields go out in
         * ascending field number.
         */
        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            output.bi(2, kind);
            output.bi(3, type);
            output.d(4, mac);
            if ((bitField0_ & 0x00000001) != 0) {
                output.d(5, uuid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.bk(6, deviceNumber_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.bk(7, major_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.bk(8, minor_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.d(9, voucher_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.bk(10, deviceVersion_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.a(11, longitude_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.a(12, latitude_);
            }
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, field by field. If a field is added to
         * one method and not the other, the computed size no longer matches the bytes written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.bo(2, kind);
            size += b_2.bo(3, type);
            size += b_2.e(4, mac);
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.e(5, uuid_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += b_2.bq(6, deviceNumber_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += b_2.bq(7, major_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += b_2.bq(8, minor_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += b_2.e(9, voucher_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += b_2.bq(10, deviceVersion_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += b_2.b(11, longitude_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += b_2.b(12, latitude_);
            }
            return size;
        }

        /**
         * Reads tags until tag 0 or until m.b returns false. Either way, fields read so far are
         * kept. On a reused instance, scalars take the last value read and an existing header is
         * merged into rather than replaced. Each tag equals (field number << 3) | wire type. For
         * example, 42 = (5 << 3) | 2 is uuid as a length-delimited string, and 48 = (6 << 3) | 0
         * is deviceNumber as a varint.
         */
        @Override
        public AppRegisterBeaconRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    // default is listed first, but Java takes it only when no case label below
                    // matches.
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // Only values 0 to 2 are accepted. Any other value is dropped and kind keeps
                    // whatever it held before.
                    case 16: {
                        int value = input.YH();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                kind = value;
                                break;
                        }
                        break;
                    }
                    // Accepts 0 to 6 only. Other values leave type unchanged.
                    case 24: {
                        int value = input.YH();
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
                    // Reading the field raises its has-bit, so a re-serialized message emits the
                    // field again, even if the value is "".
                    case 42: {
                        uuid_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 48: {
                        deviceNumber_ = input.YL();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 56: {
                        major_ = input.YL();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 64: {
                        minor_ = input.YL();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 74: {
                        voucher_ = input.readString();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 80: {
                        deviceVersion_ = input.YL();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    // 89 = (11 << 3) | 1: field 11 with the 64-bit wire type, matching the double
                    // written by writeTo.
                    case 89: {
                        longitude_ = input.readDouble();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    // 97 = (12 << 3) | 1: field 12, latitude.
                    case 97: {
                        latitude_ = input.readDouble();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                }
            }
        }

        /**
         * Each parseFrom starts from a fresh instance, so no earlier state leaks into the result.
         */
        public static AppRegisterBeaconRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppRegisterBeaconRequest(), data);
        }

        public static AppRegisterBeaconRequest parseFrom(a_2 input) {
            return new AppRegisterBeaconRequest().mergeFrom(input);
        }

        private int bitField0_;
    }

    /**
     * Response carrying a header, an id and a repeated list of GPS positions. Field 2 is never
     * written or read.
     */
    final class WebGetBeaconPositionsResponse extends j {
        private static volatile WebGetBeaconPositionsResponse[] _emptyArray;

        public static WebGetBeaconPositionsResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebGetBeaconPositionsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public WebResponseHeader header;

        public int id;

        // repeated
        public GpsPosition[] positions;

        public WebGetBeaconPositionsResponse() {
            clear();
        }

        /**
         * positions starts as the shared empty array, not null, so callers can read .length
         * without a null check.
         */
        public WebGetBeaconPositionsResponse clear() {
            header = null;
            id = 0;
            positions = GpsPosition.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Null entries in positions are skipped, so fewer elements than positions.length may be
         * written. id is written after positions to keep ascending field order (3, then 4), and it
         * is written even when 0.
         */
        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            if (positions != null && positions.length > 0) {
                for (int i = 0; i < positions.length; i++) {
                    GpsPosition element = positions[i];
                    if (element != null) {
                        output.b(3, element);
                    }
                }
            }
            output.bk(4, id);
            super.writeTo(output);
        }

        /**
         * Skips null entries in the same way writeTo does, so the size matches.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            if (positions != null && positions.length > 0) {
                for (int i = 0; i < positions.length; i++) {
                    GpsPosition element = positions[i];
                    if (element != null) {
                        size += b_2.d(3, element);
                    }
                }
            }
            size += b_2.bq(4, id);
            return size;
        }

        @Override
        public WebGetBeaconPositionsResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebResponseHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // 26 = (3 << 3) | 2. New elements are appended after any already held, so
                    // parsing into a used instance accumulates positions. For example, with 2 held
                    // and arrayLength 3, the new array has 5 slots and indexes 2 to 4 are filled.
                    case 26: {
                        int arrayLength = m.c(input, 26);
                        int i = positions == null ? 0 : positions.length;
                        GpsPosition[] newArray = new GpsPosition[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(positions, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a YD() call, the same call
                        // the loop head uses for the next tag. The last element skips it so the
                        // loop head makes that call instead. Running this loop to the full length
                        // would consume one tag too many.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GpsPosition();
                            input.a(newArray[i]);
                            input.YD();
                        }
                        newArray[i] = new GpsPosition();
                        input.a(newArray[i]);
                        positions = newArray;
                        break;
                    }
                    // 32 = (4 << 3) | 0, the varint id. It is accepted in any position relative to
                    // the positions entries.
                    case 32: {
                        id = input.YL();
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconPositionsResponse parseFrom(byte[] data) {
            return j.mergeFrom(new WebGetBeaconPositionsResponse(), data);
        }

        public static WebGetBeaconPositionsResponse parseFrom(a_2 input) {
            return new WebGetBeaconPositionsResponse().mergeFrom(input);
        }
    }

    /**
     * Request for the positions of beacon id between timestampFrom and timestampTo. Field 2 is
     * unused, and the fields are numbered 3, 4 and 5 on the wire.
     */
    final class WebGetBeaconPositionsRequest extends j {
        private static volatile WebGetBeaconPositionsRequest[] _emptyArray;

        public static WebGetBeaconPositionsRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebGetBeaconPositionsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public WebRequestHeader header;

        public int id;

        public long timestampFrom;

        public long timestampTo;

        public WebGetBeaconPositionsRequest() {
            clear();
        }

        public WebGetBeaconPositionsRequest clear() {
            header = null;
            id = 0;
            timestampFrom = 0L;
            timestampTo = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Both timestamps and id are always written, even when 0. Only header is conditional.
         */
        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            output.f(3, timestampFrom);
            output.f(4, timestampTo);
            output.bk(5, id);
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: same fields, same header condition.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.k(3, timestampFrom);
            size += b_2.k(4, timestampTo);
            size += b_2.bq(5, id);
            return size;
        }

        @Override
        public WebGetBeaconPositionsRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // 24 = (3 << 3) | 0 and 32 = (4 << 3) | 0 read the two timestamps. 40 = (5 <<
                    // 3) | 0 reads id.
                    case 24: {
                        timestampFrom = input.YG();
                        break;
                    }
                    case 32: {
                        timestampTo = input.YG();
                        break;
                    }
                    case 40: {
                        id = input.YL();
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconPositionsRequest parseFrom(byte[] data) {
            return j.mergeFrom(new WebGetBeaconPositionsRequest(), data);
        }

        public static WebGetBeaconPositionsRequest parseFrom(a_2 input) {
            return new WebGetBeaconPositionsRequest().mergeFrom(input);
        }
    }

    /**
     * Response holding a header and a repeated list of beacons as field 2.
     */
    final class WebGetBeaconListResponse extends j {
        private static volatile WebGetBeaconListResponse[] _emptyArray;

        public static WebGetBeaconListResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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

        public WebGetBeaconListResponse clear() {
            header = null;
            beacons = WebBeacon.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Null entries in beacons are skipped, so the written count can be below beacons.length.
         */
        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            if (beacons != null && beacons.length > 0) {
                for (int i = 0; i < beacons.length; i++) {
                    WebBeacon element = beacons[i];
                    if (element != null) {
                        output.b(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            if (beacons != null && beacons.length > 0) {
                for (int i = 0; i < beacons.length; i++) {
                    WebBeacon element = beacons[i];
                    if (element != null) {
                        size += b_2.d(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public WebGetBeaconListResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebResponseHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // 18 = (2 << 3) | 2. Appends arrayLength beacons after the existing ones, as
                    // the positions case in WebGetBeaconPositionsResponse does.
                    case 18: {
                        int arrayLength = m.c(input, 18);
                        int i = beacons == null ? 0 : beacons.length;
                        WebBeacon[] newArray = new WebBeacon[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(beacons, 0, newArray, 0, i);
                        }
                        // The last element does not call YD(). The outer loop fetches the tag that
                        // follows it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WebBeacon();
                            input.a(newArray[i]);
                            input.YD();
                        }
                        newArray[i] = new WebBeacon();
                        input.a(newArray[i]);
                        beacons = newArray;
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconListResponse parseFrom(byte[] data) {
            return j.mergeFrom(new WebGetBeaconListResponse(), data);
        }

        public static WebGetBeaconListResponse parseFrom(a_2 input) {
            return new WebGetBeaconListResponse().mergeFrom(input);
        }
    }

    /**
     * Request consisting only of an optional header. With header null it writes only what
     * super.writeTo adds.
     */
    final class WebGetBeaconListRequest extends j {
        private static volatile WebGetBeaconListRequest[] _emptyArray;

        public static WebGetBeaconListRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            return size;
        }

        /**
         * Any tag other than 10 goes to the default branch. An existing header is merged into, not
         * replaced.
         */
        @Override
        public WebGetBeaconListRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (header == null) {
                            header = new WebRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                }
            }
        }

        public static WebGetBeaconListRequest parseFrom(byte[] data) {
            return j.mergeFrom(new WebGetBeaconListRequest(), data);
        }

        public static WebGetBeaconListRequest parseFrom(a_2 input) {
            return new WebGetBeaconListRequest().mergeFrom(input);
        }
    }
}
