/*
 * Drives a step-by-step Bluetooth permission screen whose host activity implements
 * OnBluetoothPermissionsListener and reports each state. A subclass inflates the layout and passes
 * it to the protected onViewCreated, which binds the shared Bluetooth row and the Continue and
 * Cancel buttons. onResume then attaches the click handlers and refreshes the checkboxes. Continue
 * sets a flag on the host and calls requestNextPermission, which subclasses extend with their own
 * steps after the Bluetooth check. Declining the enable-Bluetooth prompt finishes the host.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BaseActivity

abstract class BleScanPermissionsBaseFragment : Fragment() {

    companion object {
        private const val REQUEST_ENABLE_BT = 1044
    }

    /**
     * The host activity implements this. The `?: return` fallbacks only catch a detached fragment;
     * a host of another type makes the cast throw.
     */
    interface OnBluetoothPermissionsListener {
        fun isBluetoothEnabled(): Boolean
        fun isLocationPermissionEnabled(): Boolean
        fun areLocationServicesEnabled(): Boolean
        fun hasPressedContinue(): Boolean
        fun setHasPressedContinue(hasPressedContinue: Boolean)
        fun onBluetoothPermissionsGranted()
    }

    protected var bluetoothArea: View? = null
    protected var bluetoothCheckbox: CheckBox? = null
    protected var continueButton: View? = null
    protected var cancelButton: View? = null
    protected val uselessTouchListener = View.OnTouchListener { v, event -> false }

    /**
     * This is not the Fragment override, since it has no Bundle parameter. Subclasses must call it
     * after inflating, or the base views stay null and onResume wires nothing to them.
     */
    protected fun onViewCreated(view: View) {
        bluetoothArea = view.findViewById(R.id.bluetooth_access)
        bluetoothCheckbox = view.findViewById<View>(R.id.bluetooth_chk) as CheckBox

        continueButton = view.findViewById(R.id.continueButton)

        cancelButton = view.findViewById(R.id.cancelButton)
        cancelButton?.setOnClickListener {
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()

        bluetoothCheckbox?.setOnTouchListener(uselessTouchListener)
        bluetoothArea?.setOnClickListener {
            try {
                val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return@setOnClickListener
                if (k.isBluetoothEnabled() == false) {
                    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT)
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        continueButton?.setOnClickListener {
            val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return@setOnClickListener
            k.setHasPressedContinue(true)
            requestNextPermission()
        }

        val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return
        // Once Continue has been pressed, every resume runs the chain again, so coming back from
        // the Bluetooth prompt or a settings screen moves on to the next missing step.
        if (k.hasPressedContinue() == true) {
            requestNextPermission()
        }
        setCheckBoxes()
    }

    abstract fun setCheckBoxes()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val k: BaseActivity = activity as BaseActivity? ?: return
        if (requestCode == REQUEST_ENABLE_BT) {
            // Any result but RESULT_OK on the enable-Bluetooth request finishes the host, which
            // ends the flow.
            if (resultCode != Activity.RESULT_OK) {
                k.finish()
            }
        }
    }

    /**
     * Returns true only when Bluetooth is already on, and subclasses take that as the cue to check
     * their own steps. It returns false with no activity, or after launching the enable request.
     */
    open fun requestNextPermission() : Boolean {
        val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return false
        if (k.isBluetoothEnabled() == false) {
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT)
            return false
        }

        return true
    }
}
