/*
 * A banner row for a document list that fills in its icon, title and click action from a
 * WeDocBanner record. Every constructor funnels into init, which keeps the context and inflates
 * the banner layout into this view. The child views therefore exist before setBannerData looks
 * them up by id.
 */
package com.tencent.wework.wedoc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.behc.diankongtong.R
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.weworklocal.foundation.model.pb.Corpinfo
import unnamed.AppUtils
import unnamed.ByteUtil
import unnamed.ImageLoader
import unnamed.WeDocBannerClickListener

class WeDocListBannerView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        mContext = context

        // With attachToRoot set to true, the layout's views become children of this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.wedoc_list_banner_item_layout, this, true)
    }

    /**
     * Assigned in init during construction, so getMContext never reads it uninitialized.
     */
    private lateinit var mContext: Context

    fun getMContext(): Context = mContext

    fun setBannerData(data: Corpinfo.WeDocBanner) {
        // The icon URL and title arrive as bytes and are converted to strings. The healthform
        // drawable is passed as the default image for the load.
        ImageLoader.loadImage(
            findViewById<ImageView?>(R.id.icon),
            ByteUtil.bytesToString(data.wedocBannerIcon),
            AppUtils.getDrawable(R.drawable.healthform_we_doc),
            null
        )

        findViewById<ConfigurableTextView>(R.id.title).text = ByteUtil.bytesToString(data.wedocBannerTitleUpdateNotice)

        // The listener receives both this view and the banner data, and calling setBannerData
        // again replaces the earlier listener.
        findViewById<RelativeLayout>(R.id.banner_root_view).setOnClickListener(WeDocBannerClickListener(this, data))
    }
}
