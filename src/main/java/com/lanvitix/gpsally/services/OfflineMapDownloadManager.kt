/*
 * Downloads offline map data as a pair of files per map, a ctm1 file and an lzm file, streams them
 * into app storage on IO coroutines and records each result in the saved map list. A single shared
 * instance from the companion object holds the map in flight, a downloading flag and a
 * handler-driven progress poller. downloadMapForBounds runs a chain of steps: geocoding, the ctm1
 * URL request, the lzm URL request, the ctm1 file and then the lzm file. Each step starts only
 * from the previous step's success callback. Progress, completion and failure go out as broadcasts
 * that OfflineMapDownloadListener subclasses receive after registerListener. Unregistering the
 * last listener drops the shared instance when nothing is downloading.
 */
package com.lanvitix.gpsally.services

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import com.google.android.gms.maps.model.LatLngBounds
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.GoogleLocationAutoCompleteApi
import com.lanvitix.gpsally.api.requests.navigation.GetCtm1MapFile
import com.lanvitix.gpsally.api.requests.navigation.GetLzmMapFile
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.navigationTab.OfflineMap
import dbg.Log
import dbg.tools.Util
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * OfflineMapDownloadManager manages the process of downloading both the ctm1 and
 * lzm files, providing progress updates, handling completion, and ensuring
 * proper storage and sync of maps.
 */
class OfflineMapDownloadManager private constructor(private val context: Context) {

    /** The current map being downloaded (if any) */
    internal var currentDownload: OfflineMap? = null

    /** Android's DownloadManager instance */
    private var downloadManager: DownloadManager? = null

    /** Handler for progress updates */
    internal var handler: Handler = Handler()

    /** How often to check download progress (ms) */
    private val PROGRESS_DELAY: Int = 800

    /** Total download size (bytes) */
    internal var totalSize: Long = 0
    /**
     * Set true when a download starts and false on completion or failure. unregister reads it to
     * decide whether the shared instance can be discarded.
     */
    var isDownloading: Boolean = false
        private set

    /** Progress checker runnable */
    private val progressChecker: Runnable = object : Runnable {
        // One polling tick updates the progress figures first and then checks whether both files
        // are done. startProgressChecker runs the first tick synchronously, and the handler runs
        // each later tick every 800 ms.
        override fun run() {
            try {
                checkProgress()
                downloadCompletePolling()
            } finally {
                // Reposting in finally keeps the checker alive even if a check throws, until
                // stopProgressChecker clears the running flag.
                if (isProgressCheckerRunning)
                    handler.postDelayed(this, PROGRESS_DELAY.toLong())
            }
        }
    }

    /** Whether the progress checker is currently running */
    private var isProgressCheckerRunning = false

    /**
     * Polls periodically to determine if both ctm1 and lzm downloads are complete.
     * When finished, it merges the map into the saved list and broadcasts completion.
     */
    fun downloadCompletePolling() {
        // With no map in flight the poll does nothing. The two check calls refresh the completion
        // flags that the next condition reads.
        currentDownload?.let { currentDownloadMap ->
            currentDownloadMap.checkIfCtm1DownloadIsComplete()
            currentDownloadMap.checkIfLzmDownloadIsComplete()
            if (currentDownloadMap.isDownloadLzmComplete && currentDownloadMap.isDownloadCtm1Complete) {
                // The poller stops before the merge, so no later tick can merge and broadcast the
                // same map a second time.
                stopProgressChecker()
                val maps: ArrayList<OfflineMap> = OfflineMap.getMapList(context)

                if (currentDownload != null) {
                    var mapExists = false
                    // Every saved entry that matches gets the ctm1 fields, the title and the lzm
                    // file name. If several entries match, all of them are updated.
                    for (map: OfflineMap in maps) {
                        if (map.matches(currentDownload!!)) {
                            map.localCtm1File = currentDownload!!.localCtm1File
                            map.fileNameCtm1 = currentDownload!!.fileNameCtm1
                            map.ctm1FileSize = currentDownload!!.ctm1FileSize
                            map.ctm1DownloadReference = currentDownload!!.ctm1DownloadReference
                            map.title = currentDownload!!.title
                            map.fileNameLzm = currentDownload!!.fileNameLzm

                            mapExists = true
                        }
                    }
                    // A map with no matching saved entry is appended, so the saved list gains at
                    // most one entry per completed download.
                    if (!mapExists) {
                        maps.add(currentDownload!!)
                    }
                }

                // The state is reset before the broadcast, so listeners reacting to completion
                // already see isDownloading false.
                isDownloading = false
                totalSize = 0
                OfflineMap.saveMapsList(context, maps)

                // currentDownload is cleared only after the broadcast, so the map object is still
                // available for the intent. Once it is cleared, further calls to this method do
                // nothing.
                postDownloadComplete(context, currentDownload)

                currentDownload = null
            }
        }
    }

