/*
 * Reuses the favorite places picker with its own layout and an options menu. Choosing either menu
 * item, or the footer cell in the nested fragment, sets a result code from NavigationFragment and
 * finishes, so the starting screen learns whether the current location or the current destination
 * should be saved.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.lanvitix.gpsally.R

class FavoritePlacesListActivity : FavoritePlacesPickerActivity() {

        private var saveCurrentLocationMenu: MenuItem? = null
        private var saveCurrentDestinationMenu: MenuItem? = null
        private var hasCurrentDestination: Boolean = false

        override fun setContentView() {
            setContentView(R.layout.favorite_places_list_activity)
        }

        override fun onCreateOptionsMenu(menu: Menu): Boolean {
            menuInflater.inflate(R.menu.menu_favorite_places_list, menu)

            saveCurrentLocationMenu = menu.findItem(R.id.save_current_location)
            saveCurrentDestinationMenu = menu.findItem(R.id.save_current_destination)

            return true
        }

        /**
         * Any other item returns false, which marks it as not handled here.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.save_current_location -> {
                    // The result must be set before finish so it reaches the caller.
                    setResult(NavigationFragment.ADD_CURRENT_LOCATION_RESULT_CODE)
                    finish()
                    true
                }
                R.id.save_current_destination -> {
                    setResult(NavigationFragment.ADD_CURRENT_DESTINATION_RESULT_CODE)
                    finish()
                    true
                }
                else -> false
            }
        }

        /**
         * Clicking the footer gives the same result as the save-current-location menu item. The
         * fragment must be hosted by FavoritePlacesListActivity, or the cast throws when the
         * footer is clicked.
         */
        class FavoritePlacesListActivityFragment : FavoritePlacesPickerActivity.FavoritePlacesPickerActivityFragment() {
            override fun footerCellClickListener(): View.OnClickListener? {
                return View.OnClickListener { view ->
                    val context = activity as com.lanvitix.gpsally.ui.navigationTab.FavoritePlacesListActivity
                    context.setResult(NavigationFragment.ADD_CURRENT_LOCATION_RESULT_CODE)
                    context.finish()
                }
            }
        }
    }
