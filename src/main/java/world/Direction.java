/*
 * Names the four compass directions and turns player input into one of them.
 */
package src.main.java.world;

import org.jetbrains.annotations.Nullable;

import src.main.java.text.TranslationUtil;

public enum Direction {

	NORTH,
	EAST,
	SOUTH,
	WEST;
	
	
	@Nullable
	public static Direction getDirectionFromString(String stringDirection) {
		// Try English names first
		try {
			return valueOf(stringDirection.toUpperCase());
		} catch (IllegalArgumentException e) {
			// Allow other languages
			for (Direction d : values()) {
				// Input that is not an English name is compared, ignoring case, with each
				// direction's translation under direction.<name>; no match gives null.
				if (stringDirection.equalsIgnoreCase(TranslationUtil.getTranslationFromKey("direction." + d.toString().toLowerCase()))) {
					return d;
				}
			}
			return null;
		}
	}
}
