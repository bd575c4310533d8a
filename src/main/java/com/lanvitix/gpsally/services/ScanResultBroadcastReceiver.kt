/*
 * Handles broadcasts carrying Bluetooth LE scan results. When a callback type extra is present, it
 * starts BluetoothLeService in the foreground with the result list and action
 * "Bluetooth-Scan-Callback". It then rebroadcasts the same list under "scan.BluetoothDevice".
 */
package com.lanvitix.gpsally.services

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import dbg.Log

class ScanResultBroadcastReceiver : BroadcastReceiver()
{
	override fun onReceive(context : Context, intent : Intent)
	{
		val callbackType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1)
		val scanResults = intent.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)

		// Without a callback type extra, the intent is ignored.
		if (callbackType != -1)
		{
			try {
				// An empty list makes get(0) throw, and the handler logs the no-devices message
				// instead.
				Log.i("SCAN", "GOT opertunistic scan" + scanResults?.get(0)?.device?.name)
			}
			catch (e : Exception) {
				Log.i("SCAN", "GOT opertunistic scan for no devices")
			}

			context.startForegroundService(
				Intent(context, BluetoothLeService::class.java)
					.putExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, scanResults)
					.setAction("Bluetooth-Scan-Callback")
			)

			val intent = Intent("scan.BluetoothDevice")

			intent.putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, scanResults)

			context.sendBroadcast(intent)
		}
	}
}
