/*
 * Shows a full-screen progress dialog with an optional title and keeps it under the fragment tag
 * "ProgressDialog". show() first runs dismiss() on whatever fragment is already under that tag,
 * then attaches a new instance. The title travels in the arguments bundle and is read back when
 * onCreateDialog builds the dialog.
 */
package com.lanvitix.gpsally.ui.dialogMessages

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanvitix.gpsally.R

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is a plain Dialog with the ProgressDialog style. The title view can only be
        // found after setContentView, so these steps must stay in this order.
        val dialog = Dialog(requireActivity(), R.style.ProgressDialog)
        dialog.setContentView(R.layout.progress_alert)
        // A null or missing title leaves the layout's own text in place.
        arguments?.getString("title")?.let { dialog.findViewById<TextView>(R.id.title).text = it }
        dialog.setCancelable(false)
        // Stretches the window to fill the screen in both directions.
        dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
        return dialog
    }

    companion object {
        @JvmStatic
        fun dismiss(fragmentManager: FragmentManager) {
            // Exceptions from the lookup or the dismissal, such as an IllegalStateException from a
            // commit after state is saved, are swallowed so callers can run this unconditionally.
            try {
                // This uses the same tag that show() passes below; it yields null when nothing is
                // attached.
                val progressFrag = fragmentManager.findFragmentByTag("ProgressDialog") as ProgressDialogFragment?
                progressFrag?.dismiss()
            } catch (e: NullPointerException) {
            } catch (e: IllegalStateException) {
            }

        }

        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager?, title: String?, determinate: Boolean, cancelable: Boolean = true): ProgressDialogFragment? {
            // Without a manager nothing is shown, and callers get null and must null-check it.
            if (fragmentManager == null) return null
            dismiss(fragmentManager)
            val fragment = ProgressDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putBoolean("determinate", determinate)
            fragment.arguments = args
            fragment.show(fragmentManager, "ProgressDialog")
            // The requested cancel behaviour is stored on the fragment after the show transaction
            // has been started.
            fragment.isCancelable = cancelable
            return fragment
        }
    }

}
