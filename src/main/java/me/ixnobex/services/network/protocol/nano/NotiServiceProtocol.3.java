package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

/**
 * Each nested message pairs writeTo with computeSerializedSize. Both must visit the same fields,
 * under the same conditions and field numbers, or the computed size will not match the bytes
 * written.
 */
public interface NotiServiceProtocol {

    final static class WebEmailConfirmedResponse extends j {

        private static volatile WebEmailConfirmedResponse[] _emptyArray;

        public static WebEmailConfirmedResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking: the volatile field lets the unlocked read see a fully
                // built array. The recheck under the lock means only one array is ever stored.
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebEmailConfirmedResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public WebResponseHeader header;
  
        /**
         * Construction goes through clear(), so a new instance and a cleared one start from the
         * same defaults: null header and cachedSize -1.
         */
        public WebEmailConfirmedResponse() {
            clear();
        }
      
        public WebEmailConfirmedResponse clear() {
            
            header = null;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            // A null header is left out of the output entirely, with no empty placeholder.
            if (this.header != null) {
                output.b(1, this.header);
            }
            // Superclass output follows this class's fields. computeSerializedSize adds the
            // superclass part first, which gives the same total.
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            return size;
        }
  
        @Override
        public WebEmailConfirmedResponse mergeFrom(a_2 input) {
            // The loop returns only on tag 0 or on a false result from m.b. Fields absent from the
            // input keep their current values, since nothing here clears them.
            while (true) {
                int tag = input.YD();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the number header is written
                // under in writeTo. A change to the field number must change this case too.
                case 10: {
                    // An existing header is kept and parsed into. Calling mergeFrom on a used
                    // instance therefore merges into the old header rather than replacing it.
                    if (this.header == null) {
                        this.header = new WebResponseHeader();
                    }
                    input.a(this.header);
                    break;
                }
                // Any other tag goes to m.b. When it returns false, parsing stops and the fields
                // read so far are kept.
                default: {
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        /**
         * Parsing always starts from a fresh instance, so fields not present in b come back as the
         * defaults set by clear.
         */
        public static WebEmailConfirmedResponse parseFrom(byte[] b) {
            return j.mergeFrom(new WebEmailConfirmedResponse(), b);
        }
  
        public static WebEmailConfirmedResponse parseFrom(a_2 input) {
            return new WebEmailConfirmedResponse().mergeFrom(input);
        }
    }

    final static class WebEmailConfirmedRequest extends j {

        private static volatile WebEmailConfirmedRequest[] _emptyArray;

        public static WebEmailConfirmedRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebEmailConfirmedRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public WebRequestHeader header;
        public String token;
        private int id_;
  
        /**
         * Bit 0x1 records whether id has been set, since id_ alone cannot tell an unset id from 0.
         */
        private int bitField0_;
  
        public int getId() {
            return id_;
        }

        /**
         * Sets the presence bit as well, so even setId(0) makes id part of the output.
         */
        public WebEmailConfirmedRequest setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Clears both the value and its presence bit, so writeTo stops emitting field 3.
         */
        public WebEmailConfirmedRequest clearId() {
            id_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }
  
        public WebEmailConfirmedRequest() {
            clear();
        }
      
        public WebEmailConfirmedRequest clear() {
            // clear resets the presence bits along with the fields. mergeFrom does not reset them,
            // so a bit set earlier survives a merge whose input lacks field 3.
            bitField0_ = 0;
            header = null;
            token = "";
            id_ = 0;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            // token is written on every call, even when empty; only header and id are skipped when
            // absent.
            output.d(2, this.token);
            // id is written only after setId or a parse has set its bit. An explicit 0 is sent,
            // while an unset id is not.
            if ((bitField0_ & 0x00000001) != 0) {
                output.bk(3, this.id_);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            size += b_2.e(2, this.token);
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.bq(3, this.id_);
            }
            return size;
        }
  
        @Override
        public WebEmailConfirmedRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new WebRequestHeader();
                    }
                    input.a(this.header);
                    break;
                }
                // Tag 18 is 2 << 3 | 2, field 2 as written by writeTo.
                case 18: {
                    // A repeated token field overwrites the earlier one, so the last value read
                    // wins.
                    this.token = input.readString();
                    break;
                }
                // Tag 24 is 3 << 3 | 0, field 3 with wire type 0. Setting the bit here makes hasId
                // true even when the decoded value is 0.
                case 24: {
                    this.id_ = input.YL();
                    bitField0_ |= 0x00000001;
                    break;
                }
                default: {
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static WebEmailConfirmedRequest parseFrom(byte[] b) {
            return j.mergeFrom(new WebEmailConfirmedRequest(), b);
        }
  
        public static WebEmailConfirmedRequest parseFrom(a_2 input) {
            return new WebEmailConfirmedRequest().mergeFrom(input);
        }
    }

    final static class AppChangePasswordResponse extends j {

        private static volatile AppChangePasswordResponse[] _emptyArray;

        public static AppChangePasswordResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppChangePasswordResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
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
                size += b_2.d(1, this.header);
            }
            return size;
        }
  
