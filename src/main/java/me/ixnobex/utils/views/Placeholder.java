/*
 * Declares an empty class with no fields or methods.
 */
package me.ixnobex.utils.views;

public class Placeholder {
}
