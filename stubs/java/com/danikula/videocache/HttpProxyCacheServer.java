// Stand-in for com.danikula.videocache.HttpProxyCacheServer (the video cache library, which no
// registry serves): a small working cache. The first request for a video starts saving it into the
// app's cache folder and hands back the original address; once saved, the local file's address is
// handed back instead.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> saving = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public synchronized String getProxyUrl(String url) {
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        if (saving.add(url)) {
            executor.execute(() -> save(url, file));
        }
        return url;
    }

    private void save(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try (InputStream in = new URL(url).openStream()) {
            cacheDir.mkdirs();
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            Log.w("HttpProxyCacheServer", "not cached: " + url + " (" + e + ")");
            part.delete();
        } finally {
            synchronized (this) {
                saving.remove(url);
            }
        }
    }
}
