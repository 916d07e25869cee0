package analytics

import com.tendcloud.tenddata.TalkingDataSDK
import com.tools.app.AppContextHolder

/** The app's events, reported through TalkingData. */
object Analytics {
    fun logEvent(eventId: String) {
        TalkingDataSDK.onEvent(AppContextHolder.appContext, eventId, null)
    }
}
