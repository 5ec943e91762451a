package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

/**
 * Request and response messages for the beacon list, beacon positions, beacon edit and signup
 * calls. In each class, computeSerializedSize must visit the same fields under the same conditions
 * as writeTo, and mergeFrom dispatches on protobuf tags, where tag = (field number << 3) | wire
 * type.
 */
public interface NotiServiceProtocol {

    /**
     * Response with an optional header, a mac string, repeated positions under field 3 and an
     * optional id. Only the id has a presence bit; mac is written even when empty.
     */
    final class AppGetBeaconPositionsResponse extends j {
        /**
         * One zero-length array per message type, created lazily. It has no elements to change, so
         * every caller can share it.
         */
        private static volatile AppGetBeaconPositionsResponse[] _emptyArray;
        private int bitField0_;
        public AppResponseHeader header;
        private int id_;
        public String mac;
        public GpsPosition[] positions;

        /**
         * Double-checked locking: the volatile field makes a published array visible to other
         * threads. The second null check inside the lock stops two racing threads from each
         * creating an instance.
         */
        public static AppGetBeaconPositionsResponse[] emptyArray() {
            if (_emptyArray == null) {
                // Every message class in this file locks on this same object, so first calls to
                // emptyArray on different types wait for each other.
                synchronized (g_2.cIM) {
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

        public AppGetBeaconPositionsResponse setId(int value) {
            this.id_ = value;
            // Bit 0 records that an id was set, so an explicit id of 0 is still written. Without
            // this bit, 0 and "unset" could not be told apart.
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        public AppGetBeaconPositionsResponse clearId() {
            this.id_ = 0;
            // -2 has every bit set except bit 0, so this clears only the id flag and keeps any
            // other bits.
            this.bitField0_ &= -2;
            return this;
        }

        public AppGetBeaconPositionsResponse() {
            clear();
        }

        public AppGetBeaconPositionsResponse clear() {
            this.bitField0_ = 0;
            this.header = null;
            // The empty string rather than null, because writeTo writes mac with no null check.
            this.mac = "";
            this.id_ = 0;
            // An empty array rather than null, so code reading positions right after clear can
            // iterate without a null check.
            this.positions = GpsPosition.emptyArray();
            // Reset together with the fields so a size computed for the old contents is not
            // reused.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            // Written unconditionally, so an empty mac still takes up bytes on the wire.
            output.d(2, this.mac);
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    GpsPosition element = this.positions[i];
                    // Null slots are skipped, so they disappear after a write and re-parse.
                    // computeSerializedSize skips them in the same way.
                    if (element != null) {
                        output.b(3, element);
                    }
                }
            }
            // The id goes out only when its presence bit is set. The size calculation below uses
            // the same test.
            if ((this.bitField0_ & 1) != 0) {
                output.bk(4, this.id_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add up exactly the fields writeTo emits, under the same null, empty and
            // presence checks.
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            size += b_2.e(2, this.mac);
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    GpsPosition element = this.positions[i];
                    if (element != null) {
                        size += b_2.d(3, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                return size + b_2.bq(4, this.id_);
            }
            return size;
        }

        @Override
        public AppGetBeaconPositionsResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    // Tag 0 ends the message; parsing returns what has been read so far.
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2: field 1, length-delimited.
                    case 10:
                        // Parses into the existing header when one is present, so a repeated field
                        // 1 merges into it instead of replacing it.
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        this.mac = input.readString();
                        break;
                    case 26:
                        // 26 = (3 << 3) | 2. The returned count sizes the new array. The old
                        // entries are copied first, so a second run of field 3 appends instead of
                        // overwriting. Example: 2 existing entries plus a count of 3 gives an
                        // array of 5.
                        int length = m.c(input, 26);
                        int i = this.positions == null ? 0 : this.positions.length;
                        GpsPosition[] newArray = new GpsPosition[(i + length)];
                        if (i != 0) {
                            System.arraycopy(this.positions, 0, newArray, 0, i);
                        }
                        // Between elements, the next tag is read with the same call the outer loop
                        // uses, so each element after the first starts where its tag ends.
                        while (i < newArray.length - 1) {
                            newArray[i] = new GpsPosition();
                            input.a(newArray[i]);
                            input.YD();
                            i++;
                        }
                        // The last element is parsed without reading a tag after it, so the outer
                        // loop reads the next tag itself.
                        newArray[i] = new GpsPosition();
                        input.a(newArray[i]);
                        this.positions = newArray;
                        break;
                    // 32 = (4 << 3) | 0: field 4 as a varint. This sets the same presence bit as
                    // setId.
                    case 32:
                        this.id_ = input.YL();
                        this.bitField0_ |= 1;
                        break;
                    // Unknown tags go to the helper. Parsing continues while it returns true. When
                    // it returns false, parsing stops and keeps the fields read so far.
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Both overloads start from a freshly cleared instance, so no earlier state leaks into the
         * result.
         */
        public static AppGetBeaconPositionsResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppGetBeaconPositionsResponse(), data);
        }

        public static AppGetBeaconPositionsResponse parseFrom(a_2 input) {
            return new AppGetBeaconPositionsResponse().mergeFrom(input);
        }
    }

    /**
     * Request with an optional header, a mac, two long timestamps and an optional id.
     */
    final class AppGetBeaconPositionsRequest extends j {
        private static volatile AppGetBeaconPositionsRequest[] _emptyArray;
        private int bitField0_;
        public AppRequestHeader header;
        private int id_;
        public String mac;
        public long timestampFrom;
        public long timestampTo;

        public static AppGetBeaconPositionsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
            this.bitField0_ &= -2;
            return this;
        }

        public AppGetBeaconPositionsRequest() {
            clear();
        }

        public AppGetBeaconPositionsRequest clear() {
            this.bitField0_ = 0;
            this.header = null;
            this.mac = "";
            // Zero is also the value the timestamps get when their tags are absent from the input.
            this.timestampFrom = 0;
            this.timestampTo = 0;
            this.id_ = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            output.d(2, this.mac);
            // Both timestamps are written even when they are 0. Only the id is guarded by a
            // presence bit.
            output.f(3, this.timestampFrom);
            output.f(4, this.timestampTo);
            if ((this.bitField0_ & 1) != 0) {
                output.bk(5, this.id_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            // Mirrors writeTo: mac and both timestamps always count toward the size.
            size = ((size + b_2.e(2, this.mac)) + b_2.k(3, this.timestampFrom)) + b_2.k(4, this.timestampTo);
            if ((this.bitField0_ & 1) != 0) {
                return size + b_2.bq(5, this.id_);
            }
            return size;
        }

        @Override
        public AppGetBeaconPositionsRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        this.mac = input.readString();
                        break;
                    // 24 = (3 << 3) | 0 and 32 = (4 << 3) | 0: varint timestamps. A later
                    // occurrence overwrites an earlier one.
                    case 24:
                        this.timestampFrom = input.YG();
                        break;
                    case 32:
                        this.timestampTo = input.YG();
                        break;
                    // 40 = (5 << 3) | 0: the id is field 5 in the request, but field 4 in the
                    // response.
                    case 40:
                        this.id_ = input.YL();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppGetBeaconPositionsRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppGetBeaconPositionsRequest(), data);
        }

        public static AppGetBeaconPositionsRequest parseFrom(a_2 input) {
            return new AppGetBeaconPositionsRequest().mergeFrom(input);
        }
    }

    /**
     * Response carrying an optional header and two repeated lists, beacons (field 2) and
     * sharedBeacons (field 3).
     */
    final class AppGetBeaconListResponse extends j {
        private static volatile AppGetBeaconListResponse[] _emptyArray;
        public AppBeacon[] beacons;
        public AppResponseHeader header;
        public AppSharedBeacon[] sharedBeacons;

        public static AppGetBeaconListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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

        public AppGetBeaconListResponse clear() {
            this.header = null;
            // Both lists start as shared empty arrays, never null, after clear.
            this.beacons = AppBeacon.emptyArray();
            this.sharedBeacons = AppSharedBeacon.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    AppBeacon element = this.beacons[i];
                    if (element != null) {
                        output.b(2, element);
                    }
                }
            }
            if (this.sharedBeacons != null && this.sharedBeacons.length > 0) {
                for (int i2 = 0; i2 < this.sharedBeacons.length; i2++) {
                    AppSharedBeacon element2 = this.sharedBeacons[i2];
                    if (element2 != null) {
                        output.b(3, element2);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            if (this.beacons != null && this.beacons.length > 0) {
                for (int i = 0; i < this.beacons.length; i++) {
                    AppBeacon element = this.beacons[i];
                    if (element != null) {
                        size += b_2.d(2, element);
                    }
                }
            }
            // Same count as the sharedBeacons loop in writeTo: null entries are skipped, and a
            // null or empty array adds nothing.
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
                    size += b_2.d(3, element2);
                }
                i2 = count + 1;
            }
        }

        @Override
        public AppGetBeaconListResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        // 18 = (2 << 3) | 2. This grows beacons by the returned count and keeps
                        // the existing entries, as in the positions case above.
                        int length = m.c(input, 18);
                        int i = this.beacons == null ? 0 : this.beacons.length;
                        AppBeacon[] newArray = new AppBeacon[(i + length)];
                        if (i != 0) {
                            System.arraycopy(this.beacons, 0, newArray, 0, i);
                        }
                        // Between elements, the next tag is read; after the last element it is
                        // not, so the outer loop reads it.
                        while (i < newArray.length - 1) {
                            newArray[i] = new AppBeacon();
                            input.a(newArray[i]);
                            input.YD();
                            i++;
                        }
                        newArray[i] = new AppBeacon();
                        input.a(newArray[i]);
                        this.beacons = newArray;
                        break;
                    case 26:
                        // 26 = (3 << 3) | 2. The same append rule applies to sharedBeacons.
                        int length2 = m.c(input, 26);
                        int i2 = this.sharedBeacons == null ? 0 : this.sharedBeacons.length;
                        AppSharedBeacon[] newArray2 = new AppSharedBeacon[(i2 + length2)];
                        if (i2 != 0) {
                            System.arraycopy(this.sharedBeacons, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new AppSharedBeacon();
                            input.a(newArray2[i2]);
                            input.YD();
                            i2++;
                        }
                        newArray2[i2] = new AppSharedBeacon();
                        input.a(newArray2[i2]);
                        this.sharedBeacons = newArray2;
                        break;
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppGetBeaconListResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppGetBeaconListResponse(), data);
        }

