/*
 * Declares an empty public class with no fields or methods.
 */
package ixveza;

public class PlaceholderClass
{
}
