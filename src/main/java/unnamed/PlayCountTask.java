/*
 * Removes the queue entry identified by the first argument on AsyncTask's background thread, then
 * passes a fixed result string to onResult on the UI thread, where subclasses may override it.
 */
package unnamed;

import android.os.AsyncTask;

public class PlayCountTask extends AsyncTask<Long, Void, String> {

    @Override
    protected String doInBackground(Long... longs) {
        return runTask(longs);
    }

    @Override
    protected void onPostExecute(String result) {
        onResult(result);
    }

    protected String runTask(Long... longs) {
        MusicServiceHelper.removeFromQueue(longs[0]);
        return "Executed";
    }

    protected void onResult(String str) {}

}
