package me.ixnobex.utils;

import java.util.Comparator;

import me.ixnobex.services.network.model.Beacon;

/**
 * Orders devices by name, ignoring case; devices without a name come last.
 */
public class ModelNameComparator implements Comparator<Beacon> {

    @Override
    public int compare(Beacon first, Beacon second) {
        String firstName = first.getName();
        String secondName = second.getName();
        if (firstName == null) {
            return secondName == null ? 0 : 1;
        }
        if (secondName == null) {
            return -1;
        }
        return firstName.compareToIgnoreCase(secondName);
    }
}
