package com.alnemex.wanhuatonghuahua;

/**
 * Data shared between screens.
 */
public class SaveDategram {
	/** Path of the picture TouchView sizes its drawing from; "" means the built-in ic_play_movie. */
	public static String sdImage = "";
}
