/*
 * Handles the reply to a phone verify-code check by turning it into UI updates and a completion
 * callback on the shared PhoneNumberAddLogic. A reply with a nonzero status either reports the
 * existing phone list at once (check mode) or first adds the new phone to that list and confirms
 * with a dialog. A zero status or a null reply only shows an error dialog.
 */
package com.tencent.mm.plugin.appbrand.phonenumber

import android.app.ProgressDialog
import android.content.DialogInterface

import com.tencent.mm.R
import com.tencent.mm.plugin.appbrand.util.ThreadUtil
import com.tencent.mm.protocal.protobuf.CheckVerifyCodeResp
import com.tencent.mm.sdk.platformtools.Log
import com.tencent.mm.sdk.platformtools.MMHandlerThread

import kotlin.jvm.internal.Lambda

/**
 * isCheck picks the branch on a nonzero status, mobile is passed on to the success callback, and
 * progressDialog is closed at the end of every invoke.
 */
internal class VerifyCodeCallback(private val logic: PhoneNumberAddLogic,
                                  private val isCheck: Boolean,
                                  private val mobile: String,
                                  private val progressDialog: ProgressDialog)
    : Lambda<Unit>(1), (CheckVerifyCodeResp?) -> Unit {
    override fun invoke(resp: CheckVerifyCodeResp?) {
        Log.i(PhoneNumberAddLogic.TAG, "verifyCode success:" + (resp != null))
        if (resp != null) {
            Log.i(PhoneNumberAddLogic.TAG, "checkVerifyCode:%d", resp.status)
            // Dialogs, adapter reloads and the callback all touch views, so this work is posted to
            // the main thread.
            MMHandlerThread.postToMainThread {
                if (resp.status != 0) {
                    if (isCheck) {
                        if (logic.successCallback != null) {
                            logic.successCallback!!.onComplete(true,
                                    logic.phoneInfoList,
                                    mobile)
                        }
                        logic.finishAction!!.dismiss()
                    } else {
                        // The new phone is marked verified and its op count recorded before it is
                        // appended, so the reloaded adapter shows it already verified.
                        logic.newPhoneInfo!!.isVerified = 1
                        logic.newPhoneOpCount!!.setAndIncrementOpCount(logic.newPhoneInfo!!)
                        logic.phoneInfoList.add(logic.newPhoneInfo)
                        logic.phoneInfoViewAdapter!!.reloadData(
                                logic.phoneInfoList)

                        logic.showSingleButtonDialog("", logic
                                .viewRoot
                                .context
                                .getString(R.string.appbrand_ok),
                                logic.viewRoot.context.getString(R.string.appbrand_new_phone_bind_success), DialogInterface.OnClickListener { dialog, which ->
                            if (logic.successCallback != null) {
                                // Completion waits for the user to press OK on the success dialog.
                                logic.successCallback!!.onComplete(true,
                                        logic.phoneInfoList,
                                        mobile)
                            }
                            logic.finishAction!!.dismiss()
                        })
                    }
                } else {
                    // A zero status shows the wrong-code dialog, and no callback fires.
                    logic.showSingleButtonDialog("", logic.viewRoot.context.getString(R.string.appbrand_ok),
                            logic.viewRoot.context.getString(R.string.appbrand_vertify_code_error), null)
                }
            }
        } else {
            // A null reply counts as a failed request, not a wrong code.
            MMHandlerThread.postToMainThread {
                logic.showSingleButtonDialog("", logic.viewRoot.context.getString(R.string.appbrand_ok),
                        logic.viewRoot.context.getString(R.string.appbrand_vertify_code_fail), null)
            }
        }
        // Runs on every path. It is queued after the posts above, but it is not tied to them.
        ThreadUtil.runOnUiThread( { progressDialog.dismiss() })
    }

}
