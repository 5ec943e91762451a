// Stand-in for the app server api.example / service.example:43266 that ProtoSocketClient talks to
// (ProtoSocketClient's framing). One request per connection: [u32 BE N][type][N bytes protobuf] in,
// [u32 BE M][M bytes reply] out, messages from NotiServiceProtocol. Accounts, tags, shares,
// positions and push tokens live in the shared StubStore.
package me.ixnobex.stubs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol.*;
import me.ixnobex.stubs.StubStore.Account;
import me.ixnobex.stubs.StubStore.Position;
import me.ixnobex.stubs.StubStore.Tag;

class AppServer extends LoopbackServer {

    private static final int MAX_FRAME = 1024 * 1024;

    private final StubStore store;

    AppServer(StubStore store) {
        this.store = store;
    }

    @Override
    protected void handle(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        int length = in.readInt();
        int type = in.readUnsignedByte();
        if (length < 0 || length > MAX_FRAME)
            return;
        byte[] body = new byte[length];
        in.readFully(body);
        MessageNano reply;
        synchronized (store) {
            reply = answer(type, body);
        }
        if (reply == null)
            return;
        byte[] out = MessageNano.toByteArray(reply);
        DataOutputStream o = new DataOutputStream(socket.getOutputStream());
        o.writeInt(out.length);
        o.write(out);
        o.flush();
    }

    MessageNano answer(int type, byte[] body) throws IOException {
        switch (type) {
            case MessageType.APP_LOGIN_REQUEST: return login(AppLoginRequest.parseFrom(body));
            case MessageType.APP_SIGNUP_REQUEST: return signUp(AppSignupRequest.parseFrom(body));
            case MessageType.APP_EDIT_BEACON_REQUEST: return edit(AppEditBeaconRequest.parseFrom(body));
            case MessageType.APP_GET_BEACON_LIST_REQUEST: return list(AppGetBeaconListRequest.parseFrom(body));
            case MessageType.APP_GET_BEACON_POSITIONS_REQUEST: return positions(AppGetBeaconPositionsRequest.parseFrom(body));
            case MessageType.APP_REGISTER_BEACON_REQUEST: return register(AppRegisterBeaconRequest.parseFrom(body));
            case MessageType.APP_DELETE_BEACON_REQUEST: return delete(AppDeleteBeaconRequest.parseFrom(body));
            case MessageType.APP_CHANGE_PASSWORD_REQUEST: return changePassword(AppChangePasswordRequest.parseFrom(body));
            case MessageType.APP_REMIND_PASSWORD_REQUEST: return remind(AppRemindPasswordRequest.parseFrom(body));
            case MessageType.APP_SHARE_BEACON_REQUEST: return share(AppShareBeaconRequest.parseFrom(body));
            case MessageType.APP_ACCEPT_BEACON_REQUEST: return accept(AppAcceptBeaconRequest.parseFrom(body));
            case MessageType.APP_CHECK_YANOSIK_SUBSCRIPTION_REQUEST: return checkSubscription(AppCheckYanosikSubscriptionRequest.parseFrom(body));
            case MessageType.APP_REGISTER_YANOSIK_SUBSCRIPTION_REQUEST: return registerSubscription(AppRegisterYanosikSubscriptionRequest.parseFrom(body));
            case MessageType.APP_UPDATE_FIREBASE_TOKEN_REQUEST: return updateToken(AppUpdateFirebaseTokenRequest.parseFrom(body));
            case MessageType.APP_FIND_BEACON_REQUEST: return find(AppFindBeaconRequest.parseFrom(body));
            case MessageType.APP_CANCEL_FIND_BEACON_REQUEST: return cancelFind(AppCancelFindBeaconRequest.parseFrom(body));
            default: return null;
        }
    }

    // ---- accounts

