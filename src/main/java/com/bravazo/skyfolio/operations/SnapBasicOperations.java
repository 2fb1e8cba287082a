/*
 * Holds the static helpers that the operation subclasses inherit. login obtains a session from the
 * account. getUserName reads a name from a gzip-compressed per-id cache file in the app's data
 * directory and writes one back there. processError maps numeric error codes to exceptions.
 */
package com.bravazo.skyfolio.operations;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ShareMediaProvider;
import com.bravazo.skyfolio.exceptions.InvalidLoginException;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapBasicOperations {
	/**
	 * Synchronized on the class, so concurrent logins run one at a time. A UserException is
	 * rethrown unchanged to keep its specific message, and any other failure is wrapped as
	 * error_json.
	 */
	public static synchronized void login(Context context, Account account) throws UserException {
		try {
			account.getSession(context);
		}
		catch (UserException e) {
			throw e;
		}
        catch (Throwable e) {
        	Bravazo.log("JSONException", e);
    		throw new UserException(R.string.error_json, e);
		}
	}
	public static void logout(String id) throws UserException {
	}
	public static String getUserName(Context context, Bravazo instance, String nsid) throws UserException {
		PreferenceManager.getDefaultSharedPreferences(context);

        String loc = SDKHelper.getDataDirectoryProperty(context);
		// The cache lives in a .NAMES directory, with one dot-prefixed file per id holding the
		// gzip-compressed name.
		File dir = new File(loc + SDKHelper.getStorageLocation(context) + ".NAMES");
		dir.mkdirs();
		File nameFile = new File(dir, "." + nsid);
		String json = null;
		if (nameFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(nameFile);
				GZIPInputStream inflater = new GZIPInputStream(fis);
				BufferedInputStream is = new BufferedInputStream(inflater, 8192);
				byte data[] = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BufferedOutputStream os = new BufferedOutputStream(baos, 8192);
				int count;
				// Reads the whole decompressed file in 1024-byte chunks into memory. The bytes are
				// decoded with the platform charset, which is the same charset getBytes uses when
				// the file is written.
				while ((count = is.read(data)) != -1) {
					os.write(data, 0, count);
				}
				os.flush();
				json = baos.toString();
				try {
					is.close();
					fis.close();
					inflater.close();
					os.close();
					baos.close();
				} catch (FileNotFoundException e) {
				}
				
			} catch (FileNotFoundException e) {
				json = null;
			}
			catch (Throwable e) {
				ShareMediaProvider.closeQuietly(fis);
				// An unreadable file, such as corrupt gzip, is deleted so later calls do not fail
				// on it again. json stays null.
				nameFile.delete();
			} // probably a zip exception or something
		}
		
        String category = "flickr.people.getInfo";
        String name = null;
        
		
		if (json == null) {
	        Map<String, String> queries = new TreeMap<String, String>();
			queries.put("format", Uri.encode("json"));
	        queries.put("user_id", nsid);
	        queries.put("method", Uri.encode(category));
	        JSONObject jsonobj = new JSONObject();
			try {
				if (Constants.DEBUG_HTTP)
					Bravazo.log("JSON: " + jsonobj.toString(3));
				// On "ok", the name is compressed into the same file the read path uses, so the
				// next call for this id returns it from the cache.
				if ("ok".equals(jsonobj.getString("stat"))) {
					JSONObject person = jsonobj.getJSONObject("person");
					name = person.getJSONObject("username").getString("_content");
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(nameFile);
						GZIPOutputStream compressor = new GZIPOutputStream(fos);
						BufferedOutputStream bos = new BufferedOutputStream(compressor, 8192);
						bos.write(name.getBytes());
						bos.flush();
						compressor.flush();
						fos.flush();
						bos.close();
						compressor.close();
						fos.close();
					}
					catch (FileNotFoundException fnf) {
						Bravazo.log("FileNotFound while writing images file?", fnf);
					} catch (Throwable throwable) {
						ShareMediaProvider.closeQuietly(fos);
						// other issue with writing file, probably an IO error
						Bravazo.log("Problem while writing images file?", throwable);
					}
				}
			} 
			catch (JSONException e) {
				Bravazo.log("JSONException", e);
			}
        }
        else {
        	name = json;
        }
        return name;
	}
	/**
	 * Always throws and never returns normally. Code 1 is a login failure, 105 means the service
	 * is unavailable, and any other code, for example 0, gives error_unexpected.
	 */
	public static void processError(int code) throws UserException {
		switch (code) {
		case 1:
			throw new InvalidLoginException();
		case 105:
			throw new UserException(R.string.error_serviceunavailable);
		default:
			throw new UserException(R.string.error_unexpected);
		}
	}
	public static boolean ping() {
		return false;
	}
}
