/*
 * Forwards incoming messages, emails and calls from this device to BluetoothLeService.sendMessage
 * as NotificationPost objects, each with a message type, a title and a body. Input arrives from
 * posted status-bar notifications, SMS broadcasts, MMSMonitor callbacks and call-state changes.
 * SMS-style input is written into shared fields and picked up by one delayed task, so several
 * arrivals within 1.7 s collapse into a single post carrying the latest text. Call input goes
 * through phoneNumber, a contact-name lookup on a background thread and a 1-second delayed post,
 * one call at a time. Most per-app notification paths drop repeats found in recentNotifications,
 * whose entries expire after three hours; send records every post there.
 */
package com.lanvitix.gpsally.services;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.NumberTool;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.StringTool;

import dbg.Log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements MMSMonitor.MmsListener so that the monitor created in onCreate can call back into
 * onMmsReceived.
 */
public class RidesNotificationListenerService_E extends NotificationListenerService implements MMSMonitor.MmsListener {

    public static final String INTENT_EXTRA_CMD              = "cmd";
    public static final String INTENT_EXTRA_HEADER           = "header";
    public static final String INTENT_EXTRA_MESSAGE_BODY     = "message_body";
    public static final String ACTION_SEND_MESSAGE           = "lanvitix.com.rides.add_to_message_que";
    public static final String INTENT_EXTRA_NOTIFICATION_ID  = "notification_id";

