package pay.sdk

/** The host app's own event reporter for the pay SDK; no member is called yet. */
interface XhReporter
