package model

/** An order record of the pay server; no caller reads its fields. */
class Order
