/*
 * An incoming application-approval row that keeps the whole card row of
 * MessageListAppAdminCardItemView. The only thing it overrides is the row type, so the list
 * adapter keeps these rows apart from other card rows.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.View;

/** An incoming application-approval row; its buttons report to a JoinApplyBtnClickListener. */
public class MessageListAppAdminIncomingItemView extends MessageListAppAdminCardItemView {

    /** The approval row's actions: accept, reject, and open the details from the title. */
    public interface JoinApplyBtnClickListener {
        void onAcceptClick(View view);

        void onRejectClick(View view);

        void onDetailClick(View view);
    }

    public MessageListAppAdminIncomingItemView(Context context) {
        super(context);
    }

    /**
     * The value 25 must differ from every other row type's value, or the adapter could reuse a
     * view of the wrong class for this row.
     */
    @Override
    public int getType() {
        return 25;
    }
}
