/*
 * Holds one route segment's metadata and three Base64-packed streams (distance, PR time, KOM
 * time), and the companion stores whole lists of segments in a per-user private file through Java
 * serialization. Start and end locations are cached lazily from the encoded polyline and are
 * transient, so after a list is read back they are decoded again on first access. Goal compare,
 * CRC and selection state are not kept on the object but are read and upserted through a DAO
 * record keyed by id, and each getter falls back to a default when no record exists.
 * compressStreams decodes the three streams, keeps a subset of points and repacks them as
 * difference-coded sequences, replacing the stored strings.
 */
package com.lanvitix.gpsally

import android.content.Context
import android.util.Base64
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.SequencePacker
import com.lanvitix.gpsally.tools.SequenceUnpacker
import com.lanvitix.gpsally.tools.Settings

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import lanvitix.com.gpsally.sql.SqlStravaSegment

import org.joda.time.DateTime

/**
 * Instances are written and read with ObjectOutputStream/ObjectInputStream in the companion, so
 * the non-transient fields make up the stored file format.
 */
class Segment : Serializable {
    /**
     * Key for the DAO record used by the goal compare, CRC and selection accessors; a record with
     * this id is created on the first set call.
     */
    var id: Long = 0

    var name: String = ""

    //encoded polyline of the route to display on a map
    var polylineString: String = ""

    /**
     * Base64 (NO_WRAP) strings that SequenceUnpacker turns into int sequences; compressStreams
     * does nothing unless all three are non-null, and it overwrites them.
     */
    var compressedStreamDistance: String? = null
    var compressedPrStreamTime: String? = null
    var compressedKomStreamTime: String? = null

    // Make sure this isn't hit when serializing
    @Transient
    private var startLocation: LatLng? = null

    fun setStartLocation(startLocation: LatLng?) {
            this.startLocation = startLocation
    }

    /**
     * The first call decodes the polyline once and caches the first point, and also the last point
     * as endLocation when there are at least two. An empty polyline caches nothing, so every call
     * decodes again and returns (0,0); a single point sets only the start.
     */
    fun getStartLocation(): LatLng {
        if (startLocation == null) {
            val lats = MapTool.decodePolyline(polylineString)
            if (lats.size > 0) {
                startLocation = lats[0]
            }
            if (lats.size > 1) {
                endLocation = lats[lats.size - 1]
            }
        }
        val location = startLocation
        return if (location != null) location // we already have it
        else LatLng(0.0, 0.0) // something went wrong
    }

    /**
     * The record check comes before the prDate check, so with no record the result is 0 even
     * without a PR; with a record and no PR it is 1; otherwise it is the stored value, or 0 when
     * that is null.
     */
    fun getGoalCompare(context: Context): Int {
        val segment = LanvitixLinkApplication.getStravaSegmentDao(context).load(this.id)

        if (segment == null) {
            return 0
        }
        if (prDate == null) {
            return 1
        }
        return if (segment!!.getGoalCompare() == null) {
            0
        } else segment.getGoalCompare()
    }

    /**
     * Upsert: it loads the record or makes a new one with this id, changes only goalCompare and
     * calls insertOrReplace, so the other columns of an existing record are kept. The CRC and
     * selection setters below follow the same steps.
     */
    fun setGoalCompare(context:Context, goalCompare: Int){
        val stravaSegmentDao = LanvitixLinkApplication.getStravaSegmentDao(context)
        var segment = stravaSegmentDao.load(this.id)
        if (segment == null) {
            segment = SqlStravaSegment()
            segment!!.id = this.id
        }
        segment!!.goalCompare = goalCompare
        stravaSegmentDao.insertOrReplace(segment)
    }

    /**
     * Gives 0 both when there is no record and when the stored CRC is null, so callers cannot tell
     * these cases apart.
     */
    fun getSegmentCrcValue(context: Context): Short {
        val segment = LanvitixLinkApplication.getStravaSegmentDao(context).load(this.id)
        if (segment == null) {
            return 0
        }
        return segment.segmentCrcValue ?: 0
    }

    fun setSegmentCrcValue(context:Context, crcValue: Short){
        val stravaSegmentDao = LanvitixLinkApplication.getStravaSegmentDao(context)
        var segment = stravaSegmentDao.load(this.id)
        if (segment == null) {
            segment = SqlStravaSegment()
            segment!!.id = this.id
        }
        segment!!.segmentCrcValue = crcValue
        stravaSegmentDao.insertOrReplace(segment)
    }