        @Override
        public AppChangePasswordResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppResponseHeader();
                    }
                    input.a(this.header);
                    break;
                }
                default: {
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppChangePasswordResponse parseFrom(byte[] b) {
            return j.mergeFrom(new AppChangePasswordResponse(), b);
        }
  
        public static AppChangePasswordResponse parseFrom(a_2 input) {
            return new AppChangePasswordResponse().mergeFrom(input);
        }
    }

    /**
     * Same layout as WebEmailConfirmedRequest without id: header as field 1 and password as field
     * 2.
     */
    final static class AppChangePasswordRequest extends j {

        private static volatile AppChangePasswordRequest[] _emptyArray;

        public static AppChangePasswordRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppChangePasswordRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public AppRequestHeader header;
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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            // password is written on every call, even as an empty string.
            output.d(2, this.password);
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            size += b_2.e(2, this.password);
            return size;
        }
  
        @Override
        public AppChangePasswordRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppRequestHeader();
                    }
                    input.a(this.header);
                    break;
                }
                case 18: {
                    this.password = input.readString();
                    break;
                }
                default: {
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppChangePasswordRequest parseFrom(byte[] b) {
            return j.mergeFrom(new AppChangePasswordRequest(), b);
        }
  
        public static AppChangePasswordRequest parseFrom(a_2 input) {
            return new AppChangePasswordRequest().mergeFrom(input);
        }
    }

    final static class AppDeleteBeaconResponse extends j {

        private static volatile AppDeleteBeaconResponse[] _emptyArray;

        public static AppDeleteBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppDeleteBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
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
                size += b_2.d(1, this.header);
            }
            return size;
        }
  
        @Override
        public AppDeleteBeaconResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppResponseHeader();
                    }
                    input.a(this.header);
                    break;
                }
                default: {
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppDeleteBeaconResponse parseFrom(byte[] b) {
            return j.mergeFrom(new AppDeleteBeaconResponse(), b);
        }
  
        public static AppDeleteBeaconResponse parseFrom(a_2 input) {
            return new AppDeleteBeaconResponse().mergeFrom(input);
        }
    }

    /**
     * Same layout as WebEmailConfirmedRequest, with mac in place of token as field 2.
     */
    final static class AppDeleteBeaconRequest extends j {

        private static volatile AppDeleteBeaconRequest[] _emptyArray;

        public static AppDeleteBeaconRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppDeleteBeaconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public AppRequestHeader header;
        public String mac;
        private int id_;
  
        private int bitField0_;
  
        public int getId() {
            return id_;
        }

        /**
         * Same presence rule as in WebEmailConfirmedRequest: setId(0) still marks id as set and it
         * is written as field 3.
         */
        public AppDeleteBeaconRequest setId(int value) {
            id_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 0x00000001) != 0;
        }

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
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            // mac is written on every call, even when empty; only header and id are conditional.
            output.d(2, this.mac);
            if ((bitField0_ & 0x00000001) != 0) {
                output.bk(3, this.id_);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            size += b_2.e(2, this.mac);
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.bq(3, this.id_);
            }
            return size;
        }
  
        @Override
        public AppDeleteBeaconRequest mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppRequestHeader();
                    }
                    input.a(this.header);
                    break;
                }
                case 18: {
                    this.mac = input.readString();
                    break;
                }
                case 24: {
                    this.id_ = input.YL();
                    bitField0_ |= 0x00000001;
                    break;
                }
                default: {
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppDeleteBeaconRequest parseFrom(byte[] b) {
            return j.mergeFrom(new AppDeleteBeaconRequest(), b);
        }
  
        public static AppDeleteBeaconRequest parseFrom(a_2 input) {
            return new AppDeleteBeaconRequest().mergeFrom(input);
        }
    }

    /**
     * Unlike the request messages, id here sits directly after header as field 2.
     */
    final static class AppRegisterBeaconResponse extends j {

        private static volatile AppRegisterBeaconResponse[] _emptyArray;

        public static AppRegisterBeaconResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppRegisterBeaconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
  
        public AppResponseHeader header;
        private int id_;
  
        private int bitField0_;
  
        public int getId() {
            return id_;
        }

        /**
         * Setting the bit makes writeTo emit id as field 2, even when the value is 0.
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
      
        public AppRegisterBeaconResponse clear() {
            bitField0_ = 0;
            header = null;
            id_ = 0;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(b_2 output) throws b_2.a_2 {
            if (this.header != null) {
                output.b(1, this.header);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.bk(2, this.id_);
            }
            super.writeTo(output);
        }
  
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += b_2.d(1, this.header);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += b_2.bq(2, this.id_);
            }
            return size;
        }
  
        @Override
        public AppRegisterBeaconResponse mergeFrom(a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.header == null) {
                        this.header = new AppResponseHeader();
                    }
                    input.a(this.header);
                    break;
                }
                // Here id is field 2, not 3 as in the requests, so its tag is 2 << 3 | 0 = 16.
                // Copying the request case (24) would misread it.
                case 16: {
                    this.id_ = input.YL();
                    bitField0_ |= 0x00000001;
                    break;
                }
                default: {
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
  
        public static AppRegisterBeaconResponse parseFrom(byte[] b) {
            return j.mergeFrom(new AppRegisterBeaconResponse(), b);
        }
  
        public static AppRegisterBeaconResponse parseFrom(a_2 input) {
            return new AppRegisterBeaconResponse().mergeFrom(input);
        }
    }

}
