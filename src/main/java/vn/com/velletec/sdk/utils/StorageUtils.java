/*
 * Turns stored folder settings into File paths, and converts a storage-tree URI from the system
 * folder picker into a plain file path.
 */
package vn.com.velletec.sdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

public class StorageUtils {

    public static File getImageFolder(String folder) {
        File file = new File(folder);
        if (file.isAbsolute()) {
            return file;
        }
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
    }

    /** "primary:DCIM" lies under the external storage folder, "XXXX-XXXX:Photos" under /storage/XXXX-XXXX. */
    public static String getFullPathFromTreeUri(Uri treeUri, Context context) {
        // Limit 2 keeps any later colon inside the folder part; "primary:" splits into "primary"
        // and an empty string, which the check below handles.
        String[] split = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String volume = "primary".equalsIgnoreCase(split[0])
                ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + split[0];
        if (split.length < 2 || split[1].isEmpty()) {
            return volume;
        }
        return volume + File.separator + split[1];
    }
}
