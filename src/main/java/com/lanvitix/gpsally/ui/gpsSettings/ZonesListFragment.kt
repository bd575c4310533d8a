/*
 * Lists the zones of the hosting ZonesBaseActivity by slot index, highest first, and turns
 * swipe-to-delete into a shift of the stored values. It keeps no zone data itself: every read and
 * write goes through the activity's getValue, setValue and count accessors, and updateList
 * rebuilds the rows from the current count after each change.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.view.ViewGroup
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment

class ZonesListFragment() : SwipeToDeleteListFragment<ZoneValueCell, Int>() {
    /**
     * Read only when view holders are created, so it must be set before the list builds its cells.
     */
    var hasHeartRateMaxHack: Boolean = false

    override fun onResume() {
        super.onResume()
        updateList()
    }

    /**
     * For a count of 6 the list is 5,4,3,2,1,0; a count of 0 gives an empty list, and a host of
     * another type leaves the list untouched.
     */
    fun updateList() {
        val light = activity as? ZonesBaseActivity
        light?.let {
            val range = (light.getNumberOfZones() - 1 downTo 0)
            val zoneList: ArrayList<Int> = ArrayList()
            zoneList.addAll(range)
            this.updateList(zoneList)
        }
    }

    /**
     * Stops the spinner at once because there is nothing to reload.
     */
    override fun onRefresh() {
        this.pullToRefresh.isRefreshing = false
    }

    /**
     * The hard cast needs the host to be a ZonesBaseActivity; each cell copies the flag when it is
     * created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeToDeleteViewHolder<*> {
        val zonesActivity = activity as ZonesBaseActivity
        return ZoneValueCell(parent, zonesActivity).also {
            it.setHasHeartRateMaxHack(hasHeartRateMaxHack)
        }
    }

    override fun onDeleteSelected(zoneNumber: Int?, deleteConfirmedInterface: OnDeleteConfirmedInterface) {
        zoneNumber ?: return
        val zonesActivity = activity as ZonesBaseActivity

        // Refuses to go below minZones, so a delete at the minimum leaves every value and the
        // count unchanged.
        if(zonesActivity.getNumberOfZones() <= zonesActivity.minZones()){
            return
        }

        // Shift every following zone value down by one slot
        val min = zoneNumber
        // Read before the count is decremented so the loop covers every old slot. For zoneNumber 3
        // and count 6, slots 3 to 5 each take the next slot's value, then the count becomes 5.
        val max = zonesActivity.getNumberOfZones()
        for (i in min until max) {
            zonesActivity.setValue(i, zonesActivity.getValue(i + 1))
        }
        zonesActivity.setNumberOfZones(zonesActivity.getNumberOfZones() - 1)

        val fragment = zonesActivity.supportFragmentManager.findFragmentById(R.id.zonesListFragment)
        (fragment as? ZonesListFragment)?.updateList()

        zonesActivity.setupNavBarButtons()
    }


    /**
     * Forwards the selected slot index, which may be null, to the host; a host of another type
     * ignores it.
     */
    override fun onItemSelected(item: Int?) {
        val light = activity as? ZonesBaseActivity
        light?.didSelectZone(item)
    }

    override fun layoutId(): Int {
        return R.layout.swipe_to_delete_list_fragment_no_refresh
    }
}
