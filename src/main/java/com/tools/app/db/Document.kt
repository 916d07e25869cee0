/*
 * Room entity for a stored document. imgPath holds a JSON array of image paths, and both getters
 * parse it again on every call.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tools.app.common.AppUtils
import org.json.JSONArray
import java.io.Serializable

@Entity(tableName = "document")
class Document : Serializable {
    /**
     * Left null so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var title: String = ""
    var path: String = ""
    var imgPath: String = ""
    var content: String = ""
    var type: String = ""
    var createTime: Long = 0
    var editTime: Long = 0

    var size: Long = 0

    var ocrResult: String = ""
    var note: String = ""


    /**
     * Throws JSONException when imgPath is not a JSON array or the array is empty.
     */
    fun getFirstImgPath(): String {
        val arr = JSONArray(imgPath)
        return arr.get(0).toString()
    }

    fun getImgPathList(): ArrayList<String> {
        val arr = JSONArray(imgPath)
        return AppUtils.jsonToStringList(arr)
    }

    override fun toString(): String {
        return (
                "Document(id=$id, title=$title,imgPath=$imgPath" + " size=$size, path=$path, type=$type" +
                        ", createTime=$createTime, editTime=$editTime,\n content:$content)"
                )
    }
}
