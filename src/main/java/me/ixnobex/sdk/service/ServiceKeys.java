/*
 * Holds a single shared, mutable static string used as a key alias.
 */
package me.ixnobex.sdk.service;

public class ServiceKeys {
    public static String keyAlias = "sec_a_k";
}
