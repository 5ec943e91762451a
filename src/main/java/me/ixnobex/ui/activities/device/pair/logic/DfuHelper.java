/*
 * Helps the pairing flow handle beacons that are in DFU mode. A beacon's normal address and its
 * DFU address are matched by moving the last MAC byte by one. excludeBeacons removes scanned
 * beacons that match a list of normal addresses. determineDfuState reads a map from DFU addresses
 * to times. From it, it decides whether pairing is still waiting on DFU, should stop waiting, or
 * has a beacon that stayed in DFU too long.
 */
package me.ixnobex.ui.activities.device.pair.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.model.IBeacon;

public class DfuHelper {

    public enum DfuState{
        IN_DFU_MODE,
        STOP_DFU_MODE,
        DFU_TOO_LONG_BROKEN,
        UNKNOWN
    }

    /**
     * 32000 ms is the longest time allowed since the oldest DFU entry before a beacon is reported
     * as damaged.
     */
    private static int dfuTimeoutMillis = 1000 * 32;

    /**
     * The list holds normal addresses and is compared by exact string match. For example, with
     * "AA:BB:CC:DD:EE:10" listed, a normal beacon at that address is dropped. A DFU-mode beacon at
     * "AA:BB:CC:DD:EE:11" is also dropped, since it maps back to ":10".
     */
    public static List<IBeacon> excludeBeacons(List<IBeacon> beaconList, List<String> dfuModeBeaconsFromList) {
        List<IBeacon> filteredList = new ArrayList<>();
        for(IBeacon beacon : beaconList){
            if(beacon.isInDfuMode()){
                if(!containsMac(dfuModeBeaconsFromList,previousMac(beacon.getMacAddress()))){
                    filteredList.add(beacon);
                }
            }else{
                if(!containsMac(dfuModeBeaconsFromList,beacon.getMacAddress())){
                    filteredList.add(beacon);
                }
            }
        }
        return filteredList;
    }

    public static DfuState determineDfuState(HashMap<String,Long> dfuMacHashMap, List<IBeacon> pairingBeaconList){
        if(dfuMacHashMap.size()==0){
            // nie zawarte zadne adresy w MAP
            return DfuState.STOP_DFU_MODE;
        }
        // A single match returns at once, before the timeout check, so a beacon that has come out
        // of DFU always wins over the age of older entries.
        for(IBeacon iBeacon : pairingBeaconList){
            if(!iBeacon.isInDfuMode()){
                // beacon juz poza trybem DFU - jego adres w DFU to MAC + 1
                String nextMac = nextMac(iBeacon.getMacAddress());
                if(dfuMacHashMap.containsKey(nextMac)){
                    // jest parowanie do tego następnego beacon jest 100%
                    return DfuState.STOP_DFU_MODE;
                }
            }
        }
        // teraz szukamy czy post najstarszym wpisie nie jest opóźnienie powyżej dozwolonego
        long oldestTime = Long.MAX_VALUE;
        // The smallest value is the earliest entry, and the values are treated as epoch
        // milliseconds because they are subtracted from currentTimeMillis.
        for(Long cal : dfuMacHashMap.values()){
            oldestTime = cal < oldestTime ? cal  : oldestTime;
        }

        // For example, if the oldest entry is 1000 and the time is now 34000, the gap of 33000
        // exceeds 32000 and the beacon is reported; a gap of exactly 32000 is not.
        if(System.currentTimeMillis()-oldestTime>dfuTimeoutMillis){
            // beacon zbyt dlugo w trybie DFU - zglaszamy uszkodzenie
            ReportHelper.getInstance(NotiOneApp.appContext).putPairEvent(PairingEventType.BEACON_DAMAGED, keysToList(dfuMacHashMap));
            // A broken result is returned only when exactly one beacon is being paired.
            if(pairingBeaconList.size()==1){
                return DfuState.DFU_TOO_LONG_BROKEN;
            }

            // ok jesli mamy więcej n 1 to nadal stopopwaoć skanowanie z dfu
            return DfuState.STOP_DFU_MODE;
        }

        return DfuState.IN_DFU_MODE;
    }

    private static List<String> keysToList(HashMap<String, Long> map) {
        List<String> list = new ArrayList<>();
        for(String key : map.keySet()){
            list.add(key);
        }
        return list;
    }

    private static String nextMac(String macAddress) {
        // Expects the 17-character "XX:XX:XX:XX:XX:XX" form; a shorter string makes substring
        // throw.
        String last2Characters = macAddress.substring(15, 17);
        // For example, ":0F" becomes 16 and is written as "10". ":FF" becomes 256, which is masked
        // to "00" with no carry into the byte before it.
        int nextNumberInHex = parseHexByte(last2Characters) + 1;
        // Only the last byte is uppercased, so matches depend on the rest of the address already
        // being in the same case as the stored strings.
        String nextNumberStr = toHex(nextNumberInHex).toUpperCase();

        return macAddress.substring(0, 15) + nextNumberStr;
    }

    private static String previousMac(String macAddress) {
        String last2Characters = macAddress.substring(15, 17);
        // The same masking wraps ":00" to 255, which is written "FF".
        int nextNumberInHex = parseHexByte(last2Characters) - 1;
        String nextNumberStr = toHex(nextNumberInHex).toUpperCase();

        return macAddress.substring(0, 15) + nextNumberStr;
    }

    private static int parseHexByte(String byteStr){
        return Integer.parseInt(byteStr,16);
    }

    private static String toHex(int hex){
        // co najmniej dwie cyfry, jak w adresie MAC
        return String.format("%02x", hex & 0xFF);
    }

    private static boolean containsMac(List<String> list, String macAddress){
        for(String str : list){
            if(str.equals(macAddress)){
                return true;
            }
        }
        return false;
    }
}
