/*
 * Package-private interface requiring implementers to supply one no-argument show method.
 */
package arkanoid;

interface Backable {
	public void show();
}
