package app.model

import com.google.gson.annotations.SerializedName

/** A document-convert task: status 3 is done, then `result_data` holds the file links. */
class OcrTask {
    @SerializedName("task_id")
    var taskId: String = ""
    var status: Int = 0
    @SerializedName("result_data")
    var result: TaskDownloads? = null

    class TaskDownloads {
        @SerializedName("excel")
        var excelUrl: String = ""
        @SerializedName("word")
        var wordUrl: String = ""
    }
}

/** A table-recognition task: `ret_code` 3 is done, then `result_data` is the spreadsheet link. */
class TableTask {
    @SerializedName("request_id")
    var taskId: String = ""
    @SerializedName("ret_code")
    var status: Int = 0
    @SerializedName("result_data")
    var result: String = ""
}
