/*
 * Shows the members of a meeting appointment as a list. In the default mode it is a read-only
 * roster showing each member's response status; in sort mode it is a drag-to-reorder list whose
 * new order is written back into the appointment. newIntent packs the serialized appointment, the
 * show type and an optional result callback into the intent, and onCreate reads them back.
 * refreshParam hands the appointment to the list machinery, which calls createCells; that converts
 * and filters members, resolves users asynchronously through configSortMembers and loadUsers, and
 * sorts the items. Dragging rows edits the adapter list in place, and confirming turns row
 * positions into display orders, marks the order as custom and passes the appointment to the
 * callback before finishing.
 */
package com.tencent.wework.multitalk.controller.meeting.detail.Members

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.LruCache
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.protobuf.nano.MessageNano
import com.rockerhieu.emojicon.EmojiconTextView
import com.tencent.qmui.R
import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.VoipConference as SaasVoipConference
import com.tencent.wework.setting.views.CommonItemTextView
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.model.pb.VoipConference
import com.tencent.weworklocal.foundation.utils.ModelConverterUtil

import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap

import kotlinx.android.synthetic.main.voip_meeting_join_member_layout.view.*

import unnamed.AppUtils
import unnamed.BaseViewModel
import unnamed.CellItem
import unnamed.CellViewHolder
import unnamed.ContactDetailHelper
import unnamed.ConversationManager
import unnamed.DialogUtil
import unnamed.DragSortHelper
import unnamed.ImageViewUtil
import unnamed.ListUtil
import unnamed.MeetingMemberStatus
import unnamed.MeetingMemberUtil
import unnamed.MeetingViewModel
import unnamed.MemberItemData
import unnamed.PendingCallbackHelper
import unnamed.RecyclerTouchHelper
import unnamed.ResultCallback
import unnamed.SortMemberData
import unnamed.UserManager

class VoipMeetingMembers : EasyListFragment<VoipConference.MeetingAppoint, VoipConference.MeetingAppoint>(), DragSortHelper.Listener {

    /**
     * Parsed once in onCreate and returned by refreshParam. applySortAndFinish mutates it in place
     * before passing it to the result callback.
     */
    private lateinit var meetingInfo: VoipConference.MeetingAppoint
    /**
     * Set only in sort mode when the intent carries a callback. When it is null, confirming just
     * finishes without reporting the order.
     */
    private var resultCallback: ResultCallback<VoipConference.MeetingAppoint>? = null

    /**
     * Assigned in initData. Sort-mode rows call startDrag on it from a touch listener, so reading
     * it before initData throws.
     */
    lateinit var itemTouchHelper: RecyclerTouchHelper
    /**
     * Kept from initTopBar so that later button changes (enabling confirm, setting the title in
     * onDataLoaded) can reach the bar. The safe calls skip those updates while it is null.
     */
    var topBar: TopBarView? = null
        private set

    /**
     * Only SHOW_TYPE_SORT (3) turns on sort mode. Any other value read from the intent behaves
     * like the default roster.
     */
    var showType = SHOW_TYPE_DEFAULT
        private set


    /**
     * Holds up to 55 name-to-pinyin results, so repeated comparisons during a sort do not convert
     * the same name again.
     */
    private val pinyinCache = LruCache<String, String>(55)