    private MessageNano login(AppLoginRequest r) {
        AppLoginResponse resp = new AppLoginResponse();
        AppRequestHeader h = r.header;
        int status;
        if (h != null && isSocial(h.getAuthenticationType())) {
            // Social log-in: email = the provider's user, password = a token the provider issued
            // for that user (checked with the provider stand-in); a new user makes the account.
            if (empty(h.email) || !h.email.equalsIgnoreCase(store.socialTokenEmail(h.getAuthenticationType(), h.password))) {
                status = Status.TOKEN_INVALID;
            } else {
                Account a = store.account(h.email);
                if (a == null) {
                    a = store.createAccount(h.email, h.getAuthenticationType());
                    a.emailConfirmed = true;
                }
                status = authenticate(h);
                if (status == Status.SUCCESS)
                    a.socialToken = h.password;
            }
        } else {
            status = authenticate(h);
        }
        if (status == Status.SUCCESS) {
            Account a = store.account(h.email);
            if (r.getRulesAccepted())
                a.rulesAccepted = true;
            if (!a.rulesAccepted)
                status = Status.RULES_NOT_ACCEPTED;
            else
                resp.setEmailConfirmed(a.emailConfirmed);
        }
        resp.header = header(status);
        return resp;
    }

    private MessageNano signUp(AppSignupRequest r) {
        AppRequestHeader h = r.header;
        int status = Status.SUCCESS;
        if (h == null || empty(h.email) || empty(h.password)) {
            status = Status.GENERAL_ERROR;
        } else if (store.account(h.email) != null) {
            status = Status.EMAIL_ALREADY_EXIST;
        } else if (isSocial(h.getAuthenticationType())) {
            Account a = store.createAccount(h.email, h.getAuthenticationType());
            a.socialToken = h.password;
            a.emailConfirmed = true;
        } else {
            // Sign-up carries the plain password; every later request carries its MD5.
            Account a = store.createAccount(h.email, AuthenticationType.EMAIL);
            a.passwordMd5 = md5Hex(h.password);
        }
        AppSignupResponse resp = new AppSignupResponse();
        resp.header = header(status);
        return resp;
    }

    private MessageNano remind(AppRemindPasswordRequest r) {
        int status = Status.EMAIL_NOT_EXIST;
        if (r.header != null && store.account(r.header.email) != null) {
            store.addReminder(r.header.email);
            status = Status.SUCCESS;
        }
        AppRemindPasswordResponse resp = new AppRemindPasswordResponse();
        resp.header = header(status);
        return resp;
    }

    private MessageNano changePassword(AppChangePasswordRequest r) {
        int status = authenticate(r.header);
        if (status == Status.SUCCESS) {
            if (empty(r.password))
                status = Status.GENERAL_ERROR;
            else
                // The app sends the new password as typed; log-in will send its MD5.
                store.account(r.header.email).passwordMd5 = md5Hex(r.password);
        }
        AppChangePasswordResponse resp = new AppChangePasswordResponse();
        resp.header = header(status);
        return resp;
    }

    private MessageNano updateToken(AppUpdateFirebaseTokenRequest r) {
        int status = authenticate(r.header);
        if (status == Status.SUCCESS)
            store.account(r.header.email).firebaseToken = r.hasToken() ? r.getToken() : null;
        AppUpdateFirebaseTokenResponse resp = new AppUpdateFirebaseTokenResponse();
        resp.header = header(status);
        return resp;
    }

    /** SUCCESS, EMAIL_NOT_EXIST or INVALID_PASSWORD (also for a social token the provider no longer accepts). */
    private int authenticate(AppRequestHeader h) {
        Account a = h == null ? null : store.account(h.email);
        if (a == null)
            return Status.EMAIL_NOT_EXIST;
        if (empty(h.password))
            return Status.INVALID_PASSWORD;
        if (isSocial(h.getAuthenticationType()))
            return a.authenticationType == h.getAuthenticationType()
                    && h.email.equalsIgnoreCase(store.socialTokenEmail(h.getAuthenticationType(), h.password)) ? Status.SUCCESS : Status.INVALID_PASSWORD;
        return h.password.equals(a.passwordMd5) ? Status.SUCCESS : Status.INVALID_PASSWORD;
    }

    private static boolean isSocial(int authenticationType) {
        return authenticationType == AuthenticationType.FACEBOOK || authenticationType == AuthenticationType.GOOGLE;
    }

    // ---- tags

