package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

/**
 * The integer constants in the nested interfaces are the values carried on the wire for enum
 * fields, so existing numbers must not change. AppBeacon and SharedEmail store these values as
 * plain ints.
 */
public interface NotiServiceProtocol {

    interface AuthenticationType {
        int EMAIL = 1;
        int FACEBOOK = 2;
        int GOOGLE = 3;
    }

    interface AppType {
        int NOTIONE = 1;
        int YU = 2;
    }

    /**
     * Apart from ECHO_MESSAGE, every request is odd and its response is the next even number. For
     * example, APP_LOGIN_REQUEST 1 pairs with APP_LOGIN_RESPONSE 2.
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
     * AppBeacon.mergeFrom accepts only 0 to 2 for kind. A new constant here is dropped on parsing
     * until a matching case is added there.
     */
    interface Kind
    {
        int WATCH = 0;
        int PHONE_BEACON = 1;
        int PHONE_FAKE = 2;
    }

    /**
     * AppBeacon.mergeFrom accepts only 0 to 6 for type. A new constant here is ignored on parsing
     * until a matching case is added there.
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
     * SharedEmail.mergeFrom accepts only 1 to 3, since there is no zero value. SharedEmail.clear
     * uses ACCEPTED as the default.
     */
    interface SharedBeaconAccepted
    {
        int ACCEPTED = 1;
        int REJECTED = 2;
        int NO_ACTION = 3;
    }


    /**
     * Optional scalar fields record presence in bitField0_. lastPosition, kind and sharedEmails
     * are public fields with no presence bit: a null lastPosition or an empty sharedEmails means
     * absent, and kind is always present.
     */
    final class AppBeacon extends j {
        private static volatile AppBeacon[] _emptyArray;

        // bit flags recording which optional fields are set
        private int bitField0_;

