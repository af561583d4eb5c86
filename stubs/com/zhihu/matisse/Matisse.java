// Stand-in for Matisse (com.zhihu.matisse): picks pictures with the system picker and gives their file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Matisse reads paths its own gallery put in the result; this stub reads the system picker's URIs,
 * so content ones become cache copies named .jpg.
 */
public final class Matisse {
    private static Context sContext;

    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        sContext = activity.getApplicationContext();
        return new SelectionCreator(activity, null);
    }

    public static SelectionCreator from(Fragment fragment) {
        sContext = fragment.requireContext().getApplicationContext();
        return new SelectionCreator(fragment.getActivity(), fragment);
    }

    /** The chosen pictures as files: file URIs as they are, content URIs copied into the cache. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // With no earlier from() call in the process, content URIs are skipped.
        if (sContext == null) {
            return null;
        }
        File out = new File(sContext.getCacheDir(), "matisse_" + System.nanoTime() + ".jpg");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
