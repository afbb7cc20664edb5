/*
 * Lists the members of one voice meeting, grouped under status headers, with a member count in the
 * top bar. createIntent packs the meeting into the launching intent as protobuf bytes, and
 * onCreate parses it back into meetingInfo. refreshParam hands that same object to the list base
 * class, which calls createCells; rows come from the members that filterMembers keeps, after their
 * user records and the creator's are loaded asynchronously. Each MemberItem picks its header and
 * divider at bind time by comparing its status with its neighbours in the adapter, so grouping
 * only looks right when rows of equal status sit next to each other.
 */
package com.tencent.wework.multitalk.controller.meeting.detail.Members

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProviders

import com.google.protobuf.nano.MessageNano
import com.rockerhieu.emojicon.EmojiconTextView
import com.tencent.qmui.R
import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.views.CommonExternalContactDisplayView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.contact.model.UserSceneType
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.model.pb.VoipConference

import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

import unnamed.CellViewHolder
import unnamed.EasyListViewModel
import unnamed.ImageViewUtil
import unnamed.ListCell
import unnamed.MeetingMemberHelper
import unnamed.MeetingMemberStatus
import unnamed.MemberClickListener
import unnamed.MemberStatusInfo
import unnamed.MemberUserCallback
import unnamed.MembersLoadedCallback
import unnamed.PinyinHelper
import unnamed.TopBarClickListener
import unnamed.UserManager
import unnamed.VoipMeetingOverViewModel
import unnamed.WwUtil

class VoipMeetingOverMembers : EasyListFragment<VoipConference.MeetingAppoint, VoipConference.MeetingAppoint>() {
    companion object {
        private const val TAG: String = "VoipMeetingOverMembers"

        // Intent extra key carrying the serialized meeting info
        private var meetingInfoKey: String = "voip_meeting_member_status"

        /**
         * Targets the shared content activity and names this fragment in the fragment_class extra.
         * The meeting travels under meetingInfoKey, the same key onCreate reads, so both sides
         * must keep using that one field.
         */
        @JvmStatic
        fun createIntent(context: Context, appoint: VoipConference.MeetingAppoint?): Intent {
            val intent = Intent(context, BaseContentActivity::class.java)
            intent.putExtra("fragment_class", VoipMeetingOverMembers::class.java.name)
            intent.putExtra(meetingInfoKey, MessageNano.toByteArray(appoint))
            return intent
        }
    }

    /**
     * Set only in onCreate, so getMeetingInfo, refreshParam and isOrderTypeOne throw if reached
     * before onCreate runs.
     */
    private lateinit var meetingInfo: VoipConference.MeetingAppoint
    /**
     * Read during binding to show each member's job and start a detail fetch; while it is null
     * both steps are skipped for every row.
     */
    internal var userMap: Map<Long, User>? = null
    /**
     * Kept from initTopBar so onDataLoaded can write the member count; if it is still null the
     * count is simply not shown.
     */
    private var topBar: TopBarView? = null
    /**
     * Compared against each row's status in onBindViewHolder to pick the "did not enter" header
     * text.
     */
    private val dontEnterStatus = MemberStatusInfo.STATUS_DONT_ENTER

    override fun createCells(param: VoipConference.MeetingAppoint?, isRefresh: Boolean, callback: (List<ListCell<out Any>>) -> Unit) {
        buildMemberCells(param, isRefresh, callback)
    }

    /**
     * loadMoreAppoint always returns null, so no further page parameter is ever produced.
     */
    override fun loadMoreParam(scrollDirection: LoadMoreDirection): VoipConference.MeetingAppoint? {
        return loadMoreAppoint(scrollDirection)
    }

    /**
     * Every refresh re-filters the same meeting object parsed in onCreate; nothing new is fetched
     * here.
     */
    override fun refreshParam(): VoipConference.MeetingAppoint {
        return getMeetingInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double-bang throws if the fragment is not attached to an activity at creation.
        val intent = activity!!.intent
        val byteArray = intent.getByteArrayExtra(meetingInfoKey)
        this.meetingInfo = VoipConference.MeetingAppoint.parseFrom(byteArray)
    }