    private MessageNano register(AppRegisterBeaconRequest r) {
        AppRegisterBeaconResponse resp = new AppRegisterBeaconResponse();
        int status = authenticate(r.header);
        if (status == Status.SUCCESS) {
            if (empty(r.mac))
                status = Status.GENERAL_ERROR;
            else if (store.tagByMac(r.mac) != null)
                status = Status.MAC_ALREADY_IN_USE;
            else if (r.hasVoucher())
                status = store.useVoucher(r.getVoucher());
        }
        if (status == Status.SUCCESS) {
            Tag t = store.createTag(r.header.email, r.mac);
            t.kind = r.kind;
            t.type = r.type;
            t.uuid = r.hasUuid() ? r.getUuid() : null;
            t.major = r.getMajor();
            t.minor = r.getMinor();
            t.deviceVersion = r.getDeviceVersion();
            t.voucher = r.hasVoucher() ? r.getVoucher() : null;
            // Where the phone was at pairing is the tag's first known position.
            if (r.getLatitude() != 0 || r.getLongitude() != 0)
                store.addPosition(t, r.getLatitude(), r.getLongitude(), t.registeredAt, 0);
            resp.setId(t.id);
        }
        resp.header = header(status);
        return resp;
    }

    private MessageNano list(AppGetBeaconListRequest r) {
        AppGetBeaconListResponse resp = new AppGetBeaconListResponse();
        int status = authenticate(r.header);
        if (status == Status.SUCCESS) {
            String email = r.header.email;
            List<AppBeacon> own = new ArrayList<>();
            List<AppSharedBeacon> shared = new ArrayList<>();
            for (Tag t : store.tags()) {
                if (t.ownerEmail.equalsIgnoreCase(email)) {
                    own.add(toProto(t, true));
                } else {
                    Integer state = t.shares.get(email);
                    if (state != null && state != SharedBeaconAccepted.REJECTED) {
                        AppSharedBeacon sb = new AppSharedBeacon();
                        sb.beacon = toProto(t, false);
                        sb.ownerEmail = t.ownerEmail;
                        sb.accepted = state == SharedBeaconAccepted.ACCEPTED;
                        shared.add(sb);
                    }
                }
            }
            resp.beacons = own.toArray(new AppBeacon[0]);
            resp.sharedBeacons = shared.toArray(new AppSharedBeacon[0]);
        }
        resp.header = header(status);
        return resp;
    }

    private MessageNano edit(AppEditBeaconRequest r) {
        AppEditBeaconResponse resp = new AppEditBeaconResponse();
        AppBeaconData d = r.beacon != null ? r.beacon : new AppBeaconData();
        int status = authenticate(r.header);
        Tag t = null;
        if (status == Status.SUCCESS) {
            t = d.getId() != 0 ? store.tag(d.getId()) : store.tagByMac(d.getMac());
            if (t == null || !t.ownerEmail.equalsIgnoreCase(r.header.email))
                status = Status.MAC_NOT_FOUND;
        }
        if (status == Status.SUCCESS) {
            if (d.hasName())
                t.name = d.getName();
            if (d.hasType())
                t.type = d.getType();
            // The app uploads a new photo as base64 JPEG text in photo (an empty one leaves it as
            // it is); the server keeps it and lists the tag with the photo's address.
            if (d.hasPhoto() && !d.getPhoto().isEmpty()) {
                t.photoBlob = Base64.getDecoder().decode(d.getPhoto());
                store.putFile("tag" + t.id + ".jpg", t.photoBlob);
                t.photo = "http://photos.example/photos/tag" + t.id + ".jpg";
            }
            if (d.hasPhotoBlob())
                t.photoBlob = d.getPhotoBlob();
            resp.editedBeacon = beaconData(t);
        } else {
            // The app needs editedBeacon in every reply; on a refusal it gets back what it sent.
            resp.editedBeacon = d;
        }
        resp.header = header(status);
        return resp;
    }

