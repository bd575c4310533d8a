/*
 * Refreshes marketing content in the background: it fetches a JSON descriptor, parses it with Gson
 * into MarketingVideo, and stores the click link and per-language texts in Settings. It then
 * compares the video link with the one stored in Settings. When they differ, it downloads the
 * video into the app's files directory and records the new link only once the file is in place.
 * Any exception ends the run and is only printed.
 */
package com.lanvitix.gpsally.tools

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the Context used for Settings access and for the files directory.
 */
class WebAdParser (val context: Context) {

    /**
     * Returns at once; the work runs on the IO dispatcher in GlobalScope, so it is not tied to any
     * caller's lifecycle, and its outcome is never reported back to the caller.
     */
    fun downloadVideoLink() {
        GlobalScope.launch(Dispatchers.IO) {

            try {
                URL("https://www.adhost.example/adlinks.json").openStream().use { input ->
                    val gson = Gson()
                    val json = input.bufferedReader().use { it.readText() }
                    // Fields absent from the JSON come back null, and the lines below store those
                    // as empty strings.
                    val obj = gson.fromJson(json,MarketingVideo::class.java)

                    val settings = Settings(context)
                    settings.marketingLinkUrl = obj.click_url
                    settings.setMarketingVideoText("en", obj.text_en ?: "")
                    settings.setMarketingVideoText("en",obj.text_en ?: "")
                    settings.setMarketingVideoText("cs",obj.text_cs ?: "")
                    settings.setMarketingVideoText("de",obj.text_de ?: "")
                    settings.setMarketingVideoText("es",obj.text_es ?: "")
                    settings.setMarketingVideoText("fr",obj.text_fr ?: "")
                    settings.setMarketingVideoText("it",obj.text_it ?: "")
                    settings.setMarketingVideoText("ja",obj.text_ja ?: "")
                    settings.setMarketingVideoText("ko",obj.text_ko ?: "")
                    settings.setMarketingVideoText("nl",obj.text_nl ?: "")
                    settings.setMarketingVideoText("pl",obj.text_pl ?: "")
                    settings.setMarketingVideoText("pt",obj.text_pt ?: "")
                    settings.setMarketingVideoText("ru",obj.text_ru ?: "")
                    settings.setMarketingVideoText("sk",obj.text_sk ?: "")
                    settings.setMarketingVideoText("th",obj.text_th ?: "")
                    settings.setMarketingVideoText("uk",obj.text_uk ?: "")
                    settings.setMarketingVideoText("zh",obj.text_zh ?: "")
                    val marketingVideoUrl = obj.video_link

                    val stored = settings.marketingVideoUrl

                    // Download the video only when it differs from the stored one
                    if (stored == null || stored != marketingVideoUrl) {
                        val path = context.filesDir

                        val file = File(path,"marketingVideo")
                        // The download goes to a temporary file first, so an interrupted copy
                        // never overwrites the existing marketingVideo file; renameTo then swaps
                        // the finished file in.
                        val tmpFile = File(path,"marketingVideo.tmp")
                        URL(marketingVideoUrl).openStream().use { video ->
                            FileOutputStream(tmpFile).use { output ->
                                video.copyTo(output)
                            }
                        }
                        // The URL is saved only after copyTo finishes and the file is moved into
                        // place. If the copy fails, the old URL stays and the next call retries,
                        // while the texts and link written above are kept.
                        if (tmpFile.renameTo(file)) {
                            settings.marketingVideoUrl = marketingVideoUrl
                        }
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
