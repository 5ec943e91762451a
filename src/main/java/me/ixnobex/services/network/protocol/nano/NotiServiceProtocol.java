package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

public interface NotiServiceProtocol {
    /**
     * Response carrying only field 1, a nested AppResponseHeader, which is written only when
     * non-null.
     */
    final class AppFindBeaconResponse extends j {
        /**
         * Because the field is volatile, a thread that skips the lock still sees the array
         * published by another thread.
         */
        private static volatile AppFindBeaconResponse[] _emptyArray;
        public static AppFindBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Every message class in this file locks on the same g_2.cIM object, so their
                // first calls to emptyArray contend with each other.
                synchronized (
                        g_2.cIM) {
                    // Checked again under the lock so that two threads racing past the first check
                    // create only one array.
                    if (_emptyArray == null) {
                        _emptyArray = new AppFindBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppResponseHeader header;  //field 1 message

        public AppFindBeaconResponse() {
            clear();
        }

        public AppFindBeaconResponse clear() {
            header = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // The base writeTo runs after field 1, so anything it writes comes after this
            // message's own fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The base size is the starting point. Each field added below must match one written
            // in writeTo under the same field number.
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            return size;
        }

        @Override
        public AppFindBeaconResponse mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
                switch (tag) {
                    // Tag 0 ends the loop and returns whatever has been read so far.
                    case 0:
                        return this;
                    // Any tag not listed here goes to m.b. When it returns false, parsing stops
                    // and the partly filled message is returned. Where default sits inside the
                    // switch has no effect on which case matches.
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is (1 << 3) | 2, which is field 1, length-delimited. An existing
                    // header is reused, so merging into a message that already has one merges into
                    // that header instead of replacing it.
                    case 10: {
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh message and passes it to j.mergeFrom together with the bytes.
         */
        public static AppFindBeaconResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppFindBeaconResponse(), data);
        }

        /**
         * Reads from input until tag 0 or until m.b returns false, as mergeFrom does.
         */
        public static AppFindBeaconResponse parseFrom(a_2 input) {
            return new AppFindBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Request with header as field 1, beaconId as field 2, and an optional timeout as field 3
     * whose presence is tracked in bit 0x1 of bitField0_.
     */
    final class AppFindBeaconRequest extends j {
        private static volatile AppFindBeaconRequest[] _emptyArray;
        public static AppFindBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppFindBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRequestHeader header;
        public int beaconId;//field2
        private int timeout_;
        /**
         * <code>optional int32 timeout = 3;</code>
         *
         * <pre>
         * default 2419200
         * </pre>
         */
        public int getTimeout() {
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
            // Setting the bit is what makes writeTo emit field 3. Assigning timeout_ alone would
            // leave the value off the wire.
            bitField0_ |= 0x00000001;
            timeout_ = value;
            return this;
        }
        private int bitField0_;
        public boolean hasTimeout() {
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
            // Restores the documented default and drops the presence bit together, so getTimeout
            // returns 2419200 while hasTimeout is false.
            timeout_ = 2419200;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public AppFindBeaconRequest() {
            clear();
        }

        public AppFindBeaconRequest clear() {
            // Zeroing bitField0_ marks the timeout as absent. timeout_ is still reset to the
            // default below, so getTimeout returns 2419200 on a fresh message.
            bitField0_ = 0;
            header = null;
            beaconId = 0;
            timeout_ = 2419200;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // beaconId is written on every call, even when it is 0. computeSerializedSize counts
            // it the same way.
            output.bk(2, this.beaconId);

            // Field 3 is written only when its presence bit is set, whatever timeout_ holds. A
            // timeout explicitly set to 2419200 still goes on the wire, and an unset one never
            // does.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.bk(3, timeout_);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.bq(2, this.beaconId);

            // This check must stay the same as the one in writeTo, or the size counted here stops
            // matching the bytes written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += b_2.bq(3, timeout_);
            }

            return size;
        }

        @Override
        public AppFindBeaconRequest mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // Tag 16 is (2 << 3) | 0, which is field 2 as a varint. A later occurrence in
                    // the input overwrites an earlier one.
                    case 16: {
                        this.beaconId = input.YL();
                        break;
                    }
                    // Tag 24 is (3 << 3) | 0, which is field 3 as a varint. Reading it sets the
                    // presence bit, so a parsed timeout is written back out even when it equals
                    // the default.
                    case 24: {
                        timeout_ = input.YL();
                        this.bitField0_ |= 0x00000001;
                        break;
                    }

                }
            }
        }

        public static AppFindBeaconRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppFindBeaconRequest(), data);
        }

