/*
 * Previews one OfflineMap passed in the intent. It shows the map's title in an editable field and
 * its size. Once the map view has loaded, the camera frames the offline map's bounds and gestures
 * are turned off. A changed title is written back to the stored map list when the screen pauses.
 * The OK button only finishes the activity, so the rename happens in onPause.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BaseActivity

class OfflineMapPreviewActivity : BaseActivity(), OnMapReadyCallback {

    companion object {
        fun startActivity(fromActivity: BaseActivity, map: OfflineMap) {
            val intent = Intent(fromActivity, OfflineMapPreviewActivity::class.java)
            // onCreate reads the map back with getSerializableExtra, so the map has to be put in
            // as a Serializable extra.
            intent.putExtra("map", map)
            fromActivity.startActivity(intent)
        }
    }

    private var offlineMap: OfflineMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.offline_map_preview_activity)

        val mapFragment = fragmentManager.findFragmentById(R.id.map) as MapFragment

        mapFragment.getMapAsync(this)

        okButton = findViewById(R.id.ok_button)
        okButton!!.setOnClickListener(okButtonOnClick)

        offlineMap = intent.getSerializableExtra("map") as OfflineMap

        offlineMap?.let {
            name = findViewById(R.id.name)
            name?.setText(it.title)
            fileSize = findViewById(R.id.fileSize)
            // The size is divided by 1000 twice, giving decimal megabytes. With an integer size,
            // 25,600,000 shows as "25MB".
            fileSize?.text = "${it.ctm1FileSize / 1000 / 1000}MB"
        }

        val toolbar = findViewById(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }

        supportActionBar?.setDisplayShowCustomEnabled(true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))

        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onPause() {
        super.onPause()

        //in order to rename a map, we do a little dance!

        offlineMap?.title?.let {
            // Only a title different from the stored one causes a write. The stored list is loaded
            // again, every entry that matches this map gets the new title, and the whole list is
            // saved back.
            if ("${name?.text}" != it) {
                val mapList = OfflineMap.getMapList(applicationContext)
                mapList.filter { offlineMap?.matches(it) ?: false }.forEach { it.title = "${name?.text}" }
                OfflineMap.saveMapsList(applicationContext, mapList)
            }
        }
    }

    private var mapView: GoogleMap? = null

    private var name: EditText? = null

    private var okButton: View? = null

    private val okButtonOnClick = View.OnClickListener {
        finish()
    }

    private var fileSize: TextView? = null

    override fun onMapReady(googleMap: GoogleMap) {
        mapView = googleMap
        val bounds = offlineMap!!.bounds()

        // The camera moves only after the map has loaded. Moving to bounds with padding throws
        // before the map has been laid out.
        mapView?.setOnMapLoadedCallback {
            val update = CameraUpdateFactory.newLatLngBounds(bounds, 0)
            mapView?.moveCamera(update)
            mapView?.uiSettings?.setAllGesturesEnabled(false)
        }
    }

}
