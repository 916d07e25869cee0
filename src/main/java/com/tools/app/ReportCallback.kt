/*
 * Implements c_2 with two overrides that both do nothing; App passes an instance into its report
 * config.
 */
package com.tools.app

import g4.c_2

class ReportCallback : c_2 {
    override fun a() {}

    override fun b(extraJson: String) {}
}
