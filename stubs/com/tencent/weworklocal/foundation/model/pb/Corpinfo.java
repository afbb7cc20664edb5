// Stand-in for the native core's corp info messages.
package com.tencent.weworklocal.foundation.model.pb;

public interface Corpinfo {
    class WeDocBanner {
        public byte[] wedocBannerIcon;
        public byte[] wedocBannerTitleUpdateNotice;
        public byte[] wedocBannerUrl;
    }
}