    private Settings settings;
    /**
     * History of sent posts, read by isDuplicate and extended by send, both under the class-level
     * lock.
     */
    ArrayList<NotificationPost> recentNotifications = new ArrayList<NotificationPost>();
    /**
     * Last call state seen by PhoneCallListener; the dialer-notification path in
     * onNotificationPosted acts only while this is CALL_STATE_RINGING.
     */
    private int phoneState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Shared by the call-state callback, the dialer-notification path and
     * postPhoneCallNotification; it is replaced by the contact name once the lookup resolves and
     * cleared after the post is sent.
     */
    private String phoneNumber = "";
    private boolean phoneCallNotificationInProgress = false;
    private final Handler phoneCallHandler = new Handler();
    /**
     * Pending SMS sender and body; each new arrival overwrites them before the delayed task runs,
     * so only the last one within the window is sent.
     */
    private String smsMessageBody = "";
    private String smsMessagePhoneNumber = "";
    private Handler smsMessageHandler = new Handler();
    /**
     * Guards against scheduling smsMessageSendTask twice; it is set under the smsMessageHandler
     * lock and cleared at the end of the task.
     */
    private boolean smsMessageTaskActive = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * this task runs on that thread.
     */
    private Runnable smsMessageSendTask = new Runnable() {
        @Override
        public void run() {
            Log.i("Rides", "run sms task");
            // The pending values are copied and cleared before the slow contact lookup, so an SMS
            // arriving during the lookup starts a fresh batch instead of being wiped.
            final String number = smsMessagePhoneNumber;
            final String body = smsMessageBody;
            smsMessageBody = "";
            smsMessagePhoneNumber = "";
            // The callback runs on the lookup thread, not on the handler's thread.
            getContactName(number, new GetContactNameListener() {
                @Override
                public void contactName(String name) {
                    try {
                        if(name == null || name.length() == 0) {
                            name = number;
                        }
                        // The fields are taken and cleared when the task runs, so a task that
                        // found them empty sends nothing.
                        if (body.length() > 0 && number.length() > 0) {
                            NotificationPost smsPost = new NotificationPost(NotificationMessageType.sms, name, body,0);
                            smsPost.send();
                        }
                    } catch(NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            });
            // Cleared as soon as the lookup is started rather than when it finishes, so a new SMS
            // can schedule another task while this lookup is still running.
            smsMessageTaskActive = false;
        }
    };
    /**
     * Both are set only when READ_PHONE_STATE is granted and stay null otherwise, which is why
     * onDestroy checks for null.
     */
    TelephonyManager telephonyManager;
    PhoneCallListener phoneListener;
    ArrayList<TimedStatusBarNotification> postedNotifications = new ArrayList<TimedStatusBarNotification>();
    /**
     * Compiled in onCreate from a string resource, with a fixed fallback pattern if the resource
     * cannot be read.
     */
    Pattern MessagesPattern;
    SMSMessageReceiver smsMessageReceiver = new SMSMessageReceiver();
    private MMSMonitor mmsMonitor;
    /**
     * Static so that isListening can report it without a service instance; it is set true in
     * onBind and false in onUnbind.
     */
    static boolean isNotificationAccessEnabled = false;
    /**
     * Number of individual default-email notifications still to skip after a summary notification
     * announced a count.
     */
    int validEmailCountdown;

    public RidesNotificationListenerService_E() {
        super();
    }

    @Override
    public void onListenerConnected() {

        Log.i("RidesN", "onListenerConnected");
    }

    @Override
    public void onListenerDisconnected() {
        // Notification listener disconnected - requesting rebind
        Log.i("RidesN", "onListenerDisconnected");
        // requestRebind exists only from API 24, so on older versions a disconnect is only logged.
        ComponentName name = new ComponentName(getApplicationContext(), RidesNotificationListenerService_E.class);
        if (Build.VERSION.SDK_INT >= 24) {
            requestRebind(name);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        IBinder i = super.onBind(intent);
        isNotificationAccessEnabled = true;
        return i;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        boolean i = super.onUnbind(intent);
        isNotificationAccessEnabled = false;
        return i;
    }

    /**
     * Skipped when SMS handling or sending is off, or when settings.isHangoutsDefaultSmsApp() is
     * true. Unlike the SMS path, the post is sent at once with type other and is not checked for
     * duplicates.
     */
    @Override
    public void onMmsReceived(String number, final String message) {
        if(!settings.doHandleSmsNotifications() || !settings.getSendNotifications() || settings.isHangoutsDefaultSmsApp())
            return;
        getContactName(number, new GetContactNameListener(){
            @Override
            public void contactName(String name) {
                NotificationPost smsPost = new NotificationPost(NotificationMessageType.other, name, message,0);
                smsPost.send();

            }
        });
    }

    /**
     * Registered in onCreate with priority 999, and only when RECEIVE_SMS is granted.
     */
    public class SMSMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every PDU is decoded and the parts are joined, so a message split across several
            // PDUs yields its whole text.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            // The first PDU is decoded only for the sender address, so at least one PDU is
            // required.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
            StringBuilder body = new StringBuilder();
            for (Object pdu : pdus) {
                body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
            }
            // This overwrites any pending text, so with two SMS 1 s apart only the second one's
            // text reaches the task.
            smsMessageBody = body.toString();
            smsMessagePhoneNumber = sms.getOriginatingAddress();
            postSmsMessageTask();

        }
    }

    /**
     * Runs the contacts lookup on a new thread and calls the listener on that thread. Without a
     * cursor it returns the number formatted for the network country, and when no contact matches
     * it does the same. If formatting returns null, the raw number is used instead. On any
     * exception the raw number is returned, but only if it is non-null; otherwise the listener is
     * never called, so callers must pass a non-null number.
     */
    public void getContactName(final String phoneNumber, final GetContactNameListener listener)
    {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("RidesN", "getContactName for " + phoneNumber);
                    Uri uri=Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber));
                    String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

                    String contactName=null;
                    Cursor cursor=getContentResolver().query(uri,projection,null,null,null);
                    // The network country ISO code is upper-cased for formatNumber, for example
                    // "us" becomes "US".
                    String countryCode = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().toUpperCase();
                    if (cursor == null) {
                        String strippedNumber = PhoneNumberUtils.formatNumber(phoneNumber, countryCode);
                        if(strippedNumber == null && phoneNumber != null)
                            strippedNumber = phoneNumber;
                        listener.contactName(strippedNumber);
                        return;
                    }