    /**
     * Selection is stored in the record's isStarred column; a missing record or a null column
     * reads as false.
     */
    fun getIsSelected(context: Context): Boolean {
        val segment = LanvitixLinkApplication.getStravaSegmentDao(context).load(this.id)
        if (segment == null || segment.isStarred == null) {
            return false
        }
        return segment!!.isStarred!!
    }

    fun setIsSelected(context:Context, isSelected: Boolean){
        val stravaSegmentDao = LanvitixLinkApplication.getStravaSegmentDao(context)
        var segment = stravaSegmentDao.load(this.id)
        if (segment == null) {
            segment = SqlStravaSegment()
            segment!!.id = this.id
        }
        segment!!.isStarred = isSelected
        stravaSegmentDao.insertOrReplace(segment)
    }

    var averageGrade: Float = 0f
    var distance: Float = 0f
    var elevationGain: Float = 0f

    /**
     * Null means no PR yet. getGoalCompare then returns 1, and compressStreams resets it to null
     * when the PR stream holds only zeros.
     */
    var prDate: DateTime? = null
    var prDistance: Float = 0f
    var prTimeInSeconds: Int = 0

    var komDate: DateTime? = null
    var komDistance: Float = 0f
    var komTimeInSeconds: Int = 0

    var isHazardous: Boolean = false

    // Make sure this isn't hit when serializing
    @Transient
    private var endLocation: LatLng? = null

    fun setEndLocation(endLocation: LatLng?) {
        this.endLocation = endLocation
    }

    /**
     * Same as getStartLocation with the roles swapped: a decode fills both ends, and the (0,0)
     * fallback is never cached.
     */
    fun getEndLocation(): LatLng {
        if (endLocation == null) {
            val lats = MapTool.decodePolyline(polylineString)
            if (lats.size > 1) {
                endLocation = lats[lats.size - 1]
            }
            if (lats.size > 0) {
                startLocation = lats[0]
            }
        }
        val location = endLocation
        return if (location != null) location // we already have it
        else LatLng(0.0, 0.0)// something went wrong
    }

