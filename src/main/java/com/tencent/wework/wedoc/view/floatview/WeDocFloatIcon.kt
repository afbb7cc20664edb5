/*
 * An enum of floating-icon styles that holds drawable ids and margins, converting the dp margins
 * to pixels once when each constant is built.
 */
package com.tencent.wework.wedoc.view.floatview

import com.behc.diankongtong.R
import unnamed.AppUtils

enum class WeDocFloatIcon(
    // drawable res.
    var backgroundId: Int,
    var loadingId: Int,
    var foregroundId: Int,

    hdp: Int,
    vdp: Int,

    yOff: Int

) {
    DOC(
        R.drawable.floating_service_bg,
        0,
        R.drawable.floating_service_ic,
        0,
        0,
        0
    );

    /**
     * A zero dp value skips dpToPx and stays 0, so DOC ends up with both margins and the offset at
     * 0.
     */
    var vMargin = if (vdp == 0) 0 else AppUtils.dpToPx(vdp)
    var hMargin = if (hdp == 0) 0 else AppUtils.dpToPx(hdp)
    var yOffset = if (yOff != 0) AppUtils.dpToPx(yOff) else 0
}
