/*
 * Declares the Room database, with only the User table at schema version 1, and hands out its
 * UserDao for storing logins.
 */
package com.zentarel.it.wespocket.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zentarel.it.wespocket.entity.User;

/**
 * 本地数据库, 一个实例由 WesPocketApplication 建立 (allowMainThreadQueries).
 */
@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();
}
