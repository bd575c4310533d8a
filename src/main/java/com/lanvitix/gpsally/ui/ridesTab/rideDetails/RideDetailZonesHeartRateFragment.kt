/*
 * Heart-rate variant of the zones tab: it takes the zone times and boundaries from the points held
 * by the host RideDetailsActivity, and its title from a string resource. Either list comes back
 * empty when the fragment isn't attached to a RideDetailsActivity or the points haven't loaded.
 * Then no bars are drawn and the boundary table is skipped.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.R

class RideDetailZonesHeartRateFragment : RideDetailZonesBaseFragment() {
                    override fun zoneTimes(): ArrayList<Int> {
                        val activity: RideDetailsActivity? = this.activity as? RideDetailsActivity
                        if (activity != null) {
                            val points = activity.points
                            points?.let {
                                return it.heartRateZoneTimes
                            }
                        }
                        return ArrayList()
                    }

                    override fun titleText(): String {
                        return this.resources.getString(R.string.HR_Zones)
                    }

                    override fun zones(): ArrayList<Int> {
                        val activity: RideDetailsActivity? = this.activity as? RideDetailsActivity
                        if (activity != null) {
                            val points = activity.points
                            points?.let {
                                return it.heartRateZones
                            }
                        }
                        return ArrayList()
                    }
                }