    /**
     * Streams ctm1Url into localCtm1File on an IO coroutine. It then merges the ctm1 fields into
     * the saved list on the main dispatcher and calls then, which callers use to chain the next
     * step.
     */
    fun downloadCtm1File(offlineMap: OfflineMap, then: () -> Unit) {
        // An empty ctm1 name falls back to the local file's name. With no local file the name
        // stays empty.
        if( offlineMap.fileNameCtm1 == "" ) {
            offlineMap.fileNameCtm1 = offlineMap.localCtm1File?.name ?: ""
        }
        // The URL and the path are read before the launch, so the coroutine works with the values
        // present at call time.
        val downloadCtm1Url = offlineMap.ctm1Url
        val filePath = offlineMap.localCtm1File
        GlobalScope.launch(Dispatchers.IO) {
            // A fixed 50 percent progress is broadcast before the copy begins, whatever the real
            // progress is.
            postDownloadProgress(context, 50)
            try {
                // The whole stream is copied into the file, and use closes both streams even when
                // the copy throws. A null local file makes the FileOutputStream constructor throw,
                // which lands in the catch below.
                URL(downloadCtm1Url).openStream()?.use { inputStream ->

                    FileOutputStream(filePath).use { output ->
                        inputStream.copyTo(output)
                    }
                }

                // The saved-list update and then() run on the main dispatcher, so callbacks that
                // broadcast or start the next download begin on the main thread.
                GlobalScope.launch(Dispatchers.Main) {


                    // This is a read-modify-write of the saved list. Entries matching by
                    // OfflineMap.matches get the ctm1 fields and the title, and the map is
                    // appended if none matches.
                    val maps = OfflineMap.getMapList(context)

                    var mapExists = false
                    for (map: OfflineMap in maps) {
                        if (map.matches(offlineMap)) {
                            map.localCtm1File = offlineMap.localCtm1File
                            map.fileNameCtm1 = offlineMap.fileNameCtm1
                            map.ctm1FileSize = offlineMap.ctm1FileSize
                            map.title = offlineMap.title
                            mapExists = true
                        }
                    }
                    if(!mapExists) {
                        maps.add(offlineMap)
                    }

                    OfflineMap.saveMapsList(context, maps)
                    then()
                }

            } catch (e: Exception) {
                // On failure a failed download is broadcast instead of running then().
                isDownloading = false
                postDownloadFailed(context)
                e.printStackTrace()
            }
        }
    }

