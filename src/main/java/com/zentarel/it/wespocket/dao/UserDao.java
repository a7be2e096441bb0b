package com.zentarel.it.wespocket.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zentarel.it.wespocket.entity.User;

/**
 * 登录信息的存取. Only one login is kept: logout() deletes it, login() stores it again.
 */
@Dao
public interface UserDao {

    /**
     * The latest stored login, or null when there is none.
     */
    @Query("SELECT * FROM User ORDER BY loginAt DESC LIMIT 1")
    User getLoginInfo();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void login(User user);

    @Query("DELETE FROM User")
    void logout();

    /**
     * Writes the whole row by id; callers change only ipAddress before calling it.
     */
    @Update
    void updateIp(User user);
}
