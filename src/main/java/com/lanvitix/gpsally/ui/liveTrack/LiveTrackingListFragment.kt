/*
 * Shows the live-tracking followers of the logged-in user in a swipe-to-delete list, and lets the
 * user add followers, remove them and email them a tracking link. onResume calls onRefresh, which
 * either shows a login prompt or fetches the followers through the activity's request queue and
 * passes them to updateList. The fetched list also decides whether the tracking switch is enabled,
 * and it supplies the BCC addresses of the share email. A delete goes through a confirm dialog and
 * a delete request and reports its outcome through OnDeleteConfirmedInterface, while a successful
 * add triggers onRefresh. Each action first casts the host activity to the type it needs and does
 * nothing if that cast fails.
 */
package com.lanvitix.gpsally.ui.liveTrack

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest
import com.lanvitix.gpsally.api.models.LanvitixApiModel
import com.lanvitix.gpsally.api.models.LiveTrackUser
import com.lanvitix.gpsally.api.requests.liveTracking.AddLiveTrackFollowerApiRequest
import com.lanvitix.gpsally.api.requests.liveTracking.DeleteLiveTrackFollowerApiRequest
import com.lanvitix.gpsally.api.requests.liveTracking.GetLiveTrackShareUrl
import com.lanvitix.gpsally.api.requests.liveTracking.LiveTrackListFollowers
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.HelpSystem.PrivacyPolicy
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity
import com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment

class LiveTrackingListFragment : SwipeToDeleteListFragment<LiveTrackingUserCell, LiveTrackUser>() {
    private var trackSwtich: SwitchCompat? = null
    /**
     * Holds the result of the last successful follower fetch and stays null until one arrives; the
     * share email reads its addresses from here.
     */
    var usersListItems: ArrayList<LiveTrackUser>? = null

    /**
     * Elapsed-realtime time of the previous title tap, used with advancedClickCount to detect
     * rapid tapping.
     */
    var lastAdvancedClickTime: Long = 0
    var advancedClickCount = 0

    private var notLoggedInView: View? = null
    private var loginMessage: TextView? = null
    private var logInButton: View? = null
    private var createAccountButton: View? = null

    override fun footerCellClickListener(): View.OnClickListener? {
        // Returns a do-nothing listener only while the list is empty, and null otherwise.
        return if (dataArray.size == 0) View.OnClickListener { } else null
    }

