/*
 * Keeps a three-way source choice (service, network, local) in the default SharedPreferences under
 * "local_tab" and draws a matching tab bar into a FrameLayout of the host activity. The companion
 * functions read that stored choice and map each tab to its own preference key names, so sort
 * order, list or thumbnail mode, the album cache and the starting location are kept apart per tab.
 * Building a LocalTabHelper inflates the bar, records the unselected text color and restores the
 * stored tab. Every tab change goes through selectTab, which may first ask for media permission or
 * open the network wizard, then saves the tab, restyles the buttons and calls one Callback method.
 * SMBConnection sets a wizard callback that selects the network tab again once an SMB share
 * connects.
 */
package com.bravazo.sharedlibrary

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import com.bravazo.sharedlibrary.databinding.LocalTabsBinding
import java.util.Locale
import unnamed.MediaStoreHelper
import unnamed.MediaStoreHelper2

/**
 * No field holds the current tab: "local_tab" in preferences is the single record, and every
 * instance and companion check reads it fresh.
 */
class LocalTabHelper(val activity: Activity, val callback: Callback) {

    companion object {
        /**
         * These values also become suffixes in key names, e.g. refreshVariable(ctx, 2) gives
         * "albums2"; TYPE_SERVICE is the default wherever "local_tab" is missing.
         */
        @JvmField val TYPE_SERVICE = 0
        @JvmField val TYPE_NETWORK = 1
        @JvmField val TYPE_LOCAL = 2

        @JvmStatic
        public fun isLocalPhotos(context:Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getInt("local_tab", LocalTabHelper.TYPE_SERVICE) == TYPE_LOCAL
        }

        @JvmStatic
        public fun isNetworkPhotos(context:Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getInt("local_tab", LocalTabHelper.TYPE_SERVICE) == TYPE_NETWORK
        }

        @JvmStatic
        public fun isServicePhotos(context:Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getInt("local_tab", LocalTabHelper.TYPE_SERVICE) == TYPE_SERVICE
        }

        @JvmStatic
        public fun activeTab(context:Context): Int {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getInt("local_tab", LocalTabHelper.TYPE_SERVICE)
        }

        @JvmStatic
        public fun startingLocationVariable(context: Context, tab:Int): String {
            if (tab == TYPE_SERVICE) return "startingLocation"
            return "startingLocation${tab.toString()}"
        }

        @JvmStatic
        public fun refreshVariable(context: Context, tab:Int): String {
            if (tab == TYPE_SERVICE) return "albums"
            return "albums${tab.toString()}"
        }

        @JvmStatic
        public fun albumFileVariable(context: Context, tab:Int): String {
            if (tab == TYPE_SERVICE) {
               if (SharedConstants.isPixfolio()) {
                    return "GPALBUMS"
                } else {
                    return "ALBUMS"
                }
            } else if (tab == TYPE_NETWORK) {
                val connection = SmbConnections.getActiveConnection(context)
                if (connection != null) { return "ALBUMS_${connection.server}${connection.share}" }
            }
            return "ALBUMS_${tab}"
        }

        @JvmStatic
        public fun sortThumbnailsVariable(context: Context, tab:Int): String {
            if (tab == TYPE_SERVICE) {
                if (SharedConstants.isFlickFolio()) {
                    return "sortThumbnails2"
                }
                return "sortThumbnails"
            } else if (tab == TYPE_NETWORK) {
                return "sortNetworkThumbnails"
            }
            return "sortLocalThumbnails"
        }

        @JvmStatic
        public fun reverseSortThumbnailsVariable(context: Context, tab:Int): String {
            if (tab == TYPE_SERVICE) {
                if (SharedConstants.isFlickFolio()) {
                    return "reverseSortThumbnails2"
                }
                return "reverseSortThumbnails"
            } else if (tab == TYPE_NETWORK) {
                return "reverseSortNetworkThumbnails"
            }
            return "reverseSortLocalThumbnails"
        }

        @JvmStatic
        public fun sortAlbumsVariable(context: Context, tab:Int): String {
            if (tab == TYPE_SERVICE) {
                if (SharedConstants.isFlickFolio()) {
                    return "sortAlbums2"
                }
                return "sortAlbums"
            } else if (tab == TYPE_NETWORK) {
                return "sortNetworkAlbums"
            }
            return "sortLocalAlbums"
        }

        @JvmStatic
        public fun reverseSortAlbumsVariable(context: Context, tab:Int): String {
            if (tab == TYPE_SERVICE) {
                if (SharedConstants.isFlickFolio()) {
                    return "reverseSortAlbums2"
                }
                return "reverseSortAlbums"
            } else if (tab == TYPE_NETWORK) {
                return "reverseSortNetworkAlbums"
            }
            return "reverseSortLocalAlbums"
        }

        @JvmStatic
        fun isList(context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val tab = prefs.getInt("local_tab", TYPE_SERVICE)
            return if (tab == TYPE_LOCAL) {
                prefs.getBoolean("localAlwaysList", false)
            } else if (tab == TYPE_NETWORK) {
                prefs.getBoolean("networkAlwaysList", true)
            } else {
                prefs.getBoolean("alwaysList", false)
            }
        }

        @JvmStatic
        fun setList(context: Context, list:Boolean) {
            with(PreferenceManager.getDefaultSharedPreferences(context)) {
                val edit = edit()
                val tab = getInt("local_tab", TYPE_SERVICE)
                if (tab == TYPE_LOCAL) {
                    edit.putBoolean("localAlwaysList", list)
                } else if (tab == TYPE_NETWORK) {
                    edit.putBoolean("networkAlwaysList", list)
                } else {
                    edit.putBoolean("alwaysList", list)
                }
                edit.apply()
            }
        }

        @JvmStatic
        fun isThumbnails(context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val tab = prefs.getInt("local_tab", TYPE_SERVICE)
            return if (tab == TYPE_LOCAL) {
                prefs.getBoolean("localThumbnails", true)
            } else if (tab == TYPE_NETWORK) {
                prefs.getBoolean("networkThumbnails", false)
            } else {
                prefs.getBoolean("albumThumbnails", true)
            }
        }

        @JvmStatic
        fun setThumbnails(context: Context, thumbnails:Boolean) {
            with(PreferenceManager.getDefaultSharedPreferences(context)) {
                val edit = edit()
                val tab = getInt("local_tab", TYPE_SERVICE)
                if (tab == TYPE_LOCAL) {
                    edit.putBoolean("localThumbnails", thumbnails)
                } else if (tab == TYPE_NETWORK) {
                    edit.putBoolean("networkThumbnails", thumbnails)
                } else {
                    edit.putBoolean("albumThumbnails", thumbnails)
                }
                edit.apply()
            }
        }

        @JvmStatic
        fun getLocalStartingLocation(context: Context, defaultLocation:String): String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val tab = prefs.getInt("local_tab", TYPE_SERVICE)
            return getLocalStartingLocation(context, tab, defaultLocation)
        }

