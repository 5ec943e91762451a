package me.ixnobex.utils;

import java.util.Comparator;

import me.ixnobex.services.network.model.Beacon2;

/**
 * Orders devices by name, ignoring case; devices without a name come last.
 */
public class ModelNameComparator implements Comparator<Beacon2> {

    @Override
    public int compare(Beacon2 first, Beacon2 second) {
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