        public static AppGetBeaconListResponse parseFrom(a_2 input) {
            return new AppGetBeaconListResponse().mergeFrom(input);
        }
    }

    /**
     * Request with only an optional header. When the header is null, the message serializes to
     * just whatever the base class adds.
     */
    final class AppGetBeaconListRequest extends j {
        private static volatile AppGetBeaconListRequest[] _emptyArray;
        public AppRequestHeader header;

        public static AppGetBeaconListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                return size + b_2.d(1, this.header);
            }
            return size;
        }

        @Override
        public AppGetBeaconListRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.a(this.header);
                        break;
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppGetBeaconListRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppGetBeaconListRequest(), data);
        }

        public static AppGetBeaconListRequest parseFrom(a_2 input) {
            return new AppGetBeaconListRequest().mergeFrom(input);
        }
    }

    /**
     * Response with an optional header and an optional edited beacon. Either one is left out of
     * the output when null.
     */
    final class AppEditBeaconResponse extends j {
        private static volatile AppEditBeaconResponse[] _emptyArray;
        public AppBeaconData editedBeacon;
        public AppResponseHeader header;

        public static AppEditBeaconResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            if (this.editedBeacon != null) {
                output.b(2, this.editedBeacon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            if (this.editedBeacon != null) {
                return size + b_2.d(2, this.editedBeacon);
            }
            return size;
        }

        @Override
        public AppEditBeaconResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        // 18 = (2 << 3) | 2. This merges into an existing editedBeacon instead of
                        // replacing it.
                        if (this.editedBeacon == null) {
                            this.editedBeacon = new AppBeaconData();
                        }
                        input.a(this.editedBeacon);
                        break;
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppEditBeaconResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppEditBeaconResponse(), data);
        }

        public static AppEditBeaconResponse parseFrom(a_2 input) {
            return new AppEditBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Request with an optional header and the beacon data to edit, field 2.
     */
    final class AppEditBeaconRequest extends j {
        private static volatile AppEditBeaconRequest[] _emptyArray;
        public AppBeaconData beacon;
        public AppRequestHeader header;

        public static AppEditBeaconRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            if (this.beacon != null) {
                output.b(2, this.beacon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            if (this.beacon != null) {
                return size + b_2.d(2, this.beacon);
            }
            return size;
        }

        @Override
        public AppEditBeaconRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.a(this.header);
                        break;
                    case 18:
                        // A repeated field 2 merges into the same beacon object.
                        if (this.beacon == null) {
                            this.beacon = new AppBeaconData();
                        }
                        input.a(this.beacon);
                        break;
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppEditBeaconRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppEditBeaconRequest(), data);
        }

        public static AppEditBeaconRequest parseFrom(a_2 input) {
            return new AppEditBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * Response with only an optional header.
     */
    final class AppSignupResponse extends j {
        private static volatile AppSignupResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppSignupResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                return size + b_2.d(1, this.header);
            }
            return size;
        }

        @Override
        public AppSignupResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppResponseHeader();
                        }
                        input.a(this.header);
                        break;
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppSignupResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppSignupResponse(), data);
        }

        public static AppSignupResponse parseFrom(a_2 input) {
            return new AppSignupResponse().mergeFrom(input);
        }
    }

    /**
     * Request with only an optional header.
     */
    final class AppSignupRequest extends j {
        private static volatile AppSignupRequest[] _emptyArray;
        public AppRequestHeader header;

        public static AppSignupRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                return size + b_2.d(1, this.header);
            }
            return size;
        }

        @Override
        public AppSignupRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new AppRequestHeader();
                        }
                        input.a(this.header);
                        break;
                    default:
                        if (m.b(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static AppSignupRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppSignupRequest(), data);
        }

        public static AppSignupRequest parseFrom(a_2 input) {
            return new AppSignupRequest().mergeFrom(input);
        }
    }

}
