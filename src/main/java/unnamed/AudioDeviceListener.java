/*
 * Forwards audio device changes to a GalleryOwner: both additions and removals trigger
 * updateDevices, and a removal that includes the owner's selected device first clears that
 * selection so the refresh no longer sees it.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** Notifies the owner when audio devices are added or removed. */
public final class AudioDeviceListener extends AudioDeviceCallback {
  public final GalleryOwner owner;

  public AudioDeviceListener(GalleryOwner owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
    owner.updateDevices();
  }

  @Override
  public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
    GalleryOwner owner = this.owner;
    if (BuildFlags.containsDevice(owner.selectedDevice, removedDevices)) {
      owner.selectedDevice = null;
    }
    owner.updateDevices();
  }
}
