/*
 * Stores the app's configuration as one Gson-mapped object tree, kept as a single JSON string in
 * SPUtils shared preferences. save serializes the whole tree under the key SETTING. load reads
 * that key back and, when nothing has been saved yet, parses a built-in default JSON instead.
 * fromJson parses any supplied string without storing it. The nested inner classes mirror the JSON
 * objects: the root holds menu groups, an ads block with ids, types and replacement settings, and
 * an app block. Keys with no matching field, such as Update, are skipped by Gson when parsing.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppSettings {

    @Expose
    @SerializedName(value = "email")
    public String email;
    @Expose
    @SerializedName(value = "enableApi")
    public boolean enableApi;
    /**
     * An int, so a missing key parses as 0 rather than null.
     */
    @Expose
    @SerializedName(value = "timeAfterBuild")
    public int timeAfterBuild;
    /**
     * Gson matches serialized names by exact case, so the capitalized Menu, Ads and App keys must
     * stay capitalized in stored JSON.
     */
    @Expose
    @SerializedName(value = "Menu")
    public List<MenuGroup> menu;
    @Expose
    @SerializedName(value = "Ads")
    public AdsConfig ads;
    @Expose
    @SerializedName(value = "App")
    public AppInfo app;

    public static void save(AppSettings settings) {
        SPUtils.getInstance().putString("SETTING", new Gson().toJson(settings));
    }

    /**
     * Parses a fresh object on every call, so edits to a returned instance are lost unless passed
     * to save. The default string is used only when the key is absent. A stored empty string makes
     * Gson return null, and malformed stored text makes it throw JsonSyntaxException.
     */
    public static AppSettings load() {
        // Default keys with no field here, such as header, info, the n ad ids, Update and most App
        // entries, are dropped, so only mapped values survive parsing.
        return new Gson().fromJson(
                SPUtils.getInstance().getString("SETTING",
                        "{\n  \"email\": \"contact@mail.example\",\n  \"enableApi\": false,\n  \"timeAfterBuild\": 10,\n  \"Menu\": [\n    {\n      \"header\": \"Gi\u1ea3i tr\u00ed\",\n      \"img\": \"https://pbs.twimg.com/profile_images/489650673638588416/qe9EQQ70_400x400.jpeg\",\n      \"items\": [\n        {\n          \"id\": \"0\",\n          \"title\": \"THVL Gi\u1ea3i Tr\u00ed\",\n          \"img\": \"https://yt3.ggpht.com/-2yYewwG1-fs/AAAAAAAAAAI/AAAAAAAAAAA/oLPMDpbkg1I/s100-c-k-no-mo-rj-c0xffffff/photo.jpg\"\n        },\n        {\n          \"id\": \"1\",\n          \"title\": \"FAP TV\",\n          \"img\": \"https://yt3.ggpht.com/-bR_nQqJQnWs/AAAAAAAAAAI/AAAAAAAAAAA/lKHB_DPfUeM/s100-c-k-no-mo-rj-c0xffffff/photo.jpg\"\n        },\n        {\n          \"id\": \"2\",\n          \"title\": \"Ca nh\u1ea1c\",\n          \"img\": \"http://tvimages.example/tvstream_new/web/images/1100588548Am%20Nhac%20Icon.png\"\n        },\n        {\n          \"id\": \"3\",\n          \"title\": \"Phim\",\n          \"img\": \"https://s1.mzstatic.com/us/r30/Purple3/v4/44/f2/d7/44f2d7cc-9e38-0a08-fcdb-d5faffb11343/mzl.owrmvsca.png\"\n        },\n        {\n          \"id\": \"4\",\n          \"title\": \"H\u00e0i t\u1ed5ng h\u1ee3p\",\n          \"img\": \"http://ndl.mgccw.com/mu3/app/20141005/06/1412470389573/icon/icon_xl.png\"\n        },\n        {\n          \"id\": \"5\",\n          \"title\": \"H\u1ecdc Ti\u1ebfng Anh\",\n          \"img\": \"http://www.chuanhoatienganh.edu.vn/uploads/images/4/images/Kien%20thuc/11.2016/hoc-tieng-anh-9302-1441684663.jpg\"\n        }\n      ]\n    },\n    {\n      \"header\": \"\u1ee8NG D\u1ee4NG M\u1edaI\",\n      \"items\": []\n    }\n  ],\n  \"Ads\": {\n    \"numClick\": 4,\n    \"delay\": 2,\n    \"ids\": {\n      \"admob\": {\n        \"b\": \"\",\n        \"n\": \"\",\n        \"p\": \"\"\n      },\n      \"facebook\": {\n        \"b\": \"\",\n        \"n\": \"\",\n        \"p\": \"\"\n      },\n      \"startapp\": \"\",\n      \"unity\": \"\"\n    },\n    \"timeafterinstall\": 48,\n    \"timepopupshow\": 6,\n    \"type\": {\n      \"b\": 3,\n      \"n\": 0,\n      \"p\": {\n        \"changenet\": 0,\n        \"click\": 3,\n        \"closeapp\": 0,\n        \"lockscreen\": 0,\n        \"load\": 0,\n        \"swscreen\": 0,\n        \"promotion\": 0,\n        \"splash\": false,\n        \"openapp\": 0\n      }\n    },\n    \"replace\": {\n      \"b\": 2,\n      \"n\": 0,\n      \"p\": 0\n    }\n  },\n  \"Update\": {\n    \"code\": 1,\n    \"force\": false,\n    \"link\": \"https://github.com/devuser/test/blob/dev/app/src/main/assets/vn.tata.tiviplay/v1.apk?raw=true\"\n  },\n  \"App\": {\n    \"filterCountry\": \"^(VN)$\",\n    \"info\": \"<b>GI\u1edaI THI\u1ec6U:</b> <p>  Bong da Tivi l\u00e0 ch\u01b0\u01a1ng tr\u00ecnh xem tivi online, b\u00f3ng \u0111\u00e1 v\u00e0 c\u00e1c k\u00eanh gi\u1ea3i tr\u00ed kh\u00e1c.</p><p>  V\u1edbi B\u00f3ng \u0111\u00e1 Tivi b\u1ea1n s\u1ebd th\u1ef1c s\u1ef1 n\u00f3i bibi v\u1edbi chi\u1ebfc tivi c\u1ed3ng k\u1ec1nh, \u0111em c\u00e1c ch\u01b0\u01a1ng tr\u00ecnh tivi l\u00ean l\u00f2ng b\u00e0n tay c\u0169ng nh\u01b0 \u0111\u0103ng k\u00ed c\u00e1c g\u00f3i xem b\u00f3ng \u0111\u00e1, c\u00e1c g\u00f3i truy\u1ec1n h\u00ecnh cap m\u00e0 b\u1ea1n \u0111\u00e3 c\u00f3 trong tay h\u01a1n 150 k\u00eanh truy\u1ec1n h\u00ecnh trong n\u01b0\u1edbc c\u0169ng nh\u01b0 ngo\u00e0i n\u01b0\u1edbc.</p><p>  \u0110\u1ed3ng th\u1eddi b\u1ea1n c\u00f3 th\u1ec3 xem c\u00e1c tr\u1eadn b\u00f3ng \u0111\u00e1 g\u1ea7n nh\u1ea5t (live) ho\u1eb7c xem c\u00e1c video hightlight \u0111\u00e3 qua, ch\u00fang \u0111\u01b0\u1ee3c c\u1eadp nh\u1eadt li\u00ean t\u1ee5c theo gi\u1edd.</p><p>  B\u1ea1n c\u0169ng c\u00f3 th\u1ec3 xem l\u1ecbch tivi c\u0169ng nh\u01b0 b\u00f3ng \u0111\u00e1 v\u1edbi \u1ee9ng d\u1ee5ng n\u00e0y. Th\u1eadt ti\u1ec7n d\u1ee5ng ph\u1ea3i kh\u00f4ng. Ch\u00fac b\u1ea1n c\u00f3 nh\u1eefng ph\u00fat gi\u00e2y vui v\u1ebb v\u1edbi \u1ee9ng d\u1ee5ng.</p>\",\n    \"linkTivi\": \"http://tv.appserver.example/bdtvios/datanew2.php?v=9\",\n    \"keyData\": \"YOUR_KEY_DATA\",\n    \"resource\": \"1,5,2\",\n    \"yapi\": \"\",\n    \"linkBongda\": \"http://tv.appserver.example/bdtvios/tructiepvn.php\",\n    \"linkHL\": \"http://apps.appserver.example/bongda/datavideo.php\"\n  }\n}"),
                AppSettings.class);
    }

    /**
     * Parses without persisting anything. The result must go through save before load will return
     * it.
     */
    public static AppSettings fromJson(String json) {
        return new Gson().fromJson(json, AppSettings.class);
    }

    /**
     * Maps only the b and p keys. The n key in the default JSON has no field and is dropped.
     */
    public class AdmobIds {

        @Expose
        @SerializedName(value = "b")
        public String bannerId;
        @Expose
        @SerializedName(value = "p")
        public String popupId;

    }


    /**
     * b is a plain int while p is a nested object, matching the shape of the type block in the
     * default JSON; n is not mapped.
     */
    public class AdsType {

        @Expose
        @SerializedName(value = "b")
        public int bannerType;
        @Expose
        @SerializedName(value = "p")
        public AdsTypeParams params;

    }

    /**
     * Both values are plain ints, so a missing key leaves 0.
     */
    public class AdsReplace {

        @Expose
        @SerializedName(value = "b")
        public int bannerType;
        @Expose
        @SerializedName(value = "p")
        public int interstitialType;

    }

    /**
     * des is optional: the default items carry no des key, so description stays null for them.
     */
    public class MenuItem2 {

        @Expose
        @SerializedName(value = "id")
        public String id;
        @Expose
        @SerializedName(value = "title")
        public String title;
        @Expose
        @SerializedName(value = "img")
        public String img;
        @Expose
        @SerializedName(value = "des")
        public String description;
    }

    /**
     * splash is the only boolean. The swscreen and promotion keys in the default JSON have no
     * field and are ignored.
     */
    public class AdsTypeParams {

        @Expose
        @SerializedName(value = "changenet")
        public int changeNet;
        @Expose
        @SerializedName(value = "click")
        public int click;
        @Expose
        @SerializedName(value = "closeapp")
        public int closeApp;
        @Expose
        @SerializedName(value = "lockscreen")
        public int lockScreen;
        @Expose
        @SerializedName(value = "load")
        public int load;
        @Expose
        @SerializedName(value = "splash")
        public boolean splash;
        @Expose
        @SerializedName(value = "openapp")
        public int openApp;

    }

    /**
     * Only items is mapped, so a group's header and img are dropped. An empty items array yields
     * an empty list rather than null.
     */
    public class MenuGroup {

        @Expose
        @SerializedName(value = "items")
        public List<MenuItem2> items;
    }

    /**
     * admob and facebook are nested objects of ids, while startapp and unity are bare strings.
     */
    public class AdsIds {

        @Expose
        @SerializedName(value = "admob")
        public AdmobIds admob;
        @Expose
        @SerializedName(value = "facebook")
        public FacebookIds facebook;
        @Expose
        @SerializedName(value = "startapp")
        public String startapp;
        @Expose
        @SerializedName(value = "unity")
        public String unity;

    }

    public class FacebookIds {

        @Expose
        @SerializedName(value = "b")
        public String bannerId;
        @Expose
        @SerializedName(value = "p")
        public String popupId;

    }

    /**
     * yapi is read through AppSettings.load().app.apiKey as the key query parameter of each
     * YouTube request that YouTubeApi builds when it is not blocked.
     */
    public class AppInfo {

        @Expose
        @SerializedName(value = "filterCountry")
        public String filterCountry;
        @Expose
        @SerializedName(value = "yapi")
        public String apiKey;
    }

    /**
     * Ints absent from the JSON default to 0 and nested objects to null, so ids, type and replace
     * need null checks before their fields are read.
     */
    public class AdsConfig {

        @Expose
        @SerializedName(value = "numClick")
        public int numClick;
        @Expose
        @SerializedName(value = "delay")
        public int delay;
        @Expose
        @SerializedName(value = "ids")
        public AdsIds ids;
        @Expose
        @SerializedName(value = "timeafterinstall")
        public int timeAfterInstall;
        @Expose
        @SerializedName(value = "timepopupshow")
        public int timePopupShow;
        @Expose
        @SerializedName(value = "type")
        public AdsType type;
        @Expose
        @SerializedName(value = "replace")
        public AdsReplace replace;

    }

}