    /**
     * Works like downloadCtm1File for the lzm file, but it sends no 50 percent broadcast. After
     * the copy it also replaces the server-reported lzmFileSize with the real file length.
     */
    fun downloadLzmFile(offlineMap: OfflineMap, then: () -> Unit) {
        val downloadLzmUrl = offlineMap.lzmUrl
        val filePath = offlineMap.localLzmFile
        GlobalScope.launch(Dispatchers.IO) {
            try {
                URL(downloadLzmUrl).openStream()?.use { inputStream ->

                    FileOutputStream(filePath).use { output ->
                        inputStream.copyTo(output)
                    }
                }

                // The file length goes through toInt. For example, a 1,234,567-byte file sets
                // lzmFileSize to 1234567. A null path leaves the size untouched.
                filePath?.let { f ->
                    offlineMap.lzmFileSize = f.length().toInt()
                }

                // Same main-dispatcher merge as the ctm1 step, but it copies the lzm file, name
                // and size fields instead.
                GlobalScope.launch(Dispatchers.Main) {
                    val maps = OfflineMap.getMapList(context)

                    var mapExists = false
                    for (map: OfflineMap in maps) {
                        if (map.matches(offlineMap)) {
                            map.localLzmFile = offlineMap.localLzmFile
                            map.fileNameLzm = offlineMap.fileNameLzm
                            map.lzmFileSize = offlineMap.lzmFileSize
                            map.title = offlineMap.title
                            mapExists = true
                        }
                    }

                    if(!mapExists) {
                        maps.add(offlineMap)
                    }
                    OfflineMap.saveMapsList(context, maps)

                    then()
                }
            } catch (e: Exception) {
                // Failure clears the flag and broadcasts a failed completion. then() is not
                // called, so later steps in the chain do not run.
                isDownloading = false
                postDownloadFailed(context)
            }
        }
    }

    /**
     * Starts downloading the ctm1 file for a given map.
     */
    fun downloadCtm1ForMap(context: BaseActivity, offlineMap: OfflineMap) {
        // The application must be a LanvitixLinkApplication, or this cast throws.
        val app: LanvitixLinkApplication = (context.applicationContext as LanvitixLinkApplication)
        // Re-fetches only the ctm1 file for an existing map. Its URL is requested for the map's
        // bounds through the app request queue.
        isDownloading = true

        // The same empty-name fallback as in downloadCtm1File.
        if( offlineMap.fileNameCtm1 == "" ) {
            offlineMap.fileNameCtm1 = offlineMap.localCtm1File?.name ?: ""
        }

        app.requestQue.add(
            GetCtm1MapFile.getOfflineFileUrl(
                app,
                offlineMap.bounds(),
                object : GetCtm1MapFile.OfflineMapDownloadCompletionListener {
                    override fun retry(retryAfterMillis: Int) {
                    }

                    override fun success(
                        _ctm1UrlString: String,
                        ctm1FileSize: Int,
                        ctm1FileCrc: Int
                    ) {

                        val ctm1Url =  "https://" + _ctm1UrlString.replace("http://", "")
                        // With no files directory, the callback returns without starting the
                        // download.
                        val directory = context.filesDir?.toString() ?: return
                        // The ctm1 name is built from the lzm name by replacing every "lzm"
                        // substring. For example, "city.lzm" becomes "city.ctm1". Any existing
                        // file of that name is removed before the new copy.
                        val ctm1File = File(directory, offlineMap.fileNameLzm.replace("lzm", "ctm1"))
                        if( ctm1File.exists() == true ) {
                            ctm1File.delete()
                        }

                        offlineMap.localCtm1File = ctm1File
                        offlineMap.ctm1Url = ctm1Url
                        // currentDownload is set, but the progress checker is not started on this
                        // path. Completion is reported by the then lambda below.
                        currentDownload = offlineMap
                        offlineMap.ctm1FileSize = ctm1FileSize

                        // On success, then clears the flag and broadcasts completion with this
                        // map.
                        downloadCtm1File(offlineMap, then = {
                            isDownloading = false
                            postDownloadComplete(context, offlineMap)
                        })
                    }

                    // Any error code ends the flow with a failure broadcast. requireLogout is not
                    // otherwise used here.
                    override fun fail(requireLogout: ApiErrorCode) {
                        isDownloading = false
                        postDownloadFailed(context)
                    }

                }
            )
        )
    }

