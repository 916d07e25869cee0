/*
 * Room access for documents: plain update, delete and insert, a lookup by path that skips the two
 * DocAdapter placeholder ids, and save, which stamps times before inserting.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.CacheCleaner

@Dao
interface DocumentDao {


    @Update
    fun update(doc: Document): Int

    @Delete
    fun delete(doc: Document)

    @Insert
    fun insert(doc: Document)

    @Query("select * from document where id not in(${DocAdapter.ID_EMPTY},${DocAdapter.ID_ADD})   and path = :path")
    fun get(path: String): Document?

    @Query("delete from document where id>0")
    fun deleteAll()

    /**
     * Calls CacheCleaner.clean on the document first. The two timestamps come from separate clock
     * reads, so they can differ slightly.
     */
    fun save(
        doc: Document
    ) {
        CacheCleaner.clean(doc);
        doc.editTime = System.currentTimeMillis();
        doc.createTime = System.currentTimeMillis();
        insert(doc)
    }
}