    private MessageNano delete(AppDeleteBeaconRequest r) {
        int status = authenticate(r.header);
        if (status == Status.SUCCESS) {
            Tag t = r.getId() != 0 ? store.tag(r.getId()) : store.tagByMac(r.mac);
            if (t != null && t.ownerEmail.equalsIgnoreCase(r.header.email))
                store.removeTag(t);
            else if (t != null && t.shares.containsKey(r.header.email))
                // A shared tag leaves only the list of the one who deletes it.
                t.shares.remove(r.header.email);
            else
                status = Status.MAC_NOT_FOUND;
        }
        AppDeleteBeaconResponse resp = new AppDeleteBeaconResponse();
        resp.header = header(status);
        return resp;
    }

    private MessageNano positions(AppGetBeaconPositionsRequest r) {
        AppGetBeaconPositionsResponse resp = new AppGetBeaconPositionsResponse();
        resp.mac = r.mac != null ? r.mac : "";
        int status = authenticate(r.header);
        if (status == Status.SUCCESS) {
            Tag t = r.getId() != 0 ? store.tag(r.getId()) : store.tagByMac(r.mac);
            if (t == null || !visible(t, r.header.email)) {
                status = Status.MAC_NOT_FOUND;
            } else {
                List<Position> stays = store.positions(t, r.timestampFrom, r.timestampTo);
                resp.positions = new GpsPosition[stays.size()];
                for (int i = 0; i < stays.size(); i++)
                    resp.positions[i] = toProto(stays.get(i));
                resp.mac = t.mac;
                resp.setId(t.id);
            }
        }
        resp.header = header(status);
        return resp;
    }

    private MessageNano find(AppFindBeaconRequest r) {
        AppFindBeaconResponse resp = new AppFindBeaconResponse();
        resp.header = header(setWanted(r.header, r.beaconId, true));
        return resp;
    }

    private MessageNano cancelFind(AppCancelFindBeaconRequest r) {
        AppCancelFindBeaconResponse resp = new AppCancelFindBeaconResponse();
        resp.header = header(setWanted(r.header, r.beaconId, false));
        return resp;
    }

    private int setWanted(AppRequestHeader h, int beaconId, boolean wanted) {
        int status = authenticate(h);
        if (status == Status.SUCCESS) {
            Tag t = store.tag(beaconId);
            if (t == null || !visible(t, h.email))
                return Status.MAC_NOT_FOUND;
            t.wanted = wanted;
        }
        return status;
    }

    /** The owner and those who accepted a share see a tag's positions. */
    private static boolean visible(Tag t, String email) {
        Integer state = t.shares.get(email);
        return t.ownerEmail.equalsIgnoreCase(email) || (state != null && state == SharedBeaconAccepted.ACCEPTED);
    }

    // ---- shares

    private MessageNano share(AppShareBeaconRequest r) {
        int status = authenticate(r.header);
        if (status == Status.SUCCESS) {
            Tag t = store.tag((int) r.beaconId);
            if (t == null || !t.ownerEmail.equalsIgnoreCase(r.header.email)) {
                status = Status.MAC_NOT_FOUND;
            } else if (r.share) {
                Integer state = t.shares.get(r.email);
                if (empty(r.email) || r.email.equalsIgnoreCase(t.ownerEmail))
                    status = Status.GENERAL_ERROR;
                else if (store.account(r.email) == null)
                    status = Status.EMAIL_NOT_EXIST;
                else if (state != null && state != SharedBeaconAccepted.REJECTED)
                    status = Status.BEACON_ALLREADY_SHARED;
                else
                    t.shares.put(r.email, SharedBeaconAccepted.NO_ACTION);
            } else if (t.shares.remove(r.email) == null) {
                status = Status.BEACON_NOT_SHARED;
            }
        }
        AppShareBeaconResponse resp = new AppShareBeaconResponse();
        resp.header = header(status);
        return resp;
    }

    private MessageNano accept(AppAcceptBeaconRequest r) {
        int status = authenticate(r.header);
        if (status == Status.SUCCESS) {
            Tag t = store.tag((int) r.beaconId);
            if (t == null || !t.shares.containsKey(r.header.email))
                status = Status.BEACON_NOT_SHARED;
            else
                t.shares.put(r.header.email, r.accept ? SharedBeaconAccepted.ACCEPTED : SharedBeaconAccepted.REJECTED);
        }
        AppAcceptBeaconResponse resp = new AppAcceptBeaconResponse();
        resp.header = header(status);
        return resp;
    }

