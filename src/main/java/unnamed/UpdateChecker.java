/*
 * Background thread that fetches a JSON version descriptor from a URL, parses it into VersionInfo
 * and reports to the listener on this thread. Every failure path — a malformed URL, an I/O error
 * or bad JSON — reports (null, false), so the listener gets a result for each run that does not
 * throw. The connection is always disconnected in finally.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class UpdateChecker extends Thread {

    private String url;
    private UpdateListener listener;

    public interface UpdateListener {
        void onResult(VersionInfo info, boolean isNew);
    }

    public UpdateChecker(String url, UpdateListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);

            if(this.url.startsWith("https://")){
                SslSetup.setup();
            }

            connection = (HttpURLConnection) url.openConnection();
            // Reads the whole body one byte at a time. ByteArrayOutputStream.toString decodes it
            // with the platform's default charset.
            String data = readStream(new BufferedInputStream(connection.getInputStream()));

            VersionInfo info = new VersionInfo();
            try {
                info.parseFromJson(data);
                // The listener runs on this checker thread, not the UI thread.
                listener.onResult(info, isUpdateAvailable(VersionUtils.getAppVersionCode(),
                        info.getVersionCode()));
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onResult(null, false);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            listener.onResult(null, false);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onResult(null, false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            bo.write(i);
            i = is.read();
        }
        return bo.toString();
    }

    /**
     * Only a strictly higher remote version code counts as new. Equal codes give false.
     */
    private boolean isUpdateAvailable(int versionCode, int versionCode2) {
        return versionCode < versionCode2;
    }

}
