package unnamed;

public class DownloadCallbacks {

    /** What DownLoadService reports while it fetches a file. */
    public interface ProgressListener {
        void onComplete();

        void onProgress(long bytesRead, long contentLength);

        void onFailure();
    }
}
