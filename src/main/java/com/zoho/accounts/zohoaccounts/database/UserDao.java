package com.zoho.accounts.zohoaccounts.database;

import com.zoho.accounts.zohoaccounts.UserTable;

import java.util.List;

/**
 * Access to APPUSER; UserDao_Impl runs it on Room.
 */
public interface UserDao {
    UserTable find(String zuid);

    List<UserTable> find();

    void insert(UserTable user);

    void update(UserTable user);

    void delete(String zuid);
}
