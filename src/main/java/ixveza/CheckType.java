/*
 * The categories a check can belong to.
 */
package ixveza;

public enum CheckType {
	Speed, Flight, Spider, Jump, Elytra, Knockback, AutoBow
}
