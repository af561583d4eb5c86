/*
 * Keeps one static list of URL patterns, each tied to an activity class and its extra types,
 * filled by map calls such as RouterMapping_Search.map. open parses a URL, walks that list in
 * registration order and starts the activity of the first pattern whose segments match. It packs
 * path arguments, query values and the raw URL into the intent's extras, and returns false,
 * starting nothing, when no pattern matches.
 */
package com.midanor.dtrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens activities by URL: {@code router://Key/value?x=y}. The scheme is ignored; the host and path
 * segments must match a mapped key's segments, where a {@code :name} segment takes any value. Path
 * and query values reach the activity as extras, with the raw URL under {@link #KEY_RAW_URL}.
 */
public class Routers {

    public static final String KEY_RAW_URL = "com.midanor.dtrouter.KeyRawUrl";

    private static final List<Mapping> sMappings = new ArrayList<>();

    public static void map(String key, Class<? extends Activity> activity, MethodInvoker method,
                           ExtraTypes extraTypes) {
        // The key gets a scheme in front so it parses as a URL whose host and path are the
        // pattern's segments; a null ExtraTypes becomes an empty one so put never dereferences
        // null.
        sMappings.add(new Mapping(Path.create(Uri.parse("router://" + key)), activity,
                extraTypes == null ? new ExtraTypes() : extraTypes));
    }

    public static boolean open(Context context, String url) {
        // A negative request code makes open use startActivity instead of startActivityForResult.
        return open(context, url, -1);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        return open(activity, url, requestCode);
    }

    private static boolean open(Context context, String url, int requestCode) {
        Uri uri = Uri.parse(url);
        Path path = Path.create(uri);
        for (Mapping mapping : sMappings) {
            // The first matching mapping wins, so a key mapped twice always opens the earlier
            // activity.
            if (Path.match(mapping.path.next(), path.next())) {
                Bundle extras = mapping.extras(path, uri);
                // Put last, so any path or query value stored under this same name is replaced by
                // the raw URL.
                extras.putString(KEY_RAW_URL, url);
                Intent intent = new Intent(context, mapping.activity).putExtras(extras);
                // Starting an activity from a context that is not an activity needs a new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            }
        }
        return false;
    }

    private static class Mapping {
        final Path path;
        final Class<? extends Activity> activity;
        final ExtraTypes extraTypes;

        Mapping(Path path, Class<? extends Activity> activity, ExtraTypes extraTypes) {
            this.path = path;
            this.activity = activity;
            this.extraTypes = extraTypes;
        }

        Bundle extras(Path url, Uri uri) {
            Bundle bundle = new Bundle();
            for (Path p = path.next(), u = url.next(); p != null; p = p.next(), u = u.next()) {
                if (p.isArgument()) {
                    put(bundle, p.argument(), u.value());
                }
            }
            // Query values go in after the path arguments, so a query parameter with the same
            // extra name replaces a path argument's value.
            for (String name : uri.getQueryParameterNames()) {
                put(bundle, name, uri.getQueryParameter(name));
            }
            return bundle;
        }

        private void put(Bundle bundle, String name, String value) {
            String extra = extraTypes.transfer(name);
            if (extraTypes.isBoolean(name)) {
                bundle.putBoolean(extra, Boolean.parseBoolean(value));
            } else {
                bundle.putString(extra, value);
            }
        }
    }
}
