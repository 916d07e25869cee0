/*
 * Holds one File reference that can change and starts out null.
 */
package com.tools.app.common

import java.io.File

internal class FileHolder(var file: File? = null)
