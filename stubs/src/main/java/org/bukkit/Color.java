/* Stand-in for the Bukkit API: an RGB colour, each component 0-255. */
package org.bukkit;

public final class Color {
    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if (((red | green | blue) & ~0xFF) != 0)
            throw new IllegalArgumentException("colour component out of 0-255: " + red + " " + green + " " + blue);
        return new Color(red, green, blue);
    }

    @Override
    public String toString() {
        // Prints "r g b", unlike Bukkit's Color, which prints a hex form.
        return red + " " + green + " " + blue;
    }
}
