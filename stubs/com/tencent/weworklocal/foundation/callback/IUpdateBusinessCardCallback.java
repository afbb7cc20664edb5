// Stand-in for the native client core's callback interface (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.BusinessCard;

/** Answer about an updated card: 0 and the card; 2 and the card already saved (see BusinessCardService). */
public interface IUpdateBusinessCardCallback {
    void onResult(int errorCode, BusinessCard card);
}
