/*
 * Keeps its own copy of the numbers it is given and shows them through an ArrayAdapter when the
 * root view is a ListView. sendVerifyCode only asks the server for a code. verifyCode shows a
 * progress dialog, records the number being added in newPhoneInfo, and hands this instance, the
 * flag, the number and the dialog to VerifyCodeCallback. The dialog is not closed here. The
 * package-visible fields, showSingleButtonDialog, successCallback and finishAction are what that
 * callback reaches back to.
 */
package com.tencent.mm.plugin.appbrand.phonenumber;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a phone number to the mini-program's list: sends a verify code to it and checks the code the
 * user types; VerifyCodeCallback handles the answer.
 */
public class PhoneNumberAddLogic {
    public static final String TAG = "MicroMsg.PhoneNumberAddLogic";

    final View viewRoot;
    /**
     * This is a copy, so later changes to the caller's list do not reach it; the adapter is
     * reloaded from this list.
     */
    final ArrayList<PhoneItem> phoneInfoList = new ArrayList<>();
    SuccessCallback successCallback;
    FinishAction finishAction;
    /**
     * Replaced on every verifyCode call, so only the latest attempt's number is kept.
     */
    PhoneItem newPhoneInfo;
    PhoneOpCount newPhoneOpCount = new PhoneOpCount();
    PhoneInfoAdapter phoneInfoViewAdapter;

    public PhoneNumberAddLogic(View viewRoot, List<PhoneItem> phones, SuccessCallback successCallback,
                               FinishAction finishAction) {
        this.viewRoot = viewRoot;
        this.successCallback = successCallback;
        this.finishAction = finishAction;
        this.phoneInfoList.addAll(phones);
        this.phoneInfoViewAdapter = new PhoneInfoAdapter(viewRoot.getContext());
        this.phoneInfoViewAdapter.reloadData(phoneInfoList);
        // For any other root view the adapter is built and filled but never attached.
        if (viewRoot instanceof ListView) {
            ((ListView) viewRoot).setAdapter(phoneInfoViewAdapter);
        }
    }

    /**
     * Nothing local changes here, so calling it again simply asks for another code.
     */
    public void sendVerifyCode(String mobile) {
        VerifyCodeServer.sendCode(mobile);
    }

    /** Checks the code; with isCheck the list stays as it is, else the number is added once verified. */
    public void verifyCode(String mobile, String code, boolean isCheck) {
        Context context = viewRoot.getContext();
        // The last argument makes the dialog indeterminate, a spinner with no percentage; it stays
        // up while the check runs.
        ProgressDialog progress = ProgressDialog.show(context, "", context.getString(com.tencent.mm.R.string.appbrand_verifying), true);
        newPhoneInfo = new PhoneItem(mobile);
        VerifyCodeServer.checkCode(mobile, code, new VerifyCodeCallback(this, isCheck, mobile, progress));
    }

    void showSingleButtonDialog(String title, String button, String message, DialogInterface.OnClickListener listener) {
        // setCancelable(false) means back and outside taps cannot close it, so the only way out is
        // the button. A null listener just closes the dialog.
        new AlertDialog.Builder(viewRoot.getContext()).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).setCancelable(false).show();
    }

    public interface SuccessCallback {
        void onComplete(boolean success, List<PhoneItem> phones, String mobile);
    }

    public interface FinishAction {
        void dismiss();
    }

    /** A phone number of the list. */
    public static class PhoneItem {
        public final String mobile;
        public int isVerified;
        public int opCount;

        public PhoneItem(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public String toString() {
            // The adapter's simple_list_item_1 rows print toString, so each row shows the bare
            // number.
            return mobile;
        }
    }

    /** Counts the operations on new numbers: each one gets the next count. */
    static class PhoneOpCount {
        private int count;

        void setAndIncrementOpCount(PhoneItem item) {
            // Pre-increment: the first item gets 1, the second 2, and so on. An item that was
            // never counted keeps opCount 0.
            item.opCount = ++count;
        }
    }

    static class PhoneInfoAdapter extends ArrayAdapter<PhoneItem> {
        PhoneInfoAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        void reloadData(List<PhoneItem> phones) {
            // Clearing first makes a reload replace the rows instead of appending. ArrayAdapter
            // notifies the list on each change by default.
            clear();
            addAll(phones);
        }
    }
}
