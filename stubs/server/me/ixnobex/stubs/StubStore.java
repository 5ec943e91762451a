// Stand-in for the tag service's back-end data: the in-memory store shared by the app server
// (AppServer), the SDK "beacon-in" server (SdkServer) and the download server (DownloadServer),
// so that sightings of a registered tag become that tag's positions. Tests read it through
// StubServers.store(); every method locks the store.
package me.ixnobex.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.sdk.protocol.beacon.Messages;

public class StubStore {

    /** Fixes closer than this to a tag's latest stay extend that stay instead of starting one. */
    static final double STAY_RADIUS_METERS = 100;

    public static class Account {
        public final String email;
        /** Lower-case hex MD5 of the plain password (email accounts). */
        public String passwordMd5;
        /** 1 email, 2 Facebook, 3 Google. */
        public int authenticationType;
        /** Last social token seen (social accounts). */
        public String socialToken;
        public boolean rulesAccepted;
        public boolean emailConfirmed;
        public String firebaseToken;

        Account(String email) {
            this.email = email;
        }
    }

    /** One stay of a tag: where it was seen from startTime to endTime; gpstime is its latest fix. */
    public static class Position {
        public double latitude;
        public double longitude;
        public long gpstime;
        public long startTime;
        public long endTime;
        public int accuracy;
    }

    public static class Tag {
        public final int id;
        public final String ownerEmail;
        public final String mac;
        public String name;
        public int type;
        public String photo;
        public byte[] photoBlob;
        public int kind;
        public String uuid;
        public int major;
        public int minor;
        public int deviceVersion;
        public String voucher;
        public boolean wanted;
        /** The tag's battery is low, as the tag last reported it. */
        public boolean battery;
        /** The firmware version the tag last reported; 0 = not known. */
        public int firmwareVersion;
        public long registeredAt;
        /** Shared e-mail (any case) → NotiServiceProtocol.SharedBeaconAccepted (1 accepted, 2 rejected, 3 no action). */
        public final Map<String, Integer> shares = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Stays, sorted by startTime. */
        public final List<Position> positions = new ArrayList<>();

        Tag(int id, String ownerEmail, String mac) {
            this.id = id;
            this.ownerEmail = ownerEmail;
            this.mac = mac;
        }
    }

    /** A free-tag claim made with a seeded phone number and SMS code. */
    public static class Claim {
        public String phoneNumber, code, email, name, street, city, zipCode;
    }

    /** By e-mail, in any case. */
    private final Map<String, Account> accounts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<Integer, Tag> tags = new LinkedHashMap<>();
    private int nextTagId = 1;
    private final List<String> reminders = new ArrayList<>();
    /** Subscriptions and claims by the phone number's digits. */
    private final Map<String, String> subscriptions = new HashMap<>();
    private final Map<String, Claim> claims = new LinkedHashMap<>();
    private final Set<String> vouchers = new HashSet<>();
    private final Set<String> usedVouchers = new HashSet<>();
    private final List<Messages.RecordBatch> sightingBatches = new ArrayList<>();
    private final List<Messages.SyncRequest> logUploads = new ArrayList<>();
    private final List<Messages.Group> partnerGroups = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** Social log-in tokens that a provider stand-in issued: token → "authenticationType:email". */
    private final Map<String, String> socialTokens = new HashMap<>();
    private int nextSocialToken = 1;

    // ---- accounts

    public synchronized Account account(String email) {
        return email == null ? null : accounts.get(email);
    }

