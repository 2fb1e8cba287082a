/*
 * Adapter for list views that serves one of three item kinds, chosen by the type byte: account
 * names, geolocation choices or network file servers. getCount, getItem, getItemId and getView
 * each switch on type and cast items to match, so items must hold the matching kind or a
 * ClassCastException follows. Account rows read the current user from the default shared
 * preferences to decide which buttons and image to show, and they wire select and logout
 * listeners. Server rows reuse the recycled view, while account and geolocation rows inflate a
 * fresh one on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.weather.Geolocation;
import com.bravazo.sharedlibrary.weather.WeatherUpdater;
import com.bravazo.skyfolio.AccountsActivity;
import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * type decides what items holds: 0 an ArrayList of account name Strings, 1 a Geolocation array,
 * anything else a List of ServerHit (an SMB server found on the network: address, host name).
 */
public final class SourceListAdapter extends BaseAdapter {
    /**
     * Untyped holder whose runtime class must agree with type; with the byte constructor it stays
     * null until a caller assigns it.
     */
    public Object items;
    public Context context;
    public final byte type;
    /**
     * Fixes type 2, which takes the default branches, so anything later assigned to items must be
     * a List of ServerHit.
     */
    public SourceListAdapter(Context c) {
        type = 2;
        context = c;
        items = Collections.emptyList();
    }

    @Override
    public int getCount() {
        // The default label sits before case 1, but label order does not matter: type 1 still
        // reaches its own branch.
        switch (type){
            case 0:
                return ((ArrayList)items).size();
            default:
                return ((List<ServerHit>) items).size();
            case 1:
                return ((Geolocation[])items).length;
        }
    }


    @Override
    public Object getItem(int position) {
        switch (type) {
            case 0:
                return ((ArrayList)items).get(position);
            default:
                return ((List<ServerHit>) items).get(position);
            case 1:
                return ((Geolocation[])items)[position];
        }
    }


    @Override
    public long getItemId(int position) {
        switch (type){
            case 0:
                // Account rows use the name's hash as their id, so the id stays the same when rows
                // are reordered, but two names with equal hashes share one id.
                return ((String)((ArrayList)items).get(position)).hashCode();
            case 2:
                return position;
            default:
                return position;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        switch (type){
            case 0: {
                // Type 0 requires the context to be an AccountsActivity; any other context makes
                // this cast throw.
                AccountsActivity acc = (AccountsActivity)context;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(acc);
                // This is null when no current user has been stored, and the check below then
                // treats "Default" as the current account.
                String cuser = preferences.getString("currentUser", null);

                String u = (String) ((ArrayList) items).get(position);
                LayoutInflater lf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // This always inflates a new row and ignores the recycled view; with a null
                // parent, the root layout parameters from the XML are not applied.
                view = lf.inflate(R.layout.account, null);
                view.setId(position);
                TextView tt = (TextView) view.findViewById(R.id.account_name);
                tt.setTextSize(20f);
                if (!u.equals("Default")) {
                    // The display name is stored under "currentUserName_" plus the URI-encoded
                    // account name, with "User" as the fallback; for example, account "a b" reads
                    // key "currentUserName_a%20b".
                    tt.setText(preferences.getString("currentUserName_" + Uri.encode(u), "User"));
                } else {
                    String pattern = context.getString(R.string.default_account_label);
                    // For the default account, the localized label is passed through
                    // RecordSupport.getUserEmail and the result becomes the row text.
                    pattern = RecordSupport.getUserEmail(preferences, pattern);
                    tt.setText(pattern);
                }
                // A row counts as current when its name equals the stored user, or when no user is
                // stored and the row is "Default". Non-current rows lose the logout button and the
                // image.
                if (!u.equals(cuser) && !(cuser == null && u.equals("Default"))) {
                    view.findViewById(R.id.account_logout_button).setVisibility(View.GONE);
                    ((ImageView) view.findViewById(R.id.account_image)).setImageBitmap(null);
                    // The "Default" account never shows a remove button, even when it is not
                    // current.
                    if(u.equals("Default")){
                        view.findViewById(R.id.account_remove_button).setVisibility(View.GONE);
                    }
                } else {
                    ((ImageView) view.findViewById(R.id.account_image)).setImageResource(R.drawable.ic_select_all);
                    // The current account shows the selected image and cannot be removed from its
                    // own row.
                    view.findViewById(R.id.account_remove_button).setVisibility(View.GONE);
                }
                Button b = (Button) view.findViewById(R.id.account_select_button);
                // The select listener receives this adapter, the preferences and the row's account
                // name.
                b.setOnClickListener(
                        new ActivityHolder(
                                this,
                                preferences,
                                u,
                                (byte) 0
                        )
                );
                b = (Button) view.findViewById(R.id.account_logout_button);
                // The logout listener receives only this adapter.
                b.setOnClickListener(
                        new ActionClickListener2(
                                this,
                                (byte) 1
                        )
                );
                break;
            }
            default: {
                // Only server rows reuse the recycled view; they inflate with the parent for
                // layout parameters but do not attach.
                if(view == null){
                    view = LayoutInflater.from(context).inflate(R.layout.smb_server, viewGroup, false);
                }
                ServerHit server = ((List<ServerHit>) items).get(position);
                TextView infoText = (TextView) view.findViewById(R.id.entry_text);
                TextView hostText = (TextView) view.findViewById(R.id.smb_server_host);
                String description = server.hostName;
                String address = server.address;
                // The host name is used only when it is non-null, not blank and different from the
                // address. A blank name, or one equal to the address, makes the entry text show
                // the address and hides the second line.
                String info = description == null || StringsKt.isBlank(description) || description.equals(address) ? null : description;
                infoText.setText(info != null ? info : address);
                hostText.setText(address);
                hostText.setVisibility(info != null ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                // The inflater and the color below come from the application context, not from the
                // passed context.
                LayoutInflater lf = (LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = lf.inflate(R.layout.geochoice, null);
                Geolocation geo = ((Geolocation[])items)[position];
                TextView tt = (TextView) view.findViewById(R.id.geo_name);
                tt.setTextColor(context.getApplicationContext().getResources().getColor(R.color.white));
                String loc = WeatherUpdater.companion.getLocalizedName(geo);
                // With no state, the text reads "Name Country"; otherwise it reads "Name, State
                // Country".
                if (geo.getState() == null) {
                    tt.setText(loc + " " + geo.getCountry());
                } else {
                    tt.setText(loc + ", " + geo.getState()  + " " + geo.getCountry());
                }
                // The Geolocation is stored on the row so it can be read back from the view.
                view.setTag(geo);
                break;
            }
        }

        return view;
    }

    /**
     * Leaves context and items null, so a caller must assign both before the adapter is used.
     */
    public SourceListAdapter(byte type){
        this.type = type;
    }
}