        public static AppFindBeaconRequest parseFrom(a_2 input) {
            return new AppFindBeaconRequest().mergeFrom(input);
        }

    }
    /**
     * Same layout as AppFindBeaconResponse: only field 1, a header written when non-null.
     */
    final class AppCancelFindBeaconResponse extends j {
        private static volatile AppCancelFindBeaconResponse[] _emptyArray;
        public static AppCancelFindBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppCancelFindBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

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

        @Override
        public AppCancelFindBeaconResponse mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    }
                }
            }
        }

        public static AppCancelFindBeaconResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppCancelFindBeaconResponse(), data);
        }

        public static AppCancelFindBeaconResponse parseFrom(a_2 input) {
            return new AppCancelFindBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Same layout as AppFindBeaconRequest but without the timeout: field 1 is the header and field
     * 2 is beaconId, always written.
     */
    final class AppCancelFindBeaconRequest extends j {
        private static volatile AppCancelFindBeaconRequest[] _emptyArray;
        public static AppCancelFindBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppCancelFindBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRequestHeader header;//field 1

        public int beaconId;//field2

        public AppCancelFindBeaconRequest() {
            clear();
        }

        public AppCancelFindBeaconRequest clear() {
            header = null;
            beaconId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            output.bk(2, this.beaconId);

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.bq(2, this.beaconId);

            return size;
        }

        @Override
        public AppCancelFindBeaconRequest mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // Tag 16 is field 2 as a varint. The last occurrence in the input wins.
                    case 16: {
                        this.beaconId = input.YL();
                        break;
                    }
                }
            }
        }

        public static AppCancelFindBeaconRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppCancelFindBeaconRequest(), data);
        }

        public static AppCancelFindBeaconRequest parseFrom(a_2 input) {
            return new AppCancelFindBeaconRequest().mergeFrom(input);
        }
    }
    /**
     * Same layout as AppFindBeaconResponse: only field 1, a header written when non-null.
     */
    final class AppUpdateFirebaseTokenResponse extends j {
        private static volatile AppUpdateFirebaseTokenResponse[] _emptyArray;
        public static AppUpdateFirebaseTokenResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUpdateFirebaseTokenResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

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

        @Override
        public AppUpdateFirebaseTokenResponse mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    }
                }
            }
        }

        public static AppUpdateFirebaseTokenResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppUpdateFirebaseTokenResponse(), data);
        }

        public static AppUpdateFirebaseTokenResponse parseFrom(a_2 input) {
            return new AppUpdateFirebaseTokenResponse().mergeFrom(input);
        }
    }

    /**
     * Request with header as field 1 and an optional token as field 2, present only when bit 0x1
     * of bitField0_ is set.
     */
    final class AppUpdateFirebaseTokenRequest extends j {
        private static volatile AppUpdateFirebaseTokenRequest[] _emptyArray;
        public static AppUpdateFirebaseTokenRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUpdateFirebaseTokenRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRequestHeader header;
        public String getToken() {
            return token_;
        }
        public AppUpdateFirebaseTokenRequest setToken(String value) {
            // A null token is rejected here, so token_ always holds a string. clearToken and clear
            // use "" rather than null.
            if (value == null) {
                throw new NullPointerException();
            }
            token_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        private int bitField0_;
        private String token_;

        public boolean hasToken() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public AppUpdateFirebaseTokenRequest clearToken() {
            token_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        public AppUpdateFirebaseTokenRequest() {
            clear();
        }

        public AppUpdateFirebaseTokenRequest clear() {
            bitField0_ = 0;
            header = null;
            token_ = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // The token is written only when hasToken is true. An empty token set through
            // setToken("") still counts as present and is written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.d(2, token_);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += b_2.e(2, token_);
            }

            return size;
        }

        @Override
        public AppUpdateFirebaseTokenRequest mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2, which is field 2, length-delimited. Reading it marks
                    // the token present, so it is written back out.
                    case 18: {
                        token_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }

                }
            }
        }

        public static AppUpdateFirebaseTokenRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppUpdateFirebaseTokenRequest(), data);
        }

        public static AppUpdateFirebaseTokenRequest parseFrom(a_2 input) {
            return new AppUpdateFirebaseTokenRequest().mergeFrom(input);
        }

    }

    /**
     * Same layout as AppFindBeaconResponse: only field 1, a header written when non-null.
     */
    final class AppRegisterYanosikSubscriptionResponse extends j {
        private static volatile AppRegisterYanosikSubscriptionResponse[] _emptyArray;
        public static AppRegisterYanosikSubscriptionResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterYanosikSubscriptionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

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
        public void writeTo(b_2 output) throws b_2.a_2
        {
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

        @Override
        public AppRegisterYanosikSubscriptionResponse mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    }
                }
            }
        }

        public static AppRegisterYanosikSubscriptionResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppRegisterYanosikSubscriptionResponse(), data);
        }

        public static AppRegisterYanosikSubscriptionResponse parseFrom(a_2 input) {
            return new AppRegisterYanosikSubscriptionResponse().mergeFrom(input);
        }
    }

    /**
     * Request with header as field 1 and six string fields, 2 through 7, all written
     * unconditionally.
     */
    final class AppRegisterYanosikSubscriptionRequest extends j {
        private static volatile AppRegisterYanosikSubscriptionRequest[] _emptyArray;
        public static AppRegisterYanosikSubscriptionRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterYanosikSubscriptionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppRequestHeader header;

        public String phoneNumber;//field2
        public String secretKey;//field3
        public String name;//field4
        public String street;//field5
        public String city;//field6
        public String zipCode;//field7

        public AppRegisterYanosikSubscriptionRequest() {
            clear();
        }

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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // These six strings are written on every call, with no presence check. clear sets each
            // to "", so an untouched message still carries all six fields.
            output.d(2, this.phoneNumber);
            output.d(3, this.secretKey);
            output.d(4, this.name);
            output.d(5, this.street);
            output.d(6, this.city);
            output.d(7, this.zipCode);

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            // Counted unconditionally to match writeTo, which writes fields 2 through 7 every
            // time.
            size += b_2.e(2, this.phoneNumber);
            size += b_2.e(3, this.secretKey);
            size += b_2.e(4, this.name);
            size += b_2.e(5, this.street);
            size += b_2.e(6, this.city);
            size += b_2.e(7, this.zipCode);

            return size;
        }

        @Override
        public AppRegisterYanosikSubscriptionRequest mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                    // The string tags follow (field << 3) | 2, so 18, 26, 34, 42, 50 and 58 are
                    // fields 2 through 7. For example, 58 = (7 << 3) | 2.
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
                    case 58:{
                        this.zipCode= input.readString();
                        break;
                    }

                }
            }
        }

        public static AppRegisterYanosikSubscriptionRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppRegisterYanosikSubscriptionRequest(), data);
        }

        public static AppRegisterYanosikSubscriptionRequest parseFrom(a_2 input) {
            return new AppRegisterYanosikSubscriptionRequest().mergeFrom(input);
        }

    }

    /**
     * Same layout as AppFindBeaconResponse: only field 1, a header written when non-null.
     */
    final class AppCheckYanosikSubscriptionResponse extends j {
        private static volatile AppCheckYanosikSubscriptionResponse[] _emptyArray;
        public static AppCheckYanosikSubscriptionResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppCheckYanosikSubscriptionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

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
        public void writeTo(b_2 output) throws b_2.a_2
        {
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

        @Override
        public AppCheckYanosikSubscriptionResponse mergeFrom(a_2 input) {
            while (true) {
                final int tag = input.YD();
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
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    }
                }
            }
        }

        public static AppCheckYanosikSubscriptionResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppCheckYanosikSubscriptionResponse(), data);
        }

        public static AppCheckYanosikSubscriptionResponse parseFrom(a_2 input) {
            return new AppCheckYanosikSubscriptionResponse().mergeFrom(input);
        }
    }

}
