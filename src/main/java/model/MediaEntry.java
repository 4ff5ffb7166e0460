/*
 * Immutable description of one uploaded photo or video that converts to and from JSON text. toMap
 * builds a HashMap of its fields, toRecord wraps that map in a JSONObject and returns the string,
 * and parseRecord reads such a string back into a map of raw values. Nothing turns the text back
 * into a MediaEntry, so callers work with the map.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A photo or video a user uploaded for a recipe. A record is the JSON text of its map; a user's
 * records are joined with "#@@#".
 */
public class MediaEntry {
    private final int id;
    private final String fileName;
    private final int upVote;
    private final int downVote;
    private final int approveStatus;
    private final long mediaTimestamp;
    private final String mediaLang;
    private final String appLocale;

    public MediaEntry(int id, String fileName, int upVote, int downVote, int approveStatus, long mediaTimestamp) {
        // Passes null for mediaLang and appLocale, so toMap leaves both keys out of the map.
        this(id, fileName, upVote, downVote, approveStatus, mediaTimestamp, null, null);
    }

    public MediaEntry(int id, String fileName, int upVote, int downVote, int approveStatus, long mediaTimestamp,
                      String mediaLang, String appLocale) {
        this.id = id;
        this.fileName = fileName;
        this.upVote = upVote;
        this.downVote = downVote;
        this.approveStatus = approveStatus;
        this.mediaTimestamp = mediaTimestamp;
        this.mediaLang = mediaLang;
        this.appLocale = appLocale;
    }

    /** The file name goes under "imageName" for a photo and "videoName" for a video. */
    public static Map toMap(MediaEntry entry, boolean isPhoto) {
        Map map = new HashMap();
        map.put("id", entry.id);
        map.put(isPhoto ? "imageName" : "videoName", entry.fileName);
        map.put("upVote", entry.upVote);
        map.put("downVote", entry.downVote);
        map.put("approveStatus", entry.approveStatus);
        map.put("mediaTimestamp", entry.mediaTimestamp);
        // Only mediaLang is tested; when it is set, appLocale is written even if it is null.
        if (entry.mediaLang != null) {
            map.put("mediaLang", entry.mediaLang);
            map.put("appLocale", entry.appLocale);
        }
        return map;
    }

    public static String toRecord(MediaEntry entry, boolean isPhoto) {
        return recordFromMap(toMap(entry, isPhoto), isPhoto);
    }

    public static String recordFromMap(Map map, boolean isPhoto) {
        return new JSONObject(map).toString();
    }

    /** An unreadable record gives an empty map. */
    public static Map parseRecord(String record) {
        Map map = new HashMap();
        try {
            JSONObject json = new JSONObject(record);
            // Copies each key with whatever value JSONObject parsed, so numbers come back as the
            // types JSONObject produces, not necessarily the int or long that was stored.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return map;
    }
}
