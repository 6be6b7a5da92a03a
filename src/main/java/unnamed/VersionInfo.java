/*
 * Holds the fields of a remote version descriptor, filled in by parseFromJson.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements Serializable {

    private int versionCode;
    private String versionName;
    private String content;
    private int minSupport;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public int getMinSupport() {
        return minSupport;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Throws JSONException if versionCode, versionName, content or url is missing or has the wrong
     * type. minSupport is optional and becomes 0 when absent. The method returns this so calls can
     * be chained.
     */
    public VersionInfo parseFromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        versionCode = object.getInt("versionCode");
        versionName = object.getString("versionName");
        content = object.getString("content");
        url = object.getString("url");
        minSupport = object.optInt("minSupport");
        return this;
    }

}