    fun compressStreams() {
        if (this.compressedStreamDistance == null || this.compressedPrStreamTime == null || this.compressedKomStreamTime == null) {
            return
        }
        val decompressedDistSeq = Base64.decode(this.compressedStreamDistance, Base64.NO_WRAP)
        val decompressedPrTimeSeq = Base64.decode(this.compressedPrStreamTime, Base64.NO_WRAP)
        val decompressedKomTimeSeq = Base64.decode(this.compressedKomStreamTime, Base64.NO_WRAP)


        // Measures decoded byte lengths, not sample counts; it is used only to derive
        // compressionFactor.
        var longestSeqSize = 0
        if (decompressedDistSeq.size > 0) longestSeqSize = decompressedDistSeq.size
        if (longestSeqSize < decompressedPrTimeSeq.size) longestSeqSize = decompressedPrTimeSeq.size
        if (longestSeqSize < decompressedKomTimeSeq.size) longestSeqSize = decompressedKomTimeSeq.size

        // Each string is unpacked into an int list; 5000 is passed through to SequenceUnpacker
        // unchanged.
        val distSeq = SequenceUnpacker.decodeString(this.compressedStreamDistance!!, 5000)
        val timePrSeq =  SequenceUnpacker.decodeString(this.compressedPrStreamTime!!, 5000)
        // a segment without any PR time yet has only zeros in its PR stream
        var isNewSegment = true
        for (i in timePrSeq){
                if (i != 0){
                    isNewSegment = false
                }
        }
        val timeKomSeq = SequenceUnpacker.decodeString(this.compressedKomStreamTime!!, 5000)
        Log.i("Segment", "Distance sequence " + distSeq.size + " size ")
        Log.i("Segment", "Time sequence " + timeKomSeq.size + " size ")
        //Arrays holding the differences of the kept points
        val distSeqComp = ArrayList<Int>()
        val timePrSeqComp = ArrayList<Int>()
        val timeKomSeqComp = ArrayList<Int>()

        //keep a point after this many valid samples, relative to the longest encoded stream
        var compressionFactor = longestSeqSize / 75

        // These track the last kept values, not the previous sample, so each stored difference
        // spans all the points skipped since then and summing the differences gives back the kept
        // absolute values.
        var prevDist = 0
        var prevPrTime = 0
        var prevKomTime = 0
        if (distSeq.size - 1 >= 0) {
            var hop = 0
            for (i in 0..distSeq.size - 1) {

                var curDist = distSeq[i]
                var nextDist = if (i < distSeq.size - 1) distSeq[i + 1] else 0

                // Gap from the last kept distance to the next sample. At the last index nextDist
                // is 0, so the gap equals prevDist.
                var distDiffPerSample = kotlin.math.abs(prevDist - nextDist)
                var curTimePr = 0
                var curTimeKom = 0
                var nextTimePr = 0
                var nextTimeKom = 0
                var isInvalidPRData = false
                var distDiffPerSamplePR = 0
                var distDiffPerSampleKOM = 0
                // The PR time at i is read only when the stream has an element after i; otherwise
                // curTimePr stays 0.
                if (timePrSeq.size > i + 1 ){
                    // get time at value
                     curTimePr = timePrSeq[i]
                    //get time at next entry
                     nextTimePr = if (i < timePrSeq.size - 2) timePrSeq[i + 1] else 0
                     distDiffPerSamplePR = kotlin.math.abs(prevPrTime - nextTimePr)
                     isInvalidPRData = prevPrTime == curTimePr;
                }
                var distDiffPerSampleKomKOM = 0
                if (timeKomSeq.size > i + 1){
                  curTimeKom = timeKomSeq[i]
                  nextTimeKom = if (i < timeKomSeq.size - 2) timeKomSeq[i + 1] else 0
                  distDiffPerSampleKomKOM = kotlin.math.abs(prevKomTime - nextTimeKom)
                }
                // A sample is skipped when its KOM time, distance or PR time has not changed since
                // the last kept point. Skipped samples do not advance hop.
                if (prevKomTime == curTimeKom || curDist == prevDist) {
                    isInvalidPRData = true;// dont write this data point
                }
                if (isInvalidPRData) {
                    continue;
                }
                hop++

                // periodically keep a point where both times advance
                var needPrExtra = false
                // Example with factor 20: the 21st valid sample since the last reset is kept only
                // if both PR and KOM time advanced. hop resets either way.
                if (hop > compressionFactor) {
                    needPrExtra = curTimePr-prevPrTime != 0 && curTimeKom-prevKomTime != 0  ;
                    hop = 0
                }
                // always keep large jumps and the last point
                val needErrorCorrection = distDiffPerSample > 250 || i==distSeq.size-1 || distDiffPerSampleKomKOM > 250 || distDiffPerSamplePR > 250
                if (!needPrExtra && !needErrorCorrection){
                    continue;
                }

                // Example: kept distances 120, 400 and 700 are stored as 120, 280 and 300.
                distSeqComp.add(curDist - prevDist)
                prevDist = curDist
                // Times are appended only when their stream extends past i, so the three lists can
                // end up with different lengths.
                if (timePrSeq.size > i + 1) {
                    curTimePr = timePrSeq[i]
                    timePrSeqComp.add(curTimePr - prevPrTime)
                    prevPrTime = curTimePr
                }
                if (timeKomSeq.size > i + 1) {
                    curTimeKom = timeKomSeq[i]
                    timeKomSeqComp.add(curTimeKom - prevKomTime)
                    prevKomTime = curTimeKom
                }
            }
        }
        Log.i("Segment", "Compressed Distance sequence " + distSeqComp.size
                + " size ")
        Log.i("Segment", "Compressed Time sequence " + timeKomSeqComp.size + " size ")

        Log.i("Segment", " Before Dist" + this.compressedStreamDistance!!.length)
        Log.i("Segment", " Before PR" + this.compressedPrStreamTime!!.length)
        Log.i("Segment", " Before KOM" + this.compressedKomStreamTime!!.length)

        // For a new segment the PR string is left as it was; only distance and KOM are repacked.
        if (isNewSegment){
            // no PR recorded yet
            prDate = null
            // More than two kept points are needed in both lists. Otherwise the full, unthinned
            // sequences are difference-coded.
            if (distSeqComp.size > 2 && timeKomSeqComp.size > 2) {
                //if enough distance and KOM points were kept
                val distSeqCompInt = IntArray(distSeqComp.size)
                for (i in distSeqCompInt.indices) {

                    distSeqCompInt[i] = distSeqComp[i]
                }
                this.compressedStreamDistance=  SequencePacker(distSeqCompInt).pack()
                val timeKomSeqCompInt = IntArray(timeKomSeqComp.size)
                for (i in timeKomSeqCompInt.indices) {
                    timeKomSeqCompInt[i] = timeKomSeqComp[i]
                }
                this.compressedKomStreamTime =  SequencePacker(timeKomSeqCompInt).pack()
            } else {
                //too few points kept, difference code the full sequences
                this.compressedStreamDistance = SequencePacker(differenceCode(distSeq)).pack()
                this.compressedKomStreamTime = SequencePacker(differenceCode(timeKomSeq)).pack()
            }

        }else{
            // All three thinned lists must exceed two entries; if any falls short, all three
            // streams are repacked unthinned.
            if (timePrSeqComp.size > 2 && distSeqComp.size > 2 && timeKomSeqComp.size > 2) {
                //if there is PR data and KOM data
                val distSeqCompInt = IntArray(distSeqComp.size)
                for (i in distSeqCompInt.indices) {

                    distSeqCompInt[i] = distSeqComp[i]
                }
                this.compressedStreamDistance=  SequencePacker(distSeqCompInt).pack()


                var timePrSeqCompInt = IntArray(timePrSeqComp.size)
                for (i in timePrSeqCompInt.indices) {

                    timePrSeqCompInt[i] = timePrSeqComp[i]
                }
                this.compressedPrStreamTime =  SequencePacker(timePrSeqCompInt).pack()

                val timeKomSeqCompInt = IntArray(timeKomSeqComp.size)
                for (i in timeKomSeqCompInt.indices) {
                    timeKomSeqCompInt[i] = timeKomSeqComp[i]
                }
                this.compressedKomStreamTime =  SequencePacker(timeKomSeqCompInt).pack()
            } else {
                //too few points kept, difference code the full sequences
                this.compressedStreamDistance = SequencePacker(differenceCode(distSeq)).pack()
                this.compressedKomStreamTime = SequencePacker(differenceCode(timeKomSeq)).pack()
                this.compressedPrStreamTime = SequencePacker(differenceCode(timePrSeq)).pack()
            }
        }

        Log.i("Segment", " After  Dist" + this.compressedStreamDistance!!.length)
        Log.i("Segment", " After  PR" + this.compressedPrStreamTime!!.length)
        Log.i("Segment", " After  KOM" + this.compressedKomStreamTime!!.length)
        return
    }