    override fun initTopBar(topBar: TopBarView) {
        super.initTopBar(topBar)
        this.topBar = topBar
        topBar.setButton(1, R.drawable.svg_topbar_icon_back, 0)
        // Slot 1 gets the back icon, and clicks are routed to TopBarClickListener, which receives
        // this fragment.
        topBar.setOnButtonClickedListener(TopBarClickListener(this))
    }

    /**
     * No cells are built synchronously. cellList starts empty and is handed, with the filtered
     * members and the caller's callback, to MembersLoadedCallback for use after the user lookup.
     * When filterMembers returns null no lookup is made and callback is not invoked here.
     */
    protected fun buildMemberCells(params: VoipConference.MeetingAppoint?, isRefresh: Boolean, callback: (List<ListCell<out Any>>) -> Unit) {
        val memberList = filterMembers(params)
        val cellList = ArrayList<ListCell<out Any>>()
        if (memberList != null) {
            val userSourceList = memberList.map { it.memberVid }
            // Load the listed members together with the meeting creator
            val vids = userSourceList.plus(params!!.creator).toLongArray()
            // params!! cannot fail, because memberList is non-null only when params is non-null.
            // For members with vids 10 and 11 and creator 5, the lookup array is [10, 11, 5]; the
            // creator is appended because filterMembers has already removed him.
            UserManager.getUsersByIds(vids, MembersLoadedCallback(this, memberList, cellList, callback))
        }
    }

    /**
     * Takes the first character, converts it to pinyin, then to an index letter. A null or empty
     * input throws inside the try and yields "#"; for example "" fails in substring(0, 1). Any
     * failure in the conversion also falls back to "#".
     */
    internal fun pinyinInitialOf(targetStr: String?): String {
        try {
            val initial = targetStr!!.substring(0, 1)
            if (TextUtils.isEmpty(initial)) {
                return "#"
            }
            return PinyinHelper.toIndexLetter(PinYinMatch.getPinyin(initial))
        } catch (e: Throwable) {
            return "#"
        }
    }

    internal fun isOrderTypeOne(): Boolean {
        // Depends on meetingInfo, so it is only valid after onCreate.
        return this.meetingInfo.orderType == 1
    }

    /**
     * Meetings with status 2 keep members carrying the joined flag. Any other status keeps members
     * carrying the invited flag. Both branches drop excluded members and the creator. Example: for
     * status 2 with A joined, B only invited and creator C joined, the result is [A]. A null
     * params gives null, and so does a null members list, through the safe call.
     */
    private fun filterMembers(params: VoipConference.MeetingAppoint?): List<VoipConference.MeetingMember>? {
        if (params != null && params.status == 2) {
            return params.members?.filter {
                WwUtil.hasFlag(it.memberFlag, MeetingMemberStatus.FLAG_JOINED) && !MeetingMemberHelper.isExcluded(it) && it.memberVid != params.creator
            }
        }
        if (params != null) {
            return params.members?.filter {
                WwUtil.hasFlag(it.memberFlag, MeetingMemberStatus.FLAG_INVITED) && !MeetingMemberHelper.isExcluded(it) && it.memberVid != params.creator
            }
        }
        return null
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        val topBarView = this.topBar
        if (topBarView != null) {
            // The count is the size of the adapter's whole data list, i.e. one per row currently
            // held.
            topBarView.setButton(2, 0, WwUtil.getString(com.behc.diankongtong.R.string.voip_meeting_member_number_title, adapter.getDataList().size))
        }
    }

    override fun initViewModel(): EasyListViewModel<VoipConference.MeetingAppoint, VoipConference.MeetingAppoint> {
        // Scoped to this fragment, so repeated calls for the same fragment return the same view
        // model instance.
        return ViewModelProviders.of(this).get(VoipMeetingOverViewModel::class.java)
    }

    fun getMeetingInfo(): VoipConference.MeetingAppoint {
        return this.meetingInfo
    }

    fun loadMoreAppoint(scrollDirection: LoadMoreDirection): VoipConference.MeetingAppoint? {
        return null
    }

