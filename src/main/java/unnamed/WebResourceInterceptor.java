/*
 * Maps a web request's host and path to a file under the app cache. When that file exists, it
 * answers the request from the file, with a MIME type guessed from its extension; otherwise it
 * returns null, meaning there is no local copy.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.wework.common.views.WwWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Local diff: answers a document page's requests from the local copy kept under
 * cache/localdiff/HOST/PATH, where there is one.
 */
public class WebResourceInterceptor {
    private static final WebResourceInterceptor INSTANCE = new WebResourceInterceptor();

    public static WebResourceInterceptor getInstance() {
        return INSTANCE;
    }

    public static File localFile(File cacheDir, android.net.Uri uri) {
        // Example: host h with path /a/b.js maps to cacheDir/localdiff/h/a/b.js; the query and
        // fragment are not part of getPath, so they are dropped.
        return new File(cacheDir, "localdiff/" + uri.getHost() + uri.getPath());
    }

    public WebResourceResponse interceptRequest(WwWebView webView, WebResourceRequest request) throws IOException {
        File file = localFile(webView.getContext().getCacheDir(), request.getUrl());
        // isFile is false for a directory too, so a path that names a folder also gives null.
        if (!file.isFile()) {
            return null;
        }
        // Only the file name's extension is used; an unknown extension gives a null type, which is
        // sent as text/plain.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        // Every response claims utf-8; the file is opened here and handed to the response as a
        // stream instead of being read into memory.
        return new WebResourceResponse(mime == null ? "text/plain" : mime, "utf-8", new FileInputStream(file));
    }
}
