package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Place;

@RunWith(RobolectricTestRunner.class)
public class MusicNetworkUtilsTest {
    /** A music folder of a server that is neither saved nor active is refused, not browsed on the active one. */
    @Test
    public void dlnaFolderOfAnUnknownServerIsRefused() {
        Context context = ApplicationProvider.getApplicationContext();
        DlnaDeviceHelper.getPreferences(context).setActiveConnection(
                new Place(0, "uuid:active", "Living room", "dlna", null, null, null, null));
        assertThrows(IllegalStateException.class,
                () -> MusicNetworkUtils.listDlnaFolder(context, "uuid:other", "0", "Music"));
    }
}