        /**
         * All instances share one zero-length array, which cannot be modified and so needs no
         * copy. volatile plus the second null check inside the lock let threads race here and
         * still see a fully built array.
         */
        public static AppBeacon[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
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
        public AppBeacon setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }
        /**
         * After clearId, getId returns 0, the same as a set 0, so only hasId tells whether the
         * field will be written.
         */
        public boolean hasId() { return (bitField0_ & 0x00000001) != 0; }
        public AppBeacon clearId() {
            id_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional string mac = 2;
        private String mac_;
        public String getMac() { return mac_; }
        public AppBeacon setMac(String value) {
            // The setter rejects null, so it never stores null. clearMac resets to "" instead.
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
        /**
         * Bits are assigned in order among the fields that have one, not by field number. battery
         * is field 8 but takes 0x20 because lastPosition and kind use no bit.
         */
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


        /**
         * Fields are written in field-number order, and each optional scalar only when its bit is
         * set. This must stay in step with computeSerializedSize, which adds the same fields under
         * the same conditions.
         */
        public void writeTo(b_2 output) throws b_2.a_2 {
            if ((bitField0_ & 0x00000001) != 0) {
                output.bk(1, id_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.d(2, mac_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.d(3, name_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.bi(4, type_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.d(5, photo_);
            }
            // lastPosition has no presence bit, so null is what marks it absent.
            if (lastPosition != null) {
                output.b(6, lastPosition);
            }
            // kind is required, so it is written even when 0.
            output.bi(7, kind);
            if ((bitField0_ & 0x00000020) != 0) {
                output.t(8, battery_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.e(9, validation_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.bk(10, deviceNumber_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.t(11, hasVoucher_);
            }
            // Null entries are skipped here and in computeSerializedSize alike. A null slot
            // therefore vanishes on a round trip through bytes.
            if (sharedEmails != null && sharedEmails.length > 0) {
                for (int i = 0; i < sharedEmails.length; i++) {
                    SharedEmail element = sharedEmails[i];
                    if (element != null) {
                        output.b(12, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000200) != 0) {
                output.bk(13, firmwareVersion_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                output.t(14, isWanted_);
            }
            if ((bitField0_ & 0x00000800) != 0) {
                output.bk(15, major_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                output.bk(16, minor_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                output.bk(17, deviceVersion_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This starts from the base class's size and adds each field under exactly the
            // conditions writeTo uses. Any divergence makes the computed size disagree with the
            // bytes actually written.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.bq(1, id_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += b_2.e(2, mac_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += b_2.e(3, name_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += b_2.bo(4, type_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += b_2.e(5, photo_);
            }

            if (lastPosition != null) {
                size += b_2.d(6, lastPosition);
            }
            size += b_2.bo(7, kind);
            if ((bitField0_ & 0x00000020) != 0) {
                size += b_2.u(8, battery_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += b_2.j(9, validation_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += b_2.bq(10, deviceNumber_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += b_2.u(11, hasVoucher_);
            }
            if (sharedEmails != null && sharedEmails.length > 0) {
                for (int i = 0; i < sharedEmails.length; i++) {
                    SharedEmail element = sharedEmails[i];
                    if (element != null) {
                        size += b_2.d(12, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += b_2.bq(13, firmwareVersion_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += b_2.u(14, isWanted_);
            }
            if ((bitField0_ & 0x00000800) != 0) {
                size += b_2.bq(15, major_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                size += b_2.bq(16, minor_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                size += b_2.bq(17, deviceVersion_);
            }
            return size;
        }

        @Override
        public AppBeacon mergeFrom(a_2 input) {
            while (true) {
                // Each case value is field number times 8 plus wire type. For example, 98 = 12*8 +
                // 2 for shared_emails and 136 = 17*8 + 0 for device_version. Tag 0 returns the
                // message.
                int tag = input.YD();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags not handled below go to m.b. When it returns false, parsing stops
                        // and the message built so far is returned.
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        id_ = input.YL();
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
                        int value = input.YH();
                        // Values outside 0 to 6 are ignored, so type_ keeps its previous value and
                        // its presence bit is left as it was.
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
                        // An existing lastPosition is merged into rather than replaced, so several
                        // occurrences of field 6 combine into one object.
                        if (lastPosition == null) {
                            lastPosition = new GpsPosition();
                        }
                        input.a(lastPosition);
                        break;
                    }
                    case 56: {
                        // kind has no presence bit, so an unlisted value leaves it unchanged,
                        // which is 0 after clear.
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
                    case 64: {
                        battery_ = input.YK();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    case 72: {
                        validation_ = input.YF();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    case 80: {
                        deviceNumber_ = input.YL();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                    case 88: {
                        hasVoucher_ = input.YK();
                        bitField0_ |= 0x00000100;
                        break;
                    }
                    case 98: {
                        int arrayLength = m.c(input, 98);
                        // Elements already present are kept and the new ones are appended after
                        // them, so merging twice accumulates entries.
                        int i = sharedEmails == null ? 0 : sharedEmails.length;
                        SharedEmail[] newArray =
                                new SharedEmail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sharedEmails, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by input.YD(), the same call
                        // that yields tags at 487, to consume the tag of the next element. The
                        // last is read without it, so the outer loop gets the tag after the run.
                        // For example, with 2 existing entries and arrayLength 3, newArray has 5
                        // slots: slots 2 and 3 are filled in the loop and slot 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SharedEmail();
                            input.a(newArray[i]);
                            input.YD();
                        }
                        newArray[i] = new SharedEmail();
                        input.a(newArray[i]);
                        sharedEmails = newArray;
                        break;
                    }
                    case 104: {
                        firmwareVersion_ = input.YL();
                        bitField0_ |= 0x00000200;
                        break;
                    }
                    case 112: {
                        isWanted_ = input.YK();
                        bitField0_ |= 0x00000400;
                        break;
                    }
                    case 120: {
                        major_ = input.YL();
                        bitField0_ |= 0x00000800;
                        break;
                    }
                    case 128: {
                        minor_ = input.YL();
                        bitField0_ |= 0x00001000;
                        break;
                    }
                    case 136: {
                        deviceVersion_ = input.YL();
                        bitField0_ |= 0x00002000;
                        break;
                    }
                }
            }
        }

        public static AppBeacon parseFrom(byte[] data) {
            return j.mergeFrom(new AppBeacon(), data);
        }

        public static AppBeacon parseFrom(a_2 input) {
            // The instance is cleared by its constructor, so nothing from earlier parses carries
            // over.
            return new AppBeacon().mergeFrom(input);
        }

        public AppBeacon() {
            // clear sets every default, so strings start as "" and sharedEmails as the shared
            // empty array rather than null.
            clear();
        }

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
            sharedEmails = SharedEmail.emptyArray();
            firmwareVersion_ = 0;
            isWanted_ = false;
            major_ = 0;
            minor_ = 0;
            deviceVersion_ = 0;
            // This marks the cached size as not computed, so a size cached before the reset is not
            // reused.
            cachedSize = -1;
            return this;
        }
    }

    /**
     * email is required and written unconditionally, even when empty. sharedBeaconAccepted is also
     * always written, including its default of 1.
     */
    final class SharedEmail extends j {
        private static volatile SharedEmail[] _emptyArray;

        // required string email = 1;
        public String email;

        // optional SharedBeaconAccepted shared_beacon_accepted = 2 [default = ACCEPTED];
        public int sharedBeaconAccepted;
        public static SharedEmail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new SharedEmail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public void writeTo(b_2 output) throws b_2.a_2 {
            output.d(1, email);
            output.bi(2, sharedBeaconAccepted);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b_2.e(1, email);
            size += b_2.bo(2, sharedBeaconAccepted);
            return size;
        }

        @Override
        public SharedEmail mergeFrom(a_2 input) {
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
                        email = input.readString();
                        break;
                    }
                    case 16: {
                        int value = input.YH();
                        // Values outside 1 to 3, including 0, are ignored, leaving the previous
                        // value, which is 1 after clear.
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

        public static SharedEmail parseFrom(byte[] data) {
            return j.mergeFrom(new SharedEmail(), data);
        }

        public static SharedEmail parseFrom(a_2 input) {
            return new SharedEmail().mergeFrom(input);
        }

        public SharedEmail() {
            clear();
        }

        public SharedEmail clear() {
            email = "";
            sharedBeaconAccepted = 1;
            cachedSize = -1;
            return this;
        }
    }

}
