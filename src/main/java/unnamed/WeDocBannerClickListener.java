/*
 * Click handler that turns the banner's URL bytes into a string, wraps it in a view intent and
 * starts that intent from the banner view's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.wework.wedoc.view.WeDocListBannerView;
import com.tencent.weworklocal.foundation.model.pb.Corpinfo;

/**
 * Opens the document banner's page.
 */
public class WeDocBannerClickListener implements View.OnClickListener {
    private final WeDocListBannerView view;
    private final Corpinfo.WeDocBanner banner;

    public WeDocBannerClickListener(WeDocListBannerView view, Corpinfo.WeDocBanner banner) {
        this.view = view;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ByteUtil.bytesToString(banner.wedocBannerUrl)));
        // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an activity, such as
        // the application context.
        view.getMContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