    /**
     * Reports exactly once per dialog outcome: cancel and Cancel report false, and Delete reports
     * whatever the network request returns. If the activity is not a SlideOutMenuActivity, no
     * dialog is shown and the interface is never called.
     */
    private fun deleteItem(user: LiveTrackUser, deleteConfirmedInterface: OnDeleteConfirmedInterface) {
        val context = (activity as? SlideOutMenuActivity) ?: return
        MaterialDialog.Builder(ContextThemeWrapper(context, R.style.DarkAlertDialogStyle))
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.Delete)
                .cancelListener { deleteConfirmedInterface.onDeleteConfirmed(false) }
                .title("Delete\n" + user.eMail)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        deleteConfirmedInterface.onDeleteConfirmed(false)
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)

                        // The progress dialog is not cancelable, so it stays up until the success
                        // or fail callback dismisses it.
                        ProgressDialogFragment.show(context.supportFragmentManager, getString(R.string.Please_Wait), false)
                        context.requestQue.add(DeleteLiveTrackFollowerApiRequest.deleteFollower(context, user.eMail, LanvitixJsonApiRequest.LanvitixResponseListener(context, object : LanvitixJsonApiRequest.ApiCompletionListener {
                            override fun success(lanvitixApiModel: LanvitixApiModel) {
                                ProgressDialogFragment.dismiss(context.supportFragmentManager)
                                deleteConfirmedInterface.onDeleteConfirmed(true)
                            }

                            override fun fail(apiErrorCode: ApiErrorCode) {
                                ProgressDialogFragment.dismiss(context.supportFragmentManager)
                                // Any failure code is shown as a network error, and the row is
                                // reported as not deleted.
                                context.showSnackbarWithMessage(getString(R.string.Network_Error))
                                deleteConfirmedInterface.onDeleteConfirmed(false)
                            }
                        })))
                    }
                }).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_track_user_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every path returns true, even when the activity is not a BaseActivity, so the menu event
        // is always treated as handled.
        val context = (activity as? BaseActivity) ?: return true
        if (item.itemId == R.id.sendTrackingEmail) {
            // Fetches the share link first; the email is built only once the link arrives.
            context.requestQue.add(GetLiveTrackShareUrl.getTrackingUrl(requireContext(), "User", object : GetLiveTrackShareUrl.GetLiveTrackLinkListener {
                override fun success(link: String) {
                    // ACTION_SENDTO with a bare mailto: URI keeps the chooser to email apps; the
                    // link goes in the body and no recipient is set in the To field.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, link)
                    // Followers go in BCC so they cannot see each other's addresses; a null entry
                    // becomes an empty string. If no fetch has succeeded yet, no BCC is added.
                    usersListItems?.let { users ->
                        intent.putExtra(android.content.Intent.EXTRA_BCC, users.map { it?.eMail ?: "" }.toTypedArray())
                    }
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Follow my ride in real time with Acme TRACK !")
                    startActivity(intent)
                }

                override fun fail(apiErrorCode: ApiErrorCode?) {
                    context.showSnackbarWithMessage(R.string.Something_went_wrong)
                }

            }))
        }
        // The item checks are separate ifs rather than a when, but a menu item has a single id, so
        // only one branch can match.
        if (item.itemId == R.id.privacyPolicyText) {
            val intent = Intent(this@LiveTrackingListFragment.context, PrivacyPolicy::class.java)
            startActivity(intent)
        }
        if(item.itemId == R.id.supportLink) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://support.acme.example/hc/en-us/articles/360008875594-Live-Tracking-Email-Delay")
            startActivity(intent)
        }
        if (item.itemId == R.id.add_track_user) {
            // The dialog's custom view supplies the name and email fields that the OK callback
            // reads.
            val view = View.inflate(context, R.layout.permission_dialog_access_contacts, null)
            val nameView = view.findViewById<AppCompatEditText>(R.id.Name)
            val emailView = view.findViewById<AppCompatEditText>(R.id.email)
            MaterialDialog.Builder(ContextThemeWrapper(context, R.style.DarkAlertDialogStyle))
                    .title(getString(R.string.enter_friend_email))
                    .customView(view, true)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .neutralText(R.string.Privacy_policy)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            val email = emailView.text.toString()
                            val name = nameView.text.toString()
                            // Uses the nullable fragmentManager, so the dismiss calls below skip
                            // it if the fragment has been detached by then.
                            ProgressDialogFragment.show(fragmentManager, getString(R.string.Please_Wait), false)
                            // The empty string is passed unchanged as the fourth argument of
                            // addFollower.
                            context.requestQue.add(AddLiveTrackFollowerApiRequest.addFollower(context, name, email, "", object : AddLiveTrackFollowerApiRequest.AddLiveTrackFollowerCompletionListener {
                                override fun success() {
                                    fragmentManager?.let {
                                        ProgressDialogFragment.dismiss(it)
                                    }
                                    // Reloads the whole list from the server so the new follower
                                    // shows up.
                                    onRefresh()
                                }

                                override fun fail(apiErrorCode: ApiErrorCode) {
                                    fragmentManager?.let {
                                        ProgressDialogFragment.dismiss(it)
                                    }
                                    // getString throws IllegalStateException when the fragment is
                                    // no longer attached, which can happen because this callback
                                    // arrives after a network round trip.
                                    try {
                                        context.showSnackbarWithMessage(getString(R.string.Network_Error))
                                    } catch (e: IllegalStateException) {
                                        e.printStackTrace()
                                    }

                                }
                            }))
                        }

                        // The neutral button opens the privacy policy screen.
                        override fun onNeutral(dialog: MaterialDialog?) {
                            super.onNeutral(dialog)
                            val intent = Intent(this@LiveTrackingListFragment.context, PrivacyPolicy::class.java)
                            startActivity(intent)
                        }
                    }).show()
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.live_tracking_user_fragment, container, false)
        // These assignments fill views held by the base class, so they must happen here before any
        // refresh or updateList call.
        listView = rootView.findViewById<View>(R.id.followersList) as RecyclerView
        pullToRefresh = rootView.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
        pullToRefresh.setOnRefreshListener(this)
        trackSwtich = rootView.findViewById(R.id.tracking_switch)
        noListView = rootView.findViewById(R.id.no_list_view)
        notLoggedInView = rootView.findViewById(R.id.not_logged_in_view)
        loginMessage = rootView.findViewById(R.id.message_login)
        logInButton = rootView.findViewById(R.id.login)
        createAccountButton = rootView.findViewById(R.id.create_account)
        // The first state matches unchecked, and it uses switch_off_color; the checked state uses
        // blue.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(ContextCompat.getColor(requireContext(), R.color.switch_off_color), ContextCompat.getColor(requireContext(), R.color.blue))
        // The layout must contain tracking_switch, or the !! throws while the view is created.
        DrawableCompat.setTintList(DrawableCompat.wrap(trackSwtich!!.trackDrawable), ColorStateList(states, colors))

        // Rapid taps on the title, or a long press, open the diagnostics screen
        rootView.findViewById<View>(R.id.title0)?.apply {
            setOnClickListener {
                // elapsedRealtime is monotonic, so changes to the wall clock cannot break the
                // timing.
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastAdvancedClickTime
                lastAdvancedClickTime = now
                // Trace: the first tap after a pause of 1500 ms or more resets the count to 0, and
                // each later tap within 1500 ms of the one before adds 1. The fifth rapid tap
                // brings the count to 4 and opens diagnostics. Further rapid taps reach 5, 6 and
                // so on and do not reopen it until a pause resets the count.
                if (delta < 1500) {
                    advancedClickCount++
                    if (advancedClickCount > 1) {
                        if (advancedClickCount == 4) {
                            showAdvancedMenu()
                        }
                    }
                } else {
                    advancedClickCount = 0
                }
            }
            // A long press opens diagnostics straight away, and returning true consumes the event.
            setOnLongClickListener {
                showAdvancedMenu()
                true
            }
        }
        return rootView
    }

    private fun showAdvancedMenu() {
        activity?.startActivity(Intent(requireActivity(), LiveTrackDiagnosticsActivity::class.java))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveTrackingUserCell {
        return LiveTrackingUserCell(parent, viewType)
    }

    /**
     * Tapping a follower row does nothing.
     */
    override fun onItemSelected(item: LiveTrackUser?) {

    }

    override fun onDeleteSelected(item: LiveTrackUser?, deleteConfirmedInterface: OnDeleteConfirmedInterface) {
        // A null item is ignored, and in that case the delete interface is not called.
        if (item != null) {
            deleteItem(item, deleteConfirmedInterface)
        }
    }

    override fun onResume() {
        super.onResume()
        val context = (activity as? BluetoothBoundActivity) ?: return
        // Refreshes every time the screen returns, so followers added or removed elsewhere show
        // up.
        onRefresh()
        // The stored value is applied before this method attaches its listener, so restoring the
        // state here does not trigger that listener.
        trackSwtich?.isChecked = context.settings.isLiveTrackingEnabled()
        // Each toggle saves the setting, then asks the Bluetooth service to push a status packet;
        // if no service is bound, only the setting changes.
        trackSwtich?.setOnCheckedChangeListener { buttonView, isChecked ->
            context.settings.setLiveTrackingEnabled(isChecked)
            context.bluetoothLeService?.pushStatusPacket() ?: return@setOnCheckedChangeListener
        }
    }

    override fun onRefresh() {
        val context = (activity as? BluetoothBoundActivity) ?: return
        // A null settings object is handled the same way as being logged out.
        if (context.settings == null || !context.settings!!.isLoggedIn) {
            notLoggedInView?.visibility = View.VISIBLE
            // The login message is cleared, so only the buttons prompt the user.
            loginMessage?.text = ""
            logInButton?.setOnClickListener {
                if (null != context.bluetoothLeService) {
                    // Opening the login screen is blocked while the service is still downloading,
                    // and the user is shown a wait message instead.
                    if (context.bluetoothLeService!!.isDownloading) {
                        context.showSnackbarWithMessage(R.string.wait_for_download)
                        return@setOnClickListener
                    }
                }
                val intent = Intent(context, LoginToGpsRootActivity::class.java)
                intent.putExtra("state", LoginToGpsRootActivity.STATE_LOGIN)
                context.startActivity(intent)
            }
            // Same download check as the login button, but this one opens the screen in its
            // account-creation state.
            createAccountButton?.setOnClickListener {
                if (null != context.bluetoothLeService) {
                    if (context.bluetoothLeService!!.isDownloading) {
                        context.showSnackbarWithMessage(R.string.wait_for_download)
                        return@setOnClickListener
                    }
                }
                val intent = Intent(context, LoginToGpsRootActivity::class.java)
                intent.putExtra("state", LoginToGpsRootActivity.STATE_CREATE_ACCOUNT)
                context.startActivity(intent)
            }
        } else {
            notLoggedInView?.visibility = View.GONE
            // Shows the spinner by hand because this path also runs from onResume and after an
            // add, not only from a pull gesture.
            pullToRefresh.isRefreshing = true

            context.requestQue.add(LiveTrackListFollowers.getFollowers(context, object : LiveTrackListFollowers.ListLiveTrackFollowersCompletionListener {
                override fun success(results: ArrayList<LiveTrackUser>) {
                    usersListItems = results
                    pullToRefresh.isRefreshing = false
                    // The switch can be used only when at least one follower exists; for example,
                    // 0 results disable it and 3 results enable it.
                    trackSwtich?.isEnabled = usersListItems?.size != null && usersListItems?.size != 0

                    if (results.size == 0) {
                        // An empty list forces the switch off. Once onResume has attached its
                        // listener, this also saves tracking as disabled and pushes a status
                        // packet.
                        trackSwtich?.isChecked = false
                    }
                    updateList(results)
                }

                override fun fail(apiErrorCode: ApiErrorCode) {
                    pullToRefresh.isRefreshing = false
                    // Only NetworkError shows a message; every other error fails silently.
                    when (apiErrorCode) {
                        ApiErrorCode.NetworkError -> {
                            context.showSnackbarWithMessage(R.string.Network_Error)
                        }
                        else -> {
                        }
                    }
                    // Clears the list on any failure, so followers from an earlier load are not
                    // left on screen. usersListItems keeps its previous value.
                    updateList(ArrayList())
                }
            }))
        }
    }
}
