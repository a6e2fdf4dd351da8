/*
 * Empty public class with no members or behaviour.
 */
package ixveza;

public class Placeholder {}
