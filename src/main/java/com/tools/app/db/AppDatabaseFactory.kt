/*
 * Builds the Room database for AppDatabase, creating a new instance on each call. Main-thread
 * queries are allowed. A schema change without a migration drops and recreates the tables.
 */
package com.tools.app.db

import androidx.room.Room
import com.tools.app.App

internal object AppDatabaseFactory : () -> AppDatabase {

    override fun invoke(): AppDatabase {
        return Room.databaseBuilder(
            App.instance,
            AppDatabase::class.java, "Document_xxxxxxx.db"
        )
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }
}
