// Stand-in for the device's audio decoder: a Robolectric shadow of android.media.MediaPlayer that
// accepts any data source (Robolectric's refuses sources it has no MediaInfo for).
// A long duration keeps looping music from piling up looper messages.
package com.misavia.canyouescapehorror.device;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowAnyMediaPlayer extends ShadowMediaPlayer {
	@Override
	public void doSetDataSource(DataSource dataSource) {
		if (getMediaInfo(dataSource) == null) addMediaInfo(dataSource, new MediaInfo(24 * 3600 * 1000, 0));
		super.doSetDataSource(dataSource);
	}
}
