/*
 * Casts photos and videos from any subclass activity to a Cast receiver, keeping the router, API
 * client, remote player, local web server and playback state in static fields shared by every
 * instance. Choosing a route runs launchOnCastDevice, whose onConnected callback launches the
 * receiver app, creates the RemoteMediaPlayer, starts the web server and then calls castStarted.
 * castImage and castVideo then load URLs that point the receiver back at this device's web server,
 * and destroyCast tears everything down. The saved route id and reconnect flag let
 * restoreConnection select the same route again when a later activity is created.
 */
package com.bravazo.skyfolio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouter.RouteInfo;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.RemoteMediaPlayer.MediaChannelResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.bravazo.sharedlibrary.Analytics;
import com.bravazo.sharedlibrary.PhotoUtils;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.Bravazo;
import com.bravazo.skyfolio.webserver.SimpleWebServer;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class CastActivity extends SnapCompatLockActivity
{
	/**
	 * Application id used both to build the route selector and to launch the receiver app, so
	 * routes that do not support its control category are ignored everywhere.
	 */
	private static final String CAST_APP_ID = "YOUR_CAST_APP_ID";
	private static final String PREF_SHOULD_RECONNECT = "SmugShouldReconnect";
	private static final String PREF_ROUTE_ID = "SmugRouteId";

	public enum PlaybackState {PLAYING, PAUSED, BUFFERING, IDLE};
	/**
	 * Static, so every activity instance reads the same state; the status listener and destroyCast
	 * are what write it.
	 */
	private static PlaybackState mPlayState = PlaybackState.IDLE;

	private static MediaRouteSelector mMediaRouteSelector;
	private static MediaRouter mMediaRouter;
	private static MediaRouter.Callback mMediaRouterCallback;
	private static CastDevice mSelectedDevice;
	private static GoogleApiClient mApiClient;
	private static RemoteMediaPlayer mRemoteMediaPlayer;
	private static CastNotificationService.Listener mListener;
	/**
	 * Set by onConnectionSuspended; while it is true, destroyCast keeps the saved route
	 * preferences so that restoreConnection can reconnect.
	 */
	private static boolean mWaitingForReconnect;
	/**
	 * The most recently created or resumed cast-capable activity; router, connection and player
	 * callbacks route their castStarted and castVideoStopped calls through it.
	 */
	private static CastActivity mActiveActivity;

	protected static SnapImage mActiveCastImage;
	protected static MediaController mMediaController;

	public static SimpleWebServer mSimpleWebServer;

	/**
	 * Stream duration taken from the latest status update; castVideo resets it to 0, so it reads 0
	 * until the receiver reports the new media.
	 */
	private static long mDuration = 0;

	private Handler mHandler;

	@Override
	public
	void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		// Casting is set up only on non-Amazon, non-TV devices with a touch screen and working
		// Play Services; elsewhere mMediaRouter stays null, and the menu and resume code treat
		// that as cast being unavailable.
		if (!Constants.AMAZON_DEVICE && !SDKHelper.isTV(this) && GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS && SDKHelper.hasTouchScreen(this))
		{
			mActiveActivity = this;
			// The router and its callback are built once per process and reused by later
			// activities. Inside the callback, CastActivity.this and getBaseContext() refer to the
			// activity that created it, not to mActiveActivity.
			if (mMediaRouter == null)
			{
				mMediaRouter = MediaRouter.getInstance(getApplicationContext());
				mMediaRouteSelector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID)).build();
	
				// Create a callback for when the user selects a
				// CAST_APP_ID-capable device
				mMediaRouterCallback = new MediaRouter.Callback()
				{
					@Override
					public void onRouteAdded(MediaRouter router, RouteInfo route)
					{
						Bravazo.log("CastActivity - onRouteAdded: " + route.getId());
						if (route.supportsControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID)))
						{
							CastActivity ca = (CastActivity)mActiveActivity;
							// Invalidating the options menu lets the menu be rebuilt, so the cast
							// item can become visible once a matching route appears.
							ca.invalidateOptionsMenu();
						}
					}
					
					@Override
					public void onRouteChanged(MediaRouter router, RouteInfo route)
					{
						super.onRouteChanged(router, route);
						if (route.supportsControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID)))
						{
							CastActivity ca = (CastActivity)mActiveActivity;
							ca.invalidateOptionsMenu();
						}
					}

					@Override
					public void onRouteSelected(MediaRouter router, RouteInfo route)
					{
						Analytics.logEvent("action_cast");
						Analytics.logTrialAction(CastActivity.this, "cast");
						
						// The route id is saved before connecting, so restoreConnection can later
						// find the same route in the router's list.
						mSelectedDevice = CastDevice.getFromBundle(route.getExtras());
						String routeId = route.getId();
						
						Bravazo.log("CastActivity - onRouteSelected: " + routeId);
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						Editor editor = sp.edit();
						editor.putString(PREF_ROUTE_ID, routeId);
						editor.apply();
						
						launchOnCastDevice();
					}
	
					@Override
					public void onRouteUnselected(MediaRouter router, RouteInfo route)
					{
						Bravazo.log("CastActivity - onRouteUnselected: " + route.getId());
						// Teardown runs only for a live connection; unselecting a route that was
						// never connected changes nothing here.
						if (isCasting())
						{
							if (route.supportsControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID)))
							{
								CastActivity ca = (CastActivity)mActiveActivity;
								ca.castVideoStopped(-1);
								destroyCast(getBaseContext());
							}
						}
					}
				};
			}
			restoreConnection();
		}
	}
	
	public void restoreConnection()
	{
		// An existing live connection is never replaced. Reconnecting needs both a saved route id
		// and the reconnect flag, which launchOnCastDevice sets and destroyCast clears.
		if (isCasting())
		{
			return;
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String id = sp.getString(PREF_ROUTE_ID, null);
		boolean reconnect = sp.getBoolean(PREF_SHOULD_RECONNECT, false);
		if (id != null && reconnect)
		{
			Bravazo.log("CastActivity - try to reconnect route: " + id);
			List<RouteInfo> routes = mMediaRouter.getRoutes();
			if (routes != null)
			{
				for (RouteInfo route : routes)
				{
					if (id.equals(route.getId()))
					{
						if (route.supportsControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID)))
						{
							// Calling the callback directly repeats the user-selection path, which
							// saves the route id and builds a new API client through
							// launchOnCastDevice.
							mMediaRouterCallback.onRouteSelected(mMediaRouter, route);
							mWaitingForReconnect = false;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onPause() 
	{
		// The media controller and router callback are released only when the activity is
		// finishing, not on an ordinary pause.
		if (isFinishing()) 
		{
			if (mMediaController != null) 
			{
				mMediaController.hide();
				mMediaController = null;
				if (isCasting())
				{
					if (mListener != null)
						mListener.onRemoteMediaPlayerStatusUpdated(null);
				}
			}
			if (mMediaRouter != null) 
			{
				mMediaRouter.removeCallback(mMediaRouterCallback);
			}
		}
		super.onPause();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isLocked = sp.getBoolean("lock", false);
		// When the "lock" preference is set, the window content is hidden on pause and shown again
		// in onResume.
		if (isLocked)
		{
			getWindow().getDecorView().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		mActiveActivity = this;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isLocked = sp.getBoolean("lock", false);
		if (isLocked)
		{
			getWindow().getDecorView().setVisibility(View.VISIBLE);
		}
		// Route discovery is requested only on WiFi; without it no cast routes are found, and
		// prepareCastButton keeps the cast item hidden.
		if (mMediaRouter != null && SDKHelper.isWIFI(this))
		{
			Bravazo.log("resume " + getClass().getName());
			mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
		}
	}

	/**
	 * Start the receiver app
	 */
	public void launchOnCastDevice()
	{
		// A new GoogleApiClient is built on every launch and replaces any earlier one in
		// mApiClient. The result arrives later through mConnectionCallbacks or
		// mConnectionFailedListener.
		Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions.builder(mSelectedDevice, mCastClientListener);
		mApiClient = new GoogleApiClient.Builder(this).addApi(Cast.API, apiOptionsBuilder.build()).addConnectionCallbacks(mConnectionCallbacks).addOnConnectionFailedListener(mConnectionFailedListener).build();
		mApiClient.connect();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Editor editor = sp.edit();
		// Setting the reconnect flag here, before the connection succeeds, means restoreConnection
		// will try this route again until destroyCast clears the flag.
		editor.putBoolean(PREF_SHOULD_RECONNECT, true);
		editor.apply();
		Analytics.logEvent("cast_connect");
	}

	/**
	 * Tear down the connection to the receiver
	 */
	public static void destroyCast(Context context)
	{
		Bravazo.log("CastActivity - destroyCast()");
		// During a suspended connection the saved route is kept; otherwise both the reconnect flag
		// and the route id are cleared, so restoreConnection does nothing.
		if (!mWaitingForReconnect)
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			Editor editor = sp.edit();
			editor.putBoolean(PREF_SHOULD_RECONNECT, false);
			editor.putString(PREF_ROUTE_ID, null);
			editor.apply();
		}
		if (mApiClient != null)
		{
			// The receiver app is stopped and the default route selected only when the client is
			// actually connected; a client that never connected is just dropped.
			if (mApiClient.isConnected())
			{
				Cast.CastApi.stopApplication(mApiClient);
				mApiClient.disconnect();
				if (mMediaRouter != null)
					mMediaRouter.selectRoute(mMediaRouter.getDefaultRoute());
			}
			mApiClient = null;
		}
		// All shared state is reset, so isCasting returns false and castImage and castVideo do
		// nothing until a new connection finishes onConnected.
		stopWebServer();
		mRemoteMediaPlayer = null;
		mSelectedDevice = null;
		mMediaController = null;
		mActiveCastImage = null;
		mPlayState = PlaybackState.IDLE;
		stopNotificationService(context);
	}

	private static boolean startNotificationService(Context context)
	{
		Bravazo.log("CastActivity - start notification service");
		Intent intent = new Intent(context, CastNotificationService.class);
		intent.setPackage(context.getPackageName());
		boolean ret = false;
		try
		{
			// startService returns the started component or null. Any exception is logged and
			// reported as false.
			ret = context.startService(intent) != null;
		}
		catch (Throwable t)
		{
			Bravazo.log("", t);
		}
		return ret;
	}

	private static void stopNotificationService(Context context)
	{
		Bravazo.log("CastActivity - stop notification service");
		Intent intent = new Intent(context, CastNotificationService.class);
		context.stopService(intent);
	}

	public static MediaInfo getRemoteMediaInformation()
	{
		if (mRemoteMediaPlayer != null)
		{
			return mRemoteMediaPlayer.getMediaInfo();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Loads the remote media player
	 */
	public void castImage(SnapAlbum album, SnapImage image)
	{
		if (mMediaController != null)
		{
			mMediaController.hide();
			mMediaController = null;
		}
		
		// Every precondition must hold, otherwise nothing is cast. The server check matters
		// because getURL returns null without a running server.
		if (mSimpleWebServer != null && mSelectedDevice != null && mApiClient != null && mApiClient.isConnected() && album != null && image != null)
		{
			final MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);
			String description = (String) image.get("description");
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			// In a GalleryActivity slideshow the album title preference wins over the filename
			// preference; with neither set, the image description is kept.
			if (this instanceof GalleryActivity)
			{
				GalleryActivity ga = (GalleryActivity)this;
				if (ga.isSlideshow())
				{
					if (sp.getBoolean("slideshowAlbumTitle", false))
					{
						description = (String)album.get("title");
					}
					else if (sp.getBoolean("slideshowFilename", false))
					{
						description = (String)image.get("name");
					}
				}
			}
			if (description != null && !description.trim().equals(""))
			{
				// Newlines become <br/> so Html.fromHtml keeps the line breaks while stripping
				// markup, and the U+FFFC object placeholder that fromHtml can produce becomes a
				// space.
				mediaMetadata.putString(MediaMetadata.KEY_TITLE, Html.fromHtml(description.replaceAll("\n", "<br/>")).toString().replace('\uFFFC', ' '));
			}

			String url = getURL(album, image);
			MediaInfo mediaInfo = new MediaInfo.Builder(url).setContentType("image/jpeg").setStreamType(MediaInfo.STREAM_TYPE_NONE).setMetadata(mediaMetadata).build();
			try 
			{
				Bravazo.log("CastActivity - casting photo: "+url);
				mRemoteMediaPlayer.load(mApiClient, mediaInfo, true);
				// castImageLoaded runs after a fixed one-second delay on the UI handler, not when
				// the receiver confirms the load, and it is called on whichever activity is active
				// at that moment.
				mHandler.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						CastActivity ca = (CastActivity)mActiveActivity;
						ca.castImageLoaded();
					}
					
				}, 1000);
				// The active image is recorded only if load did not throw.
				mActiveCastImage = image;
			} 
			catch (Throwable e)
			{
				Bravazo.log("CastActivity - Problem casting image", e);
			}
		}	
	}

	public void castVideo(MediaController mediaController, String url, SnapAlbum album, SnapImage image, long position)
	{
		if (mMediaController != null)
		{
			mMediaController.hide();
    	}
		// The controller is stored even when not connected, so castPlay, castPause and seek can
		// still show it.
		mMediaController = mediaController;

		if (mSelectedDevice != null && mApiClient != null && mApiClient.isConnected())
		{
			final MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

			// image must not be null, since it is read before any check.
			String description = (String) image.get("description");
			if (description != null && !description.trim().equals(""))
			{
				mediaMetadata.putString(MediaMetadata.KEY_TITLE, Html.fromHtml(description.replaceAll("\n", "<br/>")).toString().replace('\uFFFC', ' '));
			}
			else
			{
				// A single space is used as the title when there is no description.
				mediaMetadata.putString(MediaMetadata.KEY_TITLE, " ");
			}

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			String contentType = "video/mp4";
			// HLS is requested only when the use_hls preference (default true) is on, the session
			// is not marked business, and the image data is not local; otherwise the video is sent
			// as MP4.
			if (sp.getBoolean("use_hls", true) && !SDKHelper.getSessionBoolean(this, "business") && !PhotoUtils.isLocal(image.m_data))
			{
				contentType = "application/x-mpegURL";
			}
			
			url = getVideoURL(image, url);
			mDuration = 0;
			MediaInfo mediaInfo = new MediaInfo.Builder(fixCastUrl(url, true)).setContentType(contentType).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setMetadata(mediaMetadata).build();
			try 
			{
				String imageUrl = getURL(album, image);
				MediaInfo imageInfo = new MediaInfo.Builder(imageUrl).setContentType("image/jpeg").setStreamType(MediaInfo.STREAM_TYPE_NONE).setMetadata(mediaMetadata).build();
				// The still image is loaded first, followed at once by the video at the requested
				// position in milliseconds. Failure of the video load is only logged.
				mRemoteMediaPlayer.load(mApiClient, imageInfo, true);

				Bravazo.log("CastActivity - casting video: "+url);
				mRemoteMediaPlayer.load(mApiClient, mediaInfo, true, position).setResultCallback(new ResultCallback<MediaChannelResult>()
				{
					@Override
					public void onResult(MediaChannelResult result)
					{
						if (!result.getStatus().isSuccess())
						{
							Bravazo.log("CastActivity - Unable to load video " + result.getStatus().toString());
						}
					}
				});
				mActiveCastImage = image;
			} 
			catch (Throwable e)
			{
				Bravazo.log("CastActivity - Problem casting video", e);
			}
        }	
	}

	public static String getDeviceName()
	{
		if (mSelectedDevice != null)
			return mSelectedDevice.getFriendlyName();
		else
			return "";
	}

	public static boolean isPlaying()
	{
		// Buffering counts as playing, so both states report true here and let the status listener
		// detect a later finish.
		return (mPlayState == PlaybackState.BUFFERING || mPlayState == PlaybackState.PLAYING);
	}

	public static boolean isPaused()
	{
		return (mPlayState == PlaybackState.PAUSED);
	}
	public static void castPlay()
	{
		try 
		{
			if (mRemoteMediaPlayer != null)
				mRemoteMediaPlayer.play(mApiClient);
		} 
		catch (Throwable e) 
		{
			Bravazo.log("CastActivity - Play error", e);
		}
		if (mMediaController != null)
		{
			try
			{
				// Integer.MAX_VALUE as the timeout keeps the controller on screen indefinitely;
				// show failures are ignored.
				mMediaController.show(Integer.MAX_VALUE);
			}
			catch (Throwable t)
			{}
		}
	}

	public static void castPause()
	{
		try 
		{
			if (mRemoteMediaPlayer != null)
				mRemoteMediaPlayer.pause(mApiClient);
		} 
		catch (Throwable e) 
		{
			Bravazo.log("CastActivity - Pause error", e);
		}
		if (mMediaController != null)
		{
			try
			{
				mMediaController.show(Integer.MAX_VALUE);
			}
			catch (Throwable t)
			{}
		}
	}

	public static void seek(long position)
	{
		try 
		{
			if (mRemoteMediaPlayer != null)
				mRemoteMediaPlayer.seek(mApiClient, position);
		} 
		catch (Throwable e) 
		{
			Bravazo.log("CastActivity - seek error", e);
		}
		if (mMediaController != null)
		{
			try
			{
				mMediaController.show(Integer.MAX_VALUE);
			}
			catch (Throwable t)
			{}
		}
	}

	public static long getStreamPosition()
	{
		try
		{
			// The position is the player's local estimate, and 0 is returned when there is no
			// player or the call fails.
			if (mRemoteMediaPlayer != null)
				return mRemoteMediaPlayer.getApproximateStreamPosition();
		}
		catch (Throwable t)
		{
			Bravazo.log("CastActivity - getStreamPosition Error", t);
		}
		return 0;
	}
	
	ConnectionCallbacks mConnectionCallbacks = new ConnectionCallbacks();
	ConnectionFailedListener mConnectionFailedListener = new ConnectionFailedListener();

	private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks
	{
		@Override
		public void onConnected(Bundle connectionHint)
		{
			// Each new connection starts from IDLE; the status listener sets the real state once
			// updates arrive.
			mPlayState = PlaybackState.IDLE;
			startNotificationService(getBaseContext());
			// After a suspension the old session is torn down first, while mWaitingForReconnect is
			// still true, so destroyCast keeps the saved route. Clearing the flag and then calling
			// restoreConnection selects that route again with a new client.
			if (mWaitingForReconnect)
			{
				Bravazo.log("CastActivity - mWaitingForReconnect was true");
				destroyCast(mActiveActivity);
				
				CastActivity ca = (CastActivity)mActiveActivity;
				ca.castVideoStopped(-1);
				mWaitingForReconnect = false;
				restoreConnection();
			}
			else
			{
				// Launch the media player app on the receiver
				try
				{
					Bravazo.log("CastActivity - onConnected, launching "+CAST_APP_ID);
					Cast.CastApi.launchApplication(mApiClient, CAST_APP_ID, false).setResultCallback(new ResultCallback<Cast.ApplicationConnectionResult>()
					{
						@Override
						public void onResult(Cast.ApplicationConnectionResult result)
						{
							Status status = result.getStatus();
							Bravazo.log("CastActivity - ResultCallback.onResult: " + status);
							if (status.isSuccess())
							{
								// The player is created only after the receiver app has launched
								// successfully; every failure path below goes through destroyCast.
								mRemoteMediaPlayer = new RemoteMediaPlayer();
								Bravazo.log("CastActivity - creating new remote media player: " + mRemoteMediaPlayer.hashCode());
								// Set the OnStatusUpdatedListener to be notified of any status updates from
								// the RemoteMediaPlayer
								mRemoteMediaPlayer.setOnStatusUpdatedListener(new RemoteMediaPlayer.OnStatusUpdatedListener()
								{
									@Override
									public void onStatusUpdated()
									{
										// destroyCast may have cleared the player while updates
										// were still arriving.
										if (mRemoteMediaPlayer == null)
											return;

										MediaStatus mediaStatus = mRemoteMediaPlayer.getMediaStatus();
										if (mediaStatus != null)
										{
											int state = mediaStatus.getPlayerState();
											String strState = "";
											switch (state)
											{
												case MediaStatus.PLAYER_STATE_BUFFERING:  
													strState = "Buffering"; 
													break;
												case MediaStatus.PLAYER_STATE_IDLE:  
													strState = "Idle"; 
													break;
												case MediaStatus.PLAYER_STATE_PAUSED:  
													strState = "Paused"; 
													break;
												case MediaStatus.PLAYER_STATE_PLAYING:  
													strState = "Playing"; 
													break;
												case MediaStatus.PLAYER_STATE_UNKNOWN:  
													strState = "Unknown"; 
													break;
											}
											Bravazo.log("CastActivity - RemoteMediaPlayer.onStatusUpdated: "+strState);
										}
										else
										{
											Bravazo.log("CastActivity - RemoteMediaPlayer.onStatusUpdate has null status!");
										}
										// PLAYING, PAUSED and BUFFERING map directly. IDLE ends
										// the session only when the player was active and the idle
										// reason is FINISHED; any other idle reason leaves
										// mPlayState unchanged.
										if (mediaStatus != null)
										{
											if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING)
											{
												mPlayState = PlaybackState.PLAYING;
											}
											else if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED)
											{
												mPlayState = PlaybackState.PAUSED;
											}
											else if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING)
											{
												mPlayState = PlaybackState.BUFFERING;
											}
											else if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE)
											{
												if (isPlaying() || isPaused())
												{
													// Detect if we went from playing to "finished"
													if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) 
													{
														mPlayState = PlaybackState.IDLE;
														mActiveCastImage = null;
														CastActivity ca = (CastActivity)mActiveActivity;
														ca.castVideoStopped(-1);
													}
												}
											}
										}
										MediaInfo info = mRemoteMediaPlayer.getMediaInfo();
										if (info != null)
										{
											mDuration = info.getStreamDuration();
										}
										// The controller is kept visible only while media is
										// active.
										if (mMediaController != null && mPlayState != PlaybackState.IDLE)
										{
											try
											{
												mMediaController.show(Integer.MAX_VALUE);
											}
											catch (Throwable t)
											{
												
											}
										}
										if (mListener != null)
										{
											// Listeners get the active activity only when it is a
											// GalleryActivity, otherwise null.
											if (mActiveActivity instanceof GalleryActivity)
												mListener.onRemoteMediaPlayerStatusUpdated((GalleryActivity)mActiveActivity);
											else
												mListener.onRemoteMediaPlayerStatusUpdated(null);
										}
									}
								});

								try 
								{
									// The web server is started before castStarted runs, because
									// the URLs built by getURL and getVideoURL need it listening.
									startWebServer();
									// Registering the player on its namespace lets receiver
									// messages reach it; without this the player gets no status
									// updates.
									Cast.CastApi.setMessageReceivedCallbacks(mApiClient, mRemoteMediaPlayer.getNamespace(), mRemoteMediaPlayer);
									CastActivity ca = (CastActivity)mActiveActivity;
									ca.castStarted();
								}
								catch (Throwable t)
								{
									Bravazo.log("CastActivity - media channel", t);
									destroyCast(getBaseContext());
								}
							}
							else
							{
								destroyCast(getBaseContext());
							}
						}
					});
				}
				catch (Exception e)
				{
					Bravazo.log("CastActivity - Failed to launch application", e);
				}
			}
		}

		@Override
		public void onConnectionSuspended(int cause)
		{
			Bravazo.log("CastActivity - onConnectionSuspended: " + cause);
			// No teardown happens here; the flag makes the next onConnected rebuild the session.
			mWaitingForReconnect = true;
			if (mMediaController != null)
			{
				mMediaController.hide();
				mMediaController = null;
			}
		}
	}
	
	private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener
	{
		@Override
		public void onConnectionFailed(ConnectionResult result)
		{
			Bravazo.log("CastActivity - onConnectionFailed: " + result.getErrorCode());
			// A failed connection ends any video view and fully resets state, including the saved
			// route.
			CastActivity ca = (CastActivity)mActiveActivity;
			ca.castVideoStopped(-1);
			destroyCast(getBaseContext());
		}
	}

	Cast.Listener mCastClientListener = new Cast.Listener()
	{

		@Override
		public void onApplicationDisconnected(int errorCode)
		{
			Bravazo.log("CastActivity - onApplicationDisconnected: " + errorCode);
			if (mListener != null)
				mListener.onApplicationDisconnected(errorCode);
			CastActivity ca = (CastActivity)mActiveActivity;
			ca.castVideoStopped(-1);
			// The listener is told first, then the activity, then state is torn down.
			destroyCast(getBaseContext());
		}

		@Override
		public void onApplicationStatusChanged()
		{
			if (mApiClient != null)
			{
				try
				{
					Bravazo.log("CastActivity - onApplicationStatusChanged: " + Cast.CastApi.getApplicationStatus(mApiClient));
				}
				catch (Throwable t)
				{}
			}
		}

		@Override
		public void onVolumeChanged()
		{
		}
	};

	public void createCastButton(Menu menu)
	{
		MenuItem mediaRouteMenuItem = menu.findItem(R.id.menu_chromecast);
		if (mediaRouteMenuItem != null) 
		{
			if (mMediaRouteSelector != null)
			{
				// The cast item is hidden when cast was never set up (selector null) or when the
				// menu item has no MediaRouteButton action view.
				MediaRouteButton mediaRouteButton = (MediaRouteButton) mediaRouteMenuItem.getActionView();
				if (mediaRouteButton != null)
				{
					mediaRouteButton.setRouteSelector(mMediaRouteSelector);
				}
				else
				{
					mediaRouteMenuItem.setVisible(false);
				}
			}
			else
			{
				mediaRouteMenuItem.setVisible(false);
			}
		}

	}

	void prepareCastButton(Menu menu)
	{
		// The item stays hidden unless the router knows at least one route that supports the app's
		// control category.
		boolean hide = true;

		if (mMediaRouter != null) 
		{
			List<RouteInfo> routes = mMediaRouter.getRoutes();
			if (routes != null) 
			{
				for (RouteInfo route : routes) 
				{
					if (route.supportsControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID))) 
					{
						hide = false;
						break;
					}
				}
			}
		}

		MenuItem mediaRouteMenuItem = menu.findItem(R.id.menu_chromecast);
		if (mediaRouteMenuItem != null) 
		{
			if (!hide) 
				mediaRouteMenuItem.setVisible(true);
			else 
				mediaRouteMenuItem.setVisible(false);
		}
	}

	public static boolean isCasting()
	{
		// Casting means a selected device plus a connected client; a device selected while the
		// client is still connecting does not count.
		if (mSelectedDevice != null && mApiClient != null && mApiClient.isConnected())
		{
			return true;			
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (isCasting())
		{
			try
			{
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				{
					// Volume moves in steps of 0.05 and is clamped to 0..1; for example 0.98 +
					// 0.05 = 1.03 is clamped to 1. Up and down return true to consume the key.
					double vol = Cast.CastApi.getVolume(mApiClient);
					vol = vol+.05;
					if (vol > 1)
						vol = 1;
					Cast.CastApi.setVolume(mApiClient, vol);
					return true;
				}
				else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				{
					double vol = Cast.CastApi.getVolume(mApiClient);
					vol = vol-.05;
					if (vol < 0)
						vol = 0;
					Cast.CastApi.setVolume(mApiClient, vol);
					return true;
				}
				else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)
				{
					// Mute sets the receiver volume to 0 but does not return, so the key still
					// reaches super.onKeyDown.
					Cast.CastApi.setVolume(mApiClient, 0);
				}
			}
			catch (Throwable t)
			{
				Bravazo.log("CastActivity - Problem setting volume", t);
			}
		}
		return super.onKeyDown(keyCode, event);	
	}

	public static String cleanURL(String url)
	{
		if (url == null)
			return url;
		// Each listed character is percent-encoded; for example "a|b<c" becomes "a%7Cb%3Cc". A
		// null input is returned as null.
		return url.replace("^", "%5E").replace("\\", "%5C").replace(",", "%2C").replace("|", "%7C").replace("`", "%60").replace("<", "%3C").replace(">", "%3E");
	}

	public static void startWebServer()
	{
		boolean debug = Constants.DEBUG;
		// The server binds to the device's WiFi address on a fixed port and serves files from the
		// data directory plus the storage location.
		String host = CastActivity.getIPAddress(mActiveActivity, true);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActiveActivity);
		String dataDir = SDKHelper.getDataDirectoryProperty(mActiveActivity);
		File home = new File(dataDir + SDKHelper.getStorageLocation(mActiveActivity));
		Map<String, String> httpOptions = new HashMap<String, String>();
		httpOptions.put("host", host);
		httpOptions.put("port", "25448");
		httpOptions.put("quiet", String.valueOf(debug));
		httpOptions.put("home", home.getAbsolutePath());
		
		List<File> rootDirs = new ArrayList<File>();
		rootDirs.add(home);
		// Any earlier server is stopped first, so at most one is held in mSimpleWebServer.
		if (mSimpleWebServer != null)
			stopWebServer();
		mSimpleWebServer = new SimpleWebServer(host, 25448, rootDirs, debug);
		try 
		{
			mSimpleWebServer.start();
			Bravazo.log("CastActivity - server started on " + host);
		} 
		catch (Throwable e) 
		{
			Bravazo.log("CastActivity - Couldn't start server", e);
		}
	}

	public static void stopWebServer()
	{
		if (mSimpleWebServer != null)
		{
			Bravazo.log("CastActivity - stopping server...");
			mSimpleWebServer.stop();
			mSimpleWebServer = null;
		}
	}

	public String getURL(SnapAlbum album, SnapImage image)
	{
		// Returns null when no server is running. The path is "/." + album id + "/." + image id +
		// "/" + filename, each part URI-encoded.
		if (mSimpleWebServer != null)
		{
			int port = mSimpleWebServer.getListeningPort();
			String host = CastActivity.getIPAddress(this, true);
			String iid = (String) image.get("id");
			// Exactly one ".jpg" ends the filename: "123.jpg" stays "123.jpg" and "123" becomes
			// "123.jpg". The unmodified id is still used for the path segment.
			if (iid.endsWith(".jpg"))
				iid = iid.substring(0, iid.lastIndexOf('.'));
			iid += ".jpg";
			String url = "http://" + host + ":" + port + "/." + Uri.encode((String) album.get("id")) + "/." + Uri.encode((String) image.get("id")) + "/" + Uri.encode(PhotoUtils.conformFilename(iid, image.m_data, false));
			return url;
		}
		return null;
	}

	public String getVideoURL(SnapImage image, String defaultURL)
	{
		// Only local videos are served through the web server. Remote videos and non-video items
		// keep defaultURL.
		if ("video".equals(image.get("type")))
		{
			if (mSimpleWebServer != null)
			{
				int port = mSimpleWebServer.getListeningPort();
				String host = CastActivity.getIPAddress(this, true);
				String iid = (String) image.get("id");
				
				if (PhotoUtils.isLocal(image.m_data))
				{
					Bravazo.log("Dev - using uri: "+("http://" + host + ":" + port + "/" + Uri.encode(PhotoUtils.uri(image.m_data))));
					return "http://" + host + ":" + port + "/" + Uri.encode(PhotoUtils.uri(image.m_data));
				}
			}
		}
		return defaultURL;
	}
	public static String getIPAddress(Context context, boolean useIPv4) 
	{
		try
		{
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ip = wm.getConnectionInfo().getIpAddress();

			// The int is treated as holding the first octet in its low byte. On a little-endian
			// device the bytes are reversed, so an int of 0x0A01A8C0 becomes 0xC0A8010A, whose
			// four bytes form 192.168.1.10.
			boolean bigEndian = false;
			if (ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN))
			{
				bigEndian = true;
			}
			byte[] ipByte = null;
			if (bigEndian)
			{
				ipByte = BigInteger.valueOf(ip).toByteArray();
			}
			else
			{
				ipByte = BigInteger.valueOf(Integer.reverseBytes(ip)).toByteArray();
			}

			// If toByteArray gives other than four bytes, as it does for an address of 0,
			// getByAddress throws and null is returned.
			String sAddr = InetAddress.getByAddress(ipByte).getHostAddress();
			return sAddr;
		}
		catch (Throwable t)
		{
			Bravazo.log("Unable to get host address", t);
			return null;
		}
	}
	
	/**
	 * Called on the active activity once the receiver app, player and web server are ready.
	 */
	public abstract void castStarted();
	
	public void castImageLoaded()
	{
		
	}

	public void castLogo()
	{
		
	}
	
	/**
	 * Default no-op hook; every caller in this class passes -1.
	 */
	public void castVideoStopped(int duration)
	{
		
	}

	public void updateScrollIndexLayout(String label)
	{
		// The layout must contain R.id.sort_title, since the view is used without a null check.
		TextView title = (TextView)findViewById(R.id.sort_title);
		title.setTypeface(null, Typeface.BOLD);
		title.setText(label);
	}

	public static void addCastListener(CastNotificationService.Listener listener)
	{
		// Only one listener is held; a new call replaces the previous one.
		mListener = listener;
	}
	
	private final static String fixCastUrl(String src, boolean encode)
	{
		return src;
	}

	public static long getDuration()
	{
		return mDuration;
	}

	public static void removeCastListener()
	{
		mListener = null;
	}
}