    public synchronized Account createAccount(String email, int authenticationType) {
        Account a = new Account(email);
        a.authenticationType = authenticationType;
        accounts.put(email, a);
        return a;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** A token that the provider (2 Facebook, 3 Google) issued for this e-mail's user. */
    public synchronized String issueSocialToken(int authenticationType, String email) {
        String token = "token-" + authenticationType + "-" + nextSocialToken++;
        socialTokens.put(token, authenticationType + ":" + email);
        return token;
    }

    /** The provider no longer accepts the token (it expired or was replaced). */
    public synchronized void expireSocialToken(String token) {
        socialTokens.remove(token);
    }

    /** The e-mail of the user a live token was issued to by that provider, or null. */
    public synchronized String socialTokenEmail(int authenticationType, String token) {
        String owner = token == null ? null : socialTokens.get(token);
        return owner != null && owner.startsWith(authenticationType + ":") ? owner.substring(owner.indexOf(':') + 1) : null;
    }

    synchronized void addReminder(String email) {
        reminders.add(email);
    }

    /** E-mails a password reminder was sent to, in order. */
    public synchronized List<String> reminders() {
        return new ArrayList<>(reminders);
    }

    // ---- tags

    public synchronized Tag createTag(String ownerEmail, String mac) {
        Tag t = new Tag(nextTagId++, ownerEmail, mac);
        t.registeredAt = System.currentTimeMillis();
        tags.put(t.id, t);
        return t;
    }

    public synchronized Tag tag(int id) {
        return tags.get(id);
    }

    public synchronized Tag tagByMac(String mac) {
        String key = normalize(mac);
        if (key.isEmpty())
            return null;
        for (Tag t : tags.values())
            if (key.equals(normalize(t.mac)))
                return t;
        return null;
    }

    synchronized void removeTag(Tag t) {
        tags.remove(t.id);
    }

    public synchronized List<Tag> tags() {
        return new ArrayList<>(tags.values());
    }

    /** The tag a sighting belongs to: same mac, or same uuid, major and minor. */
    synchronized Tag tagFor(Messages.Record r) {
        Tag byMac = tagByMac(r.mac);
        if (byMac != null)
            return byMac;
        String uuid = normalize(r.uuid);
        if (uuid.isEmpty())
            return null;
        for (Tag t : tags.values())
            if (uuid.equals(normalize(t.uuid)) && t.major == r.major && t.minor == r.minor)
                return t;
        return null;
    }

    private static String normalize(String id) {
        return id == null ? "" : id.replace(":", "").replace("-", "").toUpperCase();
    }

    // ---- positions

    /** Adds a fix: extends the stay it falls in when close enough, else starts a new stay. */
    public synchronized void addPosition(Tag t, double latitude, double longitude, long time, int accuracy) {
        Position stay = null;
        for (Position p : t.positions)
            if (p.startTime <= time)
                stay = p;
        if (stay != null && distance(stay.latitude, stay.longitude, latitude, longitude) <= STAY_RADIUS_METERS) {
            stay.endTime = Math.max(stay.endTime, time);
            stay.gpstime = Math.max(stay.gpstime, time);
            return;
        }
        Position p = new Position();
        p.latitude = latitude;
        p.longitude = longitude;
        p.gpstime = p.startTime = p.endTime = time;
        p.accuracy = accuracy;
        int i = 0;
        while (i < t.positions.size() && t.positions.get(i).startTime <= time)
            i++;
        t.positions.add(i, p);
    }

    /** The stay with the latest fix, or null before the tag's first fix. */
    public synchronized Position lastPosition(Tag t) {
        Position last = null;
        for (Position p : t.positions)
            if (last == null || p.gpstime >= last.gpstime)
                last = p;
        return last;
    }

    /** Stays that overlap [from, to). */
    public synchronized List<Position> positions(Tag t, long from, long to) {
        List<Position> result = new ArrayList<>();
        for (Position p : t.positions)
            if (p.endTime >= from && p.startTime < to)
                result.add(p);
        return result;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- sightings and log uploads (SDK server)

    /** Stores a batch and turns each located sighting of a registered tag into a position. */
    synchronized void addSightings(Messages.RecordBatch batch) {
        sightingBatches.add(batch);
        for (Messages.Record r : batch.records) {
            Tag t = tagFor(r);
            if (t == null || (r.latitude == 0 && r.longitude == 0))
                continue;
            long time = r.gpstime != 0 ? r.gpstime : System.currentTimeMillis();
            addPosition(t, r.latitude, r.longitude, time, r.accuracy);
        }
    }

    public synchronized List<Messages.RecordBatch> sightingBatches() {
        return new ArrayList<>(sightingBatches);
    }

    /** Every sighting received, in order. */
    public synchronized List<Messages.Record> sightings() {
        List<Messages.Record> all = new ArrayList<>();
        for (Messages.RecordBatch b : sightingBatches)
            all.addAll(Arrays.asList(b.records));
        return all;
    }

    synchronized void addLogUpload(Messages.SyncRequest upload) {
        logUploads.add(upload);
    }

    public synchronized List<Messages.SyncRequest> logUploads() {
        return new ArrayList<>(logUploads);
    }

    // ---- partner groups (SDK sync)

    public synchronized void setPartnerGroups(List<Messages.Group> groups) {
        partnerGroups.clear();
        partnerGroups.addAll(groups);
    }

    public synchronized List<Messages.Group> partnerGroups() {
        return Collections.unmodifiableList(new ArrayList<>(partnerGroups));
    }

    /** CRC32 (hex) of the serialized groups: the same list always gives the same label. */
    public synchronized String partnerLabel() {
        CRC32 crc = new CRC32();
        for (Messages.Group g : partnerGroups)
            crc.update(MessageNano.toByteArray(g));
        return Long.toHexString(crc.getValue());
    }

    // ---- free-tag subscriptions and vouchers

    public synchronized void seedSubscription(String phoneNumber, String code) {
        subscriptions.put(digits(phoneNumber), code);
    }

    /** The code seeded for a phone number, or null. */
    synchronized String subscriptionCode(String phoneNumber) {
        return phoneNumber == null ? null : subscriptions.get(digits(phoneNumber));
    }

    synchronized Claim claim(String phoneNumber) {
        return claims.get(digits(phoneNumber));
    }

    synchronized void addClaim(Claim c) {
        claims.put(digits(c.phoneNumber), c);
    }

    /** The phone number as dialled: its digits, without the spaces the app's mask types. */
    private static String digits(String phoneNumber) {
        return phoneNumber.replaceAll("[^0-9]", "");
    }

    public synchronized List<Claim> claims() {
        return new ArrayList<>(claims.values());
    }

    public synchronized void seedVoucher(String code) {
        vouchers.add(code);
    }

    /** 0 when the voucher is valid and now used, else 13 (invalid) or 14 (in use). */
    synchronized int useVoucher(String code) {
        if (usedVouchers.contains(code))
            return 14;
        if (!vouchers.contains(code))
            return 13;
        usedVouchers.add(code);
        return 0;
    }

    public synchronized Set<String> usedVouchers() {
        return new HashSet<>(usedVouchers);
    }

    // ---- what the SDK and download servers were asked, in order

    synchronized void addRequest(String request) {
        requests.add(request);
    }

    /** "SyncRequest", "Label", "RecordBatch", "HEAD <file name>", "GET <file name>", in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- downloadable files

    /** Registers a file served by name: firmware.txt, firmware.zip, service_configuration.json. */
    public synchronized void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