    /**
     * Compares names by pinyin string. Empty or null names become "#", which sorts before any
     * ASCII letter in plain String comparison.
     */
    private val memberComparator = Comparator<SortMemberData> { m1, m2 ->
        getPinyin(m1.getName()).compareTo(getPinyin(m2.getName()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The appointment arrives only as bytes written by newIntent under KEY_MEETING_INFO. It is
        // the sole source of meetingInfo.
        meetingInfo = VoipConference.MeetingAppoint.parseFrom(activity!!.intent.getByteArrayExtra(KEY_MEETING_INFO))
        showType = activity!!.intent.getIntExtra(KEY_SHOW_TYPE, SHOW_TYPE_DEFAULT)
        // The callback is read only in sort mode, even if a default-mode intent happens to carry
        // one.
        if (activity!!.intent.hasExtra(KEY_SORT_RESULT) && showType == SHOW_TYPE_SORT) {
            resultCallback = PendingMethod.readFromIntent(activity!!.intent, KEY_SORT_RESULT) as ResultCallback<VoipConference.MeetingAppoint>?
        }
        if (isSortMode()) {
            // This slide-in is paired with the slide-out that doFinish applies in sort mode.
            activity!!.overridePendingTransition(R.anim.common_slide_bottom_in, R.anim.persistent)
        }
    }

    /**
     * appoint comes from refreshParam. loadMoreParam returns null, so this runs only for
     * refreshes.
     */
    override fun createCells(appoint: VoipConference.MeetingAppoint?, isLoadMore: Boolean, callback: (List<CellItem<*>>) -> Unit) {
        // The appointment is merged into the SaaS model because MeetingMemberUtil.getMembers takes
        // that type. Each returned member is then merged back into the local model that the rest
        // of this class uses.
        val saasMembers = MeetingMemberUtil.getMembers(ModelConverterUtil.mergeFrom(SaasVoipConference.MeetingAppoint(), appoint))
        val convertedMembers = ListUtil.newArrayList<VoipConference.MeetingMember>()
        saasMembers.forEach {
            convertedMembers.add(ModelConverterUtil.mergeFrom(VoipConference.MeetingMember(), it))
        }
        val members = filterMembers(convertedMembers, appoint)
        // filterMembers returns null only for a null input list. In that case the list shows no
        // cells at all, not even the sort header.
        if (members == null) {
            callback.invoke(emptyList())
            return
        }

        val cells = ArrayList<CellItem<*>>()
        if (isSortMode()) {
            // The header is added first, so it sits at adapter position 0 ahead of every member
            // row. applySortAndFinish skips it because it is not a MemberItem.
            cells.add(SortHeaderItem(0))
        }
        // Loading finishes asynchronously. cells is captured here and handed to the list callback
        // only once user loading reports back.
        configSortMembers(appoint!!, members, isSortMode()) { retMembers ->
            if (!retMembers.isEmpty()) {
                // In custom order, getOrderType is compared in descending order, so items with 3,
                // 1, 2 show as 3, 2, 1. Otherwise names are compared by pinyin.
                retMembers.sortWith(Comparator<VoipMeetingMembers.MemberItem> { o1, o2 ->
                    if (isCustomOrder()) {
                        // a larger display order is shown first
                        o2.getData().getOrderType().compareTo(o1.getData().getOrderType())
                    } else {
                        memberComparator.compare(o1.getData().getUserInfo(), o2.getData().getUserInfo())
                    }
                })
            }
            cells.addAll(retMembers)
            callback.invoke(cells)
        }
    }


    override fun initData() {
        super.initData()
        val dragSortHelper = DragSortHelper(this)
        // The anonymous subclass hooks startDrag so the first drag enables the confirm button.
        // That enabled state is what handleBack later treats as an unsaved change.
        itemTouchHelper = object : RecyclerTouchHelper(dragSortHelper) {
            override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
                super.startDrag(viewHolder)
                // reordering makes the confirm button available
                if (isSortMode()) {
                    topBar?.setButtonEnabled(32, true)
                }
            }
        }
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        topBar = topBarView
        if (isSortMode()) {
            // The confirm button (id 32) starts disabled and becomes enabled only through
            // startDrag.
            topBarView.setButton(32, 0, AppUtils.getString(R.string.common_ok))
            topBar?.setButtonEnabled(32, false)
            // In sort mode button 1 shows a delete icon, but clicks on it are still routed to
            // handleBack.
            topBarView.setButton(1, R.drawable.svg_topbar_icon_delete, 0)
        } else {
            topBarView.setButton(1, R.drawable.svg_topbar_icon_back, 0)
        }
        // 1: back button, 32: confirm button
        topBarView.setOnButtonClickedListener(TopBarView.OnButtonClickedListener { buttonId ->
            when (buttonId) {
                1 -> handleBack()
                32 -> applySortAndFinish()
            }
        })
    }

    private fun handleBack() {
        if (isSortMode()) {
            // the confirm button is enabled only when the order has been changed
            if (topBar?.getButtonView(32)?.isEnabled!!) {
                DialogUtil.showConfirmDialog(activity, null,
                        AppUtils.getString(com.behc.diankongtong.R.string.group_member_sort_back),
                        AppUtils.getString(com.behc.diankongtong.R.string.group_member_sort_back_ok),
                        AppUtils.getString(R.string.common_cancel),
                        DialogInterface.OnClickListener { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                doFinish()
                            }
                        })
                // Returning here leaves the screen open. Only the dialog's positive button reaches
                // doFinish.
                return
            }
        }
        doFinish()
    }

