/*
 * Represents one offline road map as a serializable record that pairs a ctm1 file with an lzm
 * file, a lat/lng bounding box, download progress and whether the map is on a GPS device. Three
 * constructors build it from explicit bounds, from a binary buffer read from a device, or from a
 * base filename of the form prefix_minLat_minLng_maxLat_maxLng. The companion keeps the list
 * serialized in the private file Map.lst. getMapList loads that list, scans external storage once
 * per process, removes duplicates and returns only maps present on the phone or device. Each
 * mutator loads through getMapList, changes flags and saves the whole list back, all under a lock
 * on the class object, so these read-modify-write sequences do not interleave.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.lanvitix.gpsally.api.GoogleLocationAutoCompleteApi
import com.lanvitix.gpsally.tools.MapTool
import dbg.Log
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.nio.ByteBuffer

@Suppress("unused")
class OfflineMap : Serializable {

    var title: String = ""
    var ctm1Url: String = ""
    var fileNameCtm1: String = ""
    var lzmUrl: String = ""
    var fileNameLzm: String = ""
    /**
     * The bounds are kept as floats and can be stored with min and max swapped until bounds()
     * normalizes them in place.
     */
    private var minimumLatitude: Float = 0f
    private var minimumLongitude: Float = 0f
    private var maximumLatitude: Float = 0f
    private var maximumLongitude: Float = 0f
    var lzmFileSize: Int = 0
    var lzmFileCrc16: Int = 0
    var ctm1FileSize: Int = 0
    /**
     * Twelve bytes are allocated, but the buffer constructor fills only the first ten.
     */
    var deviceNameOnGps: ByteArray = ByteArray(12)
    var localCtm1File: File? = null
    var localLzmFile: File? = null
    var isDownloadCtm1Complete: Boolean = false
    var isDownloadLzmComplete: Boolean = false
    var lzmDownloadReference: Long = 0
    var ctm1DownloadReference: Long = 0
    var lzmFileDownloaded: Int = 0
    var ctm1FileDownloaded: Int = 0
    var isOnDevice: Boolean = false
    var lastUpdateTime: Long = 0

    /**
     * Both grid counts are transient, so they are null after a map is read back from Map.lst, and
     * only the buffer constructor sets them.
     */
    @Transient
    var gridCount1: Int? = null
    @Transient
    var gridCount2: Int? = null

    /**
     * Swaps any reversed min/max pair in the fields themselves, so later calls and matches() see
     * the ordered values; for example, a stored min latitude of 10 and max of 5 become 5 and 10.
     */
    fun bounds(): LatLngBounds {

        if (minimumLatitude > maximumLatitude) {
            val tempLat = maximumLatitude
            maximumLatitude = minimumLatitude
            minimumLatitude = tempLat
        }
        if (minimumLongitude > maximumLongitude) {
            val tempLng = maximumLongitude
            maximumLongitude = minimumLongitude
            minimumLongitude = tempLng
        }

        val southWest = LatLng(minimumLatitude.toDouble(), minimumLongitude.toDouble())
        val northeast = LatLng(maximumLatitude.toDouble(), maximumLongitude.toDouble())
        return LatLngBounds(southWest, northeast)
    }

    /**
     * Sizes start at zero, so the check functions cannot report a finished download until the real
     * sizes are assigned.
     */
    constructor(title: String, ctm1Url: String, localCtm1File: File, lzmUrl: String, localLzmFile: File, bounds: LatLngBounds) {
        this.title = title
        this.ctm1Url = ctm1Url
        lastUpdateTime = 0
        this.localCtm1File = localCtm1File
        this.lzmUrl = lzmUrl
        this.localLzmFile = localLzmFile
        fileNameCtm1 = localCtm1File.name
        fileNameLzm = localLzmFile.name
        lzmFileSize = 0
        lzmFileCrc16 = 0
        ctm1FileSize = 0
        deviceNameOnGps = ByteArray(12)
        isDownloadCtm1Complete = false
        isDownloadLzmComplete = false
        minimumLatitude = bounds.southwest.latitude.toFloat()
        minimumLongitude = bounds.southwest.longitude.toFloat()
        maximumLatitude = bounds.northeast.latitude.toFloat()
        maximumLongitude = bounds.northeast.longitude.toFloat()
    }

    /**
     * Reads the device name with absolute get at indices 1 to 10, which leaves the position
     * unchanged. The four shorts and two bytes are then read from the current position, so the
     * caller must have already advanced it past the name. Each short is hundredths of a degree:
     * 4512 becomes 45.12.
     */
    constructor(currentDataBuffer: ByteBuffer) {
        title = ""
        ctm1Url = ""
        fileNameCtm1 = ""
        lzmUrl = ""
        fileNameLzm = ""
        lzmFileSize = 0
        lzmFileCrc16 = 0
        ctm1FileSize = 0
        deviceNameOnGps = ByteArray(12)
        isDownloadCtm1Complete = false
        isDownloadLzmComplete = false

        currentDataBuffer.array()

        for (i in 0..9) {
            deviceNameOnGps[i] = currentDataBuffer.get(i + 1)  // get but do not move on to next position
        }

        val sw1 = currentDataBuffer.short
        val sw2 = currentDataBuffer.short
        val ne1 = currentDataBuffer.short
        val ne2 = currentDataBuffer.short
        minimumLatitude = sw1 / 100.0f
        minimumLongitude = sw2 / 100.0f
        maximumLatitude = ne1 / 100.0f
        maximumLongitude = ne2 / 100.0f

        // Signed bytes become Ints in the range -128 to 127.
        gridCount1 = currentDataBuffer.get().toInt()
        gridCount2 = currentDataBuffer.get().toInt()

        // fileNameLzm was just set to empty, so a name is always synthesized here, for example
        // mf_45.12_-73.5_45.6_-73.0.lzm, in the same underscore layout the String constructor
        // parses.
        if (fileNameLzm.isEmpty()) {
            fileNameLzm = "mf_" + minimumLatitude + "_" + minimumLongitude + "_" + maximumLatitude + "_" + maximumLongitude + ".lzm"
        }

        isOnDevice = true

    }


    /**
     * Splits the base name on underscores and reads pieces 1 to 4 as the bounds. A name with fewer
     * than five pieces throws IndexOutOfBounds, and a non-numeric piece throws
     * NumberFormatException. The files point into filesDir here, but getMapList repoints them to
     * the external directory.
     */
    constructor(fileString: String, context: Context) {
        title = ""
        ctm1Url = ""
        fileNameCtm1 = ""
        lzmUrl = ""
        fileNameLzm = ""
        lzmFileSize = 0
        lzmFileCrc16 = 0
        ctm1FileSize = 0
        deviceNameOnGps = ByteArray(12)
        isDownloadCtm1Complete = false
        isDownloadLzmComplete = false
        fileNameCtm1 = fileString + ".ctm1"
        fileNameLzm = "$fileString.lzm"

        val pieces = fileString.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        minimumLatitude = pieces[1].toFloat()
        minimumLongitude = pieces[2].toFloat()
        maximumLatitude = pieces[3].toFloat()
        maximumLongitude = pieces[4].toFloat()

        localCtm1File = File(context.filesDir, fileNameCtm1)
        localLzmFile = File(context.filesDir, fileNameLzm)

        title = fileString
        isOnDevice = false
    }

    override fun toString(): String {
        return title
    }

    /**
     * First compares all four edges exactly, rounded to hundredths. Otherwise it compares with a
     * tolerance: each edge must differ by less than 2 hundredths. The edges of this map come from
     * the lzm filename when it splits into at least five pieces, and from the stored floats when
     * it does not. For example, 4512 against 4513 matches, but 4512 against 4514 does not.
     */
    fun matches(deviceMap: OfflineMap): Boolean {

        if (Math.round(minimumLatitude * 100.0f) == Math.round(deviceMap.minimumLatitude * 100.0f) && Math.round(minimumLongitude * 100.0f) == Math.round(deviceMap.minimumLongitude * 100.0f)
                && Math.round(maximumLatitude * 100.0f) == Math.round(deviceMap.maximumLatitude * 100.0f) && Math.round(maximumLongitude * 100.0f) == Math.round(deviceMap.maximumLongitude * 100.0f)) {
            return true
        } else {
            val pieces = fileNameLzm.replace(".lzm","")
                    .split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (pieces.size < 5) {
                val showMinimumLatitude = Math.round(minimumLatitude * 100)
                val showMinimumLongitude = Math.round(minimumLongitude * 100)
                val showMaximumLatitude = Math.round(maximumLatitude * 100)
                val showMaximumLongitude = Math.round(maximumLongitude * 100)

                val deviceMinimumLatitude = Math.round(deviceMap.minimumLatitude * 100)
                val deviceMinimumLongitude = Math.round(deviceMap.minimumLongitude * 100)
                val deviceMaximumLatitude = Math.round(deviceMap.maximumLatitude * 100)
                val deviceMaximumLongitude = Math.round(deviceMap.maximumLongitude * 100)

                Log.i("OM", "Compare " + deviceMap.title + " to " + title + "   (Float)")

                val isSame = (Math.abs(showMinimumLatitude - deviceMinimumLatitude) < 2
                        && Math.abs(showMinimumLongitude - deviceMinimumLongitude) < 2
                        && Math.abs(showMaximumLatitude - deviceMaximumLatitude) < 2
                        && Math.abs(showMaximumLongitude - deviceMaximumLongitude) < 2)
                if (isSame) {
                    Log.i("OM", "Compare " + deviceMap.title + " to " + title + "  match as same"  + "    (Float)")
                } else {
                    Log.i("OM", "Compare " + deviceMap.title + " to " + title + "  different" + "    (Float)")
                    Log.i("OM", "  " + showMinimumLatitude + " == " + deviceMinimumLatitude + "  " + showMinimumLongitude + " == " + deviceMinimumLongitude + "        " + showMaximumLatitude + " == " + deviceMaximumLatitude + "    " + showMaximumLongitude + " == " + deviceMaximumLongitude + ") ")
                }
                return isSame
            } else {
                val showMinimumLatitude = Math.round(pieces[1].toFloat() * 100)
                val showMinimumLongitude = Math.round(pieces[2].toFloat() * 100)
                val showMaximumLatitude = Math.round(pieces[3].toFloat() * 100)
                val showMaximumLongitude = Math.round(pieces[4].toFloat() * 100)

                val deviceMinimumLatitude = Math.round(deviceMap.minimumLatitude * 100)
                val deviceMinimumLongitude = Math.round(deviceMap.minimumLongitude * 100)
                val deviceMaximumLatitude = Math.round(deviceMap.maximumLatitude * 100)
                val deviceMaximumLongitude = Math.round(deviceMap.maximumLongitude * 100)

                Log.i("OM", "Compare " + deviceMap.title + " to " + title + "   (String)")

                val isSame = (Math.abs(showMinimumLatitude - deviceMinimumLatitude) < 2
                                    && Math.abs(showMinimumLongitude - deviceMinimumLongitude) < 2
                                    && Math.abs(showMaximumLatitude - deviceMaximumLatitude) < 2
                                    && Math.abs(showMaximumLongitude - deviceMaximumLongitude) < 2)
                if (isSame) {
                    Log.i("OM", "Compare " + deviceMap.title + " to " + title + "  match as same"  + "    (String)")
                } else {
                    Log.i("OM", "Compare " + deviceMap.title + " to " + title + "  different" + "    (String)")
                    Log.i("OM", "  " + showMinimumLatitude + " == " + deviceMinimumLatitude + "  " + showMinimumLongitude + " == " + deviceMinimumLongitude + "        " + showMaximumLatitude + " == " + deviceMaximumLatitude + "    " + showMaximumLongitude + " == " + deviceMaximumLongitude + ") ")
                }

                return isSame
            }
        }
    }

    /**
     * Checks only that the ctm1 file exists; the lzm file is not considered.
     */
    val isOnPhone: Boolean
        get() = localCtm1File != null && localCtm1File!!.exists()

    /**
     * The flag latches: once true, it stays true even if the file is later removed. A size of zero
     * is treated as unknown and never marks the download complete.
     */
    fun checkIfCtm1DownloadIsComplete(): Boolean {
        if (localCtm1File != null && ctm1FileSize != 0 && localCtm1File!!.exists() && localCtm1File!!.length() == ctm1FileSize.toLong()) {
            isDownloadCtm1Complete = true
        }
        return isDownloadCtm1Complete
    }

    fun checkIfLzmDownloadIsComplete(): Boolean {
        if (localLzmFile != null && lzmFileSize != 0 && localLzmFile!!.exists() && localLzmFile!!.length() == lzmFileSize.toLong()) {
            isDownloadLzmComplete = true
        }
        return isDownloadLzmComplete
    }

    companion object {

        /**
         * Stored in app-private internal storage through openFileInput and openFileOutput.
         */
        private val fileName = "Map.lst"
        /**
         * Once set, the external directory is not scanned again while the companion stays loaded.
         */
        private var fileSystemScanned = false

        fun getMapList(context: Context): ArrayList<OfflineMap> {
            var mapsList = ArrayList<OfflineMap>()

            synchronized(OfflineMap::class.java) {
                val googleLocationAutoCompleteApi = GoogleLocationAutoCompleteApi(context)
                fun scanFileSystem() {

                    // Counts base names. Only .ctm1 and .lzm files are counted, and names in one
                    // directory are unique, so a count of 2 means both files of a map exist.
                    val mapFilenames = HashMap<String, Int>()

                    val directory: File = context.getExternalFilesDir(null) ?: return
                    if (directory.isDirectory) {
                        val filesList = directory.listFiles()
                        if (filesList != null) {
                            for (roadMapFile in filesList) {

                                if (roadMapFile.isFile && (roadMapFile.extension == "ctm1" || roadMapFile .extension == "lzm")) {
                                    val baseFileName = roadMapFile.nameWithoutExtension
                                    if (mapFilenames.containsKey(baseFileName)) {
                                        mapFilenames[baseFileName] = 2
                                    } else {
                                        mapFilenames[baseFileName] = 1
                                    }
                                }
                            }
                        }
                        for (fileName in mapFilenames.keys) {
                            if (mapFilenames[fileName] == 2) {
                                // A loaded map is treated as covering this base name if its ctm1
                                // name contains it, even as a substring.
                                var matchesFile = false
                                for (map in mapsList) {
                                    if (map.fileNameCtm1.contains(fileName)) {
                                        matchesFile = true
                                    }
                                }
                                if (!matchesFile) {
                                    val offlineMap = OfflineMap(fileName, context)
                                    offlineMap.localCtm1File = File(directory, offlineMap.fileNameCtm1)
                                    offlineMap.localLzmFile = File(directory, offlineMap.fileNameLzm)
                                    // Right after construction the title equals the base name, so
                                    // every newly scanned map gets a geocoding request; the title
                                    // changes only when onResult runs.
                                    if (offlineMap.title.isBlank() || offlineMap.title == fileName) {
                                        googleLocationAutoCompleteApi.getCitiesForBounds(offlineMap.bounds(), object : GoogleLocationAutoCompleteApi.GeocodedBoundsListener {
                                            override fun onResult(city: String) {
                                                offlineMap.title = city
                                            }
                                        })
                                    }
                                    mapsList.add(offlineMap)
                                }
                            }
                        }
                    }
                }

                // A missing or unreadable file leaves the list empty, but the finally block still
                // runs the first-time scan and saves the result.
                try {
                    val inputStream = context.openFileInput(fileName)   //  open the  file
                    val mapListObject = inputStream.use { ObjectInputStream(it).readObject() } //  take out the object wrapped in it
                    if (mapListObject != null && mapListObject is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        mapsList = mapListObject as ArrayList<OfflineMap>
                    } else {
                        mapsList = ArrayList()
                    }
                } catch (e: IOException) {   // file does not exist
                    // scan for files on device but later
                } catch (e: ClassNotFoundException) {
                    // scan for files on device but later
                } finally {
                    if (fileSystemScanned == false) {
                        scanFileSystem()
                        fileSystemScanned = true
                        saveMapsList(context, mapsList)
                    }
                }
            }

            // Removes entries whose lzm and ctm1 names both equal those of the entry before them.
            // The check only sees neighbours, so it runs twice with different sort keys. For
            // A(l1,c1), B(l1,c2), C(l1,c1), sorting by lzm keeps B between A and C; sorting by
            // ctm1 gives A, C, B and removes C. OfflineMap does not override equals, so removeAll
            // drops those exact instances.
            if (mapsList.size > 1) {
                mapsList.sortBy { it.fileNameLzm }
            }
            var lastMap: OfflineMap? = null
            val duplicatedMaps = ArrayList<OfflineMap>()
            for (map in mapsList) {
                if (lastMap != null) {
                    if (lastMap.fileNameLzm == map.fileNameLzm && lastMap.fileNameCtm1 == map.fileNameCtm1) {
                        duplicatedMaps.add(map)
                    }
                }

                lastMap = map
            }
            mapsList.removeAll(duplicatedMaps)


            if (mapsList.size > 1) {
                mapsList.sortBy { it.fileNameCtm1 }
            }
            lastMap = null
            val duplicatedMaps2 = ArrayList<OfflineMap>()
            for (map in mapsList) {
                if (lastMap != null) {
                    if (lastMap.fileNameLzm == map.fileNameLzm && lastMap.fileNameCtm1 == map.fileNameCtm1) {
                        duplicatedMaps2.add(map)
                    }
                }

                lastMap = map
            }
            mapsList.removeAll(duplicatedMaps2)


            // Keeps only maps whose ctm1 file exists or that are flagged on the device. The
            // mutators below save this filtered list, so any dropped entries also disappear from
            // Map.lst.
            val mapsListOnPhone = ArrayList<OfflineMap>()
            for (map in mapsList) {
                if (map.isOnPhone || map.isOnDevice) {
                    mapsListOnPhone.add(map)
                }
            }

            val newMapList = ArrayList(mapsListOnPhone)

            for (obj in newMapList) {
                Log.i("OFFLINE_MAP", " " + obj.title + "  " + obj.bounds().southwest.latitude + " , " + obj.bounds().southwest.longitude + "  ->  " + obj.bounds().northeast.latitude + " , " + obj.bounds().northeast.longitude)
            }
            return newMapList
        }

        /**
         * Overwrites Map.lst with the whole list. An IOException is printed and not rethrown, so
         * callers cannot tell that the save failed.
         */
        fun saveMapsList(context: Context, mapsList: ArrayList<OfflineMap>) {
            synchronized(OfflineMap::class.java) {
                try {
                    context.openFileOutput(fileName, Context.MODE_PRIVATE).use { ObjectOutputStream(it).use { oos -> oos.writeObject(mapsList) } }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @SuppressWarnings("unchecked")
        fun removeDeviceInformation(context: Context) {
            synchronized(OfflineMap::class.java) {
                val mapsList = getMapList(context)
                for (map in mapsList) {
                    map.isOnDevice = false
                }
                saveMapsList(context, mapsList)
            }
        }

        @SuppressWarnings("unchecked")
        fun addOnDeviceMap(context: Context, map: OfflineMap) {
            synchronized(OfflineMap::class.java) {
                val mapsList = getMapList(context)
                var isMapAdded = false
                for (savedMap in mapsList) {
                    if (savedMap.matches(map)) {
                        savedMap.isOnDevice = true
                        savedMap.deviceNameOnGps = map.deviceNameOnGps
                        if (savedMap.fileNameLzm.isBlank()) {
                            savedMap.fileNameLzm = map.fileNameLzm
                        }
                        isMapAdded = true
                    }
                }
                if (!isMapAdded) {
                    mapsList.add(map)
                }

                saveMapsList(context, mapsList)
            }
        }


        @SuppressWarnings("unchecked")
        fun removeMapFromGps(context: Context, map: OfflineMap) {
            synchronized(OfflineMap::class.java) {
                val mapsList = getMapList(context)
                for (savedMap in mapsList) {
                    if (savedMap.matches(map)) {
                        savedMap.isOnDevice = false
                    }
                }
                saveMapsList(context, mapsList)
            }
        }

        /**
         * Among maps whose bounds contain the location, returns the one whose bounds centre is
         * closest, or null if none contains it. 10000000 serves as a starting distance larger than
         * any expected result. Only a strictly smaller distance replaces the current pick, so on a
         * tie the earlier map wins.
         */
        fun offlineMapForLocation(context: Context, location: LatLng?): OfflineMap? {
            if (location == null) {
                return null
            }
            var closestMapToSet: OfflineMap? = null
            var closestDistance = 10000000f
            for (map in OfflineMap.getMapList(context)) {  // fitting in more then one check distance to center of bounds
                try {
                    if (map.bounds().contains(location)) {
                        val dist = MapTool.distanceFloat(map.bounds().center, location)
                        if (closestDistance > dist) {
                            closestMapToSet = map
                            closestDistance = dist
                        }
                    }
                } catch (npe: NullPointerException) {
                    npe.printStackTrace()
                }
            }
            return closestMapToSet
        }
    }
}
