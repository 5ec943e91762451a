package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

/**
 * Every nested message follows one pattern. clear() sets the defaults, writeTo and
 * computeSerializedSize must cover the same fields under the same conditions, and mergeFrom maps
 * each wire tag back to a field. A tag is (field number << 3) | wire type. So 10 = (1 << 3) | 2 is
 * field 1 length-delimited, 16 = (2 << 3) | 0 is field 2 varint, 18 is field 2 length-delimited,
 * 24 is field 3 varint, 26 is field 3 length-delimited and 34 is field 4 length-delimited.
 */
public interface NotiServiceProtocol {

    final static class AppCheckYanosikSubscriptionRequest extends j {
        /**
         * The field is volatile so the double-checked creation in emptyArray can publish the array
         * to other threads without taking the lock on every call.
         */
        private static volatile AppCheckYanosikSubscriptionRequest[] _emptyArray;
        public AppRequestHeader header;
        public String phoneNumber;
        public String secretKey;

        public static AppCheckYanosikSubscriptionRequest[] emptyArray() {
            if (_emptyArray == null) {
                // The lock is g_2.cIM, which every message class here shares. The second null
                // check inside the lock means only one array gets stored when two threads pass the
                // first check together.
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        // A zero-length array has no elements that could change, so one instance
                        // per class can be handed to every caller.
                        _emptyArray = new AppCheckYanosikSubscriptionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppCheckYanosikSubscriptionRequest() {
            // Building through clear() makes a new instance start from the same defaults as one
            // that has been reset.
            clear();
        }

        public AppCheckYanosikSubscriptionRequest clear() {
            header = null;
            // Strings default to "" rather than null, and writeTo and computeSerializedSize use
            // them with no null check.
            phoneNumber = "";
            secretKey = "";
            // -1 marks any serialized size computed before this reset as not valid for the current
            // values.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            // header is the only field left out when unset. computeSerializedSize makes the same
            // null test, and the two must stay in step so the computed size matches the bytes
            // written.
            if (header != null) {
                output.b(1, header);
            }
            // The strings are written with no check for "". Field numbers 2 and 3 here must match
            // tags 18 and 26 in mergeFrom.
            output.d(2, phoneNumber);
            output.d(3, secretKey);
            // The base class output comes after this message's own fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This starts from the base size and adds each field under the same number and
            // condition used in writeTo.
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.e(2, phoneNumber);
            size += b_2.e(3, secretKey);
            return size;
        }

        @Override
        public AppCheckYanosikSubscriptionRequest mergeFrom(a_2 input) {
            // The loop reads until tag 0, or until m.b returns false. When a string field appears
            // twice, the later value overwrites the earlier one.
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    // Field numbers start at 1, so 0 is never a field tag. Here it ends the
                    // message.
                    case 0:
                        return this;
                    case 10:
                        // An existing header is kept and read into. A second field-1 entry, or
                        // mergeFrom on an already filled object, therefore merges into the same
                        // header rather than replacing it.
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    case 18:
                        phoneNumber = input.readString();
                        break;
                    case 26:
                        secretKey = input.readString();
                        break;
                    default:
                        // Tags not listed above land here. When m.b returns false, parsing stops
                        // and the fields read so far are kept.
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppCheckYanosikSubscriptionRequest parseFrom(byte[] data) {
            // Parsing into a fresh instance means the result never carries values from an earlier
            // message.
            return j.mergeFrom(new AppCheckYanosikSubscriptionRequest(), data);
        }

        public static AppCheckYanosikSubscriptionRequest parseFrom(a_2 input) {
            // This reads from the current position of input until tag 0 or until m.b returns
            // false.
            return new AppCheckYanosikSubscriptionRequest().mergeFrom(input);
        }
    }

    /**
     * This response has only a header. With header null, writeTo emits none of this class's own
     * fields and computeSerializedSize adds nothing to the base size.
     */
    final static class AppAcceptBeaconResponse extends j {
        private static volatile AppAcceptBeaconResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppAcceptBeaconResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public AppAcceptBeaconResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            // The header here is an AppResponseHeader. The type created must match
                            // the declared field type.
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppAcceptBeaconResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppAcceptBeaconResponse(), data);
        }

        public static AppAcceptBeaconResponse parseFrom(a_2 input) {
            return new AppAcceptBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Acceptation status change for shared beacon request
     */
    final static class AppAcceptBeaconRequest extends j {
        private static volatile AppAcceptBeaconRequest[] _emptyArray;
        public AppRequestHeader header;
        /**
         * beaconId defaults to 0 and is field 2, varint.
         */
        public long beaconId;
        // change to accepted if true
        public boolean accept;

        public static AppAcceptBeaconRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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

        public AppAcceptBeaconRequest clear() {
            header = null;
            beaconId = 0L;
            accept = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // This is called with no check for 0, so beaconId is passed on even when unset. It is
            // read back at tag 16, (2 << 3) | 0.
            output.e(2, beaconId);
            // accept is passed on even when false. It is read back at tag 24, (3 << 3) | 0.
            output.t(3, accept);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            // The size terms for fields 2 and 3 must use the same field numbers as the writes
            // above.
            size += b_2.j(2, beaconId);
            size += b_2.u(3, accept);
            return size;
        }

        @Override
        public AppAcceptBeaconRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    case 16:
                        // Tag 16 carries field 2 as a varint. Changing beaconId's field number
                        // means changing this tag, the write and the size term together.
                        beaconId = input.YF();
                        break;
                    case 24:
                        // Tag 24 carries field 3 as a varint.
                        accept = input.YK();
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppAcceptBeaconRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppAcceptBeaconRequest(), data);
        }

        public static AppAcceptBeaconRequest parseFrom(a_2 input) {
            return new AppAcceptBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * This response has only a header, like AppAcceptBeaconResponse.
     */
    final static class AppShareBeaconResponse extends j {
        private static volatile AppShareBeaconResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppShareBeaconResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public AppShareBeaconResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppShareBeaconResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppShareBeaconResponse(), data);
        }

        public static AppShareBeaconResponse parseFrom(a_2 input) {
            return new AppShareBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Share beacon with other user/send share request
     */
    final static class AppShareBeaconRequest extends j {
        private static volatile AppShareBeaconRequest[] _emptyArray;
        public AppRequestHeader header;
        public long beaconId;
        public boolean share;
        /**
         * email defaults to "" and is field 4.
         */
        public String email;

        public static AppShareBeaconRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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

        public AppShareBeaconRequest clear() {
            header = null;
            beaconId = 0L;
            share = false;
            email = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            output.e(2, beaconId);
            // share and beaconId are written with no check for their defaults.
            output.t(3, share);
            // email is field 4, read back at tag 34, (4 << 3) | 2.
            output.d(4, email);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.j(2, beaconId);
            size += b_2.u(3, share);
            // This size term must keep field number 4 to match the write of email.
            size += b_2.e(4, email);
            return size;
        }

        @Override
        public AppShareBeaconRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    case 16:
                        beaconId = input.YF();
                        break;
                    case 24:
                        share = input.YK();
                        break;
                    // Tag 34 is field 4, length-delimited.
                    case 34:
                        email = input.readString();
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppShareBeaconRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppShareBeaconRequest(), data);
        }

        public static AppShareBeaconRequest parseFrom(a_2 input) {
            return new AppShareBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * This response has only a header.
     */
    final static class AppUpdateAvatarResponse extends j {
        private static volatile AppUpdateAvatarResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppUpdateAvatarResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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

        public AppUpdateAvatarResponse clear() {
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
        public AppUpdateAvatarResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppUpdateAvatarResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppUpdateAvatarResponse(), data);
        }

        public static AppUpdateAvatarResponse parseFrom(a_2 input) {
            return new AppUpdateAvatarResponse().mergeFrom(input);
        }
    }

    final static class AppUpdateAvatarRequest extends j {
        private static volatile AppUpdateAvatarRequest[] _emptyArray;
        public AppRequestHeader header;
        /**
         * photo is field 2, length-delimited. It defaults to "" and is written even when empty.
         */
        public String photo;

        public static AppUpdateAvatarRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // photo is read back at tag 18, (2 << 3) | 2.
            output.d(2, photo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.e(2, photo);
            return size;
        }

        @Override
        public AppUpdateAvatarRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    case 18:
                        // A second photo entry in the input replaces the first.
                        photo = input.readString();
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppUpdateAvatarRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppUpdateAvatarRequest(), data);
        }

