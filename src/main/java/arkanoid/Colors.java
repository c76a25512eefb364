package arkanoid;

// Define some application color constants.
class Colors {
	// Foreground color.
	public static final int FGCOLOR = 0x000000;
	// Background color.
	public static final int BGCOLOR = 0xffffff;
}
