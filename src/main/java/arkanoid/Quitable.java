/*
 * Declares a package-private, single-method contract for objects that can be told to quit.
 */
package arkanoid;

interface Quitable {
	public void quit();
}