    /**
     * An inner class so binding can reach the fragment's adapter, userMap and dontEnterStatus.
     */
    inner class MemberItem(data: MemberStatusInfo) : ListCell<MemberStatusInfo>(data) {

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            // attachToRoot is false because the list attaches the row view itself.
            val view = LayoutInflater.from(this@VoipMeetingOverMembers.context).inflate(com.behc.diankongtong.R.layout.voip_meeting_over_member_layout, parent, false)
            return CellViewHolder(view)
        }

        /**
         * Rows are recycled, so every visibility below is set explicitly in both branches rather
         * than relying on the layout default.
         */
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val itemView = viewHolder.itemView
            val photoView = itemView.findViewById<PhotoImageView>(com.behc.diankongtong.R.id.PhotoView)
            photoView.setContact(data.getContact().headUrl, com.behc.diankongtong.R.drawable.contact_avatar_default)
            // When both the main unit and the name are present they are joined into one label and
            // the default right-text colour is restored. Otherwise the name is shown alone and the
            // colour marks the contact type.
            if (!TextUtils.isEmpty(data.getContact().mainUnitName) && !TextUtils.isEmpty(data.getContact().name)) {
                itemView.findViewById<CommonExternalContactDisplayView>(com.behc.diankongtong.R.id.tv_main)
                        .setText(data.getContact().name + data.getContact().mainUnitName, 0, data.getContact().corpName)
                val mainView = itemView.findViewById<CommonExternalContactDisplayView>(com.behc.diankongtong.R.id.tv_main)
                val mainView2 = itemView.findViewById<CommonExternalContactDisplayView>(com.behc.diankongtong.R.id.tv_main)
                mainView.setRightTextColor(mainView2.getDefaultRightTextColor())
            } else {
                itemView.findViewById<CommonExternalContactDisplayView>(com.behc.diankongtong.R.id.tv_main)
                        .setText(data.getContact().name, data.getContact().corpName)
                val mainView = itemView.findViewById<CommonExternalContactDisplayView>(com.behc.diankongtong.R.id.tv_main)
                // WeChat contacts get the green colour, all others the orange one.
                mainView.setRightTextColor(if (data.getContact().isWechat) WwUtil.getColor(com.behc.diankongtong.R.color.wechat_green_text_color) else WwUtil.getColor(R.color.config_orange_color))
            }
            // Statuses other than the two checked below leave the header text empty.
            var statusTitle = ""
            if (data.status == MemberStatusInfo.STATUS_IN_MEETING) {
                statusTitle = WwUtil.getString(com.behc.diankongtong.R.string.voip_meeting_in_meeting)
            } else if (data.status == dontEnterStatus) {
                statusTitle = WwUtil.getString(com.behc.diankongtong.R.string.voip_meeting_dont_enter)
            }
            // Show the status header on the first item of each status group
            if (viewHolder.adapterPosition == 0) {
                val statusTitleView = itemView.findViewById<ConfigurableTextView>(com.behc.diankongtong.R.id.statusTitle)
                // Both states are set on every bind because
                // the views are recycled.
                statusTitleView.setVisibility(View.VISIBLE)
                val topDivider = itemView.findViewById<View>(com.behc.diankongtong.R.id.topDivider)
                topDivider.setVisibility(View.VISIBLE)
                val statusTitleView2 = itemView.findViewById<ConfigurableTextView>(com.behc.diankongtong.R.id.statusTitle)
                statusTitleView2.setText(statusTitle)
            } else {
                val statusTitleView = itemView.findViewById<ConfigurableTextView>(com.behc.diankongtong.R.id.statusTitle)
                statusTitleView.setVisibility(View.GONE)
                val topDivider = itemView.findViewById<View>(com.behc.diankongtong.R.id.topDivider)
                topDivider.setVisibility(View.GONE)
                val listAdapter = adapter
                if (listAdapter != null) {
                    // Position is at least 1 in this branch, so the previous row exists.
                    val previousData = listAdapter.getDataList()[viewHolder.adapterPosition - 1].data
                    val previous = previousData as? MemberStatusInfo
                    // A header appears only where the status changes. For statuses [IN, IN, DONT],
                    // headers show at positions 0 and 2.
                    if (previous != null && previous.status != data.status) {
                        val statusTitleView2 = itemView.findViewById<ConfigurableTextView>(com.behc.diankongtong.R.id.statusTitle)
                        statusTitleView2.setVisibility(View.VISIBLE)
                        val topDivider2 = itemView.findViewById<View>(com.behc.diankongtong.R.id.topDivider)
                        topDivider2.setVisibility(View.VISIBLE)
                        val statusTitleView3 = itemView.findViewById<ConfigurableTextView>(com.behc.diankongtong.R.id.statusTitle)
                        statusTitleView3.setText(statusTitle)
                    }
                }
            }
            // Full-width divider after the last item of the list or of a status group
            val nextPosition = viewHolder.adapterPosition + 1
            val listAdapter = adapter
            // The last row always gets the full-width divider instead of the indented one.
            if (listAdapter != null && nextPosition == listAdapter.itemCount) {
                val wholeDivider = itemView.findViewById<View>(com.behc.diankongtong.R.id.wholeDivider)
                wholeDivider.setVisibility(View.VISIBLE)
                val indentDivider = itemView.findViewById<View>(com.behc.diankongtong.R.id.indentDivider)
                indentDivider.setVisibility(View.GONE)
            } else {
                val wholeDivider = itemView.findViewById<View>(com.behc.diankongtong.R.id.wholeDivider)
                wholeDivider.setVisibility(View.GONE)
                val indentDivider = itemView.findViewById<View>(com.behc.diankongtong.R.id.indentDivider)
                indentDivider.setVisibility(View.VISIBLE)
                val listAdapter3 = adapter
                if (listAdapter3 != null) {
                    // The next index is in range here, because this row is not the last.
                    val nextData = listAdapter3.getDataList()[viewHolder.adapterPosition + 1].data
                    val next = nextData as? MemberStatusInfo
                    // For statuses [IN, IN, DONT], position 1 gets the full-width divider because
                    // its neighbour differs, position 2 gets it as the last row, and position 0
                    // keeps the indented one.
                    if (next != null && next.status != data.status) {
                        val wholeDivider2 = itemView.findViewById<View>(com.behc.diankongtong.R.id.wholeDivider)
                        wholeDivider2.setVisibility(View.VISIBLE)
                        val indentDivider2 = itemView.findViewById<View>(com.behc.diankongtong.R.id.indentDivider)
                        indentDivider2.setVisibility(View.GONE)
                    }
                }
            }
            // The same holder is passed to the detail callback and to the click listener, so both
            // share one slot. It starts out null each bind.
            val userRef = Ref.ObjectRef<User>()
            userRef.element = null
            val userMap = this@VoipMeetingOverMembers.userMap
            if (userMap != null) {
                // Users are matched by the contact's vid. When no user is found, no detail fetch
                // is made and the detail text is left as it was.
                val user = userMap[data.getContact().vid]
                if (user != null) {
                    val job: String = user.job
                    // A blank job hides the detail line. A non-empty one shows it with the job
                    // text.
                    if (job.length > 0) {
                        ImageViewUtil.setVisible(itemView.findViewById<EmojiconTextView>(com.behc.diankongtong.R.id.tv_detail), true)
                        val tvDetail = itemView.findViewById<EmojiconTextView>(com.behc.diankongtong.R.id.tv_detail)
                        tvDetail.setText(user.job)
                    } else {
                        ImageViewUtil.setVisible(itemView.findViewById<EmojiconTextView>(com.behc.diankongtong.R.id.tv_detail), false)
                    }
                    // The callback receives the row view and the shared holder.
                    UserManager.fetchUserDetail(user, UserSceneType(11, 0L), MemberUserCallback(itemView, userRef))
                }
            }
            val memberInfoLayout = itemView.findViewById<LinearLayout>(com.behc.diankongtong.R.id.member_info_layout)
            // The listener is given the holder, not a user, so it sees whatever the holder
            // contains at click time, which is null if nothing was stored.
            memberInfoLayout.setOnClickListener(MemberClickListener(userRef))
        }
    }
}