    override fun loadMoreParam(scrollDirection: LoadMoreDirection): VoipConference.MeetingAppoint? {
        // Returning null means there is never a further page to load.
        return null
    }

    override fun refreshParam(): VoipConference.MeetingAppoint {
        return meetingInfo
    }

    /**
     * In sort mode, members are kept by their invited and joined flags. In default mode,
     * MeetingMemberUtil.shouldShowMember decides, given the creator. Example: a member flagged
     * joined with an invalid join but also invited with a valid invite is still kept.
     */
    private fun filterMembers(members: List<VoipConference.MeetingMember>?, appoint: VoipConference.MeetingAppoint?): List<VoipConference.MeetingMember>? {
        if (members == null) return null
        val temp = arrayListOf<VoipConference.MeetingMember>()
        members.forEach {
            var ret =  false
            if (isSortMode()) {
                // && binds tighter than ||. A member is kept if it is invited and its invite is
                // still valid, or joined and its join is still valid.
                ret = (AppUtils.hasFlag(it.memberFlag, MeetingMemberStatus.FLAG_INVITED)
                        && !MeetingMemberStatus.isInviteInvalid(it)
                        || AppUtils.hasFlag(it.memberFlag, MeetingMemberStatus.FLAG_JOINED)
                        && !MeetingMemberStatus.isJoinInvalid(it))
            } else {
                ret = MeetingMemberUtil.shouldShowMember(ModelConverterUtil.convertToSaasMeetingMember(it), appoint!!.creator)
            }
            if (ret) {
                temp.add(it)
            }
        }
        return temp
    }


    override fun onDataLoaded() {
        super.onDataLoaded()
        if (isSortMode()) {
            // The default title includes the adapter's item count. No header cell exists in
            // default mode, so this equals the number of member rows.
            topBar?.setButton(2, 0, AppUtils.getString(com.behc.diankongtong.R.string.voip_meeting_members_sort))
        } else {
            topBar?.setButton(2, 0, AppUtils.getString(com.behc.diankongtong.R.string.voip_meeting_member_number_title, adapter.getDataList().size))
        }
    }

    /**
     * Linear scan of the appointment's members for a matching vid.
     */
    private fun containsMemberVid(appoint: VoipConference.MeetingAppoint, vid: Long): Boolean {
        for (item in appoint.members) {
            if (item.memberVid == vid) {
                return true
            }
        }
        return false
    }


