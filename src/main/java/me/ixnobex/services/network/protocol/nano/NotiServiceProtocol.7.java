package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

public interface NotiServiceProtocol {

    /**
     * Header message. The first five fields have no presence bits and are always written, so an
     * empty string or a zero still takes bytes. Only appType and authenticationType are optional.
     */
    final class AppRequestHeader extends j {
        public String email;

        public String password;

        public long timestamp;

        public String userAgent;

        public int appVersion;

        private int appType_;

        private int authenticationType_;

        // Presence bits of the optional fields
        private int bitField0_;

        private static volatile AppRequestHeader[] _emptyArray;

        /**
         * The volatile field lets the unlocked first check see a fully built array. The second
         * check under the lock stops two racing callers from each creating one. Every caller gets
         * the same zero-length instance.
         */
        public static AppRequestHeader[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRequestHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns 1 when never set, because clear() seeds appType_ with 1. Use hasAppType() to
         * tell an explicit 1 from an unset field.
         */
        public int getAppType() {
            return appType_;
        }

        /**
         * There is no range check, so any int is stored and written. mergeFrom below keeps only 1
         * or 2.
         */
        public AppRequestHeader setAppType(int value) {
            appType_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasAppType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets to 1, not 0, so getAppType() after clearing matches a freshly built header.
         */
        public AppRequestHeader clearAppType() {
            appType_ = 1;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public int getAuthenticationType() {
            return authenticationType_;
        }

        /**
         * Any int is stored and written. mergeFrom keeps only 1, 2 or 3.
         */
        public AppRequestHeader setAuthenticationType(int value) {
            authenticationType_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasAuthenticationType() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Uses the same default of 1 as clear().
         */
        public AppRequestHeader clearAuthenticationType() {
            authenticationType_ = 1;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        public AppRequestHeader() {
            clear();
        }

        /**
         * These defaults must stay in step with the per-field clear methods, which also restore 1
         * for appType_ and authenticationType_.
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

        /**
         * Field numbers and presence checks must match computeSerializedSize exactly, or the
         * computed size will disagree with the bytes written.
         */
        @Override
        public void writeTo(b_2 output)
                throws b_2.a_2 {
            output.d(1, email);
            output.d(2, password);
            output.f(3, timestamp);
            output.d(4, userAgent);
            output.bi(5, appVersion);
            // Optional fields go out only when their presence bit is set. A default value assigned
            // through a setter is still written.
            if ((bitField0_ & 0x00000001) != 0) {
                output.bi(6, appType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.bi(7, authenticationType_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b_2.e(1, email);
            size += b_2.e(2, password);
            size += b_2.k(3, timestamp);
            size += b_2.e(4, userAgent);
            size += b_2.bo(5, appVersion);
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.bo(6, appType_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += b_2.bo(7, authenticationType_);
            }
            return size;
        }

        @Override
        public AppRequestHeader mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    // Tag 0 ends the input.
                    case 0:
                        return this;
                    default: {
                        // Any other tag goes to the helper. When it returns false, parsing stops
                        // and the header is returned as filled so far.
                        if (!m.b(input, tag)) {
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
                        timestamp = input.YG();
                        break;
                    }
                    case 34: {
                        userAgent = input.readString();
                        break;
                    }
                    case 40: {
                        appVersion = input.YH();
                        break;
                    }
                    case 48: {
                        // The value is already consumed at this point. Anything but 1 or 2 hits
                        // continue, which resumes the outer loop, so the old appType_ and its
                        // presence bit stay untouched.
                        int value = input.YH();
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
                        // Only 1, 2 or 3 are kept. Other values are read and dropped the same way,
                        // leaving authenticationType_ and its bit as they were.
                        int value = input.YH();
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

        public static AppRequestHeader parseFrom(byte[] data) {
            return j.mergeFrom(new AppRequestHeader(), data);
        }

        public static AppRequestHeader parseFrom(a_2 input) {
            return new AppRequestHeader().mergeFrom(input);
        }
    }

    /**
     * Position message. Coordinates, gpstime and accuracy are always written, so zeros still take
     * bytes. startTime and endTime are optional.
     */
    final class GpsPosition extends j {
        public double longitude;

        public double latitude;

        public long gpstime;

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
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new GpsPosition[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns 0 both when unset and when set to 0. hasStartTime() tells them apart.
         */
        public long getStartTime() {
            return startTime_;
        }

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

        /**
         * Must mirror computeSerializedSize field for field, including the two presence checks.
         */
        @Override
        public void writeTo(b_2 output)
                throws b_2.a_2 {
            output.a(1, longitude);
            output.a(2, latitude);
            output.e(3, gpstime);
            output.bk(4, accuracy);
            if ((bitField0_ & 0x00000001) != 0) {
                output.e(5, startTime_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.e(6, endTime_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b_2.b(1, longitude);
            size += b_2.b(2, latitude);
            size += b_2.j(3, gpstime);
            size += b_2.bq(4, accuracy);
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.j(5, startTime_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += b_2.j(6, endTime_);
            }
            return size;
        }

        @Override
        public GpsPosition mergeFrom(a_2 input) {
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
                    // 9 = 1 << 3 | 1 and 17 = 2 << 3 | 1, so the doubles use the 64-bit wire type,
                    // not varint.
                    case 9: {
                        longitude = input.readDouble();
                        break;
                    }
                    case 17: {
                        latitude = input.readDouble();
                        break;
                    }
                    case 24: {
                        gpstime = input.YF();
                        break;
                    }
                    case 32: {
                        accuracy = input.YL();
                        break;
                    }
                    // 40 and 48 are fields 5 and 6 as varints. Reading either also sets its
                    // presence bit, so parsed values are written out again.
                    case 40: {
                        startTime_ = input.YF();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 48: {
                        endTime_ = input.YF();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                }
            }
        }

        public static GpsPosition parseFrom(byte[] data) {
            return j.mergeFrom(new GpsPosition(), data);
        }

        public static GpsPosition parseFrom(a_2 input) {
            return new GpsPosition().mergeFrom(input);
        }
    }

    /**
     * All six fields are optional and written only when their bit is set. A "" or 0 assigned
     * through a setter still counts as present and is written.
     */
    final class AppBeaconData extends j {
        private String mac_;

        private String name_;

        private int type_;

        private String photo_;

        private int id_;

        private byte[] photoBlob_;

        // Presence bits of the optional fields
        private int bitField0_;

        private static volatile AppBeaconData[] _emptyArray;

        public static AppBeaconData[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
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
         * Null is rejected here, and the name, photo and photoBlob setters do the same. clearMac()
         * is the way to unset the field.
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
         * The array is kept by reference, so later changes by the caller show up in what is
         * written.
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

        /**
         * Restores the same bytes default that clear() uses.
         */
        public AppBeaconData clearPhotoBlob() {
            photoBlob_ = m.cIQ;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        public AppBeaconData() {
            clear();
        }

        public AppBeaconData clear() {
            mac_ = "";
            name_ = "";
            type_ = 0;
            photo_ = "";
            id_ = 0;
            photoBlob_ = m.cIQ;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output)
                throws b_2.a_2 {
            if ((bitField0_ & 0x00000001) != 0) {
                output.d(1, mac_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.d(2, name_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.bi(3, type_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.d(4, photo_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.bk(5, id_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.d(6, photoBlob_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.e(1, mac_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += b_2.e(2, name_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += b_2.bo(3, type_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += b_2.e(4, photo_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += b_2.bq(5, id_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += b_2.e(6, photoBlob_);
            }
            return size;
        }

        @Override
        public AppBeaconData mergeFrom(a_2 input) {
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
                        // Only 0 to 6 are kept. Other values are consumed and dropped via
                        // continue, leaving type_ and its bit unchanged.
                        int value = input.YH();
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
                        id_ = input.YL();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // 50 = 6 << 3 | 2, a length-delimited field.
                    case 50: {
                        photoBlob_ = input.readBytes();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                }
            }
        }

        public static AppBeaconData parseFrom(byte[] data) {
            return j.mergeFrom(new AppBeaconData(), data);
        }

        public static AppBeaconData parseFrom(a_2 input) {
            return new AppBeaconData().mergeFrom(input);
        }
    }

    /**
     * id is always written. lastPosition is written only when non-null, and battery only when its
     * bit is set.
     */
    final class WebBeacon extends j {
        public int id;

        public GpsPosition lastPosition;

        private boolean battery_;

        // Presence bits of the optional fields
        private int bitField0_;

        private static volatile WebBeacon[] _emptyArray;

        public static WebBeacon[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebBeacon[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Also returns false when unset. hasBattery() separates an explicit false from an absent
         * field.
         */
        public boolean getBattery() {
            return battery_;
        }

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

        public WebBeacon clear() {
            id = 0;
            // Dropping the reference means the next parse creates a fresh GpsPosition rather than
            // merging into an old one.
            lastPosition = null;
            battery_ = false;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output)
                throws b_2.a_2 {
            output.bk(1, id);
            // A null reference is the only marker of absence, since no presence bit is kept for
            // the nested message.
            if (lastPosition != null) {
                output.b(6, lastPosition);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.t(7, battery_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b_2.bq(1, id);
            if (lastPosition != null) {
                size += b_2.d(6, lastPosition);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.u(7, battery_);
            }
            return size;
        }

        @Override
        public WebBeacon mergeFrom(a_2 input) {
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
                    case 8: {
                        id = input.YL();
                        break;
                    }
                    // 50 = 6 << 3 | 2. An existing lastPosition is merged into, not replaced.
                    // Several field-6 entries in one input therefore combine, and fields missing
                    // from a later entry keep earlier values.
                    case 50: {
                        if (lastPosition == null) {
                            lastPosition = new GpsPosition();
                        }
                        input.a(lastPosition);
                        break;
                    }
                    // 56 = 7 << 3 | 0, a varint read as boolean.
                    case 56: {
                        battery_ = input.YK();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        }

        public static WebBeacon parseFrom(byte[] data) {
            return j.mergeFrom(new WebBeacon(), data);
        }

        public static WebBeacon parseFrom(a_2 input) {
            return new WebBeacon().mergeFrom(input);
        }
    }

    /**
     * ownerEmail and accepted have no presence bits and are always written, so "" and false still
     * take bytes. beacon is sent only when non-null.
     */
    final class AppSharedBeacon extends j {
        public AppBeacon beacon;

        public String ownerEmail;

        public boolean accepted;

        private static volatile AppSharedBeacon[] _emptyArray;

        public static AppSharedBeacon[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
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
        public void writeTo(b_2 output)
                throws b_2.a_2 {
            if (beacon != null) {
                output.b(1, beacon);
            }
            output.d(2, ownerEmail);
            output.t(3, accepted);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (beacon != null) {
                size += b_2.d(1, beacon);
            }
            size += b_2.e(2, ownerEmail);
            size += b_2.u(3, accepted);
            return size;
        }

        @Override
        public AppSharedBeacon mergeFrom(a_2 input) {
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
                    // As with lastPosition in WebBeacon, an existing beacon is merged into rather
                    // than replaced, so repeated field-1 entries combine.
                    case 10: {
                        if (beacon == null) {
                            beacon = new AppBeacon();
                        }
                        input.a(beacon);
                        break;
                    }
                    case 18: {
                        ownerEmail = input.readString();
                        break;
                    }
                    case 24: {
                        accepted = input.YK();
                        break;
                    }
                }
            }
        }

        public static AppSharedBeacon parseFrom(byte[] data) {
            return j.mergeFrom(new AppSharedBeacon(), data);
        }

        public static AppSharedBeacon parseFrom(a_2 input) {
            return new AppSharedBeacon().mergeFrom(input);
        }
    }
}
