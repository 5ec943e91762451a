package me.ixnobex.services.network.protocol.nano;

import com.google.a.a.a_2;
import com.google.a.a.b_2;
import com.google.a.a.g_2;
import com.google.a.a.j;
import com.google.a.a.m;

public interface NotiServiceProtocol {

    /** Web request header **/
    final class WebRequestHeader extends j {
        public String email;
        public WebRequestHeader() {
            clear();
        }
        public WebRequestHeader clear() {
            email = "";
            // Reset to -1 so that a size computed before clear is not reused.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final b_2 output)
                throws b_2.a_2 {
            // email is written even when empty, and computeSerializedSize counts it the same way.
            output.d(1, email);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size must cover exactly the fields writeTo writes, with the same field numbers.
            size += b_2.e(1, email);
            return size;
        }
        @Override
        public WebRequestHeader mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    // A tag of 0 ends the loop and returns the message as read so far.
                    case 0: return this;
                    default: {
                        // Any other tag is handed to m.b. A false result stops parsing and returns
                        // the fields read so far, while true moves on to the next tag.
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2: (1 << 3) | 2 = 10. It must agree with
                    // the field number 1 used in writeTo.
                    case 10: {
                        this.email = input.readString();
                        break;
                    }
                }
            }
        }
        /**
         * Parses into a new instance, so nothing from an earlier parse carries over.
         */
        public static WebRequestHeader parseFrom(final byte[] data) {
            return j.mergeFrom(new WebRequestHeader(), data);
        }
        public static WebRequestHeader parseFrom(final a_2 input) {
            return new WebRequestHeader().mergeFrom(input);
        }
        private static volatile WebRequestHeader[] _emptyArray;
        public static WebRequestHeader[] emptyArray() {
            if (WebRequestHeader._emptyArray == null) {
                // Double-checked locking. The volatile field lets other threads see the finished
                // array, and the second null check inside the lock keeps two threads from each
                // installing their own. Every caller then gets the same zero-length instance.
                synchronized (g_2.cIM) {
                    if (WebRequestHeader._emptyArray == null) {
                        WebRequestHeader._emptyArray = new WebRequestHeader[0];
                    }
                }
            }
            return WebRequestHeader._emptyArray;
        }
    }

    /** Web response header **/
    final class WebResponseHeader extends j {
        /**
         * Field 1. Values read from input are kept only in the range 0 to 22.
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
        public void writeTo(final b_2 output) throws b_2.a_2 {
            // status is written even when it is 0, unlike the optional fields in the other
            // messages. writeTo and computeSerializedSize must both treat it as always present.
            output.bi(1, status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b_2.bo(1, status);
            return size;
        }
        @Override
        public WebResponseHeader mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint: (1 << 3) | 0 = 8.
                    case 8: {
                        // Any value outside 0 to 22, negatives included, leaves status unchanged.
                        // That is 0 on a fresh or cleared header, otherwise the last value
                        // accepted, so a rejected value cannot be told apart from an absent field.
                        final int value = input.YH();
                        // Unknown status values are ignored
                        switch (value) {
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
        public static WebResponseHeader parseFrom(final byte[] data) {
            return j.mergeFrom(new WebResponseHeader(), data);
        }
        public static WebResponseHeader parseFrom(final a_2 input) {
            return new WebResponseHeader().mergeFrom(input);
        }
        private static volatile WebResponseHeader[] _emptyArray;
        public static WebResponseHeader[] emptyArray() {
            if (WebResponseHeader._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (WebResponseHeader._emptyArray == null) {
                        WebResponseHeader._emptyArray = new WebResponseHeader[0];
                    }
                }
            }
            return WebResponseHeader._emptyArray;
        }
    }

    /** App response header **/
    final class AppResponseHeader extends j {
        /**
         * Field 1, with the same accepted range of 0 to 22 as WebResponseHeader.
         */
        public int status;
        public AppResponseHeader() {
            clear();
        }
        public AppResponseHeader clear() {
            status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final b_2 output) throws b_2.a_2 {
            output.bi(1, status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b_2.bo(1, status);
            return size;
        }
        @Override
        public AppResponseHeader mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Same range rule as WebResponseHeader. A value such as 23 leaves status
                        // at 0 on a new instance, so both lists must change together if the
                        // accepted range grows.
                        final int value = input.YH();
                        // Unknown status values are ignored
                        switch (value) {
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
        public static AppResponseHeader parseFrom(final byte[] data) {
            return j.mergeFrom(new AppResponseHeader(), data);
        }
        public static AppResponseHeader parseFrom(final a_2 input) {
            return new AppResponseHeader().mergeFrom(input);
        }
        private static volatile AppResponseHeader[] _emptyArray;
        public static AppResponseHeader[] emptyArray() {
            if (AppResponseHeader._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (AppResponseHeader._emptyArray == null) {
                        AppResponseHeader._emptyArray = new AppResponseHeader[0];
                    }
                }
            }
            return AppResponseHeader._emptyArray;
        }
    }

    /** App default request **/
    final class AppDefaultRequest extends j {
        /**
         * Field 1, an AppRequestHeader, absent when null.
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
        public void writeTo(final b_2 output) throws b_2.a_2 {
            // header is optional: when null, field 1 is neither written nor counted in
            // computeSerializedSize.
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
        public AppDefaultRequest mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing header is merged into rather than replaced. When field 1
                        // appears twice in the input, the later occurrence updates the same
                        // object.
                        if (header == null) {
                            header = new AppRequestHeader();
                        }
                        input.a(header);
                        break;
                    }
                }
            }
        }
        public static AppDefaultRequest parseFrom(final byte[] data) {
            return j.mergeFrom(new AppDefaultRequest(), data);
        }
        public static AppDefaultRequest parseFrom(final a_2 input) {
            return new AppDefaultRequest().mergeFrom(input);
        }
        private static volatile AppDefaultRequest[] _emptyArray;
        public static AppDefaultRequest[] emptyArray() {
            if (AppDefaultRequest._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (AppDefaultRequest._emptyArray == null) {
                        AppDefaultRequest._emptyArray = new AppDefaultRequest[0];
                    }
                }
            }
            return AppDefaultRequest._emptyArray;
        }
    }

    /** App default response **/
    final class AppDefaultResponse extends j {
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
        public void writeTo(final b_2 output) throws b_2.a_2 {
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
        public AppDefaultResponse mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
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
        public static AppDefaultResponse parseFrom(final byte[] data) {
            return j.mergeFrom(new AppDefaultResponse(), data);
        }
        public static AppDefaultResponse parseFrom(final a_2 input) {
            return new AppDefaultResponse().mergeFrom(input);
        }
        private static volatile AppDefaultResponse[] _emptyArray;
        public static AppDefaultResponse[] emptyArray() {
            if (AppDefaultResponse._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (AppDefaultResponse._emptyArray == null) {
                        AppDefaultResponse._emptyArray = new AppDefaultResponse[0];
                    }
                }
            }
            return AppDefaultResponse._emptyArray;
        }
    }

    /** App login request **/
    final class AppLoginRequest extends j {
        public AppRequestHeader header;
        /**
         * Kept private behind accessors so every set also raises its has-bit in bitField0_.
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
            this.rulesAccepted_ = rulesAccepted;
            this.bitField0_ |= 1;
            return this;
        }
        public boolean hasRulesAccepted() {
            return (this.bitField0_ & 0x1) != 0x0;
        }
        public AppLoginRequest clearRulesAccepted() {
            this.rulesAccepted_ = false;
            // 0xFFFFFFFE clears only the lowest bit, the rulesAccepted has-bit. Resetting the
            // value alone would still leave field 2 written.
            this.bitField0_ &= 0xFFFFFFFE;
            return this;
        }
        public AppLoginRequest clear() {
            header = null;
            rulesAccepted_ = false;
            // Zeroing bitField0_ drops every has-bit at once, so no optional field is written
            // after clear.
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(final b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // The has-bit decides output, not the value. setRulesAccepted(false) still writes
            // field 2, while after clearRulesAccepted nothing is written. computeSerializedSize
            // uses the identical test and must stay in step.
            if ((bitField0_ & 0x1) != 0x0) {
                output.t(2, rulesAccepted_);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            if ((bitField0_ & 0x1) != 0x0) {
                size += b_2.u(2, rulesAccepted_);
            }
            return size;
        }
        @Override
        public AppLoginRequest mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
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
                    // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. Reading it also raises the
                    // has-bit, so a parsed false is written back out.
                    case 16: {
                        rulesAccepted_ = input.YK();
                        bitField0_ |= 1;
                        break;
                    }
                }
            }
        }
        public static AppLoginRequest parseFrom(final byte[] data) {
            return j.mergeFrom(new AppLoginRequest(), data);
        }
        public static AppLoginRequest parseFrom(final a_2 input) {
            return new AppLoginRequest().mergeFrom(input);
        }
        private static volatile AppLoginRequest[] _emptyArray;
        public static AppLoginRequest[] emptyArray() {
            if (AppLoginRequest._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (AppLoginRequest._emptyArray == null) {
                        AppLoginRequest._emptyArray = new AppLoginRequest[0];
                    }
                }
            }
            return AppLoginRequest._emptyArray;
        }
    }

    /* App login response **/
    final class AppLoginResponse extends j {
        public AppResponseHeader header;
        /**
         * Private behind accessors for the same reason: setEmailConfirmed and parsing both raise
         * bit value 1.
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

        public AppLoginResponse clear() {
            header = null;
            emailConfirmed_ = false;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            if ((bitField0_ & 0x1) != 0x0) {
                output.t(2, emailConfirmed_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            if ((bitField0_ & 0x1) != 0x0) {
                size += b_2.u(2, emailConfirmed_);
            }
            return size;
        }

        @Override
        public AppLoginResponse mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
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
                    case 16: {
                        emailConfirmed_ = input.YK();
                        bitField0_ |= 1;
                        break;
                    }
                }
            }
        }

        public static AppLoginResponse parseFrom(final byte[] data) {
            return j.mergeFrom(new AppLoginResponse(), data);
        }

        public static AppLoginResponse parseFrom(final a_2 input) {
            return new AppLoginResponse().mergeFrom(input);
        }

        private static volatile AppLoginResponse[] _emptyArray;
        public static AppLoginResponse[] emptyArray() {
            if (AppLoginResponse._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (AppLoginResponse._emptyArray == null) {
                        AppLoginResponse._emptyArray = new AppLoginResponse[0];
                    }
                }
            }
            return AppLoginResponse._emptyArray;
        }
    }

    /** App Yu login request **/
    final class AppYuLoginRequest extends j {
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
        public void writeTo(final b_2 output) throws b_2.a_2 {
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
        public AppYuLoginRequest mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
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
                }
            }
        }

        public static AppYuLoginRequest parseFrom(final byte[] data) {
            return j.mergeFrom(new AppYuLoginRequest(), data);
        }

        public static AppYuLoginRequest parseFrom(final a_2 input) {
            return new AppYuLoginRequest().mergeFrom(input);
        }

        private static volatile AppYuLoginRequest[] _emptyArray;
        public static AppYuLoginRequest[] emptyArray() {
            if (AppYuLoginRequest._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (AppYuLoginRequest._emptyArray == null) {
                        AppYuLoginRequest._emptyArray = new AppYuLoginRequest[0];
                    }
                }
            }
            return AppYuLoginRequest._emptyArray;
        }
    }

    /** App Yu login response **/
    final class AppYuLoginResponse extends j {
        public AppResponseHeader header;
        /**
         * bitField0_ records which of policyId_ and policyExpire_ were set: bit value 1 and bit
         * value 2 respectively.
         */
        private String policyId_;
        /**
         * Field 3, read and written as a long; 0 after clear.
         */
        private long policyExpire_;
        private int bitField0_;

        public AppYuLoginResponse() {
            clear();
        }

        public String getPolicyId() {
            return policyId_;
        }

        public AppYuLoginResponse setPolicyId(final String policyId) {
            // null is rejected here. clearPolicyId is the way to unset the field and drop its
            // has-bit.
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
            // 0xFFFFFFFE clears only bit value 1, leaving the policyExpire has-bit intact.
            bitField0_ &= 0xFFFFFFFE;
            return this;
        }

        public long getPolicyExpire() {
            return policyExpire_;
        }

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
            // 0xFFFFFFFD clears only bit value 2, leaving the policyId has-bit (value 1) as it
            // was.
            bitField0_ &= 0xFFFFFFFD;
            return this;
        }

        public AppYuLoginResponse clear() {
            header = null;
            policyId_ = "";
            policyExpire_ = 0L;
            bitField0_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final b_2 output) throws b_2.a_2 {
            if (header != null) {
                output.b(1, header);
            }
            // Each optional field is written only when its own has-bit is set: bit value 1 for
            // policyId_ and 2 for policyExpire_. computeSerializedSize below repeats these tests,
            // so the computed size matches the bytes written.
            if ((bitField0_ & 1) != 0) {
                output.d(2, policyId_);
            }
            if ((bitField0_ & 2) != 0) {
                // The long is written with f and sized with k. Changing one without the other
                // makes the computed size disagree with the output.
                output.f(3, policyExpire_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += b_2.d(1, header);
            }
            if ((bitField0_ & 1) != 0) {
                size += b_2.e(2, policyId_);
            }
            if ((bitField0_ & 2) != 0) {
                size += b_2.k(3, policyExpire_);
            }
            return size;
        }

        @Override
        public AppYuLoginResponse mergeFrom(final a_2 input) {
            while (true) {
                int tag = input.YD();
                switch (tag) {
                    case 0: return this;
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
                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18.
                    case 18: {
                        policyId_ = input.readString();
                        bitField0_ |= 1;
                        break;
                    }
                    // Tag 24 is field 3 as a varint: (3 << 3) | 0 = 24. It is read as a long.
                    case 24: {
                        policyExpire_ = input.YG();
                        bitField0_ |= 2;
                        break;
                    }
                }
            }
        }

        public static AppYuLoginResponse parseFrom(final byte[] data) {
            return j.mergeFrom(new AppYuLoginResponse(), data);
        }

        public static AppYuLoginResponse parseFrom(final a_2 input) {
            return new AppYuLoginResponse().mergeFrom(input);
        }

        private static volatile AppYuLoginResponse[] _emptyArray;
        public static AppYuLoginResponse[] emptyArray() {
            if (AppYuLoginResponse._emptyArray == null) {
                synchronized (g_2.cIM) {
                    if (AppYuLoginResponse._emptyArray == null) {
                        AppYuLoginResponse._emptyArray = new AppYuLoginResponse[0];
                    }
                }
            }
            return AppYuLoginResponse._emptyArray;
        }
    }

}