                    // Only the first matching contact row is used.
                    if(cursor.moveToFirst()) {
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                    if(!cursor.isClosed()) {
                        cursor.close();
                    }
                    if(contactName == null || contactName.length() == 0) {
                        contactName = PhoneNumberUtils.formatNumber(phoneNumber, countryCode);
                        if(contactName == null && phoneNumber != null)
                            contactName = phoneNumber;
                    }
                    listener.contactName(contactName);
                } catch (Exception e) {
                    if (phoneNumber != null) {
                        listener.contactName(phoneNumber);
                    }
                }
            }
        });
        thread.start();
    }

    interface GetContactNameListener {
        void contactName(String name);
    }

    /**
     * Only one call lookup runs at a time. The flag is reset inside the delayed runnable, or when
     * the lookup yields no number to send.
     */
    void postPhoneCallNotification() {
        if(!settings.doHandleCallNotifications() || !settings.getSendNotifications())
            return;
        if(phoneCallNotificationInProgress) {
            return;
        }
        // Returns before setting the in-progress flag, so a null number never blocks later calls.
        if(phoneNumber == null) {
            return;
        }
        phoneCallNotificationInProgress = true;
        getContactName(phoneNumber, new GetContactNameListener() {
            @Override
            public void contactName(String name) {
                // The resolved name replaces the number, so the body of the call post shows the
                // contact name when one was found.
                if(name != null)
                    phoneNumber = name;
                if(phoneNumber != null && !phoneNumber.isEmpty()) {
                    // The runnable reads phoneNumber when it runs, one second later, so a write to
                    // it during that second changes what is sent.
                    phoneCallHandler.postDelayed(new Runnable() {
                        public void run() {
                            NotificationPost callPost = new NotificationPost(NotificationMessageType.call, getString(R.string.Incomming_call), phoneNumber, 0);
                            callPost.send();
                            phoneNumber = "";
                            phoneCallNotificationInProgress = false;
                        }
                    }, 1000);
                } else {
                    Log.i("RidesN", "Ignoring phone call notification because there is no phone number");
                    phoneCallNotificationInProgress = false;
                }
            }
        });
    }

    /**
     * Coalesces SMS arrivals into at most one scheduled task. The check-and-set happens under the
     * handler lock because the SMS receiver and the notification callback both call this method.
     */
    private void postSmsMessageTask() {
        if (!settings.doHandleSmsNotifications()||!settings.getSendNotifications()) {
            return;
        }
        synchronized (smsMessageHandler) {
            Log.i("Rides", "post sms task");
            if (smsMessageTaskActive) {
                return;
            }
            smsMessageTaskActive = true;
            // Each pending task reads only the current fields; for example, arrivals at t=0 and
            // t=1 s give one task at t=1.7 s that sends the second arrival's text.
            smsMessageHandler.postDelayed(smsMessageSendTask, 1700);
        }
    }

    /**
     * matches() requires the whole title to fit, for example "3 new messages" gives group 1 = "3",
     * while "3 new messages today" does not match.
     */
    static final Pattern nUnreadEmailPattern = Pattern.compile("([0-9]+)\\s\\w+\\s\\w+");

    private static final boolean logNotifications = false;
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!settings.getSendNotifications())
            return;
        String notificationPackage = sbn.getPackageName();
        // For this fixed set of messaging packages, the notification title is treated as the
        // sender and the text as the body, and both go through the same coalescing path as carrier
        // SMS.
        if (settings.doHandleSmsNotifications() &&
                (notificationPackage.equals("com.google.android.apps.googlevoice") ||
                 notificationPackage.equals("com.google.android.apps.messaging") ||
                 notificationPackage.equals("org.telegram.messenger") ||
                 notificationPackage.equals("org.thoughtcrime.securesms"))) {
            // notification for SMS message
            CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
            CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");
            if(message != null && message.length() > 0 && title != null && title.length() > 0) {
                smsMessageBody = message.toString();
                smsMessagePhoneNumber = title.toString();
                postSmsMessageTask();
            }
        }
        if (settings.doHandleHangoutsNotifications()) {
            try {
                if (notificationPackage.equals("com.google.android.talk") || notificationPackage.equals("com.google.android.apps.dynamite")) {
                    // notification for google hangout message
                    CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
                    CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");
                    // Missed-call notifications from these packages, identified by the resource
                    // text, are not forwarded as messages.
                    if (!getString(R.string.Missed_call_notofication_text).equals(message)) {
                         // When the main text is blank, the first entry of the inbox-style text
                         // lines is used instead.
                         if(StringTool.isBlank(message)) {
                            CharSequence[] lines = sbn.getNotification().extras.getCharSequenceArray("android.textLines");
                            if(lines != null && lines.length > 0)
                                message = lines[0];
                        }
                        if (!StringTool.isBlank(message)) {
                            // Titles containing either resource search string carry "sender  body"
                            // in the text. For example "Sender  Hi there" gives sender "Sender"
                            // and body "Hi there"; separatorPos > 0 rules out a separator at the
                            // start.
                            if (title.toString().contains(getString(R.string.messages_search_string)) || title.toString().contains(getString(R.string.Message_search_string))) {
                                String bodyHeaderSeparator = "  "; // at least 2 spaces next to each other
                                int separatorPos = message.toString().indexOf(bodyHeaderSeparator);
                                if (separatorPos > 0) {
                                    smsMessagePhoneNumber = message.subSequence(0, separatorPos).toString();
                                    smsMessageBody = message.subSequence(separatorPos + bodyHeaderSeparator.length(), message.length()).toString();
                                } else {
                                    Log.e("Rides", "got body and header but could not find double space = " + title + "    " + message);
                                }
                            } else {
                                if(!StringTool.isBlank(message) && !StringTool.isBlank(title)) {
                                    smsMessagePhoneNumber = title.toString();
                                    smsMessageBody = message.toString();
                                }
                            }
                        }
                        // Called even when this notification set no fields; the task then sends
                        // whatever is pending, and nothing if both fields are empty.
                        postSmsMessageTask();
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
        if (settings.doHandleWhatsAppNotifications()) {
            try {
                if (notificationPackage.equals("com.whatsapp")) {
                    // notification for whatsapp message
                    CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
                    CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");
                    if (message.toString().contains("new messages") || message == null || title == null)
                        return;
                    // Sent with type other, and only if no equal post was seen within its expiry
                    // window.
                    NotificationPost whatsAppPost = new NotificationPost(NotificationMessageType.other, title.toString(), message.toString(),0);
                    if (!whatsAppPost.isDuplicate()) {
                        whatsAppPost.send();
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

        }
        if (settings.doHandleSkypeNotifications() && notificationPackage.equals("com.skype.raider")) {
            // notification for skype message
            CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
            CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");
            if(message == null || title == null)
                return;
            NotificationPost skypePost = new NotificationPost(NotificationMessageType.other, title.toString(), message.toString(), 0);
            if(!skypePost.isDuplicate())
                skypePost.send();
        }
        if (settings.doHandleInstagramNotifications() &&
                notificationPackage.equals("com.instagram.android")) {

            // notification for instagram message
            CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
            CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");
            // Messages that contain the given character right after ": " are skipped before the
            // null check.
            if (message != null && message.toString().contains(": \u2764"))
                return;

            if(message == null || title == null)
                return;
            NotificationPost instaPost = new NotificationPost(NotificationMessageType.other, title.toString(), message.toString(), 0);
            if(!instaPost.isDuplicate())
                instaPost.send();
        }
        if (settings.doHandleLineNotifications()) {
            try {
                if (notificationPackage.equals("jp.naver.line.android")) {
                    // notification for line message
                    CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
                    CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");
                    // Falls back to the expanded text when the short text is missing.
                    if(message == null)
                        message = sbn.getNotification().extras.getCharSequence("android.bigText");
                    // Notifications whose title contains "LINE" are dropped.
                    if(title.toString().contains("LINE"))
                        return;
                    if(message == null || title == null)
                        return;
                    NotificationPost linePost = new NotificationPost(NotificationMessageType.other, title.toString(), message.toString(), 0);
                    if (!linePost.isDuplicate()) {
                        linePost.send();
                    }
                }
            } catch(NullPointerException npe) {
                npe.printStackTrace();
            }

        }
        if (settings.doHandleFbMessengerNotifications() && notificationPackage.equals("com.facebook.orca")) {
            try {

                CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
                CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");

                // Facebook Chat Heads is made up of two separate notifications
                // One notification is for if it's enabled - Ignore that one
                if (title.toString().contains("Chat heads active"))
                    return;
                if (message == null || title == null)
                    return;
                // Unlike the other app paths, these posts are sent with type sms.
                NotificationPost fbMessengerPost = new NotificationPost(NotificationMessageType.sms, title.toString(), message.toString(), 0);
                if (!fbMessengerPost.isDuplicate()) {
                    fbMessengerPost.send();
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
        try {
            // Besides the named mail packages, any package whose name contains "email" is matched,
            // except the default email package, which the next block handles separately. A null
            // here is swallowed without logging.
            if (settings.doHandleEmailNotifications() &&
                    (notificationPackage.equals("com.google.android.gm") ||
                            notificationPackage.equals("com.yahoo.mobile.client.android.mail") ||
                            notificationPackage.equals("com.google.android.apps.inbox") ||
                            (notificationPackage.contains("email") && !notificationPackage.equals("com.android.email")))) {
                // notification for google email message
                CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
                CharSequence message = sbn.getNotification().extras.getCharSequence("android.text");
                if (message == null || title == null)
                    return;
                NotificationPost emailPost = new NotificationPost(NotificationMessageType.email, title.toString(), message.toString(), 0);
                if (!emailPost.isDuplicate()) {
                    emailPost.send();
                }
            }
        } catch (NullPointerException npe) {
        }
        if (settings.doHandleEmailNotifications() &&
                notificationPackage.equals("com.android.email"))
        {
            try {
                //notification for default android email message
                CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
                // A summary title such as "2 new messages" sets the countdown to 2. The next
                // notification drops it to 1 and is not sent; the one after drops it to 0 and is
                // sent, as is every later one while the countdown stays at 0.
                Matcher matchResult = nUnreadEmailPattern.matcher(title);
                // If the notification is to concatenate multiple notifications into 1, ignore it
                if (matchResult.matches()) {
                    String unreadMessageCount = matchResult.group(1);
                    try {
                        validEmailCountdown = Integer.parseInt(unreadMessageCount);
                    } catch (NumberFormatException nfe) {
                        validEmailCountdown = 0;
                    }
                } else {
                    if (validEmailCountdown > 0)
                        validEmailCountdown--;
                    if (validEmailCountdown == 0) {
                        CharSequence subject = sbn.getNotification().extras.getCharSequence("android.title"); // message title is the subject line of the email
                        CharSequence snippet = sbn.getNotification().extras.getCharSequence("android.text"); // text is the actual body of the message (snippet)
                        if (snippet == null || subject == null) {
                            return;
                        }
                        NotificationPost emailPost = new NotificationPost(NotificationMessageType.email, subject.toString(), snippet.toString(), 0);
                        if (!emailPost.isDuplicate()) {
                            emailPost.send();
                        }
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
        // Dialer notifications are acted on only while the phone is ringing. The title is taken as
        // the number unless it carries the missed-call text, and the in-progress flag prevents a
        // double post when onCallStateChanged fires for the same call.
        if (settings.doHandleCallNotifications() &&
                (
                     notificationPackage.equals("com.google.android.dialer") ||
                     notificationPackage.equals("com.android.phone") ||
                     notificationPackage.equals("com.android.incallui")) &&
                phoneState == TelephonyManager.CALL_STATE_RINGING) {
            sbn.getNotification().extras.getCharSequence("android.title");
            CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
            if(title != null && !title.toString().contains(getString(R.string.Missed_call_notofication_text)))
                phoneNumber = title.toString();
            postPhoneCallNotification();
        }
    }

    /**
     * Each instance gets an id from a static counter that starts at 1 and is incremented under the
     * class lock, so ids are distinct within the process.
     */
    static class TimedStatusBarNotification {
        static int instanceCount = 1;
        long time;
        int id;
        StatusBarNotification statusBarNotification;
        public TimedStatusBarNotification() {
            synchronized (TimedStatusBarNotification.class) {
                id = instanceCount++;
            }
        }
    }

    /**
     * Null title or body inputs become empty strings. The timestamp uses elapsedRealtime, which
     * keeps counting during sleep, and expireIn is 3*60*60*1000 = 10,800,000 ms.
     */
    class NotificationPost {
        public String title = "";
        public String body = "";
        public byte command;
        public int id;
        public long timeStamp = 0;
        public long expireIn = 0;
        public NotificationPost (NotificationMessageType cmd, CharSequence inTitle, CharSequence inBody, int ID) {
            try {
                this.title = inTitle.toString();
            } catch(NullPointerException npe) {
                this.title = "";
            }
            try {
                this.body = inBody.toString();
            } catch(NullPointerException npe) {
                this.body = "";
            }
            this.command = cmd.byteValue();
            this.id = ID;
            this.timeStamp = SystemClock.elapsedRealtime();
            this.expireIn = 3*60*60*1000; // 3 hours
        }
        /**
         * This overloads rather than overrides Object.equals, so list methods such as remove do
         * not use it. Two call posts are compared only by NumberTool.extractNumberCharacters of
         * their bodies, ignoring titles; every other pair must match command, body and title
         * exactly.
         */
        boolean equals(NotificationPost other) {
            if (this.body == null)
                body = "";
            if (this.title == null)
                title = "";

            if(this.command == NotificationMessageType.call.byteValue() && this
                    .command == other.command)
            {
                return NumberTool.extractNumberCharacters(body).equals(NumberTool.extractNumberCharacters(other.body));
            }
            return this.command == other.command && this.body.equals(other.body) && this.title.equals(other.title);
        }


        /**
         * Expired entries, older than this post's expireIn, are collected during the scan and
         * removed afterwards, because removing inside the for-each loop would throw
         * ConcurrentModificationException. The check does not add this post; send does that.
         */
        public boolean isDuplicate()
        {
            boolean duplicateFound = false;
            ArrayList<NotificationPost> toBeRemoved = new ArrayList<NotificationPost>();
            synchronized (RidesNotificationListenerService_E.class) {
                for (NotificationPost post : recentNotifications) {
                    if(SystemClock.elapsedRealtime()-post.timeStamp > this.expireIn) {
                        toBeRemoved.add(post);
                        continue;
                    }
                    if(post.equals(this)) {
                        duplicateFound = true;
                    }
                }
                for (NotificationPost post : toBeRemoved) {
                    recentNotifications.remove(post);
                }
                return duplicateFound;
            }
        }
        public void send() {
            // The post is recorded and sent under the same lock as isDuplicate, so a check always
            // sees every post that was already sent.
            synchronized (RidesNotificationListenerService_E.class) {
                recentNotifications.add(this);
                BluetoothLeService.sendMessage(getApplicationContext(), command, title, body, id);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    public static boolean isListening() {
        return isNotificationAccessEnabled;
    }

    /**
     * Records each call state and, on ringing, stores the incoming number and starts a call post.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

        public void onCallStateChanged(int state, String incomingNumber) {
            Log.i("RidesN","onCallStateChanged " + phoneNumber);
            // With call handling off, phoneState is not updated either, so the dialer-notification
            // path stays keyed to the last state seen while it was on.
            if(!settings.doHandleCallNotifications())
                return;
            phoneState = state;
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                phoneNumber = incomingNumber;
                postPhoneCallNotification();
                Log.i("RidesN", "Incomming call " + phoneNumber);
            }
        }
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
        if(telephonyManager != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // receiver and monitor are only set up when SMS permission was granted
        if (mmsMonitor != null) {
            unregisterReceiver(smsMessageReceiver);
            mmsMonitor.stopMMSMonitoring();
        }

    }
    @Override
    public void onCreate()  {
        super.onCreate();
        // Settings must exist before any callback, because every handler reads it first.
        settings = new Settings(getApplicationContext());

        if (Debug.isDebuggerConnected())
            Debug.waitForDebugger();

        Log.i("Rides", "Created Notification Listener Service");
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            phoneListener = new PhoneCallListener();
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            IntentFilter intentFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            // On this ordered broadcast, a higher priority makes this receiver get the SMS ahead
            // of lower-priority receivers.
            intentFilter.setPriority(999);
            registerReceiver(smsMessageReceiver, intentFilter);
            mmsMonitor = new MMSMonitor(this, this);
            mmsMonitor.startMMSMonitoring();
        }

        String patternString;
        try {
            patternString = getString(R.string.new_messages_pattern);

        } catch (Exception e) {
            e.printStackTrace();
            // A plain pattern used when the resource lookup throws.
            patternString = "New\\s+Message";
        }
        MessagesPattern = Pattern.compile(patternString);
    }

}
