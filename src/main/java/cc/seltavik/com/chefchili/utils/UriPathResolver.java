/*
 * Maps a Uri to a file-system path string. Uris with no scheme or the file scheme give their path
 * part directly. Content Uris are queried for the MediaStore data column. Picker document Uris
 * from the media or downloads providers are first rewritten to a table Uri that can be queried.
 * Any other scheme throws, and a failed or empty query gives null.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * Turns a media Uri into a file path: file Uris give their path, MediaStore and picker document
 * Uris are looked up through the MediaStore data column. Returns null when no path is known.
 */
public class UriPathResolver {

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme, such as a bare "/sdcard/x.jpg", is taken as a path.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            throw new URISyntaxException(uri.toString(), "unsupported scheme");
        }
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document ids look like "video:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Any prefix other than image or audio, including an unknown one, is looked up in the
            // video table.
            if ("image".equals(split[0])) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            // The selection filters the table by the part after the colon, e.g. "image:17" queries
            // the Images table for _id 17.
            selection = "_id=?";
            selectionArgs = new String[]{split[1]};
        } else if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // The download id is parsed as a long outside the try, so a non-numeric id throws
            // NumberFormatException from getPath.
            uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                    Long.parseLong(DocumentsContract.getDocumentId(uri)));
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row counts; a provider without the data column throws here, and
                // the catch turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
