/*
 * Handles the result of a login-key exchange for a web view, then tells the waiting caller that
 * the URL is ready. On a zero error code it wipes every cookie. It then writes the account vid,
 * the hex form of the st key and, when owner.docInfo is present, the sid and skey, all scoped to
 * owner.urlRef.element. The same st string goes to the web view through bindDocInfo. The ready
 * callback runs on both success and failure, so loading continues even when the exchange fails.
 */
package com.tencent.wework.wedoc.utils

import com.tencent.smtt.sdk.CookieManager
import com.tencent.wework.login.api.IAccount
import com.tencent.weworklocal.foundation.model.pb.Common
import com.tencent.weworklocal.foundation.model.pb.WwLoginKeys
import unnamed.CookieUtil
import unnamed.Logger
import unnamed.SetCookieTask
import unnamed.StringUtil

/**清空cookie，然后设置新的 cookie*/
class SetCookieCallback(
        private val owner: SetCookieTask
) : (Int, WwLoginKeys.LoginKeys?, Common.UserInfo?) -> Unit {

    override fun invoke(errorCode: Int, loginKeys: WwLoginKeys.LoginKeys?, userInfo: Common.UserInfo?) {
        if (errorCode != 0) {
            Logger.e(owner.webView.tag, "ww exchangeSt fail:" + errorCode)
        } else {
            // Clearing comes first so that the cookies written below are the only ones left.
            CookieManager.getInstance().removeAllCookie() //清除所有cookie
            Logger.i(owner.webView.tag, "ww exchangeSt success")
            // st stays empty when loginKeys is null, and that empty value is still written as a
            // cookie and passed to bindDocInfo.
            var st = ""
            if (loginKeys != null) {
                st = StringUtil.Bytes2HexString(loginKeys.st)
            }
            CookieUtil.setCookie(
                    owner.urlRef.element,
                    "wwapp.vid=" + IAccount.get().currentVid
            )
            CookieUtil.setCookie(
                    owner.urlRef.element,
                    "wwapp.st=$st"
            )

            CookieUtil.setCookie(owner.urlRef.element, "curUin=" + IAccount.get().currentVid)
            CookieUtil.setCookie(owner.urlRef.element, "docsuin=" + IAccount.get().currentVid)
            CookieUtil.setCookie(owner.urlRef.element, "tdoc_vid=" + IAccount.get().currentVid)
            owner.docInfo?.let {
                // Each value is written under three cookie names; a null or empty sid or skey
                // writes none of its three.
                if (!it.sid.isNullOrEmpty()) {
                    CookieUtil.setCookie(owner.urlRef.element, "docSid=" + it.sid)
                    CookieUtil.setCookie(owner.urlRef.element, "docsid=" + it.sid)
                    CookieUtil.setCookie(owner.urlRef.element, "tdoc_sid=" + it.sid)
                }
                if (!it.skey.isNullOrEmpty()) {
                    CookieUtil.setCookie(owner.urlRef.element, "tdoc_skey=" + it.skey)
                    CookieUtil.setCookie(owner.urlRef.element, "docSkey=" + it.skey)
                    CookieUtil.setCookie(owner.urlRef.element, "docskey=" + it.skey)
                }

                owner.webView.bindDocInfo(it, st)
            }
        }

        // This runs after the if/else on every path. The !! throws if urlRef.element is null, so
        // the URL must be set before this callback fires.
        owner.readyCallback?.onReady(owner.urlRef.element!!)
    }
}
