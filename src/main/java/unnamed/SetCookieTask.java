/*
 * Holds a web view, the page URL, the document's sid and skey, and a ready callback. start asks
 * the current profile's login service for ExchangeSt with a SetCookieCallback built on this task,
 * which reads these values back through the getters.
 */
package unnamed;

import com.tencent.wework.wedoc.utils.SetCookieCallback;
import com.tencent.wework.wedoc.views.DocPreviewWebView;
import com.tencent.weworklocal.foundation.logic.Application;

import kotlin.jvm.internal.Ref;

/**
 * Before a document page loads: exchanges the login ticket through the core, sets the page's cookies
 * (SetCookieCallback), then hands the URL to the ready callback.
 */
public class SetCookieTask {
    private final DocPreviewWebView webView;
    /**
     * A mutable Kotlin holder handed out by getUrlRef, so every holder of it sees any change to
     * its element.
     */
    private final Ref.ObjectRef<String> urlRef = new Ref.ObjectRef<>();
    private final DocInfo docInfo;
    private final ReadyCallback readyCallback;

    public SetCookieTask(DocPreviewWebView webView, String url, DocInfo docInfo, ReadyCallback readyCallback) {
        this.webView = webView;
        this.urlRef.element = url;
        this.docInfo = docInfo;
        this.readyCallback = readyCallback;
    }

    public void start() {
        // start does nothing else; everything after the exchange is left to SetCookieCallback.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService()
                .ExchangeSt(new SetCookieCallback(this));
    }

    public DocPreviewWebView getWebView() {
        return webView;
    }

    public Ref.ObjectRef<String> getUrlRef() {
        return urlRef;
    }

    public DocInfo getDocInfo() {
        return docInfo;
    }

    public ReadyCallback getReadyCallback() {
        return readyCallback;
    }

    /** The document's session: sid and skey. */
    public static class DocInfo {
        private final String sid;
        private final String skey;

        /**
         * Both values are fixed here and only read through the getters below.
         */
        public DocInfo(String sid, String skey) {
            this.sid = sid;
            this.skey = skey;
        }

        public String getSid() {
            return sid;
        }

        public String getSkey() {
            return skey;
        }
    }

    public interface ReadyCallback {
        void onReady(String url);
    }
}
