package com.alnemex.wanhuatonghuahua;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The drawing screen: a TouchView filling the screen and a select tab over it.
 */
public class ChatScrawlActivity extends Activity {
	/** Stroke width TouchView reads for every stroke. */
	public static int STROKE_WIDE = 6;
	/** Folder TouchView.saveImage writes into. */
	public static String KALEIDO_PAINT_FILE_DIR;
	/** Path of the last saved picture. */
	public static String mFileName;
	public static boolean mMagicMode = false;
	private static View selectTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KALEIDO_PAINT_FILE_DIR = getExternalFilesDir(null) + "/KaleidoPaint";
		setContentView(R.layout.chat_scrawl);
		selectTab = findViewById(R.id.select_tab);
	}

	public static boolean getMagicMode() {
		return mMagicMode;
	}

	/** Hides the select tab of the screen that shows. */
	public static void hideKaleidoDrawSelectTab() {
		selectTab.setVisibility(View.GONE);
	}
}