        @JvmStatic
        fun getLocalStartingLocation(context: Context, tab:Int, defaultLocation:String): String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (tab == TYPE_LOCAL) {
                return prefs.getString("local_starting_location", defaultLocation)!!
            } else if (tab == TYPE_NETWORK) {
                val connection = SmbConnections.getActiveConnection(context)
                if (connection != null) {
                    return prefs.getString("${connection}_starting_location", defaultLocation)!!
                }
            }
            return defaultLocation
        }

        @JvmStatic
        fun getLocalStartingLocationTitle(context: Context, defaultTitle:String): String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val tab = prefs.getInt("local_tab", TYPE_SERVICE)
            return getLocalStartingLocationTitle(context, tab, defaultTitle)
        }

        @JvmStatic
        fun getLocalStartingLocationTitle(context: Context, tab:Int, defaultTitle:String): String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (tab == TYPE_LOCAL) {
                return prefs.getString("local_starting_location_title", defaultTitle)!!
            } else if (tab == TYPE_NETWORK) {
                val connection = SmbConnections.getActiveConnection(context)
                if (connection != null) {
                    return prefs.getString("${connection}_starting_location_title", defaultTitle)!!
                }
            }
            return defaultTitle
        }

        @JvmStatic
        fun setLocalStartingLocation(context: Context, location: String, title: String) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val edit = prefs.edit()
            val tab = prefs.getInt("local_tab", TYPE_SERVICE)
            if (tab == TYPE_LOCAL) {
                edit.putString("local_starting_location", location)
                edit.putString("local_starting_location_title", title)
            } else if (tab == TYPE_NETWORK) {
                val connection = SmbConnections.getActiveConnection(context)
                if (connection != null) {
                    edit.putString("${connection}_starting_location", location)
                    edit.putString("${connection}_starting_location_title", title)
                }
            }
            edit.apply()
        }

    }

    /**
     * For each of the three known tabs selectTab calls the matching show method, remove calls
     * showService, and the helper's refresh forwards to refresh.
     */
    interface Callback {
        fun refresh()
        fun showService()
        fun showNetwork()
        fun showLocal()
    }

    /**
     * Set in init before any other member uses it; every button update in selectTab goes through
     * it.
     */
    private lateinit var binding: LocalTabsBinding

    /**
     * Holds the button color from the inflated layout so selectTab can undo the accent color on
     * tabs that lose focus.
     */
    private var unselectedTextColor: Int = 0

    init {
        // Picks the TV container or the normal one; the non-null assertion throws if the activity
        // layout lacks it, and remove must look up the same id.
        val view = activity.findViewById<FrameLayout>(if (SharedConstants.isTV(activity)) R.id.shared_tv_tabs else R.id.shared_local_tabs)!!
        binding = LocalTabsBinding.inflate(activity.layoutInflater)
        view.addView(binding.root)
        view.visibility = View.VISIBLE
        // This must run before activateTab, which resets every button to unselectedTextColor.
        unselectedTextColor = binding.buttonLocal.currentTextColor
        // Restoring the stored tab here fires a Callback show method during construction, so the
        // callback must already be able to handle it.
        activateTab()
        binding.buttonLocal.setOnClickListener    {  selectTab(LocalTabHelper.TYPE_LOCAL) }
        binding.buttonNetwork.setOnClickListener  {  selectTab(LocalTabHelper.TYPE_NETWORK) }
        binding.buttonService.setOnClickListener  {  selectTab(LocalTabHelper.TYPE_SERVICE) }
    }

    /**
     * Clears and hides the container and tells the callback to show the service, but leaves
     * "local_tab" unchanged, so the static checks still report the last stored tab.
     */
    public fun remove() {
        val view = activity.findViewById<FrameLayout>(if (SharedConstants.isTV(activity)) R.id.shared_tv_tabs else R.id.shared_local_tabs)!!
        view.removeAllViews()
        view.visibility = View.GONE
        callback.showService()
    }

    /**
     * Same check as isLocalPhotos, using the activity as context.
     */
    fun isLocalActive(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        return prefs.getInt("local_tab", LocalTabHelper.TYPE_SERVICE) == LocalTabHelper.TYPE_LOCAL
    }

    fun isNetworkActive(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        return prefs.getInt("local_tab", LocalTabHelper.TYPE_SERVICE) == LocalTabHelper.TYPE_NETWORK
    }

    fun isServiceActive(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        return prefs.getInt("local_tab", LocalTabHelper.TYPE_SERVICE) == LocalTabHelper.TYPE_SERVICE
    }

    fun activateTab() {
        val tab = PreferenceManager.getDefaultSharedPreferences(activity).getInt("local_tab", TYPE_SERVICE)
        selectTab(tab)
    }

    /**
     * True when SharedConstants reports English or the default locale's language is German, French
     * or Spanish; it is read again for each button on every selectTab.
     */
    fun allCaps(): Boolean {
        return SharedConstants.isEnglish() || Locale("de").language == Locale.getDefault().language || Locale("fr").language == Locale.getDefault().language || Locale("es").language == Locale.getDefault().language
    }

    public fun selectTab(tab: Int) {
        // Local without any media access only asks for permission and returns, so the stored tab
        // and styling stay as they were.
        if (tab == TYPE_LOCAL && !MediaStoreHelper.getPermissions(activity).hasAnyAccess()) {
            MediaStoreHelper2.requestMediaPermissions(activity)
            return
        }
        // Network without a connection opens the wizard with this helper, which calls
        // selectTab(TYPE_NETWORK) again once a share connects.
        if (tab == TYPE_NETWORK && SmbConnections.getActiveConnection(activity) == null) {
            SMBConnection.addNetwork(activity, this, null)
            return
        }
        // Saved before the callbacks run, so their reads of "local_tab" already see the new tab.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity).edit()
        prefs.putInt("local_tab", tab)
        prefs.apply()
        // Fetched once and used for both the plain label and the highlighted one.
        val service = getServiceText()

        // Every button is first reset to its plain label, reduced alpha and unselected color, then
        // only the chosen one is marked; an unknown tab value is still saved but leaves all three
        // plain and calls no callback.
        binding.buttonLocal.text                = activity.resources.getString(R.string.tab_local)
        binding.buttonLocal.alpha               = 0.8f
        binding.buttonLocal.setTextColor        (unselectedTextColor)
        binding.buttonLocal.isAllCaps           = allCaps()
        binding.buttonNetwork.text              = activity.resources.getString(R.string.tab_network)
        binding.buttonNetwork.alpha             = 0.8f
        binding.buttonNetwork.setTextColor      (unselectedTextColor)
        binding.buttonNetwork.isAllCaps         = allCaps()
        binding.buttonService.text              = service
        binding.buttonService.alpha             = 0.8f
        binding.buttonService.isAllCaps         = allCaps()
        binding.buttonService.setTextColor      (unselectedTextColor)

        if (tab == TYPE_LOCAL) {
            // The chosen tab gets a bold, underlined label from Html.fromHtml and the accent
            // color; its alpha stays at 0.8f like the others.
            binding.buttonLocal.text            = Html.fromHtml("<b><u>" + activity.resources.getString(R.string.tab_local) + "</u></b>")
            binding.buttonLocal.setTextColor    (activity.resources.getColor(R.color.shared_accent))
            callback.showLocal()
        } else if (tab == TYPE_NETWORK) {
            binding.buttonNetwork.text          = Html.fromHtml("<b><u>" + activity.resources.getString(R.string.tab_network) + "</u></b>")
            binding.buttonNetwork.setTextColor  (activity.resources.getColor(R.color.shared_accent))
            callback.showNetwork()
        } else if (tab == TYPE_SERVICE) {
            binding.buttonService.text          = Html.fromHtml("<b><u>" + service + "</u></b>")
            binding.buttonService.setTextColor  (activity.resources.getColor(R.color.shared_accent))
            callback.showService()
        }
    }

    public fun refresh() {
        callback.refresh()
    }

    /**
     * Checks go in order and the first flavor that matches wins; if none match, the tab_onedrive
     * string is used.
     */
    public fun getServiceText(): String {
        if (SharedConstants.isDFolio()) {
            return activity.resources.getString(R.string.tab_dropbox)
        } else if (SharedConstants.isFlickFolio()) {
            return activity.resources.getString(R.string.tab_flickr)
        } else if (SharedConstants.isGFolio()) {
            return activity.resources.getString(R.string.tab_googledrive)
        } else if (SharedConstants.isPixfolio()) {
            return activity.resources.getString(R.string.tab_googlephotos)
        } else {
            return activity.resources.getString(R.string.tab_onedrive)
        }
    }


}

/**
 * Adding a network (SMB) source from the local tab bar: opens the setup wizard at its connect
 * page; once a share is connected, the tab bar switches to the network tab.
 */
object SMBConnection {
    /** onConnected, when given, runs after the tab switch once the share is connected. */
    @JvmStatic
    fun addNetwork(activity: Activity, tabs: LocalTabHelper?, onConnected: Runnable?) {
        // Replaces any callback already held by WizardActivity; the object keeps the tabs helper
        // and onConnected until the wizard reports an action.
        WizardActivity.callbacks = object : WizardStep() {
            override fun onAction(method: WizardActivity.METHOD) {
                // Other wizard methods are ignored, so only an SMB connection switches tabs.
                if (method != WizardActivity.METHOD.SMB) return
                tabs?.selectTab(LocalTabHelper.TYPE_NETWORK)
                onConnected?.run()
            }
        }
        // The "page_connect" extra tells the wizard to open at its connect page.
        val intent = android.content.Intent(activity, WizardActivity::class.java)
        intent.putExtra("page_connect", true)
        activity.startActivity(intent)
    }
}
