/*
 * Binds a LiveTrackUser to one row of a swipe-to-delete list, inflating live_tracking_user_cell
 * without attaching it to the parent. setCellContent shows the user's text and icon and hides
 * bottomView, and setBottomViewContent does the reverse. Each method sets all four visibilities,
 * so a recycled row never keeps the other state.
 */
package com.lanvitix.gpsally.ui.liveTrack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.LiveTrackUser
import com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment

class LiveTrackingUserCell(parent: ViewGroup, viewType: Int) : SwipeToDeleteListFragment.SwipeToDeleteViewHolder<LiveTrackUser>(LayoutInflater.from(parent.context).inflate(R.layout.live_tracking_user_cell, parent, false)) {

    var user: LiveTrackUser? = null
    private val nameTxt: TextView
    private val subNameTxt: TextView
    private val icon: View

    init {
        nameTxt = itemView.findViewById(R.id.name)
        subNameTxt = itemView.findViewById(R.id.subTitle)
        // foreground and bottomView belong to SwipeToDeleteViewHolder. Here foreground is the
        // whole row.
        foreground = itemView
        icon = itemView.findViewById(R.id.imageArea)
        bottomView = itemView.findViewById(R.id.no_cell_view)
    }

    override fun setCellContent(user: LiveTrackUser?) {
        this.user = user
        val emailWith_ = user?.eMail?.replace(".", " ")?.replace("@", " ") ?: ""
        val fromMailCapitalized = emailWith_.capitalize()
        if ((emailWith_ == user?.name ?: "") || fromMailCapitalized == (user?.name ?: "")) {
            nameTxt.text = user?.eMail
            subNameTxt.text = ""
        } else {
            nameTxt.text = user?.name
            subNameTxt.text = user?.eMail
        }
        nameTxt.visibility = View.VISIBLE
        subNameTxt.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE
        bottomView.visibility = View.GONE
    }

    override fun setBottomViewContent() {
        nameTxt.visibility = View.GONE
        subNameTxt.visibility = View.GONE
        bottomView.visibility = View.VISIBLE
        icon.visibility = View.GONE
    }

}
