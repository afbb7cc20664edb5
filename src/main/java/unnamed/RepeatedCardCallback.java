/*
 * Shows a confirm dialog when another owner of the card is reported; on confirm it collects the
 * remark from the edit screen's value list and adds it as a comment to the card through
 * CardManager.
 */
package unnamed;

import android.content.DialogInterface;

import com.behc.diankongtong.R;
import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.model.BusinessCard;

/**
 * Given the name of who saved the card already, asks whether to add this screen's remark to that card;
 * yes adds it and opens the card.
 */
public class RepeatedCardCallback implements Callback<String> {
    private final NameCardEditActivity activity;
    private final BusinessCard card;

    public RepeatedCardCallback(NameCardEditActivity activity, BusinessCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public boolean call(String ownerName) {
        // A closing screen gets no dialog and the caller is told false; true means the dialog was
        // shown.
        if (activity.isFinishing()) return false;
        PopupMenu.showConfirm(activity, null, AppUtils.getString(R.string.name_card_repeated, ownerName),
                AppUtils.getString(R.string.name_card_repeated_view), AppUtils.getString(R.string.common_cancel), (dialog, which) -> {
                    if (which != DialogInterface.BUTTON_POSITIVE) return;
                    // Stays empty when no item has type 102; if several do, the last one's trimmed
                    // value wins.
                    String remark = "";
                    for (NameCardValueAdapter.ValueItem item : NameCardEditActivity.getState(activity).valueAdapter.getItems()) {
                        if (item.mType == 102) remark = StringUtil.trimValue(item.mValue);
                    }
                    CardManager.getInstance().addComment(card, remark, NameCardEditActivity.getCommentCallback(activity));
                });
        return true;
    }
}
