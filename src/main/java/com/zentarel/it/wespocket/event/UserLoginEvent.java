package com.zentarel.it.wespocket.event;

import com.zentarel.it.wespocket.entity.User;

/**
 * Posted by LoginActivity after a successful login; WesPocketApplication keeps and stores the user.
 */
public class UserLoginEvent {
    User user;
    public UserLoginEvent(User user) {
        this.user = user;
    }
    public User getUser() {
        return user;
    }
}
