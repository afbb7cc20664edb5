/*
 * Provides an activity that closes itself as soon as it resumes, plus a lookup that maps each of
 * five container activity classes to its own subclass of that activity. Callers pass a context to
 * findTaskAffinity and get back the matching subclass, or null.
 */
package com.tencent.mm.plugin.appbrand.utils

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity0
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity1
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity2
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity3
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerActivity4

import kotlin.jvm.JvmStatic

open class TaskToFrontActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        // Finishing after super.onResume ends each instance as soon as it reaches the resumed
        // state.
        finish()
    }

    companion object {
        // Picks the TaskToFrontActivity matching the given container activity class, or null if none matches.
        @JvmStatic
        fun findTaskAffinity(context: Context): Class<out TaskToFrontActivity>? = context.javaClass.run {
            // The check is exact class equality, not instanceof, so a subclass of
            // WxaContainerActivity2 also yields null, as does an Application context.
            when (this) {
                WxaContainerActivity0::class.java -> TaskToFrontActivity0::class.java
                WxaContainerActivity1::class.java -> TaskToFrontActivity1::class.java
                WxaContainerActivity2::class.java -> TaskToFrontActivity2::class.java
                WxaContainerActivity3::class.java -> TaskToFrontActivity3::class.java
                WxaContainerActivity4::class.java -> TaskToFrontActivity4::class.java
                else -> null
            }
        }
    }
}