    /**
     * Entries are keyed by vid, so for a duplicate vid the later member overwrites the earlier
     * one. In sort mode the creator is added first if missing from the member list, so the creator
     * can be ordered too. Members with neither the invited nor the joined flag are dropped, which
     * in default mode narrows the list further.
     */
    private fun configSortMembers(appoint: VoipConference.MeetingAppoint, sortMembers: List<VoipConference.MeetingMember>, isSort: Boolean, callback: (ArrayList<MemberItem>) -> Unit) {
        val members = HashMap<Long, VoipConference.MeetingMember>()
        if (appoint.creatorInfo != null && isSort) {
            if (!containsMemberVid(appoint,appoint.creatorInfo.memberVid)) {
                members[appoint.creatorInfo.memberVid] = appoint.creatorInfo
            }
        }
        for (member in sortMembers) {
            if (AppUtils.hasFlag(member.memberFlag, MeetingMemberStatus.FLAG_INVITED)
                    || AppUtils.hasFlag(member.memberFlag, MeetingMemberStatus.FLAG_JOINED)) {
                members[member.memberVid] = member
            }
        }
        val array = ArrayList<MemberItem>()
        // Only users returned by the load become items. Status and dispOrder come from the member
        // record with the same vid.
        loadUsers(members, {
            it.forEach {
                members[it.getVid()]?.also { sortMember ->
                    array.add(MemberItem(MemberItemData(it, sortMember.status, 0, sortMember.dispOrder.toInt())))
                }
            }
            callback.invoke(array)
        })
    }

    /**
     * All vids are requested at once. Returned users are kept only if their vid was requested.
     * errorCode is not examined, and a null users array yields an empty list.
     */
    private fun loadUsers(usersMap: HashMap<Long, VoipConference.MeetingMember>, callback: (ArrayList<SortMemberData>) -> Unit) {
        val sortMembers: ArrayList<SortMemberData> = ArrayList()
        UserManager.loadUsers(usersMap.keys, object : IGetUserByIdCallback {
            override fun onResult(errorCode: Int, users: Array<User>?) {
                users?.forEach { user ->
                    val data = SortMemberData(user)
                    if (usersMap.containsKey(data.getVid())) {
                        sortMembers.add(data)
                    }
                }
                callback.invoke(sortMembers)
            }
        })
    }

    /**
     * The backing list is changed first and then the adapter is notified, so positions stay in
     * step. In sort mode these positions include the header at 0.
     */
    override fun onItemMoved(srcPosition: Int, dstPosition: Int) {
        val item = adapter.getDataList()[srcPosition]
        adapter.getDataList().removeAt(srcPosition)
        adapter.getDataList().add(dstPosition, item)
        adapter.notifyItemMoved(srcPosition, dstPosition)
    }

    override fun onItemRemoved(position: Int) {
        // The row is removed from the backing list before the adapter is notified, matching
        // onItemMoved.
        adapter.getDataList().removeAt(position)
        adapter.notifyItemRemoved(position)
    }

    // order type 1: order customized by the user
    private fun isCustomOrder() = meetingInfo.orderType == 1

    private fun isSortMode() = showType == SHOW_TYPE_SORT

    private fun applySortAndFinish() {
        val members = HashMap<Long, Long>()
        // Rows get descending orders starting from the list size, so the top row ranks highest.
        // For [header, A, B, C] the size is 4, giving A=4, B=3 and C=2. The header counts toward
        // the size but takes no value.
        var maxOrder = adapter.getDataList().size.toLong()
        for (i in 0 until adapter.getDataList().size) {
            if (adapter.getDataList()[i] is MemberItem) {
                members[((adapter.getDataList()[i]) as MemberItem).getData().getUserInfo().getVid()] = maxOrder--
            }
        }
        for (i in 0 until meetingInfo.members.size) {
            // Members no longer in the list, for example after onItemRemoved, get display order 0.
            val order = members[meetingInfo.members[i].memberVid] ?: 0
            meetingInfo.members[i].dispOrder = order
        }
        if (meetingInfo.creatorInfo != null) {
            meetingInfo.creatorInfo.dispOrder = members[meetingInfo.creatorInfo.memberVid] ?: 0
        }
        // orderType 1 makes isCustomOrder true, so the appointment sorts by these orders when it
        // is shown again.
        meetingInfo.orderType = 1
        resultCallback?.onResult(meetingInfo)
        doFinish()
    }

    /**
     * Empty text and any exception from conversion both yield "#". A failed conversion is not
     * cached, so it is retried on the next comparison.
     */
    private fun getPinyin(text: String?): String {
        try {
            if (TextUtils.isEmpty(text))
                return "#"
            // text is non-empty here, so the cache key is never null, which LruCache would reject.
            val result = pinyinCache[text]
            if(result == null){
                val resultPinyin = PinYinMatch.getPinyin(text)
                pinyinCache.put(text,resultPinyin)
                return resultPinyin
            }
            return result
        } catch (e: Throwable) {
        }

        return "#"
    }

