// Stands in for the native core's business card messages (com.tencent.weworklocal.foundation.model.pb).
package com.tencent.weworklocal.foundation.model.pb;

/** Business card messages; the stand-in store keeps them as JSON (see model.BusinessCard). */
public interface WwBusinesscard {
    /** Where a field sits on the scanned image, in image pixels. */
    class Location {
        public float xAxis, yAxis, width, height;
    }

    /** One line: type 1 name, 2 corp, 3 job, 4 mobile, 5 tel, 6 email, 101 address, 102 remark, 103 website. */
    class FieldInfo {
        public int type;
        public String fieldName = "", fieldValue = "";
        public Location location;
    }

    /** The card's picture, turned by imageAngle degrees. */
    class ImageInfo {
        public String imageUrl = "";
        public float imageAngle;
        public int imageWidth, imageHeight;
    }

    class BusinessCard {
        public long cardId;
        public boolean isManual;
        public FieldInfo[] fieldList = new FieldInfo[0];
        public ImageInfo image = new ImageInfo();
    }

    /** A card as the corp shares it: userinfo is who saved it. */
    class SharedBusinessCardInfo {
        public BusinessCard card;
        public Common.UserInfo userinfo;
    }
}
