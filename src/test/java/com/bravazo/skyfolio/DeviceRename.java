package com.bravazo.skyfolio;

import android.system.ErrnoException;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.File;

/**
 * The device's rename(2) (android.system.Os.rename): Robolectric's libcore Linux leaves that
 * native call out, so a rename did nothing; here it moves the file as a device does.
 */
@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
public class DeviceRename extends ShadowLinux {
    @Implementation
    protected void rename(String oldPath, String newPath) throws ErrnoException {
        if (!new File(oldPath).renameTo(new File(newPath))) {
            throw new ErrnoException("rename", OsConstants.ENOENT);
        }
    }
}
