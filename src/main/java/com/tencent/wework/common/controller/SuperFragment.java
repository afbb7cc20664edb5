/*
 * The fragment counterpart of SuperActivity, with a different order: initData runs before
 * initLayout, so it can read arguments but not views. The view initLayout returns becomes both
 * mRootView and onCreateView's result, and null means no view. Progress calls go through the
 * hosting activity and reach its single dialog only when it is a SuperActivity. Revoke handling
 * matches one event on the message list topic against the stored message id.
 */
package com.tencent.wework.common.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.behc.diankongtong.R;

import unnamed.EventBus;

/**
 * Base of the fragment screens: creating the view runs initData, initLayout (its view is mRootView),
 * bindView and initView. A fragment tied to a message (setRelativeMessageID) hears of its revoke
 * through onTPFEvent.
 */
public class SuperFragment extends Fragment implements EventBus.Listener {
    /** Topic and type of the event center's message list update that tells a message was revoked (data: its id). */
    public static final String TOPIC_MESSAGE_LIST_UPDATE = "topic_message_list_update";
    public static final int TYPE_MESSAGE_REVOKED = 105;

    protected View mRootView;
    /**
     * 0 means no message is tied, and onTPFEvent then ignores every revoke.
     */
    private long relativeMessageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(getContext(), null);
        mRootView = initLayout(inflater);
        bindView();
        initView();
        return mRootView;
    }

    /** Reads the arguments, before any view exists. */
    public void initData(Context context, AttributeSet attrs) {
        // Sets the app's class loader on the arguments, so its own Parcelable arguments can
        // unparcel.
        if (getArguments() != null && context != null) {
            getArguments().setClassLoader(context.getClassLoader());
        }
    }

    public View initLayout(LayoutInflater inflater) {
        return null;
    }

    /** Finds the views of mRootView; the base makes the root take the clicks that would fall through. */
    public void bindView() {
        if (mRootView != null) {
            mRootView.setClickable(true);
        }
    }

    public void initView() {
        refreshView();
    }

    /** Redraws the view. */
    public void refreshView() {
        if (mRootView != null) {
            mRootView.invalidate();
        }
    }

    public void showProgress(String message) {
        if (getActivity() != null) {
            SuperActivity.showProgress(getActivity(), message);
        }
    }

    public void dismissProgress() {
        // Only a SuperActivity host's dialog is reached; a dialog that showProgress made for any
        // other host stays up.
        if (getActivity() instanceof SuperActivity) {
            ((SuperActivity) getActivity()).dismissProgress();
        }
    }

    /** Closes the screen that hosts the fragment. */
    public void finish() {
        FragmentActivity activity = getActivity();
        // The activity is null while detached, and then nothing happens.
        if (activity != null) {
            activity.finish();
        }
    }

    /** Ties the fragment to a message, so that its revoke reaches doWhenMessageRevoked. */
    public void setRelativeMessageID(long messageId, int subId) {
        relativeMessageId = messageId;
    }

    /** An event of the event center for a topic the fragment registered. */
    @Override
    public void onTPFEvent(String topic, int type, int subCode, int reqId, Object data) {
        // Every condition must hold: the topic and type match, a message is tied, and the data is
        // a Long equal to that id. A revoke of id 42 reaches a fragment tied to 42, not one tied
        // to 0 or 43.
        if (TOPIC_MESSAGE_LIST_UPDATE.equals(topic) && type == TYPE_MESSAGE_REVOKED && relativeMessageId != 0
                && data instanceof Long && (Long) data == relativeMessageId) {
            doWhenMessageRevoked(relativeMessageId);
        }
    }

    /** The message the fragment shows was revoked: tells the user. */
    public void doWhenMessageRevoked(long messageId) {
        if (getContext() != null) {
            // Skipped while detached, when there is no context for the toast.
            Toast.makeText(getContext(), R.string.core_message_revoked, Toast.LENGTH_SHORT).show();
        }
    }
}
