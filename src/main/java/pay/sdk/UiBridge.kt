package pay.sdk

/** The host app's own loading UI for the pay SDK; no member is called yet. */
interface UiBridge
