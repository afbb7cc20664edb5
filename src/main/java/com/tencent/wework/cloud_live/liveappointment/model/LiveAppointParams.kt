/*
 * Parcelable bundle of a live appointment's id, live-state flags, category, conversation id and
 * auth type, for passing through intents.
 */
package com.tencent.wework.cloud_live.liveappointment.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveAppointParams(
        val livingId: Long,
        val isLiving: Boolean,
        val isLiveOver: Boolean,
        val liveCategory: Int,
        val conversationId: Long,
        val authType: Int
) : Parcelable
