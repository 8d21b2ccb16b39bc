/*
 * Turns a JSON catalog into a ThumbnailSet of CatalogItem objects for filters, templates or
 * frames. Each public load method calls buildSet, which uses the catalog string stored in
 * ResourceUpdaterPrefs when it is non-empty and otherwise reads the bundled asset file for that
 * type. Each parser reads one top-level array, drops entries ruled out by the device's GL check or
 * the current release value, and copies the remaining fields. Any JSONException, even one missing
 * key in one entry, makes a parser return null for the whole list, so ThumbnailSet.items can be
 * null.
 */
package apps.android.pape.common.model;

import android.app.ActivityManager;
import android.content.Context;

import apps.android.pape.prefs.CollectionListPrefs;
import apps.android.pape.prefs.ResourceUpdaterPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * コレクションローダ.ローカルコレクションからの情報をパースして
 * ThumbnailSetに渡す.
 */
final public class CollectionLoader {

    public static ThumbnailSet loadFilterSet(Context context) {
        ThumbnailSet filterSet = buildSet(context,
                ThumbnailType.FILTER_THUMBNAIL);
        return filterSet;
    }

    public static ThumbnailSet loadTemplateSet(Context context) {
        ThumbnailSet templateSet = buildSet(context,
                ThumbnailType.TEMPLATE_THUMBNAIL);
        return templateSet;
    }
    
    public static ThumbnailSet loadFrameSet(Context context) {
        ThumbnailSet frameSet = buildSet(context,
                ThumbnailType.FRAME_THUMBNAIL);
        return frameSet;
    }

    /**
     * Picks the catalog source per type: a non-empty string from ResourceUpdaterPrefs wins over
     * the bundled asset, so a catalog saved there replaces the built-in one without touching the
     * assets.
     */
    private static ThumbnailSet buildSet(Context context, ThumbnailType type) {
        ThumbnailSet set = new ThumbnailSet(type);
        ResourceUpdaterPrefs prefs = new ResourceUpdaterPrefs(context);

        if (type == ThumbnailType.FILTER_THUMBNAIL) {

            if (prefs.getListFlt().equals("")) {
                set.items = parseFilters(context,
                        readCollectionFile(context, type));
            } else {
                set.items = parseFilters(context, prefs.getListFlt());
            }

        } else if (type == ThumbnailType.TEMPLATE_THUMBNAIL) {
            if (prefs.getListTmp().equals("")) {
                set.items = parseTemplates(context,
                        readCollectionFile(context, type));
            } else {
                set.items = parseTemplates(context, prefs.getListTmp());
            }
        }else if (type == ThumbnailType.FRAME_THUMBNAIL) {
        	if (prefs.getListFrm().equals("")) {
        		set.items = parseFrames(context,
        				readCollectionFile(context, type));
        	} else {
        		set.items = parseFrames(context, prefs.getListFrm());
        	}
        }

        return set;
    }

