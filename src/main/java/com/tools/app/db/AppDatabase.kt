package com.tools.app.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Document::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun documentDao(): DocumentDao

    companion object {
        private val database by lazy(AppDatabaseFactory)

        fun getInstance(): AppDatabase = database
    }
}