        public static AppUpdateAvatarRequest parseFrom(a_2 input) {
            return new AppUpdateAvatarRequest().mergeFrom(input);
        }
    }

    /**
     * This uses WebResponseHeader rather than AppResponseHeader. mergeFrom must create the same
     * type for tag 10.
     */
    final static class WebRemindPasswordConfirmationResponse extends j {
        private static volatile WebRemindPasswordConfirmationResponse[] _emptyArray;
        public WebResponseHeader header;

        public static WebRemindPasswordConfirmationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public WebRemindPasswordConfirmationResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            // The header type created must match the WebResponseHeader field.
                            header = new WebResponseHeader();
                        }
                        input.a(header);
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static WebRemindPasswordConfirmationResponse parseFrom(byte[] data) {
            return j.mergeFrom(new WebRemindPasswordConfirmationResponse(), data);
        }

        public static WebRemindPasswordConfirmationResponse parseFrom(a_2 input) {
            return new WebRemindPasswordConfirmationResponse().mergeFrom(input);
        }
    }

    /**
     * This uses WebRequestHeader. password is field 2 and token is field 3, both length-delimited
     * and defaulting to "".
     */
    final static class WebRemindPasswordConfirmationRequest extends j {
        private static volatile WebRemindPasswordConfirmationRequest[] _emptyArray;
        public WebRequestHeader header;
        public String password;
        public String token;

        public static WebRemindPasswordConfirmationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // password and token are written with no check for "". They are read back at tags 18
            // and 26.
            output.d(2, password);
            output.d(3, token);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            size += b_2.e(2, password);
            size += b_2.e(3, token);
            return size;
        }

        @Override
        public WebRemindPasswordConfirmationRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            // The header type created must match the WebRequestHeader field.
                            header = new WebRequestHeader();
                        }
                        input.a(header);
                        break;
                    case 18:
                        password = input.readString();
                        break;
                    case 26:
                        token = input.readString();
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static WebRemindPasswordConfirmationRequest parseFrom(byte[] data) {
            return j.mergeFrom(new WebRemindPasswordConfirmationRequest(), data);
        }

        public static WebRemindPasswordConfirmationRequest parseFrom(a_2 input) {
            return new WebRemindPasswordConfirmationRequest().mergeFrom(input);
        }
    }

    /**
     * This response has only a header.
     */
    final static class AppRemindPasswordResponse extends j {
        private static volatile AppRemindPasswordResponse[] _emptyArray;
        public AppResponseHeader header;

        public static AppRemindPasswordResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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

        public AppRemindPasswordResponse clear() {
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
        public AppRemindPasswordResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppResponseHeader();
                        }
                        input.a(header);
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppRemindPasswordResponse parseFrom(byte[] data) {
            return j.mergeFrom(new AppRemindPasswordResponse(), data);
        }

        public static AppRemindPasswordResponse parseFrom(a_2 input) {
            return new AppRemindPasswordResponse().mergeFrom(input);
        }
    }

    /*
     * Remind password
     */
    final static class AppRemindPasswordRequest extends j {
        private static volatile AppRemindPasswordRequest[] _emptyArray;
        /**
         * The header is the only field of this request. When header is null, no field of its own
         * is written.
         */
        public AppRequestHeader header;

        public static AppRemindPasswordRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public AppRemindPasswordRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppRemindPasswordRequest parseFrom(byte[] data) {
            return j.mergeFrom(new AppRemindPasswordRequest(), data);
        }

        public static AppRemindPasswordRequest parseFrom(a_2 input) {
            return new AppRemindPasswordRequest().mergeFrom(input);
        }
    }

}