    // ---- free-tag subscription (phone + SMS code; reachable from the intro, before any account exists)

    private MessageNano checkSubscription(AppCheckYanosikSubscriptionRequest r) {
        AppCheckYanosikSubscriptionResponse resp = new AppCheckYanosikSubscriptionResponse();
        resp.header = header(subscriptionStatus(r.phoneNumber, r.secretKey));
        return resp;
    }

    private MessageNano registerSubscription(AppRegisterYanosikSubscriptionRequest r) {
        int status = subscriptionStatus(r.phoneNumber, r.secretKey);
        if (status == Status.SUCCESS) {
            StubStore.Claim c = new StubStore.Claim();
            c.phoneNumber = r.phoneNumber;
            c.code = r.secretKey;
            c.email = r.header != null ? r.header.email : null;
            c.name = r.name;
            c.street = r.street;
            c.city = r.city;
            c.zipCode = r.zipCode;
            store.addClaim(c);
        }
        AppRegisterYanosikSubscriptionResponse resp = new AppRegisterYanosikSubscriptionResponse();
        resp.header = header(status);
        return resp;
    }

    private int subscriptionStatus(String phoneNumber, String code) {
        String seeded = store.subscriptionCode(phoneNumber);
        if (seeded == null)
            return Status.YANOSIK_SUBSCRIPTION_PHONE_INVALID;
        if (!seeded.equals(code))
            return Status.YANOSIK_SUBSCRIPTION_CODE_INVALID;
        if (store.claim(phoneNumber) != null)
            return Status.YANOSIK_SUBSCRIPTION_CODE_INUSE;
        return Status.SUCCESS;
    }

    // ---- messages

    private AppBeacon toProto(Tag t, boolean withShares) {
        AppBeacon b = new AppBeacon();
        b.setId(t.id);
        if (t.mac != null)
            b.setMac(t.mac);
        if (t.name != null)
            b.setName(t.name);
        b.setType(t.type);
        if (t.photo != null)
            b.setPhoto(t.photo);
        // The app needs lastPosition in every beacon; before the first fix it is an empty one.
        b.lastPosition = toProto(store.lastPosition(t));
        b.kind = t.kind;
        b.setHasVoucher(t.voucher != null);
        b.setIsWanted(t.wanted);
        b.setBattery(t.battery);
        b.setFirmwareVersion(t.firmwareVersion);
        b.setMajor(t.major);
        b.setMinor(t.minor);
        b.setDeviceVersion(t.deviceVersion);
        if (withShares) {
            List<SharedEmail> emails = new ArrayList<>();
            for (Map.Entry<String, Integer> e : t.shares.entrySet()) {
                SharedEmail se = new SharedEmail();
                se.email = e.getKey();
                se.sharedBeaconAccepted = e.getValue();
                emails.add(se);
            }
            b.sharedEmails = emails.toArray(new SharedEmail[0]);
        }
        return b;
    }

    private static GpsPosition toProto(Position p) {
        GpsPosition g = new GpsPosition();
        if (p != null) {
            g.latitude = p.latitude;
            g.longitude = p.longitude;
            g.gpstime = p.gpstime;
            g.accuracy = p.accuracy;
            g.setStartTime(p.startTime);
            g.setEndTime(p.endTime);
        }
        return g;
    }

    private static AppBeaconData beaconData(Tag t) {
        AppBeaconData d = new AppBeaconData();
        d.setId(t.id);
        if (t.mac != null)
            d.setMac(t.mac);
        if (t.name != null)
            d.setName(t.name);
        d.setType(t.type);
        if (t.photo != null)
            d.setPhoto(t.photo);
        return d;
    }

    private static AppResponseHeader header(int status) {
        AppResponseHeader h = new AppResponseHeader();
        h.status = status;
        return h;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Lower-case hex MD5, computed as the app's Md5Util does. */
    static String md5Hex(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes()))
                hex.append(String.format("%02x", b & 255));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
