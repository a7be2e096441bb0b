package com.zentarel.it.wespocket.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录用户: 内存中由 WesPocketApplication 持有, 数据库中由 UserDao 保存 (自动登录用).
 * Filled from UserInfo at login; the hub code and name come from the user's hub list.
 */
@Data
@NoArgsConstructor
@Entity
public class User {

    @PrimaryKey
    @NonNull
    private Long id;

    private String username;

    private String nickname;

    private String faceUrl;

    /**
     * 会话令牌, 每个请求的 S-Token 头
     */
    private String token;

    private Long currentHubId;

    private String currentHubCode;

    private String currentHubName;

    /**
     * 登录时间 (毫秒), 自动登录取最近一次
     */
    private Long loginAt;

    private String device;

    private String alarmIpAddress;

    /**
     * 标签打印 PC 的地址; "0" 表示不连打印机
     */
    private String ipAddress;
}
