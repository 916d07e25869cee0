/*
 * Reads and writes app settings as key-value pairs, fetching MMKV's default instance on each
 * access. Fixed keys hold flags, the OCR token, flash mode, the free-try count and the user
 * profile. getInt and putInt take any caller key, and permission flags share a prefix.
 */
package com.tools.app.base

import com.tencent.mmkv.MMKV

/**
 * The app's stored settings, in MMKV's default store.
 */
object Prefs {
    private const val KEY_INIT_ALLOWED = "init_allowed"
    private const val KEY_TOKEN_FOUND = "token_found"
    private const val KEY_OCR_TOKEN = "ocr_token"
    private const val KEY_FLASH_MODE = "flash_mode"
    private const val KEY_TRY_COUNT = "try_count"
    private const val KEY_IBU_FLAGGED = "ibu_flagged"
    /**
     * A prefix: setPermissionFlag("camera") stores true under permission_camera.
     */
    private const val KEY_PERMISSION = "permission_"
    private const val KEY_NAME = "user_name"
    private const val KEY_AVATAR = "user_avatar"

    private val kv: MMKV get() = MMKV.defaultMMKV()

    /** True once the user has accepted the privacy terms; the SDKs start only then. */
    fun isInitAllowed(): Boolean = kv.decodeBool(KEY_INIT_ALLOWED, false)

    fun setInitAllowed(allowed: Boolean) {
        kv.encode(KEY_INIT_ALLOWED, allowed)
    }

    fun markTokenFound() {
        kv.encode(KEY_TOKEN_FOUND, true)
    }

    fun saveOcrToken(token: String?) {
        // A null token deletes the key rather than storing null.
        if (token == null) kv.removeValueForKey(KEY_OCR_TOKEN) else kv.encode(KEY_OCR_TOKEN, token)
    }

    /**
     * A key never written reads as 0.
     */
    fun getInt(key: String): Int = kv.decodeInt(key, 0)

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    /** 0 auto, 1 on, 2 off, 3 light. */
    fun getFlashMode(): Int = kv.decodeInt(KEY_FLASH_MODE, 0)

    /**
     * Not range-checked here; CameraHelper maps any value other than 0, 1 and 2 to torch.
     */
    fun setFlashMode(mode: Int) {
        kv.encode(KEY_FLASH_MODE, mode)
    }

    /** How many free text recognitions have been used. */
    var tryCount: Int
        get() = kv.decodeInt(KEY_TRY_COUNT, 0)
        set(value) {
            kv.encode(KEY_TRY_COUNT, value)
        }

    fun isIbuFlagged(): Boolean = kv.decodeBool(KEY_IBU_FLAGGED, false)

    fun setIbuFlagged(flagged: Boolean) {
        kv.encode(KEY_IBU_FLAGGED, flagged)
    }

    fun setPermissionFlag(name: String) {
        kv.encode(KEY_PERMISSION + name, true)
    }

    fun hasPermissionFlag(name: String): Boolean = kv.decodeBool(KEY_PERMISSION + name, false)

    /** The signed-in user's name. */
    var realname: String?
        get() = kv.decodeString(KEY_NAME, null)
        set(value) {
            kv.encode(KEY_NAME, value)
        }

    /** The signed-in user's avatar address. */
    var avatarUrl: String?
        get() = kv.decodeString(KEY_AVATAR, null)
        set(value) {
            kv.encode(KEY_AVATAR, value)
        }

    fun clear() {
        // Wipes the whole default store, including init_allowed, so isInitAllowed reads false
        // again afterwards. Any keys written through putInt go too.
        kv.clearAll()
    }
}
