/*
 * Copies every entry of the sample zip into filesDir under its own entry name, then resets the
 * AppDatabase singleton so a later getInstance opens the new files.
 */
package database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Installs the shipped sample content the way the language pack does: assets/language_en/chefchili.zip unzipped into filesDir. */
public final class SampleContent {

    public static void install(Context context) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("language_en/chefchili.zip"))) {
            // Unlike the setup in AppDatabaseTest, this loop does not require the entry to be
            // chefchili.db.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), e.getName()))) {
                    zip.transferTo(out);
                }
            }
        }
        AppDatabase.resetInstance();
    }
}