    private fun doFinish() {
        // In sort mode, finishing plays the slide-out that matches the slide-in from onCreate.
        activity!!.finish()
        if (isSortMode()) {
            activity!!.overridePendingTransition(R.anim.persistent, R.anim.common_slide_bottom_out)
        }
    }

    override fun initViewModel(): BaseViewModel<VoipConference.MeetingAppoint, VoipConference.MeetingAppoint> {
        // MeetingViewModel is scoped to this fragment and serves as the view model for the list
        // base class.
        return ViewModelProviders.of(this).get(MeetingViewModel::class.java)
    }

    /**
     * A sort-mode-only row that shows the sorting tips in header style. Its Int data is always 0
     * here.
     */
    inner class SortHeaderItem(data: Int) : CellItem<Int>(data) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(com.behc.diankongtong.R.layout.voip_meeting_member_sort_header_holder_layout, parent)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val headerView = viewHolder.itemView.findViewById(com.behc.diankongtong.R.id.common_item_text_view) as CommonItemTextView?
            headerView!!.setHeaderStyle()
            headerView.setText(AppUtils.getString(com.behc.diankongtong.R.string.voip_meeting_members_sort_tips))
        }
    }

    /**
     * One member row. It binds avatar, name, corp name, job and, depending on showType, either a
     * drag handle or a response status with a click-through to details.
     */
    inner class MemberItem(info: MemberItemData) : CellItem<MemberItemData>(info) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            var view = LayoutInflater.from(context).inflate(com.behc.diankongtong.R.layout.voip_meeting_join_member_layout, parent, false)
            // Caps the right-hand status text at 200 pixels and draws it in gray.
            view.findViewById<EmojiconTextView>(com.behc.diankongtong.R.id.tv_right_desc).maxWidth = 200
            view.findViewById<EmojiconTextView>(com.behc.diankongtong.R.id.tv_right_desc).setTextColor(AppUtils.getColor(R.color.common_gray_text_color))
            return CellViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            viewHolder.itemView.run {
                val info = getData()
                PhotoView.setContact(info.getUserInfo().getHeadUrl(), com.behc.diankongtong.R.drawable.contact_avatar_default)
                // When both name and unit name exist, they are joined as the main text with the
                // default right-text color. Otherwise the corp name is colored green for Weixin
                // users and orange for everyone else.
                if (!TextUtils.isEmpty(info.getUserInfo().getMainUnitName()) && !TextUtils.isEmpty(info.getUserInfo().getName())) {
                    tv_main.setText(info.getUserInfo().getName() + info.getUserInfo().getMainUnitName(), 0, info.getUserInfo().getCorpName())
                    tv_main.setRightTextColor(tv_main.getDefaultRightTextColor())
                } else {
                    tv_main.setText(info.getUserInfo().getName(), info.getUserInfo().getCorpName())
                    tv_main.setRightTextColor(if (User.isWeixinXidUser(info.getUserInfo().getVid())) {
                        AppUtils.getColor(com.behc.diankongtong.R.color.wechat_green_text_color)
                    } else {
                        AppUtils.getColor(R.color.config_orange_color)
                    })
                }
                var user : User? = null
                // The contact found here supplies both the job line and the user opened on click.
                // If neither lookup finds one, the job line is hidden and clicks do nothing.
                val entry = ConversationManager.getInstance().findContact(info.getUserInfo().getVid())
                    ?: ConversationManager.getInstance().findContactFallback(info.getUserInfo().getVid())

                if (entry != null) {
                    user = entry.user
                    if (entry.job.isNotEmpty()) {
                        ImageViewUtil.setVisible(tv_detail, true)
                        tv_detail.setText(entry.job)
                    } else {
                        ImageViewUtil.setVisible(tv_detail, false)
                    }
                } else {
                    ImageViewUtil.setVisible(tv_detail, false)
                }
                // In sort mode the arrow becomes a drag handle. A touch-down starts the drag, and
                // returning false lets the event continue to other handlers.
                if (showType == getShowTypeSort()) {
                    right_arrow.setImageResource(com.behc.diankongtong.R.drawable.contact_list_sort)
                    (right_arrow.layoutParams as RelativeLayout.LayoutParams).apply {
                        // The handle keeps its right margin on both sides and uses the list item's
                        // right padding above and below.
                        val left = rightMargin
                        val padding = AppUtils.getDimenPixels(R.dimen.list_item_paddingRight)
                        setMargins(left, padding, left, padding)
                    }
                    right_arrow.setOnTouchListener(View.OnTouchListener { _, event ->
                        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(viewHolder)
                        }
                        false
                    })
                } else {
                    right_arrow.setImageResource(R.drawable.setting_next_normal)
                    tv_right_desc.setVisibility(View.VISIBLE)
                    // Statuses 1, 2 and 3 map to accepted, determined and refused. Any other
                    // status sets empty text, so a recycled row never shows an earlier row's
                    // status.
                    when (info.getStatus()) {
                        1 -> tv_right_desc.setText(AppUtils.getString(com.behc.diankongtong.R.string.voip_meeting_accept))
                        2 -> tv_right_desc.setText(AppUtils.getString(com.behc.diankongtong.R.string.voip_meeting_determined))
                        3 -> tv_right_desc.setText(AppUtils.getString(com.behc.diankongtong.R.string.voip_meeting_refuse))
                        else ->tv_right_desc.setText("")
                    }
                    // user is captured at bind time. A click opens contact details only when a
                    // contact was found.
                    main_info_view.setOnClickListener(View.OnClickListener { v ->
                        user?.let {
                            ContactDetailHelper.showUserDetail(v.context, it)
                        }
                    })
                }
            }
        }
    }


    companion object {

        private val TAG = "VoipMeetingMembers"
        private var KEY_MEETING_INFO = "voip_meeting_member_status"
        private var KEY_SHOW_TYPE = "extra_key_member_show_type"
        private var KEY_SORT_RESULT = "extra_key_on_sort_result"
        /**
         * Default roster mode. Only this value and SHOW_TYPE_SORT (3) are used as show types in
         * this class.
         */
        private var SHOW_TYPE_DEFAULT = 1

        private val PLACEHOLDER_TYPE = 2
        private var SHOW_TYPE_SORT = 3

        fun getShowTypeDefault(): Int {
            return SHOW_TYPE_DEFAULT
        }

        fun getShowTypeSort(): Int {
            return SHOW_TYPE_SORT
        }

        @JvmStatic
        fun newIntent(context: Context, appoint: VoipConference.MeetingAppoint?): Intent {
            // Default mode never carries a callback.
            return newIntent(context, appoint, getShowTypeDefault(), null)
        }

        @JvmStatic
        fun newIntent(context: Context, appoint: VoipConference.MeetingAppoint?, showType: Int, callback: ResultCallback<VoipConference.MeetingAppoint>?): Intent {
            val intent = Intent(context, BaseContentActivity::class.java)
            // Names this fragment class under "fragment_class" for the hosting
            // BaseContentActivity.
            intent.putExtra("fragment_class", VoipMeetingMembers::class.java.name)
            // The appointment is serialized with MessageNano, and onCreate parses these bytes back
            // with parseFrom.
            intent.putExtra(KEY_MEETING_INFO, MessageNano.toByteArray(appoint))
            intent.putExtra(KEY_SHOW_TYPE, showType)
            if (callback != null) {
                // The callback is wrapped so it can travel in the intent. onCreate restores it
                // with PendingMethod.readFromIntent, but only in sort mode.
                intent.putExtra(KEY_SORT_RESULT, PendingCallbackHelper.wrap(callback))
            }
            return intent
        }
    }
}
