/*
 * Links a Komoot account through the browser and closes once the outcome is known. Each onResume
 * refetches the profile and checks settings.isKomootConnected. If the account is connected, it
 * shows a toast and finishes. The first unconnected result opens the authorization page; a second
 * one, usually after returning from the browser, finishes without trying again. A failed profile
 * request shows its error message and finishes.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.ProfileModel
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest
import com.lanvitix.gpsally.ui.BaseActivity

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.text.Charsets

class KomootConnectActivity : BaseActivity() {
    /**
     * Counts unconnected profile results across resumes and is never reset, so the browser is
     * opened at most once per activity instance.
     */
    internal var tried = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.strava_conect_activity)
    }

    override fun onResume() {
        super.onResume()
        GetProfileApiRequest.getProfile(this, requestQue, true, object : GetProfileApiRequest.GetProfileCompletionListener {
            override fun success(profileModel: ProfileModel) {
                if (settings.isKomootConnected) {
                    Toast.makeText(this@KomootConnectActivity, R.string.Komoot_Connected, Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    // The first unconnected result raises tried to 1 and opens the browser; the
                    // next resume raises it to 2 and closes.
                    if (++tried > 1) {
                        finish()
                    } else {
                        connectWithKomoot()
                    }
                }
            }

            override fun fail(requireLogout: Boolean, profileModelError: ProfileModel?, ErrorMessage: String) {
                Toast.makeText(this@KomootConnectActivity, ErrorMessage, Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }

    fun connectWithKomoot() {
        // If MD5 is unavailable, md becomes null and the !! below throws.
        val md = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
        val bytes = settings.email().toByteArray(Charsets.UTF_8)
        md!!.update(bytes, 0, bytes.size)
        // BigInteger(1, …) reads the 16-byte digest as a positive number, but toString(16) drops
        // leading zeros. For example, a digest starting with byte 0x0a yields 31 hex digits, and
        // the loop below adds one "0".
        var hashtext = BigInteger(1, md.digest()).toString(16)

        // Zero-pad to the full 32 hex digits.
        while (hashtext.length < 32) {
            hashtext = "0$hashtext"
        }
        // The state parameter is the padded hex hash of the stored email; hex digits need no URL
        // encoding, so plain string interpolation is enough.
        val uri: Uri = Uri.parse("https://auth.komoot.de/oauth/authorize?client_id=YOUR_KOMOOT_CLIENT_ID&response_type=code&redirect_uri=https://www.gpsmaker.example/gpsroot/komoot/handleoauthmb.php&scope=profile&state=$hashtext")
        // Opens the page in an external app, and this activity's onResume runs again when the user
        // comes back.
        val browseIntent = Intent(Intent.ACTION_VIEW).setData(uri)
        startActivity(browseIntent)
    }
}
