package com.lanvitix.gpsally.ui.HelpSystem

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvitix.gpsally.BuildConfig
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BluetoothBoundActivity

/**
 * The Support page of the drawer (a fragment, whatever its name says): the app version, the
 * support site, an e-mail to support carrying the versions support asks for, and the privacy
 * policy.
 */
class SupportActivity : Fragment() {

    private class SupportRow(val title: String, val value: String, val action: () -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.display_module_settings_options_fragment, container, false)
        view.findViewById<TextView>(R.id.titleBar)?.setText(R.string.support)
        val list = view.findViewById<RecyclerView>(R.id.list)
        list?.layoutManager = LinearLayoutManager(inflater.context)
        list?.adapter = SupportRowAdapter(rows())
        return view
    }

    private fun rows(): List<SupportRow> {
        return listOf(
                SupportRow("App version", versionText()) {},
                SupportRow(getString(R.string.support), Uri.parse(SUPPORT_SITE).host ?: SUPPORT_SITE) { openSupportSite() },
                SupportRow("E-mail support", SUPPORT_EMAIL) { emailSupport() },
                SupportRow(getString(R.string.Privacy_policy), "") {
                    startActivity(Intent(requireContext(), PrivacyPolicy::class.java))
                }
        )
    }

    private fun versionText(): String {
        return "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    }

    private fun openSupportSite() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(SUPPORT_SITE)))
    }

    /**
     * A "mailto:" intent, so only e-mail apps answer it. The body lists the app, phone and, when
     * one is connected, GPS versions; the account e-mail is added when logged in.
     */
    private fun emailSupport() {
        val context = requireContext()
        val body = StringBuilder()
        body.append("\n\n----\n")
        body.append("App: ").append(versionText()).append('\n')
        body.append("Phone: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n")
        val service = (activity as? BluetoothBoundActivity)?.bluetoothLeService
        if (service?.isConnected() == true) {
            service.currentDevice?.gpsDeviceInfo?.let { info ->
                body.append("GPS: ").append(info.model).append(' ').append(info.majorVer).append('.').append(info.minorVer).append('\n')
            }
        }
        val settings = Settings(context)
        if (settings.isLoggedIn()) {
            body.append("Account: ").append(settings.email()).append('\n')
        }

        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "App support " + BuildConfig.VERSION_NAME)
        intent.putExtra(Intent.EXTRA_TEXT, body.toString())
        start(intent)
    }

    private fun start(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.Something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }

    private class SupportRowAdapter(val rows: List<SupportRow>) : RecyclerView.Adapter<SupportRowAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settingsoptions_fragment_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = rows[position]
            holder.title?.text = row.title
            holder.value?.text = row.value
            holder.itemView.setOnClickListener { row.action() }
        }

        override fun getItemCount(): Int {
            return rows.size
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView? = view.findViewById(R.id.content)
            val value: TextView? = view.findViewById(R.id.content2)
        }
    }

    companion object {
        const val SUPPORT_SITE = "https://support.gpsvendor.example/hc/en-us"
        /**
         * The support address the privacy policy gives.
         */
        const val SUPPORT_EMAIL = "support@velomark.example"
    }
}
