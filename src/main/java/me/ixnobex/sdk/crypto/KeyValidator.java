/*
 * Checks whether a beacon UUID decrypts, under one of two built-in AES keys, to a prefix taken
 * from this class's own name. The constructor derives both keys from digit strings. Each match
 * method strips the dashes from the UUID and decrypts its 16 bytes with AES in ECB mode without
 * padding. It turns the first four decrypted bytes into hex and compares that with the hex of four
 * name characters; the secondary check upper-cases the name first. Any decryption failure gives an
 * empty string and so a non-match.
 */
package me.ixnobex.sdk.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import me.ixnobex.sdk.util.Logger;

public class KeyValidator {
    /**
     * 16-byte AES key set once by initKeys; every byte is a single digit value from 0 to 9.
     */
    private byte[] primaryKey;
    private byte[] secondaryKey;

    public KeyValidator() {
        initKeys();
    }

    /**
     * Never throws: a bad hex length, a wrong block size or a cipher error is logged, and "" is
     * returned, which never equals the non-empty name hex, so callers see false.
     */
    private String decryptToHexPrefix(String uuidHex, byte[] key) {
        String result = "";
        try {
            result = bytesToHexPrefix(decryptAes(key, KeyValidator.hexToBytes(uuidHex)));
        } catch (Exception e) {
            Logger.logError(e);
        }
        return result;
    }

    public boolean matchesPrimaryKey(String uuid) {
        // A null uuid throws here. Removing the dashes turns a 36-character UUID into 32 hex
        // digits, exactly the one 16-byte block that NoPadding needs.
        uuid = uuid.replace("-", "");
        String decryptString = decryptToHexPrefix(uuid, primaryKey);
        String replaceForBeacon = getName();
        String replaceForBeaconHex = stringToHex(replaceForBeacon);
        return decryptString.toLowerCase().equals(replaceForBeaconHex.toLowerCase());
    }

    public boolean matchesSecondaryKey(String uuid) {
        uuid = uuid.replace("-", "");
        String decryptString = (decryptToHexPrefix(uuid, secondaryKey));
        String replaceForBeacon = getName();
        // Upper-casing changes the expected hex, for example 'a' (0x61) becomes 'A' (0x41).
        replaceForBeacon = replaceForBeacon.toUpperCase();
        String replaceForBeaconHex = stringToHex(replaceForBeacon);
        return decryptString.toLowerCase().equals(replaceForBeaconHex.toLowerCase());
    }


    // Four characters following the first dot of this class's qualified name
    private String getName() {
        String name = KeyValidator.class.getName();
        int start = name.indexOf(".");
        // Example: for "ab.cdefgh" the first dot is at index 2, so substring(3, 7) yields "cdef".
        name = name.substring(start + 1, start + 5);
        return name;
    }


    /**
     * Reads only the first four bytes and shifts negative bytes into 0..255. toHexString does not
     * pad, so 0x05 gives "5" and 0xAB gives "ab".
     */
    private String bytesToHexPrefix(byte[] bytes) {
        String result = "";
        for (int i = 0; i < 4; i++) {
            int in = bytes[i];
            if (in < 0)
                in += 256;
            result += Integer.toHexString(in);
        }
        return result;
    }

    /**
     * One unpadded hex group per char: 'A' (65) gives "41", so four letters give eight hex digits.
     */
    private String stringToHex(String value) {
        String result = "";
        for (int i = 0; i < value.length(); i++) {
            char b = value.charAt(i);
            result += Integer.toHexString(b);
        }
        return result;
    }

    /**
     * Drops the dots, turns each digit into a byte, then keeps the digits at odd positions 1, 3,
     * ..., 31 as the 16 key bytes. The string therefore needs at least 32 digits.
     */
    private byte[] derivePrimaryKey() {
        String toDeriveKey = "3.1415926535897932.718281828459045";
        toDeriveKey = toDeriveKey.replace(".", "");
        byte[] toDeriveKeyBytes = digitsToBytes(toDeriveKey);
        byte[] result = new byte[16];
        int j = 0;
        for (int i = 0; i < 16; i++) {
            result[i] = toDeriveKeyBytes[1 + j];
            j += 2;
        }
        return result;
    }

    private byte[] deriveSecondaryKey() {
        // Concatenation with "" formats each double through Double.toString, so the digits come
        // from that formatting. The same odd-position selection as the primary key follows.
        String toDerive = "" + 0.423310825130748 + 0.423310825130748;
        toDerive = toDerive.replace(".", "");
        byte[] toDeriveKeyBytes = digitsToBytes(toDerive);
        byte[] result = new byte[16];
        int j = 0;
        for (int i = 0; i < 16; i++) {
            result[i] = toDeriveKeyBytes[1 + j];
            j += 2;
        }
        return result;
    }

    private byte[] digitsToBytes(String digits) {
        byte[] result = new byte[digits.length()];
        for (int i = 0; i < digits.length(); i++) {
            // A non-digit character makes parseInt throw NumberFormatException, which propagates
            // out of the constructor.
            result[i] = (byte) Integer.parseInt("" + digits.charAt(i));
        }
        return result;
    }

    /**
     * Two hex characters per byte, high nibble first: "a5" gives (10 << 4) + 5 = 165, stored as
     * byte -91. An odd length throws on the last pair.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();

        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }


    private static byte[] encryptAes(byte[] key, byte[] cleartext) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(cleartext);
    }

    /**
     * ECB decrypts each 16-byte block on its own, and NoPadding throws IllegalBlockSizeException
     * unless the input length is a multiple of 16.
     */
    private static byte[] decryptAes(byte[] key, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    private void initKeys() {
        primaryKey = derivePrimaryKey();
        secondaryKey = deriveSecondaryKey();
    }
}