    /**
     * Downloads map data (ctm1 + lzm) for the specified geographic bounds.
     * Also reverse geocodes to provide a city name for the map title.
     */
    fun downloadMapForBounds(context: Context, bounds: LatLngBounds) {
        // The application must be a LanvitixLinkApplication, or this cast throws.
        val app: LanvitixLinkApplication = (context.applicationContext as LanvitixLinkApplication)

        isDownloading = true

        // The geocoded place string becomes the title of the new OfflineMap. Every later request
        // is nested inside this callback.
        val listener: GoogleLocationAutoCompleteApi.GeocodedBoundsListener =
            object: GoogleLocationAutoCompleteApi.GeocodedBoundsListener {
                override fun onResult(place: String) {
                    app.requestQue.add(
                        GetCtm1MapFile.getOfflineFileUrl(
                            app,
                            bounds,
                            object : GetCtm1MapFile.OfflineMapDownloadCompletionListener {
                                override fun retry(retryAfterMillis: Int) {
                                }

                                override fun success(
                                    _ctm1UrlString: String,
                                    ctm1FileSize: Int,
                                    ctm1FileCrc: Int
                                ) {
                                    val ctm1Url = _ctm1UrlString.replace("http://", "https://")
                                    app.requestQue.add(
                                        GetLzmMapFile.getOfflineFileUrl(
                                            context,
                                            bounds,
                                            object :
                                                GetLzmMapFile.OfflineMapDownloadCompletionListener {
                                                override fun retry(retryAfterMillis: Int) {
                                                }

                                                override fun success(
                                                    lzmUrlString: String,
                                                    lzmFileSize: Int,
                                                    lzmFileCrc: Int
                                                ) {
                                                    val directory: String = context.filesDir.toString()
                                                    val fileNameLzm = Uri.parse(lzmUrlString).lastPathSegment

                                                    if(fileNameLzm.isNullOrEmpty()) {
                                                        isDownloading = false
                                                        postDownloadFailed(context)
                                                        return
                                                    }

                                                    // The ctm1 name is derived from the lzm name in the
                                                    // same way as in downloadCtm1ForMap.
                                                    val ctm1File = File(directory, fileNameLzm.replace("lzm", "ctm1"))
                                                    if( ctm1File.exists() == true ) {
                                                        ctm1File.delete()
                                                    }
                                                    val lzmFile = File(directory, fileNameLzm)
                                                    // A 1 percent broadcast signals that the download
                                                    // has started before any bytes arrive.
                                                    postDownloadProgress(context, 1)

                                                    // Both server sizes are recorded, and the lzm CRC is
                                                    // stored as lzmFileCrc16. The ctm1 CRC is not kept.
                                                    val offlineMap: OfflineMap =  OfflineMap(place, ctm1Url, ctm1File, lzmUrlString, lzmFile, bounds)
                                                    offlineMap.ctm1FileSize = ctm1FileSize
                                                    offlineMap.lzmFileSize = lzmFileSize
                                                    offlineMap.lzmFileCrc16 = lzmFileCrc

                                                    // The ctm1 file downloads first. In its callback any
                                                    // stale lzm file is deleted and the lzm download
                                                    // starts, and the lzm callback broadcasts
                                                    // completion.
                                                    downloadCtm1File(offlineMap) {
                                                        if( offlineMap.localLzmFile != null && offlineMap.localLzmFile!!.exists() == true ) {
                                                            offlineMap.localLzmFile!!.delete()
                                                        }
                                                        downloadLzmFile(offlineMap, then={
                                                            postDownloadComplete(context, offlineMap)
                                                            isDownloading = false
                                                        })
                                                    }
                                                    // This is assigned after the download is launched.
                                                    currentDownload = offlineMap
                                                    // The checker polls until both files are in and then
                                                    // adds the map to the saved list.
                                                    downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                                                    startProgressChecker()
                                                }

                                                // A failed lzm URL request broadcasts failure, and
                                                // no file download starts.
                                                override fun fail(requireLogout: ApiErrorCode) {
                                                    isDownloading = false
                                                    postDownloadFailed(context)
                                                }
                                            }
                                        )
                                    )
                                }

                                // A failed ctm1 URL request broadcasts failure before any lzm
                                // request is made.
                                override fun fail(requireLogout: ApiErrorCode) {
                                    isDownloading = false
                                    postDownloadFailed(context)
                                }

                            }
                        )
                    )
                }
            }

        // Geocoding the bounds starts the chain, and nothing else happens until onResult is
        // called.
        GoogleLocationAutoCompleteApi(app).getCitiesForBounds(bounds, listener)
    }