    /**
     * Element 0 is stored as is (it is diffed against 0). Example: [10, 25, 25, 40] becomes [10,
     * 15, 0, 15]. The IntArray overload below does the same.
     */
    private fun differenceCode(sequence: ArrayList<Int>): IntArray {
        val sequenceComp = IntArray(sequence.size)
        var previous = 0
        var i = 0
        for (value in sequence) {
            sequenceComp[i++] = value - previous
            previous = value
        }
        return sequenceComp
    }


    private fun differenceCode(sequence: IntArray): IntArray {
        val sequenceComp = IntArray(sequence.size)
        var previous = 0
        var i = 0
        for (value in sequence) {
            sequenceComp[i++] = value - previous
            previous = value

        }
        return sequenceComp
    }

    companion object {


        /**
         * Reads <username>.seglist from app-private storage. Any exception, such as a missing file
         * or a class that no longer matches the stored data, gives an empty list. The cast is
         * unchecked.
         */
        fun getSegmentList(context: Context): ArrayList<Segment> {
            var segmentList: ArrayList<Segment>
            try {
                val fileInputStream = context.openFileInput(Settings(context).username() + ".seglist")
                val objectInput = ObjectInputStream(fileInputStream)
                segmentList = objectInput.readObject() as ArrayList<Segment>
                objectInput.close()
                fileInputStream.close()
            } catch (e: Exception) {
                segmentList = ArrayList()
            }

            return segmentList

        }

        /**
         * Overwrites the whole file with the given list. Transient start and end locations are not
         * written, and an IOException is only printed, so the caller is not told the save failed.
         */
        fun saveSegmentList(context: Context, segmentList: ArrayList<Segment>) {
            try {
                val fileOutputStream = context.openFileOutput(Settings(context).username() + ".seglist", Context.MODE_PRIVATE)
                val objectOut = ObjectOutputStream(fileOutputStream)
                objectOut.writeObject(segmentList)
                objectOut.close()
                fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

}
