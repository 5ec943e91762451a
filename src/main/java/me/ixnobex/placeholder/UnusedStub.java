/*
 * Declares an empty public class with no members of its own.
 */
package me.ixnobex.placeholder;

public class UnusedStub {
}
