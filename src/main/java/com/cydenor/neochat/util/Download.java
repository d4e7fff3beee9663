/*
 * Downloads a file from a server-relative URL into a local folder, either inline or on an
 * AsyncTask. The constructor makes sure the shared download folder exists. downLoad resolves the
 * URL through ChatService.serverUrl, rejects a target file that resolves outside the given folder
 * (checked by isWithinFolder), deletes any existing file of that name and streams the response
 * into it. Errors only clear the isDownSuccess flag, which is what downLoad returns.
 */
package com.cydenor.neochat.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.cydenor.neochat.network.ChatService;

public class Download {

	/**
	 * Hidden folder at the root of external storage, with a trailing slash so callers can append a
	 * file name directly.
	 */
	public static final String download_path = Environment.getExternalStorageDirectory()
			.getPath() + "/.neoChat/";
	
	Context mContext;
	/**
	 * Starts true and is only ever set to false, so it stays false for this instance after any
	 * failed step.
	 */
	boolean isDownSuccess = true;

	public Download(Context context) {

        mContext = context;
        
        File mFolder = new File(download_path);
        if (!mFolder.exists()) {
            // mkdir creates only the last level, so this relies on the external storage root
            // already existing.
            mFolder.mkdir();
        }
    }

	public boolean downLoad(final String url, final String path, final String filename, boolean noback) {

        if (noback) {
        	// Runs the download on an AsyncTask and returns without waiting for it to finish.
        	AsyncTask<Void, Void, Void> task= new AsyncTask<Void, Void, Void>(){
        		@Override
        		protected void onPreExecute() {
        		}
        		@Override
        		protected Void doInBackground(Void... unused) {
        			Log.d("alex.kim","backgroundReceive() start!!");

        			HttpURLConnection conn = null;
        			InputStream is = null;
        			FileOutputStream fos = null;
        			try{
        				URL down = new URL(ChatService.serverUrl(url));
        				conn = (HttpURLConnection) down.openConnection();
        				// Path and name are joined as plain strings, so path needs a trailing
        				// separator for the file to land inside it.
        				String ssrc = path + filename;
        				File srcpath = new File(ssrc);
        				if (!isWithinFolder(path, srcpath)) {
        					throw new IOException("Invalid file name: " + filename);
        				}
        				// The old file is removed first so the download replaces it rather than
        				// mixing with earlier content.
        				if (srcpath.exists()){
        					srcpath.delete();
        				}
        				byte[] buffer = new byte[1024];
        				is = conn.getInputStream();
        				fos = new FileOutputStream(srcpath);
        				while (true) {
        					int readSize = is.read(buffer);
        					if (readSize == -1) {
        						break;
        					}
        					fos.write(buffer, 0, readSize);
        				}
       				
        			}catch(MalformedURLException e){
        				isDownSuccess = false;
        				
        			}catch(IOException e){
        				isDownSuccess = false;
        				
        			}finally{
        				try{
        					if (is != null) {
        						is.close();
        					}
        					if (fos != null) {
        						fos.close();
        					}
        					if (conn != null) {
        						conn.disconnect();
        					}
        					Log.d("alex.kim","Download complete!!");
        				}catch(IOException e){
        					isDownSuccess = false;
        				}
        			}
        			return null;
        		}
        		protected void onPostExecute() {
        			Log.d("alex.kim","Download complete!!");
        			
        		}
        	};

	        task.execute();
        } else {
        	

			URL down;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;

			try {
				down = new URL(ChatService.serverUrl(url));

				conn = (HttpURLConnection) down.openConnection();

				if (conn == null) {
					isDownSuccess = false;
				}

				// Same folder check as in the background branch: a name such as "../x" resolves
				// outside path and throws, which the IOException handler turns into a false
				// result.
				String ssrc = path + filename;
				File srcpath = new File(ssrc);
				if (!isWithinFolder(path, srcpath)) {
					throw new IOException("Invalid file name: " + filename);
				}
				if (srcpath.exists()) {
					srcpath.delete();
				}

				byte[] buffer = new byte[1024];

				is = conn.getInputStream();

				if (is == null) {
					isDownSuccess = false;
				}

				fos = new FileOutputStream(srcpath);
				// Copies in 1024-byte chunks until read returns -1 at end of stream, writing only
				// the readSize bytes actually filled.
				while (true) {
					int readSize = is.read(buffer);
					if (readSize == -1) {
						break;
					}

					fos.write(buffer, 0, readSize);

				}

			} catch (MalformedURLException e) {
				isDownSuccess = false;

			} catch (IOException e) {
				isDownSuccess = false;


			} finally {
				try {
					if (is != null) {
						is.close();
					}

					if (fos != null) {
						fos.close();
					}
					if (conn != null) {
						conn.disconnect();
					}

					Log.d("alex.kim","Download complete!!");
				} catch (IOException e) {
					isDownSuccess = false;
				}
			}
        }

		return isDownSuccess;
	}

	/**
	 * Folder is path itself when it ends in a separator, otherwise its parent. For path "/a/b" the
	 * check is against "/a/". The separator is appended to the canonical base so "/a/bc/f" does
	 * not count as inside "/a/b". A null or empty folder falls back to the current directory.
	 */
	private static boolean isWithinFolder(String path, File target) throws IOException {
		String dir = (path.endsWith("/") || path.endsWith(File.separator)) ? path : new File(path).getParent();
		if (dir == null || dir.isEmpty()) {
			dir = ".";
		}
		String base = new File(dir).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.getCanonicalPath().startsWith(prefix);
	}
}