    /**
     * Periodic progress check using DownloadManager query.
     */
    private fun checkProgress() {
        // With no map in flight the poller stops itself.
        if (currentDownload === null) {
            stopProgressChecker()
            return
        }

        val query = DownloadManager.Query()
        query.setFilterByStatus(-32)
        // With no DownloadManager or no cursor the tick ends without broadcasting progress.
        val c = downloadManager?.query(query) ?: return

        if (c.moveToFirst()) {
            // The map is read once, so every row in this tick updates the same object.
            val map = currentDownload ?: run { c.close(); return }
            do {
                // Each row is compared under the file name from its own local URI; a row with no
                // local URI yet is skipped.
                val uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) ?: continue
                val fileName: String = File(uri).name ?: ""
                val bytesRead = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val bytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                // A row whose total size is under 1 closes the cursor and abandons the whole tick,
                // with no progress broadcast.
                if (bytes < 1) { c.close(); return }

                // Rows are matched against the URL-encoded stored names, ignoring case. For
                // example, a stored "my map.ctm1" is compared as "my+map.ctm1".
                if (fileName.equals(URLEncoder.encode(map.fileNameCtm1), ignoreCase = true)) {
                    map.ctm1FileDownloaded = bytesRead.toInt()
                    map.ctm1FileSize = bytes.toInt()
                }

                if (fileName.equals(URLEncoder.encode(map.fileNameLzm), ignoreCase = true)) {
                    map.lzmFileDownloaded = bytesRead.toInt()
                    map.lzmFileSize = bytes.toInt()
                }

                Log.i("Rides", "$fileName $bytesRead $bytes")
            } while (c.moveToNext())

            c.close()

            map.checkIfCtm1DownloadIsComplete()
            map.checkIfLzmDownloadIsComplete()

            // For example, ctm1 at 300 of 600 bytes and lzm at 100 of 400 bytes give 400 of 1000,
            // which is 40 percent. If both sizes are 0, 0/0 is NaN and toInt gives 0.
            val totalBytesDownloaded = (map.ctm1FileDownloaded + map.lzmFileDownloaded)
            val totalBytes = (map.ctm1FileSize + map.lzmFileSize)
            val percentDone: Int = ((totalBytesDownloaded.toFloat() / totalBytes.toFloat()) * 100f).toInt()

            postDownloadProgress(context, percentDone = percentDone)
        } else {
            c.close()
        }
    }

    /** Starts checking progress for active downloads */
    private fun startProgressChecker() {
        // The guard keeps a single chain of posted ticks, and the first tick runs at once on the
        // calling thread.
        if (!isProgressCheckerRunning) {
            isProgressCheckerRunning = true
            progressChecker.run()
        }
    }

    /** Stops the periodic progress checker */
    private fun stopProgressChecker() {
        // All pending callbacks on this handler are removed. Clearing the flag also stops a tick
        // that is already running from posting itself again.
        handler.removeCallbacksAndMessages(null)
        isProgressCheckerRunning = false
    }

    companion object {

        /**
         * The number of registerListener calls not yet matched by unregister, shared by all
         * listeners.
         */
        private var listenerCount: Int = 0

        /**
         * Completion and failure share the COMPLETE action and differ only in the "success" extra.
         */
        private const val ACTION_CTM1_DOWNLOAD_PROGRESS = "ACTION_CTM1_DOWNLOAD_PROGRESS"

        private const val ACTION_CTM1_DOWNLOAD_COMPLETE = "ACTION_CTM1_DOWNLOAD_COMPLETE"

        private var instance: OfflineMapDownloadManager? = null


        /**
         * The instance is created on the first call and holds only the application context. Later
         * calls return the same object until unregister discards it.
         */
        fun instance(context: Context): OfflineMapDownloadManager {
            if (instance == null) {
                instance = OfflineMapDownloadManager(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Registers the receiver for both actions and keeps the context for unregister. Each call
         * adds one to the count, even for a listener that is already registered.
         */
        fun registerListener(context: Context, listener: OfflineMapDownloadListener) {
            listener.context = context
            Util.registerReciever(context, listener, IntentFilter(ACTION_CTM1_DOWNLOAD_COMPLETE))
            Util.registerReciever(context, listener, IntentFilter(ACTION_CTM1_DOWNLOAD_PROGRESS))
            listenerCount = listenerCount + 1
        }

        /**
         * Broadcasts download progress to registered listeners.
         */
        fun postDownloadProgress(context: Context, percentDone: Int) {
            val intent = Intent(ACTION_CTM1_DOWNLOAD_PROGRESS)
            intent.putExtra("percentDone", percentDone)
            Util.sendBroadcast(context, intent)
        }

        /**
         * Broadcasts download completion with success and the OfflineMap instance.
         */
        fun postDownloadComplete(context: Context, map: OfflineMap?) {
            // The cast requires OfflineMap to be Serializable, and a null map is sent as a null
            // extra.
            val intent = Intent(ACTION_CTM1_DOWNLOAD_COMPLETE)
            intent.putExtra("success", true)
            intent.putExtra("MAP", map as Serializable?)
            Util.sendBroadcast(context, intent)
        }

        /**
         * Broadcasts download failure to registered listeners.
         */
        fun postDownloadFailed(context: Context) {
            // A failure carries no MAP extra, so listeners receive a null map.
            val intent = Intent(ACTION_CTM1_DOWNLOAD_COMPLETE)
            intent.putExtra("success", false)
            Util.sendBroadcast(context, intent)
        }
    }


    /**
     * Subclasses implement the two callbacks, and onReceive routes each broadcast to one of them
     * by its action.
     */
    abstract class OfflineMapDownloadListener : BroadcastReceiver() {

        var context: Context? = null
        abstract fun onMapDownloadComplete(didSucceed: Boolean, map: OfflineMap?);

        abstract fun onMapDownloadStatus(percentDone: Int, mapTiles: Boolean)

        /**
         * Any action other than COMPLETE is treated as progress. The post methods here never set
         * "mapTiles", so it arrives as false.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if( intent.action == ACTION_CTM1_DOWNLOAD_COMPLETE ) {
                val map: OfflineMap? = intent.getSerializableExtra("MAP") as OfflineMap?
                if( intent.getBooleanExtra("success", false)  == true ) {
                    // This branch is reached only when "success" is true, so it always passes
                    // true.
                    onMapDownloadComplete(intent.getBooleanExtra("success", true), map)
                } else {
                    onMapDownloadComplete(false, map)
                }
            } else {
                onMapDownloadStatus(intent.getIntExtra("percentDone", 0), intent.getBooleanExtra("mapTiles", false))
            }
        }

        /**
         * The count is clamped at 0. When it reaches 0 and no download is running, the singleton
         * is dropped, so the next instance() call builds a fresh one. During a download the
         * singleton is kept.
         */
        fun unregister() {
            Util.unregisterReciever(context, this)
            listenerCount = listenerCount - 1
            if( listenerCount <= 0) {
                listenerCount = 0
                if( instance != null && instance?.isDownloading == false) {
                    instance = null
                }
            }
        }
    }
}
