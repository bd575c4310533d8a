/*
 * Broadcasts navigation and route-transfer events through Util, and delivers them to a registered
 * subclass as four abstract callbacks. Each static post method first updates the shared
 * isTransmittingRouteFile flag and then sends a bare intent with no extras. onReceive maps each
 * action back to its callback. Only postRerouteStarted sets the flag to true; the other three
 * posts clear it.
 */
package com.lanvitix.gpsally.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import dbg.tools.Util
import kotlin.jvm.JvmStatic

/** Use to get notified about Lanvitix Navigation Actions.  */
abstract class BluetoothNavigationProgressReceiver : BroadcastReceiver() {

    /**
     * Set by register and used by unregisterReceiver, so register must run on this instance before
     * unregistering.
     */
    private var context: Context? = null

    /**
     * Each action maps to exactly one callback, and any action outside the four registered ones
     * throws.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when {
            ACTION_ROUTE_SENDING_COMPLETE == intent.action -> this.onRouteSendingComplete()
            ACTION_REROUTING_STARTED == intent.action -> this.onRerouteStarted()
            ACTION_ROUTE_SENDING_FAILED == intent.action -> this.onNavigationTransmitFail()
            ACTION_NAVIGATION_COMPLETED == intent.action -> this.onNavigationEnded()
            else -> throw IllegalStateException("Invalid action for BluetoothFileDownloadProgressReceiver's reciever")
        }
    }

    fun unregisterReceiver() {
        Util.unregisterReciever(context, this)
    }

    abstract fun onRouteSendingComplete()

    abstract fun onRerouteStarted()

    abstract fun onNavigationTransmitFail()

    abstract fun onNavigationEnded()

    companion object {

        private const val ACTION_REROUTING_STARTED = "lanvitix.ReroutingStarted"
        private const val ACTION_ROUTE_SENDING_COMPLETE = "lanvitix.RouteSendingComplete"
        private const val ACTION_ROUTE_SENDING_FAILED = "lanvitix.RouteSendingFailed"
        private const val ACTION_NAVIGATION_COMPLETED = "lanvitix.NavigationEnded"

        // TODO better way to handle this instead of a static boolean
        @JvmStatic
        var isTransmittingRouteFile = false

        @JvmStatic
        fun postRouteSendingComplete(context: Context?) {
            isTransmittingRouteFile = false
            Util.sendBroadcast(context, Intent(ACTION_ROUTE_SENDING_COMPLETE))
        }

        @JvmStatic
        fun postRerouteStarted(context: Context?) {
            // The flag is changed before sending, so code reacting to the broadcast already sees
            // it as true.
            isTransmittingRouteFile = true
            Util.sendBroadcast(context, Intent(ACTION_REROUTING_STARTED))
        }

        @JvmStatic
        fun postNavigationTransmitFail(context: Context?) {
            isTransmittingRouteFile = false
            Util.sendBroadcast(context, Intent(ACTION_ROUTE_SENDING_FAILED))
        }

        @JvmStatic
        fun postNavigationEnded(context: Context?) {
            isTransmittingRouteFile = false
            Util.sendBroadcast(context, Intent(ACTION_NAVIGATION_COMPLETED))
        }

        // The context may be null; it is passed unchanged to Util and kept for unregisterReceiver.
        fun register(context: Context?, broadcastReceiver: BluetoothNavigationProgressReceiver) {
            broadcastReceiver.context = context
            val filter = IntentFilter()
            filter.addAction(ACTION_REROUTING_STARTED)
            filter.addAction(ACTION_ROUTE_SENDING_COMPLETE)
            filter.addAction(ACTION_ROUTE_SENDING_FAILED)
            filter.addAction(ACTION_NAVIGATION_COMPLETED)
            Util.registerReciever(context, broadcastReceiver, filter)
        }
    }
}
