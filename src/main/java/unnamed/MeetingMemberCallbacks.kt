/*
 * Three callbacks behind a finished meeting's member list. MembersLoadedCallback turns the loaded
 * users into sorted row cells, stores the user map on the fragment and passes the cell list on.
 * For each row, MemberUserCallback and MemberClickListener share one Ref.ObjectRef: the first
 * fills it when the user arrives and the second reads it on click.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.tencent.wework.multitalk.controller.meeting.detail.Members.VoipMeetingOverMembers
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback
import com.tencent.weworklocal.foundation.callback.IGetUserCallback
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.model.pb.VoipConference
import kotlin.jvm.internal.Ref

/**
 * Builds a finished meeting's member rows once their users are loaded: members who joined come
 * first, then those who did not enter; within a group by display order (larger first) when the
 * meeting's order is custom, else by pinyin index letter and name. Members without a user get no row.
 */
class MembersLoadedCallback(
    private val fragment: VoipMeetingOverMembers,
    private val members: List<VoipConference.MeetingMember>,
    private val cells: ArrayList<ListCell<out Any>>,
    private val callback: (List<ListCell<out Any>>) -> Unit
) : IGetUserByIdCallback {

    override fun onResult(errorCode: Int, users: Array<User>?) {
        // Null users give an empty map, so no rows are built but the callback still runs; for a
        // duplicate remoteId the last user wins.
        val userMap = (users ?: emptyArray()).associateBy { it.remoteId }
        fragment.userMap = userMap
        val rows = members.mapNotNull { member ->
            userMap[member.memberVid]?.let { user ->
                val joined = WwUtil.hasFlag(member.memberFlag, MeetingMemberStatus.FLAG_JOINED)
                // The group status doubles as the first sort key: 16 for members with the joined
                // bit, 17 for the rest.
                Triple(member, SortMemberData(user),
                        if (joined) MemberStatusInfo.STATUS_IN_MEETING else MemberStatusInfo.STATUS_DONT_ENTER)
            }
        }
        val byGroup = compareBy<Triple<VoipConference.MeetingMember, SortMemberData, Int>> { it.third }
        val sorted = if (fragment.isOrderTypeOne()) {
            // Sorting is stable, so members with equal group and dispOrder keep their order in
            // members; for example dispOrder 5 comes before 2.
            rows.sortedWith(byGroup.thenByDescending { it.first.dispOrder })
        } else {
            // "#" becomes "~" because '~' sorts after every letter, which puts the "#" bucket
            // last; a null name sorts as "".
            rows.sortedWith(byGroup.thenBy { fragment.pinyinInitialOf(it.second.name).let { l -> if (l == "#") "~" else l } }
                    .thenBy { it.second.name ?: "" })
        }
        // Cells are appended, so anything the list already held stays in front of the member rows.
        sorted.forEach { cells.add(fragment.MemberItem(MemberStatusInfo(it.second, it.third))) }
        callback(cells)
    }
}

/** Keeps the user's details, once fetched, for the row's click, and shows their job line. */
class MemberUserCallback(private val itemView: View, private val user: Ref.ObjectRef<User>) : IGetUserCallback {
    override fun onResult(errCode: Int, result: User?) {
        // A null result leaves both the shared reference and the row unchanged.
        result ?: return
        user.element = result
        itemView.findViewById<TextView>(com.behc.diankongtong.R.id.tv_detail)?.let {
            // The job line is hidden when the job is null or empty.
            ImageViewUtil.setVisible(it, !result.job.isNullOrEmpty())
            it.text = result.job
        }
    }
}

/** Opens the contact detail of the row's user, once it is known. */
class MemberClickListener(private val user: Ref.ObjectRef<User>) : View.OnClickListener {
    override fun onClick(v: View) {
        // A click before the user has loaded does nothing.
        user.element?.let { ContactDetailHelper.showUserDetail(v.context, it) }
    }
}
