/*
 * Describes a routing profile keyed by a one-letter code, maps that code to a RoutingProvider and
 * back, and persists the user's list of profiles. loadRoutingProfiles deserializes the list from a
 * private app file and rewrites each entry's title and summary resources from its letter. If the
 * file is missing or unreadable, it returns a built-in list of six instead; saveRoutingProfiles
 * writes the list back. The string constructor resolves codes above 'D' through that saved list,
 * and directoryForCurrentRegion picks a region name from fixed lat/lng boxes.
 */
package com.lanvitix.gpsally.tools

import android.content.Context
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.lanvitix.gpsally.R
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class RoutingProfile : Serializable {

    enum class RoutingProvider {
        gpsRoot_providerA, gpsRoot_providerB, gpsRoot_providerC, gpsRoot_providerD, MountainBike,
        RoadBike, EazyRide, Shortest, Hiking, Commuter, Custom;

        companion object {

            /**
             * Only the first character counts after uppercasing, so "e" and "Ebike" both give
             * MountainBike. An empty string throws on the index.
             */
            fun fromString(apiKey: String): RoutingProvider {

                return RoutingProvider.fromChar(apiKey.uppercase()[0])

            }

            fun fromChar(apiKey: Char): RoutingProvider {

                // Several letters fold onto one provider: P, Z and H all give Shortest. Any
                // unlisted letter is logged and also gives Shortest, so no letter throws here.
                return if (apiKey == 'A') gpsRoot_providerA
                else if (apiKey == 'B') gpsRoot_providerB
                else if (apiKey == 'C') gpsRoot_providerC
                else if (apiKey == 'D') gpsRoot_providerD
                else if (apiKey == 'E') MountainBike
                else if (apiKey == 'F') RoadBike
                else if (apiKey == 'G') EazyRide
                else if (apiKey == 'P' || apiKey == 'Z' || apiKey == 'H') Shortest
                else if (apiKey == 'I') Hiking
                else if (apiKey == 'J') Commuter
                else if (apiKey == 'K') Custom
                else {
                    Log.e("Nav", "Invalid routing profile code " + apiKey)
                    Shortest
                }
            }
        }
    }

    var title: Int = 0
    var summary: Int = 0
    @JvmField
    var isSelected: Boolean = false
    @JvmField
    var xmlFile: String? = null
    @JvmField
    var letterCode: String? = null

    lateinit var provider: RoutingProvider

    /**
     * API-downloaded profiles always show "Web " plus their letter code. The four gpsRoot
     * providers get fixed labels, and every other provider reads its name from the title resource,
     * so title must hold a valid string id.
     */
    fun profileName(context: Context): String {
        return if (isProvidedByApi) "Web " + letterCode else {
            when (provider) {
                RoutingProvider.gpsRoot_providerA -> "Web A"
                RoutingProvider.gpsRoot_providerB -> "Web B"
                RoutingProvider.gpsRoot_providerC -> "Web C"
                RoutingProvider.gpsRoot_providerD -> "Web D"
                else -> context.getString(title)
            }
        }
    }

    @JvmField
    var isProvidedByApi: Boolean = false// implies its downloaded from the api

    /**
     * Profiles built this way start selected. provider is derived from letterCode, so an unknown
     * code still yields Shortest.
     */
    constructor(titleID: Int, summary: Int, xmlFile: String?, letterCode: String) {
        this.title = titleID
        this.summary = summary
        this.isSelected = true
        this.xmlFile = xmlFile
        this.provider = RoutingProvider.fromString(letterCode)
        this.letterCode = letterCode
    }

    constructor(providerid: String, context: Context) {
        // The test uses the raw character, so a lowercase code such as 'a' compares greater than
        // 'D' and takes the lookup path instead of a fixed-title branch.
        if (providerid[0] > 'D') {
            // Copies title, summary, xmlFile and letterCode from the first saved profile whose
            // code matches ignoring case. isSelected and isProvidedByApi are not copied, and with
            // no match those fields keep their defaults.
            val profiles = loadRoutingProfiles(context)
            for (p in profiles) {
                if (p.letterCode.equals(providerid, ignoreCase = true)) {
                    title = p.title
                    summary = p.summary
                    xmlFile = p.xmlFile
                    letterCode = p.letterCode
                    break
                }
            }

        } else if (providerid[0] == 'A') {
            title = R.string.gpsroot_a

            summary = 0
            xmlFile = null
        } else if (providerid[0].toInt() == 66) {
            title = R.string.gpsroot_b

            summary = 0
            xmlFile = null
        } else if (providerid[0].toInt() == 67) {
            title = R.string.gpsroot_c

            summary = 0
            xmlFile = null
        } else if (providerid[0].toInt() == 68) {
            title = R.string.gpsroot_d

            summary = 0
            xmlFile = null
        }

        // Runs after every branch, matched or not, so provider always comes from the code itself
        // rather than from the saved profile.
        provider = RoutingProvider.fromString(providerid)
    }

    /**
     * Reverses fromChar, except that Shortest always maps back to 'H'. A profile created from 'P'
     * or 'Z' therefore reports 'H'.
     */
    fun gpsDeviceProviderId(): Char {
        return when (provider) {
            RoutingProvider.MountainBike -> return 'E'
            RoutingProvider.RoadBike -> return 'F'
            RoutingProvider.EazyRide -> return 'G'
            RoutingProvider.Commuter -> return 'J'
            RoutingProvider.Shortest -> return 'H'
            RoutingProvider.Hiking -> return 'I'
            RoutingProvider.gpsRoot_providerA -> return 'A'
            RoutingProvider.gpsRoot_providerB -> return 'B'
            RoutingProvider.gpsRoot_providerC -> return 'C'
            RoutingProvider.gpsRoot_providerD -> return 'D'
            RoutingProvider.Custom -> return 'K'
        }
    }


    companion object {

        /**
         * Name of the private internal-storage file that holds the serialized profile list.
         */
        private val fileName = "route_.prfiles"

        @JvmStatic
        fun loadRoutingProfiles(context: Context): ArrayList<RoutingProfile> {
            try {
                val profilefiles = context.openFileInput(fileName)
                val profiles = profilefiles.use {
                    val objectInputStream = ObjectInputStream(profilefiles)
                    // The list is read back as the single object that saveRoutingProfiles writes;
                    // the cast to the list type is unchecked.
                    objectInputStream.use { objectInputStream.readObject() as ArrayList<RoutingProfile> }
                }

                // Every load replaces the stored title and summary ints based on the letter code,
                // so the values saved in the file are never used for display. A null letterCode
                // throws NullPointerException, and an unlisted letter throws
                // IllegalArgumentException; neither is caught here, so both reach the caller. 'K'
                // gets the Shortest texts here even though fromChar maps it to Custom.
                for (p in profiles) {
                    val c = p.letterCode!!.uppercase()[0]
                    if (c == 'A') {
                        p.title = R.string.gpsroot_a
                        p.summary = 0
                    } else if (c.toInt() == 66) {
                        p.title = R.string.gpsroot_b
                        p.summary = 0
                    } else if (c.toInt() == 67) {
                        p.title = R.string.gpsroot_c
                        p.summary = 0
                    } else if (c.toInt() == 68) {
                        p.title = R.string.gpsroot_d
                        p.summary = 0
                    } else if (c == 'E') {
                        p.title = R.string.mb_profile
                        p.summary = R.string.mb_profile_subtext
                    } else if (c == 'G') {
                        p.title = R.string.ez_profile
                        p.summary = R.string.ez_profile_subtext
                    } else if (c == 'P' || c == 'K' || c == 'Z' || c == 'H') {
                        p.title = R.string.shortest_profile
                        p.summary = R.string.shortest_profile_subtext
                    } else if (c == 'I') {
                        p.title = R.string.hiking_profile
                        p.summary = R.string.hiking_profile_subtext
                    } else if (c == 'F') {
                        p.title = R.string.rd2_profile
                        p.summary = R.string.rd2_profile_subtext
                    } else if (c == 'J') {
                        p.title = R.string.rd_profile
                        p.summary = R.string.rd_profile_subtext
                    } else
                        throw IllegalArgumentException("" + p.letterCode)
                }

                return profiles
            } catch (e: IOException) {
                // Reached when the file does not exist yet or cannot be read, since
                // FileNotFoundException is an IOException. It returns six defaults, all selected
                // except Hiking. Nothing is written here, so the file stays absent until
                // saveRoutingProfiles runs.
                val profiles = ArrayList<RoutingProfile>()
                profiles.add(RoutingProfile(R.string.mb_profile, R.string.mb_profile_subtext, "bike.ctprofile", "E"))
                profiles.add(RoutingProfile(R.string.rd_profile, R.string.rd_profile_subtext, "commuter.ctprofile", "J"))
                profiles.add(RoutingProfile(R.string.rd2_profile, R.string.rd2_profile_subtext, "roadbike.ctprofile", "F"))
                profiles.add(RoutingProfile(R.string.ez_profile, R.string.ez_profile_subtext, "bike-no-hills.ctprofile", "G"))
                profiles.add(RoutingProfile(R.string.shortest_profile, R.string.shortest_profile_subtext, "bike-shortest.ctprofile", "H"))
                val p = RoutingProfile(R.string.hiking_profile, R.string.hiking_profile_subtext, "hike.ctprofile", "I")
                p.isSelected = false
                profiles.add(p)
                return profiles
            } catch (e: ClassNotFoundException) {
                // Returns the same six defaults when the stored object names a class that cannot
                // be loaded.
                val profiles = ArrayList<RoutingProfile>()
                profiles.add(RoutingProfile(R.string.mb_profile, R.string.mb_profile_subtext, "bike.ctprofile", "E"))
                profiles.add(RoutingProfile(R.string.rd_profile, R.string.rd_profile_subtext, "commuter.ctprofile", "J"))
                profiles.add(RoutingProfile(R.string.rd2_profile, R.string.rd2_profile_subtext, "roadbike.ctprofile", "F"))
                profiles.add(RoutingProfile(R.string.ez_profile, R.string.ez_profile_subtext, "bike-no-hills.ctprofile", "G"))
                profiles.add(RoutingProfile(R.string.shortest_profile, R.string.shortest_profile_subtext, "bike-shortest.ctprofile", "H"))
                val p = RoutingProfile(R.string.hiking_profile, R.string.hiking_profile_subtext, "hike.ctprofile", "I")
                p.isSelected = false
                profiles.add(p)
                return profiles
            }

        }

        fun saveRoutingProfiles(context: Context, routingProfiles: ArrayList<RoutingProfile>) {
            try {
                // MODE_PRIVATE replaces any earlier file, and the whole list is written as one
                // object to match the single readObject on load. An IOException is swallowed, so
                // the caller gets no signal that saving failed.
                val profilefiles = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                profilefiles.use {
                    val objectOutputStream = ObjectOutputStream(profilefiles)
                    objectOutputStream.use { objectOutputStream.writeObject(routingProfiles) }
                }
            } catch (e1: IOException) {
            }

        }

        /**
         * Same as calling the string constructor; codes above 'D' are resolved through the saved
         * list there.
         */
        fun fromString(providerid: String, context: Context): RoutingProfile {
            return RoutingProfile(providerid, context)
        }

        /**
         * returns the name of the region that covers the given location
         */
        fun directoryForCurrentRegion(coordinate: LatLng?): String {
            // Boxes are tested in the order UK, Japan, Germany. The UK box lies entirely inside
            // the germany box, so UK must be checked first. Points where the germany and japan
            // boxes overlap (lat ≥ 35.39, lon ≤ 138.27) report "Japan".
            val germany = LatLngBounds.builder().include(LatLng(35.391998, -32.234923)).include(LatLng(80.747074, 138.272887)).build()
            LatLngBounds.builder().include(LatLng(33.779401, 105.933821)).include(LatLng(38.95465, 129.690601)).build()
            val japan = LatLngBounds.builder().include(LatLng(29.859774, 129.690601)).include(LatLng(49.33146, 156.44825)).build()
            val uk = LatLngBounds.builder().include(LatLng(48.87802, -13.817205)).include(LatLng(58.837499, 2.569986)).build()

            // A null coordinate throws here. Example: (51.5, -0.1) falls in the UK box; (52.5,
            // 13.4) misses UK and Japan and returns "Germany"; (40.0, -100.0) lies west of the
            // germany box and falls through to "USA".
            if (uk.contains(coordinate!!)) {
                return "UK"
            }
            if (japan.contains(coordinate)) {
                return "Japan"
            }
            return if (germany.contains(coordinate)) "Germany" else "USA"
        }
    }


}