    /**
     * assetsフォルダにあるローカルカタログを読み込む.
     * 
     * @param context
     * @param type
     * @return カタログ
     */
    private static String readCollectionFile(Context context, ThumbnailType type) {
        // Stays null when opening or reading the asset throws, and that null is passed straight on
        // to the parser.
        String json = null;
        try {
            String path = collectionPath(context, type);
            InputStream is = context.getAssets().open(path);

            int fileLen = is.available();
            byte[] buffer = new byte[fileLen];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Maps a type to its asset path under bg_temp_collection; any type other than filter or
     * template gets the frame file.
     */
    private static String collectionPath(Context context, ThumbnailType type) {
        
        String path;
        if (type == ThumbnailType.FILTER_THUMBNAIL) {
            path = "bg_temp_collection/filter_collection.json";
        } else if (type == ThumbnailType.TEMPLATE_THUMBNAIL) {
            path = "bg_temp_collection/template_collection.json";
        } else {
            path = "bg_temp_collection/frame_collection.json";
        }
        return path;
    }

    /**
     * Reads the filters array; an entry is kept only when isMethodSupported allows its
     * method_type, and every kept entry must carry all the keys below or the whole call returns
     * null.
     */
    public static List<CatalogItem> parseFilters(Context context, String json) {
        try {
            List<CatalogItem> catalogList = new ArrayList<CatalogItem>();

            JSONObject rootObj = new JSONObject(json);

            JSONArray filterArray = rootObj.getJSONArray("filters");
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject el = filterArray.getJSONObject(i);
                if(isMethodSupported(el.getString("method_type"),context) == false){continue;}
                CatalogItem item = new CatalogItem();
                // Builds an absolute file path under the app's data directory; for res_id abc it
                // becomes dataDir + /filter/abc.png.
                item.resource = context.getApplicationInfo().dataDir
                        + "/filter/" + el.getString("res_id") + ".png";
                item.isNew = el.getBoolean("is_new");
                item.appVersion = el.getInt("app_ver");
                item.isDownloaded = el.getBoolean("is_dl");
                item.isDownloadedFilter = el.getBoolean("is_dl_flt");
                item.tag = el.getString("tag");
                item.name = el.getString("name");
                // method_type was read as a string for the check above and is read again here as
                // an int; org.json's getInt also accepts a numeric string such as 3.
                item.methodType = el.getInt("method_type");
                item.resId = el.getString("res_id");

                catalogList.add(item);
            }

            return catalogList;

        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads the templates array, applies the visibility test below, and resolves each kept entry's
     * thumbnail drawable by name; any JSONException returns null for the whole list.
     */
    public static List<CatalogItem> parseTemplates(Context context, String json) {
        try {
            List<CatalogItem> catalogList = new ArrayList<CatalogItem>();

            JSONObject rootObj = new JSONObject(json);
            JSONArray templateArray = rootObj.getJSONArray("templates");
            CollectionListPrefs collectionListPrefs = new CollectionListPrefs(context);
            String dispTimeStr = "";
            for (int i = 0; i < templateArray.length(); i++) {
                JSONObject el = templateArray.getJSONObject(i);
                int dispTime = -1;
                // 基本tempは無条件で表示
                try {
                    dispTimeStr = el.getString("hidden_type");
                    // A non-numeric hidden_type such as gpu makes parseInt throw, which leaves
                    // dispTime at -1.
                    dispTime = Integer.parseInt(dispTimeStr);
                } catch( NumberFormatException e ){

                }
                
                // An entry is skipped only when both halves hold: it is not released by time and
                // isTemplateSupported returns false. That call is false only for hidden_type gpu
                // on a device failing the GL check, and gpu always leaves dispTime at -1, so a
                // numeric hidden_type never leads to a skip here.
                if (!(-1 < dispTime && collectionListPrefs.getCurrentTimeRelease() >= dispTime) && isTemplateSupported(dispTimeStr,context) == false) {continue;} 

                CatalogItem item = new CatalogItem();
                item.resource = el.getString("res_id");
                // Looks up a drawable named thumb_ plus res_id in this package; getIdentifier
                // returns 0 when no such drawable exists.
                item.thumbnailResId = context.getResources().getIdentifier(
                        "thumb_" + el.getString("res_id"), "drawable",
                        context.getPackageName());
                item.isNew = el.getBoolean("is_new");
                item.appVersion = el.getInt("app_ver");
                item.isDownloaded = el.getBoolean("is_dl");
                item.isDownloadedFrame = el.getBoolean("is_dl_frm");
                item.isDownloadedFilter = el.getBoolean("is_dl_flt");
                item.tag = el.getString("tag");
                item.name = el.getString("name");
                item.filter = el.getString("filter");
                item.frame = el.getString("frame");

                catalogList.add(item);
            }

            return catalogList;

        } catch (JSONException e) {
            return null;
        }
    }
    
    /**
     * Reads the frames array; unlike templates, frames have no GPU check and are filtered only by
     * release time.
     */
    public static List<CatalogItem> parseFrames(Context context, String json) {
        try {
            List<CatalogItem> catalogList = new ArrayList<CatalogItem>();

            JSONObject rootObj = new JSONObject(json);
            JSONArray frmArray = rootObj.getJSONArray("frames");
            CollectionListPrefs collectionListPrefs = new CollectionListPrefs(context);
            for (int i = 0; i < frmArray.length(); i++) {
                JSONObject el = frmArray.getJSONObject(i);
                int dispTime = -1;
                try {
                    // Any non-numeric hidden_type leaves dispTime at -1, which the test below
                    // always rejects.
                    dispTime = Integer.parseInt(el.getString("hidden_type"));
                } catch( NumberFormatException e ){

                }

                // Keeps an entry only when dispTime is 0 or more and not above the current release
                // value; for example hidden_type 5 is kept when getCurrentTimeRelease returns 7
                // and skipped when it returns 3.
                if (!(-1 < dispTime && collectionListPrefs.getCurrentTimeRelease() >= dispTime)) {continue;} 

                CatalogItem item = new CatalogItem();
                item.resource = el.getString("res_id");
                item.thumbnailResId = context.getResources().getIdentifier(
                        "thumb_" + el.getString("res_id"), "drawable",
                        context.getPackageName());
                item.isNew = el.getBoolean("is_new");
                item.appVersion = el.getInt("app_ver");
                item.isDownloaded = el.getBoolean("is_dl");
                item.isDownloadedFrame = el.getBoolean("is_dl_frm");
                item.tag = el.getString("tag");
                item.name = el.getString("name");

                catalogList.add(item);
            }

            return catalogList;

        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only method_type 3 depends on the device; every other value is accepted.
     */
    private static boolean isMethodSupported(String methodTypeStr,Context context){
        if(methodTypeStr.equals("3")){
            return hasGlEs2(context);
        }
        return true;
    }
    
    /**
     * Only the value gpu depends on the device; every other hidden_type string, numeric or empty,
     * returns true.
     */
    private static boolean isTemplateSupported(String methodTypeStr,Context context){
        if(methodTypeStr.equals("gpu")){
            return hasGlEs2(context);
        }
        return true;
    }
    
    /**
     * Compares the device's required OpenGL ES version reported by ActivityManager against the
     * fixed threshold 131072; this gates filter method 3 and gpu templates.
     */
    private static boolean hasGlEs2(Context context){
        boolean support = false;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 131072)
            {support = true;}
        return support;
    }
}
