/*
 * Shows a fixed privacy policy text in a full-screen activity and records whether the user accepts
 * or declines it. onCreate sets the layout, installs the toolbar as the action bar with a custom
 * header view, and makes the status bar transparent over the content. It then fills the text view
 * and wires two buttons that write hasAcceptedPrivacyPolicy on the inherited settings. Accepting
 * only closes this screen. Declining, or pressing back, finishes the task and ends the whole
 * process.
 */
package com.lanvitix.gpsally.ui.HelpSystem

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BaseActivity
import kotlin.system.exitProcess

/**
 * Screen built on BaseActivity, from which the settings property used in the button handlers is
 * reached, since it is not declared here. Its only states are the acceptance flag written on a
 * button press and the choice between finishing this one screen and ending the process, so it
 * holds no fields of its own.
 */
class PrivacyPolicy: BaseActivity() {

    /**
     * All setup happens in one pass with no saved state read back, so a recreation, such as after
     * a rotation, rebuilds the same screen from scratch. No flag is written until one of the
     * buttons is pressed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView and the window calls, because BaseActivity's own onCreate
        // may set up state the later steps rely on, and AppCompat requires the super call before
        // the content view is attached.
        super.onCreate(savedInstanceState)
        // The layout must provide the toolbar, the privacyPolicyText view and the two buttons
        // looked up below. Every findViewById call in this method depends on this line having run
        // first.
        setContentView(R.layout.privacy_policy_activity)
        // Looked up with a nullable result. If the layout has no view with this id, the call
        // returns null and the action bar setup below is skipped.
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        // Only a toolbar that was found becomes the support action bar. Otherwise supportActionBar
        // may stay null, which is why every action bar call below uses a safe call and quietly
        // does nothing in that case.
        toolbar?.let { setSupportActionBar(it) }

        // Transparent status bar with the layout drawn behind it
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Needed for statusBarColor to take effect, because the window only paints the system bar
        // background itself while this flag is set. Clearing the translucent flag just before
        // keeps the system from drawing its own tinted scrim over the colour set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Plain assignment, so any other system UI flags set earlier on the decor view, for
        // example by BaseActivity, are replaced rather than combined. Content is then laid out
        // under the status bar, so the layout must pad its top edge itself.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // With the two flags above in place, the status bar becomes fully see-through and the
        // layout's top background shows behind the status icons.
        window.statusBarColor = Color.TRANSPARENT

        // The header view is inflated with no parent, so the layout_* attributes on its root are
        // not applied. The action bar falls back to its default layout params for a custom view.
        // The view only appears once custom display is enabled two lines below.
        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        // Hides the activity label so it does not sit beside or over the custom header view.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Required for the custom view set above to be drawn. Without it, setCustomView has no
        // visible effect.
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Hides the home/logo area, so the custom view takes the left edge of the bar. No up
        // button is shown, and leaving this screen goes through the buttons or back.
        supportActionBar?.setDisplayShowHomeEnabled(false)

        // Unlike the toolbar and the buttons, this result is used without a null check, so the
        // layout must contain privacyPolicyText or the assignment below throws.
        val text = findViewById<TextView>(R.id.privacyPolicyText)
        text.text = "PRIVACY POLICY\n" +
                "\n" +
                "YOUR PRIVACY IS CRITICALLY IMPORTANT TO US. WE AT VELOMARK HAVE A FEW FUNDAMENTAL PRINCIPLES:\n" +
                "\n" +
                "• We do not ask you for personal information unless we truly need it.\n" +
                "• We do not share your personal information with anyone except to comply with the law, develop our products and services, or protect our rights.\n" +
                "• We treat your personal information with the highest regard to privacy and security.\n" +
                "\n" +
                "Velomark respects your right to privacy and shares your concern about the security of any data you may submit to Velomark via Velomark’s websites, Velomark GPS Ally+, LED Ally and Sensor Ally and related services (“the Site”), currently accessible at www.velomark.example. The following statement (“Privacy Policy”) discloses the guidelines Velomark has established for protecting the information you provide to Velomark during your visit to the Site.\n" +
                "\n" +
                "This policy applies to information we collect:\n" +
                "• On the Site\n" +
                "• In email, text, and other electronic messages between you and the Site\n" +
                "• Through mobile and desktop applications you download from the Site, which provide dedicated non-browser-based interaction between you and the Site\n" +
                "• When you interact with our advertising and applications on third-party websites and services, if those applications or advertising include links to this policy\n" +
                "\n" +
                "It does not apply to information collected by:\n" +
                "• Us offline or through any other means, including on any other website operated by Velomark or any third party (including our affiliates and subsidiaries)\n" +
                "• Any third party (including our affiliates and subsidiaries), including through any application or content (including advertising) that may link to or be accessible from the Site\n" +
                "\n" +
                "Please read this Privacy Policy carefully to understand our policies and practices regarding your information and how we treat it. If you do not agree with our policies and practices, your choice is not to use the Site. By accessing or using the Site, you agree to this Privacy Policy. This Privacy Policy may change from time to time (see PRIVACY POLICY CHANGES AND DISCLAIMER below). Your continued use of the Site after we make changes is deemed to be acceptance of those changes, so please check this Privacy Policy periodically for updates.\n" +
                "\n" +
                "\n" +
                "COLLECTION AND USE OF INFORMATION\n" +
                "\n" +
                "A. PERSONAL INFORMATION\n" +
                "\n" +
                "The information we collect on or through the Site may include information you provide to us. “Personal Information” is information that identifies you as an individual. When you create an account on the Site, purchase a product on the Site, sign up for a newsletter, receive updates via the Site or contact our product support personnel, we may collect a variety of Personal Information, which depending on the circumstances, may include your name, mailing address, phone number, email address and payment card information. Personal Information may also include:\n" +
                "• Information that you provide by filling in forms on the Site. This includes information provided at the time of registering to use the Site, subscribing to our service, posting material, or requesting further services. We may also ask you for information when you enter a contest or promotion sponsored by us, and when you report a problem with the Site.\n" +
                "• Records and copies of your correspondence (including email addresses), if you contact us.\n" +
                "• Your responses to surveys that we might ask you to complete for research purposes.\n" +
                "• Details of transactions you carry out through the Site and of the fulfillment of your orders. You may be required to provide financial information before placing an order through the Site.\n" +
                "• Your search queries on the Site\n" +
                "\n" +
                "You also may provide information to be published or displayed (hereinafter, “posted”) on public areas of the Site, or transmitted to other users of the Site or third parties (collectively, “User Contributions”). Your User Contributions are posted on and transmitted to others at your own risk. No security measures are perfect or impenetrable and we cannot control or be responsible for the actions of other users of the Site with whom you may choose to share your User Contributions.\n" +
                "\n" +
                "We may use Personal Information about you for the following purposes:\n" +
                "\n" +
                "Communications\n" +
                "We may communicate with you for reasons including without limitation: to provide you with information about the products and services you request or purchase, to communicate with you about your account or transactions with us and to notify you of changes to our policies. If you no longer wish to receive communications from us, simply follow the link entitled “Unsubscribe” or send us an email at support@velomark.example.\n" +
                "\n" +
                "Customer Support\n" +
                "When you interact with our customer support representatives via email, telephone, or in person, we may collect Personal Information relevant to the situation, i.e. name, mailing address, phone number, email address and contact preferences; information about the Velomark product you own, serial number, date of purchase and (if applicable), event logs that are useful in diagnosing product or application performance related issues; and information related to a support or service issue. We use this information to provide you with the superior customer and product support that you have come to expect from Velomark.\n" +
                "Purchases\n" +
                "If you provide credit card information on the Site or directly, Velomark will use your payment card information and related payment and account information, as well as your name and mailing address if applicable for the purpose of filling your purchases or collecting payment of recurring fees (if applicable). The site uses industry standard Secure Sockets Layer (SSL) technology, to allow for the encryption of personal information. In addition, Velomark’s secure servers protect this information using advanced firewall technology.\n" +
                "Newsletter\n" +
                "If you opt-in for the Velomark newsletter during registration, Velomark will use your email address to send you newsletters with updates and news about Velomark. You may remove your name from our email list by opting out in the link at the bottom of an email message from Velomark, by updating your profile in the Account section or by emailing support@velomark.example. Velomark does not share, rent or sell your information to any other company.\n" +
                "Information Posted by Visitors\n" +
                "Velomark may make available, through certain of the Site’s services, (including without limitation, message boards, forums, chat functionality and blogs) any personal information which you post. Please note that any information you disclose through such services or otherwise on the Site (may become public information, and may be available to visitors to the Site and to the general public. We urge you to exercise discretion and caution when deciding to disclose Personal Information or any other information, on the Site. WE ARE NOT RESPONSIBLE FOR THE USE OF ANY PERSONAL INFORMATION YOU VOLUNTARILY DISCLOSE THROUGHOUT THE SITE.\n" +
                "\n" +
                "B. PERSONAL INFORMATION PROCESSED BY VELOMARK\n" +
                "When you create a Velomark account, we ask you to provide your email address, name, and password.\n" +
                "You can add additional information to your profile, such as your location and your gender, birthdate, height and weight.\n" +
                "You can choose to upload activities (e.g., runs, walks, bike rides, hikes, etc.) and activity data (e.g., distance, pace, activity time, calories burned, heart rate , location, etc.) from your device to your Velomark account. You can use your device without providing your consent to upload your activities to Velomark.\n" +
                "When you add certain Velomark devices to your Velomark account, we ask for additional information, such as your gender, birthdate.\n" +
                "If you enable email notifications, we process your email address in accordance with your notification settings.\n" +
                "When you sync your device through the Velomark GPS Root website or GPS Ally+ mobile app, we log data about the transmission, such as the IP address used when syncing, the sync time and date, crash/diagnostic logs, geographic location of the device, information about your device. For compatible products, we will also gather analytics on how you configure and use certain features.\n" +
                "If you choose to enable your Velomark account to access accounts you have with other app providers, such as your Strava or TrainingPeaks account, we will obtain information about you from such account.\n" +
                "\n" +
                "C. OTHER INFORMATION\n" +
                "When you visit the Site, we may use automatic data collection technologies to collect certain information automatically from your device. In some countries, including countries in the European Economic Area, this information may be considered personal information under applicable data protection laws. “Other Information” is any information that does not reveal your specific identity or does not directly relate to an individual, such as browser and device information, app and usage data information, you IP address, device type, unique device identification numbers, browser-type, your Internet Service Provider (ISP), your operating system and carrier. For Site users, details of any referring website or exit pages as well as broad geographic location (e.g., country or city-level location) may also be collected. Please note that we may use and disclose “Other Information” for any purpose except where we are required to do other under applicable law. If we are required to treat “Other Information” as “Personal Information” under applicable law, then we may use it as described in “Personal Information”. In some instances, we may combine “Other Information” and “Personal Information” in which case the combined information will be treated by us as “Personal Information” as long as it is combined.\n" +
                "Other Information may include:\n" +
                "• Details of your visits to the Site, including traffic data, location data, logs, and other communication data and the resources that you access and use on the Site.\n" +
                "• Information about your computer and internet connection, including your IP address, operating system, and browser type. We also may use these technologies to collect information about your online activities over time and across third-party websites or other online services (behavioral tracking). For information on how you can opt out of behavioral tracking on the Site and how we respond to web browser signals and other mechanisms that enable consumers to exercise choice about behavioral tracking, please contact our Data Protection Officer using one of the contact methods below.\n" +
                "The information we collect automatically is only statistical data and does not include personal information, but we may maintain it or associate it with personal information we collect in other ways or receive from third parties. It helps us to improve the Site and to deliver a better and more personalized service, including by enabling us to:\n" +
                "• Estimate our audience size and usage patterns.\n" +
                "• Store information about your preferences, allowing us to customize the Site according to your individual interests.\n" +
                "• Speed up your searches.\n" +
                "• Recognize you when you return to the Site.\n" +
                "The technologies we use for this automatic data collection may include:\n" +
                "Server Log Information\n" +
                "Server log information is used for calculating site usage levels, helping diagnose problems with Velomark servers and products and to resolve problems with the Site.\n" +
                "Cookies (or browser cookies)\n" +
                "A cookie is a small file placed on the hard drive of your computer that has no meaning outside of Velomark and contains no personally identifying information. Cookies are used to allow for a smoother navigation of the Site (i.e., personalization to save your member ID and to keep track of your shopping cart). You may refuse to accept browser cookies by activating the appropriate setting on your browser. However, if you select this setting you may be unable to access certain parts of the Site. Unless you have adjusted your browser setting so that it will refuse cookies, our system will issue cookies when you direct your browser to the Site.\n" +
                "Flash Cookies\n" +
                "Certain features of the Site may use local stored objects (or Flash cookies) to collect and store information about your preferences and navigation to, from, and on the Site. Flash cookies are not managed by selecting or deselecting the same browser settings as browser cookies. For more information about Flash cookies, please see http://www.macromedia.com/support/documentation/en/flashplayer/help/settings_manager03.html.\n" +
                "Web Beacons\n" +
                "Pages on the Site and our e-mails may contain small electronic files known as web beacons (also referred to as clear gifs, pixel tags, and single-pixel gifs) that permit Velomark, for example, to count users who have visited those pages or opened an email and for other related website statistics (for example, recording the popularity of content on the Site and verifying system and server integrity).\n" +
                "Google Analytics \n" +
                "Velomark uses Google Analytics as a method of tracking site statistics and user behavior.\n" +
                "Collecting this information enables us to better understand the visitors who come to our Site, where they come from, and what content on our Site is of interest to them. We use this information for our internal analytics purposes and to improve the quality and relevance of our Site for our visitors, for example, to customize your user experience, tailor your searches and show you advertisements that may be of interest. We may also use this automatic information to prevent and detect fraud. If you do not want information collected via these technologies, most browsers have settings that allow you to automatically decline many of them. Alternatively, you can contact us using one of the methods listed at the bottom of this Privacy Policy.\n" +
                "Social Media\n" +
                "You may choose to enable or log in to your account via various social media or social networking services (i.e. Facebook, Twitter and Instagram). The integration of these Social Networking Services may offer you a richer and more personalized experience with our products and services. We collect certain personal information that you have provided to the Social Networking Service (i.e. your Facebook profile, email address, profile picture involving Velomark products).\n" +
                "Third Parties\n" +
                "Periodically, we lawfully obtain personal information about you from affiliated entities, business partners and other independent third-party sources and add it to our account information. Examples of information we may receive includes updated contact information like email, purchase history and demographic information.\n" +
                "If you choose to authorize Velomark to permit a third party to access activity data in your Velomark account, then we will share such data with the third party. Velomark apps only share data stored in your activity files with Strava, Today's Plan, Training Peaks, Komoot, Relive when you connect your account and have the auto share switch enabled or when you explicitly share those filed from the app. \u00a0We will not do this without your explicit consent. Once you direct us to share data with a third party, the third party’s handling of your personal data is the responsibility of that third party, and you should carefully review the third party’s privacy policy. You can choose to stop sharing data with the third-party app, platform, or service provider at any time within your Velomark account.\n" +
                "\n" +
                "D. ANALYTICS\n" +
                "We collect data from users about their usage of the Velomark GPS Ally+ mobile app, LED Ally app, and Sensor Ally app. The types of analytical information that are collected include the date and time the app was used, app version, the location of the device, language setting, the model of GPS, user behavior (e.g., features used, frequency of use), device state information, device model, hardware and operating system information, and information relating to how the app functions. Velomark uses this data to improve the quality and functionality of our apps; to develop and market products and features that best serve you and other users; and to help identify and fix app stability issues and other usability problems as quickly as possible.\n" +
                "These are the third-party providers we currently use:\n" +
                "• Google:Google Analyticsis used to track statistics and user demographics, interests, and behavior in apps. Find out more information about how this analytics information may be used, how to control the use of your information, and how to opt out of having your data used by Google Analytics.\n" +
                "\n" +
                "• Firebase (Crashlytics):Firebase (Crashlytics), a Google service, is used to help us better understand usage of Velomark apps to improve user experience and to identify and resolve the root cause of app crashes.\n" +
                "E. ACCESSING AND CORRECTING YOUR INFORMATION\n" +
                "You can review and change your personal information by logging into the Site and visiting your account profile page. You may also send us an email at support@velomark.example to request access to, correct or delete any Personal Information that you have provided to us. We cannot delete your Personal Information except by also deleting your user account. We may not accommodate a request to change information if we believe the change would violate any law or legal requirement or cause the information to be incorrect.\n" +
                "If you delete your User Contributions from the Site, copies of your User Contributions may remain viewable in cached and archived pages, or might have been copied or stored by other users of the Site. Proper access and use of information provided on the Site, including User Contributions, is governed by our terms of use: https://ride.velomark.example/policies/terms-of-service.html. California residents may have additional personal information rights and choices. Please see YOUR CALIFORNIA PRIVACY RIGHTS below for more information.\n" +
                "\n" +
                "F. YOUR CHOICES REGARDING COLLECTION AND USE OF INFORMATION\n" +
                "We may, from time to time, send you emails regarding our products and services. In addition, if you indicated upon registration that you are interested in receiving offers or information from us and our partners, we may occasionally send you direct mail about products and services that we feel may be of interest to you. Only the Company (or agents working on the Company’s behalf and under confidentiality agreements) will send you these direct mailings and only if you indicated that you do not object to these offers. If you do not want to receive such mailings, simply tell us when you give us your personal information, opt out or unsubscribe using the link at the bottom of an email or edit your account information to no longer receive such offers and mailings.\n" +
                "You also have choices with respect to cookies, as described above. By modifying your browser preferences, you have the choice to accept all cookies, to be notified when a cookie is set, or to reject all cookies. If you choose to reject all cookies, some parts of our Site may not work properly for you\n" +
                "G. DISCLOSURE OF INFORMATION\n" +
                "We may disclose Personal Information about you to others if we have your consent to do so in written form. We may also disclose Personal Information about you to others as we believe to be necessary or appropriate (a) under applicable law or regulation, including laws or regulations outside your country or residence (b) if Velomark finds that you are in breach of its terms and conditions or any of its policies or usage guidelines for specific products or services; (c) it is necessary in Velomark’s opinion to do so to prevent, investigate, detect or prosecute criminal offenses or attacks on the technical integrity of the Site or Velomark’s network; (d) it is necessary in Velomark’s opinion to do so to protect the rights, property or safety of Velomark or its employees, the users of the Site or the public; (e) to protect our operations or those of any of our affiliates and subsidiaries (g) to protect the rights, privacy, safety or property of Velomark, its affiliates and subsidiaries, and (h) to permit us to pursue available remedies or limit the damages that we may sustain.\n" +
                "\n" +
                "H. SECURITY AND RETENTION OF PERSONAL INFORMATION \n" +
                "Velomark takes reasonable security measures to help protect against loss, misuse, unauthorized disclosure or alterations of the Personal Information under its control. On the Site, you can create an account to participate or secure additional benefits. If you have reason to believe that your integration with us is no longer secure (i.e. if you feel that the security of any account you might have with us has been compromised), please immediately notify us of the problem. In addition, you should be aware that most browsers have the ability to notify you if you change between secure and insecure communication, receive invalid site identification information for the site you are communicating with, or sending information over an unsecured connection. Velomark recommends that you enable these browser functions to help ensure that your communications are secure. You can also monitor the URL of the site you are visiting (secure URL’s begin with https:// rather than the normal http://), along with the security symbol of your browser (an open or closed padlock in Netscape or a broken or complete key in Internet Explorer) to help identify when you are communicating with a secure server. You can also view the details of the security certificate of the Site to which you are connected. Velomark encourages you to use these tools to check the validity of any site you connect to using secure communications. Velomark will only retain your Personal Information for the period necessary to fulfill the purpose outlined in this Privacy Policy. Your Personal Information will not be used longer than the retention period required or permitted by law.\n" +
                "\n" +
                "I. YOUR CALIFORNIA PRIVACY RIGHTS\n" +
                "If you are a California resident, California law may provide you with additional rights regarding our use of your personal information. California’s “Shine the Light” law (Civil Code Section § 1798.83) permits users of the Site that are California residents to request certain information regarding our disclosure of personal information to third parties for their direct marketing purposes. To make such a request, please send an email to support@velomark.example or write to us at Velomark USA, Inc., 100 Example Road, Unit A, Sampletown, CA 00000.\n" +
                "\n" +
                "J. PRIVACY POLICY CHANGES AND DISCLAIMER\n" +
                "We may make updates to this Privacy Policy from time to time without prior notice. These changes will be posted on the Site in a timely manner with a notice that the Privacy Policy has been updated on the Site homepage. If we make material changes to how we treat users’ personal information, we will notify you by email to the email address associated with your user registration. You are responsible for ensuring we have an up-to-date active and deliverable email address for you, and for periodically visiting the Site and this Privacy Policy to check for any changes.\n" +
                "Velomark reserves the right to modify this Privacy Policy at any time, so please review it frequently. While Velomark continues to work hard to protect your personal information, no data transmission over the Internet can be guaranteed as absolutely secure, and Velomark cannot ensure or warrant the security of any information you transmit to Velomark. Transmitting personal information is done at your own risk.\n" +
                "\n" +
                "K. CHILDREN UNDER THE AGE OF 13\n" +
                "We take the privacy of children seriously. The Site is not directed at children and our Terms prohibit children under the age of 13 from registering for or using the Site. Accordingly, we will not knowingly collect personal information from children under the age of 13 through our Site, and we request that children under the age of 13 not submit any personal information through our Site. If you are under the age of 13, do not use or provide any information on the Site or through any of its features, register on the Site, make any purchases through the Site, use any of the interactive or public comment features on the Site, or provide any information about yourself to us, including your name, address, telephone number, email address, or any screen name or user name you may use. If we learn we have collected or received information from a child under the age of 13 without verification of parental consent, we will delete that information. If you believe we might have unknowingly collected information from a child under the age of 13, please contact our Data Protection Officer using one of the methods listed below.\n" +
                "\n" +
                "L. DATA PROTECTION OFFICER\n" +
                "If you have any questions about this Privacy Policy, the practices of the Site or your dealings with the Site, or if you wish to update your preferences, request information that Velomark has about you, correct any information Velomark has about you or request deletion of information Velomark has about you, you may contact us using one of the following methods:\n" +
                "Attn: Data Protection Officer\n" +
                "Call: 555.010.0199\n" +
                "Email: support@velomark.example\n" +
                "Send mail to: Velomark USA, Inc.\n" +
                "100 Example Road\n" +
                "Sampletown, CA 00000\n" +
                "information through our Site.\n" +
                "\n"
        // Declining the policy closes the app entirely
        val decline = findViewById<Button>(R.id.decline)
        // The safe call means a layout without a decline button leaves the user with only the
        // confirm button and back as ways out.
        decline?.setOnClickListener {
            // Written before the shutdown calls, because nothing placed after exitProcess in this
            // block would run. The false value is therefore set in the settings object before the
            // process ends.
            settings.hasAcceptedPrivacyPolicy  = false
            // Finishes this activity and every activity below it in the current task that shares
            // its affinity, so none of them is left on the back stack.
            finishAffinity()
            // Also finishes this activity and removes the whole task from the recents list, so the
            // app does not reappear there as a resumable task.
            finishAndRemoveTask()
            // Terminates the process right away with status 0. The finish calls above only queue
            // the closing of activities, so this line ends the process before their lifecycle
            // callbacks complete. Any work that must finish before shutdown has to happen earlier
            // in this block.
            exitProcess(0)
        }
        // Also looked up with a nullable result. A missing button simply gets no listener.
        val confirm = findViewById<Button>(R.id.ok_button)
        // Acceptance only closes this screen. The process and the other activities keep running,
        // which is the key difference from decline.
        confirm?.setOnClickListener {
            // Set before finish so that whatever activity resumes next can already read true from
            // settings when it checks the flag.
            settings.hasAcceptedPrivacyPolicy  = true
            // Closes only this activity, returning to the activity below it in the back stack, if
            // any. No result is set, so the acceptance is passed on only through the settings
            // flag.
            finish()
        }

    }

    /**
     * Back is handled like decline, ending the task and the process. Unlike the decline button, it
     * writes nothing, so hasAcceptedPrivacyPolicy keeps whatever value it had before this screen
     * opened.
     */
    override fun onBackPressed() {
        // The default handling runs first and normally finishes this activity. The calls below
        // then widen that to the whole task and the process.
        super.onBackPressed()
        // Finishes the remaining activities of this task that share the affinity, so back does not
        // simply reveal the screen that opened the policy.
        finishAffinity()
        // Removes the task from recents as well, matching what the decline button does.
        finishAndRemoveTask()
        // Ends the process immediately with status 0. No code after this point in the back handler
        // runs.
        exitProcess(0)
    }

}
