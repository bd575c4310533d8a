/*
 * Shows the user's saved favorite places, lets them pick one as a navigation destination, and lets
 * them swipe a row to delete it on the server after confirming. The list on screen always comes
 * from the local store read by UserPlace.getFavoritePlaces. A server fetch first writes its
 * results into that store with saveFavorites, and the list is then re-read from it. onResume shows
 * the cached list and also fetches from the server when the last list request is more than an hour
 * old. A delete runs three steps in order: a confirm dialog, the delete request, then a fresh list
 * fetch to bring the store up to date.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest
import com.lanvitix.gpsally.api.models.LanvitixApiModel
import com.lanvitix.gpsally.api.requests.navigation.DeleteFavoritePlacesApiRequest
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment

open class FavoritePlacesPickerActivity : BaseActivity() {
    /**
     * Overridable layout hook that onCreate calls before the toolbar lookup; a layout with no
     * R.id.toolbar leaves the support action bar unset instead of failing.
     */
    open fun setContentView() {
        setContentView(R.layout.favorite_places_picker_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView()

        (findViewById<View>(R.id.toolbar)
                as Toolbar?)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        supportActionBar?.setCustomView(
            View.inflate(this, R.layout.actionbar_custom_view_home, null)
        )
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Reports this screen to Firebase Analytics under the fixed name "Favorites".
        firebaseAnalytics.setCurrentScreen(this, "Favorites", null)
    }

    open class FavoritePlacesPickerActivityFragment : SwipeToDeleteListFragment<FavoritePlaceCell, UserPlace>() {
        /**
         * Both arguments are dereferenced with !!, so the base list fragment must pass non-null
         * values here.
         */
        override fun onDeleteSelected(item: UserPlace?, dialogCallback: OnDeleteConfirmedInterface?) {
            deleteItem(item!!, dialogCallback!!)
        }

        /**
         * Returns the tapped place to the caller through the activity result, only while the host
         * activity is still attached and not finishing.
         */
        override fun onItemSelected(item: UserPlace) {
            val activity = activity as FavoritePlacesPickerActivity?
            if (activity != null && !activity.isFinishing) {
                val intent = Intent()
                intent.putExtra("name", item.name)
                intent.putExtra("destinationLatitude", item.latitude)
                intent.putExtra("destinationLongitude", item.longitude)
                // The result code is GET_ADDRESS_REQUEST_CODE rather than RESULT_OK, so the
                // receiving screen must compare against that value and read the "name",
                // "destinationLatitude" and "destinationLongitude" extras.
                requireActivity().setResult(NavigationFragment.GET_ADDRESS_REQUEST_CODE, intent)
                requireActivity().finish()
            }
        }

        /**
         * Fetches favorites from the server; on success the response replaces the local store, and
         * on failure the cached list is shown again, so the list never empties because of a
         * network error.
         */
        override fun onRefresh() {
            val activity = activity as BaseActivity?
            pullToRefresh!!.isRefreshing = true
            activity!!.requestQue.add(
                ListFavoritePlacesApiRequest.getFavorites(activity, object : ListFavoritePlacesApiRequest.ListFavoritePlacesCompletionListener {
                    override fun success(favorites: ArrayList<UserPlace>) {
                        // Stores the list first and then re-reads it, so the screen shows exactly
                        // what was persisted.
                        UserPlace.saveFavorites(activity, favorites)
                        updateList(
                            UserPlace.getFavoritePlaces(activity)
                        )
                        // When the fragment is already detached, the method returns without
                        // touching the refresh indicator.
                        if (this@FavoritePlacesPickerActivityFragment.activity == null) return

                        pullToRefresh!!.isRefreshing = false
                    }

                    override fun fail(error: ApiErrorCode) {
                        if (this@FavoritePlacesPickerActivityFragment.activity == null) return

                        updateList(UserPlace.getFavoritePlaces(requireActivity()))
                        pullToRefresh!!.isRefreshing = false
                    }
                })
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritePlaceCell {
            return FavoritePlaceCell(parent, viewType)
        }

        /**
         * Every path ends in exactly one listener.onDeleteConfirmed call: cancel or Negative gives
         * false, a failed delete gives false, and a successful delete gives true whether or not
         * the follow-up list fetch works.
         */
        private fun deleteItem(place: UserPlace, listener: OnDeleteConfirmedInterface) {
            val activity = activity as BaseActivity?

            val themedContext = ContextThemeWrapper(activity!!, R.style.DarkAlertDialogStyle)
            MaterialDialog.Builder(themedContext)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.Delete)
                .cancelListener { listener.onDeleteConfirmed(false) }
                .title("Delete" + "\n" + place.name)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        listener.onDeleteConfirmed(false)
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // The progress dialog stays up across both chained requests, and each
                        // terminal branch below dismisses it.
                        ProgressDialogFragment.show(fragmentManager, getString(R.string.Please_Wait), false)
                        activity.requestQue.add(
                            DeleteFavoritePlacesApiRequest.deleteFavorite(
                                activity, place.name,
                                LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel>(activity, object : LanvitixJsonApiRequest.ApiCompletionListener {
                                    override fun success(response: LanvitixApiModel) {
                                        // After the server accepts the delete, the full list is
                                        // fetched again so the local store matches the server.
                                        activity.requestQue.add(
                                            ListFavoritePlacesApiRequest.getFavorites(activity, object : ListFavoritePlacesApiRequest.ListFavoritePlacesCompletionListener {
                                                override fun success(favorites: ArrayList<UserPlace>) {
                                                    UserPlace.saveFavorites(activity, favorites)
                                                    fragmentManager?.let { ProgressDialogFragment.dismiss(it) }
                                                    listener.onDeleteConfirmed(true)
                                                }

                                                override fun fail(error: ApiErrorCode) {
                                                    // If the refetch fails, the deleted place is removed
                                                    // from the cache by name. For example, cached [Home,
                                                    // Work, Gym] with "Work" deleted is saved as [Home,
                                                    // Gym]; any other entry with the same name would be
                                                    // removed as well.
                                                    UserPlace.saveFavorites(activity, ArrayList(UserPlace.getFavoritePlaces(activity).filter { it.name != place.name }))
                                                    fragmentManager?.let { ProgressDialogFragment.dismiss(it) }
                                                    listener.onDeleteConfirmed(true)
                                                }
                                            })
                                        )
                                    }

                                    // The delete itself failed, so nothing is changed locally and
                                    // the swipe is reported as not confirmed.
                                    override fun fail(error: ApiErrorCode) {
                                        activity.showSnackbarWithMessage(getString(R.string.Network_Error))
                                        fragmentManager?.let { ProgressDialogFragment.dismiss(it) }
                                        listener.onDeleteConfirmed(false)
                                    }
                                })
                            )
                        )
                    }
                })
                .show()
        }

        override fun onResume() {
            super.onResume()
            // 60 * 60 * 1000 is 3,600,000 ms, one hour on the boot-relative clock. Example: last
            // request at 1,000,000 and now 4,700,000 gives 3,700,000, so a refresh starts. The
            // cached list is shown right away in either case.
            if (SystemClock.elapsedRealtime() - ListFavoritePlacesApiRequest.lastRequestTime > 60 * 60 * 1000) onRefresh()
            updateList(UserPlace.getFavoritePlaces(requireActivity()))
        }
    }

    /**
     * Recycler view holder class. Holds references to views for a favorite place list item.
     */
    class FavoritePlaceCell(parent: ViewGroup, viewType: Int) :
        SwipeToDeleteListFragment.SwipeToDeleteViewHolder<UserPlace>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.navigation_place_cell,
                parent, false
            )
        ) {
        val placeName: TextView = itemView.findViewById<View>(android.R.id.text1) as TextView
        var place: UserPlace? = null

        /**
         * Gives the base swipe holder its two layers: the name text as the front view and
         * no_cell_view as the view underneath.
         */
        init {
            foreground = placeName
            bottomView = itemView.findViewById(R.id.no_cell_view)
        }

        /**
         * Binding a place shows its name and hides the bottom view; setBottomViewContent does the
         * reverse, so only one of the two is visible at a time.
         */
        override fun setCellContent(item: UserPlace?) {
            place = item
            placeName.visibility = View.VISIBLE
            placeName.text = item?.name
            bottomView!!.visibility = View.GONE
        }

        override fun setBottomViewContent() {
            placeName.visibility = View.GONE
            bottomView!!.visibility = View.VISIBLE
        }
    }
}
