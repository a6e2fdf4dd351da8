/*
 * Kinds of block known to the checks, holding only COBWEB.
 */
package ixveza;

public enum BlockKind {
	COBWEB
}
