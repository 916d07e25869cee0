package model

/** An order's payment state from the pay server; no caller reads its fields. */
class PayInfo
